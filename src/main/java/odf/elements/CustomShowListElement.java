/*
 * Collects custShow child elements as SlideRef objects in document order and writes them back in
 * the same order under the "p" prefix. The reader constructor runs setDefaults, which creates the
 * list, and initHandlers before readContent, because readContent appends to that list. Other
 * children are skipped. customShowFactory is only given an anonymous subclass that returns a fixed
 * text, and neither reading nor writing uses it.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;

public class CustomShowListElement extends ElementBase {
    /**
     * Created in setDefaults. Order matches the order of custShow children in the input.
     */
    public ResizableArray<SlideRef> customShows;
    
    public static abstract class CustomShowNodeBase extends MemberInfoBase {
    }
    
    public SlideRef.SlideRefBase customShowFactory;
    public static final AttributeNames CUST_SHOW_ELEMENT = new AttributeNames("custShow");
    
    public CustomShowListElement() {
        initialize();
    }
    
    @Override
    public void setDefaults() {
        customShows = new ResizableArray<>();
    }
    
    /**
     * setDefaults must come before readContent, or the first custShow would be appended to a null
     * list.
     */
    public CustomShowListElement(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        customShowFactory = new SlideRef.SlideRefBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomShowListElementData.AddCustShowInternal()";
            }
        };
    }
    
    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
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
            // Only custShow is in the table, so every other child element takes the skip branch.
            switch (CUST_SHOW_ELEMENT.indexOf(reader.getLocalName())) {
                case 0:
                    // Each custShow child becomes its own SlideRef, and duplicates are kept as
                    // separate entries.
                    SlideRef customShow = new SlideRef(reader);
                    customShows.appendItem(customShow);
                    continue;
                default:
                    reader.skip();
                    secondRead = true;
            }
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(tag, localName, null);
        // Iterates in insertion order, so written children appear in the order they were read or
        // appended.
        final ResizableArray.ListEnumerator<SlideRef> iter = customShows.iterator();
        try {
            while (iter.hasNext()) {
                SlideRef customShow = iter.next();
                customShow.writeContent("p", writer, "custShow");
            }
        } finally {
            Disposable.class.isInstance(iter);
        }
        writer.endElement(false);
    }
}
