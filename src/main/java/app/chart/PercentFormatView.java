/*
 * Builds the label that shows a chart's display units. The constructor disables the shape, sets
 * the text index to 1 and turns on wrapping. It sets placeholder 90 unless the chart type is 6 to
 * 11. getName gives an empty string when units are hidden. Otherwise it gives the custom name, or
 * a word chosen by the unit type. getCellFormat builds the text format once, either from a style
 * sheet font for the category index or from the chart's format options.
 */
package app.chart;

public class PercentFormatView extends ContainerNode2
{

    public PercentFormatView(Chart2 chart)
    {
        super(chart.chart);
        this.chart = chart;
        getShape().setEnabled(false);
        getTextFormat().setIndex(1);
        boolean flag = false;
        switch(chart.chart.chartType)
        {
        case 6: // '\006'
        case 7: // '\007'
        case 8: // '\b'
        case 9: // '\t'
        case 10: // '\n'
        case 11: // '\013'
            flag = true;
            break;
        }
        if(!flag)
            setPlaceholder(90);
        // This must come before the getCellFormat call below. That call builds the format once,
        // and reads entryEnabled to decide whether it gets an anchor.
        if(chart.chart.formatOptions != null)
            entryEnabled = chart.chart.formatOptions.entryEnabled;
        getCellFormat().setWrapText(true);
        layoutMode = 7;
    }

    @Override
    public String getName()
    {
        int i;
        // Hidden units always give an empty string, even when a custom name is set.
        if(!chart.unitsVisible)
            return "";
        if(customName == null)
        {
            // Each listed unit type maps to a word. For example, 2 gives "Thousands" and 5 gives
            // "Millions".
            i = chart.unitType;
            if(i == 0)
                return "";
            else
            if(i == 1)
                return "Hundreds";
            else
            if(i == 2)
                return "Thousands";
            else
            if(i == 5)
                return "Millions";
            else
            if(i == 8)
                return "Billions";
            else
            if(i == 9)
                return "Trillions";
        }
        return customName;
    }

    @Override
    public Style getCellFormat()
    {
        // The format is built on the first call only, so later changes to the chart options or
        // entryEnabled do not reach it.
        if(titleFormat == null)
        {
            titleFormat = new CellTextFormat(container.workbook, null);
            titleFormat.owner = container;
            // With a category index, the font comes from the style sheet. The category's flags are
            // copied into a new CellFlags, so the anchor does not share the original.
            if(categoryIndex != -1)
            {
                Style b = container.workbook.styleSheet.getFont(categoryIndex);
                titleFormat.copyFrom(b, null);
                titleFormat.setWrapFlag(true);
                CellFlags kq = container.findCategory(categoryIndex);
                if(kq != null)
                {
                    CellFlags kq1 = new CellFlags(kq.chartFlags, 0, false);
                    kq1.copyFrom(kq);
                    titleFormat.anchor = kq1;
                }
            } else
            {
                // Without a category index, the chart's option font is copied with its indent set
                // to 0. An anchor is added only when entryEnabled is set.
                if(chart.chart.formatOptions != null)
                {
                    titleFormat.copyFrom(chart.chart.formatOptions.getFont(), null);
                    titleFormat.indent = 0;
                }
                if(entryEnabled)
                {
                    CellFlags kq2 = new CellFlags(container, 10, true);
                    titleFormat.anchor = kq2;
                }
            }
        }
        return titleFormat;
    }

    @Override
    public void setCustomName(String s)
    {
        customName = s;
    }

    @Override
    public boolean isEntryEnabled()
    {
        return entryEnabled;
    }

    public Chart2 chart;
}
