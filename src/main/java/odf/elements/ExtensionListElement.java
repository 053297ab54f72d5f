/*
 * Reads and writes a list of extension entries. readContent walks the children of the current
 * element, turns each one named ext into a DefaultElement appended to extensions, and skips the
 * rest. writeContent emits the entries back in the same order, each as an ext element with prefix
 * ssml, inside the element named by its own arguments. The reader constructor calls setDefaults
 * before reading, so the list exists before the first append.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;

public class ExtensionListElement extends ElementBase {
    /**
     * Callback type that receives a parsed element; set only forwards to setExtensions.
     */
    public abstract static class ExtensionListener extends MemberInfoBase {
        public abstract void setExtensions(ExtensionListElement element);

        /** The form of {@link #setExtensions} that some callers use. */
        public final void set(ExtensionListElement element) { setExtensions(element); }
    }

    /**
     * Holds extensions in document order. readContent appends without clearing, so a second call
     * on the same instance adds to the earlier entries.
     */
    public ResizableArray<DefaultElement> extensions;

    public ExtensionListElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        ResizableArray.ListEnumerator<DefaultElement> enumerator = extensions.iterator();
        try {
            while (enumerator.hasNext()) {
                DefaultElement ext = enumerator.next();
                ext.writeContent("ssml", writer, "ext");
            }
        } finally {
            Disposable.class.isInstance(enumerator);
        }
        writer.endElement(false);
    }

    public ExtensionListElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        extensions = new ResizableArray<DefaultElement>();
    }


    @Override
    public void readContent(XmlReader reader) {
        // true after each child element, when the reader already stands on the next node
        boolean advanced = false;
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement()) return;
        // When advanced is set, hasNextNode is not called, so the loop examines the node the child
        // parse or skip left behind instead of stepping past it. The loop ends on a node of type
        // 15 whose local name equals the start element's.
        while (((advanced && !reader.isEof()) || reader.hasNextNode())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            advanced = false;
            if (reader.getNodeType() != 1) continue;
            if (extName.indexOf(reader.getLocalName()) != 0) {
                reader.skip();
            } else // "ext"
            {
                DefaultElement ext = new DefaultElement(reader);
                extensions.appendItem(ext);
            }
            advanced = true;
        }
    }


    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public static final AttributeNames extName = new AttributeNames(new String[]{"ext"});
}
