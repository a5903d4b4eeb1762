/*
 * A read-only parcel tracking list. Index 0 is the latest station.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;
import java.util.List;

/**
 * The tracking of a parcel: its stations, newest first.
 */
public class LogisticsInfo implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * time is kept as text as sent, and context is the station's description.
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
