package app.chart2;

import app.text.StyleGuid;

/**
 * Factories for built-in table styles. Each method builds one ChartModel2 with a fixed GUID and
 * name, sets its parts field by field, adds it to the given collection and returns it. The methods
 * share no state and do not call one another.
 */
public class BuiltInTableStyles
{
    /** Themed Style 1 - Accent 4 */
    public static ChartModel2 createThemedStyle1Accent4(TableStyleCollection coll)
    {
        // Each call builds a new ChartModel2 with this fixed GUID and display name, passing coll
        // to the constructor as well as to add at the end.
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("775DCB02-9BB8-47FD-8907-85C794F793BA"),
            "Themed Style 1 - Accent 4");

        // Only the two Themed styles set pathFactory. Both the table fill and the effect use
        // source type 2 with reference color 7, the fill at reference index 2 and the effect at
        // index 1.
        style.pathFactory.tableFill.setSourceType((byte)2);
        style.pathFactory.tableFill.referenceColor.setColorIndex(7);
        style.pathFactory.tableFill.setReferenceIndex(2L);
        style.pathFactory.tableEffect.setSourceType((byte)2);
        style.pathFactory.tableEffect.referenceColor.setColorIndex(7);
        style.pathFactory.tableEffect.setReferenceIndex(1L);

        style.backFormat.referenceKind = 2;
        // Each direct write to referenceKind, colorKind or styleFlag is followed by its own
        // bumpVersion call, and setter calls never are. This block makes two field writes and so
        // has two bumps, while pointFormat below makes three and has three. When adding or
        // removing a field write, add or remove its bump with it.
        style.backFormat.bumpVersion();
        // All three offsets are written as 0.0f each time referenceKind is set to 2 in this class.
        style.backFormat.reference.setOffsetX(0.0f);
        style.backFormat.reference.setOffsetY(0.0f);
        style.backFormat.reference.setOffsetZ(0.0f);
        style.backFormat.colorKind = 1;
        style.backFormat.bumpVersion();
        style.backFormat.color.setColorIndex(13);

        // In this class, a border or fill with source type 2 always gets a reference color and a
        // reference index, and nothing is set on its properties. One with source type 1 is
        // configured only through properties. Keep that pairing when changing a source type.
        style.titleStyle.leftBorder.setSourceType((byte)2);
        style.titleStyle.leftBorder.referenceColor.setColorIndex(7);
        style.titleStyle.leftBorder.setReferenceIndex(1L);
        style.titleStyle.rightBorder.setSourceType((byte)2);
        style.titleStyle.rightBorder.referenceColor.setColorIndex(7);
        style.titleStyle.rightBorder.setReferenceIndex(1L);
        style.titleStyle.topBorder.setSourceType((byte)2);
        style.titleStyle.topBorder.referenceColor.setColorIndex(7);
        style.titleStyle.topBorder.setReferenceIndex(1L);
        style.titleStyle.bottomBorder.setSourceType((byte)2);
        style.titleStyle.bottomBorder.referenceColor.setColorIndex(7);
        style.titleStyle.bottomBorder.setReferenceIndex(1L);
        style.titleStyle.insideHorizontalBorder.setSourceType((byte)2);
        style.titleStyle.insideHorizontalBorder.referenceColor.setColorIndex(7);
        style.titleStyle.insideHorizontalBorder.setReferenceIndex(1L);
        style.titleStyle.insideVerticalBorder.setSourceType((byte)2);
        style.titleStyle.insideVerticalBorder.referenceColor.setColorIndex(7);
        style.titleStyle.insideVerticalBorder.setReferenceIndex(1L);
        // The header cell fill is source type 1 at effect level 0 and gets no color, unlike the
        // level-1 fills that follow.
        style.titleStyle.cellFill.setSourceType((byte)1);
        style.titleStyle.cellFill.properties.setEffectLevel((byte)0);

        style.axisStyle.cellFill.setSourceType((byte)1);
        // The ColorFormat3 cast on getStyle() below always comes after setEffectLevel((byte)1). No
        // fill in this class that is left at effect level 0 is ever given a color. If getStyle()
        // returns another runtime type, the cast throws ClassCastException while the style is
        // being built.
        style.axisStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).setColorIndex(7);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(5,0.4f);

        style.legendStyle.topBorder.setSourceType((byte)2);
        style.legendStyle.topBorder.referenceColor.setColorIndex(7);
        style.legendStyle.topBorder.setReferenceIndex(1L);
        style.legendStyle.bottomBorder.setSourceType((byte)2);
        style.legendStyle.bottomBorder.referenceColor.setColorIndex(7);
        style.legendStyle.bottomBorder.setReferenceIndex(1L);
        style.legendStyle.cellFill.setSourceType((byte)1);
        style.legendStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).setColorIndex(7);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(5,0.4f);

        // axisFormat, gridFormat and seriesFormat get only styleFlag here, each followed by its
        // own bumpVersion.
        style.axisFormat.styleFlag = 1;
        style.axisFormat.bumpVersion();

        style.labelStyle.leftBorder.setSourceType((byte)2);
        style.labelStyle.leftBorder.referenceColor.setColorIndex(7);
        // The left label border uses reference index 2, while the right, top, bottom and inside
        // horizontal borders use 1. The inside vertical border switches to source type 1 at effect
        // level 0 and gets no color.
        style.labelStyle.leftBorder.setReferenceIndex(2L);
        style.labelStyle.rightBorder.setSourceType((byte)2);
        style.labelStyle.rightBorder.referenceColor.setColorIndex(7);
        style.labelStyle.rightBorder.setReferenceIndex(1L);
        style.labelStyle.topBorder.setSourceType((byte)2);
        style.labelStyle.topBorder.referenceColor.setColorIndex(7);
        style.labelStyle.topBorder.setReferenceIndex(1L);
        style.labelStyle.bottomBorder.setSourceType((byte)2);
        style.labelStyle.bottomBorder.referenceColor.setColorIndex(7);
        style.labelStyle.bottomBorder.setReferenceIndex(1L);
        style.labelStyle.insideHorizontalBorder.setSourceType((byte)2);
        style.labelStyle.insideHorizontalBorder.referenceColor.setColorIndex(7);
        style.labelStyle.insideHorizontalBorder.setReferenceIndex(1L);
        // Border properties expose their fill through getFill(), which is cast to FillStyle before
        // setEffectLevel is called. Cell fill properties take setEffectLevel directly with no
        // cast. Either cast throws ClassCastException if the runtime type differs.
        style.labelStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.labelStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);

        style.gridFormat.styleFlag = 1;
        style.gridFormat.bumpVersion();

        style.gridStyle.leftBorder.setSourceType((byte)2);
        style.gridStyle.leftBorder.referenceColor.setColorIndex(7);
        style.gridStyle.leftBorder.setReferenceIndex(1L);
        style.gridStyle.rightBorder.setSourceType((byte)2);
        style.gridStyle.rightBorder.referenceColor.setColorIndex(7);
        // Only the right grid border uses reference index 2. The inside vertical border is source
        // type 1 at level 0, as in labelStyle.
        style.gridStyle.rightBorder.setReferenceIndex(2L);
        style.gridStyle.topBorder.setSourceType((byte)2);
        style.gridStyle.topBorder.referenceColor.setColorIndex(7);
        style.gridStyle.topBorder.setReferenceIndex(1L);
        style.gridStyle.bottomBorder.setSourceType((byte)2);
        style.gridStyle.bottomBorder.referenceColor.setColorIndex(7);
        style.gridStyle.bottomBorder.setReferenceIndex(1L);
        style.gridStyle.insideHorizontalBorder.setSourceType((byte)2);
        style.gridStyle.insideHorizontalBorder.referenceColor.setColorIndex(7);
        style.gridStyle.insideHorizontalBorder.setReferenceIndex(1L);
        style.gridStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.gridStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.seriesFormat.styleFlag = 1;
        style.seriesFormat.bumpVersion();

        style.legendFormat.leftBorder.setSourceType((byte)2);
        style.legendFormat.leftBorder.referenceColor.setColorIndex(7);
        style.legendFormat.leftBorder.setReferenceIndex(1L);
        style.legendFormat.rightBorder.setSourceType((byte)2);
        style.legendFormat.rightBorder.referenceColor.setColorIndex(7);
        style.legendFormat.rightBorder.setReferenceIndex(1L);
        style.legendFormat.topBorder.setSourceType((byte)2);
        style.legendFormat.topBorder.referenceColor.setColorIndex(7);
        // Here the top and bottom borders use reference index 2 while left and right use 1. Both
        // inside borders and the cell fill are source type 1 at level 0 and get no color.
        style.legendFormat.topBorder.setReferenceIndex(2L);
        style.legendFormat.bottomBorder.setSourceType((byte)2);
        style.legendFormat.bottomBorder.referenceColor.setColorIndex(7);
        style.legendFormat.bottomBorder.setReferenceIndex(2L);
        style.legendFormat.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.legendFormat.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.legendFormat.cellFill.setSourceType((byte)1);
        style.legendFormat.cellFill.properties.setEffectLevel((byte)0);

        style.pointFormat.referenceKind = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.reference.setOffsetX(0.0f);
        style.pointFormat.reference.setOffsetY(0.0f);
        style.pointFormat.reference.setOffsetZ(0.0f);
        style.pointFormat.colorKind = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.color.setColorIndex(14);
        style.pointFormat.styleFlag = 1;
        style.pointFormat.bumpVersion();

        style.pieStyle.leftBorder.setSourceType((byte)2);
        style.pieStyle.leftBorder.referenceColor.setColorIndex(7);
        style.pieStyle.leftBorder.setReferenceIndex(1L);
        style.pieStyle.rightBorder.setSourceType((byte)2);
        style.pieStyle.rightBorder.referenceColor.setColorIndex(7);
        style.pieStyle.rightBorder.setReferenceIndex(1L);
        style.pieStyle.topBorder.setSourceType((byte)2);
        style.pieStyle.topBorder.referenceColor.setColorIndex(7);
        style.pieStyle.topBorder.setReferenceIndex(1L);
        style.pieStyle.bottomBorder.setSourceType((byte)2);
        // The bottom pie border differs from the other three pie borders. It uses color index 14
        // instead of 7 and reference index 2 instead of 1.
        style.pieStyle.bottomBorder.referenceColor.setColorIndex(14);
        style.pieStyle.bottomBorder.setReferenceIndex(2L);
        style.pieStyle.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.pieStyle.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.pieStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.pieStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.pieStyle.cellFill.setSourceType((byte)1);
        style.pieStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.pieStyle.cellFill.properties.getStyle()).setColorIndex(7);

        // add is the last step, after every part is set. The object returned is the same one
        // passed to add.
        coll.add(style);
        return style;
    }

    /** Light Style 2 - Accent 4 */
    public static ChartModel2 createLightStyle2Accent4(TableStyleCollection coll)
    {
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("17292A2E-F333-43FB-9621-5CBBE7FDCDCB"),
            "Light Style 2 - Accent 4");

        // This style sets no pathFactory entries. backFormat uses color index 1 here, and
        // pointFormat below uses 0, where the other styles use 13 and 14.
        style.backFormat.referenceKind = 2;
        style.backFormat.bumpVersion();
        style.backFormat.reference.setOffsetX(0.0f);
        style.backFormat.reference.setOffsetY(0.0f);
        style.backFormat.reference.setOffsetZ(0.0f);
        style.backFormat.colorKind = 1;
        style.backFormat.bumpVersion();
        style.backFormat.color.setColorIndex(1);

        style.titleStyle.leftBorder.setSourceType((byte)2);
        style.titleStyle.leftBorder.referenceColor.setColorIndex(7);
        style.titleStyle.leftBorder.setReferenceIndex(1L);
        style.titleStyle.rightBorder.setSourceType((byte)2);
        style.titleStyle.rightBorder.referenceColor.setColorIndex(7);
        style.titleStyle.rightBorder.setReferenceIndex(1L);
        style.titleStyle.topBorder.setSourceType((byte)2);
        style.titleStyle.topBorder.referenceColor.setColorIndex(7);
        style.titleStyle.topBorder.setReferenceIndex(1L);
        style.titleStyle.bottomBorder.setSourceType((byte)2);
        style.titleStyle.bottomBorder.referenceColor.setColorIndex(7);
        style.titleStyle.bottomBorder.setReferenceIndex(1L);
        style.titleStyle.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.cellFill.setSourceType((byte)1);
        style.titleStyle.cellFill.properties.setEffectLevel((byte)0);

        style.axisStyle.topBorder.setSourceType((byte)2);
        style.axisStyle.topBorder.referenceColor.setColorIndex(7);
        style.axisStyle.topBorder.setReferenceIndex(1L);
        style.axisStyle.bottomBorder.setSourceType((byte)2);
        style.axisStyle.bottomBorder.referenceColor.setColorIndex(7);
        style.axisStyle.bottomBorder.setReferenceIndex(1L);

        style.legendStyle.leftBorder.setSourceType((byte)2);
        style.legendStyle.leftBorder.referenceColor.setColorIndex(7);
        style.legendStyle.leftBorder.setReferenceIndex(1L);
        style.legendStyle.rightBorder.setSourceType((byte)2);
        style.legendStyle.rightBorder.referenceColor.setColorIndex(7);
        style.legendStyle.rightBorder.setReferenceIndex(1L);

        style.plotStyle.leftBorder.setSourceType((byte)2);
        style.plotStyle.leftBorder.referenceColor.setColorIndex(7);
        style.plotStyle.leftBorder.setReferenceIndex(1L);
        style.plotStyle.rightBorder.setSourceType((byte)2);
        style.plotStyle.rightBorder.referenceColor.setColorIndex(7);
        style.plotStyle.rightBorder.setReferenceIndex(1L);

        style.axisFormat.styleFlag = 1;
        style.axisFormat.bumpVersion();

        style.gridFormat.styleFlag = 1;
        style.gridFormat.bumpVersion();
        style.seriesFormat.styleFlag = 1;
        style.seriesFormat.bumpVersion();

        style.legendFormat.topBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.topBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.legendFormat.topBorder.properties.getFill()).getStyle()).setColorIndex(7);
        // Percent and mode are set on the border properties after the fill color. The top border
        // of legendFormat uses percent 4 with mode 1 here and in both Medium styles. Every other
        // border given a percent in this class uses mode 0.
        style.legendFormat.topBorder.properties.setPercent((double)4);
        style.legendFormat.topBorder.properties.setMode((byte)1);

        style.pointFormat.referenceKind = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.reference.setOffsetX(0.0f);
        style.pointFormat.reference.setOffsetY(0.0f);
        style.pointFormat.reference.setOffsetZ(0.0f);
        style.pointFormat.colorKind = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.color.setColorIndex(0);
        style.pointFormat.styleFlag = 1;
        style.pointFormat.bumpVersion();

        // Unlike in the other styles, the pie cell fill here is taken by reference, with source
        // type 2, color 7 and index 1. It is not set through properties.
        style.pieStyle.cellFill.setSourceType((byte)2);
        style.pieStyle.cellFill.referenceColor.setColorIndex(7);
        style.pieStyle.cellFill.setReferenceIndex(1L);
        coll.add(style);
        return style;
    }

    /** Medium Style 3 - Accent 2 */
    public static ChartModel2 createMediumStyle3Accent2(TableStyleCollection coll)
    {
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("85BE263C-DBD7-4A20-BB59-AAB30ACAA65A"),
            "Medium Style 3 - Accent 2");

        style.backFormat.referenceKind = 2;
        style.backFormat.bumpVersion();
        style.backFormat.reference.setOffsetX(0.0f);
        style.backFormat.reference.setOffsetY(0.0f);
        style.backFormat.reference.setOffsetZ(0.0f);
        style.backFormat.colorKind = 1;
        style.backFormat.bumpVersion();
        style.backFormat.color.setColorIndex(13);

        // Only the top and bottom title borders get a color, index 13 at percent 2 and mode 0. The
        // left, right and both inside borders stay at effect level 0.
        style.titleStyle.leftBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.leftBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.rightBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.rightBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.topBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.topBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.topBorder.properties.getFill()).getStyle()).setColorIndex(13);
        style.titleStyle.topBorder.properties.setPercent((double)2);
        style.titleStyle.topBorder.properties.setMode((byte)0);
        style.titleStyle.bottomBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.bottomBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.bottomBorder.properties.getFill()).getStyle()).setColorIndex(13);
        style.titleStyle.bottomBorder.properties.setPercent((double)2);
        style.titleStyle.bottomBorder.properties.setMode((byte)0);
        style.titleStyle.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.cellFill.setSourceType((byte)1);
        style.titleStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.titleStyle.cellFill.properties.getStyle()).setColorIndex(14);

        // The axis and legend cell fills carry the same color index and the same single transform
        // point. That point is (0, 0.2f) here and in Medium Style 1, and (5, 0.4f) in both Themed
        // styles. Change the two fills together.
        style.axisStyle.cellFill.setSourceType((byte)1);
        style.axisStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).setColorIndex(13);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(0,0.2f);

        style.legendStyle.cellFill.setSourceType((byte)1);
        style.legendStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).setColorIndex(13);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(0,0.2f);

        // In this style, axisFormat gets the full reference, color and flag sequence, with three
        // field writes and three bumps. In the other styles it gets styleFlag alone. gridFormat
        // below is treated the same way.
        style.axisFormat.referenceKind = 2;
        style.axisFormat.bumpVersion();
        style.axisFormat.reference.setOffsetX(0.0f);
        style.axisFormat.reference.setOffsetY(0.0f);
        style.axisFormat.reference.setOffsetZ(0.0f);
        style.axisFormat.colorKind = 1;
        style.axisFormat.bumpVersion();
        style.axisFormat.color.setColorIndex(14);
        style.axisFormat.styleFlag = 1;
        style.axisFormat.bumpVersion();

        style.labelStyle.cellFill.setSourceType((byte)1);
        style.labelStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.labelStyle.cellFill.properties.getStyle()).setColorIndex(5);

        style.gridFormat.referenceKind = 2;
        style.gridFormat.bumpVersion();
        style.gridFormat.reference.setOffsetX(0.0f);
        style.gridFormat.reference.setOffsetY(0.0f);
        style.gridFormat.reference.setOffsetZ(0.0f);
        style.gridFormat.colorKind = 1;
        style.gridFormat.bumpVersion();
        style.gridFormat.color.setColorIndex(14);
        style.gridFormat.styleFlag = 1;
        style.gridFormat.bumpVersion();

        style.gridStyle.cellFill.setSourceType((byte)1);
        style.gridStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.gridStyle.cellFill.properties.getStyle()).setColorIndex(5);

        style.seriesFormat.styleFlag = 1;
        style.seriesFormat.bumpVersion();

        style.legendFormat.topBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.topBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.legendFormat.topBorder.properties.getFill()).getStyle()).setColorIndex(13);
        style.legendFormat.topBorder.properties.setPercent((double)4);
        style.legendFormat.topBorder.properties.setMode((byte)1);
        style.legendFormat.cellFill.setSourceType((byte)1);
        style.legendFormat.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.legendFormat.cellFill.properties.getStyle()).setColorIndex(14);

        // markerFormat and areaFormat are set only in this style. Both use color index 13, while
        // axisFormat, gridFormat and pointFormat use 14.
        style.markerFormat.referenceKind = 2;
        style.markerFormat.bumpVersion();
        style.markerFormat.reference.setOffsetX(0.0f);
        style.markerFormat.reference.setOffsetY(0.0f);
        style.markerFormat.reference.setOffsetZ(0.0f);
        style.markerFormat.colorKind = 1;
        style.markerFormat.bumpVersion();
        style.markerFormat.color.setColorIndex(13);
        style.markerFormat.styleFlag = 1;
        style.markerFormat.bumpVersion();

        style.areaFormat.referenceKind = 2;
        style.areaFormat.bumpVersion();
        style.areaFormat.reference.setOffsetX(0.0f);
        style.areaFormat.reference.setOffsetY(0.0f);
        style.areaFormat.reference.setOffsetZ(0.0f);
        style.areaFormat.colorKind = 1;
        style.areaFormat.bumpVersion();
        style.areaFormat.color.setColorIndex(13);
        style.areaFormat.styleFlag = 1;
        style.areaFormat.bumpVersion();

        style.pointFormat.referenceKind = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.reference.setOffsetX(0.0f);
        style.pointFormat.reference.setOffsetY(0.0f);
        style.pointFormat.reference.setOffsetZ(0.0f);
        style.pointFormat.colorKind = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.color.setColorIndex(14);
        style.pointFormat.styleFlag = 1;
        style.pointFormat.bumpVersion();

        // The bottom pie border repeats the settings of the top and bottom title borders: color
        // 13, percent 2, mode 0.
        style.pieStyle.bottomBorder.setSourceType((byte)1);
        ((FillStyle)style.pieStyle.bottomBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.pieStyle.bottomBorder.properties.getFill()).getStyle()).setColorIndex(13);
        style.pieStyle.bottomBorder.properties.setPercent((double)2);
        style.pieStyle.bottomBorder.properties.setMode((byte)0);

        style.pieStyle.cellFill.setSourceType((byte)1);
        style.pieStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.pieStyle.cellFill.properties.getStyle()).setColorIndex(5);
        coll.add(style);
        return style;
    }

    /** Medium Style 1 - Accent 4 */
    public static ChartModel2 createMediumStyle1Accent4(TableStyleCollection coll)
    {
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("1E171933-4619-4E11-9A3F-F7608DF75F80"),
            "Medium Style 1 - Accent 4");

        style.backFormat.referenceKind = 2;
        style.backFormat.bumpVersion();
        style.backFormat.reference.setOffsetX(0.0f);
        style.backFormat.reference.setOffsetY(0.0f);
        style.backFormat.reference.setOffsetZ(0.0f);
        style.backFormat.colorKind = 1;
        style.backFormat.bumpVersion();
        style.backFormat.color.setColorIndex(13);

        // Five title borders share color 7 at percent 1 and mode 0. The inside vertical border
        // alone stays at effect level 0.
        style.titleStyle.leftBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.leftBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.leftBorder.properties.getFill()).getStyle()).setColorIndex(7);
        style.titleStyle.leftBorder.properties.setPercent((double)1);
        style.titleStyle.leftBorder.properties.setMode((byte)0);
        style.titleStyle.rightBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.rightBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.rightBorder.properties.getFill()).getStyle()).setColorIndex(7);
        style.titleStyle.rightBorder.properties.setPercent((double)1);
        style.titleStyle.rightBorder.properties.setMode((byte)0);
        style.titleStyle.topBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.topBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.topBorder.properties.getFill()).getStyle()).setColorIndex(7);
        style.titleStyle.topBorder.properties.setPercent((double)1);
        style.titleStyle.topBorder.properties.setMode((byte)0);
        style.titleStyle.bottomBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.bottomBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.bottomBorder.properties.getFill()).getStyle()).setColorIndex(7);
        style.titleStyle.bottomBorder.properties.setPercent((double)1);
        style.titleStyle.bottomBorder.properties.setMode((byte)0);
        style.titleStyle.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.titleStyle.insideHorizontalBorder.properties.getFill()).getStyle()).setColorIndex(7);
        style.titleStyle.insideHorizontalBorder.properties.setPercent((double)1);
        style.titleStyle.insideHorizontalBorder.properties.setMode((byte)0);
        style.titleStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.titleStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.titleStyle.cellFill.setSourceType((byte)1);
        style.titleStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.titleStyle.cellFill.properties.getStyle()).setColorIndex(14);

        style.axisStyle.cellFill.setSourceType((byte)1);
        style.axisStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).setColorIndex(7);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(0,0.2f);

        style.legendStyle.cellFill.setSourceType((byte)1);
        style.legendStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).setColorIndex(7);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(0,0.2f);

        style.axisFormat.styleFlag = 1;
        style.axisFormat.bumpVersion();
        style.gridFormat.styleFlag = 1;
        style.gridFormat.bumpVersion();
        style.seriesFormat.styleFlag = 1;
        style.seriesFormat.bumpVersion();

        style.legendFormat.topBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.topBorder.properties.getFill()).setEffectLevel((byte)1);
        ((ColorFormat3)((FillStyle)style.legendFormat.topBorder.properties.getFill()).getStyle()).setColorIndex(7);
        style.legendFormat.topBorder.properties.setPercent((double)4);
        style.legendFormat.topBorder.properties.setMode((byte)1);
        style.legendFormat.cellFill.setSourceType((byte)1);
        style.legendFormat.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.legendFormat.cellFill.properties.getStyle()).setColorIndex(14);

        style.pointFormat.referenceKind = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.reference.setOffsetX(0.0f);
        style.pointFormat.reference.setOffsetY(0.0f);
        style.pointFormat.reference.setOffsetZ(0.0f);
        style.pointFormat.colorKind = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.color.setColorIndex(14);
        style.pointFormat.styleFlag = 1;
        style.pointFormat.bumpVersion();

        style.pieStyle.cellFill.setSourceType((byte)1);
        style.pieStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.pieStyle.cellFill.properties.getStyle()).setColorIndex(7);
        coll.add(style);
        return style;
    }

    /** Themed Style 1 - Accent 5 */
    public static ChartModel2 createThemedStyle1Accent5(TableStyleCollection coll)
    {
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("35758FB7-9AC5-4552-8A53-C91805E547FA"),
            "Themed Style 1 - Accent 5");

        // This method has the same settings as createThemedStyle1Accent4, with every color index 7
        // there replaced by 8. The 13 and 14 entries are the same in both: backFormat stays at 13,
        // and pointFormat and the pie bottom border stay at 14. A layout change to one method
        // needs the same change in the other.
        style.pathFactory.tableFill.setSourceType((byte)2);
        style.pathFactory.tableFill.referenceColor.setColorIndex(8);
        style.pathFactory.tableFill.setReferenceIndex(2L);
        style.pathFactory.tableEffect.setSourceType((byte)2);
        style.pathFactory.tableEffect.referenceColor.setColorIndex(8);
        style.pathFactory.tableEffect.setReferenceIndex(1L);

        style.backFormat.referenceKind = 2;
        style.backFormat.bumpVersion();
        style.backFormat.reference.setOffsetX(0.0f);
        style.backFormat.reference.setOffsetY(0.0f);
        style.backFormat.reference.setOffsetZ(0.0f);
        style.backFormat.colorKind = 1;
        style.backFormat.bumpVersion();
        style.backFormat.color.setColorIndex(13);

        style.titleStyle.leftBorder.setSourceType((byte)2);
        style.titleStyle.leftBorder.referenceColor.setColorIndex(8);
        style.titleStyle.leftBorder.setReferenceIndex(1L);
        style.titleStyle.rightBorder.setSourceType((byte)2);
        style.titleStyle.rightBorder.referenceColor.setColorIndex(8);
        style.titleStyle.rightBorder.setReferenceIndex(1L);
        style.titleStyle.topBorder.setSourceType((byte)2);
        style.titleStyle.topBorder.referenceColor.setColorIndex(8);
        style.titleStyle.topBorder.setReferenceIndex(1L);
        style.titleStyle.bottomBorder.setSourceType((byte)2);
        style.titleStyle.bottomBorder.referenceColor.setColorIndex(8);
        style.titleStyle.bottomBorder.setReferenceIndex(1L);
        style.titleStyle.insideHorizontalBorder.setSourceType((byte)2);
        style.titleStyle.insideHorizontalBorder.referenceColor.setColorIndex(8);
        style.titleStyle.insideHorizontalBorder.setReferenceIndex(1L);
        style.titleStyle.insideVerticalBorder.setSourceType((byte)2);
        style.titleStyle.insideVerticalBorder.referenceColor.setColorIndex(8);
        style.titleStyle.insideVerticalBorder.setReferenceIndex(1L);
        style.titleStyle.cellFill.setSourceType((byte)1);
        style.titleStyle.cellFill.properties.setEffectLevel((byte)0);

        style.axisStyle.cellFill.setSourceType((byte)1);
        style.axisStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).setColorIndex(8);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(5,0.4f);

        style.legendStyle.topBorder.setSourceType((byte)2);
        style.legendStyle.topBorder.referenceColor.setColorIndex(8);
        style.legendStyle.topBorder.setReferenceIndex(1L);
        style.legendStyle.bottomBorder.setSourceType((byte)2);
        style.legendStyle.bottomBorder.referenceColor.setColorIndex(8);
        style.legendStyle.bottomBorder.setReferenceIndex(1L);
        style.legendStyle.cellFill.setSourceType((byte)1);
        style.legendStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).setColorIndex(8);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.cellFill.properties.getStyle()).getTransforms()).addPointWithWeight(5,0.4f);

        style.axisFormat.styleFlag = 1;
        style.axisFormat.bumpVersion();

        style.labelStyle.leftBorder.setSourceType((byte)2);
        style.labelStyle.leftBorder.referenceColor.setColorIndex(8);
        style.labelStyle.leftBorder.setReferenceIndex(2L);
        style.labelStyle.rightBorder.setSourceType((byte)2);
        style.labelStyle.rightBorder.referenceColor.setColorIndex(8);
        style.labelStyle.rightBorder.setReferenceIndex(1L);
        style.labelStyle.topBorder.setSourceType((byte)2);
        style.labelStyle.topBorder.referenceColor.setColorIndex(8);
        style.labelStyle.topBorder.setReferenceIndex(1L);
        style.labelStyle.bottomBorder.setSourceType((byte)2);
        style.labelStyle.bottomBorder.referenceColor.setColorIndex(8);
        style.labelStyle.bottomBorder.setReferenceIndex(1L);
        style.labelStyle.insideHorizontalBorder.setSourceType((byte)2);
        style.labelStyle.insideHorizontalBorder.referenceColor.setColorIndex(8);
        style.labelStyle.insideHorizontalBorder.setReferenceIndex(1L);
        style.labelStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.labelStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.gridFormat.styleFlag = 1;
        style.gridFormat.bumpVersion();

        style.gridStyle.leftBorder.setSourceType((byte)2);
        style.gridStyle.leftBorder.referenceColor.setColorIndex(8);
        style.gridStyle.leftBorder.setReferenceIndex(1L);
        style.gridStyle.rightBorder.setSourceType((byte)2);
        style.gridStyle.rightBorder.referenceColor.setColorIndex(8);
        style.gridStyle.rightBorder.setReferenceIndex(2L);
        style.gridStyle.topBorder.setSourceType((byte)2);
        style.gridStyle.topBorder.referenceColor.setColorIndex(8);
        style.gridStyle.topBorder.setReferenceIndex(1L);
        style.gridStyle.bottomBorder.setSourceType((byte)2);
        style.gridStyle.bottomBorder.referenceColor.setColorIndex(8);
        style.gridStyle.bottomBorder.setReferenceIndex(1L);
        style.gridStyle.insideHorizontalBorder.setSourceType((byte)2);
        style.gridStyle.insideHorizontalBorder.referenceColor.setColorIndex(8);
        style.gridStyle.insideHorizontalBorder.setReferenceIndex(1L);
        style.gridStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.gridStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.seriesFormat.styleFlag = 1;
        style.seriesFormat.bumpVersion();

        style.legendFormat.leftBorder.setSourceType((byte)2);
        style.legendFormat.leftBorder.referenceColor.setColorIndex(8);
        style.legendFormat.leftBorder.setReferenceIndex(1L);
        style.legendFormat.rightBorder.setSourceType((byte)2);
        style.legendFormat.rightBorder.referenceColor.setColorIndex(8);
        style.legendFormat.rightBorder.setReferenceIndex(1L);
        style.legendFormat.topBorder.setSourceType((byte)2);
        style.legendFormat.topBorder.referenceColor.setColorIndex(8);
        style.legendFormat.topBorder.setReferenceIndex(2L);
        style.legendFormat.bottomBorder.setSourceType((byte)2);
        style.legendFormat.bottomBorder.referenceColor.setColorIndex(8);
        style.legendFormat.bottomBorder.setReferenceIndex(2L);
        style.legendFormat.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.legendFormat.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.legendFormat.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.legendFormat.cellFill.setSourceType((byte)1);
        style.legendFormat.cellFill.properties.setEffectLevel((byte)0);

        style.pointFormat.referenceKind = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.reference.setOffsetX(0.0f);
        style.pointFormat.reference.setOffsetY(0.0f);
        style.pointFormat.reference.setOffsetZ(0.0f);
        style.pointFormat.colorKind = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.color.setColorIndex(14);
        style.pointFormat.styleFlag = 1;
        style.pointFormat.bumpVersion();

        style.pieStyle.leftBorder.setSourceType((byte)2);
        style.pieStyle.leftBorder.referenceColor.setColorIndex(8);
        style.pieStyle.leftBorder.setReferenceIndex(1L);
        style.pieStyle.rightBorder.setSourceType((byte)2);
        style.pieStyle.rightBorder.referenceColor.setColorIndex(8);
        style.pieStyle.rightBorder.setReferenceIndex(1L);
        style.pieStyle.topBorder.setSourceType((byte)2);
        style.pieStyle.topBorder.referenceColor.setColorIndex(8);
        style.pieStyle.topBorder.setReferenceIndex(1L);
        style.pieStyle.bottomBorder.setSourceType((byte)2);
        style.pieStyle.bottomBorder.referenceColor.setColorIndex(14);
        style.pieStyle.bottomBorder.setReferenceIndex(2L);
        style.pieStyle.insideHorizontalBorder.setSourceType((byte)1);
        ((FillStyle)style.pieStyle.insideHorizontalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.pieStyle.insideVerticalBorder.setSourceType((byte)1);
        ((FillStyle)style.pieStyle.insideVerticalBorder.properties.getFill()).setEffectLevel((byte)0);
        style.pieStyle.cellFill.setSourceType((byte)1);
        style.pieStyle.cellFill.properties.setEffectLevel((byte)1);
        ((ColorFormat3)style.pieStyle.cellFill.properties.getStyle()).setColorIndex(8);

        coll.add(style);
        return style;
    }
}
