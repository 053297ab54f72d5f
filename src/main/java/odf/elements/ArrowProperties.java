/*
 * Holds the three arrow attributes type, w and len of a line-end element as byte indexes into name
 * tables, reads them from an XmlReader and writes them back through an OoxmlRelationshipWriter.
 * Each field starts at -1, which writeContent treats as absent and leaves out. The reader
 * constructor sets those defaults before readContent, so any attribute missing from the input
 * stays -1. readContent parses the attributes first and then skips every child element, so only
 * attributes survive a read and write.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ArrowProperties extends ElementBase {

    /**
     * Index into LineEndTypes2.LINE_END_TYPES for the type attribute, or -1 when none was read.
     */
    public byte arrowType;
    /**
     * Index into SizeValues.sizeValues for the w attribute; -1 means absent.
     */
    public byte arrowWidth;
    /**
     * Index into NodeInserter.sizeNames for the len attribute; -1 means absent.
     */
    public byte arrowLength;

    /**
     * Positions here are the switch cases in readContent: 0 is type, 1 is w, 2 is len.
     */
    public static final AttributeNames arrowAttributeNames = new AttributeNames(
            "type",
            "w",
            "len"
    );

    public ArrowProperties() {
        initialize();
    }

    public ArrowProperties(final XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
        arrowType = -1;
        arrowWidth = -1;
        arrowLength = -1;
    }

    @Override
    public void initDefaults() { }
    @Override
    public void initHandlers() { }

    @Override
    public void readContent(XmlReader xmlReader) {
        // The name is taken before the reader moves onto the attributes, so the end check later
        // compares against the element's own name and not an attribute's.
        String localName = xmlReader.getElementName();

        boolean isEmptyRead;
        while (xmlReader.moveToNextAttribute()) {
            isEmptyRead = false;
            // Attributes named exactly xmlns are passed over.
            if (!"xmlns".equals(xmlReader.getAttributeName())) {
                // Here isEmptyRead records that the local name matched, so the prefixed lookup
                // below runs only for attributes this switch did not take.
                switch(arrowAttributeNames.indexOf(xmlReader.getAttributeLocalName())) {
                    case 0:
                        String typeValue = xmlReader.getAttributeValue();
                        // Each attribute reads and writes through one table: type uses
                        // LineEndTypes2, w uses SizeValues and len uses NodeInserter. Changing a
                        // table on one side only breaks round-tripping.
                        this.arrowType = (byte)LineEndTypes2.LINE_END_TYPES.indexOf(typeValue);
                        isEmptyRead = true;
                        break;
                    case 1:
                        String widthValue = xmlReader.getAttributeValue();
                        this.arrowWidth = (byte)SizeValues.sizeValues.indexOf(widthValue);
                        isEmptyRead = true;
                        break;
                    case 2:
                        String lengthValue = xmlReader.getAttributeValue();
                        this.arrowLength = (byte)NodeInserter.sizeNames.indexOf(lengthValue);
                        isEmptyRead = true;
                }

                // not matched by local name: try the prefixed name
                if (!isEmptyRead) {
                    switch(arrowAttributeNames.indexOf(this.resolvePrefixedName(xmlReader))) {
                        case 0:
                            String typeValue = xmlReader.getAttributeValue();
                            this.arrowType = (byte)LineEndTypes2.LINE_END_TYPES.indexOf(typeValue);
                            break;
                        case 1:
                            String widthValue = xmlReader.getAttributeValue();
                            this.arrowWidth = (byte)SizeValues.sizeValues.indexOf(widthValue);
                            break;
                        case 2:
                            String lengthValue = xmlReader.getAttributeValue();
                            this.arrowLength = (byte)NodeInserter.sizeNames.indexOf(lengthValue);
                    }
                }
            }
        }

        xmlReader.moveToContent();
        // An empty element has no children, so the method ends after its attributes.
        if (!xmlReader.isEmptyElement()) {
            isEmptyRead = false;

            while(true) {
                // after a skip the reader already stands on the next node, so no further read is needed
                if (!(isEmptyRead && !xmlReader.isEndOfElement() || xmlReader.hasMoreNodes())) {
                    return;
                }

                // Reading stops at a type 15 node whose name equals the one captured on entry.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName)) {
                    return;
                }

                // Every type 1 child is skipped whole, whatever its name, so no child content is
                // kept; other nodes clear the flag so the next pass moves on through hasMoreNodes.
                if (xmlReader.getNodeType() == 1) {
                    int elementIndex = arrowAttributeNames.indexOf(xmlReader.getElementName());
                    xmlReader.skip();
                    isEmptyRead = true;
                } else {
                    isEmptyRead = false;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        oWriter.writeStartElement(prefix, localName, null);
        // Attributes are always written in the order type, w, len, and each name is found by
        // subtracting the table's baseIndex from the stored index.
        if (arrowType != -1) {
            NameTable2 typeNames = LineEndTypes2.LINE_END_TYPES;
            oWriter.writeAttribute("type", typeNames.names[arrowType - typeNames.baseIndex]);
        }

        if (arrowWidth != -1) {
            NameTable2 widthNames = SizeValues.sizeValues;
            oWriter.writeAttribute("w", widthNames.names[arrowWidth - widthNames.baseIndex]);
        }

        if (arrowLength != -1) {
            NameTable2 lengthNames = NodeInserter.sizeNames;
            oWriter.writeAttribute("len", lengthNames.names[arrowLength - lengthNames.baseIndex]);
        }

        oWriter.writeEndElement(false);
    }

    /**
     * Abstract source of new ArrowProperties instances, built on MemberInfoBase.
     */
    public static abstract class ArrowPropertiesProvider extends MemberInfoBase {
        public abstract ArrowProperties create();
    }
}
