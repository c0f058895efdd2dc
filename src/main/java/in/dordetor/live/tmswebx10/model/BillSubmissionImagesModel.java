/*
 * Describes one image submitted with a bill, keyed by cover page number, document type and branch.
 * It also carries the image content, its type and extension, app version, header-sync marker, user
 * and tenant, plus a row ID and a success flag and message for the outcome. The class is
 * Serializable, and each field is both public and wrapped by a getter and setter over the same
 * field.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class BillSubmissionImagesModel implements Serializable {
    /**
     * Every string starts as an empty string except Message, which starts null, so a caller that
     * checks only for empty text will miss an unset message.
     */
    public String CoverPageNumber = "", DocumentType = "", BranchCode = "", Image = "", ImageType = "", ImageExtension = "",
    AppVersion = "", IsHeaderSynced ="", Message, UserId = "";
    /**
     * ID and TenantId are ints that start at 0, so an unset tenant reads as 0 rather than null.
     */
    public int ID, TenantId;
    public boolean IsSuccess;

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public String getCoverPageNumber() {
        return CoverPageNumber;
    }

    public void setCoverPageNumber(String coverPageNumber) {
        CoverPageNumber = coverPageNumber;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImageExtension() {
        return ImageExtension;
    }

    public void setImageExtension(String imageExtension) {
        ImageExtension = imageExtension;
    }

    public String getImageType() {
        return ImageType;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    /**
     * IsHeaderSynced is a String, not a boolean, and its getter keeps the Is prefix in its name,
     * as getIsHeaderSynced.
     */
    public String getIsHeaderSynced() {
        return IsHeaderSynced;
    }

    public void setIsHeaderSynced(String isHeaderSynced) {
        IsHeaderSynced = isHeaderSynced;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }


}
