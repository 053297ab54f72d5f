/*
 * Reads an InkML container whose children can be any of eleven kinds, such as brush, trace and
 * traceGroup, and writes them back in the same order. Each known child is parsed by its own
 * element class and stored in children as a StyleEntry pairing the child's name with the parsed
 * object. writeContent looks the stored name up in the same table to pick the cast, then writes
 * the child with the inkml prefix under that name. Because one name table drives both directions,
 * each table position, its name string and its class must stay in step across both switches.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class InkContainer extends ElementBase
{
    /**
     * Order matters: readContent and writeContent both switch on positions 0 to 10 of this table.
     */
    public static final AttributeNames attributeNames;
    /**
     * One entry per kept child, in document order, so different kinds may be interleaved; created
     * by setDefaults.
     */
    public ResizableArray<StyleEntry> children;
    
    /**
     * No attributes are read; setDefaults must run first because readContent appends to children.
     */
    public InkContainer(final XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        // The container uses the caller's prefix and name; its children always get the inkml
        // prefix.
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        final ResizableArray.ListEnumerator<StyleEntry> iterator = this.children.iterator();
        try {
            // An entry whose name is not in the table matches no case and is left out of the
            // output.
            while (iterator.hasNext()) {
                final StyleEntry styleEntry = iterator.next();
                // Example: an entry named "trace" sits at index 7, is cast to InkTraceParser and
                // written as inkml:trace.
                switch (InkContainer.attributeNames.indexOf(styleEntry.name)) {
                    case 0: {
                        ((BrushElement)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 1: {
                        ((TraceFormatElement)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 2: {
                        ((InkMapping)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 3: {
                        ((InkContextParser)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 4: {
                        ((InkSource)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 5: {
                        ((AnimMappingElement)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 6: {
                        ((BaseRecord2)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 7: {
                        ((InkTraceParser)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 8: {
                        ((InkTraceParser2)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 9: {
                        ((TraceGroup)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                    case 10: {
                        ((TraceRange)styleEntry.value).writeContent("inkml", ooxmlRelationshipWriter, styleEntry.name);
                        continue;
                    }
                }
            }
        }
        finally {
            Callback.class.isInstance(iterator);
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public InkContainer() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.children = new ResizableArray<StyleEntry>();
    }
    
    /**
     * Reads only child elements; the container's own attributes are not looked at.
     */
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // Ends at this element's closing type-15 node or at end of input; while the flag is
            // set the test checks isEof instead of reading.
            while ((skipped && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                // Text and other non-element nodes restart the outer loop, which clears the flag
                // and reads the next node.
                if (xmlReader.getNodeType() != 1) {
                    continue outer;
                }
                switch (InkContainer.attributeNames.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // Each child class reads its own subtree from the reader; the entry name
                        // is the literal at this case's table position, so writing can map it
                        // back.
                        final BrushElement brushElement = new BrushElement(xmlReader);
                        this.children.appendItem(new StyleEntry("brush", brushElement));
                        continue outer;
                    }
                    case 1: {
                        final TraceFormatElement traceFormatElement = new TraceFormatElement(xmlReader);
                        this.children.appendItem(new StyleEntry("canvas", traceFormatElement));
                        continue outer;
                    }
                    case 2: {
                        final InkMapping inkMapping = new InkMapping(xmlReader);
                        this.children.appendItem(new StyleEntry("canvasTransform", inkMapping));
                        continue outer;
                    }
                    case 3: {
                        final InkContextParser inkContextParser = new InkContextParser(xmlReader);
                        this.children.appendItem(new StyleEntry("context", inkContextParser));
                        continue outer;
                    }
                    case 4: {
                        final InkSource inkSource = new InkSource(xmlReader);
                        this.children.appendItem(new StyleEntry("inkSource", inkSource));
                        continue outer;
                    }
                    case 5: {
                        final AnimMappingElement animMappingElement = new AnimMappingElement(xmlReader);
                        this.children.appendItem(new StyleEntry("mapping", animMappingElement));
                        continue outer;
                    }
                    case 6: {
                        final BaseRecord2 timeNode2 = new BaseRecord2(xmlReader);
                        this.children.appendItem(new StyleEntry("timestamp", timeNode2));
                        continue outer;
                    }
                    case 7: {
                        final InkTraceParser inkTraceParser = new InkTraceParser(xmlReader);
                        this.children.appendItem(new StyleEntry("trace", inkTraceParser));
                        continue outer;
                    }
                    case 8: {
                        final InkTraceParser2 inkTraceParser2 = new InkTraceParser2(xmlReader);
                        this.children.appendItem(new StyleEntry("traceFormat", inkTraceParser2));
                        continue outer;
                    }
                    case 9: {
                        final TraceGroup traceGroup = new TraceGroup(xmlReader);
                        this.children.appendItem(new StyleEntry("traceGroup", traceGroup));
                        continue outer;
                    }
                    case 10: {
                        final TraceRange traceRange = new TraceRange(xmlReader);
                        this.children.appendItem(new StyleEntry("traceView", traceRange));
                        continue outer;
                    }
                    // Unknown children are skipped with their whole subtree and are not kept, so
                    // they are absent when the container is written.
                    default: {
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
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
    }
    
    static {
        attributeNames = new AttributeNames("brush", "canvas", "canvasTransform", "context", "inkSource", "mapping", "timestamp", "trace", "traceFormat", "traceGroup", "traceView");
    }
}
