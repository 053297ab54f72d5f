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
