/*
 * Holds paragraph properties as an attribute collection keyed by integer codes. getRootAttributes
 * hands the base class the shared DEFAULTS instance, whose entries give the baseline value of each
 * code. Most getters read getValueOrDefault and cast to Integer, Boolean or a value object, so
 * every code must hold the type its getter expects. Static tables group codes for bulk removal and
 * map border types to codes. Revision state from getRootState drives isLevelChanged, clearItems
 * and resolveSection, and many methods are further names for the same keyed access.
 */
package app.layout;

import app.codec2.SortedParallelMap;
import app.chart2.ByteUtil;

public class ParaProps extends AttributeCollection implements Slots {

    /** The list id (1120) and level (1110) a paragraph keeps when an altChunk's last paragraph is merged into it. */
    public static final int PRIMARY_PROPERTY = 1120;
    public static final int SECONDARY_PROPERTY = 1110;

    /**
     * The codes resetAll removes in one pass: 1290 to 1340, 1430, and 1440 to 1520.
     */
    public static int[] listPropertyIds = {1440, 1450,
            1290, 1300,
            1292, 1302, 1310, 1430,
            1320, 1330, 1340,
            1480, 1500, 1490,
            1520
        };

    /**
     * The six border codes, which listCache maps from border types 0 to 5.
     */
    public static int[] tableListIds = {1350, 1360,
            1370, 1380,
            1390, 1400};

    /**
     * Maps border types 0 to 5 onto tableListIds, as the readers store them (1350 top, 1360 left,
     * 1370 bottom, 1380 right): 0 bottom, 1 left, 2 right, 3 top, 4 between, 5 bar.
     */
    public static SortedParallelMap<Integer, Integer> listCache = new SortedParallelMap<>();

    static {
        listCache.addNew(3, 1350);
        listCache.addNew(1, 1360);
        listCache.addNew(0, 1370);
        listCache.addNew(2, 1380);
        listCache.addNew(4, 1390);
        listCache.addNew(5, 1400);
    }

    /**
     * Passed to removeItems together with 1000 by clearItems. Key 1125 holds the TableCellProps
     * that getSection returns.
     */
    public static int[] defaultBorderIds = {1125};

    /**
     * Built once in the static block below and shared. getRootAttributes and getDefaultValue both
     * read it, so changing an entry changes the baseline for every ParaProps.
     */
    public static ParaProps DEFAULTS;

    static {
        // Each default has the type its getter casts to. Counts, indents and alignments are
        // Integer and flags are Boolean. The tabs (1140), borders (1350 to 1400), frame (1460),
        // the 1430 pair and the 1650 size are value objects.
        DEFAULTS = new ParaProps();
        DEFAULTS.addAttribute(1000, 0);
        DEFAULTS.addAttribute(1020, 0);
        DEFAULTS.addAttribute(1022, false);
        DEFAULTS.addAttribute(1030, false);
        DEFAULTS.addAttribute(1040, false);
        DEFAULTS.addAttribute(1050, false);
        DEFAULTS.addAttribute(1060, false);
        DEFAULTS.addAttribute(1130, false);
        DEFAULTS.addAttribute(1410, false);
        DEFAULTS.addAttribute(1470, true);
        DEFAULTS.addAttribute(1145, false);
        DEFAULTS.addAttribute(1070, true);
        DEFAULTS.addAttribute(1080, true);
        DEFAULTS.addAttribute(1090, true);
        DEFAULTS.addAttribute(1100, false);
        DEFAULTS.addAttribute(1240, true);
        DEFAULTS.addAttribute(1250, true);
        DEFAULTS.addAttribute(1270, true);
        DEFAULTS.addAttribute(1510, 4);
        DEFAULTS.addAttribute(1260, true);
        DEFAULTS.addAttribute(1560, false);
        DEFAULTS.addAttribute(1580, 0);
        DEFAULTS.addAttribute(1110, 0);
        DEFAULTS.addAttribute(1120, 0);
        DEFAULTS.addAttribute(1280, 9);
        DEFAULTS.addAttribute(1160, 0);
        DEFAULTS.addAttribute(1150, 0);
        DEFAULTS.addAttribute(1170, 0);
        DEFAULTS.addAttribute(1210, false);
        DEFAULTS.addAttribute(1230, false);
        DEFAULTS.addAttribute(1200, 0);
        DEFAULTS.addAttribute(1220, 0);
        DEFAULTS.addAttribute(1205, 0);
        DEFAULTS.addAttribute(1225, 0);
        DEFAULTS.addAttribute(1165, 0);
        DEFAULTS.addAttribute(1155, 0);
        DEFAULTS.addAttribute(1175, 0);
        DEFAULTS.addAttribute(1140, new TabStopList2());
        DEFAULTS.addAttribute(1350, new LineAttributes());
        DEFAULTS.addAttribute(1360, new LineAttributes());
        DEFAULTS.addAttribute(1370, new LineAttributes());
        DEFAULTS.addAttribute(1380, new LineAttributes());
        DEFAULTS.addAttribute(1390, new LineAttributes());
        DEFAULTS.addAttribute(1400, new LineAttributes());
        DEFAULTS.addAttribute(1460, new InheritableStyle());
        DEFAULTS.addAttribute(1310, 0);
        DEFAULTS.addAttribute(1430, new ToggleProperty(2, 0));
        DEFAULTS.addAttribute(1292, 0);
        DEFAULTS.addAttribute(1302, 0);
        DEFAULTS.addAttribute(1290, 0);
        DEFAULTS.addAttribute(1300, 0);
        DEFAULTS.addAttribute(1520, false);
        DEFAULTS.addAttribute(1320, 2);
        DEFAULTS.addAttribute(1330, 0);
        DEFAULTS.addAttribute(1340, 0);
        DEFAULTS.addAttribute(1500, 0);
        DEFAULTS.addAttribute(1490, 0);
        DEFAULTS.addAttribute(1450, 0);
        DEFAULTS.addAttribute(1440, 0);
        DEFAULTS.addAttribute(1480, 0);
        DEFAULTS.addAttribute(1660, false);
        DEFAULTS.addAttribute(1585, 0);
        DEFAULTS.addAttribute(1590, 0);
        DEFAULTS.addAttribute(1592, 0);
        DEFAULTS.addAttribute(1593, 0);
        DEFAULTS.addAttribute(1594, 0);
        DEFAULTS.addAttribute(1595, 0);
        DEFAULTS.addAttribute(1650, new IntSize(240, 2));
        DEFAULTS.addAttribute(1610, 0);
        DEFAULTS.addAttribute(1640, 0);
        DEFAULTS.addAttribute(1620, 0);
        DEFAULTS.addAttribute(1630, 0);
        DEFAULTS.addAttribute(1670, false);
    }


    /**
     * peekSlot sees only values set on this instance, while getSlot goes to getDefault.
     */
    @Override
    public Object peekSlot(int slot) {
        return getOwnValue(slot);
    }

    @Override
    public Object getSlot(int slot) {
        return getDefault(slot);
    }

    @Override
    public void setSlot(int slot, Object value) {
        setAttribute(slot, value);
    }

    /** The list id (attribute 1120), and the store and discard forms the style readers use. */
    public final int getListId() {
        return (Integer) getValueOrDefault(1120);
    }

    public final void setListId(int value) {
        setAttribute(1120, value);
    }

    public final void store(int slot, Object value) {
        setSlot(slot, value);
    }

    public final void discard(int code) {
        removeSlot(code);
    }

    public static Object getDefaultValue(int id) {
        return DEFAULTS.getValueOrDefault(id);
    }


    @Override
    public Object getSlotOrNull(int code) {
        Object value = getOwnValue(code);
        if (value != null) {
            return value;
        }
        return getDefault(code);
    }

    @Override
    public void removeSlot(int code) {
        // The collection is made writable before the index lookup, and an absent code is ignored.
        ensureWritable();
        int idx = indexOf(code);
        if (idx >= 0) {
            removeAt(idx);
        }
    }

    public final boolean isPending() {
        return hasAnyProps();
    }

    public final Revision getPendingRevision() {
        return getRootState();
    }

    /** The format revision (key 10010) recorded for these properties, if any. */
    public final boolean hasRevision() {
        return getRootState() != null;
    }

    public final Revision getRevision() {
        return getRootState();
    }

    public boolean hasSlot(int code) {
        return containsKey(code);
    }

    @Override
    public void clearSlots() {
        clearAll();
    }

    /**
     * Type 30 accepts magnitudes up to 31681, and type 10 accepts values up to 31679 with no lower
     * limit. Every other type passes. For example, (-31682, 30) fails and (-40000, 10) passes.
     */
    public static boolean isWithinBounds(int val, int type) {
        switch (type) {
            case 30:
                return Math.abs(val) <= 31681;
            case 10:
                return val <= 31679;
        }
        return true;
    }


    public final boolean isFirstLevel() {
        // 1120 must be set on this instance itself, not only in DEFAULTS, and must read 0.
        return containsKey(1120) && getListLevel() == 0;
    }

    /** True when this instance sets a list id (1120), 0 (no list) included. */
    public final boolean hasListFormat() {
        return containsKey(1120);
    }

    /**
     * Compares 1120 in the revision's properties with this instance's own 1120. The result is
     * false without a revision or when the revision lacks the key. When this instance lacks it, a
     * change means the old value was nonzero: old 2 with own unset gives true, and old 0 with own
     * unset gives false.
     */
    public final boolean isLevelChanged() {
        if (getRootState() == null) {
            return false;
        }
        Object prev = getRootState().revisionProps.get(1120);
        if (prev == null) {
            return false;
        }
        int prevLvl = (Integer) prev;
        Object curLvl = get(1120);
        return (curLvl != null) ? (int) curLvl != prevLvl : prevLvl != 0;
    }

    /**
     * Only an own tab list (1140) is touched. After compact, stops are walked from the end, so a
     * removal never shifts an index still to be visited.
     */
    public final void clearInvalidEntries() {
        TabStopList2 list = getTableStructure();
        if (list != null) {
            list.compact();
            for (int idx = list.tabStops.size; --idx >= 0; ) {
                if (list.getTabStop(idx).isDefaultKind()) {
                    list.removeTabStop(idx);
                }
            }
        }
    }

    public final void resetAll() {
        for (int code : listPropertyIds) {
            removeAttribute(code);
        }
    }

    /**
     * Reads the same key 1585 as getTableDepth.
     */
    public final int getLeftIndent() {
        return (Integer) getValueOrDefault(1585);
    }

    /** The paragraph's HTML div id (key 1585, w:divId), the level the HTML exporter enters for it. */
    public final int getTableDepth() {
        return (Integer) getValueOrDefault(1585);
    }

    public final int getRightIndent() {
        return (Integer) getValueOrDefault(1480);
    }

    public final int getLineSpacing() {
        return (Integer) getValueOrDefault(1340);
    }

    @Override
    public final AttributeSet4 getRootAttributes() {
        return DEFAULTS;
    }

    public final int getHangingIndent() {
        return (Integer) getValueOrDefault(1330);
    }

    public final int getAlignment() {
        return (Integer) getValueOrDefault(1320);
    }

    /**
     * Key 1430 holds a ToggleProperty, and its default is built as ToggleProperty(2, 0).
     * getTabPosition returns the kind field and getTabAlignment returns getValue, which getHeight
     * and getFrameHeight read too.
     */
    public final int getTabPosition() {
        return ((ToggleProperty) getValueOrDefault(1430)).kind;
    }

    public final int getTabAlignment() {
        return ((ToggleProperty) getValueOrDefault(1430)).getValue();
    }

    public final int getSpaceBefore() {
        return (Integer) getValueOrDefault(1310);
    }

    public final int getLeftBorder() {
        return (Integer) getValueOrDefault(1302);
    }

    public final int getTopBorder() {
        return (Integer) getValueOrDefault(1292);
    }

    public final int getHeadingLevel() {
        return (Integer) getValueOrDefault(1170);
    }

    public final int getStyleId() {
        return (Integer) getValueOrDefault(1150);
    }

    public final int getNumberFormat() {
        return (Integer) getValueOrDefault(1160);
    }

    public final int getBookmarkId() {
        return (Integer) getValueOrDefault(1110);
    }

    /** The list level (attribute 1110, numPr ilvl), as getBookmarkId reads it. */
    public final int getListLevelNumber() {
        return getBookmarkId();
    }

    /**
     * Key 1000, which getStyleIndex also reads; DEFAULTS gives 0.
     */
    public final int getSectionIndex() {
        return (Integer) getValueOrDefault(1000);
    }

    @Override
    public final void clearItems() {
        // When the level in 1120 differs from the revision's, codes 1160 and 1170 are dropped
        // before removeItems runs with 1000 and defaultBorderIds.
        if (isLevelChanged()) {
            removeAttribute(1160);
            removeAttribute(1170);
        }
        removeItems(1000, defaultBorderIds);
    }

    /**
     * Reads only the own value, so the result is null when 1125 is not set here.
     */
    public final TableCellProps getSection() {
        return (TableCellProps) getOwnValue(1125);
    }

    public final LineAttributes getBottomBorderStyle() {
        return (LineAttributes) getValueOrDefault(1370);
    }

    public final LineAttributes getTopBorderStyle() {
        return (LineAttributes) getValueOrDefault(1350);
    }

    public final LineAttributes getLeftBorderStyle() {
        return (LineAttributes) getValueOrDefault(1360);
    }

    public final LineAttributes getRightBorderStyle() {
        return (LineAttributes) getValueOrDefault(1380);
    }

    /**
     * Without a revision this instance is returned whatever the flags. With one, bit 0x10 is
     * checked before 0x20. 0x10 returns a copy with clearItems applied, so flags 0x30 also give
     * the copy. 0x20 alone returns the revision's properties cast to ParaProps.
     */
    public final ParaProps resolveSection(int ctxFlags) {
        if (getRootState() != null) {
            if ((ctxFlags & 0x10) != 0) {
                ParaProps copy = (ParaProps) copy3();
                copy.clearItems();
                return copy;
            }
            if ((ctxFlags & 0x20) != 0) {
                return (ParaProps) getRootState().revisionProps;
            }
        }
        return this;
    }

    /**
     * Swaps 0 and 2 and returns any other value unchanged; for example, 1 stays 1.
     */
    public static int swapDirection(int direction) {
        switch (direction) {
            case 0:
                return 2;
            case 2:
                return 0;
        }
        return direction;
    }

    public final void setBookmarkId(int value) {
        // A value that Font.isValidLevel rejects is stored as 0 rather than refused.
        if (!Font.isValidLevel(value)) {
            value = 0;
        }
        setAttribute(1110, value);
    }

    public final void setSpan(int value) {
        setAttribute(1220, value);
    }

    public final void setBorderThickness(int value) {
        // setBorderThickness and setBorderColor share the one IntSize at 1650, whose default is
        // IntSize(240, 2): this method sets width and the other sets height. getOrCreate supplies
        // the instance, and prepareWrite runs before each field write.
        IntSize size = (IntSize) getOrCreate(1650);
        size.prepareWrite();
        size.width = value;
    }


    /**
     * isHidden, isBidi and setHidden all use key 1560.
     */
    public final boolean isHidden() {
        return (Boolean) getValueOrDefault(1560);
    }

    /** Right-to-left paragraph: key 1560, which the RTF writer writes as \rtlpar. */
    public final boolean isBidi() {
        return (Boolean) getValueOrDefault(1560);
    }

    public final boolean isRightToLeft() {
        return isBidi();
    }

    /** The frame width in twips (framePr w, key 1310). */
    public final int getWidth() {
        return (Integer) getValueOrDefault(1310);
    }

    /** A frame paragraph of its own width (framePr w set): its width does not follow the container's. */
    public final boolean isFixedWidth() {
        return getWidth() != 0;
    }

    /** The frame height in twips (framePr h, the value of the key 1430 pair). */
    public final int getHeight() {
        return ((ToggleProperty) getValueOrDefault(1430)).getValue();
    }

    /** The drop cap kind (key 1440): 0 none, 1 dropped into the text, 2 in the margin. */
    public final int getDropCapPosition() {
        return (Integer) getValueOrDefault(1440);
    }

    public final int getListLevel() {
        return (Integer) getValueOrDefault(1120);
    }

    /**
     * The break the paragraph starts with as its own property: 1 when it starts on a new page (page
     * break before, 1060), else 0. The HTML exporter writes leading breaks only for such paragraphs.
     */
    public final int getBreakKind() {
        return (Boolean) getValueOrDefault(1060) ? 1 : 0;
    }

    public final void setPageBreak(int value) {
        setAttribute(1020, value);
    }

    public final void setHidden(boolean state) {
        setAttribute(1560, state);
    }

    public final void setBorderColor(int value) {
        IntSize size = (IntSize) getOrCreate(1650);
        size.prepareWrite();
        size.height = value;
    }

    public final void setNumberFormat(int value) {
        setAttribute(1160, value);
    }

    /** Copies the value of key from this set into target, as ChartDefaults2.setSpacing does. */
    public final void setSpacing(ParaProps target, int key) {
        copyOne(target, key);
    }

    public final void setListLevel(int value) {
        setAttribute(1120, value);
    }

    public final void setSectionIndex(int value) {
        setAttribute(1000, value);
    }

    /** Key 1000 holds the paragraph style index. */
    public final int getStyleIndex() {
        return getSectionIndex();
    }

    public final void setStyleIndex(int value) {
        setSectionIndex(value);
    }

    public final void setHeadingLevel(int value) {
        setAttribute(1170, value);
    }

    /**
     * For each pair of keys, a nonzero value of the first removes one key from target, and
     * otherwise a positive value of the second removes the other. For example, this set with 1300
     * = 5 removes 1302 from target. With 1300 = 0 and 1302 = 4, it removes 1300 instead. The keys
     * 1290 and 1292 follow the same pattern.
     */
    public final void propagateBorders(ParaProps targetParams) {
        if (getTopMargin() != 0) {
            targetParams.removeAttribute(1302);
        } else if (getLeftBorder() > 0) {
            targetParams.removeAttribute(1300);
        }
        if (getTopBorderPadding() != 0) {
            targetParams.removeAttribute(1292);
        } else if (getTopBorder() > 0) {
            targetParams.removeAttribute(1290);
        }
    }

    /**
     * Two sets with none of the keys that hasBorders checks count as equal, and sets where only
     * one has them differ. Otherwise fourteen values, each read with its default, must all match:
     * 1320, 1330, 1292, 1302, 1290, 1300, 1310, both parts of 1430, 1500, 1490, 1340, 1520 and
     * 1480.
     */
    public final boolean equalsLayout(ParaProps obj) {
        boolean hasBorder = this.hasBorders();
        boolean objHasBorder = obj.hasBorders();
        if (!hasBorder && !objHasBorder) {
            return true;
        }
        if (hasBorder != objHasBorder) {
            return false;
        }
        return getAlignment() == obj.getAlignment() && getHangingIndent() == obj.getHangingIndent() && getTopBorder() == obj.getTopBorder() && getLeftBorder() == obj.getLeftBorder() && getTopBorderPadding() == obj.getTopBorderPadding() && getTopMargin() == obj.getTopMargin() && getSpaceBefore() == obj.getSpaceBefore() && getTabAlignment() == obj.getTabAlignment() && getTabPosition() == obj.getTabPosition() && ((Integer) getValueOrDefault(1500)).intValue() == ((Integer) obj.getValueOrDefault(1500)).intValue() && ((Integer) getValueOrDefault(1490)).intValue() == ((Integer) obj.getValueOrDefault(1490)).intValue() && getLineSpacing() == obj.getLineSpacing() && ((Boolean) getValueOrDefault(1520)).booleanValue() == ((Boolean) obj.getValueOrDefault(1520)).booleanValue() && getRightIndent() == obj.getRightIndent();
    }

    public final int getColumnCount() {
        return (Integer) getValueOrDefault(1280);
    }

    /** The outline level (attribute 1280, outlineLvl; 9 is body text), as getColumnCount reads it. */
    public final int getOutlineLevelValue() {
        return getColumnCount();
    }

    public final InheritableStyle getFrame() {
        return (InheritableStyle) getValueOrDefault(1460);
    }

    /**
     * Reads only the own tab list, so the result is null when 1140 is not set here, even though
     * DEFAULTS holds one.
     */
    public final TabStopList2 getTableStructure() {
        return (TabStopList2) getOwnValue(1140);
    }

    public final int getTopMargin() {
        return (Integer) getValueOrDefault(1300);
    }

    /** First-line and left indents in character units (1290, 1300), the forms the savers use. */
    public final int getFirstLineChars() {
        return (Integer) getValueOrDefault(1290);
    }

    public final int getLeftChars() {
        return (Integer) getValueOrDefault(1300);
    }

    /**
     * True if any of these eight keys is set on this instance itself, whatever its value.
     */
    public final boolean hasBorders() {
        return containsKey(1430) || containsKey(1310) || containsKey(1292) || containsKey(1302) || containsKey(1290) || containsKey(1300) || containsKey(1320) || containsKey(1330);
    }

    public final int getTopBorderPadding() {
        return (Integer) getValueOrDefault(1290);
    }

    // Frame position and size, as the RTF writer reads them: 1290 and 1300 are the horizontal and
    // vertical alignment, 1292 and 1302 the x and y offsets, 1310 the width (\absw).

    public final int getHorizontalAlignment() {
        return (Integer) getValueOrDefault(1290);
    }

    public final int getVerticalAlignment() {
        return (Integer) getValueOrDefault(1300);
    }

    public final int getPositionX() {
        return (Integer) getValueOrDefault(1292);
    }

    public final int getPositionY() {
        return (Integer) getValueOrDefault(1302);
    }

    public final int getFrameWidth() {
        return (Integer) getValueOrDefault(1310);
    }

    /** The frame height in twips (framePr h), as the RTF writer names {@link #getHeight}. */
    public final int getFrameHeight() {
        return getHeight();
    }

    public final TabStopList2 getTabStops() {
        return getTableStructure();
    }

    /** The forms the paragraph readers and writers use for the keyed values. */
    public final boolean hasValue(int key) {
        return hasSlot(key);
    }

    public final boolean hasAttr(int key) {
        return hasSlot(key);
    }

    public final boolean isPropertySet(int key) {
        return hasSlot(key);
    }

    public final void removeAttr(int key) {
        removeSlot(key);
    }

    public final void setAttr(int key, Integer value) {
        setSlot(key, value);
    }

    public final void setIntProperty(int key, int value) {
        setSlot(key, value);
    }

    public final void setSprm(int key, int value) {
        setSlot(key, value);
    }

    /**
     * A key whose value is not an Integer makes this cast throw ClassCastException.
     */
    public final int getInt(int key) {
        return (Integer) getValueOrDefault(key);
    }

    public final Object duplicate() {
        return copy3();
    }

    public final void copyProperty(ParaProps target, int key) {
        copyOne(target, key);
    }

    public final void mergeInto(ParaProps target, ElementHandler3 elementHandler) {
        copyAttributesTo(target, elementHandler);
    }
}
