/*
 * Callbacks a presenter uses to drive its screen: closing it, showing a toast, and showing or
 * hiding a loading indicator.
 */
package com.telnolia.zqt_driver._base;

public interface BaseView {

    void exit();

    void showToast(String msg);

    void showLoading(String message);

    void hideLoading();

}
