/*
 * Represents province and city data as nested beans: SortBean holds the list of provinces, each
 * province holds its code, name and list of cities, and each city holds code, pid and name. Both
 * nested types implement Parcelable, so one province can be passed through a Parcel together with
 * its whole city list. Each type's Parcel constructor must read fields in exactly the order its
 * writeToParcel writes them.
 */
package com.pelnono.library.widget.ganged.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市数据（assets/china.json）：provinceArray[]{code, name, cityArray[]{code, pid, name}}
 */
public class SortBean {

    private ArrayList<ProvinceArrayBean> provinceArray;

    public ArrayList<ProvinceArrayBean> getProvinceArray() {
        return provinceArray;
    }

    public static class ProvinceArrayBean implements Parcelable {

        private int code;
        private String name;
        private List<CityArrayBean> cityArray;

        /**
         * Rebuilds a province from a Parcel in the order writeToParcel uses: int code, String
         * name, then the typed city list. Reordering either side shifts every later read onto the
         * wrong field.
         */
        protected ProvinceArrayBean(Parcel in) {
            code = in.readInt();
            name = in.readString();
            // Uses the city CREATOR to rebuild each element written by writeTypedList, so an empty
            // list comes back empty and a null list written there comes back as null.
            cityArray = in.createTypedArrayList(CityArrayBean.CREATOR);
        }

        public static final Creator<ProvinceArrayBean> CREATOR = new Creator<ProvinceArrayBean>() {
            @Override
            public ProvinceArrayBean createFromParcel(Parcel in) {
                return new ProvinceArrayBean(in);
            }

            @Override
            public ProvinceArrayBean[] newArray(int size) {
                return new ProvinceArrayBean[size];
            }
        };

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CityArrayBean> getCityArray() {
            return cityArray;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(code);
            dest.writeString(name);
            dest.writeTypedList(cityArray);
        }

        public static class CityArrayBean implements Parcelable {

            private int code;
            private int pid;
            private String name;

            /**
             * Reads code, pid and name in the same order as writeToParcel below.
             */
            protected CityArrayBean(Parcel in) {
                code = in.readInt();
                pid = in.readInt();
                name = in.readString();
            }

            public static final Creator<CityArrayBean> CREATOR = new Creator<CityArrayBean>() {
                @Override
                public CityArrayBean createFromParcel(Parcel in) {
                    return new CityArrayBean(in);
                }

                @Override
                public CityArrayBean[] newArray(int size) {
                    return new CityArrayBean[size];
                }
            };

            public int getCode() {
                return code;
            }

            public int getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            /**
             * This is the only setter in these beans, so a city's display name can be replaced
             * after loading while code and pid stay fixed.
             */
            public void setName(String name) {
                this.name = name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(code);
                dest.writeInt(pid);
                dest.writeString(name);
            }
        }
    }
}
