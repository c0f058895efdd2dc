/*
 * Holds one bank account as an id and a name, which Gson maps to the JSON keys BankAccountId and
 * BankAccountName.
 */
package in.dordetor.live.tmswebx10.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankAccountList implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting previously stored instances
     * after compatible field changes; altering the number makes those instances unreadable.
     */
    public static final long serialVersionUID = 4498345125642383477L;

    @SerializedName("BankAccountId")
    @Expose
    public String bankAccountId;

    @SerializedName("BankAccountName")
    @Expose
    public String bankAccountName;

    /**
     * The only constructor takes both values, so code that creates instances directly must supply
     * the id and the name together.
     */
    public BankAccountList(String bankAccountId, String bankAccountName) {
        this.bankAccountId = bankAccountId;
        this.bankAccountName = bankAccountName;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }


}
