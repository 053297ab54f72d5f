/*
 * Reads and writes an element with an optional uri attribute and a single ThemeElementHandler
 * child. Reading takes uri by its raw name or, failing that, by the resolvePrefixedName result. It
 * then builds a handler for each child element and keeps only the last one. Writing emits uri when
 * it is set, followed by that child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class UriElement extends ElementBase
{
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("uri");

    public String uri;

    public ThemeElementHandler child;

    public UriElement(XmlReader reader)
    {
        // Neither setDefaults nor initDefaults is called here, so child stays null unless a child
        // element is read.
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        String str = reader.getLocalName();

        while (reader.moveToNextAttribute()) {

            if ("xmlns".equals(reader.getPrefix()))
                continue;

            boolean b = false;

            // Raw-name match first; a miss falls back to the resolved-name lookup below.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {

                case 0:
                    //"uri"
                    this.uri = reader.getValue();

                    b = true;
                    break;
            }

            if (b)
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {

                case 0:
                    //"uri"
                    this.uri = reader.getValue();
                    break;
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement()) {
            return;
        }

        // Ends at end of input or at a type-15 node named like this element; every other node is
        // read past.
        while (reader.read() && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), str))) {

            if (reader.getNodeType() == 1) {

                ATTRIBUTE_NAMES.indexOf(reader.getLocalName());

                // every child element replaces the previous one
                this.child = new ThemeElementHandler(reader);
            }
        }
    }

    @Override
    public void writeContent(String str, OoxmlRelationshipWriter writer, String str2) {

        writer.writeStartElement(str, str2, null);

        if (this.uri != null) {
            writer.writeAttribute("uri", this.uri);
        }


        // At most one child is written. readContent sets it only when the element has at least one
        // child element.
        if (this.child != null) {
            this.child.writeContent("", writer, "");
        }

        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults() {
    }


    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {

        // Gives child an empty handler instead of null, so a later writeContent would write that
        // handler.
        this.child = new ThemeElementHandler();
    }

    public UriElement() {

        this.initialize();
    }
}
