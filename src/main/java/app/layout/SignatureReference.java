/*
 * Parses a signature Reference element. It keeps the URI attribute, then reads each child in turn:
 * DigestValue text, the DigestMethod Algorithm attribute, or the Transform entries under
 * Transforms. Any other child is skipped. getBaseUri returns the unescaped URI up to the first
 * "?".
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class SignatureReference
{
    public static final NameTable CHILD_NAMES;
    public String algorithm;
    public String digestValue;
    public String uri;
    public boolean valid;
    public ShapeList3 transforms;
    
    static {
        // Order matters: the constructor's switch treats index 0 as DigestValue, 1 as DigestMethod
        // and 2 as Transforms.
        CHILD_NAMES = new NameTable(new String[] { "DigestValue", "DigestMethod", "Transforms" });
    }
    
    public SignatureReference(final AttributeReader attributeReader) {
        this.transforms = new ShapeList3();
        // The second argument is the fallback, so an absent URI attribute leaves uri null.
        this.uri = attributeReader.getAttribute("URI", null);
        while (attributeReader.readNextChild("Reference", 0)) {
            switch (SignatureReference.CHILD_NAMES.indexOf(attributeReader.getLocalName())) {
                default: {
                    // Unknown children are skipped whole, so their content is not read as
                    // Reference children.
                    attributeReader.skipElement();
                    continue;
                }
                case 2: {
                    final ShapeList3 list = this.transforms;
                    if (list == null) {
                        throw null;
                    }
                    // Each child of Transforms must be a Transform, which is created and appended
                    // in document order; any other element throws IllegalStateException.
                    while (attributeReader.readNextChild("Transforms", 0)) {
                        if ("Transform".equals(attributeReader.getLocalName())) {
                            final Transform2 create = Transform2.create(attributeReader);
                            ByteUtil.addItem(list.items, create);
                        }
                        else {
                            throw new IllegalStateException("");
                        }
                    }
                    continue;
                }
                case 1: {
                    // An absent Algorithm attribute gives an empty string rather than null.
                    this.algorithm = attributeReader.getAttribute("Algorithm", "");
                    continue;
                }
                case 0: {
                    this.digestValue = attributeReader.readText();
                    continue;
                }
            }
        }
    }
    
    public final String getBaseUri() {
        // Everything from the first "?" on is dropped after unescaping, so "a.xml?x=1" gives
        // "a.xml"; a URI without "?" is returned whole.
        return StringUtils2.splitByChar(HtmlEntities.unescape(this.uri), '?')[0];
    }
}
