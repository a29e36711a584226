/*
 * Keeps session values on the Application object, so every screen that casts its application
 * context to this class shares the same strings. Screens write the current account, the date range
 * and its flag, and the PDF name and URL, and later screens read them back, so a value must be set
 * before a screen reads it. Nothing is saved to storage; the values live only as fields of this
 * object.
 */
package com.brireno.Brireno.BrirenoTouch;

import android.app.Application;

/**
 * Application object that holds the logged-in farmer, the current account and the values the
 * screens hand to each other (dates, PDF names and URLs).
 */
public class GlobalClass extends Application {

    /**
     * Base address of the server's TempFiles folder; the system property brireno.url.main points
     * it elsewhere.
     */
    private String URL_MAIN = System.getProperty("brireno.url.main", "http://203.0.113.10:12/");

    /**
     * These three start empty, so reading them before an account is chosen gives "" rather than
     * null; every other field starts null.
     */
    private String cod = "", name = "", village = "";
    private String dept, stat, purc, inde, crus, stea, inout, miss;
    /**
     * dateFlag tells SelectDateFragment which field to fill: "1" means datetext, and any other
     * value, null included, means datetextto.
     */
    private String PDFURL, pdf, dateFlag, fdate, tdate, workY, date;

    /**
     * URL_MAIN is read from the system property when the application object is built, so the
     * property must be set before that; BillTest expects downloads from this base plus TempFiles/
     * and the file name.
     */
    public String getURL_MAIN() {
        return URL_MAIN;
    }

    public String getCod() {
        return cod;
    }

    public void setCod(String cod) {
        this.cod = cod;
    }

    /**
     * The name shown in the drawer header; setUsername writes it.
     */
    public String getName() {
        return name;
    }

    /**
     * HomeActivity.SearchItemPicked writes the picked name here right after setCod, so the code
     * and the name change together.
     */
    public void setUsername(String name) {
        this.name = name;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    public void setPurc(String purc) {
        this.purc = purc;
    }

    public void setInde(String inde) {
        this.inde = inde;
    }

    public void setCrus(String crus) {
        this.crus = crus;
    }

    public void setStea(String stea) {
        this.stea = stea;
    }

    public void setInout(String inout) {
        this.inout = inout;
    }

    public void setMiss(String miss) {
        this.miss = miss;
    }

    public String getPDFURL() {
        return PDFURL;
    }

    public void setPDFURL(String PDFURL) {
        this.PDFURL = PDFURL;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getDateFlag() {
        return dateFlag;
    }

    public void setDateFlag(String dateFlag) {
        this.dateFlag = dateFlag;
    }

    public String getFdate() {
        return fdate;
    }

    /**
     * fdate and tdate are the range FragUtaraList sends with its ledger request; they are stored
     * as given, without any check.
     */
    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getWorkY() {
        return workY;
    }

    public void setWorkY(String workY) {
        this.workY = workY;
    }

    public String getDate() {
        return date;
    }
}
