/*
 * Lets the driver score a gas station on two three-step scales and write a review, then sends the
 * station id, text and both scores to the presenter. Both radio groups share one change listener,
 * which uses the checked button id to update the matching score field and its label. Both scores
 * start at 10, so submitting without touching either group sends 10 for each.
 */
package com.telnolia.zqt_driver._activity._review;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioGroup;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;

/**
 * 评论界面
 */

public class ReviewActivity extends BaseBackActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        ReviewContract.ReviewView {

    private ReviewContract.ReviewPresenter presenter;

    private AppCompatTextView massScoreText;
    private AppCompatTextView attitudeScoreText;
    private AppCompatEditText reviewEdit;

    /**
     * Starts at 10, the same value the "very nice" case sets, and is changed only by
     * onCheckedChanged.
     */
    private int massScore = 10;
    private int attitudeScore = 10;

    private int gasStationId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.appraise);

        // The key is "GasStationId" with that exact capitalisation. If it is absent, -1 is kept
        // and still submitted.
        gasStationId = this.getIntent().getIntExtra("GasStationId", -1);

        RadioGroup massRg = findViewById(R.id.rg_mass);
        RadioGroup attitudeRg = findViewById(R.id.rg_attitude);
        massScoreText = findViewById(R.id.tv_mass_score);
        attitudeScoreText = findViewById(R.id.tv_attitude_score);
        reviewEdit = findViewById(R.id.et_review);
        findViewById(R.id.btn_posted).setOnClickListener(this);

        massRg.setOnCheckedChangeListener(this);
        attitudeRg.setOnCheckedChangeListener(this);

        presenter = new ReviewPresenterImpl(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Resource ids are distinct across both groups, so a single switch serves both and the
        // group argument is never checked. For example, checking rb_attitude_nice sets
        // attitudeScore to 8 and its label to "8分", while massScore keeps its current value.
        switch (checkedId) {
            case R.id.rb_mass_very_nice:
                massScore = 10;
                massScoreText.setText("10分");
                break;
            case R.id.rb_mass_nice:
                massScore = 8;
                massScoreText.setText("8分");
                break;
            case R.id.rb_mass_common:
                massScore = 6;
                massScoreText.setText("6分");
                break;
            case R.id.rb_attitude_very_nice:
                attitudeScore = 10;
                attitudeScoreText.setText("10分");
                break;
            case R.id.rb_attitude_nice:
                attitudeScore = 8;
                attitudeScoreText.setText("8分");
                break;
            case R.id.rb_attitude_common:
                attitudeScore = 6;
                attitudeScoreText.setText("6分");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_posted) {
            String review = reviewEdit.getText().toString().trim();
            // The review text is trimmed but not checked, so an empty review is still passed on.
            presenter.submit(gasStationId, review, massScore, attitudeScore);
        }
    }
}
