/*
 * Carries one delivery or pickup update for a docket, covering proof-of-delivery details,
 * cash-on-delivery amounts, pickup cancellation or rescheduling data, location, and the acting
 * user and tenant. It has no JSON annotations, so any Gson mapping under default naming uses the
 * field names exactly as written, capitals included. The fields are public and the accessors only
 * pass values through. A fixed serialVersionUID lets serialized copies keep loading after fields
 * change, as long as the changes stay compatible under Java serialization.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class UpdateDeliveryDataModel implements Serializable {

    /**
     * Java serialization requires this field to be static, final and of type long, and its access
     * modifier does not matter. Changing the number makes previously serialized copies fail to
     * load.
     */
    public static final long serialVersionUID = 4823601071363896306L;

    /**
     * Several fields are declared on each line, and each name is its own public String field with
     * a null default.
     */
    public String AppVersion,ApplicationType,CafNo,DRSNo;
    /**
     * A primitive int, so an unset count is 0 and cannot be told apart from zero packages
     * delivered.
     */
    public int DeliveredPackages;
    public String DeliveryDate,DeliveryPersonRelation,DeliveryRatings,DeliveryType;
    public String DocketNo,DocketSuffix,DocumentType,EventCode;
    /**
     * Flags such as IsPickupRescheduledToday are Strings, not booleans, so callers compare their
     * values as text.
     */
    public String IsPickupRescheduledToday,PODReason,PODType,PODTypeRemarks,PayBase,PersonName;
    public String PickupCancelReason,PickupCancelRemark,PickupRescheduledDate;
    public String PickupRescheduledTimeSlot,PickupRescheduledType,PoaType,ProductId,Reason,Remarks;
    public String StatusCode,UserId;
    /**
     * Boxed Doubles stay null until set, so a null here tells an unset amount or position apart
     * from 0.0. Unboxing a null, as in double d = getCODAmount(), throws NullPointerException.
     */
    public Double CODAmount,CODCollected,Latitude,Longitude;
    /**
     * Primitive, so it is 0 unless setTenantId is called.
     */
    public int TenantId;

    /**
     * Does nothing beyond what the implicit constructor would do, so every field keeps its
     * default.
     */
    public UpdateDeliveryDataModel() {
    }

    /**
     * Returns the constant. Java serialization reads the field itself, not this method.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public String getApplicationType() {
        return ApplicationType;
    }

    public Double getCODAmount() {
        return CODAmount;
    }

    public Double getCODCollected() {
        return CODCollected;
    }

    public String getCafNo() {
        return CafNo;
    }

    public String getDRSNo() {
        return DRSNo;
    }

    public int getDeliveredPackages() {
        return DeliveredPackages;
    }

    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public String getDeliveryPersonRelation() {
        return DeliveryPersonRelation;
    }

    public String getDeliveryRatings() {
        return DeliveryRatings;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getDocketSuffix() {
        return DocketSuffix;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public String getEventCode() {
        return EventCode;
    }

    public String getIsPickupRescheduledToday() {
        return IsPickupRescheduledToday;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public String getPODReason() {
        return PODReason;
    }

    public String getPODType() {
        return PODType;
    }

    public String getPODTypeRemarks() {
        return PODTypeRemarks;
    }

    public String getPayBase() {
        return PayBase;
    }

    public String getPersonName() {
        return PersonName;
    }

    public String getPickupCancelReason() {
        return PickupCancelReason;
    }

    public String getPickupCancelRemark() {
        return PickupCancelRemark;
    }

    public String getPickupRescheduledDate() {
        return PickupRescheduledDate;
    }

    public String getPickupRescheduledTimeSlot() {
        return PickupRescheduledTimeSlot;
    }

    public String getPickupRescheduledType() {
        return PickupRescheduledType;
    }

    public String getPoaType() {
        return PoaType;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getReason() {
        return Reason;
    }

    public String getRemarks() {
        return Remarks;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public void setApplicationType(String applicationType) {
        ApplicationType = applicationType;
    }

    public void setCODAmount(Double CODAmount) {
        this.CODAmount = CODAmount;
    }

    public void setCODCollected(Double CODCollected) {
        this.CODCollected = CODCollected;
    }

    public void setCafNo(String cafNo) {
        CafNo = cafNo;
    }

    /**
     * this. is needed because the parameter shares the field's name. The same holds for the
     * CODAmount, CODCollected and POD setters.
     */
    public void setDRSNo(String DRSNo) {
        this.DRSNo = DRSNo;
    }

    public void setDeliveredPackages(int deliveredPackages) {
        DeliveredPackages = deliveredPackages;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public void setDeliveryPersonRelation(String deliveryPersonRelation) {
        DeliveryPersonRelation = deliveryPersonRelation;
    }

    public void setDeliveryRatings(String deliveryRatings) {
        DeliveryRatings = deliveryRatings;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setDocketSuffix(String docketSuffix) {
        DocketSuffix = docketSuffix;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public void setIsPickupRescheduledToday(String isPickupRescheduledToday) {
        IsPickupRescheduledToday = isPickupRescheduledToday;
    }

    /**
     * Accepts null, which puts the position back to unset.
     */
    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public void setPODReason(String PODReason) {
        this.PODReason = PODReason;
    }

    public void setPODType(String PODType) {
        this.PODType = PODType;
    }

    public void setPODTypeRemarks(String PODTypeRemarks) {
        this.PODTypeRemarks = PODTypeRemarks;
    }

    public void setPayBase(String payBase) {
        PayBase = payBase;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public void setPickupCancelReason(String pickupCancelReason) {
        PickupCancelReason = pickupCancelReason;
    }

    public void setPickupCancelRemark(String pickupCancelRemark) {
        PickupCancelRemark = pickupCancelRemark;
    }

    public void setPickupRescheduledDate(String pickupRescheduledDate) {
        PickupRescheduledDate = pickupRescheduledDate;
    }

    public void setPickupRescheduledTimeSlot(String pickupRescheduledTimeSlot) {
        PickupRescheduledTimeSlot = pickupRescheduledTimeSlot;
    }

    public void setPickupRescheduledType(String pickupRescheduledType) {
        PickupRescheduledType = pickupRescheduledType;
    }

    public void setPoaType(String poaType) {
        PoaType = poaType;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
