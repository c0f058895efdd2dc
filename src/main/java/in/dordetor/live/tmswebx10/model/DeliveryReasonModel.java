/*
 * Holds a code id and description. Its field names equal the keys CodeId and CodeDesc that
 * DeliveryProcess binds by annotation, so a name-based mapper reads the same JSON here.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class DeliveryReasonModel implements Serializable {
    public static final long serialVersionUID = 1L;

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
}
