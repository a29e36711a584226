/*
 * Serializable holder for one work year: its name, the default year's name and its from and to
 * dates. The dates are kept as plain strings, so nothing checks their format or that fromdate
 * comes before todate.
 */
package com.brireno.Brireno.BrirenoTouch.GetSets;

import java.io.Serializable;

/**
 * One work year: its name, the default year's name and its date range, stored as set.
 */
public class WorkYear implements Serializable {
    private String ename;
    private String defaultename;
    private String fromdate;
    private String todate;

    public String getEname() {
        return this.ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setDefaultename(String defaultename) {
        this.defaultename = defaultename;
    }

    public String getFromdate() {
        return this.fromdate;
    }

    public void setFromdate(String fromdate) {
        this.fromdate = fromdate;
    }

    public String getTodate() {
        return this.todate;
    }

    public void setTodate(String todate) {
        this.todate = todate;
    }
}
