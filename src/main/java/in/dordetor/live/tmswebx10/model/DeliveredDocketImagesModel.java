/*
 * Holds one image record tied to a docket, with tenant, user and app-version fields, as a mutable
 * Serializable bean whose public fields can be read or written directly or through the matching
 * getters and setters. Every String field starts as an empty string, so a fresh instance never
 * returns null from a getter until a setter or a direct write stores one.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class DeliveredDocketImagesModel implements Serializable {

    /**
     * Pinning the version lets instances written with Java serialization read back after
     * compatible edits to the class; changing the number makes earlier serialized forms fail to
     * load.
     */
    public static final long serialVersionUID = 6499948589045444204L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * ID is set to 0 explicitly, while TenantId relies on the int default, which is also 0.
     */
    public int     ID=0,TenantId;
    /**
     * IsHeaderSynced is text rather than a boolean, so its values must be compared as strings with
     * equals, not with ==.
     */
    public String  DRSNo="",
            DocketNo="",
            DocketSuffix="",
            Image="",
    ImageType="",
    ImageExtension="",
            AppVersion="",
            IsHeaderSynced="",
            UserId="";

    public String getAppVersion() {
        return AppVersion;
    }

    public String getDRSNo() {
        return DRSNo;
    }

    public String getDocketNo() {
        return DocketNo;
    }

    public String getDocketSuffix() {
        return DocketSuffix;
    }

    public int getID() {
        return ID;
    }

    public String getImage() {
        return Image;
    }

    public String getImageExtension() {
        return ImageExtension;
    }

    public String getImageType() {
        return ImageType;
    }

    public String getIsHeaderSynced() {
        return IsHeaderSynced;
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

    public void setDRSNo(String DRSNo) {
        this.DRSNo = DRSNo;
    }

    public void setDocketNo(String docketNo) {
        DocketNo = docketNo;
    }

    public void setDocketSuffix(String docketSuffix) {
        DocketSuffix = docketSuffix;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setImageExtension(String imageExtension) {
        ImageExtension = imageExtension;
    }

    public void setImageType(String imageType) {
        ImageType = imageType;
    }

    public void setIsHeaderSynced(String isHeaderSynced) {
        IsHeaderSynced = isHeaderSynced;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
