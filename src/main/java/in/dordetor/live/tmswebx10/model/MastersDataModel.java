/*
 * Holds one master entry with a code, a name, a parent code and name, and an active flag.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class MastersDataModel implements Serializable{

    public String Code;
    public String Name;
    public String ParentCode;
    public String ParentName;
    public boolean IsActiveFlag;

    /**
     * Leaves every String null and IsActiveFlag false.
     */
    public MastersDataModel()
    {

    }
    /**
     * Sets only Code and Name. ParentCode and ParentName stay null and IsActiveFlag stays false
     * until set.
     */
    public MastersDataModel(String code, String name) {
        Code = code;
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getParentName() {
        return ParentName;
    }

    public void setParentName(String parentName) {
        ParentName = parentName;
    }

    /**
     * Read through isActiveFlag and setActiveFlag, so bean-style tools see a property named
     * activeFlag.
     */
    public boolean isActiveFlag() {
        return IsActiveFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        IsActiveFlag = activeFlag;
    }
}
