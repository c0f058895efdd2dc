/*
 * Holds a customer list result: a success flag, an error message, a last-updated timestamp string
 * and entries of code, name and active flag. The custList accessors read and write the
 * CustomerList field.
 */
package in.dordetor.live.tmswebx10.model;

import java.util.ArrayList;

public class CustomerModel {
    /**
     * LastUpdatedDateTime is free text; no format is parsed or checked here.
     */
    public String ErrorMessage, LastUpdatedDateTime;
    public boolean IsSuccess;
    public ArrayList<CustList> CustomerList;

    /**
     * This is a non-static inner class, so each entry needs an enclosing CustomerModel instance to
     * be created.
     */
    public class CustList {
        /**
         * The active flag is a string here, unlike the boolean flags in DataModel and
         * DataListModel, and this class does not restrict its values.
         */
        public String ActiveFlag;

        public String CustomerCode;
        public String CustomerName;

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
     * Returns the field reference itself, so changes made through it alter this model's list.
     */
    public ArrayList<CustList> getCustList() {
        return CustomerList;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public String getLastUpdatedDateTime() {
        return LastUpdatedDateTime;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setCustList(ArrayList<CustList> custList) {
        this.CustomerList = custList;
    }

    public void setErrorMessage(String errorMessage) {
        this.ErrorMessage = errorMessage;
    }

    public void setLastUpdatedDateTime(String lastUpdatedDateTime) {
        this.LastUpdatedDateTime = lastUpdatedDateTime;
    }

    public void setSuccess(boolean success) {
        this.IsSuccess = success;
    }
}
