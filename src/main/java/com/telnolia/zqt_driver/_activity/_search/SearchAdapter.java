/*
 * RecyclerView adapter for region search results. Each GasStationData row is unwrapped to its
 * station, and the station's name, address, list price, discounted price, close marker and rating
 * are bound into item_area_search views. The base adapter's callbacks route view creation and
 * binding through createItemHolder and bindItemHolder.
 */
package com.telnolia.zqt_driver._activity._search;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._base.BaseRecyclerViewAdapter;
import com.telnolia.zqt_driver.bean.GasStationData;

import java.math.BigDecimal;
import java.util.List;

public class SearchAdapter extends BaseRecyclerViewAdapter {

    private Context context;
    /**
     * Supplied by the caller; the adapter reads it by position and never changes it.
     */
    private List<GasStationData> areas;

    public SearchAdapter(Context context, List<GasStationData> areas) {
        this.context = context;
        this.areas = areas;
    }

    public SearchAdapter.ItemHolder createItemHolder(ViewGroup parent, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_area_search, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        GasStationData.GasStationItem station = areas.get(position).getGas_station();
        String name = station.getName();
        String address = station.getAddress();
        String isShow = station.getIs_show();
        String perCubic = station.getPer_cubic();
        holder.nameView.setText(name);
        holder.addressView.setText(address);
        //截取出字符串中的元和/m³
        int separatorIndex = perCubic.lastIndexOf("元");
        String unit = perCubic.substring(separatorIndex, perCubic.length());
        String price = perCubic.substring(0, separatorIndex);
        String contractPrice = station.getContract_price();
        // The discounted price is the list price minus the contract price. For "3.50元/m³" and a
        // contract price of "0.30", price is "3.50", unit is "元/m³" and the view shows "3.2元/m³".
        // BigDecimal.valueOf goes through Double.toString, which avoids binary rounding noise in
        // the result.
        BigDecimal bigDecimalPrice = BigDecimal.valueOf(Double.parseDouble(price))
                .subtract(BigDecimal.valueOf(Double.parseDouble(contractPrice)));
        holder.zqtPriceView.setText(bigDecimalPrice + unit);
        holder.priceView.setText(perCubic);

        // An is_show value of "1" hides the close marker; any other value, including null, shows
        // it.
        if ("1".equals(isShow))
            holder.closeButton.setVisibility(View.GONE);
        else holder.closeButton.setVisibility(View.VISIBLE);
        // A null or empty score shows zero stars; otherwise the text is parsed as the float
        // rating.
        String score = (String) station.getScore();
        if (score != null && score.length() > 0) {
            holder.ratingBar.setRating(Float.parseFloat(score));
        } else holder.ratingBar.setRating(0);
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        AppCompatTextView nameView;
        AppCompatTextView addressView;
        AppCompatTextView priceView;
        AppCompatTextView zqtPriceView;
        AppCompatTextView distanceView;
        AppCompatImageView closeButton;
        RatingBar ratingBar;

        public ItemHolder(View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            nameView = itemView.findViewById(R.id.tv_gas_station_name);
            addressView = itemView.findViewById(R.id.tv_gas_station_address);
            distanceView = itemView.findViewById(R.id.tv_km);
            priceView = itemView.findViewById(R.id.tv_price);
            closeButton = itemView.findViewById(R.id.iv_close);
            zqtPriceView = itemView.findViewById(R.id.tv_zqt_price);
        }
    }

}
