/*
 * Account data the server returns: id, session token, name, mobile, gender and the vehicle. It is
 * Serializable so EditPersonDataActivity can return it whole in the "personData" extra. Vehicle
 * implements Serializable too, since serializing the outer object needs it for the vehicle field.
 */
package com.telnolia.zqt_driver.model;

import java.io.Serializable;

/**
 * The driver's account as the server returns it on login and profile changes.
 */
public class UserInfo implements Serializable {
    private int id;
    private String token;
    private String name;
    private String mobile;
    /**
     * Plain text; EditPersonDataActivity sends the radio button label as gender.
     */
    private String gender;
    private Vehicle vehicle;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public Vehicle getVehicle() { return vehicle; }
    public void setVehicle(Vehicle vehicle) { this.vehicle = vehicle; }

    public static class Vehicle implements Serializable {
        private String brand;
        private String model_info;

        public String getBrand() { return brand; }
        public void setBrand(String brand) { this.brand = brand; }
        public String getModel_info() { return model_info; }
        public void setModel_info(String model_info) { this.model_info = model_info; }
    }
}
