/*
 * Covers paying at station 1, from the pay screen to the bill and on to the review it links to,
 * plus the payments that are refused. Results are checked on screen and also against the balance
 * the server itself reports over HTTP. payAtStation1 logs in and opens PayActivity with
 * gasCustomerId "1", and pay fills in the amount and the payment password and confirms. balance
 * asks the test server directly, so it does not depend on what the app shows.
 */
package com.telnolia.zqt_driver._activity._pay;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver.AppTest;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._billingDetails.BillingDetailsActivity;
import com.telnolia.zqt_driver._activity._review.ReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PayActivityTest extends AppTest {

    private PayActivity payAtStation1() {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("gasCustomerId", "1");
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private static void pay(PayActivity activity, String total, String payPwd) {
        type(activity, R.id.et_total_price, total);
        type(activity, R.id.et_pay_pwd, payPwd);
        activity.findViewById(R.id.btn_confirm).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Driver 1's balance as the server holds it. */
    private String balance() throws IOException {
        // A new request and client are made on each call, aimed at the local server's port.
        // data.balance comes back as a string with two decimals, for example 500.00.
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/getInfo/1").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data").getString("balance");
        }
    }

    @Test
    public void payingShowsTheBillAndItsReviewOpensForTheStation() throws IOException {
        PayActivity activity = payAtStation1();
        // 666666 is the payment password the server accepts here. Paying 50 from the starting
        // 500.00 leaves 450.00.
        pay(activity, "50", "666666");

        Intent bill = waitForStarted(activity);
        assertEquals(BillingDetailsActivity.class.getName(), bill.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("450.00", balance());

        // The bill screen is built from the exact intent the pay screen started, so that intent's
        // extras must carry the amount, time, station and balance.
        BillingDetailsActivity details = Robolectric.buildActivity(BillingDetailsActivity.class, bill).setup().get();
        assertEquals("-¥50.00", text(details, R.id.tv_total_amount));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, because the value is the time of the
        // payment.
        assertTrue(text(details, R.id.tv_gas_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("北京东城加气站", text(details, R.id.tv_gas_station_name));
        assertEquals("¥450.00", text(details, R.id.tv_balance));

        details.findViewById(R.id.btn_review).performClick();
        Intent review = nextStarted(details);
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        // The station id reaches the review screen as an int extra, whereas the pay screen
        // received it as the string "1".
        assertEquals(1, review.getIntExtra("GasStationId", -1));
    }

    @Test
    public void blankFieldOrWrongPayPasswordToastsAndStays() throws IOException {
        PayActivity activity = payAtStation1();
        // Dialog count taken before the click. If it is unchanged afterwards, validation stopped
        // the flow before any dialog was shown.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A whitespace-only payment password counts as incomplete.
        pay(activity, "50", "   ");
        assertEquals("请完善支付信息", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        pay(activity, "50", "123456");
        waitForToast("支付密码错误");
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        // The refused payment leaves the server balance at 500.00.
        assertEquals("500.00", balance());
    }
}
