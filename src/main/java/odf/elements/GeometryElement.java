/*
 * Maps an element with three attributes to fields: prst to preset, and invX and invY to the flipX
 * and flipY flags. readContent first reads the attributes, then moves back to the element and
 * skips every child it finds, so nested content is dropped. writeContent writes prst only when it
 * is non-null, and each flag only when it is true, so default values leave no attribute. The
 * reader constructor resets both flags before parsing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GeometryElement extends ElementBase {
    public String preset;

    public static final AttributeNames geometryNames = new AttributeNames
    (
        "prst",
        "invX",
        "invY"
    );

    public boolean flipX;
    public boolean flipY;



    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name)
    {
        w.writeStartElement(ns, name, null);
        if (preset != null)
            w.writeAttribute("prst", preset);
        // Inside this test flipX is true, so the attribute is always written as "1". A false flag
        // is left out, matching the default set in setDefaults.
        if (flipX)
            w.writeAttribute("invX", (flipX ? "1" : "0"));
        if (flipY)
            w.writeAttribute("invY", (flipY ? "1" : "0"));
        w.writeEndElement(false);
    }

    public GeometryElement(XmlReader r) {
        setDefaults();
        readContent(r);
    }

public GeometryElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        flipX = false;
        flipY = false;
    }

    @Override
    public void readContent(XmlReader r) {
        {
            boolean hasChildren = true;
            String parentName = r.getLocalName();
            while (r.moveToNextAttribute())
            {
                // Namespace declarations with the xmlns prefix are passed over, so they never
                // reach the name lookup.
                if ("xmlns".equals(r.getPrefix()))
                    continue;
                boolean done = false;
                switch (geometryNames.indexOf(r.getLocalName()))
                {
                    case 0:
                        preset = r.getAttributeValue();
                        done = true;
                        break;
                    case 1:
                        flipX = XmlValues.parseBoolean(r.getAttributeValue());
                        done = true;
                        break;
                    case 2:
                        flipY = XmlValues.parseBoolean(r.getAttributeValue());
                        done = true;
                        break;
                }
                // When the local name matches none of the three, the lookup is repeated with the
                // name resolvePrefixedName returns, so the same three cases can still match.
                if (!done)
                switch (geometryNames.indexOf(resolvePrefixedName(r)))
                {
                    case 0:
                        preset = r.getAttributeValue();
                        break;
                    case 1:
                        flipX = XmlValues.parseBoolean(r.getAttributeValue());
                        break;
                    case 2:
                        flipY = XmlValues.parseBoolean(r.getAttributeValue());
                        break;
                }
            }
            // moveToElement takes the reader back from the last attribute to the element itself,
            // which isEmptyElement and the child loop both need.
            r.moveToElement();
            if (r.isEmptyElement())
                hasChildren = false;
            if (!hasChildren)
                return;
            // After r.skip() the reader already rests on the next node. The flag makes the next
            // pass check isEof rather than read, so no sibling is jumped over.
            boolean skipped = false;
            // node type 15 is an end element, 1 an element
            while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
                skipped = false;
                if (r.getNodeType() != 1)
                    continue;
                // Every child element is skipped here whatever its name, and no field changes.
                geometryNames.indexOf(r.getLocalName());
                r.skip();
                skipped = true;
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
