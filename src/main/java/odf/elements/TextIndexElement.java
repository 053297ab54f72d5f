/*
 * Reads and writes an index element with four text: attributes and two fixed children, a
 * user-index-source and an index-body. The reading constructor marks protection as unset and puts
 * empty children in place before readContent runs. readContent fills the attributes first and then
 * replaces the children from the nodes it finds. writeContent emits the attributes that are set,
 * always writes text:name, and then writes both children in a fixed order, whatever order they
 * were read in.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextIndexElement extends ElementBase {
    /**
     * One table for both jobs: positions 0 and 1 name the child elements and positions 2 to 5 name
     * the attributes, which is why the attribute switch starts at case 2.
     */
    public static final AttributeNames ATTR_NAMES = new AttributeNames("user-index-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key");

    public TableOfContentsIndex userIndex;
    public TextBody indexBody;
    public String styleName;
    public String name;
    /**
     * Three states: -1 means the attribute was absent and is left out on write, 1 writes true, and
     * any other value writes false.
     */
    public byte protectedFlag;
    public String protectionKey;

    public TextIndexElement(XmlReader reader) {
        this.protectedFlag = -1;
        // Must come before readContent, so that children missing from the input still have empty
        // objects for writeContent.
        this.initDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attributes are matched first by their qualified name as written, such as
            // text:style-name.
            switch (ATTR_NAMES.indexOf(reader.getName())) {
                case 2:
                    this.styleName = reader.getValue();
                    handled = true;
                    break;
                case 3:
                    this.name = reader.getValue();
                    handled = true;
                    break;
                case 4:
                    this.protectedFlag = parseBoolean(reader.getValue());
                    handled = true;
                    break;
                case 5:
                    this.protectionKey = reader.getValue();
                    handled = true;
                    break;
            }

            // When that misses, the prefix-resolved name is tried, so the same attributes are
            // found under a different prefix.
            if (!handled) {
                switch (ATTR_NAMES.indexOf(this.resolvePrefixedName(reader))) {
                    case 2:
                        this.styleName = reader.getValue();
                        break;
                    case 3:
                        this.name = reader.getValue();
                        break;
                    case 4:
                        this.protectedFlag = parseBoolean(reader.getValue());
                        break;
                    case 5:
                        this.protectionKey = reader.getValue();
                }
            }
        }

        // Returns from the last attribute to the element node before the emptiness check.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Walk the child nodes until the end tag of this element
        nextNode:
        while (true) {
            // Walks the children until read fails or the closing tag with this element's local
            // name comes up.
            for (boolean advanced = false;
                    (advanced && !reader.isEof() || reader.read())
                            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName));
                    advanced = true) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }

                // Children are matched on their local name, so no prefix is needed here, unlike
                // the qualified attribute names.
                switch (ATTR_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second user-index-source or index-body replaces the earlier one.
                        this.userIndex = new TableOfContentsIndex(reader);
                        continue nextNode;
                    case 1:
                        this.indexBody = new TextBody(reader);
                        continue nextNode;
                    default:
                        reader.skip();
                }
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // Style name and protection key are written only when set.
        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);
        }

        writer.writeAttribute("text:name", this.name);
        if (this.protectedFlag != -1) {
            writer.writeAttribute("text:protected", this.protectedFlag == 1 ? "true" : "false");
        }

        if (this.protectionKey != null) {
            writer.writeAttribute("text:protection-key", this.protectionKey);
        }

        // Both children are written unconditionally, so they must be set. Both constructors call
        // initDefaults, which supplies empty ones; reading replaces them when present.
        this.userIndex.writeContent("text", writer, "user-index-source");
        this.indexBody.writeContent("text", writer, "index-body");
        writer.endElement(false);
    }

    public TextIndexElement() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets only the protection flag; the children are put in place by initDefaults instead.
        this.protectedFlag = -1;
    }

    @Override
    public void initDefaults() {
        this.userIndex = new TableOfContentsIndex();
        this.indexBody = new TextBody();
    }

    @Override
    public void initHandlers() {
    }
}
