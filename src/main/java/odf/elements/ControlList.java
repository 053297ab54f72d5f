/*
 * Reads a container whose control children each become a ControlElement2, kept in document order,
 * and writes them back under the container's own prefix and name. Construction from a reader calls
 * setDefaults first to create the list that readContent fills. Elements with any other local name
 * are skipped and lost on write; a self-closing container yields an empty list.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class ControlList extends ElementBase
{
    /**
     * "control" must stay at position 0 to match case 0 in readContent.
     */
    public static final AttributeNames controlName;

    /**
     * Filled by readContent in document order and written in that order.
     */
    public ResizableArray<ControlElement2> controls;

    public ControlList(final XmlReader cxReader) {
        this.setDefaults();
        this.readContent(cxReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter cxWriter, final String name) {
        // Each child is written as ssml:control regardless of the prefix given for the container.
        cxWriter.writeStartElement(prefix, name, null);
        final ResizableArray.ListEnumerator<ControlElement2> cxIterator = this.controls.iterator();
        try {
            while (cxIterator.hasNext()) {
                final ControlElement2 item = cxIterator.next();
                item.writeContent("ssml", cxWriter, "control");
            }
        }
        finally {
            Disposable.class.isInstance(cxIterator);
        }
        cxWriter.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        this.controls = new ResizableArray<ControlElement2>();
    }

    @Override
    public void readContent(final XmlReader cxReader) {
        // The starting element's local name is kept so the loop can stop at the type 15 node
        // carrying it.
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
            // Only type 1 nodes are examined; everything else is stepped over by the next read.
            if (cxReader.getNodeType() != 1) {
                continue;
            }
            handled = false;
            switch (ControlList.controlName.indexOf(cxReader.getLocalName())) {
                case 0: {
                    // ControlElement2 consumes its element from the reader before the loop
                    // advances.
                    final ControlElement2 item = new ControlElement2(cxReader);
                    this.controls.appendItem(item);
                    handled = true;
                    break;
                }
            }
            if (handled) {
                continue;
            }
            // Unknown children are skipped; the skipped flag stops the loop from reading again
            // before it checks the node the skip left current.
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
        controlName = new AttributeNames("control");
    }

    /**
     * Declares no members of its own; everything it offers comes from MemberInfoBase.
     */
    public abstract static class ControlListBase extends MemberInfoBase
    {
    }
}
