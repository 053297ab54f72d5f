/*
 * Holds an alphabetical index element: a style name, a name, a tri-state protected flag and a
 * protection key as attributes, plus a source child and a body child. The reader constructor seeds
 * defaults, then readContent pulls attributes and children from the XmlReader. writeContent emits
 * them in a fixed order: attributes first, then the source, then the body. INDEX_ATTRS serves both
 * lookups, with slots 0 and 1 matching child tags and slots 2 to 5 matching attribute names.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import javax.xml.XMLConstants;

public class AlphabeticalIndex extends ElementBase {

    /**
     * The case numbers in the switches below are positions in this list, so inserting or
     * reordering an entry silently remaps attributes and children.
     */
    public static final AttributeNames INDEX_ATTRS = new AttributeNames(
            /*0*/ "alphabetical-index-source",
            /*1*/ "index-body",
            /*2*/ "text:style-name",
            /*3*/ "text:name",
            /*4*/ "text:protected",
            /*5*/ "text:protection-key"
    );
    public String styleName;
    public String name;
    /**
     * -1 means the attribute was absent and is not written; 1 is written as true and any other
     * value as false.
     */
    public byte protectedState;
    public String protectionKey;
    public AlphabeticalIndex3 source;
    public TextBody indexBody;

    public AlphabeticalIndex(XmlReader r) {
        // Seeded before readContent so a missing text:protected stays -1; initDefaults then runs
        // so a missing child still leaves an object for writeContent.
        protectedState = -1;
        initDefaults();
        readContent(r);
    }

    @Override
    public void readContent(XmlReader r) {
        String rootTag = r.getLocalName();

        while (r.hasNextAttribute()) {
            // Namespace declarations are not data attributes and are passed over.
            if (XMLConstants.XMLNS_ATTRIBUTE.equals(r.getAttributePrefix())) {
                continue;
            }
            boolean found = false;
            switch (INDEX_ATTRS.indexOf(r.getAttributeLocalName())) {
                case 2 -> {
                    styleName = r.getAttributeValue();
                    found = true;
                }
                case 3 -> {
                    name = r.getAttributeValue();
                    found = true;
                }
                case 4 -> {
                    protectedState = parseBoolean(r.getAttributeValue());
                    found = true;
                }
                case 5 -> {
                    protectionKey = r.getAttributeValue();
                    found = true;
                }
            }
            if (!found) {
                // The table entries carry a prefix, so when the bare local name finds nothing the
                // lookup is retried with the name resolvePrefixedName gives; a repeated attribute
                // overwrites the earlier value.
                switch (INDEX_ATTRS.indexOf(resolvePrefixedName(r))) {
                    case 2 -> styleName = r.getAttributeValue();
                    case 3 -> name = r.getAttributeValue();
                    case 4 -> protectedState = parseBoolean(r.getAttributeValue());
                    case 5 -> protectionKey = r.getAttributeValue();
                }
            }
        }

        r.moveToElement();
        if (r.isEmptyElement()) {
            return;
        }

        // set after an unknown child was skipped
        boolean stop = false;
        // stop is reset on every pass that does not end the element, so it only affects the loop
        // test right after a skip.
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
                // Each child constructor reads its own subtree; a second source or index-body
                // replaces the first, and any other child, even one named like an attribute slot,
                // is skipped.
                switch (INDEX_ATTRS.indexOf(r.getLocalName())) {
                    case 0 -> source = new AlphabeticalIndex3(r);
                    case 1 -> indexBody = new TextBody(r);
                    default -> {
                        r.skipElement();
                        stop = true;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter sw, String name) {
        sw.startElement(ns, name, null);
        if (styleName != null) {
            sw.writeAttribute("text:style-name", styleName);
        }
        sw.writeAttribute("text:name", this.name);
        if (protectedState != -1) {
            sw.writeAttribute("text:protected",
                    protectedState == 1 ? "true" : "false");
        }
        if (protectionKey != null) {
            sw.writeAttribute("text:protection-key", protectionKey);
        }
        // Both children are written unconditionally. On both constructor paths, initDefaults
        // creates them.
        source.writeContent("text", sw, "alphabetical-index-source");
        indexBody.writeContent("text", sw, "index-body");

        sw.endElement(false);
    }

    public AlphabeticalIndex() {
        initialize();
    }

    @Override
    public void setDefaults() {
        protectedState = -1;
    }

    @Override
    public void initDefaults() {
        source = new AlphabeticalIndex3();
        indexBody = new TextBody();
    }

    @Override
    public void initHandlers() {
    }
}
