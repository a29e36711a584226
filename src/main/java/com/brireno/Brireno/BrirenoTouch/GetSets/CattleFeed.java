/*
 * Holds one record as six string fields with plain getters and setters. Because it is
 * Serializable, a whole record can be written with Java serialization, for example into a Bundle.
 */
package com.brireno.Brireno.BrirenoTouch.GetSets;

import java.io.Serializable;

public class CattleFeed implements Serializable {
    /**
     * Amounts are kept as strings, so no parsing or rounding happens here and callers show them
     * exactly as set. Each field stays null until its setter runs.
     */
    private String amt;
    private String cls;
    private String dat;
    private String invamt;
    private String invno;
    private String recamt;

    public String getDat() {
        return this.dat;
    }

    public void setDat(String dat) {
        this.dat = dat;
    }

    public String getInvno() {
        return this.invno;
    }

    public void setInvno(String invno) {
        this.invno = invno;
    }

    public String getInvamt() {
        return this.invamt;
    }

    public void setInvamt(String invamt) {
        this.invamt = invamt;
    }

    public String getRecamt() {
        return this.recamt;
    }

    public void setRecamt(String recamt) {
        this.recamt = recamt;
    }

    public String getAmt() {
        return this.amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCls() {
        return this.cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }
}
