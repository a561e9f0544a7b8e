// Stand-in for com.github.anastr.speedviewlib.components.Section (the SpeedView gauge library, served from
// JitPack only, not from the registries this build reaches). Only the members the app calls.
package com.github.anastr.speedviewlib.components;

import com.github.anastr.speedviewlib.SpeedView;

/** A coloured part of the gauge's arc, from startOffset to endOffset (0..1 of the arc). */
public class Section {
    private final float startOffset;
    private final float endOffset;
    private int color;
    private final float width;
    private final Style style;
    private SpeedView gauge;

    public Section(float startOffset, float endOffset, int color, float width, Style style) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.color = color;
        this.width = width;
        this.style = style;
    }

    public float getStartOffset() { return startOffset; }

    public float getEndOffset() { return endOffset; }

    public float getWidth() { return width; }

    public Style getStyle() { return style; }

    public int getColor() { return color; }

    /** A new colour redraws the gauge the section belongs to. */
    public void setColor(int color) {
        this.color = color;
        if (gauge != null) gauge.invalidate();
    }

    /** Called by SpeedView when the section is added to it (or removed, with null). */
    public void attach(SpeedView gauge) { this.gauge = gauge; }
}
