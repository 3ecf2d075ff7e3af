/*
 * One station entry as the nearby search returns it. Coordinates, prices and distance are all held
 * as text, so callers convert them before calculating, e.g. reading 3.50 from "3.50元/立方". It is
 * Serializable so a station can ride in an Intent extra or Bundle.
 */
package com.telnolia.zqt_driver.entity;

import java.io.Serializable;

/**
 * A gas station near the driver, with its distance in km. Prices are text such as "3.50元/立方";
 * the score is text.
 */
public class GasStation implements Serializable {
    private int id;
    private String name;
    private String address;
    /**
     * Latitude and longitude stay strings; parse both before building map coordinates.
     */
    private String lat;
    private String lng;
    private String per_cubic;
    private String contract_price;
    private String tel;
    private String service;
    /**
     * Declared as Object, so a reader should check its runtime type before use.
     */
    private Object score;
    private String is_show;
    private int comments_count;
    /**
     * Text, so sorting by it as strings would put "10.2" before "9.1"; parse before comparing.
     */
    private String distance;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getPer_cubic() { return per_cubic; }
    public void setPer_cubic(String per_cubic) { this.per_cubic = per_cubic; }
    public String getContract_price() { return contract_price; }
    public void setContract_price(String contract_price) { this.contract_price = contract_price; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public Object getScore() { return score; }
    public void setScore(Object score) { this.score = score; }
    public String getIs_show() { return is_show; }
    public void setIs_show(String is_show) { this.is_show = is_show; }
    public int getComments_count() { return comments_count; }
    public void setComments_count(int comments_count) { this.comments_count = comments_count; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
}
