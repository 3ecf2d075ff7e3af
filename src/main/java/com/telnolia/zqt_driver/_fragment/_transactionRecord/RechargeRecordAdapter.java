/*
 * Binds recharge records to list rows. The presenter's list is held by reference, so appended
 * pages show after the fragment's notify calls. Every data row is a RechargeViewHolder built from
 * one layout, which is what makes the cast in onBindItemViewHolder hold.
 */
package com.telnolia.zqt_driver._fragment._transactionRecord;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_driver.model.RechargeRecord;

import java.util.List;

public class RechargeRecordAdapter extends BaseWRecyclerViewAdapter {
    private Context context;
    private List<RechargeRecord> records;

    public RechargeRecordAdapter(Context context, List<RechargeRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        bindRecord((RechargeViewHolder) holder, position);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    public RechargeViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_record, parent, false);
        return new RechargeViewHolder(view);
    }

    /**
     * Every field is set on each bind, so a reused row never keeps text from an earlier record.
     */
    public void bindRecord(RechargeViewHolder holder, final int position) {
        final RechargeRecord record = records.get(position);
        holder.timeView.setText(record.getCreated_at());
        holder.moneyView.setText(record.getValue());
        holder.partnersView.setText(record.getCustomer_name());
    }

    /**
     * 获取数据数量
     */
    @Override
    public int getDataCount() {
        return records.size();
    }

    /**
     * Text views are looked up once per inflated row and reused across binds.
     */
    class RechargeViewHolder extends ViewHolder {
        AppCompatTextView timeView;
        AppCompatTextView partnersView;
        AppCompatTextView moneyView;

        public RechargeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            partnersView = itemView.findViewById(R.id.tv_recharge_partenrs);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }
}
