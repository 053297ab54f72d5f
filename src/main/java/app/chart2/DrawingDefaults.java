package app.chart2;

import odf.elements.ScaleElement2;
import odf.elements.ViewProperties2;

/**
 * Writes a view's settings into its cViewPr, the mirror of CommonViewReader.
 */
public final class DrawingDefaults {

    /** The variable-scale flag, and the zoom percent as both sx and sy ratios over 100. */
    public static void writeCommonViewProperties(CommonViewSettings view, ScaleElement2 cViewPr) {
        cViewPr.varScale = view.variableScale;
        cViewPr.scale.scaleX.numerator = view.scale;
        cViewPr.scale.scaleX.denominator = 100L;
        cViewPr.scale.scaleY.numerator = view.scale;
        cViewPr.scale.scaleY.denominator = 100L;
    }

    /** The same, into the cSldViewPr that holds the cViewPr. */
    public static void writeCommonViewProperties(CommonViewSettings view, ViewProperties2 cSldViewPr) {
        writeCommonViewProperties(view, cSldViewPr.viewProperties);
    }

    /** The brush a thumbnail without any slide is filled with: the default white background. */
    public static app.drawing3.Transformable getBackgroundColor() {
        return new app.drawing3.SolidBrush(app.drawing3.Color2.getWhite());
    }
}
