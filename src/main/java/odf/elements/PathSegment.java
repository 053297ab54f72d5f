/*
 * Collects an ordered list of secondPiePt children, each parsed as a LongValueAttr, and writes
 * them back in the same order under the "c" prefix. Items reach the list in two ways: readContent
 * appends each matching child, and the visit method of secondPiePtFactory appends a new empty item
 * and returns it for the caller to fill. The list must exist before either happens, so the reader
 * constructor calls setDefaults first.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;

public class PathSegment extends ElementBase
{
    public static final AttributeNames ATTRIBUTES;
    public ResizableArray<LongValueAttr> secondPiePts;
    /**
     * Built in initHandlers, which the reader constructor calls before readContent, so the factory
     * exists before any parsing.
     */
    public LongValueAttr.LongValueVisitor secondPiePtFactory;
    
    static {
        ATTRIBUTES = new AttributeNames("secondPiePt");
    }
    
    public PathSegment(final XmlReader r) {
        this.setDefaults();
        this.initHandlers();
        this.readContent(r);
    }
    
    @Override
    public void writeContent(final String nsName, final OoxmlRelationshipWriter wr, final String ln) {
        wr.writeStartElement(nsName, ln, null);
        // An empty list produces only the element's start and end.
        final ResizableArray.ListEnumerator<LongValueAttr> enumerator = this.secondPiePts.iterator();
        try {
            while (enumerator.hasNext()) {
                final LongValueAttr secondPiePt = enumerator.next();
                secondPiePt.writeContent("c", wr, "secondPiePt");
            }
        }
        finally {
            Callback.class.isInstance(enumerator);
        }
        wr.writeEndElement(false);
    }
    
    public PathSegment() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // Replaces the list, dropping any items already held.
        this.secondPiePts = new ResizableArray<LongValueAttr>();
    }
    
    @Override
    public void readContent(final XmlReader r) {
        // No attributes are read here; the emptiness check applies to the reader's current node.
        final String name = r.getLocalName();
        if (r.isEmptyElement()) {
            return;
        }
        // Walk child nodes up to this element's end tag; secondPiePt children are collected.
        outer:
        while (true) {
            for (int skipped = 0; (skipped != 0 && !r.isAtElementEnd() || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), name)); skipped = 1) {
                if (r.getNodeType() != 1) {
                    continue outer;
                }
                // Each matching child is built into a LongValueAttr from the reader and appended
                // in document order. continue outer clears skipped, so the next node is read.
                if (PathSegment.ATTRIBUTES.indexOf(r.getLocalName()) == 0) {
                    final LongValueAttr item = new LongValueAttr(r);
                    this.secondPiePts.appendItem(item);
                    continue outer;
                }
                // Any other child is skipped whole.
                r.skipElement();
            }
            return;
        }
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
        this.secondPiePtFactory = new LongValueAttr.LongValueVisitor() {
            @Override
            public LongValueAttr visit() {
                if (PathSegment.this == null) {
                    throw null;
                }
                // The item is appended before it is returned, so the caller fills an entry that is
                // already in the list.
                final LongValueAttr item = new LongValueAttr();
                PathSegment.this.secondPiePts.appendItem(item);
                return item;
            }
            
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_CustSplitElementData.AddSecondPiePtInternal()";
            }
        };
    }
    
    public abstract static class PieListBase extends MemberInfoBase
    {
    }
}
