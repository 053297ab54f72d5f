/*
 * Reads and writes a preset shape geometry: a prst attribute naming the shape and an optional
 * avLst child with adjustment guides. The shape name is stored as a number from
 * PresetShapeTypes.typeIndex and turned back into a name on writing by indexing the same table.
 * writeContent passes the DrawingML main namespace URI only when the writer does not already map
 * it to "a". The avLst builder lets outside code add at most one guide list.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class PresetGeometry2 extends ElementBase {
    /**
     * Stays at the int default 0 unless a prst attribute is read, since setDefaults sets nothing.
     */
    public int preset;
    public GuideListParser avLstElement;
    /**
     * Entry 0 is the child element and entry 1 the attribute, so the attribute checks test only
     * for 1.
     */
    public static final AttributeNames childNames = new AttributeNames("avLst", "prst");
    public GuideListParser.GuideListParserFactory avLstBuilder;

    public PresetGeometry2(XmlReader reader) {
        // Builders are created before reading; readContent assigns avLstElement directly.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if (!"xmlns".equals(reader.getPrefix())) {
                if (childNames.indexOf(reader.getName()) == 1) {
                    preset = PresetShapeTypes.typeIndex(reader.getValue());
                    handled = true;
                }
                // Tried only when the raw name did not match, using the name resolvePrefixedName
                // gives for the attribute.
                if (!handled && childNames.indexOf(resolvePrefixedName(reader)) == 1) {
                    preset = PresetShapeTypes.typeIndex(reader.getValue());
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 starts an element, 15 ends one; after a skip the reader already stands on the next node.
        nextNode:
        while (true) {
            boolean skipped = false;
            while (((skipped && !reader.isEof()) || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }
                // The guide list is parsed by its own constructor; a second avLst replaces the
                // first, and other children are skipped.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        avLstElement = new GuideListParser(reader);
                        continue nextNode;
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // If the writer already maps the DrawingML main namespace to "a", null is passed.
        // Otherwise, for example when no prefix or a different one is bound, the namespace URI is
        // passed with the start element.
        writer.writeStartElement(prefix, localName, "a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
        NameTable2 typeNames = PresetShapeTypes.typeNames;
        // Subtracts baseIndex to turn the stored number back into an array index, so preset must
        // hold a number from PresetShapeTypes.typeIndex.
        writer.writeAttribute("prst", typeNames.names[preset - typeNames.baseIndex]);
        if (avLstElement != null) {
            avLstElement.writeContent("a", writer, "avLst");
        }
        writer.writeEndElement(false);
    }

    public PresetGeometry2() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        avLstBuilder = new GuideListParser.GuideListParserFactory() {
            @Override
            public GuideListParser create() {
                // Refuses a second guide list, so a builder-created list is never silently
                // replaced.
                if (avLstElement != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <avLst> element can be added.");
                }
                GuideListParser guideList = new GuideListParser();
                avLstElement = guideList;
                return guideList;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetGeometry2DElementData.AddAvLstInternal()";
            }
        };
    }
}
