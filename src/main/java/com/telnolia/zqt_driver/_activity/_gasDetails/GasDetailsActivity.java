/*
 * Shows one gas station's details from the station object in the launching intent, which comes in
 * one of two shapes chosen by the "areaSearch" extra. init fills the views and stores the route
 * end point, phone and station id in fields, and onClick later reads those fields. Tapping the
 * address opens navigation from the passed start point to the station. Tapping the phone asks the
 * presenter for call permission, and the presenter calls back callPhone on grant. Tapping reviews
 * opens the review screen for this station id.
 */
package com.telnolia.zqt_driver._activity._gasDetails;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RatingBar;

import com.amap.api.navi.model.NaviLatLng;
import com.telnolia.zqt_driver.R;
import com.telnolia.zqt_driver._activity._review.ReviewActivity;
import com.telnolia.zqt_driver._activity._navigation.NavigationActivity;
import com.telnolia.zqt_driver._base.BaseBackActivity;
import com.telnolia.zqt_driver.entity.GasStation;
import com.telnolia.zqt_driver.bean.GasStationData;
import com.telnolia.zqt_driver.util.PermissionUtil;

import java.math.BigDecimal;

public class GasDetailsActivity extends BaseBackActivity implements View.OnClickListener, GasDetailsContract.GasDetailsView {
    /**
     * The start point is copied from the intent as is and may be null if the extra is absent; the
     * end point is built from the station's coordinates.
     */
    private NaviLatLng startLatLng, endLatLng;
    private String phone;
    /**
     * Created at the end of init; the phone click relies on it being set.
     */
    private GasDetailsPresenter presenter;
    private int gasStationId;

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.details);

        AppCompatTextView nameTv = findViewById(R.id.tv_gas_station_name);
        AppCompatTextView addressTv = findViewById(R.id.tv_gas_station_address);
        AppCompatTextView serviceContentTv = findViewById(R.id.tv_service_content);
        AppCompatTextView phoneTv = findViewById(R.id.tv_phone);
        AppCompatTextView orderPrice = findViewById(R.id.tv_unit_price);
        AppCompatTextView reviewTv = findViewById(R.id.tv_review);
        AppCompatTextView zqtPrice = findViewById(R.id.tv_zqt_price);

        RatingBar ratingBar = findViewById(R.id.rating_bar);

        phoneTv.setOnClickListener(this);
        findViewById(R.id.tv_review).setOnClickListener(this);
        addressTv.setOnClickListener(this);

        Intent intent = getIntent();
        // Chooses which serializable class the "gasStation" extra is cast to; the wrong flag makes
        // the cast throw ClassCastException.
        boolean isAreaSearch = intent.getBooleanExtra("areaSearch", false);

        // 起点的经纬度信息
        startLatLng = intent.getParcelableExtra("startNavLatLng");
        GasStationData.GasStationItem gasStationItem;
        if (isAreaSearch) {
            gasStationItem = (GasStationData.GasStationItem) intent.getSerializableExtra("gasStation");
            gasStationId = gasStationItem.getId();

            // Latitude and longitude arrive as strings; non-numeric or null text makes parseDouble
            // throw before any view is filled.
            endLatLng = new NaviLatLng(
                    Double.parseDouble(gasStationItem.getLat()),
                    Double.parseDouble(gasStationItem.getLng()));
            nameTv.getPaint().setFakeBoldText(true);
            nameTv.setText(gasStationItem.getName());
            addressTv.setText("气站地址：" + gasStationItem.getAddress());

            // 拆出数值与单位，减去合同价后显示
            String perCubic = gasStationItem.getPer_cubic();
            // The price text must contain "元"; lastIndexOf returns -1 otherwise and substring
            // throws. For example "3.8元/方" splits into the number "3.8" and the unit "元/方".
            int separatorIndex = perCubic.lastIndexOf("元");
            String unit = perCubic.substring(separatorIndex, perCubic.length());
            perCubic = perCubic.substring(0, separatorIndex);

            String contract_price = gasStationItem.getContract_price();
            // BigDecimal.valueOf goes through Double.toString, so 3.8 minus contract 0.5 gives
            // exactly 3.3, shown as "3.3元/方", with no binary rounding noise.
            BigDecimal zqtBigPrice = BigDecimal.valueOf(Double.parseDouble(perCubic));
            BigDecimal contractPrice =  BigDecimal.valueOf(Double.parseDouble(contract_price));
            zqtPrice.setText(zqtBigPrice.subtract(contractPrice) + unit);

            orderPrice.setText(perCubic + unit);
            serviceContentTv.setText(gasStationItem.getService());

            phone = gasStationItem.getTel();
            phoneTv.setText("固定电话：" + phone);

            // getScore is cast to String, so a non-string score throws; a null or empty score
            // leaves the bar at its layout default.
            String score = (String) gasStationItem.getScore();
            if (null != score && score.length() > 0) {
                ratingBar.setRating(Float.parseFloat(score));
            }
        } else {
            // Same steps as the area-search branch, but this entity also carries a comment count,
            // which is written into the review label.
            GasStation gasStation = (GasStation) intent.getSerializableExtra("gasStation");
            gasStationId = gasStation.getId();

            endLatLng = new NaviLatLng(
                    Double.parseDouble(gasStation.getLat()),
                    Double.parseDouble(gasStation.getLng()));
            nameTv.getPaint().setFakeBoldText(true);
            nameTv.setText(gasStation.getName());
            addressTv.setText("气站地址：" + gasStation.getAddress());

            // 拆出数值与单位，减去合同价后显示
            String perCubic = gasStation.getPer_cubic();
            int separatorIndex = perCubic.lastIndexOf("元");
            String unit = perCubic.substring(separatorIndex, perCubic.length());
            perCubic = perCubic.substring(0, separatorIndex);

            String contract_price = gasStation.getContract_price();
            BigDecimal zqtBigPrice = BigDecimal.valueOf(Double.parseDouble(perCubic));
            BigDecimal contractPrice =  BigDecimal.valueOf(Double.parseDouble(contract_price));
            zqtPrice.setText(zqtBigPrice.subtract(contractPrice) + unit);

            orderPrice.setText(perCubic + unit);
            serviceContentTv.setText(gasStation.getService());

            phone = gasStation.getTel();
            phoneTv.setText("固定电话：" + phone);
            reviewTv.setText("评论 (" +gasStation.getComments_count()+ ")");

            String score = (String) gasStation.getScore();
            if (null != score && score.length() > 0) {
                ratingBar.setRating(Float.parseFloat(score));
            }
        }

        presenter = new GasDetailsPresenter(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_gas_station_address:
                intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("startNavLatLng", startLatLng);
                intent.putExtra("endNavLatLng", endLatLng);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                // The activity itself is passed so the presenter can request the permission and
                // show a denial notice against it.
                presenter.requestCallPermission(this);
                break;
            case R.id.tv_review:
                intent = new Intent(this, ReviewActivity.class);
                // ReviewActivity reads the id under the key "GasStationId", so the key spelling
                // must match there.
                intent.putExtra("GasStationId", gasStationId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gas_details;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding the result to PermissionUtil lets the pending request made by the presenter
        // see the outcome; the super call keeps the default handling.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
