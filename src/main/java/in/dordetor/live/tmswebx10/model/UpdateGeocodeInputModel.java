/*
 * Holds one GPS position report, with the tenant, user and driver who sent it, a timestamp, the
 * battery level and two call counters. It can also carry a list of further reports of the same
 * type in Details, so a single object can stand for one position or for a batch of them. Each
 * field is public and also has a plain getter and setter that store and return the value with no
 * checks or conversion.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

public class UpdateGeocodeInputModel implements Serializable {
    public String DRSNo;
    public String Latitude;
    public String Longitude;
    public String DriverId;
    /**
     * Primitive int, so it reads 0 until setTenantId is called, and 0 cannot be told apart from a
     * tenant that really has id 0.
     */
    public int TenantId;
    public String UserId;
    public String GPSDateTime;
    /**
     * Both call counters are primitive ints that default to 0, so an unset counter reads the same
     * as a reported count of zero.
     */
    public int CallMadeToCustomer;
    public int CallMadeToCustomerCare;
    /**
     * Boxed Double, so it stays null until set; code that unboxes getBatteryStatus() into a double
     * throws NullPointerException when no level was given.
     */
    public Double BatteryStatus;
    /**
     * Nested reports of this same type, so Serializable covers every element. It is null until
     * setDetails is called, and the setter keeps the caller's list by reference.
     */
    public ArrayList<UpdateGeocodeInputModel> Details;
    /**
     * Fixes the Java serialization version id, so streams written before a field change can still
     * be read; changing this number makes earlier streams fail to deserialize.
     */
    public final static long serialVersionUID = 2965864404038641699L;

    public Double getBatteryStatus() {
        return BatteryStatus;
    }

    public int getCallMadeToCustomer() {
        return CallMadeToCustomer;
    }

    public int getCallMadeToCustomerCare() {
        return CallMadeToCustomerCare;
    }

    public String getDRSNo() {
        return DRSNo;
    }
    public ArrayList<UpdateGeocodeInputModel> getDetails() {
        return Details;
    }

    public String getDriverId() {
        return DriverId;
    }

    public String getGPSDateTime() {
        return GPSDateTime;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setBatteryStatus(Double batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public void setCallMadeToCustomer(int callMadeToCustomer) {
        CallMadeToCustomer = callMadeToCustomer;
    }

    public void setCallMadeToCustomerCare(int callMadeToCustomerCare) {
        CallMadeToCustomerCare = callMadeToCustomerCare;
    }

    public void setDRSNo(String DRSNo) {
        this.DRSNo = DRSNo;
    }

    public void setDetails(ArrayList<UpdateGeocodeInputModel> details) {
        Details = details;
    }

    public void setDriverId(String driverId) {
        DriverId = driverId;
    }

    public void setGPSDateTime(String GPSDateTime) {
        this.GPSDateTime = GPSDateTime;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
