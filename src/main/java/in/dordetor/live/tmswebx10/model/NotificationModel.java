/*
 * Holds one notification as plain fields. These are ids for the message, tenant, user and device,
 * display text such as header, subtitle and body, a web page URL, a category, sender details, a
 * date string, two flags and a list of StoryListModel entries. Each field has a plain getter and
 * setter with no checks, and every String, including Date, is kept exactly as given.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with no serialVersionUID, so the JVM derives one from the fields. Any change to
 * them breaks reading older serialized copies.
 */
public class NotificationModel implements Serializable {

    public String MessageId ;
    public String Subtitle;
    /**
     * Kept as a String here, whereas NotificationInputModel holds TenantId as an int. Moving a
     * value between the two needs a conversion.
     */
    public String TenantId ;
    public String TenantName;
    public String UserId ;
    public String DeviceId;
    public String Header ;
    public String Body;
    public String WebPageURL;
    /**
     * Spelled TenentAlias in the field and its accessors, and code must use that exact spelling.
     */
    public String TenentAlias ;
    public String Category ;
    public String Date ;
    /**
     * Both flags are primitives and read false until set. Their accessors are isSuccess/setSuccess
     * and isPrivate/setPrivate.
     */
    public boolean IsSuccess ;
    public boolean IsPrivate ;
    public String Message ;
    public String Sender ;
    public String SenderLocation;

    /**
     * Has no initializer, so getList returns null until setList is called.
     */
    public ArrayList<StoryListModel> List;

    public String getBody() {
        return Body;
    }

    public String getCategory() {
        return Category;
    }

    public String getDate() {
        return Date;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public String getHeader() {
        return Header;
    }

    public ArrayList<StoryListModel> getList() {
        return List;
    }

    public String getMessage() {
        return Message;
    }

    public String getMessageId() {
        return MessageId;
    }

    public String getSender() {
        return Sender;
    }

    public String getSenderLocation() {
        return SenderLocation;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public String getTenentAlias() {
        return TenentAlias;
    }

    public String getUserId() {
        return UserId;
    }

    public String getWebPageURL() {
        return WebPageURL;
    }

    public boolean isPrivate() {
        return IsPrivate;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public void setList(ArrayList<StoryListModel> list) {
        List = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public void setPrivate(boolean aPrivate) {
        IsPrivate = aPrivate;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setSenderLocation(String senderLocation) {
        SenderLocation = senderLocation;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        TenantName = tenantName;
    }

    public void setTenentAlias(String tenentAlias) {
        TenentAlias = tenentAlias;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setWebPageURL(String webPageURL) {
        WebPageURL = webPageURL;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }
}
