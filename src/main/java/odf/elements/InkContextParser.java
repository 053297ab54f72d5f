/*
 * Reads an ink context element from an XmlReader and writes the same element back out. Reading
 * takes its eight reference attributes first, then up to six kinds of child element, each handed
 * to its own parser. One name table serves both passes, with indices 0 to 5 naming children and 6
 * to 13 naming attributes, and every switch depends on that order. writeContent emits attributes
 * before children, each group in a fixed order, so output order may differ from input order.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class InkContextParser extends ElementBase {

    public InkContextParser(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // Taken before the attribute walk moves the reader onto attribute nodes, so the child loop
        // can still find this element's end tag.
        String closingTag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not ink attributes and are passed over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = true;
            // Only indices 6 to 13 are attributes. A name that matches a child, such as canvas,
            // lands in default in both lookups and is dropped.
            switch (attrNames.indexOf(reader.getAttributeLocalName())) {
            case 6:
                contextId = reader.getValue();
                break;
            case 7:
                contextRef = reader.getValue();
                break;
            case 8:
                canvasRef = reader.getValue();
                break;
            case 9:
                canvasTransformRef = reader.getValue();
                break;
            case 10:
                traceFormatRef = reader.getValue();
                break;
            case 11:
                inkSourceRef = reader.getValue();
                break;
            case 12:
                brushRef = reader.getValue();
                break;
            case 13:
                timestampRef = reader.getValue();
                break;
            default:
                handled = false;
                break;
            }
            if (!handled) {
                // fall back to the prefixed attribute name, e.g. xml:id
                switch (attrNames.indexOf(getQualifiedAttributeName(reader))) {
                case 6:
                    contextId = reader.getValue();
                    break;
                case 7:
                    contextRef = reader.getValue();
                    break;
                case 8:
                    canvasRef = reader.getValue();
                    break;
                case 9:
                    canvasTransformRef = reader.getValue();
                    break;
                case 10:
                    traceFormatRef = reader.getValue();
                    break;
                case 11:
                    inkSourceRef = reader.getValue();
                    break;
                case 12:
                    brushRef = reader.getValue();
                    break;
                case 13:
                    timestampRef = reader.getValue();
                    break;
                default:
                    break;
                }
            }
        }

        reader.skipToContent();

        if (!reader.isEmptyElement()) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // node type 15 is an end element, 1 a start element
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), closingTag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                // A repeated child of the same kind replaces the earlier one, so only the last of
                // each kind survives.
                switch (attrNames.indexOf(reader.getLocalName())) {
                case 0:
                    canvas = new TraceFormatElement(reader);
                    break;
                case 1:
                    canvasTransform = new InkMapping(reader);
                    break;
                case 2:
                    traceFormat = new InkTraceParser2(reader);
                    break;
                case 3:
                    inkSource = new InkSource(reader);
                    break;
                case 4:
                    brush = new BrushElement(reader);
                    break;
                case 5:
                    timestamp = new BaseRecord2(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
                }
            }
        }

    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {

        writer.writeStartElement(ns, name, null);
        // xml:id is written as one literal prefixed name, the same form the reader's second lookup
        // matches.
        if (contextId != null) {
            writer.writeAttribute("xml:id", contextId);
        }
        if (contextRef != null) {
            writer.writeAttribute("contextRef", contextRef);
        }
        if (canvasRef != null) {
            writer.writeAttribute("canvasRef", canvasRef);
        }
        if (canvasTransformRef != null) {
            writer.writeAttribute("canvasTransformRef", canvasTransformRef);
        }
        if (traceFormatRef != null) {
            writer.writeAttribute("traceFormatRef", traceFormatRef);
        }
        if (inkSourceRef != null) {
            writer.writeAttribute("inkSourceRef", inkSourceRef);
        }
        if (brushRef != null) {
            writer.writeAttribute("brushRef", brushRef);
        }
        if (timestampRef != null) {
            writer.writeAttribute("timestampRef", timestampRef);
        }
        // Children follow all attributes in the fixed order canvas, canvasTransform, traceFormat,
        // inkSource, brush, timestamp. Each is written in the inkml namespace and only when
        // present.
        if (canvas != null) {
            canvas.writeContent("inkml", writer, "canvas");
        }
        if (canvasTransform != null) {
            canvasTransform.writeContent("inkml", writer, "canvasTransform");
        }
        if (traceFormat != null) {
            traceFormat.writeContent("inkml", writer, "traceFormat");
        }
        if (inkSource != null) {
            inkSource.writeContent("inkml", writer, "inkSource");
        }
        if (brush != null) {
            brush.writeContent("inkml", writer, "brush");
        }
        if (timestamp != null) {
            timestamp.writeContent("inkml", writer, "timestamp");
        }

        writer.writeEnd(false);
    }

    public InkContextParser() {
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
        // Of these callbacks only traceFormatCallback stores anything: it assigns its argument to
        // traceFormat. The others each return just a fixed descriptive string from getText.
        canvasCallback = new TraceFormatElement.ChildElementBase() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ContextElementData.SetCanvasInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_CanvasElementData)";
            }
        };
        canvasTransformCallback = new InkMapping.MemberInfo() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ContextElementData.SetCanvasTransformInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_CanvasTransformElementData)";
            }
        };
        traceFormatCallback = new InkTraceParser2.InkTraceCallback() {

            @Override
            public void apply(InkTraceParser2 value) {
                InkContextParser.this.traceFormat = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ContextElementData.SetTraceFormatInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceFormatElementData)";
            }
        };
        inkSourceCallback = new InkSource.InkSourceBase() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ContextElementData.SetInkSourceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_InkSourceElementData)";
            }
        };
        brushCallback = new BrushElement.BrushChildBase() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ContextElementData.SetBrushInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_BrushElementData)";
            }
        };
        timestampCallback = new BaseRecord2.TimeNodeBase() {

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_ContextElementData.SetTimestampInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TimestampElementData)";
            }
        };
    }

    /**
     * Holds the xml:id attribute. This field and the seven reference strings below stay null when
     * absent and are then left out on write.
     */
    public String contextId;

    public String contextRef;

    public String canvasRef;

    public String canvasTransformRef;

    public String traceFormatRef;

    public String inkSourceRef;

    public String brushRef;

    public String timestampRef;

    /**
     * Child element objects: null means the child was absent, and it is then not written.
     */
    public TraceFormatElement canvas;

    public InkMapping canvasTransform;

    public InkTraceParser2 traceFormat;

    public InkSource inkSource;

    public BrushElement brush;

    public BaseRecord2 timestamp;

    public TraceFormatElement.ChildElementBase canvasCallback;

    public InkMapping.MemberInfo canvasTransformCallback;

    public InkTraceParser2.InkTraceCallback traceFormatCallback;

    public InkSource.InkSourceBase inkSourceCallback;

    public BrushElement.BrushChildBase brushCallback;

    public BaseRecord2.TimeNodeBase timestampCallback;

    public static final AttributeNames attrNames;
    static {
        // Order matters: the switches above use these positions, 0 to 5 for child element names
        // and 6 to 13 for attribute names. xml:id is kept in its prefixed form.
        attrNames = new AttributeNames("canvas", "canvasTransform", "traceFormat", "inkSource", "brush", "timestamp",
                "xml:id", "contextRef", "canvasRef", "canvasTransformRef", "traceFormatRef", "inkSourceRef",
                "brushRef", "timestampRef");
    }
}
