/*
 * Reads an element's children into a growable list of ConditionalFormat entries and writes them
 * back out. Children named constr are parsed in document order and appended, any other child is
 * skipped, and no attributes are read. Writing emits the element under the caller's prefix and
 * name, then each entry as a dgm:constr child in list order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ConstraintList extends ElementBase {

    public static final AttributeNames ATTRIBUTES;

    /**
     * Created by setDefaults; starts empty and keeps duplicate constr children as separate
     * entries.
     */
    public ResizableArray<ConditionalFormat> constraints;

    public ConstraintList(XmlReader reader) {
        // Must run before readContent, because reading appends to constraints and needs the list
        // to exist.
        setDefaults();
        readContent(reader);
    }

    @Override public void readContent(XmlReader reader)
    {
        String nodeName = reader.getElementName();
        if (!reader.isEmptyElement()) {
            // When set, the loop checks isAtElementEnd instead of calling hasNextNode, so the node
            // the reader stands on after skipElement is examined rather than passed over.
            boolean openingTagAlreadyConsumed = false;
            nodes_loop:
            while ((openingTagAlreadyConsumed && !reader.isAtElementEnd()) || reader.hasNextNode())
            {
                // A type 15 node with this element's own name stops the loop.
                if ((reader.getNodeType() == 15) &&
                    StringUtils.equalsNullSafe(reader.getElementName(), nodeName))
                    break nodes_loop;
                openingTagAlreadyConsumed = false;
                NODE_SWITCH: {
                    switch (reader.getNodeType()) {
                    default: break NODE_SWITCH;
                    case 1: {
                        switch (ATTRIBUTES.indexOf(reader.getElementName())) {
                        case 0 /* constr */: {
                            final ConditionalFormat it2 = new ConditionalFormat(reader);
                            constraints.appendItem(it2);
                            break;
                        }
                        default: {
                            reader.skipElement();
                            openingTagAlreadyConsumed = true;
                            break;
                        }
                        }
                        break;
                    }
                    }
                }
            }
        }
    }

    @Override public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.startElement(prefix, localName, null);
        ResizableArray.ListEnumerator<ConditionalFormat> e = this.constraints.iterator();
        try {
            while (e.hasNext()) {
                e.next().writeContent("dgm", writer, "constr");
            }
        } finally {
            Callback.class.isInstance(e);
        }
        writer.endElement(false);
    }

    public ConstraintList() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        this.constraints = new ResizableArray<ConditionalFormat>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        ATTRIBUTES = new AttributeNames(
            "constr");
    }
}
