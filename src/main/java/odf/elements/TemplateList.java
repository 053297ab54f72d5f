/*
 * Holds an ordered list of tmpl children. readContent appends a TimeNodeListElement2 for each tmpl
 * in document order and skips other children. writeContent writes them back in the same order,
 * each as p:tmpl. The reader constructor calls setDefaults first so the list exists before any
 * append; no other constructor is defined.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TemplateList extends ElementBase {

    public static final AttributeNames TAG_NAMES = new AttributeNames("tmpl");

    /**
     * Never null after construction; an empty list writes an element with no children.
     */
    public ResizableArray<TimeNodeListElement2> templates;

    public TemplateList(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
        writer.writeStartElement(namespaceUri, elementName, null);

        // Iterates in append order, which for a parsed list is the input order.
        ResizableArray.ListEnumerator<TimeNodeListElement2> iterator = templates.iterator();
        try {
            while (iterator.hasNext()) {
                TimeNodeListElement2 template = iterator.next();
                template.writeContent("p", writer, "tmpl");
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

        writer.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        // Creates a fresh list on each call, so calling setDefaults again drops any templates
        // already read.
        templates = new ResizableArray<TimeNodeListElement2>();
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean elementHandled = false;
        String elementName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped element the reader already stands on the next node
        while ((elementHandled && !reader.isEof()) || reader.moveToNext()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                break;
            }

            if (reader.getNodeType() != 1) {
                elementHandled = false;
                continue;
            }

            switch (TAG_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // Every tmpl child is kept; duplicates are appended, not merged.
                    templates.appendItem(new TimeNodeListElement2(reader));
                    break;

                default:
                    reader.skipElement();
                    elementHandled = true;
                    continue;
            }

            elementHandled = false;
        }
    }

    @Override
    public void initDefaults() {
        /* empty */
    }

    @Override
    public void initHandlers() {
        /* empty */
    }
}
