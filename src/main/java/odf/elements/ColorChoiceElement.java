/*
 * Holds one color-choice element: an idx attribute stored as a byte code, plus at most one color
 * child chosen from six tag names. readContent fills both from an XmlReader, and writeContent
 * writes them back under the same tag names. colorFactory builds an empty child on demand and
 * refuses a second one. The reader constructor runs initHandlers before readContent so the factory
 * exists for read objects too, while the no-argument constructor goes through initialize instead.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorChoiceElement extends ElementBase {
    /**
     * Code of the idx attribute as produced by SpacingEnum.parse; it is narrowed to a byte, so
     * writeContent reads it back unsigned.
     */
    public byte colorIndex;
    /**
     * The single color child with its tag name; a later color tag during reading replaces it,
     * while colorFactory throws if it is already set.
     */
    public ChildEntry color;
    public ChildEntry.ElementFactory colorFactory;

    /**
     * Positions 0 to 5 are the color tags switched on in every method; position 6, "idx", is the
     * one attribute name the reader looks for.
     */
    public static final AttributeNames COLOR_TAGS;

    static {
        COLOR_TAGS = new AttributeNames(("scrgbClr"), ("srgbClr"), ("hslClr"), ("sysClr"), ("schemeClr"),
                ("prstClr"), ("idx"));
    }

    public ColorChoiceElement (XmlReader reader) {
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {

        var endTagName = reader.getLocalName();

        // Walks every attribute, skips namespace declarations and keeps only idx, matched first by
        // the raw name and, failing that, by the prefix-resolved name.
        while (reader.moveToNextAttribute()) {

            if
                ("xmlns".equals(reader.getPrefix())) continue;

            if
            (COLOR_TAGS.indexOf(reader.getName()) != 6) {
                if (COLOR_TAGS.indexOf(resolvePrefixedName(reader)) == 6)
                    colorIndex = SpacingEnum.parse(reader.getValue());
            } else
                colorIndex = SpacingEnum.parse(reader.getValue());
        }

        // Moves back from the last attribute to the element node before the child loop starts.
        reader.moveToElement();

        if (reader.isEmptyElement())
            return;

        // when set, the reader already stands on the next node and is not advanced
        boolean isStarted = false;

        // node type 15 is an end element, 1 a start element
        while (isStarted && !reader.isEof() || reader.read()) {

            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endTagName))
                break;

            isStarted = false;
            if (reader.getNodeType() != 1)
                continue;

            // Each recognized color tag hands the reader to that child's parser, and continue then
            // reads on; anything else is skipped with the reader left on the next node.
            switch (COLOR_TAGS.indexOf(reader.getLocalName())) {
                case 0:
                    this.color = new ChildEntry(("scrgbClr"), new ColorElement2(reader));
                    continue;
                case 1:
                    this.color = new ChildEntry(("srgbClr"), new SRgbColorElement(reader));
                    continue;
                case 2:
                    this.color = new ChildEntry(("hslClr"), new ColorTransformsElement(reader));
                    continue;
                case 3:
                    this.color = new ChildEntry(("sysClr"), new SystemColorElement(reader));
                    continue;
                case 4:
                    this.color = new ChildEntry(("schemeClr"), new SchemeColorElement(reader));
                    continue;
                case 5:
                    this.color = new ChildEntry(("prstClr"), new ColorTransforms(reader));
                    continue;
                default:
                    reader.skip();
                    isStarted = true;
                    continue;
            }
        }

    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String transitionalNs) {

        // Passes the DrawingML main namespace URI as the last argument unless strictToTransitional
        // maps that URI to "a", in which case null is passed.
        writer.writeStartElement(namespace, transitionalNs,
                ("a".equals(writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main"))
                ? null
                : "http://schemas.openxmlformats.org/drawingml/2006/main"));

        // Masks the byte to 0-255, so a stored -1 is looked up as 255 rather than as a negative
        // position.
        writer.writeAttribute("idx", SpacingEnum.values.nameAt(colorIndex & 255));

        if (color != null)
        {
            // Dispatches on the stored tag name so each child is cast back to the type created for
            // that tag; an unknown name writes nothing.
            switch (COLOR_TAGS.indexOf(color.name))
            {
                case 0:
                    ((ColorElement2)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 1:
                    ((SRgbColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 2:
                    ((ColorTransformsElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 3:
                    ((SystemColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 4:
                    ((SchemeColorElement)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                case 5:
                    ((ColorTransforms)this.color.value).writeContent("a", writer, this.color.name);
                    break;
                default:
                    break;
            }

        }

        writer.writeEndElement(false);
    }

    public ColorChoiceElement () 
    {
        initialize();
    }

    @Override
    public void setDefaults() { 
    }

    @Override
    public void initDefaults() { 
    }

    @Override
    public void initHandlers() { 

        // Factory used to add a color to an element built without a reader; it creates the empty
        // child type matching the tag and stores it as color.
        colorFactory = new ChildEntry.ElementFactory() {

            @Override
            public ChildEntry create(String tag) {
                if (ColorChoiceElement.this.color != null)
                    throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");

                ChildEntry entry = null;
                switch (COLOR_TAGS.indexOf(tag)) {
                    case 0:
                        entry = new ChildEntry("scrgbClr", new ColorElement2());
                        break;
                    case 1:
                        entry = new ChildEntry("srgbClr", new SRgbColorElement());
                        break;
                    case 2:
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
                    default: {
                        // A tag outside the six colors is rejected here rather than skipped as in
                        // readContent.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", tag));
                    }
                }

                ColorChoiceElement.this.color = entry;
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FontReferenceElementData.AddColorInternal(System.String)";
            }
            
        };

    }
}
