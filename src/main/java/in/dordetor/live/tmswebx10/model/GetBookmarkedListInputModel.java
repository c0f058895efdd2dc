/*
 * Builds a Gson-annotated request body for a bookmarked-list query. Each @SerializedName gives the
 * JSON key, so the Java field names can change without changing the wire format.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetBookmarkedListInputModel {
    @SerializedName("TenantId")
    @Expose
    public String tenantId;
    @SerializedName("UserId")
    @Expose
    public String userId;
    /**
     * Both lists start empty rather than null, so a request built without setLocationList or
     * setCategoryList still serializes them as empty arrays. By default, Gson leaves out null
     * fields.
     */
    @SerializedName("LocationList")
    @Expose
    public ArrayList<String> locationList = new ArrayList<>();
    @SerializedName("FromDate")
    @Expose
    public String fromDate;
    @SerializedName("ToDate")
    @Expose
    public String toDate;
    @SerializedName("CategoryList")
    @Expose
    public ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Because this is an int, it serializes as 0 when never set.
     */
    @SerializedName("CurrentPage")
    @Expose
    public int currentPage;

    public ArrayList<String> getCategoryList() {
        return categoryList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public String getFromDate() {
        return fromDate;
    }

    public ArrayList<String> getLocationList() {
        return locationList;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getToDate() {
        return toDate;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces the list reference, and the location setter below does the same. Passing null makes
     * the field null, and Gson then omits the key by default.
     */
    public void setCategoryList(ArrayList<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLocationList(ArrayList<String> locationList) {
        this.locationList = locationList;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
