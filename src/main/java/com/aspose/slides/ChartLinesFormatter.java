/*
 * Copies chart line formatting between an IChartLinesFormat and a ChartLinesElement.
 * readLinesFormat fills the format from the element's shape properties, and writeLinesFormat emits
 * line, effect and state only when there is something to write. Both cast the format to
 * ChartLinesFormat to reach its lines state.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.timing.ChartLinesElement;
import com.aspose.slides.internal.timing.CustomGeometry;

class ChartLinesFormatter {
    public static void readLinesFormat(IChartLinesFormat linesFormat, ChartLinesElement lines, AudioContainer context) {
        // A missing element sets fill type 0 and returns at once. Otherwise the fill type is set
        // to -1 before any shape properties are read.
        linesFormat.getLine().getFillFormat().setFillType(lines == null ? (byte) 0 : (byte) -1);
        if (lines == null)
            return;

        CustomGeometry style = lines.getShapeProperties();
        if (style != null) {
            FillFormatDeserializer.read(linesFormat.getLine().getFillFormat(), style.getFill());
            if (style.getScene3D() != null || style.getShape3D() != null)
                throw new NotImplementedException();

            LineFormatPPTXSerialization.read(linesFormat.getLine(), style.getLine());
            EffectFormatPPTXSerialization.read(linesFormat.getEffect(), style.getEffect(),
                    context);
            ((ChartLinesFormat) linesFormat).getLinesHolder().setLinesState(style.getState());
        }
    }

    public static void writeLinesFormat(IChartLinesFormat linesFormat, ChartLinesElement lines, MathRenderContext context) {
        if (linesFormat == null) return;
        // Returns without touching the element when the line format is undefined and there are no
        // effects, so no shape properties are created.
        boolean shouldWrite = !linesFormat.getLine().isFormatNotDefined() || !linesFormat.getEffect().isNoEffects();
        if (!shouldWrite)
            return;
        CustomGeometry style = lines.shapePropertiesElement().create();
        LineFormatPPTXSerialization.write(linesFormat.getLine(), style.lineElement());
        EffectFormatPPTXSerialization.write(linesFormat.getEffect(), style.effectElement(), context);
        style.stateElement().setValue(((ChartLinesFormat) linesFormat).getLinesHolder().getLinesState());
    }
}
