/*
 * Holds a Name and Value pair and is the element type of PayBasisOutPutModel.PayBaseList. It is a
 * separate type from the PayBaseList inner class of MastersListOutputModel.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class PayBaseModel implements Serializable {

    public String Name ;
    public String Value ;

    public String getName() {
        return Name;
    }

    public String getValue() {
        return Value;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        Value = value;
    }
}
