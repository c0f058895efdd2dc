/*
 * Holds eight string selections. Each is tied by @SerializedName to an upper-case JSON key, while
 * the Java field starts with a lower-case letter. Getters and setters only pass the strings
 * through.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, and no value is checked or parsed here; any format rule lives with the
 * caller.
 */
public class MasterDataSeletedModel implements Serializable {
    @SerializedName("GODOWN")
    @Expose
    public String gODOWN;
    @SerializedName("ARRVCOND")
    @Expose
    public String aRRVCOND;
    /**
     * The key DELY_PROCESS has an underscore while the field dELYPROCESS does not. Gson matches
     * the annotated key exactly, so renaming the field keeps the mapping, but changing the key
     * breaks it.
     */
    @SerializedName("DELY_PROCESS")
    @Expose
    public String dELYPROCESS;
    @SerializedName("DELYSTATUS")
    @Expose
    public String dELYSTATUS;
    @SerializedName("DELYTIME")
    @Expose
    public String dELYTIME;
    @SerializedName("DELYDATE")
    @Expose
    public String dELYDATE;
    @SerializedName("DELYPERSON")
    @Expose
    public String dELYPERSON;
    @SerializedName("DELYREASON")
    @Expose
    public String dELYREASON;

    /**
     * Accessor names keep the field's casing after get or set, as in getgODOWN, so callers must
     * use these exact names.
     */
    public String getgODOWN() {
        return gODOWN;
    }

    public void setgODOWN(String gODOWN) {
        this.gODOWN = gODOWN;
    }

    public String getaRRVCOND() {
        return aRRVCOND;
    }

    public void setaRRVCOND(String aRRVCOND) {
        this.aRRVCOND = aRRVCOND;
    }

    public String getdELYPROCESS() {
        return dELYPROCESS;
    }

    public void setdELYPROCESS(String dELYPROCESS) {
        this.dELYPROCESS = dELYPROCESS;
    }

    public String getdELYSTATUS() {
        return dELYSTATUS;
    }

    public void setdELYSTATUS(String dELYSTATUS) {
        this.dELYSTATUS = dELYSTATUS;
    }

    public String getdELYTIME() {
        return dELYTIME;
    }

    public void setdELYTIME(String dELYTIME) {
        this.dELYTIME = dELYTIME;
    }

    public String getdELYDATE() {
        return dELYDATE;
    }

    public void setdELYDATE(String dELYDATE) {
        this.dELYDATE = dELYDATE;
    }

    public String getdELYPERSON() {
        return dELYPERSON;
    }

    public void setdELYPERSON(String dELYPERSON) {
        this.dELYPERSON = dELYPERSON;
    }

    public String getdELYREASON() {
        return dELYREASON;
    }

    public void setdELYREASON(String dELYREASON) {
        this.dELYREASON = dELYREASON;
    }
}
