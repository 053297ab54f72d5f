package app.chart2;

import app.text.StyleGuid;

/**
 * Factory methods that build the themed and dark built-in table styles and register each one
 * with a style collection.
 */
public class BuiltInTableStyles
{

    /**
     * Builds the "Themed Style 1 - Accent 3" style, adds it to tsc and returns the same instance
     * that was added. tsc must not be null, since the final add dereferences it. Each call
     * constructs a fresh ChartModel2 and adds it, and nothing here checks whether tsc already
     * holds this GUID.
     */
    public static ChartModel2 createThemedStyle1Accent3(TableStyleCollection tsc)
    {
        // The GUID and display name are fixed literals, and each factory in this class uses a
        // different GUID. The collection is passed to the constructor before any property is set.
        ChartModel2 tse = new ChartModel2(tsc, new StyleGuid("69C7853C-536D-4A76-A0AE-DD22124D55A5"),
            "Themed Style 1 - Accent 3");
        // Sides set with reference mode 2 always get a scheme color and then a reference index.
        // Sides set with mode 1 instead get a fill type on their line's fill. Keep that pairing
        // when adding a side.
        tse.pathFactory.top.setReferenceMode((byte) 2); tse.pathFactory.top.color.setSchemeColor(6); tse.pathFactory.top.setReferenceIndex(2L);
        tse.pathFactory.bottom.setReferenceMode((byte) 2); tse.pathFactory.bottom.color.setSchemeColor(6); tse.pathFactory.bottom.setReferenceIndex(1L);
        // Every direct write to a flag field is followed by bumpVersion, because a field
        // assignment runs no code of its own. Here the two flag writes give two bumpVersion calls.
        // The three shadow values are zeroed between the flagF and flagI writes.
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setBlurRadius(0.0f); tse.backFormat.shadow.setDistance(0.0f); tse.backFormat.shadow.setDirection(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(13);
        tse.titleStyle.top.setReferenceMode((byte) 2); tse.titleStyle.top.color.setSchemeColor(6); tse.titleStyle.top.setReferenceIndex(1L);
        tse.titleStyle.bottom.setReferenceMode((byte) 2); tse.titleStyle.bottom.color.setSchemeColor(6); tse.titleStyle.bottom.setReferenceIndex(1L);
        tse.titleStyle.left.setReferenceMode((byte) 2); tse.titleStyle.left.color.setSchemeColor(6); tse.titleStyle.left.setReferenceIndex(1L);
        tse.titleStyle.right.setReferenceMode((byte) 2); tse.titleStyle.right.color.setSchemeColor(6); tse.titleStyle.right.setReferenceIndex(1L);
        tse.titleStyle.front.setReferenceMode((byte) 2); tse.titleStyle.front.color.setSchemeColor(6); tse.titleStyle.front.setReferenceIndex(1L);
        tse.titleStyle.back.setReferenceMode((byte) 2); tse.titleStyle.back.color.setSchemeColor(6); tse.titleStyle.back.setReferenceIndex(1L);
        // A fill type of 0 sets nothing further on the fill. getColor is read only after a fill
        // type of 1 has been set.
        tse.titleStyle.outlineEdge.setFillMode((byte) 1); tse.titleStyle.outlineEdge.fill.setFillType((byte) 0);
        // The casts to ColorFormat3 and ColorTransformList throw ClassCastException if the getters
        // return other types. The transform is appended after the scheme color is set.
        tse.axisStyle.outlineEdge.setFillMode((byte) 1); tse.axisStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(6); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).getTransforms()).add(5, 0.4f);
        tse.legendStyle.left.setReferenceMode((byte) 2); tse.legendStyle.left.color.setSchemeColor(6); tse.legendStyle.left.setReferenceIndex(1L);
        tse.legendStyle.right.setReferenceMode((byte) 2); tse.legendStyle.right.color.setSchemeColor(6); tse.legendStyle.right.setReferenceIndex(1L);
        tse.legendStyle.outlineEdge.setFillMode((byte) 1); tse.legendStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(6); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).getTransforms()).add(5, 0.4f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        tse.labelStyle.top.setReferenceMode((byte) 2); tse.labelStyle.top.color.setSchemeColor(6); tse.labelStyle.top.setReferenceIndex(2L);
        tse.labelStyle.bottom.setReferenceMode((byte) 2); tse.labelStyle.bottom.color.setSchemeColor(6); tse.labelStyle.bottom.setReferenceIndex(1L);
        tse.labelStyle.left.setReferenceMode((byte) 2); tse.labelStyle.left.color.setSchemeColor(6); tse.labelStyle.left.setReferenceIndex(1L);
        tse.labelStyle.right.setReferenceMode((byte) 2); tse.labelStyle.right.color.setSchemeColor(6); tse.labelStyle.right.setReferenceIndex(1L);
        tse.labelStyle.front.setReferenceMode((byte) 2); tse.labelStyle.front.color.setSchemeColor(6); tse.labelStyle.front.setReferenceIndex(1L);
        // The back side uses mode 1 with a fill type of 0, unlike the mode-2 sides above it. The
        // marker, area and pie groups below repeat this split.
        tse.labelStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.labelStyle.back.line.getFill()).setFillType((byte) 0);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.top.setReferenceMode((byte) 2); tse.markerStyle.top.color.setSchemeColor(6); tse.markerStyle.top.setReferenceIndex(1L);
        tse.markerStyle.bottom.setReferenceMode((byte) 2); tse.markerStyle.bottom.color.setSchemeColor(6); tse.markerStyle.bottom.setReferenceIndex(2L);
        tse.markerStyle.left.setReferenceMode((byte) 2); tse.markerStyle.left.color.setSchemeColor(6); tse.markerStyle.left.setReferenceIndex(1L);
        tse.markerStyle.right.setReferenceMode((byte) 2); tse.markerStyle.right.color.setSchemeColor(6); tse.markerStyle.right.setReferenceIndex(1L);
        tse.markerStyle.front.setReferenceMode((byte) 2); tse.markerStyle.front.color.setSchemeColor(6); tse.markerStyle.front.setReferenceIndex(1L);
        tse.markerStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.markerStyle.back.line.getFill()).setFillType((byte) 0);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.top.setReferenceMode((byte) 2); tse.areaStyle.top.color.setSchemeColor(6); tse.areaStyle.top.setReferenceIndex(1L);
        tse.areaStyle.bottom.setReferenceMode((byte) 2); tse.areaStyle.bottom.color.setSchemeColor(6); tse.areaStyle.bottom.setReferenceIndex(1L);
        tse.areaStyle.left.setReferenceMode((byte) 2); tse.areaStyle.left.color.setSchemeColor(6); tse.areaStyle.left.setReferenceIndex(2L);
        tse.areaStyle.right.setReferenceMode((byte) 2); tse.areaStyle.right.color.setSchemeColor(6); tse.areaStyle.right.setReferenceIndex(2L);
        tse.areaStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.areaStyle.front.line.getFill()).setFillType((byte) 0);
        tse.areaStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.areaStyle.back.line.getFill()).setFillType((byte) 0);
        tse.areaStyle.outlineEdge.setFillMode((byte) 1); tse.areaStyle.outlineEdge.fill.setFillType((byte) 0);
        // pointFormat takes three flag writes, flagF, flagI and flagD, so bumpVersion runs three
        // times. backFormat stops after flagI.
        tse.pointFormat.flagF = 2; tse.pointFormat.bumpVersion(); tse.pointFormat.shadow.setBlurRadius(0.0f); tse.pointFormat.shadow.setDistance(0.0f); tse.pointFormat.shadow.setDirection(0.0f); tse.pointFormat.flagI = 1; tse.pointFormat.bumpVersion(); tse.pointFormat.effects.setSchemeColor(14); tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.top.setReferenceMode((byte) 2); tse.pieStyle.top.color.setSchemeColor(6); tse.pieStyle.top.setReferenceIndex(1L);
        tse.pieStyle.bottom.setReferenceMode((byte) 2); tse.pieStyle.bottom.color.setSchemeColor(6); tse.pieStyle.bottom.setReferenceIndex(1L);
        tse.pieStyle.left.setReferenceMode((byte) 2); tse.pieStyle.left.color.setSchemeColor(6); tse.pieStyle.left.setReferenceIndex(1L);
        // This side uses scheme color 14 and index 2, unlike the other pie sides, which use color
        // 6 and index 1. createThemedStyle1Accent6 has the same exception.
        tse.pieStyle.right.setReferenceMode((byte) 2); tse.pieStyle.right.color.setSchemeColor(14); tse.pieStyle.right.setReferenceIndex(2L);
        tse.pieStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.pieStyle.front.line.getFill()).setFillType((byte) 0);
        tse.pieStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.pieStyle.back.line.getFill()).setFillType((byte) 0);
        tse.pieStyle.outlineEdge.setFillMode((byte) 1); tse.pieStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(6);
        // The style is added only after every property has been set, so the instance put into the
        // collection is already fully configured.
        tsc.add(tse); return tse;
    }

    /**
     * Builds the "Themed Style 2 - Accent 6" style, adds it to tsc and returns it. The same null
     * and repeat-call rules apply as for the other factories. Unlike Themed Style 1, it sets only
     * some sides of most groups, and it adds bar, line and data entries.
     */
    public static ChartModel2 createThemedStyle2Accent6(TableStyleCollection tsc)
    {
        ChartModel2 tse = new ChartModel2(tsc, new StyleGuid("638B1855-1B75-4FBE-930C-398BA8C253C6"),
            "Themed Style 2 - Accent 6");
        // Both path sides use reference index 3 here, where the Themed Style 1 methods use 2 and
        // 1.
        tse.pathFactory.top.setReferenceMode((byte) 2); tse.pathFactory.top.color.setSchemeColor(9); tse.pathFactory.top.setReferenceIndex(3L);
        tse.pathFactory.bottom.setReferenceMode((byte) 2); tse.pathFactory.bottom.color.setSchemeColor(9); tse.pathFactory.bottom.setReferenceIndex(3L);
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setBlurRadius(0.0f); tse.backFormat.shadow.setDistance(0.0f); tse.backFormat.shadow.setDirection(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(14);
        // Each of the four title sides adds transform 0 with 0.5 to scheme color 9 before its
        // reference index is set. The front and back sides take mode 1 instead.
        tse.titleStyle.top.setReferenceMode((byte) 2); tse.titleStyle.top.color.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.top.color.getTransforms()).add(0, 0.5f); tse.titleStyle.top.setReferenceIndex(1L);
        tse.titleStyle.bottom.setReferenceMode((byte) 2); tse.titleStyle.bottom.color.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.bottom.color.getTransforms()).add(0, 0.5f); tse.titleStyle.bottom.setReferenceIndex(1L);
        tse.titleStyle.left.setReferenceMode((byte) 2); tse.titleStyle.left.color.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.left.color.getTransforms()).add(0, 0.5f); tse.titleStyle.left.setReferenceIndex(1L);
        tse.titleStyle.right.setReferenceMode((byte) 2); tse.titleStyle.right.color.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.right.color.getTransforms()).add(0, 0.5f); tse.titleStyle.right.setReferenceIndex(1L);
        tse.titleStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.front.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.back.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.outlineEdge.setFillMode((byte) 1); tse.titleStyle.outlineEdge.fill.setFillType((byte) 0);
        // The axis and legend outlines share scheme color 14 with transform 5 at 0.2. The Themed
        // Style 1 methods use transform 5 at 0.4 with the accent color.
        tse.axisStyle.outlineEdge.setFillMode((byte) 1); tse.axisStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(14); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).getTransforms()).add(5, 0.2f);
        tse.legendStyle.outlineEdge.setFillMode((byte) 1); tse.legendStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(14); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).getTransforms()).add(5, 0.2f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        // Only one side each of label, marker and area is set in this style, and each one uses
        // scheme color 14 with index 2.
        tse.labelStyle.top.setReferenceMode((byte) 2); tse.labelStyle.top.color.setSchemeColor(14); tse.labelStyle.top.setReferenceIndex(2L);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.bottom.setReferenceMode((byte) 2); tse.markerStyle.bottom.color.setSchemeColor(14); tse.markerStyle.bottom.setReferenceIndex(2L);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.left.setReferenceMode((byte) 2); tse.areaStyle.left.color.setSchemeColor(14); tse.areaStyle.left.setReferenceIndex(2L);
        tse.areaStyle.outlineEdge.setFillMode((byte) 1); tse.areaStyle.outlineEdge.fill.setFillType((byte) 0);
        // The bar, line and data sides here use only mode 1 with a fill type of 0, so no color is
        // read or set for them.
        tse.barStyle.top.setReferenceMode((byte) 1); ((FillProperties) tse.barStyle.top.line.getFill()).setFillType((byte) 0);
        tse.barStyle.left.setReferenceMode((byte) 1); ((FillProperties) tse.barStyle.left.line.getFill()).setFillType((byte) 0);
        tse.lineStyle.bottom.setReferenceMode((byte) 1); ((FillProperties) tse.lineStyle.bottom.line.getFill()).setFillType((byte) 0);
        tse.lineStyle.left.setReferenceMode((byte) 1); ((FillProperties) tse.lineStyle.left.line.getFill()).setFillType((byte) 0);
        tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.right.setReferenceMode((byte) 2); tse.pieStyle.right.color.setSchemeColor(14); tse.pieStyle.right.setReferenceIndex(3L);
        tse.pieStyle.outlineEdge.setFillMode((byte) 1); tse.pieStyle.outlineEdge.fill.setFillType((byte) 0);
        tse.dataStyle.right.setReferenceMode((byte) 1); ((FillProperties) tse.dataStyle.right.line.getFill()).setFillType((byte) 0);
        tsc.add(tse); return tse;
    }

    /**
     * Builds the "Dark Style 1 - Accent 6" style, adds it to tsc and returns it. It sets no
     * pathFactory sides. Every side it touches uses reference mode 1, so it sets no reference
     * indexes.
     */
    public static ChartModel2 createDarkStyle1Accent6(TableStyleCollection tsc)
    {
        ChartModel2 tse = new ChartModel2(tsc, new StyleGuid("AF606853-7671-496A-8E4F-DF71F8EC918B"),
            "Dark Style 1 - Accent 6");
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setBlurRadius(0.0f); tse.backFormat.shadow.setDistance(0.0f); tse.backFormat.shadow.setDirection(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(14);
        // All six title sides take mode 1 with a fill type of 0. The title outline below carries
        // the color.
        tse.titleStyle.top.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.top.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.bottom.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.bottom.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.left.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.left.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.right.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.right.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.front.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.back.line.getFill()).setFillType((byte) 0);
        // The title outline has scheme color 9 and no transform. The axis, legend, label and
        // marker outlines add transform 1 at 0.6, and the area outline adds transform 1 at 0.4.
        tse.titleStyle.outlineEdge.setFillMode((byte) 1); tse.titleStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.titleStyle.outlineEdge.fill.getColor()).setSchemeColor(9);
        tse.axisStyle.outlineEdge.setFillMode((byte) 1); tse.axisStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).getTransforms()).add(1, 0.6f);
        tse.legendStyle.outlineEdge.setFillMode((byte) 1); tse.legendStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).getTransforms()).add(1, 0.6f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        // A mode-1 side with fill type 1 also gets a color, a width of 2.0 and compound 0, in that
        // order. The marker bottom, area left and pie right sides below follow the same sequence.
        tse.labelStyle.top.setReferenceMode((byte) 1); ((FillProperties) tse.labelStyle.top.line.getFill()).setFillType((byte) 1); ((ColorFormat3) ((FillProperties) tse.labelStyle.top.line.getFill()).getColor()).setSchemeColor(14); tse.labelStyle.top.line.setWidth(2.0); tse.labelStyle.top.line.setCompound((byte) 0);
        tse.labelStyle.outlineEdge.setFillMode((byte) 1); tse.labelStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.labelStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.labelStyle.outlineEdge.fill.getColor()).getTransforms()).add(1, 0.6f);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.bottom.setReferenceMode((byte) 1); ((FillProperties) tse.markerStyle.bottom.line.getFill()).setFillType((byte) 1); ((ColorFormat3) ((FillProperties) tse.markerStyle.bottom.line.getFill()).getColor()).setSchemeColor(14); tse.markerStyle.bottom.line.setWidth(2.0); tse.markerStyle.bottom.line.setCompound((byte) 0);
        tse.markerStyle.outlineEdge.setFillMode((byte) 1); tse.markerStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.markerStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.markerStyle.outlineEdge.fill.getColor()).getTransforms()).add(1, 0.6f);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.left.setReferenceMode((byte) 1); ((FillProperties) tse.areaStyle.left.line.getFill()).setFillType((byte) 1); ((ColorFormat3) ((FillProperties) tse.areaStyle.left.line.getFill()).getColor()).setSchemeColor(14); tse.areaStyle.left.line.setWidth(2.0); tse.areaStyle.left.line.setCompound((byte) 0);
        tse.areaStyle.outlineEdge.setFillMode((byte) 1); tse.areaStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.areaStyle.outlineEdge.fill.getColor()).getTransforms()).add(1, 0.4f);
        tse.barStyle.top.setReferenceMode((byte) 1); ((FillProperties) tse.barStyle.top.line.getFill()).setFillType((byte) 0);
        tse.lineStyle.bottom.setReferenceMode((byte) 1); ((FillProperties) tse.lineStyle.bottom.line.getFill()).setFillType((byte) 0);
        tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.right.setReferenceMode((byte) 1); ((FillProperties) tse.pieStyle.right.line.getFill()).setFillType((byte) 1); ((ColorFormat3) ((FillProperties) tse.pieStyle.right.line.getFill()).getColor()).setSchemeColor(14); tse.pieStyle.right.line.setWidth(2.0); tse.pieStyle.right.line.setCompound((byte) 0);
        // The pie outline uses scheme color 13, while the other outlines in this style use 9.
        tse.pieStyle.outlineEdge.setFillMode((byte) 1); tse.pieStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(13);
        // The data and error sides end the configuration with fill type 0, so no color is attached
        // to them.
        tse.dataStyle.top.setReferenceMode((byte) 1); ((FillProperties) tse.dataStyle.top.line.getFill()).setFillType((byte) 0);
        tse.errorStyle.bottom.setReferenceMode((byte) 1); ((FillProperties) tse.errorStyle.bottom.line.getFill()).setFillType((byte) 0);
        tsc.add(tse); return tse;
    }

    /**
     * Builds the "Themed Style 1 - Accent 6" style, adds it to tsc and returns it. It sets the
     * same members, in the same order, as createThemedStyle1Accent3. Scheme color 9 replaces 6
     * throughout, while 13 and 14 stay the same. A change to one of the two methods likely needs
     * the matching change in the other.
     */
    public static ChartModel2 createThemedStyle1Accent6(TableStyleCollection tsc)
    {
        ChartModel2 tse = new ChartModel2(tsc, new StyleGuid("08FB837D-C827-4EFA-A057-4D05807E0F7C"),
            "Themed Style 1 - Accent 6");
        tse.pathFactory.top.setReferenceMode((byte) 2); tse.pathFactory.top.color.setSchemeColor(9); tse.pathFactory.top.setReferenceIndex(2L);
        tse.pathFactory.bottom.setReferenceMode((byte) 2); tse.pathFactory.bottom.color.setSchemeColor(9); tse.pathFactory.bottom.setReferenceIndex(1L);
        // The backFormat effects color is 13 here, the same as in the Accent 3 variant. Only the
        // accent color differs between the two methods.
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setBlurRadius(0.0f); tse.backFormat.shadow.setDistance(0.0f); tse.backFormat.shadow.setDirection(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(13);
        tse.titleStyle.top.setReferenceMode((byte) 2); tse.titleStyle.top.color.setSchemeColor(9); tse.titleStyle.top.setReferenceIndex(1L);
        tse.titleStyle.bottom.setReferenceMode((byte) 2); tse.titleStyle.bottom.color.setSchemeColor(9); tse.titleStyle.bottom.setReferenceIndex(1L);
        tse.titleStyle.left.setReferenceMode((byte) 2); tse.titleStyle.left.color.setSchemeColor(9); tse.titleStyle.left.setReferenceIndex(1L);
        tse.titleStyle.right.setReferenceMode((byte) 2); tse.titleStyle.right.color.setSchemeColor(9); tse.titleStyle.right.setReferenceIndex(1L);
        tse.titleStyle.front.setReferenceMode((byte) 2); tse.titleStyle.front.color.setSchemeColor(9); tse.titleStyle.front.setReferenceIndex(1L);
        tse.titleStyle.back.setReferenceMode((byte) 2); tse.titleStyle.back.color.setSchemeColor(9); tse.titleStyle.back.setReferenceIndex(1L);
        tse.titleStyle.outlineEdge.setFillMode((byte) 1); tse.titleStyle.outlineEdge.fill.setFillType((byte) 0);
        tse.axisStyle.outlineEdge.setFillMode((byte) 1); tse.axisStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).getTransforms()).add(5, 0.4f);
        tse.legendStyle.left.setReferenceMode((byte) 2); tse.legendStyle.left.color.setSchemeColor(9); tse.legendStyle.left.setReferenceIndex(1L);
        tse.legendStyle.right.setReferenceMode((byte) 2); tse.legendStyle.right.color.setSchemeColor(9); tse.legendStyle.right.setReferenceIndex(1L);
        tse.legendStyle.outlineEdge.setFillMode((byte) 1); tse.legendStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).getTransforms()).add(5, 0.4f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        tse.labelStyle.top.setReferenceMode((byte) 2); tse.labelStyle.top.color.setSchemeColor(9); tse.labelStyle.top.setReferenceIndex(2L);
        tse.labelStyle.bottom.setReferenceMode((byte) 2); tse.labelStyle.bottom.color.setSchemeColor(9); tse.labelStyle.bottom.setReferenceIndex(1L);
        tse.labelStyle.left.setReferenceMode((byte) 2); tse.labelStyle.left.color.setSchemeColor(9); tse.labelStyle.left.setReferenceIndex(1L);
        tse.labelStyle.right.setReferenceMode((byte) 2); tse.labelStyle.right.color.setSchemeColor(9); tse.labelStyle.right.setReferenceIndex(1L);
        tse.labelStyle.front.setReferenceMode((byte) 2); tse.labelStyle.front.color.setSchemeColor(9); tse.labelStyle.front.setReferenceIndex(1L);
        tse.labelStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.labelStyle.back.line.getFill()).setFillType((byte) 0);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.top.setReferenceMode((byte) 2); tse.markerStyle.top.color.setSchemeColor(9); tse.markerStyle.top.setReferenceIndex(1L);
        tse.markerStyle.bottom.setReferenceMode((byte) 2); tse.markerStyle.bottom.color.setSchemeColor(9); tse.markerStyle.bottom.setReferenceIndex(2L);
        tse.markerStyle.left.setReferenceMode((byte) 2); tse.markerStyle.left.color.setSchemeColor(9); tse.markerStyle.left.setReferenceIndex(1L);
        tse.markerStyle.right.setReferenceMode((byte) 2); tse.markerStyle.right.color.setSchemeColor(9); tse.markerStyle.right.setReferenceIndex(1L);
        tse.markerStyle.front.setReferenceMode((byte) 2); tse.markerStyle.front.color.setSchemeColor(9); tse.markerStyle.front.setReferenceIndex(1L);
        tse.markerStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.markerStyle.back.line.getFill()).setFillType((byte) 0);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.top.setReferenceMode((byte) 2); tse.areaStyle.top.color.setSchemeColor(9); tse.areaStyle.top.setReferenceIndex(1L);
        tse.areaStyle.bottom.setReferenceMode((byte) 2); tse.areaStyle.bottom.color.setSchemeColor(9); tse.areaStyle.bottom.setReferenceIndex(1L);
        tse.areaStyle.left.setReferenceMode((byte) 2); tse.areaStyle.left.color.setSchemeColor(9); tse.areaStyle.left.setReferenceIndex(2L);
        tse.areaStyle.right.setReferenceMode((byte) 2); tse.areaStyle.right.color.setSchemeColor(9); tse.areaStyle.right.setReferenceIndex(2L);
        tse.areaStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.areaStyle.front.line.getFill()).setFillType((byte) 0);
        tse.areaStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.areaStyle.back.line.getFill()).setFillType((byte) 0);
        tse.areaStyle.outlineEdge.setFillMode((byte) 1); tse.areaStyle.outlineEdge.fill.setFillType((byte) 0);
        // As in the Accent 3 variant, pointFormat takes three flag writes, each followed by
        // bumpVersion, and its effects color is 14.
        tse.pointFormat.flagF = 2; tse.pointFormat.bumpVersion(); tse.pointFormat.shadow.setBlurRadius(0.0f); tse.pointFormat.shadow.setDistance(0.0f); tse.pointFormat.shadow.setDirection(0.0f); tse.pointFormat.flagI = 1; tse.pointFormat.bumpVersion(); tse.pointFormat.effects.setSchemeColor(14); tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.top.setReferenceMode((byte) 2); tse.pieStyle.top.color.setSchemeColor(9); tse.pieStyle.top.setReferenceIndex(1L);
        tse.pieStyle.bottom.setReferenceMode((byte) 2); tse.pieStyle.bottom.color.setSchemeColor(9); tse.pieStyle.bottom.setReferenceIndex(1L);
        tse.pieStyle.left.setReferenceMode((byte) 2); tse.pieStyle.left.color.setSchemeColor(9); tse.pieStyle.left.setReferenceIndex(1L);
        // The pie right side keeps scheme color 14 and index 2 rather than the accent color,
        // matching the Accent 3 variant.
        tse.pieStyle.right.setReferenceMode((byte) 2); tse.pieStyle.right.color.setSchemeColor(14); tse.pieStyle.right.setReferenceIndex(2L);
        tse.pieStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.pieStyle.front.line.getFill()).setFillType((byte) 0);
        tse.pieStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.pieStyle.back.line.getFill()).setFillType((byte) 0);
        tse.pieStyle.outlineEdge.setFillMode((byte) 1); tse.pieStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(9);
        tsc.add(tse); return tse;
    }

    /**
     * Builds the "Dark Style 2" style, adds it to tsc and returns it. It takes no accent
     * parameter, and every color it sets is scheme color 13 or 14. The axis, grid, series and
     * point flags are set here, but apart from the area left side it configures no label, marker
     * or pie sides.
     */
    public static ChartModel2 createDarkStyle2(TableStyleCollection tsc)
    {
        ChartModel2 tse = new ChartModel2(tsc, new StyleGuid("5202B0CA-FC54-4496-8BCA-5EF66A818D29"),
            "Dark Style 2");
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setBlurRadius(0.0f); tse.backFormat.shadow.setDistance(0.0f); tse.backFormat.shadow.setDirection(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(13);
        tse.titleStyle.top.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.top.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.bottom.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.bottom.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.left.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.left.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.right.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.right.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.front.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.front.line.getFill()).setFillType((byte) 0);
        tse.titleStyle.back.setReferenceMode((byte) 1); ((FillProperties) tse.titleStyle.back.line.getFill()).setFillType((byte) 0);
        // The title and area outlines add transform 0 at 0.2, while the axis and legend outlines
        // use 0.4. The pie outline has no transform.
        tse.titleStyle.outlineEdge.setFillMode((byte) 1); tse.titleStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.titleStyle.outlineEdge.fill.getColor()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.titleStyle.outlineEdge.fill.getColor()).getTransforms()).add(0, 0.2f);
        tse.axisStyle.outlineEdge.setFillMode((byte) 1); tse.axisStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.fill.getColor()).getTransforms()).add(0, 0.4f);
        tse.legendStyle.outlineEdge.setFillMode((byte) 1); tse.legendStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.fill.getColor()).getTransforms()).add(0, 0.4f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        // This is the only side in the class with width 4.0 and compound 1. The Dark Style 1
        // mode-1 sides use 2.0 and compound 0.
        tse.areaStyle.left.setReferenceMode((byte) 1); ((FillProperties) tse.areaStyle.left.line.getFill()).setFillType((byte) 1); ((ColorFormat3) ((FillProperties) tse.areaStyle.left.line.getFill()).getColor()).setSchemeColor(13); tse.areaStyle.left.line.setWidth(4.0); tse.areaStyle.left.line.setCompound((byte) 1);
        tse.areaStyle.outlineEdge.setFillMode((byte) 1); tse.areaStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.areaStyle.outlineEdge.fill.getColor()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.areaStyle.outlineEdge.fill.getColor()).getTransforms()).add(0, 0.2f);
        // The point format follows the same three-flag sequence as in the Themed Style 1 methods.
        // Each flag write is again paired with bumpVersion.
        tse.pointFormat.flagF = 2; tse.pointFormat.bumpVersion(); tse.pointFormat.shadow.setBlurRadius(0.0f); tse.pointFormat.shadow.setDistance(0.0f); tse.pointFormat.shadow.setDirection(0.0f); tse.pointFormat.flagI = 1; tse.pointFormat.bumpVersion(); tse.pointFormat.effects.setSchemeColor(14); tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.outlineEdge.setFillMode((byte) 1); tse.pieStyle.outlineEdge.fill.setFillType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.fill.getColor()).setSchemeColor(13);
        tsc.add(tse); return tse;
    }

}
