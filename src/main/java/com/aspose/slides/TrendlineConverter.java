/*
 * Copies trendline settings between the trendline model and the stored trendline element. Reading
 * takes the name, format and type, then each optional value only when the element has it. It keeps
 * the label's layout, number format, shape properties and extension lists as raw elements in
 * TrendlineLabelSettings. Writing puts those parts back in the same places, so they survive a read
 * and write. Both methods cast the interface to Trendline to reach those settings.
 */
package com.aspose.slides;

class TrendlineConverter {
    public static void readTrendline(ITrendline readTrendLine, com.aspose.slides.internal.timing.TrendlineElement
            source, AudioContainer readContext) {
        // A null element returns at once and leaves the trendline untouched.
        if (source == null)
            return;

        TrendlineLabelSettings labelSettings = ((Trendline) readTrendLine).getLabelSettings();
        readTrendLine.setTrendlineName(source.getName());
        FormatSerializer.read(readTrendLine.getFormat(), source.getFormat(), readContext);
        // The type has no presence check, so the element is expected to carry one.
        readTrendLine.setTrendlineType(source.getTrendlineType().getValue());
        if (source.getOrder() != null) {
            readTrendLine.setOrder(source.getOrder().getValue());
        }

        if (source.getPeriod() != null) {
            readTrendLine.setPeriod(source.getPeriod().getValue());
        }

        if (source.getForward() != null) {
            readTrendLine.setForward(source.getForward().getValue());
        }

        if (source.getBackward() != null) {
            readTrendLine.setBackward(source.getBackward().getValue());
        }

        if (source.getIntercept() != null) {
            readTrendLine.setIntercept(source.getIntercept().getValue());
        }

        if (source.getDisplayRSquared() != null) {
            readTrendLine.setDisplayRSquaredValue(source.getDisplayRSquared().getValue());
        }

        if (source.getDisplayEquation() != null) {
            readTrendLine.setDisplayEquation(source.getDisplayEquation().getValue());
        }

        if (source.getLabel() != null) {
            // Label text and text properties are read through TextSerializer, and the four label
            // parts below are stored as they are.
            TextSerializer.read(readTrendLine, source.getLabel().getText(), source.getLabel().getTextProperties(), readContext);
            labelSettings.setEquationFormat(source.getLabel().getLayout());
            labelSettings.setLabelLayout(source.getLabel().getNumberFormat());
            labelSettings.setRSquaredLabel(source.getLabel().getShapeProperties());
            labelSettings.setBackward(source.getLabel().getExtensionList());
        }

        // Always assigned, whether or not the element has a label.
        labelSettings.setForward(source.getExtensionList());
    }

    public static void writeTrendline(ITrendline writeTrendLine, com.aspose.slides.internal.timing.TrendlineElement
            displayedTrendline, SaveContext writeContext) {
        // A null trendline returns before the element is touched.
        if (writeTrendLine == null)
            return;

        TrendlineLabelSettings labelSettings = ((Trendline) writeTrendLine).getLabelSettings();
        displayedTrendline.setName(writeTrendLine.getTrendlineName());
        FormatSerializer.write(writeTrendLine.getFormat(), displayedTrendline.getOrCreateFormat(), writeContext, null, false);
        displayedTrendline.getTrendlineType().setValue(writeTrendLine.getTrendlineType());

        // Order is written only for type 4 and period only for type 3, whatever the model holds
        // for other types.
        if (writeTrendLine.getTrendlineType() == 4) {
            displayedTrendline.getOrderSlot().ensure().setValue(writeTrendLine.getOrder());
        }

        if (writeTrendLine.getTrendlineType() == 3) {
            displayedTrendline.getPeriodSlot().ensure().setValue(writeTrendLine.getPeriod());
        }

        // NaN means unset, so forward, backward and intercept are written only when they hold a
        // number.
        if (!Double.isNaN(writeTrendLine.getForward())) {
            displayedTrendline.getForwardSlot().ensure().setValue(writeTrendLine.getForward());
        }

        if (!Double.isNaN(writeTrendLine.getBackward())) {
            displayedTrendline.getBackwardSlot().ensure().setValue(writeTrendLine.getBackward());
        }

        if (!Double.isNaN(writeTrendLine.getIntercept())) {
            displayedTrendline.getInterceptSlot().ensure().setValue(writeTrendLine.getIntercept());
        }

        // Both display flags are always written, unlike the optional values above.
        displayedTrendline.getDisplayRSquaredSlot().ensure().setValue(writeTrendLine.getDisplayRSquaredValue());
        displayedTrendline.getDisplayEquationSlot().ensure().setValue(writeTrendLine.getDisplayEquation());

        // the label is written only when it has text, formatting or stored parts
        if ((writeTrendLine.getTextFrameForOverriding() != null && writeTrendLine.getTextFrameForOverriding().getParagraphs().getCount()
                != 0) || TextFormatHelper.hasValues(writeTrendLine.getTextFormat())
                || labelSettings.getEquationFormat() != null
                || labelSettings.getLabelLayout() != null
                || labelSettings.getRSquaredLabel() != null
                || labelSettings.getBackward() != null) {

            // The label slot is created before its text and parts are written into it.
            displayedTrendline.getLabelSlot().ensure();
            TextSerializer.write(writeTrendLine, displayedTrendline.getLabel().getTextTarget(), displayedTrendline.getLabel().getTextPropertiesTarget(), writeContext);

            // Each stored label part goes back to the slot it was read from, so a trendline read
            // with a label keeps those parts on save.
            displayedTrendline.getLabel().getLayoutSlot().set(labelSettings.getEquationFormat());
            displayedTrendline.getLabel().getNumberFormatSlot().set(labelSettings.getLabelLayout());
            displayedTrendline.getLabel().getShapePropertiesSlot().set(labelSettings.getRSquaredLabel());
            displayedTrendline.getLabel().getExtensionListSlot().set(labelSettings.getBackward());

        }

        // The trendline's own extension list is written even when no label is written.
        displayedTrendline.getExtensionListSlot().set(labelSettings.getForward());

    }
}
