package app.chart2;

import odf.elements.CtrlPropsParser;

/**
 * Reads the control properties (a ctrlPr element) of a math object: the run properties of its
 * control character go into the object's content reference. The inverse of
 * OmmlConverter.writeControlProps.
 */
public final class CtrlPropsConverter {
    private CtrlPropsConverter() {
    }

    /** An absent ctrlPr, or one without run properties, leaves the target as it was. */
    public static void convertProps(ContentRef target, CtrlPropsParser ctrlPr, MediaCache cache) {
        if (ctrlPr == null || ctrlPr.rPr == null) {
            return;
        }
        ShapeNode2 runFormat = new ShapeNode2();
        ShapeStyleCopier.applyToShape(runFormat, ctrlPr.rPr, cache);
        target.outline = runFormat;
    }
}
