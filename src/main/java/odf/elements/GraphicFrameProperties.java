/*
 * Reads and writes a container with two optional children, a frame-locks element and an extension
 * list. It has no attributes of its own. readContent walks the child nodes, builds each known
 * child through its own constructor and skips everything else. writeContent emits the children in
 * a fixed order under the "a" prefix, whatever order they were read in. initHandlers sets up two
 * builder objects; the extension-list builder can also set the extLst child from outside the
 * reader.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GraphicFrameProperties extends ElementBase {
    public GraphicalFrameLockingParser locksElement;
    public ExtensionList2 extLstElement;
    public static final AttributeNames childNames = new AttributeNames("graphicFrameLocks", "extLst");
    public GraphicalFrameLockingParser.FrameLockingBase locksBuilder;
    public ChainedNode.ParentSetter extLstBuilder;

    public GraphicFrameProperties(XmlReader reader) {
        // Builders are created before reading. readContent itself assigns the children directly
        // and does not go through them.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (locksElement != null) {
            locksElement.writeContent("a", writer, "graphicFrameLocks");
        }
        if (extLstElement != null) {
            extLstElement.writeContent("a", writer, "extLst");
        }
        writer.writeEndElement(false);
    }

    public GraphicFrameProperties() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // No attributes are read here, so the emptiness check runs on whatever node the reader is
        // currently on, with no moveToElement.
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
                // A second child of the same name replaces the first; unknown children are
                // skipped, with skipped set so the next pass does not read past the node skip()
                // already reached.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        locksElement = new GraphicalFrameLockingParser(reader);
                        continue nextNode;
                    case 1:
                        extLstElement = new ExtensionList2(reader);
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
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Has only a fixed text label; it adds no other behaviour here.
        locksBuilder = new GraphicalFrameLockingParser.FrameLockingBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGraphicFramePropertiesElementData.AddGraphicFrameLocksInternal()";
            }
        };
        extLstBuilder = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode node) {
                // Casts its argument, so any node passed in must be an ExtensionList2 or a
                // ClassCastException is thrown.
                extLstElement = (ExtensionList2) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualGraphicFramePropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
