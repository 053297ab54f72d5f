/*
 * Bullet format element whose values live in a BulletFormat reached through lazyRef. Each setter
 * first calls lazyRef.prepareChange with the default and the new value. If a run then exists, it
 * writes the field and calls markChanged only when the value differs. Each getter reads the
 * current run, or BulletFormat.DEFAULT when lazyRef holds nothing. initialize creates the
 * sub-formats, and their getters call ensureValue before handing them out.
 */
package app.chart2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class  TextPortion3 extends AbstractElement implements ShapeProperties
{
    /**
     * Writes the run's type field, which getType and hasStyle read; setBulletType forwards here.
     */
    @Override
    public final void setEffect(byte value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.type, value);
        if (lazyRef.hasValue())
        {
            BulletFormat bulletEffect = currentRun();
            if (bulletEffect.type != value)
            {
                bulletEffect.type = value;
                bulletEffect.markChanged();
            }
        }
    }

    /**
     * Writes style, the field getFlipState returns.
     */
    @Override
    public final void setFillColor(byte value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.style, value);
        if (lazyRef.hasValue())
        {
            BulletFormat bulletFormat1 = currentRun();
            if (bulletFormat1.style != value)
            {
                bulletFormat1.style = value;
                bulletFormat1.markChanged();
            }
        }
    }

    /**
     * Delegates to the run's own getKeyChar, or to the default's when there is no run.
     */
    @Override
    public final char getKeyChar()
    {
        return ((lazyRef.hasValue()) ? currentRun() : BulletFormat.DEFAULT).getKeyChar();
    }

    /**
     * Builds the BulletFormat that lazyRef holds, passing this element's colour, picture, ruby and
     * spacing sub-formats. The EMPTY colour marker is replaced first, so the run receives a real
     * format bound to this element.
     */
    @Override
    public  Object createContent()
    {
        if (ValueConverter.objectsEqual(effectiveFormat, ColorFormat3.EMPTY))
        {
            effectiveFormat = new ColorFormat3(this);
        }
        return new BulletFormat(parent, effectiveFormat, paragraphRef, rubyRef, spacingRef);
    }

    /**
     * False without a run, whatever the default's type is. With a run it is true unless the type
     * is 0 or -1.
     */
    public final boolean hasStyle()
    {
        return lazyRef.hasValue() && currentRun().type != 0 && currentRun().type != (byte)-1;
    }

    /**
     * Tests charHolder.fontSize against -1; setSymbol stores the symbol's char code in that field,
     * so a set symbol makes this true.
     */
    public final boolean hasLanguage()
    {
        return lazyRef.hasValue() && currentRun().charHolder.fontSize != -1;
    }

    /**
     * Reads spacing, the field setRotation and setStartValue write.
     */
    @Override
    public final short getNameIndex()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().spacing;
        }
        return BulletFormat.DEFAULT.spacing;
    }

    /**
     * Compares names null-safely, so setting null over null marks nothing changed.
     */
    public final void setLanguageName(String value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.charHolder.fontName, value);
        if (lazyRef.hasValue())
        {
            BulletFormat portionFormate = currentRun();
            if (!StringUtils.equalsNullSafe(portionFormate.charHolder.fontName, value))
            {
                portionFormate.charHolder.setFontName(value);
                portionFormate.markChanged();
            }
        }
    }

    /**
     * An unchecked cast of lazyRef.value; the methods here call it only after hasValue or
     * ensureValue.
     */
    public final BulletFormat currentRun()
    {
        return (BulletFormat)lazyRef.value;
    }

    public final String getLanguageName()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().charHolder.fontName;
        }
        return BulletFormat.DEFAULT.charHolder.fontName;
    }

    public ByteSequenceHolder rubyRef;

    /**
     * ensureValue runs first so the run that shares this holder exists before the holder is used.
     */
    public final ByteSequenceHolder getRubyFormat()
    {
        lazyRef.ensureValue();
        return rubyRef;
    }

    /** getRubyFormat, as the binary style reader asks for it. */
    public final ByteSequenceHolder getByteHolder()
    {
        return getRubyFormat();
    }

    public TextStyle3 spacingRef;

    public final TextStyle3 getSpacingFormat()
    {
        lazyRef.ensureValue();
        return spacingRef;
    }

    /**
     * Writes size, the field getEffectFlags returns.
     */
    @Override
    public final void setUnderline(byte value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.size, value);
        if (lazyRef.hasValue())
        {
            BulletFormat underLine = currentRun();
            if (underLine.size != value)
            {
                underLine.size = value;
                underLine.markChanged();
            }
        }
    }

    public PictureFormat paragraphRef;

    @Override
    public final ElementContainer getTextFrame()
    {
        lazyRef.ensureValue();
        return paragraphRef;
    }

    /**
     * Unlike the other setters, this passes the value to the run's own setLineFormat with no
     * comparison or markChanged here.
     */
    @Override
    public final void setLineFormat(Labeled value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.getLineStyle(), value);
        if (lazyRef.hasValue())
        {
            BulletFormat portionFormat = currentRun();
            portionFormat.setLineFormat(value);
        }
    }

    /**
     * Writes spacing, also read back by getNameIndex.
     */
    @Override
    public final void setRotation(short value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.spacing, value);
        if (lazyRef.hasValue())
        {
            BulletFormat bulletFormat = currentRun();
            if (bulletFormat.spacing != value)
            {
                bulletFormat.spacing = value;
                bulletFormat.markChanged();
            }
        }
    }

    /**
     * Makes the same EMPTY replacement as createContent, whichever runs first, so afterwards this
     * element and its run use one ColorFormat3 instance.
     */
    @Override
    public final ParagraphFormat getFillFormat()
    {
        if (ValueConverter.objectsEqual(effectiveFormat, ColorFormat3.EMPTY))
        {
            effectiveFormat = new ColorFormat3(this);
        }
        lazyRef.ensureValue();

        return effectiveFormat;
    }

    public ColorFormat3 effectiveFormat;

    @Override
    public void initialize()
    {
        // effectiveFormat starts as the EMPTY marker; getFillFormat and createContent replace it
        // on demand.
        effectiveFormat = ColorFormat3.EMPTY;
        paragraphRef = new PictureFormat(this);
        rubyRef = new ByteSequenceHolder(this);
        spacingRef = new TextStyle3(this);
    }

    /**
     * Writes flags, which getHatchStyle and getNumberingScheme return.
     */
    @Override
    public final void setShadow(byte value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.flags, value);
        if (lazyRef.hasValue())
        {
            BulletFormat bulletFormat1 = currentRun();
            if (bulletFormat1.flags != value)
            {
                bulletFormat1.flags = value;
                bulletFormat1.markChanged();
            }
        }
    }

    /**
     * Returns height, written through setOpacity and setHeight.
     */
    @Override
    public final float getHeight()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().height;
        }
        return BulletFormat.DEFAULT.height;
    }

    @Override
    public final byte getType()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().type;
        }
        return BulletFormat.DEFAULT.type;
    }

    @Override
    public final Labeled getLineStyle()
    {
        return (lazyRef.hasValue() ? currentRun() : BulletFormat.DEFAULT).getLineStyle();
    }

    @Override
    public final byte getFlipState()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().style;
        }
        return BulletFormat.DEFAULT.style;
    }

    @Override
    public final byte getEffectFlags()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().size;
        }
        return BulletFormat.DEFAULT.size;
    }

    @Override
    public final byte getHatchStyle()
    {
        if (lazyRef.hasValue())
        {
            return currentRun().flags;
        }
        return BulletFormat.DEFAULT.flags;
    }

    /**
     * Stores the char code in charHolder.fontSize, so 'A' becomes 65, and marks the run only on a
     * change. Then the one-character string is set as the font name. That call sits outside the
     * hasValue check, so its own prepareChange runs even when there is no run.
     */
    @Override
    public final void setSymbol(char value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.getKeyChar(), value);
        if (lazyRef.hasValue())
        {
            BulletFormat portion3 = currentRun();
            TextStyle3 charHolder = portion3.charHolder;
            short symbol = charHolder.fontSize;
            short newSymbol = (short)value;
            if (symbol != newSymbol)
            {
                charHolder.setFontSize(newSymbol);
                portion3.markChanged();
            }
        }
        setLanguageName(StringUtils.fromCharArray(new char[] { value }));
    }

    @Override
    public final void setOpacity(float value)
    {
        lazyRef.prepareChange(BulletFormat.DEFAULT.height, value);
        if (lazyRef.hasValue())
        {
            BulletFormat protection = currentRun();
            if (protection.height != value)
            {
                protection.height = value;
                protection.markChanged();
            }
        }
    }

    public TextPortion3(ParentProvider parent)
    {
        super(parent);
    }

    public final void setBulletType(byte value)
    {
        setEffect(value);
    }

    /** The autonumber scheme is the flags field (getHatchStyle/setShadow), as the pPr reader (ParagraphMapper) stores buAutoNum type. */
    public final byte getNumberingScheme()
    {
        return getHatchStyle();
    }

    public final void setNumberingScheme(byte value)
    {
        setShadow(value);
    }

    /**
     * Writes height through setOpacity.
     */
    public final void setHeight(float value)
    {
        setOpacity(value);
    }

    /**
     * Writes spacing through setRotation.
     */
    public final void setStartValue(short value)
    {
        setRotation(value);
    }

    /**
     * Returns the same object as getTextFrame.
     */
    public final PictureFormat getPictureFormat()
    {
        lazyRef.ensureValue();
        return paragraphRef;
    }
}
