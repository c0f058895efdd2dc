// Stand-in for MaterialSpinner (fr.ganfra.materialspinner.MaterialSpinner): a Spinner that, once
// a hint is set, shows the hint as an extra first row (position 0) ahead of the adapter's items,
// and a floating label above the spinner once a real item is chosen. As in the library, the
// listener and getItemAtPosition count positions without the hint row (the hint row is -1),
// while getSelectedItemPosition, setSelection, getCount and getSelectedItem count it. The hint
// comes from setHint or, where the library reads its ms_hint attribute, from the layout's
// android:prompt. getAdapter gives the adapter that was set (not the hint wrapper), as the library
// does.
package fr.ganfra.materialspinner;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private static final int HINT_TEXT_COLOR = 0x61000000;

    private CharSequence hint;
    private CharSequence floatingLabelText;
    private HintAdapter hintAdapter;
    private Paint labelPaint;

    public MaterialSpinner(Context context) {
        super(context);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        hint = getPrompt();
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        labelPaint.setColor(0x8a000000);
        // Room above the selected item for the floating label.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) (labelPaint.getTextSize() * 1.5f),
                getPaddingRight(), getPaddingBottom());
        setWillNotDraw(false);
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
        invalidate();
    }

    public void setFloatingLabelText(CharSequence floatingLabelText) {
        this.floatingLabelText = floatingLabelText;
        invalidate();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        hintAdapter = new HintAdapter(adapter);
        super.setAdapter(hintAdapter);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return hintAdapter == null ? null : hintAdapter.adapter;
    }

    @Override
    public Object getSelectedItem() {
        int position = getSelectedItemPosition();
        return (hintAdapter == null || position < 0) ? null : hintAdapter.getItem(position);
    }

    @Override
    public Object getItemAtPosition(int position) {
        if (hint != null) {
            position++;
        }
        return (hintAdapter == null || position < 0) ? null : hintAdapter.getItem(position);
    }

    @Override
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                invalidate();
                listener.onItemSelected(parent, view, hint != null ? position - 1 : position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }

    /**
     * Only the floating label is drawn here, and it appears at once; the library also draws an
     * underline beneath the spinner and animates the label in.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean itemChosen = getSelectedItemPosition() >= (hint != null ? 1 : 0);
        if (floatingLabelText != null && itemChosen) {
            canvas.drawText(floatingLabelText.toString(), getPaddingLeft(), labelPaint.getTextSize(), labelPaint);
        }
    }

    private class HintAdapter extends BaseAdapter {

        private final SpinnerAdapter adapter;

        HintAdapter(SpinnerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount() + (hint != null ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            position = hint != null ? position - 1 : position;
            return position == -1 ? hint : adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            position = hint != null ? position - 1 : position;
            return position == -1 ? 0 : adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return hint == null || position != 0;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return hint == null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, convertView, parent, false);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getRowView(position, convertView, parent, true);
        }

        private View getRowView(int position, View convertView, ViewGroup parent, boolean dropDown) {
            position = hint != null ? position - 1 : position;
            if (position == -1) {
                TextView hintView = (TextView) LayoutInflater.from(getContext()).inflate(dropDown
                        ? android.R.layout.simple_spinner_dropdown_item : android.R.layout.simple_spinner_item, parent, false);
                hintView.setText(hint);
                hintView.setTextColor(HINT_TEXT_COLOR);
                hintView.setTag(HintAdapter.class);
                return hintView;
            }
            // A recycled hint row is no row of the wrapped adapter.
            if (convertView != null && convertView.getTag() == HintAdapter.class) {
                convertView = null;
            }
            return dropDown ? adapter.getDropDownView(position, convertView, parent)
                    : adapter.getView(position, convertView, parent);
        }
    }
}
