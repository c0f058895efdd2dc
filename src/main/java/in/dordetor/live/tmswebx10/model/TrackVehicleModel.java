/*
 * Holds one vehicle tracking result, mapped field by field to JSON keys by Gson: a trip's vehicle,
 * route, vendor, status and position. The getters and setters only pass values through, with no
 * checks. Every mapped value except the notification flag is a String, including FreightAmount and
 * the coordinates, so callers must convert them before any arithmetic. The class is Serializable
 * with no declared serialVersionUID, so changing its fields changes the computed ID and breaks
 * loading of previously serialized copies.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackVehicleModel implements Serializable {

    /**
     * Text, unlike the double FreightAmount in the docket model. Parse it before summing or
     * comparing amounts, and expect null when the key is absent.
     */
    @Expose
    @SerializedName("FreightAmount")
    public String FreightAmount;

    /**
     * Primitive, so it reads false when the payload omits the key.
     */
    @Expose
    @SerializedName("IsNotificationEnable")
    public boolean IsNotificationEnable;

    @Expose
    @SerializedName("LastDepartureTime")
    public String LastDepartureTime;

    @Expose
    @SerializedName("Latitude")
    public String Latitude;

    @Expose
    @SerializedName("Longitude")
    public String Longitude;

    @Expose
    @SerializedName("LspId")
    public String LspId;

    @Expose
    @SerializedName("LspLogoUrl")
    public String LspLogoUrl;

    @Expose
    @SerializedName("LspName")
    public String LspName;

    @Expose
    @SerializedName("NotifyBasedOn")
    public String NotifyBasedOn;
    @Expose
    @SerializedName("NotifyVia")
    public String NotifyVia;

    /**
     * The JSON key is spelled RouteCatagory while the field and accessors say RouteCategory. The
     * SerializedName value must match the payload exactly, so its spelling stays as written.
     */
    @Expose
    @SerializedName("RouteCatagory")
    public String RouteCategory;

    @Expose
    @SerializedName("RouteName")
    public String RouteName;

    @Expose
    @SerializedName("Status")
    public String Status;

    /**
     * THCDate and THCNo are plain strings, and no date parsing happens here, so the format is
     * whatever the service sends.
     */
    @Expose
    @SerializedName("THCDate")
    public String THCDate;

    @Expose
    @SerializedName("THCNo")
    public String THCNo;

    @Expose
    @SerializedName("VehicleId")
    public String VehicleId;

    @Expose
    @SerializedName("VehicleNo")
    public String VehicleNo;

    @Expose
    @SerializedName("VehicleType")
    public String VehicleType;

    @Expose
    @SerializedName("VendorFromHDR")
    public String VendorFromHDR;

    @Expose
    @SerializedName("VendorName")
    public String VendorName;

    public String SearchByUser;
    public String SearchDate;
    public String TrackingType;

    public String getFreightAmount() {
        return FreightAmount;
    }

    public String getLastDepartureTime() {
        return LastDepartureTime;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getLspId() {
        return LspId;
    }

    public String getLspLogoUrl() {
        return LspLogoUrl;
    }

    public String getLspName() {
        return LspName;
    }

    public String getNotifyBasedOn() {
        return NotifyBasedOn;
    }

    public String getNotifyVia() {
        return NotifyVia;
    }

    public String getRouteCategory() {
        return RouteCategory;
    }

    public String getRouteName() {
        return RouteName;
    }

    public String getSearchByUser() {
        return SearchByUser;
    }

    public String getSearchDate() {
        return SearchDate;
    }

    public String getStatus() {
        return Status;
    }

    public String getTHCDate() {
        return THCDate;
    }

    public String getTHCNo() {
        return THCNo;
    }

    public String getTrackingType() {
        return TrackingType;
    }

    public String getVehicleId() {
        return VehicleId;
    }

    public String getVehicleNo() {
        return VehicleNo;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public String getVendorFromHDR() {
        return VendorFromHDR;
    }

    public String getVendorName() {
        return VendorName;
    }

    public boolean isNotificationEnable() {
        return IsNotificationEnable;
    }

    public void setFreightAmount(String freightAmount) {
        FreightAmount = freightAmount;
    }

    public void setLastDepartureTime(String lastDepartureTime) {
        LastDepartureTime = lastDepartureTime;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setLspId(String lspId) {
        LspId = lspId;
    }

    public void setLspLogoUrl(String lspLogoUrl) {
        LspLogoUrl = lspLogoUrl;
    }

    public void setLspName(String lspName) {
        LspName = lspName;
    }

    public void setNotificationEnable(boolean notificationEnable) {
        IsNotificationEnable = notificationEnable;
    }

    public void setNotifyBasedOn(String notifyBasedOn) {
        NotifyBasedOn = notifyBasedOn;
    }

    public void setNotifyVia(String notifyVia) {
        NotifyVia = notifyVia;
    }

    public void setRouteCategory(String routeCategory) {
        RouteCategory = routeCategory;
    }

    public void setRouteName(String routeName) {
        RouteName = routeName;
    }

    public void setSearchByUser(String searchByUser) {
        SearchByUser = searchByUser;
    }

    public void setSearchDate(String searchDate) {
        SearchDate = searchDate;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * The parameter shares the field's name, so this. is needed. Without it the assignment would
     * target the parameter and leave the field unchanged, and the same holds for setTHCNo.
     */
    public void setTHCDate(String THCDate) {
        this.THCDate = THCDate;
    }

    public void setTHCNo(String THCNo) {
        this.THCNo = THCNo;
    }

    public void setTrackingType(String trackingType) {
        TrackingType = trackingType;
    }

    public void setVehicleId(String vehicleId) {
        VehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        VehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public void setVendorFromHDR(String vendorFromHDR) {
        VendorFromHDR = vendorFromHDR;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }
}
