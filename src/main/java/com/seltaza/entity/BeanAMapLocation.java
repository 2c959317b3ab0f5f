/*
 * Plain holder of the most recently reported location: a city name and a latitude/longitude pair.
 */
package com.seltaza.entity;

/**
 * 最近一次定位（城市、经纬度）
 */
public class BeanAMapLocation {

    private String city;
    /**
     * Defaults to 0.0 until a setter runs, so an unset location reads as coordinates 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
