package odf.elements;

import xml.namespace.writer.XmlReader;

/**
 * A build step of a diagram in a slide's build list (p:bldDgm), kept as attributes.
 */
public class DiagramBuild extends AttributeListElement {
    public DiagramBuild(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public DiagramBuild() {
        initialize();
    }

    /** The id of the shape the build animates (its spid attribute), or null. */
    public String getSpid() {
        for (ChildEntry attribute : attributes) {
            if ("spid".equals(attribute.name)) {
                return (String) attribute.value;
            }
        }
        return null;
    }
}
