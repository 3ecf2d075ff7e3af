/*
 * One recharge row: creation time, amount and customer name, all as text, so any arithmetic on the
 * amount needs parsing first.
 */
package com.telnolia.zqt_driver.model;

/**
 * One recharge row of the records tab.
 */
public class RechargeRecord {
    private String created_at;
    private String value;
    private String customer_name;

    public String getCreated_at() { return created_at; }
    public void setCreated_at(String created_at) { this.created_at = created_at; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getCustomer_name() { return customer_name; }
    public void setCustomer_name(String customer_name) { this.customer_name = customer_name; }
}
