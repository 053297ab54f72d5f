package app.chart;

import app.helpers.Calculations;

public class ColorInfo {
    public int index;
    public double value;
    public String label;
    /**
     * value is the default column width over the layout unit. label is "co" plus formatted idx,
     * and index stays 0.
     */
    public ColorInfo(Sheet sheet, int idx) {
        value = sheet.getDefaultColumnWidth() *1.0f / AxisLayout.getUnit();
        label = Calculations.newBuilderFrom("co").append(IndexText.format(idx)).toString();
    }

    public ColorInfo()
    {
        index = 0;
    }

    public ColorInfo(double value, int index)
    {
        this.value = value;
        this.index = index;
    }
}
