package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * TextInputLayout whose floating hint and error text use the app font.
 */
public class CustomTextInputLayout extends TextInputLayout {

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ConstantData.openSansRegularTypeface);
    }
}
