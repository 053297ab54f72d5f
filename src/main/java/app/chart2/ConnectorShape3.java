/*
 * Draws an up or down bar for a line series: the rectangle between the first and last active end
 * points, as wide as a share of the category width. layout must run first, because it finds the
 * topmost visible end, the first and last active ends, the bar width and the vertical length.
 * arrange then places the child labelBox at the bar's upper-left corner. draw fills and strokes
 * that box using the series' up-bar or down-bar format, with colours chosen from the chart's
 * series styles by render quality. arrange and draw do nothing when either active end is missing.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.RectangleF;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class ConnectorShape3 extends AxisElement {
    /**
     * Supplies the data points, the series gap width and, through chart, the render quality and
     * series styles.
     */
    public SeriesBuilder layoutData;
    /** The bar width: the category width shared among the non-blank points, less the gap. */
    public float itemWidth;
    /** The vertical distance between the first and the last active end point. */
    public float lineLength;
    /**
     * Set by layout to the first active entry of endPoints when scanning forward, or null when
     * none is active.
     */
    public ItemBase firstEnd;
    /**
     * Set by layout to the last active entry, found by scanning backward; it is the same object as
     * firstEnd when only one entry is active.
     */
    public ItemBase lastEnd;
    /**
     * Set by layout to the visible end point with the smallest Y, whose X centres the bar.
     */
    public ItemBase topmostEnd;
    /**
     * May hold nulls, which every scan skips.
     */
    public ItemBase[] endPoints;
    /**
     * Child element whose position is the bar's upper-left corner; it is reset on every layout.
     */
    public TransformState labelBox;
    /**
     * Its width is the space that is divided among the non-blank data points.
     */
    public FlowNode connectorStyle;

    public ConnectorShape3(SeriesBuilder layoutData, ItemBase[] endPoints, FlowNode connectorStyle) {
        this.endPoints = endPoints;
        this.layoutData = layoutData;
        this.connectorStyle = connectorStyle;
        this.labelBox = new TransformState();
        this.addChild(this.labelBox);
    }

    public final boolean hasBothEnds() {
        return this.firstEnd != null && this.lastEnd != null;
    }

    @Override
    public void layout(Size2F size) {
        // Blank points get no share of the width, so they are counted out first.
        int blankCount = 0;

        for(int index = 0; index < this.layoutData.dataPoints.size; ++index) {
            if (this.layoutData.dataPoints.getAt(index).isBlank()) {
                ++blankCount;
            }
        }

        int segmentCount = this.layoutData.dataPoints.size;
        // Example: a width of 300 over 4 points with 1 blank gives 100 per point, and a gap width
        // of 150 gives a second argument of 2.5.
        this.itemWidth = Calculations.decodeRatioValue(this.connectorStyle.width / (segmentCount - blankCount), this.layoutData.series.gapWidth / 100.0F + 1.0F, 14);
        ItemBase topmost = null;

        for(ItemBase endPoint : this.endPoints) {
            // Uses isVisible rather than active, and a strict comparison, so among ends with equal
            // Y the earliest in the array wins.
            if (endPoint != null && endPoint.isVisible() && (topmost == null || endPoint.getY() < topmost.getY())) {
                topmost = endPoint;
            }
        }

        this.topmostEnd = topmost;

        ItemBase first = null;
        for(int index = 0; index < this.endPoints.length; ++index) {
            if (this.endPoints[index] != null && this.endPoints[index].active) {
                first = this.endPoints[index];
                break;
            }
        }

        this.firstEnd = first;

        ItemBase last = null;
        int index = this.endPoints.length;
        // Scans from the end so the last active entry is found first.
        while(--index >= 0) {
            if (this.endPoints[index] != null && this.endPoints[index].active) {
                last = this.endPoints[index];
                break;
            }
        }

        this.lastEnd = last;
        // When an end is missing, lineLength keeps its previous value.
        if (this.hasBothEnds()) {
            // Example: a first Y of 200 and a last Y of 80 give 120.
            this.lineLength = ValueConverter.absFloat(this.lastEnd.getY() - this.firstEnd.getY());
        }

        this.labelBox.reset(size);
    }

    @Override
    public void arrange(Size2F size) {
        // Leaves labelBox where it was when either end is missing.
        if (this.hasBothEnds()) {
            // Centres the bar on the topmost end; an X of 120 with itemWidth 40 gives 100.
            this.labelBox.posX = this.topmostEnd.getX() - this.itemWidth / 2.0F;
            ItemBase upper;
            // The box starts at the smaller Y, so a first Y of 200 and a last Y of 80 make it span
            // 80 to 200; equal Y values pick firstEnd.
            if (this.firstEnd.getY() <= this.lastEnd.getY()) {
                upper = this.firstEnd;
            } else {
                upper = this.lastEnd;
            }

            this.labelBox.posY = upper.getY();
        }

    }

    @Override
    public void draw() {
        if (this.hasBothEnds()) {
            RectangleF bounds = new RectangleF(this.labelBox.getX(), this.labelBox.getY(), this.itemWidth, this.lineLength);
            SeriesBuilder line = this.layoutData;
            RectangleF area = bounds.copy();
            boolean ascending;
            // Ascending means the first end has the greater Y; it picks the up-bar format and
            // the stroke colour rules below.
            if (this.firstEnd.getY() > this.lastEnd.getY()) {
                ascending = true;
            } else {
                ascending = false;
            }

            Color2 fillColor = Color2.prototype.copy();
            Color2 strokeColor = Color2.prototype.copy();
            // Render quality plus one selects the fill colour below.
            int fillLevel = line.chart.chart.renderQuality + 1;
            SeriesBuilder ruler = line;
            AnimationStateHolder state;
            if (ascending) {
                state = ruler.series.chartData.lineSettings.upBars;
            } else {
                state = ruler.series.chartData.lineSettings.downBars;
            }

            // The fill pass runs only when the bar format's line fill level is non-zero.
            if (((LineFillFormat)state.getFrameState().getLineFormat()).getLevel() != 0) {
                // Trims half the frame width when the bar is wider than that half; a width of 40
                // with a frame width of 6 becomes 37.
                if (area.width > state.getFrameState().getWidth() / 2.0) {
                    area.width -= (float)state.getFrameState().getWidth() / 2.0F;
                }

                // Equal end Y values give zero height, and the minimum of 1 keeps the bar
                // drawable.
                if (area.height < 1.0F) {
                    area.height = 1.0F;
                }

                Color2 baseFill;
                // Fill colour by fillLevel: up to 16, and 33 to 34, take series style 0; 35 to 40
                // take style renderQuality minus 30, lightened by 0.25 and made opaque; 17 to 32,
                // and above 40, take the prototype colour. Example: fillLevel 36 means
                // renderQuality 35, so style 5.
                if (fillLevel > 16) {
                    if (fillLevel > 32) {
                        if (fillLevel <= 34) {
                            baseFill = line.chart.chart.getSeriesStyle((byte)0);
                        } else if (fillLevel <= 40) {
                            Chart styles = line.chart.chart;
                            Color2 seriesColor = styles.getSeriesStyle((byte)(styles.renderQuality - 30)).copy();
                            OleShapeUtil.lightenColor(seriesColor.copy(), 0.25D).copyTo(seriesColor);
                            baseFill = Color2.withAlpha(255, seriesColor.copy());
                        } else {
                            baseFill = Color2.prototype;
                        }
                    } else {
                        baseFill = Color2.prototype;
                    }
                } else {
                    baseFill = line.chart.chart.getSeriesStyle((byte)0);
                }

                baseFill.copyTo(fillColor);
                // Fill pass: the prototype colour goes first and the fill colour second.
                ChartRenderer.renderTextBox(Color2.prototype.copy(), fillColor.copy(), line.chart, area.copy(), state);
            }

            Color2 scratch = Color2.prototype.copy();
            Chart styles = line.chart.chart;
            // The stroke colour uses the same render quality plus one as its level.
            int level = styles.renderQuality + 1;
            Color2 baseColor = styles.getSeriesStyle((byte)0).copy();

            // The stroke colour is picked from the series styles by level and by the direction of the connector.
            Color2 lineColor;
            // Block exits: break resolved keeps lineColor as it was set; break finish makes
            // baseColor opaque as it stands; break scale scales source by factor; break copyBase
            // copies baseColor into source and then scales it by factor. Paths through finish end
            // with alpha 255.
            resolved: {
                finish: {
                    double factor;
                    Color2 source;
                    scale: {
                        copyBase: {
                            // Ascending: levels 1, 9, 17, 25 and 41 scale series style 0 by 0.25;
                            // levels 2, 10, 18 and 26 scale it by 0.05; 33 to 40 and 42 use style
                            // 1 unscaled; the rest scale a style picked by level by 0.25; levels
                            // above 48 give the prototype colour.
                            if (ascending) {
                                if (level != 1) {
                                    // 0.05 applies only to the levels that break copyBase; every
                                    // other ascending path that scales replaces it with 0.25.
                                    factor = 0.05D;
                                    if (level == 2) {
                                        break copyBase;
                                    }

                                    if (level > 8) {
                                        if (level == 9) {
                                            source = baseColor.copy();
                                        } else {
                                            if (level == 10) {
                                                break copyBase;
                                            }

                                            if (level <= 16) {
                                                // Levels 11 to 16 map to styles 4 to 9, so level 13
                                                // takes style 6.
                                                level -= 7;
                                                line.chart.chart.getSeriesStyle((byte)level).copyTo(scratch);
                                                source = scratch.copy();
                                            } else if (level == 17) {
                                                source = baseColor.copy();
                                            } else {
                                                if (level == 18) {
                                                    break copyBase;
                                                }

                                                if (level <= 24) {
                                                    // Levels 19 to 24 map to styles 4 to 9.
                                                    level -= 15;
                                                    line.chart.chart.getSeriesStyle((byte)level).copyTo(scratch);
                                                    source = scratch.copy();
                                                } else if (level == 25) {
                                                    source = baseColor.copy();
                                                } else {
                                                    if (level == 26) {
                                                        break copyBase;
                                                    }

                                                    // Levels 27 to 32 take the else branch and map to
                                                    // styles 4 to 9; levels 33 to 40 skip scaling and
                                                    // use style 1.
                                                    if (level > 32) {
                                                        if (level <= 40) {
                                                            baseColor = line.chart.chart.getSeriesStyle((byte)1);
                                                            break finish;
                                                        }

                                                        if (level == 41) {
                                                            source = baseColor.copy();
                                                        } else {
                                                            if (level == 42) {
                                                                baseColor = line.chart.chart.getSeriesStyle((byte)1);
                                                                break finish;
                                                            }

                                                            // Above 48 no style applies, and the prototype
                                                            // colour is used as it is.
                                                            if (level > 48) {
                                                                lineColor = Color2.prototype;
                                                                break resolved;
                                                            }

                                                            // Levels 43 to 48 map to styles 4 to 9.
                                                            level -= 39;
                                                            line.chart.chart.getSeriesStyle((byte)level).copyTo(scratch);
                                                            source = scratch.copy();
                                                        }
                                                    } else {
                                                        level -= 23;
                                                        line.chart.chart.getSeriesStyle((byte)level).copyTo(scratch);
                                                        source = scratch.copy();
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Levels 3 to 8 index the styles directly, so level 5
                                        // takes style 5.
                                        line.chart.chart.getSeriesStyle((byte)level).copyTo(scratch);
                                        source = scratch.copy();
                                    }
                                } else {
                                    source = baseColor.copy();
                                }

                                // Every ascending path that reaches here scales its source by
                                // 0.25.
                                factor = 0.25D;
                                break scale;
                            }

                            // Descending: levels 1, 9, 17, 25, 33 and 41 scale style 0 by 0.85;
                            // levels 2, 10, 18, 26 and 34 scale it by 0.95; level 42 uses style 0
                            // unscaled; the rest take a style picked by level, lightened by 0.25;
                            // levels above 48 give the prototype colour.
                            factor = 0.85D;
                            if (level != 1) {
                                dim: {
                                    // Breaking dim, or level 2 skipping its body, lands on the
                                    // 0.95 scale of style 0.
                                    if (level != 2) {
                                        if (level > 8) {
                                            if (level == 9) {
                                                break copyBase;
                                            }

                                            if (level == 10) {
                                                break dim;
                                            }

                                            if (level <= 16) {
                                                // Each range of six levels above 10 is shifted onto
                                                // styles 4 to 9, using the same subtractions as the
                                                // ascending path.
                                                level -= 7;
                                            } else {
                                                if (level == 17) {
                                                    break copyBase;
                                                }

                                                if (level == 18) {
                                                    break dim;
                                                }

                                                if (level <= 24) {
                                                    level -= 15;
                                                } else {
                                                    if (level == 25) {
                                                        break copyBase;
                                                    }

                                                    if (level == 26) {
                                                        break dim;
                                                    }

                                                    if (level <= 32) {
                                                        level -= 23;
                                                    } else {
                                                        if (level == 33) {
                                                            break copyBase;
                                                        }

                                                        if (level == 34) {
                                                            break dim;
                                                        }

                                                        if (level <= 40) {
                                                            level -= 31;
                                                        } else {
                                                            if (level == 41) {
                                                                break copyBase;
                                                            }

                                                            // Level 42 keeps baseColor as series style 0 and
                                                            // only makes it opaque.
                                                            if (level == 42) {
                                                                break finish;
                                                            }

                                                            if (level > 48) {
                                                                lineColor = Color2.prototype;
                                                                break resolved;
                                                            }

                                                            level -= 39;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Example: level 13 becomes 6, so style 6 is lightened by
                                        // 0.25; on the ascending path the same level scales style
                                        // 6 by 0.25 instead.
                                        line.chart.chart.getSeriesStyle((byte)level).copyTo(scratch);
                                        baseColor = OleShapeUtil.lightenColor(scratch.copy(), 0.25D);
                                        break finish;
                                    }
                                }

                                baseColor = OleShapeUtil.scaleColor(baseColor.copy(), 0.95D);
                                break finish;
                            }
                        }

                        // Reached by break copyBase, and by descending level 1, which skips the
                        // level checks.
                        source = baseColor.copy();
                    }

                    baseColor = OleShapeUtil.scaleColor(source, factor);
                }

                baseColor.copyTo(scratch);
                lineColor = Color2.withAlpha(255, scratch.copy());
            }

            lineColor.copyTo(strokeColor);
            // Stroke pass: the stroke colour goes first and the prototype colour second, over the
            // same area as the fill.
            ChartRenderer.renderTextBox(strokeColor.copy(), Color2.prototype.copy(), line.chart, area.copy(), state);
        }

    }

    /**
     * Nothing to do here, because positioning happens in arrange.
     */
    @Override
    public void place(Size2F size) {
    }

    @Override
    public int getKind() {
        return 4;
    }
}
