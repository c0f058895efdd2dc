/*
 * Carries a last sync date, a last fetched date-time, a location and an integer tenant id for a
 * list request, each behind a plain getter and setter.
 */
package in.dordetor.live.tmswebx10.model;

public class MastersListInputModel {

    /**
     * Both date values are strings, so their format is whatever the caller writes; nothing here
     * parses them.
     */
    public String LastSyncDate;
    public String LastFetchedDateTime;
    public String Location;
    /**
     * An int, so it reads 0 until set.
     */
    public int TenantId;

    public String getLastSyncDate() {
        return LastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        LastSyncDate = lastSyncDate;
    }

    public String getLastFetchedDateTime() {
        return LastFetchedDateTime;
    }

    public void setLastFetchedDateTime(String lastFetchedDateTime) {
        LastFetchedDateTime = lastFetchedDateTime;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public int getTenantId() {
        return TenantId;
    }

    public void setTenantId(int tenantId) {
        TenantId = tenantId;
    }
}
