/*
 * Holds one record as seven string fields with plain accessors, and it is Serializable, so a whole
 * record can pass through Java serialization. AdapterKhateUtara shows acn together with invno, and
 * shows amt, recamt, invamt and cls as the opening, credit, debit and closing values.
 */
package com.brireno.Brireno.BrirenoTouch.GetSets;

import java.io.Serializable;

public class KhateUtara implements Serializable {
    /**
     * Every field starts null until set. AdapterKhateUtara concatenates acn into text, so an unset
     * acn prints as "null".
     */
    private String acn;
    private String amt;
    private String cls;
    private String dat;
    private String invamt;
    private String invno;
    private String recamt;

    public String getAcn() {
        return this.acn;
    }

    public void setAcn(String acn) {
        this.acn = acn;
    }

    public String getCls() {
        return this.cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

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
}
