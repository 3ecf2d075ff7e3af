/*
 * One element of the expense history array; element 0 is read for list and element 1 for count,
 * and StatisticsActivity reads the total from element 1. ExpenseItem is one consumption row with
 * time, amount and volume as text, plus a nested station that carries only its name.
 */
package com.telnolia.zqt_driver.model;

import java.util.List;

/**
 * One element of the expense history reply: the first holds the page's rows, the second the total
 * spent.
 */
public class RecordPage {
    private List<ExpenseItem> list;
    private String count;

    public List<ExpenseItem> getList() { return list; }
    public void setList(List<ExpenseItem> list) { this.list = list; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }

    public static class ExpenseItem {
        private String created_at;
        private String total;
        private String volume;
        private GasStation gas_station;

        public String getCreated_at() { return created_at; }
        public void setCreated_at(String created_at) { this.created_at = created_at; }
        public String getTotal() { return total; }
        public void setTotal(String total) { this.total = total; }
        public String getVolume() { return volume; }
        public void setVolume(String volume) { this.volume = volume; }
        public GasStation getGas_station() { return gas_station; }
        public void setGas_station(GasStation gas_station) { this.gas_station = gas_station; }

        /**
         * Separate from entity.GasStation; holds only the name.
         */
        public static class GasStation {
            private String name;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
