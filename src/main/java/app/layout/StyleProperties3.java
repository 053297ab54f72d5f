/*
 * Holds cell-style attributes keyed by integer ids, with DEFAULT_INSTANCE reported as the root set
 * for every instance. Getters read either the own value only, through getOwnValue, or the own
 * value with the default behind it, through getValueOrDefault, and many accessors are second names
 * for one id. Several names share an id, such as 3030 for spacing, font name and horizontal merge,
 * so writing through one changes the others. setFontName can route a value into the revision under
 * 10010, and resetPageWidth repairs a width of 0 or less.
 */
package app.layout;

import app.codec2.DateTime;
import app.codec2.SortedParallelMap;

public final class StyleProperties3 extends AttributeCollection implements KeyedStore {
    public static SortedParallelMap<Integer, Integer> paramIdMap;

    public static int[] SPACING_IDS;

    public static StyleProperties3 DEFAULT_INSTANCE;

    static {
        // SPACING_IDS lists the eight ids that DEFAULT_INSTANCE fills with LineAttributes;
        // paramIdMap maps six small indexes to six of them, with 3200 and 3210 left unmapped.
        paramIdMap = new SortedParallelMap<>();
        SPACING_IDS = new int[]{
                3120, 3140, 3110, 3130,
                3210, 3200, 3150, 3160
        };
        DEFAULT_INSTANCE = new StyleProperties3();
        // The int getters below cast the values set here, such as 0 for 3010 and 1 for 3900.
        DEFAULT_INSTANCE.addAttribute(3010, 0);
        DEFAULT_INSTANCE.addAttribute(3020, PreferredWidth.AUTO);
        DEFAULT_INSTANCE.addAttribute(3030, 0);
        DEFAULT_INSTANCE.addAttribute(3040, 0);
        DEFAULT_INSTANCE.addAttribute(3050, 0);
        DEFAULT_INSTANCE.addAttribute(3060, 0);
        DEFAULT_INSTANCE.addAttribute(3070, 0);
        DEFAULT_INSTANCE.addAttribute(3080, 0);
        DEFAULT_INSTANCE.addAttribute(3090, 0);
        DEFAULT_INSTANCE.addAttribute(3100, 0);
        DEFAULT_INSTANCE.addAttribute(3180, true);
        DEFAULT_INSTANCE.addAttribute(3220, false);
        DEFAULT_INSTANCE.addAttribute(3190, false);
        DEFAULT_INSTANCE.addAttribute(3110, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3120, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3130, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3140, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3150, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3160, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3200, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3210, new LineAttributes());
        DEFAULT_INSTANCE.addAttribute(3170, new InheritableStyle());
        DEFAULT_INSTANCE.addAttribute(3900, 1);
        DEFAULT_INSTANCE.addAttribute(3999, 1);
        paramIdMap.addNew(3, 3110);
        paramIdMap.addNew(1, 3120);
        paramIdMap.addNew(0, 3130);
        paramIdMap.addNew(2, 3140);
        paramIdMap.addNew(6, 3150);
        paramIdMap.addNew(7, 3160);
    }

    /**
     * Reads DEFAULT_INSTANCE itself, so own values of other instances play no part.
     */
    public static Object getDefault4(int id) {
        return DEFAULT_INSTANCE.getValueOrDefault(id);
    }

    @Override
    public final void put2(int id, Object value) {
        super.setAttribute(id, value);
    }

    /**
     * Returns super.getDefault(id), not getOwnValue(id).
     */
    @Override
    public final Object get6(int id) {
        return super.getDefault(id);
    }

    public final int getBottomMargin() {
        return (Integer) getValueOrDefault(3060);
    }

    public final void setBottomMargin(int bottom) {
        setAttribute(3060, bottom);
    }

    /** The cell's left and right margins in twips (3090, 3100: tcMar left/start and right/end), as getColumnCount and getRowCount read them. */
    public final Integer getLeftPadding() {
        return getColumnCount();
    }

    public final Integer getRightPadding() {
        return getRowCount();
    }

    /** The cell's vertical alignment (3060, vAlign: 0 top, 1 center, 2 bottom), as getBottomMargin reads it. */
    public final int getVerticalAlignment() {
        return getBottomMargin();
    }

    /**
     * Plain width 3010, which setPageSize and resetPageWidth also write.
     */
    public final int getWidth() {
        return (Integer) getValueOrDefault(3010);
    }

    public final void setWidthValue(int width) {
        setAttribute(3010, width);
    }

    /** The width (3010) under the RTF and HTML readers' name. */
    public final void setWidth(int width) {
        setWidthValue(width);
    }

    /** The preferred width (3020), as setPageSize sets it. */
    public final void setWidth(PreferredWidth width) {
        setPageSize(width);
    }

    public final void setPreferredWidth(PreferredWidth width) {
        setPageSize(width);
    }

    public final int getHeight() {
        return (Integer) getValueOrDefault(3050);
    }

    public final void setTopMargin(int top) {
        setAttribute(3040, top);
    }

    /**
     * Reads 3030, the id that setFontName and setHorizontalMerge write, so all three share one
     * value.
     */
    public final int getSpacing() {
        return (Integer) getValueOrDefault(3030);
    }

    /**
     * With asianFont 0, the value goes into this set after the current 3030 value is moved to an
     * existing revision's properties that lack their own, so the revision keeps the earlier value.
     * Otherwise the value is set only on the revision's properties, and a Revision over new
     * properties and the current time is stored under 10010 first when getRootState is null.
     */
    public final void setFontName(Object fontName, int asianFont) {
        if (asianFont == 0) {
            if (getRootState() != null && !getRootState().revisionProps.containsOwnKey(3030)) {
                moveTo(getRootState().revisionProps, 3030);
            }
            setAttribute(3030, fontName);
            return;
        }
        if (getRootState() == null) {
            StyleProperties3 sp = new StyleProperties3();
            setAttribute(10010, new Revision(sp, "", DateTime.now()));
        }
        getRootState().revisionProps.setAttribute(3030, fontName);
    }

    /**
     * Reads 3040, the same id that setTopMargin writes.
     */
    public final int getRowSpan() {
        return (Integer) getValueOrDefault(3040);
    }

    /** The grid columns the cell spans (3900, gridSpan). */
    public final int getColumnSpan() {
        return (Integer) getValueOrDefault(3900);
    }

    public final void setColumnSpan(int span) {
        setAttribute(3900, span);
    }

    /** The own value under key, else fallback. */
    public final Object getOrDefault(int key, Object fallback) {
        Object value = getOwnValue(key);
        return value != null ? value : fallback;
    }

    /** The format revision (key 10010) of these cell properties, if any. */
    public final Revision getRevision() {
        return getRootState();
    }

    public final PreferredWidth getPageSize() {
        return (PreferredWidth) getValueOrDefault(3020);
    }

    /** The preferred width (3020). */
    public final PreferredWidth getPreferredWidth() {
        return getPageSize();
    }

    /** The horizontal merge (3030) and vertical merge (3040) of a cell; 2 continues the merge. */
    public final int getHorizontalMerge() {
        return getSpacing();
    }

    public final int getVerticalMerge() {
        return getRowSpan();
    }

    public final void setHorizontalMerge(int merge) {
        setAttribute(3030, merge);
    }

    /**
     * True when resetPageWidth would change these properties: an own negative preferred width,
     * or a width of 0 or less on a cell that does not continue a merge.
     */
    public final boolean hasInvalidWidth() {
        PreferredWidth pageSize = (PreferredWidth) getOwnValue(3020);
        if (pageSize != null && pageSize.value < 0) {
            return true;
        }
        return getWidth() <= 0 && !hasSpacingRule();
    }

    /** The value set on these properties themselves, or null. */
    /** The cell shading (key 3170, as the RTF cell reader fills it), made on first use. */
    public final InheritableStyle getShading() {
        return (InheritableStyle) getOrCreate(3170);
    }

    /**
     * getDirect, getValueOrNull and fetchAttribute are three names for getOwnValue.
     */
    public final Object getDirect(int key) {
        return getOwnValue(key);
    }

    public final Object getValueOrNull(int key) {
        return getOwnValue(key);
    }

    public final Object fetchAttribute(int key) {
        return getOwnValue(key);
    }

    /** The own value, else the default. */
    public final Object getResolved(int key) {
        return getValueOrDefault(key);
    }

    /**
     * Same as getResolved.
     */
    public final Object getValueFor(int key) {
        return getValueOrDefault(key);
    }

    /**
     * An absolute preferred width also overwrites the plain width 3010; other kinds leave 3010 as
     * it is.
     */
    public final void setPageSize(PreferredWidth pageSize) {
        setAttribute(3020, pageSize);
        if (pageSize.isAbsolute()) {
            setWidthValue(pageSize.value);
        }
    }

    @Override
    public final AttributeSet4 getRootAttributes() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Reads and writes 3900, the same id as getColumnSpan and setColumnSpan.
     */
    public final int getTextAlignmentValue() {
        return (Integer) getValueOrDefault(3900);
    }

    public final void setTextAlignment(int alignValue) {
        setAttribute(3900, alignValue);
    }

    /**
     * The four border getters return own values only, so null means unset here even though
     * DEFAULT_INSTANCE holds LineAttributes for these ids.
     */
    public final LineAttributes getLeftBorder() {
        return (LineAttributes) getOwnValue(3120);
    }

    public final LineAttributes getTopBorder() {
        return (LineAttributes) getOwnValue(3130);
    }

    public final LineAttributes getBottomBorder() {
        return (LineAttributes) getOwnValue(3110);
    }

    public final LineAttributes getRightBorder() {
        return (LineAttributes) getOwnValue(3140);
    }

    @Override
    public final Object remove(int propId) {
        return super.getOwnValue(propId);
    }

    @Override
    public final void clear() {
        super.clearAll();
    }

    /**
     * getLeftPadding and getRightPadding forward to this getter and to getRowCount.
     */
    public final int getColumnCount() {
        return (Integer) getValueOrDefault(3090);
    }

    public final int getRowCount() {
        return (Integer) getValueOrDefault(3100);
    }

    /**
     * Unlike getShading, this returns null instead of creating the 3170 value.
     */
    public final InheritableStyle getTabs() {
        return (InheritableStyle) getOwnValue(3170);
    }

    /**
     * True when either 3040 or 3030 is 2; hasInvalidWidth and resetPageWidth leave such properties
     * alone.
     */
    public final boolean hasSpacingRule() {
        if (getRowSpan() == 2) {
            return true;
        }
        return getSpacing() == 2;
    }

    /**
     * Drops an own negative preferred width first. When width is 0 or less and hasSpacingRule is
     * false, width is then taken from an absolute preferred width that has a value, else 1440, and
     * the method returns true. For example, width 0 with an absolute preferred width of 2000 gives
     * 2000, while a negative preferred width is removed and width becomes 1440.
     */
    public final boolean resetPageWidth() {
        PreferredWidth pageSize = (PreferredWidth) getOwnValue(3020);
        if (((pageSize == null) ? null : pageSize) != null &&
                pageSize.value < 0) {
            removeAttribute(3020);
            pageSize = null;
        }
        if (getWidth() <= 0 &&
                !hasSpacingRule()) {
            if (((pageSize == null) ? null : pageSize) != null &&
                    pageSize.isAbsolute() && pageSize.hasValue()) {
                setWidthValue(pageSize.value);
            } else {
                setWidthValue(1440);
            }
            return true;
        }
        return false;
    }

    public final StyleProperties3 mutableCopy() {
        // A set without items is returned itself; otherwise the copy3 result has clearItems
        // applied before it is returned.
        if (!hasItems()) {
            return this;
        }
        StyleProperties3 sp = (StyleProperties3) copy3();
        sp.clearItems();
        return sp;
    }
}
