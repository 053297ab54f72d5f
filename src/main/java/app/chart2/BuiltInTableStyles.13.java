package app.chart2;

import app.text.StyleGuid;

// Builds several of the built-in table style definitions and adds each one to the given
// style collection.
public class BuiltInTableStyles {

    /**
     * Builds "Light Style 3 - Accent 2", adds it to styles and returns it. styles must not be
     * null, since add is called on it. Each call makes a new model with the same fixed id, so
     * calling it twice hands add two models with one id.
     */
    public static ChartModel2 createLightStyle3Accent2(TableStyleCollection styles) {
        ChartModel2 chartModel = new ChartModel2(styles, new StyleGuid("5DA37D80-6434-44D0-A028-1B22A696006F"), "Light Style 3 - Accent 2");
        // The back format is set in steps, and each field assignment is followed by its own
        // update(). The fill is set first, then the shadow values, then effects, then the edge
        // colour. Every method here touches shadow only after the fill update() and
        // effectEdgeEnhancements only after the effects update(). Any new field assignment should
        // get its own update() in the same way.
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.fill = 2;
        backFormat.update();
        // Blur radius, distance and direction are all set explicitly to 0.00f rather than left at
        // the model's starting values.
        backFormat.shadow.setBlurRadius(0.00f);
        backFormat.shadow.setDistance(0.00f);
        backFormat.shadow.setDirection(0.00f);
        backFormat.effects = 1;
        backFormat.update();
        backFormat.effectEdgeEnhancements.setSchemeColor(1);
        // All six title borders are set the same way: border type 1, then fill type 1 with scheme
        // colour 5, width 1.0 and compound type 0. The casts on getFill() and getColor() assume
        // those concrete types. Any other returned type throws ClassCastException here.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.left.setType((byte)1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getFill()).getColor()).setSchemeColor(5);
        titleStyle.left.line.setWidth(1.0);
        titleStyle.left.line.setCompoundType((byte)0);
        titleStyle.right.setType((byte)1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getFill()).getColor()).setSchemeColor(5);
        titleStyle.right.line.setWidth(1.0);
        titleStyle.right.line.setCompoundType((byte)0);
        titleStyle.top.setType((byte)1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(5);
        titleStyle.top.line.setWidth(1.0);
        titleStyle.top.line.setCompoundType((byte)0);
        titleStyle.bottom.setType((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(5);
        titleStyle.bottom.line.setWidth(1.0);
        titleStyle.bottom.line.setCompoundType((byte)0);
        titleStyle.insideHorizontal.setType((byte)1);
        ((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).getColor()).setSchemeColor(5);
        titleStyle.insideHorizontal.line.setWidth(1.0);
        titleStyle.insideHorizontal.line.setCompoundType((byte)0);
        titleStyle.insideVertical.setType((byte)1);
        ((LineFillFormat)titleStyle.insideVertical.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.insideVertical.line.getFill()).getColor()).setSchemeColor(5);
        titleStyle.insideVertical.line.setWidth(1.0);
        titleStyle.insideVertical.line.setCompoundType((byte)0);
        // The title fill has fill type 0 and gets no colour, unlike the axis and legend fills
        // below.
        titleStyle.fill.setType((byte)1);
        titleStyle.fill.properties.setFillType((byte)0);
        // The axis and legend fills are identical: scheme colour 5 with one transform (5, 0.2f).
        chartModel.axisStyle.fill.setType((byte)1);
        chartModel.axisStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).getTransforms()).addTransform(5, 0.2f);
        chartModel.legendStyle.fill.setType((byte)1);
        chartModel.legendStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).getTransforms()).addTransform(5, 0.2f);
        // The axis, grid, series and point formats only get line = 1, each followed by its own
        // update().
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.line = 1;
        axisFormat.update();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.line = 1;
        gridFormat.update();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.line = 1;
        seriesFormat.update();
        // The area top border is heavier than the title borders, with width 4.0 and compound type
        // 1 instead of 1.0 and 0.
        chartModel.areaStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.areaStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.top.line.getFill()).getColor()).setSchemeColor(5);
        chartModel.areaStyle.top.line.setWidth(4.0);
        chartModel.areaStyle.top.line.setCompoundType((byte)1);
        chartModel.areaStyle.fill.setType((byte)1);
        chartModel.areaStyle.fill.properties.setFillType((byte)0);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.line = 1;
        pointFormat.update();
        // Only the bottom side of the pie style gets a line, width 2.0 in scheme colour 5.
        chartModel.pieStyle.bottom.setType((byte)1);
        ((LineFillFormat)chartModel.pieStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.pieStyle.bottom.line.getFill()).getColor()).setSchemeColor(5);
        chartModel.pieStyle.bottom.line.setWidth(2.0);
        chartModel.pieStyle.bottom.line.setCompoundType((byte)0);
        chartModel.pieStyle.fill.setType((byte)1);
        chartModel.pieStyle.fill.properties.setFillType((byte)0);
        // The model is added only as the last step, after every property is set, so the collection
        // receives it fully configured.
        styles.add(chartModel);
        return chartModel;
    }

    /**
     * Builds "Light Style 1 - Accent 3" with the same contract as the method above. It makes a new
     * model per call, adds it to styles at the end and returns it.
     */
    public static ChartModel2 createLightStyle1Accent3(TableStyleCollection styles) {
        ChartModel2 chartModel = new ChartModel2(styles, new StyleGuid("C083E6E3-FA7D-4D7B-A595-EF9225AFEA82"), "Light Style 1 - Accent 3");
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.fill = 2;
        backFormat.update();
        backFormat.shadow.setBlurRadius(0.00f);
        backFormat.shadow.setDistance(0.00f);
        backFormat.shadow.setDirection(0.00f);
        backFormat.effects = 1;
        backFormat.update();
        backFormat.effectEdgeEnhancements.setSchemeColor(1);
        BorderSet titleStyle = chartModel.titleStyle;
        // The left, right and both inside borders get only border type 1 and fill type 0, with no
        // colour, width or compound type. Only top and bottom get scheme colour 6 at width 1.0.
        titleStyle.left.setType((byte)1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte)0);
        titleStyle.right.setType((byte)1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte)0);
        titleStyle.top.setType((byte)1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(6);
        titleStyle.top.line.setWidth(1.0);
        titleStyle.top.line.setCompoundType((byte)0);
        titleStyle.bottom.setType((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(6);
        titleStyle.bottom.line.setWidth(1.0);
        titleStyle.bottom.line.setCompoundType((byte)0);
        titleStyle.insideHorizontal.setType((byte)1);
        ((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).setFillType((byte)0);
        titleStyle.insideVertical.setType((byte)1);
        ((LineFillFormat)titleStyle.insideVertical.line.getFill()).setFillType((byte)0);
        titleStyle.fill.setType((byte)1);
        titleStyle.fill.properties.setFillType((byte)0);
        // The axis and legend fills match Light Style 3 - Accent 2, with colour 6 in place of 5.
        chartModel.axisStyle.fill.setType((byte)1);
        chartModel.axisStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).setSchemeColor(6);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).getTransforms()).addTransform(5, 0.2f);
        chartModel.legendStyle.fill.setType((byte)1);
        chartModel.legendStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).setSchemeColor(6);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).getTransforms()).addTransform(5, 0.2f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.line = 1;
        axisFormat.update();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.line = 1;
        gridFormat.update();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.line = 1;
        seriesFormat.update();
        // Unlike Light Style 3 - Accent 2, the area top line stays at width 1.0 and compound type
        // 0, and the pie bottom line at 1.0.
        chartModel.areaStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.areaStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.top.line.getFill()).getColor()).setSchemeColor(6);
        chartModel.areaStyle.top.line.setWidth(1.0);
        chartModel.areaStyle.top.line.setCompoundType((byte)0);
        chartModel.areaStyle.fill.setType((byte)1);
        chartModel.areaStyle.fill.properties.setFillType((byte)0);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.line = 1;
        pointFormat.update();
        chartModel.pieStyle.bottom.setType((byte)1);
        ((LineFillFormat)chartModel.pieStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.pieStyle.bottom.line.getFill()).getColor()).setSchemeColor(6);
        chartModel.pieStyle.bottom.line.setWidth(1.0);
        chartModel.pieStyle.bottom.line.setCompoundType((byte)0);
        chartModel.pieStyle.fill.setType((byte)1);
        chartModel.pieStyle.fill.properties.setFillType((byte)0);
        styles.add(chartModel);
        return chartModel;
    }

    /**
     * Builds "Medium Style 3 - Accent 6". Three scheme colours are used. Colour 13 goes to the
     * border lines and to the back, label and marker edges. Colour 14 goes to the title and area
     * fills and to the axis, grid and point edges. Colour 9 goes to the label, marker and pie
     * fills.
     */
    public static ChartModel2 createMediumStyle3Accent6(TableStyleCollection styles) {
        ChartModel2 chartModel = new ChartModel2(styles, new StyleGuid("2A488322-F2BA-4B5B-9748-0D474271808F"), "Medium Style 3 - Accent 6");
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.fill = 2;
        backFormat.update();
        backFormat.shadow.setBlurRadius(0.00f);
        backFormat.shadow.setDistance(0.00f);
        backFormat.shadow.setDirection(0.00f);
        backFormat.effects = 1;
        backFormat.update();
        backFormat.effectEdgeEnhancements.setSchemeColor(13);
        // Only the top and bottom title borders carry a line here, width 2.0 in colour 13. The
        // left, right and inside borders get fill type 0.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.left.setType((byte)1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte)0);
        titleStyle.right.setType((byte)1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte)0);
        titleStyle.top.setType((byte)1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.top.line.setWidth(2.0);
        titleStyle.top.line.setCompoundType((byte)0);
        titleStyle.bottom.setType((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.bottom.line.setWidth(2.0);
        titleStyle.bottom.line.setCompoundType((byte)0);
        titleStyle.insideHorizontal.setType((byte)1);
        ((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).setFillType((byte)0);
        titleStyle.insideVertical.setType((byte)1);
        ((LineFillFormat)titleStyle.insideVertical.line.getFill()).setFillType((byte)0);
        titleStyle.fill.setType((byte)1);
        titleStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)titleStyle.fill.properties.getColor()).setSchemeColor(14);
        // The axis and legend transform type here is 0, not the 5 used in the light styles, still
        // with 0.2f.
        chartModel.axisStyle.fill.setType((byte)1);
        chartModel.axisStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        chartModel.legendStyle.fill.setType((byte)1);
        chartModel.legendStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        // The axis format gets the full sequence with three update() calls, one after each of
        // fill, effects and line. The line is set last, after the edge colour.
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.fill = 2;
        axisFormat.update();
        axisFormat.shadow.setBlurRadius(0.00f);
        axisFormat.shadow.setDistance(0.00f);
        axisFormat.shadow.setDirection(0.00f);
        axisFormat.effects = 1;
        axisFormat.update();
        axisFormat.effectEdgeEnhancements.setSchemeColor(14);
        axisFormat.line = 1;
        axisFormat.update();
        // The label style fill is a plain colour 9 with no transform, like the marker and pie
        // fills below.
        chartModel.labelStyle.fill.setType((byte)1);
        chartModel.labelStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.labelStyle.fill.properties.getColor()).setSchemeColor(9);
        // The grid format repeats the axis format sequence exactly, including edge colour 14.
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.fill = 2;
        gridFormat.update();
        gridFormat.shadow.setBlurRadius(0.00f);
        gridFormat.shadow.setDistance(0.00f);
        gridFormat.shadow.setDirection(0.00f);
        gridFormat.effects = 1;
        gridFormat.update();
        gridFormat.effectEdgeEnhancements.setSchemeColor(14);
        gridFormat.line = 1;
        gridFormat.update();
        chartModel.markerStyle.fill.setType((byte)1);
        chartModel.markerStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.markerStyle.fill.properties.getColor()).setSchemeColor(9);
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.line = 1;
        seriesFormat.update();
        chartModel.areaStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.areaStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.top.line.getFill()).getColor()).setSchemeColor(13);
        // The area top line matches Light Style 3 - Accent 2: width 4.0 and compound type 1.
        chartModel.areaStyle.top.line.setWidth(4.0);
        chartModel.areaStyle.top.line.setCompoundType((byte)1);
        chartModel.areaStyle.fill.setType((byte)1);
        chartModel.areaStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.areaStyle.fill.properties.getColor()).setSchemeColor(14);
        // The label, marker and point formats repeat the same fill, shadow, effects and line
        // sequence. Label and marker use edge colour 13, and point uses 14.
        ShapeProperties2 labelFormat = chartModel.labelFormat;
        labelFormat.fill = 2;
        labelFormat.update();
        labelFormat.shadow.setBlurRadius(0.00f);
        labelFormat.shadow.setDistance(0.00f);
        labelFormat.shadow.setDirection(0.00f);
        labelFormat.effects = 1;
        labelFormat.update();
        labelFormat.effectEdgeEnhancements.setSchemeColor(13);
        labelFormat.line = 1;
        labelFormat.update();
        ShapeProperties2 markerFormat = chartModel.markerFormat;
        markerFormat.fill = 2;
        markerFormat.update();
        markerFormat.shadow.setBlurRadius(0.00f);
        markerFormat.shadow.setDistance(0.00f);
        markerFormat.shadow.setDirection(0.00f);
        markerFormat.effects = 1;
        markerFormat.update();
        markerFormat.effectEdgeEnhancements.setSchemeColor(13);
        markerFormat.line = 1;
        markerFormat.update();
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.fill = 2;
        pointFormat.update();
        pointFormat.shadow.setBlurRadius(0.00f);
        pointFormat.shadow.setDistance(0.00f);
        pointFormat.shadow.setDirection(0.00f);
        pointFormat.effects = 1;
        pointFormat.update();
        pointFormat.effectEdgeEnhancements.setSchemeColor(14);
        pointFormat.line = 1;
        pointFormat.update();
        chartModel.pieStyle.bottom.setType((byte)1);
        ((LineFillFormat)chartModel.pieStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.pieStyle.bottom.line.getFill()).getColor()).setSchemeColor(13);
        chartModel.pieStyle.bottom.line.setWidth(2.0);
        chartModel.pieStyle.bottom.line.setCompoundType((byte)0);
        chartModel.pieStyle.fill.setType((byte)1);
        chartModel.pieStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.pieStyle.fill.properties.getColor()).setSchemeColor(9);
        styles.add(chartModel);
        return chartModel;
    }

    /**
     * Builds "Themed Style 2 - Accent 1". It is the only method here that sets pathFactory and
     * uses border type 2. A type 2 side is set through color and setStyleIndex and never touches
     * line. A type 1 side is set through line.getFill().
     */
    public static ChartModel2 createThemedStyle2Accent1(TableStyleCollection styles) {
        ChartModel2 chartModel = new ChartModel2(styles, new StyleGuid("D113A9D2-9D6B-4929-AA2D-F23B5EE8CBE7"), "Themed Style 2 - Accent 1");
        // The left and right path sides use scheme colour 4 with style index 3L.
        chartModel.pathFactory.left.setType((byte)2);
        chartModel.pathFactory.left.color.setSchemeColor(4);
        chartModel.pathFactory.left.setStyleIndex(3L);
        chartModel.pathFactory.right.setType((byte)2);
        chartModel.pathFactory.right.color.setSchemeColor(4);
        chartModel.pathFactory.right.setStyleIndex(3L);
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.fill = 2;
        backFormat.update();
        backFormat.shadow.setBlurRadius(0.00f);
        backFormat.shadow.setDistance(0.00f);
        backFormat.shadow.setDirection(0.00f);
        backFormat.effects = 1;
        backFormat.update();
        backFormat.effectEdgeEnhancements.setSchemeColor(14);
        // The four outer title borders use scheme colour 4 with a (0, 0.5f) transform and style
        // index 1L. The inside borders are type 1 with fill type 0.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.left.setType((byte)2);
        titleStyle.left.color.setSchemeColor(4);
        ((ColorTransformList)titleStyle.left.color.getTransforms()).addTransform(0, 0.5f);
        titleStyle.left.setStyleIndex(1L);
        titleStyle.right.setType((byte)2);
        titleStyle.right.color.setSchemeColor(4);
        ((ColorTransformList)titleStyle.right.color.getTransforms()).addTransform(0, 0.5f);
        titleStyle.right.setStyleIndex(1L);
        titleStyle.top.setType((byte)2);
        titleStyle.top.color.setSchemeColor(4);
        ((ColorTransformList)titleStyle.top.color.getTransforms()).addTransform(0, 0.5f);
        titleStyle.top.setStyleIndex(1L);
        titleStyle.bottom.setType((byte)2);
        titleStyle.bottom.color.setSchemeColor(4);
        ((ColorTransformList)titleStyle.bottom.color.getTransforms()).addTransform(0, 0.5f);
        titleStyle.bottom.setStyleIndex(1L);
        titleStyle.insideHorizontal.setType((byte)1);
        ((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).setFillType((byte)0);
        titleStyle.insideVertical.setType((byte)1);
        ((LineFillFormat)titleStyle.insideVertical.line.getFill()).setFillType((byte)0);
        titleStyle.fill.setType((byte)1);
        titleStyle.fill.properties.setFillType((byte)0);
        // The axis and legend fills use colour 14 with transform (5, 0.2f), the same transform as
        // the light styles.
        chartModel.axisStyle.fill.setType((byte)1);
        chartModel.axisStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).setSchemeColor(14);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).getTransforms()).addTransform(5, 0.2f);
        chartModel.legendStyle.fill.setType((byte)1);
        chartModel.legendStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).setSchemeColor(14);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).getTransforms()).addTransform(5, 0.2f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.line = 1;
        axisFormat.update();
        // Three sides are set to type 2, colour 14 and style index 2L: label left here, and marker
        // right and area top below.
        chartModel.labelStyle.left.setType((byte)2);
        chartModel.labelStyle.left.color.setSchemeColor(14);
        chartModel.labelStyle.left.setStyleIndex(2L);
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.line = 1;
        gridFormat.update();
        chartModel.markerStyle.right.setType((byte)2);
        chartModel.markerStyle.right.color.setSchemeColor(14);
        chartModel.markerStyle.right.setStyleIndex(2L);
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.line = 1;
        seriesFormat.update();
        chartModel.areaStyle.top.setType((byte)2);
        chartModel.areaStyle.top.color.setSchemeColor(14);
        chartModel.areaStyle.top.setStyleIndex(2L);
        chartModel.areaStyle.fill.setType((byte)1);
        chartModel.areaStyle.fill.properties.setFillType((byte)0);
        // The bar left and top sides, the line right and top sides, and the data bottom side get
        // type 1 with fill type 0 and nothing else.
        chartModel.barStyle.left.setType((byte)1);
        ((LineFillFormat)chartModel.barStyle.left.line.getFill()).setFillType((byte)0);
        chartModel.barStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.barStyle.top.line.getFill()).setFillType((byte)0);
        chartModel.lineStyle.right.setType((byte)1);
        ((LineFillFormat)chartModel.lineStyle.right.line.getFill()).setFillType((byte)0);
        chartModel.lineStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.lineStyle.top.line.getFill()).setFillType((byte)0);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.line = 1;
        pointFormat.update();
        // The pie bottom uses style index 3L, like the path sides, rather than the 2L used for the
        // label, marker and area sides.
        chartModel.pieStyle.bottom.setType((byte)2);
        chartModel.pieStyle.bottom.color.setSchemeColor(14);
        chartModel.pieStyle.bottom.setStyleIndex(3L);
        chartModel.pieStyle.fill.setType((byte)1);
        chartModel.pieStyle.fill.properties.setFillType((byte)0);
        chartModel.dataStyle.bottom.setType((byte)1);
        ((LineFillFormat)chartModel.dataStyle.bottom.line.getFill()).setFillType((byte)0);
        styles.add(chartModel);
        return chartModel;
    }

    /**
     * Builds "Medium Style 4". It has the same layout as createMediumStyle4Accent1. Only the
     * scheme colour differs: 13 here, and 4 there for everything except the back edge.
     */
    public static ChartModel2 createMediumStyle4(TableStyleCollection styles) {
        ChartModel2 chartModel = new ChartModel2(styles, new StyleGuid("D7AC3CCA-C797-4891-BE02-D94E43425B78"), "Medium Style 4");
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.fill = 2;
        backFormat.update();
        backFormat.shadow.setBlurRadius(0.00f);
        backFormat.shadow.setDistance(0.00f);
        backFormat.shadow.setDirection(0.00f);
        backFormat.effects = 1;
        backFormat.update();
        backFormat.effectEdgeEnhancements.setSchemeColor(13);
        // All six title borders get colour 13, width 1.0 and compound type 0.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.left.setType((byte)1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.left.line.setWidth(1.0);
        titleStyle.left.line.setCompoundType((byte)0);
        titleStyle.right.setType((byte)1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.right.line.setWidth(1.0);
        titleStyle.right.line.setCompoundType((byte)0);
        titleStyle.top.setType((byte)1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.top.line.setWidth(1.0);
        titleStyle.top.line.setCompoundType((byte)0);
        titleStyle.bottom.setType((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.bottom.line.setWidth(1.0);
        titleStyle.bottom.line.setCompoundType((byte)0);
        titleStyle.insideHorizontal.setType((byte)1);
        ((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.insideHorizontal.line.setWidth(1.0);
        titleStyle.insideHorizontal.line.setCompoundType((byte)0);
        titleStyle.insideVertical.setType((byte)1);
        ((LineFillFormat)titleStyle.insideVertical.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.insideVertical.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.insideVertical.line.setWidth(1.0);
        titleStyle.insideVertical.line.setCompoundType((byte)0);
        // Fill transforms come in two levels. The title, area and pie fills use (0, 0.2f), and the
        // axis and legend fills use (0, 0.4f).
        titleStyle.fill.setType((byte)1);
        titleStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)titleStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)titleStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        chartModel.axisStyle.fill.setType((byte)1);
        chartModel.axisStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.4f);
        chartModel.legendStyle.fill.setType((byte)1);
        chartModel.legendStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.4f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.line = 1;
        axisFormat.update();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.line = 1;
        gridFormat.update();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.line = 1;
        seriesFormat.update();
        // The area top line is width 2.0 here, between the 1.0 and 4.0 used by other styles.
        chartModel.areaStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.areaStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.top.line.getFill()).getColor()).setSchemeColor(13);
        chartModel.areaStyle.top.line.setWidth(2.0);
        chartModel.areaStyle.top.line.setCompoundType((byte)0);
        chartModel.areaStyle.fill.setType((byte)1);
        chartModel.areaStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.areaStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.areaStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.line = 1;
        pointFormat.update();
        // The pie style gets only a fill and no bottom line, unlike the earlier styles in this
        // class.
        chartModel.pieStyle.fill.setType((byte)1);
        chartModel.pieStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.pieStyle.fill.properties.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.pieStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        styles.add(chartModel);
        return chartModel;
    }

    /**
     * Builds "Medium Style 4 - Accent 1" with the same layout as createMediumStyle4, using scheme
     * colour 4 in place of 13.
     */
    public static ChartModel2 createMediumStyle4Accent1(TableStyleCollection styles) {
        ChartModel2 chartModel = new ChartModel2(styles, new StyleGuid("69CF1AB2-1976-4502-BF36-3FF5EA218861"), "Medium Style 4 - Accent 1");
        // The back format edge colour stays 13 here. It is the one value in this method that does
        // not switch to 4.
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.fill = 2;
        backFormat.update();
        backFormat.shadow.setBlurRadius(0.00f);
        backFormat.shadow.setDistance(0.00f);
        backFormat.shadow.setDirection(0.00f);
        backFormat.effects = 1;
        backFormat.update();
        backFormat.effectEdgeEnhancements.setSchemeColor(13);
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.left.setType((byte)1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getFill()).getColor()).setSchemeColor(4);
        titleStyle.left.line.setWidth(1.0);
        titleStyle.left.line.setCompoundType((byte)0);
        titleStyle.right.setType((byte)1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getFill()).getColor()).setSchemeColor(4);
        titleStyle.right.line.setWidth(1.0);
        titleStyle.right.line.setCompoundType((byte)0);
        titleStyle.top.setType((byte)1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(4);
        titleStyle.top.line.setWidth(1.0);
        titleStyle.top.line.setCompoundType((byte)0);
        titleStyle.bottom.setType((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(4);
        titleStyle.bottom.line.setWidth(1.0);
        titleStyle.bottom.line.setCompoundType((byte)0);
        titleStyle.insideHorizontal.setType((byte)1);
        ((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.insideHorizontal.line.getFill()).getColor()).setSchemeColor(4);
        titleStyle.insideHorizontal.line.setWidth(1.0);
        titleStyle.insideHorizontal.line.setCompoundType((byte)0);
        titleStyle.insideVertical.setType((byte)1);
        ((LineFillFormat)titleStyle.insideVertical.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.insideVertical.line.getFill()).getColor()).setSchemeColor(4);
        titleStyle.insideVertical.line.setWidth(1.0);
        titleStyle.insideVertical.line.setCompoundType((byte)0);
        titleStyle.fill.setType((byte)1);
        titleStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)titleStyle.fill.properties.getColor()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)titleStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        chartModel.axisStyle.fill.setType((byte)1);
        chartModel.axisStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.4f);
        chartModel.legendStyle.fill.setType((byte)1);
        chartModel.legendStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.4f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.line = 1;
        axisFormat.update();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.line = 1;
        gridFormat.update();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.line = 1;
        seriesFormat.update();
        chartModel.areaStyle.top.setType((byte)1);
        ((LineFillFormat)chartModel.areaStyle.top.line.getFill()).setFillType((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.top.line.getFill()).getColor()).setSchemeColor(4);
        chartModel.areaStyle.top.line.setWidth(2.0);
        chartModel.areaStyle.top.line.setCompoundType((byte)0);
        chartModel.areaStyle.fill.setType((byte)1);
        chartModel.areaStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.areaStyle.fill.properties.getColor()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.areaStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.line = 1;
        pointFormat.update();
        chartModel.pieStyle.fill.setType((byte)1);
        chartModel.pieStyle.fill.properties.setFillType((byte)1);
        ((ColorFormat3)chartModel.pieStyle.fill.properties.getColor()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.pieStyle.fill.properties.getColor()).getTransforms()).addTransform(0, 0.2f);
        styles.add(chartModel);
        return chartModel;
    }
}
