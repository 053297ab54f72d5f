/*
 * Computes the effective text formatting for a chart text element, starting from a shared DEFAULT
 * and layering on values read from the element's own text. createData picks the inherited cache
 * node: a text tool from one of the host style's sets when that style is enabled and the first
 * series type passes isCode74To80, otherwise a renderer reached by walking from the element to its
 * chart. updateEffectiveData copies scale, font reference, bold flag and fill from the first
 * paragraph and first portion of the owning text, and clears sizesValid, fontsValid or
 * spacingValid for each value it takes. dispose later reads fontsValid to choose between the chart
 * theme's minor font and a lookup of the stored font tag, and the public dirty field marks a
 * one-time size adjustment that assignFrom carries along.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

/**
 * Two fixed instances exist: DEFAULT is the fallback cache node, and EMPTY is the template that
 * createEmpty acquires per element.
 */
public class AxisData extends TextStyle5<ChartElement3, AxisData> {
    public static final AxisData DEFAULT;
    public static final AxisData EMPTY;

    static {
        // Built once at class load, and every element without an inherited cache shares this same
        // instance, so any change to it is seen by all of them.
        AxisData data = new AxisData(null);
        resetDefaults(data);
        data.paraLevel = ActorState.createInverted();
        data.paraLevelParent = ActorState.createInverted();
        data.scale.value = 10f;
        data.fontSizeCs.value = 8f;
        DEFAULT = data;
        // EMPTY gets no resetDefaults call, unlike DEFAULT, and only serves as the source for
        // createEmpty.
        EMPTY = new AxisData(null);
    }

    /**
     * Set by onLocalChanged or updateEffectiveData; while it is set, the 1.2 scale-up in
     * updateEffectiveData cannot run again, and assignFrom copies it.
     */
    public boolean dirty = false;
    /**
     * Chart resolved from fillSource during dispose; its theme supplies the minor font while
     * fontsValid is set.
     */
    public Chart fillFormat;
    /**
     * Set to localData at the start of dispose and used to resolve fillFormat.
     */
    public ParentProvider fillSource;

    public AxisData(ChartElement3 element) {
        super(element);
    }

    public static AxisData createEmpty(ChartElement3 element) {
        // Elements owned by a ChartElement6 get no empty data: null is returned before the
        // registry is touched.
        if (element.owner != null && ObjectConverter.isInstanceOfType(element.owner, ChartElement6.class))
            return null;
        // Acquires this element's data from EMPTY through the registry; the anonymous entry
        // supplies a fixed descriptive text and builds a fresh AxisData with no element when a
        // computed value is requested.
        return (AxisData) EMPTY.acquire(element, new EffectiveDataRegistry.EffectiveDataBase() {
                @Override
                public String getText() {
                    return "Aspose.Slides.ChartPortionFormatEffectiveData.CreateEmpty()";
                }

                @Override
                public Object computeEffective() {
                    return new AxisData(null);
                }
            }, 1);
    }

    @Override
    public CacheNode createData(Object context) {
        // context must be a ChartElement3 or the cast throws; a null sheet skips every lookup and
        // yields DEFAULT.
        ChartElement3 portionFormat = (ChartElement3) context;
        TableOwner holder = portionFormat.getSheet();
        if (holder != null) {
            // Any non-null holder that is not a ThemeFormatHolder throws NotImplementedException.
            // After the cast, holder and chartElement are the same object, so later checks on
            // either one test that object.
            if (!ObjectConverter.isInstanceOfType(holder, ThemeFormatHolder.class))
                throw new NotImplementedException();
            ThemeFormatHolder chartElement = ObjectConverter.castOrNull(holder, ThemeFormatHolder.class);
            ParagraphSync textList;
            // The style-set path applies only when the first cell reference type of the series
            // collection passes isCode74To80 and the host style is enabled; otherwise, or when no
            // branch below returns, control falls to the renderer lookup further down.
            if (CssValues.isCode74To80(((Chart) chartElement.getFormat2()).seriesCollection.cellRefs.items.get(0).getType())
                && ((Chart) chartElement.getFormat2()).hostStyle.isEnabled()) {
                Chart chartFormat = ((Chart) chartElement.getFormat2());
                if (ObjectConverter.isInstanceOfType(chartElement, ChartElement6.class)) {
                    // The chart's title element takes the primary set.
                    // Every other ChartElement6 takes the default set.
                    if (chartFormat.getChartTitle() == chartElement)
                        textList = chartFormat.hostStyle.primarySet.textTool;
                    else
                        textList = chartFormat.hostStyle.defaultSet.textTool;
                    return textList.fields.getCache();
                } else if (ObjectConverter.isInstanceOfType(chartElement, RectangleBounds.class) || ObjectConverter.isInstanceOfType(holder, LazyPartHolder.class)) {
                    textList = chartFormat.hostStyle.labelSet.textTool;
                    return textList.fields.getCache();
                } else if (ObjectConverter.isInstanceOfType(chartElement, AxisOptions.class)) {
                    textList = chartFormat.hostStyle.axisSet.textTool;
                    return textList.fields.getCache();
                } else if (ObjectConverter.isInstanceOfType(chartElement, ChartSeries4.class)) {
                    textList = chartFormat.hostStyle.seriesSet.textTool;
                    return textList.fields.getCache();
                } else if (ObjectConverter.isInstanceOfType(holder, ShapeTextFrame.class) || ObjectConverter.isInstanceOfType(holder, DataLabelFormat.class)) {
                    textList = chartFormat.hostStyle.gridSet.textTool;
                    return textList.fields.getCache();
                } else if (ObjectConverter.isInstanceOfType(chartElement, ThreeDFormat2.class)) {
                    // The set depends on the category of the first cell reference of the chart's
                    // portion format; category 6, or any value not listed, leaves the switch and
                    // reaches the renderer lookup below.
                    switch (CssValues.getCodeCategory(((ExternalDataSource) chartFormat.getPortionFormat()).cellRefs.items.get(0).getType())) {
                    case 1:
                        textList = chartFormat.hostStyle.markerSet.textTool;
                        return textList.fields.getCache();
                    case 2:
                    case 7:
                    case 8:
                        // For categories 2, 7 and 8 the primary and tertiary axes get the marker
                        // set and every other ThreeDFormat2 gets the legend set.
                        if (chartElement == chartFormat.getHyperlink2().getPrimaryAxis() || chartElement == chartFormat.getHyperlink2().getTertiaryAxis()) {
                            textList = chartFormat.hostStyle.markerSet.textTool;
                            return textList.fields.getCache();
                        }
                        textList = chartFormat.hostStyle.legendSet.textTool;
                        return textList.fields.getCache();
                    case 3:
                    case 5:
                        textList = chartFormat.hostStyle.legendSet.textTool;
                        return textList.fields.getCache();
                    case 4:
                        // Category 4 reverses that choice. For example, an axis that is neither
                        // primary nor tertiary gets the legend set in category 2 but the marker
                        // set in category 4.
                        if (chartElement == chartFormat.getHyperlink2().getPrimaryAxis() || chartElement == chartFormat.getHyperlink2().getTertiaryAxis()) {
                            textList = chartFormat.hostStyle.legendSet.textTool;
                            return textList.fields.getCache();
                        }
                        textList = chartFormat.hostStyle.markerSet.textTool;
                        return textList.fields.getCache();
                    }
                }
            }
            // These five element kinds use the renderer of the chart returned by getFormat2.
            if (ObjectConverter.isInstanceOfType(chartElement, RectangleBounds.class) || ObjectConverter.isInstanceOfType(chartElement, AxisOptions.class) || ObjectConverter.isInstanceOfType(chartElement, ThreeDFormat2.class)
                || ObjectConverter.isInstanceOfType(chartElement, ChartElement6.class) || ObjectConverter.isInstanceOfType(chartElement, ChartSeries4.class)) {
                Chart chartFormat = ((Chart) chartElement.getFormat2());
                textList = chartFormat.getRenderer();
                return textList.fields.getCache();
            } else if (ObjectConverter.isInstanceOfType(holder, LazyPartHolder.class)) {
                // The chart's bullet list must be a RectangleBounds or the cast throws.
                textList = ((RectangleBounds) ((Chart) chartElement.getFormat2()).getBulletList()).getRenderer();
                return textList.fields.getCache();
            } else if (ObjectConverter.isInstanceOfType(chartElement, ShapeImpl.class)) {
                // A ShapeImpl uses its parent's renderer.
                textList = ((ShapeImpl) chartElement).parent.getRenderer();
                return textList.fields.getCache();
            } else if (ObjectConverter.isInstanceOfType(chartElement, DataLabelFormat.class)) {
                DataLabelFormat labelFormat = ObjectConverter.castOrNull(chartElement, DataLabelFormat.class);
                // A ShapeCollection2 parent leads to its chart's renderer, a ShapeTextFrame parent
                // to the renderer reached through its presentation, and any other parent throws
                // NotImplementedException.
                if (ObjectConverter.isInstanceOfType(labelFormat.parent, ShapeCollection2.class)) {
                    Chart chartFormat = ((Chart) ((ThemeFormatHolder) labelFormat.parent).getFormat2());
                    textList = chartFormat.getRenderer();
                    return textList.fields.getCache();
                } else if (ObjectConverter.isInstanceOfType(labelFormat.parent, ShapeTextFrame.class)) {
                    textList = ((ShapeTextFrame) labelFormat.parent).presentation.errorBars.visibility.getRenderer();
                    return textList.fields.getCache();
                } else
                    throw new NotImplementedException();
            } else if (!ObjectConverter.isInstanceOfType(chartElement, Chart.class))
                throw new NotImplementedException();
        }
        // Reached only for a null sheet or when the element itself is a Chart; every other
        // unmatched kind has already thrown.
        return DEFAULT;
    }

    @Override
    public CacheNode createDefault() {
        // Same shared instance that createData falls back to.
        return DEFAULT;
    }

    @Override
    public void onLocalChanged(Object context) {
        ChartElement3 portionFormat = (ChartElement3) context;
        // The shared none style is skipped, so nothing is loaded from it.
        if (!portionFormat.equals(TextStyleUtil.noneStyle)) {
            super.loadFrom(portionFormat);
            // For a ChartElement6 owner, an explicit font height (not NaN) sets dirty, which later
            // stops updateEffectiveData from applying its 1.2 scale-up.
            if (ObjectConverter.isInstanceOfType(portionFormat.owner, ChartElement6.class) && !ValueConverter.isFloatNaN(portionFormat.getFontHeight()))
                this.dirty = true;
        }
    }

    @Override
    public void dispose(StyleHost styleContext) {
        Labeled effectiveFontRef = null;
        // With no style context nothing is resolved, and applyFonts receives a null font
        // reference.
        if (styleContext != null) {
            // localData is kept in fillSource; MathUtil.resolve fills the one-element array, used
            // as an out parameter, and the result is read back into fillFormat.
            VersionedNode source = (VersionedNode) (fillSource = (ParentProvider) localData);
            Class type = Chart.class;
            Chart[] charts = { fillFormat };
            MathUtil.resolve(type, fillSource, charts);
            fillFormat = charts[0];
            FontScheme fontScheme = fillFormat.getShapeFormat().theme.fontScheme;
            // The stored theme font reference is the fallback whenever no rule below replaces it.
            effectiveFontRef = themeFontAscii.value;
            FontSettings2 fonts;
            // updateEffectiveData clears fontsValid when the owning text supplies a font; while it
            // is still set, the chart theme's minor ASCII font wins.
            if (fontsValid) {
                fonts = fontScheme.minorFonts;
                effectiveFontRef = fonts.getAsciiFont();
            } else {
                FontScheme styleFontScheme = ((ArcPath) styleContext.getShapeFormat()).fontScheme;
                // The tag must be non-empty, since its first character is read; tags without a
                // leading '+' keep the stored reference.
                String fontName = themeFontAscii.value.tag;
                // theme font references: "+mn" takes the minor font, "+mj" the major font
                if (fontName.charAt(0) == '+') {
                    if (StringUtils.startsWith(fontName, "+mn"))
                        effectiveFontRef = styleFontScheme.minorFonts.getAsciiFont();
                    if (StringUtils.startsWith(fontName, "+mj")) {
                        fonts = styleFontScheme.majorFonts;
                        effectiveFontRef = fonts.getAsciiFont();
                    }
                }
            }
        }
        applyFonts(styleContext, effectiveFontRef);
    }

    @Override
    public boolean isEqualTo(SyncedValue o) {
        // o must be an AxisData or the cast throws.
        AxisData that = (AxisData) o;
        // The same instance is equal at once; otherwise the field comparison is left to isSameAs.
        if (ValueConverter.referenceEquals(this, that))
            return true;
        return super.isSameAs(that);
    }

    /**
     * Returns true when any value was taken from the owner's text. The local dirty is the return
     * value, while this.dirty is the persistent field; the two are separate.
     */
    public boolean updateEffectiveData(ChartElement3 portionFormat) {
        // With no owner there is nothing to read, so the result is false.
        if (portionFormat.owner != null) {
            TextFrame textFormat = null;
            boolean dirty = false;
            if (ObjectConverter.isInstanceOfType(portionFormat.owner, ChartElement6.class)) {
                if (ObjectConverter.castOrNull(ObjectConverter.castOrNull(portionFormat.owner, ChartElement6.class).getFormat2(), Chart.class).hostStyle.isEnabled())
                    this.dirty = true;
                // The size rules apply only when the owner's parent is a Chart.
                if (ObjectConverter.isInstanceOfType(ObjectConverter.castOrNull(portionFormat.owner, ParentProvider.class).getParent(), Chart.class)) {
                    // If sizesValid is still set, the size becomes a fixed 18. Otherwise the first
                    // pass multiplies scale by 1.2, so 10 becomes 12, and sets the field so a
                    // later pass does not turn 12 into 14.4.
                    if (this.sizesValid) {
                        this.scale.value = 18f;
                        dirty = true;
                    } else if (!this.dirty) {
                        this.scale.setIfDifferent(this.scale.value * 1.2f);
                        this.dirty = true;
                        this.sizesValid = false;
                        dirty = true;
                    }
                }
                // Clearing spacingValid here prevents the bold flag from being forced to 1 below.
                if (CssValues.isCode74To80(((Chart) ObjectConverter.castOrNull(portionFormat.owner, ChartElement6.class).getFormat2()).seriesCollection.cellRefs.items.get(0).getType()))
                    this.spacingValid = false;
                if (this.spacingValid) {
                    this.boldFlag.setIfDifferent((byte) 1);
                    dirty = true;
                }
                // Each owner kind points textFormat at the text whose first paragraph supplies
                // overrides; other owners leave it null, so only the steps above apply.
                textFormat = ObjectConverter.castOrNull(portionFormat.owner, ChartElement6.class).chartModel;
            } else if (ObjectConverter.isInstanceOfType(portionFormat.owner, ChartSeries4.class))
                textFormat = ObjectConverter.castOrNull(portionFormat.owner, ChartSeries4.class).labels;
            else if (ObjectConverter.isInstanceOfType(portionFormat.owner, DataLabelFormat.class) && ObjectConverter.isInstanceOfType(((DataLabelFormat) portionFormat.owner).parent, ShapeTextFrame.class)) {
                textFormat = ObjectConverter.castOrNull(((DataLabelFormat) portionFormat.owner).parent, ShapeTextFrame.class).textFrame;
            }
            // Nothing further is read unless there is at least one paragraph.
            if (textFormat != null && ((ParagraphCollection) textFormat.getTextFrame()).paragraphs.size > 0) {
                float rotation = ((ParagraphCollection) textFormat.getTextFrame()).getAt(0).textSync.getFrame().getRotation();
                LanguageTag fill = (LanguageTag) ((ParagraphCollection) textFormat.getTextFrame()).getAt(0).textSync.getFrame().getLineFormat();
                byte fontsVisible = ((ParagraphCollection) textFormat.getTextFrame()).getAt(0).textSync.getFrame().getStyle5();
                ItemSlot fillStyle = ((ParagraphCollection) textFormat.getTextFrame()).getAt(0).textSync.getFrame().getBorder();
                // The first portion's format replaces each frame value only where it is set:
                // rotation not NaN, line format non-null, style5 not -1, and border fill type not
                // -1.
                if (((PortionCollection) ((ParagraphCollection) textFormat.getTextFrame()).getAt(0).getPortions()).portions.size > 0) {
                    PortionCollection textPortions = (PortionCollection) ((ParagraphCollection) textFormat.getTextFrame()).getAt(0).getPortions();
                    if (!ValueConverter.isFloatNaN(textPortions.get(0).getFormat().getRotation()))
                        rotation = textPortions.get(0).getFormat().getRotation();
                    if (textPortions.get(0).getFormat().getLineFormat() != null)
                        fill = (LanguageTag) textPortions.get(0).getFormat().getLineFormat();
                    if (textPortions.get(0).getFormat().getStyle5() != -1)
                        fontsVisible = textPortions.get(0).getFormat().getStyle5();
                    if (textPortions.get(0).getFormat().getBorder().getFillType() != -1)
                        fillStyle = textPortions.get(0).getFormat().getBorder();
                }
                // The value from getRotation is written to scale, and each value taken clears its
                // validity flag, so later defaults such as the fixed size 18 or dispose's
                // minor-font choice no longer apply.
                if (!ValueConverter.isFloatNaN(rotation)) {
                    this.scale.setIfDifferent(rotation);
                    this.sizesValid = false;
                    dirty = true;
                }
                if (fill != null) {
                    LanguageTag fontRef = fill;
                    // The font reference is stored only when it differs from the field's default,
                    // yet fontsValid is cleared and a change is reported either way.
                    if (!ValueConverter.areEqual(fontRef, this.themeFontAscii.defaultValue))
                        this.themeFontAscii.value = fontRef;
                    this.fontsValid = false;
                    dirty = true;
                }
                if (fontsVisible != -1) {
                    this.boldFlag.setIfDifferent(fontsVisible);
                    this.spacingValid = false;
                    dirty = true;
                }
                // The border must be a FillFormat here; only fill kind 1 is read into paraLevel,
                // but any set fill type reports a change.
                if (fillStyle.getFillType() != -1) {
                    FillFormat format = (FillFormat) fillStyle;
                    if (format.getFillKind() == 1)
                        this.paraLevel.readState(format);
                    dirty = true;
                }
            }
            return dirty;
        }
        return false;
    }

    @Override
    public void assignFrom(SyncedValue value) {
        // value must be an AxisData; dirty is copied after copyFrom so the one-time scale marker
        // travels with the data.
        AxisData pair = (AxisData) value;
        this.copyFrom(pair);
        this.dirty = pair.dirty;
    }

    @Override
    public boolean needsUpdate(Object owner) {
        // needsUpdate and applyLocal run the same update, so the size rules can run on every call;
        // only the dirty field keeps the 1.2 scale-up from repeating.
        return this.updateEffectiveData((ChartElement3) owner);
    }

    @Override
    public boolean applyLocal(ChartElement3 context) {
        return this.updateEffectiveData(context);
    }
}
