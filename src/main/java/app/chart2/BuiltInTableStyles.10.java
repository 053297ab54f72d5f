package app.chart2;

import app.text.StyleGuid;

// Factory methods for the built-in table styles. Each one builds a style with its fixed id and
// display name, fills in its settings, registers it with the given collection and returns it.
public class BuiltInTableStyles {

    /**
     * Builds "Light Style 1". The model is added to tableStyles only after every setting has been
     * applied, so if any cast or setter throws, the collection is left unchanged. tableStyles must
     * not be null, because add is called on it at the end. Each call creates a new model with the
     * same fixed id, so calling this builder twice passes two models with one id to add.
     */
    public static ChartModel buildLightStyle1(TableStyleCollection tableStyles) {
        ChartModel chartModel2 = new ChartModel(tableStyles, new StyleGuid("9D7B26C5-4107-4FEC-AEDC-1716B250A1EF"), "Light Style 1");

        // All six builders set up backFormat the same way: shadowKind becomes 2 with zero offsets
        // and zero blur, then effectsKind becomes 1. Only the effects scheme color differs between
        // builders. These fields are written directly, and each write is followed by bumpVersion.
        // Keep that pairing when writing further fields.
        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.shadowKind = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setOffsetX(0.0F);
        shapeProperties2.shadow.setOffsetY(0.0F);
        shapeProperties2.shadow.setBlur(0.0F);

        shapeProperties2.effectsKind = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(1);

        // Title sides of kind 1 with fill type 0 get no color, width or line style. Only the fill
        // type 1 sides, left and right here, get scheme color 1, width 1.0 and line style 0.
        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setKind((byte) 1);
        ((FillFormat) borderSet.top.line.getFill()).setFillType((byte) 0);

        borderSet.bottom.setKind((byte) 1);
        ((FillFormat) borderSet.bottom.line.getFill()).setFillType((byte) 0);

        borderSet.left.setKind((byte) 1);
        ((FillFormat) borderSet.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.left.line.getFill()).getColor()).setSchemeColor(1);
        borderSet.left.line.setWidth(1.0);
        borderSet.left.line.setLineStyle((byte) 0);

        borderSet.right.setKind((byte) 1);
        ((FillFormat) borderSet.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.right.line.getFill()).getColor()).setSchemeColor(1);
        borderSet.right.line.setWidth(1.0);
        borderSet.right.line.setLineStyle((byte) 0);

        borderSet.front.setKind((byte) 1);
        ((FillFormat) borderSet.front.line.getFill()).setFillType((byte) 0);

        borderSet.back.setKind((byte) 1);
        ((FillFormat) borderSet.back.line.getFill()).setFillType((byte) 0);

        // outlineEdge exposes its fill directly as a field. The side lines are reached through
        // line.getFill() and a cast to FillFormat instead, and that cast fails with
        // ClassCastException if getFill() returns another type.
        borderSet.outlineEdge.setKind((byte) 1);
        borderSet.outlineEdge.fill.setFillType((byte) 0);

        // The axis and legend outlines share one setup: fill type 1, the style's scheme color, and
        // a single transform (5, 0.2F). The Medium and Dark builders use transform kind 0 here
        // instead.
        chartModel2.axisStyle.outlineEdge.setKind((byte) 1);
        chartModel2.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setKind((byte) 1);
        chartModel2.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        // Despite its name, this local holds axisFormat, not seriesFormat. seriesFormat is set a
        // few lines below. Every builder sets emphasis 1 on axisFormat, gridFormat, seriesFormat
        // and pointFormat, each followed by bumpVersion.
        ShapeProperties2 seriesProperties = chartModel2.axisFormat;
        seriesProperties.emphasis = 1;
        seriesProperties.bumpVersion();

        ShapeProperties2 shapeProperties21 = chartModel2.gridFormat;
        shapeProperties21.emphasis = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.seriesFormat;
        shapeProperties22.emphasis = 1;
        shapeProperties22.bumpVersion();

        // The area left line follows the title-side pattern: fill type 1, scheme color 1, width
        // 1.0, line style 0. The area outline stays at fill type 0.
        chartModel2.areaStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.areaStyle.left.line.getFill()).getColor()).setSchemeColor(1);
        chartModel2.areaStyle.left.line.setWidth(1.0);
        chartModel2.areaStyle.left.line.setLineStyle((byte) 0);

        chartModel2.areaStyle.outlineEdge.setKind((byte) 1);
        chartModel2.areaStyle.outlineEdge.fill.setFillType((byte) 0);

        ShapeProperties2 shapeProperties23 = chartModel2.pointFormat;
        shapeProperties23.emphasis = 1;
        shapeProperties23.bumpVersion();

        // Of the pie sides, only the right line is drawn. It uses the same color, width and style
        // as the title left and right sides.
        chartModel2.pieStyle.right.setKind((byte) 1);
        ((FillFormat) chartModel2.pieStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.pieStyle.right.line.getFill()).getColor()).setSchemeColor(1);
        chartModel2.pieStyle.right.line.setWidth(1.0);
        chartModel2.pieStyle.right.line.setLineStyle((byte) 0);

        chartModel2.pieStyle.outlineEdge.setKind((byte) 1);
        chartModel2.pieStyle.outlineEdge.fill.setFillType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Themed Style 2 - Accent 4". This builder mixes two kinds of side setup. Kind 2 sides
     * are given a referenceColor and a reference index and never touch line. Kind 1 sides go
     * through line.getFill() as in the other builders.
     */
    public static ChartModel buildThemedStyle2Accent4(TableStyleCollection tableStyles) {
        ChartModel chartModel2 = new ChartModel(tableStyles, new StyleGuid("E269D01E-BC32-4049-B463-5C60D7B0CCD2"), "Themed Style 2 - Accent 4");

        // Only this builder sets pathFactory. Its top and bottom use scheme color 7 with reference
        // index 3.
        chartModel2.pathFactory.top.setKind((byte) 2);
        chartModel2.pathFactory.top.referenceColor.setSchemeColor(7);
        chartModel2.pathFactory.top.setReferenceIndex(3L);

        chartModel2.pathFactory.bottom.setKind((byte) 2);
        chartModel2.pathFactory.bottom.referenceColor.setSchemeColor(7);
        chartModel2.pathFactory.bottom.setReferenceIndex(3L);

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.shadowKind = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setOffsetX(0.0F);
        shapeProperties2.shadow.setOffsetY(0.0F);
        shapeProperties2.shadow.setBlur(0.0F);

        shapeProperties2.effectsKind = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(14);

        // The four title sides use scheme color 7 with transform (0, 0.5F) and reference index 1.
        // Front, back and the outline edge stay at kind 1 with fill type 0.
        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setKind((byte) 2);
        borderSet.top.referenceColor.setSchemeColor(7);
        ((ColorTransformList) borderSet.top.referenceColor.getTransforms()).addTransform(0, 0.5F);
        borderSet.top.setReferenceIndex(1L);

        borderSet.bottom.setKind((byte) 2);
        borderSet.bottom.referenceColor.setSchemeColor(7);
        ((ColorTransformList) borderSet.bottom.referenceColor.getTransforms()).addTransform(0, 0.5F);
        borderSet.bottom.setReferenceIndex(1L);

        borderSet.left.setKind((byte) 2);
        borderSet.left.referenceColor.setSchemeColor(7);
        ((ColorTransformList) borderSet.left.referenceColor.getTransforms()).addTransform(0, 0.5F);
        borderSet.left.setReferenceIndex(1L);

        borderSet.right.setKind((byte) 2);
        borderSet.right.referenceColor.setSchemeColor(7);
        ((ColorTransformList) borderSet.right.referenceColor.getTransforms()).addTransform(0, 0.5F);
        borderSet.right.setReferenceIndex(1L);

        borderSet.front.setKind((byte) 1);
        ((FillFormat) borderSet.front.line.getFill()).setFillType((byte) 0);

        borderSet.back.setKind((byte) 1);
        ((FillFormat) borderSet.back.line.getFill()).setFillType((byte) 0);

        borderSet.outlineEdge.setKind((byte) 1);
        borderSet.outlineEdge.fill.setFillType((byte) 0);

        // From here on the scheme color is 14, matching the backFormat effects color set above.
        chartModel2.axisStyle.outlineEdge.setKind((byte) 1);
        chartModel2.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setKind((byte) 1);
        chartModel2.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        ShapeProperties2 axisProperties = chartModel2.axisFormat;
        axisProperties.emphasis = 1;
        axisProperties.bumpVersion();

        // labelStyle.top, markerStyle.bottom and areaStyle.left all use scheme color 14 with
        // reference index 2. pieStyle.right, further down, uses index 3.
        chartModel2.labelStyle.top.setKind((byte) 2);
        chartModel2.labelStyle.top.referenceColor.setSchemeColor(14);
        chartModel2.labelStyle.top.setReferenceIndex(2L);

        ShapeProperties2 shapeProperties21 = chartModel2.gridFormat;
        shapeProperties21.emphasis = 1;
        shapeProperties21.bumpVersion();

        chartModel2.markerStyle.bottom.setKind((byte) 2);
        chartModel2.markerStyle.bottom.referenceColor.setSchemeColor(14);
        chartModel2.markerStyle.bottom.setReferenceIndex(2L);

        ShapeProperties2 shapeProperties22 = chartModel2.seriesFormat;
        shapeProperties22.emphasis = 1;
        shapeProperties22.bumpVersion();

        chartModel2.areaStyle.left.setKind((byte) 2);
        chartModel2.areaStyle.left.referenceColor.setSchemeColor(14);
        chartModel2.areaStyle.left.setReferenceIndex(2L);

        chartModel2.areaStyle.outlineEdge.setKind((byte) 1);
        chartModel2.areaStyle.outlineEdge.fill.setFillType((byte) 0);

        // barStyle, lineStyle and dataStyle sides are only set to kind 1 with fill type 0, so they
        // get no color.
        chartModel2.barStyle.top.setKind((byte) 1);
        ((FillFormat) chartModel2.barStyle.top.line.getFill()).setFillType((byte) 0);

        chartModel2.barStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.barStyle.left.line.getFill()).setFillType((byte) 0);

        chartModel2.lineStyle.bottom.setKind((byte) 1);
        ((FillFormat) chartModel2.lineStyle.bottom.line.getFill()).setFillType((byte) 0);

        chartModel2.lineStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.lineStyle.left.line.getFill()).setFillType((byte) 0);

        ShapeProperties2 shapeProperties23 = chartModel2.pointFormat;
        shapeProperties23.emphasis = 1;
        shapeProperties23.bumpVersion();

        chartModel2.pieStyle.right.setKind((byte) 2);
        chartModel2.pieStyle.right.referenceColor.setSchemeColor(14);
        chartModel2.pieStyle.right.setReferenceIndex(3L);

        chartModel2.pieStyle.outlineEdge.setKind((byte) 1);
        chartModel2.pieStyle.outlineEdge.fill.setFillType((byte) 0);

        chartModel2.dataStyle.right.setKind((byte) 1);
        ((FillFormat) chartModel2.dataStyle.right.line.getFill()).setFillType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Light Style 1 - Accent 1". It has the same structure as buildLightStyle1. The only
     * difference is scheme color 4 instead of 1 on the title left and right sides, the axis and
     * legend outlines, the area left line and the pie right line. The backFormat effects color
     * stays at 1.
     */
    public static ChartModel buildLightStyle1Accent1(TableStyleCollection tableStyles) {
        ChartModel chartModel2 = new ChartModel(tableStyles, new StyleGuid("3B4B98B0-60AC-42C2-AFA5-B58CD77FA1E5"), "Light Style 1 - Accent 1");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.shadowKind = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setOffsetX(0.0F);
        shapeProperties2.shadow.setOffsetY(0.0F);
        shapeProperties2.shadow.setBlur(0.0F);

        shapeProperties2.effectsKind = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(1);

        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setKind((byte) 1);
        ((FillFormat) borderSet.top.line.getFill()).setFillType((byte) 0);

        borderSet.bottom.setKind((byte) 1);
        ((FillFormat) borderSet.bottom.line.getFill()).setFillType((byte) 0);

        borderSet.left.setKind((byte) 1);
        ((FillFormat) borderSet.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.left.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.left.line.setWidth(1.0);
        borderSet.left.line.setLineStyle((byte) 0);

        borderSet.right.setKind((byte) 1);
        ((FillFormat) borderSet.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.right.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.right.line.setWidth(1.0);
        borderSet.right.line.setLineStyle((byte) 0);

        borderSet.front.setKind((byte) 1);
        ((FillFormat) borderSet.front.line.getFill()).setFillType((byte) 0);

        borderSet.back.setKind((byte) 1);
        ((FillFormat) borderSet.back.line.getFill()).setFillType((byte) 0);

        borderSet.outlineEdge.setKind((byte) 1);
        borderSet.outlineEdge.fill.setFillType((byte) 0);

        chartModel2.axisStyle.outlineEdge.setKind((byte) 1);
        chartModel2.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setKind((byte) 1);
        chartModel2.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        ShapeProperties2 seriesProperties = chartModel2.axisFormat;
        seriesProperties.emphasis = 1;
        seriesProperties.bumpVersion();

        ShapeProperties2 shapeProperties21 = chartModel2.gridFormat;
        shapeProperties21.emphasis = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.seriesFormat;
        shapeProperties22.emphasis = 1;
        shapeProperties22.bumpVersion();

        chartModel2.areaStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.areaStyle.left.line.getFill()).getColor()).setSchemeColor(4);
        chartModel2.areaStyle.left.line.setWidth(1.0);
        chartModel2.areaStyle.left.line.setLineStyle((byte) 0);

        chartModel2.areaStyle.outlineEdge.setKind((byte) 1);
        chartModel2.areaStyle.outlineEdge.fill.setFillType((byte) 0);

        ShapeProperties2 shapeProperties23 = chartModel2.pointFormat;
        shapeProperties23.emphasis = 1;
        shapeProperties23.bumpVersion();

        chartModel2.pieStyle.right.setKind((byte) 1);
        ((FillFormat) chartModel2.pieStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.pieStyle.right.line.getFill()).getColor()).setSchemeColor(4);
        chartModel2.pieStyle.right.line.setWidth(1.0);
        chartModel2.pieStyle.right.line.setLineStyle((byte) 0);

        chartModel2.pieStyle.outlineEdge.setKind((byte) 1);
        chartModel2.pieStyle.outlineEdge.fill.setFillType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Medium Style 1 - Accent 1". Unlike the Light builders, it also gives pointFormat the
     * shadow and effects setup used on backFormat, and it fills the title, area and pie outlines
     * instead of leaving them at fill type 0.
     */
    public static ChartModel buildMediumStyle1Accent1(TableStyleCollection tableStyles) {
        ChartModel chartModel2 = new ChartModel(tableStyles, new StyleGuid("B301B821-A1FF-4177-AEE7-76D212191A09"), "Medium Style 1 - Accent 1");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.shadowKind = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setOffsetX(0.0F);
        shapeProperties2.shadow.setOffsetY(0.0F);
        shapeProperties2.shadow.setBlur(0.0F);

        shapeProperties2.effectsKind = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(13);

        // Five title sides get scheme color 4 at width 1.0 and line style 0. Only back stays at
        // fill type 0.
        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setKind((byte) 1);
        ((FillFormat) borderSet.top.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.top.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.top.line.setWidth(1.0);
        borderSet.top.line.setLineStyle((byte) 0);

        borderSet.bottom.setKind((byte) 1);
        ((FillFormat) borderSet.bottom.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.bottom.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.bottom.line.setWidth(1.0);
        borderSet.bottom.line.setLineStyle((byte) 0);

        borderSet.left.setKind((byte) 1);
        ((FillFormat) borderSet.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.left.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.left.line.setWidth(1.0);
        borderSet.left.line.setLineStyle((byte) 0);

        borderSet.right.setKind((byte) 1);
        ((FillFormat) borderSet.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.right.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.right.line.setWidth(1.0);
        borderSet.right.line.setLineStyle((byte) 0);

        borderSet.front.setKind((byte) 1);
        ((FillFormat) borderSet.front.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.front.line.getFill()).getColor()).setSchemeColor(4);
        borderSet.front.line.setWidth(1.0);
        borderSet.front.line.setLineStyle((byte) 0);

        borderSet.back.setKind((byte) 1);
        ((FillFormat) borderSet.back.line.getFill()).setFillType((byte) 0);

        // The title outline is filled with scheme color 14 and no transform, while the axis and
        // legend outlines below use color 4 with transform (0, 0.2F).
        borderSet.outlineEdge.setKind((byte) 1);
        borderSet.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) borderSet.outlineEdge.fill.getColor()).setSchemeColor(14);

        chartModel2.axisStyle.outlineEdge.setKind((byte) 1);
        chartModel2.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2F);

        chartModel2.legendStyle.outlineEdge.setKind((byte) 1);
        chartModel2.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2F);

        ShapeProperties2 shapeProperties21 = chartModel2.axisFormat;
        shapeProperties21.emphasis = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.gridFormat;
        shapeProperties22.emphasis = 1;
        shapeProperties22.bumpVersion();

        ShapeProperties2 shapeProperties23 = chartModel2.seriesFormat;
        shapeProperties23.emphasis = 1;
        shapeProperties23.bumpVersion();

        // The area left line is wider here: width 4.0 with line style 1, against 1.0 and 0 in the
        // Light Style 1 builders. Its outline is filled with scheme color 14.
        chartModel2.areaStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.areaStyle.left.line.getFill()).getColor()).setSchemeColor(4);
        chartModel2.areaStyle.left.line.setWidth(4.0);
        chartModel2.areaStyle.left.line.setLineStyle((byte) 1);

        chartModel2.areaStyle.outlineEdge.setKind((byte) 1);
        chartModel2.areaStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(14);

        // shapeProperties24, 25 and 26 all refer to the same object, chartModel2.pointFormat.
        // These three blocks therefore apply shadow, effects and emphasis to one format in
        // sequence, each followed by its own bumpVersion.
        ShapeProperties2 shapeProperties24 = chartModel2.pointFormat;
        shapeProperties24.shadowKind = 2;
        shapeProperties24.bumpVersion();
        chartModel2.pointFormat.shadow.setOffsetX(0.0F);
        chartModel2.pointFormat.shadow.setOffsetY(0.0F);
        chartModel2.pointFormat.shadow.setBlur(0.0F);

        ShapeProperties2 shapeProperties25 = chartModel2.pointFormat;
        shapeProperties25.effectsKind = 1;
        shapeProperties25.bumpVersion();
        chartModel2.pointFormat.effects.setSchemeColor(14);

        ShapeProperties2 shapeProperties26 = chartModel2.pointFormat;
        shapeProperties26.emphasis = 1;
        shapeProperties26.bumpVersion();

        // Only the pie outline edge is set here, filled with scheme color 4. pieStyle.right is not
        // configured in this builder.
        chartModel2.pieStyle.outlineEdge.setKind((byte) 1);
        chartModel2.pieStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(4);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Light Style 3 - Accent 6". Scheme color 9 is used on all six title sides, the axis
     * and legend outlines, the area left line and the pie right line. backFormat effects keep
     * color 1.
     */
    public static ChartModel buildLightStyle3Accent6(TableStyleCollection tableStyles) {
        ChartModel chartModel2 = new ChartModel(tableStyles, new StyleGuid("E8B1032C-EA38-4F05-BA0D-38AFFFC7BED3"), "Light Style 3 - Accent 6");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.shadowKind = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setOffsetX(0.0F);
        shapeProperties2.shadow.setOffsetY(0.0F);
        shapeProperties2.shadow.setBlur(0.0F);

        shapeProperties2.effectsKind = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(1);

        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setKind((byte) 1);
        ((FillFormat) borderSet.top.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.top.line.getFill()).getColor()).setSchemeColor(9);
        borderSet.top.line.setWidth(1.0);
        borderSet.top.line.setLineStyle((byte) 0);

        borderSet.bottom.setKind((byte) 1);
        ((FillFormat) borderSet.bottom.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.bottom.line.getFill()).getColor()).setSchemeColor(9);
        borderSet.bottom.line.setWidth(1.0);
        borderSet.bottom.line.setLineStyle((byte) 0);

        borderSet.left.setKind((byte) 1);
        ((FillFormat) borderSet.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.left.line.getFill()).getColor()).setSchemeColor(9);
        borderSet.left.line.setWidth(1.0);
        borderSet.left.line.setLineStyle((byte) 0);

        borderSet.right.setKind((byte) 1);
        ((FillFormat) borderSet.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.right.line.getFill()).getColor()).setSchemeColor(9);
        borderSet.right.line.setWidth(1.0);
        borderSet.right.line.setLineStyle((byte) 0);

        borderSet.front.setKind((byte) 1);
        ((FillFormat) borderSet.front.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.front.line.getFill()).getColor()).setSchemeColor(9);
        borderSet.front.line.setWidth(1.0);
        borderSet.front.line.setLineStyle((byte) 0);

        borderSet.back.setKind((byte) 1);
        ((FillFormat) borderSet.back.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) borderSet.back.line.getFill()).getColor()).setSchemeColor(9);
        borderSet.back.line.setWidth(1.0);
        borderSet.back.line.setLineStyle((byte) 0);

        borderSet.outlineEdge.setKind((byte) 1);
        borderSet.outlineEdge.fill.setFillType((byte) 0);

        chartModel2.axisStyle.outlineEdge.setKind((byte) 1);
        chartModel2.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setKind((byte) 1);
        chartModel2.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(5, 0.2F);

        ShapeProperties2 shapeProperties21 = chartModel2.axisFormat;
        shapeProperties21.emphasis = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.gridFormat;
        shapeProperties22.emphasis = 1;
        shapeProperties22.bumpVersion();

        ShapeProperties2 shapeProperties23 = chartModel2.seriesFormat;
        shapeProperties23.emphasis = 1;
        shapeProperties23.bumpVersion();

        // As in the Medium builder, the area left line is width 4.0 with line style 1. Here the
        // area outline is left at fill type 0.
        chartModel2.areaStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.areaStyle.left.line.getFill()).getColor()).setSchemeColor(9);
        chartModel2.areaStyle.left.line.setWidth(4.0);
        chartModel2.areaStyle.left.line.setLineStyle((byte) 1);

        chartModel2.areaStyle.outlineEdge.setKind((byte) 1);
        chartModel2.areaStyle.outlineEdge.fill.setFillType((byte) 0);

        ShapeProperties2 pointProperties = chartModel2.pointFormat;
        pointProperties.emphasis = 1;
        pointProperties.bumpVersion();

        // The pie right line is 2.0 wide, between the 1.0 title sides and the 4.0 area line.
        chartModel2.pieStyle.right.setKind((byte) 1);
        ((FillFormat) chartModel2.pieStyle.right.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.pieStyle.right.line.getFill()).getColor()).setSchemeColor(9);
        chartModel2.pieStyle.right.line.setWidth(2.0);
        chartModel2.pieStyle.right.line.setLineStyle((byte) 0);

        chartModel2.pieStyle.outlineEdge.setKind((byte) 1);
        chartModel2.pieStyle.outlineEdge.fill.setFillType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Dark Style 2 - Accent 1/Accent 2". All six title sides stay at fill type 0. Only the
     * title outline edge is filled, with scheme color 4 and transform (0, 0.2F).
     */
    public static ChartModel buildDarkStyle2Accent1Accent2(TableStyleCollection tableStyles) {
        ChartModel chartModel2 = new ChartModel(tableStyles, new StyleGuid("0660B408-B3CF-4A94-85FC-2B1E0A45F4A2"),
                "Dark Style 2 - Accent 1/Accent 2");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.shadowKind = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setOffsetX(0.0F);
        shapeProperties2.shadow.setOffsetY(0.0F);
        shapeProperties2.shadow.setBlur(0.0F);

        shapeProperties2.effectsKind = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(13);

        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setKind((byte) 1);
        ((FillFormat) borderSet.top.line.getFill()).setFillType((byte) 0);

        borderSet.bottom.setKind((byte) 1);
        ((FillFormat) borderSet.bottom.line.getFill()).setFillType((byte) 0);

        borderSet.left.setKind((byte) 1);
        ((FillFormat) borderSet.left.line.getFill()).setFillType((byte) 0);

        borderSet.right.setKind((byte) 1);
        ((FillFormat) borderSet.right.line.getFill()).setFillType((byte) 0);

        borderSet.front.setKind((byte) 1);
        ((FillFormat) borderSet.front.line.getFill()).setFillType((byte) 0);

        borderSet.back.setKind((byte) 1);
        ((FillFormat) borderSet.back.line.getFill()).setFillType((byte) 0);

        borderSet.outlineEdge.setKind((byte) 1);
        borderSet.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) borderSet.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) borderSet.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2F);

        // The axis and legend outlines use the same transform kind 0 with value 0.4F, double the
        // 0.2F used on the title and area outlines.
        chartModel2.axisStyle.outlineEdge.setKind((byte) 1);
        chartModel2.axisStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.axisStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.4F);

        chartModel2.legendStyle.outlineEdge.setKind((byte) 1);
        chartModel2.legendStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.legendStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.4F);

        ShapeProperties2 shapeProperties21 = chartModel2.axisFormat;
        shapeProperties21.emphasis = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.gridFormat;
        shapeProperties22.emphasis = 1;
        shapeProperties22.bumpVersion();

        ShapeProperties2 shapeProperties23 = chartModel2.seriesFormat;
        shapeProperties23.emphasis = 1;
        shapeProperties23.bumpVersion();

        // The area left line uses scheme color 13, the same value as the backFormat effects above,
        // at width 4.0 with line style 1.
        chartModel2.areaStyle.left.setKind((byte) 1);
        ((FillFormat) chartModel2.areaStyle.left.line.getFill()).setFillType((byte) 1);
        ((ColorFormat) ((FillFormat) chartModel2.areaStyle.left.line.getFill()).getColor()).setSchemeColor(13);
        chartModel2.areaStyle.left.line.setWidth(4.0);
        chartModel2.areaStyle.left.line.setLineStyle((byte) 1);

        chartModel2.areaStyle.outlineEdge.setKind((byte) 1);
        chartModel2.areaStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat) chartModel2.areaStyle.outlineEdge.fill.getColor()).getTransforms()).addTransform(0, 0.2F);

        // As in buildMediumStyle1Accent1, all three locals in these blocks are
        // chartModel2.pointFormat, so shadow, effects and emphasis land on one object.
        ShapeProperties2 shapeProperties24 = chartModel2.pointFormat;
        shapeProperties24.shadowKind = 2;
        shapeProperties24.bumpVersion();
        chartModel2.pointFormat.shadow.setOffsetX(0.0F);
        chartModel2.pointFormat.shadow.setOffsetY(0.0F);
        chartModel2.pointFormat.shadow.setBlur(0.0F);

        ShapeProperties2 shapeProperties25 = chartModel2.pointFormat;
        shapeProperties25.effectsKind = 1;
        shapeProperties25.bumpVersion();
        chartModel2.pointFormat.effects.setSchemeColor(14);

        ShapeProperties2 shapeProperties26 = chartModel2.pointFormat;
        shapeProperties26.emphasis = 1;
        shapeProperties26.bumpVersion();

        // The pie outline uses scheme color 5, which appears nowhere else in this class. The other
        // fills in this builder use 4, 13 or 14.
        chartModel2.pieStyle.outlineEdge.setKind((byte) 1);
        chartModel2.pieStyle.outlineEdge.fill.setFillType((byte) 1);
        ((ColorFormat) chartModel2.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(5);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

}
