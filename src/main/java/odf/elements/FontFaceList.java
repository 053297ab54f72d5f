/*
 * Parses the "font-face" children of an element into an ordered array and writes them back in the
 * same order under prefix "style". Other child elements are skipped. setDefaults creates the array
 * before parsing, so appendItem always has a target.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FontFaceList extends ElementBase {
    public ResizableArray<FontFace> fontFaces;
    public static final AttributeNames fontFaceNames = new AttributeNames("font-face");

    public FontFaceList(XmlReader reader) {
        // setDefaults must run first, or appendItem in readContent would find fontFaces null.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        this.fontFaces = new ResizableArray();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        ResizableArray.ListEnumerator<FontFace> items = this.fontFaces.iterator();
        try {
            // Items are written in array order, each as "font-face" with prefix "style", whatever
            // prefix the wrapper itself uses.
            while (items.hasNext())
                items.next().writeContent("style", writer, "font-face");
        } finally {
            Disposable.class.isInstance(items);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();
        // An empty element leaves the list empty, and writeContent then emits a wrapper with no
        // children.
        if (reader.isEmptyElement())
            return;
        // after skip() the reader already stands on the next node, so no read() is needed
        boolean done = false;
        while ((done && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                break;
            done = false;
            if (reader.getNodeType() != 1)
                continue;
            switch (fontFaceNames.indexOf(reader.getLocalName())) {
                case 0:
                    // Every matching child is appended, so duplicates are kept in document order.
                    this.fontFaces.appendItem(new FontFace(reader));
                    continue;
            }
            reader.skip();
            done = true;
        }
    }
}
