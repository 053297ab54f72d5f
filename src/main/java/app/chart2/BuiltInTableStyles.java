package app.chart2;

import app.text.StyleGuid;

/**
 * Builders for built-in table styles. Each one creates a new style, sets its
 * formats and adds it to the given style collection.
 */
public class BuiltInTableStyles {

    /**
     * Builds "Medium Style 1 - Accent 5". Every coloured part uses scheme colour 8, except the
     * back effects (13) and the title outline, area outline and point effects (14). Returns the
     * same instance that was added to out.
     */
    public static ChartModel2 buildMediumStyle1Accent5(TableStyleCollection out) {
        ChartModel2 s = new ChartModel2(out, new StyleGuid("FABFCF23-3B69-468F-B69F-88F6DE6A72F2"), "Medium Style 1 - Accent 5");

        {
            // Every direct write to a mode field (effectsMode, styleMode, lineMode) is followed by
            // bumpVersion(), while setter calls get none. Keep that pairing when adding or moving
            // a field write.
            ShapeProperties2 sp = s.backFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            // The three shadow setters run only after effectsMode has been set to 2 and bumped.
            // Keep them after that step.
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            // The effects colour is set only after styleMode has become 1. The back format uses 13
            // here, while the point format below uses 14.
            sp.effects.setSchemeColor(13);
        }

        {
            // Each getFill() result is cast to LineFillFormat and each getStyle() to ColorFormat3.
            // If a border part holds another type, the cast throws ClassCastException, out.add(s)
            // at the end is never reached, and the style is not added.
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setMode((byte) 1);

            ((LineFillFormat) bs.top.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.format.getFill()).getStyle()).setSchemeColor(8);
            // All five coloured title lines use width 1.0 with line kind 0. The area left line
            // below uses 4.0 with kind 1 instead.
            bs.top.format.setWidth(1.0);
            bs.top.format.setLineKind((byte) 0);

            // bottom line
            bs.bottom.setMode((byte) 1);

            ((LineFillFormat) bs.bottom.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.format.getFill()).getStyle()).setSchemeColor(8);
            bs.bottom.format.setWidth(1.0);
            bs.bottom.format.setLineKind((byte) 0);

            // left line
            bs.left.setMode((byte) 1);

            ((LineFillFormat) bs.left.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.format.getFill()).getStyle()).setSchemeColor(8);
            bs.left.format.setWidth(1.0);
            bs.left.format.setLineKind((byte) 0);

            // right line
            bs.right.setMode((byte) 1);

            ((LineFillFormat) bs.right.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.format.getFill()).getStyle()).setSchemeColor(8);
            bs.right.format.setWidth(1.0);
            bs.right.format.setLineKind((byte) 0);

            // front line
            bs.front.setMode((byte) 1);

            ((LineFillFormat) bs.front.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.format.getFill()).getStyle()).setSchemeColor(8);
            bs.front.format.setWidth(1.0);
            bs.front.format.setLineKind((byte) 0);

            // back line
            bs.back.setMode((byte) 1);

            ((LineFillFormat) bs.back.format.getFill()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setMode((byte) 1);

            // The outline sets effect level and colour on its format directly, without getFill(),
            // and uses colour 14. The back line just above gets only mode 1 and effect level 0,
            // with no colour, width or line kind.
            bs.outlineEdge.format.setEffectLevel((byte) 1);
            ((ColorFormat3) bs.outlineEdge.format.getStyle()).setSchemeColor(14);
        }

        // Axis and legend outlines use colour 8 with transform 0.2 at index 0. The Medium Style 4
        // builders use 0.4 for these two parts.
        s.axisStyle.outlineEdge.setMode((byte) 1);

        s.axisStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        s.legendStyle.outlineEdge.setMode((byte) 1);

        s.legendStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        {
            // Axis, grid and series formats only get lineMode 1, each with its own bump.
            ShapeProperties2 sp = s.axisFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        // Only the left line of the area style is set, with width 4.0 and line kind 1.
        s.areaStyle.left.setMode((byte) 1);
        ((LineFillFormat) s.areaStyle.left.format.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.format.getFill()).getStyle()).setSchemeColor(8);
        s.areaStyle.left.format.setWidth(4.0);
        s.areaStyle.left.format.setLineKind((byte) 1);

        // The area outline uses colour 14 with no transform, matching the title outline.
        s.areaStyle.outlineEdge.setMode((byte) 1);
        s.areaStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).setSchemeColor(14);

        {
            // Repeats the back format steps with effects colour 14, then adds lineMode 1. That
            // gives three bumpVersion() calls in this block.
            ShapeProperties2 sp = s.pointFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(14);
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        // The pie outline uses colour 8 without a transform, unlike the axis and legend outlines.
        s.pieStyle.outlineEdge.setMode((byte) 1);

        s.pieStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).setSchemeColor(8);

        // The style reaches out only here, after every format is set. out was also passed to the
        // constructor. Each call builds a new object with the same GUID and name and adds it
        // again.
        out.add(s);
        return s;
    }
    /**
     * Builds "Light Style 2 - Accent 2". Most lines use mode 2 with reference colour 5 and index 1
     * instead of an explicit fill. The back effects use colour 1 and the point effects use colour
     * 0.
     */
    public static ChartModel2 buildLightStyle2Accent2(TableStyleCollection out) {
        ChartModel2 s = new ChartModel2(out, new StyleGuid("72833802-FEF1-4C79-8D5D-14CF1EAF98D9"), "Light Style 2 - Accent 2");

        {
            ShapeProperties2 sp = s.backFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(1);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setMode((byte) 2);
            // With mode 2 only the reference colour and reference index 1 are set. The line's
            // fill, width and line kind are left untouched, unlike the mode 1 lines.
            bs.top.refColor.setSchemeColor(5);
            bs.top.setReferenceIndex(1L);

            // bottom line
            bs.bottom.setMode((byte) 2);
            bs.bottom.refColor.setSchemeColor(5);
            bs.bottom.setReferenceIndex(1L);

            // left line
            bs.left.setMode((byte) 2);
            bs.left.refColor.setSchemeColor(5);
            bs.left.setReferenceIndex(1L);

            // right line
            bs.right.setMode((byte) 2);
            bs.right.refColor.setSchemeColor(5);
            bs.right.setReferenceIndex(1L);

            // front line
            bs.front.setMode((byte) 1);

            ((LineFillFormat) bs.front.format.getFill()).setEffectLevel((byte) 0);

            // back line
            bs.back.setMode((byte) 1);

            ((LineFillFormat) bs.back.format.getFill()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setMode((byte) 1);

            // Front, back and outline stay on mode 1 with effect level 0 and get no colour.
            bs.outlineEdge.format.setEffectLevel((byte) 0);
        }

        // The axis style sets only its left and right lines. Legend and series below set only top
        // and bottom.
        s.axisStyle.left.setMode((byte) 2);
        s.axisStyle.left.refColor.setSchemeColor(5);
        s.axisStyle.left.setReferenceIndex(1L);

        s.axisStyle.right.setMode((byte) 2);
        s.axisStyle.right.refColor.setSchemeColor(5);
        s.axisStyle.right.setReferenceIndex(1L);

        s.legendStyle.top.setMode((byte) 2);
        s.legendStyle.top.refColor.setSchemeColor(5);
        s.legendStyle.top.setReferenceIndex(1L);

        s.legendStyle.bottom.setMode((byte) 2);
        s.legendStyle.bottom.refColor.setSchemeColor(5);
        s.legendStyle.bottom.setReferenceIndex(1L);

        s.seriesStyle.top.setMode((byte) 2);
        s.seriesStyle.top.refColor.setSchemeColor(5);
        s.seriesStyle.top.setReferenceIndex(1L);

        s.seriesStyle.bottom.setMode((byte) 2);
        s.seriesStyle.bottom.refColor.setSchemeColor(5);
        s.seriesStyle.bottom.setReferenceIndex(1L);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        // The area left line is the one explicit mode 1 line here: colour 5, width 4.0, kind 1.
        // This style sets no area outline.
        s.areaStyle.left.setMode((byte) 1);
        ((LineFillFormat) s.areaStyle.left.format.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.format.getFill()).getStyle()).setSchemeColor(5);
        s.areaStyle.left.format.setWidth(4.0);
        s.areaStyle.left.format.setLineKind((byte) 1);

        {
            // Point effects use colour 0, not the 14 used by the Medium Style 1 builders.
            ShapeProperties2 sp = s.pointFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(0);
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        // The pie outline follows the other reference lines: mode 2, colour 5, index 1.
        s.pieStyle.outlineEdge.setMode((byte) 2);

        s.pieStyle.outlineEdge.refColor.setSchemeColor(5);
        s.pieStyle.outlineEdge.setReferenceIndex(1L);

        out.add(s);
        return s;
    }
    /**
     * Builds "Medium Style 1 - Accent 6". The steps match Accent 5 with colour 9 in place of 8;
     * colours 13 and 14 stay the same.
     */
    public static ChartModel2 buildMediumStyle1Accent6(TableStyleCollection out) {
        ChartModel2 s = new ChartModel2(out, new StyleGuid("10A1B5D5-9B99-4C35-A422-299274C87663"), "Medium Style 1 - Accent 6");

        {
            ShapeProperties2 sp = s.backFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setMode((byte) 1);

            ((LineFillFormat) bs.top.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.format.getFill()).getStyle()).setSchemeColor(9);
            bs.top.format.setWidth(1.0);
            bs.top.format.setLineKind((byte) 0);

            // bottom line
            bs.bottom.setMode((byte) 1);

            ((LineFillFormat) bs.bottom.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.format.getFill()).getStyle()).setSchemeColor(9);
            bs.bottom.format.setWidth(1.0);
            bs.bottom.format.setLineKind((byte) 0);

            // left line
            bs.left.setMode((byte) 1);

            ((LineFillFormat) bs.left.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.format.getFill()).getStyle()).setSchemeColor(9);
            bs.left.format.setWidth(1.0);
            bs.left.format.setLineKind((byte) 0);

            // right line
            bs.right.setMode((byte) 1);

            ((LineFillFormat) bs.right.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.format.getFill()).getStyle()).setSchemeColor(9);
            bs.right.format.setWidth(1.0);
            bs.right.format.setLineKind((byte) 0);

            // front line
            bs.front.setMode((byte) 1);

            ((LineFillFormat) bs.front.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.format.getFill()).getStyle()).setSchemeColor(9);
            bs.front.format.setWidth(1.0);
            bs.front.format.setLineKind((byte) 0);

            // back line
            bs.back.setMode((byte) 1);

            ((LineFillFormat) bs.back.format.getFill()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setMode((byte) 1);

            bs.outlineEdge.format.setEffectLevel((byte) 1);
            ((ColorFormat3) bs.outlineEdge.format.getStyle()).setSchemeColor(14);
        }

        s.axisStyle.outlineEdge.setMode((byte) 1);

        s.axisStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        s.legendStyle.outlineEdge.setMode((byte) 1);

        s.legendStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setMode((byte) 1);
        ((LineFillFormat) s.areaStyle.left.format.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.format.getFill()).getStyle()).setSchemeColor(9);
        s.areaStyle.left.format.setWidth(4.0);
        s.areaStyle.left.format.setLineKind((byte) 1);

        s.areaStyle.outlineEdge.setMode((byte) 1);
        s.areaStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).setSchemeColor(14);

        {
            ShapeProperties2 sp = s.pointFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(14);
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setMode((byte) 1);

        s.pieStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).setSchemeColor(9);

        out.add(s);
        return s;
    }
    /**
     * Builds "Medium Style 1 - Accent 2". The steps match Accent 5 with colour 5 in place of 8;
     * colours 13 and 14 stay the same.
     */
    public static ChartModel2 buildMediumStyle1Accent2(TableStyleCollection out) {
        ChartModel2 s = new ChartModel2(out, new StyleGuid("9DCAF9ED-07DC-4A11-8D7F-57B35C25682E"), "Medium Style 1 - Accent 2");

        {
            ShapeProperties2 sp = s.backFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setMode((byte) 1);

            ((LineFillFormat) bs.top.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.format.getFill()).getStyle()).setSchemeColor(5);
            bs.top.format.setWidth(1.0);
            bs.top.format.setLineKind((byte) 0);

            // bottom line
            bs.bottom.setMode((byte) 1);

            ((LineFillFormat) bs.bottom.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.format.getFill()).getStyle()).setSchemeColor(5);
            bs.bottom.format.setWidth(1.0);
            bs.bottom.format.setLineKind((byte) 0);

            // left line
            bs.left.setMode((byte) 1);

            ((LineFillFormat) bs.left.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.format.getFill()).getStyle()).setSchemeColor(5);
            bs.left.format.setWidth(1.0);
            bs.left.format.setLineKind((byte) 0);

            // right line
            bs.right.setMode((byte) 1);

            ((LineFillFormat) bs.right.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.format.getFill()).getStyle()).setSchemeColor(5);
            bs.right.format.setWidth(1.0);
            bs.right.format.setLineKind((byte) 0);

            // front line
            bs.front.setMode((byte) 1);

            ((LineFillFormat) bs.front.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.format.getFill()).getStyle()).setSchemeColor(5);
            bs.front.format.setWidth(1.0);
            bs.front.format.setLineKind((byte) 0);

            // back line
            bs.back.setMode((byte) 1);

            ((LineFillFormat) bs.back.format.getFill()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setMode((byte) 1);

            bs.outlineEdge.format.setEffectLevel((byte) 1);
            ((ColorFormat3) bs.outlineEdge.format.getStyle()).setSchemeColor(14);
        }

        s.axisStyle.outlineEdge.setMode((byte) 1);

        s.axisStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        s.legendStyle.outlineEdge.setMode((byte) 1);

        s.legendStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setMode((byte) 1);
        ((LineFillFormat) s.areaStyle.left.format.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.format.getFill()).getStyle()).setSchemeColor(5);
        s.areaStyle.left.format.setWidth(4.0);
        s.areaStyle.left.format.setLineKind((byte) 1);

        s.areaStyle.outlineEdge.setMode((byte) 1);
        s.areaStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).setSchemeColor(14);

        {
            ShapeProperties2 sp = s.pointFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(14);
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setMode((byte) 1);

        s.pieStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).setSchemeColor(5);

        out.add(s);
        return s;
    }
    /**
     * Builds "Medium Style 4 - Accent 2". Compared with Medium Style 1, the back line gets full
     * settings and the title outline uses colour 5 with transform 0.2 instead of 14. Axis and
     * legend use 0.4, the area left line is 2.0 with kind 0, and the point format only gets
     * lineMode.
     */
    public static ChartModel2 buildMediumStyle4Accent2(TableStyleCollection out) {
        ChartModel2 s = new ChartModel2(out, new StyleGuid("8A107856-5554-42FB-B03E-39F5DBC370BA"), "Medium Style 4 - Accent 2");

        {
            ShapeProperties2 sp = s.backFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setMode((byte) 1);

            ((LineFillFormat) bs.top.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.format.getFill()).getStyle()).setSchemeColor(5);
            bs.top.format.setWidth(1.0);
            bs.top.format.setLineKind((byte) 0);

            // bottom line
            bs.bottom.setMode((byte) 1);

            ((LineFillFormat) bs.bottom.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.format.getFill()).getStyle()).setSchemeColor(5);
            bs.bottom.format.setWidth(1.0);
            bs.bottom.format.setLineKind((byte) 0);

            // left line
            bs.left.setMode((byte) 1);

            ((LineFillFormat) bs.left.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.format.getFill()).getStyle()).setSchemeColor(5);
            bs.left.format.setWidth(1.0);
            bs.left.format.setLineKind((byte) 0);

            // right line
            bs.right.setMode((byte) 1);

            ((LineFillFormat) bs.right.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.format.getFill()).getStyle()).setSchemeColor(5);
            bs.right.format.setWidth(1.0);
            bs.right.format.setLineKind((byte) 0);

            // front line
            bs.front.setMode((byte) 1);

            ((LineFillFormat) bs.front.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.format.getFill()).getStyle()).setSchemeColor(5);
            bs.front.format.setWidth(1.0);
            bs.front.format.setLineKind((byte) 0);

            // back line
            bs.back.setMode((byte) 1);

            ((LineFillFormat) bs.back.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.back.format.getFill()).getStyle()).setSchemeColor(5);
            // Unlike Medium Style 1, the back line here gets colour, width 1.0 and line kind 0
            // like the other five lines.
            bs.back.format.setWidth(1.0);
            bs.back.format.setLineKind((byte) 0);

            // outline
            bs.outlineEdge.setMode((byte) 1);

            // The title outline uses accent colour 5 with transform 0.2 at index 0, not colour 14.
            bs.outlineEdge.format.setEffectLevel((byte) 1);
            ((ColorFormat3) bs.outlineEdge.format.getStyle()).setSchemeColor(5);
            ((ColorTransformList) ((ColorFormat3) bs.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);
        }

        s.axisStyle.outlineEdge.setMode((byte) 1);

        // Axis and legend take 0.4, while title, area and pie outlines take 0.2.
        s.axisStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.4F);

        s.legendStyle.outlineEdge.setMode((byte) 1);

        s.legendStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.4F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setMode((byte) 1);
        ((LineFillFormat) s.areaStyle.left.format.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.format.getFill()).getStyle()).setSchemeColor(5);
        // Width 2.0 with line kind 0, where Medium Style 1 uses 4.0 with kind 1.
        s.areaStyle.left.format.setWidth(2.0);
        s.areaStyle.left.format.setLineKind((byte) 0);

        // The area outline also uses colour 5 with transform 0.2, not 14.
        s.areaStyle.outlineEdge.setMode((byte) 1);
        s.areaStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        {
            // No effects or shadow steps here, only lineMode 1 with a single bump.
            ShapeProperties2 sp = s.pointFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setMode((byte) 1);

        // The pie outline carries transform 0.2, which Medium Style 1 leaves off.
        s.pieStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        out.add(s);
        return s;
    }
    /**
     * Builds "Medium Style 4 - Accent 3". The steps match Medium Style 4 - Accent 2 with colour 6
     * in place of 5; the 0.2 and 0.4 transforms stay the same.
     */
    public static ChartModel2 buildMediumStyle4Accent3(TableStyleCollection out) {
        ChartModel2 s = new ChartModel2(out, new StyleGuid("0505E3EF-67EA-436B-97B2-0124C06EBD24"), "Medium Style 4 - Accent 3");

        {
            ShapeProperties2 sp = s.backFormat;
            sp.effectsMode = 2;
            sp.bumpVersion();
            sp.shadow.setBlurRadius(0.0F);
            sp.shadow.setDistance(0.0F);
            sp.shadow.setDirection(0.0F);
            sp.styleMode = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setMode((byte) 1);

            ((LineFillFormat) bs.top.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.format.getFill()).getStyle()).setSchemeColor(6);
            bs.top.format.setWidth(1.0);
            bs.top.format.setLineKind((byte) 0);

            // bottom line
            bs.bottom.setMode((byte) 1);

            ((LineFillFormat) bs.bottom.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.format.getFill()).getStyle()).setSchemeColor(6);
            bs.bottom.format.setWidth(1.0);
            bs.bottom.format.setLineKind((byte) 0);

            // left line
            bs.left.setMode((byte) 1);

            ((LineFillFormat) bs.left.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.format.getFill()).getStyle()).setSchemeColor(6);
            bs.left.format.setWidth(1.0);
            bs.left.format.setLineKind((byte) 0);

            // right line
            bs.right.setMode((byte) 1);

            ((LineFillFormat) bs.right.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.format.getFill()).getStyle()).setSchemeColor(6);
            bs.right.format.setWidth(1.0);
            bs.right.format.setLineKind((byte) 0);

            // front line
            bs.front.setMode((byte) 1);

            ((LineFillFormat) bs.front.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.format.getFill()).getStyle()).setSchemeColor(6);
            bs.front.format.setWidth(1.0);
            bs.front.format.setLineKind((byte) 0);

            // back line
            bs.back.setMode((byte) 1);

            ((LineFillFormat) bs.back.format.getFill()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.back.format.getFill()).getStyle()).setSchemeColor(6);
            bs.back.format.setWidth(1.0);
            bs.back.format.setLineKind((byte) 0);

            // outline
            bs.outlineEdge.setMode((byte) 1);

            // The title outline uses colour 6 with transform 0.2, as in the Accent 2 builder.
            bs.outlineEdge.format.setEffectLevel((byte) 1);
            ((ColorFormat3) bs.outlineEdge.format.getStyle()).setSchemeColor(6);
            ((ColorTransformList) ((ColorFormat3) bs.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);
        }

        s.axisStyle.outlineEdge.setMode((byte) 1);

        s.axisStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.4F);

        s.legendStyle.outlineEdge.setMode((byte) 1);

        s.legendStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.4F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setMode((byte) 1);
        ((LineFillFormat) s.areaStyle.left.format.getFill()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.format.getFill()).getStyle()).setSchemeColor(6);
        s.areaStyle.left.format.setWidth(2.0);
        s.areaStyle.left.format.setLineKind((byte) 0);

        s.areaStyle.outlineEdge.setMode((byte) 1);
        s.areaStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.areaStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        {
            // The point format only gets lineMode 1, as in the other Medium Style 4 builder.
            ShapeProperties2 sp = s.pointFormat;
            sp.lineMode = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setMode((byte) 1);

        s.pieStyle.outlineEdge.format.setEffectLevel((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.pieStyle.outlineEdge.format.getStyle()).getTransforms()).setTransform(0, 0.2F);

        out.add(s);
        return s;
    }

}
