/*
 * Holds an element's attributes and its optional adjLst and extLst children, reading them from an
 * XmlReader and writing them back through an OoxmlRelationshipWriter. Reading starts from
 * setDefaults and then fills fields from attributes and child elements. Writing emits only
 * attributes whose value differs from those defaults, so a value equal to its default is dropped
 * on a round trip. The relationship id is written as r:blip, and the relationships namespace is
 * declared on this element when the writer has no prefix for it yet.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Blip extends ElementBase
{
    /**
     * Entries 0 and 1 are child element names and entries 2 to 8 are attribute names. readContent
     * switches on the position in this list, so reordering or inserting entries changes which
     * field each name fills.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(
        "adjLst",
		"extLst",
		"rot",
		"type",
		"r:blip",
		"zOrderOff",
		"hideGeom",
		"lkTxEntry",
		"blipPhldr"
    );

    public double rotation;
    /**
     * Defaults to "none", which writeContent treats as not given.
     */
    public String type;
    public String blipRelId;
    public int zOrderOffset;
    public boolean hideGeom;
    public boolean lockTextEntry;
    public boolean blipPlaceholder;
    public AdjustListElement adjustList;
    public ExtensionList2 extensionList;

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(nsPrefix, elemName, null);

        // All attributes are written before any child element, because a start tag can take no
        // more attributes once a child begins; that is why adjustList and extensionList come last.
        if (rotation != 0.0)
        {
            writer.writeAttribute("rot", XmlValues.formatDouble(rotation));
        }

        if (!"none".equals(type))
        {
            writer.writeAttribute("type", type);
        }

        if (blipRelId != null)
        {
            // The r prefix is declared here only when the writer has no prefix in scope for the
            // relationships namespace, so nothing extra is written when an ancestor already
            // declared it.
            if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            {
				writer.writePrefixedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}

            writer.writeAttribute("r:blip", blipRelId);
        }

        if (zOrderOffset != 0)
        {
            writer.writeAttribute("zOrderOff", XmlValues.formatInt(zOrderOffset));
        }

        if (hideGeom)
        {
            writer.writeAttribute("hideGeom", hideGeom ? "1" : "0");
        }

        if (lockTextEntry)
        {
            writer.writeAttribute("lkTxEntry", lockTextEntry ? "1" : "0");
        }

        if (blipPlaceholder)
        {
            writer.writeAttribute("blipPhldr", blipPlaceholder ? "1" : "0");
        }

        if (adjustList != null)
        {
            adjustList.writeContent("dgm", writer, "adjLst");
        }

        if (extensionList != null)
        {
            extensionList.writeContent("dgm", writer, "extLst");
        }

        writer.writeEndElement(false);
    }


    public Blip()
    {
        initialize();
    }

    public Blip(XmlReader reader)
    {
        // setDefaults runs before readContent so that attributes missing from the input keep their
        // defaults. For example, no rot gives rotation 0.0, which writeContent then omits.
        setDefaults();
        readContent(reader);
    }


    @Override
    public void setDefaults()
    {
        rotation = 0.0;
        type = "none";
        zOrderOffset = 0;
        hideGeom = false;
        lockTextEntry = false;
        blipPlaceholder = false;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }


    @Override
    public void readContent(XmlReader reader)
    {
        String container = reader.getName();

        while (reader.moveToNextAttribute())
        {
            boolean shouldAdvance = false;

            // Prefixed namespace declarations such as xmlns:r carry no field and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            String attrName = reader.getLocalName();
            int index = CHILD_NAMES.indexOf(attrName);

            // The first lookup uses the local name. Index 0 or 1 names a child element, not an
            // attribute, so it has no case here and falls through unmatched.
            switch (index)
            {
            case 2:
                rotation = parseDouble(reader.getValue());

                shouldAdvance = true;
                break;
            case 3:
                type = reader.getValue();

                shouldAdvance = true;
                break;
            case 4:
                blipRelId = reader.getValue();

                shouldAdvance = true;
                break;
            case 5:
                zOrderOffset = XmlValues.parseInt(reader.getValue());

                shouldAdvance = true;
                break;
            case 6:
                hideGeom = XmlValues.parseBoolean(reader.getValue());

                shouldAdvance = true;
                break;
            case 7:
                lockTextEntry = XmlValues.parseBoolean(reader.getValue());

                shouldAdvance = true;
                break;
            case 8:
                blipPlaceholder = XmlValues.parseBoolean(reader.getValue());

                shouldAdvance = true;
                break;
            }

            if (shouldAdvance)
            {
                continue;
            }

            // Retry with the prefix-resolved name when the local name did not match.
            attrName = resolvePrefixedName(reader);
            // An entry with a prefix, such as r:blip, can never equal a local name, so case 4 is
            // reachable only through this second lookup. A name that matches neither lookup is
            // ignored.
            index = CHILD_NAMES.indexOf(attrName);

            switch (index)
            {
            case 2:
                rotation = parseDouble(reader.getValue());
                break;
            case 3:
                type = reader.getValue();
                break;
            case 4:
                blipRelId = reader.getValue();
                break;
            case 5:
                zOrderOffset = XmlValues.parseInt(reader.getValue());
                break;
            case 6:
                hideGeom = XmlValues.parseBoolean(reader.getValue());
                break;
            case 7:
                lockTextEntry = XmlValues.parseBoolean(reader.getValue());
                break;
            case 8:
                blipPlaceholder = XmlValues.parseBoolean(reader.getValue());
                break;
            }
        }

        // Moves the reader from the last attribute back to the element node, so isEmptyElement
        // reports on the element itself.
        reader.moveToElement();

        // An empty element has no children and no end tag to consume, so reading stops here.
        if (reader.isEmptyElement())
        {
            return;
        }

        // skipped records that skip() already advanced the reader. The loop stops when read()
        // fails, or at a node of type 15 whose qualified name equals container, which was taken
        // from getName before the attribute pass.
        boolean skipped = false;

        // After skip() the reader already sits on the next node, so read() is not called again.
        while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getName(), container)))
        {
            skipped = false;

            // Only nodes of type 1 are examined; all other node types are passed over.
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String elemName = reader.getName();
            int index = CHILD_NAMES.indexOf(elemName);

            // Children are compared by qualified name. A repeated adjLst or extLst replaces the
            // earlier one, and any other child is skipped along with its content.
            if (index == 0)
            {
                adjustList = new AdjustListElement(reader);
            }
            else if (index == 1)
            {
                extensionList = new ExtensionList2(reader);
            }
            else
            {
                reader.skip();

                skipped = true;
            }
        }
    }
}
