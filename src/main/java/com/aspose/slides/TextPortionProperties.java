/*
 * Holds the resolved character formatting of one text portion, such as font name and size, bold,
 * italic and right-to-left flags, spacing, escapement, caps, fill, line and effects, and builds a
 * ResolvedFont from it through a FontFinder. One constructor sets plain defaults from a
 * presentation; the other copies values out of a CharFormat's effective format. The built font is
 * cached and dropped when setFontName, setFontSize or setFontSizeFromShort change the value.
 * Copies are shallow clones made through Object.clone.
 */
package com.aspose.slides;

/// <summary>
/// For internal use.
/// </summary>
final class TextPortionProperties implements IGenericCloneable, Cloneable {
    public TextPortionProperties(Presentation p, float slideHeight) {
        resetFields();
        fontFinder = p.getFontFinder();
        fontName = "Arial";
        defaultFontName = p.getFontOptions().getDefaultRegularFont();
        fontSize = 18;
        // The text metrics start as the empty color, while the fill keeps the initial color that
        // resetFields gave it.
        app.drawing3.Color2.getEmpty().copyTo(textMetrics);
        referenceSize = slideHeight;
        checkArialBlack();
    }

    public TextPortionProperties(CharFormat portionProps, String fontName, byte fontFamily, byte language,
                                 byte[] embeddedData, String defaultFont, float fontHeight, ShapeFrame shapeFrame,
                                 BaseSlide slide, ParagraphContext psp, byte kerningMode) {
        // resetFields runs first, so any field the effective format does not supply keeps its
        // default.
        resetFields();
        this.sourceProperties = portionProps;
        fontFinder = slide.getParentPresentation().getFontFinder();
        // With reference size 72, getLineHeight is 1.2 times the font size; for example, 18 pt
        // gives 21.6.
        referenceSize = 72;
        // previousFontName starts equal to fontName, so hasImportedFont is false until the name
        // changes.
        previousFontName = fontName;
        this.fontName = fontName;
        this.defaultFontName = defaultFont;
        this.fontFamily = fontFamily;
        // Masks the signed byte so language ids 128–255 stay positive; for example, byte -1
        // becomes 255.
        languageId = language & 0xFF;
        this.embeddedData = embeddedData;
        this.kerningMode = kerningMode;
        this.sourceFrame = shapeFrame;
        fontSize = fontHeight;
        PortionEffectiveFormat _eff = portionProps.getEffectiveFormat();
        if (_eff != null) {
            // A NaN height means none was passed, so the effective format's height is used
            // instead.
            if (com.aspose.slides.ms.System.SingleHelper.isNaN(fontSize))
                fontSize = _eff.getFontHeight();
            spacing = _eff.getSpacing();
            boldStyle = _eff.getFontBold();
            italicStyle = _eff.getFontItalic();
            capType = _eff.getTextCapType();
            // Adds 0.001 in the direction of the sign before rounding, so halfway values move away
            // from zero: 2.5 becomes 2.501 and rounds to 3, and -2.5 becomes -2.501 and rounds to
            // -3.
            escapement = com.aspose.slides.internal.conversion.NumberConverter.toShort(com.aspose.slides.ms.System.MathHelper.round(_eff.getEscapement() + (_eff.getEscapement() >= 0 ? 0.001f : -0.001f)), 14);
            fillFormat = new FillContext(new ShapeRenderContext(shapeFrame, null, null, slide, psp), _eff.getFillFormat(), (byte) 1);
            lineFormat = new LineContext(new ShapeRenderContext(shapeFrame, null, null, slide, psp), _eff.getLineFormat());
            // Only positive types are taken; otherwise the reset value 0 stays.
            if (_eff.getStrikethroughType() > 0)
                strikethroughType = _eff.getStrikethroughType();

            setOuterShadowEffect(_eff.getEffectFormat().getOuterShadowEffect());
            setReflectionEffect(_eff.getEffectFormat().getReflectionEffect());
            setGlowEffect(_eff.getEffectFormat().getGlowEffect());

            // A present outer shadow marks effects as present and copies the shadow color into
            // metricsCache.
            if (getOuterShadowEffect2() != null) {
                effectsPresent = true;
                ((OuterShadowEffectiveData) getOuterShadowEffect2()).getColorValue().copyTo(metricsCache);
            }

            // When the effective format depends on the shape frame, the nearest GeometryShape
            // ancestor of the portion supplies its raw frame and auto-fit is turned on. The lookup
            // hands back its result through the one-element array.
            if (_eff.usesShapeFrame) {
                final GeometryShape[] container = new GeometryShape[]{null};
                ComponentFinder.findAncestor(GeometryShape.class, portionProps.getParentComponent(), container);
                setShapeFrame(container[0].getRawFrame());
                setAutoFit(true);
            }
        }
        // Runs after bold has been read, so a font named "arial black" in any letter case always
        // ends up with bold off.
        checkArialBlack();
    }

    /**
     * Gives every per-portion field its starting value. The fill wraps a copy of the initial
     * color, so getDefaultMetrics returns that color until a fill is set.
     */
    private void resetFields() {
        textMetrics = new app.drawing3.Color2();
        metricsCache = app.drawing3.Color2.getInitial().copy();
        strikethroughType = 0;
        dirtyFlag = new com.aspose.slides.ms.System.NullableValue<Boolean>();
        cacheDirtyFlag = new com.aspose.slides.ms.System.NullableValue<Boolean>();
        boldStyle = false;
        italicStyle = false;
        rightToLeft = false;
        effectsPresent = false;
        underlined = false;
        escapement = 0;
        fillFormat = new FillContext(app.drawing3.Color2.getInitial().copy());
    }

    private void checkArialBlack() {
        if ("arial black".equals(app.text.StringUtils.toLower(fontName)))
            boldStyle = false;
    }

    private void setGlowEffect(final IGlowEffectiveData value) {
        glowEffect = value;
    }

    private void setOuterShadowEffect(final IOuterShadowEffectiveData value) {
        outerShadowEffect = value;
    }

    private void setReflectionEffect(final IReflectionEffectiveData value) {
        reflectionEffect = value;
    }

    private void setShapeFrame(final ShapeFrame value) {
        shapeFrame = value;
    }

    private void setAutoFit(final boolean value) {
        autoFit = value;
    }

    /**
     * Puts bold in bit 0, italic in bit 1 and right-to-left in bit 2. For example, bold italic
     * gives 3, and adding right-to-left gives 7.
     */
    final int getStyleFlags() {
        int style = 0;
        if (isBoldStyle())
            style |= 1;
        if (isItalic())
            style |= 1 << 1;
        if (isRightToLeft())
            style |= 1 << 2;
        return style;
    }

    final boolean hasImportedFont() {
        // True only when a previous name was recorded and the current name differs from it, as
        // after setFontNameKeepingPrevious.
        return previousFontName != null && !app.text.StringUtils.areEqual(previousFontName, fontName);
    }

    ///
    /// Gets strike-through type.
    ///
    public final byte getStrikethroughType() {
        return strikethroughType;
    }

    ///
    /// Gets a text metrics {@link app.drawing3.Color2}.
    ///
    public final app.drawing3.Color2 getTextMetrics() {
        return textMetrics;
    }

    ///
    /// Gets effective text metrics {@link app.drawing3.Color2}.
    ///
    public final app.drawing3.Color2 getEffectiveMetrics() {
        if (isUnderlined()) {
            return getTextMetrics();
        } else {
            // If text is not underlined we ignore text metrics for it
            return getDefaultMetrics();
        }
    }

    ///
    /// Gets rounded font size.
    ///
    public final short getRoundedFontSize() {
        // The comparer keys on this rounded value, so sizes that convert to the same short count
        // as equal there.
        return com.aspose.slides.internal.conversion.NumberConverter.toShort(fontSize, 13);
    }

    ///
    /// Returns a value indicating if this {@link TextPortionProperties} has bold style.
    ///
    public final boolean isBoldStyle() {
        return boldStyle;
    }

    ///
    /// Gets font size.
    ///
    public final float getFontSize() {
        return fontSize;
    }

    @Override
    public Object cloneT() {
        return copy();
    }

    ///
    /// Gets spacing value.
    ///
    public final float getSpacing() {
        return spacing;
    }

    final boolean hasReflectionEffect() {
        return getReflectionEffect2() != null;
    }

    final void resetFontName() {
        // Restores the saved name without clearing cachedFont, so a font built under the other
        // name stays cached.
        fontName = previousFontName;
    }

    public final byte getKerningMode() {
        return kerningMode;
    }

    private byte capType = 0;

    /**
     * Null means getOrCreateFont must build the font again.
     */
    private ResolvedFont cachedFont = null;

    /**
     * NaN until setAscent is called; the comparer hashes and compares this value.
     */
    private float ascent = Float.NaN;

    private float spacing = 0;

    public final void setStrikethroughType(byte value) {
        strikethroughType = value;
    }

    private app.drawing3.Color2 textMetrics;

    /**
     * Starts as the initial color and is replaced by the outer shadow color when a shadow is
     * present.
     */
    private app.drawing3.Color2 metricsCache;

    public final void setFontSize(float value) {
        // Drops the cached font only when the size really changes, so setting the same value keeps
        // it.
        if (fontSize != value) {
            cachedFont = null;
        }
        fontSize = value;
    }

    public final void setDefaultMetrics(final app.drawing3.Color2 value) {
        // Replaces any previous fill with a new FillContext around a copy of the color.
        fillFormat = new FillContext(value.copy());
    }

    public final void setFillFormat(final FillContext value) {
        fillFormat = value;
    }

    public final void setDirtyFlag(final com.aspose.slides.ms.System.NullableValue<Boolean> value) {
        dirtyFlag = value;
    }

    public final void setFontName(String value) {
        if (!app.text.StringUtils.areEqual(fontName, value)) {
            cachedFont = null;
        }
        fontName = value;
    }

    public final void setFontSizeFromShort(short value) {
        // The short widens to float for both the comparison and the stored size.
        if (fontSize != value) {
            cachedFont = null;
        }
        fontSize = value;
    }

    public final void setBoldStyle(boolean value) {
        boldStyle = value;
    }

    public final void setTabStops(float[] value) {
        tabStops = value;
    }

    public final com.aspose.slides.ms.System.NullableValue<Boolean> getCacheDirtyFlag() {
        return cacheDirtyFlag;
    }

    public final boolean isItalic() {
        return italicStyle;
    }

    final ResolvedFont getOrCreateFont() {
        // When nothing is cached, createFont builds the font at referenceSize and caches it.
        if (cachedFont == null) {
            return createFont(referenceSize);
        }

        return cachedFont;
    }

    public final String getFontName() {
        return fontName;
    }

    final float getLineHeight() {
        return scaleLineHeight(referenceSize);
    }

    public final byte getFontFamily() {
        return fontFamily;
    }

    public final FillContext getFillFormat() {
        return fillFormat;
    }

    /// Sets the ascent value.
    final void setAscent(float value) {
        ascent = value;
    }

    public final void setEffectsPresent(boolean value) {
        effectsPresent = value;
    }

    final boolean isFontAvailable(String sFontName) {
        // A font counts as available when the finder returns a non-null result for the name.
        return (fontFinder.findFont(sFontName) != null);
    }

    public final boolean isEffectsPresent() {
        return effectsPresent;
    }

    public final short getEscapement() {
        return escapement;
    }

    public final void setSpacing(float value) {
        spacing = value;
    }

    public final void setCacheDirtyFlag(final com.aspose.slides.ms.System.NullableValue<Boolean> value) {
        cacheDirtyFlag = value;
    }

    final void setFontNameKeepingPrevious(String fName) {
        // Saves the current name first, so resetFontName can undo one change and hasImportedFont
        // turns true. Unlike setFontName, this keeps cachedFont.
        previousFontName = fontName;
        fontName = fName;
    }

    public final void setItalicStyle(boolean value) {
        italicStyle = value;
    }

    final IGlowEffectiveData getGlowEffect2() {
        return glowEffect;
    }

    public final TextPortionProperties copy() {
        return (TextPortionProperties) cloneObject();
    }

    final IOuterShadowEffectiveData getOuterShadowEffect2() {
        return outerShadowEffect;
    }

    final ResolvedFont createFont(float fontSize) {
        // The size argument goes through scaleByDpi. With reference size 576, font size 18 and no
        // escapement, the font is built at 18 × 576 / 96 = 108. The style flags are first mapped
        // per font name.
        try {
            cachedFont = fontFinder.createFont(getFontName(), fontFamily, languageId,
                    scaleByDpi(fontSize), FontStyleMapper.mapStyle(getFontName(), getStyleFlags()),
                    capType == (byte) 1);
            return cachedFont;
        } catch (RuntimeException ignored) {
            // On failure the error goes to handleException, and an Arial font with the unmapped
            // style flags is built and cached instead. An exception from that second call is not
            // caught.
            com.aspose.slides.internal.util.InternalHelper.handleException(ignored);
            // Lets use Arial
            cachedFont = fontFinder.createFont("Arial", fontFamily, languageId,
                    scaleByDpi(fontSize), getStyleFlags(), capType == (byte) 1);
            return cachedFont;
        }
    }

    ///
    /// Gets line format.
    ///
    public final LineContext getLineFormat() {
        return lineFormat;
    }

    public final void setRightToLeft(boolean value) {
        rightToLeft = value;
    }

    final boolean isAutoFit() {
        return autoFit;
    }

    ///
    /// Returns a value indicating if this {@link TextPortionProperties} is underlined.
    ///
    public final boolean isUnderlined() {
        return underlined;
    }

    final float getAscent() {
        return ascent;
    }

    final float scaleLineHeight(float resolution) {
        // For example, font size 20 at resolution 96 gives 1.2 × 20 × 96 / 72 = 32.
        return 1.2f * getFontSize() * resolution / 72;
    }

    public final app.drawing3.Color2 getDefaultMetrics() {
        return fillFormat.getColorValue();
    }

    final float getScaledFontSize() {
        // Scales referenceSize by the font size over 96, and by 0.66 when there is escapement.
        return scaleByDpi(referenceSize);
    }

    final float measureGlyphWidth() {
        com.aspose.slides.internal.drawing.FontFamilyInfo metrics = null;
        // Tries the portion's font family first, then Arial. If both throw, the result is half the
        // em size of the resolved font.
        try {
            metrics = new com.aspose.slides.internal.drawing.FontFamilyInfo(getFontName());
        } catch (RuntimeException exc1)
        {
            com.aspose.slides.internal.util.InternalHelper.handleException(exc1);
            try {

                // Lets use Arial
                metrics = new com.aspose.slides.internal.drawing.FontFamilyInfo("Arial");
            } catch (RuntimeException exc)
            {
                com.aspose.slides.internal.util.InternalHelper.handleException(exc);
                ResolvedFont font = getOrCreateFont();
                return font.getMetrics().getEmSize() / 2.0f;
            }
        }
        int fontStyle = getStyleFlags();
        // Scales the family's ascent by line height over em height, then halves it. For example,
        // an ascent of 0.9 em with line height 21.6 gives 0.9 × 21.6 / 2 = 9.72.
        float glyphWidth = metrics.getAscent(fontStyle) * getLineHeight() / metrics.getEmHeight(
                fontStyle);
        // Only the normal path reaches this point; the em-size fallback returns before any family
        // info exists.
        metrics.dispose();
        return glyphWidth / 2;
    }

    final ShapeFrame getShapeFrame() {
        return shapeFrame;
    }

    final double getOuterShadowBlurRadius() {
        // Gives zero when no outer shadow is set; distance and direction follow the same rule.
        return getOuterShadowEffect2() != null ? getOuterShadowEffect2().getBlurRadius() : 0;
    }

    protected Object cloneObject() {
        try {
            // A shallow copy, so reference fields such as fill, line, tab stops and the effect
            // objects are shared with the clone. The class implements Cloneable, so the catch only
            // wraps the checked exception.
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    final double getOuterShadowDistance() {
        return getOuterShadowEffect2() != null ? getOuterShadowEffect2().getDistance() : 0;
    }

    final float scaleByDpi(float value) {
        // Any nonzero escapement scales by 0.66. For example, font size 18 with value 96 gives 18
        // without escapement and 11.88 with it.
        return (getEscapement() == 0 ? 1.0f : 0.66f) * getFontSize() * value / 96f;
    }

    public final int getLanguageId() {
        return languageId;
    }

    public final app.drawing3.Color2 getMetricsCache() {
        return metricsCache;
    }

    public final com.aspose.slides.ms.System.NullableValue<Boolean> getDirtyFlag() {
        return dirtyFlag;
    }

    final float getOuterShadowDirection() {
        return getOuterShadowEffect2() != null ? getOuterShadowEffect2().getDirection() : 0;
    }

    public final byte getCapType() {
        return capType;
    }

    final boolean hasGlowEffect() {
        return getGlowEffect2() != null;
    }

    final ShapeFrame getSourceFrame() {
        return sourceFrame;
    }

    public final byte[] getEmbeddedData() {
        return embeddedData;
    }

    public final CharFormat getSourceProperties() {
        return sourceProperties;
    }

    final String getPreviousFontName() {
        return previousFontName;
    }

    final IReflectionEffectiveData getReflectionEffect2() {
        return reflectionEffect;
    }

    ///
    /// Gets whether text should be displayed right-to-left.
    ///
    public final boolean isRightToLeft() {
        return rightToLeft;
    }

    ///
    /// Gets tab stop positions.
    ///
    public final float[] getTabStops() {
        return tabStops;
    }

    /**
     * Nullable flags that this class only stores and returns through its getters and setters.
     */
    private com.aspose.slides.ms.System.NullableValue<Boolean> dirtyFlag;
    private com.aspose.slides.ms.System.NullableValue<Boolean> cacheDirtyFlag;

    private final FontFinder fontFinder;

    private String fontName;

    private boolean boldStyle;
    private float fontSize;
    private boolean italicStyle;
    private boolean rightToLeft;
    private float[] tabStops;
    private boolean autoFit;
    private String defaultFontName;

    private int languageId;

    private CharFormat sourceProperties;

    private byte fontFamily;

    private boolean underlined;

    private byte[] embeddedData;

    private byte strikethroughType;

    private byte kerningMode;

    private boolean effectsPresent;

    private ShapeFrame shapeFrame;

    private ShapeFrame sourceFrame;

    private FillContext fillFormat;

    private LineContext lineFormat;

    private IOuterShadowEffectiveData outerShadowEffect;

    private short escapement;

    private IReflectionEffectiveData reflectionEffect;

    private IGlowEffectiveData glowEffect;
    /**
     * The presentation constructor replaces this with the slide height, and the format constructor
     * with 72.
     */
    private float referenceSize = 576.0f;
    private String previousFontName;

}
