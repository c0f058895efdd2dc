/*
 * Holds a count result: a success flag, an error message and four counts for cities, consignees,
 * customers and locations.
 */
package in.dordetor.live.tmswebx10.model;

public class CountOutputModel {

    /**
     * Defaults to false, so a model that is never filled reads as unsuccessful.
     */
    public boolean IsSuccess;
    public String ErrorMessage;
    /**
     * The counts are strings, so callers must parse them before doing arithmetic; a count that is
     * never set stays null.
     */
    public String CityCount, ConsigneeCount, CustomerCount, LocationCount;


    public String getCityCount() {
        return CityCount;
    }

    public String getConsigneeCount() {
        return ConsigneeCount;
    }

    public String getCustomerCount() {
        return CustomerCount;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getLocationCount() {
        return LocationCount;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setCityCount(String cityCount) {
        CityCount = cityCount;
    }

    public void setConsigneeCount(String consigneeCount) {
        ConsigneeCount = consigneeCount;
    }

    public void setCustomerCount(String customerCount) {
        CustomerCount = customerCount;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setLocationCount(String locationCount) {
        LocationCount = locationCount;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }
}
