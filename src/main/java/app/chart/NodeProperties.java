/*
 * Holds the format of one chart element, whose source is a data point, a series or a chart type.
 * The fill, line, text and shadow parts start null and are created on demand; the init methods
 * seed a new part from the series' chart-type default format when the source is a ChartSeries.
 * copyFrom duplicates another instance through those same init methods. getKind and getOwnerStyle
 * look through the source's type to find a kind number and the owning chart, and getResolvedMode
 * turns the kind, or an explicit override, into a mode number.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class NodeProperties {
    public int layer;
    public Object source;
    public byte[] data;
    public ElementState text;
    public FillFormat fill;
    public ShapeProps stroke;
    public Setting shadow;
    public boolean overridden;
    /**
     * Meaningful only while overridden is true; otherwise it stays at the int default of 0 unless
     * copied in.
     */
    public int overrideValue;
    public boolean hidden = false;
    public boolean clipped;
    public boolean cached;
    public boolean visible;
    public boolean highlighted;
    public ArrayList items;

    public NodeProperties(Object source) {
        this.clipped = false;
        this.cached = false;
        this.visible = true;
        this.layer = 0;
        this.highlighted = false;
        this.source = source;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /** Whether the point carries no format of its own: no fill, line, text, shadow or override. */
    public boolean isEmpty() {
        return this.fill == null && this.stroke == null && this.text == null && this.shadow == null && !this.overridden;
    }

    public void setOverrideValue(int value) {
        this.overridden = true;
        this.overrideValue = value;
    }

    /**
     * A part that is null in other is left untouched here rather than cleared. A non-null part is
     * first created through init, which may seed it from this source's defaults, and then
     * overwritten by other's values.
     */
    public void copyFrom(NodeProperties other, SheetMapper mapper) {
        this.layer = other.layer;
        this.clipped = other.clipped;
        this.hidden = other.hidden;
        this.highlighted = other.highlighted;
        this.overrideValue = other.overrideValue;
        this.overridden = other.overridden;
        this.visible = other.visible;
        this.cached = other.cached;
        if (other.fill != null) {
            this.initFill();
            this.fill.copyFrom(other.fill, mapper);
        }

        if (other.stroke != null) {
            this.initStroke();
            this.stroke.copyFrom(other.stroke);
        }

        if (other.text != null) {
            this.initText();
            this.text.copyFrom(other.text, mapper);
        }

        if (other.shadow != null) {
            // Only the level is carried over into the fresh shadow.
            this.shadow = new Setting(this);
            this.shadow.level = other.shadow.level;
        }

        // The array reference is shared, so both instances see the same bytes.
        this.data = other.data;
        // The list is rebuilt only when other has entries; otherwise this.items keeps its current
        // value.
        if (other.items != null && other.items.size() > 0) {
            this.items = new ArrayList();

            for(int index = 0; index < other.items.size(); ++index) {
                ByteUtil.addEntry(this.items, other.items.get(index));
            }
        }

    }

    /**
     * Without an override, kinds 9 to 11 and 17 to 20 give 0, 21 to 27 give 4, 28 to 34 give 3 and
     * 50 to 56 give 1, e.g. kind 25 gives 4. Any other kind, including the fallback 14, gives
     * overrideValue.
     */
    public int getResolvedMode() {
        if (!this.overridden) {
            // Without an override, the mode follows from the kind of the source.
            int kind = this.getKind();
            switch (kind) {
                case 9:
                case 10:
                case 11:
                    return 0;
                default:
                    switch (kind) {
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            return 0;
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                            return 4;
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                            return 3;
                        default:
                            switch (kind) {
                                case 50:
                                case 51:
                                case 52:
                                case 53:
                                case 54:
                                case 55:
                                case 56:
                                    return 1;
                                default:
                                    return this.overrideValue;
                            }
                    }
            }
        } else {
            return this.overrideValue;
        }
    }

    /**
     * Follows the source up to its chart; any other source type, or null, gives null.
     */
    public Chart getOwnerStyle() {
        if (this.source == null) {
            return null;
        } else {
            if (this.source instanceof CellState2) {
                CellState2 item = (CellState2) this.source;
                return item.series.seriesCollection.chart;
            }

            if (this.source instanceof ChartSeries) {
                ChartSeries item = (ChartSeries) this.source;
                return item.seriesCollection.chart;
            }

            if (this.source instanceof ChartTypeInfo) {
                ChartTypeInfo item = (ChartTypeInfo) this.source;
                return item.parent.owner;
            }
        }
        return null;
    }

    /**
     * Does nothing once a fill exists. The seed copy passes a null mapper, and the owner may be
     * null for sources without a chart.
     */
    public final void initFill() {
        if (this.fill == null) {
            this.fill = new FillFormat(this.getOwnerStyle(), this);
            if (this.source != null && this.source instanceof ChartSeries) {
                ChartSeries series = (ChartSeries) this.source;
                if (series.chartTypeInfo != null && series.chartTypeInfo.defaultFormat != null && series.chartTypeInfo.defaultFormat.fill != null) {
                    this.fill.copyFrom(series.chartTypeInfo.defaultFormat.fill, null);
                }
            }
        }

    }

    public final void initStroke() {
        if (this.stroke == null) {
            this.stroke = new ShapeProps(this.getOwnerStyle(), this);
            if (this.source != null && this.source instanceof ChartSeries) {
                ChartSeries series = (ChartSeries) this.source;
                if (series.chartTypeInfo != null && series.chartTypeInfo.defaultFormat != null && series.chartTypeInfo.defaultFormat.stroke != null) {
                    ShapeProps target = this.stroke;
                    target.copyFrom(series.chartTypeInfo.defaultFormat.stroke);
                }
            }
        }
    }

    public final void initText() {
        if (this.text == null) {
            this.text = new ElementState(this.source, this);
            if (this.source != null && this.source instanceof ChartSeries) {
                ChartSeries series = (ChartSeries) this.source;
                if (series.chartTypeInfo != null && series.chartTypeInfo.defaultFormat != null && series.chartTypeInfo.defaultFormat.text != null) {
                    this.text.copyFrom(series.chartTypeInfo.defaultFormat.text, null);
                }
            }
        }
    }

    public Setting getShadow() {
        if (this.shadow == null) {
            this.shadow = new Setting(this);
        }
        return this.shadow;
    }

    /**
     * Sources that are not one of the three known types, including null, report kind 14.
     */
    public int getKind() {
        if (this.source instanceof ChartSeries) {
            ChartSeries node = (ChartSeries) this.source;
            return node.chartTypeInfo.typeId;
        } else if (this.source instanceof CellState2) {
            CellState2 node = (CellState2) this.source;
            return node.getSheetIndex();
        } else if (this.source instanceof ChartTypeInfo) {
            ChartTypeInfo node = (ChartTypeInfo) this.source;
            return node.typeId;
        } else {
            return 14;
        }
    }

    /**
     * Always clears visible, whatever value is passed for highlighted.
     */
    public void setSelfLocked(boolean highlighted) {
        this.highlighted = highlighted;
        this.visible = false;
    }
}
