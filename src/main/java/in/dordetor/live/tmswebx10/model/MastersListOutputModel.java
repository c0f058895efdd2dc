/*
 * Holds one response carrying status text, a success flag, the user and last-update stamps, and up
 * to nine master lists: a generic MastersDataModel list plus city, vehicle, business type,
 * customer, location, pincode, product and pay basis rows. Each row type is a non-static inner
 * class, so a row can only be created through an enclosing MastersListOutputModel instance, for
 * example outer.new CityList(). Every member is a public field with a plain getter and setter.
 * None of them validates, copies or fills in defaults, so callers read exactly what was last
 * stored. Both date stamps are kept as strings, with no parsing here.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or renaming a field therefore makes earlier serialized copies
 * unreadable.
 */
public class MastersListOutputModel implements Serializable {

    public String Message ;
    public String ErrorMessage ;
    /**
     * A primitive, so it reads false until something sets it. Its accessors are isSuccess and
     * setSuccess, not names built from the field.
     */
    public boolean IsSuccess ;
    public String UserId;
    /**
     * Stored as a plain string alongside LastUpdatedDate. No format is enforced, so comparing or
     * parsing either one is up to the caller.
     */
    public String LastUpdatedDate;
    public String LastUpdatedDateTime;

    /**
     * None of the list fields has an initializer, so each stays null, not empty, until it is set.
     * Check for null before iterating.
     */
    public ArrayList<MastersDataModel> List;
    public ArrayList<CityList> CityList;
    public ArrayList<VehicleList> VehicleList;
    public ArrayList<BusinessTypeList> BusinessTypeList;
    /**
     * The field and its accessors use CustomerList, while the element type is CustList. Renaming
     * one does not rename the other.
     */
    public ArrayList<CustList> CustomerList;
    public ArrayList<LocationList> LocationList;
    public ArrayList<PincodeList> PincodeList;
    public ArrayList<ProductList> ProductList;
    /**
     * Holds the inner PayBaseList rows. These share the Name and Value shape of PayBaseModel but
     * are a separate type, so the two cannot be mixed in one list.
     */
    public ArrayList<PayBaseList> PayBasisList;

    public ArrayList<BusinessTypeList> getBusinessTypeList() {
        return BusinessTypeList;
    }

    public ArrayList<CityList> getCityList() {
        return CityList;
    }

    public ArrayList<CustList> getCustomerList() {
        return CustomerList;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public ArrayList<LocationList> getLocationList() {
        return LocationList;
    }

    public String getLastUpdatedDate() {
        return LastUpdatedDate;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    /**
     * Returns the generic MastersDataModel list, which is separate from the eight typed lists.
     */
    public ArrayList<MastersDataModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<PincodeList> getPincodeList() {
        return PincodeList;
    }

    public ArrayList<PayBaseList> getPayBasisList() {
        return PayBasisList;
    }

    public ArrayList<ProductList> getProductList() {
        return ProductList;
    }

    public String getUserId() {
        return UserId;
    }

    public ArrayList<VehicleList> getVehicleList() {
        return VehicleList;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    /**
     * Each setter stores the caller's list reference itself. Later changes to that list therefore
     * show through this object, and the other way round.
     */
    public void setBusinessTypeList(ArrayList<BusinessTypeList> businessTypeList) {
        BusinessTypeList = businessTypeList;
    }

    public void setCityList(ArrayList<CityList> cityList) {
        CityList = cityList;
    }

    public void setCustomerList(ArrayList<CustList> customerList) {
        CustomerList = customerList;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public void setLocationList(ArrayList<LocationList> locationList) {
        LocationList = locationList;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        LastUpdatedDate = lastUpdatedDate;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        LastUpdatedDateTime = lastUpdatedDateTime;
    }

    public void setList(ArrayList<MastersDataModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setPincodeList(ArrayList<PincodeList> pincodeList) {
        PincodeList = pincodeList;
    }

    public void setPayBasisList(ArrayList<PayBaseList> payBasisList) {
        PayBasisList = payBasisList;
    }

    public void setProductList(ArrayList<ProductList> productList) {
        ProductList = productList;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setVehicleList(ArrayList<VehicleList> vehicleList) {
        VehicleList = vehicleList;
    }

    /**
     * City rows pair a name with a code and a string ActiveFlag. The flag is not interpreted
     * anywhere in this class.
     */
    public class CityList
    {
        public String CityName;
        public String CityCode;
        public String ActiveFlag ;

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
    /**
     * Same shape as CityList, with a location name and code. The non-static nesting means each row
     * keeps a reference to its enclosing response.
     */
    public class LocationList
    {
        public String LocationName;
        public String LocationCode;
        public String ActiveFlag ;

        public String getActiveFlag() {
            return ActiveFlag;
        }

        public String getLocationCode() {
            return LocationCode;
        }

        public String getLocationName() {
            return LocationName;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }

        public void setLocationCode(String locationCode) {
            LocationCode = locationCode;
        }

        public void setLocationName(String locationName) {
            LocationName = locationName;
        }
    }
    /**
     * Holds only a vehicle number, with no code or ActiveFlag, unlike the other row types.
     */
    public class VehicleList
    {
        public String VehNo;

        public String getVehNo() {
            return VehNo;
        }

        public void setVehNo(String vehNo) {
            VehNo = vehNo;
        }
    }
    /**
     * Business type rows follow the name, code and ActiveFlag pattern of CityList.
     */
    public class BusinessTypeList
    {
        public String BusinessTypeName;
        public String BusinessTypeCode;
        public String ActiveFlag ;

        public String getActiveFlag() {
            return ActiveFlag;
        }

        public String getBusinessTypeCode() {
            return BusinessTypeCode;
        }

        public String getBusinessTypeName() {
            return BusinessTypeName;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }

        public void setBusinessTypeCode(String businessTypeCode) {
            BusinessTypeCode = businessTypeCode;
        }

        public void setBusinessTypeName(String businessTypeName) {
            BusinessTypeName = businessTypeName;
        }
    }
    /**
     * Rows held by CustomerList, following the same name, code and ActiveFlag pattern.
     */
    public class CustList
    {
        public String CustomerName;
        public String CustomerCode;
        public String ActiveFlag ;

        public String getActiveFlag() {

            return ActiveFlag;
        }

        public String getCustomerCode() {
            return CustomerCode;
        }

        public String getCustomerName() {
            return CustomerName;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }

        public void setCustomerCode(String customerCode) {
            CustomerCode = customerCode;
        }

        public void setCustomerName(String customerName) {
            CustomerName = customerName;
        }
    }

    /**
     * Links a pincode to a city name and a Loccode, with its own ActiveFlag. Loccode keeps that
     * spelling in its getter and setter too.
     */
    public class PincodeList
    {
        public String Pincode;


        public String CityName;
        public String Loccode;
        public String ActiveFlag;
        public String getActiveFlag() {
            return ActiveFlag;
        }

        public String getCityName() {
            return CityName;
        }

        public String getPincode() {
            return Pincode;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }


        public String getLoccode() {
            return Loccode;
        }

        public void setLoccode(String loccode) {
            Loccode = loccode;
        }

        public void setPincode(String pincode) {
            Pincode = pincode;
        }
    }


    /**
     * Product rows follow the name, code and ActiveFlag pattern.
     */
    public class ProductList
    {
        public String ProductName;
        public String ProductCode;
        public String ActiveFlag ;

        public String getActiveFlag() {
            return ActiveFlag;
        }

        public String getProductCode() {
            return ProductCode;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setActiveFlag(String activeFlag) {
            ActiveFlag = activeFlag;
        }

        public void setProductCode(String productCode) {
            ProductCode = productCode;
        }

        public void setProductName(String productName) {
            ProductName = productName;
        }
    }

    /**
     * A name and value pair with no ActiveFlag, stored in PayBasisList.
     */
    public class PayBaseList
    {
        public String Name;
        public String Value ;

        public String getName() {
            return Name;
        }

        public String getValue() {
            return Value;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

}
