/*
 * Three nested levels of region data: a province holds its CityBean list, and each city holds its
 * CountryBean list. Every level is Serializable, so the whole tree serializes as one object. There
 * are no setters, so values are filled field by field from the parsed data and only read
 * afterwards.
 */
package com.cysalor.app.data.entity.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A province of the bundled region data (cityforaddress.json) with its cities and their districts.
 */
public class AllBean implements Serializable {
    private String id;
    private String province;
    /**
     * Each CityBean keeps its own id beside its name; lookups by id must walk province, then city,
     * then countryList.
     */
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public static class CityBean implements Serializable {
        private String id;
        private String city;
        private List<CountryBean> countryList;

        public String getId() {
            return id;
        }

        public String getCity() {
            return city;
        }

        public List<CountryBean> getCountryList() {
            return countryList;
        }

        public static class CountryBean implements Serializable {
            private String id;
            private String country;

            public String getId() {
                return id;
            }

            public String getCountry() {
                return country;
            }
        }
    }
}
