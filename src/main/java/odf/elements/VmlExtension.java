/*
 * Reads an element's v:ext, id, on, offset, origin and matrix attributes into fields and writes
 * them back, keeping no child content. v:ext and on are stored as integer codes through
 * EditModeValues and BooleanValues, with 0 meaning not set; the others stay strings, with null
 * meaning not set. writeContent emits only attributes that are set, so the attributes survive a
 * round trip but any children do not.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class VmlExtension extends ElementBase
{
    /**
     * Positions 0 to 5 drive both attribute switches in readContent.
     */
    public static final AttributeNames attributeNames;

    /**
     * EditModeValues code; 0 is the unset value that writeContent leaves out.
     */
    public int extension;
    public String id;
    /**
     * BooleanValues code, with 0 treated as unset.
     */
    public int on;
    public String offset;
    public String origin;
    public String matrix;

    /**
     * setDefaults runs first so both codes start at 0 when their attribute is absent.
     */
    public VmlExtension(final XmlReader cxReader) {
        this.setDefaults();
        this.readContent(cxReader);
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        final String endTagName = cxReader.getLocalName();
        while (cxReader.moveToNextAttribute()) {
            // Namespace declarations are not stored.
            if ("xmlns".equals(cxReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            // Matched first by the qualified name as written, then through resolvePrefixedName if
            // that fails.
            switch (VmlExtension.attributeNames.indexOf(cxReader.getName())) {
                case 0: {
                    this.extension = EditModeValues.parseValue(cxReader.getValue());
                    handled = true;
                    break;
                }
                case 1: {
                    this.id = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 2: {
                    this.on = BooleanValues.parseValue(cxReader.getValue());
                    handled = true;
                    break;
                }
                case 3: {
                    this.offset = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 4: {
                    this.origin = cxReader.getValue();
                    handled = true;
                    break;
                }
                case 5: {
                    this.matrix = cxReader.getValue();
                    handled = true;
                    break;
                }
            }
            // An attribute that matches neither name is ignored.
            if (!handled) {
                switch (VmlExtension.attributeNames.indexOf(this.resolvePrefixedName(cxReader))) {
                    case 0: {
                        this.extension = EditModeValues.parseValue(cxReader.getValue());
                        break;
                    }
                    case 1: {
                        this.id = cxReader.getValue();
                        break;
                    }
                    case 2: {
                        this.on = BooleanValues.parseValue(cxReader.getValue());
                        break;
                    }
                    case 3: {
                        this.offset = cxReader.getValue();
                        break;
                    }
                    case 4: {
                        this.origin = cxReader.getValue();
                        break;
                    }
                    case 5: {
                        this.matrix = cxReader.getValue();
                        break;
                    }
                }
            }
        }
        // Moves back from the attributes to the element before checking whether it has children.
        cxReader.moveToElement();
        if (cxReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while ((skipped && !cxReader.isEof()) || cxReader.read()) {
            if (cxReader.getNodeType() == 15 && StringUtils.equalsNullSafe(cxReader.getLocalName(), endTagName)) {
                break;
            }
            skipped = false;
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            VmlExtension.attributeNames.indexOf(cxReader.getLocalName());
            // Every child element is skipped, so nothing inside the element is kept.
            cxReader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        cxWriter.writeStartElement(prefix, name, null);
        // Codes are turned back into names only when non-zero.
        if (this.extension != 0) {
            cxWriter.writeAttribute("v:ext", EditModeValues.getValueName(this.extension));
        }
        if (this.id != null) {
            // Unlike v:ext, the remaining attributes are written without a prefix and only when
            // not null.
            cxWriter.writeAttribute("id", this.id);
        }
        if (this.on != 0) {
            cxWriter.writeAttribute("on", BooleanValues.valueName(this.on));
        }
        if (this.offset != null) {
            cxWriter.writeAttribute("offset", this.offset);
        }
        if (this.origin != null) {
            cxWriter.writeAttribute("origin", this.origin);
        }
        if (this.matrix != null) {
            cxWriter.writeAttribute("matrix", this.matrix);
        }
        cxWriter.writeEndElement(false);
    }

    /**
     * Builds an instance without a reader; its starting state is whatever initialize sets up.
     */
    public VmlExtension() {
        this.initialize();
    }

    /**
     * 0 for both codes matches the checks in writeContent, so unset values are not written.
     */
    @Override
    public void setDefaults() {
        this.extension = 0;
        this.on = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        attributeNames = new AttributeNames("v:ext", "id", "on", "offset", "origin", "matrix");
    }
}
