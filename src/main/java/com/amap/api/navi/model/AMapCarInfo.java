package com.amap.api.navi.model;

/**
 * The vehicle driven: its number plate.
 */
public class AMapCarInfo {
    private String carNumber;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }
}
