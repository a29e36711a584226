/*
 * Serializable holder for one account's code, name and village, filled through setters and read
 * back unchanged. ListViewSerAdaptor shows these three values as the columns of a search row.
 */
package com.brireno.Brireno.BrirenoTouch.GetSets;

import java.io.Serializable;

/**
 * One account row: its code, name and village, stored as set.
 */
public class User implements Serializable {
    private String code;
    private String mname;
    private String village;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMname() {
        return this.mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getVillage() {
        return this.village;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
