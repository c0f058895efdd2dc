// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description: the type of a
// chart's description text. The stand-in PieChart draws no description.
package com.github.mikephil.charting.components;

public class Description {
}
