/*
 * Holds a pen description that round-trips with PageStyle: fromStyle copies a PageStyle stroke
 * into the fields and toStyle builds a PageStyle back from them. fontSize holds the stroke width,
 * flags the join style, spacing the miter limit, textRise the dash phase, glyphWidths the compound
 * array and textMode the stroke brush type. The constructors set the same defaults and differ only
 * in the color or brush and the width.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.Brush;
import app.layout.model.StrokeStyle;

public class GraphicsState {
    public float[] dashArray;
    public Color2 image;
    public Brush fallbackFont;
    public float fontSize;
    public float[] glyphWidths;
    public int flags;
    public int dashType;
    public int colorA;
    public int colorB;
    public int colorC;
    public float spacing;
    public int textMode;
    public Brush primaryFont;
    public float textRise;

    /**
     * Field mapping mirrors fromStyle, so change both together: colorA to startCap, colorB to
     * endCap, colorC to dashCap.
     */
    public static PageStyle toStyle(GraphicsState graphicsState) {
        PageStyle pageStyle;
        float f;
        // textMode 0 builds the style from the image color, any other value from the primaryFont
        // brush.
        if (graphicsState.textMode == 0) {
            pageStyle = new PageStyle(graphicsState.image, 1.0f);
        } else {
            pageStyle = new PageStyle(graphicsState.primaryFont, 1.0f);
        }
        // The width passes through unchanged, since it is multiplied and divided by 72.
        f = (graphicsState.fontSize * 72.0f) / 72.0f;
        StrokeStyle strokeStyle = pageStyle.stroke;
        strokeStyle.width = f;
        strokeStyle.startCap = graphicsState.colorA;
        strokeStyle.endCap = graphicsState.colorB;
        strokeStyle.dashCap = graphicsState.colorC;
        strokeStyle.joinStyle = graphicsState.flags;
        strokeStyle.miterLimit = graphicsState.spacing;
        strokeStyle.dashPhase = graphicsState.textRise;
        pageStyle.setDashStyle(graphicsState.dashType);
        // dashArray is applied only for a non-zero dashType.
        if (graphicsState.dashType != 0) {
            pageStyle.setDashes(graphicsState.dashArray);
        }
        float[] fArr = graphicsState.glyphWidths;
        // glyphWidths replaces the compound array only when non-empty.
        if (!(fArr == null || fArr.length == 0)) {
            pageStyle.stroke.compoundArray = fArr;
        }
        return pageStyle;

    }

    public static GraphicsState fromStyle(PageStyle pageStyle) {
        return fromStyle(pageStyle, 72.0f);
    }

    /**
     * f is the resolution the width is converted from, width times 72 over f: the default 72 keeps
     * it, and f 96 turns a width of 2 into 1.5. A null style gives null.
     */
    public static GraphicsState fromStyle(PageStyle pageStyle, float f) {
        if (pageStyle == null) {
            return null;
        }
        f = (pageStyle.stroke.width * 72.0f) / f;
        // Brush type 0 starts from the style's color, any other from the stroke brush.
        GraphicsState graphicsState = pageStyle.stroke.getBrushType() == 0 ? new GraphicsState(pageStyle.getColor(), f) : new GraphicsState(pageStyle.stroke.brush, f);
        Brush brush = pageStyle.stroke.brush;
        if (brush != null) {
            graphicsState.primaryFont = brush;
        }
        brush = pageStyle.brush;
        if (brush != null) {
            graphicsState.fallbackFont = brush;
            graphicsState.textMode = pageStyle.stroke.getBrushType();
        }
        graphicsState.colorA = pageStyle.stroke.startCap;
        graphicsState.colorB = pageStyle.stroke.endCap;
        graphicsState.colorC = pageStyle.stroke.dashCap;
        graphicsState.textRise = pageStyle.stroke.dashPhase;
        // setDashArray sets dashType to 5, but the assignment below then replaces it with the
        // style's own dash style, so this order matters.
        if (pageStyle.stroke.dashStyle != 0) {
            graphicsState.setDashArray(pageStyle.stroke.customDashes);
        }
        graphicsState.dashType = pageStyle.stroke.dashStyle;
        graphicsState.flags = pageStyle.stroke.joinStyle;
        graphicsState.spacing = pageStyle.stroke.miterLimit;
        // textMode ends up as the stroke brush type whether or not a fill brush is set.
        graphicsState.textMode = pageStyle.stroke.getBrushType();
        float[] fArr = pageStyle.stroke.compoundArray;
        if (fArr != null && fArr.length != 0) {
            graphicsState.glyphWidths = fArr;
        }
        return graphicsState;
    }

    public GraphicsState(Brush brush, float f) {
        this.primaryFont = brush;
        this.fontSize = f;
        this.colorA = 0;
        this.colorB = 0;
        this.colorC = 0;
        this.flags = 0;
        this.dashType = 0;
        // setDashArray(null) changes nothing, so dashArray stays null and dashType stays 0.
        setDashArray(null);
        this.spacing = 1.0f;
        this.textMode = 0;
        this.textRise = 0.0f;
        this.glyphWidths = null;
    }

    public GraphicsState(Color2 color) {
        this.image = color;
        this.fontSize = 1.0f;
        this.colorA = 0;
        this.colorB = 0;
        this.colorC = 0;
        this.flags = 0;
        this.dashType = 0;
        setDashArray(null);
        this.spacing = 1.0f;
        this.textMode = 0;
        this.primaryFont = null;
        this.textRise = 0.0f;
        this.glyphWidths = null;
    }

    public GraphicsState(Color2 color, float f) {
        this.image = color;
        this.fontSize = f;
        this.colorA = 0;
        this.colorB = 0;
        this.colorC = 0;
        this.flags = 0;
        this.dashType = 0;
        setDashArray(null);
        this.spacing = 1.0f;
        this.textMode = 0;
        this.primaryFont = null;
        this.textRise = 0.0f;
        this.glyphWidths = null;
    }

    /**
     * A null array is ignored; a non-null one also forces dashType to 5.
     */
    public void setDashArray(float[] fArr) {
        if (fArr != null) {
            this.dashArray = fArr;
            this.dashType = 5;
        }
    }

    public void setColor(int i, int i2, int i3) {
        this.colorA = i;
        this.colorB = i2;
        this.colorC = i3;
    }
}
