package app.chart2;

import odf.elements.Ratio;
import odf.elements.ScaleElement2;
import odf.elements.ViewProperties2;

/**
 * Reads a view's cViewPr (its variable-scale flag and sx zoom ratio) into the view settings.
 */
public final class CommonViewReader {

    /** The zoom is the sx ratio in percent; a ratio without a denominator leaves the scale as it is. */
    public static void apply(CommonViewSettings view, ScaleElement2 cViewPr) {
        view.variableScale = cViewPr.varScale;
        Ratio sx = cViewPr.scale.scaleX;
        if (sx.denominator != 0)
            view.setScale((int) (sx.numerator * 100L / sx.denominator));
    }

    /** The same, from the cSldViewPr that holds the cViewPr. */
    public static void apply(CommonViewSettings view, ViewProperties2 cSldViewPr) {
        apply(view, cSldViewPr.viewProperties);
    }
}
