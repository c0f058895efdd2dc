/*
 * Represents one story or message in a feed: tenant and user, category, header, body, subtitle,
 * links, sender and source details, plus Boolean flags for selection, privacy, reading and
 * bookmarking. Two instances count as the same story according to a key that equals picks per
 * comparison, and hashCode is tied to that rule. Every field is public. The accessors for the
 * Boolean flags drop the Is prefix, as getRead does for IsRead. The class is Serializable.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class StoryListModel implements Serializable {

    public String TenantAlias;

    public String TenantName;

    public String UserId;

    public String StoryCategoryId;

    public String Category;

    public String MessageId;

    public String Header;

    public String Body;

    public String Subtitle;

    public String Attachment;

    public String ImageURL;

    public String WebPageURL;

    public String Sender;

    public String SenderLocation;

    public String SourceDate;

    /**
     * SourceDateInMillis and SourceDateTimeInMillis are Strings, so any numeric use has to parse
     * them first.
     */
    public String SourceDateInMillis;

    public String SourceLocationCode;

    public String SourceLocationName;

    public String SourceDateTimeInMillis;

    public String TenantId;

    /**
     * IsSelected, IsSelectedForSaved, IsSelectedForSender and IsPrivate have no initial value, so
     * they start as null. IsRead and IsBookmarked start as false. Unboxing a null flag into a
     * boolean throws NullPointerException.
     */
    public Boolean IsSelected;

    public Boolean IsSelectedForSaved;

    public Boolean IsSelectedForSender;

    public Boolean IsPrivate;

    public Boolean IsRead = false;

    public Boolean IsBookmarked = false;

    // Compares by SourceLocationCode, then StoryCategoryId, falling back to MessageId
    @Override
    public boolean equals(Object obj) {
        // sameCode starts false, but every branch below assigns it, so this initial value never
        // decides the result.
        boolean sameCode = false;
        // Anything that is not a StoryListModel, including null, is not equal.
        if (!(obj instanceof StoryListModel))
            return false;
        // The cast cannot fail, because the instanceof test has already returned for other types.
        // A location code present on only one side moves the comparison to category ids: codes "A"
        // and null with equal category "7" compare equal. Once both location codes are present,
        // category and message ids are ignored, so codes "A" and "B" are unequal even when the
        // MessageIds match.
        StoryListModel other = (StoryListModel) obj;
        // A code key is used only when both objects have it non-empty. E.g. two stories with
        // location code "A" but MessageIds "1" and "2" compare equal. If neither code key applies,
        // the MessageIds are compared, and two unset MessageIds are equal.
        if (other.getSourceLocationCode() != null && other.getSourceLocationCode().length() > 0 && SourceLocationCode != null && SourceLocationCode.length() > 0)
            sameCode = SourceLocationCode.equals(other.getSourceLocationCode());
        else if (other.getStoryCategoryId() != null && other.getStoryCategoryId().length() > 0 && StoryCategoryId != null && StoryCategoryId.length() > 0)
            sameCode = StoryCategoryId.equals(other.getStoryCategoryId());
        else
            sameCode = MessageId == null ? other.getMessageId() == null : MessageId.equals(other.getMessageId());

        // The key is picked from both objects' fields, so swapping the two objects picks the
        // same key.
        return sameCode;
    }

    // The key used by equals depends on both objects, so only a constant hash stays consistent with it.
    @Override
    public int hashCode() {
        // Returning 0 puts every instance in one hash bucket, so HashSet and HashMap lookups
        // compare against each stored instance through equals.
        return 0;
    }

    /**
     * The explicit no-argument constructor leaves every String null. Only IsRead and IsBookmarked
     * become false, through their initializers.
     */
    public StoryListModel() {
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    /**
     * getBookmarked returns the boxed IsBookmarked. It starts false but becomes null if
     * setBookmarked(null) is called.
     */
    public Boolean getBookmarked() {
        return IsBookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        IsBookmarked = bookmarked;
    }

    /**
     * getPrivate returns null on a fresh instance, because IsPrivate has no initializer.
     */
    public Boolean getPrivate() {
        return IsPrivate;
    }

    public void setPrivate(Boolean aPrivate) {
        IsPrivate = aPrivate;
    }

    public Boolean getRead() {
        return IsRead;
    }

    public void setRead(Boolean read) {
        IsRead = read;
    }

    public Boolean getSelected() {
        return IsSelected;
    }

    public void setSelected(Boolean selected) {
        IsSelected = selected;
    }

    public Boolean getSelectedForSaved() {
        return IsSelectedForSaved;
    }

    public void setSelectedForSaved(Boolean selectedForSaved) {
        IsSelectedForSaved = selectedForSaved;
    }

    public Boolean getSelectedForSender() {
        return IsSelectedForSender;
    }

    public void setSelectedForSender(Boolean selectedForSender) {
        IsSelectedForSender = selectedForSender;
    }

    /**
     * MessageId is the last key equals falls back to. Changing it affects equality only when
     * neither the location codes nor the category ids are present on both objects.
     */
    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getSenderLocation() {
        return SenderLocation;
    }

    public void setSenderLocation(String senderLocation) {
        SenderLocation = senderLocation;
    }

    public String getSourceDate() {
        return SourceDate;
    }

    public void setSourceDate(String sourceDate) {
        SourceDate = sourceDate;
    }

    public String getSourceDateInMillis() {
        return SourceDateInMillis;
    }

    public void setSourceDateInMillis(String sourceDateInMillis) {
        SourceDateInMillis = sourceDateInMillis;
    }

    public String getSourceDateTimeInMillis() {
        return SourceDateTimeInMillis;
    }

    public void setSourceDateTimeInMillis(String sourceDateTimeInMillis) {
        SourceDateTimeInMillis = sourceDateTimeInMillis;
    }

    public String getSourceLocationCode() {
        return SourceLocationCode;
    }

    /**
     * For equals, setting SourceLocationCode to an empty string has the same effect as leaving it
     * null, because both fail the length check.
     */
    public void setSourceLocationCode(String sourceLocationCode) {
        SourceLocationCode = sourceLocationCode;
    }

    public String getSourceLocationName() {
        return SourceLocationName;
    }

    public void setSourceLocationName(String sourceLocationName) {
        SourceLocationName = sourceLocationName;
    }

    public String getStoryCategoryId() {
        return StoryCategoryId;
    }

    public void setStoryCategoryId(String storyCategoryId) {
        StoryCategoryId = storyCategoryId;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getTenantAlias() {
        return TenantAlias;
    }

    public void setTenantAlias(String tenantAlias) {
        TenantAlias = tenantAlias;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getTenantName() {
        return TenantName;
    }

    public void setTenantName(String tenantName) {
        TenantName = tenantName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getWebPageURL() {
        return WebPageURL;
    }

    public void setWebPageURL(String webPageURL) {
        WebPageURL = webPageURL;
    }

}
