/*
 * Holds one city-data record: name, code, country, an active flag and a timestamp, plus a success
 * flag, an error message and a list of nested CityList rows. IsSelected starts false and is the
 * only field with an explicit default. CityList is null until setCityList runs. The nested rows
 * keep their active flag as a string while the outer one is a boolean, so moving a value between
 * them needs conversion.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class CityModel {

    public String Name;
    public String Code;
    public String CountryCode;
    public String CountryName;
    public boolean IsActiveFlag;
    public String LastUpdatedDateTime;
    public boolean IsSuccess;
    public String ErrorMessage;
    /**
     * The field's type is the inner class below, which has the same name as the field. The fully
     * qualified getter and setter signatures refer to that same type.
     */
    public ArrayList<CityList> CityList;
    public boolean IsSelected = false;

    public CityModel() {
    }

    public ArrayList<in.dordetor.live.tmswebx10.model.CityModel.CityList> getCityList() {
        return CityList;
    }

    public String getCode() {
        return Code;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public String getName() {
        return Name;
    }

    public boolean isActiveFlag() {
        return IsActiveFlag;
    }

    public boolean isSelected() {
        return IsSelected;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }


    /**
     * Paired with isActiveFlag, so bean tools call this property activeFlag rather than
     * IsActiveFlag.
     */
    public void setActiveFlag(boolean activeFlag) {
        IsActiveFlag = activeFlag;
    }

    public void setCityList(ArrayList<in.dordetor.live.tmswebx10.model.CityModel.CityList> cityList) {
        CityList = cityList;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSelected(boolean selected) {
        IsSelected = selected;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    /**
     * CityList is not static, so Java code can create one only through an existing CityModel, as
     * in outer.new CityList().
     */
    public class CityList {
        public String CityCode;
        public String CityName;
        /**
         * ActiveFlag is a String, not a boolean like the outer IsActiveFlag.
         */
        public String ActiveFlag;

        public CityList() {
        }

        public String getActiveFlag() {
            return ActiveFlag;
        }

        public String getCityCode() {
            return CityCode;
        }

        public String getCityName() {
            return CityName;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }

        public void setCityCode(String cityCode) {
            CityCode = cityCode;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }


    }
}
