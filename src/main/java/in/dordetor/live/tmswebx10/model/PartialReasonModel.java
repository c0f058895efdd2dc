/*
 * Pairs a code id with its description.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

/**
 * Same fields as RelationModel, but with no toString override. Printing one therefore shows
 * Object's default class-and-hash text instead of CodeDesc.
 */
public class PartialReasonModel implements Serializable {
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
}
