/*
 * Wraps the price lists in PriceDataBean: one list of VIP packages and one of points packages,
 * both made of PriceBean. Each PriceBean pairs a string id with a display name and a price. The
 * price is held as a whole int, so it cannot represent fractional amounts.
 */
package com.video.meng.guo.bean;

import java.util.ArrayList;

/**
 * VIP and points packages with their prices.
 */
public class VIPInfoBean {
    private PriceDataBean data;

    public PriceDataBean getData() {
        return data;
    }

    public static class PriceDataBean {
        private ArrayList<PriceBean> vip_price;
        private ArrayList<PriceBean> integral_price;

        public ArrayList<PriceBean> getVip_price() {
            return vip_price;
        }

        public ArrayList<PriceBean> getIntegral_price() {
            return integral_price;
        }
    }

    public static class PriceBean {
        private String id;
        private String name;
        private int price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }
}
