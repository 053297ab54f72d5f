/*
 * Models an InkML root: a documentID attribute plus an ordered list of mixed child elements. Each
 * recognised child is parsed by the class matching its name and wrapped in a StyleEntry together
 * with that name, which keeps the original order across element kinds. writeContent walks the
 * entries, picks the case from the entry name through the same table, and casts the value to the
 * class readContent built for it. Output always uses the "inkml" prefix with the InkML namespace
 * and declares the xml prefix when the writer lacks it.
 */
package odf.elements;

import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;

public class InkmlRoot extends ElementBase {
    public String documentId;
    /**
     * Each entry's name must be one of the first seven table names, with a value of the class
     * writeContent casts to for that name. For example, "trace" must pair with an InkTraceParser.
     */
    public ResizableArray<StyleEntry> entries;
    /**
     * Indexes 0 to 6 are child element names and index 7 is the documentID attribute. Both
     * switches depend on these positions.
     */
    public static final AttributeNames INKML_ELEMENTS = new AttributeNames("definitions",
            "context",
            "trace",
            "traceGroup",
            "traceView",
            "annotation",
            "annotationXML",
            "documentID");
    
    public InkmlRoot() {
        initialize();
    }
    
    /**
     * setDefaults creates the entries list before readContent appends to it.
     */
    public InkmlRoot(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            String localName = reader.getAttributeLocalName();
            // Only index 7 counts for attributes, so an attribute named "trace" finds index 2 and
            // is ignored.
            if (INKML_ELEMENTS.indexOf(localName) == 7) {
                documentId = reader.getAttributeValue();
                handled = true;
            }
            if (!handled) {
                localName = resolvePrefixedName(reader);
                if (INKML_ELEMENTS.indexOf(localName) == 7) {
                    documentId = reader.getAttributeValue();
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean secondRead = false;
        // after a skip the reader already stands on the next node, so it only reads on at the end of input
        while ((secondRead && !reader.isEnd()) || reader.hasMoreNodes()) {
            secondRead = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // A child element named documentID finds index 7, which has no case here, so it is
            // skipped like an unknown child.
            switch (INKML_ELEMENTS.indexOf(reader.getLocalName())) {
                case 0:
                    InkContainer definitions = new InkContainer(reader);
                    // The element name is stored with the parsed object so writeContent can choose
                    // both the cast and the tag to write.
                    entries.appendItem(new StyleEntry("definitions", definitions));
                    continue;
                case 1:
                    InkContextParser context = new InkContextParser(reader);
                    entries.appendItem(new StyleEntry("context", context));
                    continue;
                case 2:
                    InkTraceParser trace = new InkTraceParser(reader);
                    entries.appendItem(new StyleEntry("trace", trace));
                    continue;
                case 3:
                    TraceGroup traceGroup = new TraceGroup(reader);
                    entries.appendItem(new StyleEntry("traceGroup", traceGroup));
                    continue;
                case 4:
                    TraceRange traceRange = new TraceRange(reader);
                    entries.appendItem(new StyleEntry("traceView", traceRange));
                    continue;
                case 5:
                    AnnotationElement annotation = new AnnotationElement(reader);
                    entries.appendItem(new StyleEntry("annotation", annotation));
                    continue;
                case 6:
                    ExternalContentElement annotationXML = new ExternalContentElement(reader);
                    entries.appendItem(new StyleEntry("annotationXML", annotationXML));
                    continue;
                default:
                    reader.skip();
                    secondRead = true;
            }
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        // The tag argument is not used; the prefix is always "inkml".
        writer.startElement("inkml", localName, "http://www.w3.org/2003/InkML");
        // The xml prefix is declared only when it is not already in scope, which avoids a
        // duplicate declaration.
        if (writer.lookupNamespace("http://www.w3.org/XML/1998/namespace") == null) {
            writer.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");
        }
        if (documentId != null) {
            writer.writeAttribute("documentID", documentId);
        }
        final ResizableArray.ListEnumerator<StyleEntry> iter = entries.iterator();
        try {
            while (iter.hasNext()) {
                StyleEntry entry = iter.next();
                // Each cast matches the class readContent created for the same name, so entries
                // added by other code must follow that pairing.
                switch (INKML_ELEMENTS.indexOf(entry.name)) {
                    case 0:
                        ((InkContainer) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    case 1:
                        ((InkContextParser) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    case 2:
                        ((InkTraceParser) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    case 3:
                        ((TraceGroup) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    case 4:
                        ((TraceRange) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    case 5:
                        ((AnnotationElement) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    case 6:
                        ((ExternalContentElement) entry.value).writeContent("inkml", writer, entry.name);
                        continue;
                    default:
                        // An entry whose name is not in the table produces no output.
                        continue;
                }
            }
        } finally {
            Disposable.class.isInstance(iter);
        }
        writer.endElement(false);
    }
    
    @Override
    public void setDefaults() {
        entries = new ResizableArray<>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
