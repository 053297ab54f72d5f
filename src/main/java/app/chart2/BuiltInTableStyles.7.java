package app.chart2;

import app.text.StyleGuid;

// Builds the built-in table styles: each one gets its GUID and display name, its border,
// fill and color settings, and is then added to the style collection.
public class BuiltInTableStyles {

    /**
     * Builds and registers "Dark Style 1 - Accent 5". Every call makes a fresh instance and calls
     * add; nothing here checks whether the collection already holds this GUID.
     */
    public static ChartModel2 createDarkStyle1Accent5(TableStyleCollection styles) {
        // The collection goes to the constructor, but the style is only added at the end, after
        // every part below has been set.
        ChartModel2 ts = new ChartModel2(styles, new StyleGuid("8FD4443E-F989-4FC4-A0C8-D5A2AF1F390B"), "Dark Style 1 - Accent 5");
        ShapeProperties2 background = ts.backFormat;
        // Each direct write to a flag field in this class is followed by bumpVersion(). Keep each
        // write and its bump together when editing. The effect offsets are zeroed between the two
        // flag writes.
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setOffsetX(0.0F);
        background.effects.setOffsetY(0.0F);
        background.effects.setOffsetZ(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(14);
        BorderSet title = ts.titleStyle;
        // All six title sides get line kind 1 with effect level 0 and no color, width or dash.
        // Every LineFillFormat cast in this class comes right after setLineKind((byte) 1) on the
        // same side. If getFill() returns another type, the cast throws ClassCastException.
        title.top.setLineKind((byte) 1);
        ((LineFillFormat) title.top.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.bottom.setLineKind((byte) 1);
        ((LineFillFormat) title.bottom.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.left.setLineKind((byte) 1);
        ((LineFillFormat) title.left.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.right.setLineKind((byte) 1);
        ((LineFillFormat) title.right.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.front.setLineKind((byte) 1);
        ((LineFillFormat) title.front.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.back.setLineKind((byte) 1);
        ((LineFillFormat) title.back.lineFormat.getFill()).setEffectLevel((byte) 0);
        // setEffectLevel((byte) 1) always comes before getStyle() is cast to ColorFormat2 on the
        // same format. Where the level is 0, as on some outlines below, no color is read or set.
        title.outlineEdge.setFillKind((byte) 1);
        title.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) title.outlineEdge.fillFormat.getStyle()).setSchemeColor(8);
        // Axis and legend outlines are set the same way: scheme color 8 plus one transform (1,
        // 0.6F). Each outline fetches its own transform list through getTransforms().
        ts.axisStyle.outlineEdge.setFillKind((byte) 1);
        ts.axisStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(1, 0.6F);
        ts.legendStyle.outlineEdge.setFillKind((byte) 1);
        ts.legendStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(1, 0.6F);
        // Each ShapeProperties2 gets flagD = 1 and a bump. These are placed between the label,
        // marker, series and point style blocks.
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        // A side with a set color always follows the same five steps: kind 1, level 1, scheme
        // color, width, dash type. Here the width is 2.0 and the dash type is 0.
        ts.labelStyle.top.setLineKind((byte) 1);
        ((LineFillFormat) ts.labelStyle.top.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.labelStyle.top.lineFormat.getFill()).getStyle()).setSchemeColor(14);
        ts.labelStyle.top.lineFormat.setWidth(2.0);
        ts.labelStyle.top.lineFormat.setDashType((byte) 0);
        ts.labelStyle.outlineEdge.setFillKind((byte) 1);
        ts.labelStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.labelStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat2) ts.labelStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(1, 0.6F);
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ts.markerStyle.bottom.setLineKind((byte) 1);
        ((LineFillFormat) ts.markerStyle.bottom.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.markerStyle.bottom.lineFormat.getFill()).getStyle()).setSchemeColor(14);
        ts.markerStyle.bottom.lineFormat.setWidth(2.0);
        ts.markerStyle.bottom.lineFormat.setDashType((byte) 0);
        ts.markerStyle.outlineEdge.setFillKind((byte) 1);
        ts.markerStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.markerStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat2) ts.markerStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(1, 0.6F);
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.areaStyle.left.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.areaStyle.left.lineFormat.getFill()).getStyle()).setSchemeColor(14);
        ts.areaStyle.left.lineFormat.setWidth(2.0);
        ts.areaStyle.left.lineFormat.setDashType((byte) 0);
        ts.areaStyle.outlineEdge.setFillKind((byte) 1);
        ts.areaStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.areaStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat2) ts.areaStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(1, 0.4F);
        // Bar, line, data and error styles each set one side only, with effect level 0 and no
        // color. Sides not set here keep whatever the ChartModel2 constructor gave them.
        ts.barStyle.top.setLineKind((byte) 1);
        ((LineFillFormat) ts.barStyle.top.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.lineStyle.bottom.setLineKind((byte) 1);
        ((LineFillFormat) ts.lineStyle.bottom.lineFormat.getFill()).setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setLineKind((byte) 1);
        ((LineFillFormat) ts.pieStyle.right.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.pieStyle.right.lineFormat.getFill()).getStyle()).setSchemeColor(14);
        ts.pieStyle.right.lineFormat.setWidth(2.0);
        ts.pieStyle.right.lineFormat.setDashType((byte) 0);
        ts.pieStyle.outlineEdge.setFillKind((byte) 1);
        ts.pieStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.pieStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(13);
        ts.dataStyle.top.setLineKind((byte) 1);
        ((LineFillFormat) ts.dataStyle.top.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.errorStyle.bottom.setLineKind((byte) 1);
        ((LineFillFormat) ts.errorStyle.bottom.lineFormat.getFill()).setEffectLevel((byte) 0);
        // The same instance that is added is returned, so later changes by the caller affect the
        // registered style.
        styles.add(ts);
        return ts;
    }

    /**
     * Builds and registers "Light Style 3". The background matches the dark style except for the
     * shadow scheme color, which is 1 instead of 14.
     */
    public static ChartModel2 createLightStyle3(TableStyleCollection styles) {
        ChartModel2 ts = new ChartModel2(styles, new StyleGuid("616DA210-FB5B-4158-B5E0-FEB733F419BA"), "Light Style 3");
        ShapeProperties2 background = ts.backFormat;
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setOffsetX(0.0F);
        background.effects.setOffsetY(0.0F);
        background.effects.setOffsetZ(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(1);
        BorderSet title = ts.titleStyle;
        // All six title sides get the full five-step setup with scheme color 1, width 1.0 and dash
        // type 0.
        title.top.setLineKind((byte) 1);
        ((LineFillFormat) title.top.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.top.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        title.top.lineFormat.setWidth(1.0);
        title.top.lineFormat.setDashType((byte) 0);
        title.bottom.setLineKind((byte) 1);
        ((LineFillFormat) title.bottom.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.bottom.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        title.bottom.lineFormat.setWidth(1.0);
        title.bottom.lineFormat.setDashType((byte) 0);
        title.left.setLineKind((byte) 1);
        ((LineFillFormat) title.left.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.left.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        title.left.lineFormat.setWidth(1.0);
        title.left.lineFormat.setDashType((byte) 0);
        title.right.setLineKind((byte) 1);
        ((LineFillFormat) title.right.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.right.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        title.right.lineFormat.setWidth(1.0);
        title.right.lineFormat.setDashType((byte) 0);
        title.front.setLineKind((byte) 1);
        ((LineFillFormat) title.front.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.front.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        title.front.lineFormat.setWidth(1.0);
        title.front.lineFormat.setDashType((byte) 0);
        title.back.setLineKind((byte) 1);
        ((LineFillFormat) title.back.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.back.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        title.back.lineFormat.setWidth(1.0);
        title.back.lineFormat.setDashType((byte) 0);
        // The title outline gets effect level 0, so no color format is cast or set.
        title.outlineEdge.setFillKind((byte) 1);
        title.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ts.axisStyle.outlineEdge.setFillKind((byte) 1);
        ts.axisStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ts.legendStyle.outlineEdge.setFillKind((byte) 1);
        ts.legendStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        // The grid and series formats are still flagged, but this style sets no label or marker
        // side before or after them.
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.areaStyle.left.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.areaStyle.left.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        // The area left side is the only line in this class with width 4.0 and the only one with
        // dash type 1. The pie right side below uses 2.0 and dash type 0.
        ts.areaStyle.left.lineFormat.setWidth(4.0);
        ts.areaStyle.left.lineFormat.setDashType((byte) 1);
        ts.areaStyle.outlineEdge.setFillKind((byte) 1);
        ts.areaStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setLineKind((byte) 1);
        ((LineFillFormat) ts.pieStyle.right.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.pieStyle.right.lineFormat.getFill()).getStyle()).setSchemeColor(1);
        ts.pieStyle.right.lineFormat.setWidth(2.0);
        ts.pieStyle.right.lineFormat.setDashType((byte) 0);
        ts.pieStyle.outlineEdge.setFillKind((byte) 1);
        ts.pieStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        styles.add(ts);
        return ts;
    }

    /**
     * Builds and registers "Themed Style 2 - Accent 3". Unlike the light and dark styles, most
     * sides here use line kind 2, which takes a lineColor and a line style index instead of a
     * lineFormat fill.
     */
    public static ChartModel2 createThemedStyle2Accent3(TableStyleCollection styles) {
        ChartModel2 ts = new ChartModel2(styles, new StyleGuid("306799F8-075E-4A3A-A7F6-7FBC6576F1A4"), "Themed Style 2 - Accent 3");
        // Only the two Themed Style 2 methods set pathFactory. They set its top and bottom sides
        // only, both with style index 3L.
        ts.pathFactory.top.setLineKind((byte) 2);
        ts.pathFactory.top.lineColor.setSchemeColor(6);
        ts.pathFactory.top.setLineStyleIndex(3L);
        ts.pathFactory.bottom.setLineKind((byte) 2);
        ts.pathFactory.bottom.lineColor.setSchemeColor(6);
        ts.pathFactory.bottom.setLineStyleIndex(3L);
        ShapeProperties2 background = ts.backFormat;
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setOffsetX(0.0F);
        background.effects.setOffsetY(0.0F);
        background.effects.setOffsetZ(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(14);
        BorderSet title = ts.titleStyle;
        title.top.setLineKind((byte) 2);
        title.top.lineColor.setSchemeColor(6);
        ((ColorTransformList) title.top.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.top.setLineStyleIndex(1L);
        title.bottom.setLineKind((byte) 2);
        title.bottom.lineColor.setSchemeColor(6);
        ((ColorTransformList) title.bottom.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.bottom.setLineStyleIndex(1L);
        title.left.setLineKind((byte) 2);
        title.left.lineColor.setSchemeColor(6);
        ((ColorTransformList) title.left.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.left.setLineStyleIndex(1L);
        title.right.setLineKind((byte) 2);
        title.right.lineColor.setSchemeColor(6);
        ((ColorTransformList) title.right.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.right.setLineStyleIndex(1L);
        // The title front and back use line kind 1 with effect level 0, not kind 2 like the other
        // four sides.
        title.front.setLineKind((byte) 1);
        ((LineFillFormat) title.front.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.back.setLineKind((byte) 1);
        ((LineFillFormat) title.back.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.outlineEdge.setFillKind((byte) 1);
        title.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ts.axisStyle.outlineEdge.setFillKind((byte) 1);
        ts.axisStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ts.legendStyle.outlineEdge.setFillKind((byte) 1);
        ts.legendStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        // Style indexes in this method: 1L for the title sides, 2L for the label, marker and area
        // sides, 3L for the pie side and pathFactory.
        ts.labelStyle.top.setLineKind((byte) 2);
        ts.labelStyle.top.lineColor.setSchemeColor(14);
        ts.labelStyle.top.setLineStyleIndex(2L);
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ts.markerStyle.bottom.setLineKind((byte) 2);
        ts.markerStyle.bottom.lineColor.setSchemeColor(14);
        ts.markerStyle.bottom.setLineStyleIndex(2L);
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setLineKind((byte) 2);
        ts.areaStyle.left.lineColor.setSchemeColor(14);
        ts.areaStyle.left.setLineStyleIndex(2L);
        ts.areaStyle.outlineEdge.setFillKind((byte) 1);
        ts.areaStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        // The bar and line styles each set two sides here (top/left and bottom/left), where the
        // dark style set one.
        ts.barStyle.top.setLineKind((byte) 1);
        ((LineFillFormat) ts.barStyle.top.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.barStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.barStyle.left.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.lineStyle.bottom.setLineKind((byte) 1);
        ((LineFillFormat) ts.lineStyle.bottom.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.lineStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.lineStyle.left.lineFormat.getFill()).setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setLineKind((byte) 2);
        ts.pieStyle.right.lineColor.setSchemeColor(14);
        ts.pieStyle.right.setLineStyleIndex(3L);
        ts.pieStyle.outlineEdge.setFillKind((byte) 1);
        ts.pieStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ts.dataStyle.right.setLineKind((byte) 1);
        ((LineFillFormat) ts.dataStyle.right.lineFormat.getFill()).setEffectLevel((byte) 0);
        styles.add(ts);
        return ts;
    }

    /**
     * Builds and registers "Themed Style 2 - Accent 5". It differs from the Accent 3 method only
     * in GUID, name, and scheme color 8 instead of 6 on pathFactory and the title sides. A change
     * to one method's shared values needs the same change in the other.
     */
    public static ChartModel2 createThemedStyle2Accent5(TableStyleCollection styles) {
        ChartModel2 ts = new ChartModel2(styles, new StyleGuid("327F97BB-C833-4FB7-BDE5-3F7075034690"), "Themed Style 2 - Accent 5");
        ts.pathFactory.top.setLineKind((byte) 2);
        ts.pathFactory.top.lineColor.setSchemeColor(8);
        ts.pathFactory.top.setLineStyleIndex(3L);
        ts.pathFactory.bottom.setLineKind((byte) 2);
        ts.pathFactory.bottom.lineColor.setSchemeColor(8);
        ts.pathFactory.bottom.setLineStyleIndex(3L);
        ShapeProperties2 background = ts.backFormat;
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setOffsetX(0.0F);
        background.effects.setOffsetY(0.0F);
        background.effects.setOffsetZ(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(14);
        BorderSet title = ts.titleStyle;
        title.top.setLineKind((byte) 2);
        title.top.lineColor.setSchemeColor(8);
        ((ColorTransformList) title.top.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.top.setLineStyleIndex(1L);
        title.bottom.setLineKind((byte) 2);
        title.bottom.lineColor.setSchemeColor(8);
        ((ColorTransformList) title.bottom.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.bottom.setLineStyleIndex(1L);
        title.left.setLineKind((byte) 2);
        title.left.lineColor.setSchemeColor(8);
        ((ColorTransformList) title.left.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.left.setLineStyleIndex(1L);
        title.right.setLineKind((byte) 2);
        title.right.lineColor.setSchemeColor(8);
        ((ColorTransformList) title.right.lineColor.getTransforms()).addTransform(0, 0.5F);
        title.right.setLineStyleIndex(1L);
        title.front.setLineKind((byte) 1);
        ((LineFillFormat) title.front.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.back.setLineKind((byte) 1);
        ((LineFillFormat) title.back.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.outlineEdge.setFillKind((byte) 1);
        title.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ts.axisStyle.outlineEdge.setFillKind((byte) 1);
        ts.axisStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ts.legendStyle.outlineEdge.setFillKind((byte) 1);
        ts.legendStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        ts.labelStyle.top.setLineKind((byte) 2);
        ts.labelStyle.top.lineColor.setSchemeColor(14);
        ts.labelStyle.top.setLineStyleIndex(2L);
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ts.markerStyle.bottom.setLineKind((byte) 2);
        ts.markerStyle.bottom.lineColor.setSchemeColor(14);
        ts.markerStyle.bottom.setLineStyleIndex(2L);
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setLineKind((byte) 2);
        ts.areaStyle.left.lineColor.setSchemeColor(14);
        ts.areaStyle.left.setLineStyleIndex(2L);
        ts.areaStyle.outlineEdge.setFillKind((byte) 1);
        ts.areaStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ts.barStyle.top.setLineKind((byte) 1);
        ((LineFillFormat) ts.barStyle.top.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.barStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.barStyle.left.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.lineStyle.bottom.setLineKind((byte) 1);
        ((LineFillFormat) ts.lineStyle.bottom.lineFormat.getFill()).setEffectLevel((byte) 0);
        ts.lineStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.lineStyle.left.lineFormat.getFill()).setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setLineKind((byte) 2);
        ts.pieStyle.right.lineColor.setSchemeColor(14);
        ts.pieStyle.right.setLineStyleIndex(3L);
        ts.pieStyle.outlineEdge.setFillKind((byte) 1);
        ts.pieStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ts.dataStyle.right.setLineKind((byte) 1);
        ((LineFillFormat) ts.dataStyle.right.lineFormat.getFill()).setEffectLevel((byte) 0);
        styles.add(ts);
        return ts;
    }

    /**
     * Builds and registers "Light Style 1 - Accent 6". It has the same layout as Light Style 3,
     * with scheme color 9 on the sides and outlines that have a color.
     */
    public static ChartModel2 createLightStyle1Accent6(TableStyleCollection styles) {
        ChartModel2 ts = new ChartModel2(styles, new StyleGuid("68D230F3-CF80-4859-8CE7-A43EE81993B5"), "Light Style 1 - Accent 6");
        ShapeProperties2 background = ts.backFormat;
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setOffsetX(0.0F);
        background.effects.setOffsetY(0.0F);
        background.effects.setOffsetZ(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(1);
        BorderSet title = ts.titleStyle;
        // Title top, bottom, front and back get effect level 0. Only left and right get a color
        // (9), width 1.0 and dash type 0.
        title.top.setLineKind((byte) 1);
        ((LineFillFormat) title.top.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.bottom.setLineKind((byte) 1);
        ((LineFillFormat) title.bottom.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.left.setLineKind((byte) 1);
        ((LineFillFormat) title.left.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.left.lineFormat.getFill()).getStyle()).setSchemeColor(9);
        title.left.lineFormat.setWidth(1.0);
        title.left.lineFormat.setDashType((byte) 0);
        title.right.setLineKind((byte) 1);
        ((LineFillFormat) title.right.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) title.right.lineFormat.getFill()).getStyle()).setSchemeColor(9);
        title.right.lineFormat.setWidth(1.0);
        title.right.lineFormat.setDashType((byte) 0);
        title.front.setLineKind((byte) 1);
        ((LineFillFormat) title.front.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.back.setLineKind((byte) 1);
        ((LineFillFormat) title.back.lineFormat.getFill()).setEffectLevel((byte) 0);
        title.outlineEdge.setFillKind((byte) 1);
        title.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        // The axis and legend outlines use transform (5, 0.2F), the same as in Light Style 3, but
        // with scheme color 9.
        ts.axisStyle.outlineEdge.setFillKind((byte) 1);
        ts.axisStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat2) ts.axisStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ts.legendStyle.outlineEdge.setFillKind((byte) 1);
        ts.legendStyle.outlineEdge.fillFormat.setEffectLevel((byte) 1);
        ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat2) ts.legendStyle.outlineEdge.fillFormat.getStyle()).getTransforms()).addTransform(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setLineKind((byte) 1);
        ((LineFillFormat) ts.areaStyle.left.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.areaStyle.left.lineFormat.getFill()).getStyle()).setSchemeColor(9);
        ts.areaStyle.left.lineFormat.setWidth(1.0);
        ts.areaStyle.left.lineFormat.setDashType((byte) 0);
        ts.areaStyle.outlineEdge.setFillKind((byte) 1);
        ts.areaStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        // The pie right side uses width 1.0, while Light Style 3 uses 2.0 for the same side.
        ts.pieStyle.right.setLineKind((byte) 1);
        ((LineFillFormat) ts.pieStyle.right.lineFormat.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat2) ((LineFillFormat) ts.pieStyle.right.lineFormat.getFill()).getStyle()).setSchemeColor(9);
        ts.pieStyle.right.lineFormat.setWidth(1.0);
        ts.pieStyle.right.lineFormat.setDashType((byte) 0);
        ts.pieStyle.outlineEdge.setFillKind((byte) 1);
        ts.pieStyle.outlineEdge.fillFormat.setEffectLevel((byte) 0);
        styles.add(ts);
        return ts;
    }
}
