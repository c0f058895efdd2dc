/*
 * Carries one docket's delivery update: docket and THC numbers, delivery time, type, process and
 * reason, receiver name and arrival condition, scanned and signature images each with its own
 * extension, and the godown, branch, user and tenant it is recorded against. Every value is a
 * public field with get/set pairs that just assign or return it. Nothing here enforces which
 * fields must be filled before the object is used.
 */
package in.dordetor.live.tmswebx10.model;

public class ThcUpdateDocketModel {
    public String DocketNo;
    /**
     * The delivery date and time is a String, so its format is whatever the setter was given; no
     * parsing or range check happens here.
     */
    public String DeliveryDateTime;
    public String DeliveryType;
    public String DeliveryProcess;
    public String DeliveryTypeReason;
    /**
     * Each image has a matching extension field, and the two are set independently. A caller that
     * sets ScanImage must also set ScanImageExtension to keep them matched, and the same applies
     * to SignImage and SignImageExtension.
     */
    public String ScanImage;
    public String ScanImageExtension;
    public String SignImage;
    public String SignImageExtension;
    public String THCNo;
    public String Godown;
    /**
     * Held as a String rather than a boolean, so it reads null until set and any text may be
     * stored.
     */
    public String IsSyncUp;
    public String Docketsf;
    public String BranchCode;
    public String UserId;
    /**
     * A primitive int, so it reads 0 until set, unlike the String fields here, which read null.
     */
    public int TenantId;
    public String ReceiverName;
    public String ArrivalCondition;

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        this.BranchCode = branchCode;
    }

    public String getDocketsf() {
        return Docketsf;
    }

    public void setDocketsf(String docketsf) {
        this.Docketsf = docketsf;
    }

    public String getGodown() {
        return Godown;
    }

    public void setGodown(String godown) {
        this.Godown = godown;
    }

    public String getIsSyncUp() {
        return IsSyncUp;
    }

    public void setIsSyncUp(String isSyncUp) {
        this.IsSyncUp = isSyncUp;
    }

    public String getTHCNo() {
        return THCNo;
    }

    /**
     * The tHCNo parameter writes the THCNo field; accessor-based tools derive the property name
     * from getTHCNo and setTHCNo.
     */
    public void setTHCNo(String tHCNo) {
        this.THCNo = tHCNo;
    }

    public String getDeliveryProcess() {
        return DeliveryProcess;
    }

    public void setDeliveryProcess(String deliveryProcess) {
        this.DeliveryProcess = deliveryProcess;
    }

    public String getDeliveryTypeReason() {
        return DeliveryTypeReason;
    }

    public void setDeliveryTypeReason(String deliveryTypeReason) {
        this.DeliveryTypeReason = deliveryTypeReason;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        this.ReceiverName = receiverName;
    }

    public String getArrivalCondition() {
        return ArrivalCondition;
    }

    public void setArrivalCondition(String arrivalCondition) {
        this.ArrivalCondition = arrivalCondition;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        this.TenantId = tenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public String getDeliveryDateTime() {
        return DeliveryDateTime;
    }

    public void setDeliveryDateTime(String deliveryDateTime) {
        this.DeliveryDateTime = deliveryDateTime;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.DeliveryType = deliveryType;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public void setDocketNo(String docketNo) {
        this.DocketNo = docketNo;
    }

    public String getScanImage() {
        return ScanImage;
    }

    public void setScanImage(String scanImage) {
        this.ScanImage = scanImage;
    }

    public String getScanImageExtension() {
        return ScanImageExtension;
    }

    public void setScanImageExtension(String scanImageExtension) {
        this.ScanImageExtension = scanImageExtension;
    }

    public String getSignImage() {
        return SignImage;
    }

    public void setSignImage(String signImage) {
        this.SignImage = signImage;
    }

    public String getSignImageExtension() {
        return SignImageExtension;
    }

    public void setSignImageExtension(String signImageExtension) {
        this.SignImageExtension = signImageExtension;
    }
}
