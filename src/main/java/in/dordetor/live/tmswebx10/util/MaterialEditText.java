package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TextInputEditText;
import android.util.AttributeSet;

/**
 * Edit text in the app font, for use inside a CustomTextInputLayout. A bold or italic textStyle
 * from the layout is kept on top of it.
 */
public class MaterialEditText extends TextInputEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ConstantData.openSansRegularTypeface, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
