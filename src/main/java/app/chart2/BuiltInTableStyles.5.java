package app.chart2;

import app.text.StyleGuid;

/**
 * Builders for built-in table styles. Each method creates a style with a fixed id and name,
 * configures its parts, adds it to the given collection and returns it.
 */
public class BuiltInTableStyles {

    // ---- built in styles ----------------------------------------------------------

    public static ChartModel2 createDarkStyle1Accent4(TableStyleCollection styles) {
        // Builds the dark accent 4 style. Its six title line edges all get fill type 0, and only
        // the title outline is colored. The label, marker, area and pie styles each get one 2.0
        // line in scheme color 14.
        ChartModel2 tableStyle = new ChartModel2(styles, new StyleGuid("E929F9F4-4A8F-4326-A1B4-22849713DDAB"),
            "Dark Style 1 - Accent 4");
        // backFormat and the other ShapeProperties2 locals refer to the style's own objects, not
        // to copies, so every write through them changes this style.
        ShapeProperties2 backFormat = tableStyle.backFormat;
        // shadowKind, effectsKind and emphasis are plain field writes, and every one of them is
        // followed by its own bumpVersion() call, even when two writes come back to back. Keep one
        // call after each such write. The kind is always set before the shadow or effects color
        // that goes with it, and every method here keeps that order.
        backFormat.shadowKind = 2;
        // Each kind write gets its own bumpVersion(). The one after effectsKind below is a
        // separate call and does not repeat this one.
        backFormat.bumpVersion();
        // The shadow color is given as three separate channels, each 0.0f. Medium Style 2 - Accent
        // 5 uses setThemeColor instead, and no shadow here is given both.
        backFormat.shadow.setRed(0.0f);
        backFormat.shadow.setGreen(0.0f);
        backFormat.shadow.setBlue(0.0f);
        backFormat.effectsKind = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(14);
        BorderSet titleStyle = tableStyle.titleStyle;
        // Throughout this file, a fill of type 0 is never followed by a color, width or compound
        // style. Type 1 is always followed by a scheme color, and on line edges also by a width
        // and a compound style. Keep that pairing when changing an edge. The cast throws
        // ClassCastException if getFill() returns anything other than a LineFillFormat.
        titleStyle.top.setSource((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte) 0);
        titleStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte) 0);
        titleStyle.left.setSource((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte) 0);
        titleStyle.right.setSource((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte) 0);
        titleStyle.front.setSource((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getFill()).setFillType((byte) 0);
        titleStyle.back.setSource((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getFill()).setFillType((byte) 0);
        titleStyle.outlineEdge.setSource((byte) 1);
        titleStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)titleStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        tableStyle.axisStyle.outlineEdge.setSource((byte) 1);
        tableStyle.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(1, 0.6f);
        tableStyle.legendStyle.outlineEdge.setSource((byte) 1);
        tableStyle.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(1, 0.6f);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.emphasis = 1;
        axisFormat.bumpVersion();
        tableStyle.labelStyle.top.setSource((byte) 1);
        ((LineFillFormat)tableStyle.labelStyle.top.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.labelStyle.top.line.getFill()).getColor()).setSchemeColor(14);
        // The label, marker, area and pie lines of this style all use width 2.0 with compound
        // style 0.
        tableStyle.labelStyle.top.line.setWidth(2.0);
        tableStyle.labelStyle.top.line.setCompoundStyle((byte) 0);
        tableStyle.labelStyle.outlineEdge.setSource((byte) 1);
        tableStyle.labelStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.labelStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.labelStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(1, 0.6f);
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.emphasis = 1;
        gridFormat.bumpVersion();
        tableStyle.markerStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)tableStyle.markerStyle.bottom.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.markerStyle.bottom.line.getFill()).getColor()).setSchemeColor(14);
        tableStyle.markerStyle.bottom.line.setWidth(2.0);
        tableStyle.markerStyle.bottom.line.setCompoundStyle((byte) 0);
        tableStyle.markerStyle.outlineEdge.setSource((byte) 1);
        tableStyle.markerStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.markerStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.markerStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(1, 0.6f);
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.emphasis = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setSource((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).getColor()).setSchemeColor(14);
        tableStyle.areaStyle.left.line.setWidth(2.0);
        tableStyle.areaStyle.left.line.setCompoundStyle((byte) 0);
        tableStyle.areaStyle.outlineEdge.setSource((byte) 1);
        tableStyle.areaStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.areaStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(1, 0.4f);
        // barStyle, lineStyle, dataStyle and errorStyle are set only in this style, each on a
        // single edge with fill type 0.
        tableStyle.barStyle.top.setSource((byte) 1);
        ((LineFillFormat)tableStyle.barStyle.top.line.getFill()).setFillType((byte) 0);
        tableStyle.lineStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)tableStyle.lineStyle.bottom.line.getFill()).setFillType((byte) 0);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.emphasis = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.right.setSource((byte) 1);
        ((LineFillFormat)tableStyle.pieStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.pieStyle.right.line.getFill()).getColor()).setSchemeColor(14);
        tableStyle.pieStyle.right.line.setWidth(2.0);
        tableStyle.pieStyle.right.line.setCompoundStyle((byte) 0);
        tableStyle.pieStyle.outlineEdge.setSource((byte) 1);
        tableStyle.pieStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(13);
        tableStyle.dataStyle.top.setSource((byte) 1);
        ((LineFillFormat)tableStyle.dataStyle.top.line.getFill()).setFillType((byte) 0);
        tableStyle.errorStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)tableStyle.errorStyle.bottom.line.getFill()).setFillType((byte) 0);
        // The style is added only after every part is set, so a cast or setter that throws part
        // way leaves the collection untouched. A null collection fails here at the latest. Calling
        // this method again builds a second style with the same fixed id, and what add does with
        // that is left to the collection.
        styles.add(tableStyle);
        return tableStyle;
    }

    /**
     * Only the axis and legend outlines carry a transform here, kind 5 at 0.2. The area and pie
     * outlines are left at fill type 0.
     */
    public static ChartModel2 createLightStyle1Accent4(TableStyleCollection styles) {
        ChartModel2 tableStyle = new ChartModel2(styles, new StyleGuid("D27102A9-8310-4765-A935-A1911B00CA55"),
            "Light Style 1 - Accent 4");
        ShapeProperties2 backFormat = tableStyle.backFormat;
        backFormat.shadowKind = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRed(0.0f);
        backFormat.shadow.setGreen(0.0f);
        backFormat.shadow.setBlue(0.0f);
        backFormat.effectsKind = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(1);
        BorderSet titleStyle = tableStyle.titleStyle;
        titleStyle.top.setSource((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte) 0);
        titleStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte) 0);
        // Only the left and right title edges get a line in this style. Top, bottom, front, back
        // and the outline all stay at fill type 0.
        titleStyle.left.setSource((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getFill()).getColor()).setSchemeColor(7);
        titleStyle.left.line.setWidth(1.0);
        titleStyle.left.line.setCompoundStyle((byte) 0);
        titleStyle.right.setSource((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getFill()).getColor()).setSchemeColor(7);
        titleStyle.right.line.setWidth(1.0);
        titleStyle.right.line.setCompoundStyle((byte) 0);
        titleStyle.front.setSource((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getFill()).setFillType((byte) 0);
        titleStyle.back.setSource((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getFill()).setFillType((byte) 0);
        titleStyle.outlineEdge.setSource((byte) 1);
        // The title outline here gets fill type 0 and no color. The axis and legend outlines below
        // are colored.
        titleStyle.outlineEdge.fill.setFillType((byte) 0);
        tableStyle.axisStyle.outlineEdge.setSource((byte) 1);
        tableStyle.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2f);
        tableStyle.legendStyle.outlineEdge.setSource((byte) 1);
        tableStyle.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2f);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.emphasis = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.emphasis = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.emphasis = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setSource((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).getColor()).setSchemeColor(7);
        tableStyle.areaStyle.left.line.setWidth(1.0);
        tableStyle.areaStyle.left.line.setCompoundStyle((byte) 0);
        tableStyle.areaStyle.outlineEdge.setSource((byte) 1);
        // The area outline stays at fill type 0, even though the area's left edge gets a line.
        tableStyle.areaStyle.outlineEdge.fill.setFillType((byte) 0);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.emphasis = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.right.setSource((byte) 1);
        ((LineFillFormat)tableStyle.pieStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.pieStyle.right.line.getFill()).getColor()).setSchemeColor(7);
        tableStyle.pieStyle.right.line.setWidth(1.0);
        tableStyle.pieStyle.right.line.setCompoundStyle((byte) 0);
        tableStyle.pieStyle.outlineEdge.setSource((byte) 1);
        tableStyle.pieStyle.outlineEdge.fill.setFillType((byte) 0);
        styles.add(tableStyle);
        return tableStyle;
    }

    /**
     * All six title sides get 1.0 lines in scheme color 14. The outlines use scheme color 8, with
     * a 0.2 transform on the title and 0.4 on the axis and legend. The area and pie lines are 3.0.
     */
    public static ChartModel2 createMediumStyle2Accent5(TableStyleCollection styles) {
        ChartModel2 tableStyle = new ChartModel2(styles, new StyleGuid("7DF18680-E054-41AD-8BC1-D1AEF772440D"),
            "Medium Style 2 - Accent 5");
        ShapeProperties2 backFormat = tableStyle.backFormat;
        backFormat.shadowKind = 2;
        backFormat.bumpVersion();
        // This is the only style whose shadows use setThemeColor(7) rather than per-channel zeros.
        backFormat.shadow.setThemeColor(7);
        backFormat.effectsKind = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        BorderSet titleStyle = tableStyle.titleStyle;
        titleStyle.top.setSource((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(14);
        titleStyle.top.line.setWidth(1.0);
        titleStyle.top.line.setCompoundStyle((byte) 0);
        titleStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(14);
        titleStyle.bottom.line.setWidth(1.0);
        titleStyle.bottom.line.setCompoundStyle((byte) 0);
        titleStyle.left.setSource((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getFill()).getColor()).setSchemeColor(14);
        titleStyle.left.line.setWidth(1.0);
        titleStyle.left.line.setCompoundStyle((byte) 0);
        titleStyle.right.setSource((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getFill()).getColor()).setSchemeColor(14);
        titleStyle.right.line.setWidth(1.0);
        titleStyle.right.line.setCompoundStyle((byte) 0);
        titleStyle.front.setSource((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getFill()).getColor()).setSchemeColor(14);
        titleStyle.front.line.setWidth(1.0);
        titleStyle.front.line.setCompoundStyle((byte) 0);
        titleStyle.back.setSource((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.back.line.getFill()).getColor()).setSchemeColor(14);
        titleStyle.back.line.setWidth(1.0);
        titleStyle.back.line.setCompoundStyle((byte) 0);
        titleStyle.outlineEdge.setSource((byte) 1);
        titleStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)titleStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)titleStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2f);
        tableStyle.axisStyle.outlineEdge.setSource((byte) 1);
        tableStyle.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.4f);
        tableStyle.legendStyle.outlineEdge.setSource((byte) 1);
        tableStyle.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.4f);
        // Unlike the other styles, this one gives axisFormat its own shadow and effects before
        // emphasis, each followed by bumpVersion(). The grid, series and point formats below
        // repeat the same sequence with the same values.
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.shadowKind = 2;
        axisFormat.bumpVersion();
        axisFormat.shadow.setThemeColor(7);
        axisFormat.effectsKind = 1;
        axisFormat.bumpVersion();
        axisFormat.effects.setSchemeColor(14);
        axisFormat.emphasis = 1;
        axisFormat.bumpVersion();
        tableStyle.labelStyle.outlineEdge.setSource((byte) 1);
        tableStyle.labelStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.labelStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.shadowKind = 2;
        gridFormat.bumpVersion();
        gridFormat.shadow.setThemeColor(7);
        gridFormat.effectsKind = 1;
        gridFormat.bumpVersion();
        gridFormat.effects.setSchemeColor(14);
        gridFormat.emphasis = 1;
        gridFormat.bumpVersion();
        tableStyle.markerStyle.outlineEdge.setSource((byte) 1);
        tableStyle.markerStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.markerStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.shadowKind = 2;
        seriesFormat.bumpVersion();
        seriesFormat.shadow.setThemeColor(7);
        seriesFormat.effectsKind = 1;
        seriesFormat.bumpVersion();
        seriesFormat.effects.setSchemeColor(14);
        seriesFormat.emphasis = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setSource((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).getColor()).setSchemeColor(14);
        // At 3.0, the area and pie lines are the widest single lines in the styles that use
        // compound style 0.
        tableStyle.areaStyle.left.line.setWidth(3.0);
        tableStyle.areaStyle.left.line.setCompoundStyle((byte) 0);
        tableStyle.areaStyle.outlineEdge.setSource((byte) 1);
        tableStyle.areaStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.shadowKind = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setThemeColor(7);
        pointFormat.effectsKind = 1;
        pointFormat.bumpVersion();
        pointFormat.effects.setSchemeColor(14);
        pointFormat.emphasis = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.right.setSource((byte) 1);
        ((LineFillFormat)tableStyle.pieStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.pieStyle.right.line.getFill()).getColor()).setSchemeColor(14);
        tableStyle.pieStyle.right.line.setWidth(3.0);
        tableStyle.pieStyle.right.line.setCompoundStyle((byte) 0);
        tableStyle.pieStyle.outlineEdge.setSource((byte) 1);
        tableStyle.pieStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(8);
        styles.add(tableStyle);
        return tableStyle;
    }

    /**
     * Like Light Style 2 - Accent 5, this style gives the area edge a 4.0 compound line and gives
     * the point format its own shadow, effects and emphasis.
     */
    public static ChartModel2 createMediumStyle1(TableStyleCollection styles) {
        ChartModel2 tableStyle = new ChartModel2(styles, new StyleGuid("793D81CF-94F2-401A-BA57-92F5A7B2D0C5"),
            "Medium Style 1");
        ShapeProperties2 backFormat = tableStyle.backFormat;
        backFormat.shadowKind = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRed(0.0f);
        backFormat.shadow.setGreen(0.0f);
        backFormat.shadow.setBlue(0.0f);
        backFormat.effectsKind = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        BorderSet titleStyle = tableStyle.titleStyle;
        titleStyle.top.setSource((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.top.line.setWidth(1.0);
        titleStyle.top.line.setCompoundStyle((byte) 0);
        titleStyle.bottom.setSource((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.bottom.line.setWidth(1.0);
        titleStyle.bottom.line.setCompoundStyle((byte) 0);
        titleStyle.left.setSource((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.left.line.setWidth(1.0);
        titleStyle.left.line.setCompoundStyle((byte) 0);
        titleStyle.right.setSource((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.right.line.setWidth(1.0);
        titleStyle.right.line.setCompoundStyle((byte) 0);
        titleStyle.front.setSource((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getFill()).getColor()).setSchemeColor(13);
        titleStyle.front.line.setWidth(1.0);
        titleStyle.front.line.setCompoundStyle((byte) 0);
        // The back edge is the only title side here left at fill type 0. The other five sides get
        // a 1.0 line in scheme color 13.
        titleStyle.back.setSource((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getFill()).setFillType((byte) 0);
        titleStyle.outlineEdge.setSource((byte) 1);
        titleStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)titleStyle.outlineEdge.fill.getColor()).setSchemeColor(14);
        tableStyle.axisStyle.outlineEdge.setSource((byte) 1);
        tableStyle.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2f);
        tableStyle.legendStyle.outlineEdge.setSource((byte) 1);
        tableStyle.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2f);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.emphasis = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.emphasis = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.emphasis = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setSource((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).getColor()).setSchemeColor(13);
        tableStyle.areaStyle.left.line.setWidth(4.0);
        // Width 4.0 is paired with compound style 1 here and in Light Style 2 - Accent 5. Every
        // other line in this file uses compound style 0.
        tableStyle.areaStyle.left.line.setCompoundStyle((byte) 1);
        tableStyle.areaStyle.outlineEdge.setSource((byte) 1);
        tableStyle.areaStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(14);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.shadowKind = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setRed(0.0f);
        pointFormat.shadow.setGreen(0.0f);
        pointFormat.shadow.setBlue(0.0f);
        pointFormat.effectsKind = 1;
        pointFormat.bumpVersion();
        pointFormat.effects.setSchemeColor(14);
        pointFormat.emphasis = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.outlineEdge.setSource((byte) 1);
        tableStyle.pieStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat3)tableStyle.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(13);
        styles.add(tableStyle);
        return tableStyle;
    }

    /**
     * The title's four side lines and the axis, legend, series and pie edges use the reference
     * form. Only the title's front, back and outline and the area edge take fills.
     */
    public static ChartModel2 createLightStyle2Accent5(TableStyleCollection styles) {
        ChartModel2 tableStyle = new ChartModel2(styles, new StyleGuid("5A111915-BE36-4E01-A7E5-04B1672EAD32"),
            "Light Style 2 - Accent 5");
        ShapeProperties2 backFormat = tableStyle.backFormat;
        backFormat.shadowKind = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRed(0.0f);
        backFormat.shadow.setGreen(0.0f);
        backFormat.shadow.setBlue(0.0f);
        backFormat.effectsKind = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(1);
        BorderSet titleStyle = tableStyle.titleStyle;
        // Source 2 edges take a reference color and a reference index of 1 instead of a line fill.
        // No source 2 edge in this file is given a line fill, width or compound style, so keep the
        // two forms apart when editing an edge.
        titleStyle.top.setSource((byte) 2);
        titleStyle.top.referenceColor.setSchemeColor(8);
        // The reference index is a long, and every source 2 edge in this file uses 1.
        titleStyle.top.setReferenceIndex(1L);
        titleStyle.bottom.setSource((byte) 2);
        titleStyle.bottom.referenceColor.setSchemeColor(8);
        titleStyle.bottom.setReferenceIndex(1L);
        titleStyle.left.setSource((byte) 2);
        titleStyle.left.referenceColor.setSchemeColor(8);
        titleStyle.left.setReferenceIndex(1L);
        titleStyle.right.setSource((byte) 2);
        titleStyle.right.referenceColor.setSchemeColor(8);
        titleStyle.right.setReferenceIndex(1L);
        titleStyle.front.setSource((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getFill()).setFillType((byte) 0);
        titleStyle.back.setSource((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getFill()).setFillType((byte) 0);
        titleStyle.outlineEdge.setSource((byte) 1);
        titleStyle.outlineEdge.fill.setFillType((byte) 0);
        // Axis edges use left and right, while legend and series edges use top and bottom. All of
        // them take the same reference color 8 and index 1 as the title sides.
        tableStyle.axisStyle.left.setSource((byte) 2);
        tableStyle.axisStyle.left.referenceColor.setSchemeColor(8);
        tableStyle.axisStyle.left.setReferenceIndex(1L);
        tableStyle.axisStyle.right.setSource((byte) 2);
        tableStyle.axisStyle.right.referenceColor.setSchemeColor(8);
        tableStyle.axisStyle.right.setReferenceIndex(1L);
        tableStyle.legendStyle.top.setSource((byte) 2);
        tableStyle.legendStyle.top.referenceColor.setSchemeColor(8);
        tableStyle.legendStyle.top.setReferenceIndex(1L);
        tableStyle.legendStyle.bottom.setSource((byte) 2);
        tableStyle.legendStyle.bottom.referenceColor.setSchemeColor(8);
        tableStyle.legendStyle.bottom.setReferenceIndex(1L);
        tableStyle.seriesStyle.top.setSource((byte) 2);
        tableStyle.seriesStyle.top.referenceColor.setSchemeColor(8);
        tableStyle.seriesStyle.top.setReferenceIndex(1L);
        tableStyle.seriesStyle.bottom.setSource((byte) 2);
        tableStyle.seriesStyle.bottom.referenceColor.setSchemeColor(8);
        tableStyle.seriesStyle.bottom.setReferenceIndex(1L);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.emphasis = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.emphasis = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.emphasis = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setSource((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getFill()).getColor()).setSchemeColor(8);
        tableStyle.areaStyle.left.line.setWidth(4.0);
        tableStyle.areaStyle.left.line.setCompoundStyle((byte) 1);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.shadowKind = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setRed(0.0f);
        pointFormat.shadow.setGreen(0.0f);
        pointFormat.shadow.setBlue(0.0f);
        pointFormat.effectsKind = 1;
        pointFormat.bumpVersion();
        // Point effects use scheme color 0 here, while the back format's effects use 1.
        pointFormat.effects.setSchemeColor(0);
        pointFormat.emphasis = 1;
        pointFormat.bumpVersion();
        // The pie outline also uses the reference form, where the other styles give it a fill
        // type.
        tableStyle.pieStyle.outlineEdge.setSource((byte) 2);
        tableStyle.pieStyle.outlineEdge.referenceColor.setSchemeColor(8);
        tableStyle.pieStyle.outlineEdge.setReferenceIndex(1L);
        styles.add(tableStyle);
        return tableStyle;
    }

}
