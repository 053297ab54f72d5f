/*
 * Reads and writes a document-properties element made of named children such as Template, Company,
 * Slides and TotalTime. readContent matches each child's local name against propertyNames and
 * stores its text into strings, integers, an unsigned total time or three-state bytes, skipping
 * names it has no case for. writeContent emits the kept properties in a fixed order, leaving out
 * strings that are empty and flags or a total time still holding their unset value. setDefaults
 * supplies those unset values, and the reading constructor also calls initHandlers before reading.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ExtendedProperties extends ElementBase
{
    /**
     * Positions here are the case labels in readContent; names with no case there (Pages, Words,
     * Characters, Lines, CharactersWithSpaces, HLinks, DigSig, DocSecurity) are skipped on read
     * and so never written.
     */
    public static final AttributeNames propertyNames = new AttributeNames("Template", "Manager", "Company", "Pages", "Words", "Characters",
            "PresentationFormat", "Lines", "Paragraphs", "Slides", "Notes", "TotalTime", "HiddenSlides", "MMClips",
            "ScaleCrop", "HeadingPairs", "TitlesOfParts", "LinksUpToDate", "CharactersWithSpaces", "SharedDoc", "HyperlinkBase",
            "HLinks", "HyperlinksChanged", "DigSig", "Application", "AppVersion", "DocSecurity");

    public String template;
    public String manager;
    public String company;
    public String presentationFormat;
    public int paragraphs;
    public int slides;
    public int notes;
    /**
     * Holds a 32-bit unsigned value in a long; 4294967295, all 32 bits set, marks it as unset and
     * keeps TotalTime out of the output.
     */
    public long totalTime; // unsigned
    public int hiddenSlides;
    public int mMClips;
    /**
     * scaleCrop, linksUpToDate, sharedDoc and hyperlinksChanged use -1 for unset and 1 for true;
     * any other value is written as 0.
     */
    public byte scaleCrop;
    public VectorProperty headingPairs;
    public VectorElement titlesOfParts;
    public byte linksUpToDate;
    public byte sharedDoc;
    public String hyperlinkBase;
    public byte hyperlinksChanged;
    public String application;
    public String appVersion;

    public ExtendedProperties(XmlReader reader)
    {
        // setDefaults must precede readContent so that any property absent from the source keeps
        // its unset value rather than null for strings or 0 for flags.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {
        // The element is written with an empty prefix under its own namespace, ignoring the prefix
        // argument.
        writer.writeStartElement("", elementName, "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
        // Declares the vt prefix only when the writer's strictToTransitional lookup of the
        // vector-types namespace returns null.
        if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null)
        {
            writer.writeMappedAttribute("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        }
        // An empty string, the default, leaves an optional text property out; Company is the
        // exception and is written even when empty.
        if (!"".equals(template))
        {
            writeStringElement("", writer, "Template", template, false);
        }
        if (!"".equals(manager))
        {
            writeStringElement("", writer, "Manager", manager, false);
        }
        writeStringElement("", writer, "Company", company, false);
        if (!"".equals(presentationFormat))
        {
            writeStringElement("", writer, "PresentationFormat", presentationFormat, false);
        }
        // Integer counts have no unset marker, so Paragraphs, Slides, Notes, HiddenSlides and
        // MMClips are always written, as 0 when never read.
        writeStringElement("", writer, "Paragraphs", XmlValues.intToString(paragraphs), false);
        writeStringElement("", writer, "Slides", XmlValues.intToString(slides), false);
        writeStringElement("", writer, "Notes", XmlValues.intToString(notes), false);
        // Masks to 32 bits before comparing with the unset marker: the default 4294967295 is
        // omitted, while a read value of 120 gives a TotalTime of "120".
        if ((totalTime & 0xFFFFFFFFL) != 0xFFFFFFFFL)
        {
            writeStringElement("", writer, "TotalTime", XmlValues.formatLong(totalTime), false);
        }
        writeStringElement("", writer, "HiddenSlides", XmlValues.intToString(hiddenSlides), false);
        writeStringElement("", writer, "MMClips", XmlValues.intToString(mMClips), false);
        if (scaleCrop != -1)
        {
            // A stored 1 writes "1"; 0 or any other value besides -1 writes "0".
            writeStringElement("", writer, "ScaleCrop", scaleCrop == 1 ? "1" : "0", false);
        }
        if (headingPairs != null)
        {
            {
                writer.writeStartElement("", "HeadingPairs", null);
                // The wrapper element is written here, and the nested vector comes from the
                // content member with the vt prefix.
                headingPairs.content.writeContent("vt", writer, "vector");
                writer.writeEndElement(false);
            }
        }
        if (titlesOfParts != null)
        {
            {
                writer.writeStartElement("", "TitlesOfParts", null);
                // TitlesOfParts follows the same wrapping but writes its vector from body rather
                // than content.
                titlesOfParts.body.writeContent("vt", writer, "vector");
                writer.writeEndElement(false);
            }
        }
        if (linksUpToDate != -1)
        {
            writeStringElement("", writer, "LinksUpToDate", linksUpToDate == 1 ? "1" : "0", false);
        }
        if (sharedDoc != -1)
        {
            writeStringElement("", writer, "SharedDoc", sharedDoc == 1 ? "1" : "0", false);
        }
        if (!"".equals(hyperlinkBase))
        {
            writeStringElement("", writer, "HyperlinkBase", hyperlinkBase, false);
        }
        if (hyperlinksChanged != -1)
        {
            writeStringElement("", writer, "HyperlinksChanged", hyperlinksChanged == 1 ? "1" : "0", false);
        }
        if (!"".equals(application))
        {
            writeStringElement("", writer, "Application", application, false);
        }
        if (!"".equals(appVersion))
        {
            writeStringElement("", writer, "AppVersion", appVersion, false);
        }
        writer.writeEndElement(false);
    }

    //region --- Initializers ---
    public ExtendedProperties()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        template = "";
        manager = "";
        company = "";
        presentationFormat = "";
        // 4294967295 is the unset marker tested in writeContent; integer counts are left at their
        // Java default of 0.
        totalTime = 4294967295L;
        scaleCrop = -1;
        linksUpToDate = -1;
        sharedDoc = -1;
        hyperlinkBase = "";
        hyperlinksChanged = -1;
        application = "";
        appVersion = "";
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // The closing check below also compares local names, so the closing node's prefix does not
        // matter.
        String markupElementName = reader.getLocalName();
        if (reader.isEmptyElement())
        {
            return;
        }
        // after a skip the reader already stands on the next node, so it is only read on when at the end
        boolean b_handled = false;
        while ((b_handled && !reader.isEOF()) || reader.read())
        {
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), markupElementName))
            {
                return;
            }
            b_handled = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            String elementName = reader.getLocalName();
            switch (propertyNames.indexOf(elementName))
            {

                case 0:
                    // Text properties take the first text from readString, then, unless the
                    // element is empty, read node by node until type 15 is reached, appending each
                    // further readString result.
                    template = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            template = StringUtils.concatNonNull(template, reader.readString());
                        }
                    }
                    break;

                case 1:
                    manager = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            manager = StringUtils.concatNonNull(manager, reader.readString());
                        }
                    }
                    break;

                case 2:
                    company = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            company = StringUtils.concatNonNull(company, reader.readString());
                        }
                    }
                    break;

                case 6:
                    presentationFormat = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            presentationFormat = StringUtils.concatNonNull(presentationFormat, reader.readString());
                        }
                    }
                    break;

                case 8:
                    // Numeric properties step once onto the following node and parse its value;
                    // the reader is left there, and the next loop pass reads on from it.
                    reader.read();
                    paragraphs = XmlValues.toInt(reader.getValue());
                    break;

                case 9:
                    reader.read();
                    slides = XmlValues.toInt(reader.getValue());
                    break;

                case 10:
                    reader.read();
                    notes = XmlValues.toInt(reader.getValue());
                    break;

                case 11:
                    reader.read();
                    // parseUInt's result is masked to 32 bits, so only the low 32 bits of what it
                    // returns are kept.
                    totalTime = XmlValues.parseUInt(reader.getValue()) & 0xFFFFFFFFL;
                    break;

                case 12:
                    reader.read();
                    hiddenSlides = XmlValues.toInt(reader.getValue());
                    break;

                case 13:
                    reader.read();
                    mMClips = XmlValues.toInt(reader.getValue());
                    break;

                case 14:
                    reader.read();
                    // parseBoolean yields the byte stored in the flag, which writeContent then
                    // reduces to "1" or "0".
                    scaleCrop = parseBoolean(reader.getValue());
                    break;

                case 15:
                    // HeadingPairs and TitlesOfParts are stored as objects; a missing one stays
                    // null and is left out when writing.
                    headingPairs = new VectorProperty(reader);
                    break;

                case 16:
                    titlesOfParts = new VectorElement(reader);
                    break;

                case 17:
                    reader.read();
                    linksUpToDate = parseBoolean(reader.getValue());
                    break;

                case 19:
                    reader.read();
                    sharedDoc = parseBoolean(reader.getValue());
                    break;

                case 20:
                    hyperlinkBase = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            hyperlinkBase = StringUtils.concatNonNull(hyperlinkBase, reader.readString());
                        }
                    }
                    break;

                case 22:
                    reader.read();
                    hyperlinksChanged = parseBoolean(reader.getValue());
                    break;

                case 24:
                    application = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            application = StringUtils.concatNonNull(application, reader.readString());
                        }
                    }
                    break;

                case 25:
                    appVersion = reader.readString();
                    if (!reader.isEmptyElement())
                    {
                        while (reader.getNodeType() != 15)
                        {
                            reader.read();
                            appVersion = StringUtils.concatNonNull(appVersion, reader.readString());
                        }
                    }
                    break;

                default:
                    // Children without a case here, both unknown names and listed ones such as
                    // Pages or DocSecurity, are skipped with their subtree.
                    reader.skip();
                    b_handled = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }

    /**
     * Both source fields stay null until initHandlers runs.
     */
    public VectorProperty.Handler2 headingPairsSource;
    public VectorElement.VectorElementBase titlesOfPartsSource;

    @Override
    public void initHandlers()
    {
        // Each handler's getText returns a constant string; the reading constructor sets both up
        // before readContent.
        headingPairsSource = new VectorProperty.Handler2()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.AddHeadingPairsInternal()";
            }
        };

        titlesOfPartsSource = new VectorElement.VectorElementBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ExtendedPropertiesElementData.AddTitlesOfPartsInternal()";
            }
        };
    }
    //endregion
}
