/*
 * Holds one docket's delivery record as a mutable bean covering shipment, consignee, delivery and
 * status details. Every field is public and also has a plain getter and setter, so writes through
 * either route land in the same field, and no setter validates or converts. Identity rests on the
 * docket number alone: equals and hashCode read only DocketNo, so two instances with different
 * delivery data compare equal when their numbers match. The class implements Serializable, and
 * since no field is transient, all of them are written when an instance is serialized.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class DocketTempModel implements Serializable {

    /**
     * These five start null. The no-argument constructor leaves DocketNo null, and equals and
     * hashCode treat null as a value of its own.
     */
    public String DocketNo,DocketDate,ConsigneeName,ConsigneeAddress,ConsigneeMobileNo;
    /**
     * DocketSuffix alone on this line starts null while the rest start empty. deliverd_pkgs holds
     * its count as text starting at "0", so callers must parse it before doing arithmetic.
     */
    public String DocketSuffix=null,DeliveredPersonName="",pod_type="",pod_remark="",app_version="",application_type="",deliverd_pkgs="0";
    /**
     * CODAmount is a double defaulting to 0, while Cod_collected keeps its value as the string
     * "0". They are separate fields, and setting one never updates the other.
     */
    public String DRSNo="";public double CODAmount=0;public String Cod_collected="0";
    public String ItemDescription;
    /**
     * CODFlag is a boolean and cod_flag further down is a String. They are stored independently,
     * and nothing in this class keeps them in step.
     */
    public boolean CODFlag=false;
    public int NoOfPackages=0;
    /**
     * Doubles default to 0.0, so an unset consignee position reads as 0.0, 0.0 rather than null.
     */
    public double ConsigneeLatitude,ConsigneeLongitude;
    /**
     * The delivery coordinates are Strings with fixed non-empty defaults, so a record whose
     * coordinates were never set still reports these values. DeliveryRatings starts null.
     */
    public String DeliveryLatitude="19.0817",DeliveryLongitude="72.8414",PayBase ="",Remark="",DeliveryRatings;
    /**
     * All of these start null except deliveryDateTime and PODReason, which start empty. PoaType
     * here and poa_type below are distinct fields with separate accessors.
     */
    public String DeliveryType,ConsignorName,Destination,Origin,PoaType,DRSGenerationDate,deliveryDateTime="",PODReason="";
    public String DocketRelation = "";
    /**
     * The value -99 stays until setListIndex is called, which keeps it apart from any zero-based
     * index.
     */
    public int ListIndex = -99;
    public String Pincode = "";
    public String cod_flag = "";
    public String reason_code = "";
    public String reason_value = "";
    public String poa_type = "";
    /**
     * ApplicationType starts as "Android", while application_type on an earlier line starts empty.
     * Each has its own getter and setter.
     */
    public String ApplicationType = "Android";
    public String DocumentType = "";
    /**
     * key_cnote_status starts as "Pending" while the update and server status fields start empty.
     * Nothing here changes the three together.
     */
    public String key_cnote_status = "Pending";
    public String key_cnote_update_status = "";
    public String key_cnote_server_status = "";

    public DocketTempModel(){}

    /**
     * Sets only DocketNo and leaves every other field at its declared default. That is enough to
     * build a probe instance for equals-based lookups such as List.indexOf or contains.
     */
    public DocketTempModel(String cnote){
        DocketNo = cnote;
    }

    @Override
    public boolean equals(Object dtm){
        if (!(dtm instanceof DocketTempModel)) return false;
        String other = ((DocketTempModel)dtm).getDocketNo();
        return DocketNo == null ? other == null : DocketNo.equals(other);
    }

    @Override
    public int hashCode(){
        return DocketNo == null ? 0 : DocketNo.hashCode();
    }

    public String getApp_version() {
        return app_version;
    }

    public String getApplicationType() {
        return ApplicationType;
    }

    public String getApplication_type() {
        return application_type;
    }

    public double getCODAmount() {
        return CODAmount;
    }

    public String getCod_collected() {
        return Cod_collected;
    }

    public String getCod_flag() {
        return cod_flag;
    }

    public String getConsigneeAddress() {
        return ConsigneeAddress;
    }

    public double getConsigneeLatitude() {
        return ConsigneeLatitude;
    }

    public double getConsigneeLongitude() {
        return ConsigneeLongitude;
    }

    public String getConsigneeMobileNo() {
        return ConsigneeMobileNo;
    }

    public String getConsigneeName() {
        return ConsigneeName;
    }

    public String getConsignorName() {
        return ConsignorName;
    }

    public String getDRSGenerationDate() {
        return DRSGenerationDate;
    }

    public String getDRSNo() {
        return DRSNo;
    }

    public String getDeliverd_pkgs() {
        return deliverd_pkgs;
    }

    public String getDeliveredPersonName() {
        return DeliveredPersonName;
    }

    public String getDeliveryDateTime() {
        return deliveryDateTime;
    }

    public String getDeliveryLatitude() {
        return DeliveryLatitude;
    }

    public String getDeliveryLongitude() {
        return DeliveryLongitude;
    }

    public String getDeliveryRatings() {
        return DeliveryRatings;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDocketDate() {
        return DocketDate;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getDocketRelation() {
        return DocketRelation;
    }

    public String getDocketSuffix() {
        return DocketSuffix;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public String getKey_cnote_server_status() {
        return key_cnote_server_status;
    }

    public String getKey_cnote_status() {
        return key_cnote_status;
    }

    public String getKey_cnote_update_status() {
        return key_cnote_update_status;
    }

    public int getListIndex() {
        return ListIndex;
    }

    public int getNoOfPackages() {
        return NoOfPackages;
    }

    public String getOrigin() {
        return Origin;
    }

    public String getPODReason() {
        return PODReason;
    }

    public String getPayBase() {
        return PayBase;
    }

    public String getPincode() {
        return Pincode;
    }

    public String getPoaType() {
        return PoaType;
    }

    public String getPoa_type() {
        return poa_type;
    }

    public String getPod_remark() {
        return pod_remark;
    }

    public String getPod_type() {
        return pod_type;
    }

    public String getReason_code() {
        return reason_code;
    }

    public String getReason_value() {
        return reason_value;
    }

    public String getRemark() {
        return Remark;
    }

    public boolean isCODFlag() {
        return CODFlag;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApplicationType(String applicationType) {
        ApplicationType = applicationType;
    }

    public void setApplication_type(String application_type) {
        this.application_type = application_type;
    }

    public void setCODAmount(double CODAmount) {
        this.CODAmount = CODAmount;
    }

    public void setCODFlag(boolean CODFlag) {
        this.CODFlag = CODFlag;
    }

    public void setCod_collected(String cod_collected) {
        Cod_collected = cod_collected;
    }

    public void setCod_flag(String cod_flag) {
        this.cod_flag = cod_flag;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        ConsigneeAddress = consigneeAddress;
    }

    public void setConsigneeLatitude(double consigneeLatitude) {
        ConsigneeLatitude = consigneeLatitude;
    }

    public void setConsigneeLongitude(double consigneeLongitude) {
        ConsigneeLongitude = consigneeLongitude;
    }

    public void setConsigneeMobileNo(String consigneeMobileNo) {
        ConsigneeMobileNo = consigneeMobileNo;
    }

    public void setConsigneeName(String consigneeName) {
        ConsigneeName = consigneeName;
    }

    public void setConsignorName(String consignorName) {
        ConsignorName = consignorName;
    }

    public void setDRSGenerationDate(String DRSGenerationDate) {
        this.DRSGenerationDate = DRSGenerationDate;
    }

    public void setDRSNo(String DRSNo) {
        this.DRSNo = DRSNo;
    }

    /**
     * Takes the delivered count as text. Nothing here parses it or compares it with NoOfPackages.
     */
    public void setDeliverd_pkgs(String deliverd_pkgs) {
        this.deliverd_pkgs = deliverd_pkgs;
    }

    public void setDeliveredPersonName(String deliveredPersonName) {
        DeliveredPersonName = deliveredPersonName;
    }

    public void setDeliveryDateTime(String deliveryDateTime) {
        this.deliveryDateTime = deliveryDateTime;
    }

    /**
     * Stores the text as given, and the longitude setter below does the same; neither checks that
     * the value is numeric.
     */
    public void setDeliveryLatitude(String deliveryLatitude) {
        DeliveryLatitude = deliveryLatitude;
    }

    public void setDeliveryLongitude(String deliveryLongitude) {
        DeliveryLongitude = deliveryLongitude;
    }

    public void setDeliveryRatings(String deliveryRatings) {
        DeliveryRatings = deliveryRatings;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setDocketDate(String docketDate) {
        DocketDate = docketDate;
    }

    /**
     * Changes the only field that equals and hashCode read; see hashCode for the effect on
     * hash-based collections.
     */
    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setDocketRelation(String docketRelation) {
        DocketRelation = docketRelation;
    }

    public void setDocketSuffix(String docketSuffix) {
        DocketSuffix = docketSuffix;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }

    public void setKey_cnote_server_status(String key_cnote_server_status) {
        this.key_cnote_server_status = key_cnote_server_status;
    }

    public void setKey_cnote_status(String key_cnote_status) {
        this.key_cnote_status = key_cnote_status;
    }

    public void setKey_cnote_update_status(String key_cnote_update_status) {
        this.key_cnote_update_status = key_cnote_update_status;
    }

    public void setListIndex(int listIndex) {
        ListIndex = listIndex;
    }

    public void setNoOfPackages(int noOfPackages) {
        NoOfPackages = noOfPackages;
    }

    public void setOrigin(String origin) {
        Origin = origin;
    }

    public void setPODReason(String PODReason) {
        this.PODReason = PODReason;
    }

    public void setPayBase(String payBase) {
        PayBase = payBase;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public void setPoaType(String poaType) {
        PoaType = poaType;
    }

    public void setPoa_type(String poa_type) {
        this.poa_type = poa_type;
    }

    public void setPod_remark(String pod_remark) {
        this.pod_remark = pod_remark;
    }

    public void setPod_type(String pod_type) {
        this.pod_type = pod_type;
    }

    public void setReason_code(String reason_code) {
        this.reason_code = reason_code;
    }

    public void setReason_value(String reason_value) {
        this.reason_value = reason_value;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
