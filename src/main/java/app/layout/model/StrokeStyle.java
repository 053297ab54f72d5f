/*
 * Pen settings (brush, width, dash, cap, join and miter) that createStroke turns into a
 * StrokeSpec. It maps its own style codes to the stroke's codes and picks a dash pattern. The
 * constructor keeps the brush's duplicate() result rather than the caller's object. getBrushType
 * and getColor classify the brush by its runtime type.
 */
package app.layout.model;

import app.chart.Color2;
import canvas.paint.ShapeMapper;
import canvas.paint.StrokeSpec;
import drawing.brush.LinearGradientBrush;
import drawing.brush.Matrix2;
import drawing.brush.PathGradientBrush;
import drawing.brush.Transform;

public class StrokeStyle {
    /**
     * Preset patterns alternate on and off lengths and reach StrokeSpec unscaled, unlike custom
     * dashes, which are multiplied by width.
     */
    public static float[] dash31 = {3.0f, 1.0f};
    public static float[] dashDot3111 = {3.0f, 1.0f, 1.0f, 1.0f};
    public static float[] dashDotDot = {3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    public static float[] dot11 = {1.0f, 1.0f};
    /**
     * Empty pattern used as the default customDashes and for dash styles with no preset.
     */
    public static float[] noDash = new float[0];
    public Brush brush;
    public float[] customDashes;
    public int dashStyle;
    public float dashPhase;
    /** Bands across the line, as fractions of its width from 0 to 1; null draws one band. */
    public float[] compoundArray;
    public int joinStyle;
    public int endCap;
    public Matrix2 options;
    public float miterLimit;
    public float width;
    public int dashCap;
    public int startCap;
    public int hintC;

    public StrokeStyle(Brush brush, float width) {
        // Throws NullPointerException on a null brush, since duplicate is called on it.
        this.brush = (Brush) brush.duplicate();
        this.width = width;
        this.dashStyle = 0;
        this.startCap = 0;
        this.dashCap = 0;
        this.endCap = 0;
        this.hintC = 0;
        this.joinStyle = 0;
        this.miterLimit = 10.0f;
        this.options = new Matrix2();
        this.customDashes = noDash;
    }

    public int getBrushType() {
        // Checked in order: SolidBrush 0, LinearGradientBrush 4, TextureBrush 2, Transform 1,
        // PathGradientBrush 3. Any other brush, including null, throws IllegalArgumentException.
        if (this.brush instanceof SolidBrush) {
            return 0;
        }
        if (this.brush instanceof LinearGradientBrush) {
            return 4;
        }
        if (this.brush instanceof TextureBrush) {
            return 2;
        }
        if (this.brush instanceof Transform) {
            return 1;
        }
        if (this.brush instanceof PathGradientBrush) {
            return 3;
        }
        throw new IllegalArgumentException("invalid brush");
    }

    public Color2 getColor() {
        if (this.brush instanceof SolidBrush) {
            return ((SolidBrush) this.brush).color;
        }
        if (this.brush instanceof LinearGradientBrush) {
            return ((LinearGradientBrush) this.brush).startColor;
        }
        // Other brush kinds, and a null brush, get a fresh default Color2.
        return new Color2();
    }

    public ShapeMapper createStroke() {
        float[] dashes;
        int join;
        // Dash codes: 1 dash31, 2 dot11, 3 dashDot3111, 4 dashDotDot, 5 custom, and any other
        // value noDash.
        if (this.dashStyle == 4) {
            dashes = dashDotDot;
        } else if (this.dashStyle != 3) {
            if (this.dashStyle == 1) {
                dashes = dash31;
            } else if (this.dashStyle == 2) {
                dashes = dot11;
            } else if (this.dashStyle == 5) {
                // Custom dashes are scaled by the pen width and widened or shortened when caps are drawn
                if (this.customDashes != null) {
                    dashes = new float[this.customDashes.length];
                    for (int index = 0; index < this.customDashes.length; index++) {
                        if (this.endCap == 0) {
                            dashes[index] = this.customDashes[index] * this.width;
                        } else if ((index & 1) == 0) {
                            dashes[index] = (this.customDashes[index] * this.width) - this.width;
                            if (dashes[index] < 0.0f) {
                                dashes[index] = 0.0f;
                            }
                        } else {
                            dashes[index] = (this.customDashes[index] * this.width) + this.width;
                        }
                    }
                } else {
                    // A null customDashes passes a null pattern to StrokeSpec.
                    dashes = null;
                }
            } else if (this.dashStyle != 0) {
                dashes = noDash;
            } else {
                dashes = noDash;
            }
        } else {
            dashes = dashDot3111;
        }
        // Join codes 1 and 2 are swapped to 2 and 1; 0 and any other value give 0.
        if (this.joinStyle == 1) {
            join = 2;
        } else if (this.joinStyle == 2) {
            join = 1;
        } else if (this.joinStyle != 0) {
            join = 0;
        } else {
            join = 0;
        }
        // endCap 0 gives cap 0, 1 and 20 give cap 2, and any other nonzero value gives cap 1.
        int cap = 0;
        if (this.endCap != 0) {
            if (this.endCap == 1) {
                cap = 2;
            } else if (this.endCap == 20) {
                cap = 2;
            } else {
                cap = 1;
            }
        }
        // Dash style 0 passes no pattern at all; the other styles pass their chosen array with
        // phase 0.
        if (this.dashStyle != 0) {
            return new StrokeSpec(this.width, cap, join, this.miterLimit, dashes, 0.0f);
        }
        return new StrokeSpec(this.width, cap, join, this.miterLimit, null, 0.0f);
    }
}
