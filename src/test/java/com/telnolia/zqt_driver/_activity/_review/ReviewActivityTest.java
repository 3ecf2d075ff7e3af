/*
 * Posts a station review and checks the result against the server's station list, and also checks
 * a review the server refuses. review opens ReviewActivity for a station id and types the same
 * text each time. station1 asks the server directly for the stations near station 1's own
 * coordinates, so the reviewed station comes first in the list.
 */
package com.telnolia.zqt_driver._activity._review;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ReviewActivityTest extends AppTest {

    private static ReviewActivity review(int gasStationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtra("GasStationId", gasStationId);
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        type(activity, R.id.et_review, "加气快，服务好");
        return activity;
    }

    /** Station 1 as the server lists it near its own place (so first). */
    private JSONObject station1() throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/gas-station")
                .post(new FormBody.Builder().add("lat", "39.9").add("lng", "116.4").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONArray("data").getJSONObject(0);
        }
    }

    @Test
    public void chosenScoresAndTextArePostedAndTheScreenCloses() throws IOException {
        ReviewActivity activity = review(1);
        activity.findViewById(R.id.rb_mass_nice).performClick();
        activity.findViewById(R.id.rb_attitude_common).performClick();
        // Choosing the quality and attitude buttons shows their points right away: 8 for one, 6
        // for the other.
        assertEquals("8分", ((TextView) activity.findViewById(R.id.tv_mass_score)).getText().toString());
        assertEquals("6分", ((TextView) activity.findViewById(R.id.tv_attitude_score)).getText().toString());
        activity.findViewById(R.id.btn_posted).performClick();

        waitFor(activity::isFinishing);
        JSONObject station = station1();
        assertEquals(1, station.getIntValue("id"));
        // The count becomes 4 after one review, so three reviews were seeded.
        assertEquals(4, station.getIntValue("comments_count"));
        // seed reviews average 4.5; one of 8 + 6 points (3.5 of 5) brings it to 4.25
        assertEquals("4.3", station.getString("score"));
    }

    @Test
    public void refusalShowsTheServersMessageAndStays() {
        // Station 99 is refused by the server. The screen must show the server's reason and stay
        // open.
        ReviewActivity activity = review(99);
        activity.findViewById(R.id.btn_posted).performClick();
        waitForToast("加气站不存在");
        assertFalse(activity.isFinishing());
    }
}
