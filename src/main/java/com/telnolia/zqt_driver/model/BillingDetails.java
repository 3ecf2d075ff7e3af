/*
 * Bill returned after a payment, split into the order (total and paid time), the driver (balance)
 * and the station, nested under gas_customer. Every nested class is Serializable because Java
 * serialization of the outer object fails with NotSerializableException on any non-transient field
 * whose class is not.
 */
package com.telnolia.zqt_driver.model;

import java.io.Serializable;

/**
 * The bill the server returns after paying.
 */
public class BillingDetails implements Serializable {
    private Order order;
    private Driver driver;
    private GasCustomer gas_customer;

    public Order getOrder() { return order; }
    public void setOrder(Order order) { this.order = order; }
    public Driver getDriver() { return driver; }
    public void setDriver(Driver driver) { this.driver = driver; }
    public GasCustomer getGas_customer() { return gas_customer; }
    public void setGas_customer(GasCustomer gas_customer) { this.gas_customer = gas_customer; }

    public static class Order implements Serializable {
        /**
         * Amount and time are both kept as the text the server sent.
         */
        private String total;
        private String paid_at;

        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
        public String getPaid_at() { return paid_at; }
        public void setPaid_at(String paid_at) { this.paid_at = paid_at; }
    }

    public static class Driver implements Serializable {
        private String balance;

        public String getBalance() { return balance; }
        public void setBalance(String balance) { this.balance = balance; }
    }

    public static class GasCustomer implements Serializable {
        /**
         * Field and nested class share the name GasStation but differ from entity.GasStation: only
         * id and name are held here.
         */
        private GasStation gas_station;

        public GasStation getGas_station() { return gas_station; }
        public void setGas_station(GasStation gas_station) { this.gas_station = gas_station; }

        public static class GasStation implements Serializable {
            private int id;
            private String name;

            public int getId() { return id; }
            public void setId(int id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
