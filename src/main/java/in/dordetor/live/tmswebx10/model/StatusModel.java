/*
 * Describes one status entry for display and selection. It can be built empty and filled through
 * setters, or built with every value except StatusCode, which then stays null until setStatusCode
 * is called.
 */
package in.dordetor.live.tmswebx10.model;

public class StatusModel {

    public String StatusCode;

    public String StatusName;

    public String CategoryMapping;

    public int Priority;

    public String Color;

    public boolean ActiveFlag;

    /**
     * IsSelected is text, not a boolean, and starts as "false". The isSelected getter therefore
     * returns a String, and setSelected stores whatever text it is given.
     */
    public String IsSelected = "false";

    /**
     * The no-argument constructor keeps the field defaults: null Strings, Priority 0, ActiveFlag
     * false and IsSelected "false".
     */
    public StatusModel() {
    }

    /**
     * Passing null for isSelected replaces the "false" default with null.
     */
    public StatusModel(String statusName, String categoryMapping, int priority, String color, boolean activeFlag, String isSelected) {
        StatusName = statusName;
        CategoryMapping = categoryMapping;
        Priority = priority;
        Color = color;
        ActiveFlag = activeFlag;
        IsSelected = isSelected;
    }

    public boolean isActiveFlag() {
        return ActiveFlag;
    }

    public void setActiveFlag(boolean activeFlag) {
        ActiveFlag = activeFlag;
    }

    public String getCategoryMapping() {
        return CategoryMapping;
    }

    public void setCategoryMapping(String categoryMapping) {
        CategoryMapping = categoryMapping;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String isSelected() {
        return IsSelected;
    }

    public void setSelected(String selected) {
        IsSelected = selected;
    }
}
