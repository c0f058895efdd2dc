/*
 * Holds one call record as public fields with matching getters and setters, and does no checking
 * or conversion of its own. Identifiers, dates, times and yes/no flags are all kept as strings.
 * Only the two amounts and the status priority have numeric types. It implements Serializable
 * without declaring serialVersionUID, so the runtime derives the version from the class shape.
 * Adding, removing or retyping a field therefore makes instances serialized before the change fail
 * to deserialize.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class CallModel implements Serializable {

    /**
     * AndroidCallId and CallId are kept side by side, and nothing in this class links them, so
     * code that matches calls must choose which of the two to compare.
     */
    public String AndroidCallId;
    public String CallId;
    public String CaseId;
    public String TenantId;
    public String UserId;
    /**
     * The date-time and the date and time fields below are plain strings with no format enforced,
     * so any parsing must cope with whatever text the producer stored.
     */
    public String AndroidCallDateTime;
    public String Status;
    public String CallDate;
    public String CallTime;
    public String PersonMet;
    public String Mode;
    public String TakeAwayDesc;
    public String NextMilestoneDate;
    public String NextMilestoneTime;
    public String NextMilestoneMode;
    public String NextMilestoneReminder;
    public String NextMilestoneRemarks;
    /**
     * StartAmount and EndAmount are boxed Doubles, so they are null until set, and unboxing them
     * into a double without a null check throws NullPointerException.
     */
    public Double StartAmount;
    public Double EndAmount;
    public String ColdCaseReason;
    public String ClosureByDate;
    /**
     * A new instance starts with the string "true", not a boolean, and keeps it until a setter
     * changes it. Test it with "true".equals(getIsCallUploaded()), because comparing strings with
     * == can fail even when the text matches.
     */
    public String IsCallUploaded = "true";
    public String IsCaseHeaderDetailsUploaded = "true";
    /**
     * IsSearchedCaseEntry has no initializer, so it is null on a new call, unlike the two flags
     * above it.
     */
    public String IsSearchedCaseEntry;
    public String StatusCategoryMapping;

    /**
     * StatusPriority below is a primitive int that reads as 0 when never set, so an unset priority
     * cannot be told apart from a real priority of 0.
     */
    public String StatusColor;
    public String StatusName;
    public int StatusPriority;

    public String getAndroidCallDateTime() {
        return AndroidCallDateTime;
    }

    public String getAndroidCallId() {
        return AndroidCallId;
    }

    public String getCallDate() {
        return CallDate;
    }

    public String getCallId() {
        return CallId;
    }

    public String getCallTime() {
        return CallTime;
    }

    public String getCaseId() {
        return CaseId;
    }

    public String getClosureByDate() {
        return ClosureByDate;
    }

    public String getColdCaseReason() {
        return ColdCaseReason;
    }

    public Double getEndAmount() {
        return EndAmount;
    }

    public String getIsCallUploaded() {
        return IsCallUploaded;
    }

    public String getIsCaseHeaderDetailsUploaded() {
        return IsCaseHeaderDetailsUploaded;
    }

    public String getIsSearchedCaseEntry() {
        return IsSearchedCaseEntry;
    }

    public String getMode() {
        return Mode;
    }

    public String getNextMilestoneDate() {
        return NextMilestoneDate;
    }

    public String getNextMilestoneMode() {
        return NextMilestoneMode;
    }

    public String getNextMilestoneRemarks() {
        return NextMilestoneRemarks;
    }

    public String getNextMilestoneReminder() {
        return NextMilestoneReminder;
    }

    public String getNextMilestoneTime() {
        return NextMilestoneTime;
    }

    public String getPersonMet() {
        return PersonMet;
    }

    public Double getStartAmount() {
        return StartAmount;
    }

    public String getStatus() {
        return Status;
    }

    public String getStatusCategoryMapping() {
        return StatusCategoryMapping;
    }

    public String getStatusColor() {
        return StatusColor;
    }

    public String getStatusName() {
        return StatusName;
    }

    public int getStatusPriority() {
        return StatusPriority;
    }

    public String getTakeAwayDesc() {
        return TakeAwayDesc;
    }

    public String getTenantId() {
        return TenantId;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Every setter stores its argument exactly as given, with no trimming, copying or null check.
     */
    public void setAndroidCallDateTime(String androidCallDateTime) {
        AndroidCallDateTime = androidCallDateTime;
    }

    public void setAndroidCallId(String androidCallId) {
        AndroidCallId = androidCallId;
    }

    public void setCallDate(String callDate) {
        CallDate = callDate;
    }

    public void setCallId(String callId) {
        CallId = callId;
    }

    public void setCallTime(String callTime) {
        CallTime = callTime;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public void setClosureByDate(String closureByDate) {
        ClosureByDate = closureByDate;
    }

    public void setColdCaseReason(String coldCaseReason) {
        ColdCaseReason = coldCaseReason;
    }

    public void setEndAmount(Double endAmount) {
        EndAmount = endAmount;
    }

    /**
     * Any string is kept verbatim, so "True" or "1" is stored and returned as is and will not
     * equal "true".
     */
    public void setIsCallUploaded(String isCallUploaded) {
        IsCallUploaded = isCallUploaded;
    }

    public void setIsCaseHeaderDetailsUploaded(String isCaseHeaderDetailsUploaded) {
        IsCaseHeaderDetailsUploaded = isCaseHeaderDetailsUploaded;
    }

    public void setIsSearchedCaseEntry(String isSearchedCaseEntry) {
        IsSearchedCaseEntry = isSearchedCaseEntry;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public void setNextMilestoneDate(String nextMilestoneDate) {
        NextMilestoneDate = nextMilestoneDate;
    }

    public void setNextMilestoneMode(String nextMilestoneMode) {
        NextMilestoneMode = nextMilestoneMode;
    }

    public void setNextMilestoneRemarks(String nextMilestoneRemarks) {
        NextMilestoneRemarks = nextMilestoneRemarks;
    }

    public void setNextMilestoneReminder(String nextMilestoneReminder) {
        NextMilestoneReminder = nextMilestoneReminder;
    }

    public void setNextMilestoneTime(String nextMilestoneTime) {
        NextMilestoneTime = nextMilestoneTime;
    }

    public void setPersonMet(String personMet) {
        PersonMet = personMet;
    }

    /**
     * Accepts null, which getStartAmount then returns unchanged.
     */
    public void setStartAmount(Double startAmount) {
        StartAmount = startAmount;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setStatusCategoryMapping(String statusCategoryMapping) {
        StatusCategoryMapping = statusCategoryMapping;
    }

    public void setStatusColor(String statusColor) {
        StatusColor = statusColor;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public void setStatusPriority(int statusPriority) {
        StatusPriority = statusPriority;
    }

    public void setTakeAwayDesc(String takeAwayDesc) {
        TakeAwayDesc = takeAwayDesc;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
