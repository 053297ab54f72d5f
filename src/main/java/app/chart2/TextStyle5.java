/*
 * Holds one text style as byte and float value boxes, four font-tag holders, two font-name holders
 * and six nested sub-states, and carries that data through loading, font resolution, inheritance,
 * comparison and copying. loadFrom fills the boxes and sub-states from a shape proxy and narrows
 * three validity flags. applyFonts turns the font holders into four resolved tags using a theme's
 * style collections, then disposes five of the sub-states. applyLocal, reached through apply, can
 * take geometry and color effects from an enclosing shape, and isSameAs compares two styles field
 * by field, resolved tags included. Both constructors call initFields, which creates every
 * sub-state and seeds each box with -1, NaN or null.
 */
package app.chart2;

import app.drawing3.Color2;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * A text style whose local input type is TLocalData, taken by loadFrom, applyLocal and apply.
 * TEffectiveData is the concrete subclass itself, so copyFrom, isSameAs and resetDefaults work on
 * the same subclass. The field initializers below create boxes that initFields replaces during
 * construction.
 */
public abstract class TextStyle5<TLocalData extends ShapeProxy, TEffectiveData extends TextStyle5<TLocalData, TEffectiveData>> extends CacheNode {
    /**
     * Six nested sub-states, each created in initFields with this style as owner. copyFrom, render
     * and isSameAs visit them in the same order: run level, paragraph level, table level, section
     * level, run-level parent, paragraph-level parent.
     */
    public LineStyle2 runLevel;
    public ActorState paraLevel;
    /**
     * Holds the geometryMap and colorMap effect holders that applyLocal fills from an enclosing
     * shape when this style has no geometry or color format of its own.
     */
    public PortionFormatData tableLevel;
    /**
     * Color source for the style. loadFrom sets it from the proxy's fill, render resolves it first
     * with StylePair.EMPTY, and getResolvedColor reads its resolved transform.
     */
    public ColorResolver sectionLevel;
    public LineStyle2 runLevelParent;
    public ActorState paraLevelParent;
    /**
     * Byte flags use -1 as the unset seed from initFields. The boolean getters treat only the
     * value 1 as true, so both -1 and 0 read as false. resetDefaults writes 0, which still
     * compares unequal to -1 in isSameAs.
     */
    public ValueBox<Byte> boldFlag = new ValueBox<>();
    public ValueBox<Byte> italicFlag = new ValueBox<>();
    public ValueBox<Byte> underlineFlag = new ValueBox<>();
    public ValueBox<Byte> flagStrike = new ValueBox<>();
    public ValueBox<Byte> flagCaps = new ValueBox<>();
    public ValueBox<Byte> underlineType = new ValueBox<>();
    public ValueBox<Byte> verticalAlign = new ValueBox<>();
    public ValueBox<Byte> alignment = new ValueBox<>();
    public ValueBox<Byte> flagShadow = new ValueBox<>();
    public ValueBox<Byte> flagOutline = new ValueBox<>();
    public ValueBox<Byte> flagEmboss = new ValueBox<>();
    /**
     * Float box, NaN until loadFrom sets it from the proxy's rotation.
     */
    public ValueBox<Float> scale = new ValueBox<>();
    /**
     * Four font-tag holders, loaded from the proxy's line, shadow, fill and effect formats in that
     * order. applyFonts maps themeFontAscii to resolvedAscii, themeFontEastAsia to
     * resolvedComplex, fontAscii to resolvedEastAsia and fontEastAsia to resolvedHAnsi.
     */
    public ValueHolder6<LanguageTag> themeFontAscii = new ValueHolder6<>();
    public ValueHolder6<LanguageTag> fontAscii = new ValueHolder6<>();
    public ValueHolder6<LanguageTag> themeFontEastAsia = new ValueHolder6<>();
    public ValueHolder6<LanguageTag> fontEastAsia = new ValueHolder6<>();
    /**
     * Written only by applyFonts. Each is null when its source holder is default, and all four
     * share LanguageTag.ROOT when there is no style host. copyFrom does not touch them, but
     * isSameAs compares them.
     */
    public LanguageTag resolvedAscii;
    public LanguageTag resolvedEastAsia;
    public LanguageTag resolvedComplex;
    public LanguageTag resolvedHAnsi;
    /**
     * loadFrom ANDs each flag with a condition on the proxy, so once a flag turns false it stays
     * false across later loads until resetDefaults or copyFrom writes it again.
     */
    public boolean fontsValid;
    public boolean sizesValid;
    public boolean spacingValid;
    /**
     * Set to true only by applyLocal when it copies a color effect. loadFrom clears it, and
     * isSameAs requires both styles to agree on it.
     */
    public boolean localMatched;
    /**
     * fontSize is loaded from the proxy's height and fontSizeCs from its width. Both start as NaN.
     */
    public ValueBox<Float> fontSize = new ValueBox<>();
    public ValueBox<Float> fontSizeCs = new ValueBox<>();
    /**
     * asciiFontName is loaded from the proxy's description and eastAsiaFontName from its title.
     * resolveThemeName looks up asciiFontName, not the name it is passed.
     */
    public ValueHolder6<String> asciiFontName = new ValueHolder6<>();
    public ValueHolder6<String> eastAsiaFontName = new ValueHolder6<>();
    /**
     * kerningSize is loaded from the proxy's X value; hiddenFlag is 1 or 0 depending on the
     * proxy's isHidden.
     */
    public ValueBox<Float> kerningSize = new ValueBox<>();
    public ValueBox<Byte> hiddenFlag = new ValueBox<>();
    // Theme font references; the index selects the style collection and the style within it
    public static final AttributeNames THEME_KEYS = new AttributeNames("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

    /**
     * Overwrites a style's run levels, color, flags, three of the font holders, sizes and names
     * with fixed defaults, and sets all three validity flags to true. scale, fontSizeCs, the
     * paragraph and table levels, localMatched and the resolved tags keep their previous values.
     * The bound uses the raw TextStyle5 type, so any subclass instance is accepted.
     */
    public static <TEffectiveData extends TextStyle5> void resetDefaults(TEffectiveData other) {
        LineFormat2 empty = null;
        new LineStyle2(empty);
        // After this and the next assignment, runLevel and runLevelParent both reference the
        // single shared LineStyle2.DEFAULT object rather than per-style instances.
        other.runLevel = LineStyle2.DEFAULT;
        LineFormat2 empty2 = null;
        new LineStyle2(empty2);
        other.runLevelParent = LineStyle2.DEFAULT;
        ColorResolver colorResolver = other.sectionLevel;
        // Writes a copy of Color2.prototype into the existing fillTransform of the style's section
        // level, so the resolver object itself is kept.
        Color2.prototype.copy().copyTo(colorResolver.fillTransform);
        ValueBox<Byte> other2 = other.boldFlag;
        // Zero marks a flag as explicitly off, unlike the -1 unset seed. isBold, isItalic and
        // isHidden return false for both values, but ValueBox.sameValue sees them as different.
        byte newValue = (byte) 0;
        other2.value = newValue;
        ValueBox<Byte> other3 = other.italicFlag;
        other3.value = newValue;
        ValueBox<Byte> other4 = other.underlineFlag;
        other4.value = newValue;
        ValueBox<Byte> other5 = other.flagStrike;
        other5.value = newValue;
        ValueBox<Byte> other6 = other.flagCaps;
        other6.value = newValue;
        ValueBox<Byte> other7 = other.underlineType;
        other7.value = newValue;
        ValueBox<Byte> other8 = other.verticalAlign;
        other8.value = newValue;
        ValueBox<Byte> other9 = other.alignment;
        other9.value = newValue;
        ValueBox<Byte> other10 = other.flagShadow;
        other10.value = newValue;
        other10 = other.flagOutline;
        other10.value = newValue;
        other10 = other.flagEmboss;
        other10.value = newValue;
        ValueHolder6<LanguageTag> holder6 = other.themeFontAscii;
        // The two theme holders and fontAscii all receive the same FontCache.defaultFont instance.
        LanguageTag defaultFont = FontCache.defaultFont;
        holder6.value = defaultFont;
        ValueHolder6<LanguageTag> holder62 = other.fontAscii;
        holder62.value = defaultFont;
        ValueHolder6<LanguageTag> holder63 = other.themeFontEastAsia;
        holder63.value = defaultFont;
        // fontEastAsia gets its own new tag named "Wingdings" with panoseFamily set to 2, instead
        // of the shared default font.
        LanguageTag other11 = new LanguageTag("Wingdings");
        other11.extensions.panoseFamily = 2;
        other.fontEastAsia.value = other11;
        // The same zero is used for fontSize and kerningSize, so getFontSize and getKerningSize
        // return 0 rather than NaN after a reset.
        Float newValue2 = 0.0F;
        other.fontSize.value = newValue2;
        ValueHolder6<String> holder64 = other.asciiFontName;
        holder64.value = null;
        ValueHolder6<String> holder65 = other.eastAsiaFontName;
        holder65.value = null;
        // hiddenFlag is reset with the same byte zero used for the other flags, so isHidden
        // returns false.
        ValueBox<Byte> other20 = other.hiddenFlag;
        other20.value = newValue;
        ValueBox<Float> other20b = other.kerningSize;
        other20b.value = newValue2;
        TEffectiveData other21 = other;
        // Starting all three flags at true lets the next loadFrom narrow them. Each flag then
        // stays true only while every loaded proxy meets its condition.
        other21.fontsValid = true;
        other21.sizesValid = true;
        other21.spacingValid = true;
    }

    /**
     * Resolves a '+'-prefixed theme label to a concrete style label; any other label is returned
     * unchanged. The label must be non-empty because charAt(0) is read first, and hint must be a
     * StyleSnapshot2 because it is cast. Indices 0 to 2 of THEME_KEYS select the primary,
     * secondary and tertiary style of hint.secondary; indices 3 to 5 select the same three styles
     * of hint.primary. For example, "+mj-ea" has index 4, so the result is the label of
     * primary.getSecondaryStyle().
     */
    public final String resolveThemeValue(Hint hint, Labeled actor) {
        String label = actor.getLabel();
        char first = label.charAt(0);
        if (first == '+') {
            StyleCollection styleCollection4;
            Labeled labeled5 = null;
            // A '+' label whose index falls outside 0 to 5 matches no branch, so labeled5 stays
            // null and the ROOT tag is returned.
            int index = THEME_KEYS.indexOf(label);
            if (index != 0) {
                if (index != 1) {
                    if (index != 2) {
                        if (index == 3) {
                            styleCollection4 = ((StyleSnapshot2) hint).primary;
                            labeled5 = styleCollection4.getPrimaryStyle();
                        } else if (index == 4) {
                            styleCollection4 = ((StyleSnapshot2) hint).primary;
                            labeled5 = styleCollection4.getSecondaryStyle();
                        } else if (index == 5) {
                            styleCollection4 = ((StyleSnapshot2) hint).primary;
                            labeled5 = styleCollection4.getTertiaryStyle();
                        }
                    } else {
                        styleCollection4 = ((StyleSnapshot2) hint).secondary;
                        labeled5 = styleCollection4.getTertiaryStyle();
                    }
                } else {
                    styleCollection4 = ((StyleSnapshot2) hint).secondary;
                    labeled5 = styleCollection4.getSecondaryStyle();
                }
            } else {
                styleCollection4 = ((StyleSnapshot2) hint).secondary;
                labeled5 = styleCollection4.getPrimaryStyle();
            }
            // If the chosen collection has no style at that slot, the method falls back to
            // LanguageTag.ROOT's tag rather than returning the '+' label.
            if (labeled5 != null) {
                label = labeled5.getLabel();
            } else {
                LanguageTag label2 = LanguageTag.ROOT;
                label = label2.tag;
            }
        }
        return label;
    }

    /**
     * Uses the name's prefix only to choose a collection: "+mn" selects hint.secondary and "+mj"
     * selects hint.primary. It then looks up this style's asciiFontName in that collection with
     * findByName. Names without '+' or with another '+' prefix return null. For example, "+mj-lt"
     * with asciiFontName "X" returns primary.findByName("X"). An empty name throws at charAt(0).
     */
    public final String resolveThemeName(Hint hint, String name) {
        char first = name.charAt(0);
        if (first == '+') {
            boolean starts = StringUtils.startsWith(name, "+mn");
            StyleCollection styles = null;
            if (starts) {
                styles = ((StyleSnapshot2) hint).secondary;
            } else {
                starts = StringUtils.startsWith(name, "+mj");
                if (starts) {
                    styles = ((StyleSnapshot2) hint).primary;
                } else {
                    return null;
                }
            }
            String resolvedFont = styles.findByName(getAsciiFontName());
            return resolvedFont;
        }
        return null;
    }

    /**
     * With no host, all four resolved tags become ROOT. Otherwise the host's style set is cast to
     * ShapeStyleSet, and its lineList snapshot serves as the hint for each lookup. Each
     * non-default holder is copied into a new tag, whose name is then resolved. The order is
     * fixed: resolvedComplex falls back to resolvedAscii's name, and resolvedEastAsia falls back
     * to resolvedComplex's name, so changing the order changes those results. Five sub-states are
     * disposed at the end in both branches, with the host passed through even when null.
     */
    public final void applyFonts(StyleHost frame, Labeled actor4) {
        StyleHost styleHost = frame;
        if (styleHost != null) {
            ShapeStyleSet shapestyletheme = (ShapeStyleSet) styleHost.getStyleSet();
            StyleSnapshot2 styleSnapshot = shapestyletheme.lineList;
            // For the ASCII tag, the name comes from actor4's label, not from the holder's own
            // tag. If that label is null or empty, the tag name copied from the holder is kept.
            if (!themeFontAscii.isDefault()) {
                resolvedAscii = new LanguageTag(themeFontAscii.value);
                String actorName = actor4.getLabel();
                if (!StringUtils.isNullOrEmpty(actorName)) {
                    String themeName;
                    if (actorName.charAt(0) == '+') {
                        // resolveThemeName is tried first, but only for '+' labels. Its result
                        // depends on the prefix and on this style's asciiFontName.
                        themeName = resolveThemeName(styleSnapshot, actorName);
                    } else {
                        themeName = null;
                    }
                    if (!StringUtils.isNullOrEmpty(themeName)) {
                        resolvedAscii.tag = themeName;
                    } else {
                        // When no name is found through the collection lookup, resolveThemeValue
                        // applies. For a label without '+', it returns the label itself, which
                        // becomes the tag name.
                        resolvedAscii.tag = resolveThemeValue(styleSnapshot, actor4);
                    }
                }
            } else {
                resolvedAscii = null;
            }
            // Resolves the complex tag from themeFontEastAsia, using that holder's own tag both as
            // the name and as the label for resolveThemeValue.
            if (!themeFontEastAsia.isDefault()) {
                resolvedComplex = new LanguageTag(themeFontEastAsia.value);
                String fontName1 = themeFontEastAsia.value.tag;
                if (!StringUtils.isNullOrEmpty(fontName1)) {
                    String fontName;
                    if (fontName1.charAt(0) == '+') {
                        fontName = resolveThemeName(styleSnapshot, fontName1);
                    } else {
                        fontName = null;
                    }
                    if (StringUtils.isNullOrEmpty(fontName)) {
                        fontName = resolveThemeValue(styleSnapshot, themeFontEastAsia.value);
                        // If neither lookup gives a non-empty name, the complex tag takes the name
                        // already resolved for ASCII. When ASCII is null, the name copied from the
                        // holder is kept.
                        if (StringUtils.isNullOrEmpty(fontName)) {
                            if (resolvedAscii != null) {
                                resolvedComplex.tag = resolvedAscii.tag;
                            }
                        } else {
                            resolvedComplex.tag = fontName;
                        }
                    } else {
                        resolvedComplex.tag = fontName;
                    }
                }
            } else {
                resolvedComplex = null;
            }
            // Resolves the east-Asian tag from fontAscii in the same two steps. If both lookups
            // fail, it takes its name from resolvedComplex, so the complex block must run first.
            if (!fontAscii.isDefault()) {
                resolvedEastAsia = new LanguageTag(fontAscii.value);
                String fontName4 = fontAscii.value.tag;
                if (!StringUtils.isNullOrEmpty(fontName4)) {
                    String fontName;
                    if (fontName4.charAt(0) == '+') {
                        fontName = resolveThemeName(styleSnapshot, fontName4);
                    } else {
                        fontName = null;
                    }
                    if (StringUtils.isNullOrEmpty(fontName)) {
                        fontName = resolveThemeValue(styleSnapshot, fontAscii.value);
                        if (StringUtils.isNullOrEmpty(fontName)) {
                            resolvedEastAsia.tag = resolvedComplex.tag;
                        } else {
                            resolvedEastAsia.tag = fontName;
                        }
                    } else {
                        resolvedEastAsia.tag = fontName;
                    }
                }
            } else {
                resolvedEastAsia = null;
            }
            // The HAnsi tag is copied from fontEastAsia with no theme-name resolution.
            if (!fontEastAsia.isDefault()) {
                resolvedHAnsi = new LanguageTag(fontEastAsia.value);
            } else {
                resolvedHAnsi = null;
            }
        } else {
            // All four fields reference the same ROOT instance, and no theme lookup takes place.
            LanguageTag languageTag8 = LanguageTag.ROOT;
            resolvedAscii = languageTag8;
            resolvedEastAsia = languageTag8;
            resolvedComplex = languageTag8;
            resolvedHAnsi = languageTag8;
        }
        // Disposal runs after resolution whether or not a host was given. The section level is not
        // among the disposed sub-states.
        runLevel.state.dispose(styleHost);
        paraLevel.dispose(styleHost);
        tableLevel.dispose(styleHost);
        runLevelParent.state.dispose(styleHost);
        paraLevelParent.dispose(styleHost);
    }

    /**
     * Only a stored 1 counts as hidden; the unset -1 and the reset 0 both give false.
     */
    public final boolean isHidden() {
        Byte byte1 = this.hiddenFlag.value;
        byte primitive = byte1.byteValue();
        boolean result = primitive == (byte) 1;
        return result;
    }

    /**
     * Returns NaN until loadFrom or resetDefaults has set the value, because initFields seeds the
     * box with NaN.
     */
    public final float getFontSize() {
        Float float1 = this.fontSize.value;
        float primitive = float1.floatValue();
        return primitive;
    }

    /**
     * Bold only when the flag is exactly 1, so the unset seed -1 reads as not bold.
     */
    public final boolean isBold() {
        Byte byte1 = this.boldFlag.value;
        byte primitive = byte1.byteValue();
        boolean result = primitive == (byte) 1;
        return result;
    }

    /**
     * Returns the raw float, which is NaN when unset. resetDefaults does not change it.
     */
    public final float getScale() {
        Float float1 = this.scale.value;
        float ret = float1.floatValue();
        return ret;
    }

    /**
     * Italic only when the flag is exactly 1, so -1 and 0 both read as not italic.
     */
    public final boolean isItalic() {
        Byte byte1 = this.italicFlag.value;
        byte primitive = byte1.byteValue();
        boolean result = primitive == (byte) 1;
        return result;
    }

    /**
     * Returns the stored byte as is, which is -1 when unset and 0 after resetDefaults.
     */
    public final byte getUnderlineType() {
        Byte byte1 = this.underlineType.value;
        byte ret = byte1.byteValue();
        return ret;
    }

    /**
     * Returns null when unset or after resetDefaults. resolveThemeName passes this value to
     * findByName.
     */
    public final String getAsciiFontName() {
        String ret = this.asciiFontName.value;
        return ret;
    }

    /**
     * Returns NaN when unset and 0 after resetDefaults.
     */
    public final float getKerningSize() {
        Float float1 = this.kerningSize.value;
        float ret = float1.floatValue();
        return ret;
    }

    /**
     * Returns the raw byte, with -1 meaning unset.
     */
    public final byte getAlignment() {
        Byte byte1 = this.alignment.value;
        byte ret = byte1.byteValue();
        return ret;
    }

    /**
     * Returns the raw byte, with -1 meaning unset.
     */
    public final byte getVerticalAlign() {
        Byte byte1 = this.verticalAlign.value;
        byte ret = byte1.byteValue();
        return ret;
    }

    /**
     * Copies the source's sub-states through their own copyFrom, then copies each box through
     * copy() or copyValue(). Only the copied value is moved into this style's existing box, so the
     * box objects held here stay the same. The validity flags and localMatched are copied too. The
     * four resolved tags are not touched.
     */
    public void copyFrom(TEffectiveData source) {
        TEffectiveData other1 = source;
        runLevel.copyFrom(other1.runLevel);

        ActorState state2 = other1.paraLevel;
        paraLevel.copyFrom(state2);

        PortionFormatData format4 = other1.tableLevel;
        tableLevel.copyFrom(format4);

        ColorResolver section5 = other1.sectionLevel;
        sectionLevel.copyFrom(section5);

        runLevelParent.copyFrom(other1.runLevelParent);

        ActorState pageState8 = other1.paraLevelParent;
        paraLevelParent.copyFrom(pageState8);

        // Each copied value is taken from a copy of the source box, and the copy object is then
        // dropped.
        ValueBox<Byte> other9 = other1.boldFlag;
        ValueBox<Byte> copy10 = other9.copy();
        ValueBox<Byte> other11 = boldFlag;
        other11.value = copy10.value;
        ValueBox<Byte> other12 = other1.italicFlag;
        ValueBox<Byte> copy13 = other12.copy();
        ValueBox<Byte> other14 = italicFlag;
        other14.value = copy13.value;
        ValueBox<Byte> other15 = other1.underlineFlag;
        ValueBox<Byte> copy16 = other15.copy();
        ValueBox<Byte> other17 = this.underlineFlag;
        other17.value = copy16.value;
        ValueBox<Byte> other18 = this.flagStrike;
        ValueBox<Byte> other19 = other1.flagStrike;
        ValueBox<Byte> copy20 = other19.copy();
        other18.value = copy20.value;
        ValueBox<Byte> other21 = flagCaps;
        ValueBox<Byte> copy22 = other1.flagCaps.copy();
        other21.value = copy22.value;
        ValueBox<Byte> other23 = underlineType;
        ValueBox<Byte> copy24 = other1.underlineType.copy();
        other23.value = copy24.value;
        ValueBox<Byte> other25 = verticalAlign;
        ValueBox<Byte> copy26 = other1.verticalAlign.copy();
        other25.value = copy26.value;
        ValueBox<Byte> other27 = alignment;
        ValueBox<Byte> copy28 = other1.alignment.copy();
        other27.value = copy28.value;
        ValueBox<Byte> other29 = flagShadow;
        ValueBox<Byte> copy30 = other1.flagShadow.copy();
        other29.value = copy30.value;
        ValueBox<Byte> other31 = flagOutline;
        ValueBox<Byte> copy32 = other1.flagOutline.copy();
        other31.value = copy32.value;
        ValueBox<Byte> other33 = flagEmboss;
        ValueBox<Byte> copy34 = other1.flagEmboss.copy();
        other33.value = copy34.value;
        ValueBox<Float> other35 = scale;
        ValueBox<Float> copy36 = other1.scale.copy();
        other35.value = copy36.value;
        ValueHolder6<LanguageTag> other37 = themeFontAscii;
        ValueHolder6<LanguageTag> copy38 = other1.themeFontAscii.copyValue();
        other37.value = copy38.value;
        ValueHolder6<LanguageTag> other39 = fontAscii;
        ValueHolder6<LanguageTag> copy40 = other1.fontAscii.copyValue();
        other39.value = copy40.value;
        ValueHolder6<LanguageTag> other41 = themeFontEastAsia;
        ValueHolder6<LanguageTag> copy42 = other1.themeFontEastAsia.copyValue();
        other41.value = copy42.value;
        ValueHolder6<LanguageTag> other43 = fontEastAsia;
        ValueHolder6<LanguageTag> copy44 = other1.fontEastAsia.copyValue();
        other43.value = copy44.value;
        ValueBox<Float> other45 = fontSize;
        ValueBox<Float> copy46 = other1.fontSize.copy();
        other45.value = copy46.value;
        ValueBox<Float> other47 = fontSizeCs;
        ValueBox<Float> copy48 = other1.fontSizeCs.copy();
        other47.value = copy48.value;
        ValueHolder6<String> other49 = asciiFontName;
        ValueHolder6<String> copy50 = other1.asciiFontName.copyValue();
        other49.value = copy50.value;
        ValueHolder6<String> other51 = eastAsiaFontName;
        ValueHolder6<String> copy52 = other1.eastAsiaFontName.copyValue();
        other51.value = copy52.value;
        ValueBox<Float> other53 = kerningSize;
        ValueBox<Float> copy54 = other1.kerningSize.copy();
        other53.value = copy54.value;
        ValueBox<Byte> other55 = hiddenFlag;
        ValueBox<Byte> copy56 = other1.hiddenFlag.copy();
        other55.value = copy56.value;
        // The flag values travel with the data, so a target copied from a narrowed source starts
        // out narrowed as well.
        boolean action57 = other1.fontsValid;
        fontsValid = action57;
        boolean action58 = other1.sizesValid;
        sizesValid = action58;
        boolean action59 = other1.spacingValid;
        spacingValid = action59;
        boolean action60 = other1.localMatched;
        localMatched = action60;
    }

    /**
     * Resolves the section level before the other sub-states and always with StylePair.EMPTY,
     * whatever pair was passed. The five other sub-states are then rendered in field order with
     * the given pair.
     */
    @Override
    public void render(StyleHost source, StylePair pair) {
        sectionLevel.resolve(source, StylePair.EMPTY);

        LineStyle2 runLevel1 = runLevel;
        runLevel1.state.render(source, pair);

        ActorState actor3 = paraLevel;
        actor3.render(source, pair);

        PortionFormatData formatData3 = tableLevel;
        formatData3.render(source, pair);

        LineStyle2 runLevelParent4 = runLevelParent;
        runLevelParent4.state.render(source, pair);

        ActorState actor5 = paraLevelParent;
        actor5.render(source, pair);
    }

    /**
     * Takes over the geometry and color effects of the enclosing layer's fill when this style has none.
     * The shape's shadow passes to its text only while the shape has no fill (fill kind 0).
     */
    public boolean applyLocal(TLocalData parent) {
        // The result starts as true, but only the early return after a color copy returns it
        // unchanged. Every other path assigns the geometry outcome, or false when no ancestor
        // shape exists.
        boolean modified = true;
        // A one-element array receives the ancestor found by findAncestor; element 0 stays null
        // when none is found.
        BaseShape[] shape2 = new BaseShape[1];
        shape2[0] = null;
        MathUtil.findAncestor(BaseShape.class, parent, shape2);
        Shape shape3 = shape2[0];
        if (shape3 != null) {
            shape3.getChildren();
            boolean geometryCopied;
            // Geometry is inherited only when several checks all hold. This style has no geometry
            // format, and the ancestor's format data is non-null, non-empty and has a geometry
            // format. The ancestor's fill kind is 0, its effect has no offset, and its scales pass
            // the check below.
            if (tableLevel.getGeometryFormat() == null) {
                PortionFormatData fillFormat = shape3.getEffectFormatImpl().getFormatData();
                if (fillFormat != null && !fillFormat.isEmpty() && fillFormat.getGeometryFormat() != null
                        && shape3.fillFormat.getFillKind() == 0) {
                    PortionFormatData fillFormatData14 = shape3.getEffectFormatImpl().getFormatData();
                    if (fillFormatData14.getGeometryFormat() != null
                            && !fillFormatData14.getGeometryFormat().hasOffset()) {
                        ShadowEffect shadowEffect16 = fillFormatData14.getGeometryFormat();
                        // only an unscaled or unspecified effect is inherited
                        if (shadowEffect16.scaleX == 100.0 && shadowEffect16.scaleY == 100.0
                                || Double.isNaN(shadowEffect16.scaleX) && Double.isNaN(shadowEffect16.scaleY)) {
                            // Only effectiveData moves from a copy of the ancestor's geometry map
                            // into this style's own geometryMap, so the holder object here is
                            // kept.
                            EffectHolder geometryMap120 = tableLevel.geometryMap;
                            EffectHolder geomAttr22 = fillFormatData14.geometryMap.copy();
                            geometryMap120.effectiveData = geomAttr22.effectiveData;
                            geometryCopied = true;
                        } else {
                            geometryCopied = false;
                        }
                    } else {
                        geometryCopied = false;
                    }
                } else {
                    geometryCopied = false;
                }
            } else {
                geometryCopied = false;
            }
            // The color check runs whatever the geometry outcome was and does not look at fill
            // kind. It needs only this style to lack a color format and the ancestor to have one.
            if (tableLevel.getColorFormat() == null) {
                PortionFormatData format26 = shape3.getEffectFormatImpl().getFormatData();
                if (format26 != null && !format26.isEmpty() && format26.getColorFormat() != null) {
                    PortionFormatData fillFormatData31 = shape3.getEffectFormatImpl().getFormatData();
                    if (fillFormatData31.getColorFormat() != null) {
                        EffectHolder colorMap132 = tableLevel.colorMap;
                        EffectHolder colorAttr34 = fillFormatData31.colorMap.copy();
                        colorMap132.effectiveData = colorAttr34.effectiveData;
                        // Copying the color sets localMatched and returns true at once, whatever
                        // geometryCopied was. localMatched is never cleared here; loadFrom clears
                        // it.
                        localMatched = true;
                        return modified;
                    }
                }
            }
            // With no color copied, the result is true only if the geometry effect was taken over.
            modified = geometryCopied;
        } else {
            modified = false;
        }
        return modified;
    }

    /**
     * Both constructors run initFields after the superclass constructor, so the sub-states and
     * seeded boxes exist once construction ends.
     */
    public TextStyle5(ShapeProxy parent) {
        super(parent);
        initFields();
    }

    public TextStyle5(Counter2 parent) {
        super(parent);
        initFields();
    }

    /**
     * Returns whatever transform the section-level resolver currently reports, as set by
     * resetDefaults, loadFrom or render.
     */
    public Color2 getResolvedColor() {
        ColorResolver resolver = sectionLevel;
        Color2 ret = resolver.getResolvedTransform();
        return ret;
    }

    /**
     * Reads one shape proxy into this style. Each sub-state gets the proxy part cast with
     * castOrNull, so a part of another type arrives as null. runLevelParent is loaded twice, first
     * from the hyperlink and then from the text frame. paraLevelParent is read first from the
     * border and then from the stroke.
     */
    public void loadFrom(TLocalData text) {
        ShapeProxy shape3 = (ShapeProxy) text;
        LineFormat2 startParagraphData5 = ObjectConverter.castOrNull(shape3.getHyperlink(), LineFormat2.class);
        runLevel.loadFrom(startParagraphData5);
        FillFormat borderData6 = ObjectConverter.castOrNull(shape3.getBorder(), FillFormat.class);
        paraLevel.readState(borderData6);
        EffectFormatImpl geomData7 = ObjectConverter.castOrNull(shape3.getGeometry(), EffectFormatImpl.class);
        tableLevel.loadFrom(geomData7);
        // Uses a plain cast instead of castOrNull, so a fill of another type throws
        // ClassCastException here.
        ColorFormat3 colorFormat = (ColorFormat3) shape3.getFill();
        sectionLevel.setSource(colorFormat);
        LineFormat2 hyperlinkState11 = ObjectConverter.castOrNull(shape3.getHyperlink(), LineFormat2.class);
        runLevelParent.loadFrom(hyperlinkState11);

        LineFormat2 tableStyleData12 = ObjectConverter.castOrNull(shape3.getTextFrame(), LineFormat2.class);
        runLevelParent.loadFrom(tableStyleData12);

        FillFormat state13 = ObjectConverter.castOrNull(shape3.getBorder(), FillFormat.class);
        paraLevelParent.readState(state13);

        FillFormat state14 = ObjectConverter.castOrNull(shape3.getStroke(), FillFormat.class);
        paraLevelParent.readState(state14);

        // Each byte and float box is set through setIfDifferent with the matching proxy value,
        // following the fixed pairing of getters to fields below.
        byte textShadow151 = shape3.getStyle5();
        boldFlag.setIfDifferent(textShadow151);
        byte textMarginLeft162 = shape3.getMode();
        italicFlag.setIfDifferent(textMarginLeft162);
        byte textMarginRight173 = shape3.getLevel();
        underlineFlag.setIfDifferent(textMarginRight173);
        byte textMarginTop184 = shape3.getWeight();
        flagStrike.setIfDifferent(textMarginTop184);
        byte textMarginBottom195 = shape3.getAnchor();
        flagCaps.setIfDifferent(textMarginBottom195);
        byte autoSize206 = shape3.getAlignment();
        underlineType.setIfDifferent(autoSize206);
        byte textAlign217 = shape3.getFlags();
        verticalAlign.setIfDifferent(textAlign217);
        byte textHorizontalAlign228 = shape3.getKind();
        alignment.setIfDifferent(textHorizontalAlign228);
        // Bit 0x80000 of the flag mask sets flagShadow to 1 when present and 0 otherwise. For
        // example, a mask of 0x80001 gives 1 and a mask of 0x1 gives 0.
        byte textShadow229 = (shape3.getFlagMask() & 0x80000) != 0 ? (byte) 1 : (byte) 0;
        flagShadow.setIfDifferent(textShadow229);
        byte textVerticalAlign231 = shape3.getFillType();
        flagOutline.setIfDifferent(textVerticalAlign231);
        byte textOpaque244 = shape3.getVisibility();
        flagEmboss.setIfDifferent(textOpaque244);
        float paragraphSpaceAfter255 = shape3.getRotation();
        scale.setIfDifferent(paragraphSpaceAfter255);
        // Font holders are set with setValue from proxy parts cast to LanguageTag, so a part of
        // another type stores null.
        LanguageTag languageTag = ObjectConverter.castOrNull(shape3.getLineFormat(), LanguageTag.class);
        themeFontAscii.setValue(languageTag);
        LanguageTag languageTag2 = ObjectConverter.castOrNull(shape3.getShadowFormat(), LanguageTag.class);
        fontAscii.setValue(languageTag2);
        LanguageTag languageTag3 = ObjectConverter.castOrNull(shape3.getFillFormat(), LanguageTag.class);
        themeFontEastAsia.setValue(languageTag3);
        LanguageTag languageTag4 = ObjectConverter.castOrNull(shape3.getEffectFormat(), LanguageTag.class);
        fontEastAsia.setValue(languageTag4);

        float indentLeft2910 = shape3.getHeight();
        fontSize.setIfDifferent(indentLeft2910);
        float indentRight3011 = shape3.getWidth();
        fontSizeCs.setIfDifferent(indentRight3011);
        String asciiName3112 = shape3.getDescription();
        asciiFontName.setValue(asciiName3112);
        String asciiName3213 = shape3.getTitle();
        eastAsiaFontName.setValue(asciiName3213);
        float proto3314 = shape3.getX();
        kerningSize.setIfDifferent(proto3314);
        // The proxy's boolean hidden state becomes 1 or 0, matching the single value that isHidden
        // treats as true.
        byte textScale3415 = shape3.isHidden() ? (byte) 1 : (byte) 0;
        hiddenFlag.setIfDifferent(textScale3415);
        // For example, if every flag is true and the proxy has a non-null line format, fontsValid
        // becomes false and stays false for later loads. sizesValid survives only while the
        // rotation is NaN, and spacingValid only while getStyle5 returns -1.
        fontsValid = fontsValid && shape3.getLineFormat() == null;
        sizesValid = sizesValid && ValueConverter.isFloatNaN(shape3.getRotation());
        spacingValid = spacingValid && shape3.getStyle5() == (byte) -1;
        // Clears any earlier applyLocal color match; a later applyLocal call can set it again.
        localMatched = false;
    }

    /**
     * Returns false for a null source and true only when every compared part matches. The order is
     * flagEmboss, the six sub-states, the remaining flags, scale, the four resolved tags, both
     * sizes, both names, hiddenFlag, kerningSize and localMatched. The raw font holders and the
     * validity flags are not compared, so fonts count only through the resolved tags. Two styles
     * whose tags were never resolved are therefore equal on fonts, because all four are null.
     */
    public boolean isSameAs(TEffectiveData source) {
        boolean result = false;
        TEffectiveData other = source;
        if (other != null) {
            ValueBox<Byte> textKerning = this.flagEmboss;
            ValueBox<Byte> textKerning2 = other.flagEmboss;
            // flagEmboss is checked before the sub-states, so a mismatch there ends the comparison
            // before any sub-state method is called.
            boolean sameFlags = ValueBox.sameValue(textKerning, textKerning2);
            if (sameFlags) {
                LineStyle2 runLevel1 = this.runLevel;
                LineStyle2 other2 = other.runLevel;
                boolean sameRunLevel = runLevel1.matchesFormat(other2);
                if (sameRunLevel) {
                    ActorState paraLevel3 = this.paraLevel;
                    ActorState format4 = other.paraLevel;
                    sameFlags = paraLevel3.isEquivalentTo(format4);
                    if (sameFlags) {
                        PortionFormatData tableLevel5 = this.tableLevel;
                        PortionFormatData other6 = other.tableLevel;
                        sameFlags = tableLevel5.equalsData(other6);
                        if (sameFlags) {
                            ColorResolver sectionLevel7 = this.sectionLevel;
                            ColorResolver other8 = other.sectionLevel;
                            sameFlags = sectionLevel7.isSameAs(other8);
                            if (sameFlags) {
                                LineStyle2 runLevelParent9 = this.runLevelParent;
                                LineStyle2 other10 = other.runLevelParent;
                                sameFlags = runLevelParent9.matchesFormat(other10);
                                if (sameFlags) {
                                    ActorState paraLevelParent11 = this.paraLevelParent;
                                    ActorState format12 = other.paraLevelParent;
                                    sameFlags = paraLevelParent11.isEquivalentTo(format12);
                                    if (sameFlags) {
                                        ValueBox<Byte> styleFlags13 = this.boldFlag;
                                        ValueBox<Byte> other14 = other.boldFlag;
                                        sameFlags = ValueBox.sameValue(styleFlags13, other14);
                                        if (sameFlags) {
                                            ValueBox<Byte> capsMode15 = this.italicFlag;
                                            ValueBox<Byte> other16 = other.italicFlag;
                                            sameFlags = ValueBox.sameValue(capsMode15, other16);
                                            if (sameFlags) {
                                                ValueBox<Byte> charSpacingHint17 = this.underlineFlag;
                                                ValueBox<Byte> other18 = other.underlineFlag;
                                                sameFlags = ValueBox.sameValue(charSpacingHint17, other18);
                                                if (sameFlags) {
                                                    ValueBox<Byte> textEffects19 = this.flagStrike;
                                                    ValueBox<Byte> other20 = other.flagStrike;
                                                    sameFlags = ValueBox.sameValue(textEffects19, other20);
                                                    if (sameFlags) {
                                                        ValueBox<Byte> shapeEffects21 = this.flagCaps;
                                                        ValueBox<Byte> other22 = other.flagCaps;
                                                        sameFlags = ValueBox.sameValue(shapeEffects21, other22);
                                                        if (sameFlags) {
                                                            ValueBox<Byte> boundsScaled23 = this.underlineType;
                                                            ValueBox<Byte> other24 = other.underlineType;
                                                            sameFlags = ValueBox.sameValue(boundsScaled23, other24);
                                                            if (sameFlags) {
                                                                ValueBox<Byte> surfaceMask25 = this.verticalAlign;
                                                                ValueBox<Byte> other26 = other.verticalAlign;
                                                                sameFlags = ValueBox.sameValue(surfaceMask25, other26);
                                                                if (sameFlags) {
                                                                    ValueBox<Byte> diagramVisible27 = this.alignment;
                                                                    ValueBox<Byte> other28 = other.alignment;
                                                                    sameFlags = ValueBox.sameValue(diagramVisible27, other28);
                                                                    if (sameFlags) {
                                                                        ValueBox<Byte> styleEmpty29 = this.flagShadow;
                                                                        ValueBox<Byte> other30 = other.flagShadow;
                                                                        sameFlags = ValueBox.sameValue(styleEmpty29, other30);
                                                                        if (sameFlags) {
                                                                            ValueBox<Byte> styleBroken31 = this.flagOutline;
                                                                            ValueBox<Byte> other32 = other.flagOutline;
                                                                            sameFlags = ValueBox.sameValue(styleBroken31, other32);
                                                                            if (sameFlags) {
                                                                                ValueBox<Float> isBroken33 = this.scale;
                                                                                ValueBox<Float> other34 = other.scale;
                                                                                sameFlags = ValueBox.sameValue(isBroken33, other34);
                                                                                if (sameFlags) {
                                                                                    LanguageTag fontAscii35 = this.resolvedAscii;
                                                                                    // A null resolved tag equals only another null tag.
                                                                                    // Otherwise matches is called with true against the
                                                                                    // other tag, which may itself be null.
                                                                                    if (fontAscii35 != null) {
                                                                                        LanguageTag other36 = other.resolvedAscii;
                                                                                        sameFlags = fontAscii35.matches(other36, true);
                                                                                    } else {
                                                                                        LanguageTag other37 = other.resolvedAscii;
                                                                                        if (other37 == null) {
                                                                                            sameFlags = true;
                                                                                        } else {
                                                                                            sameFlags = false;
                                                                                        }
                                                                                    }
                                                                                    if (sameFlags) {
                                                                                        // Same null rule for the east-Asian tag.
                                                                                        LanguageTag fontAscii38 = this.resolvedEastAsia;
                                                                                        if (fontAscii38 != null) {
                                                                                            LanguageTag other39 = other.resolvedEastAsia;
                                                                                            sameFlags = fontAscii38.matches(other39, true);
                                                                                        } else {
                                                                                            LanguageTag other40 = other.resolvedEastAsia;
                                                                                            if (other40 == null) {
                                                                                                sameFlags = true;
                                                                                            } else {
                                                                                                sameFlags = false;
                                                                                            }
                                                                                        }
                                                                                        if (sameFlags) {
                                                                                            // Same null rule for the complex tag.
                                                                                            LanguageTag fontEastAsia41 = this.resolvedComplex;
                                                                                            if (fontEastAsia41 != null) {
                                                                                                LanguageTag other42 = other.resolvedComplex;
                                                                                                sameFlags = fontEastAsia41.matches(other42, true);
                                                                                            } else {
                                                                                                LanguageTag other43 = other.resolvedComplex;
                                                                                                if (other43 == null) {
                                                                                                    sameFlags = true;
                                                                                                } else {
                                                                                                    sameFlags = false;
                                                                                                }
                                                                                            }
                                                                                            if (sameFlags) {
                                                                                                // Same null rule for the HAnsi tag.
                                                                                                LanguageTag fontHAnsi44 = this.resolvedHAnsi;
                                                                                                if (fontHAnsi44 != null) {
                                                                                                    LanguageTag other45 = other.resolvedHAnsi;
                                                                                                    sameFlags = fontHAnsi44.matches(other45, true);
                                                                                                } else {
                                                                                                    LanguageTag other46 = other.resolvedHAnsi;
                                                                                                    if (other46 == null) {
                                                                                                        sameFlags = true;
                                                                                                    } else {
                                                                                                        sameFlags = false;
                                                                                                    }
                                                                                                }
                                                                                                if (sameFlags) {
                                                                                                    ValueBox<Float> styleTableRef47 = this.fontSize;
                                                                                                    ValueBox<Float> other48 = other.fontSize;
                                                                                                    sameFlags = ValueBox.sameValue(styleTableRef47, other48);
                                                                                                    if (sameFlags) {
                                                                                                        ValueBox<Float> textIndent49 = this.fontSizeCs;
                                                                                                        ValueBox<Float> other50 = other.fontSizeCs;
                                                                                                        sameFlags = ValueBox.sameValue(textIndent49, other50);
                                                                                                        if (sameFlags) {
                                                                                                            ValueHolder6<String> hLinkClick51 = this.asciiFontName;
                                                                                                            ValueHolder6<String> other52 = other.asciiFontName;
                                                                                                            // Name holders are compared with
                                                                                                            // ValueHolder6.valuesEqual, while the byte and float
                                                                                                            // boxes use ValueBox.sameValue.
                                                                                                            sameFlags = ValueHolder6.valuesEqual(hLinkClick51, other52);
                                                                                                            if (sameFlags) {
                                                                                                                ValueHolder6<String> hLinkHover53 = this.eastAsiaFontName;
                                                                                                                ValueHolder6<String> other54 = other.eastAsiaFontName;
                                                                                                                sameFlags = ValueHolder6.valuesEqual(hLinkHover53, other54);
                                                                                                                if (sameFlags) {
                                                                                                                    ValueBox<Byte> listStart55 = this.hiddenFlag;
                                                                                                                    ValueBox<Byte> other56 = other.hiddenFlag;
                                                                                                                    sameFlags = ValueBox.sameValue(listStart55, other56);
                                                                                                                    if (sameFlags) {
                                                                                                                        ValueBox<Float> listStart57 = this.kerningSize;
                                                                                                                        ValueBox<Float> other58 = other.kerningSize;
                                                                                                                        sameFlags = ValueBox.sameValue(listStart57, other58);
                                                                                                                        if (sameFlags) {
                                                                                                                            boolean usedLocal59 = this.localMatched;
                                                                                                                            // The last check requires both styles to agree on
                                                                                                                            // whether applyLocal copied a color effect since
                                                                                                                            // their last load.
                                                                                                                            if (usedLocal59 == other.localMatched) {
                                                                                                                                result = true;
                                                                                                                                return result;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean apply(Object object2) {
        // Unchecked cast of the argument to TLocalData; the real check happens inside applyLocal
        // when findAncestor walks from it. The return value is whatever applyLocal reports.
        TLocalData local2 = (TLocalData) object2;
        boolean changed = applyLocal(local2);
        return changed;
    }

    /**
     * Creates each sub-state with this style as owner and replaces the field-initializer boxes.
     * Byte boxes are seeded with -1, float boxes with NaN, and font and name holders with null.
     * Every other method dereferences these fields, so initFields must run before them, which both
     * constructors ensure.
     */
    public final void initFields() {
        runLevel = new LineStyle2(this);
        paraLevel = new ActorState(this);
        tableLevel = new PortionFormatData(this);
        sectionLevel = new ColorResolver(this);
        runLevelParent = new LineStyle2(this);
        paraLevelParent = new ActorState(this);
        // The same boxed -1 is shared as the seed for every byte box, including hiddenFlag at the
        // end.
        Byte val2 = Byte.valueOf((byte) -1);
        boldFlag = new ValueBox<Byte>(val2);
        italicFlag = new ValueBox<Byte>(val2);
        underlineFlag = new ValueBox<Byte>(val2);
        flagStrike = new ValueBox<Byte>(val2);
        flagCaps = new ValueBox<Byte>(val2);
        underlineType = new ValueBox<Byte>(val2);
        verticalAlign = new ValueBox<Byte>(val2);
        alignment = new ValueBox<Byte>(val2);
        flagShadow = new ValueBox<Byte>(val2);
        flagOutline = new ValueBox<Byte>(val2);
        flagEmboss = new ValueBox<Byte>(val2);
        // One boxed NaN seeds scale, fontSize, fontSizeCs and kerningSize, so their getters return
        // NaN until a value is loaded.
        Float val26 = Float.valueOf(Float.NaN);
        scale = new ValueBox<Float>(val26);
        LanguageTag val3 = null;
        themeFontAscii = new ValueHolder6<LanguageTag>(val3);
        fontAscii = new ValueHolder6<LanguageTag>(val3);
        themeFontEastAsia = new ValueHolder6<LanguageTag>(val3);
        fontEastAsia = new ValueHolder6<LanguageTag>(val3);
        fontSize = new ValueBox<Float>(val26);
        fontSizeCs = new ValueBox<Float>(val26);
        String val4 = null;
        asciiFontName = new ValueHolder6<String>(val4);
        eastAsiaFontName = new ValueHolder6<String>(val4);
        kerningSize = new ValueBox<Float>(val26);
        hiddenFlag = new ValueBox<Byte>(val2);
    }
}
