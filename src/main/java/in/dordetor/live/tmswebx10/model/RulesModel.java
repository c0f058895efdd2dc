/*
 * Holds one rule as an enable flag, a mandatory flag, a name and a value. All four are set
 * together through the constructor and can be changed afterwards through setters. The class is
 * Serializable, so instances can pass through Java serialization.
 */
package in.dordetor.live.tmswebx10.model;

import java.io.Serializable;

public class RulesModel implements Serializable {
    public Boolean IsEnable;
    public Boolean IsMandatory;
    public String RuleName;
    public String RuleValue;

    /**
     * The flags are boxed Boolean, so callers may pass null. Each argument is stored as given,
     * with no checks.
     */
    public RulesModel(Boolean isEnable, Boolean isMandatory, String ruleName, String ruleValue) {
        IsEnable = isEnable;
        IsMandatory = isMandatory;
        RuleName = ruleName;
        RuleValue = ruleValue;
    }

    public Boolean getEnable() {
        return IsEnable;
    }

    public void setEnable(Boolean enable) {
        IsEnable = enable;
    }

    public Boolean getMandatory() {
        return IsMandatory;
    }

    public void setMandatory(Boolean mandatory) {
        IsMandatory = mandatory;
    }

    public String getRuleName() {
        return RuleName;
    }

    public void setRuleName(String ruleName) {
        RuleName = ruleName;
    }

    public String getRuleValue() {
        return RuleValue;
    }

    public void setRuleValue(String ruleValue) {
        RuleValue = ruleValue;
    }
}
