package com.talralix.salaty.data;

/** The city database of the app (SalatyDB.db); CityInfo is what a city selection holds. */
public class SalatyDBManager {
    // Holds all necessary data for a city selection
    public static class CityInfo {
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
        public CityInfo(int cityId, Integer delegationId, Integer governmentId, String countryCode) {
            this.cityId = cityId;
            this.delegationId = delegationId;
            this.governmentId = governmentId;
            this.countryCode = countryCode;
        }

        public CityInfo() {
        }
    }
}
