/*
 * Holds a limit construct with optional limLowPr properties and two parts, e and lim, each parsed
 * by OMathParser. readContent maps each child by local name to its field and skips unknown
 * children. writeContent writes limLowPr by hand, then e, then lim, always in that order. The
 * reader constructor runs initHandlers but not initDefaults, so e and lim stay null unless the
 * input has them, while writeContent calls both without a null check.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LimitRange extends ElementBase {

    /**
     * These are child element names, matched by local name in readContent.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("limLowPr", "e", "lim");

    public LimitLowerPr lowerLimitProperties;
    public OMathParser exponent;
    public OMathParser limit;
    public LimitLowerPr.CtrlPrHolder label;

    public LimitRange(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespaceUri, elementName, null);
        LimitLowerPr lowerLimitProperties = this.lowerLimitProperties;
        // Only the ctrlPr part of limLowPr is written; when ctrlPr is null an empty m:limLowPr
        // element still appears.
        if (lowerLimitProperties != null) {
            writer.writeStartElement("m", "limLowPr", null);
            CtrlPropsParser content = lowerLimitProperties.ctrlPr;
            if (content != null) {
                content.writeContent("m", writer, "ctrlPr");
            }

            writer.writeEndElement(false);
        }

        exponent.writeContent("m", writer, "e");
        limit.writeContent("m", writer, "lim");
        writer.writeEndElement(false);
    }

    public LimitRange() {
        initialize();
    }

    @Override
    public void setDefaults() {
        /* empty */
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean elementHandled = false;
        String elementName = reader.getLocalName();

        // No attributes are read, so the empty test comes straight away.
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        while ((elementHandled && !reader.isEof()) || reader.moveToNext()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                break;
            }

            if (reader.getNodeType() != 1) {
                elementHandled = false;
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // A repeated child replaces the earlier one of the same kind.
                    lowerLimitProperties = new LimitLowerPr(reader);
                    break;

                case 1:
                    exponent = new OMathParser(reader);
                    break;

                case 2:
                    limit = new OMathParser(reader);
                    break;

                default:
                    reader.skipElement();
                    elementHandled = true;
                    continue;
            }

            elementHandled = false;
        }
    }

    @Override
    public void initDefaults() {
        // Gives e and lim empty parsers so writeContent has objects to call.
        exponent = new OMathParser();
        limit = new OMathParser();
    }

    @Override
    public void initHandlers() {
        // Installs an anonymous CtrlPrHolder whose getText returns a fixed text constant.
        label = new LimitLowerPr.CtrlPrHolder() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_LimLowElementData.AddLimLowPrInternal()";
            }
        };
    }
}
