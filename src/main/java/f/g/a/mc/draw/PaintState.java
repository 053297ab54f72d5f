package f.g.a.mc.draw;

import app.chart.Color2;
import drawing.brush.Matrix2;

/**
 * The graphics state a content stream has reached, kept so that an operator is written only when
 * it changes something. q saves a copy of it and Q brings the copy back.
 */
public class PaintState {
    public Matrix2 transform = new Matrix2();
    public Matrix2 baseTransform;
    public float lineWidth = 1.0f;
    public int lineCap;
    public int lineJoin;
    public float miterLimit = 10.0f;
    public ColorSpace strokeSpace = ColorSpace.DEVICE_GRAY;
    public ColorSpace fillSpace = ColorSpace.DEVICE_GRAY;
    public Color2 strokeColor;
    public Color2 fillColor;
    public int renderMode;
    public float leading;
    public FontResource currentFont;
    public float currentFontSize;

    public PaintState copy() {
        PaintState copy = new PaintState();
        copy.transform = this.transform.copy();
        copy.baseTransform = this.baseTransform;
        copy.lineWidth = this.lineWidth;
        copy.lineCap = this.lineCap;
        copy.lineJoin = this.lineJoin;
        copy.miterLimit = this.miterLimit;
        copy.strokeSpace = this.strokeSpace;
        copy.fillSpace = this.fillSpace;
        copy.strokeColor = this.strokeColor;
        copy.fillColor = this.fillColor;
        copy.renderMode = this.renderMode;
        copy.leading = this.leading;
        copy.currentFont = this.currentFont;
        copy.currentFontSize = this.currentFontSize;
        return copy;
    }
}
