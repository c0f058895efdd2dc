/*
 * Pairs a cash account id with its name, both strings, set through the only constructor or the
 * setters.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashAccountList implements Serializable {

    /**
     * A fixed serialVersionUID keeps older serialized copies readable after compatible field
     * changes.
     */
    public final static long serialVersionUID = -4040967607619144370L;
    @SerializedName("CashAccountId")
    @Expose
    public String cashAccountId;
    @SerializedName("CashAccountName")
    @Expose
    public String cashAccountName;

    /**
     * There is no no-arg constructor, so Java callers must pass both values.
     */
    public CashAccountList(String cashAccountId, String cashAccountName) {
        this.cashAccountId = cashAccountId;
        this.cashAccountName = cashAccountName;
    }

    public String getCashAccountId() {
        return cashAccountId;
    }

    public void setCashAccountId(String cashAccountId) {
        this.cashAccountId = cashAccountId;
    }

    public String getCashAccountName() {
        return cashAccountName;
    }

    public void setCashAccountName(String cashAccountName) {
        this.cashAccountName = cashAccountName;
    }
}
