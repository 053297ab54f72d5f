/*
 * Holds a bounds rectangle, a graphics mode, x and y scale factors and a GlyphRun for text on top
 * of a copied header. equals screens null, identity and type, then equals_ compares the inherited
 * part followed by each field in declaration order. hashCode mixes the same fields with the
 * multiplier 0x189, and toString renders the graphics mode through EnumFormatter against
 * GraphicsMode.
 */
package app.geometry.model;

import app.image.header.Rectangle;
import app.text.EnumFormatter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.imaging.core.metafile.objects.GlyphRun;
import gdi.constants.GraphicsMode;

public class TextBoundsRecord extends BaseRecordAbstractTwo {
    public Rectangle bounds;
    public long graphicsMode;
    public float exScale;
    public float eyScale;
    public GlyphRun text;
    
    @Override public boolean equals(Object obj) {
        if (null == obj) {return false;}
        if (ValueConverter.referenceEquals(this, obj)) {return true;}
        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {return false;}
        return equals_(((TextBoundsRecord) obj));
    }
    private boolean equals_(TextBoundsRecord record) {
        // The scales use ValueConverter.floatEquals, which hashCode mirrors with hashFloat; text
        // is compared last through objectsEqual.
        return super.matches(record)
                && ValueConverter.objectsEqual(bounds, record.bounds)
                && graphicsMode == record.graphicsMode
                && ValueConverter.floatEquals(exScale, record.exScale)
                && ValueConverter.floatEquals(eyScale, record.eyScale)
                && ValueConverter.objectsEqual(text, record.text);
    }

    @Override public int hashCode() {
        int hash = super.hashCode();
        hash *= 0x189;
        hash = (bounds != null) ? (hash ^ bounds.hashCode()) : hash;
        // Chains the graphicsMode, exScale and eyScale steps; the mode is cast to int and each
        // scale hashed with hashFloat.
        hash = ((hash * 0x189 ^ (int) graphicsMode) * 0x189 ^ ValueConverter.hashFloat(exScale)) * 0x189 ^ ValueConverter.hashFloat(eyScale);
        hash *= 0x189;
        // A null text skips the XOR, leaving the hash at the preceding multiply.
        hash = (text != null) ? (hash ^ text.hashCode()) : hash;
        return hash;
    }

    public TextBoundsRecord(RecordHeader baseRecord) {
        super(baseRecord);
    }
    
    @Override public String toString() {
        // Fills the six placeholders in order, with the graphics mode shown through EnumFormatter
        // and the scales as raw floats.
        return StringUtils.format("{0}, Bounds: {1}, IGraphicsMode: {2}, ExScale: {3}, EyScale: {4}, WEmrText: {5}",
                super.toString(), bounds, EnumFormatter.formatEnum(GraphicsMode.class, graphicsMode), exScale, eyScale, text);
    }
}
