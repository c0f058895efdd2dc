/*
 * A serializable code-name item that also carries a source type, a country code, an active flag
 * and a selection flag, created either empty or from a code and name.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class DataModel implements Serializable {
    public String Code;
    public String Name;
    public String SourceType;
    public String CountryCode;

    public boolean IsActiveFlag;
    /**
     * The explicit false matches Java's default. The public field shares its name with the
     * isSelected getter, and setSelected writes it.
     */
    public boolean isSelected = false;


    public DataModel() {
    }

    /**
     * Sets only code and name, so SourceType and CountryCode stay null and both flags stay false.
     */
    public DataModel(String Code, String Name) {
        this.Code = Code;
        this.Name = Name;
    }

    public String getCode() {
        return Code;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public String getName() {
        return Name;
    }

    public String getSourceType() {
        return SourceType;
    }

    public boolean isActiveFlag() {
        return IsActiveFlag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setActiveFlag(boolean activeFlag) {
        IsActiveFlag = activeFlag;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }
}
