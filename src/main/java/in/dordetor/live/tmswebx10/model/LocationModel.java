/*
 * Wraps a location list result: a success flag, an error message, a last-updated timestamp kept as
 * text, and a list of LocationList entries. Each entry holds a name, a code and an active flag,
 * all as strings.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class LocationModel {



    public boolean IsSuccess;
    public String ErrorMessage;
    public String LastUpdatedDateTime;
    /**
     * The field and the inner class share the name LocationList. Java keeps field names and type
     * names apart, and the accessors spell the type as LocationModel.LocationList, which names the
     * same class.
     */
    public ArrayList<LocationList> LocationList;









    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }


    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }
    public ArrayList<LocationModel.LocationList> getLocationList() {
        return LocationList;
    }

    public void setLocationList(ArrayList<LocationModel.LocationList> locationList) {
        LocationList = locationList;
    }

    /**
     * A non-static inner class, so creating one from outside needs an enclosing LocationModel
     * instance, as in model.new LocationList().
     */
    public  class LocationList
    {
        public String LocationName;
        public String LocationCode;
        /**
         * ActiveFlag is a String, so callers compare its text rather than testing a boolean.
         */
        public String ActiveFlag;

        public String getLocationName() {
            return LocationName;
        }

        public void setLocationName(String locationName) {
            LocationName = locationName;
        }

        public String getLocationCode() {
            return LocationCode;
        }

        public void setLocationCode(String locationCode) {
            LocationCode = locationCode;
        }

        public String getActiveFlag() {
            return ActiveFlag;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }
    }
}
