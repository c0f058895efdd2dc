// Stand-in for ChipCloud (fisk.chipcloud.ChipCloud): adds a chip (a rounded, coloured label) per
// label to the given layout; addChip(String) adds one.
package fisk.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class ChipCloud {

    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public void addChip(String label) {
        TextView chip = new TextView(context);
        chip.setText(label);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Dark chips get white text, light ones black.
        int color = config.chipColor;
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        chip.setTextColor(luminance < 0.6 ? Color.WHITE : Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(16));
        ViewCompat.setBackground(chip, background);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (config.insetPadding) {
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
        }
        layout.addView(chip, params);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public enum SelectMode {
        none
    }
}
