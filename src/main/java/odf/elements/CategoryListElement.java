/*
 * Reads a list element whose "cat" children each become a TypePriority, appended in document
 * order. Writing emits the list as a start element holding one "dgm:cat" child per entry. The
 * reader constructor must run setDefaults before readContent, because reading appends to the list
 * that setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CategoryListElement extends ElementBase {
    public static final AttributeNames categoryKey = new AttributeNames("cat");

    /**
     * Holds the entries in the order they were read. An empty source element leaves the list
     * empty, and writing it then emits only the start and end of the element.
     */
    public ResizableArray<TypePriority> categories;

    public CategoryListElement(XmlReader reader) {
        // Creates the list first, because readContent appends to it and would hit a null field
        // otherwise.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name) {
        w.writeStartElement(prefix, name, null);
        {
            ResizableArray.ListEnumerator<TypePriority> listEnumerator = categories.iterator();
            try {
            while (listEnumerator.hasNext()) {
                TypePriority category = listEnumerator.next();
                {
                    // Every entry is written with the fixed prefix "dgm" and name "cat", whatever
                    // prefix and name the list itself was given.
                    category.writeContent("dgm", w, "cat");
                }
            }
            } finally {
                Disposable.class.isInstance(listEnumerator);
            }
        }
        w.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        categories = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        for (;;) {
            // after skip() the reader already stands on the next node, so read() is not called
            if (!(moved && !reader.isEof() || reader.read()) || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                break;
            }
            moved = false;
            switch (reader.getNodeType()) {
                case 1:
                    // Only "cat" is listed, so index 0 is the one match, and any other child is
                    // skipped with everything under it.
                    int key = categoryKey.indexOf(reader.getLocalName());
                    if (key == 0) {
                        TypePriority category = new TypePriority(reader);
                        categories.appendItem(category);
                        // continue leaves moved false, so the next pass calls read() again.
                        continue;
                    }
                    reader.skip();
                    moved = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
