package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/// <summary>Represents an element with a single dir attribute.</summary>
public class TextDirectionElement extends ElementBase
{
    /// <summary>Direction value.
    /// The name of this attribute is not including a namespace prefix.</summary>
    public int dir;

    /// <summary>Initializes a new instance of the class using XML data.</summary>
    public TextDirectionElement(XmlReader metaInfo)
    {
        // Set before reading so that an element without dir keeps the default, which writeContent
        // then omits.
        dir = DEFAULT_DIR;
        readContent(metaInfo);
    }

    public TextDirectionElement()
    {
        initialize();
    }

    /// <summary>Reads the contents from an XML stream.</summary>
    @Override
    public void readContent(XmlReader metaInfo)
    {
        String _nodeName_ = metaInfo.getLocalName();
        while (metaInfo.moveToNextAttribute()) {
            if ("xmlns".equals(metaInfo.getPrefix())) {

                continue;
            }
            boolean read = false;
            // Matched first by raw name, then by the name from resolvePrefixedName.
            if (DIR_ATTRIBUTE.indexOf(metaInfo.getName()) == 0) {
                dir = Direction2.parseDirection(metaInfo.getValue());
                read = true;
            }

            if (!read) {
                String key = resolvePrefixedName(metaInfo);
                if (DIR_ATTRIBUTE.indexOf(key) == 0) {
                    dir = Direction2.parseDirection(metaInfo.getValue());
                    continue;
                }

            }
        }

        // Returns from the attributes to the element before checking emptiness. An empty element
        // has no children to walk.
        metaInfo.moveToElement();
        if (metaInfo.isEmptyElement()) {
            return;
        }

        // Child elements are not supported and are skipped.
        // Node type 15 is an end element, 1 is an element.
        boolean skipped = false;
        while ((skipped && !metaInfo.isEof() || metaInfo.read())
                && (metaInfo.getNodeType() != 15 || !StringUtils.equalsNullSafe(metaInfo.getLocalName(), _nodeName_))) {
            skipped = false;
            if (metaInfo.getNodeType() != 1) {
                continue;
            }
            DIR_ATTRIBUTE.indexOf(metaInfo.getLocalName());
            metaInfo.skip();
            skipped = true;
        }
    }

    /// <summary>Writes the contents to the specified XmlWriter stream.</summary>
    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter pWriter, String tagName)
    {
        pWriter.writeStartElement(namespaceUri, tagName, null);
        // The default direction, parsed from "out", is never written.
        if (dir != DEFAULT_DIR) {
            pWriter.writeAttribute("dir", Direction2.directionName(dir));
        }

        pWriter.writeEndElement(false);
    }

    /// <summary>Sets default values of the object.</summary>
    @Override
    public void setDefaults()
    {
        dir = DEFAULT_DIR;
    }

    /// <summary>Initializes default values of the object.</summary>
    @Override
    public void initDefaults()
    {
    }

    /// <summary>Initializes object listeners.</summary>
    @Override
    public void initHandlers()
    {
    }

    /// <summary>Default direction.</summary>
    public static final int DEFAULT_DIR = Direction2.parseDirection("out");
    /// <summary>Provides the attribute names collection.</summary>
    public static final AttributeNames DIR_ATTRIBUTE = new AttributeNames("dir");
}
