/*
 * Holds the province, city and district tree that Gson fills from a JSON document; nothing in the
 * class builds or changes it. A lookup walks getProvinces, then getCities, then getDistricts.
 * Cities and districts share the Place fields, so code that reads code, pid or name works on
 * either level.
 */
package app.area.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 省市区三级数据（Gson 解析 assets/china.json）。键名与 SortBean 相同（provinceArray、cityArray、
 * code、pid、name），区县在城市的 districtArray 下。
 */
public class AreaData {
    @SerializedName("provinceArray")
    private List<ProvinceItem> provinces;

    public List<ProvinceItem> getProvinces() {
        return provinces;
    }

    public static class ProvinceItem {
        private int code;
        private String name;
        @SerializedName("cityArray")
        private List<CityItem> cities;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CityItem> getCities() {
            return cities;
        }

        /**
         * A city is a Place plus its district list, which stays null when the JSON has no
         * districtArray for that city.
         */
        public static class CityItem extends Place {
            @SerializedName("districtArray")
            private List<DistrictItem> districts;

            public List<DistrictItem> getDistricts() {
                return districts;
            }

            public static class DistrictItem extends Place {
            }
        }
    }

    /** 城市与区县共有的字段 */
    public static class Place {
        private int code;
        private int pid;
        private String name;
        private String pinyin;
        private String simple;

        public int getCode() {
            return code;
        }

        public int getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getSimple() {
            return simple;
        }
    }
}
