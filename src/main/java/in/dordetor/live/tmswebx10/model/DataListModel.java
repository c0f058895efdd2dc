/*
 * A code-name pair with a boolean active flag, created empty through the no-argument constructor
 * and filled through setters.
 */
package in.dordetor.live.tmswebx10.model;

public class DataListModel {


    public String Code;

    public String Name;

    public boolean IsActiveFlag;

    /**
     * Code and Name start as null and IsActiveFlag starts as false.
     */
    public DataListModel() {
    }


    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public boolean isActiveFlag() {
        return IsActiveFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        IsActiveFlag = activeFlag;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }


}
