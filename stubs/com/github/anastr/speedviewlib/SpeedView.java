// Stand-in for com.github.anastr.speedviewlib.SpeedView (the SpeedView gauge library, served from JitPack
// only, not from the registries this build reaches). A plain arc gauge: sections, a needle at the speed
// between minSpeed and maxSpeed, and the speed with its unit as text. Only the members the app calls.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.anastr.speedviewlib.components.Section;
import com.github.anastr.speedviewlib.components.Style;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SpeedView extends View {
    private final ArrayList<Section> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float minSpeed = 0f;
    private float maxSpeed = 100f;
    private float speed = 0f;
    /**
     * The value is only stored and read back, so this stub never shakes the needle, unlike the
     * library, whose needle trembles around the speed when this is true.
     */
    private boolean withTremble = true;
    private String unit = "Km/h";
    private float speedometerWidth;

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        speedometerWidth = 30f * context.getResources().getDisplayMetrics().density;
    }

    public float getSpeedometerWidth() { return speedometerWidth; }

    public List<Section> getSections() { return Collections.unmodifiableList(sections); }

    public void clearSections() {
        for (Section section : sections) section.attach(null);
        sections.clear();
        invalidate();
    }

    public void addSections(Section... added) {
        for (Section section : added) {
            section.attach(this);
            sections.add(section);
        }
        invalidate();
    }

    /** Replaces the sections with [count] equal ones of one colour and style, each as wide as the arc. */
    public void makeSections(int count, int color, Style style) {
        clearSections();
        for (int i = 0; i < count; i++) {
            addSections(new Section(i / (float) count, (i + 1) / (float) count, color, speedometerWidth, style));
        }
    }

    public float getMinSpeed() { return minSpeed; }

    public float getMaxSpeed() { return maxSpeed; }

    /** A speed above the new maximum is brought down to it. */
    public void setMaxSpeed(float maxSpeed) {
        if (maxSpeed <= minSpeed) throw new IllegalArgumentException("maxSpeed must be above minSpeed");
        this.maxSpeed = maxSpeed;
        setSpeedAt(speed);
    }

    /** The shown speed, held between minSpeed and maxSpeed. */
    public float getSpeed() { return speed; }

    public void setSpeedAt(float speed) {
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
        invalidate();
    }

    public boolean getWithTremble() { return withTremble; }

    public void setWithTremble(boolean withTremble) { this.withTremble = withTremble; }

    public String getUnit() { return unit; }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /** Stops any movement of the needle: it stays at the current speed. */
    public void stop() {
        withTremble = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = speedometerWidth / 2f;
        arc.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStyle(Paint.Style.STROKE);
        // A section's style never reaches the paint here, so every arc end is drawn butt, unlike
        // the library, which draws ROUND sections with round caps.
        for (Section section : sections) {
            paint.setColor(section.getColor());
            paint.setStrokeWidth(section.getWidth());
            float start = 135f + 270f * section.getStartOffset();
            canvas.drawArc(arc, start, 270f * (section.getEndOffset() - section.getStartOffset()), false, paint);
        }
        float angle = (float) Math.toRadians(135f + 270f * (speed - minSpeed) / (maxSpeed - minSpeed));
        float cx = arc.centerX(), cy = arc.centerY(), r = arc.width() / 2f - speedometerWidth;
        paint.setColor(Color.RED);
        paint.setStrokeWidth(half / 3f);
        canvas.drawLine(cx, cy, cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(speedometerWidth);
        canvas.drawText(String.format(Locale.US, "%.1f %s", speed, unit), cx, arc.bottom - half, paint);
    }
}
