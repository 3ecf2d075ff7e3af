/*
 * Shows paged expense or recharge records in one RecyclerView, switched by a radio group.
 * Selecting a tab resets page to 1 and asks the presenter to reload. The presenter at once hands
 * back a new empty list through showExpenseRecords or showRechargeRecords, and this fragment wraps
 * it in a new adapter. Later pages are requested from onLoadMore and arrive through onExpensePage
 * or onRechargePage, which notify the adapter and set its footer state. page is shared by both
 * tabs, and the tab-change reset returns it to 1.
 */
package com.telnolia.zqt_driver._fragment._transactionRecord;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._statistics.StatisticsActivity;
import com.telnolia.zqt_driver._base.BaseFragment;
import com.telnolia.zqt_driver._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_driver.model.RechargeRecord;
import com.telnolia.zqt_driver.model.RecordPage;
import com.telnolia.zqt_driver.util.Prefs;

import java.util.List;

public class TransactionRecordFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TransactionRecordContract.View, BaseWRecyclerViewAdapter.OnLoadMoreListener {
    /**
     * Read from Prefs, -1 when absent, and sent only with expense requests.
     */
    private int customerId;

    private TransactionRecordContract.Presenter presenter;

    private RadioGroup recordGroup;
    private AppCompatTextView countView;
    private RecyclerView recyclerView;

    private ExpenseRecordAdapter expenseAdapter;
    private RechargeRecordAdapter rechargeAdapter;

    /**
     * Number of the last page requested, starting at 1; one counter serves whichever tab is
     * checked.
     */
    private int page = 1;

    public TransactionRecordFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_record;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_statistics).setOnClickListener(this);

        countView = view.findViewById(R.id.tv_count);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recordGroup = view.findViewById(R.id.rgRecord);
        recordGroup.setOnCheckedChangeListener(this);

        customerId = Prefs.getInt("customer_id", -1);
        presenter = new TransactionRecordPresenter(this);
        // The first load is of recharge records and happens before any tab change.
        presenter.loadRechargeRecords(page, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_statistics:
                openActivity(StatisticsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reset before loading so the reload asks for page 1 and later onLoadMore calls count up
        // from there.
        page = 1;
        switch (checkedId) {
            case R.id.rb_expense:
                presenter.loadExpenseRecords(page, customerId, true);
                break;

            case R.id.rb_recharge:
                presenter.loadRechargeRecords(page, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showExpenseRecords(List<RecordPage.ExpenseItem> records) {
        // A fresh adapter is made for each reload. It shares the presenter's list, so later pages
        // reach it through addAll plus the notify calls in onExpensePage.
        expenseAdapter = new ExpenseRecordAdapter(getActivity(), records);
        recyclerView.setAdapter(expenseAdapter);
        expenseAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void showTotal(String count) {
        countView.setVisibility(View.VISIBLE);
        // count is shown as the reply gives it, with 元 appended.
        countView.setText("总消费记录：" + count + "元");
    }

    @Override
    public void onExpensePage(int position, int count, int state) {
        // Count 0 only comes from a reply with no rows, since failures report count 1.
        if (count == 0) {
            //加载完成
            expenseAdapter.setState(BaseWRecyclerViewAdapter.STATE_COMPLETE);
        } else {
            // position is page * 50, so subtracting 50 gives the page's first row: for page 2,
            // count rows from row 50 onward.
            expenseAdapter.notifyItemRangeChanged(position - 50, count);
            expenseAdapter.setState(state);
            // Only a full page of 50 rows turns load-more back on; shorter pages and failures
            // (count 1) leave it off.
            boolean hasMore = (count == 50);
            expenseAdapter.setHasMore(hasMore);
        }
    }

    @Override
    public void showRechargeRecords(List<RechargeRecord> records) {
        // The expense total label does not apply to recharges, so it is hidden.
        countView.setVisibility(View.GONE);
        rechargeAdapter = new RechargeRecordAdapter(getActivity(), records);

        recyclerView.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnLoadMoreListener(this);
    }

    @Override
    public void onRechargePage(int position, int count, int state) {
        if (count == 0) {
            //加载完成
            rechargeAdapter.setState(BaseWRecyclerViewAdapter.STATE_COMPLETE);
        } else {
            rechargeAdapter.notifyItemRangeChanged(position - 50, count);
            rechargeAdapter.setState(state);
            boolean hasMore = (count == 50);
            rechargeAdapter.setHasMore(hasMore);
        }
    }

    @Override
    public void onLoadMore(int position) {
        // Advanced before the request so the presenter receives the next page number.
        page = page + 1;

        switch (recordGroup.getCheckedRadioButtonId()) {
            case R.id.rb_expense:
                // The footer is set to STATE_LOADING with hasMore false, so further scrolling can't fire
                // a second request until the page result arrives.
                presenter.loadExpenseRecords(page, customerId, false);
                //加载中
                expenseAdapter.setState(BaseWRecyclerViewAdapter.STATE_LOADING);
                expenseAdapter.setHasMore(false);
                break;

            case R.id.rb_recharge:
                // Same footer handling as the expense branch: loading state, with no further
                // load-more until the result arrives.
                presenter.loadRechargeRecords(page, false);
                //加载中
                rechargeAdapter.setState(BaseWRecyclerViewAdapter.STATE_LOADING);
                rechargeAdapter.setHasMore(false);
                break;
            default:
                break;
        }


    }

}
