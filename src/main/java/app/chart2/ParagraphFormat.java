/*
 * Declares the paragraph and text formatting a rule carries: font, size, alignment, spacing,
 * indent level, bullet, flags for bold, italic, underline and capitals, kerning, baseline and
 * language, plus the colour type and indices that ColorResolver reads. copyFrom takes its values
 * from another format of the same interface.
 */
package app.chart2;

public interface ParagraphFormat
    extends Rule
{

    public abstract int getFontIndex();

    public abstract void setUnderlineStyle(byte value);

    public abstract float getSize();

    public abstract int getStyleType();

    /** The color type; the form of {@link #getStyleType} that some callers use. */
    public default int getColorType() {
        return getStyleType();
    }

    public abstract byte getAlignment();

    /**
     * Indentation level for this item.
     */
    public abstract int getIndentLevel();

    public abstract byte getBoldFlag();

    public abstract void setLevel(int value);

    public abstract void setItalic(byte value);

    public abstract PathBuilder getBulletStyle();

    public abstract void copyFrom(ParagraphFormat deferredRule);

    public abstract void setMarginLeft(int value);

    public abstract String getLevelName(int level);

    public abstract void setBullet(byte value);

    public abstract float getLineSpacing();

    public abstract float getSpaceBefore();

    public abstract void setStyleType(int value);

    public abstract float getBaseline();

    /**
     * A boxed Integer, so null can be passed and returned here where the int resolved index
     * cannot.
     */
    public abstract Integer getColorIndex();

    public abstract void setIndent(int value);

    public abstract void setColorIndex(Integer value);

    /**
     * ColorResolver.applyFormat treats -1 here as no resolved index.
     */
    public abstract int getResolvedIndex();

    public abstract float getSpaceAfter();

    public abstract float getKerning();

    public abstract byte getCapitals();

    public abstract int getLangId();
}
