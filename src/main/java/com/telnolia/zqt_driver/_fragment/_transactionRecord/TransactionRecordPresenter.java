/*
 * Fetches paged expense and recharge records for the view and owns the lists that the fragment's
 * adapters display. A reload swaps in a new list and hands it to the view before making the
 * request. Each reply is appended to that list and reported with the page's end offset, its row
 * count and a footer state. Replies whose list has since been replaced are dropped, so only pages
 * for the newest reload land. Pages hold 50 rows, and a shorter page marks the end.
 */
package com.telnolia.zqt_driver._fragment._transactionRecord;

import okhttp3.FormBody;

import com.alibaba.fastjson.JSON;
import com.telnolia.zqt_driver._base.BasePresenter;
import com.telnolia.zqt_driver._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_driver.model.RechargeRecord;
import com.telnolia.zqt_driver.model.RecordPage;
import com.telnolia.zqt_driver.util.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordPresenter extends BasePresenter implements TransactionRecordContract.Presenter {
    /**
     * Shared with ExpenseRecordAdapter by reference; on reload it is replaced, never cleared.
     */
    private List<RecordPage.ExpenseItem> expenseRecords;
    private List<RechargeRecord> rechargeRecords;
    private TransactionRecordContract.View view;
    private TransactionApi api;

    public TransactionRecordPresenter(TransactionRecordContract.View view) {
        super(view);
        this.view = view;
        api = new TransactionApi();
        expenseRecords = new ArrayList<>();
        rechargeRecords = new ArrayList<>();
    }

    /**
     * 获取消费记录
     */
    @Override
    public void loadExpenseRecords(final int page, int customerId, final boolean reload) {
        // A new empty list goes to the new adapter, so a reload never shows rows from the
        // previous run, and replies for a replaced list are dropped.
        if (reload) {
            expenseRecords = new ArrayList<>();
            view.showExpenseRecords(expenseRecords);
        }
        // Captured so the reply can be compared against whatever list is current when it arrives.
        final List<RecordPage.ExpenseItem> records = expenseRecords;

        FormBody request = new FormBody.Builder()
                .add("driver_id", String.valueOf(customerId))
                .add("page", String.valueOf(page))
                .build();

        // Offset just past this page's rows: page 3 gives 150, and the view subtracts 50 to start
        // at row 100.
        final int position = page * 50;

        api.postHistory(request, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpClient.HttpResponse response) {
                // A reload since this request has replaced expenseRecords, so the list now shown
                // is a different one.
                if (records != expenseRecords) {
                    return;
                }
                if (response.status != 1) {
                    showToast(response.message);
                    // Failure reports count 1 with state STATE_FAILED, so the view takes its
                    // non-empty branch and hasMore ends false.
                    view.onExpensePage(position, 1, BaseWRecyclerViewAdapter.STATE_FAILED);
                } else {
                    // The reply data is a JSON array: its first element carries this page's items
                    // and its second the total count. With fewer than two elements, get(1) throws.
                    List<RecordPage> pageList = JSON.parseArray(response.data, RecordPage.class);
                    List<RecordPage.ExpenseItem> list = pageList.get(0).getList();
                    expenseRecords.addAll(list);

                    final String count = pageList.get(1).getCount();
                    // The total is shown only on a reload, so once per tab selection.
                    if (reload) {
                        //显示所有消费总数
                        view.showTotal(count);
                    }

                    if (list.size() < 50) {
                        //加载完成
                        view.onExpensePage(position, list.size(), BaseWRecyclerViewAdapter.STATE_COMPLETE);
                    } else {
                        //加载中
                        view.onExpensePage(position, list.size(), BaseWRecyclerViewAdapter.STATE_LOADING);
                    }

                }
            }
        });
    }

    /**
     * 获取充值记录
     */
    @Override
    public void loadRechargeRecords(int page, final boolean reload) {
        if (reload) {
            rechargeRecords = new ArrayList<>();
            view.showRechargeRecords(rechargeRecords);
        }
        // Captured for the same stale-reply check as the expense path.
        final List<RechargeRecord> records = rechargeRecords;
        // As for expenses, page * 50 is passed so the view can step back 50 to the page's first
        // row.
        final int position = page * 50;

        api.getTransfer(page, (response) -> {
            if (records != rechargeRecords) {
                return;
            }
            if (response.status != 1) {
                //加载失败
                showToast(response.message);
                view.onRechargePage(position, 1, BaseWRecyclerViewAdapter.STATE_FAILED);
            } else {
                // Unlike expenses, the reply data is a plain array of records with no total.
                List<RechargeRecord> list = JSON.parseArray(response.data, RechargeRecord.class);
                rechargeRecords.addAll(list);
                if (list.size() < 50) {
                    //加载完成
                    view.onRechargePage(position, list.size(), BaseWRecyclerViewAdapter.STATE_COMPLETE);
                } else {
                    //加载中
                    view.onRechargePage(position, list.size(), BaseWRecyclerViewAdapter.STATE_LOADING);
                }
            }
        });
    }


}
