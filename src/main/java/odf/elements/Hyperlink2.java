/*
 * Reads the xlink:href attribute of a hyperlink element and writes the element back with only that
 * attribute. Child elements are skipped while reading and never stored, so they do not appear in
 * the output.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Hyperlink2 extends ElementBase {
    public String href;

    static public final AttributeNames hrefAttribute = new AttributeNames("xlink:href");

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

      /**
       * No defaults are set here, so href stays null when the element has no matching attribute.
       */
      public Hyperlink2(XmlReader xr) {
        readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
          // Uses the qualified name, and the end-tag test below also compares qualified names.
          String id=xr.getName();
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix()))
                continue;
            boolean handled = false;
            switch (hrefAttribute.indexOf(xr.getLocalName())) {
            case 0:
                href = xr.getValue();
                handled = true;
                break;
            }
            // The single table entry carries the xlink prefix, so the name from
            // resolvePrefixedName is tried when the local name finds nothing.
            if (!handled)
                switch (hrefAttribute.indexOf(resolvePrefixedName(xr))) {
                case 0:
                    href = xr.getValue();
                    break;
                }
        }
        // Returns from the last attribute to the element so that the empty-element test applies to
        // the element itself.
        xr.moveToElement();
        if (xr.isEmptyElement())
            return;
        // node type 1 is an element, 15 an end element; after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !xr.isEof() || xr.read()) && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getName(), id))) {
            switch (xr.getNodeType()) {
            case 1:
                // There is no case but default, so every child element is skipped.
                switch (hrefAttribute.indexOf(xr.getName())) {
                default:
                    xr.skip();
                    skipped = true;
                    break;
                }
                break;
            default:
                skipped = false;
                break;
            }
        }
    }

    @Override
    public void writeContent(String nsprefix, OoxmlRelationshipWriter ow, String name) {
        ow.writeStartElement(nsprefix, name, null);
        ow.writeAttribute("xlink:href", href);
        ow.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
    }
}
