/*
 * Holds the request values for a notification call: who asks, which message, the user, branch and
 * tenant, and a bookmark flag. Every field is public, with a plain getter and setter.
 */
package in.dordetor.live.tmswebx10.model;

public class NotificationInputModel {

    public String RequestedFrom ;
    public String MessageId ;
    public String UserId ;
    public String BranchCode ;
    /**
     * A boxed Boolean, so it is null until set. Using getBookmarked in a boolean test before then
     * throws NullPointerException.
     */
    public Boolean IsBookmarked ;
    /**
     * A primitive int, so an unset tenant reads as 0.
     */
    public int TenantId ;

    public Boolean getBookmarked() {
        return IsBookmarked;
    }

    public String getBranchCode() {
        return BranchCode;
    }

    public String getMessageId() {
        return MessageId;
    }

    public String getRequestedFrom() {
        return RequestedFrom;
    }

    public int getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setBookmarked(Boolean bookmarked) {
        IsBookmarked = bookmarked;
    }

    public void setBranchCode(String branchCode) {
        BranchCode = branchCode;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public void setRequestedFrom(String requestedFrom) {
        RequestedFrom = requestedFrom;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
