/*
 * Reads a ruby element's three child parts into separate objects: its properties, the ruby text
 * and the base text. writeContent writes them back in the fixed order rubyPr, rt, rubyBase under
 * the w prefix. Children are matched by local name and any other child element is skipped;
 * attributes of the element itself are not read. initDefaults gives each part an empty instance,
 * which matters because writeContent calls into all three without null checks.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RubyElement extends ElementBase {

    /**
     * Child element names, not attribute names; positions 0 to 2 select the case in readContent.
     */
    public static final AttributeNames RUBY_ATTRIBUTE_NAMES = new AttributeNames(
                                                                    "rubyPr",
                                                                    "rt",
                                                                    "rubyBase" );

    public RubyProperties2 rubyProperties;
    public RangeMarkupGroup rubyText;
    public RangeMarkupGroup rubyBase;

    public RubyElement(XmlReader reader) { readContent(reader); }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        writer.startElement(prefix, elementName, null);
        rubyProperties.writeContent("w", writer, "rubyPr");
        rubyText.writeContent("w", writer, "rt");
        rubyBase.writeContent("w", writer, "rubyBase");
        writer.endElement(false);
    }

    public RubyElement() { initialize(); }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {

        String hostName = reader.getLocalName();

        // A self-closing ruby element has no parts to read, so the fields stay as they were.
        if (reader.isEmptyElement()) return;

        // after skipElement the reader already stands on the next node, so it is only read again at the end
        boolean skipped = false;
        while ((skipped && !reader.isEof() || reader.hasChildren())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), hostName))) { // 15: end element
            skipped = false;
            if (reader.getNodeType(  ) == 1) { // element
                switch (RUBY_ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: rubyProperties = new RubyProperties2(reader); break;
                    case 1: rubyText = new RangeMarkupGroup(reader); break;
                    case 2: rubyBase = new RangeMarkupGroup(reader); break;
                    default: reader.skipElement(); skipped = true;
                }
            }
        }
    }

    @Override
    public void initDefaults() {
        rubyProperties = new RubyProperties2();
        rubyText = new RangeMarkupGroup();
        rubyBase = new RangeMarkupGroup();
    }

    @Override
    public void initHandlers() {}

}
