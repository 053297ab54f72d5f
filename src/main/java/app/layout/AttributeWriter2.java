/*
 * Writes typed values as XML attributes through a wrapped XmlAttributeWriter, turning booleans
 * into "t"/"f" and Color2 values into a color string, and offers variants that write only when a
 * value differs from a given default.
 */
package app.layout;

import app.codec2.Color2;

public final class AttributeWriter2 {
    public XmlAttributeWriter writer;

    public AttributeWriter2(XmlAttributeWriter writer) {
        this.writer = writer;
    }

    public final void writeAttribute(String key, Object value) {
        if (value instanceof Boolean) {
            this.writer.writeNonEmpty(key, ((Boolean)value).booleanValue() ? "t" : "f");
        } else if (value instanceof Color2) {
            this.writer.writeNonEmpty(key, ColorConverter.toColorString((Color2)value));
        } else {
            this.writer.writeAttribute(key, value);
        }
    }

    public final void writeFlagIfDiffers(String key, boolean flag, boolean flag2) {
        if (flag != flag2) {
            this.writer.writeAttributeValue(key, flag ? "t" : "f");
        }
    }

    public void writeBoolean(String key, boolean flag, boolean flag2) {
        writeFlagIfDiffers(key, flag, flag2);
    }

    /**
     * A null value writes nothing, even when the default is non-null; for example, (TRUE, FALSE)
     * writes "t".
     */
    public final void writeIfDiffers(String key, Object value, Object value2) {
        if (value != null && !value.equals(value2)) {
            this.writeAttribute(key, value);
        }
    }
}
