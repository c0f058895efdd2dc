/*
 * Carries a tracking request made of the document type, docket number, tenant and caller, each
 * mapped to its JSON key by Gson.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingInputModel {

    @Expose
    @SerializedName("DOCType")
    public String DocType;

    @Expose
    @SerializedName("DocketNo")
    public String DocketNo;

    /**
     * A primitive int, so an unset tenant goes out as 0.
     */
    @Expose
    @SerializedName("TenantId")
    public int  TenantId;

    /**
     * Starts as Android and is sent as-is unless setFrom replaces it.
     */
    @Expose
    @SerializedName("From")
    public String From = "Android";

    public String getDocType() {
        return DocType;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getFrom() {
        return From;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setDocType(String docType) {
        DocType = docType;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setFrom(String from) {
        From = from;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }
}
