/*
 * Links a product Code to a CaseId. IsSearchedCaseEntry is held as a String rather than a boolean,
 * so its value is whatever text the caller stores. The class is Serializable.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class SelectedProductsPerCaseModel implements Serializable {
    public String CaseId;
    public String Code;
    public String IsSearchedCaseEntry;

    public String getCaseId() {
        return CaseId;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getIsSearchedCaseEntry() {
        return IsSearchedCaseEntry;
    }

    public void setIsSearchedCaseEntry(String isSearchedCaseEntry) {
        IsSearchedCaseEntry = isSearchedCaseEntry;
    }
}
