/*
 * Carries one payment-and-docket record exchanged as JSON through Gson. Each public field is bound
 * to an exact, case-sensitive JSON key by @SerializedName, so Java field names can change without
 * touching the wire format. Renaming a key breaks the match silently and leaves the field unset.
 * It is also Serializable with a fixed version number. Nothing is validated or initialised, so any
 * key missing from the JSON leaves its String field null and TenantId at 0.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryMRList implements Serializable {

    /**
     * Pinning the version keeps serialized instances readable after compatible field changes;
     * editing the value makes earlier stored forms unreadable.
     */
    public static final long serialVersionUID = 4583932968627901866L;
    @SerializedName("BankAccountID")
    @Expose
    public String bankAccountID;
    @SerializedName("CashAccountID")
    @Expose
    public String cashAccountID;
    @SerializedName("ChequeNumber")
    @Expose
    public String chequeNumber;
    @SerializedName("ChequeDate")
    @Expose
    public String chequeDate;
    @SerializedName("PaymentModeID")
    @Expose
    public String paymentModeID;
    /**
     * Amounts, weight and package counts are held as text, so Gson keeps a JSON number in its
     * string form and any sum or comparison must parse it first, e.g. "150.50" parses to 150.5,
     * while a null or blank value fails to parse.
     */
    @SerializedName("TotalCollectedAmount")
    @Expose
    public String totalCollectedAmount;
    @SerializedName("ActualWeight")
    @Expose
    public String actualWeight;
    @SerializedName("MobNo")
    @Expose
    public String mobNo;
    /**
     * The key "Chequereceivedfrom" ends in a lower-case f while "ChequereceivedBranch" uses a
     * capital B; JSON keys match exactly, so each must stay as written.
     */
    @SerializedName("Chequereceivedfrom")
    @Expose
    public String chequereceivedfrom;
    /**
     * The field is named mRAmount, but its accessors are getMRAmount and setMRAmount and its JSON
     * key is "MRAmount"; mRNumber and mRDate follow the same pattern.
     */
    @SerializedName("MRAmount")
    @Expose
    public String mRAmount;
    @SerializedName("MRNumber")
    @Expose
    public String mRNumber;
    @SerializedName("MRDate")
    @Expose
    public String mRDate;
    @SerializedName("DeliveryBillNo")
    @Expose
    public String deliveryBillNo;
    @SerializedName("NoofPkts")
    @Expose
    public String noofPkts;
    @SerializedName("DocketDate")
    @Expose
    public String docketDate;
    @SerializedName("DocketSuffix")
    @Expose
    public String docketSuffix;
    @SerializedName("DocketNo")
    @Expose
    public String docketNo;
    /**
     * This is the only numeric field. A missing key leaves it at 0, and a value Gson cannot read
     * as an int makes the whole parse throw rather than skip the field.
     */
    @SerializedName("TenantId")
    @Expose
    public int TenantId;
    @SerializedName("UserId")
    @Expose
    public String UserId;
    @SerializedName("BranchCode")
    @Expose
    public String BranchCode;
    @SerializedName("ChequereceivedBranch")
    @Expose
    public String chequereceivedBranch;

    public String getActualWeight() {
        return actualWeight;
    }

    public String getBankAccountID() {
        return bankAccountID;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getCashAccountID() {
        return cashAccountID;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public String getChequereceivedBranch() {
        return chequereceivedBranch;
    }

    public String getChequereceivedfrom() {
        return chequereceivedfrom;
    }

    public String getDeliveryBillNo() {
        return deliveryBillNo;
    }

    public String getDocketDate() {
        return docketDate;
    }

    public String getDocketNo() {
        return docketNo;
    }

    public String getDocketSuffix() {
        return docketSuffix;
    }

    public String getMRAmount() {
        return mRAmount;
    }

    public String getMRDate() {
        return mRDate;
    }

    public String getMRNumber() {
        return mRNumber;
    }

    public String getMobNo() {
        return mobNo;
    }

    public String getNoofPkts() {
        return noofPkts;
    }

    public String getPaymentModeID() {
        return paymentModeID;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getTotalCollectedAmount() {
        return totalCollectedAmount;
    }

    public String getUserId() {
        return UserId;
    }

    public void setActualWeight(String actualWeight) {
        this.actualWeight = actualWeight;
    }

    public void setBankAccountID(String bankAccountID) {
        this.bankAccountID = bankAccountID;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setCashAccountID(String cashAccountID) {
        this.cashAccountID = cashAccountID;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setChequereceivedBranch(String chequereceivedBranch) {
        this.chequereceivedBranch = chequereceivedBranch;
    }

    public void setChequereceivedfrom(String chequereceivedfrom) {
        this.chequereceivedfrom = chequereceivedfrom;
    }

    public void setDeliveryBillNo(String deliveryBillNo) {
        this.deliveryBillNo = deliveryBillNo;
    }

    public void setDocketDate(String docketDate) {
        this.docketDate = docketDate;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    public void setDocketSuffix(String docketSuffix) {
        this.docketSuffix = docketSuffix;
    }

    public void setMRAmount(String MRAmount) {
        this.mRAmount = MRAmount;
    }

    public void setMRDate(String MRDate) {
        this.mRDate = MRDate;
    }

    public void setMRNumber(String MRNumber) {
        this.mRNumber = MRNumber;
    }

    public void setMobNo(String mobNo) {
        this.mobNo = mobNo;
    }

    public void setNoofPkts(String noofPkts) {
        this.noofPkts = noofPkts;
    }

    public void setPaymentModeID(String paymentModeID) {
        this.paymentModeID = paymentModeID;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setTotalCollectedAmount(String totalCollectedAmount) {
        this.totalCollectedAmount = totalCollectedAmount;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

}
