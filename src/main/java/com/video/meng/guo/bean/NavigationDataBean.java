/*
 * Describes one category as an id and name plus rows of filter choices. Each nested MsgBean is one
 * row, with name as its label and data as its options; it is a different type from the bean
 * package's MsgBean result.
 */
package com.video.meng.guo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A category with its filter rows (class, area, year).
 */
public class NavigationDataBean {
    private int id;
    private String name;
    private List<MsgBean> msg;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public static class MsgBean {
        private String name;
        private ArrayList<String> data;

        public String getName() {
            return name;
        }

        public ArrayList<String> getData() {
            return data;
        }
    }
}
