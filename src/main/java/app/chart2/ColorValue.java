/*
 * Holds one colour in one of six representations chosen by mode, plus a list of transforms applied
 * after the base colour is found. The three float components and the index are read according to
 * the mode. Each setter first calls setMarginLeft, which converts the current effective colour
 * into the new mode's components, then stores the clamped value and bumps the version. Getters
 * return the stored component when the mode matches; otherwise they resolve the colour to red,
 * green and blue fractions through resolveColor. That method reads the static system and preset
 * tables or, for scheme colours, the nearest Chart ancestor or the scheme found from the parent.
 */
package app.chart2;

import com.aspose.slides.exceptions.IndexOutOfRangeException;
import app.drawing3.Color2;
import app.drawing3.SystemColors;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.encoding.TextBuilder;
import app.text.StringUtils;
import app.text.EnumFormatter;
import app.helpers.Calculations;
import app.util2.EndianUtil;

/**
 * The interface members carry colour meanings here. getBoldFlag, getCapitals and getAlignment give
 * the red, green and blue bytes; getLineSpacing, getSpaceAfter and getKerning give the fractions;
 * getSize, getSpaceBefore and getBaseline give hue, saturation and lightness. setLevel, setIndent
 * and setSpacingBefore set the scheme, preset and system indices, and setMarginLeft changes the
 * mode.
 */
public class ColorValue implements ParagraphFormat, VersionedNode
{
    /**
     * This object's own change counter, bumped by incrementVersion on each mutation; getVersion
     * adds the transform list's counter to it.
     */
    public long version;
    /**
     * Holds the style sheet that equals compares in the index modes; setMarginLeft resets it when
     * entering modes 3 to 5, and copyFrom2 replaces it with a copy of the source's.
     */
    public TextStyleHolder holder;
    // 0: RGB bytes, 1: RGB fractions, 2: HSL, 3: scheme, 4: system, 5: preset
    public int mode;
    /**
     * First component: red from 0 to 255 in mode 0, red fraction from 0 to 1 in mode 1, hue in
     * mode 2; equals and hashCode ignore it in modes 3 to 5.
     */
    public float componentA;
    /**
     * Second component: green byte, green fraction or saturation, by the same mode rule as
     * componentA.
     */
    public float componentB;
    /**
     * Third component: blue byte, blue fraction or lightness, by the same mode rule as componentA.
     */
    public float componentC;
    /**
     * Scheme, system or preset table index in modes 3, 4 and 5; the matching getter returns -1 in
     * any other mode, even though the field keeps its value.
     */
    public int index;
    /**
     * Transforms applied on top of the resolved base colour by snapshot, toColor and getLevelName;
     * the byte and fraction getters do not apply them.
     */
    public ColorTransformList effects;
    /**
     * Resolved lazily by getSchemeOwner together with schemeOwnerRef; while resolution yields
     * null, each call tries again.
     */
    public TextBodyHolder schemeOwner;
    public ExportMarker schemeOwnerRef;
    public ParentProvider parent;
    /**
     * Filled lazily by getSheet; a null result is looked up again on the next call.
     */
    public TableOwner colorCache;

    // system colors, looked up by system color index
    public static final ColorValue2[] systemColors = {
            new ColorValue2(Color2.fromInt(0xFFC8C8C8).copy()),
            new ColorValue2(Color2.fromInt(0xFF000000).copy()),
            new ColorValue2(EndianUtil.getColorSlate().copy()),
            new ColorValue2(EndianUtil.getColorDarkGray().copy()),
            new ColorValue2(EndianUtil.getColorLightGray().copy()),
            new ColorValue2(Color2.fromInt(0xFFFFFFFF).copy()),
            new ColorValue2(Color2.fromInt(0xFF646464).copy()),
            new ColorValue2(Color2.fromInt(0xFF000000).copy()),
            new ColorValue2(EndianUtil.getColorBlack().copy()),
            new ColorValue2(Color2.fromInt(0xFF000000).copy()),
            new ColorValue2(Color2.fromInt(0xFFB4B4B4).copy()),
            new ColorValue2(Color2.fromInt(0xFFF4F7FC).copy()),
            new ColorValue2(Color2.fromInt(0xFFABABAB).copy()),
            new ColorValue2(EndianUtil.getColorBlue().copy()),
            new ColorValue2(Color2.fromInt(0xFFFFFFFF).copy()),
            new ColorValue2(Color2.fromInt(0xFFF0F0F0).copy()),
            new ColorValue2(EndianUtil.getColorGray().copy()),
            new ColorValue2(Color2.fromInt(0xFF6D6D6D).copy()),
            new ColorValue2(Color2.fromInt(0xFF000000).copy()),
            new ColorValue2(Color2.fromInt(0xFF434E54).copy()),
            new ColorValue2(EndianUtil.getColorLightBlue().copy()),
            new ColorValue2(EndianUtil.getColorGray().copy()),
            new ColorValue2(EndianUtil.getColorLightBlue().copy()),
            new ColorValue2(Color2.fromInt(0xFF000000).copy()),
            new ColorValue2(Color2.fromInt(0xFFFFFFE1).copy()),
            new ColorValue2(Color2.fromInt(0xFF0066CC).copy()),
            new ColorValue2(EndianUtil.getColorSlate().copy()),
            new ColorValue2(EndianUtil.getColorDarkGray().copy()),
            new ColorValue2(EndianUtil.getColorBlue().copy()),
            new ColorValue2(EndianUtil.getColorLightGray().copy())
    };

    /**
     * Builds the undefined colour: mode -1, all three components equal to componentA (still 0
     * here), index 0, an empty transform list and a holder bound to this object. DEFAULT is built
     * this way, and init copies its mode.
     */
    public ColorValue()
    {
        mode = -1;
        componentB = componentC = componentA;
        index = 0;
        effects = new ColorTransformList();
        holder = new TextStyleHolder(this);
    }

    /**
     * Starts undefined through init, then applies the preset index. Because the mode is -1 rather
     * than 5, an index of -1 makes setIndent store a copy of the getPreset35 colour in RGB byte
     * mode instead.
     */
    public ColorValue(ParentProvider parent, int presetIndex, TextStyleHolder holder)
    {
        init(parent, holder);
        setIndent(presetIndex);
    }

    /**
     * Starts undefined, then stores the scheme index through setLevel. The mode is not yet 3, so
     * even -1 switches to scheme mode and leaves index at -1; getLangId then returns -1 while the
     * mode is 3.
     */
    public ColorValue(ParentProvider parent, int schemeIndex, TextStyleHolder holder, boolean scheme)
    {
        init(parent, holder);
        setLevel(schemeIndex);
    }

    public ColorValue(ParentProvider parent, TextStyleHolder holder)
    {
        init(parent, holder);
    }

    /**
     * The colour is copied before setColor stores it. A non-empty colour gives mode 0, with its
     * alpha kept as a transform when it is not opaque.
     */
    public ColorValue(ParentProvider parent, Color2 color, TextStyleHolder holder)
    {
        init(parent, holder);
        setColor(color.copy());
    }

    // preset colors, looked up by preset color index
    public static final ColorValue2[] presetColors = {
            new ColorValue2(SystemColors.byIndex(28).copy()),
            new ColorValue2(SystemColors.byIndex(29).copy()),
            new ColorValue2(SystemColors.byIndex(30).copy()),
            new ColorValue2(SystemColors.byIndex(31).copy()),
            new ColorValue2(SystemColors.byIndex(32).copy()),
            new ColorValue2(SystemColors.byIndex(33).copy()),
            new ColorValue2(SystemColors.byIndex(34).copy()),
            new ColorValue2(Color2.getPreset35().copy()),
            new ColorValue2(SystemColors.byIndex(36).copy()),
            new ColorValue2(SystemColors.byIndex(37).copy()),
            new ColorValue2(SystemColors.byIndex(38).copy()),
            new ColorValue2(SystemColors.byIndex(39).copy()),
            new ColorValue2(SystemColors.byIndex(40).copy()),
            new ColorValue2(SystemColors.byIndex(41).copy()),
            new ColorValue2(SystemColors.byIndex(42).copy()),
            new ColorValue2(SystemColors.byIndex(43).copy()),
            new ColorValue2(SystemColors.byIndex(44).copy()),
            new ColorValue2(SystemColors.byIndex(45).copy()),
            new ColorValue2(SystemColors.byIndex(46).copy()),
            new ColorValue2(SystemColors.byIndex(47).copy()),
            new ColorValue2(SystemColors.byIndex(48).copy()),
            new ColorValue2(SystemColors.byIndex(49).copy()),
            new ColorValue2(SystemColors.byIndex(50).copy()),
            new ColorValue2(SystemColors.byIndex(51).copy()),
            new ColorValue2(SystemColors.byIndex(52).copy()),
            new ColorValue2(SystemColors.byIndex(53).copy()),
            new ColorValue2(SystemColors.byIndex(54).copy()),
            new ColorValue2(SystemColors.byIndex(55).copy()),
            new ColorValue2(SystemColors.byIndex(56).copy()),
            new ColorValue2(SystemColors.byIndex(57).copy()),
            new ColorValue2(SystemColors.byIndex(58).copy()),
            new ColorValue2(SystemColors.byIndex(59).copy()),
            new ColorValue2(SystemColors.byIndex(60).copy()),
            new ColorValue2(SystemColors.byIndex(61).copy()),
            new ColorValue2(SystemColors.byIndex(62).copy()),
            new ColorValue2(SystemColors.byIndex(63).copy()),
            new ColorValue2(SystemColors.byIndex(64).copy()),
            new ColorValue2(SystemColors.byIndex(65).copy()),
            new ColorValue2(SystemColors.byIndex(66).copy()),
            new ColorValue2(SystemColors.byIndex(67).copy()),
            new ColorValue2(SystemColors.byIndex(68).copy()),
            new ColorValue2(SystemColors.byIndex(69).copy()),
            new ColorValue2(SystemColors.byIndex(70).copy()),
            new ColorValue2(SystemColors.byIndex(71).copy()),
            new ColorValue2(SystemColors.byIndex(72).copy()),
            new ColorValue2(SystemColors.byIndex(73).copy()),
            new ColorValue2(SystemColors.byIndex(74).copy()),
            new ColorValue2(SystemColors.byIndex(75).copy()),
            new ColorValue2(SystemColors.byIndex(76).copy()),
            new ColorValue2(SystemColors.byIndex(77).copy()),
            new ColorValue2(Color2.getPreset78().copy()),
            new ColorValue2(SystemColors.byIndex(79).copy()),
            new ColorValue2(SystemColors.byIndex(80).copy()),
            new ColorValue2(SystemColors.byIndex(81).copy()),
            new ColorValue2(SystemColors.byIndex(82).copy()),
            new ColorValue2(SystemColors.byIndex(83).copy()),
            new ColorValue2(SystemColors.byIndex(84).copy()),
            new ColorValue2(SystemColors.byIndex(85).copy()),
            new ColorValue2(SystemColors.byIndex(86).copy()),
            new ColorValue2(SystemColors.byIndex(87).copy()),
            new ColorValue2(SystemColors.byIndex(88).copy()),
            new ColorValue2(SystemColors.byIndex(89).copy()),
            new ColorValue2(SystemColors.byIndex(90).copy()),
            new ColorValue2(SystemColors.byIndex(91).copy()),
            new ColorValue2(SystemColors.byIndex(92).copy()),
            new ColorValue2(Color2.getPreset93().copy()),
            new ColorValue2(SystemColors.byIndex(94).copy()),
            new ColorValue2(Color2.getPreset95().copy()),
            new ColorValue2(SystemColors.byIndex(96).copy()),
            new ColorValue2(SystemColors.byIndex(97).copy()),
            new ColorValue2(SystemColors.byIndex(98).copy()),
            new ColorValue2(SystemColors.byIndex(99).copy()),
            new ColorValue2(SystemColors.byIndex(100).copy()),
            new ColorValue2(SystemColors.byIndex(101).copy()),
            new ColorValue2(SystemColors.byIndex(102).copy()),
            new ColorValue2(SystemColors.byIndex(103).copy()),
            new ColorValue2(SystemColors.byIndex(104).copy()),
            new ColorValue2(SystemColors.byIndex(105).copy()),
            new ColorValue2(SystemColors.byIndex(106).copy()),
            new ColorValue2(SystemColors.byIndex(107).copy()),
            new ColorValue2(SystemColors.byIndex(108).copy()),
            new ColorValue2(SystemColors.byIndex(109).copy()),
            new ColorValue2(SystemColors.byIndex(110).copy()),
            new ColorValue2(SystemColors.byIndex(111).copy()),
            new ColorValue2(SystemColors.byIndex(112).copy()),
            new ColorValue2(SystemColors.byIndex(113).copy()),
            new ColorValue2(SystemColors.byIndex(114).copy()),
            new ColorValue2(SystemColors.byIndex(115).copy()),
            new ColorValue2(SystemColors.byIndex(116).copy()),
            new ColorValue2(SystemColors.byIndex(117).copy()),
            new ColorValue2(SystemColors.byIndex(118).copy()),
            new ColorValue2(SystemColors.byIndex(119).copy()),
            new ColorValue2(SystemColors.byIndex(120).copy()),
            new ColorValue2(SystemColors.byIndex(121).copy()),
            new ColorValue2(SystemColors.byIndex(122).copy()),
            new ColorValue2(SystemColors.byIndex(123).copy()),
            new ColorValue2(SystemColors.byIndex(124).copy()),
            new ColorValue2(SystemColors.byIndex(125).copy()),
            new ColorValue2(SystemColors.byIndex(126).copy()),
            new ColorValue2(SystemColors.byIndex(127).copy()),
            new ColorValue2(SystemColors.byIndex(128).copy()),
            new ColorValue2(SystemColors.byIndex(129).copy()),
            new ColorValue2(SystemColors.byIndex(130).copy()),
            new ColorValue2(SystemColors.byIndex(131).copy()),
            new ColorValue2(SystemColors.byIndex(132).copy()),
            new ColorValue2(SystemColors.byIndex(133).copy()),
            new ColorValue2(SystemColors.byIndex(134).copy()),
            new ColorValue2(SystemColors.byIndex(135).copy()),
            new ColorValue2(SystemColors.byIndex(136).copy()),
            new ColorValue2(SystemColors.byIndex(137).copy()),
            new ColorValue2(SystemColors.byIndex(138).copy()),
            new ColorValue2(SystemColors.byIndex(139).copy()),
            new ColorValue2(SystemColors.byIndex(140).copy()),
            new ColorValue2(Color2.getPreset141().copy()),
            new ColorValue2(SystemColors.byIndex(142).copy()),
            new ColorValue2(SystemColors.byIndex(143).copy()),
            new ColorValue2(SystemColors.byIndex(144).copy()),
            new ColorValue2(SystemColors.byIndex(145).copy()),
            new ColorValue2(SystemColors.byIndex(146).copy()),
            new ColorValue2(SystemColors.byIndex(147).copy()),
            new ColorValue2(SystemColors.byIndex(148).copy()),
            new ColorValue2(SystemColors.byIndex(149).copy()),
            new ColorValue2(SystemColors.byIndex(150).copy()),
            new ColorValue2(SystemColors.byIndex(151).copy()),
            new ColorValue2(SystemColors.byIndex(152).copy()),
            new ColorValue2(SystemColors.byIndex(153).copy()),
            new ColorValue2(SystemColors.byIndex(154).copy()),
            new ColorValue2(SystemColors.byIndex(155).copy()),
            new ColorValue2(SystemColors.byIndex(156).copy()),
            new ColorValue2(SystemColors.byIndex(157).copy()),
            new ColorValue2(SystemColors.byIndex(158).copy()),
            new ColorValue2(SystemColors.byIndex(159).copy()),
            new ColorValue2(SystemColors.byIndex(160).copy()),
            new ColorValue2(SystemColors.byIndex(161).copy()),
            new ColorValue2(SystemColors.byIndex(162).copy()),
            new ColorValue2(SystemColors.byIndex(163).copy()),
            new ColorValue2(Color2.getPreset164().copy()),
            new ColorValue2(SystemColors.byIndex(165).copy()),
            new ColorValue2(SystemColors.byIndex(166).copy()),
            new ColorValue2(SystemColors.byIndex(167).copy())
    };

    @Override
    public final ParentProvider getParent()
    {
        return parent;
    }

    /**
     * Stores a packed colour as RGB bytes after resetting the transform list, or marks the
     * components NaN for an empty colour; each path bumps the version once at the end.
     */
    public void setColor(Color2 color)
    {
        if (color.isEmpty())
        {
            // The mode is left as it was. The kind-5 transform with value 0, the kind the other
            // branch uses for alpha, is appended to any transforms already present rather than
            // replacing them.
            componentC = componentB = componentA = Float.NaN;
            effects.addTransform(5, 0.0f);
        }
        else
        {
            mode = 0;
            // Masking with 0xff reads each channel as unsigned, so a byte of -56 is stored as 200.
            componentA = color.getRed() & 0xff;
            componentB = color.getGreen() & 0xff;
            componentC = color.getBlue() & 0xff;
            // Clearing drops every earlier transform before the alpha one is added, so only the
            // new colour's alpha remains.
            effects.clear();
            // A fully opaque colour adds no transform; alpha 128 adds kind 5 with 128 / 255, about
            // 0.502.
            if ((color.getAlpha() & 0xff) != 0xff)
            {
                effects.addTransform(5, (color.getAlpha() & 0xff) / 255.0f);
            }
        }
        incrementVersion();
    }

    /**
     * Resets this object to the undefined mode with a fresh transform list. DEFAULT.mode is -1, so
     * setMarginLeft matches no switch case: it only sets the mode and bumps the version, and
     * touches neither effects nor holder. That is why it can run here while both may still be
     * null. A null holder is replaced by one bound to this object.
     */
    public final void init(ParentProvider parent, TextStyleHolder holder)
    {
        this.parent = parent;
        setMarginLeft(DEFAULT.mode);
        effects = new ColorTransformList();
        this.holder = (holder == null) ? new TextStyleHolder(this) : holder;
    }

    @Override
    public final long getVersion()
    {
        // Adds the two counters as unsigned 32-bit values and keeps the low 32 bits. For example,
        // version 3 with a transform-list version of 2 gives 5. Replacing effects with another
        // list changes the result as well.
        return (version & 0xFFFFFFFFL) + (effects.version & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public final void setLevel(int langId)
    {
        // Passing -1 while already in scheme mode converts to RGB byte mode. The snapshot taken
        // there resolves the current scheme colour, so the visible colour is kept.
        if ((langId == -1) && (mode == 3))
        {
            setMarginLeft(0);
            return;
        }
        // Entering scheme mode resets index and the holder's style before the new index is stored.
        // On this path the version is bumped twice, once in setMarginLeft and once below.
        if (mode != 3)
        {
            setMarginLeft(3);
        }
        index = langId;
        incrementVersion();
    }

    /**
     * Sets the preset colour index. Passing -1 in preset mode converts to RGB byte mode and keeps
     * the current colour. Passing -1 in any other mode replaces the colour with a copy of
     * getPreset35 through setColor, which also resets the transforms.
     */
    @Override
    public final void setIndent(int colorIndex)
    {
        if (colorIndex == -1)
        {
            if (mode == 5)
            {
                setMarginLeft(0);
            }
            else
            {
                setColor(Color2.getPreset35().copy());
            }
        }
        else
        {
            if (mode != 5)
            {
                setMarginLeft(5);
            }
            index = colorIndex;
            incrementVersion();
        }
    }

    /** The system colour index setter (setSpacingBefore) under the interface's name. */
    @Override
    public final void setStyleType(int value)
    {
        setSpacingBefore(value);
    }

    /** The scheme colour index (getLangId): -1 unless the colour is in scheme mode. */
    @Override
    public final int getResolvedIndex()
    {
        return getLangId();
    }

    /**
     * Sets the system colour index, following the same pattern as setLevel with mode 4.
     * resolveColor later masks the stored index with 0x7f.
     */
    public final void setSpacingBefore(int systemColorIndex)
    {
        if ((systemColorIndex == -1) && (mode == 4))
        {
            setMarginLeft(0);
            return;
        }
        if (mode != 4)
        {
            setMarginLeft(4);
        }
        index = systemColorIndex;
        incrementVersion();
    }

    /**
     * Bumps the version once after copyFrom2; copyFrom2 called alone leaves the version unchanged.
     */
    @Override
    public final void copyFrom(ParagraphFormat a1)
    {
        copyFrom2(a1);
        incrementVersion();
    }

    /**
     * The argument must be a ColorValue, because the cast throws ClassCastException for any other
     * ParagraphFormat. All value fields are taken from the source, and the old transform list
     * object is dropped in favour of the source list's deepCopy result.
     */
    public final void copyFrom2(ParagraphFormat a1)
    {
        ColorValue dd = (ColorValue) a1;
        componentA = dd.componentA;
        componentB = dd.componentB;
        componentC = dd.componentC;
        mode = dd.mode;
        index = dd.index;
        // The source's style sheet is passed as a copy, not as the source's own object.
        holder.updateStyle(dd.holder.styleSheet.copy());
        effects = (ColorTransformList) a1.getBulletStyle().deepCopy();
    }

    @Override
    public final byte getAlignment()
    {
        // In mode 0 the stored component is converted directly. Other modes go through toRgbBytes,
        // which resolves and rounds the colour without applying transforms.
        if (mode == 0) return ObjectConverter.toByte(componentC, 13);
        return toRgbBytes().getBlue();
    }

    @Override
    public final float getLineSpacing()
    {
        // Mode 1 returns the stored fraction. Other modes return the resolved red fraction, which
        // is NaN in the undefined mode and excludes transforms.
        if (mode == 1)
        {
            return componentA;
        }
        return getResolvedColor().red;
    }

    @Override
    public final int getLangId()
    {
        // A scheme index exists only in mode 3; any other mode reports -1.
        if (mode != 3)
        {
            return -1;
        }
        return index;
    }

    @Override
    public final PathBuilder getBulletStyle()
    {
        // Returns the field itself, so transforms added by a caller change this colour directly.
        return effects;

    }

    @Override
    public final void setBullet(byte value)
    {
        // Converting to mode 0 first keeps green and blue as the current effective colour's
        // rounded byte values.
        if (mode != 0)
        {
            setMarginLeft(0);
        }
        // value & 0xFF maps a byte of -1 to 255, so the clamp to 0..255 never cuts it.
        componentA = ColorValue2.clamp(value & 0xFF, 0.0f, 255.0f);
        incrementVersion();

    }

    @Override
    public final float getBaseline()
    {
        // Mode 2 returns the stored lightness. Other modes compute it from the resolved fractions,
        // without transforms.
        if (mode == 2)
        {
            return componentC;
        }
        ColorValue2 pj = getResolvedColor();
        return ColorFormat3.computeLightness(pj.red, pj.green, pj.blue);
    }

    @Override
    public final int getIndentLevel()
    {
        // A system index exists only in mode 4; any other mode reports -1.
        if (mode != 4)
        {
            return -1;
        }
        return index;
    }

    @Override
    public final TableOwner getSheet()
    {
        TableOwner sheet = colorCache;
        if (sheet == null)
        {
            Class ownerClass = TableOwner.class;
            TableOwner[] sds = {sheet};
            // resolveOwner writes its result into the one-element array, which acts as an
            // out-parameter; that result is then cached.
            MathUtil.resolveOwner(ownerClass, parent, sds);
            colorCache = sds[0];
        }
        return colorCache;
    }

    @Override
    public final float getSpaceBefore()
    {
        // Mode 2 returns the stored saturation. Other modes compute it from the resolved
        // fractions.
        if (mode == 2)
        {
            return componentB;
        }
        ColorValue2 pj = getResolvedColor();
        return ColorFormat3.computeSaturation(pj.red, pj.green, pj.blue);
    }

    @Override
    public final byte getCapitals()
    {
        if (mode == 0) return ObjectConverter.toByte(componentB, 13);
        return toRgbBytes().getGreen();
    }

    @Override
    public final int getFontIndex()
    {
        // A preset index exists only in mode 5; any other mode reports -1.
        if (mode != 5)
        {
            return -1;
        }
        return index;
    }

    @Override
    public final int getStyleType()
    {
        return mode;
    }

    @Override
    public final float getSize()
    {
        // Mode 2 returns the stored hue. Other modes compute it from the resolved fractions.
        if (mode == 2)
        {
            return componentA;
        }
        ColorValue2 pj = getResolvedColor();
        return ColorFormat3.computeHue(pj.red, pj.green, pj.blue);
    }

    /**
     * Resolves the base colour, then applies the transforms to the returned object. setMarginLeft
     * uses this so that a conversion keeps the effective colour; it must run before the mode
     * changes, because resolution follows the current mode.
     */
    public final ColorValue2 snapshot()
    {
        ColorValue2 pj = getResolvedColor();
        effects.applyTransforms(pj);
        return pj;
    }

    public final ColorValue2 getResolvedColor()
    {
        return resolveColor(null);
    }

    /**
     * Turns the stored value into red, green and blue fractions without transforms. Only scheme
     * mode reads the argument, which it returns as a copy for scheme index 12 when no chart remaps
     * that index.
     */
    public final ColorValue2 resolveColor(ColorValue2 resolvedColor)
    {
        switch (mode)
        {
            case 0:
                // For example, bytes 255, 128 and 0 give 1.0, about 0.502, and 0.
                return new ColorValue2(componentA / 255.0f, componentB / 255.0f, componentC / 255.0f);
            case 1:
                return new ColorValue2(componentA, componentB, componentC);
            case 2:
                return ColorFormat3.hslToRgb(componentA, componentB, componentC);
            case 3:
                break;
            case 4:
                // The mask keeps the low seven bits, so index 130 reads entry 2. The table holds
                // 30 entries, so a masked value from 30 to 127 throws
                // ArrayIndexOutOfBoundsException.
                return new ColorValue2(systemColors[index & 0x7f]);
            case 5:
                // No mask is applied here, so the index must lie from 0 to 139, the preset table's
                // size. Entry i came from SystemColors.byIndex(i + 28) or getPresetN with N = i +
                // 28; entry 7, for example, is getPreset35.
                return new ColorValue2(presetColors[index]);
            default:
                // The undefined mode -1 and any other value give NaN channels, which toRgbBytes
                // reads as 0.
                return new ColorValue2(Float.NaN, Float.NaN, Float.NaN);
        }

        int langId = getLangId();
        ParentProvider parentProvider;
        // The loop has an empty body: it climbs parents until it reaches the first Chart, or null.
        for (parentProvider = parent; parentProvider != null
                && !ObjectConverter.isInstanceOfType(parentProvider, Chart.class); parentProvider = parentProvider.getParent())
        {
        }
        if (ObjectConverter.isInstanceOfType(parentProvider, Chart.class)) {
            Chart iq = (Chart) parentProvider;
            // Only when the chart's colour style is custom or its theme override is set is the
            // scheme index remapped to a series style. Otherwise the document scheme applies.
            if (iq.themeManager.dirty || iq.plotArea.isVisible()) {
                // getLangId returns the same value as the local langId here, because this path is
                // reached only in mode 3.
                byte index2 = iq.themeManager.mapIndex(getLangId());
                return new ColorValue2(iq.getSeriesStyle(index2).copy());
            }
        }
        // Index 12 reaches this step only when no chart remapped it; getLevelName passes BLACK
        // here.
        if ((langId == 12) && (resolvedColor != null)) {
            return new ColorValue2(resolvedColor);
        }
        SlideElement2 scheme = getColorScheme();
        TableOwner parent2 = (scheme != null) ? scheme.ensureParent() : null;
        // When the scheme's parent is itself a SlideElement2, one more step up is taken. Only
        // whether the end of this chain is null matters, because the colour is still read from the
        // scheme that getColorScheme returned.
        if (ObjectConverter.isInstanceOfType(parent2, SlideElement2.class)) {
            parent2 = ((SlideElement2) parent2).ensureParent();
        }
        // With no scheme or no parent chain, a scheme colour falls back to black, 0 for each
        // channel.
        return (parent2 != null) ? scheme.getSchemeColor(getLangId()).getBaseColor()
                : new ColorValue2(0.0f, 0.0f, 0.0f);
    }

    /**
     * Works like resolveColor, except that the scheme comes from host instead of getColorScheme.
     * host must be a SlideElement2 or null; a null host gives black for any scheme colour that
     * neither a chart nor index 12 handles.
     */
    public final ColorValue2 resolveColorIn(StyleHost host, ColorValue2 resolvedColor)
    {
        switch (mode)
        {
            case 0:
                return new ColorValue2(componentA / 255.0f, componentB / 255.0f, componentC / 255.0f);
            case 1:
                return new ColorValue2(componentA, componentB, componentC);
            case 2:
                return ColorFormat3.hslToRgb(componentA, componentB, componentC);
            case 3:
                break;
            case 4:
                return new ColorValue2(systemColors[index & 0x7f]);
            case 5:
                return new ColorValue2(presetColors[index]);
            default:
                return new ColorValue2(Float.NaN, Float.NaN, Float.NaN);
        }

        int langId = getLangId();
        ParentProvider parentProvider;
        for (parentProvider = parent; parentProvider != null
                && !ObjectConverter.isInstanceOfType(parentProvider, Chart.class); parentProvider = parentProvider.getParent())
        {
        }
        if (ObjectConverter.isInstanceOfType(parentProvider, Chart.class)) {
            Chart iq = (Chart) parentProvider;
            if (iq.themeManager.dirty || iq.plotArea.isVisible()) {
                byte index2 = iq.themeManager.mapIndex(getLangId());
                return new ColorValue2(iq.getSeriesStyle(index2).copy());
            }
        }
        if ((langId == 12) && (resolvedColor != null)) {
            return new ColorValue2(resolvedColor);
        }
        // The cast throws ClassCastException if host is some other StyleHost.
        TableOwner parent2 = (host != null) ? ((SlideElement2) host).ensureParent() : null;
        if (ObjectConverter.isInstanceOfType(parent2, SlideElement2.class)) {
            parent2 = ((SlideElement2) parent2).ensureParent();
        }
        return (parent2 != null) ? ((SlideElement2) host).getSchemeColor(getLangId()).getBaseColor()
                : new ColorValue2(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final float getKerning()
    {
        // Mode 1 returns the stored blue fraction; other modes return the resolved one, without
        // transforms.
        if (mode == 1)
        {
            return componentC;
        }
        return getResolvedColor().blue;
    }

    /**
     * Converting to mode 1 keeps green and blue as the current effective fractions. The new red is
     * clamped, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
     */
    public final void setRedPercent(float value)
    {
        if (mode != 1) setMarginLeft(1);
        componentA = ColorValue2.clamp(value, 0.0f, 1.0f);
        incrementVersion();
    }

    @Override
    public final byte getBoldFlag()
    {
        // Mode 0 converts the stored red directly; other modes resolve and round it through
        // toRgbBytes.
        if (mode == 0) return ObjectConverter.toByte(componentA, 13);
        return toRgbBytes().getRed();
    }

    /**
     * Same as setRedPercent, applied to the green fraction.
     */
    public final void setGreenPercent(float value)
    {
        if (mode != 1) setMarginLeft(1);
        componentB = ColorValue2.clamp(value, 0.0f, 1.0f);
        incrementVersion();
    }

    @Override
    public final float getSpaceAfter()
    {
        // Mode 1 returns the stored green fraction; other modes return the resolved one.
        if (mode == 1)
        {
            return componentB;
        }
        return getResolvedColor().green;
    }

    /**
     * Same as setRedPercent, applied to the blue fraction.
     */
    public final void setBluePercent(float value)
    {
        if (mode != 1) setMarginLeft(1);
        componentC = ColorValue2.clamp(value, 0.0f, 1.0f);
        incrementVersion();
    }

    /**
     * Sets the green byte after converting to mode 0; the mask reads the byte as unsigned before
     * it is clamped.
     */
    @Override
    public final void setUnderlineStyle(byte value)
    {
        if (mode != 0) setMarginLeft(0);
        componentB = ColorValue2.clamp(value & 0xff, 0, 255);
        incrementVersion();
    }

    /**
     * Sets the blue byte after converting to mode 0; the mask reads the byte as unsigned before it
     * is clamped.
     */
    @Override
    public final void setItalic(byte value)
    {
        if (mode != 0) setMarginLeft(0);
        componentC = ColorValue2.clamp(value & 0xff, 0, 255);
        incrementVersion();
    }

    /**
     * Packs the resolved colour without transforms. NaN channels become 0, and each channel is
     * scaled by 255 and clamped to 0..255. Blue is rounded half to even, so 0.5 gives 127.5, which
     * becomes 128.
     */
    public final Color2 toRgbBytes()
    {
        ColorValue2 pj = getResolvedColor();
        return Color2.fromRgb(
                Calculations.decodeNumericValue(ColorValue2.clamp(255.0f * (!ValueConverter.isFloatNaN(pj.red) ? pj.red : 0.0f), 0.0f, 255.0f), 14),
                Calculations.decodeNumericValue(ColorValue2.clamp(255.0f * (!ValueConverter.isFloatNaN(pj.green) ? pj.green : 0.0f), 0.0f, 255.0f), 14),
                ObjectConverter.toInt32(ValueConverter.roundHalfToEven(ColorValue2.clamp(255.0f * (!ValueConverter.isFloatNaN(pj.blue) ? pj.blue : 0.0f), 0.0f, 255.0f)), 14));
    }

    @Override
    public final Integer getColorIndex()
    {
        // Boxes the packed colour from toColor, transforms included.
        return (Integer) Color2.toObject(toColor());
    }

    @Override
    public final void setColorIndex(Integer object)
    {
        // Goes through setColor, so the existing transforms are replaced by at most one alpha
        // transform.
        setColor(Color2.fromObject(object));
    }

    /**
     * Unlike toRgbBytes, the packed result includes the transforms.
     */
    public Color2 toColor()
    {
        ColorValue2 pj = getResolvedColor();
        effects.applyTransforms(pj);
        return pj.toPackedColor();
    }

    @Override
    public int hashCode()
    {
        // Only the fields that equals compares for the mode are hashed.
        if ((mode == 3) || (mode == 4) || (mode == 5)) return mode + index;
        // The undefined mode hashes to -1 whatever its components. The index modes handled just
        // above return mode + index, so preset 7 gives 12. Transforms are never hashed; colours
        // that differ only in transforms collide here, and equals still tells them apart.
        if ((mode != 0) && (mode != 1) && (mode != 2)) return mode;
        float tmp = componentA;
        float tmp2 = componentB;
        float tmp3 = componentC;
        // For example, mode 0 with 255, 0, 0 gives 0 + 25500 = 25500.
        return mode + ObjectConverter.toInt32((tmp + tmp2 + tmp3) * 100.0f, 13);
    }

    /**
     * Each mutator calls this, some more than once; getVersion reads only the low 32 bits of the
     * counter.
     */
    public final void incrementVersion()
    {
        version++;
    }

    @Override
    public boolean equals(Object o)
    {
        if (ValueConverter.referenceEquals(this, o)) return true;
        ColorValue dd = ObjectConverter.castOrNull(o, ColorValue.class);
        // For a non-ColorValue this falls back to Object identity, which the first check already
        // ruled out, so the result is false.
        if (dd == null) return super.equals(o);

        int mode = this.mode;
        if (mode != dd.mode) return false;
        // The index modes compare index and the holder's style sheet, and the undefined mode
        // compares no value fields. Modes 0 to 2 compare components with !=, so a NaN component
        // makes two such objects unequal.
        if ((mode != 0) && (mode != 1) && (mode != 2))
        {
            if (((mode == 3) || (mode == 4) || (mode == 5))
                    && ((index != dd.index) || Color2.notEquals(holder.styleSheet, dd.holder.styleSheet)))
            {
                return false;
            }
        }
        else if (componentA != dd.componentA || componentB != dd.componentB || componentC != dd.componentC)
        {
            return false;
        }
        // The transforms must match in count and pairwise in order.
        if (effects.items.count != dd.effects.items.count) return false;

        for (int i = 0; i < effects.items.count; i++)
        {
            if (!(effects.getItem(i).equals(dd.effects.getItem(i)))) return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Scheme mode also resolves the effective colour with its transforms, so it can walk the
        // parent chain and the scheme.
        switch (mode)
        {
            case 0:
                return StringUtils.format("RGB color: {0}, {1}, {2}", getBoldFlag(), getCapitals(), getAlignment());
            case 1:
                return StringUtils.format("RGB percentage: {0}, {1}, {2}", getLineSpacing(), getSpaceAfter(), getKerning());
            case 2:
                return StringUtils.format("HSL color: {0}, {1}, {2}", getSize(), getSpaceBefore(), getBaseline());
            case 5:
                return StringUtils.format("Preset color: {0}", EnumFormatter.formatEnum(NamedColorList.class, getFontIndex()));
            case 4:
                return StringUtils.format("System color: {0}", EnumFormatter.formatEnum(SystemColor.class, getIndentLevel()));
            case 3:
                return StringUtils.concatStrings(StringUtils.format("Scheme color: {0}", EnumFormatter.formatEnum(SchemeColorKind.class, getLangId())), " = ", toColor().toString());
            default:
                return "Undefined color";
        }
    }

    @Override
    public final String getLevelName(int index) {
        // Only level 0 exists; any other index throws.
        if (index != 0) {
            throw new IndexOutOfRangeException();
        }
        TextBuilder sb = new TextBuilder(null);
        int type = this.mode;
        int index2 = -1;
        int langId;
        ParagraphFormat cI;
        // In scheme mode the name comes from the scheme's entry for this index. When there is no
        // scheme, or it has no parent, a new ColorValue made from getPreset35 is used instead.
        if (type == 3) {
            langId = getLangId();
            SlideElement2 scheme = getColorScheme();
            if (scheme != null && scheme.ensureParent() != null) {
                cI = scheme.getSchemeColor(getLangId());
            } else {
                cI = new ColorValue(null, Color2.getPreset35().copy(), null);
            }
        } else {
            langId = -1;
            cI = this;
        }
        String colorName;
        // Only 16 preset indices map to a name; preset 9, for example, gives "blue".
        if (cI.getStyleType() == 5) {
            switch (cI.getFontIndex()) {
                case 2:
                    colorName = "aqua";
                    break;
                case 7:
                    colorName = "black";
                    break;
                case 9:
                    colorName = "blue";
                    break;
                case 45:
                    colorName = "fuchsia";
                    break;
                case 50:
                    colorName = "gray";
                    break;
                case 51:
                    colorName = "green";
                    break;
                case 76:
                    colorName = "lime";
                    break;
                case 80:
                    colorName = "maroon";
                    break;
                case 95:
                    colorName = "navy";
                    break;
                case 97:
                    colorName = "olive";
                    break;
                case 112:
                    colorName = "purple";
                    break;
                case 113:
                    colorName = "red";
                    break;
                case 122:
                    colorName = "silver";
                    break;
                case 130:
                    colorName = "teal";
                    break;
                case 136:
                    colorName = "white";
                    break;
                case 138:
                    colorName = "yellow";
                    break;
                default:
                    colorName = null;
                    break;
            }
        } else {
            colorName = null;
        }
        // Any transform that is not special, in this colour's list or, when cI is another object,
        // in the scheme entry's list, clears both the name and the scheme index, so the result is
        // plain hex.
        if (colorName != null || langId >= 0) {
            // a name or scheme index is only written when no transform changes the color
            boolean flag = false;
            ColorTransformList effectList = effects;
            int index3 = 0;
            while (true) {
                if (index3 >= effectList.items.count) {
                    break;
                }
                if (!((ClampedParameter) effectList.getItem(index3)).isSpecial()) {
                    flag = true;
                    break;
                }
                index3++;
            }
            if (!flag && cI != this) {
                for (int index4 = 0; index4 < cI.getBulletStyle().size(); index4++) {
                    if (!((ClampedParameter) cI.getBulletStyle().getItem(index4)).isSpecial()) {
                        flag = true;
                        break;
                    }
                }
            }
            if (flag) {
                colorName = null;
            } else {
                index2 = langId;
            }
        } else {
            // With no name and no scheme index, index2 becomes langId, which is -1, so no suffix
            // is written.
            index2 = langId;
        }
        // BLACK is the colour that scheme index 12 resolves to when no chart remaps it. This
        // object's transforms are then applied, and the hex digits come from the packed result.
        ColorValue2 color = resolveColor(ColorValue2.BLACK);
        effects.applyTransforms(color);
        Color2 argb = color.toPackedColor().copy();
        if (colorName != null) {
            sb.appendString(colorName);
        } else {
            // For example, packed red 255, green 16 and blue 0 give #ff1000.
            StringUtils.formatInto(sb, null, "#{0:x2}{1:x2}{2:x2}", argb.getRed(), argb.getGreen(), argb.getBlue());
        }
        // A scheme colour with index 4 whose entry is preset 9 and whose transforms are all
        // special gives "blue [4]".
        if (index2 >= 0) {
            StringUtils.formatInto(sb, null, " [{0}]", index2);
        }
        return sb.toString();
    }
    /**
     * The shared undefined colour, with mode -1; init reads only its mode. Its constructor touches
     * neither static table.
     */
    public static final ColorValue DEFAULT = new ColorValue();

    /**
     * Switches the representation and converts the current effective colour, so the colour looks
     * the same afterwards. If the mode already matches, only the version is bumped.
     */
    @Override
    public final void setMarginLeft(int type)
    {
        if (mode == type)
        {
            incrementVersion();
            return;
        }
        ColorValue2 pj;

        switch (type)
        {
            case 0:
                // snapshot resolves under the old mode and applies the transforms. The effect of
                // those transforms is folded into the new components, while the list itself stays
                // in place.
                pj = snapshot();
                // Rounded half to even, so a red of 0.5 gives 127.5, which becomes 128.
                componentA = (float) ValueConverter.roundHalfToEven(pj.red * 255.0f);
                componentB = (float) ValueConverter.roundHalfToEven(pj.green * 255.0f);
                componentC = (float) ValueConverter.roundHalfToEven(pj.blue * 255.0f);
                break;
            case 1:
                pj = snapshot();
                componentA = pj.red;
                componentB = pj.green;
                componentC = pj.blue;
                break;
            case 2:
                pj = snapshot();
                // rgbToHsl writes its results into these one-element arrays, which start out
                // holding the old components; the components are read back from them.
                float[] fs1 = {componentA};
                float[] fs2 = {componentB};
                float[] fs3 = {componentC};
                ColorFormat3.rgbToHsl(pj.red, pj.green, pj.blue, fs1, fs2, fs3);
                componentA = fs1[0];
                componentB = fs2[0];
                componentC = fs3[0];
                break;
            case 3:
            case 4:
            case 5:
                // The index modes start at index 0, with an empty Color2 as the holder's style;
                // callers such as setLevel then store the real index.
                index = 0;
                holder.updateStyle(new Color2());
                break;
        }
        // Types outside 0 to 5 leave the components untouched and only store the mode, as init
        // does with -1.
        mode = type;
        incrementVersion();

    }

    public final SlideElement2 getColorScheme()
    {
        // Casts the owner's text body to SlideElement2; the result is null when no owner resolves.
        return (SlideElement2) (getSchemeOwner() != null ? getSchemeOwner().getTextBody4() : null);
    }

    public final TextBodyHolder getSchemeOwner()
    {
        TextBodyHolder tbh = schemeOwner;
        if (tbh == null)
        {
            TextBodyHolder[] tbhs = {tbh};
            ExportMarker[] eps = {schemeOwnerRef};
            // resolveBody fills both one-element arrays; schemeOwnerRef is passed in with its
            // current value, and both results are cached.
            MathUtil.resolveBody(parent, tbhs, eps);
            schemeOwner = tbhs[0];
            schemeOwnerRef = eps[0];
        }
        return schemeOwner;
    }
}
