package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CopyrightElement extends ElementBase {
    
    public ResizableArray<String> copyrights;

    public static final AttributeNames copyrightAttr = new AttributeNames("copyright");

    public CopyrightElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        copyrights = new ResizableArray<>();
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String name = reader.getLocalName();
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean isMatched = false;
        while ((isMatched && !reader.isEOF() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
            if (reader.getNodeType() != 1) {
                isMatched = false;
                continue;
            }
            if (copyrightAttr.indexOf(reader.getLocalName()) != 0) {
                reader.skip();
                isMatched = true;
                continue;
            }
            isMatched = false;
            // readString gives the first piece of text. For a non-empty element, the loop below
            // keeps reading and joining pieces with concatNonNull until a type-15 node, and only
            // then is the string appended. An element that is reported empty at this point adds
            // nothing.
            String str = reader.readString();
            if (reader.isEmptyElement()) continue;
            while (reader.getNodeType() != 15) {
                reader.read();
                str = StringUtils.concatNonNull(str, reader.readString());
            }
            copyrights.appendItem(str);
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String ns) {
        w.writeStartElement(prefix, ns, null);
        ResizableArray.ListEnumerator<String> listEnumerator = copyrights.iterator();
        try {
            while (listEnumerator.hasNext()) {
                String item = listEnumerator.next();
                writeStringElement("cx", w, "copyright", item, false);
            }
        }
        finally {
            Callback.class.isInstance(listEnumerator);
        }
        w.writeEndElement(false);
    }

}
