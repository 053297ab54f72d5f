package app.chart;

import java.util.HashMap;

/**
 * One column entry of an ODS table: how many cells use each style name (styleCounts, dropped once
 * the column's style is chosen) and the style it gets, by index and name (-1 and null for none).
 */
public class ConnectorShapeData {
    public HashMap styleCounts;
    public int styleIndex;
    public String styleName;
}
