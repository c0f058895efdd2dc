package in.dordetor.live.tmswebx10.util;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view for the glyph drawn in front of a row (OrderTypeAdapter colours it per row). The app
 * ships no icon font, so the glyph is drawn in the app font.
 */
public class TextAwesome extends AppCompatTextView {

    public TextAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ConstantData.openSansRegularTypeface);
    }
}
