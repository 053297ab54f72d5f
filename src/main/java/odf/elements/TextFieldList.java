/*
 * Reads a list of user-field-decl children, each parsed into a CellElement and kept in document
 * order, and writes them back under the text prefix. The element's own attributes are not read,
 * and any other child is skipped. The constructor taking a reader creates the empty list first,
 * because readContent appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import app.registry.AttributeNames;
import xml.namespace.writer.XmlReader;

public class TextFieldList extends ElementBase
{
    public static final AttributeNames userFieldDecl;
    /**
     * Empty after setDefaults, so writing with no entries gives only the start and end of the
     * wrapper element.
     */
    public ResizableArray<CellElement> items;
    
    public TextFieldList(final XmlReader cntx) {
        this.setDefaults();
        this.readContent(cntx);
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter wrt, final String name) {
        wrt.writeStartElement(prefix, name, null);
        final ResizableArray.ListEnumerator<CellElement> iterator = this.items.iterator();
        try {
            while (iterator.hasNext()) {
                // Every entry is written as text:user-field-decl, whatever prefix the wrapper
                // itself uses.
                iterator.next().writeContent("text", wrt, "user-field-decl");
            }
        }
        finally {
            Disposable.class.isInstance(iterator);
        }
        wrt.writeEndElement(false);
    }
    
    @Override
    public void setDefaults() {
        this.items = new ResizableArray<CellElement>();
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    @Override
    public void readContent(final XmlReader cntx) {
        final String tagName = cntx.name();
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
                switch (TextFieldList.userFieldDecl.indexOf(cntx.name())) {
                    case 0: {
                        // Each CellElement consumes its own child element, so the loop restarts to
                        // fetch the next node.
                        this.items.appendItem(new CellElement(cntx));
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
        userFieldDecl = new AttributeNames("user-field-decl");
    }
}
