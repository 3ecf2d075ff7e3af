/*
 * Shows a paid bill passed in the launching intent under "billingDetails": the amount charged,
 * payment time, driver balance and station name. It also lets the driver go on to review the
 * station. init fills the views and stores the station id, which onClick later reads when the
 * review button is pressed.
 */
package com.telnolia.zqt_driver._activity._billingDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._review.ReviewActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.model.BillingDetails;

public class BillingDetailsActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Keeps its int default of 0 when the bill, its gas customer or its station is missing, and
     * that 0 is then sent to the review screen.
     */
    private int gasStationId;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.billing_details);
        Intent intent = getIntent();
        // Null when the launcher put no "billingDetails" extra; in that case every text view keeps
        // its layout text.
        BillingDetails billingDetails = (BillingDetails) intent.getSerializableExtra("billingDetails");
        final AppCompatTextView tvTotalAmount = findViewById(R.id.tv_total_amount);
        final AppCompatTextView tvGasTime = findViewById(R.id.tv_gas_time);
        final AppCompatTextView tvGasStationName = findViewById(R.id.tv_gas_station_name);
        final AppCompatTextView tvBalance = findViewById(R.id.tv_balance);
        // The listener is attached before the null check, so the button works even without bill
        // data and sends whatever id is stored.
        findViewById(R.id.btn_review).setOnClickListener(this);
        if (billingDetails != null) {
            BillingDetails.Order order = billingDetails.getOrder();
            BillingDetails.Driver driver = billingDetails.getDriver();
            BillingDetails.GasCustomer gasCustomer = billingDetails.getGas_customer();
            // Each part of the bill is checked on its own, so a missing order, driver or customer
            // only leaves its own views unchanged.
            if (order != null) {
                // A total of 50 shows as "-¥50".
                tvTotalAmount.setText("-¥" + order.getTotal());
                tvGasTime.setText(order.getPaid_at());
            }
            if (driver != null) {
                // The balance has no minus sign, unlike the total: a balance of 120 shows as
                // "¥120".
                tvBalance.setText("¥" + driver.getBalance());
            }
            if (gasCustomer != null) {
                BillingDetails.GasCustomer.GasStation gasStation = gasCustomer.getGas_station();

                if (gasStation != null) {
                    gasStationId = gasStation.getId();
                    tvGasStationName.setText(gasStation.getName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_review: {
                Intent intent = new Intent(this, ReviewActivity.class);
                intent.putExtra("GasStationId", gasStationId);
                startActivity(intent);
                // Finishing here keeps this screen off the back stack, so going back from the
                // review screen skips the bill.
                finish();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing_details;
    }
}
