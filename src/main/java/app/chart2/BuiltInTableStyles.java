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
            sp.flagF = 2;
            sp.bumpVersion();
            // The three shadow setters run only after effectsMode has been set to 2 and bumped.
            // Keep them after that step.
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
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
            bs.top.setState((byte) 1);

            ((LineFillFormat) bs.top.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.line.getLineFormat()).getStyle()).setSchemeColor(8);
            // All five coloured title lines use width 1.0 with line kind 0. The area left line
            // below uses 4.0 with kind 1 instead.
            bs.top.line.setRotationAngle(1.0);
            bs.top.line.setIndentLevel((byte) 0);

            // bottom line
            bs.bottom.setState((byte) 1);

            ((LineFillFormat) bs.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.line.getLineFormat()).getStyle()).setSchemeColor(8);
            bs.bottom.line.setRotationAngle(1.0);
            bs.bottom.line.setIndentLevel((byte) 0);

            // left line
            bs.left.setState((byte) 1);

            ((LineFillFormat) bs.left.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
            bs.left.line.setRotationAngle(1.0);
            bs.left.line.setIndentLevel((byte) 0);

            // right line
            bs.right.setState((byte) 1);

            ((LineFillFormat) bs.right.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.line.getLineFormat()).getStyle()).setSchemeColor(8);
            bs.right.line.setRotationAngle(1.0);
            bs.right.line.setIndentLevel((byte) 0);

            // front line
            bs.front.setState((byte) 1);

            ((LineFillFormat) bs.front.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.line.getLineFormat()).getStyle()).setSchemeColor(8);
            bs.front.line.setRotationAngle(1.0);
            bs.front.line.setIndentLevel((byte) 0);

            // back line
            bs.back.setState((byte) 1);

            ((LineFillFormat) bs.back.line.getLineFormat()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setFlags((byte) 1);

            // The outline sets effect level and colour on its format directly, without getFill(),
            // and uses colour 14. The back line just above gets only mode 1 and effect level 0,
            // with no colour, width or line kind.
            bs.outlineEdge.current.setType((byte) 1);
            ((ColorFormat3) bs.outlineEdge.current.getFillBase()).setSchemeColor(14);
        }

        // Axis and legend outlines use colour 8 with transform 0.2 at index 0. The Medium Style 4
        // builders use 0.4 for these two parts.
        s.axisStyle.outlineEdge.setFlags((byte) 1);

        s.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        s.legendStyle.outlineEdge.setFlags((byte) 1);

        s.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        {
            // Axis, grid and series formats only get lineMode 1, each with its own bump.
            ShapeProperties2 sp = s.axisFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        // Only the left line of the area style is set, with width 4.0 and line kind 1.
        s.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
        s.areaStyle.left.line.setRotationAngle(4.0);
        s.areaStyle.left.line.setIndentLevel((byte) 1);

        // The area outline uses colour 14 with no transform, matching the title outline.
        s.areaStyle.outlineEdge.setFlags((byte) 1);
        s.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        {
            // Repeats the back format steps with effects colour 14, then adds lineMode 1. That
            // gives three bumpVersion() calls in this block.
            ShapeProperties2 sp = s.pointFormat;
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(14);
            sp.flagD = 1;
            sp.bumpVersion();
        }

        // The pie outline uses colour 8 without a transform, unlike the axis and legend outlines.
        s.pieStyle.outlineEdge.setFlags((byte) 1);

        s.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);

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
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(1);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setState((byte) 2);
            // With mode 2 only the reference colour and reference index 1 are set. The line's
            // fill, width and line kind are left untouched, unlike the mode 1 lines.
            bs.top.colorFormat.setSchemeColor(5);
            bs.top.setCount(1L);

            // bottom line
            bs.bottom.setState((byte) 2);
            bs.bottom.colorFormat.setSchemeColor(5);
            bs.bottom.setCount(1L);

            // left line
            bs.left.setState((byte) 2);
            bs.left.colorFormat.setSchemeColor(5);
            bs.left.setCount(1L);

            // right line
            bs.right.setState((byte) 2);
            bs.right.colorFormat.setSchemeColor(5);
            bs.right.setCount(1L);

            // front line
            bs.front.setState((byte) 1);

            ((LineFillFormat) bs.front.line.getLineFormat()).setEffectLevel((byte) 0);

            // back line
            bs.back.setState((byte) 1);

            ((LineFillFormat) bs.back.line.getLineFormat()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setFlags((byte) 1);

            // Front, back and outline stay on mode 1 with effect level 0 and get no colour.
            bs.outlineEdge.current.setType((byte) 0);
        }

        // The axis style sets only its left and right lines. Legend and series below set only top
        // and bottom.
        s.axisStyle.left.setState((byte) 2);
        s.axisStyle.left.colorFormat.setSchemeColor(5);
        s.axisStyle.left.setCount(1L);

        s.axisStyle.right.setState((byte) 2);
        s.axisStyle.right.colorFormat.setSchemeColor(5);
        s.axisStyle.right.setCount(1L);

        s.legendStyle.top.setState((byte) 2);
        s.legendStyle.top.colorFormat.setSchemeColor(5);
        s.legendStyle.top.setCount(1L);

        s.legendStyle.bottom.setState((byte) 2);
        s.legendStyle.bottom.colorFormat.setSchemeColor(5);
        s.legendStyle.bottom.setCount(1L);

        s.seriesStyle.top.setState((byte) 2);
        s.seriesStyle.top.colorFormat.setSchemeColor(5);
        s.seriesStyle.top.setCount(1L);

        s.seriesStyle.bottom.setState((byte) 2);
        s.seriesStyle.bottom.colorFormat.setSchemeColor(5);
        s.seriesStyle.bottom.setCount(1L);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        // The area left line is the one explicit mode 1 line here: colour 5, width 4.0, kind 1.
        // This style sets no area outline.
        s.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        s.areaStyle.left.line.setRotationAngle(4.0);
        s.areaStyle.left.line.setIndentLevel((byte) 1);

        {
            // Point effects use colour 0, not the 14 used by the Medium Style 1 builders.
            ShapeProperties2 sp = s.pointFormat;
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(0);
            sp.flagD = 1;
            sp.bumpVersion();
        }

        // The pie outline follows the other reference lines: mode 2, colour 5, index 1.
        s.pieStyle.outlineEdge.setFlags((byte) 2);

        s.pieStyle.outlineEdge.tracker.setSchemeColor(5);
        s.pieStyle.outlineEdge.setValue(1L);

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
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setState((byte) 1);

            ((LineFillFormat) bs.top.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.line.getLineFormat()).getStyle()).setSchemeColor(9);
            bs.top.line.setRotationAngle(1.0);
            bs.top.line.setIndentLevel((byte) 0);

            // bottom line
            bs.bottom.setState((byte) 1);

            ((LineFillFormat) bs.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.line.getLineFormat()).getStyle()).setSchemeColor(9);
            bs.bottom.line.setRotationAngle(1.0);
            bs.bottom.line.setIndentLevel((byte) 0);

            // left line
            bs.left.setState((byte) 1);

            ((LineFillFormat) bs.left.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
            bs.left.line.setRotationAngle(1.0);
            bs.left.line.setIndentLevel((byte) 0);

            // right line
            bs.right.setState((byte) 1);

            ((LineFillFormat) bs.right.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.line.getLineFormat()).getStyle()).setSchemeColor(9);
            bs.right.line.setRotationAngle(1.0);
            bs.right.line.setIndentLevel((byte) 0);

            // front line
            bs.front.setState((byte) 1);

            ((LineFillFormat) bs.front.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.line.getLineFormat()).getStyle()).setSchemeColor(9);
            bs.front.line.setRotationAngle(1.0);
            bs.front.line.setIndentLevel((byte) 0);

            // back line
            bs.back.setState((byte) 1);

            ((LineFillFormat) bs.back.line.getLineFormat()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setFlags((byte) 1);

            bs.outlineEdge.current.setType((byte) 1);
            ((ColorFormat3) bs.outlineEdge.current.getFillBase()).setSchemeColor(14);
        }

        s.axisStyle.outlineEdge.setFlags((byte) 1);

        s.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        s.legendStyle.outlineEdge.setFlags((byte) 1);

        s.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
        s.areaStyle.left.line.setRotationAngle(4.0);
        s.areaStyle.left.line.setIndentLevel((byte) 1);

        s.areaStyle.outlineEdge.setFlags((byte) 1);
        s.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        {
            ShapeProperties2 sp = s.pointFormat;
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(14);
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setFlags((byte) 1);

        s.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);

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
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setState((byte) 1);

            ((LineFillFormat) bs.top.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.top.line.setRotationAngle(1.0);
            bs.top.line.setIndentLevel((byte) 0);

            // bottom line
            bs.bottom.setState((byte) 1);

            ((LineFillFormat) bs.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.bottom.line.setRotationAngle(1.0);
            bs.bottom.line.setIndentLevel((byte) 0);

            // left line
            bs.left.setState((byte) 1);

            ((LineFillFormat) bs.left.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.left.line.setRotationAngle(1.0);
            bs.left.line.setIndentLevel((byte) 0);

            // right line
            bs.right.setState((byte) 1);

            ((LineFillFormat) bs.right.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.right.line.setRotationAngle(1.0);
            bs.right.line.setIndentLevel((byte) 0);

            // front line
            bs.front.setState((byte) 1);

            ((LineFillFormat) bs.front.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.front.line.setRotationAngle(1.0);
            bs.front.line.setIndentLevel((byte) 0);

            // back line
            bs.back.setState((byte) 1);

            ((LineFillFormat) bs.back.line.getLineFormat()).setEffectLevel((byte) 0);

            // outline
            bs.outlineEdge.setFlags((byte) 1);

            bs.outlineEdge.current.setType((byte) 1);
            ((ColorFormat3) bs.outlineEdge.current.getFillBase()).setSchemeColor(14);
        }

        s.axisStyle.outlineEdge.setFlags((byte) 1);

        s.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        s.legendStyle.outlineEdge.setFlags((byte) 1);

        s.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        s.areaStyle.left.line.setRotationAngle(4.0);
        s.areaStyle.left.line.setIndentLevel((byte) 1);

        s.areaStyle.outlineEdge.setFlags((byte) 1);
        s.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        {
            ShapeProperties2 sp = s.pointFormat;
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(14);
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setFlags((byte) 1);

        s.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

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
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setState((byte) 1);

            ((LineFillFormat) bs.top.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.top.line.setRotationAngle(1.0);
            bs.top.line.setIndentLevel((byte) 0);

            // bottom line
            bs.bottom.setState((byte) 1);

            ((LineFillFormat) bs.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.bottom.line.setRotationAngle(1.0);
            bs.bottom.line.setIndentLevel((byte) 0);

            // left line
            bs.left.setState((byte) 1);

            ((LineFillFormat) bs.left.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.left.line.setRotationAngle(1.0);
            bs.left.line.setIndentLevel((byte) 0);

            // right line
            bs.right.setState((byte) 1);

            ((LineFillFormat) bs.right.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.right.line.setRotationAngle(1.0);
            bs.right.line.setIndentLevel((byte) 0);

            // front line
            bs.front.setState((byte) 1);

            ((LineFillFormat) bs.front.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.line.getLineFormat()).getStyle()).setSchemeColor(5);
            bs.front.line.setRotationAngle(1.0);
            bs.front.line.setIndentLevel((byte) 0);

            // back line
            bs.back.setState((byte) 1);

            ((LineFillFormat) bs.back.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.back.line.getLineFormat()).getStyle()).setSchemeColor(5);
            // Unlike Medium Style 1, the back line here gets colour, width 1.0 and line kind 0
            // like the other five lines.
            bs.back.line.setRotationAngle(1.0);
            bs.back.line.setIndentLevel((byte) 0);

            // outline
            bs.outlineEdge.setFlags((byte) 1);

            // The title outline uses accent colour 5 with transform 0.2 at index 0, not colour 14.
            bs.outlineEdge.current.setType((byte) 1);
            ((ColorFormat3) bs.outlineEdge.current.getFillBase()).setSchemeColor(5);
            ((ColorTransformList) ((ColorFormat3) bs.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
        }

        s.axisStyle.outlineEdge.setFlags((byte) 1);

        // Axis and legend take 0.4, while title, area and pie outlines take 0.2.
        s.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

        s.legendStyle.outlineEdge.setFlags((byte) 1);

        s.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        // Width 2.0 with line kind 0, where Medium Style 1 uses 4.0 with kind 1.
        s.areaStyle.left.line.setRotationAngle(2.0);
        s.areaStyle.left.line.setIndentLevel((byte) 0);

        // The area outline also uses colour 5 with transform 0.2, not 14.
        s.areaStyle.outlineEdge.setFlags((byte) 1);
        s.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        {
            // No effects or shadow steps here, only lineMode 1 with a single bump.
            ShapeProperties2 sp = s.pointFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setFlags((byte) 1);

        // The pie outline carries transform 0.2, which Medium Style 1 leaves off.
        s.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList) ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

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
            sp.flagF = 2;
            sp.bumpVersion();
            sp.shadow.setRedPercent(0.0F);
            sp.shadow.setGreenPercent(0.0F);
            sp.shadow.setBluePercent(0.0F);
            sp.flagI = 1;
            sp.bumpVersion();
            sp.effects.setSchemeColor(13);
        }

        {
            BorderSet bs = s.titleStyle;
            // top line
            bs.top.setState((byte) 1);

            ((LineFillFormat) bs.top.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.top.line.getLineFormat()).getStyle()).setSchemeColor(6);
            bs.top.line.setRotationAngle(1.0);
            bs.top.line.setIndentLevel((byte) 0);

            // bottom line
            bs.bottom.setState((byte) 1);

            ((LineFillFormat) bs.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.bottom.line.getLineFormat()).getStyle()).setSchemeColor(6);
            bs.bottom.line.setRotationAngle(1.0);
            bs.bottom.line.setIndentLevel((byte) 0);

            // left line
            bs.left.setState((byte) 1);

            ((LineFillFormat) bs.left.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
            bs.left.line.setRotationAngle(1.0);
            bs.left.line.setIndentLevel((byte) 0);

            // right line
            bs.right.setState((byte) 1);

            ((LineFillFormat) bs.right.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.right.line.getLineFormat()).getStyle()).setSchemeColor(6);
            bs.right.line.setRotationAngle(1.0);
            bs.right.line.setIndentLevel((byte) 0);

            // front line
            bs.front.setState((byte) 1);

            ((LineFillFormat) bs.front.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.front.line.getLineFormat()).getStyle()).setSchemeColor(6);
            bs.front.line.setRotationAngle(1.0);
            bs.front.line.setIndentLevel((byte) 0);

            // back line
            bs.back.setState((byte) 1);

            ((LineFillFormat) bs.back.line.getLineFormat()).setEffectLevel((byte) 1);
            ((ColorFormat3) ((LineFillFormat) bs.back.line.getLineFormat()).getStyle()).setSchemeColor(6);
            bs.back.line.setRotationAngle(1.0);
            bs.back.line.setIndentLevel((byte) 0);

            // outline
            bs.outlineEdge.setFlags((byte) 1);

            // The title outline uses colour 6 with transform 0.2, as in the Accent 2 builder.
            bs.outlineEdge.current.setType((byte) 1);
            ((ColorFormat3) bs.outlineEdge.current.getFillBase()).setSchemeColor(6);
            ((ColorTransformList) ((ColorFormat3) bs.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
        }

        s.axisStyle.outlineEdge.setFlags((byte) 1);

        s.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

        s.legendStyle.outlineEdge.setFlags((byte) 1);

        s.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

        {
            ShapeProperties2 sp = s.axisFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.gridFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }
        {
            ShapeProperties2 sp = s.seriesFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) s.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
        s.areaStyle.left.line.setRotationAngle(2.0);
        s.areaStyle.left.line.setIndentLevel((byte) 0);

        s.areaStyle.outlineEdge.setFlags((byte) 1);
        s.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        {
            // The point format only gets lineMode 1, as in the other Medium Style 4 builder.
            ShapeProperties2 sp = s.pointFormat;
            sp.flagD = 1;
            sp.bumpVersion();
        }

        s.pieStyle.outlineEdge.setFlags((byte) 1);

        s.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
        ((ColorTransformList) ((ColorFormat3) s.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        out.add(s);
        return s;
    }

	/**
	 * Creates the "Medium Style 4 - Accent 4" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createMediumStyle4Accent4(TableStyleCollection styleList)
	{
		// Medium Style 4
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("C4B1156A-380E-4F78-BDF5-A606A8083BF9"), "Medium Style 4 - Accent 4");
		// The three Medium Style 4 builders differ only in GUID, name and the scheme colour on
		// their borders and fills: 7 here, 8 for Accent 5 and 9 for Accent 6. The back format,
		// widths and transform values are shared, so a change to one builder normally belongs in
		// all three.
		style.backFormat.flagF = 2;
		// Every flag write in this file is followed by its own bumpVersion call. Keep each pair
		// together when adding, moving or removing a flag.
		style.backFormat.bumpVersion();
		// The shadow values are written only after flagF is set to 2, and every builder here that
		// sets a shadow keeps that order.
		style.backFormat.shadow.setRedPercent(0f);
		style.backFormat.shadow.setGreenPercent(0f);
		style.backFormat.shadow.setBluePercent(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(13);
		// A kind 1 border is always followed by line settings. The object from getFill() is cast
		// to LineFillFormat and its style to ColorFormat3, so a different type there throws
		// ClassCastException. Kind 2 entries take a scheme colour and a reference instead of line
		// settings.
		style.titleStyle.top.setState((byte)1);
		((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(7);
		// All six title borders use width 1.0 and compound type 0. Only the area top border
		// further down is drawn at 2.0.
		style.titleStyle.top.line.setRotationAngle(1.0);
		style.titleStyle.top.line.setIndentLevel((byte)0);
		style.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(7);
		style.titleStyle.bottom.line.setRotationAngle(1.0);
		style.titleStyle.bottom.line.setIndentLevel((byte)0);
		style.titleStyle.left.setState((byte)1);
		((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
		style.titleStyle.left.line.setRotationAngle(1.0);
		style.titleStyle.left.line.setIndentLevel((byte)0);
		style.titleStyle.right.setState((byte)1);
		((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(7);
		style.titleStyle.right.line.setRotationAngle(1.0);
		style.titleStyle.right.line.setIndentLevel((byte)0);
		style.titleStyle.front.setState((byte)1);
		((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(7);
		style.titleStyle.front.line.setRotationAngle(1.0);
		style.titleStyle.front.line.setIndentLevel((byte)0);
		style.titleStyle.back.setState((byte)1);
		((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(7);
		style.titleStyle.back.line.setRotationAngle(1.0);
		style.titleStyle.back.line.setIndentLevel((byte)0);
		style.titleStyle.outlineEdge.setFlags((byte)1);
		style.titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		style.axisStyle.outlineEdge.setFlags((byte)1);
		style.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		style.legendStyle.outlineEdge.setFlags((byte)1);
		style.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		// axisFormat, gridFormat, seriesFormat and pointFormat receive only flagD in this builder,
		// each write paired with bumpVersion.
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.left.setState((byte)1);
		((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
		// The area top border is twice the title border width, 2.0 against 1.0, with the same
		// compound type 0.
		style.areaStyle.left.line.setRotationAngle(2.0);
		style.areaStyle.left.line.setIndentLevel((byte)0);
		style.areaStyle.outlineEdge.setFlags((byte)1);
		style.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.outlineEdge.setFlags((byte)1);
		style.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		
		// Every setting is written before the model is added here, so the model is complete when
		// it reaches the collection. This method does not check whether a style with the same GUID
		// is already present, so each call adds another model. styleList must not be null, because
		// this call dereferences it.
		styleList.add(style);
		
		return style;
	}
	

	/**
	 * Creates the "Themed Style 2 - Accent 2" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createThemedStyle2Accent2(TableStyleCollection styleList)
	{
		// Themed Style 2
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("18603FDC-E32A-4AB5-989C-0864C3EAD2B8"), "Themed Style 2 - Accent 2");
		// Only this builder sets pathFactory borders: left and right, both kind 2 with scheme
		// colour 5 and reference 3.
		style.pathFactory.fillFormat.setFlags((byte)2);
		style.pathFactory.fillFormat.tracker.setSchemeColor(5);
		style.pathFactory.fillFormat.setValue(3L);
		style.pathFactory.lineFormat.setKind((byte)2);
		style.pathFactory.lineFormat.color.setSchemeColor(5);
		style.pathFactory.lineFormat.setReference(3L);
		style.backFormat.flagF = 2;
		style.backFormat.bumpVersion();
		style.backFormat.shadow.setRedPercent(0f);
		style.backFormat.shadow.setGreenPercent(0f);
		style.backFormat.shadow.setBluePercent(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(14);
		style.titleStyle.top.setState((byte)2);
		style.titleStyle.top.colorFormat.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.top.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
		style.titleStyle.top.setCount(1L);
		style.titleStyle.bottom.setState((byte)2);
		style.titleStyle.bottom.colorFormat.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.bottom.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
		style.titleStyle.bottom.setCount(1L);
		style.titleStyle.left.setState((byte)2);
		style.titleStyle.left.colorFormat.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.left.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
		style.titleStyle.left.setCount(1L);
		style.titleStyle.right.setState((byte)2);
		style.titleStyle.right.colorFormat.setSchemeColor(5);
		((ColorTransformList)style.titleStyle.right.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
		style.titleStyle.right.setCount(1L);
		// Kind 1 with effect level 0 and no colour, width or compound type appears throughout this
		// builder. It is used for the title inner borders and fill, the area and pie fills, and
		// the bar, line and data borders.
		style.titleStyle.front.setState((byte)1);
		((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		style.titleStyle.back.setState((byte)1);
		((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		style.titleStyle.outlineEdge.setFlags((byte)1);
		style.titleStyle.outlineEdge.current.setType((byte)0);
		style.axisStyle.outlineEdge.setFlags((byte)1);
		style.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
		((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
		style.legendStyle.outlineEdge.setFlags((byte)1);
		style.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
		((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		// Label, marker, area and pie bottom borders share scheme colour 14. The first three use
		// reference 2, and the pie bottom border uses reference 3.
		style.labelStyle.top.setState((byte)2);
		style.labelStyle.top.colorFormat.setSchemeColor(14);
		style.labelStyle.top.setCount(2L);
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.markerStyle.bottom.setState((byte)2);
		style.markerStyle.bottom.colorFormat.setSchemeColor(14);
		style.markerStyle.bottom.setCount(2L);
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.left.setState((byte)2);
		style.areaStyle.left.colorFormat.setSchemeColor(14);
		style.areaStyle.left.setCount(2L);
		style.areaStyle.outlineEdge.setFlags((byte)1);
		style.areaStyle.outlineEdge.current.setType((byte)0);
		style.barStyle.top.setState((byte)1);
		((LineFillFormat)style.barStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		style.barStyle.left.setState((byte)1);
		((LineFillFormat)style.barStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
		style.lineStyle.bottom.setState((byte)1);
		((LineFillFormat)style.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		style.lineStyle.left.setState((byte)1);
		((LineFillFormat)style.lineStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.right.setState((byte)2);
		style.pieStyle.right.colorFormat.setSchemeColor(14);
		style.pieStyle.right.setCount(3L);
		style.pieStyle.outlineEdge.setFlags((byte)1);
		style.pieStyle.outlineEdge.current.setType((byte)0);
		style.dataStyle.right.setState((byte)1);
		((LineFillFormat)style.dataStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
		
		styleList.add(style);
		
		return style;
	}
	

	/**
	 * Creates the "Medium Style 4 - Accent 5" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createMediumStyle4Accent5(TableStyleCollection styleList)
	{
		// Medium Style 4
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("22838BEF-8BB2-4498-84A7-C5851F593DF1"), "Medium Style 4 - Accent 5");
		// This builder matches the Accent 4 builder line for line, except that scheme colour 8
		// replaces 7.
		style.backFormat.flagF = 2;
		style.backFormat.bumpVersion();
		style.backFormat.shadow.setRedPercent(0f);
		style.backFormat.shadow.setGreenPercent(0f);
		style.backFormat.shadow.setBluePercent(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(13);
		style.titleStyle.top.setState((byte)1);
		((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.titleStyle.top.line.setRotationAngle(1.0);
		style.titleStyle.top.line.setIndentLevel((byte)0);
		style.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.titleStyle.bottom.line.setRotationAngle(1.0);
		style.titleStyle.bottom.line.setIndentLevel((byte)0);
		style.titleStyle.left.setState((byte)1);
		((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.titleStyle.left.line.setRotationAngle(1.0);
		style.titleStyle.left.line.setIndentLevel((byte)0);
		style.titleStyle.right.setState((byte)1);
		((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.titleStyle.right.line.setRotationAngle(1.0);
		style.titleStyle.right.line.setIndentLevel((byte)0);
		style.titleStyle.front.setState((byte)1);
		((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.titleStyle.front.line.setRotationAngle(1.0);
		style.titleStyle.front.line.setIndentLevel((byte)0);
		style.titleStyle.back.setState((byte)1);
		((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.titleStyle.back.line.setRotationAngle(1.0);
		style.titleStyle.back.line.setIndentLevel((byte)0);
		style.titleStyle.outlineEdge.setFlags((byte)1);
		style.titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		style.axisStyle.outlineEdge.setFlags((byte)1);
		style.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		style.legendStyle.outlineEdge.setFlags((byte)1);
		style.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.left.setState((byte)1);
		((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.areaStyle.left.line.setRotationAngle(2.0);
		style.areaStyle.left.line.setIndentLevel((byte)0);
		style.areaStyle.outlineEdge.setFlags((byte)1);
		style.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.outlineEdge.setFlags((byte)1);
		style.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		
		styleList.add(style);
		
		return style;
	}
	

	/**
	 * Creates the "Medium Style 4 - Accent 6" style and adds it to the given collection.
	 *
	 * @param styleList The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createMediumStyle4Accent6(TableStyleCollection styleList)
	{
		// Medium Style 4
		
		ChartModel2 style = new ChartModel2(styleList, new StyleGuid("16D9F66E-5EB9-4882-86FB-DCBF35E3C3E4"), "Medium Style 4 - Accent 6");
		// This builder matches the Accent 4 builder line for line, except that scheme colour 9
		// replaces 7.
		style.backFormat.flagF = 2;
		style.backFormat.bumpVersion();
		style.backFormat.shadow.setRedPercent(0f);
		style.backFormat.shadow.setGreenPercent(0f);
		style.backFormat.shadow.setBluePercent(0f);
		style.backFormat.flagI = 1;
		style.backFormat.bumpVersion();
		style.backFormat.effects.setSchemeColor(13);
		style.titleStyle.top.setState((byte)1);
		((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.titleStyle.top.line.setRotationAngle(1.0);
		style.titleStyle.top.line.setIndentLevel((byte)0);
		style.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.titleStyle.bottom.line.setRotationAngle(1.0);
		style.titleStyle.bottom.line.setIndentLevel((byte)0);
		style.titleStyle.left.setState((byte)1);
		((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.titleStyle.left.line.setRotationAngle(1.0);
		style.titleStyle.left.line.setIndentLevel((byte)0);
		style.titleStyle.right.setState((byte)1);
		((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.titleStyle.right.line.setRotationAngle(1.0);
		style.titleStyle.right.line.setIndentLevel((byte)0);
		style.titleStyle.front.setState((byte)1);
		((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.titleStyle.front.line.setRotationAngle(1.0);
		style.titleStyle.front.line.setIndentLevel((byte)0);
		style.titleStyle.back.setState((byte)1);
		((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.titleStyle.back.line.setRotationAngle(1.0);
		style.titleStyle.back.line.setIndentLevel((byte)0);
		style.titleStyle.outlineEdge.setFlags((byte)1);
		style.titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		style.axisStyle.outlineEdge.setFlags((byte)1);
		style.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		style.legendStyle.outlineEdge.setFlags((byte)1);
		style.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();
		style.areaStyle.left.setState((byte)1);
		((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.areaStyle.left.line.setRotationAngle(2.0);
		style.areaStyle.left.line.setIndentLevel((byte)0);
		style.areaStyle.outlineEdge.setFlags((byte)1);
		style.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();
		style.pieStyle.outlineEdge.setFlags((byte)1);
		style.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList)((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		
		styleList.add(style);
		
		return style;
	}
	
	
	/**
	 * Creates the "Light Style 2 - Accent 3" style and adds it to the given collection.
	 *
	 * @param styles The collection the new style is added to.
	 * @return The new style.
	 */
	public static ChartModel2 createLightStyle2Accent3(TableStyleCollection styles) {
		// Light Style 2 Accent 3
		ChartModel2 styleL2A3 = new ChartModel2(styles, new StyleGuid("F2DE63D5-997A-4646-A377-4702673A728D"), "Light Style 2 - Accent 3");
		// This is the same back format sequence as the other builders, but the effects colour is 1
		// where the Medium builders use 13 and Themed Style 2 uses 14.
		styleL2A3.backFormat.flagF = 2;
		styleL2A3.backFormat.bumpVersion();
		styleL2A3.backFormat.shadow.setRedPercent(0f);
		styleL2A3.backFormat.shadow.setGreenPercent(0f);
		styleL2A3.backFormat.shadow.setBluePercent(0f);
		styleL2A3.backFormat.flagI = 1;
		styleL2A3.backFormat.bumpVersion();
		styleL2A3.backFormat.effects.setSchemeColor(1);
		// Every kind 2 entry in this builder uses scheme colour 6 and reference 1, including the
		// pie fill at the end.
		styleL2A3.titleStyle.top.setState((byte)2);
		styleL2A3.titleStyle.top.colorFormat.setSchemeColor(6);
		styleL2A3.titleStyle.top.setCount(1L);
		styleL2A3.titleStyle.bottom.setState((byte)2);
		styleL2A3.titleStyle.bottom.colorFormat.setSchemeColor(6);
		styleL2A3.titleStyle.bottom.setCount(1L);
		styleL2A3.titleStyle.left.setState((byte)2);
		styleL2A3.titleStyle.left.colorFormat.setSchemeColor(6);
		styleL2A3.titleStyle.left.setCount(1L);
		styleL2A3.titleStyle.right.setState((byte)2);
		styleL2A3.titleStyle.right.colorFormat.setSchemeColor(6);
		styleL2A3.titleStyle.right.setCount(1L);
		styleL2A3.titleStyle.front.setState((byte)1);
		((LineFillFormat)styleL2A3.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		styleL2A3.titleStyle.back.setState((byte)1);
		((LineFillFormat)styleL2A3.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		styleL2A3.titleStyle.outlineEdge.setFlags((byte)1);
		styleL2A3.titleStyle.outlineEdge.current.setType((byte)0);
		styleL2A3.axisStyle.left.setState((byte)2);
		styleL2A3.axisStyle.left.colorFormat.setSchemeColor(6);
		styleL2A3.axisStyle.left.setCount(1L);
		styleL2A3.axisStyle.right.setState((byte)2);
		styleL2A3.axisStyle.right.colorFormat.setSchemeColor(6);
		styleL2A3.axisStyle.right.setCount(1L);
		styleL2A3.legendStyle.top.setState((byte)2);
		styleL2A3.legendStyle.top.colorFormat.setSchemeColor(6);
		styleL2A3.legendStyle.top.setCount(1L);
		styleL2A3.legendStyle.bottom.setState((byte)2);
		styleL2A3.legendStyle.bottom.colorFormat.setSchemeColor(6);
		styleL2A3.legendStyle.bottom.setCount(1L);
		styleL2A3.seriesStyle.top.setState((byte)2);
		styleL2A3.seriesStyle.top.colorFormat.setSchemeColor(6);
		styleL2A3.seriesStyle.top.setCount(1L);
		styleL2A3.seriesStyle.bottom.setState((byte)2);
		styleL2A3.seriesStyle.bottom.colorFormat.setSchemeColor(6);
		styleL2A3.seriesStyle.bottom.setCount(1L);
		
		// These three formats get only flagD, each paired with bumpVersion; pointFormat is set
		// separately further down.
		styleL2A3.axisFormat.flagD = 1;
		styleL2A3.axisFormat.bumpVersion();
		styleL2A3.gridFormat.flagD = 1;
		styleL2A3.gridFormat.bumpVersion();
		styleL2A3.seriesFormat.flagD = 1;
		styleL2A3.seriesFormat.bumpVersion();
		
		styleL2A3.areaStyle.left.setState((byte)1);
		((LineFillFormat)styleL2A3.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)styleL2A3.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
		// Width 4.0 and compound type 1 make this the widest border and the only non-zero compound
		// type in the file.
		styleL2A3.areaStyle.left.line.setRotationAngle(4.0);
		styleL2A3.areaStyle.left.line.setIndentLevel((byte)1);
		
		// pointFormat repeats the back format sequence with effects colour 0 and then also sets
		// flagD. That makes three flag writes, each followed by its own bumpVersion.
		styleL2A3.pointFormat.flagF = 2;
		styleL2A3.pointFormat.bumpVersion();
		styleL2A3.pointFormat.shadow.setRedPercent(0f);
		styleL2A3.pointFormat.shadow.setGreenPercent(0f);
		styleL2A3.pointFormat.shadow.setBluePercent(0f);
		styleL2A3.pointFormat.flagI = 1;
		styleL2A3.pointFormat.bumpVersion();
		styleL2A3.pointFormat.effects.setSchemeColor(0);
		styleL2A3.pointFormat.flagD = 1;
		styleL2A3.pointFormat.bumpVersion();
		styleL2A3.pieStyle.outlineEdge.setFlags((byte)2);
		styleL2A3.pieStyle.outlineEdge.tracker.setSchemeColor(6);
		styleL2A3.pieStyle.outlineEdge.setValue(1L);
		// The model is added after the pie fill, its last setting, and the same model is returned
		// to the caller.
		styles.add(styleL2A3);
		
		return styleL2A3;
	}

	/**
	 * Most side entries here are kind 2, which set a referenceColor and a reference index instead
	 * of a line value. The index is 2 on pathFactory top, label top, marker bottom, area left and
	 * right, and pie right. It is 1 everywhere else.
	 */
	public static ChartModel2 createThemedStyle1Accent2(TableStyleCollection tcol)
	{
		// The GUID and display name are fixed literals, different in every method here. The
		// collection goes to the constructor and again to add at the end, so a null tcol throws
		// NullPointerException no later than the add call.
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("284E427A-3D55-4303-BF80-6455036E1DE7"), "Themed Style 1 - Accent 2");
		cm.pathFactory.fillFormat.setFlags((byte)2);
		cm.pathFactory.fillFormat.tracker.setSchemeColor(5);
		cm.pathFactory.fillFormat.setValue(2L);
		cm.pathFactory.lineFormat.setKind((byte)2);
		cm.pathFactory.lineFormat.referenceColor.setSchemeColor(5);
		cm.pathFactory.lineFormat.setReferenceIndex(1L);
		// Flags are written as plain fields, and each write is followed by bumpVersion(). Keep
		// that pairing whenever a flag write is added or moved.
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		// Blur radius, distance and direction are all zero, so the shadow has neither offset nor
		// blur.
		cm.backFormat.shadow.setRedPercent(0.0f);
		cm.backFormat.shadow.setGreenPercent(0.0f);
		cm.backFormat.shadow.setBluePercent(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(13);
		cm.titleStyle.top.setState((byte)2);
		cm.titleStyle.top.colorFormat.setSchemeColor(5);
		cm.titleStyle.top.setCount(1L);
		cm.titleStyle.bottom.setState((byte)2);
		cm.titleStyle.bottom.colorFormat.setSchemeColor(5);
		cm.titleStyle.bottom.setCount(1L);
		cm.titleStyle.left.setState((byte)2);
		cm.titleStyle.left.colorFormat.setSchemeColor(5);
		cm.titleStyle.left.setCount(1L);
		cm.titleStyle.right.setState((byte)2);
		cm.titleStyle.right.colorFormat.setSchemeColor(5);
		cm.titleStyle.right.setCount(1L);
		cm.titleStyle.front.setState((byte)2);
		cm.titleStyle.front.colorFormat.setSchemeColor(5);
		cm.titleStyle.front.setCount(1L);
		cm.titleStyle.back.setState((byte)2);
		cm.titleStyle.back.colorFormat.setSchemeColor(5);
		cm.titleStyle.back.setCount(1L);
		// Kind 1 entries set the value instead of a reference. On outline edges the value itself
		// takes the fill type. On the six side entries the fill is reached through getFill() and
		// the value carries width and compound type. Fill type 0 is always set with no color.
		cm.titleStyle.outlineEdge.setFlags((byte)1);
		cm.titleStyle.outlineEdge.current.setType((byte)0);
		cm.axisStyle.outlineEdge.setFlags((byte)1);
		// For fill type 1 the color is set next. getColor() is cast to ColorFormat3 and
		// getTransforms() to ColorTransformList, so either cast throws ClassCastException if the
		// getter returns another type.
		cm.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4f);
		// Only the left and right legend sides are set. The other legend sides are not touched in
		// this method.
		cm.legendStyle.left.setState((byte)2);
		cm.legendStyle.left.colorFormat.setSchemeColor(5);
		cm.legendStyle.left.setCount(1L);
		cm.legendStyle.right.setState((byte)2);
		cm.legendStyle.right.colorFormat.setSchemeColor(5);
		cm.legendStyle.right.setCount(1L);
		cm.legendStyle.outlineEdge.setFlags((byte)1);
		cm.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.labelStyle.top.setState((byte)2);
		cm.labelStyle.top.colorFormat.setSchemeColor(5);
		cm.labelStyle.top.setCount(2L);
		cm.labelStyle.bottom.setState((byte)2);
		cm.labelStyle.bottom.colorFormat.setSchemeColor(5);
		cm.labelStyle.bottom.setCount(1L);
		cm.labelStyle.left.setState((byte)2);
		cm.labelStyle.left.colorFormat.setSchemeColor(5);
		cm.labelStyle.left.setCount(1L);
		cm.labelStyle.right.setState((byte)2);
		cm.labelStyle.right.colorFormat.setSchemeColor(5);
		cm.labelStyle.right.setCount(1L);
		cm.labelStyle.front.setState((byte)2);
		cm.labelStyle.front.colorFormat.setSchemeColor(5);
		cm.labelStyle.front.setCount(1L);
		cm.labelStyle.back.setState((byte)1);
		((LineFillFormat)cm.labelStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.markerStyle.top.setState((byte)2);
		cm.markerStyle.top.colorFormat.setSchemeColor(5);
		cm.markerStyle.top.setCount(1L);
		cm.markerStyle.bottom.setState((byte)2);
		cm.markerStyle.bottom.colorFormat.setSchemeColor(5);
		cm.markerStyle.bottom.setCount(2L);
		cm.markerStyle.left.setState((byte)2);
		cm.markerStyle.left.colorFormat.setSchemeColor(5);
		cm.markerStyle.left.setCount(1L);
		cm.markerStyle.right.setState((byte)2);
		cm.markerStyle.right.colorFormat.setSchemeColor(5);
		cm.markerStyle.right.setCount(1L);
		cm.markerStyle.front.setState((byte)2);
		cm.markerStyle.front.colorFormat.setSchemeColor(5);
		cm.markerStyle.front.setCount(1L);
		cm.markerStyle.back.setState((byte)1);
		((LineFillFormat)cm.markerStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.top.setState((byte)2);
		cm.areaStyle.top.colorFormat.setSchemeColor(5);
		cm.areaStyle.top.setCount(1L);
		cm.areaStyle.bottom.setState((byte)2);
		cm.areaStyle.bottom.colorFormat.setSchemeColor(5);
		cm.areaStyle.bottom.setCount(1L);
		cm.areaStyle.left.setState((byte)2);
		cm.areaStyle.left.colorFormat.setSchemeColor(5);
		cm.areaStyle.left.setCount(2L);
		cm.areaStyle.right.setState((byte)2);
		cm.areaStyle.right.colorFormat.setSchemeColor(5);
		cm.areaStyle.right.setCount(2L);
		cm.areaStyle.front.setState((byte)1);
		((LineFillFormat)cm.areaStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		cm.areaStyle.back.setState((byte)1);
		((LineFillFormat)cm.areaStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		cm.areaStyle.outlineEdge.setFlags((byte)1);
		cm.areaStyle.outlineEdge.current.setType((byte)0);
		cm.pointFormat.flagF = 2;
		cm.pointFormat.bumpVersion();
		cm.pointFormat.shadow.setRedPercent(0.0f);
		cm.pointFormat.shadow.setGreenPercent(0.0f);
		cm.pointFormat.shadow.setBluePercent(0.0f);
		cm.pointFormat.flagI = 1;
		cm.pointFormat.bumpVersion();
		cm.pointFormat.effects.setSchemeColor(14);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.top.setState((byte)2);
		cm.pieStyle.top.colorFormat.setSchemeColor(5);
		cm.pieStyle.top.setCount(1L);
		cm.pieStyle.bottom.setState((byte)2);
		cm.pieStyle.bottom.colorFormat.setSchemeColor(5);
		cm.pieStyle.bottom.setCount(1L);
		cm.pieStyle.left.setState((byte)2);
		cm.pieStyle.left.colorFormat.setSchemeColor(5);
		cm.pieStyle.left.setCount(1L);
		cm.pieStyle.right.setState((byte)2);
		// This entry references scheme color 14 with index 2, while every other reference in this
		// style uses scheme color 5.
		cm.pieStyle.right.colorFormat.setSchemeColor(14);
		cm.pieStyle.right.setCount(2L);
		cm.pieStyle.front.setState((byte)1);
		((LineFillFormat)cm.pieStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		cm.pieStyle.back.setState((byte)1);
		((LineFillFormat)cm.pieStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		cm.pieStyle.outlineEdge.setFlags((byte)1);
		// The pie outline gets scheme color 5 with no transform, unlike the axis and legend
		// outlines, which add transform 5 at 0.4.
		cm.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
		// Registration comes after every setting, so add receives the fully configured model. Each
		// call builds a new model and adds it, and nothing here checks whether a style with this
		// GUID is already in tcol.
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Only the outline edges carry a color transform here, all of type 0 on scheme color 13. The
	 * amounts go by part: title 0.2, axis and legend 0.4, then label, marker and area 0.6. The pie
	 * outline has none. The 2.0-wide side lines use scheme color 14.
	 */
	public static ChartModel2 createDarkStyle1(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("E8034E78-7F5D-4C2E-B375-FC64B27BC917"), "Dark Style 1");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setRedPercent(0.0f);
		cm.backFormat.shadow.setGreenPercent(0.0f);
		cm.backFormat.shadow.setBluePercent(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(14);
		cm.titleStyle.top.setState((byte)1);
		((LineFillFormat)cm.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.left.setState((byte)1);
		((LineFillFormat)cm.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.right.setState((byte)1);
		((LineFillFormat)cm.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.front.setState((byte)1);
		((LineFillFormat)cm.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.back.setState((byte)1);
		((LineFillFormat)cm.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.outlineEdge.setFlags((byte)1);
		cm.titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
		cm.axisStyle.outlineEdge.setFlags((byte)1);
		cm.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		cm.legendStyle.outlineEdge.setFlags((byte)1);
		cm.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.labelStyle.top.setState((byte)1);
		((LineFillFormat)cm.labelStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.labelStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
		// Width is a double, 2.0 here, with compound type 0. The same 2.0 line in scheme color 14
		// repeats on label top, marker bottom, area left and pie right.
		cm.labelStyle.top.line.setRotationAngle(2.0);
		cm.labelStyle.top.line.setIndentLevel((byte)0);
		cm.labelStyle.outlineEdge.setFlags((byte)1);
		cm.labelStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.labelStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.6f);
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.markerStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.markerStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.markerStyle.bottom.line.setRotationAngle(2.0);
		cm.markerStyle.bottom.line.setIndentLevel((byte)0);
		cm.markerStyle.outlineEdge.setFlags((byte)1);
		cm.markerStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.markerStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.6f);
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setState((byte)1);
		((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.areaStyle.left.line.setRotationAngle(2.0);
		cm.areaStyle.left.line.setIndentLevel((byte)0);
		cm.areaStyle.outlineEdge.setFlags((byte)1);
		cm.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)cm.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.6f);
		// Bar top, line bottom, data top and error bottom get fill type 0 with no color. These
		// four parts are set only in the two dark styles.
		cm.barStyle.top.setState((byte)1);
		((LineFillFormat)cm.barStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		cm.lineStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setState((byte)1);
		((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.pieStyle.right.line.setRotationAngle(2.0);
		cm.pieStyle.right.line.setIndentLevel((byte)0);
		cm.pieStyle.outlineEdge.setFlags((byte)1);
		cm.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		cm.dataStyle.top.setState((byte)1);
		((LineFillFormat)cm.dataStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		cm.errorStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Same set of parts as createDarkStyle1, but outlines use scheme color 4. The title outline
	 * has no transform. Axis, legend, label and marker outlines add transform 1 at 0.6, and the
	 * area outline adds transform 1 at 0.4. The pie outline stays on scheme color 13, and the 2.0
	 * side lines stay on scheme color 14.
	 */
	public static ChartModel2 createDarkStyle1Accent1(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("125E5076-3810-47DD-B79F-674D7AD40C01"), "Dark Style 1 - Accent 1");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setRedPercent(0.0f);
		cm.backFormat.shadow.setGreenPercent(0.0f);
		cm.backFormat.shadow.setBluePercent(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(14);
		cm.titleStyle.top.setState((byte)1);
		((LineFillFormat)cm.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.left.setState((byte)1);
		((LineFillFormat)cm.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.right.setState((byte)1);
		((LineFillFormat)cm.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.front.setState((byte)1);
		((LineFillFormat)cm.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.back.setState((byte)1);
		((LineFillFormat)cm.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		cm.titleStyle.outlineEdge.setFlags((byte)1);
		cm.titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		cm.axisStyle.outlineEdge.setFlags((byte)1);
		cm.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
		cm.legendStyle.outlineEdge.setFlags((byte)1);
		cm.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.labelStyle.top.setState((byte)1);
		((LineFillFormat)cm.labelStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.labelStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.labelStyle.top.line.setRotationAngle(2.0);
		cm.labelStyle.top.line.setIndentLevel((byte)0);
		cm.labelStyle.outlineEdge.setFlags((byte)1);
		cm.labelStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.labelStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.markerStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.markerStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.markerStyle.bottom.line.setRotationAngle(2.0);
		cm.markerStyle.bottom.line.setIndentLevel((byte)0);
		cm.markerStyle.outlineEdge.setFlags((byte)1);
		cm.markerStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.markerStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setState((byte)1);
		((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.areaStyle.left.line.setRotationAngle(2.0);
		cm.areaStyle.left.line.setIndentLevel((byte)0);
		cm.areaStyle.outlineEdge.setFlags((byte)1);
		cm.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)cm.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.4f);
		cm.barStyle.top.setState((byte)1);
		((LineFillFormat)cm.barStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		cm.lineStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setState((byte)1);
		((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
		cm.pieStyle.right.line.setRotationAngle(2.0);
		cm.pieStyle.right.line.setIndentLevel((byte)0);
		// The pie outline uses scheme color 13 rather than 4, with no transform, matching
		// createDarkStyle1.
		cm.pieStyle.outlineEdge.setFlags((byte)1);
		cm.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		cm.dataStyle.top.setState((byte)1);
		((LineFillFormat)cm.dataStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		cm.errorStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Every title side gets a solid 1.0 line in scheme color 6, compound type 0. The area left
	 * edge gets a 4.0 line and the pie right edge a 2.0 line, both in the same color.
	 */
	public static ChartModel2 createLightStyle3Accent3(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("8799B23B-EC83-4686-B30A-512413B5E67A"), "Light Style 3 - Accent 3");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setRedPercent(0.0f);
		cm.backFormat.shadow.setGreenPercent(0.0f);
		cm.backFormat.shadow.setBluePercent(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		// Effects take scheme color 1 here, against 13 or 14 in the other styles.
		cm.backFormat.effects.setSchemeColor(1);
		cm.titleStyle.top.setState((byte)1);
		((LineFillFormat)cm.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.titleStyle.top.line.setRotationAngle(1.0);
		cm.titleStyle.top.line.setIndentLevel((byte)0);
		cm.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.titleStyle.bottom.line.setRotationAngle(1.0);
		cm.titleStyle.bottom.line.setIndentLevel((byte)0);
		cm.titleStyle.left.setState((byte)1);
		((LineFillFormat)cm.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.titleStyle.left.line.setRotationAngle(1.0);
		cm.titleStyle.left.line.setIndentLevel((byte)0);
		cm.titleStyle.right.setState((byte)1);
		((LineFillFormat)cm.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.titleStyle.right.line.setRotationAngle(1.0);
		cm.titleStyle.right.line.setIndentLevel((byte)0);
		cm.titleStyle.front.setState((byte)1);
		((LineFillFormat)cm.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.titleStyle.front.line.setRotationAngle(1.0);
		cm.titleStyle.front.line.setIndentLevel((byte)0);
		cm.titleStyle.back.setState((byte)1);
		((LineFillFormat)cm.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.titleStyle.back.line.setRotationAngle(1.0);
		cm.titleStyle.back.line.setIndentLevel((byte)0);
		cm.titleStyle.outlineEdge.setFlags((byte)1);
		// Title, area and pie outlines get fill type 0. Only the axis and legend outlines get a
		// color, scheme color 6 with transform 5 at 0.2.
		cm.titleStyle.outlineEdge.current.setType((byte)0);
		cm.axisStyle.outlineEdge.setFlags((byte)1);
		cm.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
		cm.legendStyle.outlineEdge.setFlags((byte)1);
		cm.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setState((byte)1);
		((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
		// Width 4.0 with compound type 1 occurs only on the area left edge of the two Light Style
		// 3 methods. Every other line in this class is 1.0 or 2.0 with compound type 0.
		cm.areaStyle.left.line.setRotationAngle(4.0);
		cm.areaStyle.left.line.setIndentLevel((byte)1);
		cm.areaStyle.outlineEdge.setFlags((byte)1);
		cm.areaStyle.outlineEdge.current.setType((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setState((byte)1);
		((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(6);
		cm.pieStyle.right.line.setRotationAngle(2.0);
		cm.pieStyle.right.line.setIndentLevel((byte)0);
		cm.pieStyle.outlineEdge.setFlags((byte)1);
		cm.pieStyle.outlineEdge.current.setType((byte)0);
		tcol.add(cm);
		return cm;
	}
	
	/**
	 * Identical to createLightStyle3Accent3 apart from the GUID, the name and scheme color 7 in
	 * place of 6 in every place. A change to the layout of one of these two methods needs the same
	 * change in the other.
	 */
	public static ChartModel2 createLightStyle3Accent4(TableStyleCollection tcol)
	{
		ChartModel2 cm = new ChartModel2(tcol, new StyleGuid("ED083AE6-46FA-4A59-8FB0-9F97EB10719F"), "Light Style 3 - Accent 4");
		cm.backFormat.flagF = 2;
		cm.backFormat.bumpVersion();
		cm.backFormat.shadow.setRedPercent(0.0f);
		cm.backFormat.shadow.setGreenPercent(0.0f);
		cm.backFormat.shadow.setBluePercent(0.0f);
		cm.backFormat.flagI = 1;
		cm.backFormat.bumpVersion();
		cm.backFormat.effects.setSchemeColor(1);
		cm.titleStyle.top.setState((byte)1);
		((LineFillFormat)cm.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.titleStyle.top.line.setRotationAngle(1.0);
		cm.titleStyle.top.line.setIndentLevel((byte)0);
		cm.titleStyle.bottom.setState((byte)1);
		((LineFillFormat)cm.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.titleStyle.bottom.line.setRotationAngle(1.0);
		cm.titleStyle.bottom.line.setIndentLevel((byte)0);
		cm.titleStyle.left.setState((byte)1);
		((LineFillFormat)cm.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.titleStyle.left.line.setRotationAngle(1.0);
		cm.titleStyle.left.line.setIndentLevel((byte)0);
		cm.titleStyle.right.setState((byte)1);
		((LineFillFormat)cm.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.titleStyle.right.line.setRotationAngle(1.0);
		cm.titleStyle.right.line.setIndentLevel((byte)0);
		cm.titleStyle.front.setState((byte)1);
		((LineFillFormat)cm.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.titleStyle.front.line.setRotationAngle(1.0);
		cm.titleStyle.front.line.setIndentLevel((byte)0);
		cm.titleStyle.back.setState((byte)1);
		((LineFillFormat)cm.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.titleStyle.back.line.setRotationAngle(1.0);
		cm.titleStyle.back.line.setIndentLevel((byte)0);
		cm.titleStyle.outlineEdge.setFlags((byte)1);
		cm.titleStyle.outlineEdge.current.setType((byte)0);
		cm.axisStyle.outlineEdge.setFlags((byte)1);
		cm.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)cm.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
		cm.legendStyle.outlineEdge.setFlags((byte)1);
		cm.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		((ColorTransformList)((ColorFormat3)cm.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
		cm.axisFormat.flagD = 1;
		cm.axisFormat.bumpVersion();
		cm.gridFormat.flagD = 1;
		cm.gridFormat.bumpVersion();
		cm.seriesFormat.flagD = 1;
		cm.seriesFormat.bumpVersion();
		cm.areaStyle.left.setState((byte)1);
		((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.areaStyle.left.line.setRotationAngle(4.0);
		cm.areaStyle.left.line.setIndentLevel((byte)1);
		cm.areaStyle.outlineEdge.setFlags((byte)1);
		cm.areaStyle.outlineEdge.current.setType((byte)0);
		cm.pointFormat.flagD = 1;
		cm.pointFormat.bumpVersion();
		cm.pieStyle.right.setState((byte)1);
		((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)cm.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(7);
		cm.pieStyle.right.line.setRotationAngle(2.0);
		cm.pieStyle.right.line.setIndentLevel((byte)0);
		cm.pieStyle.outlineEdge.setFlags((byte)1);
		cm.pieStyle.outlineEdge.current.setType((byte)0);
		tcol.add(cm);
		return cm;
	}

  /**
   * Builds "Medium Style 1 - Accent 3", fills its formats and border sets, adds it to w and
   * returns the same instance.
   */
  public static ChartModel2
  createMediumStyle1Accent3(TableStyleCollection w) {
    // The collection is handed to the constructor, but the style is not added to it until the
    // final add call. Each factory passes its own fixed identifier and display name.
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("1FECB4D8-DB02-4DC6-A0A2-4F2EBAE1DC90"),
      "Medium Style 1 - Accent 3");
    ShapeProperties2 r= v.backFormat;
    r.flagF= 2;
    // Every write to fillType, lineType or borderMode is followed by update() before the next edit
    // to that object. The shadow and lineColor changes always come after that update(). Keep this
    // order when adding fields.
    r.bumpVersion();
    // This style and both dark styles zero the blur radius, distance and direction. The two
    // "Medium Style 2" factories call setTint(7) instead.
    r.shadow.setRedPercent(0.0f);
    r.shadow.setGreenPercent(0.0f);
    r.shadow.setBluePercent(0.0f);
    r.flagI= 1;
    r.bumpVersion();
    r.effects.setLevel(13);
    // e aliases v.titleStyle, so the edge edits below change the style directly.
    BorderSet e= v.titleStyle;
    // Each edge is flagged with setStyleFlag((byte)1) before its value is read. The casts to
    // LineFillFormat and ColorFormat3 throw ClassCastException if the getters return another type.
    e.top.setState((byte)1);
    ((LineFillFormat)e.top.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.top.line.getLineFormat()).getStyle()
      ).setLevel(6);
    e.top.line.setRotationAngle(1.0);
    e.top.line.setIndentLevel((byte)0);
    e.bottom.setState((byte)1);
    ((LineFillFormat)e.bottom.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.bottom.line.getLineFormat()).getStyle()
      ).setLevel(6);
    e.bottom.line.setRotationAngle(1.0);
    e.bottom.line.setIndentLevel((byte)0);
    e.left.setState((byte)1);
    ((LineFillFormat)e.left.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.left.line.getLineFormat()).getStyle()
      ).setLevel(6);
    e.left.line.setRotationAngle(1.0);
    e.left.line.setIndentLevel((byte)0);
    e.right.setState((byte)1);
    ((LineFillFormat)e.right.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.right.line.getLineFormat()).getStyle()
      ).setLevel(6);
    e.right.line.setRotationAngle(1.0);
    e.right.line.setIndentLevel((byte)0);
    e.front.setState((byte)1);
    ((LineFillFormat)e.front.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.front.line.getLineFormat()).getStyle()
      ).setLevel(6);
    e.front.line.setRotationAngle(1.0);
    e.front.line.setIndentLevel((byte)0);
    // The back edge here gets only an effect level of 0. Unlike the other five title edges, it
    // gets no color level, width or cap style, so it skips the ColorFormat3 cast.
    e.back.setState((byte)1);
    ((LineFillFormat)e.back.line.getLineFormat()).setEffectLevel((byte)0);
    e.outlineEdge.setFlags((byte)1);
    e.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)e.outlineEdge.current.getFillBase()).setLevel(14);
    // Axis and legend outline edges share level 6 and the transform (0, 0.2f). The title outline
    // edge uses level 14 with no transform.
    v.axisStyle.outlineEdge.setFlags((byte)1);
    v.axisStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.2f);
    v.legendStyle.outlineEdge.setFlags((byte)1);
    v.legendStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.2f);
    // Axis, grid and series formats get only borderMode here. No fill, shadow or line color is set
    // on them.
    ShapeProperties2 axisBorder= v.axisFormat;
    axisBorder.flagD= 1;
    axisBorder.bumpVersion();
    ShapeProperties2 gridBorder= v.gridFormat;
    gridBorder.flagD= 1;
    gridBorder.bumpVersion();
    ShapeProperties2 seriesBorder= v.seriesFormat;
    seriesBorder.flagD= 1;
    seriesBorder.bumpVersion();
    v.areaStyle.left.setState((byte)1);
    ((LineFillFormat)v.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.line.getLineFormat()
      ).getStyle()).setLevel(6);
    // The area left edge uses width 4.0 and cap style 1. Title edges use width 1.0 and cap style
    // 0, and area edges in the other factories use 3.0 or 2.0 with cap style 0.
    v.areaStyle.left.line.setRotationAngle(4.0);
    v.areaStyle.left.line.setIndentLevel((byte)1);
    v.areaStyle.outlineEdge.setFlags((byte)1);
    v.areaStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()).setLevel(14);
    ShapeProperties2 pointFill= v.pointFormat;
    pointFill.flagF= 2;
    pointFill.bumpVersion();
    v.pointFormat.shadow.setRedPercent(0.0f);
    v.pointFormat.shadow.setGreenPercent(0.0f);
    v.pointFormat.shadow.setBluePercent(0.0f);
    // pointFill, pointLine and pointBorder each read v.pointFormat again. The three blocks act on
    // whatever object that field holds at each step.
    ShapeProperties2 pointLine= v.pointFormat;
    pointLine.flagI= 1;
    pointLine.bumpVersion();
    v.pointFormat.effects.setLevel(14);
    ShapeProperties2 pointBorder= v.pointFormat;
    pointBorder.flagD= 1;
    pointBorder.bumpVersion();
    v.pieStyle.outlineEdge.setFlags((byte)1);
    v.pieStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.current.getFillBase()).setLevel(6);
    // The style is added to the collection only after every field is filled. If any cast or setter
    // above throws, nothing is added. Nothing here checks the collection for an existing entry
    // with this identifier, so each call adds a new instance.
    w.add(v);
    return v;
  }

  /**
   * Builds "Medium Style 2 - Accent 3". It sets the same values as the Accent 4 factory, except
   * that outline edges use level 6 where that factory uses 7.
   */
  public static ChartModel2
  createMediumStyle2Accent3(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("F5AB1C69-6EDB-4FF4-983F-18BD219EF322"),
      "Medium Style 2 - Accent 3");
    ShapeProperties2 r= v.backFormat;
    r.flagF= 2;
    r.bumpVersion();
    // The tint is applied after update() and before lineType is set.
    r.shadow.setIndent(7);
    r.flagI= 1;
    r.bumpVersion();
    r.effects.setLevel(13);
    BorderSet e= v.titleStyle;
    e.top.setState((byte)1);
    ((LineFillFormat)e.top.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.top.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.top.line.setRotationAngle(1.0);
    e.top.line.setIndentLevel((byte)0);
    e.bottom.setState((byte)1);
    ((LineFillFormat)e.bottom.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.bottom.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.bottom.line.setRotationAngle(1.0);
    e.bottom.line.setIndentLevel((byte)0);
    e.left.setState((byte)1);
    ((LineFillFormat)e.left.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.left.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.left.line.setRotationAngle(1.0);
    e.left.line.setIndentLevel((byte)0);
    e.right.setState((byte)1);
    ((LineFillFormat)e.right.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.right.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.right.line.setRotationAngle(1.0);
    e.right.line.setIndentLevel((byte)0);
    e.front.setState((byte)1);
    ((LineFillFormat)e.front.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.front.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.front.line.setRotationAngle(1.0);
    e.front.line.setIndentLevel((byte)0);
    e.back.setState((byte)1);
    ((LineFillFormat)e.back.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.back.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.back.line.setRotationAngle(1.0);
    e.back.line.setIndentLevel((byte)0);
    // This is the only outline edge in this factory with the 0.2f transform. Axis and legend
    // outline edges below use 0.4f.
    e.outlineEdge.setFlags((byte)1);
    e.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)e.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)e.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.2f);
    v.axisStyle.outlineEdge.setFlags((byte)1);
    v.axisStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.4f);
    v.legendStyle.outlineEdge.setFlags((byte)1);
    v.legendStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.4f);
    // Axis, grid, series and point formats are each set in the same order: fillType, update, tint
    // 7, lineType, update, line color level 14, borderMode, update.
    ShapeProperties2 axisFill= v.axisFormat;
    axisFill.flagF= 2;
    axisFill.bumpVersion();
    v.axisFormat.shadow.setIndent(7);
    ShapeProperties2 axisLine= v.axisFormat;
    axisLine.flagI= 1;
    axisLine.bumpVersion();
    v.axisFormat.effects.setLevel(14);
    ShapeProperties2 axisBorder= v.axisFormat;
    axisBorder.flagD= 1;
    axisBorder.bumpVersion();
    v.labelStyle.outlineEdge.setFlags((byte)1);
    v.labelStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ShapeProperties2 gridFill= v.gridFormat;
    gridFill.flagF= 2;
    gridFill.bumpVersion();
    v.gridFormat.shadow.setIndent(7);
    ShapeProperties2 gridLine= v.gridFormat;
    gridLine.flagI= 1;
    gridLine.bumpVersion();
    v.gridFormat.effects.setLevel(14);
    ShapeProperties2 gridBorder= v.gridFormat;
    gridBorder.flagD= 1;
    gridBorder.bumpVersion();
    v.markerStyle.outlineEdge.setFlags((byte)1);
    v.markerStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ShapeProperties2 seriesFill= v.seriesFormat;
    seriesFill.flagF= 2;
    seriesFill.bumpVersion();
    v.seriesFormat.shadow.setIndent(7);
    ShapeProperties2 seriesLine= v.seriesFormat;
    seriesLine.flagI= 1;
    seriesLine.bumpVersion();
    v.seriesFormat.effects.setLevel(14);
    ShapeProperties2 seriesBorder= v.seriesFormat;
    seriesBorder.flagD= 1;
    seriesBorder.bumpVersion();
    v.areaStyle.left.setState((byte)1);
    ((LineFillFormat)v.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.line.getLineFormat()
      ).getStyle()).setLevel(14);
    // The area left edge and the pie right edge both use width 3.0 and cap style 0.
    v.areaStyle.left.line.setRotationAngle(3.0);
    v.areaStyle.left.line.setIndentLevel((byte)0);
    v.areaStyle.outlineEdge.setFlags((byte)1);
    v.areaStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ShapeProperties2 pointFill= v.pointFormat;
    pointFill.flagF= 2;
    pointFill.bumpVersion();
    v.pointFormat.shadow.setIndent(7);
    ShapeProperties2 pointLine= v.pointFormat;
    pointLine.flagI= 1;
    pointLine.bumpVersion();
    v.pointFormat.effects.setLevel(14);
    ShapeProperties2 pointBorder= v.pointFormat;
    pointBorder.flagD= 1;
    pointBorder.bumpVersion();
    v.pieStyle.right.setState((byte)1);
    ((LineFillFormat)v.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.line.setRotationAngle(3.0);
    v.pieStyle.right.line.setIndentLevel((byte)0);
    v.pieStyle.outlineEdge.setFlags((byte)1);
    v.pieStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.current.getFillBase()).setLevel(6);
    w.add(v);
    return v;
  }

  /**
   * Builds "Dark Style 1 - Accent 2", adds it to w and returns it. Its outline edges use level 5
   * where the Accent 3 factory uses 6, apart from the pie outline.
   */
  public static ChartModel2
  createDarkStyle1Accent2(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("37CE84F3-28C3-443E-9E96-99CF82512B78"),
      "Dark Style 1 - Accent 2");
    ShapeProperties2 r= v.backFormat;
    r.flagF= 2;
    r.bumpVersion();
    r.shadow.setRedPercent(0.0f);
    r.shadow.setGreenPercent(0.0f);
    r.shadow.setBluePercent(0.0f);
    r.flagI= 1;
    r.bumpVersion();
    r.effects.setLevel(14);
    BorderSet e= v.titleStyle;
    // All six title edges are flagged with effect level 0 only. No color, width or cap is set on
    // them.
    e.top.setState((byte)1);
    ((LineFillFormat)e.top.line.getLineFormat()).setEffectLevel((byte)0);
    e.bottom.setState((byte)1);
    ((LineFillFormat)e.bottom.line.getLineFormat()).setEffectLevel((byte)0);
    e.left.setState((byte)1);
    ((LineFillFormat)e.left.line.getLineFormat()).setEffectLevel((byte)0);
    e.right.setState((byte)1);
    ((LineFillFormat)e.right.line.getLineFormat()).setEffectLevel((byte)0);
    e.front.setState((byte)1);
    ((LineFillFormat)e.front.line.getLineFormat()).setEffectLevel((byte)0);
    e.back.setState((byte)1);
    ((LineFillFormat)e.back.line.getLineFormat()).setEffectLevel((byte)0);
    e.outlineEdge.setFlags((byte)1);
    e.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)e.outlineEdge.current.getFillBase()).setLevel(5);
    v.axisStyle.outlineEdge.setFlags((byte)1);
    v.axisStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    v.legendStyle.outlineEdge.setFlags((byte)1);
    v.legendStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    ShapeProperties2 axisBorder= v.axisFormat;
    axisBorder.flagD= 1;
    axisBorder.bumpVersion();
    // The label top edge, marker bottom edge, area left edge and pie right edge all use width 2.0
    // and color level 14.
    v.labelStyle.top.setState((byte)1);
    ((LineFillFormat)v.labelStyle.top.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.labelStyle.top.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.labelStyle.top.line.setRotationAngle(2.0);
    v.labelStyle.top.line.setIndentLevel((byte)0);
    v.labelStyle.outlineEdge.setFlags((byte)1);
    v.labelStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.current.getFillBase()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.labelStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    ShapeProperties2 gridBorder= v.gridFormat;
    gridBorder.flagD= 1;
    gridBorder.bumpVersion();
    v.markerStyle.bottom.setState((byte)1);
    ((LineFillFormat)v.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.markerStyle.bottom.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.markerStyle.bottom.line.setRotationAngle(2.0);
    v.markerStyle.bottom.line.setIndentLevel((byte)0);
    v.markerStyle.outlineEdge.setFlags((byte)1);
    v.markerStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.current.getFillBase()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.markerStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    ShapeProperties2 seriesBorder= v.seriesFormat;
    seriesBorder.flagD= 1;
    seriesBorder.bumpVersion();
    v.areaStyle.left.setState((byte)1);
    ((LineFillFormat)v.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.areaStyle.left.line.setRotationAngle(2.0);
    v.areaStyle.left.line.setIndentLevel((byte)0);
    v.areaStyle.outlineEdge.setFlags((byte)1);
    v.areaStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()).setLevel(5);
    ((ColorTransformList)((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.4f);
    // The bar, line, data and error edges are flagged with effect level 0 and get no color or
    // width.
    v.barStyle.top.setState((byte)1);
    ((LineFillFormat)v.barStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
    v.lineStyle.bottom.setState((byte)1);
    ((LineFillFormat)v.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
    ShapeProperties2 pointBorder= v.pointFormat;
    pointBorder.flagD= 1;
    pointBorder.bumpVersion();
    // The line color is set after borderMode's update(). This is the only line color set on
    // pointFormat in this factory.
    v.pointFormat.effects.setLevel(14);
    v.pieStyle.right.setState((byte)1);
    ((LineFillFormat)v.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.line.setRotationAngle(2.0);
    v.pieStyle.right.line.setIndentLevel((byte)0);
    // The pie outline uses level 13 in both dark factories. Unlike the other outline edges, it
    // does not follow the accent level.
    v.pieStyle.outlineEdge.setFlags((byte)1);
    v.pieStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.current.getFillBase()).setLevel(13);
    v.dataStyle.top.setState((byte)1);
    ((LineFillFormat)v.dataStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
    v.errorStyle.bottom.setState((byte)1);
    ((LineFillFormat)v.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0
      );
    w.add(v);
    return v;
  }

  /**
   * Builds "Dark Style 1 - Accent 3", adds it to w and returns it. Outline edges use level 6, with
   * the same transforms as the Accent 2 factory.
   */
  public static ChartModel2
  createDarkStyle1Accent3(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("D03447BB-5D67-496B-8E87-E561075AD55C"),
      "Dark Style 1 - Accent 3");
    ShapeProperties2 r= v.backFormat;
    r.flagF= 2;
    r.bumpVersion();
    r.shadow.setRedPercent(0.0f);
    r.shadow.setGreenPercent(0.0f);
    r.shadow.setBluePercent(0.0f);
    r.flagI= 1;
    r.bumpVersion();
    r.effects.setLevel(14);
    BorderSet e= v.titleStyle;
    e.top.setState((byte)1);
    ((LineFillFormat)e.top.line.getLineFormat()).setEffectLevel((byte)0);
    e.bottom.setState((byte)1);
    ((LineFillFormat)e.bottom.line.getLineFormat()).setEffectLevel((byte)0);
    e.left.setState((byte)1);
    ((LineFillFormat)e.left.line.getLineFormat()).setEffectLevel((byte)0);
    e.right.setState((byte)1);
    ((LineFillFormat)e.right.line.getLineFormat()).setEffectLevel((byte)0);
    e.front.setState((byte)1);
    ((LineFillFormat)e.front.line.getLineFormat()).setEffectLevel((byte)0);
    e.back.setState((byte)1);
    ((LineFillFormat)e.back.line.getLineFormat()).setEffectLevel((byte)0);
    e.outlineEdge.setFlags((byte)1);
    e.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)e.outlineEdge.current.getFillBase()).setLevel(6);
    v.axisStyle.outlineEdge.setFlags((byte)1);
    v.axisStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    v.legendStyle.outlineEdge.setFlags((byte)1);
    v.legendStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    ShapeProperties2 axisBorder= v.axisFormat;
    axisBorder.flagD= 1;
    axisBorder.bumpVersion();
    v.labelStyle.top.setState((byte)1);
    ((LineFillFormat)v.labelStyle.top.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.labelStyle.top.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.labelStyle.top.line.setRotationAngle(2.0);
    v.labelStyle.top.line.setIndentLevel((byte)0);
    v.labelStyle.outlineEdge.setFlags((byte)1);
    v.labelStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.labelStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    ShapeProperties2 gridBorder= v.gridFormat;
    gridBorder.flagD= 1;
    gridBorder.bumpVersion();
    v.markerStyle.bottom.setState((byte)1);
    ((LineFillFormat)v.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.markerStyle.bottom.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.markerStyle.bottom.line.setRotationAngle(2.0);
    v.markerStyle.bottom.line.setIndentLevel((byte)0);
    v.markerStyle.outlineEdge.setFlags((byte)1);
    v.markerStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.markerStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.6f);
    ShapeProperties2 seriesBorder= v.seriesFormat;
    seriesBorder.flagD= 1;
    seriesBorder.bumpVersion();
    v.areaStyle.left.setState((byte)1);
    ((LineFillFormat)v.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.areaStyle.left.line.setRotationAngle(2.0);
    v.areaStyle.left.line.setIndentLevel((byte)0);
    v.areaStyle.outlineEdge.setFlags((byte)1);
    v.areaStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()).setLevel(6);
    ((ColorTransformList)((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(1, 0.4f);
    v.barStyle.top.setState((byte)1);
    ((LineFillFormat)v.barStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
    v.lineStyle.bottom.setState((byte)1);
    ((LineFillFormat)v.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
    // Only borderMode is set on pointFormat here, followed by update().
    ShapeProperties2 pointBorder= v.pointFormat;
    pointBorder.flagD= 1;
    pointBorder.bumpVersion();
    v.pieStyle.right.setState((byte)1);
    ((LineFillFormat)v.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.line.setRotationAngle(2.0);
    v.pieStyle.right.line.setIndentLevel((byte)0);
    v.pieStyle.outlineEdge.setFlags((byte)1);
    v.pieStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.current.getFillBase()).setLevel(13);
    v.dataStyle.top.setState((byte)1);
    ((LineFillFormat)v.dataStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
    v.errorStyle.bottom.setState((byte)1);
    ((LineFillFormat)v.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0
      );
    w.add(v);
    return v;
  }

  /**
   * Builds "Medium Style 2 - Accent 4". It mirrors the Accent 3 factory step for step, with
   * outline edge levels of 7 in place of 6.
   */
  public static ChartModel2
  createMediumStyle2Accent4(TableStyleCollection w) {
    ChartModel2 v= new ChartModel2(w,
      new StyleGuid("00A15C55-8517-42AA-B614-E9B94910E393"),
      "Medium Style 2 - Accent 4");
    ShapeProperties2 r= v.backFormat;
    r.flagF= 2;
    r.bumpVersion();
    r.shadow.setIndent(7);
    r.flagI= 1;
    r.bumpVersion();
    r.effects.setLevel(13);
    BorderSet e= v.titleStyle;
    e.top.setState((byte)1);
    ((LineFillFormat)e.top.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.top.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.top.line.setRotationAngle(1.0);
    e.top.line.setIndentLevel((byte)0);
    e.bottom.setState((byte)1);
    ((LineFillFormat)e.bottom.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.bottom.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.bottom.line.setRotationAngle(1.0);
    e.bottom.line.setIndentLevel((byte)0);
    e.left.setState((byte)1);
    ((LineFillFormat)e.left.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.left.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.left.line.setRotationAngle(1.0);
    e.left.line.setIndentLevel((byte)0);
    e.right.setState((byte)1);
    ((LineFillFormat)e.right.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.right.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.right.line.setRotationAngle(1.0);
    e.right.line.setIndentLevel((byte)0);
    e.front.setState((byte)1);
    ((LineFillFormat)e.front.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.front.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.front.line.setRotationAngle(1.0);
    e.front.line.setIndentLevel((byte)0);
    e.back.setState((byte)1);
    ((LineFillFormat)e.back.line.getLineFormat()).setEffectLevel((byte)1);
    ((ColorFormat3)((LineFillFormat)e.back.line.getLineFormat()).getStyle()
      ).setLevel(14);
    e.back.line.setRotationAngle(1.0);
    e.back.line.setIndentLevel((byte)0);
    e.outlineEdge.setFlags((byte)1);
    // The title outline edge takes the (0, 0.2f) transform. Axis and legend outline edges take (0,
    // 0.4f). Label, marker, area and pie outlines take none.
    e.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)e.outlineEdge.current.getFillBase()).setLevel(7);
    ((ColorTransformList)((ColorFormat3)e.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.2f);
    v.axisStyle.outlineEdge.setFlags((byte)1);
    v.axisStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()).setLevel(7);
    ((ColorTransformList)((ColorFormat3)v.axisStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.4f);
    v.legendStyle.outlineEdge.setFlags((byte)1);
    v.legendStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()).setLevel(7);
    ((ColorTransformList)((ColorFormat3)v.legendStyle.outlineEdge.current.getFillBase()
      ).getBulletStyle()).addPointWithWeight(0, 0.4f);
    ShapeProperties2 axisFill= v.axisFormat;
    axisFill.flagF= 2;
    axisFill.bumpVersion();
    v.axisFormat.shadow.setIndent(7);
    ShapeProperties2 axisLine= v.axisFormat;
    axisLine.flagI= 1;
    axisLine.bumpVersion();
    v.axisFormat.effects.setLevel(14);
    ShapeProperties2 axisBorder= v.axisFormat;
    axisBorder.flagD= 1;
    axisBorder.bumpVersion();
    v.labelStyle.outlineEdge.setFlags((byte)1);
    v.labelStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.labelStyle.outlineEdge.current.getFillBase()).setLevel(7);
    ShapeProperties2 gridFill= v.gridFormat;
    gridFill.flagF= 2;
    gridFill.bumpVersion();
    v.gridFormat.shadow.setIndent(7);
    ShapeProperties2 gridLine= v.gridFormat;
    gridLine.flagI= 1;
    gridLine.bumpVersion();
    v.gridFormat.effects.setLevel(14);
    ShapeProperties2 gridBorder= v.gridFormat;
    gridBorder.flagD= 1;
    gridBorder.bumpVersion();
    v.markerStyle.outlineEdge.setFlags((byte)1);
    v.markerStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.markerStyle.outlineEdge.current.getFillBase()).setLevel(7);
    ShapeProperties2 seriesFill= v.seriesFormat;
    seriesFill.flagF= 2;
    seriesFill.bumpVersion();
    v.seriesFormat.shadow.setIndent(7);
    ShapeProperties2 seriesLine= v.seriesFormat;
    seriesLine.flagI= 1;
    seriesLine.bumpVersion();
    v.seriesFormat.effects.setLevel(14);
    ShapeProperties2 seriesBorder= v.seriesFormat;
    seriesBorder.flagD= 1;
    seriesBorder.bumpVersion();
    v.areaStyle.left.setState((byte)1);
    ((LineFillFormat)v.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.areaStyle.left.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.areaStyle.left.line.setRotationAngle(3.0);
    v.areaStyle.left.line.setIndentLevel((byte)0);
    v.areaStyle.outlineEdge.setFlags((byte)1);
    v.areaStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.areaStyle.outlineEdge.current.getFillBase()).setLevel(7);
    ShapeProperties2 pointFill= v.pointFormat;
    pointFill.flagF= 2;
    pointFill.bumpVersion();
    v.pointFormat.shadow.setIndent(7);
    ShapeProperties2 pointLine= v.pointFormat;
    pointLine.flagI= 1;
    pointLine.bumpVersion();
    v.pointFormat.effects.setLevel(14);
    ShapeProperties2 pointBorder= v.pointFormat;
    pointBorder.flagD= 1;
    pointBorder.bumpVersion();
    v.pieStyle.right.setState((byte)1);
    ((LineFillFormat)v.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1
      );
    ((ColorFormat3)((LineFillFormat)v.pieStyle.right.line.getLineFormat()
      ).getStyle()).setLevel(14);
    v.pieStyle.right.line.setRotationAngle(3.0);
    v.pieStyle.right.line.setIndentLevel((byte)0);
    v.pieStyle.outlineEdge.setFlags((byte)1);
    v.pieStyle.outlineEdge.current.setType((byte)1);
    ((ColorFormat3)v.pieStyle.outlineEdge.current.getFillBase()).setLevel(7);
    w.add(v);
    return v;
  }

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
        backFormat.flagF = 2;
        // Each kind write gets its own bumpVersion(). The one after effectsKind below is a
        // separate call and does not repeat this one.
        backFormat.bumpVersion();
        // The shadow color is given as three separate channels, each 0.0f. Medium Style 2 - Accent
        // 5 uses setThemeColor instead, and no shadow here is given both.
        backFormat.shadow.setRedPercent(0.0f);
        backFormat.shadow.setGreenPercent(0.0f);
        backFormat.shadow.setBluePercent(0.0f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(14);
        BorderSet titleStyle = tableStyle.titleStyle;
        // Throughout this file, a fill of type 0 is never followed by a color, width or compound
        // style. Type 1 is always followed by a scheme color, and on line edges also by a width
        // and a compound style. Keep that pairing when changing an edge. The cast throws
        // ClassCastException if getFill() returns anything other than a LineFillFormat.
        titleStyle.top.setState((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.bottom.setState((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.left.setState((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.right.setState((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.front.setState((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.back.setState((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.outlineEdge.setFlags((byte) 1);
        titleStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        tableStyle.axisStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        tableStyle.legendStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        tableStyle.labelStyle.top.setState((byte) 1);
        ((LineFillFormat)tableStyle.labelStyle.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.labelStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
        // The label, marker, area and pie lines of this style all use width 2.0 with compound
        // style 0.
        tableStyle.labelStyle.top.line.setRotationAngle(2.0);
        tableStyle.labelStyle.top.line.setIndentLevel((byte) 0);
        tableStyle.labelStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.labelStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.labelStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        tableStyle.markerStyle.bottom.setState((byte) 1);
        ((LineFillFormat)tableStyle.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.markerStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
        tableStyle.markerStyle.bottom.line.setRotationAngle(2.0);
        tableStyle.markerStyle.bottom.line.setIndentLevel((byte) 0);
        tableStyle.markerStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.markerStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.markerStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setState((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
        tableStyle.areaStyle.left.line.setRotationAngle(2.0);
        tableStyle.areaStyle.left.line.setIndentLevel((byte) 0);
        tableStyle.areaStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.4f);
        // barStyle, lineStyle, dataStyle and errorStyle are set only in this style, each on a
        // single edge with fill type 0.
        tableStyle.barStyle.top.setState((byte) 1);
        ((LineFillFormat)tableStyle.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tableStyle.lineStyle.bottom.setState((byte) 1);
        ((LineFillFormat)tableStyle.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.right.setState((byte) 1);
        ((LineFillFormat)tableStyle.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
        tableStyle.pieStyle.right.line.setRotationAngle(2.0);
        tableStyle.pieStyle.right.line.setIndentLevel((byte) 0);
        tableStyle.pieStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        tableStyle.dataStyle.top.setState((byte) 1);
        ((LineFillFormat)tableStyle.dataStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tableStyle.errorStyle.bottom.setState((byte) 1);
        ((LineFillFormat)tableStyle.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.0f);
        backFormat.shadow.setGreenPercent(0.0f);
        backFormat.shadow.setBluePercent(0.0f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(1);
        BorderSet titleStyle = tableStyle.titleStyle;
        titleStyle.top.setState((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.bottom.setState((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        // Only the left and right title edges get a line in this style. Top, bottom, front, back
        // and the outline all stay at fill type 0.
        titleStyle.left.setState((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte) 0);
        titleStyle.right.setState((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(7);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte) 0);
        titleStyle.front.setState((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.back.setState((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.outlineEdge.setFlags((byte) 1);
        // The title outline here gets fill type 0 and no color. The axis and legend outlines below
        // are colored.
        titleStyle.outlineEdge.current.setType((byte) 0);
        tableStyle.axisStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        tableStyle.legendStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setState((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
        tableStyle.areaStyle.left.line.setRotationAngle(1.0);
        tableStyle.areaStyle.left.line.setIndentLevel((byte) 0);
        tableStyle.areaStyle.outlineEdge.setFlags((byte) 1);
        // The area outline stays at fill type 0, even though the area's left edge gets a line.
        tableStyle.areaStyle.outlineEdge.current.setType((byte) 0);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.right.setState((byte) 1);
        ((LineFillFormat)tableStyle.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(7);
        tableStyle.pieStyle.right.line.setRotationAngle(1.0);
        tableStyle.pieStyle.right.line.setIndentLevel((byte) 0);
        tableStyle.pieStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.pieStyle.outlineEdge.current.setType((byte) 0);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        // This is the only style whose shadows use setThemeColor(7) rather than per-channel zeros.
        backFormat.shadow.setSchemeColor(7);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        BorderSet titleStyle = tableStyle.titleStyle;
        titleStyle.top.setState((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
        titleStyle.top.line.setRotationAngle(1.0);
        titleStyle.top.line.setIndentLevel((byte) 0);
        titleStyle.bottom.setState((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
        titleStyle.bottom.line.setRotationAngle(1.0);
        titleStyle.bottom.line.setIndentLevel((byte) 0);
        titleStyle.left.setState((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte) 0);
        titleStyle.right.setState((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte) 0);
        titleStyle.front.setState((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(14);
        titleStyle.front.line.setRotationAngle(1.0);
        titleStyle.front.line.setIndentLevel((byte) 0);
        titleStyle.back.setState((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(14);
        titleStyle.back.line.setRotationAngle(1.0);
        titleStyle.back.line.setIndentLevel((byte) 0);
        titleStyle.outlineEdge.setFlags((byte) 1);
        titleStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        tableStyle.axisStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        tableStyle.legendStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        // Unlike the other styles, this one gives axisFormat its own shadow and effects before
        // emphasis, each followed by bumpVersion(). The grid, series and point formats below
        // repeat the same sequence with the same values.
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.flagF = 2;
        axisFormat.bumpVersion();
        axisFormat.shadow.setSchemeColor(7);
        axisFormat.flagI = 1;
        axisFormat.bumpVersion();
        axisFormat.effects.setSchemeColor(14);
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        tableStyle.labelStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.labelStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.flagF = 2;
        gridFormat.bumpVersion();
        gridFormat.shadow.setSchemeColor(7);
        gridFormat.flagI = 1;
        gridFormat.bumpVersion();
        gridFormat.effects.setSchemeColor(14);
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        tableStyle.markerStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.markerStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.flagF = 2;
        seriesFormat.bumpVersion();
        seriesFormat.shadow.setSchemeColor(7);
        seriesFormat.flagI = 1;
        seriesFormat.bumpVersion();
        seriesFormat.effects.setSchemeColor(14);
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setState((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
        // At 3.0, the area and pie lines are the widest single lines in the styles that use
        // compound style 0.
        tableStyle.areaStyle.left.line.setRotationAngle(3.0);
        tableStyle.areaStyle.left.line.setIndentLevel((byte) 0);
        tableStyle.areaStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.flagF = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setSchemeColor(7);
        pointFormat.flagI = 1;
        pointFormat.bumpVersion();
        pointFormat.effects.setSchemeColor(14);
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.right.setState((byte) 1);
        ((LineFillFormat)tableStyle.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
        tableStyle.pieStyle.right.line.setRotationAngle(3.0);
        tableStyle.pieStyle.right.line.setIndentLevel((byte) 0);
        tableStyle.pieStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.0f);
        backFormat.shadow.setGreenPercent(0.0f);
        backFormat.shadow.setBluePercent(0.0f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        BorderSet titleStyle = tableStyle.titleStyle;
        titleStyle.top.setState((byte) 1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.top.line.setRotationAngle(1.0);
        titleStyle.top.line.setIndentLevel((byte) 0);
        titleStyle.bottom.setState((byte) 1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.bottom.line.setRotationAngle(1.0);
        titleStyle.bottom.line.setIndentLevel((byte) 0);
        titleStyle.left.setState((byte) 1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte) 0);
        titleStyle.right.setState((byte) 1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte) 0);
        titleStyle.front.setState((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.front.line.setRotationAngle(1.0);
        titleStyle.front.line.setIndentLevel((byte) 0);
        // The back edge is the only title side here left at fill type 0. The other five sides get
        // a 1.0 line in scheme color 13.
        titleStyle.back.setState((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.outlineEdge.setFlags((byte) 1);
        titleStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        tableStyle.axisStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)tableStyle.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        tableStyle.legendStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)tableStyle.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setState((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        tableStyle.areaStyle.left.line.setRotationAngle(4.0);
        // Width 4.0 is paired with compound style 1 here and in Light Style 2 - Accent 5. Every
        // other line in this file uses compound style 0.
        tableStyle.areaStyle.left.line.setIndentLevel((byte) 1);
        tableStyle.areaStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.flagF = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setRedPercent(0.0f);
        pointFormat.shadow.setGreenPercent(0.0f);
        pointFormat.shadow.setBluePercent(0.0f);
        pointFormat.flagI = 1;
        pointFormat.bumpVersion();
        pointFormat.effects.setSchemeColor(14);
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        tableStyle.pieStyle.outlineEdge.setFlags((byte) 1);
        tableStyle.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3)tableStyle.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.0f);
        backFormat.shadow.setGreenPercent(0.0f);
        backFormat.shadow.setBluePercent(0.0f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(1);
        BorderSet titleStyle = tableStyle.titleStyle;
        // Source 2 edges take a reference color and a reference index of 1 instead of a line fill.
        // No source 2 edge in this file is given a line fill, width or compound style, so keep the
        // two forms apart when editing an edge.
        titleStyle.top.setState((byte) 2);
        titleStyle.top.colorFormat.setSchemeColor(8);
        // The reference index is a long, and every source 2 edge in this file uses 1.
        titleStyle.top.setCount(1L);
        titleStyle.bottom.setState((byte) 2);
        titleStyle.bottom.colorFormat.setSchemeColor(8);
        titleStyle.bottom.setCount(1L);
        titleStyle.left.setState((byte) 2);
        titleStyle.left.colorFormat.setSchemeColor(8);
        titleStyle.left.setCount(1L);
        titleStyle.right.setState((byte) 2);
        titleStyle.right.colorFormat.setSchemeColor(8);
        titleStyle.right.setCount(1L);
        titleStyle.front.setState((byte) 1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.back.setState((byte) 1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        titleStyle.outlineEdge.setFlags((byte) 1);
        titleStyle.outlineEdge.current.setType((byte) 0);
        // Axis edges use left and right, while legend and series edges use top and bottom. All of
        // them take the same reference color 8 and index 1 as the title sides.
        tableStyle.axisStyle.left.setState((byte) 2);
        tableStyle.axisStyle.left.colorFormat.setSchemeColor(8);
        tableStyle.axisStyle.left.setCount(1L);
        tableStyle.axisStyle.right.setState((byte) 2);
        tableStyle.axisStyle.right.colorFormat.setSchemeColor(8);
        tableStyle.axisStyle.right.setCount(1L);
        tableStyle.legendStyle.top.setState((byte) 2);
        tableStyle.legendStyle.top.colorFormat.setSchemeColor(8);
        tableStyle.legendStyle.top.setCount(1L);
        tableStyle.legendStyle.bottom.setState((byte) 2);
        tableStyle.legendStyle.bottom.colorFormat.setSchemeColor(8);
        tableStyle.legendStyle.bottom.setCount(1L);
        tableStyle.seriesStyle.top.setState((byte) 2);
        tableStyle.seriesStyle.top.colorFormat.setSchemeColor(8);
        tableStyle.seriesStyle.top.setCount(1L);
        tableStyle.seriesStyle.bottom.setState((byte) 2);
        tableStyle.seriesStyle.bottom.colorFormat.setSchemeColor(8);
        tableStyle.seriesStyle.bottom.setCount(1L);
        ShapeProperties2 axisFormat = tableStyle.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = tableStyle.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = tableStyle.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        tableStyle.areaStyle.left.setState((byte) 1);
        ((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3)((LineFillFormat)tableStyle.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
        tableStyle.areaStyle.left.line.setRotationAngle(4.0);
        tableStyle.areaStyle.left.line.setIndentLevel((byte) 1);
        ShapeProperties2 pointFormat = tableStyle.pointFormat;
        pointFormat.flagF = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setRedPercent(0.0f);
        pointFormat.shadow.setGreenPercent(0.0f);
        pointFormat.shadow.setBluePercent(0.0f);
        pointFormat.flagI = 1;
        pointFormat.bumpVersion();
        // Point effects use scheme color 0 here, while the back format's effects use 1.
        pointFormat.effects.setSchemeColor(0);
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        // The pie outline also uses the reference form, where the other styles give it a fill
        // type.
        tableStyle.pieStyle.outlineEdge.setFlags((byte) 2);
        tableStyle.pieStyle.outlineEdge.tracker.setSchemeColor(8);
        tableStyle.pieStyle.outlineEdge.setValue(1L);
        styles.add(tableStyle);
        return tableStyle;
    }

	/// <summary>
	/// Medium Style 3
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createMediumStyle3(TableStyleCollection styles)
	{
		// The constructor is given the collection, but the style is still added explicitly at the
		// end.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("8EC20E35-A176-4012-BC5E-935CFFF8708E"), "Medium Style 3");

		ShapeProperties2 base = style.backFormat;
		// In every format block the kind field is assigned and update() is called before font or
		// color is used. Changes to bold are likewise followed by update(). The shown code never
		// reads font or color between a kind change and its update() call, so keep that order when
		// adding settings.
		base.flagF = 2;
		base.bumpVersion();
		base.flagI = 1;
		base.bumpVersion();
		base.effects.setSchemeColor(13);

		BorderSet b = style.titleStyle;
		b.top.setState((byte) 1);
		((LineFillFormat) b.top.line.getLineFormat()).setEffectLevel((byte) 0);
		b.bottom.setState((byte) 1);
		((LineFillFormat) b.bottom.line.getLineFormat()).setEffectLevel((byte) 0);

		b.left.setState((byte) 1);
		((LineFillFormat) b.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		// Width and cap are set only on sides whose fill type is 1. Sides with fill type 0, such
		// as left and right here, get neither, and they get no color either.
		b.left.line.setRotationAngle(2.0D);
		b.left.line.setIndentLevel((byte) 0);
		b.right.setState((byte) 1);
		((LineFillFormat) b.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
		b.right.line.setRotationAngle(2.0D);
		b.right.line.setIndentLevel((byte) 0);
		b.front.setState((byte) 1);
		((LineFillFormat) b.front.line.getLineFormat()).setEffectLevel((byte) 0);
		b.back.setState((byte) 1);
		((LineFillFormat) b.back.line.getLineFormat()).setEffectLevel((byte) 0);
		// A background is itself a fill, so setFillType and getColor are called on value directly.
		// On a border side they go through value.getFill() instead.
		b.outlineEdge.setFlags((byte) 1);
		b.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) b.outlineEdge.current.getFillBase()).setSchemeColor(14);

		// Each axis and legend background gets one transform appended to its color's list. The
		// first argument is 0 in the Medium factories and 5 in createLightStyle3Accent5. The
		// second is 0.2F, or 0.4F for axis and legend in createMediumStyle2Accent6.
		style.axisStyle.outlineEdge.setFlags((byte) 1);
		style.axisStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		style.legendStyle.outlineEdge.setFlags((byte) 1);
		style.legendStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

		// Text formats follow a fixed sequence. First come fontKind 2 and update(), then a black
		// font via 0.0F components. Next come colorKind 1, update() and a scheme color. Bold and a
		// final update() come last.
		style.axisFormat.flagF = 2;
		style.axisFormat.bumpVersion();
		style.axisFormat.shadow.setRedPercent(0.0F);
		style.axisFormat.shadow.setGreenPercent(0.0F);
		style.axisFormat.shadow.setBluePercent(0.0F);
		style.axisFormat.flagI = 1;
		style.axisFormat.bumpVersion();
		style.axisFormat.effects.setSchemeColor(14);

		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();

		style.labelStyle.outlineEdge.setFlags((byte) 1);
		style.labelStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);

		style.gridFormat.flagF = 2;
		style.gridFormat.bumpVersion();
		style.gridFormat.shadow.setRedPercent(0.0F);
		style.gridFormat.shadow.setGreenPercent(0.0F);
		style.gridFormat.shadow.setBluePercent(0.0F);
		style.gridFormat.flagI = 1;
		style.gridFormat.bumpVersion();
		style.gridFormat.effects.setSchemeColor(14);

		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();

		style.markerStyle.outlineEdge.setFlags((byte) 1);
		style.markerStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);

		// Only bold is set on seriesFormat here; its fontKind and colorKind are not assigned in
		// this method.
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();

		style.areaStyle.left.setState((byte) 1);
		((LineFillFormat) style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		// The area top line uses width 4.0 and cap 1, while the title and pie lines use width 2.0
		// and cap 0.
		style.areaStyle.left.line.setRotationAngle(4.0D);
		style.areaStyle.left.line.setIndentLevel((byte) 1);
		style.areaStyle.outlineEdge.setFlags((byte) 1);
		style.areaStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

		style.labelFormat.flagF = 2;
		style.labelFormat.bumpVersion();
		style.labelFormat.shadow.setRedPercent(0.0F);
		style.labelFormat.shadow.setGreenPercent(0.0F);
		style.labelFormat.shadow.setBluePercent(0.0F);
		style.labelFormat.flagI = 1;
		style.labelFormat.bumpVersion();

		// labelFormat and markerFormat use scheme color 13 for their color, where axis, grid and
		// point formats use 14.
		style.labelFormat.effects.setSchemeColor(13);

		style.labelFormat.flagD = 1;
		style.labelFormat.bumpVersion();

		style.markerFormat.flagF = 2;
		style.markerFormat.bumpVersion();
		style.markerFormat.shadow.setRedPercent(0.0F);
		style.markerFormat.shadow.setGreenPercent(0.0F);
		style.markerFormat.shadow.setBluePercent(0.0F);
		style.markerFormat.flagI = 1;
		style.markerFormat.bumpVersion();

		style.markerFormat.effects.setSchemeColor(13);

		style.markerFormat.flagD = 1;
		style.markerFormat.bumpVersion();

		style.pointFormat.flagF = 2;
		style.pointFormat.bumpVersion();
		style.pointFormat.shadow.setRedPercent(0.0F);
		style.pointFormat.shadow.setGreenPercent(0.0F);
		style.pointFormat.shadow.setBluePercent(0.0F);
		style.pointFormat.flagI = 1;
		style.pointFormat.bumpVersion();
		style.pointFormat.effects.setSchemeColor(14);

		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();

		style.pieStyle.right.setState((byte) 1);
		((LineFillFormat) style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
		style.pieStyle.right.line.setRotationAngle(2.0D);
		style.pieStyle.right.line.setIndentLevel((byte) 0);
		style.pieStyle.outlineEdge.setFlags((byte) 1);
		style.pieStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		// add is the last step, after every part has been set. An exception thrown above means
		// this method does not reach it.
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Medium Style 2 - Accent 6
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createMediumStyle2Accent6(TableStyleCollection styles)
	{
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("93296810-A885-4BE3-A3E7-6D5BEEA58F35"), "Medium Style 2 - Accent 6");

		// Each title side below receives the same four settings: source 1, fill type 1, scheme
		// color 14, and width 1.0 with cap 0.
		ShapeProperties2 base = style.backFormat;
		base.flagF = 2;
		base.bumpVersion();
		// The font color here comes from a preset via setPresetColor. Elsewhere in this class font
		// colors are set through setRed, setGreen and setBlue, each with 0.0F.
		base.shadow.setIndent(7);
		base.flagI = 1;
		base.bumpVersion();
		base.effects.setSchemeColor(13);

		BorderSet b = style.titleStyle;
		b.top.setState((byte) 1);
		((LineFillFormat) b.top.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
		b.top.line.setRotationAngle(1.0D);
		b.top.line.setIndentLevel((byte) 0);
		b.bottom.setState((byte) 1);
		((LineFillFormat) b.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
		b.bottom.line.setRotationAngle(1.0D);
		b.bottom.line.setIndentLevel((byte) 0);
		b.left.setState((byte) 1);
		((LineFillFormat) b.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
		b.left.line.setRotationAngle(1.0D);
		b.left.line.setIndentLevel((byte) 0);
		b.right.setState((byte) 1);
		((LineFillFormat) b.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
		b.right.line.setRotationAngle(1.0D);
		b.right.line.setIndentLevel((byte) 0);
		b.front.setState((byte) 1);
		((LineFillFormat) b.front.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.front.line.getLineFormat()).getStyle()).setSchemeColor(14);
		b.front.line.setRotationAngle(1.0D);
		b.front.line.setIndentLevel((byte) 0);
		b.back.setState((byte) 1);
		((LineFillFormat) b.back.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.back.line.getLineFormat()).getStyle()).setSchemeColor(14);
		b.back.line.setRotationAngle(1.0D);
		b.back.line.setIndentLevel((byte) 0);
		// Every title side, including the inside lines, is drawn with fill type 1, scheme color 14
		// and width 1.0. The background uses scheme color 9 with a 0.2F transform.
		b.outlineEdge.setFlags((byte) 1);
		b.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) b.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList) ((ColorFormat3) b.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

		style.axisStyle.outlineEdge.setFlags((byte) 1);
		style.axisStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
		style.legendStyle.outlineEdge.setFlags((byte) 1);
		style.legendStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

		style.axisFormat.flagF = 2;
		style.axisFormat.bumpVersion();
		style.axisFormat.shadow.setIndent(7);
		style.axisFormat.flagI = 1;
		style.axisFormat.bumpVersion();
		style.axisFormat.effects.setSchemeColor(14);
		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();

		style.labelStyle.outlineEdge.setFlags((byte) 1);
		style.labelStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);

		style.gridFormat.flagF = 2;
		style.gridFormat.bumpVersion();
		style.gridFormat.shadow.setIndent(7);
		style.gridFormat.flagI = 1;
		style.gridFormat.bumpVersion();
		style.gridFormat.effects.setSchemeColor(14);
		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();

		style.markerStyle.outlineEdge.setFlags((byte) 1);
		style.markerStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);

		// Unlike the Medium Style 3 factories, seriesFormat gets the full block of kind, font,
		// color and bold, and there are no labelFormat or markerFormat blocks.
		style.seriesFormat.flagF = 2;
		style.seriesFormat.bumpVersion();
		style.seriesFormat.shadow.setIndent(7);
		style.seriesFormat.flagI = 1;
		style.seriesFormat.bumpVersion();
		style.seriesFormat.effects.setSchemeColor(14);
		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();

		style.areaStyle.left.setState((byte) 1);
		((LineFillFormat) style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
		style.areaStyle.left.line.setRotationAngle(3.0D);
		style.areaStyle.left.line.setIndentLevel((byte) 0);
		style.areaStyle.outlineEdge.setFlags((byte) 1);
		style.areaStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);

		style.pointFormat.flagF = 2;
		style.pointFormat.bumpVersion();
		style.pointFormat.shadow.setIndent(7);
		style.pointFormat.flagI = 1;
		style.pointFormat.bumpVersion();
		style.pointFormat.effects.setSchemeColor(14);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();

		style.pieStyle.right.setState((byte) 1);
		((LineFillFormat) style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
		style.pieStyle.right.line.setRotationAngle(3.0D);
		style.pieStyle.right.line.setIndentLevel((byte) 0);
		style.pieStyle.outlineEdge.setFlags((byte) 1);
		style.pieStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Medium Style 3 - Accent 1
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createMediumStyle3Accent1(TableStyleCollection styles)
	{
		// This differs from createMediumStyle3 in three places. The base font components are set.
		// The labelStyle, markerStyle and pieStyle backgrounds use scheme color 4 instead of 13.
		// Everything else uses the same values.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("6E25E649-3F16-4E02-A733-19D2CDBF48F0"), "Medium Style 3 - Accent 1");

		ShapeProperties2 base = style.backFormat;
		base.flagF = 2;
		base.bumpVersion();
		base.shadow.setRedPercent(0.0F);
		base.shadow.setGreenPercent(0.0F);
		base.shadow.setBluePercent(0.0F);
		base.flagI = 1;
		base.bumpVersion();
		base.effects.setSchemeColor(13);

		BorderSet b = style.titleStyle;
		b.top.setState((byte) 1);
		((LineFillFormat) b.top.line.getLineFormat()).setEffectLevel((byte) 0);
		b.bottom.setState((byte) 1);
		((LineFillFormat) b.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
		b.left.setState((byte) 1);
		((LineFillFormat) b.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		b.left.line.setRotationAngle(2.0D);
		b.left.line.setIndentLevel((byte) 0);
		b.right.setState((byte) 1);
		((LineFillFormat) b.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
		b.right.line.setRotationAngle(2.0D);
		b.right.line.setIndentLevel((byte) 0);
		b.front.setState((byte) 1);
		((LineFillFormat) b.front.line.getLineFormat()).setEffectLevel((byte) 0);
		b.back.setState((byte) 1);
		((LineFillFormat) b.back.line.getLineFormat()).setEffectLevel((byte) 0);
		b.outlineEdge.setFlags((byte) 1);
		b.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) b.outlineEdge.current.getFillBase()).setSchemeColor(14);

		style.axisStyle.outlineEdge.setFlags((byte) 1);
		style.axisStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		style.legendStyle.outlineEdge.setFlags((byte) 1);
		style.legendStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

		style.axisFormat.flagF = 2;
		style.axisFormat.bumpVersion();
		style.axisFormat.shadow.setRedPercent(0.0F);
		style.axisFormat.shadow.setGreenPercent(0.0F);
		style.axisFormat.shadow.setBluePercent(0.0F);
		style.axisFormat.flagI = 1;
		style.axisFormat.bumpVersion();
		style.axisFormat.effects.setSchemeColor(14);

		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();

		style.labelStyle.outlineEdge.setFlags((byte) 1);
		style.labelStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);

		style.gridFormat.flagF = 2;
		style.gridFormat.bumpVersion();
		style.gridFormat.shadow.setRedPercent(0.0F);
		style.gridFormat.shadow.setGreenPercent(0.0F);
		style.gridFormat.shadow.setBluePercent(0.0F);
		style.gridFormat.flagI = 1;
		style.gridFormat.bumpVersion();
		style.gridFormat.effects.setSchemeColor(14);

		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();

		style.markerStyle.outlineEdge.setFlags((byte) 1);
		style.markerStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);

		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();

		style.areaStyle.left.setState((byte) 1);
		((LineFillFormat) style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		style.areaStyle.left.line.setRotationAngle(4.0D);
		style.areaStyle.left.line.setIndentLevel((byte) 1);
		style.areaStyle.outlineEdge.setFlags((byte) 1);
		style.areaStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

		style.labelFormat.flagF = 2;
		style.labelFormat.bumpVersion();
		style.labelFormat.shadow.setRedPercent(0.0F);
		style.labelFormat.shadow.setGreenPercent(0.0F);
		style.labelFormat.shadow.setBluePercent(0.0F);
		style.labelFormat.flagI = 1;
		style.labelFormat.bumpVersion();
		style.labelFormat.effects.setSchemeColor(13);

		style.labelFormat.flagD = 1;
		style.labelFormat.bumpVersion();

		style.markerFormat.flagF = 2;
		style.markerFormat.bumpVersion();
		style.markerFormat.shadow.setRedPercent(0.0F);
		style.markerFormat.shadow.setGreenPercent(0.0F);
		style.markerFormat.shadow.setBluePercent(0.0F);
		style.markerFormat.flagI = 1;
		style.markerFormat.bumpVersion();
		style.markerFormat.effects.setSchemeColor(13);

		style.markerFormat.flagD = 1;
		style.markerFormat.bumpVersion();

		style.pointFormat.flagF = 2;
		style.pointFormat.bumpVersion();
		style.pointFormat.shadow.setRedPercent(0.0F);
		style.pointFormat.shadow.setGreenPercent(0.0F);
		style.pointFormat.shadow.setBluePercent(0.0F);
		style.pointFormat.flagI = 1;
		style.pointFormat.bumpVersion();
		style.pointFormat.effects.setSchemeColor(14);

		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();

		style.pieStyle.right.setState((byte) 1);
		((LineFillFormat) style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
		style.pieStyle.right.line.setRotationAngle(2.0D);
		style.pieStyle.right.line.setIndentLevel((byte) 0);
		style.pieStyle.outlineEdge.setFlags((byte) 1);
		style.pieStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Light Style 2 - Accent 6
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createLightStyle2Accent6(TableStyleCollection styles)
	{
		// Here the title's outer sides, axis top and bottom, legend and series left and right, and
		// the pie background all use references (source 2) with scheme color 9 and index 1. The
		// inside lines and the title background stay source 1 with fill type 0.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("912C8C85-51F0-491E-9774-3900AFEF0FD7"), "Light Style 2 - Accent 6");

		ShapeProperties2 base = style.backFormat;
		base.flagF = 2;
		base.bumpVersion();
		base.shadow.setRedPercent(0.0F);
		base.shadow.setGreenPercent(0.0F);
		base.shadow.setBluePercent(0.0F);
		base.flagI = 1;
		base.bumpVersion();
		base.effects.setSchemeColor(1);

		BorderSet b = style.titleStyle;
		// Source 2 makes a side take its look from a reference. Only refColor and the index from
		// setRefIndex are set for it, and value is left alone. Sides with source 1 do the
		// opposite: they set value and never touch refColor.
		b.top.setState((byte) 2);
		b.top.colorFormat.setSchemeColor(9);
		// The reference index is passed as a long.
		b.top.setCount(1L);
		b.bottom.setState((byte) 2);
		b.bottom.colorFormat.setSchemeColor(9);
		b.bottom.setCount(1L);
		b.left.setState((byte) 2);
		b.left.colorFormat.setSchemeColor(9);
		b.left.setCount(1L);
		b.right.setState((byte) 2);
		b.right.colorFormat.setSchemeColor(9);
		b.right.setCount(1L);

		// Inside lines keep source 1 with fill type 0, so they are not drawn from the reference
		// used by the outer sides.
		b.front.setState((byte) 1);
		((LineFillFormat) b.front.line.getLineFormat()).setEffectLevel((byte) 0);
		b.back.setState((byte) 1);
		((LineFillFormat) b.back.line.getLineFormat()).setEffectLevel((byte) 0);

		// Fill type 0 backgrounds are given no color; a color is set only where the fill type is
		// 1.
		b.outlineEdge.setFlags((byte) 1);
		b.outlineEdge.current.setType((byte) 0);

		style.axisStyle.left.setState((byte) 2);
		style.axisStyle.left.colorFormat.setSchemeColor(9);
		style.axisStyle.left.setCount(1L);
		style.axisStyle.right.setState((byte) 2);
		style.axisStyle.right.colorFormat.setSchemeColor(9);
		style.axisStyle.right.setCount(1L);

		style.legendStyle.top.setState((byte) 2);
		style.legendStyle.top.colorFormat.setSchemeColor(9);
		style.legendStyle.top.setCount(1L);
		style.legendStyle.bottom.setState((byte) 2);
		style.legendStyle.bottom.colorFormat.setSchemeColor(9);
		style.legendStyle.bottom.setCount(1L);

		style.seriesStyle.top.setState((byte) 2);
		style.seriesStyle.top.colorFormat.setSchemeColor(9);
		style.seriesStyle.top.setCount(1L);
		style.seriesStyle.bottom.setState((byte) 2);
		style.seriesStyle.bottom.colorFormat.setSchemeColor(9);
		style.seriesStyle.bottom.setCount(1L);

		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();

		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();

		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();

		style.areaStyle.left.setState((byte) 1);
		((LineFillFormat) style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
		style.areaStyle.left.line.setRotationAngle(4.0D);
		style.areaStyle.left.line.setIndentLevel((byte) 1);

		style.pointFormat.flagF = 2;
		style.pointFormat.bumpVersion();
		style.pointFormat.shadow.setRedPercent(0.0F);
		style.pointFormat.shadow.setGreenPercent(0.0F);
		style.pointFormat.shadow.setBluePercent(0.0F);
		style.pointFormat.flagI = 1;
		style.pointFormat.bumpVersion();
		// pointFormat color uses scheme color 0, while base in this method uses 1.
		style.pointFormat.effects.setSchemeColor(0);
		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();

		style.pieStyle.outlineEdge.setFlags((byte) 2);
		style.pieStyle.outlineEdge.tracker.setSchemeColor(9);
		style.pieStyle.outlineEdge.setValue(1L);
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Light Style 3 - Accent 5
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createLightStyle3Accent5(TableStyleCollection styles)
	{
		// All title lines use scheme color 8 and width 1.0, but the title background has fill type
		// 0. The axis and legend backgrounds are tinted with a transform whose first argument is
		// 5.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("BDBED569-4797-4DF1-A0F4-6AAB3CD982D8"), "Light Style 3 - Accent 5");

		ShapeProperties2 base = style.backFormat;
		base.flagF = 2;
		base.bumpVersion();
		base.shadow.setRedPercent(0.0F);
		base.shadow.setGreenPercent(0.0F);
		base.shadow.setBluePercent(0.0F);
		base.flagI = 1;
		base.bumpVersion();
		base.effects.setSchemeColor(1);

		BorderSet b = style.titleStyle;
		b.top.setState((byte) 1);
		((LineFillFormat) b.top.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.top.line.getLineFormat()).getStyle()).setSchemeColor(8);
		b.top.line.setRotationAngle(1.0D);
		b.top.line.setIndentLevel((byte) 0);
		b.bottom.setState((byte) 1);
		((LineFillFormat) b.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.bottom.line.getLineFormat()).getStyle()).setSchemeColor(8);
		b.bottom.line.setRotationAngle(1.0D);
		b.bottom.line.setIndentLevel((byte) 0);
		b.left.setState((byte) 1);
		((LineFillFormat) b.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
		b.left.line.setRotationAngle(1.0D);
		b.left.line.setIndentLevel((byte) 0);
		b.right.setState((byte) 1);
		((LineFillFormat) b.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.right.line.getLineFormat()).getStyle()).setSchemeColor(8);
		b.right.line.setRotationAngle(1.0D);
		b.right.line.setIndentLevel((byte) 0);
		b.front.setState((byte) 1);
		((LineFillFormat) b.front.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.front.line.getLineFormat()).getStyle()).setSchemeColor(8);
		b.front.line.setRotationAngle(1.0D);
		b.front.line.setIndentLevel((byte) 0);
		b.back.setState((byte) 1);
		((LineFillFormat) b.back.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) b.back.line.getLineFormat()).getStyle()).setSchemeColor(8);
		b.back.line.setRotationAngle(1.0D);
		b.back.line.setIndentLevel((byte) 0);
		b.outlineEdge.setFlags((byte) 1);
		b.outlineEdge.current.setType((byte) 0);

		style.axisStyle.outlineEdge.setFlags((byte) 1);
		style.axisStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

		// The legend background repeats the axis background exactly: scheme color 8 with a
		// transform of 5 and 0.2F.
		style.legendStyle.outlineEdge.setFlags((byte) 1);
		style.legendStyle.outlineEdge.current.setType((byte) 1);
		((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

		style.axisFormat.flagD = 1;
		style.axisFormat.bumpVersion();

		style.gridFormat.flagD = 1;
		style.gridFormat.bumpVersion();

		style.seriesFormat.flagD = 1;
		style.seriesFormat.bumpVersion();

		style.areaStyle.left.setState((byte) 1);
		((LineFillFormat) style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.areaStyle.left.line.setRotationAngle(4.0D);
		style.areaStyle.left.line.setIndentLevel((byte) 1);

		// The area and pie backgrounds are given fill type 0, unlike the Medium factories, which
		// fill them.
		style.areaStyle.outlineEdge.setFlags((byte) 1);
		style.areaStyle.outlineEdge.current.setType((byte) 0);

		style.pointFormat.flagD = 1;
		style.pointFormat.bumpVersion();

		style.pieStyle.right.setState((byte) 1);
		((LineFillFormat) style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
		((ColorFormat3) ((LineFillFormat) style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(8);
		style.pieStyle.right.line.setRotationAngle(2.0D);
		style.pieStyle.right.line.setIndentLevel((byte) 0);

		style.pieStyle.outlineEdge.setFlags((byte) 1);
		style.pieStyle.outlineEdge.current.setType((byte) 0);
		styles.add(style);
		return style;
	}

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
        background.effects.setRedPercent(0.0F);
        background.effects.setGreenPercent(0.0F);
        background.effects.setBluePercent(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(14);
        BorderSet title = ts.titleStyle;
        // All six title sides get line kind 1 with effect level 0 and no color, width or dash.
        // Every LineFillFormat cast in this class comes right after setLineKind((byte) 1) on the
        // same side. If getFill() returns another type, the cast throws ClassCastException.
        title.top.setState((byte) 1);
        ((LineFillFormat) title.top.line.getLineFormat()).setEffectLevel((byte) 0);
        title.bottom.setState((byte) 1);
        ((LineFillFormat) title.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        title.left.setState((byte) 1);
        ((LineFillFormat) title.left.line.getLineFormat()).setEffectLevel((byte) 0);
        title.right.setState((byte) 1);
        ((LineFillFormat) title.right.line.getLineFormat()).setEffectLevel((byte) 0);
        title.front.setState((byte) 1);
        ((LineFillFormat) title.front.line.getLineFormat()).setEffectLevel((byte) 0);
        title.back.setState((byte) 1);
        ((LineFillFormat) title.back.line.getLineFormat()).setEffectLevel((byte) 0);
        // setEffectLevel((byte) 1) always comes before getStyle() is cast to ColorFormat2 on the
        // same format. Where the level is 0, as on some outlines below, no color is read or set.
        title.outlineEdge.setFlags((byte) 1);
        title.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) title.outlineEdge.current.getFillBase()).setSchemeColor(8);
        // Axis and legend outlines are set the same way: scheme color 8 plus one transform (1,
        // 0.6F). Each outline fetches its own transform list through getTransforms().
        ts.axisStyle.outlineEdge.setFlags((byte) 1);
        ts.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6F);
        ts.legendStyle.outlineEdge.setFlags((byte) 1);
        ts.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6F);
        // Each ShapeProperties2 gets flagD = 1 and a bump. These are placed between the label,
        // marker, series and point style blocks.
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        // A side with a set color always follows the same five steps: kind 1, level 1, scheme
        // color, width, dash type. Here the width is 2.0 and the dash type is 0.
        ts.labelStyle.top.setState((byte) 1);
        ((LineFillFormat) ts.labelStyle.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.labelStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
        ts.labelStyle.top.line.setRotationAngle(2.0);
        ts.labelStyle.top.line.setIndentLevel((byte) 0);
        ts.labelStyle.outlineEdge.setFlags((byte) 1);
        ts.labelStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) ts.labelStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6F);
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ts.markerStyle.bottom.setState((byte) 1);
        ((LineFillFormat) ts.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.markerStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
        ts.markerStyle.bottom.line.setRotationAngle(2.0);
        ts.markerStyle.bottom.line.setIndentLevel((byte) 0);
        ts.markerStyle.outlineEdge.setFlags((byte) 1);
        ts.markerStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) ts.markerStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6F);
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
        ts.areaStyle.left.line.setRotationAngle(2.0);
        ts.areaStyle.left.line.setIndentLevel((byte) 0);
        ts.areaStyle.outlineEdge.setFlags((byte) 1);
        ts.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList) ((ColorFormat3) ts.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.4F);
        // Bar, line, data and error styles each set one side only, with effect level 0 and no
        // color. Sides not set here keep whatever the ChartModel2 constructor gave them.
        ts.barStyle.top.setState((byte) 1);
        ((LineFillFormat) ts.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.lineStyle.bottom.setState((byte) 1);
        ((LineFillFormat) ts.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setState((byte) 1);
        ((LineFillFormat) ts.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
        ts.pieStyle.right.line.setRotationAngle(2.0);
        ts.pieStyle.right.line.setIndentLevel((byte) 0);
        ts.pieStyle.outlineEdge.setFlags((byte) 1);
        ts.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ts.dataStyle.top.setState((byte) 1);
        ((LineFillFormat) ts.dataStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.errorStyle.bottom.setState((byte) 1);
        ((LineFillFormat) ts.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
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
        background.effects.setRedPercent(0.0F);
        background.effects.setGreenPercent(0.0F);
        background.effects.setBluePercent(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(1);
        BorderSet title = ts.titleStyle;
        // All six title sides get the full five-step setup with scheme color 1, width 1.0 and dash
        // type 0.
        title.top.setState((byte) 1);
        ((LineFillFormat) title.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.top.line.getLineFormat()).getStyle()).setSchemeColor(1);
        title.top.line.setRotationAngle(1.0);
        title.top.line.setIndentLevel((byte) 0);
        title.bottom.setState((byte) 1);
        ((LineFillFormat) title.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.bottom.line.getLineFormat()).getStyle()).setSchemeColor(1);
        title.bottom.line.setRotationAngle(1.0);
        title.bottom.line.setIndentLevel((byte) 0);
        title.left.setState((byte) 1);
        ((LineFillFormat) title.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.left.line.getLineFormat()).getStyle()).setSchemeColor(1);
        title.left.line.setRotationAngle(1.0);
        title.left.line.setIndentLevel((byte) 0);
        title.right.setState((byte) 1);
        ((LineFillFormat) title.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.right.line.getLineFormat()).getStyle()).setSchemeColor(1);
        title.right.line.setRotationAngle(1.0);
        title.right.line.setIndentLevel((byte) 0);
        title.front.setState((byte) 1);
        ((LineFillFormat) title.front.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.front.line.getLineFormat()).getStyle()).setSchemeColor(1);
        title.front.line.setRotationAngle(1.0);
        title.front.line.setIndentLevel((byte) 0);
        title.back.setState((byte) 1);
        ((LineFillFormat) title.back.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.back.line.getLineFormat()).getStyle()).setSchemeColor(1);
        title.back.line.setRotationAngle(1.0);
        title.back.line.setIndentLevel((byte) 0);
        // The title outline gets effect level 0, so no color format is cast or set.
        title.outlineEdge.setFlags((byte) 1);
        title.outlineEdge.current.setType((byte) 0);
        ts.axisStyle.outlineEdge.setFlags((byte) 1);
        ts.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ts.legendStyle.outlineEdge.setFlags((byte) 1);
        ts.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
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
        ts.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(1);
        // The area left side is the only line in this class with width 4.0 and the only one with
        // dash type 1. The pie right side below uses 2.0 and dash type 0.
        ts.areaStyle.left.line.setRotationAngle(4.0);
        ts.areaStyle.left.line.setIndentLevel((byte) 1);
        ts.areaStyle.outlineEdge.setFlags((byte) 1);
        ts.areaStyle.outlineEdge.current.setType((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setState((byte) 1);
        ((LineFillFormat) ts.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(1);
        ts.pieStyle.right.line.setRotationAngle(2.0);
        ts.pieStyle.right.line.setIndentLevel((byte) 0);
        ts.pieStyle.outlineEdge.setFlags((byte) 1);
        ts.pieStyle.outlineEdge.current.setType((byte) 0);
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
        ts.pathFactory.fillFormat.setFlags((byte) 2);
        ts.pathFactory.fillFormat.tracker.setSchemeColor(6);
        ts.pathFactory.fillFormat.setValue(3L);
        ts.pathFactory.lineFormat.setLineKind((byte) 2);
        ts.pathFactory.lineFormat.lineColor.setSchemeColor(6);
        ts.pathFactory.lineFormat.setLineStyleIndex(3L);
        ShapeProperties2 background = ts.backFormat;
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setRedPercent(0.0F);
        background.effects.setGreenPercent(0.0F);
        background.effects.setBluePercent(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(14);
        BorderSet title = ts.titleStyle;
        title.top.setState((byte) 2);
        title.top.colorFormat.setSchemeColor(6);
        ((ColorTransformList) title.top.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.top.setCount(1L);
        title.bottom.setState((byte) 2);
        title.bottom.colorFormat.setSchemeColor(6);
        ((ColorTransformList) title.bottom.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.bottom.setCount(1L);
        title.left.setState((byte) 2);
        title.left.colorFormat.setSchemeColor(6);
        ((ColorTransformList) title.left.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.left.setCount(1L);
        title.right.setState((byte) 2);
        title.right.colorFormat.setSchemeColor(6);
        ((ColorTransformList) title.right.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.right.setCount(1L);
        // The title front and back use line kind 1 with effect level 0, not kind 2 like the other
        // four sides.
        title.front.setState((byte) 1);
        ((LineFillFormat) title.front.line.getLineFormat()).setEffectLevel((byte) 0);
        title.back.setState((byte) 1);
        ((LineFillFormat) title.back.line.getLineFormat()).setEffectLevel((byte) 0);
        title.outlineEdge.setFlags((byte) 1);
        title.outlineEdge.current.setType((byte) 0);
        ts.axisStyle.outlineEdge.setFlags((byte) 1);
        ts.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ts.legendStyle.outlineEdge.setFlags((byte) 1);
        ts.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        // Style indexes in this method: 1L for the title sides, 2L for the label, marker and area
        // sides, 3L for the pie side and pathFactory.
        ts.labelStyle.top.setState((byte) 2);
        ts.labelStyle.top.colorFormat.setSchemeColor(14);
        ts.labelStyle.top.setCount(2L);
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ts.markerStyle.bottom.setState((byte) 2);
        ts.markerStyle.bottom.colorFormat.setSchemeColor(14);
        ts.markerStyle.bottom.setCount(2L);
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setState((byte) 2);
        ts.areaStyle.left.colorFormat.setSchemeColor(14);
        ts.areaStyle.left.setCount(2L);
        ts.areaStyle.outlineEdge.setFlags((byte) 1);
        ts.areaStyle.outlineEdge.current.setType((byte) 0);
        // The bar and line styles each set two sides here (top/left and bottom/left), where the
        // dark style set one.
        ts.barStyle.top.setState((byte) 1);
        ((LineFillFormat) ts.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.barStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.barStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.lineStyle.bottom.setState((byte) 1);
        ((LineFillFormat) ts.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.lineStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.lineStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setState((byte) 2);
        ts.pieStyle.right.colorFormat.setSchemeColor(14);
        ts.pieStyle.right.setCount(3L);
        ts.pieStyle.outlineEdge.setFlags((byte) 1);
        ts.pieStyle.outlineEdge.current.setType((byte) 0);
        ts.dataStyle.right.setState((byte) 1);
        ((LineFillFormat) ts.dataStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);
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
        ts.pathFactory.fillFormat.setFlags((byte) 2);
        ts.pathFactory.fillFormat.tracker.setSchemeColor(8);
        ts.pathFactory.fillFormat.setValue(3L);
        ts.pathFactory.lineFormat.setLineKind((byte) 2);
        ts.pathFactory.lineFormat.lineColor.setSchemeColor(8);
        ts.pathFactory.lineFormat.setLineStyleIndex(3L);
        ShapeProperties2 background = ts.backFormat;
        background.flagF = 2;
        background.bumpVersion();
        background.effects.setRedPercent(0.0F);
        background.effects.setGreenPercent(0.0F);
        background.effects.setBluePercent(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(14);
        BorderSet title = ts.titleStyle;
        title.top.setState((byte) 2);
        title.top.colorFormat.setSchemeColor(8);
        ((ColorTransformList) title.top.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.top.setCount(1L);
        title.bottom.setState((byte) 2);
        title.bottom.colorFormat.setSchemeColor(8);
        ((ColorTransformList) title.bottom.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.bottom.setCount(1L);
        title.left.setState((byte) 2);
        title.left.colorFormat.setSchemeColor(8);
        ((ColorTransformList) title.left.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.left.setCount(1L);
        title.right.setState((byte) 2);
        title.right.colorFormat.setSchemeColor(8);
        ((ColorTransformList) title.right.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        title.right.setCount(1L);
        title.front.setState((byte) 1);
        ((LineFillFormat) title.front.line.getLineFormat()).setEffectLevel((byte) 0);
        title.back.setState((byte) 1);
        ((LineFillFormat) title.back.line.getLineFormat()).setEffectLevel((byte) 0);
        title.outlineEdge.setFlags((byte) 1);
        title.outlineEdge.current.setType((byte) 0);
        ts.axisStyle.outlineEdge.setFlags((byte) 1);
        ts.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ts.legendStyle.outlineEdge.setFlags((byte) 1);
        ts.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        ts.labelStyle.top.setState((byte) 2);
        ts.labelStyle.top.colorFormat.setSchemeColor(14);
        ts.labelStyle.top.setCount(2L);
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ts.markerStyle.bottom.setState((byte) 2);
        ts.markerStyle.bottom.colorFormat.setSchemeColor(14);
        ts.markerStyle.bottom.setCount(2L);
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setState((byte) 2);
        ts.areaStyle.left.colorFormat.setSchemeColor(14);
        ts.areaStyle.left.setCount(2L);
        ts.areaStyle.outlineEdge.setFlags((byte) 1);
        ts.areaStyle.outlineEdge.current.setType((byte) 0);
        ts.barStyle.top.setState((byte) 1);
        ((LineFillFormat) ts.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.barStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.barStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.lineStyle.bottom.setState((byte) 1);
        ((LineFillFormat) ts.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        ts.lineStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.lineStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        ts.pieStyle.right.setState((byte) 2);
        ts.pieStyle.right.colorFormat.setSchemeColor(14);
        ts.pieStyle.right.setCount(3L);
        ts.pieStyle.outlineEdge.setFlags((byte) 1);
        ts.pieStyle.outlineEdge.current.setType((byte) 0);
        ts.dataStyle.right.setState((byte) 1);
        ((LineFillFormat) ts.dataStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);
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
        background.effects.setRedPercent(0.0F);
        background.effects.setGreenPercent(0.0F);
        background.effects.setBluePercent(0.0F);
        background.flagI = 1;
        background.bumpVersion();
        background.shadow.setSchemeColor(1);
        BorderSet title = ts.titleStyle;
        // Title top, bottom, front and back get effect level 0. Only left and right get a color
        // (9), width 1.0 and dash type 0.
        title.top.setState((byte) 1);
        ((LineFillFormat) title.top.line.getLineFormat()).setEffectLevel((byte) 0);
        title.bottom.setState((byte) 1);
        ((LineFillFormat) title.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        title.left.setState((byte) 1);
        ((LineFillFormat) title.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
        title.left.line.setRotationAngle(1.0);
        title.left.line.setIndentLevel((byte) 0);
        title.right.setState((byte) 1);
        ((LineFillFormat) title.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) title.right.line.getLineFormat()).getStyle()).setSchemeColor(9);
        title.right.line.setRotationAngle(1.0);
        title.right.line.setIndentLevel((byte) 0);
        title.front.setState((byte) 1);
        ((LineFillFormat) title.front.line.getLineFormat()).setEffectLevel((byte) 0);
        title.back.setState((byte) 1);
        ((LineFillFormat) title.back.line.getLineFormat()).setEffectLevel((byte) 0);
        title.outlineEdge.setFlags((byte) 1);
        title.outlineEdge.current.setType((byte) 0);
        // The axis and legend outlines use transform (5, 0.2F), the same as in Light Style 3, but
        // with scheme color 9.
        ts.axisStyle.outlineEdge.setFlags((byte) 1);
        ts.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) ts.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ts.legendStyle.outlineEdge.setFlags((byte) 1);
        ts.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) ts.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
        ShapeProperties2 axis = ts.axisFormat;
        axis.flagD = 1;
        axis.bumpVersion();
        ShapeProperties2 grid = ts.gridFormat;
        grid.flagD = 1;
        grid.bumpVersion();
        ShapeProperties2 series = ts.seriesFormat;
        series.flagD = 1;
        series.bumpVersion();
        ts.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) ts.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
        ts.areaStyle.left.line.setRotationAngle(1.0);
        ts.areaStyle.left.line.setIndentLevel((byte) 0);
        ts.areaStyle.outlineEdge.setFlags((byte) 1);
        ts.areaStyle.outlineEdge.current.setType((byte) 0);
        ShapeProperties2 point = ts.pointFormat;
        point.flagD = 1;
        point.bumpVersion();
        // The pie right side uses width 1.0, while Light Style 3 uses 2.0 for the same side.
        ts.pieStyle.right.setState((byte) 1);
        ((LineFillFormat) ts.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) ts.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(9);
        ts.pieStyle.right.line.setRotationAngle(1.0);
        ts.pieStyle.right.line.setIndentLevel((byte) 0);
        ts.pieStyle.outlineEdge.setFlags((byte) 1);
        ts.pieStyle.outlineEdge.current.setType((byte) 0);
        styles.add(ts);
        return ts;
    }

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
        style.pathFactory.fillFormat.setFlags((byte)2);
        style.pathFactory.fillFormat.tracker.setSchemeColor(7);
        style.pathFactory.fillFormat.setValue(2L);
        style.pathFactory.lineFormat.setSourceType((byte)2);
        style.pathFactory.lineFormat.referenceColor.setSchemeColor(7);
        style.pathFactory.lineFormat.setReferenceIndex(1L);

        style.backFormat.flagF = 2;
        // Each direct write to referenceKind, colorKind or styleFlag is followed by its own
        // bumpVersion call, and setter calls never are. This block makes two field writes and so
        // has two bumps, while pointFormat below makes three and has three. When adding or
        // removing a field write, add or remove its bump with it.
        style.backFormat.bumpVersion();
        // All three offsets are written as 0.0f each time referenceKind is set to 2 in this class.
        style.backFormat.shadow.setRedPercent(0.0f);
        style.backFormat.shadow.setGreenPercent(0.0f);
        style.backFormat.shadow.setBluePercent(0.0f);
        style.backFormat.flagI = 1;
        style.backFormat.bumpVersion();
        style.backFormat.effects.setSchemeColor(13);

        // In this class, a border or fill with source type 2 always gets a reference color and a
        // reference index, and nothing is set on its properties. One with source type 1 is
        // configured only through properties. Keep that pairing when changing a source type.
        style.titleStyle.top.setState((byte)2);
        style.titleStyle.top.colorFormat.setSchemeColor(7);
        style.titleStyle.top.setCount(1L);
        style.titleStyle.bottom.setState((byte)2);
        style.titleStyle.bottom.colorFormat.setSchemeColor(7);
        style.titleStyle.bottom.setCount(1L);
        style.titleStyle.left.setState((byte)2);
        style.titleStyle.left.colorFormat.setSchemeColor(7);
        style.titleStyle.left.setCount(1L);
        style.titleStyle.right.setState((byte)2);
        style.titleStyle.right.colorFormat.setSchemeColor(7);
        style.titleStyle.right.setCount(1L);
        style.titleStyle.front.setState((byte)2);
        style.titleStyle.front.colorFormat.setSchemeColor(7);
        style.titleStyle.front.setCount(1L);
        style.titleStyle.back.setState((byte)2);
        style.titleStyle.back.colorFormat.setSchemeColor(7);
        style.titleStyle.back.setCount(1L);
        // The header cell fill is source type 1 at effect level 0 and gets no color, unlike the
        // level-1 fills that follow.
        style.titleStyle.outlineEdge.setFlags((byte)1);
        style.titleStyle.outlineEdge.current.setType((byte)0);

        style.axisStyle.outlineEdge.setFlags((byte)1);
        // The ColorFormat3 cast on getStyle() below always comes after setEffectLevel((byte)1). No
        // fill in this class that is left at effect level 0 is ever given a color. If getStyle()
        // returns another runtime type, the cast throws ClassCastException while the style is
        // being built.
        style.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5,0.4f);

        style.legendStyle.left.setState((byte)2);
        style.legendStyle.left.colorFormat.setSchemeColor(7);
        style.legendStyle.left.setCount(1L);
        style.legendStyle.right.setState((byte)2);
        style.legendStyle.right.colorFormat.setSchemeColor(7);
        style.legendStyle.right.setCount(1L);
        style.legendStyle.outlineEdge.setFlags((byte)1);
        style.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5,0.4f);

        // axisFormat, gridFormat and seriesFormat get only styleFlag here, each followed by its
        // own bumpVersion.
        style.axisFormat.flagD = 1;
        style.axisFormat.bumpVersion();

        style.labelStyle.top.setState((byte)2);
        style.labelStyle.top.colorFormat.setSchemeColor(7);
        // The left label border uses reference index 2, while the right, top, bottom and inside
        // horizontal borders use 1. The inside vertical border switches to source type 1 at effect
        // level 0 and gets no color.
        style.labelStyle.top.setCount(2L);
        style.labelStyle.bottom.setState((byte)2);
        style.labelStyle.bottom.colorFormat.setSchemeColor(7);
        style.labelStyle.bottom.setCount(1L);
        style.labelStyle.left.setState((byte)2);
        style.labelStyle.left.colorFormat.setSchemeColor(7);
        style.labelStyle.left.setCount(1L);
        style.labelStyle.right.setState((byte)2);
        style.labelStyle.right.colorFormat.setSchemeColor(7);
        style.labelStyle.right.setCount(1L);
        style.labelStyle.front.setState((byte)2);
        style.labelStyle.front.colorFormat.setSchemeColor(7);
        style.labelStyle.front.setCount(1L);
        // Border properties expose their fill through getFill(), which is cast to FillStyle before
        // setEffectLevel is called. Cell fill properties take setEffectLevel directly with no
        // cast. Either cast throws ClassCastException if the runtime type differs.
        style.labelStyle.back.setState((byte)1);
        ((LineFillFormat)style.labelStyle.back.line.getLineFormat()).setEffectLevel((byte)0);

        style.gridFormat.flagD = 1;
        style.gridFormat.bumpVersion();

        style.markerStyle.top.setState((byte)2);
        style.markerStyle.top.colorFormat.setSchemeColor(7);
        style.markerStyle.top.setCount(1L);
        style.markerStyle.bottom.setState((byte)2);
        style.markerStyle.bottom.colorFormat.setSchemeColor(7);
        // Only the right grid border uses reference index 2. The inside vertical border is source
        // type 1 at level 0, as in labelStyle.
        style.markerStyle.bottom.setCount(2L);
        style.markerStyle.left.setState((byte)2);
        style.markerStyle.left.colorFormat.setSchemeColor(7);
        style.markerStyle.left.setCount(1L);
        style.markerStyle.right.setState((byte)2);
        style.markerStyle.right.colorFormat.setSchemeColor(7);
        style.markerStyle.right.setCount(1L);
        style.markerStyle.front.setState((byte)2);
        style.markerStyle.front.colorFormat.setSchemeColor(7);
        style.markerStyle.front.setCount(1L);
        style.markerStyle.back.setState((byte)1);
        ((LineFillFormat)style.markerStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.seriesFormat.flagD = 1;
        style.seriesFormat.bumpVersion();

        style.areaStyle.top.setState((byte)2);
        style.areaStyle.top.colorFormat.setSchemeColor(7);
        style.areaStyle.top.setCount(1L);
        style.areaStyle.bottom.setState((byte)2);
        style.areaStyle.bottom.colorFormat.setSchemeColor(7);
        style.areaStyle.bottom.setCount(1L);
        style.areaStyle.left.setState((byte)2);
        style.areaStyle.left.colorFormat.setSchemeColor(7);
        // Here the top and bottom borders use reference index 2 while left and right use 1. Both
        // inside borders and the cell fill are source type 1 at level 0 and get no color.
        style.areaStyle.left.setCount(2L);
        style.areaStyle.right.setState((byte)2);
        style.areaStyle.right.colorFormat.setSchemeColor(7);
        style.areaStyle.right.setCount(2L);
        style.areaStyle.front.setState((byte)1);
        ((LineFillFormat)style.areaStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        style.areaStyle.back.setState((byte)1);
        ((LineFillFormat)style.areaStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.areaStyle.outlineEdge.setFlags((byte)1);
        style.areaStyle.outlineEdge.current.setType((byte)0);

        style.pointFormat.flagF = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.shadow.setRedPercent(0.0f);
        style.pointFormat.shadow.setGreenPercent(0.0f);
        style.pointFormat.shadow.setBluePercent(0.0f);
        style.pointFormat.flagI = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.effects.setSchemeColor(14);
        style.pointFormat.flagD = 1;
        style.pointFormat.bumpVersion();

        style.pieStyle.top.setState((byte)2);
        style.pieStyle.top.colorFormat.setSchemeColor(7);
        style.pieStyle.top.setCount(1L);
        style.pieStyle.bottom.setState((byte)2);
        style.pieStyle.bottom.colorFormat.setSchemeColor(7);
        style.pieStyle.bottom.setCount(1L);
        style.pieStyle.left.setState((byte)2);
        style.pieStyle.left.colorFormat.setSchemeColor(7);
        style.pieStyle.left.setCount(1L);
        style.pieStyle.right.setState((byte)2);
        // The bottom pie border differs from the other three pie borders. It uses color index 14
        // instead of 7 and reference index 2 instead of 1.
        style.pieStyle.right.colorFormat.setSchemeColor(14);
        style.pieStyle.right.setCount(2L);
        style.pieStyle.front.setState((byte)1);
        ((LineFillFormat)style.pieStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        style.pieStyle.back.setState((byte)1);
        ((LineFillFormat)style.pieStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.pieStyle.outlineEdge.setFlags((byte)1);
        style.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);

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
        style.backFormat.flagF = 2;
        style.backFormat.bumpVersion();
        style.backFormat.shadow.setRedPercent(0.0f);
        style.backFormat.shadow.setGreenPercent(0.0f);
        style.backFormat.shadow.setBluePercent(0.0f);
        style.backFormat.flagI = 1;
        style.backFormat.bumpVersion();
        style.backFormat.effects.setSchemeColor(1);

        style.titleStyle.top.setState((byte)2);
        style.titleStyle.top.colorFormat.setSchemeColor(7);
        style.titleStyle.top.setCount(1L);
        style.titleStyle.bottom.setState((byte)2);
        style.titleStyle.bottom.colorFormat.setSchemeColor(7);
        style.titleStyle.bottom.setCount(1L);
        style.titleStyle.left.setState((byte)2);
        style.titleStyle.left.colorFormat.setSchemeColor(7);
        style.titleStyle.left.setCount(1L);
        style.titleStyle.right.setState((byte)2);
        style.titleStyle.right.colorFormat.setSchemeColor(7);
        style.titleStyle.right.setCount(1L);
        style.titleStyle.front.setState((byte)1);
        ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.back.setState((byte)1);
        ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.outlineEdge.setFlags((byte)1);
        style.titleStyle.outlineEdge.current.setType((byte)0);

        style.axisStyle.left.setState((byte)2);
        style.axisStyle.left.colorFormat.setSchemeColor(7);
        style.axisStyle.left.setCount(1L);
        style.axisStyle.right.setState((byte)2);
        style.axisStyle.right.colorFormat.setSchemeColor(7);
        style.axisStyle.right.setCount(1L);

        style.legendStyle.top.setState((byte)2);
        style.legendStyle.top.colorFormat.setSchemeColor(7);
        style.legendStyle.top.setCount(1L);
        style.legendStyle.bottom.setState((byte)2);
        style.legendStyle.bottom.colorFormat.setSchemeColor(7);
        style.legendStyle.bottom.setCount(1L);

        style.seriesStyle.top.setState((byte)2);
        style.seriesStyle.top.colorFormat.setSchemeColor(7);
        style.seriesStyle.top.setCount(1L);
        style.seriesStyle.bottom.setState((byte)2);
        style.seriesStyle.bottom.colorFormat.setSchemeColor(7);
        style.seriesStyle.bottom.setCount(1L);

        style.axisFormat.flagD = 1;
        style.axisFormat.bumpVersion();

        style.gridFormat.flagD = 1;
        style.gridFormat.bumpVersion();
        style.seriesFormat.flagD = 1;
        style.seriesFormat.bumpVersion();

        style.areaStyle.left.setState((byte)1);
        ((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
        // Percent and mode are set on the border properties after the fill color. The top border
        // of legendFormat uses percent 4 with mode 1 here and in both Medium styles. Every other
        // border given a percent in this class uses mode 0.
        style.areaStyle.left.line.setRotationAngle((double)4);
        style.areaStyle.left.line.setIndentLevel((byte)1);

        style.pointFormat.flagF = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.shadow.setRedPercent(0.0f);
        style.pointFormat.shadow.setGreenPercent(0.0f);
        style.pointFormat.shadow.setBluePercent(0.0f);
        style.pointFormat.flagI = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.effects.setSchemeColor(0);
        style.pointFormat.flagD = 1;
        style.pointFormat.bumpVersion();

        // Unlike in the other styles, the pie cell fill here is taken by reference, with source
        // type 2, color 7 and index 1. It is not set through properties.
        style.pieStyle.outlineEdge.setFlags((byte)2);
        style.pieStyle.outlineEdge.tracker.setSchemeColor(7);
        style.pieStyle.outlineEdge.setValue(1L);
        coll.add(style);
        return style;
    }

    /** Medium Style 3 - Accent 2 */
    public static ChartModel2 createMediumStyle3Accent2(TableStyleCollection coll)
    {
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("85BE263C-DBD7-4A20-BB59-AAB30ACAA65A"),
            "Medium Style 3 - Accent 2");

        style.backFormat.flagF = 2;
        style.backFormat.bumpVersion();
        style.backFormat.shadow.setRedPercent(0.0f);
        style.backFormat.shadow.setGreenPercent(0.0f);
        style.backFormat.shadow.setBluePercent(0.0f);
        style.backFormat.flagI = 1;
        style.backFormat.bumpVersion();
        style.backFormat.effects.setSchemeColor(13);

        // Only the top and bottom title borders get a color, index 13 at percent 2 and mode 0. The
        // left, right and both inside borders stay at effect level 0.
        style.titleStyle.top.setState((byte)1);
        ((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.left.setState((byte)1);
        ((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        style.titleStyle.left.line.setRotationAngle((double)2);
        style.titleStyle.left.line.setIndentLevel((byte)0);
        style.titleStyle.right.setState((byte)1);
        ((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        style.titleStyle.right.line.setRotationAngle((double)2);
        style.titleStyle.right.line.setIndentLevel((byte)0);
        style.titleStyle.front.setState((byte)1);
        ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.back.setState((byte)1);
        ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.outlineEdge.setFlags((byte)1);
        style.titleStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        // The axis and legend cell fills carry the same color index and the same single transform
        // point. That point is (0, 0.2f) here and in Medium Style 1, and (5, 0.4f) in both Themed
        // styles. Change the two fills together.
        style.axisStyle.outlineEdge.setFlags((byte)1);
        style.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0,0.2f);

        style.legendStyle.outlineEdge.setFlags((byte)1);
        style.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0,0.2f);

        // In this style, axisFormat gets the full reference, color and flag sequence, with three
        // field writes and three bumps. In the other styles it gets styleFlag alone. gridFormat
        // below is treated the same way.
        style.axisFormat.flagF = 2;
        style.axisFormat.bumpVersion();
        style.axisFormat.shadow.setRedPercent(0.0f);
        style.axisFormat.shadow.setGreenPercent(0.0f);
        style.axisFormat.shadow.setBluePercent(0.0f);
        style.axisFormat.flagI = 1;
        style.axisFormat.bumpVersion();
        style.axisFormat.effects.setSchemeColor(14);
        style.axisFormat.flagD = 1;
        style.axisFormat.bumpVersion();

        style.labelStyle.outlineEdge.setFlags((byte)1);
        style.labelStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

        style.gridFormat.flagF = 2;
        style.gridFormat.bumpVersion();
        style.gridFormat.shadow.setRedPercent(0.0f);
        style.gridFormat.shadow.setGreenPercent(0.0f);
        style.gridFormat.shadow.setBluePercent(0.0f);
        style.gridFormat.flagI = 1;
        style.gridFormat.bumpVersion();
        style.gridFormat.effects.setSchemeColor(14);
        style.gridFormat.flagD = 1;
        style.gridFormat.bumpVersion();

        style.markerStyle.outlineEdge.setFlags((byte)1);
        style.markerStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

        style.seriesFormat.flagD = 1;
        style.seriesFormat.bumpVersion();

        style.areaStyle.left.setState((byte)1);
        ((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        style.areaStyle.left.line.setRotationAngle((double)4);
        style.areaStyle.left.line.setIndentLevel((byte)1);
        style.areaStyle.outlineEdge.setFlags((byte)1);
        style.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        // markerFormat and areaFormat are set only in this style. Both use color index 13, while
        // axisFormat, gridFormat and pointFormat use 14.
        style.labelFormat.flagF = 2;
        style.labelFormat.bumpVersion();
        style.labelFormat.shadow.setRedPercent(0.0f);
        style.labelFormat.shadow.setGreenPercent(0.0f);
        style.labelFormat.shadow.setBluePercent(0.0f);
        style.labelFormat.flagI = 1;
        style.labelFormat.bumpVersion();
        style.labelFormat.effects.setSchemeColor(13);
        style.labelFormat.flagD = 1;
        style.labelFormat.bumpVersion();

        style.markerFormat.flagF = 2;
        style.markerFormat.bumpVersion();
        style.markerFormat.shadow.setRedPercent(0.0f);
        style.markerFormat.shadow.setGreenPercent(0.0f);
        style.markerFormat.shadow.setBluePercent(0.0f);
        style.markerFormat.flagI = 1;
        style.markerFormat.bumpVersion();
        style.markerFormat.effects.setSchemeColor(13);
        style.markerFormat.flagD = 1;
        style.markerFormat.bumpVersion();

        style.pointFormat.flagF = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.shadow.setRedPercent(0.0f);
        style.pointFormat.shadow.setGreenPercent(0.0f);
        style.pointFormat.shadow.setBluePercent(0.0f);
        style.pointFormat.flagI = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.effects.setSchemeColor(14);
        style.pointFormat.flagD = 1;
        style.pointFormat.bumpVersion();

        // The bottom pie border repeats the settings of the top and bottom title borders: color
        // 13, percent 2, mode 0.
        style.pieStyle.right.setState((byte)1);
        ((LineFillFormat)style.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        style.pieStyle.right.line.setRotationAngle((double)2);
        style.pieStyle.right.line.setIndentLevel((byte)0);

        style.pieStyle.outlineEdge.setFlags((byte)1);
        style.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        coll.add(style);
        return style;
    }

    /** Medium Style 1 - Accent 4 */
    public static ChartModel2 createMediumStyle1Accent4(TableStyleCollection coll)
    {
        ChartModel2 style = new ChartModel2(coll,
            new StyleGuid("1E171933-4619-4E11-9A3F-F7608DF75F80"),
            "Medium Style 1 - Accent 4");

        style.backFormat.flagF = 2;
        style.backFormat.bumpVersion();
        style.backFormat.shadow.setRedPercent(0.0f);
        style.backFormat.shadow.setGreenPercent(0.0f);
        style.backFormat.shadow.setBluePercent(0.0f);
        style.backFormat.flagI = 1;
        style.backFormat.bumpVersion();
        style.backFormat.effects.setSchemeColor(13);

        // Five title borders share color 7 at percent 1 and mode 0. The inside vertical border
        // alone stays at effect level 0.
        style.titleStyle.top.setState((byte)1);
        ((LineFillFormat)style.titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(7);
        style.titleStyle.top.line.setRotationAngle((double)1);
        style.titleStyle.top.line.setIndentLevel((byte)0);
        style.titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(7);
        style.titleStyle.bottom.line.setRotationAngle((double)1);
        style.titleStyle.bottom.line.setIndentLevel((byte)0);
        style.titleStyle.left.setState((byte)1);
        ((LineFillFormat)style.titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
        style.titleStyle.left.line.setRotationAngle((double)1);
        style.titleStyle.left.line.setIndentLevel((byte)0);
        style.titleStyle.right.setState((byte)1);
        ((LineFillFormat)style.titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(7);
        style.titleStyle.right.line.setRotationAngle((double)1);
        style.titleStyle.right.line.setIndentLevel((byte)0);
        style.titleStyle.front.setState((byte)1);
        ((LineFillFormat)style.titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(7);
        style.titleStyle.front.line.setRotationAngle((double)1);
        style.titleStyle.front.line.setIndentLevel((byte)0);
        style.titleStyle.back.setState((byte)1);
        ((LineFillFormat)style.titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.titleStyle.outlineEdge.setFlags((byte)1);
        style.titleStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        style.axisStyle.outlineEdge.setFlags((byte)1);
        style.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0,0.2f);

        style.legendStyle.outlineEdge.setFlags((byte)1);
        style.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0,0.2f);

        style.axisFormat.flagD = 1;
        style.axisFormat.bumpVersion();
        style.gridFormat.flagD = 1;
        style.gridFormat.bumpVersion();
        style.seriesFormat.flagD = 1;
        style.seriesFormat.bumpVersion();

        style.areaStyle.left.setState((byte)1);
        ((LineFillFormat)style.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)style.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(7);
        style.areaStyle.left.line.setRotationAngle((double)4);
        style.areaStyle.left.line.setIndentLevel((byte)1);
        style.areaStyle.outlineEdge.setFlags((byte)1);
        style.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        style.pointFormat.flagF = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.shadow.setRedPercent(0.0f);
        style.pointFormat.shadow.setGreenPercent(0.0f);
        style.pointFormat.shadow.setBluePercent(0.0f);
        style.pointFormat.flagI = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.effects.setSchemeColor(14);
        style.pointFormat.flagD = 1;
        style.pointFormat.bumpVersion();

        style.pieStyle.outlineEdge.setFlags((byte)1);
        style.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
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
        style.pathFactory.fillFormat.setFlags((byte)2);
        style.pathFactory.fillFormat.tracker.setSchemeColor(8);
        style.pathFactory.fillFormat.setValue(2L);
        style.pathFactory.lineFormat.setSourceType((byte)2);
        style.pathFactory.lineFormat.referenceColor.setSchemeColor(8);
        style.pathFactory.lineFormat.setReferenceIndex(1L);

        style.backFormat.flagF = 2;
        style.backFormat.bumpVersion();
        style.backFormat.shadow.setRedPercent(0.0f);
        style.backFormat.shadow.setGreenPercent(0.0f);
        style.backFormat.shadow.setBluePercent(0.0f);
        style.backFormat.flagI = 1;
        style.backFormat.bumpVersion();
        style.backFormat.effects.setSchemeColor(13);

        style.titleStyle.top.setState((byte)2);
        style.titleStyle.top.colorFormat.setSchemeColor(8);
        style.titleStyle.top.setCount(1L);
        style.titleStyle.bottom.setState((byte)2);
        style.titleStyle.bottom.colorFormat.setSchemeColor(8);
        style.titleStyle.bottom.setCount(1L);
        style.titleStyle.left.setState((byte)2);
        style.titleStyle.left.colorFormat.setSchemeColor(8);
        style.titleStyle.left.setCount(1L);
        style.titleStyle.right.setState((byte)2);
        style.titleStyle.right.colorFormat.setSchemeColor(8);
        style.titleStyle.right.setCount(1L);
        style.titleStyle.front.setState((byte)2);
        style.titleStyle.front.colorFormat.setSchemeColor(8);
        style.titleStyle.front.setCount(1L);
        style.titleStyle.back.setState((byte)2);
        style.titleStyle.back.colorFormat.setSchemeColor(8);
        style.titleStyle.back.setCount(1L);
        style.titleStyle.outlineEdge.setFlags((byte)1);
        style.titleStyle.outlineEdge.current.setType((byte)0);

        style.axisStyle.outlineEdge.setFlags((byte)1);
        style.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)style.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5,0.4f);

        style.legendStyle.left.setState((byte)2);
        style.legendStyle.left.colorFormat.setSchemeColor(8);
        style.legendStyle.left.setCount(1L);
        style.legendStyle.right.setState((byte)2);
        style.legendStyle.right.colorFormat.setSchemeColor(8);
        style.legendStyle.right.setCount(1L);
        style.legendStyle.outlineEdge.setFlags((byte)1);
        style.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)style.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5,0.4f);

        style.axisFormat.flagD = 1;
        style.axisFormat.bumpVersion();

        style.labelStyle.top.setState((byte)2);
        style.labelStyle.top.colorFormat.setSchemeColor(8);
        style.labelStyle.top.setCount(2L);
        style.labelStyle.bottom.setState((byte)2);
        style.labelStyle.bottom.colorFormat.setSchemeColor(8);
        style.labelStyle.bottom.setCount(1L);
        style.labelStyle.left.setState((byte)2);
        style.labelStyle.left.colorFormat.setSchemeColor(8);
        style.labelStyle.left.setCount(1L);
        style.labelStyle.right.setState((byte)2);
        style.labelStyle.right.colorFormat.setSchemeColor(8);
        style.labelStyle.right.setCount(1L);
        style.labelStyle.front.setState((byte)2);
        style.labelStyle.front.colorFormat.setSchemeColor(8);
        style.labelStyle.front.setCount(1L);
        style.labelStyle.back.setState((byte)1);
        ((LineFillFormat)style.labelStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.gridFormat.flagD = 1;
        style.gridFormat.bumpVersion();

        style.markerStyle.top.setState((byte)2);
        style.markerStyle.top.colorFormat.setSchemeColor(8);
        style.markerStyle.top.setCount(1L);
        style.markerStyle.bottom.setState((byte)2);
        style.markerStyle.bottom.colorFormat.setSchemeColor(8);
        style.markerStyle.bottom.setCount(2L);
        style.markerStyle.left.setState((byte)2);
        style.markerStyle.left.colorFormat.setSchemeColor(8);
        style.markerStyle.left.setCount(1L);
        style.markerStyle.right.setState((byte)2);
        style.markerStyle.right.colorFormat.setSchemeColor(8);
        style.markerStyle.right.setCount(1L);
        style.markerStyle.front.setState((byte)2);
        style.markerStyle.front.colorFormat.setSchemeColor(8);
        style.markerStyle.front.setCount(1L);
        style.markerStyle.back.setState((byte)1);
        ((LineFillFormat)style.markerStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.seriesFormat.flagD = 1;
        style.seriesFormat.bumpVersion();

        style.areaStyle.top.setState((byte)2);
        style.areaStyle.top.colorFormat.setSchemeColor(8);
        style.areaStyle.top.setCount(1L);
        style.areaStyle.bottom.setState((byte)2);
        style.areaStyle.bottom.colorFormat.setSchemeColor(8);
        style.areaStyle.bottom.setCount(1L);
        style.areaStyle.left.setState((byte)2);
        style.areaStyle.left.colorFormat.setSchemeColor(8);
        style.areaStyle.left.setCount(2L);
        style.areaStyle.right.setState((byte)2);
        style.areaStyle.right.colorFormat.setSchemeColor(8);
        style.areaStyle.right.setCount(2L);
        style.areaStyle.front.setState((byte)1);
        ((LineFillFormat)style.areaStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        style.areaStyle.back.setState((byte)1);
        ((LineFillFormat)style.areaStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.areaStyle.outlineEdge.setFlags((byte)1);
        style.areaStyle.outlineEdge.current.setType((byte)0);

        style.pointFormat.flagF = 2;
        style.pointFormat.bumpVersion();
        style.pointFormat.shadow.setRedPercent(0.0f);
        style.pointFormat.shadow.setGreenPercent(0.0f);
        style.pointFormat.shadow.setBluePercent(0.0f);
        style.pointFormat.flagI = 1;
        style.pointFormat.bumpVersion();
        style.pointFormat.effects.setSchemeColor(14);
        style.pointFormat.flagD = 1;
        style.pointFormat.bumpVersion();

        style.pieStyle.top.setState((byte)2);
        style.pieStyle.top.colorFormat.setSchemeColor(8);
        style.pieStyle.top.setCount(1L);
        style.pieStyle.bottom.setState((byte)2);
        style.pieStyle.bottom.colorFormat.setSchemeColor(8);
        style.pieStyle.bottom.setCount(1L);
        style.pieStyle.left.setState((byte)2);
        style.pieStyle.left.colorFormat.setSchemeColor(8);
        style.pieStyle.left.setCount(1L);
        style.pieStyle.right.setState((byte)2);
        style.pieStyle.right.colorFormat.setSchemeColor(14);
        style.pieStyle.right.setCount(2L);
        style.pieStyle.front.setState((byte)1);
        ((LineFillFormat)style.pieStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        style.pieStyle.back.setState((byte)1);
        ((LineFillFormat)style.pieStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        style.pieStyle.outlineEdge.setFlags((byte)1);
        style.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)style.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);

        coll.add(style);
        return style;
    }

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
        tse.pathFactory.fillFormat.setFlags((byte) 2); tse.pathFactory.fillFormat.tracker.setSchemeColor(6); tse.pathFactory.fillFormat.setValue(2L);
        tse.pathFactory.lineFormat.setReferenceMode((byte) 2); tse.pathFactory.lineFormat.color.setSchemeColor(6); tse.pathFactory.lineFormat.setReferenceIndex(1L);
        // Every direct write to a flag field is followed by bumpVersion, because a field
        // assignment runs no code of its own. Here the two flag writes give two bumpVersion calls.
        // The three shadow values are zeroed between the flagF and flagI writes.
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setRedPercent(0.0f); tse.backFormat.shadow.setGreenPercent(0.0f); tse.backFormat.shadow.setBluePercent(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(13);
        tse.titleStyle.top.setState((byte) 2); tse.titleStyle.top.colorFormat.setSchemeColor(6); tse.titleStyle.top.setCount(1L);
        tse.titleStyle.bottom.setState((byte) 2); tse.titleStyle.bottom.colorFormat.setSchemeColor(6); tse.titleStyle.bottom.setCount(1L);
        tse.titleStyle.left.setState((byte) 2); tse.titleStyle.left.colorFormat.setSchemeColor(6); tse.titleStyle.left.setCount(1L);
        tse.titleStyle.right.setState((byte) 2); tse.titleStyle.right.colorFormat.setSchemeColor(6); tse.titleStyle.right.setCount(1L);
        tse.titleStyle.front.setState((byte) 2); tse.titleStyle.front.colorFormat.setSchemeColor(6); tse.titleStyle.front.setCount(1L);
        tse.titleStyle.back.setState((byte) 2); tse.titleStyle.back.colorFormat.setSchemeColor(6); tse.titleStyle.back.setCount(1L);
        // A fill type of 0 sets nothing further on the fill. getColor is read only after a fill
        // type of 1 has been set.
        tse.titleStyle.outlineEdge.setFlags((byte) 1); tse.titleStyle.outlineEdge.current.setType((byte) 0);
        // The casts to ColorFormat3 and ColorTransformList throw ClassCastException if the getters
        // return other types. The transform is appended after the scheme color is set.
        tse.axisStyle.outlineEdge.setFlags((byte) 1); tse.axisStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(6); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4f);
        tse.legendStyle.left.setState((byte) 2); tse.legendStyle.left.colorFormat.setSchemeColor(6); tse.legendStyle.left.setCount(1L);
        tse.legendStyle.right.setState((byte) 2); tse.legendStyle.right.colorFormat.setSchemeColor(6); tse.legendStyle.right.setCount(1L);
        tse.legendStyle.outlineEdge.setFlags((byte) 1); tse.legendStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(6); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        tse.labelStyle.top.setState((byte) 2); tse.labelStyle.top.colorFormat.setSchemeColor(6); tse.labelStyle.top.setCount(2L);
        tse.labelStyle.bottom.setState((byte) 2); tse.labelStyle.bottom.colorFormat.setSchemeColor(6); tse.labelStyle.bottom.setCount(1L);
        tse.labelStyle.left.setState((byte) 2); tse.labelStyle.left.colorFormat.setSchemeColor(6); tse.labelStyle.left.setCount(1L);
        tse.labelStyle.right.setState((byte) 2); tse.labelStyle.right.colorFormat.setSchemeColor(6); tse.labelStyle.right.setCount(1L);
        tse.labelStyle.front.setState((byte) 2); tse.labelStyle.front.colorFormat.setSchemeColor(6); tse.labelStyle.front.setCount(1L);
        // The back side uses mode 1 with a fill type of 0, unlike the mode-2 sides above it. The
        // marker, area and pie groups below repeat this split.
        tse.labelStyle.back.setState((byte) 1); ((LineFillFormat) tse.labelStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.top.setState((byte) 2); tse.markerStyle.top.colorFormat.setSchemeColor(6); tse.markerStyle.top.setCount(1L);
        tse.markerStyle.bottom.setState((byte) 2); tse.markerStyle.bottom.colorFormat.setSchemeColor(6); tse.markerStyle.bottom.setCount(2L);
        tse.markerStyle.left.setState((byte) 2); tse.markerStyle.left.colorFormat.setSchemeColor(6); tse.markerStyle.left.setCount(1L);
        tse.markerStyle.right.setState((byte) 2); tse.markerStyle.right.colorFormat.setSchemeColor(6); tse.markerStyle.right.setCount(1L);
        tse.markerStyle.front.setState((byte) 2); tse.markerStyle.front.colorFormat.setSchemeColor(6); tse.markerStyle.front.setCount(1L);
        tse.markerStyle.back.setState((byte) 1); ((LineFillFormat) tse.markerStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.top.setState((byte) 2); tse.areaStyle.top.colorFormat.setSchemeColor(6); tse.areaStyle.top.setCount(1L);
        tse.areaStyle.bottom.setState((byte) 2); tse.areaStyle.bottom.colorFormat.setSchemeColor(6); tse.areaStyle.bottom.setCount(1L);
        tse.areaStyle.left.setState((byte) 2); tse.areaStyle.left.colorFormat.setSchemeColor(6); tse.areaStyle.left.setCount(2L);
        tse.areaStyle.right.setState((byte) 2); tse.areaStyle.right.colorFormat.setSchemeColor(6); tse.areaStyle.right.setCount(2L);
        tse.areaStyle.front.setState((byte) 1); ((LineFillFormat) tse.areaStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.areaStyle.back.setState((byte) 1); ((LineFillFormat) tse.areaStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.areaStyle.outlineEdge.setFlags((byte) 1); tse.areaStyle.outlineEdge.current.setType((byte) 0);
        // pointFormat takes three flag writes, flagF, flagI and flagD, so bumpVersion runs three
        // times. backFormat stops after flagI.
        tse.pointFormat.flagF = 2; tse.pointFormat.bumpVersion(); tse.pointFormat.shadow.setRedPercent(0.0f); tse.pointFormat.shadow.setGreenPercent(0.0f); tse.pointFormat.shadow.setBluePercent(0.0f); tse.pointFormat.flagI = 1; tse.pointFormat.bumpVersion(); tse.pointFormat.effects.setSchemeColor(14); tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.top.setState((byte) 2); tse.pieStyle.top.colorFormat.setSchemeColor(6); tse.pieStyle.top.setCount(1L);
        tse.pieStyle.bottom.setState((byte) 2); tse.pieStyle.bottom.colorFormat.setSchemeColor(6); tse.pieStyle.bottom.setCount(1L);
        tse.pieStyle.left.setState((byte) 2); tse.pieStyle.left.colorFormat.setSchemeColor(6); tse.pieStyle.left.setCount(1L);
        // This side uses scheme color 14 and index 2, unlike the other pie sides, which use color
        // 6 and index 1. createThemedStyle1Accent6 has the same exception.
        tse.pieStyle.right.setState((byte) 2); tse.pieStyle.right.colorFormat.setSchemeColor(14); tse.pieStyle.right.setCount(2L);
        tse.pieStyle.front.setState((byte) 1); ((LineFillFormat) tse.pieStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.pieStyle.back.setState((byte) 1); ((LineFillFormat) tse.pieStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.pieStyle.outlineEdge.setFlags((byte) 1); tse.pieStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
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
        tse.pathFactory.fillFormat.setFlags((byte) 2); tse.pathFactory.fillFormat.tracker.setSchemeColor(9); tse.pathFactory.fillFormat.setValue(3L);
        tse.pathFactory.lineFormat.setReferenceMode((byte) 2); tse.pathFactory.lineFormat.color.setSchemeColor(9); tse.pathFactory.lineFormat.setReferenceIndex(3L);
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setRedPercent(0.0f); tse.backFormat.shadow.setGreenPercent(0.0f); tse.backFormat.shadow.setBluePercent(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(14);
        // Each of the four title sides adds transform 0 with 0.5 to scheme color 9 before its
        // reference index is set. The front and back sides take mode 1 instead.
        tse.titleStyle.top.setState((byte) 2); tse.titleStyle.top.colorFormat.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.top.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f); tse.titleStyle.top.setCount(1L);
        tse.titleStyle.bottom.setState((byte) 2); tse.titleStyle.bottom.colorFormat.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.bottom.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f); tse.titleStyle.bottom.setCount(1L);
        tse.titleStyle.left.setState((byte) 2); tse.titleStyle.left.colorFormat.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.left.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f); tse.titleStyle.left.setCount(1L);
        tse.titleStyle.right.setState((byte) 2); tse.titleStyle.right.colorFormat.setSchemeColor(9); ((ColorTransformList) tse.titleStyle.right.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f); tse.titleStyle.right.setCount(1L);
        tse.titleStyle.front.setState((byte) 1); ((LineFillFormat) tse.titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.back.setState((byte) 1); ((LineFillFormat) tse.titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.outlineEdge.setFlags((byte) 1); tse.titleStyle.outlineEdge.current.setType((byte) 0);
        // The axis and legend outlines share scheme color 14 with transform 5 at 0.2. The Themed
        // Style 1 methods use transform 5 at 0.4 with the accent color.
        tse.axisStyle.outlineEdge.setFlags((byte) 1); tse.axisStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(14); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        tse.legendStyle.outlineEdge.setFlags((byte) 1); tse.legendStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(14); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        // Only one side each of label, marker and area is set in this style, and each one uses
        // scheme color 14 with index 2.
        tse.labelStyle.top.setState((byte) 2); tse.labelStyle.top.colorFormat.setSchemeColor(14); tse.labelStyle.top.setCount(2L);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.bottom.setState((byte) 2); tse.markerStyle.bottom.colorFormat.setSchemeColor(14); tse.markerStyle.bottom.setCount(2L);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.left.setState((byte) 2); tse.areaStyle.left.colorFormat.setSchemeColor(14); tse.areaStyle.left.setCount(2L);
        tse.areaStyle.outlineEdge.setFlags((byte) 1); tse.areaStyle.outlineEdge.current.setType((byte) 0);
        // The bar, line and data sides here use only mode 1 with a fill type of 0, so no color is
        // read or set for them.
        tse.barStyle.top.setState((byte) 1); ((LineFillFormat) tse.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.barStyle.left.setState((byte) 1); ((LineFillFormat) tse.barStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.lineStyle.bottom.setState((byte) 1); ((LineFillFormat) tse.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.lineStyle.left.setState((byte) 1); ((LineFillFormat) tse.lineStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.right.setState((byte) 2); tse.pieStyle.right.colorFormat.setSchemeColor(14); tse.pieStyle.right.setCount(3L);
        tse.pieStyle.outlineEdge.setFlags((byte) 1); tse.pieStyle.outlineEdge.current.setType((byte) 0);
        tse.dataStyle.right.setState((byte) 1); ((LineFillFormat) tse.dataStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);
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
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setRedPercent(0.0f); tse.backFormat.shadow.setGreenPercent(0.0f); tse.backFormat.shadow.setBluePercent(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(14);
        // All six title sides take mode 1 with a fill type of 0. The title outline below carries
        // the color.
        tse.titleStyle.top.setState((byte) 1); ((LineFillFormat) tse.titleStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.bottom.setState((byte) 1); ((LineFillFormat) tse.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.left.setState((byte) 1); ((LineFillFormat) tse.titleStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.right.setState((byte) 1); ((LineFillFormat) tse.titleStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.front.setState((byte) 1); ((LineFillFormat) tse.titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.back.setState((byte) 1); ((LineFillFormat) tse.titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        // The title outline has scheme color 9 and no transform. The axis, legend, label and
        // marker outlines add transform 1 at 0.6, and the area outline adds transform 1 at 0.4.
        tse.titleStyle.outlineEdge.setFlags((byte) 1); tse.titleStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        tse.axisStyle.outlineEdge.setFlags((byte) 1); tse.axisStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        tse.legendStyle.outlineEdge.setFlags((byte) 1); tse.legendStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        // A mode-1 side with fill type 1 also gets a color, a width of 2.0 and compound 0, in that
        // order. The marker bottom, area left and pie right sides below follow the same sequence.
        tse.labelStyle.top.setState((byte) 1); ((LineFillFormat) tse.labelStyle.top.line.getLineFormat()).setEffectLevel((byte) 1); ((ColorFormat3) ((LineFillFormat) tse.labelStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(14); tse.labelStyle.top.line.setRotationAngle(2.0); tse.labelStyle.top.line.setIndentLevel((byte) 0);
        tse.labelStyle.outlineEdge.setFlags((byte) 1); tse.labelStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.labelStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.bottom.setState((byte) 1); ((LineFillFormat) tse.markerStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 1); ((ColorFormat3) ((LineFillFormat) tse.markerStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14); tse.markerStyle.bottom.line.setRotationAngle(2.0); tse.markerStyle.bottom.line.setIndentLevel((byte) 0);
        tse.markerStyle.outlineEdge.setFlags((byte) 1); tse.markerStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.markerStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.6f);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.left.setState((byte) 1); ((LineFillFormat) tse.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1); ((ColorFormat3) ((LineFillFormat) tse.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14); tse.areaStyle.left.line.setRotationAngle(2.0); tse.areaStyle.left.line.setIndentLevel((byte) 0);
        tse.areaStyle.outlineEdge.setFlags((byte) 1); tse.areaStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(1, 0.4f);
        tse.barStyle.top.setState((byte) 1); ((LineFillFormat) tse.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.lineStyle.bottom.setState((byte) 1); ((LineFillFormat) tse.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.right.setState((byte) 1); ((LineFillFormat) tse.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1); ((ColorFormat3) ((LineFillFormat) tse.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14); tse.pieStyle.right.line.setRotationAngle(2.0); tse.pieStyle.right.line.setIndentLevel((byte) 0);
        // The pie outline uses scheme color 13, while the other outlines in this style use 9.
        tse.pieStyle.outlineEdge.setFlags((byte) 1); tse.pieStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        // The data and error sides end the configuration with fill type 0, so no color is attached
        // to them.
        tse.dataStyle.top.setState((byte) 1); ((LineFillFormat) tse.dataStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.errorStyle.bottom.setState((byte) 1); ((LineFillFormat) tse.errorStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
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
        tse.pathFactory.fillFormat.setFlags((byte) 2); tse.pathFactory.fillFormat.tracker.setSchemeColor(9); tse.pathFactory.fillFormat.setValue(2L);
        tse.pathFactory.lineFormat.setReferenceMode((byte) 2); tse.pathFactory.lineFormat.color.setSchemeColor(9); tse.pathFactory.lineFormat.setReferenceIndex(1L);
        // The backFormat effects color is 13 here, the same as in the Accent 3 variant. Only the
        // accent color differs between the two methods.
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setRedPercent(0.0f); tse.backFormat.shadow.setGreenPercent(0.0f); tse.backFormat.shadow.setBluePercent(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(13);
        tse.titleStyle.top.setState((byte) 2); tse.titleStyle.top.colorFormat.setSchemeColor(9); tse.titleStyle.top.setCount(1L);
        tse.titleStyle.bottom.setState((byte) 2); tse.titleStyle.bottom.colorFormat.setSchemeColor(9); tse.titleStyle.bottom.setCount(1L);
        tse.titleStyle.left.setState((byte) 2); tse.titleStyle.left.colorFormat.setSchemeColor(9); tse.titleStyle.left.setCount(1L);
        tse.titleStyle.right.setState((byte) 2); tse.titleStyle.right.colorFormat.setSchemeColor(9); tse.titleStyle.right.setCount(1L);
        tse.titleStyle.front.setState((byte) 2); tse.titleStyle.front.colorFormat.setSchemeColor(9); tse.titleStyle.front.setCount(1L);
        tse.titleStyle.back.setState((byte) 2); tse.titleStyle.back.colorFormat.setSchemeColor(9); tse.titleStyle.back.setCount(1L);
        tse.titleStyle.outlineEdge.setFlags((byte) 1); tse.titleStyle.outlineEdge.current.setType((byte) 0);
        tse.axisStyle.outlineEdge.setFlags((byte) 1); tse.axisStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4f);
        tse.legendStyle.left.setState((byte) 2); tse.legendStyle.left.colorFormat.setSchemeColor(9); tse.legendStyle.left.setCount(1L);
        tse.legendStyle.right.setState((byte) 2); tse.legendStyle.right.colorFormat.setSchemeColor(9); tse.legendStyle.right.setCount(1L);
        tse.legendStyle.outlineEdge.setFlags((byte) 1); tse.legendStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.4f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        tse.labelStyle.top.setState((byte) 2); tse.labelStyle.top.colorFormat.setSchemeColor(9); tse.labelStyle.top.setCount(2L);
        tse.labelStyle.bottom.setState((byte) 2); tse.labelStyle.bottom.colorFormat.setSchemeColor(9); tse.labelStyle.bottom.setCount(1L);
        tse.labelStyle.left.setState((byte) 2); tse.labelStyle.left.colorFormat.setSchemeColor(9); tse.labelStyle.left.setCount(1L);
        tse.labelStyle.right.setState((byte) 2); tse.labelStyle.right.colorFormat.setSchemeColor(9); tse.labelStyle.right.setCount(1L);
        tse.labelStyle.front.setState((byte) 2); tse.labelStyle.front.colorFormat.setSchemeColor(9); tse.labelStyle.front.setCount(1L);
        tse.labelStyle.back.setState((byte) 1); ((LineFillFormat) tse.labelStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.markerStyle.top.setState((byte) 2); tse.markerStyle.top.colorFormat.setSchemeColor(9); tse.markerStyle.top.setCount(1L);
        tse.markerStyle.bottom.setState((byte) 2); tse.markerStyle.bottom.colorFormat.setSchemeColor(9); tse.markerStyle.bottom.setCount(2L);
        tse.markerStyle.left.setState((byte) 2); tse.markerStyle.left.colorFormat.setSchemeColor(9); tse.markerStyle.left.setCount(1L);
        tse.markerStyle.right.setState((byte) 2); tse.markerStyle.right.colorFormat.setSchemeColor(9); tse.markerStyle.right.setCount(1L);
        tse.markerStyle.front.setState((byte) 2); tse.markerStyle.front.colorFormat.setSchemeColor(9); tse.markerStyle.front.setCount(1L);
        tse.markerStyle.back.setState((byte) 1); ((LineFillFormat) tse.markerStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        tse.areaStyle.top.setState((byte) 2); tse.areaStyle.top.colorFormat.setSchemeColor(9); tse.areaStyle.top.setCount(1L);
        tse.areaStyle.bottom.setState((byte) 2); tse.areaStyle.bottom.colorFormat.setSchemeColor(9); tse.areaStyle.bottom.setCount(1L);
        tse.areaStyle.left.setState((byte) 2); tse.areaStyle.left.colorFormat.setSchemeColor(9); tse.areaStyle.left.setCount(2L);
        tse.areaStyle.right.setState((byte) 2); tse.areaStyle.right.colorFormat.setSchemeColor(9); tse.areaStyle.right.setCount(2L);
        tse.areaStyle.front.setState((byte) 1); ((LineFillFormat) tse.areaStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.areaStyle.back.setState((byte) 1); ((LineFillFormat) tse.areaStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.areaStyle.outlineEdge.setFlags((byte) 1); tse.areaStyle.outlineEdge.current.setType((byte) 0);
        // As in the Accent 3 variant, pointFormat takes three flag writes, each followed by
        // bumpVersion, and its effects color is 14.
        tse.pointFormat.flagF = 2; tse.pointFormat.bumpVersion(); tse.pointFormat.shadow.setRedPercent(0.0f); tse.pointFormat.shadow.setGreenPercent(0.0f); tse.pointFormat.shadow.setBluePercent(0.0f); tse.pointFormat.flagI = 1; tse.pointFormat.bumpVersion(); tse.pointFormat.effects.setSchemeColor(14); tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.top.setState((byte) 2); tse.pieStyle.top.colorFormat.setSchemeColor(9); tse.pieStyle.top.setCount(1L);
        tse.pieStyle.bottom.setState((byte) 2); tse.pieStyle.bottom.colorFormat.setSchemeColor(9); tse.pieStyle.bottom.setCount(1L);
        tse.pieStyle.left.setState((byte) 2); tse.pieStyle.left.colorFormat.setSchemeColor(9); tse.pieStyle.left.setCount(1L);
        // The pie right side keeps scheme color 14 and index 2 rather than the accent color,
        // matching the Accent 3 variant.
        tse.pieStyle.right.setState((byte) 2); tse.pieStyle.right.colorFormat.setSchemeColor(14); tse.pieStyle.right.setCount(2L);
        tse.pieStyle.front.setState((byte) 1); ((LineFillFormat) tse.pieStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.pieStyle.back.setState((byte) 1); ((LineFillFormat) tse.pieStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.pieStyle.outlineEdge.setFlags((byte) 1); tse.pieStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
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
        tse.backFormat.flagF = 2; tse.backFormat.bumpVersion(); tse.backFormat.shadow.setRedPercent(0.0f); tse.backFormat.shadow.setGreenPercent(0.0f); tse.backFormat.shadow.setBluePercent(0.0f); tse.backFormat.flagI = 1; tse.backFormat.bumpVersion(); tse.backFormat.effects.setSchemeColor(13);
        tse.titleStyle.top.setState((byte) 1); ((LineFillFormat) tse.titleStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.bottom.setState((byte) 1); ((LineFillFormat) tse.titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.left.setState((byte) 1); ((LineFillFormat) tse.titleStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.right.setState((byte) 1); ((LineFillFormat) tse.titleStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.front.setState((byte) 1); ((LineFillFormat) tse.titleStyle.front.line.getLineFormat()).setEffectLevel((byte) 0);
        tse.titleStyle.back.setState((byte) 1); ((LineFillFormat) tse.titleStyle.back.line.getLineFormat()).setEffectLevel((byte) 0);
        // The title and area outlines add transform 0 at 0.2, while the axis and legend outlines
        // use 0.4. The pie outline has no transform.
        tse.titleStyle.outlineEdge.setFlags((byte) 1); tse.titleStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        tse.axisStyle.outlineEdge.setFlags((byte) 1); tse.axisStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        tse.legendStyle.outlineEdge.setFlags((byte) 1); tse.legendStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        tse.axisFormat.flagD = 1; tse.axisFormat.bumpVersion();
        tse.gridFormat.flagD = 1; tse.gridFormat.bumpVersion();
        tse.seriesFormat.flagD = 1; tse.seriesFormat.bumpVersion();
        // This is the only side in the class with width 4.0 and compound 1. The Dark Style 1
        // mode-1 sides use 2.0 and compound 0.
        tse.areaStyle.left.setState((byte) 1); ((LineFillFormat) tse.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1); ((ColorFormat3) ((LineFillFormat) tse.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13); tse.areaStyle.left.line.setRotationAngle(4.0); tse.areaStyle.left.line.setIndentLevel((byte) 1);
        tse.areaStyle.outlineEdge.setFlags((byte) 1); tse.areaStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(13); ((ColorTransformList) ((ColorFormat3) tse.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        // The point format follows the same three-flag sequence as in the Themed Style 1 methods.
        // Each flag write is again paired with bumpVersion.
        tse.pointFormat.flagF = 2; tse.pointFormat.bumpVersion(); tse.pointFormat.shadow.setRedPercent(0.0f); tse.pointFormat.shadow.setGreenPercent(0.0f); tse.pointFormat.shadow.setBluePercent(0.0f); tse.pointFormat.flagI = 1; tse.pointFormat.bumpVersion(); tse.pointFormat.effects.setSchemeColor(14); tse.pointFormat.flagD = 1; tse.pointFormat.bumpVersion();
        tse.pieStyle.outlineEdge.setFlags((byte) 1); tse.pieStyle.outlineEdge.current.setType((byte) 1); ((ColorFormat3) tse.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        tsc.add(tse); return tse;
    }

    /**
     * Builds "Light Style 1". The model is added to tableStyles only after every setting has been
     * applied, so if any cast or setter throws, the collection is left unchanged. tableStyles must
     * not be null, because add is called on it at the end. Each call creates a new model with the
     * same fixed id, so calling this builder twice passes two models with one id to add.
     */
    public static ChartModel2 buildLightStyle1(TableStyleCollection tableStyles) {
        ChartModel2 chartModel2 = new ChartModel2(tableStyles, new StyleGuid("9D7B26C5-4107-4FEC-AEDC-1716B250A1EF"), "Light Style 1");

        // All six builders set up backFormat the same way: shadowKind becomes 2 with zero offsets
        // and zero blur, then effectsKind becomes 1. Only the effects scheme color differs between
        // builders. These fields are written directly, and each write is followed by bumpVersion.
        // Keep that pairing when writing further fields.
        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.flagF = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setRedPercent(0.0F);
        shapeProperties2.shadow.setGreenPercent(0.0F);
        shapeProperties2.shadow.setBluePercent(0.0F);

        shapeProperties2.flagI = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(1);

        // Title sides of kind 1 with fill type 0 get no color, width or line style. Only the fill
        // type 1 sides, left and right here, get scheme color 1, width 1.0 and line style 0.
        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setState((byte) 1);
        ((LineFillFormat) borderSet.top.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.bottom.setState((byte) 1);
        ((LineFillFormat) borderSet.bottom.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.left.setState((byte) 1);
        ((LineFillFormat) borderSet.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.left.line.getLineFormat()).getStyle()).setSchemeColor(1);
        borderSet.left.line.setRotationAngle(1.0);
        borderSet.left.line.setIndentLevel((byte) 0);

        borderSet.right.setState((byte) 1);
        ((LineFillFormat) borderSet.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.right.line.getLineFormat()).getStyle()).setSchemeColor(1);
        borderSet.right.line.setRotationAngle(1.0);
        borderSet.right.line.setIndentLevel((byte) 0);

        borderSet.front.setState((byte) 1);
        ((LineFillFormat) borderSet.front.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.back.setState((byte) 1);
        ((LineFillFormat) borderSet.back.line.getLineFormat()).setEffectLevel((byte) 0);

        // outlineEdge exposes its fill directly as a field. The side lines are reached through
        // line.getFill() and a cast to FillFormat instead, and that cast fails with
        // ClassCastException if getFill() returns another type.
        borderSet.outlineEdge.setFlags((byte) 1);
        borderSet.outlineEdge.current.setType((byte) 0);

        // The axis and legend outlines share one setup: fill type 1, the style's scheme color, and
        // a single transform (5, 0.2F). The Medium and Dark builders use transform kind 0 here
        // instead.
        chartModel2.axisStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(1);
        ((ColorTransformList) ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        // Despite its name, this local holds axisFormat, not seriesFormat. seriesFormat is set a
        // few lines below. Every builder sets emphasis 1 on axisFormat, gridFormat, seriesFormat
        // and pointFormat, each followed by bumpVersion.
        ShapeProperties2 seriesProperties = chartModel2.axisFormat;
        seriesProperties.flagD = 1;
        seriesProperties.bumpVersion();

        ShapeProperties2 shapeProperties21 = chartModel2.gridFormat;
        shapeProperties21.flagD = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.seriesFormat;
        shapeProperties22.flagD = 1;
        shapeProperties22.bumpVersion();

        // The area left line follows the title-side pattern: fill type 1, scheme color 1, width
        // 1.0, line style 0. The area outline stays at fill type 0.
        chartModel2.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(1);
        chartModel2.areaStyle.left.line.setRotationAngle(1.0);
        chartModel2.areaStyle.left.line.setIndentLevel((byte) 0);

        chartModel2.areaStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.areaStyle.outlineEdge.current.setType((byte) 0);

        ShapeProperties2 shapeProperties23 = chartModel2.pointFormat;
        shapeProperties23.flagD = 1;
        shapeProperties23.bumpVersion();

        // Of the pie sides, only the right line is drawn. It uses the same color, width and style
        // as the title left and right sides.
        chartModel2.pieStyle.right.setState((byte) 1);
        ((LineFillFormat) chartModel2.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(1);
        chartModel2.pieStyle.right.line.setRotationAngle(1.0);
        chartModel2.pieStyle.right.line.setIndentLevel((byte) 0);

        chartModel2.pieStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.pieStyle.outlineEdge.current.setType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Themed Style 2 - Accent 4". This builder mixes two kinds of side setup. Kind 2 sides
     * are given a referenceColor and a reference index and never touch line. Kind 1 sides go
     * through line.getFill() as in the other builders.
     */
    public static ChartModel2 buildThemedStyle2Accent4(TableStyleCollection tableStyles) {
        ChartModel2 chartModel2 = new ChartModel2(tableStyles, new StyleGuid("E269D01E-BC32-4049-B463-5C60D7B0CCD2"), "Themed Style 2 - Accent 4");

        // Only this builder sets pathFactory. Its top and bottom use scheme color 7 with reference
        // index 3.
        chartModel2.pathFactory.fillFormat.setFlags((byte) 2);
        chartModel2.pathFactory.fillFormat.tracker.setSchemeColor(7);
        chartModel2.pathFactory.fillFormat.setValue(3L);

        chartModel2.pathFactory.lineFormat.setKind((byte) 2);
        chartModel2.pathFactory.lineFormat.referenceColor.setSchemeColor(7);
        chartModel2.pathFactory.lineFormat.setReferenceIndex(3L);

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.flagF = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setRedPercent(0.0F);
        shapeProperties2.shadow.setGreenPercent(0.0F);
        shapeProperties2.shadow.setBluePercent(0.0F);

        shapeProperties2.flagI = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(14);

        // The four title sides use scheme color 7 with transform (0, 0.5F) and reference index 1.
        // Front, back and the outline edge stay at kind 1 with fill type 0.
        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setState((byte) 2);
        borderSet.top.colorFormat.setSchemeColor(7);
        ((ColorTransformList) borderSet.top.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        borderSet.top.setCount(1L);

        borderSet.bottom.setState((byte) 2);
        borderSet.bottom.colorFormat.setSchemeColor(7);
        ((ColorTransformList) borderSet.bottom.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        borderSet.bottom.setCount(1L);

        borderSet.left.setState((byte) 2);
        borderSet.left.colorFormat.setSchemeColor(7);
        ((ColorTransformList) borderSet.left.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        borderSet.left.setCount(1L);

        borderSet.right.setState((byte) 2);
        borderSet.right.colorFormat.setSchemeColor(7);
        ((ColorTransformList) borderSet.right.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5F);
        borderSet.right.setCount(1L);

        borderSet.front.setState((byte) 1);
        ((LineFillFormat) borderSet.front.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.back.setState((byte) 1);
        ((LineFillFormat) borderSet.back.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.outlineEdge.setFlags((byte) 1);
        borderSet.outlineEdge.current.setType((byte) 0);

        // From here on the scheme color is 14, matching the backFormat effects color set above.
        chartModel2.axisStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList) ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        ShapeProperties2 axisProperties = chartModel2.axisFormat;
        axisProperties.flagD = 1;
        axisProperties.bumpVersion();

        // labelStyle.top, markerStyle.bottom and areaStyle.left all use scheme color 14 with
        // reference index 2. pieStyle.right, further down, uses index 3.
        chartModel2.labelStyle.top.setState((byte) 2);
        chartModel2.labelStyle.top.colorFormat.setSchemeColor(14);
        chartModel2.labelStyle.top.setCount(2L);

        ShapeProperties2 shapeProperties21 = chartModel2.gridFormat;
        shapeProperties21.flagD = 1;
        shapeProperties21.bumpVersion();

        chartModel2.markerStyle.bottom.setState((byte) 2);
        chartModel2.markerStyle.bottom.colorFormat.setSchemeColor(14);
        chartModel2.markerStyle.bottom.setCount(2L);

        ShapeProperties2 shapeProperties22 = chartModel2.seriesFormat;
        shapeProperties22.flagD = 1;
        shapeProperties22.bumpVersion();

        chartModel2.areaStyle.left.setState((byte) 2);
        chartModel2.areaStyle.left.colorFormat.setSchemeColor(14);
        chartModel2.areaStyle.left.setCount(2L);

        chartModel2.areaStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.areaStyle.outlineEdge.current.setType((byte) 0);

        // barStyle, lineStyle and dataStyle sides are only set to kind 1 with fill type 0, so they
        // get no color.
        chartModel2.barStyle.top.setState((byte) 1);
        ((LineFillFormat) chartModel2.barStyle.top.line.getLineFormat()).setEffectLevel((byte) 0);

        chartModel2.barStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.barStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);

        chartModel2.lineStyle.bottom.setState((byte) 1);
        ((LineFillFormat) chartModel2.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte) 0);

        chartModel2.lineStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.lineStyle.left.line.getLineFormat()).setEffectLevel((byte) 0);

        ShapeProperties2 shapeProperties23 = chartModel2.pointFormat;
        shapeProperties23.flagD = 1;
        shapeProperties23.bumpVersion();

        chartModel2.pieStyle.right.setState((byte) 2);
        chartModel2.pieStyle.right.colorFormat.setSchemeColor(14);
        chartModel2.pieStyle.right.setCount(3L);

        chartModel2.pieStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.pieStyle.outlineEdge.current.setType((byte) 0);

        chartModel2.dataStyle.right.setState((byte) 1);
        ((LineFillFormat) chartModel2.dataStyle.right.line.getLineFormat()).setEffectLevel((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Light Style 1 - Accent 1". It has the same structure as buildLightStyle1. The only
     * difference is scheme color 4 instead of 1 on the title left and right sides, the axis and
     * legend outlines, the area left line and the pie right line. The backFormat effects color
     * stays at 1.
     */
    public static ChartModel2 buildLightStyle1Accent1(TableStyleCollection tableStyles) {
        ChartModel2 chartModel2 = new ChartModel2(tableStyles, new StyleGuid("3B4B98B0-60AC-42C2-AFA5-B58CD77FA1E5"), "Light Style 1 - Accent 1");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.flagF = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setRedPercent(0.0F);
        shapeProperties2.shadow.setGreenPercent(0.0F);
        shapeProperties2.shadow.setBluePercent(0.0F);

        shapeProperties2.flagI = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(1);

        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setState((byte) 1);
        ((LineFillFormat) borderSet.top.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.bottom.setState((byte) 1);
        ((LineFillFormat) borderSet.bottom.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.left.setState((byte) 1);
        ((LineFillFormat) borderSet.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.left.line.setRotationAngle(1.0);
        borderSet.left.line.setIndentLevel((byte) 0);

        borderSet.right.setState((byte) 1);
        ((LineFillFormat) borderSet.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.right.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.right.line.setRotationAngle(1.0);
        borderSet.right.line.setIndentLevel((byte) 0);

        borderSet.front.setState((byte) 1);
        ((LineFillFormat) borderSet.front.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.back.setState((byte) 1);
        ((LineFillFormat) borderSet.back.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.outlineEdge.setFlags((byte) 1);
        borderSet.outlineEdge.current.setType((byte) 0);

        chartModel2.axisStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        ShapeProperties2 seriesProperties = chartModel2.axisFormat;
        seriesProperties.flagD = 1;
        seriesProperties.bumpVersion();

        ShapeProperties2 shapeProperties21 = chartModel2.gridFormat;
        shapeProperties21.flagD = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.seriesFormat;
        shapeProperties22.flagD = 1;
        shapeProperties22.bumpVersion();

        chartModel2.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
        chartModel2.areaStyle.left.line.setRotationAngle(1.0);
        chartModel2.areaStyle.left.line.setIndentLevel((byte) 0);

        chartModel2.areaStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.areaStyle.outlineEdge.current.setType((byte) 0);

        ShapeProperties2 shapeProperties23 = chartModel2.pointFormat;
        shapeProperties23.flagD = 1;
        shapeProperties23.bumpVersion();

        chartModel2.pieStyle.right.setState((byte) 1);
        ((LineFillFormat) chartModel2.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(4);
        chartModel2.pieStyle.right.line.setRotationAngle(1.0);
        chartModel2.pieStyle.right.line.setIndentLevel((byte) 0);

        chartModel2.pieStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.pieStyle.outlineEdge.current.setType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Medium Style 1 - Accent 1". Unlike the Light builders, it also gives pointFormat the
     * shadow and effects setup used on backFormat, and it fills the title, area and pie outlines
     * instead of leaving them at fill type 0.
     */
    public static ChartModel2 buildMediumStyle1Accent1(TableStyleCollection tableStyles) {
        ChartModel2 chartModel2 = new ChartModel2(tableStyles, new StyleGuid("B301B821-A1FF-4177-AEE7-76D212191A09"), "Medium Style 1 - Accent 1");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.flagF = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setRedPercent(0.0F);
        shapeProperties2.shadow.setGreenPercent(0.0F);
        shapeProperties2.shadow.setBluePercent(0.0F);

        shapeProperties2.flagI = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(13);

        // Five title sides get scheme color 4 at width 1.0 and line style 0. Only back stays at
        // fill type 0.
        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setState((byte) 1);
        ((LineFillFormat) borderSet.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.top.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.top.line.setRotationAngle(1.0);
        borderSet.top.line.setIndentLevel((byte) 0);

        borderSet.bottom.setState((byte) 1);
        ((LineFillFormat) borderSet.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.bottom.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.bottom.line.setRotationAngle(1.0);
        borderSet.bottom.line.setIndentLevel((byte) 0);

        borderSet.left.setState((byte) 1);
        ((LineFillFormat) borderSet.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.left.line.setRotationAngle(1.0);
        borderSet.left.line.setIndentLevel((byte) 0);

        borderSet.right.setState((byte) 1);
        ((LineFillFormat) borderSet.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.right.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.right.line.setRotationAngle(1.0);
        borderSet.right.line.setIndentLevel((byte) 0);

        borderSet.front.setState((byte) 1);
        ((LineFillFormat) borderSet.front.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.front.line.getLineFormat()).getStyle()).setSchemeColor(4);
        borderSet.front.line.setRotationAngle(1.0);
        borderSet.front.line.setIndentLevel((byte) 0);

        borderSet.back.setState((byte) 1);
        ((LineFillFormat) borderSet.back.line.getLineFormat()).setEffectLevel((byte) 0);

        // The title outline is filled with scheme color 14 and no transform, while the axis and
        // legend outlines below use color 4 with transform (0, 0.2F).
        borderSet.outlineEdge.setFlags((byte) 1);
        borderSet.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) borderSet.outlineEdge.current.getFillBase()).setSchemeColor(14);

        chartModel2.axisStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        chartModel2.legendStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        ShapeProperties2 shapeProperties21 = chartModel2.axisFormat;
        shapeProperties21.flagD = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.gridFormat;
        shapeProperties22.flagD = 1;
        shapeProperties22.bumpVersion();

        ShapeProperties2 shapeProperties23 = chartModel2.seriesFormat;
        shapeProperties23.flagD = 1;
        shapeProperties23.bumpVersion();

        // The area left line is wider here: width 4.0 with line style 1, against 1.0 and 0 in the
        // Light Style 1 builders. Its outline is filled with scheme color 14.
        chartModel2.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
        chartModel2.areaStyle.left.line.setRotationAngle(4.0);
        chartModel2.areaStyle.left.line.setIndentLevel((byte) 1);

        chartModel2.areaStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

        // shapeProperties24, 25 and 26 all refer to the same object, chartModel2.pointFormat.
        // These three blocks therefore apply shadow, effects and emphasis to one format in
        // sequence, each followed by its own bumpVersion.
        ShapeProperties2 shapeProperties24 = chartModel2.pointFormat;
        shapeProperties24.flagF = 2;
        shapeProperties24.bumpVersion();
        chartModel2.pointFormat.shadow.setRedPercent(0.0F);
        chartModel2.pointFormat.shadow.setGreenPercent(0.0F);
        chartModel2.pointFormat.shadow.setBluePercent(0.0F);

        ShapeProperties2 shapeProperties25 = chartModel2.pointFormat;
        shapeProperties25.flagI = 1;
        shapeProperties25.bumpVersion();
        chartModel2.pointFormat.effects.setSchemeColor(14);

        ShapeProperties2 shapeProperties26 = chartModel2.pointFormat;
        shapeProperties26.flagD = 1;
        shapeProperties26.bumpVersion();

        // Only the pie outline edge is set here, filled with scheme color 4. pieStyle.right is not
        // configured in this builder.
        chartModel2.pieStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Light Style 3 - Accent 6". Scheme color 9 is used on all six title sides, the axis
     * and legend outlines, the area left line and the pie right line. backFormat effects keep
     * color 1.
     */
    public static ChartModel2 buildLightStyle3Accent6(TableStyleCollection tableStyles) {
        ChartModel2 chartModel2 = new ChartModel2(tableStyles, new StyleGuid("E8B1032C-EA38-4F05-BA0D-38AFFFC7BED3"), "Light Style 3 - Accent 6");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.flagF = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setRedPercent(0.0F);
        shapeProperties2.shadow.setGreenPercent(0.0F);
        shapeProperties2.shadow.setBluePercent(0.0F);

        shapeProperties2.flagI = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(1);

        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setState((byte) 1);
        ((LineFillFormat) borderSet.top.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.top.line.getLineFormat()).getStyle()).setSchemeColor(9);
        borderSet.top.line.setRotationAngle(1.0);
        borderSet.top.line.setIndentLevel((byte) 0);

        borderSet.bottom.setState((byte) 1);
        ((LineFillFormat) borderSet.bottom.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.bottom.line.getLineFormat()).getStyle()).setSchemeColor(9);
        borderSet.bottom.line.setRotationAngle(1.0);
        borderSet.bottom.line.setIndentLevel((byte) 0);

        borderSet.left.setState((byte) 1);
        ((LineFillFormat) borderSet.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
        borderSet.left.line.setRotationAngle(1.0);
        borderSet.left.line.setIndentLevel((byte) 0);

        borderSet.right.setState((byte) 1);
        ((LineFillFormat) borderSet.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.right.line.getLineFormat()).getStyle()).setSchemeColor(9);
        borderSet.right.line.setRotationAngle(1.0);
        borderSet.right.line.setIndentLevel((byte) 0);

        borderSet.front.setState((byte) 1);
        ((LineFillFormat) borderSet.front.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.front.line.getLineFormat()).getStyle()).setSchemeColor(9);
        borderSet.front.line.setRotationAngle(1.0);
        borderSet.front.line.setIndentLevel((byte) 0);

        borderSet.back.setState((byte) 1);
        ((LineFillFormat) borderSet.back.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) borderSet.back.line.getLineFormat()).getStyle()).setSchemeColor(9);
        borderSet.back.line.setRotationAngle(1.0);
        borderSet.back.line.setIndentLevel((byte) 0);

        borderSet.outlineEdge.setFlags((byte) 1);
        borderSet.outlineEdge.current.setType((byte) 0);

        chartModel2.axisStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        chartModel2.legendStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ((ColorTransformList) ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);

        ShapeProperties2 shapeProperties21 = chartModel2.axisFormat;
        shapeProperties21.flagD = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.gridFormat;
        shapeProperties22.flagD = 1;
        shapeProperties22.bumpVersion();

        ShapeProperties2 shapeProperties23 = chartModel2.seriesFormat;
        shapeProperties23.flagD = 1;
        shapeProperties23.bumpVersion();

        // As in the Medium builder, the area left line is width 4.0 with line style 1. Here the
        // area outline is left at fill type 0.
        chartModel2.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(9);
        chartModel2.areaStyle.left.line.setRotationAngle(4.0);
        chartModel2.areaStyle.left.line.setIndentLevel((byte) 1);

        chartModel2.areaStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.areaStyle.outlineEdge.current.setType((byte) 0);

        ShapeProperties2 pointProperties = chartModel2.pointFormat;
        pointProperties.flagD = 1;
        pointProperties.bumpVersion();

        // The pie right line is 2.0 wide, between the 1.0 title sides and the 4.0 area line.
        chartModel2.pieStyle.right.setState((byte) 1);
        ((LineFillFormat) chartModel2.pieStyle.right.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(9);
        chartModel2.pieStyle.right.line.setRotationAngle(2.0);
        chartModel2.pieStyle.right.line.setIndentLevel((byte) 0);

        chartModel2.pieStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.pieStyle.outlineEdge.current.setType((byte) 0);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

    /**
     * Builds "Dark Style 2 - Accent 1/Accent 2". All six title sides stay at fill type 0. Only the
     * title outline edge is filled, with scheme color 4 and transform (0, 0.2F).
     */
    public static ChartModel2 buildDarkStyle2Accent1Accent2(TableStyleCollection tableStyles) {
        ChartModel2 chartModel2 = new ChartModel2(tableStyles, new StyleGuid("0660B408-B3CF-4A94-85FC-2B1E0A45F4A2"),
                "Dark Style 2 - Accent 1/Accent 2");

        ShapeProperties2 shapeProperties2 = chartModel2.backFormat;
        shapeProperties2.flagF = 2;
        shapeProperties2.bumpVersion();
        shapeProperties2.shadow.setRedPercent(0.0F);
        shapeProperties2.shadow.setGreenPercent(0.0F);
        shapeProperties2.shadow.setBluePercent(0.0F);

        shapeProperties2.flagI = 1;
        shapeProperties2.bumpVersion();
        shapeProperties2.effects.setSchemeColor(13);

        BorderSet borderSet = chartModel2.titleStyle;
        borderSet.top.setState((byte) 1);
        ((LineFillFormat) borderSet.top.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.bottom.setState((byte) 1);
        ((LineFillFormat) borderSet.bottom.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.left.setState((byte) 1);
        ((LineFillFormat) borderSet.left.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.right.setState((byte) 1);
        ((LineFillFormat) borderSet.right.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.front.setState((byte) 1);
        ((LineFillFormat) borderSet.front.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.back.setState((byte) 1);
        ((LineFillFormat) borderSet.back.line.getLineFormat()).setEffectLevel((byte) 0);

        borderSet.outlineEdge.setFlags((byte) 1);
        borderSet.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) borderSet.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) borderSet.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        // The axis and legend outlines use the same transform kind 0 with value 0.4F, double the
        // 0.2F used on the title and area outlines.
        chartModel2.axisStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.axisStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

        chartModel2.legendStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.legendStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);

        ShapeProperties2 shapeProperties21 = chartModel2.axisFormat;
        shapeProperties21.flagD = 1;
        shapeProperties21.bumpVersion();

        ShapeProperties2 shapeProperties22 = chartModel2.gridFormat;
        shapeProperties22.flagD = 1;
        shapeProperties22.bumpVersion();

        ShapeProperties2 shapeProperties23 = chartModel2.seriesFormat;
        shapeProperties23.flagD = 1;
        shapeProperties23.bumpVersion();

        // The area left line uses scheme color 13, the same value as the backFormat effects above,
        // at width 4.0 with line style 1.
        chartModel2.areaStyle.left.setState((byte) 1);
        ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).setEffectLevel((byte) 1);
        ((ColorFormat3) ((LineFillFormat) chartModel2.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        chartModel2.areaStyle.left.line.setRotationAngle(4.0);
        chartModel2.areaStyle.left.line.setIndentLevel((byte) 1);

        chartModel2.areaStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.areaStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList) ((ColorFormat3) chartModel2.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);

        // As in buildMediumStyle1Accent1, all three locals in these blocks are
        // chartModel2.pointFormat, so shadow, effects and emphasis land on one object.
        ShapeProperties2 shapeProperties24 = chartModel2.pointFormat;
        shapeProperties24.flagF = 2;
        shapeProperties24.bumpVersion();
        chartModel2.pointFormat.shadow.setRedPercent(0.0F);
        chartModel2.pointFormat.shadow.setGreenPercent(0.0F);
        chartModel2.pointFormat.shadow.setBluePercent(0.0F);

        ShapeProperties2 shapeProperties25 = chartModel2.pointFormat;
        shapeProperties25.flagI = 1;
        shapeProperties25.bumpVersion();
        chartModel2.pointFormat.effects.setSchemeColor(14);

        ShapeProperties2 shapeProperties26 = chartModel2.pointFormat;
        shapeProperties26.flagD = 1;
        shapeProperties26.bumpVersion();

        // The pie outline uses scheme color 5, which appears nowhere else in this class. The other
        // fills in this builder use 4, 13 or 14.
        chartModel2.pieStyle.outlineEdge.setFlags((byte) 1);
        chartModel2.pieStyle.outlineEdge.current.setType((byte) 1);
        ((ColorFormat3) chartModel2.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

        tableStyles.add(chartModel2);
        return chartModel2;
    }

	
	//
	//  Medium Style 3 - Accent 3
	//
	//  GUID: { EB344D84-9AFB-497E-A393-DC336BA19D2E }
	//
	public static ChartModel2 mediumStyle3Accent3(TableStyleCollection tableStyleCollection)
	{
		// Builds the Medium Style 3 - Accent 3 model, configures each section, adds it to
		// tableStyleCollection and returns it. tableStyleCollection must not be null, since add is
		// called on it. Nothing here checks for an existing entry with the same GUID, so each call
		// adds another model. In every method, the GUID string repeats the one in the header
		// comment; keep the two identical.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("EB344D84-9AFB-497E-A393-DC336BA19D2E"),
											"Medium Style 3 - Accent 3");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		// Every direct field write in this class (fontReference, colorMode, bold) is followed by
		// update() before the next group of settings. Keep each write paired with its update()
		// when adding or moving steps.
		backFormat.flagF = 2;
		backFormat.bumpVersion();
		
		// All three channels are set to 0.0F. These are setter calls, and no update() follows them
		// before colorMode is written.
		backFormat.shadow.setRedPercent(0.0F);
		backFormat.shadow.setGreenPercent(0.0F);
		backFormat.shadow.setBluePercent(0.0F);
		
		backFormat.flagI = 1;
		backFormat.bumpVersion();
		// color.setColorType runs only after colorMode is set to 1 and update() has run. Every
		// format block in this class that sets a color type keeps that order.
		backFormat.effects.setSchemeColor(13);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// Border entries take one of two shapes. State 1 configures lineProperties directly: fill
		// type 0 sets nothing more, while fill type 1 is followed by a ThemeColor color type, a
		// line width and a pattern. State 2 sets color and setReference(1L) instead, and is used
		// only in the light styles.
		titleStyle.top.setState((byte)1);
		((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.bottom.setState((byte)1);
		((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		
		// Only the bottom and right title borders get fill type 1 here, both 2.0 wide with pattern
		// 0 and color type 13. The top, left, vertical and horizontal borders stay at fill type 0.
		titleStyle.left.setState((byte)1);
		((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		// Width 2.0 with pattern 0 is repeated on the right title border and on the pie right
		// border; the three lines share these values in this style.
		titleStyle.left.line.setRotationAngle(2.0);
		titleStyle.left.line.setIndentLevel((byte)0);
		
		titleStyle.right.setState((byte)1);
		((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
		titleStyle.right.line.setRotationAngle(2.0);
		titleStyle.right.line.setIndentLevel((byte)0);
		
		titleStyle.front.setState((byte)1);
		((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.back.setState((byte)1);
		((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		
		// The casts on getFillProperties() and getColor() throw ClassCastException if a getter
		// returns a different type. The fill sections follow the same state and fill-type pairing
		// as the borders: fill type 1 is followed by a color type, and fill type 0 is not.
		titleStyle.outlineEdge.setFlags((byte)1);
		titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
		
		// axisStyle
		model.axisStyle.outlineEdge.setFlags((byte)1);
		// The axis and legend fills get identical settings: color type 13 and transform (0, 0.2F).
		// Change them together to keep them matched.
		model.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		
		// legendStyle
		model.legendStyle.outlineEdge.setFlags((byte)1);
		model.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
		((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.flagF = 2;
		axisFormat.bumpVersion();
		
		axisFormat.shadow.setRedPercent(0.0F);
		axisFormat.shadow.setGreenPercent(0.0F);
		axisFormat.shadow.setBluePercent(0.0F);
		
		axisFormat.flagI = 1;
		axisFormat.bumpVersion();
		axisFormat.effects.setSchemeColor(14);
		
		// bold is written after the color block and gets its own update() call, following the same
		// write-then-update rule.
		axisFormat.flagD = 1;
		axisFormat.bumpVersion();
		
		// labelStyle
		model.labelStyle.outlineEdge.setFlags((byte)1);
		model.labelStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.flagF = 2;
		gridFormat.bumpVersion();
		
		gridFormat.shadow.setRedPercent(0.0F);
		gridFormat.shadow.setGreenPercent(0.0F);
		gridFormat.shadow.setBluePercent(0.0F);
		
		gridFormat.flagI = 1;
		gridFormat.bumpVersion();
		gridFormat.effects.setSchemeColor(14);
		
		gridFormat.flagD = 1;
		gridFormat.bumpVersion();
		
		// markerStyle
		model.markerStyle.outlineEdge.setFlags((byte)1);
		model.markerStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		// Only bold is set on seriesFormat; its font and color keep whatever the constructor gave
		// them.
		seriesFormat.flagD = 1;
		seriesFormat.bumpVersion();
		
		// areaStyle
		model.areaStyle.left.setState((byte)1);
		((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		// The area bottom border is the only line in each style set to width 4.0 with pattern 1.
		// Every other line given a width in this class uses pattern 0.
		model.areaStyle.left.line.setRotationAngle(4.0);
		model.areaStyle.left.line.setIndentLevel((byte)1);
		
		model.areaStyle.outlineEdge.setFlags((byte)1);
		model.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
		
		// labelFormat
		ShapeProperties2 labelFormat = model.labelFormat;
		labelFormat.flagF = 2;
		labelFormat.bumpVersion();
		
		labelFormat.shadow.setRedPercent(0.0F);
		labelFormat.shadow.setGreenPercent(0.0F);
		labelFormat.shadow.setBluePercent(0.0F);
		
		labelFormat.flagI = 1;
		labelFormat.bumpVersion();
		labelFormat.effects.setSchemeColor(13);
		
		labelFormat.flagD = 1;
		labelFormat.bumpVersion();
		
		// markerFormat
		ShapeProperties2 markerFormat = model.markerFormat;
		markerFormat.flagF = 2;
		markerFormat.bumpVersion();
		
		markerFormat.shadow.setRedPercent(0.0F);
		markerFormat.shadow.setGreenPercent(0.0F);
		markerFormat.shadow.setBluePercent(0.0F);
		
		markerFormat.flagI = 1;
		markerFormat.bumpVersion();
		markerFormat.effects.setSchemeColor(13);
		
		markerFormat.flagD = 1;
		markerFormat.bumpVersion();
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.flagF = 2;
		pointFormat.bumpVersion();
		
		pointFormat.shadow.setRedPercent(0.0F);
		pointFormat.shadow.setGreenPercent(0.0F);
		pointFormat.shadow.setBluePercent(0.0F);
		
		pointFormat.flagI = 1;
		pointFormat.bumpVersion();
		pointFormat.effects.setSchemeColor(14);
		
		pointFormat.flagD = 1;
		pointFormat.bumpVersion();
		
		// pieStyle
		model.pieStyle.right.setState((byte)1);
		((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
		model.pieStyle.right.line.setRotationAngle(2.0);
		model.pieStyle.right.line.setIndentLevel((byte)0);
		
		model.pieStyle.outlineEdge.setFlags((byte)1);
		model.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		
		// add runs only after every section is configured, and the same instance is then returned
		// to the caller.
		tableStyleCollection.add(model);
		
		return model;
	}
		
	//
	//  Light Style 2
	//
	//  GUID: { 7E9639D4-E3E2-4D34-9284-5A2195B3D0D7 }
	//
	public static ChartModel2 lightStyle2(TableStyleCollection tableStyleCollection)
	{
		// Builds Light Style 2. Its structure matches lightStyle2Accent1 step for step. The only
		// difference is color type 1 where that method uses 4, in the outer title borders, the
		// axis, legend and series borders, the area line and the pie fill. A structural change to
		// one leaves the two out of step unless it is repeated in the other.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("7E9639D4-E3E2-4D34-9284-5A2195B3D0D7"),
											"Light Style 2");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.flagF = 2;
		backFormat.bumpVersion();
		
		backFormat.shadow.setRedPercent(0.0F);
		backFormat.shadow.setGreenPercent(0.0F);
		backFormat.shadow.setBluePercent(0.0F);
		
		backFormat.flagI = 1;
		backFormat.bumpVersion();
		backFormat.effects.setSchemeColor(1);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// The four outer title borders use the state 2 form, so their color comes from
		// color.setColorType and setReference(1L) rather than lineProperties.
		titleStyle.top.setState((byte)2);
		titleStyle.top.colorFormat.setSchemeColor(1);
		titleStyle.top.setCount(1L);
		
		titleStyle.bottom.setState((byte)2);
		titleStyle.bottom.colorFormat.setSchemeColor(1);
		titleStyle.bottom.setCount(1L);
		
		titleStyle.left.setState((byte)2);
		titleStyle.left.colorFormat.setSchemeColor(1);
		titleStyle.left.setCount(1L);
		
		titleStyle.right.setState((byte)2);
		titleStyle.right.colorFormat.setSchemeColor(1);
		titleStyle.right.setCount(1L);
		
		titleStyle.front.setState((byte)1);
		((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.back.setState((byte)1);
		((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.outlineEdge.setFlags((byte)1);
		// Fill type 0 is set with no color type, so the title fill has no ThemeColor to configure.
		titleStyle.outlineEdge.current.setType((byte)0);
		
		// axisStyle
		model.axisStyle.left.setState((byte)2);
		model.axisStyle.left.colorFormat.setSchemeColor(1);
		model.axisStyle.left.setCount(1L);
		
		model.axisStyle.right.setState((byte)2);
		model.axisStyle.right.colorFormat.setSchemeColor(1);
		model.axisStyle.right.setCount(1L);
		
		// legendStyle
		model.legendStyle.top.setState((byte)2);
		model.legendStyle.top.colorFormat.setSchemeColor(1);
		model.legendStyle.top.setCount(1L);
		
		model.legendStyle.bottom.setState((byte)2);
		model.legendStyle.bottom.colorFormat.setSchemeColor(1);
		model.legendStyle.bottom.setCount(1L);
		
		// seriesStyle
		model.seriesStyle.top.setState((byte)2);
		model.seriesStyle.top.colorFormat.setSchemeColor(1);
		model.seriesStyle.top.setCount(1L);
		
		model.seriesStyle.bottom.setState((byte)2);
		model.seriesStyle.bottom.colorFormat.setSchemeColor(1);
		model.seriesStyle.bottom.setCount(1L);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		// Sections not written in this method, such as labelStyle and markerStyle, keep the values
		// ChartModel2's constructor gives them.
		axisFormat.flagD = 1;
		axisFormat.bumpVersion();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.flagD = 1;
		gridFormat.bumpVersion();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.flagD = 1;
		seriesFormat.bumpVersion();
		
		// areaStyle
		model.areaStyle.left.setState((byte)1);
		((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(1);
		model.areaStyle.left.line.setRotationAngle(4.0);
		model.areaStyle.left.line.setIndentLevel((byte)1);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.flagF = 2;
		pointFormat.bumpVersion();
		
		pointFormat.shadow.setRedPercent(0.0F);
		pointFormat.shadow.setGreenPercent(0.0F);
		pointFormat.shadow.setBluePercent(0.0F);
		
		pointFormat.flagI = 1;
		pointFormat.bumpVersion();
		// pointFormat gets color type 0 here, while backFormat above gets 1. The same pair appears
		// in lightStyle2Accent1.
		pointFormat.effects.setSchemeColor(0);
		
		pointFormat.flagD = 1;
		pointFormat.bumpVersion();
		
		// pieStyle
		model.pieStyle.outlineEdge.setFlags((byte)2);
		// The pie fill uses the state 2 form, so it gets a color type and a reference instead of
		// fillProperties.
		model.pieStyle.outlineEdge.tracker.setSchemeColor(1);
		model.pieStyle.outlineEdge.setValue(1L);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Light Style 3 - Accent 1
	// 
	//  GUID: { BC89EF96-8CEA-46FF-86C4-4CE0E7609802 }
	//
	public static ChartModel2 lightStyle3Accent1(TableStyleCollection tableStyleCollection)
	{
		// Builds Light Style 3 - Accent 1. Unlike the other light styles, all six title borders
		// use state 1, including the vertical and horizontal inner ones. Each is a 1.0-wide line
		// with pattern 0 and color type 4.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("BC89EF96-8CEA-46FF-86C4-4CE0E7609802"),
											"Light Style 3 - Accent 1");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.flagF = 2;
		backFormat.bumpVersion();
		
		backFormat.shadow.setRedPercent(0.0F);
		backFormat.shadow.setGreenPercent(0.0F);
		backFormat.shadow.setBluePercent(0.0F);
		
		backFormat.flagI = 1;
		backFormat.bumpVersion();
		backFormat.effects.setSchemeColor(1);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		titleStyle.top.setState((byte)1);
		((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(4);
		titleStyle.top.line.setRotationAngle(1.0);
		titleStyle.top.line.setIndentLevel((byte)0);
		
		titleStyle.bottom.setState((byte)1);
		((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(4);
		titleStyle.bottom.line.setRotationAngle(1.0);
		titleStyle.bottom.line.setIndentLevel((byte)0);
		
		titleStyle.left.setState((byte)1);
		((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
		titleStyle.left.line.setRotationAngle(1.0);
		titleStyle.left.line.setIndentLevel((byte)0);
		
		titleStyle.right.setState((byte)1);
		((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(4);
		titleStyle.right.line.setRotationAngle(1.0);
		titleStyle.right.line.setIndentLevel((byte)0);
		
		titleStyle.front.setState((byte)1);
		((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(4);
		titleStyle.front.line.setRotationAngle(1.0);
		titleStyle.front.line.setIndentLevel((byte)0);
		
		titleStyle.back.setState((byte)1);
		((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(4);
		titleStyle.back.line.setRotationAngle(1.0);
		titleStyle.back.line.setIndentLevel((byte)0);
		
		titleStyle.outlineEdge.setFlags((byte)1);
		titleStyle.outlineEdge.current.setType((byte)0);
		
		// axisStyle
		model.axisStyle.outlineEdge.setFlags((byte)1);
		// Axis and legend fills here use transform index 5 with 0.2F, where the medium and dark
		// styles use index 0.
		model.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
		
		// legendStyle
		model.legendStyle.outlineEdge.setFlags((byte)1);
		model.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
		((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.flagD = 1;
		axisFormat.bumpVersion();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.flagD = 1;
		gridFormat.bumpVersion();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.flagD = 1;
		seriesFormat.bumpVersion();
		
		// areaStyle
		model.areaStyle.left.setState((byte)1);
		((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
		model.areaStyle.left.line.setRotationAngle(4.0);
		model.areaStyle.left.line.setIndentLevel((byte)1);
		
		model.areaStyle.outlineEdge.setFlags((byte)1);
		// The area fill is set to fill type 0, while the area bottom border above keeps its 4.0
		// line with color type 4.
		model.areaStyle.outlineEdge.current.setType((byte)0);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.flagD = 1;
		pointFormat.bumpVersion();
		
		// pieStyle
		model.pieStyle.right.setState((byte)1);
		((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(4);
		// The pie right border is 2.0 wide with pattern 0, the same width and pattern as the pie
		// border in mediumStyle3Accent3.
		model.pieStyle.right.line.setRotationAngle(2.0);
		model.pieStyle.right.line.setIndentLevel((byte)0);
		
		model.pieStyle.outlineEdge.setFlags((byte)1);
		model.pieStyle.outlineEdge.current.setType((byte)0);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Dark Style 2 - Accent 3/Accent 4
	//
	//  GUID: { 91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28 }
	//
	public static ChartModel2 darkStyle2Accent3Accent4(TableStyleCollection tableStyleCollection)
	{
		// Builds Dark Style 2 - Accent 3/Accent 4. darkStyle2Accent5Accent6 has the same
		// structure. It swaps color type 6 for 8 in the title, axis, legend and area fills, and 7
		// for 9 in the pie fill. Color types 13 and 14 are shared by both. Keep the two methods in
		// step when changing structure.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28"),
											"Dark Style 2 - Accent 3/Accent 4");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.flagF = 2;
		backFormat.bumpVersion();
		
		backFormat.shadow.setRedPercent(0.0F);
		backFormat.shadow.setGreenPercent(0.0F);
		backFormat.shadow.setBluePercent(0.0F);
		
		backFormat.flagI = 1;
		backFormat.bumpVersion();
		backFormat.effects.setSchemeColor(13);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// All six title borders are state 1 with fill type 0, so no title border gets a color or
		// width in this style.
		titleStyle.top.setState((byte)1);
		((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.bottom.setState((byte)1);
		((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.left.setState((byte)1);
		((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.right.setState((byte)1);
		((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.front.setState((byte)1);
		((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.back.setState((byte)1);
		((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.outlineEdge.setFlags((byte)1);
		// The title fill gets transform value 0.2F, the axis and legend fills below get 0.4F, and
		// the area fill goes back to 0.2F.
		titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		
		// axisStyle
		model.axisStyle.outlineEdge.setFlags((byte)1);
		model.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
		
		// legendStyle
		model.legendStyle.outlineEdge.setFlags((byte)1);
		model.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.flagD = 1;
		axisFormat.bumpVersion();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.flagD = 1;
		gridFormat.bumpVersion();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.flagD = 1;
		seriesFormat.bumpVersion();
		
		// areaStyle
		model.areaStyle.left.setState((byte)1);
		((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		model.areaStyle.left.line.setRotationAngle(4.0);
		model.areaStyle.left.line.setIndentLevel((byte)1);
		
		model.areaStyle.outlineEdge.setFlags((byte)1);
		model.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
		((ColorTransformList)((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.flagF = 2;
		pointFormat.bumpVersion();
		
		pointFormat.shadow.setRedPercent(0.0F);
		pointFormat.shadow.setGreenPercent(0.0F);
		pointFormat.shadow.setBluePercent(0.0F);
		
		pointFormat.flagI = 1;
		pointFormat.bumpVersion();
		// pointFormat gets color type 14 while backFormat uses 13. This pairing is the same in
		// both dark styles.
		pointFormat.effects.setSchemeColor(14);
		
		pointFormat.flagD = 1;
		pointFormat.bumpVersion();
		
		// pieStyle
		model.pieStyle.outlineEdge.setFlags((byte)1);
		model.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Light Style 2 - Accent 1 
	//
	//  GUID: { 69012ECD-51FC-41F1-AA8D-1B2483CD663E }
	//
	public static ChartModel2 lightStyle2Accent1(TableStyleCollection tableStyleCollection)
	{
		// Builds Light Style 2 - Accent 1, the counterpart of lightStyle2 with color type 4 in
		// place of 1 for borders, the area line and the pie fill. backFormat keeps color type 1
		// and pointFormat keeps 0, exactly as in lightStyle2.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("69012ECD-51FC-41F1-AA8D-1B2483CD663E"),
											"Light Style 2 - Accent 1");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.flagF = 2;
		backFormat.bumpVersion();
		
		backFormat.shadow.setRedPercent(0.0F);
		backFormat.shadow.setGreenPercent(0.0F);
		backFormat.shadow.setBluePercent(0.0F);
		
		backFormat.flagI = 1;
		backFormat.bumpVersion();
		backFormat.effects.setSchemeColor(1);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// The outer title borders use the state 2 form with setReference(1L), as in lightStyle2.
		titleStyle.top.setState((byte)2);
		titleStyle.top.colorFormat.setSchemeColor(4);
		titleStyle.top.setCount(1L);
		
		titleStyle.bottom.setState((byte)2);
		titleStyle.bottom.colorFormat.setSchemeColor(4);
		titleStyle.bottom.setCount(1L);
		
		titleStyle.left.setState((byte)2);
		titleStyle.left.colorFormat.setSchemeColor(4);
		titleStyle.left.setCount(1L);
		
		titleStyle.right.setState((byte)2);
		titleStyle.right.colorFormat.setSchemeColor(4);
		titleStyle.right.setCount(1L);
		
		titleStyle.front.setState((byte)1);
		((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.back.setState((byte)1);
		((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.outlineEdge.setFlags((byte)1);
		titleStyle.outlineEdge.current.setType((byte)0);
		
		// axisStyle
		model.axisStyle.left.setState((byte)2);
		model.axisStyle.left.colorFormat.setSchemeColor(4);
		model.axisStyle.left.setCount(1L);
		
		model.axisStyle.right.setState((byte)2);
		model.axisStyle.right.colorFormat.setSchemeColor(4);
		model.axisStyle.right.setCount(1L);
		
		// legendStyle
		model.legendStyle.top.setState((byte)2);
		model.legendStyle.top.colorFormat.setSchemeColor(4);
		model.legendStyle.top.setCount(1L);
		
		model.legendStyle.bottom.setState((byte)2);
		model.legendStyle.bottom.colorFormat.setSchemeColor(4);
		model.legendStyle.bottom.setCount(1L);
		
		// seriesStyle
		model.seriesStyle.top.setState((byte)2);
		model.seriesStyle.top.colorFormat.setSchemeColor(4);
		model.seriesStyle.top.setCount(1L);
		
		model.seriesStyle.bottom.setState((byte)2);
		model.seriesStyle.bottom.colorFormat.setSchemeColor(4);
		model.seriesStyle.bottom.setCount(1L);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.flagD = 1;
		axisFormat.bumpVersion();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.flagD = 1;
		gridFormat.bumpVersion();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.flagD = 1;
		seriesFormat.bumpVersion();
		
		// areaStyle
		model.areaStyle.left.setState((byte)1);
		((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
		model.areaStyle.left.line.setRotationAngle(4.0);
		model.areaStyle.left.line.setIndentLevel((byte)1);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.flagF = 2;
		pointFormat.bumpVersion();
		
		pointFormat.shadow.setRedPercent(0.0F);
		pointFormat.shadow.setGreenPercent(0.0F);
		pointFormat.shadow.setBluePercent(0.0F);
		
		pointFormat.flagI = 1;
		pointFormat.bumpVersion();
		pointFormat.effects.setSchemeColor(0);
		
		pointFormat.flagD = 1;
		pointFormat.bumpVersion();
		
		// pieStyle
		model.pieStyle.outlineEdge.setFlags((byte)2);
		model.pieStyle.outlineEdge.tracker.setSchemeColor(4);
		model.pieStyle.outlineEdge.setValue(1L);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Dark Style 2 - Accent 5/Accent 6
	//
	//  GUID: { 46F890A9-2807-4EBB-B81D-B2AA78EC7F39 }
	//
	public static ChartModel2 darkStyle2Accent5Accent6(TableStyleCollection tableStyleCollection)
	{
		// Builds Dark Style 2 - Accent 5/Accent 6, the counterpart of darkStyle2Accent3Accent4.
		// Here color type 8 replaces 6 in the title, axis, legend and area fills, and 9 replaces 7
		// in the pie fill. Transform values and all other settings match that method.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("46F890A9-2807-4EBB-B81D-B2AA78EC7F39"),
											"Dark Style 2 - Accent 5/Accent 6");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.flagF = 2;
		backFormat.bumpVersion();
		
		backFormat.shadow.setRedPercent(0.0F);
		backFormat.shadow.setGreenPercent(0.0F);
		backFormat.shadow.setBluePercent(0.0F);
		
		backFormat.flagI = 1;
		backFormat.bumpVersion();
		backFormat.effects.setSchemeColor(13);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		titleStyle.top.setState((byte)1);
		((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.bottom.setState((byte)1);
		((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.left.setState((byte)1);
		((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.right.setState((byte)1);
		((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.front.setState((byte)1);
		((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.back.setState((byte)1);
		((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
		
		titleStyle.outlineEdge.setFlags((byte)1);
		// Color type 8 with transform 0.2F here corresponds to color type 6 with 0.2F in
		// darkStyle2Accent3Accent4.
		titleStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		
		// axisStyle
		model.axisStyle.outlineEdge.setFlags((byte)1);
		model.axisStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
		
		// legendStyle
		model.legendStyle.outlineEdge.setFlags((byte)1);
		model.legendStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.flagD = 1;
		axisFormat.bumpVersion();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.flagD = 1;
		gridFormat.bumpVersion();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.flagD = 1;
		seriesFormat.bumpVersion();
		
		// areaStyle
		model.areaStyle.left.setState((byte)1);
		((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
		((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
		model.areaStyle.left.line.setRotationAngle(4.0);
		model.areaStyle.left.line.setIndentLevel((byte)1);
		
		model.areaStyle.outlineEdge.setFlags((byte)1);
		model.areaStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
		((ColorTransformList)((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2F);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.flagF = 2;
		pointFormat.bumpVersion();
		
		pointFormat.shadow.setRedPercent(0.0F);
		pointFormat.shadow.setGreenPercent(0.0F);
		pointFormat.shadow.setBluePercent(0.0F);
		
		pointFormat.flagI = 1;
		pointFormat.bumpVersion();
		pointFormat.effects.setSchemeColor(14);
		
		pointFormat.flagD = 1;
		pointFormat.bumpVersion();
		
		// pieStyle
		model.pieStyle.outlineEdge.setFlags((byte)1);
		model.pieStyle.outlineEdge.current.setType((byte)1);
		((ColorFormat3)model.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
		
		tableStyleCollection.add(model);
		
		return model;
	}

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
        prop = model.backFormat;
        // Every direct write to effectKind, colorKind or flag in this file is followed at once by
        // bumpVersion(), while setter calls on effect, color or fills are not. Keep each write
        // paired with its bump when adding, moving or removing one.
        prop.flagF = 2;
        prop.bumpVersion();
        // The kind is set to 2 and bumped before the offsets and blur are written, the order every
        // format in this file uses. All three values are written explicitly as 0 rather than left
        // as the new model holds them.
        prop.shadow.setRedPercent(0f);
        prop.shadow.setGreenPercent(0f);
        prop.shadow.setBluePercent(0f);
        // Same kind-then-bump order for the colour: colorKind is 1 before the theme index is
        // written.
        prop.flagI = 1;
        prop.bumpVersion();
        prop.effects.setSchemeColor(13);

         // Border styles
        borders = model.titleStyle;
        // Left, right and both inside lines are enabled at effect level 0 with no colour or width.
        // Only top and bottom get theme 13, width 2.0 and cap style 0.
        borders.top.setState((byte)1);
        ((LineFillFormat)borders.top.line.getLineFormat()).setEffectLevel((byte)0);
        borders.bottom.setState((byte)1);
        ((LineFillFormat)borders.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        // getFill() is cast to LineFillFormat and getStyle() to ColorFormat3, and a different
        // runtime type throws ClassCastException before the model is registered. In this file
        // every ColorFormat3 cast comes right after setEffectLevel((byte)1) on the same fill.
        // Lines and fills left at level 0 never get a colour.
        borders.left.setState((byte)1);
        ((LineFillFormat)borders.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        borders.left.line.setRotationAngle(2.0);
        borders.left.line.setIndentLevel((byte)0);
        borders.right.setState((byte)1);
        ((LineFillFormat)borders.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        borders.right.line.setRotationAngle(2.0);
        borders.right.line.setIndentLevel((byte)0);
        borders.front.setState((byte)1);
        ((LineFillFormat)borders.front.line.getLineFormat()).setEffectLevel((byte)0);
        borders.back.setState((byte)1);
        ((LineFillFormat)borders.back.line.getLineFormat()).setEffectLevel((byte)0);
        // The border fill is reached through value directly, not through getFill() as the lines
        // are, so its style cast needs no LineFillFormat step.
        borders.outlineEdge.setFlags((byte)1);
        borders.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)borders.outlineEdge.current.getFillBase()).setSchemeColor(14);

        // Axis fills
        model.axisStyle.outlineEdge.setFlags((byte)1);
        // The theme index is set before the transform is appended to the same ColorFormat3. The
        // legend fill below repeats index 13 with transform (0, 0.2f).
        model.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.
                getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);

        // Legend
        model.legendStyle.outlineEdge.setFlags((byte)1);
        model.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).
                getBulletStyle()).addPointWithWeight(0, 0.2f);

         // Category axis formats
        prop = model.axisFormat;
        // Besides effect and colour, this format also gets flag = 1 as a third write-then-bump
        // step. The area format never sets flag in any method here.
        prop.flagF = 2;
        prop.bumpVersion();
        model.axisFormat.shadow.setRedPercent(0f);
        model.axisFormat.shadow.setGreenPercent(0f);
        model.axisFormat.shadow.setBluePercent(0f);
        prop = model.axisFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.axisFormat.effects.setSchemeColor(14);
        prop = model.axisFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Labels
        model.labelStyle.outlineEdge.setFlags((byte)1);
        model.labelStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);

        // Grid lines
        prop = model.gridFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.gridFormat.shadow.setRedPercent(0f);
        model.gridFormat.shadow.setGreenPercent(0f);
        model.gridFormat.shadow.setBluePercent(0f);
        prop = model.gridFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.gridFormat.effects.setSchemeColor(14);
        prop = model.gridFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Markers
        model.markerStyle.outlineEdge.setFlags((byte)1);
        model.markerStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);

        // Series formats
        prop = model.seriesFormat;
        // In this style the series format gets only flag = 1, with no effect or colour kind.
        // Medium Style 2 sets all three.
        prop.flagD = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.left.setState((byte)1);
        ((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        // Width 4.0 with cap style 1 sets this line apart from the 2.0-wide, cap style 0 lines
        // used for the borders and pie bottom.
        model.areaStyle.left.line.setRotationAngle(4.0);
        model.areaStyle.left.line.setIndentLevel((byte)1);
        model.areaStyle.outlineEdge.setFlags((byte)1);
        model.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

         // Label formats
        prop = model.labelFormat;
        // Label and marker formats are configured only in the two Medium Style 3 methods.
        prop.flagF = 2;
        prop.bumpVersion();
        model.labelFormat.shadow.setRedPercent(0f);
        model.labelFormat.shadow.setGreenPercent(0f);
        model.labelFormat.shadow.setBluePercent(0f);
        prop = model.labelFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.labelFormat.effects.setSchemeColor(13);
        prop = model.labelFormat;
        prop.flagD = 1;
        prop.bumpVersion();

         // Marker formats
        prop = model.markerFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.markerFormat.shadow.setRedPercent(0f);
        model.markerFormat.shadow.setGreenPercent(0f);
        model.markerFormat.shadow.setBluePercent(0f);
        prop = model.markerFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.markerFormat.effects.setSchemeColor(13);
        prop = model.markerFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Point formats
        prop = model.pointFormat;
        // The point format colour is theme 14, while the label and marker formats use 13.
        prop.flagF = 2;
        prop.bumpVersion();
        model.pointFormat.shadow.setRedPercent(0f);
        model.pointFormat.shadow.setGreenPercent(0f);
        model.pointFormat.shadow.setBluePercent(0f);
        prop = model.pointFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.pointFormat.effects.setSchemeColor(14);
        prop = model.pointFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.right.setState((byte)1);
        ((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        model.pieStyle.right.line.setRotationAngle(2.0);
        model.pieStyle.right.line.setIndentLevel((byte)0);
        model.pieStyle.outlineEdge.setFlags((byte)1);
        model.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(7);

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
        prop = model.backFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        prop.shadow.setRedPercent(0f);
        prop.shadow.setGreenPercent(0f);
        prop.shadow.setBluePercent(0f);
        prop.flagI = 1;
        prop.bumpVersion();
        prop.effects.setSchemeColor(1);

         // Border styles
        borders = model.titleStyle;
        borders.top.setState((byte)1);
        ((LineFillFormat)borders.top.line.getLineFormat()).setEffectLevel((byte)0);
        borders.bottom.setState((byte)1);
        ((LineFillFormat)borders.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        borders.left.setState((byte)1);
        ((LineFillFormat)borders.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
        borders.left.line.setRotationAngle(1.0);
        borders.left.line.setIndentLevel((byte)0);
        borders.right.setState((byte)1);
        ((LineFillFormat)borders.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.right.line.getLineFormat()).getStyle()).setSchemeColor(8);
        borders.right.line.setRotationAngle(1.0);
        borders.right.line.setIndentLevel((byte)0);
        borders.front.setState((byte)1);
        ((LineFillFormat)borders.front.line.getLineFormat()).setEffectLevel((byte)0);
        borders.back.setState((byte)1);
        ((LineFillFormat)borders.back.line.getLineFormat()).setEffectLevel((byte)0);
        borders.outlineEdge.setFlags((byte)1);
        // In the light styles the border, area and pie fills are enabled at effect level 0 and get
        // no colour.
        borders.outlineEdge.current.setType((byte)0);

         // Axis fills
        model.axisStyle.outlineEdge.setFlags((byte)1);
        // The light styles append transform (5, 0.2f) to the axis and legend fills, where the
        // medium styles use kind 0.
        model.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.
                getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);

         // Legend
        model.legendStyle.outlineEdge.setFlags((byte)1);
        model.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).
                getBulletStyle()).addPointWithWeight(5, 0.2f);

         // Category axis formats
        prop = model.axisFormat;
        // Only the flag is written here, and it still gets its bumpVersion() call.
        prop.flagD = 1;
        prop.bumpVersion();

         // Grid lines
        prop = model.gridFormat;
        prop.flagD = 1;
        prop.bumpVersion();

         // Series formats
        prop = model.seriesFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.left.setState((byte)1);
        ((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(8);
        model.areaStyle.left.line.setRotationAngle(1.0);
        model.areaStyle.left.line.setIndentLevel((byte)0);
        model.areaStyle.outlineEdge.setFlags((byte)1);
        model.areaStyle.outlineEdge.current.setType((byte)0);

        // Point formats
        prop = model.pointFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.right.setState((byte)1);
        ((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(8);
        model.pieStyle.right.line.setRotationAngle(1.0);
        model.pieStyle.right.line.setIndentLevel((byte)0);
        model.pieStyle.outlineEdge.setFlags((byte)1);
        model.pieStyle.outlineEdge.current.setType((byte)0);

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
        prop = model.backFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        // No format in this file combines setIndent with the offset and blur setters.
        prop.shadow.setIndent(7);
        prop.flagI = 1;
        prop.bumpVersion();
        prop.effects.setSchemeColor(13);

         // Border styles
        borders = model.titleStyle;
        borders.top.setState((byte)1);
        ((LineFillFormat)borders.top.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.top.line.getLineFormat()).getStyle()).setSchemeColor(14);
        borders.top.line.setRotationAngle(1.0);
        borders.top.line.setIndentLevel((byte)0);
        borders.bottom.setState((byte)1);
        ((LineFillFormat)borders.bottom.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.bottom.line.getLineFormat()).getStyle()).setSchemeColor(14);
        borders.bottom.line.setRotationAngle(1.0);
        borders.bottom.line.setIndentLevel((byte)0);
        borders.left.setState((byte)1);
        ((LineFillFormat)borders.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
        borders.left.line.setRotationAngle(1.0);
        borders.left.line.setIndentLevel((byte)0);
        borders.right.setState((byte)1);
        ((LineFillFormat)borders.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
        borders.right.line.setRotationAngle(1.0);
        borders.right.line.setIndentLevel((byte)0);
        borders.front.setState((byte)1);
        ((LineFillFormat)borders.front.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.front.line.getLineFormat()).getStyle()).setSchemeColor(14);
        borders.front.line.setRotationAngle(1.0);
        borders.front.line.setIndentLevel((byte)0);
        borders.back.setState((byte)1);
        ((LineFillFormat)borders.back.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.back.line.getLineFormat()).getStyle()).setSchemeColor(14);
        borders.back.line.setRotationAngle(1.0);
        borders.back.line.setIndentLevel((byte)0);
        borders.outlineEdge.setFlags((byte)1);
        // The border fill carries transform (0, 0.2f), while the axis and legend fills below use
        // (0, 0.4f) on the same theme index 5.
        borders.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)borders.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)borders.outlineEdge.current.
                getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);

         // Axis fills
        model.axisStyle.outlineEdge.setFlags((byte)1);
        model.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.
                getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);

         // Legend
        model.legendStyle.outlineEdge.setFlags((byte)1);
        model.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).
                getBulletStyle()).addPointWithWeight(0, 0.4f);

        // Category axis formats
        prop = model.axisFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.axisFormat.shadow.setIndent(7);
        prop = model.axisFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.axisFormat.effects.setSchemeColor(14);
        prop = model.axisFormat;
        prop.flagD = 1;
        prop.bumpVersion();

         // Labels
        model.labelStyle.outlineEdge.setFlags((byte)1);
        model.labelStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

         // Grid lines
        prop = model.gridFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.gridFormat.shadow.setIndent(7);
        prop = model.gridFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.gridFormat.effects.setSchemeColor(14);
        prop = model.gridFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Markers
        model.markerStyle.outlineEdge.setFlags((byte)1);
        model.markerStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

        // Series formats
        prop = model.seriesFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.seriesFormat.shadow.setIndent(7);
        prop = model.seriesFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.seriesFormat.effects.setSchemeColor(14);
        prop = model.seriesFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.left.setState((byte)1);
        ((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(14);
        // The area top and pie bottom are 3.0 wide, against 1.0 for every border line in this
        // method.
        model.areaStyle.left.line.setRotationAngle(3.0);
        model.areaStyle.left.line.setIndentLevel((byte)0);
        model.areaStyle.outlineEdge.setFlags((byte)1);
        model.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

         // Point formats
        prop = model.pointFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.pointFormat.shadow.setIndent(7);
        prop = model.pointFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.pointFormat.effects.setSchemeColor(14);
        prop = model.pointFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.right.setState((byte)1);
        ((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(14);
        model.pieStyle.right.line.setRotationAngle(3.0);
        model.pieStyle.right.line.setIndentLevel((byte)0);
        model.pieStyle.outlineEdge.setFlags((byte)1);
        model.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);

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
        prop = model.backFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        prop.shadow.setRedPercent(0f);
        prop.shadow.setGreenPercent(0f);
        prop.shadow.setBluePercent(0f);
        prop.flagI = 1;
        prop.bumpVersion();
        prop.effects.setSchemeColor(13);

         // Border styles
        borders = model.titleStyle;
        borders.top.setState((byte)1);
        ((LineFillFormat)borders.top.line.getLineFormat()).setEffectLevel((byte)0);
        borders.bottom.setState((byte)1);
        ((LineFillFormat)borders.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        borders.left.setState((byte)1);
        ((LineFillFormat)borders.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        borders.left.line.setRotationAngle(2.0);
        borders.left.line.setIndentLevel((byte)0);
        borders.right.setState((byte)1);
        ((LineFillFormat)borders.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        borders.right.line.setRotationAngle(2.0);
        borders.right.line.setIndentLevel((byte)0);
        borders.front.setState((byte)1);
        ((LineFillFormat)borders.front.line.getLineFormat()).setEffectLevel((byte)0);
        borders.back.setState((byte)1);
        ((LineFillFormat)borders.back.line.getLineFormat()).setEffectLevel((byte)0);
        borders.outlineEdge.setFlags((byte)1);
        borders.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)borders.outlineEdge.current.getFillBase()).setSchemeColor(14);

         // Axis fills
        model.axisStyle.outlineEdge.setFlags((byte)1);
        model.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.
                getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);

         // Legend
        model.legendStyle.outlineEdge.setFlags((byte)1);
        model.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).
                getBulletStyle()).addPointWithWeight(0, 0.2f);

        // Category axis formats
        prop = model.axisFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.axisFormat.shadow.setRedPercent(0f);
        model.axisFormat.shadow.setGreenPercent(0f);
        model.axisFormat.shadow.setBluePercent(0f);
        prop = model.axisFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.axisFormat.effects.setSchemeColor(14);
        prop = model.axisFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Labels
        model.labelStyle.outlineEdge.setFlags((byte)1);
        model.labelStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);

         // Grid lines
        prop = model.gridFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.gridFormat.shadow.setRedPercent(0f);
        model.gridFormat.shadow.setGreenPercent(0f);
        model.gridFormat.shadow.setBluePercent(0f);
        prop = model.gridFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.gridFormat.effects.setSchemeColor(14);
        prop = model.gridFormat;
        prop.flagD = 1;
        prop.bumpVersion();

         // Markers
        model.markerStyle.outlineEdge.setFlags((byte)1);
        model.markerStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);

         // Series formats
        prop = model.seriesFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.left.setState((byte)1);
        ((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        model.areaStyle.left.line.setRotationAngle(4.0);
        model.areaStyle.left.line.setIndentLevel((byte)1);
        model.areaStyle.outlineEdge.setFlags((byte)1);
        model.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);

         // Label formats
        prop = model.labelFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.labelFormat.shadow.setRedPercent(0f);
        model.labelFormat.shadow.setGreenPercent(0f);
        model.labelFormat.shadow.setBluePercent(0f);
        prop = model.labelFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.labelFormat.effects.setSchemeColor(13);
        prop = model.labelFormat;
        prop.flagD = 1;
        prop.bumpVersion();

         // Marker formats
        prop = model.markerFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.markerFormat.shadow.setRedPercent(0f);
        model.markerFormat.shadow.setGreenPercent(0f);
        model.markerFormat.shadow.setBluePercent(0f);
        prop = model.markerFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.markerFormat.effects.setSchemeColor(13);
        prop = model.markerFormat;
        prop.flagD = 1;
        prop.bumpVersion();

         // Point formats
        prop = model.pointFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        model.pointFormat.shadow.setRedPercent(0f);
        model.pointFormat.shadow.setGreenPercent(0f);
        model.pointFormat.shadow.setBluePercent(0f);
        prop = model.pointFormat;
        prop.flagI = 1;
        prop.bumpVersion();
        model.pointFormat.effects.setSchemeColor(14);
        prop = model.pointFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.right.setState((byte)1);
        ((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        model.pieStyle.right.line.setRotationAngle(2.0);
        model.pieStyle.right.line.setIndentLevel((byte)0);
        model.pieStyle.outlineEdge.setFlags((byte)1);
        model.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(8);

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
        prop = model.backFormat;
        prop.flagF = 2;
        prop.bumpVersion();
        prop.shadow.setRedPercent(0f);
        prop.shadow.setGreenPercent(0f);
        prop.shadow.setBluePercent(0f);
        prop.flagI = 1;
        prop.bumpVersion();
        prop.effects.setSchemeColor(1);

        // Border styles
        borders = model.titleStyle;
        borders.top.setState((byte)1);
        ((LineFillFormat)borders.top.line.getLineFormat()).setEffectLevel((byte)0);
        borders.bottom.setState((byte)1);
        ((LineFillFormat)borders.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        borders.left.setState((byte)1);
        ((LineFillFormat)borders.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        borders.left.line.setRotationAngle(1.0);
        borders.left.line.setIndentLevel((byte)0);
        borders.right.setState((byte)1);
        ((LineFillFormat)borders.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)borders.right.line.getLineFormat()).getStyle()).setSchemeColor(5);
        borders.right.line.setRotationAngle(1.0);
        borders.right.line.setIndentLevel((byte)0);
        borders.front.setState((byte)1);
        ((LineFillFormat)borders.front.line.getLineFormat()).setEffectLevel((byte)0);
        borders.back.setState((byte)1);
        ((LineFillFormat)borders.back.line.getLineFormat()).setEffectLevel((byte)0);
        borders.outlineEdge.setFlags((byte)1);
        borders.outlineEdge.current.setType((byte)0);

        // Axis fills
        model.axisStyle.outlineEdge.setFlags((byte)1);
        model.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)model.axisStyle.outlineEdge.current.
                getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);

        // Legend
        model.legendStyle.outlineEdge.setFlags((byte)1);
        model.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)model.legendStyle.outlineEdge.current.getFillBase()).
                getBulletStyle()).addPointWithWeight(5, 0.2f);

        // Category axis formats
        prop = model.axisFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Grid lines
        prop = model.gridFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Series formats
        prop = model.seriesFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Area styles
        model.areaStyle.left.setState((byte)1);
        ((LineFillFormat)model.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        model.areaStyle.left.line.setRotationAngle(1.0);
        model.areaStyle.left.line.setIndentLevel((byte)0);
        model.areaStyle.outlineEdge.setFlags((byte)1);
        model.areaStyle.outlineEdge.current.setType((byte)0);

        // Point formats
        prop = model.pointFormat;
        prop.flagD = 1;
        prop.bumpVersion();

        // Pie styles
        model.pieStyle.right.setState((byte)1);
        ((LineFillFormat)model.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)model.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(5);
        model.pieStyle.right.line.setRotationAngle(1.0);
        model.pieStyle.right.line.setIndentLevel((byte)0);
        model.pieStyle.outlineEdge.setFlags((byte)1);
        model.pieStyle.outlineEdge.current.setType((byte)0);

        styles.add(model);
        return(model);
    }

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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        // Blur radius, distance and direction are all set explicitly to 0.00f rather than left at
        // the model's starting values.
        backFormat.shadow.setRedPercent(0.00f);
        backFormat.shadow.setGreenPercent(0.00f);
        backFormat.shadow.setBluePercent(0.00f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(1);
        // All six title borders are set the same way: border type 1, then fill type 1 with scheme
        // colour 5, width 1.0 and compound type 0. The casts on getFill() and getColor() assume
        // those concrete types. Any other returned type throws ClassCastException here.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.top.setState((byte)1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(5);
        titleStyle.top.line.setRotationAngle(1.0);
        titleStyle.top.line.setIndentLevel((byte)0);
        titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(5);
        titleStyle.bottom.line.setRotationAngle(1.0);
        titleStyle.bottom.line.setIndentLevel((byte)0);
        titleStyle.left.setState((byte)1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte)0);
        titleStyle.right.setState((byte)1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(5);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte)0);
        titleStyle.front.setState((byte)1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(5);
        titleStyle.front.line.setRotationAngle(1.0);
        titleStyle.front.line.setIndentLevel((byte)0);
        titleStyle.back.setState((byte)1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(5);
        titleStyle.back.line.setRotationAngle(1.0);
        titleStyle.back.line.setIndentLevel((byte)0);
        // The title fill has fill type 0 and gets no colour, unlike the axis and legend fills
        // below.
        titleStyle.outlineEdge.setFlags((byte)1);
        titleStyle.outlineEdge.current.setType((byte)0);
        // The axis and legend fills are identical: scheme colour 5 with one transform (5, 0.2f).
        chartModel.axisStyle.outlineEdge.setFlags((byte)1);
        chartModel.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        chartModel.legendStyle.outlineEdge.setFlags((byte)1);
        chartModel.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(5);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        // The axis, grid, series and point formats only get line = 1, each followed by its own
        // update().
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        // The area top border is heavier than the title borders, with width 4.0 and compound type
        // 1 instead of 1.0 and 0.
        chartModel.areaStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(5);
        chartModel.areaStyle.left.line.setRotationAngle(4.0);
        chartModel.areaStyle.left.line.setIndentLevel((byte)1);
        chartModel.areaStyle.outlineEdge.setFlags((byte)1);
        chartModel.areaStyle.outlineEdge.current.setType((byte)0);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        // Only the bottom side of the pie style gets a line, width 2.0 in scheme colour 5.
        chartModel.pieStyle.right.setState((byte)1);
        ((LineFillFormat)chartModel.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(5);
        chartModel.pieStyle.right.line.setRotationAngle(2.0);
        chartModel.pieStyle.right.line.setIndentLevel((byte)0);
        chartModel.pieStyle.outlineEdge.setFlags((byte)1);
        chartModel.pieStyle.outlineEdge.current.setType((byte)0);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.00f);
        backFormat.shadow.setGreenPercent(0.00f);
        backFormat.shadow.setBluePercent(0.00f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(1);
        BorderSet titleStyle = chartModel.titleStyle;
        // The left, right and both inside borders get only border type 1 and fill type 0, with no
        // colour, width or compound type. Only top and bottom get scheme colour 6 at width 1.0.
        titleStyle.top.setState((byte)1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.left.setState((byte)1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte)0);
        titleStyle.right.setState((byte)1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(6);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte)0);
        titleStyle.front.setState((byte)1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.back.setState((byte)1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.outlineEdge.setFlags((byte)1);
        titleStyle.outlineEdge.current.setType((byte)0);
        // The axis and legend fills match Light Style 3 - Accent 2, with colour 6 in place of 5.
        chartModel.axisStyle.outlineEdge.setFlags((byte)1);
        chartModel.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        chartModel.legendStyle.outlineEdge.setFlags((byte)1);
        chartModel.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(6);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        // Unlike Light Style 3 - Accent 2, the area top line stays at width 1.0 and compound type
        // 0, and the pie bottom line at 1.0.
        chartModel.areaStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(6);
        chartModel.areaStyle.left.line.setRotationAngle(1.0);
        chartModel.areaStyle.left.line.setIndentLevel((byte)0);
        chartModel.areaStyle.outlineEdge.setFlags((byte)1);
        chartModel.areaStyle.outlineEdge.current.setType((byte)0);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        chartModel.pieStyle.right.setState((byte)1);
        ((LineFillFormat)chartModel.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(6);
        chartModel.pieStyle.right.line.setRotationAngle(1.0);
        chartModel.pieStyle.right.line.setIndentLevel((byte)0);
        chartModel.pieStyle.outlineEdge.setFlags((byte)1);
        chartModel.pieStyle.outlineEdge.current.setType((byte)0);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.00f);
        backFormat.shadow.setGreenPercent(0.00f);
        backFormat.shadow.setBluePercent(0.00f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        // Only the top and bottom title borders carry a line here, width 2.0 in colour 13. The
        // left, right and inside borders get fill type 0.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.top.setState((byte)1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.left.setState((byte)1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.left.line.setRotationAngle(2.0);
        titleStyle.left.line.setIndentLevel((byte)0);
        titleStyle.right.setState((byte)1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.right.line.setRotationAngle(2.0);
        titleStyle.right.line.setIndentLevel((byte)0);
        titleStyle.front.setState((byte)1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.back.setState((byte)1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.outlineEdge.setFlags((byte)1);
        titleStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        // The axis and legend transform type here is 0, not the 5 used in the light styles, still
        // with 0.2f.
        chartModel.axisStyle.outlineEdge.setFlags((byte)1);
        chartModel.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        chartModel.legendStyle.outlineEdge.setFlags((byte)1);
        chartModel.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        // The axis format gets the full sequence with three update() calls, one after each of
        // fill, effects and line. The line is set last, after the edge colour.
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.flagF = 2;
        axisFormat.bumpVersion();
        axisFormat.shadow.setRedPercent(0.00f);
        axisFormat.shadow.setGreenPercent(0.00f);
        axisFormat.shadow.setBluePercent(0.00f);
        axisFormat.flagI = 1;
        axisFormat.bumpVersion();
        axisFormat.effects.setSchemeColor(14);
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        // The label style fill is a plain colour 9 with no transform, like the marker and pie
        // fills below.
        chartModel.labelStyle.outlineEdge.setFlags((byte)1);
        chartModel.labelStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.labelStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        // The grid format repeats the axis format sequence exactly, including edge colour 14.
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.flagF = 2;
        gridFormat.bumpVersion();
        gridFormat.shadow.setRedPercent(0.00f);
        gridFormat.shadow.setGreenPercent(0.00f);
        gridFormat.shadow.setBluePercent(0.00f);
        gridFormat.flagI = 1;
        gridFormat.bumpVersion();
        gridFormat.effects.setSchemeColor(14);
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        chartModel.markerStyle.outlineEdge.setFlags((byte)1);
        chartModel.markerStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.markerStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        chartModel.areaStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        // The area top line matches Light Style 3 - Accent 2: width 4.0 and compound type 1.
        chartModel.areaStyle.left.line.setRotationAngle(4.0);
        chartModel.areaStyle.left.line.setIndentLevel((byte)1);
        chartModel.areaStyle.outlineEdge.setFlags((byte)1);
        chartModel.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        // The label, marker and point formats repeat the same fill, shadow, effects and line
        // sequence. Label and marker use edge colour 13, and point uses 14.
        ShapeProperties2 labelFormat = chartModel.labelFormat;
        labelFormat.flagF = 2;
        labelFormat.bumpVersion();
        labelFormat.shadow.setRedPercent(0.00f);
        labelFormat.shadow.setGreenPercent(0.00f);
        labelFormat.shadow.setBluePercent(0.00f);
        labelFormat.flagI = 1;
        labelFormat.bumpVersion();
        labelFormat.effects.setSchemeColor(13);
        labelFormat.flagD = 1;
        labelFormat.bumpVersion();
        ShapeProperties2 markerFormat = chartModel.markerFormat;
        markerFormat.flagF = 2;
        markerFormat.bumpVersion();
        markerFormat.shadow.setRedPercent(0.00f);
        markerFormat.shadow.setGreenPercent(0.00f);
        markerFormat.shadow.setBluePercent(0.00f);
        markerFormat.flagI = 1;
        markerFormat.bumpVersion();
        markerFormat.effects.setSchemeColor(13);
        markerFormat.flagD = 1;
        markerFormat.bumpVersion();
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.flagF = 2;
        pointFormat.bumpVersion();
        pointFormat.shadow.setRedPercent(0.00f);
        pointFormat.shadow.setGreenPercent(0.00f);
        pointFormat.shadow.setBluePercent(0.00f);
        pointFormat.flagI = 1;
        pointFormat.bumpVersion();
        pointFormat.effects.setSchemeColor(14);
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        chartModel.pieStyle.right.setState((byte)1);
        ((LineFillFormat)chartModel.pieStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.pieStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        chartModel.pieStyle.right.line.setRotationAngle(2.0);
        chartModel.pieStyle.right.line.setIndentLevel((byte)0);
        chartModel.pieStyle.outlineEdge.setFlags((byte)1);
        chartModel.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(9);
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
        chartModel.pathFactory.fillFormat.setFlags((byte)2);
        chartModel.pathFactory.fillFormat.tracker.setSchemeColor(4);
        chartModel.pathFactory.fillFormat.setValue(3L);
        chartModel.pathFactory.lineFormat.setType((byte)2);
        chartModel.pathFactory.lineFormat.color.setSchemeColor(4);
        chartModel.pathFactory.lineFormat.setStyleIndex(3L);
        ShapeProperties2 backFormat = chartModel.backFormat;
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.00f);
        backFormat.shadow.setGreenPercent(0.00f);
        backFormat.shadow.setBluePercent(0.00f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(14);
        // The four outer title borders use scheme colour 4 with a (0, 0.5f) transform and style
        // index 1L. The inside borders are type 1 with fill type 0.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.top.setState((byte)2);
        titleStyle.top.colorFormat.setSchemeColor(4);
        ((ColorTransformList)titleStyle.top.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
        titleStyle.top.setCount(1L);
        titleStyle.bottom.setState((byte)2);
        titleStyle.bottom.colorFormat.setSchemeColor(4);
        ((ColorTransformList)titleStyle.bottom.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
        titleStyle.bottom.setCount(1L);
        titleStyle.left.setState((byte)2);
        titleStyle.left.colorFormat.setSchemeColor(4);
        ((ColorTransformList)titleStyle.left.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
        titleStyle.left.setCount(1L);
        titleStyle.right.setState((byte)2);
        titleStyle.right.colorFormat.setSchemeColor(4);
        ((ColorTransformList)titleStyle.right.colorFormat.getBulletStyle()).addPointWithWeight(0, 0.5f);
        titleStyle.right.setCount(1L);
        titleStyle.front.setState((byte)1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.back.setState((byte)1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)0);
        titleStyle.outlineEdge.setFlags((byte)1);
        titleStyle.outlineEdge.current.setType((byte)0);
        // The axis and legend fills use colour 14 with transform (5, 0.2f), the same transform as
        // the light styles.
        chartModel.axisStyle.outlineEdge.setFlags((byte)1);
        chartModel.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        chartModel.legendStyle.outlineEdge.setFlags((byte)1);
        chartModel.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(14);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(5, 0.2f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        // Three sides are set to type 2, colour 14 and style index 2L: label left here, and marker
        // right and area top below.
        chartModel.labelStyle.top.setState((byte)2);
        chartModel.labelStyle.top.colorFormat.setSchemeColor(14);
        chartModel.labelStyle.top.setCount(2L);
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        chartModel.markerStyle.bottom.setState((byte)2);
        chartModel.markerStyle.bottom.colorFormat.setSchemeColor(14);
        chartModel.markerStyle.bottom.setCount(2L);
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        chartModel.areaStyle.left.setState((byte)2);
        chartModel.areaStyle.left.colorFormat.setSchemeColor(14);
        chartModel.areaStyle.left.setCount(2L);
        chartModel.areaStyle.outlineEdge.setFlags((byte)1);
        chartModel.areaStyle.outlineEdge.current.setType((byte)0);
        // The bar left and top sides, the line right and top sides, and the data bottom side get
        // type 1 with fill type 0 and nothing else.
        chartModel.barStyle.top.setState((byte)1);
        ((LineFillFormat)chartModel.barStyle.top.line.getLineFormat()).setEffectLevel((byte)0);
        chartModel.barStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.barStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
        chartModel.lineStyle.bottom.setState((byte)1);
        ((LineFillFormat)chartModel.lineStyle.bottom.line.getLineFormat()).setEffectLevel((byte)0);
        chartModel.lineStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.lineStyle.left.line.getLineFormat()).setEffectLevel((byte)0);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        // The pie bottom uses style index 3L, like the path sides, rather than the 2L used for the
        // label, marker and area sides.
        chartModel.pieStyle.right.setState((byte)2);
        chartModel.pieStyle.right.colorFormat.setSchemeColor(14);
        chartModel.pieStyle.right.setCount(3L);
        chartModel.pieStyle.outlineEdge.setFlags((byte)1);
        chartModel.pieStyle.outlineEdge.current.setType((byte)0);
        chartModel.dataStyle.right.setState((byte)1);
        ((LineFillFormat)chartModel.dataStyle.right.line.getLineFormat()).setEffectLevel((byte)0);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.00f);
        backFormat.shadow.setGreenPercent(0.00f);
        backFormat.shadow.setBluePercent(0.00f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        // All six title borders get colour 13, width 1.0 and compound type 0.
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.top.setState((byte)1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.top.line.setRotationAngle(1.0);
        titleStyle.top.line.setIndentLevel((byte)0);
        titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.bottom.line.setRotationAngle(1.0);
        titleStyle.bottom.line.setIndentLevel((byte)0);
        titleStyle.left.setState((byte)1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte)0);
        titleStyle.right.setState((byte)1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte)0);
        titleStyle.front.setState((byte)1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.front.line.setRotationAngle(1.0);
        titleStyle.front.line.setIndentLevel((byte)0);
        titleStyle.back.setState((byte)1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(13);
        titleStyle.back.line.setRotationAngle(1.0);
        titleStyle.back.line.setIndentLevel((byte)0);
        // Fill transforms come in two levels. The title, area and pie fills use (0, 0.2f), and the
        // axis and legend fills use (0, 0.4f).
        titleStyle.outlineEdge.setFlags((byte)1);
        titleStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        chartModel.axisStyle.outlineEdge.setFlags((byte)1);
        chartModel.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        chartModel.legendStyle.outlineEdge.setFlags((byte)1);
        chartModel.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        // The area top line is width 2.0 here, between the 1.0 and 4.0 used by other styles.
        chartModel.areaStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(13);
        chartModel.areaStyle.left.line.setRotationAngle(2.0);
        chartModel.areaStyle.left.line.setIndentLevel((byte)0);
        chartModel.areaStyle.outlineEdge.setFlags((byte)1);
        chartModel.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        // The pie style gets only a fill and no bottom line, unlike the earlier styles in this
        // class.
        chartModel.pieStyle.outlineEdge.setFlags((byte)1);
        chartModel.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(13);
        ((ColorTransformList)((ColorFormat3)chartModel.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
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
        backFormat.flagF = 2;
        backFormat.bumpVersion();
        backFormat.shadow.setRedPercent(0.00f);
        backFormat.shadow.setGreenPercent(0.00f);
        backFormat.shadow.setBluePercent(0.00f);
        backFormat.flagI = 1;
        backFormat.bumpVersion();
        backFormat.effects.setSchemeColor(13);
        BorderSet titleStyle = chartModel.titleStyle;
        titleStyle.top.setState((byte)1);
        ((LineFillFormat)titleStyle.top.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.top.line.getLineFormat()).getStyle()).setSchemeColor(4);
        titleStyle.top.line.setRotationAngle(1.0);
        titleStyle.top.line.setIndentLevel((byte)0);
        titleStyle.bottom.setState((byte)1);
        ((LineFillFormat)titleStyle.bottom.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.bottom.line.getLineFormat()).getStyle()).setSchemeColor(4);
        titleStyle.bottom.line.setRotationAngle(1.0);
        titleStyle.bottom.line.setIndentLevel((byte)0);
        titleStyle.left.setState((byte)1);
        ((LineFillFormat)titleStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
        titleStyle.left.line.setRotationAngle(1.0);
        titleStyle.left.line.setIndentLevel((byte)0);
        titleStyle.right.setState((byte)1);
        ((LineFillFormat)titleStyle.right.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.right.line.getLineFormat()).getStyle()).setSchemeColor(4);
        titleStyle.right.line.setRotationAngle(1.0);
        titleStyle.right.line.setIndentLevel((byte)0);
        titleStyle.front.setState((byte)1);
        ((LineFillFormat)titleStyle.front.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.front.line.getLineFormat()).getStyle()).setSchemeColor(4);
        titleStyle.front.line.setRotationAngle(1.0);
        titleStyle.front.line.setIndentLevel((byte)0);
        titleStyle.back.setState((byte)1);
        ((LineFillFormat)titleStyle.back.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)titleStyle.back.line.getLineFormat()).getStyle()).setSchemeColor(4);
        titleStyle.back.line.setRotationAngle(1.0);
        titleStyle.back.line.setIndentLevel((byte)0);
        titleStyle.outlineEdge.setFlags((byte)1);
        titleStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)titleStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        chartModel.axisStyle.outlineEdge.setFlags((byte)1);
        chartModel.axisStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.axisStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        chartModel.legendStyle.outlineEdge.setFlags((byte)1);
        chartModel.legendStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.legendStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.4f);
        ShapeProperties2 axisFormat = chartModel.axisFormat;
        axisFormat.flagD = 1;
        axisFormat.bumpVersion();
        ShapeProperties2 gridFormat = chartModel.gridFormat;
        gridFormat.flagD = 1;
        gridFormat.bumpVersion();
        ShapeProperties2 seriesFormat = chartModel.seriesFormat;
        seriesFormat.flagD = 1;
        seriesFormat.bumpVersion();
        chartModel.areaStyle.left.setState((byte)1);
        ((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).setEffectLevel((byte)1);
        ((ColorFormat3)((LineFillFormat)chartModel.areaStyle.left.line.getLineFormat()).getStyle()).setSchemeColor(4);
        chartModel.areaStyle.left.line.setRotationAngle(2.0);
        chartModel.areaStyle.left.line.setIndentLevel((byte)0);
        chartModel.areaStyle.outlineEdge.setFlags((byte)1);
        chartModel.areaStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.areaStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.areaStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        ShapeProperties2 pointFormat = chartModel.pointFormat;
        pointFormat.flagD = 1;
        pointFormat.bumpVersion();
        chartModel.pieStyle.outlineEdge.setFlags((byte)1);
        chartModel.pieStyle.outlineEdge.current.setType((byte)1);
        ((ColorFormat3)chartModel.pieStyle.outlineEdge.current.getFillBase()).setSchemeColor(4);
        ((ColorTransformList)((ColorFormat3)chartModel.pieStyle.outlineEdge.current.getFillBase()).getBulletStyle()).addPointWithWeight(0, 0.2f);
        styles.add(chartModel);
        return chartModel;
    }
}
