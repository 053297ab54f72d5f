/*
 * Holds static two-way tables between chart XML attribute tokens and integer codes, each built by
 * ChartXmlWriter.createIntMap from a name array and a code array paired by position. Some tables
 * are set in their declarations and the rest in the static block, which runs after those
 * declarations during class initialisation. The helper methods turn codes into names and names
 * into codes, each with a fixed fallback for values the table does not hold.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.PropertyBag;

public final class ChartEnums {
    /**
     * Codes run 0 to 3 here, while legendEdge below maps the same letters from 1 and adds "tr".
     */
    public static PropertyBag legendPosition =
            ChartXmlWriter.createIntMap(new String[]{"b", "l", "r", "t"}, new int[]{0, 1, 2, 3});

    public static PropertyBag barDirection =
            ChartXmlWriter.createIntMap(new String[]{"bar", "col"}, new int[]{0, 1});

    public static PropertyBag barGrouping =
            ChartXmlWriter.createIntMap(new String[]{"clustered", "percentStacked", "stacked", "standard"}, new int[]{0, 1, 2, 3});

    /**
     * Codes start at 2, not 0, so 0 and 1 belong to no unit name.
     */
    public static PropertyBag displayUnit =
            ChartXmlWriter.createIntMap(new String[]{"billions", "hundredMillions", "hundreds", "hundredThousands", "millions", "tenMillions", "tenThousands", "thousands", "trillions", "percentage"}, new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10, 11});

    public static PropertyBag crossBetween =
            ChartXmlWriter.createIntMap(new String[]{"between", "midCat"}, new int[]{0, 1});

    public static PropertyBag crosses =
            ChartXmlWriter.createIntMap(new String[]{"autoZero", "max", "min"}, new int[]{0, 1, 2});

    /**
     * Codes run 1 to 9; 0 is not in the table, which is why parseDataLabelPosition's fallback of 0
     * matches no name.
     */
    public static PropertyBag dataLabelPosition =
            ChartXmlWriter.createIntMap(new String[]{"b", "bestFit", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9});

    public static PropertyBag dispBlanksAs =
            ChartXmlWriter.createIntMap(new String[]{"gap", "span", "zero"}, new int[]{0, 1, 2});

    public static PropertyBag xyAxis =
            ChartXmlWriter.createIntMap(new String[]{"x", "y"}, new int[]{0, 1});

    public static PropertyBag errorBarType =
            ChartXmlWriter.createIntMap(new String[]{"both", "minus", "plus"}, new int[]{0, 1, 2});

    public static PropertyBag errorValueType =
            ChartXmlWriter.createIntMap(new String[]{"cust", "fixedVal", "percentage", "stdDev", "stdErr"}, new int[]{0, 1, 2, 3, 4});

    /**
     * Codes start at 1: "ctr" is 1, "l" 2 and "r" 3.
     */
    public static PropertyBag labelAlign =
            ChartXmlWriter.createIntMap(new String[]{"ctr", "l", "r"}, new int[]{1, 2, 3});

    public static PropertyBag layoutMode =
            ChartXmlWriter.createIntMap(new String[]{"edge", "factor"}, new int[]{0, 1});

    public static PropertyBag placement =
            ChartXmlWriter.createIntMap(new String[]{"inner", "outer"}, new int[]{0, 1});

    public static PropertyBag legendEdge =
            ChartXmlWriter.createIntMap(new String[]{"b", "l", "r", "t", "tr"}, new int[]{1, 2, 3, 4, 5});

    /**
     * Eleven names paired with codes 1 to 11 in alphabetical order, so "none" is 5.
     */
    public static PropertyBag markerStyle =
            ChartXmlWriter.createIntMap(new String[]{"circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x"}, new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11});

    public static PropertyBag ofPieType =
            ChartXmlWriter.createIntMap(new String[]{"bar", "pie"}, new int[]{0, 1});

    public static PropertyBag orientation =
            ChartXmlWriter.createIntMap(new String[]{"maxMin", "minMax"}, new int[]{0, 1});

    /**
     * This and the following tables stay null until the static block below assigns them.
     */
    public static PropertyBag pictureFormat;

    public static PropertyBag radarStyle;

    public static PropertyBag lineChartStyle;

    public static PropertyBag shape3D;

    public static PropertyBag sizeRepresents;

    public static PropertyBag labelSourceType;

    public static PropertyBag tickLabelPosition;

    public static PropertyBag tickMark;

    public static PropertyBag timeUnit;

    public static PropertyBag trendlineType;

    public static PropertyBag dataSource;

    public static PropertyBag seriesAxis;

    public static PropertyBag legendEntryPos;

    public static PropertyBag alignment;

    public static PropertyBag chartType2;

    public static PropertyBag showLabels;

    public static PropertyBag textOverlay;

    public static PropertyBag tickLabelSide;

    public static PropertyBag interval;

    static {
        ChartXmlWriter.createIntMap(new String[]{"default", "landscape", "portrait"}, new int[]{0, 1, 2});
        pictureFormat = ChartXmlWriter.createIntMap(new String[]{"stack", "stackScale", "stretch"}, new int[]{0, 1, 2});
        radarStyle = ChartXmlWriter.createIntMap(new String[]{"filled", "marker", "standard"}, new int[]{0, 1, 2});
        lineChartStyle = ChartXmlWriter.createIntMap(new String[]{"line", "lineMarker", "marker", "none", "smooth", "smoothMarker"}, new int[]{0, 1, 2, 3, 4, 5});
        shape3D = ChartXmlWriter.createIntMap(new String[]{"box", "cone", "coneToMax", "cylinder", "pyramid", "pyramidToMax"}, new int[]{0, 1, 2, 3, 4, 5});
        sizeRepresents = ChartXmlWriter.createIntMap(new String[]{"area", "w"}, new int[]{0, 1});
        labelSourceType = ChartXmlWriter.createIntMap(new String[]{"auto", "cust", "percent", "pos", "val"}, new int[]{0, 1, 2, 3, 4});
        tickLabelPosition = ChartXmlWriter.createIntMap(new String[]{"high", "low", "nextTo", "none"}, new int[]{0, 1, 2, 3});
        // Codes do not follow name order: "none" is 3 and "out" is 2, so reordering either array
        // changes the mapping.
        tickMark = ChartXmlWriter.createIntMap(new String[]{"cross", "in", "none", "out"}, new int[]{0, 1, 3, 2});
        // Codes start at 1, so "days" is 1, which is also parseTimeUnit's fallback.
        timeUnit = ChartXmlWriter.createIntMap(new String[]{"days", "months", "years"}, new int[]{1, 2, 3});
        trendlineType = ChartXmlWriter.createIntMap(new String[]{"exp", "linear", "log", "movingAvg", "poly", "power"}, new int[]{0, 1, 2, 3, 4, 5});
        // Names are in the order val, x, y, size, cat rather than alphabetical, and codes follow
        // that order.
        dataSource = ChartXmlWriter.createIntMap(new String[]{"val", "x", "y", "size", "cat"}, new int[]{0, 1, 2, 3, 4});
        seriesAxis = ChartXmlWriter.createIntMap(new String[]{"col", "row"}, new int[]{0, 1});
        // Order is l, t, r, b, unlike legendPosition's alphabetical b, l, r, t.
        legendEntryPos = ChartXmlWriter.createIntMap(new String[]{"l", "t", "r", "b"}, new int[]{0, 1, 2, 3});
        alignment = ChartXmlWriter.createIntMap(new String[]{"min", "ctr", "max"}, new int[]{0, 1, 2});
        chartType2 = ChartXmlWriter.createIntMap(new String[]{"boxWhisker", "clusteredColumn", "funnel", "paretoLine", "regionMap", "sunburst", "treemap", "waterfall"}, new int[]{0, 1, 2, 3, 4, 5, 6, 7});
        showLabels = ChartXmlWriter.createIntMap(new String[]{"none", "bestFitOnly", "showAll"}, new int[]{0, 1, 2});
        textOverlay = ChartXmlWriter.createIntMap(new String[]{"none", "banner", "overlapping"}, new int[]{0, 1, 2});
        tickLabelSide = ChartXmlWriter.createIntMap(new String[]{"l", "r"}, new int[]{0, 1});
        interval = ChartXmlWriter.createIntMap(new String[]{"inclusive", "exclusive"}, new int[]{0, 1});
    }

    /**
     * Returns an empty string for a code with no name, such as 0.
     */
    public static String dataLabelPositionName(int positionType) {
        return dataLabelPosition.getStringOr(positionType, "");
    }

    public static String timeUnitName(int positionType) {
        return timeUnit.getStringOr(positionType, "");
    }

    /**
     * An unknown token gives 0, which no name in dataLabelPosition maps to.
     */
    public static int parseDataLabelPosition(String s) {
        return dataLabelPosition.getIntOr(s, 0);
    }

    public static int parseTimeUnit(String s) {
        return timeUnit.getIntOr(s, 1);
    }

    /**
     * An unknown token falls back to 3, the code of "none".
     */
    public static int parseTickMark(String s) {
        return tickMark.getIntOr(s, 3);
    }

    /**
     * An unknown token falls back to 1, the code of "factor".
     */
    public static int parseLayoutMode(String s) {
        return layoutMode.getIntOr(s, 1);
    }
}
