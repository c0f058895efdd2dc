/*
 * Carries one reason entry: a code and name, the delivery type it belongs to (id and name) and an
 * active flag. All are public fields with plain pass-through accessors. The delivery type id is
 * held as a String, not a number, so any match against it is a text comparison.
 */
package in.dordetor.live.tmswebx10.model;

public class THCUpdateDeliveryTypeReasonModel {
    public String DeliveryTypeId;
    public String DeliveryTypeName;
    public String Code;
    public String Name;
    /**
     * A primitive boolean that defaults to false, so a newly built instance reads as inactive
     * until setActiveFlag(true) is called.
     */
    public boolean IsActiveFlag;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    /**
     * Accessor-based tools name this property activeFlag, while field-based ones see IsActiveFlag.
     */
    public boolean isActiveFlag() {
        return IsActiveFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        this.IsActiveFlag = activeFlag;
    }

    public String getDeliveryTypeId() {
        return DeliveryTypeId;
    }

    public void setDeliveryTypeId(String deliveryTypeId) {
        this.DeliveryTypeId = deliveryTypeId;
    }

    public String getDeliveryTypeName() {
        return DeliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.DeliveryTypeName = deliveryTypeName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
