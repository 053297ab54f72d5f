/*
 * Reads and writes a chart element whose val attribute holds a tick label position. readContent
 * turns val into an int code through PositionParser and ignores all child elements. writeContent
 * maps the code back to its name through PositionParser.POSITIONS. The default is whatever code
 * PositionParser gives for "nextTo", and val is written only when the position differs from it.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class TickLabelPosition extends ElementBase {
    public static final int DEFAULT_POSITION;
    public int position;
    public static final AttributeNames VAL_ATTRIBUTE;

    public TickLabelPosition(XmlReader reader) {
        // Set before parsing, so an element without val ends at the default.
        this.position = DEFAULT_POSITION;
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        String startName = reader.getLocalName();

        while(reader.moveToNextAttribute()) {
            if (!"xmlns".equals(reader.getPrefix())) {
                boolean processed = false;
                switch(VAL_ATTRIBUTE.indexOf(reader.getName())) {
                case 0:
                    this.position = PositionParser.parse(reader.getValue());
                    processed = true;
                    break;
                }

                if (!processed) {
                    // Matches val after prefix resolution when the written name didn't match; the
                    // empty default branch does nothing.
                    switch(VAL_ATTRIBUTE.indexOf(this.resolvePrefixedName(reader))) {
                    case 0:
                        this.position = PositionParser.parse(reader.getValue());
                    default:
                    }
                }
            }
        }

        reader.moveToElement();
        // set after skip(), which already leaves the reader on the next node
        boolean hasMoreElements = false;
        // A self-closed element has no end node, so returning here keeps the loop from reading
        // past it.
        if (reader.isEmptyElement()) {
            return;
        }

        while (hasMoreElements && !reader.isEOF() || reader.read()) {
            hasMoreElements = false;
            if (reader.getNodeType() == 1) {
                VAL_ATTRIBUTE.indexOf(reader.getLocalName());
                reader.skip();
                hasMoreElements = true;
            } else if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                return;
            }
        }
    }

    @Override
    public void setDefaults() {
        this.position = DEFAULT_POSITION;
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, (String)null);
        // An explicit val="nextTo" parses to the default code and is not written back; the element
        // round-trips as empty, which reads back to the same position.
        if (this.position != DEFAULT_POSITION) {
            NameTable2 positions = PositionParser.POSITIONS;
            // Codes are stored offset by positions.baseIndex. A position equal to offset maps to
            // names[0]. A code outside the table throws ArrayIndexOutOfBoundsException.
            writer.writeAttribute("val", positions.names[this.position - positions.baseIndex]);
        }

        writer.writeEndElement(false);
    }

    static {
        // Deriving the default through the parser keeps it consistent with the codes that parse
        // returns for input.
        DEFAULT_POSITION = PositionParser.parse("nextTo");
        VAL_ATTRIBUTE = new AttributeNames(new String[]{"val"});
    }

    public TickLabelPosition() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public abstract static class ElementFactory extends MemberInfoBase {
        public abstract TickLabelPosition create();
        /**
         * build only delegates to create, so a subclass defines creation in one place.
         */
        public final TickLabelPosition build() { return create(); }
    }
}
