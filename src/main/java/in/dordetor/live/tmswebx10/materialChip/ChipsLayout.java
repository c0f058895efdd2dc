/*
 * Keeps each added item in a list alongside a matching TextView child. onMeasure and onLayout walk
 * the children with the same wrapping rule. Chips go left to right with a gap between them. A chip
 * starts a new row when it would pass the right edge, unless it is first on its row. Only addChip
 * adds to both the list and the views, which is what keeps them in step.
 */
package in.dordetor.live.tmswebx10.materialChip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.dordetor.live.tmswebx10.util.ConstantData;

import java.util.ArrayList;

/**
 * Chips laid out in rows that wrap at the layout's width. Each chip shows its item's toString().
 */
public class ChipsLayout<T> extends ViewGroup {

    /**
     * Items in the order they were added, one per child view at the same index.
     */
    private final ArrayList<T> chips = new ArrayList<>();
    /**
     * Pixel spacing used both between chips in a row and between rows; 6dp is converted once at
     * construction.
     */
    private final int gap;

    public ChipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(6);
    }

    /**
     * Converts dp to pixels with the display density and truncates; at density 2, 12 becomes 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void addChip(T item) {
        TextView chip = new TextView(getContext());
        // String.valueOf makes a null item show as "null" instead of throwing.
        chip.setText(String.valueOf(item));
        chip.setTypeface(ConstantData.openSansRegularTypeface);
        chip.setTextColor(Color.BLACK);
        chip.setPadding(dp(12), dp(6), dp(12), dp(6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        background.setCornerRadius(dp(16));
        chip.setBackground(background);
        chips.add(item);
        addView(chip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A copy, in the order the chips were added.
     */
    public ArrayList<T> getAllChips() {
        return new ArrayList<>(chips);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width disables wrapping, so all chips fall into one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test keeps a chip wider than the row on its own row instead of opening an
            // empty row first. With maxWidth 200, gap 12 and chips 90 wide: the first ends at 90,
            // the second at 102 + 90 = 192, and the third would end at 294, so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            // Recorded before the gap is added, so the trailing gap is not counted in the width.
            usedWidth = Math.max(usedWidth, x);
            x += gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size under AT_MOST and uses the given size under EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Measured from the view's left edge. The bound is the same as onMeasure's maxWidth
        // shifted by the left padding, so rows break at the same chips in both passes.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same rule as in onMeasure, with the left padding as the row start.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
