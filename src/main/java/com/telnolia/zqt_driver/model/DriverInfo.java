/*
 * Driver's balance plus a nested PayInfo with the pay code and the address of its image. Unlike
 * UserInfo it is not Serializable, so it cannot go into an Intent extra as is.
 */
package com.telnolia.zqt_driver.model;

/**
 * Balance and pay code of the driver (GET getInfo).
 */
public class DriverInfo {
    private String balance;
    private PayInfo pay;

    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public PayInfo getPay() { return pay; }
    public void setPay(PayInfo pay) { this.pay = pay; }

    public static class PayInfo {
        private String code;
        private String code_img_url;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getCode_img_url() { return code_img_url; }
        public void setCode_img_url(String code_img_url) { this.code_img_url = code_img_url; }
    }
}
