// Stand-in for com.github.anastr.speedviewlib.components.Style (the SpeedView gauge library, served from
// JitPack only, not from the registries this build reaches). Only what the app uses.
package com.github.anastr.speedviewlib.components;

/** How a section's arc ends are drawn. */
public enum Style {
    SQUARE, ROUND, BUTT
}
