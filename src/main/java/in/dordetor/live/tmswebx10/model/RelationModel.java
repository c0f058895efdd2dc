/*
 * Pairs a code id with its description, and its toString returns that description.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class RelationModel implements Serializable {
    public final static long serialVersionUID = 1L;
    public String CodeId;
    public String CodeDesc;

    public String getCodeDesc() {
        return CodeDesc;
    }

    public String getCodeId() {
        return CodeId;
    }

    public void setCodeDesc(String codeDesc) {
        CodeDesc = codeDesc;
    }

    public void setCodeId(String codeId) {
        CodeId = codeId;
    }

    /**
     * The description, which the delivery screen's spinners show for each row.
     */
    @Override
    public String toString() {
        // Returns null while CodeDesc is unset, so string concatenation or String.valueOf shows
        // the text null.
        return CodeDesc;
    }
}
