package app.chart2;

import app.text.StyleGuid;

// Builds built-in table style definitions and registers each one with the
// style collection.
public class BuiltInTableStyles
{

    /**
     * Builds "Medium Style 3 - Accent 4", registers it in styles and returns it. It matches
     * createMediumStyle3Accent5 step for step except for the GUID, the name, and theme index 7 (8
     * there) on the label, marker and pie fills. A change to one of the two usually belongs in
     * both. In this file the index that follows the accent is 5 for Accent 2, 7 for Accent 4 and 8
     * for Accent 5, while 13 and 14 are shared by every medium style.
     */
    public static ChartModel2 createMediumStyle3Accent4(TableStyleCollection
            styles)
    {
        ChartModel2 model;
        ShapeProperties2 prop;
        BorderSet borders;

        // Each method here uses its own GUID literal. A style added by copying a method needs a
        // GUID of its own, not the copied one.
        model = new ChartModel2(styles, new StyleGuid(
                "EB9631B5-78F2-41C9-869B-9F39066F8104"), "Medium Style 3 - Accent 4");

        // Area formats
        prop = model.areaFormat;
        // Every direct write to effectKind, colorKind or flag in this file is followed at once by
        // bumpVersion(), while setter calls on effect, color or fills are not. Keep each write
        // paired with its bump when adding, moving or removing one.
        prop.effectKind = 2;
        prop.bumpVersion();
        // The kind is set to 2 and bumped before the offsets and blur are written, the order every
        // format in this file uses. All three values are written explicitly as 0 rather than left
        // as the new model holds them.
        prop.effect.setOffsetX(0f);
        prop.effect.setOffsetY(0f);
        prop.effect.setBlurRadius(0f);
        // Same kind-then-bump order for the colour: colorKind is 1 before the theme index is
        // written.
        prop.colorKind = 1;
        prop.bumpVersion();
        prop.color.setThemeIndex(13);

         // Border styles
        borders = model.borderStyle;
        // Left, right and both inside lines are enabled at effect level 0 with no colour or width.
        // Only top and bottom get theme 13, width 2.0 and cap style 0.
        borders.left.setEnabled((byte)1);
        ((LineFillFormat)borders.left.value.getFill()).setEffectLevel((byte)0);
        borders.right.setEnabled((byte)1);
        ((LineFillFormat)borders.right.value.getFill()).setEffectLevel((byte)0);
        // getFill() is cast to LineFillFormat and getStyle() to ColorFormat3, and a different
        // runtime type throws ClassCastException before the model is registered. In this file
        // every ColorFormat3 cast comes right after setEffectLevel((byte)1) on the same fill.
        // Lines and fills left at level 0 never get a colour.
        borders.top.setEnabled((byte)1);
        ((LineFillFormat)borders.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.top.value.getFill()).getStyle()).setThemeIndex(13);
        borders.top.value.setWidth(2.0);
        borders.top.value.setCapStyle((byte)0);
        borders.bottom.setEnabled((byte)1);
        ((LineFillFormat)borders.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.bottom.value.getFill()).getStyle()).setThemeIndex(13);
        borders.bottom.value.setWidth(2.0);
        borders.bottom.value.setCapStyle((byte)0);
        borders.insideH.setEnabled((byte)1);
        ((LineFillFormat)borders.insideH.value.getFill()).setEffectLevel((byte)0);
        borders.insideV.setEnabled((byte)1);
        ((LineFillFormat)borders.insideV.value.getFill()).setEffectLevel((byte)0);
        // The border fill is reached through value directly, not through getFill() as the lines
        // are, so its style cast needs no LineFillFormat step.
        borders.fill.setEnabled((byte)1);
        borders.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)borders.fill.value.getStyle()).setThemeIndex(14);

        // Axis fills
        model.axisStyle.fill.setEnabled((byte)1);
        // The theme index is set before the transform is appended to the same ColorFormat3. The
        // legend fill below repeats index 13 with transform (0, 0.2f).
        model.axisStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.axisStyle.fill.value.getStyle()).setThemeIndex(13);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.fill.value.
                getStyle()).getTransforms()).addTransform(0, 0.2f);

        // Legend
        model.legendStyle.fill.setEnabled((byte)1);
        model.legendStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.legendStyle.fill.value.getStyle()).setThemeIndex(13);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.fill.value.getStyle()).
                getTransforms()).addTransform(0, 0.2f);

         // Category axis formats
        prop = model.axisFormat;
        // Besides effect and colour, this format also gets flag = 1 as a third write-then-bump
        // step. The area format never sets flag in any method here.
        prop.effectKind = 2;
        prop.bumpVersion();
        model.axisFormat.effect.setOffsetX(0f);
        model.axisFormat.effect.setOffsetY(0f);
        model.axisFormat.effect.setBlurRadius(0f);
        prop = model.axisFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.axisFormat.color.setThemeIndex(14);
        prop = model.axisFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Labels
        model.labelStyle.fill.setEnabled((byte)1);
        model.labelStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.labelStyle.fill.value.getStyle()).setThemeIndex(7);

        // Grid lines
        prop = model.gridFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.gridFormat.effect.setOffsetX(0f);
        model.gridFormat.effect.setOffsetY(0f);
        model.gridFormat.effect.setBlurRadius(0f);
        prop = model.gridFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.gridFormat.color.setThemeIndex(14);
        prop = model.gridFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Markers
        model.markerStyle.fill.setEnabled((byte)1);
        model.markerStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.markerStyle.fill.value.getStyle()).setThemeIndex(7);

        // Series formats
        prop = model.seriesFormat;
        // In this style the series format gets only flag = 1, with no effect or colour kind.
        // Medium Style 2 sets all three.
        prop.flag = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.top.setEnabled((byte)1);
        ((LineFillFormat)model.areaStyle.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.top.value.getFill()).getStyle()).setThemeIndex(13);
        // Width 4.0 with cap style 1 sets this line apart from the 2.0-wide, cap style 0 lines
        // used for the borders and pie bottom.
        model.areaStyle.top.value.setWidth(4.0);
        model.areaStyle.top.value.setCapStyle((byte)1);
        model.areaStyle.fill.setEnabled((byte)1);
        model.areaStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.areaStyle.fill.value.getStyle()).setThemeIndex(14);

         // Label formats
        prop = model.labelFormat;
        // Label and marker formats are configured only in the two Medium Style 3 methods.
        prop.effectKind = 2;
        prop.bumpVersion();
        model.labelFormat.effect.setOffsetX(0f);
        model.labelFormat.effect.setOffsetY(0f);
        model.labelFormat.effect.setBlurRadius(0f);
        prop = model.labelFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.labelFormat.color.setThemeIndex(13);
        prop = model.labelFormat;
        prop.flag = 1;
        prop.bumpVersion();

         // Marker formats
        prop = model.markerFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.markerFormat.effect.setOffsetX(0f);
        model.markerFormat.effect.setOffsetY(0f);
        model.markerFormat.effect.setBlurRadius(0f);
        prop = model.markerFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.markerFormat.color.setThemeIndex(13);
        prop = model.markerFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Point formats
        prop = model.pointFormat;
        // The point format colour is theme 14, while the label and marker formats use 13.
        prop.effectKind = 2;
        prop.bumpVersion();
        model.pointFormat.effect.setOffsetX(0f);
        model.pointFormat.effect.setOffsetY(0f);
        model.pointFormat.effect.setBlurRadius(0f);
        prop = model.pointFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.pointFormat.color.setThemeIndex(14);
        prop = model.pointFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.bottom.setEnabled((byte)1);
        ((LineFillFormat)model.pieStyle.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.bottom.value.getFill()).getStyle()).setThemeIndex(13);
        model.pieStyle.bottom.value.setWidth(2.0);
        model.pieStyle.bottom.value.setCapStyle((byte)0);
        model.pieStyle.fill.setEnabled((byte)1);
        model.pieStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.pieStyle.fill.value.getStyle()).setThemeIndex(7);

        // The model is added only after every property above has been set, so the collection
        // receives it fully configured. Each call builds a new model with the same fixed GUID.
        // Calling this twice on one collection therefore adds two models sharing that GUID, and
        // what happens then is up to TableStyleCollection.add.
        styles.add(model);
        return(model);
    }

    /**
     * Builds "Light Style 1 - Accent 5", registers it and returns it. It matches
     * createLightStyle1Accent2 except for the GUID, the name, and theme index 8 where that method
     * uses 5. The light styles set only flag on the axis, grid, series and point formats, and give
     * the area format colour index 1.
     */
    public static ChartModel2 createLightStyle1Accent5(
            TableStyleCollection styles)
    {
        ChartModel2 model;
        ShapeProperties2 prop;
        BorderSet borders;

        model = new ChartModel2(styles, new StyleGuid(
                "5FD0F851-EC5A-4D38-B0AD-8093EC10F338"), "Light Style 1 - Accent 5");

        // Area formats
        prop = model.areaFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        prop.effect.setOffsetX(0f);
        prop.effect.setOffsetY(0f);
        prop.effect.setBlurRadius(0f);
        prop.colorKind = 1;
        prop.bumpVersion();
        prop.color.setThemeIndex(1);

         // Border styles
        borders = model.borderStyle;
        borders.left.setEnabled((byte)1);
        ((LineFillFormat)borders.left.value.getFill()).setEffectLevel((byte)0);
        borders.right.setEnabled((byte)1);
        ((LineFillFormat)borders.right.value.getFill()).setEffectLevel((byte)0);
        borders.top.setEnabled((byte)1);
        ((LineFillFormat)borders.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.top.value.getFill()).getStyle()).setThemeIndex(8);
        borders.top.value.setWidth(1.0);
        borders.top.value.setCapStyle((byte)0);
        borders.bottom.setEnabled((byte)1);
        ((LineFillFormat)borders.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.bottom.value.getFill()).getStyle()).setThemeIndex(8);
        borders.bottom.value.setWidth(1.0);
        borders.bottom.value.setCapStyle((byte)0);
        borders.insideH.setEnabled((byte)1);
        ((LineFillFormat)borders.insideH.value.getFill()).setEffectLevel((byte)0);
        borders.insideV.setEnabled((byte)1);
        ((LineFillFormat)borders.insideV.value.getFill()).setEffectLevel((byte)0);
        borders.fill.setEnabled((byte)1);
        // In the light styles the border, area and pie fills are enabled at effect level 0 and get
        // no colour.
        borders.fill.value.setEffectLevel((byte)0);

         // Axis fills
        model.axisStyle.fill.setEnabled((byte)1);
        // The light styles append transform (5, 0.2f) to the axis and legend fills, where the
        // medium styles use kind 0.
        model.axisStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.axisStyle.fill.value.getStyle()).setThemeIndex(8);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.fill.value.
                getStyle()).getTransforms()).addTransform(5, 0.2f);

         // Legend
        model.legendStyle.fill.setEnabled((byte)1);
        model.legendStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.legendStyle.fill.value.getStyle()).setThemeIndex(8);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.fill.value.getStyle()).
                getTransforms()).addTransform(5, 0.2f);

         // Category axis formats
        prop = model.axisFormat;
        // Only the flag is written here, and it still gets its bumpVersion() call.
        prop.flag = 1;
        prop.bumpVersion();

         // Grid lines
        prop = model.gridFormat;
        prop.flag = 1;
        prop.bumpVersion();

         // Series formats
        prop = model.seriesFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.top.setEnabled((byte)1);
        ((LineFillFormat)model.areaStyle.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.top.value.getFill()).getStyle()).setThemeIndex(8);
        model.areaStyle.top.value.setWidth(1.0);
        model.areaStyle.top.value.setCapStyle((byte)0);
        model.areaStyle.fill.setEnabled((byte)1);
        model.areaStyle.fill.value.setEffectLevel((byte)0);

        // Point formats
        prop = model.pointFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.bottom.setEnabled((byte)1);
        ((LineFillFormat)model.pieStyle.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.bottom.value.getFill()).getStyle()).setThemeIndex(8);
        model.pieStyle.bottom.value.setWidth(1.0);
        model.pieStyle.bottom.value.setCapStyle((byte)0);
        model.pieStyle.fill.setEnabled((byte)1);
        model.pieStyle.fill.value.setEffectLevel((byte)0);

        styles.add(model);
        return(model);
    }

    /**
     * Builds "Medium Style 2 - Accent 2", registers it and returns it. Unlike the Medium Style 3
     * methods, every effect uses setIndent(7) in place of zeroed offsets and blur. All six border
     * lines get theme 14 at width 1.0, and the series format gets effect, colour and flag.
     */
    public static ChartModel2 createMediumStyle2Accent2(TableStyleCollection
            styles)
    {
        ChartModel2 model;
        ShapeProperties2 prop;
        BorderSet borders;

        model = new ChartModel2(styles, new StyleGuid(
                "21E4AEA4-8DFA-4A89-87EB-49C32662AFE0"), "Medium Style 2 - Accent 2");

        // Area formats
        prop = model.areaFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        // No format in this file combines setIndent with the offset and blur setters.
        prop.effect.setIndent(7);
        prop.colorKind = 1;
        prop.bumpVersion();
        prop.color.setThemeIndex(13);

         // Border styles
        borders = model.borderStyle;
        borders.left.setEnabled((byte)1);
        ((LineFillFormat)borders.left.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.left.value.getFill()).getStyle()).setThemeIndex(14);
        borders.left.value.setWidth(1.0);
        borders.left.value.setCapStyle((byte)0);
        borders.right.setEnabled((byte)1);
        ((LineFillFormat)borders.right.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.right.value.getFill()).getStyle()).setThemeIndex(14);
        borders.right.value.setWidth(1.0);
        borders.right.value.setCapStyle((byte)0);
        borders.top.setEnabled((byte)1);
        ((LineFillFormat)borders.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.top.value.getFill()).getStyle()).setThemeIndex(14);
        borders.top.value.setWidth(1.0);
        borders.top.value.setCapStyle((byte)0);
        borders.bottom.setEnabled((byte)1);
        ((LineFillFormat)borders.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.bottom.value.getFill()).getStyle()).setThemeIndex(14);
        borders.bottom.value.setWidth(1.0);
        borders.bottom.value.setCapStyle((byte)0);
        borders.insideH.setEnabled((byte)1);
        ((LineFillFormat)borders.insideH.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.insideH.value.getFill()).getStyle()).setThemeIndex(14);
        borders.insideH.value.setWidth(1.0);
        borders.insideH.value.setCapStyle((byte)0);
        borders.insideV.setEnabled((byte)1);
        ((LineFillFormat)borders.insideV.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.insideV.value.getFill()).getStyle()).setThemeIndex(14);
        borders.insideV.value.setWidth(1.0);
        borders.insideV.value.setCapStyle((byte)0);
        borders.fill.setEnabled((byte)1);
        // The border fill carries transform (0, 0.2f), while the axis and legend fills below use
        // (0, 0.4f) on the same theme index 5.
        borders.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)borders.fill.value.getStyle()).setThemeIndex(5);
        ((ColorTransformList)((ColorFormat3)borders.fill.value.
                getStyle()).getTransforms()).addTransform(0, 0.2f);

         // Axis fills
        model.axisStyle.fill.setEnabled((byte)1);
        model.axisStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.axisStyle.fill.value.getStyle()).setThemeIndex(5);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.fill.value.
                getStyle()).getTransforms()).addTransform(0, 0.4f);

         // Legend
        model.legendStyle.fill.setEnabled((byte)1);
        model.legendStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.legendStyle.fill.value.getStyle()).setThemeIndex(5);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.fill.value.getStyle()).
                getTransforms()).addTransform(0, 0.4f);

        // Category axis formats
        prop = model.axisFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.axisFormat.effect.setIndent(7);
        prop = model.axisFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.axisFormat.color.setThemeIndex(14);
        prop = model.axisFormat;
        prop.flag = 1;
        prop.bumpVersion();

         // Labels
        model.labelStyle.fill.setEnabled((byte)1);
        model.labelStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.labelStyle.fill.value.getStyle()).setThemeIndex(5);

         // Grid lines
        prop = model.gridFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.gridFormat.effect.setIndent(7);
        prop = model.gridFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.gridFormat.color.setThemeIndex(14);
        prop = model.gridFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Markers
        model.markerStyle.fill.setEnabled((byte)1);
        model.markerStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.markerStyle.fill.value.getStyle()).setThemeIndex(5);

        // Series formats
        prop = model.seriesFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.seriesFormat.effect.setIndent(7);
        prop = model.seriesFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.seriesFormat.color.setThemeIndex(14);
        prop = model.seriesFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.top.setEnabled((byte)1);
        ((LineFillFormat)model.areaStyle.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.top.value.getFill()).getStyle()).setThemeIndex(14);
        // The area top and pie bottom are 3.0 wide, against 1.0 for every border line in this
        // method.
        model.areaStyle.top.value.setWidth(3.0);
        model.areaStyle.top.value.setCapStyle((byte)0);
        model.areaStyle.fill.setEnabled((byte)1);
        model.areaStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.areaStyle.fill.value.getStyle()).setThemeIndex(5);

         // Point formats
        prop = model.pointFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.pointFormat.effect.setIndent(7);
        prop = model.pointFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.pointFormat.color.setThemeIndex(14);
        prop = model.pointFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.bottom.setEnabled((byte)1);
        ((LineFillFormat)model.pieStyle.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.bottom.value.getFill()).getStyle()).setThemeIndex(14);
        model.pieStyle.bottom.value.setWidth(3.0);
        model.pieStyle.bottom.value.setCapStyle((byte)0);
        model.pieStyle.fill.setEnabled((byte)1);
        model.pieStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.pieStyle.fill.value.getStyle()).setThemeIndex(5);

        styles.add(model);
        return(model);
    }

    /**
     * Builds "Medium Style 3 - Accent 5", registers it and returns it. It is the counterpart of
     * createMediumStyle3Accent4 and differs only in the GUID, the name, and theme index 8 on the
     * label, marker and pie fills.
     */
    public static ChartModel2 createMediumStyle3Accent5(TableStyleCollection
            styles)
    {
        ChartModel2 model;
        ShapeProperties2 prop;
        BorderSet borders;

        model = new ChartModel2(styles, new StyleGuid(
                "74C1A8A3-306A-4EB7-A6B1-4F7E0EB9C5D6"), "Medium Style 3 - Accent 5");

        // Area formats
        prop = model.areaFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        prop.effect.setOffsetX(0f);
        prop.effect.setOffsetY(0f);
        prop.effect.setBlurRadius(0f);
        prop.colorKind = 1;
        prop.bumpVersion();
        prop.color.setThemeIndex(13);

         // Border styles
        borders = model.borderStyle;
        borders.left.setEnabled((byte)1);
        ((LineFillFormat)borders.left.value.getFill()).setEffectLevel((byte)0);
        borders.right.setEnabled((byte)1);
        ((LineFillFormat)borders.right.value.getFill()).setEffectLevel((byte)0);
        borders.top.setEnabled((byte)1);
        ((LineFillFormat)borders.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.top.value.getFill()).getStyle()).setThemeIndex(13);
        borders.top.value.setWidth(2.0);
        borders.top.value.setCapStyle((byte)0);
        borders.bottom.setEnabled((byte)1);
        ((LineFillFormat)borders.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.bottom.value.getFill()).getStyle()).setThemeIndex(13);
        borders.bottom.value.setWidth(2.0);
        borders.bottom.value.setCapStyle((byte)0);
        borders.insideH.setEnabled((byte)1);
        ((LineFillFormat)borders.insideH.value.getFill()).setEffectLevel((byte)0);
        borders.insideV.setEnabled((byte)1);
        ((LineFillFormat)borders.insideV.value.getFill()).setEffectLevel((byte)0);
        borders.fill.setEnabled((byte)1);
        borders.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)borders.fill.value.getStyle()).setThemeIndex(14);

         // Axis fills
        model.axisStyle.fill.setEnabled((byte)1);
        model.axisStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.axisStyle.fill.value.getStyle()).setThemeIndex(13);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.fill.value.
                getStyle()).getTransforms()).addTransform(0, 0.2f);

         // Legend
        model.legendStyle.fill.setEnabled((byte)1);
        model.legendStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.legendStyle.fill.value.getStyle()).setThemeIndex(13);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.fill.value.getStyle()).
                getTransforms()).addTransform(0, 0.2f);

        // Category axis formats
        prop = model.axisFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.axisFormat.effect.setOffsetX(0f);
        model.axisFormat.effect.setOffsetY(0f);
        model.axisFormat.effect.setBlurRadius(0f);
        prop = model.axisFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.axisFormat.color.setThemeIndex(14);
        prop = model.axisFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Labels
        model.labelStyle.fill.setEnabled((byte)1);
        model.labelStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.labelStyle.fill.value.getStyle()).setThemeIndex(8);

         // Grid lines
        prop = model.gridFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.gridFormat.effect.setOffsetX(0f);
        model.gridFormat.effect.setOffsetY(0f);
        model.gridFormat.effect.setBlurRadius(0f);
        prop = model.gridFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.gridFormat.color.setThemeIndex(14);
        prop = model.gridFormat;
        prop.flag = 1;
        prop.bumpVersion();

         // Markers
        model.markerStyle.fill.setEnabled((byte)1);
        model.markerStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.markerStyle.fill.value.getStyle()).setThemeIndex(8);

         // Series formats
        prop = model.seriesFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.top.setEnabled((byte)1);
        ((LineFillFormat)model.areaStyle.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.top.value.getFill()).getStyle()).setThemeIndex(13);
        model.areaStyle.top.value.setWidth(4.0);
        model.areaStyle.top.value.setCapStyle((byte)1);
        model.areaStyle.fill.setEnabled((byte)1);
        model.areaStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.areaStyle.fill.value.getStyle()).setThemeIndex(14);

         // Label formats
        prop = model.labelFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.labelFormat.effect.setOffsetX(0f);
        model.labelFormat.effect.setOffsetY(0f);
        model.labelFormat.effect.setBlurRadius(0f);
        prop = model.labelFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.labelFormat.color.setThemeIndex(13);
        prop = model.labelFormat;
        prop.flag = 1;
        prop.bumpVersion();

         // Marker formats
        prop = model.markerFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.markerFormat.effect.setOffsetX(0f);
        model.markerFormat.effect.setOffsetY(0f);
        model.markerFormat.effect.setBlurRadius(0f);
        prop = model.markerFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.markerFormat.color.setThemeIndex(13);
        prop = model.markerFormat;
        prop.flag = 1;
        prop.bumpVersion();

         // Point formats
        prop = model.pointFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        model.pointFormat.effect.setOffsetX(0f);
        model.pointFormat.effect.setOffsetY(0f);
        model.pointFormat.effect.setBlurRadius(0f);
        prop = model.pointFormat;
        prop.colorKind = 1;
        prop.bumpVersion();
        model.pointFormat.color.setThemeIndex(14);
        prop = model.pointFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.bottom.setEnabled((byte)1);
        ((LineFillFormat)model.pieStyle.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.bottom.value.getFill()).getStyle()).setThemeIndex(13);
        model.pieStyle.bottom.value.setWidth(2.0);
        model.pieStyle.bottom.value.setCapStyle((byte)0);
        model.pieStyle.fill.setEnabled((byte)1);
        model.pieStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.pieStyle.fill.value.getStyle()).setThemeIndex(8);

        styles.add(model);
        return(model);
    }

    /**
     * Builds "Light Style 1 - Accent 2", registers it and returns it. It is the counterpart of
     * createLightStyle1Accent5 and uses theme index 5 wherever that method uses 8.
     */
    public static ChartModel2 createLightStyle1Accent2(TableStyleCollection
            styles)
    {
        ChartModel2 model;
        ShapeProperties2 prop;
        BorderSet borders;

        model = new ChartModel2(styles, new StyleGuid(
                "0E3FDE45-AF77-4B5C-9715-49D594BDF05E"), "Light Style 1 - Accent 2");

        // Area formats
        prop = model.areaFormat;
        prop.effectKind = 2;
        prop.bumpVersion();
        prop.effect.setOffsetX(0f);
        prop.effect.setOffsetY(0f);
        prop.effect.setBlurRadius(0f);
        prop.colorKind = 1;
        prop.bumpVersion();
        prop.color.setThemeIndex(1);

        // Border styles
        borders = model.borderStyle;
        borders.left.setEnabled((byte)1);
        ((LineFillFormat)borders.left.value.getFill()).setEffectLevel((byte)0);
        borders.right.setEnabled((byte)1);
        ((LineFillFormat)borders.right.value.getFill()).setEffectLevel((byte)0);
        borders.top.setEnabled((byte)1);
        ((LineFillFormat)borders.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.top.value.getFill()).getStyle()).setThemeIndex(5);
        borders.top.value.setWidth(1.0);
        borders.top.value.setCapStyle((byte)0);
        borders.bottom.setEnabled((byte)1);
        ((LineFillFormat)borders.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.bottom.value.getFill()).getStyle()).setThemeIndex(5);
        borders.bottom.value.setWidth(1.0);
        borders.bottom.value.setCapStyle((byte)0);
        borders.insideH.setEnabled((byte)1);
        ((LineFillFormat)borders.insideH.value.getFill()).setEffectLevel((byte)0);
        borders.insideV.setEnabled((byte)1);
        ((LineFillFormat)borders.insideV.value.getFill()).setEffectLevel((byte)0);
        borders.fill.setEnabled((byte)1);
        borders.fill.value.setEffectLevel((byte)0);

        // Axis fills
        model.axisStyle.fill.setEnabled((byte)1);
        model.axisStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.axisStyle.fill.value.getStyle()).setThemeIndex(5);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.fill.value.
                getStyle()).getTransforms()).addTransform(5, 0.2f);

        // Legend
        model.legendStyle.fill.setEnabled((byte)1);
        model.legendStyle.fill.value.setEffectLevel((byte)1);
        ((ColorFormat3)model.legendStyle.fill.value.getStyle()).setThemeIndex(5);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.fill.value.getStyle()).
                getTransforms()).addTransform(5, 0.2f);

        // Category axis formats
        prop = model.axisFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Grid lines
        prop = model.gridFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Series formats
        prop = model.seriesFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.top.setEnabled((byte)1);
        ((LineFillFormat)model.areaStyle.top.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.top.value.getFill()).getStyle()).setThemeIndex(5);
        model.areaStyle.top.value.setWidth(1.0);
        model.areaStyle.top.value.setCapStyle((byte)0);
        model.areaStyle.fill.setEnabled((byte)1);
        model.areaStyle.fill.value.setEffectLevel((byte)0);

        // Point formats
        prop = model.pointFormat;
        prop.flag = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.bottom.setEnabled((byte)1);
        ((LineFillFormat)model.pieStyle.bottom.value.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.bottom.value.getFill()).getStyle()).setThemeIndex(5);
        model.pieStyle.bottom.value.setWidth(1.0);
        model.pieStyle.bottom.value.setCapStyle((byte)0);
        model.pieStyle.fill.setEnabled((byte)1);
        model.pieStyle.fill.value.setEffectLevel((byte)0);

        styles.add(model);
        return(model);
    }

}
