/*
 * Maps a code and description pair from JSON into a godown entry. Gson reads the key CodeId into
 * GoDownSrno and the key CodeDesc into GodownName. Because the class is Serializable, both fields
 * are written with the instance.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoDownModel implements Serializable {

    /**
     * The JSON key is spelled CodeId with a lower-case d. Gson matches keys by exact case, so a
     * payload that uses CodeID would leave this field null.
     */
    @SerializedName("CodeId")
    @Expose
    public String GoDownSrno;

    @SerializedName("CodeDesc")
    @Expose
    public String GodownName;

    /**
     * No args constructor for use in serialization
     */
    public GoDownModel() {
    }

    public String getGoDownSrno() {
        return GoDownSrno;
    }

    public void setGoDownSrno(String goDownSrno) {
        this.GoDownSrno = goDownSrno;
    }

    public String getGodownName() {
        return GodownName;
    }

    public void setGodownName(String godownName) {
        GodownName = godownName;
    }
}
