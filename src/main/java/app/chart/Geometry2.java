package app.chart;

import app.convert.SdkUtils;
import app.helpers.Calculations;
import app.layout.model.IntDimension;
import app.layout.model.IntRectangle;

/**
 * Static layout and styling helpers for chart axes and series. Methods taking IntRectangle[] read
 * and replace rect[0] as an in/out value.
 */
public final class Geometry2 {

    /**
     * Reserves room for a box of size brand along one side of rect[0]. The plot loses w+8 or h+8:
     * the box plus a margin of 4 on each side.
     */
    public static void placeBox(Axis axis, IntRectangle[] rect,
                                boolean isFlipped, IntDimension brand) {
        int w = brand.width;
        int h = brand.height;

        ChartContext4 ch_ = axis.axisStyle;
        int dir = axis.orientation;

        // The box goes along x when orientation 1 or 3 is unflipped, or when any other orientation
        // is flipped. Otherwise it goes along y.
        if(dir == 1 || dir == 3 ? !isFlipped : isFlipped) {
            if(axis.reversed) {
                // Reversed places the box at the left edge and moves the plot right. With x 10,
                // width 200 and w 30, the box sits at 14 and the plot becomes x 48, width 162.
                axis.gridLines.owner.autoSize.x = rect[0].x+4;
                rect[0].x += w+8;
                rect[0].width -= w+8;
            }
            else {
                // The box sits at the right edge. With right 210 and w 30, that is 176; the plot
                // keeps its x and shrinks to width 162.
                axis.gridLines.owner.autoSize.x =
                    rect[0].getRight()-w-4;
                rect[0].width -= w+8;
            }
        }
        else {
            if(axis.reversed) {
                // The box sits at the bottom edge. The plot keeps its y and only loses height.
                axis.gridLines.owner.autoSize.y =
                    rect[0].getBottom()-h-4;
                rect[0].height -= h+8;
            }
            else {
                // The box sits at the top edge and the plot moves down by h+8.
                axis.gridLines.owner.autoSize.y = rect[0].y+4;
                rect[0].y += h+8;
                rect[0].height -= h+8;
            }
        }
        // Only the coordinate along the chosen side is set above; the other coordinate keeps its
        // previous value. The size is set in every case.
        axis.gridLines.owner.autoSize.width = w;
        axis.gridLines.owner.autoSize.height = h;
    }


    /**
     * Styles series and points from the theme palette chosen by ctx.layer. The type-specific
     * blocks after the main loop run last and overwrite colors it set, including for kind 77
     * series it skipped.
     */
    public static void styleCells(ChartContext4 ctx)
        throws Exception {
        ChartData2 eng = ctx.itemList;
        int nser = eng.getCount();
        int items = eng.computeRowCount();
        // One palette entry per row. ser.dataIndex and ser.secondaryIndex both index it, so they
        // must stay below computeRowCount().
        var colors = ctx.layout.theme.paletteFor(
            ctx.layer, items);
        Color2 lt = ctx.layout.theme.namedColor("lt1");
        Color2 dk = ctx.layout.theme.namedColor("dk1");
        for(int s = 0; s < nser; s++) {
            SeriesItem ser = eng.getItemAt(s);
            int nitems = ser.dataIndex;
            // Series of kind 77 skip this whole pass. They are only colored if ctx.type matches
            // one of the blocks after the loop.
            if(!(ser.kind == 77)) {

                Color2 clr = colors[nitems];
                Color2 black = Color2.black();

                //set fill for series

                ser.fillCanvas.applyFill(clr);
                // Records whether the series fill took the preset style. Non-highlighted points
                // reuse this choice below instead of checking their own canvas.
                boolean cf = false;

                if(ser.fillCanvas.isEditing() ||
                    ser.fillCanvas.locked) {
                    ser.fillCanvas.applyPresetStyle(s);
                    ser.lineStyle.setLevel(1);
                    ser.lineStyle.applyColor(black);
                    cf = true;
                }
                else {
                    Canvas3 p = ser.fillCanvas;
                    p.commit();
                    ser.lineStyle.setLevel(1);
                    ser.lineStyle.applyColor(black);
                }

                // Themed outline index by layer: up to 8 gives 3, 9 to 24 gives 5, 25 to 32 gives
                // 7, 33 to 48 gives 5. Layers above 48 keep whatever index the style had. The
                // ranges do not overlap, so branch order does not matter.
                if(ser.hasThemeStyle()) {
                    ser.lineStyle.applyColor(black);
                    if(ctx.layer <= 8) {
                        Geometry2.setStyleIndex(ser.lineStyle, 3);
                    }
                    else if(ctx.layer > 24 && ctx.layer <= 32) {
                        Geometry2.setStyleIndex(ser.lineStyle, 7);
                    }
                    else if(ctx.layer >= 9 && ctx.layer <= 24) {
                        Geometry2.setStyleIndex(ser.lineStyle, 5);
                    }
                    else if(ctx.layer > 32 && ctx.layer <= 48) {
                        Geometry2.setStyleIndex(ser.lineStyle, 5);
                    }
                }
                else {
                    // Without a theme style, only layers 9 to 16, 33, 34 and 35 to 40 replace the
                    // black outline set above. All other layers stay black.
                    if(ctx.layer >= 9 && ctx.layer <= 16) {
                        ser.lineStyle.applyColor(
                            Color2.withAlpha(255, balanceRgb(lt)));
                        Geometry2.setStyleIndex(ser.lineStyle, 1);
                    }
                    else if(ctx.layer == 33) {
                        Color2 dkL = ctx.layout.theme.darken(dk, (double)0.925);
                        ser.lineStyle.applyColor(
                            Color2.withAlpha(255, dkL));
                        Geometry2.setStyleIndex(ser.lineStyle, 1);
                    }
                    else if(ctx.layer == 34) {
                        Color2 lgt = ctx.layout.theme.lighten(black, (double).5);
                        ser.lineStyle.applyColor(
                            Color2.withAlpha(255, lgt));
                        Geometry2.setStyleIndex(ser.lineStyle, 1);
                    }
                    if(ctx.layer >= 35 && ctx.layer <= 40) {
                        // Layers 35 to 40 map to accents 1 to 6. For example, layer 37 looks up
                        // "accent" with 3, which is then lightened by half.
                        int n2 = ctx.layer-34;
                        Color2 ac1 = CellsCalculations.lookupConcatKey("accent", n2,
                            ctx.layout.theme);
                        Color2 lgt = ctx.layout.theme.lighten(ac1, (double).5);
                        ser.lineStyle.applyColor(
                            Color2.withAlpha(255, lgt));
                        Geometry2.setStyleIndex(ser.lineStyle, 1);
                    }
                }

                if(ser.hasThemeStyle()) {
                    ser.textProps.lineFormat.applyColor(black);
                    // Line width in points by layer, using the same bands as the outline index: 7,
                    // 9, 13, then 9 for 33 to 48.
                    if(ctx.layer <= 8) {
                        ser.textProps.setLineWidthInPoints(7);
                    }
                    else if(ctx.layer > 24 && ctx.layer <= 32) {
                        ser.textProps.setLineWidthInPoints(13);
                    }
                    else if(ctx.layer >= 9 && ctx.layer <= 24) {
                        ser.textProps.setLineWidthInPoints(9);
                    }
                    else if(ctx.layer > 32 && ctx.layer <= 48) {
                        ser.textProps.setLineWidthInPoints(9);
                    }
                    ser.textProps.initShapeType(
                        ChartLabelLayout.spanForIndex(ser, nitems));
                    int prst = ser.textProps.getShapeType();
                    // Shape types 5, 6 and 8 get a default-constructed Color2 fill instead of
                    // black. Other types go through the same preset-or-commit choice as the series
                    // fill.
                    if(prst == 0x05 ||
                        prst == 0x06 ||
                        prst == 0x08)
                    {
                        Color2 c = new Color2();
                        ser.textProps.fillFormat.applyFill(c);
                    }
                    else {
                        ser.textProps.fillFormat.applyFill(black);
                        if(ser.textProps.fillFormat.isEditing() ||
                            ser.textProps.fillFormat.locked) {
                            ser.textProps.fillFormat.applyPresetStyle(s);
                        }
                        else {
                            ser.textProps.fillFormat.commit();
                            ser.textProps.lineFormat.setLevel(1);
                            ser.textProps.lineFormat.applyColor(black);
                        }
                    }
                }

                //apply to bars in the series

                BarList bars = ser.bars;
                int np = bars.getCount();
                // A second palette sized by point count and indexed by point position, separate
                // from the row-sized series palette.
                var dc = ctx.layout.theme.paletteFor(
                    ctx.layer, np);
                boolean ptlines = false;
                // For the kinds listed, highlighted series color each point separately whatever
                // the series count. Other kinds do so only when the chart has a single series.
                if(ser.kind == 0x2C ||
                    ser.kind == 0x2D ||
                    ser.kind == 0x30 ||
                    ser.kind == 0x31 ||
                    ser.kind == 0x2F ||
                    ser.kind == 0x2E ||
                    ser.kind == 0x23 ||
                    ser.kind == 0x24)
                {
                    ptlines = true;
                }

                int npoints = bars.getCount();
                for(int i = 0; i < npoints; i++) {
                    DataPoint3 dp = bars.getPoint(i);
                    // Null points are skipped and keep whatever styling they had.
                    if(dp != null) {
                        if((ptlines && ser.highlighted) ||
                            (!ptlines && ser.highlighted && nser == 1)) {
                            Color2 cd = dc[i];
                            Color2 blk = Color2.black();
                            dp.ensureCache().applyFill(cd);
                            if(dp.ensureCache().isEditing() ||
                                dp.ensureCache().locked) {
                                dp.ensureCache().applyPresetStyle(i);
                                dp.initStyle();
                                dp.style.setLevel(1);
                                dp.initStyle();
                                dp.style.applyColor(blk);
                            }
                            else {
                                Canvas3 p = dp.ensureCache();
                                p.commit();
                                dp.initStyle();
                                dp.style.setLevel(1);
                                dp.initStyle();
                                dp.style.applyColor(black);
                            }

                            if(ser.hasThemeStyle()) {
                                // Every access to dp.style comes right after initStyle, and every
                                // access to dp.tickStyle right after initTickStyle. Keep that
                                // pairing when adding steps.
                                dp.initStyle();
                                dp.style.applyColor(blk);
                                if(ctx.layer <= 8) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 3);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 7);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 5);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 5);
                                }
                            }
                            else {
                                if(ctx.layer >= 9 && ctx.layer <= 16) {
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, balanceRgb(lt)));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 33) {
                                    Color2 dkL = ctx.layout.theme.darken(dk, (double)0.925);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, dkL));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 34) {
                                    dp.initStyle();
                                    dp.style.applyColor(blk);
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                                if (ctx.layer >= 35 && ctx.layer <= 40) {
                                    int n2 = ctx.layer - 34;
                                    Color2 ac1 = CellsCalculations.lookupConcatKey("accent", n2,
                                        ctx.layout.theme);
                                    Color2 lgt = ctx.layout.theme.lighten(ac1, (double) .5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                            }

                            if(ser.hasThemeStyle()) {
                                dp.initTickStyle();
                                dp.tickStyle.lineFormat.applyColor(blk);
                                if(ctx.layer <= 8) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(7);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(13);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                dp.initTickStyle();
                                dp.tickStyle.initShapeType(
                                    ChartLabelLayout.spanForIndex(ser, i));
                                dp.initTickStyle();
                                int prst = dp.tickStyle.getShapeType();
                                if(prst == 0x05 ||
                                    prst == 0x06 ||
                                    prst == 0x08)
                                {
                                    Color2 c = new Color2();
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(c);
                                }
                                else {
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(blk);
                                    dp.initTickStyle();
                                    if(dp.tickStyle.fillFormat.isEditing() ||
                                        dp.tickStyle.fillFormat.locked) {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.applyPresetStyle(s);
                                    }
                                    else {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.commit();
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.setLevel(1);
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.applyColor(black);
                                    }
                                }
                            }
                        }
                        else {
                            // Points outside the highlighted case take the series color and follow
                            // the series' preset-or-commit choice.
                            dp.ensureCache().applyFill(clr);
                            Canvas3 p = dp.ensureCache();
                            if(cf) {
                                p.applyPresetStyle(s);
                                dp.initStyle();
                                dp.style.setLevel(1);
                            }
                            else {
                                p.commit();
                                dp.initStyle();
                                dp.style.setLevel(1);
                            }
                            dp.initStyle();
                            dp.style.applyColor(black);
                            if(ser.hasThemeStyle()) {
                                dp.initStyle();
                                dp.style.applyColor(black);
                                if(ctx.layer <= 8) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 3);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 7);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 5);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 5);
                                }
                            }
                            else {
                                if(ctx.layer >= 9 && ctx.layer <= 16) {
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, balanceRgb(lt)));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 33) {
                                    Color2 dkL = ctx.layout.theme.darken(dk, (double)0.925);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, dkL));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                                else if(ctx.layer == 34) {
                                    Color2 lgt = ctx.layout.theme.lighten(black, (double).5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                                if (ctx.layer >= 35 && ctx.layer <= 40) {
                                    int n2 = ctx.layer -34;
                                    Color2 ac1 = CellsCalculations.lookupConcatKey("accent", n2,
                                        ctx.layout.theme);
                                    Color2 lgt = ctx.layout.theme.lighten(ac1, (double) .5);
                                    dp.initStyle();
                                    dp.style.applyColor(Color2.withAlpha(255, lgt));
                                    dp.initStyle();
                                    Geometry2.setStyleIndex(dp.style, 1);
                                }
                            }
                            if(ser.hasThemeStyle()) {
                                dp.initTickStyle();
                                dp.tickStyle.lineFormat.applyColor(black);
                                if(ctx.layer <= 8) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(7);
                                }
                                else if(ctx.layer > 24 && ctx.layer <= 32) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(13);
                                }
                                else if(ctx.layer >= 9 && ctx.layer <= 24) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                else if(ctx.layer > 32 && ctx.layer <= 48) {
                                    dp.initTickStyle();
                                    dp.tickStyle.setLineWidthInPoints(9);
                                }
                                dp.initTickStyle();
                                dp.tickStyle.initShapeType(
                                    ChartLabelLayout.spanForIndex(ser, nitems));
                                dp.initTickStyle();
                                int prst = dp.tickStyle.getShapeType();
                                if(prst == 0x05 ||
                                    prst == 0x06 ||
                                    prst == 0x08)
                                {
                                    Color2 c = new Color2();
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(c);
                                }
                                else {
                                    dp.initTickStyle();
                                    dp.tickStyle.fillFormat.applyFill(black);
                                    dp.initTickStyle();
                                    if(dp.tickStyle.fillFormat.isEditing() ||
                                        dp.tickStyle.fillFormat.locked) {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.applyPresetStyle(s);
                                    }
                                    else {
                                        dp.initTickStyle();
                                        dp.tickStyle.fillFormat.commit();
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.setLevel(1);
                                        dp.initTickStyle();
                                        dp.tickStyle.lineFormat.applyColor(black);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Type 78: points are colored by the sign of their value,
        // locked points take the third palette color.
        if(ctx.type == 78)
        {
            var dPal = ctx.layout.theme.paletteFor(ctx.layer, 3);
            for(int s = 0; s < nser; s++) {
                SeriesItem ser = eng.getItemAt(s);
                // Series fill and outline are only committed and refreshed here; their colors stay
                // as the main pass left them.
                ser.fillCanvas.commit();
                ser.lineStyle.refreshColor();

                BarList bar = ser.bars;
                int len = bar.getCount();
                for(int j = 0; j < len; j++) {

                    DataPoint3 point = bar.getPoint(j);
                    if(point != null){

                        // A value of zero counts as non-negative and takes dPal[0].
                        if(point.maxValue < 0){
                            point.initStyle();
                            point.style.applyColor(dPal[1]);
                            point.ensureCache().applyFill(dPal[1]);
                        } else {
                            point.initStyle();
                            point.style.applyColor(dPal[0]);
                            point.ensureCache().applyFill(dPal[0]);
                        }

                        // Checked after the sign, so a locked point always ends with dPal[2].
                        if(point.locked){

                            point.initStyle();
                            point.style.applyColor(dPal[2]);
                            point.ensureCache().applyFill(dPal[2]);
                        }

                        // Committed only once the final fill for the point is chosen.
                        point.ensureCache().commit();

                        point.initStyle();
                        point.style.refreshColor();
                    }

                }
            }
        }


        // Types 76 and 77: one palette color per point, light outlines
        if(ctx.type == 77 ||
            ctx.type == 76)
        {

            for(int s = 0; s < nser; s++)
            {
                SeriesItem ser = eng.getItemAt(s);

                ser.lineStyle.applyColor(lt);
                ser.lineStyle.refreshColor();

                BarList bar = ser.bars;
                int len = bar.getCount();
                // The palette is sized per series by its point count. Point j therefore gets color
                // j in every series, and no index runs past the palette.
                var dPal = ctx.layout.theme.paletteFor(ctx.layer, len);
                for(int j = 0; j < len; j++)
                {
                    DataPoint3 point = bar.getPoint(j);
                    if(point != null)
                    {
                        Color2 fillclr = dPal[j];

                        point.ensureCache().applyFill(fillclr);

                        point.initStyle();
                        point.style.applyColor(lt);

                        point.ensureCache().commit();

                        point.initStyle();
                        point.style.refreshColor();
                    }
                }
            }
        }

        // Type 75: a series' secondary line takes its palette color
        if(ctx.type == 75)
        {
            for(int s = 0; s < nser; s++)
            {
                SeriesItem ser = eng.getItemAt(s);

                if(ser.hasSecondaryLine)
                {
                    // secondaryIndex indexes the row-sized palette built at the top.
                    Color2 fillclr = colors[ser.secondaryIndex];
                    ser.secondaryLine.applyColor(fillclr);
                    ser.secondaryLine.refreshColor();
                }
                ser.fillCanvas.commit();
                ser.lineStyle.refreshColor();
            }
        }
    }


    public static void shiftBounds(Axis axis, IntRectangle[] rect,
                                   boolean isFlipped, IntDimension brand, int shift) {
        var w = brand.width;
        var h= brand.height;

        ChartContext4 ch_ = axis.axisStyle;
        // The shift enlarges the space the axis needs in both dimensions before it is compared
        // with the crossing offset.
        w += shift;
        h += shift;

        int oy = rect[0].y;
        float cy = rect[0].height;

        // Flipped layouts measure the extent along the width instead of the height.
        if(isFlipped) {
            int ox = rect[0].x;
            cy = rect[0].width;
        }

        // In log mode all three values go through applyLogScale, so the ratio below is taken in
        // scaled units.
        double sclCross = axis.logScale ? axis.applyLogScale(axis.rawBase) : axis.rawBase;
        double sclMax = axis.logScale ? axis.applyLogScale(axis.rawMax) : axis.rawMax;
        double sclMin = axis.logScale ? axis.applyLogScale(axis.rawMin) : axis.rawMin;

        // Cross mode 1 puts the crossing at the axis maximum whatever rawBase holds.
        if(axis.crossMode == 1) {
            sclCross = sclMax;
        }

        // Clamp the crossing into [min, max] so shft stays within 0..cy.
        if(sclCross > sclMax) {
            sclCross = sclMax;
        }

        if(sclCross < sclMin) {
            sclCross = sclMin;
        }

        // The share of the axis span below the crossing value, scaled to the plot extent. With min
        // 0, max 100, crossing 25 and cy 200, shft is 50.
        float shft = (float)(((sclCross - sclMin) /
            (sclMax - sclMin)) * cy);

        if(isFlipped) {
            var rcOr = SdkUtils.cloneRectF(rect[0]);

            // Two passes, each restarting from the saved bounds, so only the last pass's narrowing
            // survives in rect[0]. The inset changes in the header-hidden branch are not restored
            // between passes and so are applied on both.
            for(int i = 2; i > 0; i--) {
                // A new IntRectangle replaces rect[0] rather than editing it, so other references
                // to the incoming rectangle keep their old bounds.
                rect[0] = new IntRectangle(rcOr.x, rcOr.y, rcOr.width, rcOr.height);
                // Space the axis still needs beyond the crossing offset, truncated to int. Zero or
                // negative means the plot already has room and nothing changes. With w 70 and shft
                // 50, inc is 20.
                int inc = (int)(w-shft);

                if(inc > 0) {
                    if(ch_.header.visible) {
                        if(axis.inverted) {
                            rect[0].width -= inc;
                        }
                        else {
                            rect[0].x += inc;
                            rect[0].width -= inc;
                        }
                    }
                    else {
                        if(!axis.inverted) {
                            ch_.insetLeft -= inc;
                        }
                        ch_.insetRight += inc;
                    }
                }

                // Rescale the crossing offset to the narrowed width so the second pass measures
                // inc against the shrunken plot. With width 200 narrowed by 20 to 180, shft 50
                // becomes 45, so pass two gives inc 25 and a width of 175. The arithmetic stays in
                // float because shft is a float.
                shft = shft *rect[0].width / rcOr.width;
            }
        }
        else {
            IntRectangle rcOr2 = SdkUtils.cloneRectF(rect[0]);
            for(int i = 2; i > 0; i--) {
                rect[0] = new IntRectangle(rcOr2.x, rcOr2.y, rcOr2.width, rcOr2.height);
                int inc = (int)(h-shft);

                if(inc > 0) {
                    if(ch_.header.visible) {
                        if(axis.inverted) {
                            rect[0].y += inc;
                            rect[0].height -= inc;
                        }
                        else {
                            rect[0].height -= inc;
                        }
                    }
                    else {
                        if(axis.inverted) {
                            ch_.insetTop -= inc;
                        }
                        ch_.insetBottom += inc;
                    }
                }

                shft = shft *rect[0].height / rcOr2.height;
            }
        }
    }

    public static void resetEdges(ChartContext4 ctx) {
        updateLabelAlignment(ctx.portIn);
        updateLabelAlignment(ctx.portOut);
        updateLabelAlignment(ctx.portD);
        updateLabelAlignment(ctx.portE);

    }

}
