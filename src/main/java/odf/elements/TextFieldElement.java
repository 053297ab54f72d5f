/*
 * Reads a text field element: five attributes (name, description, value type, display mode and
 * data style) plus the joined text of its body, with any nested element skipped. writeContent
 * writes these back under fixed prefixed attribute names, with the body as element text.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TextFieldElement extends ElementBase {
    /**
     * The slot order must match the case numbers in both switches of readContent.
     */
    public static final AttributeNames TEXT_FIELD_NAMES;
    public String name;
    public String description;
    public String valueType;
    public String dataStyleName;
    /**
     * Null until a text node has been read.
     */
    public String content;
    /**
     * Index into ValueNoneType.VALUE_NONE; 0 means absent and is not written.
     */
    public int display;

    /**
     * Sets display directly rather than through setDefaults, with the same effect.
     */
    public TextFieldElement(final XmlReader xmlReader) {
        this.display = 0;
        this.readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        this.display = 0;
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // Uses the qualified name (getName), unlike the local names used for the attributes, so
        // the end node is matched together with its prefix.
        final String name = xmlReader.getName();
        while (xmlReader.moveNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributePrefix())) {
                continue;
            }
            boolean b = true;
            switch (TextFieldElement.TEXT_FIELD_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 0: {
                    this.name = xmlReader.getValue();
                    break;
                }
                case 1: {
                    this.description = xmlReader.getValue();
                    break;
                }
                case 2: {
                    this.valueType = xmlReader.getValue();
                    break;
                }
                case 3: {
                    this.display = ValueNoneType.parse(xmlReader.getValue());
                    break;
                }
                case 4: {
                    this.dataStyleName = xmlReader.getValue();
                    break;
                }
                default: {
                    b = false;
                    break;
                }
            }
            // not matched by local name: retry with the prefixed name
            if (!b) {
                // Mirrors the first switch case for case; any change must be made in both.
                switch (TextFieldElement.TEXT_FIELD_NAMES.indexOf(this.resolvePrefixedName(xmlReader))) {
                    case 0: {
                        this.name = xmlReader.getValue();
                        break;
                    }
                    case 1: {
                        this.description = xmlReader.getValue();
                        break;
                    }
                    case 2: {
                        this.valueType = xmlReader.getValue();
                        break;
                    }
                    case 3: {
                        this.display = ValueNoneType.parse(xmlReader.getValue());
                        break;
                    }
                    case 4: {
                        this.dataStyleName = xmlReader.getValue();
                        break;
                    }
                }
            }
        }
        xmlReader.finishStartElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skip() the reader is only advanced again once it is at its end
        boolean b2 = false;
        while ((b2 && !xmlReader.isEnd()) || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getName(), name)) {
                break;
            }
            if (xmlReader.getNodeType() == 1) {
                TextFieldElement.TEXT_FIELD_NAMES.indexOf(xmlReader.getName());
                xmlReader.skip();
                b2 = true;
            }
            else if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14) {
                this.content = StringUtils.concatNonNull(this.content, xmlReader.getValue());
                b2 = false;
            }
            else {
                b2 = false;
            }
        }
    }

    @Override
    public void writeContent(final String s, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String s2) {
        ooxmlRelationshipWriter.startElement(s, s2, null);
        // text:name and office:value-type are written on every call, whether or not they were
        // read; the other attributes only when they are set.
        ooxmlRelationshipWriter.writeAttribute("text:name", this.name);
        if (this.description != null) {
            ooxmlRelationshipWriter.writeAttribute("text:description", this.description);
        }
        ooxmlRelationshipWriter.writeAttribute("office:value-type", this.valueType);
        if (this.display != 0) {
            final NameTable2 displayValues = ValueNoneType.VALUE_NONE;
            // The stored index minus the table's baseIndex selects the name, so a nonzero display
            // must lie within the table.
            ooxmlRelationshipWriter.writeAttribute("text:display", displayValues.names[this.display - displayValues.baseIndex]);
        }
        if (this.dataStyleName != null) {
            ooxmlRelationshipWriter.writeAttribute("style:data-style-name", this.dataStyleName);
        }
        if (this.content != null) {
            // The body text is written after all attributes, because attributes cannot follow
            // content in the element.
            ooxmlRelationshipWriter.writeText(this.content);
        }
        ooxmlRelationshipWriter.endElement(false);
    }

    static {
        TEXT_FIELD_NAMES = new AttributeNames("text:name", "text:description", "office:value-type", "text:display", "style:data-style-name");
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public TextFieldElement() {
        this.initialize();
    }
}
