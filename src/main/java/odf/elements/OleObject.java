/*
 * Models an OLE object element. It reads the attributes into fields, then reads one embed or link
 * child and an optional pic child, and writes all of them back under the p prefix in a fixed
 * order. A single name table drives both passes: indices 0 to 2 name child elements and indices 3
 * to 9 name attributes. setDefaults sets name to empty and both image sizes to NaN, and
 * writeContent leaves out any attribute still at such a marker, so attributes missing on input
 * stay missing on output. The two factories from initHandlers create the embed-or-link entry and
 * the picture on demand, and each refuses to create a second.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OleObject extends ElementBase
{
    /**
     * Positions matter because both switches test these indices. Indices 0 to 2 (embed, link, pic)
     * are used only as child element names, and indices 3 to 9 only as attribute names.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames(
        "embed", "link", "pic", "spid", "name", "showAsIcon", "r:id", "imgW", "imgH", "progId");

    public String shapeId;
    public String name;
    public boolean showAsIcon;
    public String relId;
    public double imgWidth;
    public double imgHeight;
    public String progId;
    /**
     * Holds either an embed child or a link child, told apart by the entry's name, which
     * writeContent looks up again in ATTRIBUTES to choose the cast.
     */
    public StyleEntry oleEmbed;
    public AlternateContent picture;
    public StyleEntry.StyleFactory oleEmbedFactory;
    public AlternateContent.ElementFactory picFactory;

    public OleObject(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        final String startLocalName = reader.getLocalName();
        // Declarations with the xmlns prefix are skipped. Each attribute is matched on its raw
        // name first, and the name from resolvePrefixedName is tried only when that lookup hits
        // none of cases 3 to 9.
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            boolean handled = false;
            switch (ATTRIBUTES.indexOf(reader.getName()))
            {
                case 3:
                {
                    this.shapeId = reader.getValue();
                    handled = true;
                    break;
                }
                case 4:
                {
                    this.name = reader.getValue();
                    handled = true;
                    break;
                }
                case 5:
                {
                    this.showAsIcon = XmlValues.toBoolean(reader.getValue());
                    handled = true;
                    break;
                }
                case 6:
                {
                    this.relId = reader.getValue();
                    handled = true;
                    break;
                }
                case 7:
                {
                    // divideEncodedField gets the factor 12700, the same factor
                    // storeProductEncoded gets on write, so the field keeps the scale the two
                    // helpers share.
                    this.imgWidth = Calculations.divideEncodedField(reader, 12700D);
                    handled = true;
                    break;
                }
                case 8:
                {
                    this.imgHeight = Calculations.divideEncodedField(reader, 12700D);
                    handled = true;
                    break;
                }
                case 9:
                {
                    this.progId = reader.getValue();
                    handled = true;
                    break;
                }
            }
            // A raw name that maps to index 0 to 2 also leaves handled false. Such an attribute
            // gets a second lookup, and because neither switch has cases 0 to 2, it is ignored.
            if (!handled)
            {
                switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
                {
                    case 3:
                        this.shapeId = reader.getValue();
                        break;
                    case 4:
                        this.name = reader.getValue();
                        break;
                    case 5:
                        this.showAsIcon = XmlValues.toBoolean(reader.getValue());
                        break;
                    case 6:
                        this.relId = reader.getValue();
                        break;
                    case 7:
                        this.imgWidth = Calculations.divideEncodedField(reader, 12700D);
                        break;
                    case 8:
                        this.imgHeight = Calculations.divideEncodedField(reader, 12700D);
                        break;
                    case 9:
                        this.progId = reader.getValue();
                        break;
                }
            }
        }

        // Moves the reader from the last attribute back to the element, so the empty check and the
        // child loop start from the element.
        reader.moveToElement();
        if (reader.isEmptyElement())
        {
            return;
        }

        // "read" is set when skip() has already moved the reader to the next node
        for (boolean read = false; ; )
        {
            if ((!read) || reader.isEof())
            {
                if (!reader.read())
                {
                    return;
                }
            }
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startLocalName))
            {
                return;
            }
            read = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            StyleEntry entry;
            final String localName = reader.getLocalName();
            // embed and link both end in oleEmbed, so a later child of either kind replaces an
            // earlier one. pic goes to picture, and continue skips the oleEmbed assignment.
            switch (ATTRIBUTES.indexOf(localName))
            {
                case 0:
                    entry = new StyleEntry("embed", new ColorSchemeFollower(reader));
                    break;
                case 1:
                    entry = new StyleEntry("link", new UpdateAutomaticElement(reader));
                    break;
                case 2:
                    this.picture = new AlternateContent(reader);
                    continue;
                default:
                    // read is set so the next iteration does not call read() past the node that
                    // skip() has already moved to.
                    read = true;
                    reader.skip();
                    continue;
            }

            this.oleEmbed = entry;
        }
    }

    @Override
    public void writeContent(String w, OoxmlRelationshipWriter ew, String localName)
    {
        ew.writeStartElement("p", localName, "http://schemas.openxmlformats" + ".org/presentationml/2006/main");
        // The w argument is ignored. The r and a namespaces are declared on this element when the
        // writer has them unbound, so the r:id attribute and the children written below can use
        // those prefixes.
        if (ew.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
        {
            ew.writeAttributeString("xmlns", "r", null, "http://schemas" + ".openxmlformats.org/officeDocument/2006/relationships");
        }
        if (ew.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
        {
            ew.writeAttributeString("xmlns", "a", null, "http://schemas" + ".openxmlformats.org/drawingml/2006/main");
        }
        if (shapeId != null)
        {
            ew.writeAttribute("spid", shapeId);
        }
        // name defaults to "", so an element read without a name attribute writes none.
        if (!("".equals(name)))
        {
            ew.writeAttribute("name", name);
        }
        // Only true is ever written, always as "1"; false is the default and is left out.
        if (showAsIcon)
        {
            ew.writeAttribute("showAsIcon", showAsIcon ? "1" : "0");
        }
        if (relId != null)
        {
            if (ew.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
            {
                ew.writeAttributeString(
                        "xmlns", "r", null, "http://schemas" + ".openxmlformats.org/officeDocument/2006/relationships");
            }
            ew.writeAttribute("r:id", this.relId);
        }
        // NaN is the marker set by setDefaults, so imgW and imgH appear only when they were read
        // or assigned.
        if (!(Double.isNaN(imgWidth)))
        {
            RuntimeCalculations.storeProductEncoded(imgWidth, 12700D, 14, ew, "imgW");
        }
        if (!(Double.isNaN(imgHeight)))
        {
            RuntimeCalculations.storeProductEncoded(imgHeight, 12700D, 14, ew, "imgH");
        }
        if (progId != null)
        {
            ew.writeAttribute("progId", progId);
        }
        if (oleEmbed != null)
        {
            // The entry's name picks the cast: "embed" is index 0 and holds a ColorSchemeFollower,
            // and "link" is index 1 and holds an UpdateAutomaticElement. Any other name writes
            // nothing.
            switch (ATTRIBUTES.indexOf(oleEmbed.name))
            {
                case 0:
                    ((ColorSchemeFollower) oleEmbed.value).writeContent("p", ew, oleEmbed.name);
                    break;
                case 1:
                    ((UpdateAutomaticElement) oleEmbed.value).writeContent("p", ew, oleEmbed.name);
                    break;
            }
        }

        if (this.picture != null)
        {
            // The picture always goes out as p:pic, after the embed or link child.
            this.picture.writeContent("p", ew, "pic");
        }
        ew.writeEndElement(false);
    }

    public OleObject()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // writeContent tests these markers to leave attributes out. shapeId, relId and progId are
        // not set here and are left out on write while they are null.
        this.name = "";
        this.showAsIcon = false;
        this.imgWidth = Double.NaN;
        this.imgHeight = Double.NaN;
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // For example, create("link") with no entry yet sets oleEmbed to a new link entry and
        // returns it. A call while oleEmbed is already set throws, and so does a name other than
        // embed or link.
        this.oleEmbedFactory =
            new StyleEntry.StyleFactory()
            {
                @Override
                public StyleEntry create(String name)
                {
                    if (oleEmbed != null)
                    {
                        throw new com.aspose.slides.exceptions.Exception("OleObject already is initialized.");
                    }

                    switch (ATTRIBUTES.indexOf(name))
                    {
                        case 0:
                            oleEmbed = new StyleEntry("embed", new ColorSchemeFollower());
                            break;
                        case 1:
                            oleEmbed = new StyleEntry("link", new UpdateAutomaticElement());
                            break;
                        default:
                            throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                    }

                    return oleEmbed;
                }

                @Override
                public String getText()
                {
                    return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OleObjectElementData.AddOleObjectInternal(System.String)";
                }
            };

        // The first call builds an empty picture and stores it. Any later call while picture is
        // set throws.
        this.picFactory =
            new AlternateContent.ElementFactory()
            {
                @Override
                public AlternateContent create()
                {
                    if (picture != null)
                    {
                        throw new com.aspose.slides.exceptions.Exception("Only one <pic> element can be added.");
                    }

                    return picture = new AlternateContent();
                }

                @Override
                public String getText()
                {
                    return
                            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_OleObjectElementData.AddPicInternal()";
                }
            };
    }

    /**
     * An abstract factory whose create supplies an OleObject; no implementation appears in this
     * class.
     */
    public abstract static class OleObjectFactory extends MemberInfoBase
    {
        public abstract OleObject create();
    }
}
