/*
 * Declares shape rendering properties: byte flags and setters for effect, fill colour, shadow,
 * underline, flip and type, opacity and rotation, a line style, a text frame, a fill format,
 * symbol and key characters, name index, hatch style and height.
 */
package app.chart2;

/**
 * Properties of a shape to describe and to render it.
 *
 */
public interface ShapeProperties
{

    public abstract void setEffect(byte value);


    public abstract void setSymbol(char value);


    /**
     * getLineStyle and setLineFormat read and write the same Labeled type.
     */
    public abstract Labeled getLineStyle();


    public abstract byte getEffectFlags();


    public abstract void setFillColor(byte value);


    public abstract void setShadow(byte value);


    public abstract void setUnderline(byte value);


    public abstract byte getFlipState();


    public abstract void setOpacity(float d);


    public abstract void setRotation(short value);


    public abstract short getNameIndex();


    public abstract void setLineFormat(Labeled value);


    /**
     * A text frame of this shape.
     */
    public abstract ElementContainer getTextFrame();


    /**
     * The fill format is a ParagraphFormat, so it carries the colour type and resolved index that
     * ColorResolver reads.
     */
    public abstract ParagraphFormat getFillFormat();


    public abstract byte getType();


    public abstract char getKeyChar();


    /**
     * Style of hatch.
     */
    public abstract byte getHatchStyle();


    public abstract float getHeight();

}
