/*
 * Keeps the BaseView given at construction and forwards exit, toast and loading calls to it, so
 * subclasses reach the screen only through these methods.
 */
package com.telnolia.zqt_driver._base;

public class BasePresenter {
    private BaseView view;

    public BasePresenter(BaseView view) {
        this.view=view;
    }

    public void exit(){
        view.exit();
    }
    public void showToast(String msg){
        view.showToast(msg);
    }
    public void showLoading(String msg){
        view.showLoading(msg);
    }
    public void hideLoading(){
        view.hideLoading();
    }
}
