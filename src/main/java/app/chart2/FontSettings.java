/*
 * Holds the font and text-effect settings of one text run and resolves the TextFont used to draw
 * it. The binding constructor fills the fields from the bound TextStyle5: scale, kerning, bold,
 * italic, vertical align, emboss, alignment and the table-level effects. The other constructor
 * sets up Arial at scale 18. getFont loads the font through the presentation's GlyphCache and
 * keeps it in cachedFont; setScale and setFontName clear that cache when their value changes, so
 * the next getFont reloads. copy and get return field-by-field clones that share the referenced
 * objects.
 */
package app.chart2;

import app.registry.Provider2;

import app.drawing3.Color2;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public final class  FontSettings implements Provider2, Cloneable
{
    public  String fontName;

    /**
     * Multiplied by scale/96 in scaledSize; 18 in the presentation constructor, otherwise the size
     * argument or the style's scale.
     */
    public  float scaleFactor;

    /**
     * Rounded from the style's font size in the binding constructor; any non-zero value makes
     * scaledSize shrink the size to 66%.
     */
    public  short baselineOffset;

    public  String sourceName;

    public  byte styleCode;

    public  int charset;

    public  byte[] rawData;

    public  RotatedBox box;

    public  boolean rotated;

    public  RotatedBox rotatedBox;

    public  EffectList effectList;

    public  MathShape mathShape;

    public  boolean useRawTransform;

    public  Color2 rawTransform = new Color2();

    /**
     * Receives the effect shape's fill when the binding constructor finds an effect shape.
     */
    public  Color2 defaultTransform = Color2.getPreset35().copy();

    public  Measurable3 effectShape;

    public  boolean hasEffect;

    /**
     * hasSource reports whether this is set.
     */
    public  NumericProperties shadowParams;

    /** Embossed text (the run's emboss flag): drawn over a darker and a lighter copy of shadowColor. */
    public  boolean hasShadow;

    /** The colour the emboss copies are made from: the text colour. */
    public  Color2 shadowColor = Color2.getPreset164().copy();

    public  float fixedCharWidth = Float.NaN;

    /**
     * hasDocument reports whether this is set.
     */
    public  RadiusHolder2 glowParams;

    public  float charSpacing = 0;

    /**
     * The scale passed to scaledSize by getFont and getScaledSize; the binding constructor sets it
     * to 72.
     */
    public  float fontSize = 576.0F;

    /**
     * Filled by getFont; setScale and setFontName set it back to null when their value changes.
     */
    public  TextFont cachedFont;

    public  final GlyphCache glyphCache;

    public  byte alignment = 0;

    /**
     * getFont passes fontKind == 1 as its last argument; the binding constructor takes it from the
     * style's vertical align.
     */
    public  byte fontKind = 0;

    public  boolean bold;
    public  boolean italic;
    public  boolean underlined;
    /** Strike-through, small capitals and hidden text of the run (TextLayoutState copies them); false unless set. */
    public  boolean strike;
    public  boolean smallCaps;
    public  boolean hidden;

    public  byte renderMode;

    public  float[] glyphAdvances;

    public  NamedBinding binding;

    public  Nullable2<Boolean> boldFlag = new Nullable2<Boolean>();

    public  Nullable2<Boolean> italicFlag = new Nullable2<Boolean>();

    /**
     * Both constructors call this first; it also creates effectList, which getTransform reads, so
     * that call never finds the list unset.
     */
    public  final void resetDefaults()
    {
        bold = false;
        italic = false;
        underlined = false;
        hasEffect = false;
        useRawTransform = false;
        baselineOffset = 0;
        effectList = new EffectList(Color2.getPreset35().copy());
    }

    public  final float scaledSize(float scale)
    {
        // A non-zero baselineOffset shrinks the size to 66%. Scale factor 18 at scale 96 gives 18, or
        // 11.88 when baselineOffset is non-zero.
        return (baselineOffset == 0 ? 1.0F : 0.66F) * scaleFactor * scale / 96F;
    }

    /**
     * Packs bold, italic and underline into bits 0, 1 and 2; bold and underlined gives 1 | 4 = 5.
     */
    public  final int styleFlags()
    {
        int v = bold ? 1 : 0;
        v |= italic ? 2 : 0;
        v |= underlined ? 4 : 0;
        return v;
    }

    /**
     * Returns rawTransform when useRawTransform is set, else the effect list's transform.
     */
    public  final Color2 currentParagraph()
    {
        return (useRawTransform) ? rawTransform : getTransform();
    }

    public  final boolean hasSource()
    {
        return shadowParams != null;
    }

    public FontSettings(Presentation presentation, float size)
    {
        resetDefaults();
        glyphCache = presentation.dataWriter;
        fontName = "Arial";
        String loadOptions = presentation.loadOptions.name;
        scaleFactor = 18F;
        Color2 color = Color2.getPreset164();
        // copyTo writes the preset colour into this object's own rawTransform instance.
        color.copyTo(rawTransform);
        fontSize = size;
        if ("arial black".equals(StringUtils.toLower(fontName)))
        {
            bold = false;
        }
    }


    /**
     * Returns cachedFont, loading it on first use. The request uses fontName, styleCode, charset,
     * scaledSize(fontSize), the style flags adjusted by CellValue3.applyFontFlags, and fontKind ==
     * 1. If that call throws a RuntimeException, the request is repeated with Arial and the plain
     * styleFlags. An exception from the Arial request propagates.
     */
    public final TextFont getFont()
    {
        float fontWeight = fontSize;
        TextFont internalGlyphCache = cachedFont;
        if (internalGlyphCache == null)
        {
            internalGlyphCache = cachedFont;
            if (internalGlyphCache == null)
            {
                try
                {
                    internalGlyphCache =
                            glyphCache.getGlyph(
                                    fontName,
                                    styleCode,
                                    charset,
                                    scaledSize(fontWeight),
                                    CellValue3.applyFontFlags(fontName, styleFlags()),
                                    fontKind == 1);
                    cachedFont = internalGlyphCache;
                }
                catch (RuntimeException ex)
                {
                    // fall back to Arial when the requested font cannot be loaded
                    ArrayHelper.noOp();
                    cachedFont = internalGlyphCache;
                    cachedFont =
                            glyphCache.getGlyph("Arial",
                                    styleCode,
                                    charset,
                                    scaledSize(fontWeight),
                                    styleFlags(),
                                    fontKind == 1);
                    internalGlyphCache = cachedFont;
                }
            }
        }
        return internalGlyphCache;
    }

    public FontSettings(
            NamedBinding binding, String fontName,
            byte styleCode, byte charset,
            byte[] buffer, String targetName,
            float size, final RotatedBox rotatedBox,
            SlideElement2 containingObject,
            Renderer shapeCollection,
            byte rendererId)
    {
        resetDefaults();
        this.binding = binding;
        glyphCache = containingObject.getPresentation().dataWriter;
        // The font size is fixed at 72 here, so getScaledSize gives scaleFactor * 0.75 when
        // baselineOffset is 0.
        fontSize = 72.0F;
        sourceName = fontName;
        this.fontName = fontName;
        this.styleCode = styleCode;
        // The mask widens the byte as unsigned, so charset byte -1 is stored as 255.
        this.charset = charset & 0xFF;
        rawData = buffer;
        box = rotatedBox;
        renderMode = rendererId;
        scaleFactor = size;
        final TextStyle5 textStyle2 = binding.value;
        if (textStyle2 != null)
        {
            // A NaN size argument means the scale is taken from the style instead.
            if (ValueConverter.isFloatNaN(size))
            {
                scaleFactor = textStyle2.getScale();
            }
            charSpacing = textStyle2.getKerningSize();
            bold = textStyle2.isBold();
            italic = textStyle2.isItalic();
            fontKind = textStyle2.getVerticalAlign();
            // The font size is nudged 0.001 away from zero before rounding half to even. So 2.5
            // becomes 2.501 and rounds to 3, not 2, and -2.5 becomes -3. The result then goes
            // through toInt16.
            baselineOffset = ObjectConverter.toInt16(ValueConverter.roundHalfToEven(textStyle2.getFontSize() + (textStyle2.getFontSize() >= 0.0F
                    ? 0.001F
                    : -0.001F)), 14);
            // The effect list and the math shape each get their own RenderContext over the same
            // box, element and renderer.
            effectList = new EffectList(new RenderContext(rotatedBox, null, null, containingObject,  shapeCollection), textStyle2.paraLevel, (byte) 1);

            mathShape = new MathShape(new RenderContext(rotatedBox, null, null, containingObject,  shapeCollection), textStyle2.runLevel);
            // Only a positive alignment from the style replaces the default 0.
            if (textStyle2.getAlignment() > 0)
            {
                alignment = textStyle2.getAlignment();
            }

            // Emboss is on only when the flag value equals byte 1; a null or other value leaves
            // hasShadow false. shadowColor then takes the current transform colour.
            hasShadow = Byte.valueOf((byte) 1).equals(textStyle2.flagEmboss.value);
            getTransform().copyTo(shadowColor);

            // These three table-level values back getMeasure, hasSource and hasDocument.
            effectShape = textStyle2.tableLevel.getGeometryFormat();
            shadowParams = textStyle2.tableLevel.getNumericProperties();
            glowParams = textStyle2.tableLevel.getGlow();
            final Measurable3 measurable = effectShape;
            // hasEffect is true only when an effect shape exists. Its fill is copied into
            // defaultTransform, so the effect shape must be a ShadowEffect.
            if (measurable != null)
            {
                hasEffect = true;
                ((ShadowEffect) measurable).getFillFormat().copyTo(defaultTransform);
            }

            if (textStyle2.localMatched)
            {
                // binding.owner must yield a non-null BaseShape here, because layer is used
                // without a null check.
                BaseShape layer = ObjectConverter.castOrNull(binding.owner, BaseShape.class);
                this.rotatedBox = layer.getRotatedBox();
                rotated = true;
            }
        }
        // Compares the fontName argument ignoring case: Arial Black is never reported bold.
        if ("arial black".equals(StringUtils.toLower(fontName)))
        {
            bold = false;
        }
    }

    public  final boolean hasDocument()
    {
        return glowParams != null;
    }

    /**
     * Clears cachedFont only when the scale actually changes, so the next getFont reloads at the
     * new size.
     */
    public  final void setScale(float scale)
    {
        if (this.scaleFactor != scale)
        {
            cachedFont = null;
        }
        this.scaleFactor = scale;
    }

    /**
     * Returns 0 when there is no effect shape.
     */
    public final double getMeasure()
    {
        return (effectShape != null) ? effectShape.getHeight() : 0.0;
    }

    public final byte getFontKind()
    {
        return fontKind;
    }

    /**
     * Replaces the whole effect list, built from value.copy().
     */
    public final void setTransform(Color2 value)
    {
        effectList = new EffectList(value.copy());
    }

    /**
     * The comparison is null-safe, so changing from null to a name, or back, also clears the
     * cache.
     */
    public final void setFontName(String value)
    {
        if (!StringUtils.equalsNullSafe(fontName, value))
        {
            cachedFont = null;
        }
        fontName = value;
    }

    public final Color2 getTransform()
    {
        return effectList.getTransform();
    }

    /**
     * Stores into charSpacing, the same field getDescent returns.
     */
    public final void setPosition(float value)
    {
        charSpacing = value;
    }

    public final float getScaledSize()
    {
        return scaledSize(fontSize);
    }

    public final short getSizeCode()
    {
        return ObjectConverter.toInt16(scaleFactor, 13);
    }

    public final float getDescent()
    {
        return charSpacing;
    }

    /**
     * 1.2 times scaleFactor times fontSize/72; with scale 18 and the binding constructor's
     * fontSize of 72, this gives 21.6.
     */
    public final float lineHeight()
    {
        float fontSize = this.fontSize;
        return 1.2f * scaleFactor * fontSize / (float) 72.0;
    }

    /**
     * Object.clone copies the fields one by one, so cachedFont, effectList and the colour objects
     * stay shared with the original. The class implements Cloneable, so the catch only wraps the
     * checked exception.
     */
    public  final FontSettings copy()
    {
        Object copy;
        try
        {
            copy = clone();
        }
        catch (CloneNotSupportedException exc)
        {
            throw new IllegalStateException(exc);
        }
        return (FontSettings)copy;
    }

    /**
     * Each call hands out a new copy.
     */
    @Override
    public Object get()
    {
        return this.copy();
    }
}
