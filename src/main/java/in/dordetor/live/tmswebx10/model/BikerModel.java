/*
 * Holds one position and activity report for a rider: battery status, location accuracy, latitude
 * and longitude, GPS timestamp, call records, user, device, driver and DRS number. Every value is
 * kept as a String, and each field is both public and wrapped by a getter and setter over the same
 * field.
 */
package in.dordetor.live.tmswebx10.model;

public class BikerModel {
    /**
     * Coordinates, accuracy and battery level are strings rather than numbers, so callers must
     * format them on the way in and parse them on the way out; nothing here checks their range.
     */
    public String BatteryStatus, LocationAccuracy, Latitude, Longitude, UserId, DeviceId, GPSDateTime, CallMadeToCustomerCare,
            CallMadeToCustomer, DRSNo, DriverId;

    public String getBatteryStatus() {
        return BatteryStatus;
    }

    public String getCallMadeToCustomer() {
        return CallMadeToCustomer;
    }

    public String getCallMadeToCustomerCare() {
        return CallMadeToCustomerCare;
    }

    public String getDRSNo() {
        return DRSNo;
    }

    public String getDeviceId() {
        return DeviceId;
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

    public String getLocationAccuracy() {
        return LocationAccuracy;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getUserId() {
        return UserId;
    }

    public void setBatteryStatus(String batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public void setCallMadeToCustomer(String callMadeToCustomer) {
        CallMadeToCustomer = callMadeToCustomer;
    }

    public void setCallMadeToCustomerCare(String callMadeToCustomerCare) {
        CallMadeToCustomerCare = callMadeToCustomerCare;
    }

    /**
     * The parameter names DRSNo and GPSDateTime match their fields, hence the this. qualifier;
     * without it the assignment would write the parameter to itself.
     */
    public void setDRSNo(String DRSNo) {
        this.DRSNo = DRSNo;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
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

    public void setLocationAccuracy(String locationAccuracy) {
        LocationAccuracy = locationAccuracy;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


}
