package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view in the app font. A bold or italic textStyle from the layout is kept on top of it.
 */
public class MaterialTextView extends AppCompatTextView {

    public MaterialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ConstantData.openSansRegularTypeface, getTypeface() == null ? Typeface.NORMAL : getTypeface().getStyle());
    }
}
