/*
 * Parses and rewrites a traceGroup element. Its xml:id, contextRef and brushRef attributes become
 * strings, and its annotationXML, annotation, traceView, traceGroup and trace children become
 * objects collected in one ResizableArray per kind. The XmlReader constructor creates the arrays
 * in setDefaults and the listeners in initHandlers before readContent runs, so children can be
 * appended while reading. Nested traceGroup children are parsed by constructing another TraceGroup
 * recursively on the same reader. writeContent walks the stored attributes and arrays to emit the
 * element again, and the getters hand out each array's items.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TraceGroup extends ElementBase {
    /**
     * Positions 0 to 4 are child element names and 5 to 7 are attribute names. The attribute
     * switches handle only 5 to 7 and the child switch only 0 to 4, so an attribute named trace is
     * ignored and a child named contextRef is skipped.
     */
    public static final AttributeNames CHILD_ELEMENT_NAMES = new AttributeNames("annotationXML", "annotation", "traceView", "traceGroup", "trace", "xml:id", "contextRef", "brushRef");
    /**
     * Fixed text that the matching listener built in initHandlers returns from getText; nothing in
     * this class reads it.
     */
    private static final String appendTraceGroupInternal = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceGroupElementData.AppendTraceGroupInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceGroupElementData)";
    private static final String appendTraceInternal = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceGroupElementData.AppendTraceInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceElementData)";
    private static final String appendAnnotationXMLInternal = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceGroupElementData.AppendAnnotationXMLInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_AnnotationXMLElementData)";
    private static final String appendAnnotationInternal = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceGroupElementData.AppendAnnotationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_AnnotationElementData)";
    private static final String appendTraceViewInternal = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceGroupElementData.AppendTraceViewInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_TraceViewElementData)";
    /**
     * Each of these stays null when its attribute is absent, and writeContent then leaves that
     * attribute out.
     */
    public String xmlId;
    public String contextRef;
    public String brushRef;
    /**
     * Children in document order within each kind; the order between different kinds is not
     * recorded.
     */
    public ResizableArray<ExternalContentElement> annotationXMLs;
    public ResizableArray<AnnotationElement> annotations;
    public ResizableArray<TraceRange> traceViews;
    public ResizableArray<TraceGroup> traceGroups;
    public ResizableArray<InkTraceParser> traces;
    /**
     * Created in initHandlers; each one's getText returns the matching signature string above.
     */
    public ExternalContentElement.ChildListener appendAnnotationXMLListener;
    public AnnotationElement.AnnotationListener appendAnnotationListener;
    public TraceRange.Reader2 appendTraceViewListener;
    public TraceGroupListener appendTraceGroupListener;
    public InkTraceParser.TraceBase appendTraceListener;

    /**
     * setDefaults has to run before readContent, because readContent appends to the arrays that
     * setDefaults creates.
     */
    public TraceGroup(XmlReader xmlReader) {
        setDefaults();
        initHandlers();
        readContent(xmlReader);
    }

    /**
     * Returns the nested groups as an array of the list's current contents; the other four getters
     * do the same for their kinds.
     */
    public final TraceGroup[] getTraceGroups() {
        return traceGroups.toArray(new TraceGroup[0]);
    }

    public final InkTraceParser[] getTraces() {
        return traces.toArray(new InkTraceParser[0]);
    }

    public final ExternalContentElement[] getAnnotationXMLs() {
        return annotationXMLs.toArray(new ExternalContentElement[0]);
    }

    public final AnnotationElement[] getAnnotations() {
        return annotations.toArray(new AnnotationElement[0]);
    }

    public final TraceRange[] getTraceViews() {
        return traceViews.toArray(new TraceRange[0]);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // First pass over the attributes: namespace declarations, with prefix xmlns, are passed
        // over, and every other attribute is looked up by its qualified name.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }

            final String attribName = xmlReader.getName();
            boolean attribProcessed = false;
            switch (CHILD_ELEMENT_NAMES.indexOf(attribName)) {
                case 5: {
                    this.xmlId = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 6: {
                    this.contextRef = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
                case 7: {
                    this.brushRef = xmlReader.getValue();
                    attribProcessed = true;
                    break;
                }
            }
            if (!attribProcessed) {
                // Second try for an attribute whose qualified name did not match, using the name
                // resolvePrefixedName returns; a match stores the value in the same field.
                switch (CHILD_ELEMENT_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                    case 5: {
                        this.xmlId = xmlReader.getValue();
                        break;
                    }
                    case 6: {
                        this.contextRef = xmlReader.getValue();
                        break;
                    }
                    case 7: {
                        this.brushRef = xmlReader.getValue();
                        break;
                    }
                }
            }
        }

        xmlReader.moveToElement();
        // A self-closing traceGroup has no children, so reading stops here with all five arrays
        // still empty.
        if (xmlReader.isEmptyElement()) {
            return;
        }

        outer:
        while (true) {
            boolean skipRead = false;

            // after a skip the reader already stands on the next node; node type 15 is an end element
            while ((skipRead && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                // Non-element nodes such as text restart the outer loop, which clears skipRead and
                // reads the next node.
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }

                // Each known child is parsed by its own constructor, which consumes that child
                // from the reader; continue outer then reads on from where it stopped.
                switch (CHILD_ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        this.annotationXMLs.appendItem(new ExternalContentElement(xmlReader));
                        continue outer;
                    }
                    case 1: {
                        this.annotations.appendItem(new AnnotationElement(xmlReader));
                        continue outer;
                    }
                    case 2: {
                        this.traceViews.appendItem(new TraceRange(xmlReader));
                        continue outer;
                    }
                    case 3: {
                        // The nested group reads up to its own end tag, so this loop never sees
                        // the inner traceGroup end tag and cannot take it for its own, even though
                        // both have the same local name.
                        this.traceGroups.appendItem(new TraceGroup(xmlReader));
                        continue outer;
                    }
                    case 4: {
                        this.traces.appendItem(new InkTraceParser(xmlReader));
                        continue outer;
                    }
                    default: {
                        // Unknown children are skipped whole, including those named after the
                        // attribute entries. skip already moves to the next node, so skipRead
                        // keeps the loop condition from calling read again and losing that node.
                        skipRead = true;
                        xmlReader.skip();
                        break;
                    }
                }
            }
            // Reached at this element's own end tag, or when read returns false at the end of
            // input.
            return;
        }
    }

    @Override
    public void writeContent(final String Namespace, final OoxmlRelationshipWriter writer, final String ElementName) {
        // Attributes come first, each only when it is non-null, in the fixed order xml:id,
        // contextRef, brushRef.
        writer.writeStartElement(Namespace, ElementName, null);
        String attributeValue = null;
        if (xmlId != null) {
            attributeValue = xmlId;
            writer.writeAttribute("xml:id", attributeValue);
        }
        if (contextRef != null) {
            attributeValue = contextRef;
            writer.writeAttribute("contextRef", attributeValue);
        }
        if (brushRef != null) {
            attributeValue = brushRef;
            writer.writeAttribute("brushRef", attributeValue);
        }

        // the Disposable checks have no effect; they only mirror a disposal pattern
        ResizableArray.ListEnumerator<ExternalContentElement> annotationXMLIterator = annotationXMLs.iterator();
        // Children are written grouped by kind and always under the inkml prefix, whatever
        // Namespace is passed; children read in the order trace, traceGroup, trace are written as
        // traceGroup, trace, trace.
        try {
            while (annotationXMLIterator.hasNext()) {
                annotationXMLIterator.next().writeContent("inkml", writer, "annotationXML");
            }
        } finally {
            Disposable.class.isInstance(annotationXMLIterator);
        }
        ResizableArray.ListEnumerator<AnnotationElement> annotationIterator = annotations.iterator();
        try {
            while (annotationIterator.hasNext()) {
                annotationIterator.next().writeContent("inkml", writer, "annotation");
            }
        } finally {
            Disposable.class.isInstance(annotationIterator);
        }
        ResizableArray.ListEnumerator<TraceRange> traceViewIterator = traceViews.iterator();
        try {
            while (traceViewIterator.hasNext()) {
                traceViewIterator.next().writeContent("inkml", writer, "traceView");
            }
        } finally {
            Disposable.class.isInstance(traceViewIterator);
        }
        ResizableArray.ListEnumerator<TraceGroup> traceGroupIterator = traceGroups.iterator();
        try {
            while (traceGroupIterator.hasNext()) {
                // Each nested group writes itself recursively with the same layout.
                traceGroupIterator.next().writeContent("inkml", writer, "traceGroup");
            }
        } finally {
            Disposable.class.isInstance(traceGroupIterator);
        }
        ResizableArray.ListEnumerator<InkTraceParser> traceIterator = traces.iterator();
        try {
            while (traceIterator.hasNext()) {
                traceIterator.next().writeContent("inkml", writer, "trace");
            }
        } finally {
            Disposable.class.isInstance(traceIterator);
        }

        writer.writeEndElement(false);
    }

    /**
     * The arrays are created only in setDefaults, so the getters and writeContent need it to have
     * run on instances built through this constructor.
     */
    public TraceGroup() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Calling this again discards any children already read, since every list is replaced with
        // a new empty one.
        annotationXMLs = new ResizableArray<>();
        annotations = new ResizableArray<>();
        traceViews = new ResizableArray<>();
        traceGroups = new ResizableArray<>();
        traces = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
        // Of the five listeners, only this one overrides accept, which appends the element it is
        // given to annotationXMLs; the other four only supply getText.
        this.appendAnnotationXMLListener = new ExternalContentElement.ChildListener() {
            @Override public void accept(final ExternalContentElement value) {
                annotationXMLs.appendItem(value);
            }

            @Override public String getText() {
                return appendAnnotationXMLInternal;
            }
        };
        this.appendAnnotationListener = new AnnotationElement.AnnotationListener() {
            @Override public String getText() {
                return appendAnnotationInternal;
            }
        };
        this.appendTraceViewListener = new TraceRange.Reader2() {
            @Override public String getText() {
                return appendTraceViewInternal;
            }
        };
        this.appendTraceGroupListener = new TraceGroupListener() {
            @Override public String getText() {
                return appendTraceGroupInternal;
            }
        };
        this.appendTraceListener = new InkTraceParser.TraceBase() {
            @Override public String getText() {
                return appendTraceInternal;
            }
        };
    }

    @Override
    public void initDefaults() {
    }

    /**
     * Base type of appendTraceGroupListener; the listener built for it here only overrides
     * getText.
     */
    public abstract static class TraceGroupListener extends MemberInfoBase {
    }
}
