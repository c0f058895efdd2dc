/*
 * Identifies a docket for a POD request by DocketNo, DocketSuffix and TenantId, the same three
 * keys RescanPodRequest starts with.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PODRequestModel {
@SerializedName("DocketNo")
@Expose
public String docketNo;
@SerializedName("DocketSuffix")
@Expose
public String docketSuffix;
/**
 * A boxed Integer, so under Gson's default settings it is left out of the output while null.
 */
@SerializedName("TenantId")
@Expose
public Integer tenantId;

public String getDocketNo() {
    return docketNo;
}

public void setDocketNo(String docketNo) {
    this.docketNo = docketNo;
}

public String getDocketSuffix() {
    return docketSuffix;
}

public void setDocketSuffix(String docketSuffix) {
    this.docketSuffix = docketSuffix;
}

public Integer getTenantId() {
    return tenantId;
}

public void setTenantId(Integer tenantId) {
    this.tenantId = tenantId;
}

}
