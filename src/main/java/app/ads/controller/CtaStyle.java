/*
 * Three CTA style constants, with no fields or methods of their own.
 */
package app.ads.controller;

public enum CtaStyle {
    LARGE_BOTTOM_CTA,
    SMALL_BOTTOM_CTA,
    SPLIT;
}
