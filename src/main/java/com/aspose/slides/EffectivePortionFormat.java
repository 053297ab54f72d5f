/*
 * Works out the effective character formatting of a text portion by merging local portion formats
 * onto base values and then resolving fonts against a slide's theme. initEffective seeds base
 * values, and a_ forwards each local format to applyFormat, which merges it into the holder
 * fields. resolveSlideFonts then turns the four font settings into concrete fonts using the theme
 * font scheme, with complex script falling back to the Latin name and East Asian falling back to
 * the complex-script name. Unset values are kept as sentinels, -1 for byte flags and NaN for
 * floats, and the getters expose them. isEqualTo and copyFrom compare and clone these holders, and
 * applyShapeEffects borrows outer shadow and reflection effects from the owning shape.
 */
package com.aspose.slides;

abstract class EffectivePortionFormat<TLocalData extends BasePortionFormat, TEffectiveData extends EffectivePortionFormat<TLocalData, TEffectiveData>> extends char_ implements IBasePortionFormatEffectiveData
{
    /**
     * Both constructors hand the source to the base class first and then call initFields. Instance
     * initializers run before the constructor body, so initFields replaces the field-initializer
     * holders with ones primed to the unset sentinels.
     */
    EffectivePortionFormat(TLocalData localData)
    {
        super(localData);
        initFields();
    }

    EffectivePortionFormat(r0 data)
    {
        super(data);
        initFields();
    }

    // theme font references, in the order their indices are resolved in resolveThemeFontName
    private static final com.aspose.slides.internal.lo.try_ themeFontNames = new com.aspose.slides.internal.lo.try_("+mn-lt", "+mn-ea", "+mn-cs", "+mj-lt", "+mj-ea", "+mj-cs");

    private void resolveLatinFont(IFontData portionFont, IFontSchemeEffectiveData portionThemeFontScheme)
    {

        // The result starts as a copy of the Latin setting's font, and only its name is replaced
        // below. The name that drives resolution is read from the portionFont argument, not from
        // the setting.
        this.latinFont = new FontData(latinFontSetting.do__5());

        String fcName = portionFont.getFontName();
        if (!com.aspose.slides.ms.System.q.do__42(fcName))
        {
            String resolvedName = null;

            // Theme references start with '+'. They are tried first through resolveThemeFont,
            // which picks a font by the portion's language and gives null for names it does not
            // handle.
            if (fcName.charAt(0) == '+')
                resolvedName = resolveThemeFont(portionThemeFontScheme, fcName);

            // Otherwise resolveThemeFontName maps a '+' reference to a theme slot by position, or
            // returns a literal name unchanged, so "Arial" comes back as "Arial".
            if (!com.aspose.slides.ms.System.q.do__42(resolvedName))
                this.latinFont.do__8(resolvedName);
            else
                this.latinFont.do__8(resolveThemeFontName(portionThemeFontScheme, portionFont));
        }
    }

    private void resolveComplexScriptFont(IFontSchemeEffectiveData portionThemeFontScheme)
    {

        // The copy is taken from the complex-script setting, and unlike the Latin case the name is
        // also read from that setting.
        this.complexScriptFont = new FontData(complexScriptFontSetting.do__5());

        String fcName = complexScriptFontSetting.do__5().getFontName();
        if (!com.aspose.slides.ms.System.q.do__42(fcName))
        {
            String resolvedName = null;

            if (fcName.charAt(0) == '+')
                resolvedName = resolveThemeFont(portionThemeFontScheme, fcName);

            if (!com.aspose.slides.ms.System.q.do__42(resolvedName))
                this.complexScriptFont.do__8(resolvedName);
            else
            {
                // If neither theme route yields a name, the already resolved Latin font name is
                // used. This is why resolveSlideFonts must resolve Latin before complex script.
                resolvedName = resolveThemeFontName(portionThemeFontScheme, complexScriptFontSetting.do__5());
                if (!com.aspose.slides.ms.System.q.do__42(resolvedName))
                    this.complexScriptFont.do__8(resolvedName);
                else
                    this.complexScriptFont.do__8(this.latinFont.getFontName());
            }
        }
    }

    /**
     * Seeds a new effective object with base values before local formats are merged in. Byte flags
     * become 0, so the boolean getters report false, except smartTagClean, which is 1. The Latin,
     * East Asian and complex-script settings take FontData.do__4, and the symbol setting takes a
     * Wingdings font. The three tracking flags start true so that applyFormat can only clear them.
     */
    static <TEffectiveData extends EffectivePortionFormat> void initEffective(TEffectiveData effective)
    {
        effective.lineFormat = new ws((LineFormat)null).char__3();
        effective.underlineLineFormat = new ws((LineFormat)null).char__3();
        effective.highlightColor.do__11(com.aspose.slides.internal.e1.new_.int__3.ch());
        effective.fontBold.if__5((byte)0);
        effective.fontItalic.if__5((byte)0);
        effective.kumimoji.if__5((byte)0);
        effective.normaliseHeight.if__5((byte)0);
        effective.proofDisabled.if__5((byte)0);
        effective.fontUnderline.if__5((byte)0);
        effective.textCapType.if__5((byte)0);
        effective.strikethroughType.if__5((byte)0);
        effective.smartTagClean.if__5((byte)1);
        effective.hardUnderlineLine.if__5((byte)0);
        effective.hardUnderlineFill.if__5((byte)0);

        effective.latinFontSetting.if__3(ou.do__4);
        effective.eastAsianFontSetting.if__3(ou.do__4);
        effective.complexScriptFontSetting.if__3(ou.do__4);
        FontData tempSymbolFont = new FontData("Wingdings");
        tempSymbolFont.do__6((byte)2);
        effective.symbolFontSetting.if__3(tempSymbolFont);
        // These floats start at 0 instead of the NaN sentinel. kerningMinimalSize and fontHeight
        // are not seeded here and stay NaN until a layer sets them.
        effective.escapement.if__5(0f);
        effective.languageId.if__3(null);
        effective.alternativeLanguageId.if__3(null);
        effective.normalisedFlag.if__5((byte)0);
        effective.spacing.if__5(0f);

        effective.latinFontUnset = true;
        effective.fontHeightValid = true;
        effective.boldUnset = true;
    }

    /**
     * Primes every holder to its unset sentinel: -1 for byte flags, NaN for floats, and null for
     * font settings and language ids. O_ restores the same values, so the two lists have to stay
     * in step.
     */
    private void initFields()
    {
        lineFormat = new ws(this);
        fillFormat = new ms_2(this);
        effectFormat = new kx(this);
        highlightColor = new f3(this);
        underlineLineFormat = new ws(this);
        underlineFillFormat = new ms_2(this);

        fontBold = new ap4<Byte>((byte)-1);
        fontItalic = new ap4<Byte>((byte)-1);
        kumimoji = new ap4<Byte>((byte)-1);
        normaliseHeight = new ap4<Byte>((byte)-1);
        proofDisabled = new ap4<Byte>((byte)-1);
        fontUnderline = new ap4<Byte>((byte)-1);
        textCapType = new ap4<Byte>((byte)-1);
        strikethroughType = new ap4<Byte>((byte)-1);
        smartTagClean = new ap4<Byte>((byte)-1);
        hardUnderlineLine = new ap4<Byte>((byte)-1);
        hardUnderlineFill = new ap4<Byte>((byte)-1);
        fontHeight = new ap4<Float>(Float.NaN);
        latinFontSetting = new ap3<>(null);
        eastAsianFontSetting = new ap3<>(null);
        complexScriptFontSetting = new ap3<>(null);
        symbolFontSetting = new ap3<>(null);
        escapement = new ap4<Float>(Float.NaN);
        kerningMinimalSize = new ap4<Float>(Float.NaN);
        languageId = new ap3<>(null);
        alternativeLanguageId = new ap3<>(null);
        spacing = new ap4<Float>(Float.NaN);
        normalisedFlag = new ap4<Byte>((byte)-1);
    }

    private void updateSymbolFont(IFontSchemeEffectiveData portionThemeFontScheme)
    {
        // Builds eastAsianFont from the East Asian setting using the same two theme routes. Its
        // final fallback is the complex-script font name, so it has to run after
        // resolveComplexScriptFont.
        this.eastAsianFont = new FontData(eastAsianFontSetting.do__5());

        String fcName = eastAsianFontSetting.do__5().getFontName();
        if (!com.aspose.slides.ms.System.q.do__42(fcName))
        {
            String resolvedName = null;

            if (fcName.charAt(0) == '+')
            {
                resolvedName = resolveThemeFont(portionThemeFontScheme, fcName);
            }
            if (!com.aspose.slides.ms.System.q.do__42(resolvedName))
            {
                this.eastAsianFont.do__8(resolvedName);
            }
            else
            {
                resolvedName = resolveThemeFontName(portionThemeFontScheme, eastAsianFontSetting.do__5());
                if (!com.aspose.slides.ms.System.q.do__42(resolvedName))
                    this.eastAsianFont.do__8(resolvedName);
                else
                    this.eastAsianFont.do__8(this.complexScriptFont.getFontName());
            }
        }
    }

    private void updateSymbolFontSetting()
    {
        // The symbol font gets no theme resolution; the setting's font is copied as it is.
        this.symbolFont = new FontData(symbolFontSetting.do__5());
    }

    @Override
    void O_()
    {
        lineFormat.O_();
        fillFormat.O_();
        effectFormat.O_();
        highlightColor.do__12(this);
        underlineLineFormat.O_();
        underlineFillFormat.O_();

        fontBold.do__8((byte)-1);
        fontItalic.do__8((byte)-1);
        kumimoji.do__8((byte)-1);
        normaliseHeight.do__8((byte)-1);
        proofDisabled.do__8((byte)-1);
        fontUnderline.do__8((byte)-1);
        textCapType.do__8((byte)-1);
        strikethroughType.do__8((byte)-1);
        smartTagClean.do__8((byte)-1);
        hardUnderlineLine.do__8((byte)-1);
        hardUnderlineFill.do__8((byte)-1);
        fontHeight.do__8(Float.NaN);

        latinFontSetting.do__8(null);
        eastAsianFontSetting.do__8(null);
        complexScriptFontSetting.do__8(null);
        symbolFontSetting.do__8(null);

        escapement.do__8(Float.NaN);
        kerningMinimalSize.do__8(Float.NaN);
        languageId.do__8(null);
        alternativeLanguageId.do__8(null);
        spacing.do__8(Float.NaN);
        normalisedFlag.do__8((byte)-1);
    }

    @Override
    void a_(Object base)
    {
        // Forwards the base class's untyped call to applyFormat through a cast that is unchecked
        // at compile time.
        applyFormat((TLocalData)base);
    }

    @Override
    boolean byte__4(Object localData)
    {
        // Forwards to applyShapeEffects and passes its result back, true when a shadow or
        // reflection was borrowed.
        return applyShapeEffects((TLocalData)localData);
    }

    com.aspose.slides.internal.e1.new_ getHighlightColorHolder()
    {
        return highlightColor.do__6();
    }

    /**
     * Maps a '+' theme reference to the font of the matching slot. Positions 0 to 2 of
     * themeFontNames pick the minor scheme's Latin, East Asian and complex-script fonts, and
     * positions 3 to 5 pick the major scheme's. For example "+mj-ea" sits at position 4 and gives
     * the major East Asian font name. A position outside 0 to 5, or a slot with no font, leaves fc
     * null and yields FontData.do__4's name.
     */
    final String resolveThemeFontName(IFontSchemeEffectiveData portionThemeFontScheme, IFontData portionFont)
    {
        IFontData fc;
        String fcName = portionFont.getFontName();
        // The name must be non-empty here, because charAt(0) throws
        // StringIndexOutOfBoundsException on an empty string.
        if (fcName.charAt(0) == '+')
        {
            fc = null;
            switch (themeFontNames.do__5(fcName))
            {
                case 0:
                    fc = portionThemeFontScheme.getMinor().getLatinFont();
                    break;
                case 1:
                    fc = portionThemeFontScheme.getMinor().getEastAsianFont();
                    break;
                case 2:
                    fc = portionThemeFontScheme.getMinor().getComplexScriptFont();
                    break;
                case 3:
                    fc = portionThemeFontScheme.getMajor().getLatinFont();
                    break;
                case 4:
                    fc = portionThemeFontScheme.getMajor().getEastAsianFont();
                    break;
                case 5:
                    fc = portionThemeFontScheme.getMajor().getComplexScriptFont();
                    break;
            }

            fcName = fc != null ? fc.getFontName() : FontData.do__4.getFontName();
        }
        return fcName;
    }

    /**
     * Checks fcName against "+mn" and then "+mj" and asks the minor or major scheme for a font,
     * passing the portion's language id. The languageId holder therefore needs its merged value
     * before this runs. Any other name gives null, which the callers treat as a cue to try
     * resolveThemeFontName.
     */
    final String resolveThemeFont(IFontSchemeEffectiveData portionThemeFontScheme, String fcName)
    {
        if (fcName.charAt(0) == '+')
        {
            if (com.aspose.slides.ms.System.q.if__18(fcName, "+mn"))
                return ((ot)portionThemeFontScheme.getMinor()).do__4(getLanguageId());
            else if (com.aspose.slides.ms.System.q.if__18(fcName, "+mj"))
                return ((ot)portionThemeFontScheme.getMajor()).do__4(getLanguageId());
        }
        return null;
    }

    /**
     * Merges one local format layer. super.a_ runs first, then each holder receives the layer
     * together with its value through do__7, and the tracking flags and effectApplied are updated
     * last.
     */
    void applyFormat(TLocalData portionFormat)
    {
        super.a_(portionFormat);

        lineFormat.if__3(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getLineFormat(), LineFormat.class));
        fillFormat.int__5(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getFillFormat(), FillFormat.class));
        effectFormat.if__3(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getEffectFormat(), EffectFormat.class));
        highlightColor.do__7((ColorFormat)portionFormat.getHighlightColor());
        // Each underline holder is fed the general format first and its dedicated underline format
        // second, in that order.
        underlineLineFormat.if__3(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getLineFormat(), LineFormat.class));
        underlineLineFormat.if__3(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getUnderlineLineFormat(), LineFormat.class));
        underlineFillFormat.int__5(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getFillFormat(), FillFormat.class));
        underlineFillFormat.int__5(com.aspose.slides.internal.lo.for_.do__14(portionFormat.getUnderlineFillFormat(), FillFormat.class));

        fontBold.do__7(portionFormat, portionFormat.getFontBold());
        fontItalic.do__7(portionFormat, portionFormat.getFontItalic());
        kumimoji.do__7(portionFormat, portionFormat.getKumimoji());
        normaliseHeight.do__7(portionFormat, portionFormat.getNormaliseHeight());
        proofDisabled.do__7(portionFormat, portionFormat.getProofDisabled());
        fontUnderline.do__7(portionFormat, portionFormat.getFontUnderline());
        textCapType.do__7(portionFormat, portionFormat.getTextCapType());
        strikethroughType.do__7(portionFormat, portionFormat.getStrikethroughType());
        hardUnderlineLine.do__7(portionFormat, portionFormat.isHardUnderlineLine());
        hardUnderlineFill.do__7(portionFormat, portionFormat.isHardUnderlineFill());
        fontHeight.do__7(portionFormat, portionFormat.getFontHeight());
        latinFontSetting.do__7(portionFormat, com.aspose.slides.internal.lo.for_.do__14(portionFormat.getLatinFont(), FontData.class));
        eastAsianFontSetting.do__7(portionFormat, com.aspose.slides.internal.lo.for_.do__14(portionFormat.getEastAsianFont(), FontData.class));
        complexScriptFontSetting.do__7(portionFormat, com.aspose.slides.internal.lo.for_.do__14(portionFormat.getComplexScriptFont(), FontData.class));
        symbolFontSetting.do__7(portionFormat, com.aspose.slides.internal.lo.for_.do__14(portionFormat.getSymbolFont(), FontData.class));
        escapement.do__7(portionFormat, portionFormat.getEscapement());
        kerningMinimalSize.do__7(portionFormat, portionFormat.getKerningMinimalSize());
        languageId.do__7(portionFormat, portionFormat.getLanguageId());
        alternativeLanguageId.do__7(portionFormat, portionFormat.getAlternativeLanguageId());
        spacing.do__7(portionFormat, portionFormat.getSpacing());
        // The boolean from goto__2 is stored as byte 1 or 0, which isFlagSet reads back.
        normalisedFlag.do__7(portionFormat, (byte)(portionFormat.goto__2() ? 1 : 0));

        // These flags only ever go from true to false here. For example, latinFontUnset stays true
        // only while every merged layer has a null Latin font, and boldUnset only while every
        // getFontBold() returns -1.
        latinFontUnset = latinFontUnset && portionFormat.getLatinFont() == null;
        fontHeightValid = fontHeightValid && com.aspose.slides.ms.System.o.for__3(portionFormat.getFontHeight());
        boldUnset = boldUnset && (portionFormat.getFontBold() == -1);

        // Cleared after every merge. Only applyShapeEffects sets it again, and isEqualTo and
        // copyFrom carry it.
        effectApplied = false;
    }

    /**
     * Turns the four font settings into the resolved font fields using the font scheme of the
     * slide's effective theme. A setting whose if__4() is true leaves its font null. With no
     * slide, all four take FontData.do__4 without any theme lookup. The nested formats are told
     * about the slide afterwards, even when it is null.
     */
    final void resolveSlideFonts(IBaseSlide slide, IFontData portionFont)
    {
        if (slide != null)
        {
            IFontSchemeEffectiveData portionThemeFontScheme = slide.createThemeEffective().getFontScheme();

            if (!latinFontSetting.if__4())
                resolveLatinFont(portionFont, portionThemeFontScheme);
            else
                this.latinFont = null;

            // Must follow the Latin step, because resolveComplexScriptFont may fall back to
            // latinFont's name.
            if (!complexScriptFontSetting.if__4())
                resolveComplexScriptFont(portionThemeFontScheme);
            else
                this.complexScriptFont = null;

            // Must follow the complex-script step, because the East Asian fallback reads
            // complexScriptFont's name.
            if (!eastAsianFontSetting.if__4())
                updateSymbolFont(portionThemeFontScheme);
            else
                this.eastAsianFont = null;

            if (!symbolFontSetting.if__4())
                updateSymbolFontSetting();
            else
                this.symbolFont = null;
        }
        else
        {
            this.latinFont = FontData.do__4;
            this.eastAsianFont = FontData.do__4;
            this.complexScriptFont = FontData.do__4;
            this.symbolFont = FontData.do__4;
        }

        lineFormat.do__9(slide);
        fillFormat.do__9(slide);
        effectFormat.do__9(slide);
        underlineLineFormat.do__9(slide);
        underlineFillFormat.do__9(slide);
    }

    @Override
    void do__5(IBaseSlide slide, alz context)
    {
        // The highlight colour always receives alz.do__4 rather than the given context; the other
        // nested formats receive the caller's context.
        highlightColor.do__8(slide, alz.do__4);
        lineFormat.do__5(slide, context);
        fillFormat.do__5(slide, context);
        effectFormat.do__5(slide, context);
        underlineLineFormat.do__5(slide, context);
        underlineFillFormat.do__5(slide, context);
    }

    /**
     * Applies an explicit PortionFormat on top of the merged values: highlight and fill go through
     * the slide, the flags and height through for__4, and the font settings through for__5.
     * Escapement, spacing, kerning, the language ids and the hard-underline flags keep their
     * merged values.
     */
    void applyFormatOverrides(PortionFormat portionFormat, IBaseSlide slide)
    {
        this.highlightColor.do__9(portionFormat.getHighlightColor(), slide);
        this.fillFormat.do__10(portionFormat.getFillFormat(), slide);

        fontBold.for__4(portionFormat.getFontBold());
        fontItalic.for__4(portionFormat.getFontItalic());
        kumimoji.for__4(portionFormat.getKumimoji());
        normaliseHeight.for__4(portionFormat.getNormaliseHeight());
        proofDisabled.for__4(portionFormat.getProofDisabled());
        fontUnderline.for__4(portionFormat.getFontUnderline());
        textCapType.for__4(portionFormat.getTextCapType());
        strikethroughType.for__4(portionFormat.getStrikethroughType());
        fontHeight.for__4(portionFormat.getFontHeight());

        latinFontSetting.for__5((FontData)portionFormat.getLatinFont());
        eastAsianFontSetting.for__5((FontData)portionFormat.getEastAsianFont());
        complexScriptFontSetting.for__5((FontData)portionFormat.getComplexScriptFont());
        symbolFontSetting.for__5((FontData)portionFormat.getSymbolFont());

        // A font whose setting reports if__4() false is copied straight into the resolved field
        // without theme lookup, so a '+' name stays as written.
        if (!latinFontSetting.if__4())
            latinFont = latinFontSetting.do__5();
        if (!eastAsianFontSetting.if__4())
            eastAsianFont = eastAsianFontSetting.do__5();
        if (!complexScriptFontSetting.if__4())
            complexScriptFont = complexScriptFontSetting.do__5();
        if (!symbolFontSetting.if__4())
            symbolFont = symbolFontSetting.do__5();

    }

    /**
     * True only when normalisedFlag holds 1, so both 0 and the -1 sentinel read as false.
     */
    public final boolean isFlagSet() { return normalisedFlag.do__5().byteValue() == 1; }

    @Override
    boolean do__8(a3 baseObject)
    {
        return isEqualTo((TEffectiveData)baseObject);
    }

    /**
     * Compares holder by holder with short-circuit &&, and returns false for null. Fonts are
     * compared through the resolved fields, where null equals only null, not through the font
     * settings. Of the boolean fields only effectApplied is compared, so objects differing only in
     * latinFontUnset, fontHeightValid or boldUnset compare equal.
     */
    boolean isEqualTo(TEffectiveData obj)
    {
        if (obj == null)
        {
            return false;
        }
        else
        {
            return
                (
                    ap4.do__4(this.hardUnderlineFill, obj.hardUnderlineFill) &&
                        lineFormat.if__5(obj.lineFormat) &&
                        fillFormat.int__6(obj.fillFormat) &&
                        effectFormat.if__5(obj.effectFormat) &&
                        highlightColor.if__4(obj.highlightColor) &&
                        underlineLineFormat.if__5(obj.underlineLineFormat) &&
                        underlineFillFormat.int__6(obj.underlineFillFormat) &&
                        ap4.do__4(this.fontBold, obj.fontBold) &&
                        ap4.do__4(this.fontItalic, obj.fontItalic) &&
                        ap4.do__4(this.kumimoji, obj.kumimoji) &&
                        ap4.do__4(this.normaliseHeight, obj.normaliseHeight) &&
                        ap4.do__4(this.proofDisabled, obj.proofDisabled) &&
                        ap4.do__4(this.fontUnderline, obj.fontUnderline) &&
                        ap4.do__4(this.textCapType, obj.textCapType) &&
                        ap4.do__4(this.strikethroughType, obj.strikethroughType) &&
                        ap4.do__4(this.smartTagClean, obj.smartTagClean) &&
                        ap4.do__4(this.hardUnderlineLine, obj.hardUnderlineLine) &&
                        ap4.do__4(this.fontHeight, obj.fontHeight) &&
                        ((this.latinFont != null) ? this.latinFont.do__10(obj.latinFont, true) : obj.latinFont == null) &&
                        ((this.eastAsianFont != null) ? this.eastAsianFont.do__10(obj.eastAsianFont, true) : obj.eastAsianFont == null) &&
                        ((this.complexScriptFont != null) ? this.complexScriptFont.do__10(obj.complexScriptFont, true) : obj.complexScriptFont == null) &&
                        ((this.symbolFont != null) ? this.symbolFont.do__10(obj.symbolFont, true) : obj.symbolFont == null) &&
                        ap4.do__4(this.escapement, obj.escapement) &&
                        ap4.do__4(this.kerningMinimalSize, obj.kerningMinimalSize) &&
                        ap3.do__4(this.languageId, obj.languageId) &&
                        ap3.do__4(this.alternativeLanguageId, obj.alternativeLanguageId) &&
                        ap4.do__4(this.normalisedFlag, obj.normalisedFlag) &&
                        ap4.do__4(this.spacing, obj.spacing) &&
                        this.effectApplied == obj.effectApplied
                );

        }

    }

    @Override
    void if__4(a3 from)
    {
        copyFrom((TEffectiveData) from);
    }

    /**
     * Copies every holder value, the three tracking flags and effectApplied from obj. The resolved
     * fields latinFont, eastAsianFont, complexScriptFont and symbolFont are not copied here.
     */
    void copyFrom(TEffectiveData obj)
    {
        lineFormat.do__4(obj.lineFormat);
        fillFormat.do__11(obj.fillFormat);
        effectFormat.do__4(obj.effectFormat);
        highlightColor.do__10(obj.highlightColor);
        underlineLineFormat.do__4(obj.underlineLineFormat);
        underlineFillFormat.do__11(obj.underlineFillFormat);
        fontBold.do__6(obj.fontBold.if__4());
        fontItalic.do__6(obj.fontItalic.if__4());
        kumimoji.do__6(obj.kumimoji.if__4());
        normaliseHeight.do__6(obj.normaliseHeight.if__4());
        proofDisabled.do__6(obj.proofDisabled.if__4());
        fontUnderline.do__6(obj.fontUnderline.if__4());
        textCapType.do__6(obj.textCapType.if__4());
        strikethroughType.do__6(obj.strikethroughType.if__4());
        smartTagClean.do__6(obj.smartTagClean.if__4());
        hardUnderlineLine.do__6(obj.hardUnderlineLine.if__4());
        hardUnderlineFill.do__6(obj.hardUnderlineFill.if__4());
        fontHeight.do__6(obj.fontHeight.if__4());
        latinFontSetting.do__6(obj.latinFontSetting.for__3());
        eastAsianFontSetting.do__6(obj.eastAsianFontSetting.for__3());
        complexScriptFontSetting.do__6(obj.complexScriptFontSetting.for__3());
        symbolFontSetting.do__6(obj.symbolFontSetting.for__3());

        escapement.do__6(obj.escapement.if__4());
        kerningMinimalSize.do__6(obj.kerningMinimalSize.if__4());
        languageId.do__6(obj.languageId.for__3());
        alternativeLanguageId.do__6(obj.alternativeLanguageId.for__3());
        spacing.do__6(obj.spacing.if__4());
        normalisedFlag.do__6(obj.normalisedFlag.if__4());

        latinFontUnset = obj.latinFontUnset;
        fontHeightValid = obj.fontHeightValid;
        boldUnset = obj.boldUnset;
        effectApplied = obj.effectApplied;
    }

    /**
     * Lends effects of the owning geometry shape to a portion that has none of its own, and
     * returns whether anything was copied. With no owning shape nothing changes and the result is
     * false.
     */
    boolean applyShapeEffects(TLocalData portionFormat)
    {
        boolean isEffectFormatApplied = false;

        // looks up the shape that owns this portion format
        GeometryShape[] shapes = new GeometryShape[1];
        // A one-element array serves as the out slot for the lookup. It is pre-set to null, so a
        // lookup that finds nothing leaves shp null.
        shapes[0] = null;
        ab3.do__6(GeometryShape.class, portionFormat, shapes);
        GeometryShape shp = shapes[0];

        if (shp != null)
        {
            shp.finally__2();

            // The outer shadow is borrowed only when the portion has none, shp.float__2() holds
            // and the shape's effective fill type is 0. Even then, the background effect's shadow
            // must exist and fail both the for__3 and int__3 checks.
            if (effectFormat.getOuterShadowEffect() == null && shp.float__2())
            {
                if (shp.getFillFormat().getEffective().getFillType() == 0)
                {
                    kx bgEffectFormatEffective = shp.static__2().byte__3();
                    if (bgEffectFormatEffective.getOuterShadowEffect() != null &&
                        !((com.aspose.slides.OuterShadowEffectiveData)bgEffectFormatEffective.getOuterShadowEffect()).for__3() &&
                        !((com.aspose.slides.OuterShadowEffectiveData)bgEffectFormatEffective.getOuterShadowEffect()).int__3())
                    {
                        effectFormat.byte__4.do__7(bgEffectFormatEffective.byte__4.if__3());
                        isEffectFormatApplied = true;
                    }
                }
            }
            // Reflection is borrowed under a looser test with no fill-type check. Only this branch
            // also sets effectApplied.
            if (effectFormat.getReflectionEffect() == null && shp.short__2())
            {
                kx bgEffectFormatEffective = shp.static__2().byte__3();
                if (bgEffectFormatEffective.getReflectionEffect() != null)
                {
                    effectFormat.char__3.do__7(bgEffectFormatEffective.char__3.if__3());
                    isEffectFormatApplied = true;
                    this.effectApplied = true;
                }
            }
        }
        return isEffectFormatApplied;
    }


    /**
     * Nested effective formats. They are created in initFields with this object as owner and reset
     * through O_.
     */
    ws lineFormat;
    ms_2 fillFormat;
    kx effectFormat;
    f3 highlightColor;
    ws underlineLineFormat;
    ms_2 underlineFillFormat;
    /**
     * These initializer values are replaced by initFields right after construction, so callers see
     * the sentinel-primed holders instead.
     */
    ap4<Byte> fontBold = new ap4<>();
    ap4<Byte> fontItalic = new ap4<>();
    ap4<Byte> proofDisabled = new ap4<>();
    ap4<Byte> fontUnderline = new ap4<>();
    ap4<Byte> textCapType = new ap4<>();
    ap4<Byte> strikethroughType = new ap4<>();
    ap4<Byte> smartTagClean = new ap4<>();
    ap4<Byte> hardUnderlineLine = new ap4<>();
    ap4<Byte> hardUnderlineFill = new ap4<>();
    ap4<Float> fontHeight = new ap4<>();

    ap3<FontData> latinFontSetting = new ap3<>();
    ap3<FontData> eastAsianFontSetting = new ap3<>();
    ap3<FontData> complexScriptFontSetting = new ap3<>();
    ap3<FontData> symbolFontSetting = new ap3<>();

    ap4<Float> kerningMinimalSize = new ap4<>();
    ap3<String> languageId = new ap3<>();
    ap3<String> alternativeLanguageId = new ap3<>();
    ap4<Float> spacing = new ap4<>();
    ap4<Byte> normalisedFlag = new ap4<>();

    /**
     * Resolved fonts filled by resolveSlideFonts or applyFormatOverrides and returned by the font
     * getters. Any of them is null when its setting reports if__4() true during slide resolution.
     */
    FontData latinFont;
    FontData complexScriptFont;
    FontData eastAsianFont;
    FontData symbolFont;

    ap4<Byte> kumimoji = new ap4<>();
    ap4<Byte> normaliseHeight = new ap4<>();
    ap4<Float> escapement = new ap4<>();

    /**
     * Tracking flags that initEffective sets true, applyFormat can only clear and copyFrom copies.
     */
    boolean boldUnset;
    boolean fontHeightValid;
    boolean latinFontUnset;

    boolean effectApplied;

    @Override
    public final IFontData getSymbolFont() {
        return symbolFont;
    }

    /**
     * Returns NaN while unset, because initFields and O_ leave the float holders at NaN.
     */
    @Override
    public final float getEscapement() {
        return escapement.do__5().floatValue();
    }

    @Override
    public final float getKerningMinimalSize() {
        return kerningMinimalSize.do__5().floatValue();
    }

    @Override
    public final String getLanguageId() {
        return languageId.do__5();
    }

    @Override
    public final String getAlternativeLanguageId() {
        return alternativeLanguageId.do__5();
    }

    @Override
    public final IEffectFormatEffectiveData getEffectFormat() {
        return effectFormat;
    }

    /**
     * Byte flags read as true only for 1; both 0 and the -1 sentinel give false.
     */
    @Override
    public final boolean isHardUnderlineFill() {
        return hardUnderlineFill.do__5().byteValue() == 1;
    }

    @Override
    public final boolean isHardUnderlineLine() {
        return hardUnderlineLine.do__5().byteValue() == 1;
    }

    @Override
    public final ILineFormatEffectiveData getLineFormat() {
        return lineFormat;
    }

    @Override
    public final boolean getNormaliseHeight() {
        return normaliseHeight.do__5().byteValue() == 1;
    }

    @Override
    public final boolean getProofDisabled() {
        return proofDisabled.do__5().byteValue() == 1;
    }

    /**
     * Returns the raw byte, so the -1 sentinel comes through unchanged when no value was merged.
     */
    @Override
    public final byte getFontUnderline() {
        return fontUnderline.do__5();
    }

    @Override
    public final byte getTextCapType() {
        return textCapType.do__5();
    }

    @Override
    public final byte getStrikethroughType() {
        return strikethroughType.do__5();
    }

    @Override
    public final boolean getSmartTagClean() {
        return smartTagClean.do__5().byteValue() == 1;
    }

    @Override
    public final IFillFormatEffectiveData getFillFormat() {
        return fillFormat;
    }

    @Override
    public final ILineFormatEffectiveData getUnderlineLineFormat() {
        return underlineLineFormat;
    }

    @Override
    public final IFillFormatEffectiveData getUnderlineFillFormat() {
        return underlineFillFormat;
    }

    @Override
    public final boolean getFontBold() {
        return fontBold.do__5().byteValue() == 1;
    }

    @Override
    public final boolean getFontItalic() {
        return fontItalic.do__5().byteValue() == 1;
    }

    @Override
    public final float getSpacing() {
        return spacing.do__5().floatValue();
    }

    @Override
    public final float getFontHeight() {
        // NaN while no layer has set a height, since initEffective does not seed fontHeight.
        return fontHeight.do__5().floatValue();
    }

    @Override
    public final boolean getKumimoji() {
        return kumimoji.do__5().byteValue() == 1;
    }

    @Override
    public final IFontData getLatinFont() {
        return latinFont;
    }

    @Override
    public final IFontData getEastAsianFont() {
        return eastAsianFont;
    }

    @Override
    public final IFontData getComplexScriptFont() {
        return complexScriptFont;
    }

    @Override
    public final Integer getHighlightColor() {
        return (Integer) com.aspose.slides.internal.e1.new_.if__4(this.getHighlightColorHolder());
    }
}
