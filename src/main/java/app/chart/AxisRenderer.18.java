package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntRectangle;
import app.layout.model.RenderFlags;
import java.util.ArrayList;

public final class AxisRenderer {

    private static final double POSITION_EPSILON = 1e-10;

    /**
     * Counts whole units from endStamp up to startStamp, so the result is positive when start is
     * later. Level 1 is the raw stamp difference, level 2 is months and any other level is years.
     * For March of one year against November of the year before, level 2 gives 1 * 12 + 3 - 11 =
     * 4.
     */
    public static int unitsBetween2(int unitLevel, int startStamp, int endStamp, boolean usePeriod) {
        SeriesData s = MathUtil.toDate(startStamp, usePeriod);
        SeriesData e = MathUtil.toDate(endStamp, usePeriod);
        int diff;
        if (unitLevel == 1) {
            diff = startStamp - endStamp;
        } else if (unitLevel == 2) {
            int yearMonths = (s.getYear() - e.getYear()) * 12;
            diff = s.getMonth() + yearMonths - e.getMonth();
        } else {
            diff = s.getYear() - e.getYear();
        }
        return diff;
    }

    /**
     * Draws the axis line and the category labels placed along it.
     */
    public static void drawAxisTicks(Canvas2 canvas, Axis self) {
        ChartContext4 ctx = self.axisStyle;
        PlotArea2 box = ctx.plotArea;
        FloatPoint[] corners = ChartGeometry.cornerPoints(ctx);

        double spanTop;
        double spanBottom;
        if (ctx.mainAxis.reversed) {
            spanTop = ctx.mainAxis.upperBound;
            spanBottom = ctx.mainAxis.lowerBound;
        } else {
            spanTop = ctx.mainAxis.lowerBound;
            spanBottom = ctx.mainAxis.lowerLimit;
        }
        double span = spanTop - spanBottom;
        // The span's share of the full bound range, scaled to the box height and truncated toward
        // zero. For example, span 2 of a range of 10 at height 200 gives 40 pixels.
        int scroll = (int) (span / (ctx.mainAxis.upperBound - ctx.mainAxis.lowerLimit) * box.height);

        // A nonzero scroll draws a second copy of the axis rectangle raised by scroll.
        if (scroll != 0) {
            self.majorTicks.drawRect(corners[0].x, corners[0].y - scroll, corners[1].x, corners[1].y - scroll);
        }
        if (ctx.seriesIndex >= 0) {
            self.majorTicks.drawRect(corners[0].x, corners[0].y, corners[1].x, corners[1].y);
        }
        // Shifting the corners after drawing moves only the labels for placement 2. The rectangles
        // above have already used the unshifted corners.
        if (self.placement == 2) {
            corners[0].y -= scroll;
            corners[1].y -= scroll;
        }

        ItemCollection5 h = ctx.itemList;
        LabelStyle4 fontDef = self.scaleState;
        ArrayList<Category2> xspan = h.selectedItems;

        float maxOff = fontDef.getWidth();
        if (self.placement != 3) maxOff += self.padStart + self.padEnd;

        double degrees;
        // A vertical axis would divide by zero width, so its angle is set to π/2 directly.
        // Otherwise the angle is the absolute slope in radians, between 0 and π/2.
        if (corners[1].x == corners[0].x) {
            degrees = Math.PI / 2;
        } else {
            degrees = Math.atan(Math.abs((corners[0].y - corners[1].y) / (corners[1].x - corners[0].x)));
        }

        int maxVal = (int) self.upperBound;
        int minVal = (int) self.lowerLimit;
        int unitLevel = self.unitType;

        boolean isColumn = !self.visible && !ctx.rendered ? false : true;

        // Column mode gives every unit its own slot, so the count is inclusive. For January to
        // April in months that is 3 + 1 = 4 slots. Otherwise the count is the gaps between units,
        // kept at least 1 so dx and dy never divide by zero.
        int nUnits;
        if (isColumn) {
            nUnits = unitsBetween2(unitLevel, maxVal, minVal, ctx.enabled) + 1;
        } else {
            nUnits = unitsBetween2(unitLevel, maxVal, minVal, ctx.enabled);
            if (nUnits == 0) nUnits = 1;
        }

        // These are the step per slot along the axis. Their signs follow the direction from corner
        // 0 to corner 1.
        float dx = (corners[1].x - corners[0].x) / nUnits;
        float dy = (corners[1].y - corners[0].y) / nUnits;

        ArrayList labels = self.extraLabels;
        int i = 0;
        while (i < labels.size()) {
            int labelIndex = i;
            if (self.reversed) {
                labelIndex = Calculations.sizeOffsetDiff(labels, -1, labelIndex);
            }

            int stamp = ByteUtil.asInt(self.extraLabels.get(i));
            unitsBetween2(unitLevel, stamp, minVal, ctx.enabled);
            String labelText = "";
            String labelFormat = null;
            Color2 fillColor = fontDef.getFillColor();

            // An index past the end keeps the empty text and the font's own colour.
            if (labelIndex < self.extraLabels.size()) {
                labelText = formatLabel(self, self.extraLabels.get(labelIndex));
                fillColor = TextFormatter2.styledColor(self.extraLabels.get(labelIndex), fontDef.text, fillColor);

                // The first selected item's formula replaces the label format and colour when the
                // font is visible.
                if (fontDef.visible && xspan.size() > 0) {
                    String styleText = xspan.get(0).formula;
                    boolean styleVisible = xspan.get(0).visible;
                    labelFormat = styleText;
                    labelText = TextFormatter2.formatText(ctx.style, self.extraLabels.get(labelIndex), labelFormat, ctx.enabled);
                    fillColor = TextFormatter2.styledColor(self.extraLabels.get(labelIndex), labelFormat, fillColor);
                }
            }

            if (self.placement != 3) {
                float px = 0.0f;
                float py = 0.0f;
                float pw = 0.0f;
                float pht = 0.0f;

                // In column mode each label fills the slot between i and i + 1. A negative step
                // uses i + 1, so the box origin is always the smaller coordinate.
                if (isColumn) {
                    if (ctx.seriesIndex >= 0) {
                        if (corners[0].y != corners[1].y) {
                            // Axes at or below 45 degrees stack boxes along the slot. Steeper axes
                            // push boxes sideways by sin(angle) * maxOff, and the side follows the
                            // sign of dx * dy.
                            if (degrees <= Math.PI / 4) {
                                if (dx < 0.0f) {
                                    px = corners[0].x + (i + 1) * dx;
                                } else {
                                    px = corners[0].x + i * dx;
                                }
                                if (dy > 0.0f) {
                                    py = corners[0].y + (i + 1) * dy;
                                } else {
                                    py = corners[0].y + i * dy;
                                }
                                pw = self.offset;
                                pht = self.thickness;
                            } else {
                                if (dy > 0.0f) {
                                    px = corners[0].x + i * dx;
                                } else {
                                    px = corners[0].x + (i + 1) * dx;
                                }
                                if (dx * dy <= 0.0f) {
                                    px += (float) Math.sin(degrees) * maxOff;
                                } else {
                                    px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                                }
                                if (dy > 0.0f) {
                                    py = Calculations.scaleDivideOffset(
                                            Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                            corners[0].y + i * dy);
                                } else {
                                    py = Calculations.scaleDivideOffset(
                                            Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                            corners[0].y + (i + 1) * dy);
                                }
                                pw = self.offset;
                                pht = self.thickness;
                            }
                        } else {
                            if (dx < 0.0f) {
                                px = corners[0].x + (i + 1) * dx;
                            } else {
                                px = corners[0].x + i * dx;
                            }
                            py = corners[0].y + maxOff;
                            pw = Math.abs(dx);
                            pht = self.thickness;
                        }
                    } else {
                        // Without a series index, labels are drawn only for a nonzero span at
                        // placement 2. They sit above the line, raised by the thickness.
                        if (ctx.seriesIndex < 0 && span != 0.0 && self.placement == 2) {
                            if (corners[0].y != corners[1].y) {
                                if (degrees <= Math.PI / 4) {
                                    if (dx < 0.0f) {
                                        px = corners[0].x + (i + 1) * dx;
                                    } else {
                                        px = corners[0].x + i * dx;
                                    }
                                    if (dy < 0.0f) {
                                        py = corners[0].y + (i + 1) * dy;
                                    } else {
                                        py = corners[0].y + i * dy;
                                    }
                                    py -= self.thickness;
                                    pw = self.offset;
                                    pht = self.thickness;
                                } else {
                                    if (dy < 0.0f) {
                                        px = corners[0].x + i * dx;
                                    } else {
                                        px = corners[0].x + (i + 1) * dx;
                                    }
                                    if (dx * dy >= 0.0f) {
                                        px += (float) Math.sin(degrees) * maxOff;
                                    } else {
                                        px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                                    }
                                    if (dy < 0.0f) {
                                        py = Calculations.subtractQuotientProduct(
                                                Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                                corners[0].y + i * dy);
                                    } else {
                                        py = Calculations.subtractQuotientProduct(
                                                Math.abs(dy) - self.thickness, (float) Math.sin(degrees), 2.0f,
                                                corners[0].y + (i + 1) * dy);
                                    }
                                    py -= self.thickness;
                                    pw = self.offset;
                                    pht = self.thickness;
                                }
                            } else {
                                if (dx > 0.0f) {
                                    px = corners[0].x + i * dx;
                                } else {
                                    px = corners[0].x + (i + 1) * dx;
                                }
                                py = corners[0].y - self.thickness - maxOff;
                                pw = self.offset;
                                pht = self.thickness;
                            }
                        } else {
                            // The zero-size box is still passed to placeLabels.
                            py = 0.0f;
                            pw = 0.0f;
                            pht = 0.0f;
                        }
                    }
                } else if (ctx.seriesIndex < 0) {
                    // Outside column mode labels are centred on tick i, so the box starts half a
                    // step back. For x 100, dx 40 and i 2, that is 160 to 200, centred on 180.
                    if (span != 0.0 && self.placement == 2) {
                        if (corners[0].y == corners[1].y) {
                            if (dx > 0.0f) {
                                px = corners[0].x + i * dx - dx / 2.0f;
                            } else {
                                px = corners[0].x + i * dx + dx / 2.0f;
                            }
                            py = corners[0].y - self.thickness - maxOff;
                            pw = Math.abs(dx);
                            pht = self.thickness;
                        } else if (degrees <= Math.PI / 4) {
                            px = corners[0].x + i * dx - Math.abs(dx) / 2.0f;
                            py = corners[0].y + i * dy - (self.thickness + maxOff);
                            pw = Math.abs(dx);
                            pht = self.thickness;
                        } else {
                            px = corners[0].x + i * dx;
                            if (dx * dy >= 0.0f) {
                                px += (float) Math.sin(degrees) * maxOff;
                            } else {
                                px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                            }
                            py = corners[0].y + i * dy - self.thickness / 2.0f;
                            pw = self.offset;
                            pht = self.thickness;
                        }
                    } else {
                        py = 0.0f;
                        pw = 0.0f;
                        pht = 0.0f;
                    }
                } else {
                    if (corners[0].y == corners[1].y) {
                        if (dx < 0.0f) {
                            px = corners[0].x + i * dx + dx / 2.0f;
                        } else {
                            px = corners[0].x + i * dx - dx / 2.0f;
                        }
                        py = corners[0].y + maxOff;
                        pw = Math.abs(dx);
                        pht = self.thickness;
                    } else if (degrees <= Math.PI / 4) {
                        px = corners[0].x + i * dx - Math.abs(dx) / 2.0f;
                        py = Calculations.productSumTwo(i, dy, corners[0].y, maxOff);
                        pw = Math.abs(dx);
                        pht = self.thickness;
                    } else {
                        px = corners[0].x + i * dx;
                        if (dx * dy <= 0.0f) {
                            px += (float) Math.sin(degrees) * maxOff;
                        } else {
                            px = px - (float) Math.sin(degrees) * maxOff - self.offset;
                        }
                        py = corners[0].y + i * dy - self.thickness / 2.0f;
                        pw = self.offset;
                        pht = self.thickness;
                    }
                }

                // Positions round to whole pixels only here, after all offsets are summed.
                int x2 = Math.round(px);
                int y2 = Math.round(py);
                int w2 = Math.round(pw);
                int h2 = Math.round(pht);
                IntRectangle clip = new IntRectangle(x2, y2, w2, h2);
                placeLabels(canvas, clip, labelText, fontDef.getIndex(), fontDef.getLayout(), fillColor, 1, 1);
            }

            i++;
        }

        drawHatchPassA(canvas, self, scroll);
    }

    /**
     * Level 1 returns the stamp unchanged. Level 2 moves the date to the first of its month and
     * higher levels to the first of January, before measureSize converts it back.
     */
    public static int scaleUnits(int unitLevel, int stamp, boolean usePeriod) {
        SeriesData d;
        if (unitLevel == 1) {
            return stamp;
        } else if (unitLevel == 2) {
            SeriesData tmp = MathUtil.toDate(stamp, usePeriod);
            d = new SeriesData(tmp.getYear(), tmp.getMonth(), 1);
        } else {
            SeriesData tmp = MathUtil.toDate(stamp, usePeriod);
            d = new SeriesData(tmp.getYear(), 1, 1);
        }
        return measureSize(d, usePeriod);
    }

    /**
     * Draws the value labels beside the axis and positions the axis title frame.
     */
    public static void drawAxisLabels(Canvas2 canvas, Axis self, boolean reversed,
                                      float axisPos, IntRectangle plotArea, SeriesItem axisData) throws Exception {
        // Returns before the title frame is moved or finished.
        if (MathUtil.isEmptyRect(plotArea)) return;

        ChartContext4 ctx = self.axisStyle;
        int levelCount = axisData.level;
        LabelStyle4 fontDef = self.scaleState;
        String fontData = "";
        // Throws if children is empty; a null first child is allowed. In mode 1 that child's label
        // is the number format.
        DataPoint3 elem = axisData.children.get(0);

        if (elem != null) {
            fontData = elem.label;
        }

        int mode = (fontDef.visible && elem != null) ? 1 : 0;

        DrawContext dc = self.layout;
        float px = 0.0f;
        // The padding is the label count plus padStart on both sides.
        int padDouble = self.padStart * 2;
        float pad = self.computeLabelCount() + padDouble;
        float offs = self.thickness / 2.0f;

        int almode = 8;

        // Position 1 puts labels left of the plot area, right-aligned (8), with the title frame
        // further left. Position 2 puts them right of the plot plus padding, left-aligned (7).
        // Position 3 follows axisPos, and the side depends on reversed. Any other value leaves px
        // at 0 and alignment 8.
        switch (self.labelPosition) {
            case 1:
                px = plotArea.x - self.offset;
                dc.frame.box.x = (int) px - dc.frame.box.width;
                almode = 8;
                break;
            case 2:
                px = plotArea.getRight() + pad;
                dc.frame.box.x = (int) (px + self.offset);
                almode = 7;
                break;
            case 3:
                if (!reversed) {
                    px = axisPos - self.offset;
                    dc.frame.box.x = (int) px - dc.frame.box.width;
                    almode = 8;
                } else {
                    px = axisPos + pad;
                    dc.frame.box.x = (int) (px + self.offset);
                    almode = 7;
                }
                break;
        }
        dc.frame.box.y = plotArea.y;

        ArrayList labels = self.extraLabels;

        double high = self.upperBound;
        double low = self.lowerLimit;
        double step = self.stepSize;

        // Bounds and step move into log space before rounding and positioning. Values are
        // converted back with logPow just before formatting.
        if (self.logScale) {
            high = self.applyLogScale(high);
            low = self.applyLogScale(low);
            step = self.applyLogScale(step);
        }

        // fx1 ends up at least the rounded step and at least the rounded low. It is then used as
        // the digit count for roundToDigits.
        int fx1 = MathUtil.roundToInt(high);
        int fx2 = MathUtil.roundToInt(low);
        int stepInt = MathUtil.roundToInt(step);
        if (fx1 <= stepInt) fx1 = stepInt;
        if (fx2 > fx1) fx1 = fx2;

        if (!self.reversed) {
            int k = labels.size() - 1;
            while (k >= 0) {
                // Labels are visited from last to first. The value comes from the label's index
                // times step plus low, not from the stored entry.
                double value = Calculations.sizeOffsetDiff(labels, -1, k) * step + low;

                // with few decimals, skip labels whose spacing to a neighbour is not one step
                if (fx1 < 15) {
                    // Labels from index 2 on are checked against the previous label. Indexes 0 and
                    // 1 are checked against the next label. A last remaining label with no next
                    // one is never skipped.
                    int prev = k - 1;
                    if (prev > 0) {
                        if (CellsCalculations.absCombinedRatio(labels, prev, ByteUtil.toDouble(labels.get(k)), step, step) > POSITION_EPSILON) {
                            k--;
                            continue;
                        }
                    } else {
                        int next = k + 1;
                        if (next < labels.size()
                                && CellsCalculations.absCombinedRatio(labels, next, ByteUtil.toDouble(labels.get(k)), step, step) > POSITION_EPSILON) {
                            k--;
                            continue;
                        }
                    }
                }

                // Maps the value so that high sits at the top of the plot area. With high 100, low
                // 0, value 25, height 200 and top 10, y is 10 + 0.75 * 200 = 160. High must differ
                // from low or the position is not finite.
                float py2 = (float) (plotArea.y + ((high - value) / (high - low)) * plotArea.height);

                // Position 0 draws nothing, but the skip checks and positions are still computed.
                if (self.labelPosition != 0) {
                    if (fx1 < 15) {
                        value = MathUtil.roundToDigits(value, fx1);
                    }
                    if (self.logScale) {
                        value = self.logPow(value);
                    }
                    // A percent axis swaps the format for "0%" and skips the scale factor. The
                    // assignment persists for every later label in this call.
                    if (self.percent) {
                        fontData = "0%";
                    } else if (!self.logScale) {
                        // The value is multiplied by 10 to the power of the layout's scale factor.
                        // For example, factor 3 turns 2.5 into 2500.
                        value *= Math.pow(10.0, self.layout.getScaleFactor());
                    }

                    Color2 baseColor = fontDef.getFillColor();
                    Color2 fillColor;
                    String drawText;
                    if (mode != 0) {
                        drawText = TextFormatter2.formatText(ctx.style, value, fontData, ctx.enabled);
                        fillColor = TextFormatter2.styledColor(value, fontData, baseColor);
                    } else {
                        drawText = formatLabel(self, value);
                        fillColor = TextFormatter2.styledColor(value, fontDef.text, baseColor);
                    }

                    // The box starts at px and is centred on the tick, because offs is half the
                    // thickness. Its width is offset minus pad.
                    Bounds tRect = new Bounds(px, py2 - offs, self.offset - pad, self.thickness);
                    adjustLabelBounds(self, drawText, tRect);

                    // For positions other than 3 the box grows by one pixel. A right-aligned box
                    // (mode 8) also moves left by one, so its right edge stays where it was and
                    // only the left side grows.
                    if (self.labelPosition != 3) {
                        if (almode == 8) {
                            tRect.x -= 1.0f;
                            tRect.width += 1.0f;
                        }
                        if (almode == 7) {
                            tRect.width += 1.0f;
                        }
                    }

                    IntRectangle clip = IntRectangle.roundFrom(tRect);
                    drawRotatedText(canvas, clip, drawText, fontDef.getIndex(), fontDef.getLayout(), fillColor, almode,
                            1, RenderFlags.createDefault());
                }

                k--;
            }
        } else {
            int j = 0;
            while (j < labels.size()) {
                double value = ByteUtil.toDouble(labels.get(j));

                if (fx1 < 15) {
                    int prev = j - 1;
                    if (prev > 0) {
                        if (CellsCalculations.absCombinedRatio(labels, prev, value, step, step) > POSITION_EPSILON) {
                            j++;
                            continue;
                        }
                    } else {
                        int next = j + 1;
                        if (next < labels.size()
                                && CellsCalculations.absCombinedRatio(labels, next, value, step, step) > POSITION_EPSILON) {
                            j++;
                            continue;
                        }
                    }
                }

                // With reversed order, low sits at the top. The same numbers as in the other
                // branch give 10 + 0.25 * 200 = 60.
                float py2 = (float) (plotArea.y + ((value - low) / (high - low)) * plotArea.height);

                if (self.labelPosition != 0) {
                    if (fx1 < 15) {
                        value = MathUtil.roundToDigits(value, fx1);
                    }
                    if (self.logScale) {
                        value = self.logPow(value);
                    }
                    if (self.percent) {
                        fontData = "0%";
                    } else if (!self.logScale) {
                        value *= Math.pow(10.0, self.layout.getScaleFactor());
                    }

                    Color2 baseColor = fontDef.getFillColor();
                    String drawText;
                    Color2 fillColor;
                    if (mode != 0) {
                        drawText = TextFormatter2.formatText(ctx.style, value, fontData, ctx.enabled);
                        fillColor = TextFormatter2.styledColor(value, fontData, baseColor);
                    } else {
                        drawText = formatLabel(self, value);
                        fillColor = TextFormatter2.styledColor(value, fontDef.text, baseColor);
                    }

                    Bounds tRect = new Bounds(px, py2 - offs, self.offset - pad, self.thickness);
                    adjustLabelBounds(self, drawText, tRect);

                    if (self.labelPosition != 3) {
                        if (almode == 8) {
                            tRect.x -= 1.0f;
                            tRect.width += 1.0f;
                        }
                        if (almode == 7) {
                            tRect.width += 1.0f;
                        }
                    }

                    drawRotatedText(canvas, IntRectangle.roundFrom(tRect), drawText, fontDef.getIndex(), fontDef.getLayout(),
                            fillColor, almode, 1, RenderFlags.createDefault());
                }

                j++;
            }
        }

        // Runs only after the label loop; the early return above never reaches it.
        dc.finish();
    }

}
