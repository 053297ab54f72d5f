/*
 * Attribute reader that remembers the package part it reads from (null for a raw stream) and the
 * ParseState it was given. Stream-based constructors default the buffer size to 9 and use no
 * visitor. readDefaultInt turns the element's text into an int through NumberUtils.lineType.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.PackagePart;
import java.util.Map;

public final class FontDescriptor2 extends AttributeReader {
    public PackagePart packagePart;
    public ParseState numbering;

    /**
     * Delegates to the four-argument constructor with no visitor and buffer size 9.
     */
    public FontDescriptor2(PackagePart part, ParseState state) throws Exception {
        this(part, null, 9, state);
    }

    /**
     * Used for raw streams; packagePart stays null, so getLocation returns null.
     */
    public FontDescriptor2(ByteStream2 in, ParseState state) throws Exception {
        super(in, null, 9);
        this.packagePart = null;
        this.numbering = state;
    }

    /**
     * Built from an element name and an attribute map rather than a stream.
     */
    public FontDescriptor2(PackagePart pkgPart, ParseState numbering, String localName, Map<String, String> atts) {
        super(localName, atts);
        this.packagePart = pkgPart;
        this.numbering = numbering;
    }

    public FontDescriptor2(PackagePart part, Visitor3 ml, int buffSize, ParseState numbering) throws Exception {
        super(part.source, ml, buffSize);
        this.packagePart = part;
        this.numbering = numbering;
    }

    /** The name of the part this reader reads, or null for a raw stream. */
    public String getLocation() {
        return packagePart == null ? null : packagePart.partName;
    }

    @Override
    public final int readDefaultInt() {
        String nText = this.getText();
        int prom = NumberUtils.lineType(nText);
        return prom;
    }
}
