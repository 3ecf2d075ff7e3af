/*
 * Wraps one search-by-region result, whose station object sits under the gas_station key; the
 * nested subclass adds nothing, so it carries exactly the GasStation fields.
 */
package com.telnolia.zqt_driver.bean;

import com.telnolia.zqt_driver.entity.GasStation;

/**
 * One row of the search by region: the station sits under "gas_station".
 */
public class GasStationData {
    private GasStationItem gas_station;

    public GasStationItem getGas_station() { return gas_station; }
    public void setGas_station(GasStationItem gas_station) { this.gas_station = gas_station; }

    /**
     * The station itself, with the fields of a nearby station.
     */
    public static class GasStationItem extends GasStation {
    }
}
