/*
 * Binds a list of GasStation objects to RecyclerView rows showing name, address, distance, listed
 * and discounted price, an open/closed badge and a rating. Rows are created through
 * GasStationViewHolder, which caches the child views. bindItem casts each holder back to that
 * type, and bindGasStation fills it from the station at that position.
 */
package com.telnolia.zqt_driver._fragment._gasStationList;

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
import com.telnolia.zqt_driver.entity.GasStation;

import java.math.BigDecimal;
import java.util.List;

public class GasStationListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The list is held by reference, so getItemCount and binding read whatever it contains at that
     * moment.
     */
    private List<GasStation> gasStations;
    private Context context;

    public GasStationListAdapter(Context context, List<GasStation> gasStations) {
        this.context = context;
        this.gasStations = gasStations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createGasStationViewHolder(viewGroup, viewType);
    }

    public GasStationViewHolder createGasStationViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated against the parent without attaching it, which lets its layout
        // params apply inside the RecyclerView.
        return new GasStationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gas_station_list, viewGroup, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GasStationViewHolder.
        bindGasStation((GasStationViewHolder) viewHolder, position);
    }

    public void bindGasStation(GasStationViewHolder holder, int position) {
        GasStation station = gasStations.get(position);
        holder.nameView.setText(station.getName());
        holder.addressView.setText(station.getAddress());
        // The distance is shown as the raw value followed by "/km", with no rounding.
        holder.distanceView.setText(station.getDistance() + "/km");
        // Same derivation as the map dialog: "4.50元/方" with contract "0.30" shows "4.2元/方". A
        // price with no "元" throws StringIndexOutOfBoundsException, and a non-numeric contract
        // price throws NumberFormatException.
        String priceStr = station.getPer_cubic();
        int separatorIndex = priceStr.lastIndexOf("元");
        String suffix = priceStr.substring(separatorIndex, priceStr.length());
        String price = priceStr.substring(0, separatorIndex);
        String contract = station.getContract_price();
        BigDecimal zqtPrice = BigDecimal.valueOf(Double.parseDouble(price)).subtract(BigDecimal.valueOf(Double.parseDouble(contract)));
        holder.zqtPriceView.setText(zqtPrice + suffix);
        holder.priceView.setText(priceStr);

        // Both branches set the visibility, so a reused row never keeps the badge state of an
        // earlier station.
        if ("1".equals(station.getIs_show())) {
            holder.closeIcon.setVisibility(View.GONE);
        } else {
            holder.closeIcon.setVisibility(View.VISIBLE);
        }

        // A null or empty score shows no stars, so a reused row keeps no earlier rating. A
        // non-String score throws at the cast.
        String score = (String) station.getScore();
        if(score != null && score.length() > 0) {
            holder.ratingBar.setRating(Float.parseFloat(score));
        } else {
            holder.ratingBar.setRating(0);
        }
    }

    @Override
    public int getItemCount() {
        return gasStations.size();
    }

    /**
     * Looks each child view up once per row, so binding does no findViewById calls.
     */
    class GasStationViewHolder extends RecyclerView.ViewHolder {
        // 名称
        AppCompatTextView nameView;
        // 地址
        AppCompatTextView addressView;
        // 距离
        AppCompatTextView distanceView;
        // 打折后金额
        AppCompatTextView zqtPriceView;
        // 金额
        AppCompatTextView priceView;
        // 关闭图标
        AppCompatImageView closeIcon;
        // 评分
        RatingBar ratingBar;

        public GasStationViewHolder(View itemView) {
            super(itemView);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            nameView = itemView.findViewById(R.id.tv_gas_station_name);
            addressView = itemView.findViewById(R.id.tv_gas_station_address);
            distanceView = itemView.findViewById(R.id.tv_km);
            priceView = itemView.findViewById(R.id.tv_price);
            closeIcon = itemView.findViewById(R.id.iv_close);
            zqtPriceView = itemView.findViewById(R.id.tv_zqt_price);
        }
    }
}
