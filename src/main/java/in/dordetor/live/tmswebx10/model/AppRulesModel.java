/*
 * Holds one named rule with two flags, Enabled and Mandatory, as a Serializable record whose
 * public fields and getter/setter pairs read and write the same values.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class AppRulesModel implements Serializable {
    /**
     * Starts as an empty string rather than null, and both flags start false, so a fresh instance
     * reads as an unnamed, disabled, optional rule.
     */
    public String Name = "";
    public boolean Enabled = false;
    public boolean Mandatory = false;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public boolean isMandatory() {
        return Mandatory;
    }

    public void setMandatory(boolean mandatory) {
        Mandatory = mandatory;
    }


}
