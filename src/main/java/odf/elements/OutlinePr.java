/*
 * Parses and writes an element holding four outline flags: applyStyles, summaryBelow, summaryRight
 * and showOutlineSymbols. The reading constructor sets the defaults first (applyStyles off, the
 * other three on) and then reads attributes over them, so a missing attribute keeps its default.
 * readContent matches each attribute by local name, then by its resolved prefixed name, and skips
 * any child elements up to the element's own end tag. writeContent emits only the flags that
 * differ from those defaults.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OutlinePr
extends ElementBase {

    public OutlinePr(XmlReader reader) {
        super();
        this.setDefaults();
        this.readContent(reader);
    }

    /**
     * The element name is saved before the attributes are read so the skip loop below can
     * recognise this element's own end tag; namespace declarations named xmlns are ignored.
     */
    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getElementName();
        while (reader.nextAttribute()) {
            int namespaceIndex;
            if ("xmlns".equals(reader.getAttributeName())) continue;
            int unprefixedName = attributeNames.indexOf(reader.getAttributeLocalName());
            block0 : switch (unprefixedName) {
                case 0: {
                    this.applyStyles = XmlValues.parseBool(reader.getAttributeValue());
                    break;
                }
                case 1: {
                    this.summaryBelow = XmlValues.parseBool(reader.getAttributeValue());
                    break;
                }
                case 2: {
                    this.summaryRight = XmlValues.parseBool(reader.getAttributeValue());
                    break;
                }
                case 3: {
                    this.showOutlineSymbols = XmlValues.parseBool(reader.getAttributeValue());
                    break;
                }
                // With no local-name match, the name returned by resolvePrefixedName is looked up
                // in the same list with the same index order; a name that still does not match is
                // ignored.
                default: {
                    namespaceIndex = attributeNames.indexOf(this.resolvePrefixedName(reader));
                    switch (namespaceIndex) {
                        case 0: {
                            this.applyStyles = XmlValues.parseBool(reader.getAttributeValue());
                            break;
                        }
                        case 1: {
                            this.summaryBelow = XmlValues.parseBool(reader.getAttributeValue());
                            break;
                        }
                        case 2: {
                            this.summaryRight = XmlValues.parseBool(reader.getAttributeValue());
                            break;
                        }
                        case 3: {
                            this.showOutlineSymbols = XmlValues.parseBool(reader.getAttributeValue());
                            break block0;
                        }
                    }
                }
            }
        }
        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }
        // child elements carry no data here and are skipped
        boolean hasMarkupContent = false;
        // hasMarkupContent is set once next() has already moved past a child, so the following
        // pass only checks for end of input instead of calling hasMoreContent again.
        do {
            if (!(hasMarkupContent && !reader.isEof() || reader.hasMoreContent())) {
                return;
            }
            // node type 15 is an end element, 1 an element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getElementName(), elementName)) {
                return;
            }
            hasMarkupContent = false;
            if (reader.getNodeType() != 1) continue;
            attributeNames.indexOf(reader.getElementName());
            reader.next();
            hasMarkupContent = true;
        } while (true);
    }

    /**
     * Each flag is written only when it differs from setDefaults, so inside each branch its value
     * is fixed: applyStyles always writes 1 and the other three always write 0. Example:
     * summaryBelow false with the rest at default yields only summaryBelow="0".
     */
    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String namespace) {
        writer.writeStartElement(prefix, namespace, null);
        if (this.applyStyles) {
            writer.writeAttribute("applyStyles", this.applyStyles ? "1" : "0");
        }
        if (!this.summaryBelow) {
            writer.writeAttribute("summaryBelow", this.summaryBelow ? "1" : "0");
        }
        if (!this.summaryRight) {
            writer.writeAttribute("summaryRight", this.summaryRight ? "1" : "0");
        }
        if (!this.showOutlineSymbols) {
            writer.writeAttribute("showOutlineSymbols", this.showOutlineSymbols ? "1" : "0");
        }
        writer.writeEndElement(false);
    }

    /**
     * These values decide both what a missing attribute means on read and which values
     * writeContent leaves out.
     */
    @Override
    public void setDefaults() {
        this.applyStyles = false;
        this.summaryBelow = true;
        this.summaryRight = true;
        this.showOutlineSymbols = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Position in this list is the case index in readContent: 0 applyStyles, 1 summaryBelow, 2
     * summaryRight, 3 showOutlineSymbols.
     */
    public static final AttributeNames attributeNames = new AttributeNames("applyStyles", "summaryBelow", "summaryRight", "showOutlineSymbols");
    public boolean applyStyles;
    public boolean summaryBelow;
    public boolean summaryRight;
    public boolean showOutlineSymbols;
}
