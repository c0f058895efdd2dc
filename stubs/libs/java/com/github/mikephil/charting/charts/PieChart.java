// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart: a View that draws the
// entries of its PieData as slices in onDraw (clockwise from the rotation angle, over at most the
// max angle, around a hole of the hole radius), with each value written in its slice, entry labels
// if wanted, and the centre text in the hole. animateXY grows the slices from nothing; dragging
// turns the chart when touch and rotation are enabled. Defaults keep the library's values; sizes
// are in dp. It draws no legend and no description.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class PieChart extends View {

    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private float centerTextOffsetX;
    private float centerTextOffsetY;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean touchEnabled = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float phase = 1f;
    private float touchStartAngle;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSize = sizeDp;
        invalidate();
    }

    public void setCenterTextOffset(float x, float y) {
        centerTextOffsetX = x;
        centerTextOffsetY = y;
        invalidate();
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    public void setMaxAngle(float maxAngle) {
        this.maxAngle = Math.max(90f, Math.min(360f, maxAngle));
        invalidate();
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    // No description is drawn, with or without one.
    public void setDescription(Description description) {
    }

    /**
     * Both phases share one animator that runs for the longer duration here, while the library
     * animates the X and Y phases each over its own duration.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationMillisX, durationMillisY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    /**
     * Draws slices, values, labels and centre text only; the library also draws a legend, which
     * this stub never does.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = left + width / 2f;
        float centerY = top + height / 2f;
        textPaint.setColor(Color.BLACK);
        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            textPaint.setTextSize(dp(12f));
            canvas.drawText("No chart data available.", centerX, centerY, textPaint);
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float radius = Math.min(width, height) / 2f;
        float innerRadius = radius * holeRadius / 100f;
        RectF outer = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        RectF inner = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);

        float sum = 0f;
        float max = 0f;
        int visibleSlices = 0;
        for (PieEntry entry : entries) {
            sum += Math.abs(entry.getValue());
            max = Math.max(max, Math.abs(entry.getValue()));
            if (entry.getValue() != 0f) {
                visibleSlices++;
            }
        }
        // Space between slices, as an angle at the outer edge; none around a single slice.
        float gap = visibleSlices > 1 ? (float) Math.toDegrees(dp(dataSet.getSliceSpace()) / radius) : 0f;

        float angle = rotationAngle;
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sum == 0f ? 0f : Math.abs(entries.get(i).getValue()) / sum * maxAngle * phase;
            sweeps[i] = sweep;
            if (sweep > gap) {
                Path path = new Path();
                path.arcTo(outer, angle + gap / 2f, sweep - gap);
                if (innerRadius > 0f) {
                    path.arcTo(inner, angle + sweep - gap / 2f, -(sweep - gap));
                } else {
                    path.lineTo(centerX, centerY);
                }
                path.close();
                slicePaint.setColor(dataSet.getColor(i));
                canvas.drawPath(path, slicePaint);
            }
            angle += sweep;
        }
        if (innerRadius > 0f && Color.alpha(holeColor) > 0) {
            slicePaint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, innerRadius, slicePaint);
        }

        int digits = decimals(max);
        textPaint.setTextSize(dp(dataSet.getValueTextSize()));
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            double middle = Math.toRadians(angle + sweeps[i] / 2f);
            angle += sweeps[i];
            if (sweeps[i] == 0f) {
                continue;
            }
            float valueRadius = (radius + innerRadius) / 2f;
            float x = centerX + (float) Math.cos(middle) * valueRadius;
            float y = centerY + (float) Math.sin(middle) * valueRadius;
            float value = usePercentValues ? entry.getValue() / sum * 100f : entry.getValue();
            // Appends " %" itself when percent values are on; the library shows the percentage
            // only through the value formatter the app sets, adding no sign of its own.
            String text = new BigDecimal(value).setScale(digits, RoundingMode.HALF_UP).toPlainString()
                    + (usePercentValues ? " %" : "");
            canvas.drawText(text, x, y, textPaint);
            // Labels use the value paint here, so they are black like the values, where the
            // library draws entry labels in their own paint, white by default.
            if (drawEntryLabels && entry.getLabel() != null) {
                if (dataSet.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                    canvas.drawText(entry.getLabel(), centerX + (float) Math.cos(middle) * radius * 1.15f,
                            centerY + (float) Math.sin(middle) * radius * 1.15f, textPaint);
                } else {
                    canvas.drawText(entry.getLabel(), x, y + textPaint.getTextSize(), textPaint);
                }
            }
        }

        if (centerText.length() > 0) {
            textPaint.setTextSize(dp(centerTextSize));
            canvas.drawText(centerText.toString(), centerX + dp(centerTextOffsetX),
                    centerY + dp(centerTextOffsetY) + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    /**
     * Only dragging turns the chart here; the library's touch listener by default also highlights
     * the slice tapped and lets a fling keep it turning.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !rotationEnabled) {
            return false;
        }
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchStartAngle = angle - rotationAngle;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setRotationAngle(angle - touchStartAngle);
        }
        return true;
    }

    // As the library: the decimals shown are enough for two significant digits of the largest value.
    private static int decimals(float max) {
        if (max == 0f || Float.isInfinite(max) || Float.isNaN(max)) {
            return 0;
        }
        double magnitude = Math.pow(10, 1 - (int) Math.ceil(Math.log10(max)));
        double rounded = Math.round(max * magnitude) / magnitude;
        return Math.max(0, (int) Math.ceil(-Math.log10(rounded)) + 2);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
