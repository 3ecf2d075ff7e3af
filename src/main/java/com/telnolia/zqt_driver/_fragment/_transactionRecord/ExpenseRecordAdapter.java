/*
 * Binds expense records to list rows for the transaction record screen. The list is stored by
 * reference, not copied, so rows the presenter adds to it appear once the fragment notifies the
 * adapter, and getDataCount reports its current size. createItemViewHolder always builds an
 * ExpenseViewHolder, which is what lets onBindItemViewHolder cast the holder.
 */
package com.telnolia.zqt_driver._fragment._transactionRecord;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._view._wRecyclerView.BaseWRecyclerViewAdapter;
import com.telnolia.zqt_driver.model.RecordPage;

import java.util.List;

public class ExpenseRecordAdapter extends BaseWRecyclerViewAdapter {
    private Context context;
    private List<RecordPage.ExpenseItem> records;

    public ExpenseRecordAdapter(Context context, List<RecordPage.ExpenseItem> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        bindRecord((ExpenseViewHolder) holder, position);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRecordViewHolder(parent, viewType);
    }

    /**
     * Fills one row from the record at position, which must be below getDataCount. The volume gets
     * a 公斤 unit suffix.
     */
    public void bindRecord(ExpenseViewHolder holder, final int position) {
        final RecordPage.ExpenseItem item = records.get(position);
        final RecordPage.ExpenseItem.GasStation station = item.getGas_station();

        holder.timeView.setText(item.getCreated_at());
        holder.moneyView.setText(item.getTotal());
        holder.volumeView.setText(item.getVolume() + " 公斤");

        // A row without a gas station clears the name, so a reused row shows no other record's.
        holder.stationNameView.setText(station != null ? station.getName() : "");

    }

    /**
     * viewType is ignored, so every data row is inflated from the same layout.
     */
    public ExpenseViewHolder createRecordViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expenses_record, parent, false);
        return new ExpenseViewHolder(view);
    }

    /**
     * 获取数据数量
     */
    @Override
    public int getDataCount() {
        return records.size();
    }

    /**
     * Holds the four text views, looked up once per inflated row, so binding does no lookups.
     */
    class ExpenseViewHolder extends ViewHolder {
        AppCompatTextView stationNameView;
        AppCompatTextView volumeView;
        AppCompatTextView timeView;
        AppCompatTextView moneyView;


        public ExpenseViewHolder(View itemView) {
            super(itemView);

            stationNameView = itemView.findViewById(R.id.tv_gas_station_name);
            volumeView = itemView.findViewById(R.id.tv_total_refueling);
            timeView = itemView.findViewById(R.id.tv_time);
            moneyView = itemView.findViewById(R.id.tv_money);
        }
    }
}
