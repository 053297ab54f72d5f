/*
 * Reads and writes an element with ax:name and ax:value attributes and at most one child, either a
 * font or a picture. readContent stores that child together with its tag name in a ChildEntry.
 * writeContent looks that name up again in CHILD_TAGS to cast the stored value back to OleControl
 * or RelationshipId3 and write it under the ax prefix.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import javax.xml.XMLConstants;

public class FrameFontPicture extends ElementBase {

    /**
     * Slots 0 and 1 are child tags and slots 2 and 3 attribute names; ChildEntry.name holds these
     * same tag strings, so writeContent depends on them matching.
     */
    public static final AttributeNames CHILD_TAGS = new AttributeNames(
            /*0*/ "font",
            /*1*/ "picture",
            /*2*/ "ax:name",
            /*3*/ "ax:value"
    );
    public String name;
    public String value;
    /**
     * Only the last font or picture read is kept; an earlier one is replaced.
     */
    public ChildEntry child;

    public FrameFontPicture(XmlReader r) {
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r) {
        String rootTag = r.getLocalName();

        while (r.hasNextAttribute()) {
            if (XMLConstants.XMLNS_ATTRIBUTE.equals(r.getAttributePrefix())) {
                continue;
            }
            boolean found = false;
            switch (CHILD_TAGS.indexOf(r.getAttributeLocalName())) {
                case 2 -> {
                    name = r.getAttributeValue();
                    found = true;
                }
                case 3 -> {
                    value = r.getAttributeValue();
                    found = true;
                }
            }
            if (!found) {
                // Fallback lookup by the name resolvePrefixedName gives, as the attribute entries
                // carry the ax prefix.
                switch (CHILD_TAGS.indexOf(resolvePrefixedName(r))) {
                    case 2 -> name = r.getAttributeValue();
                    case 3 -> value = r.getAttributeValue();
                }
            }
        }

        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }

        // set after an unknown child was skipped
        boolean stop = false;
        while ((stop && !r.isChildEnd()) ||
                r.hasNext()) {
            // 15: end tag of this element
            if (r.getEventType() == 15 &&
                    StringUtils.equalsNullSafe(r.getLocalName(), rootTag)) {
                break;
            }
            stop = false;
            // 1: start tag of a child element
            if (r.getEventType() == 1) {
                ChildEntry c = null;
                switch (CHILD_TAGS.indexOf(r.getLocalName())) {
                    case 0 -> c = new ChildEntry("font", new OleControl(r));
                    case 1 -> c = new ChildEntry("picture", new RelationshipId3(r));
                    default -> {
                        r.skipElement();
                        stop = true;
                        // The continue jumps past the assignment below, so an unknown child leaves
                        // any earlier font or picture in place.
                        continue;
                    }
                }
                child = c;
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        sw.writeAttribute("ax:name", this.name);
        if (value != null) {
            sw.writeAttribute("ax:value", value);
        }
        if (child != null) {
            // A ChildEntry whose name is neither font nor picture writes nothing here; for
            // example, one built in code under another name is dropped.
            switch (CHILD_TAGS.indexOf(child.name)) {
                case 0 -> ((OleControl) child.value).writeContent("ax", sw, child.name);
                case 1 -> ((RelationshipId3) child.value).writeContent("ax", sw, child.name);
            }
        }
        sw.endElement(false);
    }

    public FrameFontPicture() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }


    /**
     * A fabric of {@code FrameFontPicture} instances.
     */
    public static abstract class Factory extends MemberInfoBase {

        /**
         * Creates a {@link FrameFontPicture} instance.
         *
         * @return the instance
         */
        public abstract FrameFontPicture create();
    }
}
