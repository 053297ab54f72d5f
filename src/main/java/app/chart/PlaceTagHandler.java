/*
 * Transfers the settings of one parsed placement record onto chart text objects. applyPlacement
 * uses the low 16 bits of the record's index to pick a series or shape layer from the styles list.
 * It then picks either the series-level text or one point's data label, and copies text, fill,
 * border, font, alignment, number format and style flags onto it. For series-wide records it
 * pushes the result down to the points through applyEvents and copyState. applyCommon handles the
 * shared geometry, colour and helper state and is also used by applyTextPlacement for data labels.
 */
package app.chart;

import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;

public class PlaceTagHandler extends ImageProperties {
    /**
     * Created on first use by getPlaceRecord; going through that getter means a record is always
     * present.
     */
    public FormatInfo placeRecord;
    /**
     * Compared with the stylesheet entry in matchesColor; only a colour that differs is written to
     * the target's style.
     */
    public Color2 color;
    public boolean enabled;
    /**
     * Bit field read by applyPlacement and applyTextPlacement: 16 turns on autoText, 64 marks the
     * text deleted, and 4, 4096, 8192 and 16384 drive style flags 1, 2, 4 and 3 (flag 5 instead of
     * 3 for 2D charts with explicit flags).
     */
    public int flags4;
    /**
     * Stays true until setBlendMode runs, and while true applyPlacement leaves horizontal
     * alignment untouched.
     */
    public boolean blendModeDefault = true;
    public int blendMode;
    public boolean useCache = false;
    /**
     * When false the target stops using the default format and gets name3 as formula text, or
     * ratio as fontSize if name3 is null or empty.
     */
    public boolean hasName2 = true;
    public int ratio;
    /**
     * When true the font is not copied in applyPlacement or applyTextPlacement.
     */
    public boolean ratioDisabled = false;
    /**
     * Even with both offsets zero, this makes applyCommon hide and disable the target when b2 is
     * false and geometry is copied in the first layout branch.
     */
    public boolean forceMove = false;
    /**
     * When true applyTextPlacement leaves the layout helper locked and the paint helper at level
     * 0.
     */
    public boolean keepState = false;
    public String name3;
    public Bounds transform;
    public CellBounds filters;
    /**
     * Supplies the stylesheet that matchesColor looks colours up in.
     */
    public WorksheetCollection context;

    /**
     * Style indexes above 4 are shifted down by one before the lookup, so index 6 reads entry 5
     * while index 4 reads entry 4. The result is whether that entry equals color according to
     * ValueUtil.areEqual.
     */
    public boolean matchesColor() {
        int s = this.styleIndex;
        if (s > 4) {
            s--;
        }
        return ValueUtil.areEqual(this.context.styleSheet.itemAt(s), this.color);
    }

    /**
     * Returns without changes when the record's index is past the end of styles, when the entry is
     * null, or when its type is neither 0 (series) nor 1 (shape layer). The events list is only
     * used for series-wide records.
     */
    public void applyPlacement(Chart chart, ArrayList styles, ArrayList events) {
        CellText cs = null;
        boolean flag = false;
        int chartType = chart.chartType;
        int index = -1;
        // The mask keeps the low 16 bits, so a stored index of 65538 selects entry 2.
        if ((this.getPlaceRecord().index & 65535) >= styles.size()) {
            return;
        }
        TypedValue3 ss = (TypedValue3) styles.get(this.getPlaceRecord().index & 65535);
        if (ss != null) {
            if (ss.type == 0) {
                ChartSeries chartSeries = (ChartSeries) ss.value;
                chartType = chartSeries.chartTypeInfo.typeId;
                // A size of 65535 marks a record for the whole series, and its index is kept so
                // the settings can be copied to points afterwards. Otherwise the low 16 bits of
                // size name the point whose data label changes, and nothing is propagated.
                if (this.getPlaceRecord().size == 65535) {
                    index = this.getPlaceRecord().index & 65535;
                    cs = chartSeries.getTrendLines();
                } else {
                    cs = chartSeries.getPoints().findByIndex(this.getPlaceRecord().size & 65535).getDataLabel();
                    index = -1;
                }
                // flag marks that the target belongs to a series; the chart-type alignment rule
                // below applies only then.
                flag = true;
            } else if (ss.type == 1) {
                ShapeLayer2 sl = (ShapeLayer2) ss.value;
                cs = sl.getClip();
            } else {
                return;
            }
        } else {
            return;
        }
        // With b1 and b2 false, applyCommon copies geometry where the layout allows it and may
        // hide a moved target.
        applyCommon(cs, false, false);
        cs.text = this.text;
        cs.textFormat = this.textFormat;
        cs.autoText = (this.flags4 & 16) != 0;
        cs.deleted = (this.flags4 & 64) != 0;
        cs.textRuns = this.textRuns;
        cs.textFlags = this.textFlags;
        cs.textOptions = this.textOptions;
        cs.setFill(this.fill);
        cs.setBorder(this.border);
        if (!this.ratioDisabled) {
            cs.setFont(this.font);
        }
        if (!this.blendModeDefault) {
            boolean handled = false;
            // series of these chart types get alignment 0 instead of 3
            if (!(!flag || this.blendMode == 9)) {
                if (this.blendMode == 3) {
                    switch (chartType) {
                        case 7:
                        case 8:
                        case 15:
                        case 16:
                            cs.setHorizontalAlign(0);
                            handled = true;
                            break;
                    }
                }
            }
            if (!handled) {
                cs.setHorizontalAlign(this.blendMode);
            }
        }
        cs.setUseFormat(this.hasName2);
        if (!this.hasName2) {
            if (!StringUtil.isNullOrEmpty(this.name3)) {
                cs.setFormulaText(this.name3);
            } else {
                cs.fontSize = this.ratio;
            }
        }
        cs.alignRight = this.useCache;
        // Hidden records take their style flags from level. Zero falls back to the flags4 bits;
        // any other value is read as bits (1→flag 5, 2→3, 4→1, 8→2, 16→4). For example, level 6
        // sets flags 3 and 1 and clears 5, 2 and 4.
        if (this.getPlaceRecord().hidden) {
            byte b = this.getPlaceRecord().level;
            if (b == 0) {
                boolean z;
                if ((this.flags4 & 4) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                cs.setStyleFlag(1, z);
                if ((this.flags4 & 4096) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                cs.setStyleFlag(2, z);
                if ((this.flags4 & 8192) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                cs.setStyleFlag(4, z);
                if ((this.flags4 & 16384) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                cs.setStyleFlag(3, flag);
            } else {
                int hra = b & 255;
                boolean z2;
                if ((hra & 1) != 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                cs.setStyleFlag(5, z2);
                if ((hra & 2) != 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                cs.setStyleFlag(3, z2);
                if ((hra & 4) != 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                cs.setStyleFlag(1, z2);
                if ((hra & 8) != 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                cs.setStyleFlag(2, z2);
                if ((hra & 16) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                cs.setStyleFlag(4, flag);
            }
            // The separator is taken from the record's label only on this hidden-record path.
            cs.setSeparatorFromText(this.getPlaceRecord().label);
        } else if (cs.explicitFlags) {
            boolean z3;
            if ((this.flags4 & 4) != 0) {
                z3 = true;
            } else {
                z3 = false;
            }
            cs.setStyleFlag(1, z3);
            if ((this.flags4 & 4096) != 0) {
                z3 = true;
            } else {
                z3 = false;
            }
            cs.setStyleFlag(2, z3);
            if ((this.flags4 & 8192) != 0) {
                z3 = true;
            } else {
                z3 = false;
            }
            cs.setStyleFlag(4, z3);
            if (ChartSeriesList.is2DType(chartType)) {
                if ((this.flags4 & 16384) != 0) {
                    z3 = true;
                } else {
                    z3 = false;
                }
                cs.setStyleFlag(5, z3);
                // Resetting z3 here is what leaves flag 3 false for 2D types.
                z3 = false;
            } else if ((this.flags4 & 16384) != 0) {
                z3 = true;
            } else {
                z3 = false;
            }
            cs.setStyleFlag(3, z3);
        } else {
            boolean z4;
            if ((this.flags4 & 4) != 0) {
                z4 = true;
            } else {
                z4 = false;
            }
            cs.setStyleFlag(1, z4);
            if ((this.flags4 & 4096) != 0) {
                z4 = true;
            } else {
                z4 = false;
            }
            cs.setStyleFlag(2, z4);
            if ((this.flags4 & 8192) != 0) {
                z4 = true;
            } else {
                z4 = false;
            }
            cs.setStyleFlag(4, z4);
            if ((this.flags4 & 16384) != 0) {
                z4 = true;
            } else {
                z4 = false;
            }
            cs.setStyleFlag(3, z4);
        }
        // Only series-wide records reach this with an index, so the series' point labels inherit
        // the new settings except the points that have their own record in events.
        if (index != -1) {
            applyEvents(cs, index, events);
        }
    }

    /**
     * Copies border style, style index and colour, geometry, mode, helper state and attached data
     * from this record onto state. b1 true skips geometry entirely; b2 true stops a moved or
     * forceMove target from being hidden and disabled.
     */
    public void applyCommon(RenderState state, boolean b1, boolean b2) {
        boolean found = false;
        int s;
        state.borderStyle = this.transform;
        // A styleIndex of -1 means no style, so the style index, animation entry and colour of
        // state are left as they are.
        if (this.styleIndex != -1) {
            state.styleIndex = this.styleIndex;
            if (this.filters != null) {
                found = true;
            }
            state.setAnimationEntry(found, this.filters);
            if (!this.matchesColor()) {
                state.buildStyle().setColor(this.color);
            }
        }
        if (!b1) {
            // The first branch covers layouts other than 3, 4, 5 and 7, which copy geometry, and
            // layout 3 with an offset at or below -2000, which copies nothing because of the inner
            // check. Layouts 4, 5 and 7, and layout 3 with both offsets above -2000, take the else
            // branch.
            if ((state.layoutType != 3 || this.offsetX <= -2000 || this.offsetY <= -2000) && (s = state.layoutType) != 4 && s != 5 && s != 7) {
                if (s != 3) {
                    state.offsetX = this.offsetX;
                    state.offsetY = this.offsetY;
                    state.height = this.height;
                    state.width = this.width;
                    state.visible = this.visible;
                    state.enabledFlag = this.enabledFlag;
                    state.setAutoSize(this.autoSize);
                    // With b2 false, a target that was moved or has forceMove is hidden and
                    // disabled. Layout 6 also records the offsets as minimum sizes, with counter
                    // 2003.
                    if (!b2 && (this.forceMove || (this.offsetX != 0 || this.offsetY != 0))) {
                        state.visible = false;
                        state.enabledFlag = false;
                        s = state.layoutType;
                        if (s == 6 || s == 5) {
                            state.counter = 2003;
                            state.setMinWidth(this.offsetX);
                            state.setMinHeight(this.offsetY);
                            state.maxWidth = this.height;
                            state.maxHeight = this.width;
                        }
                    }
                }
            } else {
                // Example: layout 3 with offsetX 10 and offsetY 0 copies the geometry, sets
                // counter 2003, minimum width 10 and minimum height 0, and with b2 false ends up
                // hidden and disabled.
                state.offsetX = this.offsetX;
                state.offsetY = this.offsetY;
                state.height = this.height;
                state.width = this.width;
                state.visible = this.visible;
                state.enabledFlag = this.enabledFlag;
                state.setAutoSize(this.autoSize);
                if (this.offsetX != 0 || this.offsetY != 0) {
                    state.counter = 2003;
                    state.setMinWidth(this.offsetX);
                    state.setMinHeight(this.offsetY);
                    state.maxWidth = this.height;
                    state.maxHeight = this.width;
                    state.visible = this.visible;
                    state.enabledFlag = this.enabledFlag;
                    state.setAutoSize(this.autoSize);
                    if (!b2 && (this.forceMove || (this.offsetX != 0 || this.offsetY != 0))) {
                        state.visible = false;
                        state.enabledFlag = false;
                    }
                } else {
                    state.maxWidth = this.height;
                    state.maxHeight = this.width;
                }
            }
        }
        state.setMode(this.mode);
        // Helper state is copied only while this record's stateValid is false, and that false
        // value is carried over to state too.
        if (!this.stateValid) {
            state.getPaintHelper().copyFrom(this.getPaintHelper(), null);
            state.getLayoutHelper().copyFrom(this.getLayoutHelper());
            state.setPinned(this.pinned);
            state.stateValid = this.stateValid;
        }
        // Setting linkData or extraData needs state.parent to be non-null; otherwise a
        // NullPointerException is thrown after the field has already been assigned.
        if (this.linkData != null) {
            state.linkData = this.linkData;
            if (state.parent == null) {
                throw null;
            }
        }
        if (this.extraData != null) {
            state.extraData = this.extraData;
            if (state.parent == null) {
                throw null;
            }
        }
        // Null cell, tag or hint data leaves the target's existing value in place.
        if (this.cellData != null) {
            state.cellData = this.cellData;
        }
        if (this.tagData != null) {
            state.tagData = this.tagData;
        }
        if (this.hintData != null) {
            state.hintData = this.hintData;
        }
    }

    /**
     * Copies formatting from ds onto state, used to push series-level label settings down to a
     * point. The style is deep-copied only when ds has one. Bold, italic and underline are only
     * ever switched on, and only when ds has explicit flags, so a point that is already bold stays
     * bold.
     */
    public void copyState(CellText ds, CellText state) {
        state.setAnimationEntry(ds.animated, null);
        state.mode = ds.mode;
        state.stateValid = ds.stateValid;
        state.getLayoutHelper().copyFrom(ds.getLayoutHelper());
        state.getPaintHelper().copyFrom(ds.getPaintHelper(), null);
        state.styleIndex = ds.styleIndex;
        Style st = ds.getStyle();
        if (st != null) {
            state.buildStyle().copyFrom(st, null);
        }
        state.setUseFormatFlag(ds.isUseFormat());
        // Same useFormat rule as applyPlacement: a non-empty label becomes formula text, otherwise
        // the format index goes into fontSize.
        if (!ds.isUseFormat()) {
            if (!StringUtil.isNullOrEmpty(ds.getLabel())) {
                state.setFormulaText(ds.getLabel());
            } else {
                state.fontSize = ds.getFormatIndex();
            }
        }
        state.setFont(ds.font);
        state.setFill(ds.fill);
        state.setBorder(ds.border);
        state.textOptions = ds.textOptions;
        if (ds.explicitFlags) {
            if (ds.isBold()) {
                state.setBold(true);
            }
            if (ds.isItalic()) {
                state.setItalic(true);
            }
            if (ds.isUnderline()) {
                state.setUnderline(true);
            }
        }
    }

    /**
     * Applies this record to a data label. The layout helper is locked and both helpers set to
     * level 0 before applyCommon runs. Unless keepState is set, they are released at the end: the
     * layout helper is unlocked and the paint helper raised to level 1.
     */
    public void applyTextPlacement(DataLabel state) {
        state.textFormat = this.textFormat;
        state.getLayoutHelper().setLocked(true);
        state.getLayoutHelper().setLevel(0);
        state.getPaintHelper().setLevel(0);
        applyCommon(state, false, false);
        state.borderStyle = this.transform;
        state.setAutoSize(true);
        // Bit 64 of flags4 clears the content. Otherwise the content is set, the deleted mark
        // cleared and autoText taken from bit 16.
        if ((this.flags4 & 64) != 0) {
            state.setContent(null);
        } else {
            state.setContent(this.getContent());
            state.deleted = false;
            state.setAutoText((this.flags4 & 16) != 0);
        }
        state.textFlags = this.textFlags;
        state.textOptions = this.textOptions;
        state.setFill(this.fill);
        state.setBorder(this.border);
        if (!this.ratioDisabled) {
            state.setFont(this.font);
        }
        if (this.textRuns != null) {
            String text = state.text;
            if (!StringUtil.isNullOrEmpty(text)) {
                int l2 = text.length();
                // drop or shorten runs that reach past the end of the text
                for (int i = this.textRuns.size() - 1; i >= 0; i--) {
                    Node pi = (Node) this.textRuns.get(i);
                    if (pi.start >= l2) {
                        this.textRuns.remove(i);
                    } else if (pi.start + pi.length <= l2) {
                        break;
                    } else {
                        pi.length = l2 - pi.start;
                    }
                }
            }
            state.textRuns = this.textRuns;
        }
        if (!this.keepState) {
            state.getLayoutHelper().setLocked(false);
            state.getPaintHelper().setLevel(1);
        }
    }

    /**
     * Copies the series-level text settings in state onto the text of each point of the series in
     * state.source, skipping points that have no text. Nothing happens when that series has no
     * point list.
     */
    public void applyEvents(CellText state, int seriesIndex, ArrayList events) {
        ChartSeries s = (ChartSeries) state.source;
        if (s.pointList == null) {
            return;
        }
        ArrayList indices = new ArrayList();
        // Only records in events for this series that name a single point (size not 65535) are
        // collected. The low 16 bits of their size hold the point index.
        if (events != null) {
            for (int i = events.size() - 1; i >= 0; i--) {
                FormatInfo dl = (FormatInfo) events.get(i);
                if ((dl.index & 65535) == seriesIndex && (dl.size & 65535) != 65535) {
                    indices.add(Integer.valueOf(dl.size));
                    indices.size();
                }
            }
        }
        int j;
        // points that have their own record keep their label settings
        if (indices.size() == 0) {
            for (j = 0; j < s.getPoints().getCount(); j++) {
                CellState2 chartPoint = s.getPoints().get(j);
                CellText state2 = chartPoint.cellText;
                if (state2 == null) {
                    continue;
                }
                copyState(state, state2);
            }
        } else {
            // Example: events (2,5), (2,65535) and (3,1) with seriesIndex 2 collect only 5, so
            // point 5 keeps its own settings and every other point with text is overwritten.
            for (j = 0; j < s.getPoints().getCount(); j++) {
                CellState2 point = s.getPoints().get(j);
                CellText state2 = point.cellText;
                if (state2 != null) {
                    boolean b = true;
                    Iterator it = indices.iterator();
                    while (it.hasNext()) {
                        if ((((Integer) it.next()).intValue() & 65535) == point.index) {
                            b = false;
                            break;
                        }
                    }
                    if (b) {
                        copyState(state, state2);
                    }
                }
            }
        }
    }

    public PlaceTagHandler(WorksheetCollection sr, Chart context) {
        super(context);
        this.context = sr;
    }

    /**
     * Lazily creates an empty FormatInfo, so callers always get a record, though one with default
     * fields if nothing was set.
     */
    public FormatInfo getPlaceRecord() {
        if (this.placeRecord == null) {
            this.placeRecord = new FormatInfo();
        }
        return this.placeRecord;
    }

    /**
     * Setting a value also marks the alignment as explicitly chosen, which applyPlacement needs
     * before it touches alignment.
     */
    public void setBlendMode(int value) {
        this.blendModeDefault = false;
        this.blendMode = value;
    }
}
