/*
 * Maps a reply holding an error message, a success flag and three lists of payment mode, cash
 * account and bank account entries; Gson annotations bind each field to its JSON key.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class MasterListMrDocket implements Serializable {
    /**
     * Java serialization compares this value when reading, so changing it stops older serialized
     * data from loading.
     */
    public final static long serialVersionUID = -2510828520941475558L;
    @SerializedName("ErrorMessage")
    @Expose
    public String errorMessage;
    @SerializedName("IsSuccessful")
    @Expose
    public Boolean isSuccessful;
    @SerializedName("PaymentModeList")
    @Expose
    public ArrayList<PaymentModeList> paymentModeList = null;
    @SerializedName("CashAccountList")
    @Expose
    public ArrayList<CashAccountList> cashAccountList = null;
    @SerializedName("BankAccountList")
    @Expose
    public ArrayList<BankAccountList> bankAccountList = null;

    public ArrayList<BankAccountList> getBankAccountList() {
        return bankAccountList;
    }

    public void setBankAccountList(ArrayList<BankAccountList> bankAccountList) {
        this.bankAccountList = bankAccountList;
    }

    public ArrayList<CashAccountList> getCashAccountList() {
        return cashAccountList;
    }

    public void setCashAccountList(ArrayList<CashAccountList> cashAccountList) {
        this.cashAccountList = cashAccountList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public ArrayList<PaymentModeList> getPaymentModeList() {
        return paymentModeList;
    }

    public void setPaymentModeList(ArrayList<PaymentModeList> paymentModeList) {
        this.paymentModeList = paymentModeList;
    }
}
