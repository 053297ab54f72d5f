package app.chart2;

import app.registry.ObjectConverter;

/**
 * Effective run formatting of a text portion (ShapeNode2) and of a paragraph's default run
 * (ShapeLayoutNode.bindings). Values a portion leaves unset come from its paragraph's effective
 * default run; a portion outside a paragraph inherits DEFAULT.
 */
public class PortionFormatData2 extends TextStyle5<ShapeNode2, PortionFormatData2> implements Marker11 {
    public static final PortionFormatData2 DEFAULT;
    public static final PortionFormatData2 NULL_INSTANCE;
    /** The portion's 32-bit selection index (SelectionState.selectedIndex); 0xFFFFFFFF is unset. */
    public ValueBox<Long> languageId = new ValueBox<>(0xFFFFFFFFL);
    /** The portion's own values beyond the run format: getTitle2, and its two hyperlinks (getCurrentTrack, getDefaultTrack). */
    public ValueHolder6<String> typeface = new ValueHolder6<>();
    public ShapeInfo fillColor;
    public ShapeInfo strokeColor;

    static {
        // DEFAULT holds the reset defaults; NULL_INSTANCE is never reset and only serves lookups.
        PortionFormatData2 data = new PortionFormatData2((ShapeNode2) null);
        resetDefaults(data);
        DEFAULT = data;
        NULL_INSTANCE = new PortionFormatData2((ShapeNode2) null);
    }

    public PortionFormatData2(ShapeNode2 portionFormat) {
        super(portionFormat);
    }

    public PortionFormatData2(Counter2 parent) {
        super(parent);
    }

    @Override
    public CacheNode createData(Object context) {
        ShapeNode2 portionFormat = (ShapeNode2) context;
        TextPortion portion = ObjectConverter.castOrNull(portionFormat.getParent(), TextPortion.class);
        Paragraph paragraph = portion != null ? portion.getOwnerLayout() : null;
        if (paragraph == null)
            return DEFAULT;
        return paragraph.textSync.getPaintInfo().bindings;
    }

    @Override
    public CacheNode createDefault() {
        return DEFAULT;
    }

    /** Loads the portion's own values over the inherited ones. */
    public final void loadFromPortion(ShapeNode2 portionFormat) {
        loadFrom(portionFormat);
    }

    @Override
    public void loadFrom(ShapeNode2 portionFormat) {
        super.loadFrom(portionFormat);
        long index = portionFormat.getTextStyle().selectedIndex;
        if (index != 0xFFFFFFFFL)
            languageId.setIfDifferent(index);
        typeface.setValue(portionFormat.getTitle2());
        if (portionFormat.getCurrentTrack() != null)
            fillColor = portionFormat.getCurrentTrack();
        if (portionFormat.getDefaultTrack() != null)
            strokeColor = portionFormat.getDefaultTrack();
    }

    /**
     * The "only while unset" twin of loadFromPortion: the portion's values fill the fields this
     * format leaves unset (flags, sizes, scale, kerning, font names and references, language,
     * typeface, hyperlink colours); set fields keep their values. The line, fill, effect and colour
     * sub-formats are not merged. The theme font references are then resolved against the host.
     */
    public final void inheritFrom(ShapeNode2 portionFormat, StyleHost context) {
        if (portionFormat != null) {
            PortionFormatData2 source = new PortionFormatData2((ShapeNode2) null);
            source.loadFrom(portionFormat);
            inherit(boldFlag, source.boldFlag);
            inherit(italicFlag, source.italicFlag);
            inherit(underlineFlag, source.underlineFlag);
            inherit(flagStrike, source.flagStrike);
            inherit(flagCaps, source.flagCaps);
            inherit(underlineType, source.underlineType);
            inherit(verticalAlign, source.verticalAlign);
            inherit(alignment, source.alignment);
            inherit(flagShadow, source.flagShadow);
            inherit(flagOutline, source.flagOutline);
            inherit(flagEmboss, source.flagEmboss);
            inherit(scale, source.scale);
            inherit(fontSize, source.fontSize);
            inherit(fontSizeCs, source.fontSizeCs);
            inherit(kerningSize, source.kerningSize);
            inherit(hiddenFlag, source.hiddenFlag);
            inherit(languageId, source.languageId);
            themeFontAscii.setIfUnset(source.themeFontAscii.value);
            fontAscii.setIfUnset(source.fontAscii.value);
            themeFontEastAsia.setIfUnset(source.themeFontEastAsia.value);
            fontEastAsia.setIfUnset(source.fontEastAsia.value);
            asciiFontName.setIfUnset(source.asciiFontName.value);
            eastAsiaFontName.setIfUnset(source.eastAsiaFontName.value);
            typeface.setIfUnset(source.typeface.value);
            if (fillColor == null)
                fillColor = source.fillColor;
            if (strokeColor == null)
                strokeColor = source.strokeColor;
        }
        applyFonts(context, themeFontAscii.value);
    }

    /** Takes the source box's value where the target box is unset and the source's is set. */
    private static <T> void inherit(ValueBox<T> target, ValueBox<T> source) {
        if (!source.isInitial()) {
            target.inherit(source.value);
        }
    }

    @Override
    public void onLocalChanged(Object data) {
        loadFrom((ShapeNode2) data);
    }

    /** Resolves the theme font references against the style host, then disposes the sub-formats. */
    @Override
    public void dispose(StyleHost host) {
        applyFonts(host, themeFontAscii.value);
    }

    public final ShapeInfo getFillColor() {
        return fillColor;
    }

    public final ShapeInfo getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void copyFrom(PortionFormatData2 source) {
        super.copyFrom(source);
        languageId.value = source.languageId.value;
        typeface.value = source.typeface.value;
        fillColor = source.fillColor;
        strokeColor = source.strokeColor;
    }

    @Override
    public boolean isEqualTo(SyncedValue o) {
        PortionFormatData2 that = (PortionFormatData2) o;
        if (this == that)
            return true;
        return super.isSameAs(that) && ValueBox.sameValue(languageId, that.languageId)
                && ValueHolder6.valuesEqual(typeface, that.typeface) && fillColor == that.fillColor && strokeColor == that.strokeColor;
    }

    @Override
    public void assignFrom(SyncedValue value) {
        copyFrom((PortionFormatData2) value);
    }
}
