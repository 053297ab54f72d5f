/*
 * Reads a list element whose sldId children are each parsed into an IdElement4 and appended in
 * document order, then writes the list back. The constructor taking a reader creates the empty
 * array and the factory helper before parsing, and any other child is skipped. Writing wraps the
 * entries in an element with the prefix and name it is given.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Slide id list: each sldId child becomes a IdElement4 whose idValue is written back.
 */
public class SlideIdList extends ElementBase
{
    public static final AttributeNames sldIdAttr;
    /**
     * Grows as sldId children are read; it is empty, not null, after setDefaults, so an object
     * with no children writes a wrapper with no entries.
     */
    public ResizableArray<IdElement4> slides;
    /**
     * Built in initHandlers as an anonymous subclass whose getText returns a fixed label string.
     */
    public IdElement4.IdFactory addHelper;
    
    public SlideIdList(final XmlReader cntx) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(cntx);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        final ResizableArray.ListEnumerator<IdElement4> iterator = this.slides.iterator();
        try {
            while (iterator.hasNext()) {
                final IdElement4 slide = iterator.next();
                // Each entry is written as p14:sldId carrying only the id attribute, whatever else
                // the IdElement4 holds.
                wrt.writeStartElement("p14", "sldId", null);
                wrt.writeAttribute("id", XmlValues.formatId(slide.idValue));
                wrt.writeEndElement(false);
            }
        }
        finally {
            Disposable.class.isInstance(iterator);
        }
        wrt.writeEndElement(false);
    }
    
    public SlideIdList() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        this.slides = new ResizableArray<IdElement4>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.addHelper = new IdElement4.IdFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p14_CT_SectionSlideIdListElementData.AddSldIdInternal()";
            }
        };
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        // No attribute pass runs before this test, so attributes on the list element are not read.
        if (cntx.isEmptyElement()) {
            return;
        }
        // Walks the children up to the end tag (node type 15); after a skip the reader has already moved on
        nextNode:
        while (true) {
            boolean skipped = false;
            while ((skipped && !cntx.isDone() || cntx.hasMore()) && (cntx.nodeType() != 15 || !StringUtils.equalsNullSafe(cntx.name(), tagName))) {
                if (cntx.nodeType() != 1) {
                    continue nextNode;
                }
                switch (SlideIdList.sldIdAttr.indexOf(cntx.name())) {
                    case 0: {
                        // Entries are appended as read, so duplicate ids stay as separate entries;
                        // nothing here checks that ids are unique.
                        this.slides.appendItem(new IdElement4(cntx));
                        continue nextNode;
                    }
                    default: {
                        cntx.skip();
                        skipped = true;
                    }
                }
            }
            return;
        }
    }
    
    static {
        sldIdAttr = new AttributeNames("sldId");
    }
}
