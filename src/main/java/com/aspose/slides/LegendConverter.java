/*
 * Converts a chart legend to and from its XML legend element. Saving skips charts without a legend
 * and writes format, text format, overlay, position, entries and layout. Loading turns the chart
 * legend off for a null element; otherwise it turns the legend on and reads the same parts back.
 * Two switches translate position codes between the two numberings, so they must stay mirror
 * images of each other.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.xmlmodel.LegendElement;

class LegendConverter
{
    public static void saveLegend(IChart chart, LegendElement.Container owner, MathRenderContext MathRenderContext)
    {
        if (!chart.hasLegend()) return;

        LegendElement legend = owner.getLegend();
        LegendExtensionOptions legendOptionsExt = ((Legend) chart.getLegend()).getExtensionOptions();
        ILegend sourceLegend = chart.getLegend();

        FormatSerializer.write(sourceLegend.getFormat(), legend.getOrCreateShapeProperties(), MathRenderContext, null, false);
        TextFormatSerializer.write(sourceLegend.getTextFormat(), legend.getOrCreateTextProperties(), MathRenderContext);

        legend.setOverlay(sourceLegend.getOverlay());

        // Chart positions 0, 1, 2, 3 map to element positions 4, 1, 3, 2; any other value leaves
        // the element position as it was.
        switch (sourceLegend.getPosition())
        {
            case 0:
                legend.setPosition(4);
                break;
            case 1:
                legend.setPosition(1);
                break;
            case 2:
                legend.setPosition(3);
                break;
            case 3:
                legend.setPosition(2);
                break;
        }
        legend.setLegendEntries(legendOptionsExt.getLegendEntries());
        legend.getLayoutHolder().set(legendOptionsExt.getLayout());
    }

    public static void loadLegend(IChart chart, LegendElement legend, AudioContainer reader)
    {
        if (legend == null)
        {
            chart.setLegend(false);
            return;
        }

        // The legend is enabled before its options and properties are read through getLegend.
        chart.setLegend(true);

        LegendExtensionOptions legendOptionsExt = ((Legend) chart.getLegend()).getExtensionOptions();
        ILegend sourceLegend = chart.getLegend();

        sourceLegend.setOverlay(legend.getOverlay());

        // Reverses the save mapping: element positions 4, 1, 3, 2 become 0, 1, 2, 3, and any other
        // value throws NotImplementedException before the format or text is read.
        switch (legend.getPosition())
        {
            case 1:
                sourceLegend.setPosition(1);
                break;
            case 2:
                sourceLegend.setPosition(3);
                break;
            case 3:
                sourceLegend.setPosition(2);
                break;
            case 4:
                sourceLegend.setPosition(0);
                break;
            default:
                throw new NotImplementedException();
        }

        FormatSerializer.read(sourceLegend.getFormat(), legend.getShapeProperties(), reader);
        TextFormatSerializer.read(sourceLegend.getTextFormat(), legend.getTextProperties(), reader);

        legendOptionsExt.setLegendEntries(legend.getLegendEntries());
        legendOptionsExt.setLayout(legend.getLayout());
    }
}
