package com.talralix.salaty.data;

// Holds all necessary data for a city selection
public class SalatyDBManager$CityInfo {
    public int cityId;
    public String cityName;
    public String countryName;
    public Integer delegationId;
    public Integer governmentId;
    public String countryCode;

    /**
     * This constructor leaves cityName and countryName null; delegationId and governmentId are
     * boxed Integers, so they can also be null.
     */
    public SalatyDBManager$CityInfo(int cityId, Integer delegationId, Integer governmentId, String countryCode) {
        this.cityId = cityId;
        this.delegationId = delegationId;
        this.governmentId = governmentId;
        this.countryCode = countryCode;
    }

    public SalatyDBManager$CityInfo() {
    }
}
