/*
 * Holds a fixed set of byte, short and int fields plus a TransformMatrix and a PaletteData. It
 * supplies value equality and hashing over the inherited header and every one of these fields. It
 * defines no payload size or text form of its own.
 */
package emf.plus.records;

import app.wmf.math.ValueConverter;
import drawing.brush2.PaletteData;
import drawing.brush2.TransformMatrix;
import app.text.ShapeRenderUtil;

public class StyleRecord extends DataRecord
{
    
    public byte type5;
    
    public byte version;
    
    public byte flags11;
    
    public byte style;
    
    public short width;
    
    public short height;
    
    public int length;
    
    public byte dataFlags;
    
    public byte extFlags;
    
    public TransformMatrix brush;
    
    public PaletteData font;
    
    @Override
    public boolean equals(Object obj)
    {
        if (ValueConverter.referenceEquals(null, obj)) { return false; }
        if (ValueConverter.referenceEquals(this, obj)) { return true; }
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) { return false; }
        
        StyleRecord that = (StyleRecord) obj;
        return super.headerEquals(that)
            && (type5 == that.type5)
            && (version == that.version)
            && (flags11 == that.flags11)
            && (style == that.style)
            && (width == that.width)
            && (height == that.height)
            && (length == that.length)
            && (dataFlags == that.dataFlags)
            && (extFlags == that.extFlags)
            && ValueConverter.objectsEqual(brush, that.brush)
            && ValueConverter.objectsEqual(font, that.font);
    }
    
    @Override
    public int hashCode()
    {
        int hash = super.hashCode();
        
        // Bytes are masked with 0xFF so that each contributes a value from 0 to 255. A byte of -1
        // adds 255, not -1.
        hash = (hash * 0x18D) ^ (type5 & 0xFF);
        hash = (hash * 0x18D) ^ (version & 0xFF);
        hash = (hash * 0x18D) ^ (flags11 & 0xFF);
        hash = (hash * 0x18D) ^ (style & 0xFF);
        // The two short fields go through packShortPair before being folded in like the other
        // fields.
        hash = (hash * 0x18D) ^ ValueConverter.packShortPair(width);
        hash = (hash * 0x18D) ^ ValueConverter.packShortPair(height);
        // The range check runs on length before it is mixed in, and length then enters the hash
        // unchanged as an int.
        ShapeRenderUtil.checkUInt16Range(length);
        hash = (hash * 0x18D) ^ length;
        hash = (hash * 0x18D) ^ (dataFlags & 0xFF);
        hash = (hash * 0x18D) ^ (extFlags & 0xFF);
        // A null brush or font contributes 0 at its step.
        hash = (hash * 0x18D) ^ (brush != null ? brush.hashCode() : 0);
        hash = (hash * 0x18D) ^ (font != null ? font.hashCode() : 0);
        
        return hash;
    }
    
    // #region ctor
    public StyleRecord(MetafileRecord record)
    {
        super(record);
    }
    
    // #endregion
}
