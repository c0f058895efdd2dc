/*
 * Builds one rescan request for a docket. DocketNo, DocketSuffix and TenantId name the docket, and
 * NewPODList holds the images to add. RemovePODList names entries to drop by PODId and URL, and
 * EntryLocation and EntryBy travel as plain strings. Every field is bound to its JSON key by
 * @SerializedName, with plain getters and setters.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RescanPodRequest {
@SerializedName("DocketNo")
@Expose
public String docketNo;
@SerializedName("DocketSuffix")
@Expose
public String docketSuffix;
@SerializedName("TenantId")
@Expose
public Integer tenantId;
/**
 * Both lists start null. Under Gson's default settings a null list is left out of the JSON,
 * whereas an empty list is sent as an empty array.
 */
@SerializedName("NewPODList")
@Expose
public List<NewPODList> newPODList = null;
@SerializedName("RemovePODList")
@Expose
public List<RemovePODList> removePODList = null;
    /**
     * The fields and accessors use EntryLocation and EntryBy as written, with a capital first
     * letter, unlike the other fields.
     */
    @SerializedName("EntryLocation")
    @Expose
    public String EntryLocation;
    @SerializedName("EntryBy")
    @Expose
    public String EntryBy;

    public String getDocketNo() {
        return docketNo;
    }

    public void setDocketNo(String docketNo) {
        this.docketNo = docketNo;
    }

    public String getDocketSuffix() {
        return docketSuffix;
    }

    public void setDocketSuffix(String docketSuffix) {
        this.docketSuffix = docketSuffix;
    }

    public String getEntryBy() {
        return EntryBy;
    }

    public void setEntryBy(String entryBy) {
        EntryBy = entryBy;
    }

    public String getEntryLocation() {
        return EntryLocation;
    }

    public void setEntryLocation(String entryLocation) {
        EntryLocation = entryLocation;
    }

    public List<NewPODList> getNewPODList() {
        return newPODList;
    }

    public void setNewPODList(List<NewPODList> newPODList) {
        this.newPODList = newPODList;
    }

    public List<RemovePODList> getRemovePODList() {
        return removePODList;
    }

    public void setRemovePODList(List<RemovePODList> removePODList) {
        this.removePODList = removePODList;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

}
