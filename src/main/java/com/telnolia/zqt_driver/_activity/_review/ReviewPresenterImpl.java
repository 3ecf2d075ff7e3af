/*
 * Posts a review form with the station id, the text and the two scores under score1 and score2.
 * The server message is shown whether or not the post succeeds. On status 1, exit is also called.
 */
package com.telnolia.zqt_driver._activity._review;

import okhttp3.FormBody;

import com.telnolia.zqt_driver._base.BasePresenter;

/**
 * 评论业务逻辑类
 */

public class ReviewPresenterImpl extends BasePresenter implements ReviewContract.ReviewPresenter {
    private ReviewContract.ReviewView view;
    private ReviewApi api;

    public ReviewPresenterImpl(ReviewContract.ReviewView view) {
        super(view);
        this.view = view;
        api = new ReviewApi();
    }

    @Override
    public void submit(int gasStationId, String review, int massScore, int attitudeScore) {
        // Unlike the payment presenter, this method checks no input. Loading is shown before the
        // request and hidden first thing in the callback.
        showLoading("正在提交");
        FormBody request = new FormBody.Builder()
                .add("gas_id", String.valueOf(gasStationId))
                .add("contents", review)
                .add("score1", String.valueOf(massScore))
                .add("score2", String.valueOf(attitudeScore))
                .build();
        api.postReview(request, response -> {
            hideLoading();
            if (response.status != 1){
                showToast(response.message);
            }else{
                showToast(response.message);
                // Only the success branch calls exit; after a failure, the review screen is left
                // as it is.
                exit();
            }
        });
    }
}
