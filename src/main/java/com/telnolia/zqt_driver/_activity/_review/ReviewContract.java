/*
 * Pairs the review screen with its presenter. The view needs only BaseView's methods, and the
 * presenter takes the station id, the text and two scores.
 */
package com.telnolia.zqt_driver._activity._review;

import com.telnolia.zqt_driver._base.BaseView;

/**
 * 评论契约类
 */

public interface ReviewContract {
    interface ReviewView extends BaseView {

    }

    interface ReviewPresenter {
        void submit(int gasStationId, String review, int massScore, int attitudeScore);
    }
}
