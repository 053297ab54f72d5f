package app.chart;

import app.helpers.Calculations;

public class ColorInfo {
    public int index;
    public double value;
    public String label;
    /**
     * value is the default column width in pixels over the screen DPI (inches). label is "co" plus formatted idx,
     * and index stays 0.
     */
    public ColorInfo(WorksheetCells sheet, int idx) {
        value = sheet.getDefaultColumnWidth() *1.0f / MathUtil.getDpi();
        label = Calculations.newBuilderFrom("co").append(idx).toString();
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
