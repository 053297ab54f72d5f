/*
 * Copies up/down bar settings between a chart's up/down bars manager and its document element: gap
 * width, the up and down bar formats, and the extension list. Both methods cast the manager to
 * UpDownBarsManager to reach its extension, so any other IUpDownBarsManager implementation throws
 * ClassCastException.
 */
package com.aspose.slides;

import com.aspose.slides.internal.dom.UpDownBarsElement;

class UpDownBarsHelper {
    public static void writeUpDownBars(IUpDownBarsManager upDownBarsManager, UpDownBarsElement.Holder src_upDownBars,
                                       MathRenderContext mathRenderContext) {
        // With the bars turned off, no element is added at all, and readUpDownBars maps a missing
        // element back to setUpDownBars(false).
        if (!upDownBarsManager.hasUpDownBars()) {
            return;
        }

        UpDownBarsElement f = src_upDownBars.addNew();
        f.getGapWidthHolder().addNew().setValue(app.registry.ObjectConverter.toInt32(upDownBarsManager.getGapWidth(), 9));

        // Each format is written only when it is specified, into its own newly added shape
        // properties holder.
        if (FormatSerializer.isSpecified(upDownBarsManager.getUpBarsFormat(), null)) {
            FormatSerializer.write(upDownBarsManager.getUpBarsFormat(), f.getUpBarsHolder().addNew().getShapePropertiesHolder(), mathRenderContext, null, false);
        }

        if (FormatSerializer.isSpecified(upDownBarsManager.getDownBarsFormat(), null)) {
            FormatSerializer.write(upDownBarsManager.getDownBarsFormat(), f.getDownBarsHolder().addNew().getShapePropertiesHolder(), mathRenderContext, null, false);
        }

        UpDownBarsExtension chartDataPointFormat = ((UpDownBarsManager) upDownBarsManager).getExtension();
        f.getExtensionListHolder().set(chartDataPointFormat.getExtensionList());
    }

    public static void readUpDownBars(IUpDownBarsManager upDownBarsManager, UpDownBarsElement f,
                                      AudioContainer audioContainer) {
        // A missing element turns the bars off; otherwise each child that is present is copied in,
        // and the bars are turned on only at the end.
        if (f == null) {
            upDownBarsManager.setUpDownBars(false);
            return;
        }

        if (f.getGapWidth() != null) {
            upDownBarsManager.setGapWidth(f.getGapWidth().getValue());
        }

        if (f.getUpBars() != null) {
            FormatSerializer.read(upDownBarsManager.getUpBarsFormat(), f.getUpBars().getShapeProperties(), audioContainer);
        }

        if (f.getDownBars() != null) {
            FormatSerializer.read(upDownBarsManager.getDownBarsFormat(), f.getDownBars().getShapeProperties(), audioContainer);
        }

        upDownBarsManager.setUpDownBars(true);
        ((UpDownBarsManager) upDownBarsManager).getExtension().setExtensionList(f.getExtensionList());
    }
}
