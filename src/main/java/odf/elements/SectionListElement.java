/*
 * Collects section child elements as PresentationSlideList objects in document order and writes
 * them back in the same order under the "p14" prefix and namespace. The reader constructor runs
 * setDefaults, which creates the list, and initHandlers before readContent, because readContent
 * appends to that list. Other children are skipped. sectionFactory is only given an anonymous
 * subclass returning a fixed text, and neither reading nor writing uses it.
 */
package odf.elements;

import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.collections2.ResizableArray;

public class SectionListElement extends ElementBase {
    /**
     * Created in setDefaults. Order matches the order of section children in the input.
     */
    public ResizableArray<PresentationSlideList> sections;
    
    public PresentationSlideList.ChildFactory sectionFactory;
    public static final AttributeNames SECTION_ELEMENT = new AttributeNames("section");
    
    public SectionListElement() {
        initialize();
    }
    
    @Override
    public void setDefaults() {
        sections = new ResizableArray<>();
    }
    
    public SectionListElement(XmlReader reader) {
        // setDefaults must come before readContent, or the first section would be appended to a
        // null list.
        setDefaults();
        initHandlers();
        readContent(reader);
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        sectionFactory = new PresentationSlideList.ChildFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p14_CT_SectionListElementData.AddSectionInternal()";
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
            switch (SECTION_ELEMENT.indexOf(reader.getLocalName())) {
                case 0:
                    // Each section child becomes its own PresentationSlideList, and repeated
                    // sections are all kept.
                    PresentationSlideList section = new PresentationSlideList(reader);
                    sections.appendItem(section);
                    continue;
                default:
                    reader.skip();
                    secondRead = true;
            }
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        // The tag argument is not used; the element is always written with the "p14" prefix and
        // its namespace.
        writer.startElement("p14", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
        // The p prefix is declared when not already mapped, which puts it in scope for everything
        // written inside this element.
        if (writer.lookupNamespace("http://schemas.openxmlformats.org/presentationml/2006/main") == null) {
            writer.writeMappedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");
        }
        final ResizableArray.ListEnumerator<PresentationSlideList> iter = sections.iterator();
        try {
            while (iter.hasNext()) {
                PresentationSlideList section = iter.next();
                section.writeContent("p14", writer, "section");
            }
        } finally {
            Disposable.class.isInstance(iter);
        }
        writer.endElement(false);
    }
}
