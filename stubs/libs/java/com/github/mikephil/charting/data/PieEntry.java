// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry: one slice of a pie, its
// value and label. The data object a caller may attach is not used in drawing, so it is not kept.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private String label;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
