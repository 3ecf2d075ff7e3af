/*
 * Shows the driver's total spending by requesting page 1 of the expense history for the stored
 * customer id and reading the total from the reply.
 */
package com.telnolia.zqt_driver._activity._statistics;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver._fragment._transactionRecord.TransactionApi;
import com.telnolia.zqt_driver.model.RecordPage;
import com.telnolia.zqt_driver.util.Prefs;

import java.util.List;

import okhttp3.FormBody;

/**
 * 统计界面：显示司机的总消费。
 */
public class StatisticsActivity extends BaseBackActivity {

    private AppCompatTextView totalView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.statistics_title);
        totalView = findViewById(R.id.tv_total);

        // Defaults to -1 when no id is stored; it is then sent as the text "-1".
        int customerId = Prefs.getInt("customer_id", -1);
        // 消费记录的第二项是总消费
        FormBody request = new FormBody.Builder()
                .add("driver_id", String.valueOf(customerId))
                .add("page", "1")
                .build();
        new TransactionApi().postHistory(request, response -> {
            // Any status other than 1 shows the server's message instead of a total.
            if (response.status != 1) {
                showToast(response.message);
            } else {
                // The data text is an array of RecordPage: element 0 holds the page's rows and
                // element 1 the total, so a count of "120.50" shows as 总消费：120.50元.
                List<RecordPage> pageList = JSON.parseArray(response.data, RecordPage.class);
                String count = pageList.get(1).getCount();
                totalView.setText("总消费：" + count + "元");
            }
        });
    }
}
