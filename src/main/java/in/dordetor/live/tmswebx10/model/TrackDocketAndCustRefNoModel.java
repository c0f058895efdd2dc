/*
 * Holds one tracking result for a docket, as read from or written to JSON with Gson. Each
 * annotated field names the exact JSON key it maps to, and for several fields the key differs from
 * the Java name, such as CustRefNo, From, To and Deliver. Gson fills the public fields directly by
 * reflection, so the getters and setters only pass values through, with no checks or conversions.
 * The class is Serializable without a declared serialVersionUID, so adding, removing or retyping a
 * field changes the computed ID and stops older serialized copies from loading.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrackDocketAndCustRefNoModel implements Serializable {

    @Expose
    @SerializedName("ActualDeliveryDate")
    public String ActualDeliveryDate;

    @Expose
    @SerializedName("Consignee")
    public String Consignee;

    @Expose
    @SerializedName("Consignor")
    public String Consignor;

    /**
     * The JSON key is CustRefNo while the Java field and its accessors say CustomerRefNo. Renaming
     * the field is harmless, but changing the SerializedName value breaks the mapping to the
     * payload.
     */
    @Expose
    @SerializedName("CustRefNo")
    public String CustomerRefNo;

    @Expose
    @SerializedName("DocketDate")
    public String DocketDate;

    @Expose
    @SerializedName("DocketNo")
    public String DocketNo;

    @Expose
    @SerializedName("DocketStatus")
    public String DocketStatus;

    @Expose
    @SerializedName("EstimatedDeliveryDate")
    public String EstimatedDeliveryDate;

    /**
     * Mapped from the JSON key From, as ToCity is from To, so the key names rather than the field
     * names must match what the service sends.
     */
    @Expose
    @SerializedName("From")
    public String FromCity;

    /**
     * Read from the key Deliver and kept as a String, not a boolean, so callers compare its text
     * rather than test it as true or false. It is null when the key is absent.
     */
    @Expose
    @SerializedName("Deliver")
    public String IsDocketDelivered;

    /**
     * A primitive boolean, so a payload without this key leaves it false rather than null.
     */
    @Expose
    @SerializedName("IsNotificationEnable")
    public boolean IsNotificationEnable;

    @Expose
    @SerializedName("ItemName")
    public String ItemName;

    /**
     * Latitude and Longitude are held as text, so anything plotting them must parse them to
     * numbers first and handle null or non-numeric values.
     */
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

    /**
     * The explicit zero matches Java's default. Gson builds the object through the implicit no-arg
     * constructor, so this value stays when the key is missing.
     */
    @Expose
    @SerializedName("NoOfPackages")
    public int NoOfPackages = 0;

    @Expose
    @SerializedName("ActualWeight")
    public double ActualWeight = 0.00;
    /**
     * A double here, whereas the vehicle tracking model keeps FreightAmount as a String, so code
     * shared between the two cannot treat the fields alike.
     */
    @Expose
    @SerializedName("FreightAmount")
    public double FreightAmount = 0.00;
    @Expose
    @SerializedName("NotifyBasedOn")
    public String NotifyBasedOn;
    @Expose
    @SerializedName("NotifyVia")
    public String NotifyVia;
    @Expose
    @SerializedName("PODUrl")
    public String PODUrl;

    @Expose
    @SerializedName("To")
    public String ToCity;

    public String TrackingType;
    public String SearchByUser;
    public String SearchDate;


    public String getActualDeliveryDate() {
        return ActualDeliveryDate;
    }

    public double getActualWeight() {
        return ActualWeight;
    }

    public String getConsignee() {
        return Consignee;
    }

    public String getConsignor() {
        return Consignor;
    }

    public String getCustomerRefNo() {
        return CustomerRefNo;
    }

    public String getDocketDate() {
        return DocketDate;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getDocketStatus() {
        return DocketStatus;
    }

    public String getEstimatedDeliveryDate() {
        return EstimatedDeliveryDate;
    }

    public double getFreightAmount() {
        return FreightAmount;
    }

    public String getFromCity() {
        return FromCity;
    }

    public String getIsDocketDelivered() {
        return IsDocketDelivered;
    }

    public String getItemName() {
        return ItemName;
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

    public int getNoOfPackages() {
        return NoOfPackages;
    }

    public String getNotifyBasedOn() {
        return NotifyBasedOn;
    }

    public String getNotifyVia() {
        return NotifyVia;
    }

    public String getPODUrl() {
        return PODUrl;
    }

    public String getSearchByUser() {
        return SearchByUser;
    }

    public String getSearchDate() {
        return SearchDate;
    }

    public String getToCity() {
        return ToCity;
    }

    public String getTrackingType() {
        return TrackingType;
    }

    /**
     * Bean-style tools see this getter and setNotificationEnable as a property named
     * notificationEnable, but Gson reads the field and its SerializedName, not these accessors.
     */
    public boolean isNotificationEnable() {
        return IsNotificationEnable;
    }

    public void setActualDeliveryDate(String actualDeliveryDate) {
        ActualDeliveryDate = actualDeliveryDate;
    }

    public void setActualWeight(double actualWeight) {
        ActualWeight = actualWeight;
    }

    public void setConsignee(String consignee) {
        Consignee = consignee;
    }

    public void setConsignor(String consignor) {
        Consignor = consignor;
    }

    public void setCustomerRefNo(String customerRefNo) {
        CustomerRefNo = customerRefNo;
    }

    public void setDocketDate(String docketDate) {
        DocketDate = docketDate;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setDocketStatus(String docketStatus) {
        DocketStatus = docketStatus;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate) {
        EstimatedDeliveryDate = estimatedDeliveryDate;
    }

    public void setFreightAmount(double freightAmount) {
        FreightAmount = freightAmount;
    }

    public void setFromCity(String fromCity) {
        FromCity = fromCity;
    }

    public void setIsDocketDelivered(String isDocketDelivered) {
        IsDocketDelivered = isDocketDelivered;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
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

    public void setNoOfPackages(int noOfPackages) {
        NoOfPackages = noOfPackages;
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

    public void setPODUrl(String PODUrl) {
        this.PODUrl = PODUrl;
    }

    public void setSearchByUser(String searchByUser) {
        SearchByUser = searchByUser;
    }

    public void setSearchDate(String searchDate) {
        SearchDate = searchDate;
    }

    public void setToCity(String toCity) {
        ToCity = toCity;
    }

    public void setTrackingType(String trackingType) {
        TrackingType = trackingType;
    }
}
