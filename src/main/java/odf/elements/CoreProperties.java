/*
 * Collects a creator string, a date string and an ordered list of paragraph elements from child
 * elements, then writes them back. The reader constructor runs setDefaults before readContent so
 * the paragraph list exists before any p child is appended. Text children are built by
 * concatenating the text of successive nodes until a node of type 15 is reached. Output order is
 * fixed: creator, then date under the dc prefix, then each paragraph under the text prefix,
 * whatever the input order was.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CoreProperties extends ElementBase
{
    public String creator;
    public String date;
    /**
     * Paragraphs are appended in document order and written in that same order.
     */
    public ResizableArray<MixedContentElement2> paragraphs;
    public static final AttributeNames attributeNames = new AttributeNames("creator", "date", "p");

    public CoreProperties(XmlReader reader) {
        // Without this the list is null and the first p child fails on appendItem.
        setDefaults();
        readContent(reader);
    }

    public CoreProperties() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {
        paragraphs = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String name = xmlReader.readName();
        if (xmlReader.isEmptyElement()) return;

        // after a skipped element the reader is not advanced again unless it is complete
        boolean advanced = false;
        while ((advanced && !xmlReader.isComplete()) || xmlReader.advance()) {
            advanced = false;
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.readName(), name))
                return;
            if (xmlReader.nodeType() != 1) continue;

            String childName = xmlReader.readName();
            int childIndex = attributeNames.indexOf(childName);
            switch (childIndex) {
                case 0:  // creator
                    // An empty creator element keeps this first read and does not enter the loop.
                    creator = xmlReader.readText();
                    if (xmlReader.isEmptyElement()) continue;

                    // The loop advances and appends each node's text until it reaches a node of
                    // type 15. This lets text split across several nodes become one string,
                    // because concatNonNull joins each new piece onto what is already stored.
                    while (xmlReader.nodeType() != 15) {
                        xmlReader.advance();
                        creator = StringUtils.concatNonNull(creator, xmlReader.readText());
                    }
                    continue;
                case 1:  // date
                    // The date is gathered the same way as creator: a first read, then
                    // concatenation until a node of type 15.
                    date = xmlReader.readText();
                    if (xmlReader.isEmptyElement()) continue;

                    while (xmlReader.nodeType() != 15) {
                        xmlReader.advance();
                        date = StringUtils.concatNonNull(date, xmlReader.readText());
                    }
                    continue;
                case 2:  // p
                    // Each p child is parsed by its own element class, which consumes that child
                    // before the loop continues.
                    this.paragraphs.appendItem(new MixedContentElement2(xmlReader));
                    continue;
            }
            xmlReader.skipElement();
            advanced = true;
        }
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter relationshipWriter, String name) {
        relationshipWriter.writeStart(str, name, null);
        // Creator and date are written before any paragraph, so a file that had p elements first
        // is reordered on output.
        writeStringElement("dc", relationshipWriter, "creator", creator, false);
        writeStringElement("dc", relationshipWriter, "date", date, false);
        {
            ResizableArray.ListEnumerator<MixedContentElement2> enumerator = paragraphs.iterator();
            try {
                // Each paragraph is written under the text prefix with the element name p.
                while (enumerator.hasNext())
                    enumerator.next().writeContent("text", relationshipWriter, "p");
            } finally {
                if (Callback.class.isInstance(enumerator)) {
                }
            }
        }
        // Closes the element opened by writeStart, after all children are written.
        relationshipWriter.writeEndElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
