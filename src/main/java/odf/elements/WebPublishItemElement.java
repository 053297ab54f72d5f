/*
 * Maps a web-publishing item element whose data all sits in eight attributes; child elements are
 * read past and dropped. readContent parses id as an unsigned 32-bit value, sourceType as an index
 * into DefinedNameTypes and autoRepublish as a boolean, and keeps the rest as strings.
 * writeContent always writes id, divId, sourceType and destinationFile, and the other four only
 * when non-null or true. The reader constructor applies setDefaults before parsing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WebPublishItemElement extends ElementBase {
    /**
     * Holds an unsigned 32-bit value in a long; the mask in readContent produces it.
     */
    public long id;

    public String divId;

    /**
     * Holds an index into the DefinedNameTypes name table, not the attribute text itself.
     */
    public int sourceType;

    public String sourceRef;

    public String sourceObject;

    public String destinationFile;

    public String title;

    public boolean autoRepublish;

    /**
     * Every index here is an attribute name and none names a child element, so the child loop
     * matches nothing and skips all children.
     */
    public static final AttributeNames webPublishNames = new AttributeNames
    (
        "id",
        "divId",
        "sourceType",
        "sourceRef",
        "sourceObject",
        "destinationFile",
        "title",
        "autoRepublish"
    );



    @Override
    public void readContent(XmlReader r) {
        {
            boolean hasChildren = true;
            String parentName = r.getLocalName();
            while (r.moveToNextAttribute())
            {
                // Namespace declarations with the xmlns prefix are passed over before any lookup.
                if ("xmlns".equals(r.getPrefix()))
                    continue;
                boolean done = false;
                switch (webPublishNames.indexOf(r.getLocalName()))
                {
                    case 0:
                        // The parsed int is masked into a long so negative values read as
                        // unsigned. For example, -1 becomes 4294967295, while 5 stays 5.
                        id = XmlValues.parseInt(r.getAttributeValue()) & 0xffffffffl;
                        done = true;
                        break;
                    case 1:
                        divId = r.getAttributeValue();
                        done = true;
                        break;
                    // A name found in the table is stored as its table index; unknown text gives 0
                    // rather than an error.
                    case 2:
                        { String tmp = r.getAttributeValue(); sourceType = (DefinedNameTypes.DEFINED_NAME_TYPES.containsName(tmp) ? DefinedNameTypes.DEFINED_NAME_TYPES.indexOf(tmp) : 0); }
                        done = true;
                        break;
                    case 3:
                        sourceRef = r.getAttributeValue();
                        done = true;
                        break;
                    case 4:
                        sourceObject = r.getAttributeValue();
                        done = true;
                        break;
                    case 5:
                        destinationFile = r.getAttributeValue();
                        done = true;
                        break;
                    case 6:
                        title = r.getAttributeValue();
                        done = true;
                        break;
                    case 7:
                        autoRepublish = XmlValues.parseBoolean(r.getAttributeValue());
                        done = true;
                        break;
                }
                // A local name that matches no case is looked up a second time through
                // resolvePrefixedName, with the same eight cases.
                if (!done)
                switch (webPublishNames.indexOf(resolvePrefixedName(r)))
                {
                    case 0:
                        id = XmlValues.parseInt(r.getAttributeValue()) & 0xffffffffl;
                        break;
                    case 1:
                        divId = r.getAttributeValue();
                        break;
                    case 2:
                        { String tmp = r.getAttributeValue(); sourceType = (DefinedNameTypes.DEFINED_NAME_TYPES.containsName(tmp) ? DefinedNameTypes.DEFINED_NAME_TYPES.indexOf(tmp) : 0); }
                        break;
                    case 3:
                        sourceRef = r.getAttributeValue();
                        break;
                    case 4:
                        sourceObject = r.getAttributeValue();
                        break;
                    case 5:
                        destinationFile = r.getAttributeValue();
                        break;
                    case 6:
                        title = r.getAttributeValue();
                        break;
                    case 7:
                        autoRepublish = XmlValues.parseBoolean(r.getAttributeValue());
                        break;
                }
            }
            r.moveToElement();
            if (r.isEmptyElement())
                hasChildren = false;
            if (!hasChildren)
                return;
            // After skip the reader already rests on the next node. The flag makes the next pass
            // test isEof instead of calling read, so that node is not jumped over.
            boolean skipped = false;
            // node type 15 is an end element, 1 an element
            while (((skipped && !r.isEof()) || r.read()) && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), parentName))) {
                skipped = false;
                if (r.getNodeType() != 1)
                    continue;
                // Every child element is skipped whatever its name, and no field changes.
                webPublishNames.indexOf(r.getLocalName());
                r.skip();
                skipped = true;
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter w, String name) {
        w.writeStartElement(ns, name, null);
        // id, divId, sourceType and destinationFile are written on every call. The other four
        // depend on being non-null, or true for autoRepublish.
        w.writeAttribute("id", XmlValues.format(id));
        w.writeAttribute("divId", divId);
        // The stored index is turned back into its name by subtracting the table's baseIndex
        // before indexing names.
        w.writeAttribute("sourceType", DefinedNameTypes.DEFINED_NAME_TYPES.names[sourceType - DefinedNameTypes.DEFINED_NAME_TYPES.baseIndex]);
        if (sourceRef != null)
            w.writeAttribute("sourceRef", sourceRef);
        if (sourceObject != null)
            w.writeAttribute("sourceObject", sourceObject);
        w.writeAttribute("destinationFile", destinationFile);
        if (title != null)
            w.writeAttribute("title", title);
        // autoRepublish is written only when true, and then always as "1".
        if (autoRepublish)
            w.writeAttribute("autoRepublish", (autoRepublish ? "1" : "0"));
        w.writeEndElement(false);
    }

    public WebPublishItemElement(XmlReader r) {
        super();
        // setDefaults before parsing gives sourceType 0 and autoRepublish false when their
        // attributes are missing. The string fields stay null and id stays 0.
        setDefaults();
        readContent(r);
    }

public WebPublishItemElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        sourceType = 0;
        autoRepublish = false;
    }

    @Override
    public void initDefaults() {
        
    }

    @Override
    public void initHandlers() {
        
    }
}
