/*
 * Reads a single boolean attribute, fullCalcOnLoad, from an XML element and writes it back out.
 * readContent matches each attribute first by its qualified name and then by resolvePrefixedName,
 * and skips every child node until it reaches the element's own closing node. writeContent writes
 * the attribute only when it is true, so a false value and a missing attribute produce the same
 * output.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CalcOnLoadElement extends ElementBase {
    /**
     * Unlike the other elements, this constructor does not call setDefaults first; the field
     * initializer already leaves fullCalcOnLoad false before any attribute is read.
     */
    public CalcOnLoadElement(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            boolean processed = false;
            // ATTRIBUTES holds one name, so index 0 is the only possible match; any other
            // attribute gives a different index, hits no case and leaves processed false.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0: {
                    String text = reader.getValue();
                    fullCalcOnLoad = XmlValues.toBoolean(text);
                    processed = true;
                    break;
                }

            }
            if (!processed) {
                // The second lookup runs only when the literal qualified name matched nothing, so
                // a name that resolvePrefixedName maps onto "fullCalcOnLoad" is still accepted.
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 0: {
                        String text = reader.getValue();
                        fullCalcOnLoad = XmlValues.toBoolean(text);
                        break;
                    }

                }
            }

        }

        // Moves the reader back from the last attribute to the element itself, so that
        // isEmptyElement describes the element and not an attribute.
        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // after a skip the reader already stands on the next node, so no read is needed
        boolean emptyElement = false;
        // Each pass reads the next node unless the previous pass skipped a child. The loop ends at
        // a node of type 15 whose local name equals this element's name, or when read returns
        // false.
        while ((emptyElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            int nodeType = reader.getNodeType();

            if (nodeType != 1) {
                emptyElement = false;
                continue;
            }

            ATTRIBUTES.indexOf(reader.getLocalName());
            reader.skip();
            emptyElement = true;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        boolean fullCalcOnLoad = this.fullCalcOnLoad;

        // Only true is written, as "1". A default of false leaves the element with no attributes.
        if (fullCalcOnLoad) {
            writer.writeAttribute("fullCalcOnLoad", fullCalcOnLoad ? "1" : "0");
        }

        writer.writeEndElement(false);
    }
    @Override
    public void setDefaults() {
        fullCalcOnLoad = false;


    }
    @Override
    public void initDefaults() {


    }
    @Override
    public void initHandlers() {

    }
    public static final AttributeNames ATTRIBUTES = new AttributeNames("fullCalcOnLoad");

    public boolean fullCalcOnLoad = false;

    public abstract static class ParserBase extends MemberInfoBase {
    }
}
