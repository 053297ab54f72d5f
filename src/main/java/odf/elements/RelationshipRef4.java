/*
 * Reads and writes an element that points to a related part through an r:id attribute in the
 * relationships namespace, plus an optional collapse flag. readContent takes those two attributes,
 * skips every child element and stops on the element's end tag. writeContent declares the r prefix
 * when the writer has none bound, always writes r:id, and writes collapse only when it is set.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class RelationshipRef4 extends ElementBase
{
    /**
     * Index 0 is the prefixed name "r:id" and index 1 is "collapse"; these are the case numbers
     * readContent switches on.
     */
    public static final AttributeNames RELATION_ATTRS;
    public String relationId;
    public boolean collapse;
    
    public RelationshipRef4(final XmlReader reader) {
        // Only collapse gets a default before reading; relationId stays null when the attribute is
        // absent.
        this.collapse = false;
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        final String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // The name as written, prefix included, is matched against the table first; a name
            // under a different prefix misses here and relies on the second lookup below.
            final String name = reader.getName();
            boolean handled = true;
            switch (RelationshipRef4.RELATION_ATTRS.indexOf(name)) {
                case 1: {
                    this.collapse = XmlValues.parseBoolean(reader.getValue());
                    break;
                }
                case 0: {
                    this.relationId = reader.getValue();
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (!handled) {
                // Second lookup under the form resolvePrefixedName returns; a name missing both
                // lookups is ignored.
                final String name2 = this.resolvePrefixedName(reader);
                switch (RelationshipRef4.RELATION_ATTRS.indexOf(name2)) {
                    case 1: {
                        this.collapse = XmlValues.parseBoolean(reader.getValue());
                        break;
                    }
                    case 0: {
                        this.relationId = reader.getValue();
                        break;
                    }
                }
            }
        }
        // Returns to the element node so the empty-element test applies to the element rather than
        // its last attribute.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true right after skip(), which already moved the reader on
        boolean found = false;
    readLoop:
        while ((found && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                found = false;
                continue;
            }
            final String nodeName = reader.getLocalName();
            final int handlerId = RelationshipRef4.RELATION_ATTRS.indexOf(nodeName);
            // No child element is recognised, so each one is skipped whole.
            switch (handlerId) {
                default: {
                    found = true;
                    reader.skip();
                    continue readLoop;
                }
            }
        }
    }

    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        // declare the relationships namespace when no prefix is bound to it yet
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            // Written right after the start tag and before r:id, so the prefix used in that
            // attribute's name is already declared on the same element.
            writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        writer.writeAttribute("r:id", this.relationId);
        // collapse is written only when true, matching its false default.
        if (this.collapse) {
            writer.writeAttribute("collapse", this.collapse ? "1" : "0");
        }
        writer.writeEndElement(false);
    }

    public RelationshipRef4() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets only collapse; relationId keeps whatever it already holds.
        this.collapse = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
    
    public abstract static class RelationParser extends MemberInfoBase
    {
    }
    
    static {
        RELATION_ATTRS = new AttributeNames(new String[] { "r:id", "collapse" });
    }
}
