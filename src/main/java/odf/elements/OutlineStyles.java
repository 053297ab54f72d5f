/*
 * Holds an ordered list of outline-level-style children: each matching child is read as one
 * ListLevelElement and written back in the same order under the "text" prefix. No attributes are
 * read or written, and any other child element is skipped on read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OutlineStyles
        extends ElementBase {
    public static final AttributeNames STYLE_ATTRIBUTE = new AttributeNames(new String[] {"outline-level-style"});
    /**
     * Created by setDefaults, which the reader constructor calls before readContent appends to it.
     */
    public ResizableArray<ListLevelElement> levelStyles;

    public OutlineStyles(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStart(prefix, localName, null);
        ResizableArray.ListEnumerator<ListLevelElement> listEnumerator = levelStyles.iterator();
        try {
            while (listEnumerator.hasNext()) {
                ListLevelElement listLevelElement = listEnumerator.next();
                listLevelElement.writeContent("text", writer, "outline-level-style");
            }
        } finally {
            Callback.class.isInstance(listEnumerator);
        }
        writer.endElement(false);
    }

    public OutlineStyles() {
        initialize();
    }

    @Override
    public void setDefaults() {
        levelStyles = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        // There is no attribute pass or moveToContent here, so the reader must already stand on
        // the start element. An empty element leaves the list empty, and writeContent then emits
        // just the bare element.
        String elementName = reader.getElementName();
        if (reader.isEmptyElement())
            return;
        boolean skipped = false;
        // after skipElement the reader already stands on the next node
        while (skipped && !reader.isAtEnd() || reader.hasNextNode()) {
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getElementName(), elementName))
                break;
            skipped = false;
            if (reader.getNodeType() != 1)
                continue;
            // Any child other than outline-level-style goes to skipElement and is lost on write.
            if (STYLE_ATTRIBUTE.indexOf(reader.getElementName()) == 0) {
                levelStyles.appendItem(new ListLevelElement(reader));
                continue;
            }
            reader.skipElement();
            skipped = true;
        }
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
