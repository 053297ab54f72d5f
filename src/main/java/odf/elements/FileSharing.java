/*
 * Holds three file-sharing settings: a read-only recommendation flag, a user name and a 16-bit
 * reservation password value, read from an element's attributes and written back. setDefaults runs
 * before readContent, so attributes missing from the input keep their defaults: false for the flag
 * and 0xFFFF for the password. writeContent treats 0xFFFF as no password and leaves the attribute
 * out. Child elements are never stored; the read loop skips each one whole.
 */
package odf.elements;

import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class FileSharing extends ElementBase
{
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
        "readOnlyRecommended", "userName", "reservationPassword");

    public boolean readOnlyRecommended;
    public String userName;
    /**
     * Only the low 16 bits matter: writeContent masks with 0xFFFF and omits the attribute when
     * those bits are all ones.
     */
    public int reservationPassword;


    public FileSharing(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }



    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            boolean read = false;

            switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName()))
            {
                // The switch index is the position in ATTRIBUTES, so reordering that table changes
                // which field each case fills.
                case 0:
                    read = true;
                    this.readOnlyRecommended = XmlValues.parseBoolean(reader.readValue());
                    break;

                case 1:
                    read = true;
                    this.userName = reader.readValue();
                    break;

                case 2:
                    read = true;
                    // Parsed through ShapeRenderUtil.parseIntRadix; when the attribute is absent,
                    // the 0xFFFF default from setDefaults stays.
                    this.reservationPassword = ShapeRenderUtil.parseIntRadix(reader.readValue(), 0x203);
                    break;
            }

            // Fall back to the prefixed attribute name
            if (!read)
            {
                // Reached only when the local name was not in the table; the prefixed form
                // returned by resolvePrefixedName is tried instead.
                String name = resolvePrefixedName(reader);

                switch (ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        this.readOnlyRecommended = XmlValues.parseBoolean(reader.readValue());
                        break;

                    case 1:
                        this.userName = reader.readValue();
                        break;

                    case 2:
                        this.reservationPassword = ShapeRenderUtil.parseIntRadix(reader.readValue(), 0x203);
                        break;
                }
            }
        }

        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // Skip all child nodes up to this element's end tag (node type 15); node type 1 is an element
        SkipElement:
        {
            boolean skip = false;

            // While skip is set, the reader is already on the node after a skipped element, so
            // that node is checked without reading again.
            while ((skip && !reader.isEof()) || reader.read())
            {
                if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                {
                    break SkipElement;
                }
                else if (reader.getNodeType() != 1)
                {
                    skip = false;
                    continue;
                }

                // The switch has only a default branch, so every child element is skipped.
                switch (ATTRIBUTES.indexOf(reader.getLocalName()))
                {

                    default:
                        skip = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }



    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tagName)
    {
        writer.writeStartElement(prefix, tagName, null);

        // Written only when true, so a false flag and a missing attribute give the same output.
        if (this.readOnlyRecommended)
            writer.writeAttribute("readOnlyRecommended", this.readOnlyRecommended ? "1" : "0");

        if (this.userName != null)
            writer.writeAttribute("userName", this.userName);

        // Example: 0x1A2B keeps its low bits 0x1A2B and is written; 0x12FFFF masks to 0xFFFF and
        // is omitted, the same as the default.
        if ((this.reservationPassword & 0xFFFF) != 0xFFFF)
        {
            writer.writeAttribute("reservationPassword",
                ValueConverter.formatIntWithFormat((this.reservationPassword & 0xFFFF), "X4"));
        }

        writer.endElement(false);
    }

    @Override
    public void setDefaults()
    {
        this.readOnlyRecommended = false;
        // 0xFFFF is the value that makes writeContent leave out reservationPassword.
        this.reservationPassword = 0xFFFF;
    }



    @Override
    public void initDefaults()
    {
    }



    @Override
    public void initHandlers()
    {
    }



    public abstract static class FileSharingBase extends MemberInfoBase
    {
    }
}
