package com.telnolia.zqt_driver._fragment._transactionRecord;

import com.telnolia.zqt_driver._base.BaseView;
import com.telnolia.zqt_driver.model.RechargeRecord;
import com.telnolia.zqt_driver.model.RecordPage;

import java.util.List;

/**
 * 交易记录Contract
 */
public interface TransactionRecordContract {
    /**
     * reload true clears the stored list and has the view build a new adapter before the page is
     * fetched.
     */
    interface Presenter {
        void loadExpenseRecords(int page, int customerId, boolean reload);

        void loadRechargeRecords(int page, boolean reload);
    }

    interface View extends BaseView {
        void showExpenseRecords(List<RecordPage.ExpenseItem> records);

        void showTotal(String count);

        /**
         * state is BaseWRecyclerViewAdapter.STATE_FAILED on failure, STATE_COMPLETE for a page under
         * 50 rows, and STATE_LOADING for a full page. count is the rows received, or 1 on failure.
         */
        void onExpensePage(int position, int count, int state);

        void showRechargeRecords(List<RechargeRecord> records);

        void onRechargePage(int position, int count, int state);
    }
}
