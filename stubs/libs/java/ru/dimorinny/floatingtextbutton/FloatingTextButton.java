// Stand-in for FloatingTextButton (ru.dimorinny.floatingtextbutton.FloatingTextButton): a raised,
// pill-shaped button showing a title, taken from the layout attribute app:floating_title.
package ru.dimorinny.floatingtextbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatingTextButton extends FrameLayout {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    public FloatingTextButton(Context context) {
        this(context, null);
    }

    public FloatingTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(24 * density);
        ViewCompat.setBackground(this, background);
        ViewCompat.setElevation(this, 6 * density);
        setClickable(true);
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(Color.BLACK);
        title.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        // Only the title attribute is read here; the library's floating_title_color and
        // floating_background_color attributes are ignored, so this stub always draws a white pill
        // with black text.
        if (attrs != null) {
            int titleRes = attrs.getAttributeResourceValue(RES_AUTO, "floating_title", 0);
            title.setText(titleRes != 0 ? context.getString(titleRes) : attrs.getAttributeValue(RES_AUTO, "floating_title"));
        }
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
