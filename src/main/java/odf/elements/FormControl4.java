/*
 * Reads a form-control element's attributes and its properties and event-listeners children from
 * an XmlReader, and writes them back through an OoxmlRelationshipWriter. The reading constructor
 * applies setDefaults before readContent, so the three boolean flags start at their defaults. Each
 * attribute is matched by its raw name first and, failing that, by its prefix-resolved name. When
 * writing, each boolean is emitted only when it differs from the value setDefaults gives it.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FormControl4 extends ElementBase {
    /**
     * Entries 0 and 1 are child element names and 2 to 11 are attribute names; both switches and
     * the child dispatch key on these positions, so entries must not be reordered.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
        /* 0 */ "properties",
        /* 1 */ "event-listeners",
        /* 2 */ "form:name",
        /* 3 */ "form:control-implementation",
        /* 4 */ "form:id",
        /* 5 */ "xforms:bind",
        /* 6 */ "form:for",
        /* 7 */ "form:disabled",
        /* 8 */ "form:label",
        /* 9 */ "form:printable",
        /* 10 */ "form:title",
        /* 11 */ "form:multi-line"
    );

    public String name;
    public String controlImplementation;
    public String id;
    public String bind;
    public String forTarget;
    /**
     * false by default and written only when true.
     */
    public boolean disabled;
    public String label;
    /**
     * true by default and written only when false, so a control read without form:printable stays
     * printable and writes nothing for it.
     */
    public boolean printable;
    public String title;
    /**
     * false by default and written only when true.
     */
    public boolean multiLine;
    /**
     * Set from the last properties child read; null if none, and then nothing is written for it.
     */
    public FormPropertyList properties;
    public EventListenerList eventListeners;

    /**
     * setDefaults runs first so the boolean flags hold their defaults for any attribute the
     * element lacks.
     */
    public FormControl4(XmlReader reader) {
        super();
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagName = reader.getElementName();
        while (reader.nextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            // Each case sets this; any index outside 2 to 11, including the child entries 0 and 1,
            // leaves it false and triggers the second lookup.
            boolean matched = false;
            switch (ATTRIBUTES.indexOf(reader.getAttributeName())) {
                case 2: {
                    String value = reader.getAttributeValue();
                    name = value;
                    matched = true;
                    break;
                }
                case 3: {
                    String value = reader.getAttributeValue();
                    controlImplementation = value;
                    matched = true;
                    break;
                }
                case 4: {
                    String value = reader.getAttributeValue();
                    id = value;
                    matched = true;
                    break;
                }
                case 5: {
                    String value = reader.getAttributeValue();
                    bind = value;
                    matched = true;
                    break;
                }
                case 6: {
                    String value = reader.getAttributeValue();
                    forTarget = value;
                    matched = true;
                    break;
                }
                case 7: {
                    String value = reader.getAttributeValue();
                    disabled = XmlValues.parseBoolean(value);
                    matched = true;
                    break;
                }
                case 8: {
                    String value = reader.getAttributeValue();
                    label = value;
                    matched = true;
                    break;
                }
                case 9: {
                    String value = reader.getAttributeValue();
                    printable = XmlValues.parseBoolean(value);
                    matched = true;
                    break;
                }
                case 10: {
                    String value = reader.getAttributeValue();
                    title = value;
                    matched = true;
                    break;
                }
                case 11: {
                    String value = reader.getAttributeValue();
                    multiLine = XmlValues.parseBoolean(value);
                    matched = true;
                    break;
                }
                default: {
                    break;
                }
            }
            // The switch below mirrors cases 2 to 11 above; an attribute added to one switch must
            // also go into the other, or it is read only under one name form.
            if (!matched) {
                // fall back to the prefix-resolved attribute name
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
                    case 2: {
                        String value = reader.getAttributeValue();
                        name = value;
                        break;
                    }
                    case 3: {
                        String value = reader.getAttributeValue();
                        controlImplementation = value;
                        break;
                    }
                    case 4: {
                        String value = reader.getAttributeValue();
                        id = value;
                        break;
                    }
                    case 5: {
                        String value = reader.getAttributeValue();
                        bind = value;
                        break;
                    }
                    case 6: {
                        String value = reader.getAttributeValue();
                        forTarget = value;
                        break;
                    }
                    case 7: {
                        String value = reader.getAttributeValue();
                        disabled = XmlValues.parseBoolean(value);
                        break;
                    }
                    case 8: {
                        String value = reader.getAttributeValue();
                        label = value;
                        break;
                    }
                    case 9: {
                        String value = reader.getAttributeValue();
                        printable = XmlValues.parseBoolean(value);
                        break;
                    }
                    case 10: {
                        String value = reader.getAttributeValue();
                        title = value;
                        break;
                    }
                    case 11: {
                        String value = reader.getAttributeValue();
                        multiLine = XmlValues.parseBoolean(value);
                        break;
                    }
                    // Names unmatched under both forms leave every field unchanged.
                    default: {
                        break;
                    }
                }
            }
        }
        // Moves back from the attributes to the element node before checking whether it is
        // self-closing.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // after a skipped subtree the reader may already sit on the next node
        boolean skipped = false;
        // Stops at end of input or at a node of type 15 named like the opening tag; only nodes of
        // type 1 are looked up as children.
        while ((skipped && !reader.isAtEnd() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), tagName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            String childName = reader.getElementName();
            int which = ATTRIBUTES.indexOf(childName);
            if (which == 0) {
                // A second properties child replaces the first; the same holds for
                // event-listeners.
                properties = new FormPropertyList(reader);
            } else if (which == 1) {
                eventListeners = new EventListenerList(reader);
            } else {
                // Any other child is skipped with its subtree, and the flag keeps the next pass
                // from calling read() before handling the node skip() left current.
                reader.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String tagName) {
        writer.startElement(namespace, tagName, null);
        if (name != null) {
            writer.writeAttribute("form:name", name);
        }
        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }
        // form:id is the only string attribute here written without a null check.
        writer.writeAttribute("form:id", id);
        if (bind != null) {
            writer.writeAttribute("xforms:bind", bind);
        }
        if (forTarget != null) {
            writer.writeAttribute("form:for", forTarget);
        }
        if (disabled) {
            // Inside this branch disabled is true, so the value written is always true; in the
            // same way printable is always written as false and multiLine as true.
            writer.writeAttribute("form:disabled", (disabled) ? "true" : "false");
        }
        if (label != null) {
            writer.writeAttribute("form:label", label);
        }
        if (!printable) {
            writer.writeAttribute("form:printable", (printable) ? "true" : "false");
        }
        if (title != null) {
            writer.writeAttribute("form:title", title);
        }
        if (multiLine) {
            writer.writeAttribute("form:multi-line", (multiLine) ? "true" : "false");
        }
        // Children follow the attributes: properties under the form prefix, then event listeners
        // under office.
        if (properties != null) {
            properties.writeContent("form", writer, "properties");
        }
        if (eventListeners != null) {
            eventListeners.writeContent("office", writer, "event-listeners");
        }
        writer.endElement(false);
    }

    /**
     * Creates a control without reading any XML; it calls initialize from ElementBase rather than
     * setDefaults directly.
     */
    public FormControl4() {
        initialize();
    }

    /**
     * These values match the write checks: a flag still equal to its value here is not written.
     */
    @Override
    public void setDefaults() {
        disabled = false;
        printable = true;
        multiLine = false;
    }

    @Override
    public void initHandlers() {}

    @Override
    public void initDefaults() {}
}
