package app.layout;

import app.codec2.Color2;

/**
 * Run (character) properties keyed by integer id, the run counterpart of ParaProps. Getters fall
 * back to DEFAULTS, which getRootAttributes returns as the root. The ids follow RunPropsWriter:
 * 50 style, 60 bold, 70 italic, 80 strike, 140 underline, 160 colour, 190/350 size and complex
 * size in half points, 230/235/240/270 ascii/east-asian/high-ansi/complex fonts, 340/380/390 bidi,
 * default and east-asian language, 700-750 math run properties, 12 deletion, 13 move-from, 14
 * insertion and 15 move-to marks, and 10010 the format revision.
 */
public class ChartDefaults2 extends AttributeCollection implements PropertyStore, Countable {

    public static final String DEFAULT_FONT_NAME = "Times New Roman";

    public static int[] FONT_KEYS = {230, 235, 240, 270};

    public static int[] fontAttributeKeys = FONT_KEYS;

    public static int[] titleKeys = FONT_KEYS;

    public static int[] MATH_KEYS = {700, 710, 720, 730, 740, 750};

    /** The revision marks: deletion, move-from, insertion, move-to. */
    public static int[] indexKeys = {12, 13, 14, 15};

    /** Keys left out when two reference-mark property sets are compared. */
    public static int[] fieldKeys = {50, 10010};

    /** Theme font ids (major/minor times latin, east-asian, complex). */
    public static int[] extendedKeys = {65537, 65538, 65540, 131073, 131074, 131076};

    public static ChartDefaults2 DEFAULTS;

    static {
        DEFAULTS = new ChartDefaults2();
        for (int key : new int[] {10, 60, 70, 80, 90, 100, 110, 120, 130, 132, 170, 180, 250, 260, 265, 268, 300, 330, 440}) {
            DEFAULTS.addAttribute(key, BoolExpression.FALSE_VALUE);
        }
        DEFAULTS.addAttribute(20, Color2.Empty);
        // The revision save ids (30 rsidRPr, 40 rsidR): 0 when unset, which the usage tracker skips.
        DEFAULTS.addAttribute(30, 0);
        DEFAULTS.addAttribute(40, 0);
        DEFAULTS.addAttribute(50, 10);
        DEFAULTS.addAttribute(140, 0);
        DEFAULTS.addAttribute(150, 0);
        DEFAULTS.addAttribute(160, Color2.Empty);
        DEFAULTS.addAttribute(190, 20);
        DEFAULTS.addAttribute(200, 0);
        DEFAULTS.addAttribute(210, 0);
        DEFAULTS.addAttribute(220, 0);
        for (int key : FONT_KEYS) {
            DEFAULTS.addAttribute(key, new FontReference(DEFAULT_FONT_NAME));
        }
        DEFAULTS.addAttribute(290, 100);
        DEFAULTS.addAttribute(310, 0);
        DEFAULTS.addAttribute(340, 1025);
        DEFAULTS.addAttribute(350, 20);
        DEFAULTS.addAttribute(360, new LineAttributes());
        DEFAULTS.addAttribute(370, new InheritableStyle());
        DEFAULTS.addAttribute(380, 1033);
        DEFAULTS.addAttribute(390, 1033);
        DEFAULTS.addAttribute(400, 0);
        DEFAULTS.addAttribute(450, Color2.Empty);
        DEFAULTS.addAttribute(460, 0);
        DEFAULTS.addAttribute(700, false);
        DEFAULTS.addAttribute(710, false);
        DEFAULTS.addAttribute(720, 0);
        DEFAULTS.addAttribute(730, 2);
        DEFAULTS.addAttribute(750, false);
        DEFAULTS.addAttribute(770, 0);
    }

    public static ChartDefaults2 instance = DEFAULTS;

    @Override
    public AttributeSet4 getRootAttributes() {
        return DEFAULTS;
    }

    /**
     * The value in effect, as the layout reads run properties through lookup, getProperty, getValue
     * and fetch: the one set here, else the default (null for a key without one).
     */
    @Override
    public Object lookup(int key) {
        Object value = getOwnValue(key);
        return value != null ? value : DEFAULTS.getOwnValue(key);
    }

    @Override
    public Object getProperty(int key) {
        return lookup(key);
    }

    @Override
    public Object getValue(int key) {
        return lookup(key);
    }

    @Override
    public Object fetch(int key) {
        return lookup(key);
    }

    /** The revision save id (rsidR, 40) the run readers store; DocumentSaver keeps it in the usage tracker. */
    /**
     * The clear type of a text-wrapping break (w:br w:clear: 1 left, 2 right, 3 all), which
     * AbstractWordParser stores under 45 on the break's run; 0 when unset.
     */
    public final int getDecimalPlaces() {
        Object clear = getOwnValue(45);
        return clear == null ? 0 : (Integer) clear;
    }

    public final int getColorIndex() {
        return (Integer) valueOrDefault(40);
    }

    public static ChartDefaults2 createDefault() {
        return new ChartDefaults2();
    }

    public static Object getDefaultValue(int id) {
        return DEFAULTS.getValueOrDefault(id);
    }

    public static Object getDefault3(int id) {
        return getDefaultValue(id);
    }

    public static String getBaseFontName() {
        return DEFAULT_FONT_NAME;
    }

    public static String getDefaultFontName() {
        return DEFAULT_FONT_NAME;
    }

    /** The default font hint (key 400). */
    public static int getDefaultFontKind() {
        return (Integer) getDefaultValue(400);
    }

    // ---- copies

    public Object deepClone() {
        return copy3();
    }

    public Object duplicate() {
        return copy3();
    }

    public Object createCopy() {
        return copy3();
    }

    public Object copyAttributes() {
        return copy3();
    }

    /** A copy with the revision link 10010 dropped, so the copy reads its own values only. */
    public Object resolveCopy() {
        ChartDefaults2 copy = (ChartDefaults2) copy3();
        copy.removeAttribute(10010);
        return copy;
    }

    public final void copyAllFrom(ChartDefaults2 source) {
        source.copyAllAttributes(this, false);
    }

    public final void copyProperty(ChartDefaults2 target, int key) {
        copyOne(target, key);
    }

    public final void copyAttributeTo(ChartDefaults2 target, int key) {
        copyOne(target, key);
    }

    /** Copies the value of key from this set into target (the list-level reader copies a level's fonts with it). */
    public final void setSpacing(ChartDefaults2 target, int key) {
        copyOne(target, key);
    }

    public final void copyInto(ChartDefaults2 target, int[] keys) {
        for (int key : keys) {
            copyOne(target, key);
        }
    }

    /** Fills in from base every key this set does not hold itself. */
    public final void inheritFrom(ChartDefaults2 base, int exceptKey) {
        for (int i = 0; i < base.getCount(); i++) {
            int key = base.keyAt(i);
            if (key != exceptKey && !containsOwnKey(key)) {
                setAttribute(key, base.valueAt(i));
            }
        }
    }

    public final void setBase(ChartDefaults2 base) {
        inheritFrom(base, -1);
    }

    public final void setParent(ChartDefaults2 parent, int exceptKey) {
        inheritFrom(parent, exceptKey);
    }

    public final void setStyleRef(ChartDefaults2 style, int exceptKey) {
        inheritFrom(style, exceptKey);
    }

    /** Copies this set's values into target where target holds none of its own. */
    public final void inheritInto(ChartDefaults2 target, ElementHandler3 handler) {
        for (int i = 0; i < getCount(); i++) {
            int key = keyAt(i);
            if (!target.containsOwnKey(key)) {
                copyValue(target, key, valueAt(i), handler);
            }
        }
    }

    /** Takes the three size-like keys from source when this set lacks them. */
    public final void applyDefaults(ChartDefaults2 source, int... keys) {
        for (int key : keys) {
            if (!containsOwnKey(key) && source.containsOwnKey(key)) {
                setAttribute(key, source.get(key));
            }
        }
    }

    public final void applySize(ChartDefaults2 source, int... keys) {
        applyDefaults(source, keys);
    }

    public final void applyTextDefaults(ChartDefaults2 target) {
        copyAllAttributes(target, false);
    }

    public final void clearProperties() {
        clearAll();
    }

    public final void normalize() {
        ensureSorted();
    }

    /** Drops entries holding the null copyable so that only real values stay. */
    public final void ensureSorted() {
        for (int i = getCount(); --i >= 0; ) {
            Object value = valueAt(i);
            if (value instanceof Copyable3 && ((Copyable3) value).isNull()) {
                removeAt(i);
            }
        }
    }

    // ---- generic access by key

    public final boolean has(int key) {
        return containsOwnKey(key);
    }

    public final boolean hasOwnAttribute(int key) {
        return containsOwnKey(key);
    }

    public final boolean hasLocalProperty(int key) {
        return containsOwnKey(key);
    }

    public final boolean isPropertySet(int key) {
        return containsOwnKey(key);
    }

    public final boolean hasAnyProperty(int[] keys) {
        return containsAnyKey(keys);
    }

    public final boolean hasAttributes() {
        return getCount() > 0;
    }

    public final Object getDirect(int key) {
        return getOwnValue(key);
    }

    public final Object getRaw(int key) {
        return getOwnValue(key);
    }

    public final Object getSetting(int key) {
        return getOwnValue(key);
    }

    public final Object getLocalProperty(int key) {
        return getOwnValue(key);
    }

    public final Object findProperty(int key) {
        return get(key);
    }

    public final Object lookupValue(int key) {
        return get(key);
    }

    public final Object getWithDefault(int key) {
        return getValueOrDefault(key);
    }

    public final Integer getRsid(int key) {
        return (Integer) get(key);
    }

    public final int getKey(int index) {
        return keyAt(index);
    }

    public final int getKeyAt(int index) {
        return keyAt(index);
    }

    public final Object getValueAt(int index) {
        return valueAt(index);
    }

    public final void removeAttr(int key) {
        removeAttribute(key);
    }

    public final void removeKey(int key) {
        removeAttribute(key);
    }

    public void discard(int key) {
        removeAttribute(key);
    }

    public void store(int key, Object value) {
        setAttribute(key, value);
    }

    public final void setItem(int key, Object value) {
        setAttribute(key, value);
    }

    public final void putInt(int key, int value) {
        setAttribute(key, value);
    }

    public final void putValue(int key, Object value) {
        setAttribute(key, value);
    }

    public final void addExtra(int key, Object value) {
        setAttribute(key, value);
    }

    public final void putOption(int key, BoolExpression value) {
        setAttribute(key, value);
    }

    /** Stores value under key only when isSet, else removes the key. */
    public final void putProperty(int key, Object value, boolean isSet) {
        putOrRemove(key, value, isSet);
    }

    public final void setFlag(int key) {
        setAttribute(key, BoolExpression.TRUE_VALUE);
    }

    /** Turns a toggle on, under the name the field result formatting uses (as setFlag). */
    public final void setSlot(int key) {
        setFlag(key);
    }

    /** Declares a key with a true toggle. */
    public final void declare(int key) {
        setAttribute(key, BoolExpression.TRUE_VALUE);
    }

    // ---- the sprm view used by the binary style sheet

    public final boolean containsSprm(int key) {
        return containsOwnKey(key);
    }

    public final Object getSprm(int key) {
        return getOwnValue(key);
    }

    public final int getSprmAt(int index) {
        return keyAt(index);
    }

    public final int indexOfSprm(int key) {
        return indexOf(key);
    }

    public final void setSprm(int key, int value) {
        setAttribute(key, value);
    }

    // ---- named properties

    public final int getStyleId() {
        return (Integer) getValueOrDefault(50);
    }

    public final void setStyleId(int styleId) {
        setAttribute(50, styleId);
    }

    public final int getBarSpacing() {
        return getStyleId();
    }

    /** The character style id (50) under the name the HTML list writer uses; 10 is the default paragraph font. */
    public final int getLayoutSpec() {
        return getStyleId();
    }

    public final int getContent() {
        return getStyleId();
    }

    public final int getUnderline() {
        return (Integer) getValueOrDefault(140);
    }

    public final int getFontSize() {
        return (Integer) getValueOrDefault(190);
    }

    public final void setFontSize(int halfPoints) {
        setAttribute(190, halfPoints);
    }

    public final int getLineLimit() {
        return getFontSize();
    }

    public final void setLineLimit(int halfPoints) {
        setFontSize(halfPoints);
    }

    public final int getHalfPointSize() {
        return getFontSize();
    }

    /** The size forms the HTML writer uses: size and complex script size, in half points. */
    public final int getSize() {
        return getFontSize();
    }

    public final void setSize(int halfPoints) {
        setFontSize(halfPoints);
    }

    public final void setSizeBi(int halfPoints) {
        setPadding(halfPoints);
    }

    public final int getBaseSize() {
        return getFontSize();
    }

    public final int getPageWidth() {
        return getFontSize();
    }

    /** The complex script size (key 350). */
    public final int getPadding() {
        return (Integer) getValueOrDefault(350);
    }

    public final void setPadding(int halfPoints) {
        setAttribute(350, halfPoints);
    }

    public final int getScalePercent() {
        return (Integer) getValueOrDefault(290);
    }

    public final int getLanguage() {
        return (Integer) getValueOrDefault(380);
    }

    public final int getTickLength() {
        return getLanguage();
    }

    public final int getBoxSize() {
        return (Integer) getValueOrDefault(390);
    }

    /** The bidi language (key 340). */
    public final int getWidthLimit() {
        return (Integer) getValueOrDefault(340);
    }

    public final void setWidthLimit(int languageId) {
        setAttribute(340, languageId);
    }

    public final void setLocaleId(int languageId) {
        setWidthLimit(languageId);
    }

    public final FontReference getFontRef(int key) {
        return (FontReference) getValueOrDefault(key);
    }

    public final FontReference getAsciiFont() {
        return getFontRef(230);
    }

    public final FontReference getAsciiFontRef() {
        return getAsciiFont();
    }

    public final FontReference getBaseFont() {
        return getAsciiFont();
    }

    public final FontReference getFontReference() {
        return getAsciiFont();
    }

    public final FontReference getFont() {
        return getAsciiFont();
    }

    public final void setBidiFont(FontReference font) {
        setAttribute(270, font);
    }

    public final void setBidiFontSize(int halfPoints) {
        setPadding(halfPoints);
    }

    /** The font hint (key 400). */
    public final void setFontKind(int hint) {
        setAttribute(400, hint);
    }

    public final FontReference getEastAsiaFont() {
        return getFontRef(235);
    }

    public final FontReference getEastAsianFont() {
        return getEastAsiaFont();
    }

    public final FontReference getEastAsiaFontRef() {
        return getEastAsiaFont();
    }

    public final FontReference getAxisFont() {
        return getEastAsiaFont();
    }

    public final FontReference getHighAnsiFont() {
        return getFontRef(240);
    }

    public final FontReference getHighAnsiFontRef() {
        return getHighAnsiFont();
    }

    public final FontReference getSymbolFont() {
        return getHighAnsiFont();
    }

    public final FontReference getLabelFont() {
        return getHighAnsiFont();
    }

    public final FontReference getCsFont() {
        return getFontRef(270);
    }

    public final FontReference getComplexScriptFont() {
        return getCsFont();
    }

    public final FontReference getBidiFontRef() {
        return getCsFont();
    }

    public final FontReference getTitleFont() {
        return getCsFont();
    }


    public final String getBaseFontFamily() {
        return getAsciiFont().getName();
    }

    public final String getPrimaryFontName() {
        return getBaseFontFamily();
    }

    public final String getFontName() {
        return getBaseFontFamily();
    }

    public final String getFontProperty() {
        return getBaseFontFamily();
    }

    public final String getSecondaryFontName() {
        return getEastAsiaFont().getName();
    }

    public final String getLabelFontFamily() {
        return getLabelFont().getName();
    }

    public final void setBaseFontName(String name) {
        setAttribute(230, new FontReference(name));
    }

    public final void setAxisFontFamily(String name) {
        setAttribute(235, new FontReference(name));
    }

    public final void setLabelFontName(String name) {
        setAttribute(240, new FontReference(name));
    }

    public final void setTitleFontFamily(String name) {
        setAttribute(270, new FontReference(name));
    }

    /** Sets the ascii and high-ansi fonts, as an RTF \f does. */
    public final void setFontFamily(String name) {
        setBaseFontName(name);
        setLabelFontName(name);
    }

    public final void setFontName(String name) {
        setFontFamily(name);
    }

    public final Color2 getFontColor() {
        return (Color2) getValueOrDefault(160);
    }

    // ---- the complex-script toggles, under the names the text splitting code (TextIndex,
    // Typesetter, RtfReader) uses: a right-to-left run takes the complex-script formatting

    /** Right-to-left run (265, w:rtl). */
    public final boolean getGridColor() {
        return getToggle(265);
    }

    /** Complex-script run (268, w:cs). */
    public final boolean getFrameColor() {
        return getToggle(268);
    }

    /** Complex-script bold (250, w:bCs). */
    public final boolean getFillColor() {
        return getToggle(250);
    }

    /** Complex-script italic (260, w:iCs). */
    public final boolean getLineColor() {
        return getToggle(260);
    }

    /** A toggle as set: the readers store a BoolExpression or a Boolean. */
    private boolean getToggle(int key) {
        Object value = getValueOrDefault(key);
        return value instanceof Boolean ? (Boolean) value : value instanceof BoolExpression && ((BoolExpression) value).booleanValue();
    }

    public final Color2 getAxisColor() {
        return getFontColor();
    }

    public final Color2 getMarkerSymbol() {
        return (Color2) getValueOrDefault(20);
    }

    public final Color2 getBackColor() {
        return getMarkerSymbol();
    }

    public final InheritableStyle getShading() {
        return (InheritableStyle) getValueOrDefault(370);
    }

    // ---- math run properties

    public final boolean isEnabledFlag() {
        return (Boolean) getValueOrDefault(710);
    }

    public final void setEnabledFlag(boolean value) {
        setAttribute(710, value);
    }

    public final int getStyleIndex() {
        return (Integer) getValueOrDefault(720);
    }

    public final void setStyleIndex(int value) {
        setAttribute(720, value);
    }

    public final int getDisplayMode() {
        return (Integer) getValueOrDefault(730);
    }

    public final void setDisplayMode(int value) {
        setAttribute(730, value);
    }

    public final Alpha getGridSpec() {
        return (Alpha) get(740);
    }

    // ---- revisions

    public final Revision getRevision() {
        return getRootState();
    }

    public final Revision getFormatRevision() {
        return getRootState();
    }

    public final boolean hasFormatRevision() {
        return getRootState() != null;
    }

    /** The insertion mark (key 14, depth 0). */
    public final NumberHolder getInsertion() {
        return getFooterProps();
    }

    public final boolean hasInsertion() {
        return getInsertion() != null;
    }

    /** The deletion mark (key 12, depth 1). */
    public final NumberHolder getDeletion() {
        return getHeaderProps();
    }

    public final boolean hasDeletion() {
        return getDeletion() != null;
    }

    public final CloneableStyleEntry getMoveFrom() {
        return getSpanProps();
    }

    public final boolean hasMoveFrom() {
        return getMoveFrom() != null;
    }

    public final CloneableStyleEntry getMoveTo() {
        return getTableProps();
    }

    public final boolean hasMoveTo() {
        return getMoveTo() != null;
    }

    public final NumberHolder getInsertRevision() {
        return getInsertion();
    }

    public final boolean hasInsertRevision() {
        return hasInsertion();
    }

    public final boolean hasInsertedRevision() {
        return hasInsertion();
    }

    public final boolean isInserted() {
        return hasInsertion();
    }

    public final NumberHolder getPrimaryHolder() {
        return getInsertion();
    }

    public final NumberHolder getHolder() {
        return getInsertion();
    }

    public final NumberHolder getDeleteRevision() {
        return getDeletion();
    }

    public final boolean hasDeleteRevision() {
        return hasDeletion();
    }

    public final boolean hasDeletedRevision() {
        return hasDeletion();
    }

    public final boolean isDeleted() {
        return hasDeletion();
    }

    public final NumberHolder getSecondaryHolder() {
        return getDeletion();
    }

    public final NumberHolder getAltHolder() {
        return getDeletion();
    }

    /** The insertion mark, which the .doc sprm reader fills first. */
    public final NumberHolder getFirstValue() {
        return getInsertion();
    }

    /** The deletion mark. */
    public final NumberHolder getSecondValue() {
        return getDeletion();
    }

    public final CloneableStyleEntry getMoveFromRevision() {
        return getMoveFrom();
    }

    public final boolean hasMoveFromRevision() {
        return hasMoveFrom();
    }

    public final boolean isMovedFrom() {
        return hasMoveFrom();
    }

    public final CloneableStyleEntry getEntry() {
        return getMoveFrom();
    }

    public final CloneableStyleEntry getMoveToRevision() {
        return getMoveTo();
    }

    public final boolean hasMoveToRevision() {
        return hasMoveTo();
    }

    public final boolean isMovedTo() {
        return hasMoveTo();
    }

    public final CloneableStyleEntry getAltEntry() {
        return getMoveTo();
    }

    public final CloneableStyleEntry getForegroundEntry() {
        return getMoveFrom();
    }

    public final CloneableStyleEntry getBackgroundEntry() {
        return getMoveTo();
    }

    public final CloneableStyleEntry getOtherEntry() {
        return getMoveTo();
    }

    /** True when an insertion, deletion or move mark is set. */
    public final boolean hasRevision() {
        return hasInsertion() || hasDeletion() || hasMoveFrom() || hasMoveTo();
    }

    public final boolean hasMarkers() {
        return hasRevision();
    }

    /** Carries a revision mark (TrackedChangesWriter's test on runs inside deleted content). */
    public final boolean isMarked() {
        return hasMarkers();
    }

    public final boolean hasRevisions() {
        return hasAnyProps();
    }

    public final boolean hasTextFlag() {
        return hasAnyProps();
    }

    public final boolean isPending() {
        return hasAnyProps();
    }

    public final boolean hasValues() {
        return hasItems();
    }

    @Override
    public void clearAll3() {
        clearAll();
    }

    public final boolean isInsertRevision() {
        return hasInsertion();
    }

    public final boolean isDeleteRevision() {
        return hasDeletion();
    }

    /** The underline kind (140). */
    public final void setLineMode(int value) {
        setAttribute(140, value);
    }

    public final int getInt(int key) {
        return (Integer) getValueOrDefault(key);
    }

    /** Word run properties, never DrawingML ones (those are ShapeProperties2, which is ready). */
    @Override
    public boolean isReady() {
        return false;
    }
    /**
     * The own values for a resolution mode, as ParaProps.resolveSection does for paragraphs: with a
     * format revision linked, 0x10 gives a copy with the revision values put back (the state
     * before the change) and 0x20 the revision set itself; otherwise this set.
     */
    public final ChartDefaults2 getVariant(int mode) {
        if (getRootState() != null) {
            if ((mode & 0x10) != 0) {
                ChartDefaults2 copy = (ChartDefaults2) copy3();
                copy.clearItems();
                return copy;
            }
            if ((mode & 0x20) != 0) {
                return (ChartDefaults2) getRootState().revisionProps;
            }
        }
        return this;
    }
}

