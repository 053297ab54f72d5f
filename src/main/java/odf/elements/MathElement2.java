/*
 * Reads a math element made of an optional boxPr child and an e child, then writes both back under
 * the m prefix. No attributes are read, so parsing starts straight at the children. The
 * constructor taking a reader builds the boxPr helper before parsing. The no-argument constructor
 * relies on initialize, where initDefaults provides an empty OMathParser for e.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class MathElement2 extends ElementBase
{
    public static final AttributeNames childNames;
    public BoxProperties boxPr;
    public OMathParser element;
    /**
     * Anonymous subclass made in initHandlers; its getText returns a fixed label string.
     */
    public BoxProperties.Base boxPrHelper;
    
    public MathElement2(final XmlReader cntx) {
        this.initHandlers();
        this.readContent(cntx);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        if (this.boxPr != null) {
            this.boxPr.writeContent("m", wrt, "boxPr");
        }
        // e is written with no null check, so it must be set, either by parsing an e child or by
        // initDefaults.
        this.element.writeContent("m", wrt, "e");
        wrt.writeEndElement(false);
    }
    
    public MathElement2() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
        // Unlike the attribute-reading siblings, there is no attribute pass and no moveToContent
        // call before this test, so any attributes on the element are ignored.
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
                switch (MathElement2.childNames.indexOf(cntx.name())) {
                    case 0: {
                        this.boxPr = new BoxProperties(cntx);
                        continue nextNode;
                    }
                    case 1: {
                        // A later e child replaces an earlier one; only the last one read is kept.
                        this.element = new OMathParser(cntx);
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
    
    @Override
    public void initDefaults() {
        this.element = new OMathParser();
    }
    
    @Override
    public void initHandlers() {
        this.boxPrHelper = new BoxProperties.Base() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxElementData.AddBoxPrInternal()";
            }
        };
    }
    
    static {
        childNames = new AttributeNames("boxPr", "e");
    }
}
