/*
 * Batches delivery updates as a list of UpdateDeliveryDataModel entries, alongside a location
 * code, tenant and user.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateDeliveryStatusInputModel implements Serializable {

    /**
     * Null until setDetails is called. Java serialization of this object needs every element to be
     * Serializable, which UpdateDeliveryDataModel is.
     */
    public ArrayList<UpdateDeliveryDataModel> details;
    public String LocationCode;
    public int TenantId;
    public String UserId;

    public UpdateDeliveryStatusInputModel(){
    }

    public ArrayList<UpdateDeliveryDataModel> getDetails() {
        return details;
    }

    public String getLocationCode() {
        return LocationCode;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setDetails(ArrayList<UpdateDeliveryDataModel> details) {
        this.details = details;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
