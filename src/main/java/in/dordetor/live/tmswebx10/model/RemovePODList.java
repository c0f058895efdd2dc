/*
 * Names one POD entry to drop by its PODId and URL, the same pair PODList carries.
 * RescanPodRequest sends a list of these under RemovePODList.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

    public class RemovePODList {

        @SerializedName("PODId")
        @Expose
        public String pODId;
        @SerializedName("URL")
        @Expose
        public String uRL;

        public RemovePODList(String pODId, String uRL) {
            this.pODId = pODId;
            this.uRL = uRL;
        }

        public String getPODId() {
        return pODId;
    }

    public void setPODId(String pODId) {
        this.pODId = pODId;
    }

    /**
     * The accessors keep the getuRL/setuRL spelling, unlike PODList's getURL.
     */
    public String getuRL() {
        return uRL;
    }

    public void setuRL(String uRL) {
        this.uRL = uRL;
    }

}
