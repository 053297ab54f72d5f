/*
 * Reads and writes a list element whose only content is an optional handoutMasterId child.
 * readContent reads no attributes; it builds a handoutMasterId child through that child's own
 * constructor and skips any other child. writeContent emits the child, when present, under the "p"
 * prefix inside the element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * List element holding an optional handoutMasterId child.
 */
public class HandoutMasterIdListElement extends ElementBase {
    public static final AttributeNames ATTRIBUTES = new AttributeNames("handoutMasterId");

    /**
     * Keeps the last handoutMasterId child read; a second one replaces the first.
     */
    public HandoutMasterIdListElement2 handoutMasterId;

    public HandoutMasterIdListElement2.HandoutMasterIdListParserBase handoutMasterIdSetter;

    public HandoutMasterIdListElement() {
        initialize();
    }

    public HandoutMasterIdListElement(XmlReader reader) {
        // The reader path installs the handler before reading and does not call setDefaults, which
        // is empty here.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // No attribute loop runs before this check, so the element's attributes are never read.
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after a child was skipped; the reader then already stands on the next node.
        boolean skipped = false;
        // A skipped child leaves the reader on the next node, so read is not called again unless
        // the input has ended.
        while ((skipped && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() == 1) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    case 0: // handoutMasterId
                        // skipped stays false after the child's constructor returns, so the loop
                        // reads on from where that constructor stopped.
                        handoutMasterId = new HandoutMasterIdListElement2(reader);
                        break;
                    default:
                        reader.skip();
                        skipped = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String childName) {
        writer.writeStartElement(name, childName, null);

        HandoutMasterIdListElement2 handoutMasterId_ = handoutMasterId;
        if (handoutMasterId_ != null) {
            handoutMasterId_.writeContent("p", writer, "handoutMasterId");
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The handler overrides only getText, which returns a fixed string; it never sets
        // handoutMasterId.
        handoutMasterIdSetter = new HandoutMasterIdListElement2.HandoutMasterIdListParserBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HandoutMasterIdListElementData.AddHandoutMasterIdInternal()";
            }
        };
    }

    public static abstract class IdListHandler extends MemberInfoBase {
    }
}
