/*
 * Reads a container whose oleObject children each become an OleObject2, kept in document order,
 * and writes them back under the container's prefix and name. The reader constructor runs
 * setDefaults first so the list exists before readContent appends to it. Any child with another
 * local name is skipped and therefore not written again; an empty container yields an empty list.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class OleObjectList extends ElementBase
{
    /**
     * "oleObject" has to remain at position 0 for case 0 in readContent.
     */
    public static final AttributeNames oleObjectName;

    /**
     * Appended to in document order and written back in that order.
     */
    public ResizableArray<OleObject2> oleObjects;

    public OleObjectList(final XmlReader cxReader) {
        this.setDefaults();
        this.readContent(cxReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        // Each child goes out as ssml:oleObject, independent of the container's prefix.
        cxWriter.writeStartElement(prefix, name, null);
        final ResizableArray.ListEnumerator<OleObject2> cxIterator = this.oleObjects.iterator();
        try {
            while (cxIterator.hasNext()) {
                final OleObject2 item = cxIterator.next();
                item.writeContent("ssml", cxWriter, "oleObject");
            }
        }
        finally {
            Disposable.class.isInstance(cxIterator);
        }
        cxWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.oleObjects = new ResizableArray<OleObject2>();
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        // Saved before reading so the loop can recognise the type 15 node with the same local
        // name.
        final String endTagName = cxReader.getLocalName();
        if (cxReader.isEmptyElement()) {
            return;
        }
        boolean handled = false;
        boolean skipped = false;
        // after a skip the reader already stands on the next node
        while ((skipped && !cxReader.isEof()) || cxReader.read()) {
            if (cxReader.getNodeType() == 15 && StringUtils.equalsNullSafe(cxReader.getLocalName(), endTagName)) {
                break;
            }
            skipped = false;
            // Non-type-1 nodes are ignored and the next read moves past them.
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            handled = false;
            switch (OleObjectList.oleObjectName.indexOf(cxReader.getLocalName())) {
                case 0: {
                    // OleObject2 reads its own element from the reader before the loop continues.
                    final OleObject2 item = new OleObject2(cxReader);
                    this.oleObjects.appendItem(item);
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Unknown elements are skipped; the flag keeps the loop from reading again before it
            // looks at the node the skip left current.
            cxReader.skip();
            skipped = true;
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        oleObjectName = new AttributeNames("oleObject");
    }

    /**
     * Adds no members; all it offers comes from MemberInfoBase.
     */
    public abstract static class OleObjectListBase extends MemberInfoBase
    {
    }
}
