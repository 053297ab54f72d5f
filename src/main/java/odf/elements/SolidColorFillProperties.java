/*
 * Holds the single color choice of a solid fill element as a ChildEntry that pairs the color
 * element name with its object. readContent picks the color class from the child's position in
 * colorElementNames, colorFactory creates an empty one by name for callers building without a
 * reader, and writeContent casts back by the same position. The entry's name and its value class
 * must therefore stay in step, because on write the name alone chooses the cast.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SolidColorFillProperties extends ElementBase {

    /**
     * Null until a color is read or created; with a null color an empty element is written.
     */
    public ChildEntry color;

    /**
     * Set by initHandlers, which the reader constructor calls before parsing.
     */
    public ChildEntry.ElementFactory colorFactory;

    /**
     * This order fixes positions 0 to 5 used in reading, writing and the factory; inserting a name
     * shifts every later case.
     */
    public static final AttributeNames colorElementNames = new AttributeNames(
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr"
    );

        public SolidColorFillProperties() {
        initialize();
    }
        public SolidColorFillProperties(final XmlReader xmlReader) {
        initHandlers();
        readContent(xmlReader);
    }

        @Override
    public void initDefaults() { }

        @Override
    public void initHandlers() {
        colorFactory = new ChildEntry.ElementFactory() {

            @Override
            public ChildEntry create(String elementName) {
                // A second request throws instead of replacing the existing color.
                if (color != null)
                    throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");

                ChildEntry entry;
                // Names outside the table reach default and throw with the offending name in the
                // message.
                switch (colorElementNames.indexOf(elementName))
                {
                    case 0:
                        entry = new ChildEntry("scrgbClr", new ColorElement2());
                        break;
                    case 1:
                        entry = new ChildEntry("srgbClr", new SRgbColorElement());
                        break;
                    case 2:
                        // hslClr maps to ColorTransformsElement and prstClr to ColorTransforms;
                        // writeContent casts to these same classes, so both sides must change
                        // together.
                        entry = new ChildEntry("hslClr", new ColorTransformsElement());
                        break;
                    case 3:
                        entry = new ChildEntry("sysClr", new SystemColorElement());
                        break;
                    case 4:
                        entry = new ChildEntry("schemeClr", new SchemeColorElement());
                        break;
                    case 5:
                        entry = new ChildEntry("prstClr", new ColorTransforms());
                        break;

                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }

                color = entry;
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SolidColorFillPropertiesElementData.AddColorInternal(System.String)";
            }
        };
    }

        @Override
    public void readContent(final XmlReader xmlReader) {
        String localName = xmlReader.getElementName();
        // An empty element leaves color as it was.
        if (xmlReader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node, so no further read is needed
        for (boolean isEmptyRead = false; (isEmptyRead && !xmlReader.isEndOfElement()) || xmlReader.hasMoreNodes();) {
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName))
                break;

            if (xmlReader.getNodeType() != 1) {
                isEmptyRead = false;
                continue;
            }
            isEmptyRead = false;
            // There is no duplicate check here: with several color children the last one read
            // becomes color, and unknown children are skipped and discarded.
            int elementIndex = colorElementNames.indexOf(xmlReader.getElementName());
            switch (elementIndex) {
                case 0:
                    color = new ChildEntry("scrgbClr", new ColorElement2(xmlReader));
                    break;
                case 1:
                    color = new ChildEntry("srgbClr", new SRgbColorElement(xmlReader));
                    break;
                case 2:
                    color = new ChildEntry("hslClr", new ColorTransformsElement(xmlReader));
                    break;
                case 3:
                    color = new ChildEntry("sysClr", new SystemColorElement(xmlReader));
                    break;
                case 4:
                    color = new ChildEntry("schemeClr", new SchemeColorElement(xmlReader));
                    break;
                case 5:
                    color =new ChildEntry("prstClr", new ColorTransforms(xmlReader));
                    break;

                default:
                    xmlReader.skip();
                    isEmptyRead = true;
                    break;
            }
        }
    }

        @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        // The namespace argument is null when the writer's strictToTransitional mapping of the
        // DrawingML main namespace URI yields a; otherwise that URI itself is passed.
        oWriter.writeStartElement(prefix, localName, "a".equals(oWriter.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null : "http://schemas.openxmlformats.org/drawingml/2006/main");
        if (color != null)
        {
            // Children are always written with prefix a, whatever prefix the outer element got; a
            // name outside the table writes no child.
            switch (colorElementNames.indexOf(color.name))
            {
                case 0:
                    ((ColorElement2) color.value).writeContent("a", oWriter, color.name);
                    break;
                case 1:
                    ((SRgbColorElement) color.value).writeContent("a", oWriter, color.name);
                    break;
                case 2:
                    ((ColorTransformsElement) color.value).writeContent("a", oWriter, color.name);
                    break;
                case 3:
                    ((SystemColorElement) color.value).writeContent("a", oWriter, color.name);
                    break;
                case 4:
                    ((SchemeColorElement) color.value).writeContent("a", oWriter, color.name);
                    break;
                case 5:
                    ((ColorTransforms) color.value).writeContent("a", oWriter, color.name);
                    break;
            }
        }

        oWriter.writeEndElement(false);
    }

        @Override
    public void setDefaults() {/* Blank */}
}
