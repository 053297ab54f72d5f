/*
 * Reads an element carrying a val string and an optional lang string, and writes it back. Both
 * attributes are matched by local name and then by resolved prefixed name; every child element is
 * skipped. language defaults to the empty string, and writeContent leaves lang out whenever
 * language is empty, so lang="" in the input does not survive a round trip.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LanguageTag extends ElementBase {

    public static final AttributeNames ATTRIBUTES;
    /**
     * Stays null if no val attribute is read.
     */
    public String value;
    public String language;


    public LanguageTag(XmlReader reader) {
        // Set before reading so that an absent lang attribute leaves the empty-string default.
        this.language = "";
        readContent(reader);
    }

    @Override public void readContent(XmlReader reader)
    {
        String nodeName = reader.getElementName();
        while (reader.hasNextAttribute()) {
            // Namespace declarations are skipped.
            if ("xmlns".equals(reader.getAttributePrefix())) continue;
            boolean processed = false;
            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
            case 0 /* lang */: {
                processed = true;
                this.language = reader.getValue();
                break;
            }
            case 1 /* val */: {
                processed = true;
                this.value = reader.getValue();
                break;
            }
            }
            // Only reached when the local name matched neither entry.
            if (!processed) {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                case 0 /* lang */: {
                    this.language = reader.getValue();
                    break;
                }
                case 1 /* val */: {
                    this.value = reader.getValue();
                    break;
                }
                }
            }
        }
        reader.moveToContent();
        if (!reader.isEmptyElement()) {
            boolean openingTagAlreadyConsumed = false;
            // After a skipped child the flag makes the loop test isAtElementEnd instead of calling
            // hasNextNode.
            while ((openingTagAlreadyConsumed && !reader.isAtElementEnd()) || reader.hasNextNode())
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), nodeName))
                    break;
                else if (reader.getNodeType() == 1)
                    switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                    default: reader.skipElement(); openingTagAlreadyConsumed = true; break;
                    }
                else openingTagAlreadyConsumed = false;
        }
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter w, String localName)
    {
        w.startElement(prefix, localName, null);
        // Empty means unset, so a language of "" writes only val.
        if (!"".equals(this.language))
            w.writeAttribute("lang", this.language);
        // val is passed even when no val attribute was read.
        w.writeAttribute("val", this.value);
        w.endElement(false);
    }

    public LanguageTag() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        this.language = "";
    }

    @Override
    public void initDefaults() { }

    @Override
    public void initHandlers() { }

    static {
        ATTRIBUTES = new AttributeNames(
            "lang",
            "val");
    }
}
