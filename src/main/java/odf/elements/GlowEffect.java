/*
 * Reads and writes a glow effect element that holds a radius and at most one color child. The
 * reader constructor resets the radius, builds the color factory, then parses. The rad attribute
 * becomes radius, each recognized color child replaces color, and other children are skipped.
 * writeContent emits the radius only when it is nonzero, then dispatches on the stored color's
 * name to cast and write its value under the "a" prefix. colorNames serves both attributes and
 * children, so its indices tie together the parse switch, the write switch and the factory.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import xml.namespace.writer.XmlReader;

public class GlowEffect extends ElementBase
{
    public abstract static class ColorElement extends MemberInfoBase
    {
    }

    /**
     * Position in this list is the dispatch key across the class: indices 0 to 5 are the six color
     * child names and index 6 is the rad attribute, so inserting or reordering a name shifts every
     * case number below.
     */
    public static final AttributeNames colorNames = new AttributeNames("scrgbClr","srgbClr","hslClr","sysClr","schemeClr","prstClr","rad");

    /**
     * Built by initHandlers; its create method fills color only while color is still null.
     */
    public StyleEntry.StyleFactory colorFactory;

    /**
     * Zero doubles as "not set": writeContent omits rad for 0, so an input rad that yields 0 is
     * not written back.
     */
    public double radius;

    /**
     * Pairs a color element name with its parsed object; the name selects the cast used in
     * writeContent, and null means there is no color child.
     */
    public StyleEntry color;

    /**
     * initHandlers runs before readContent so the factory exists on a parsed instance too; radius
     * is reset first so an element without rad keeps 0.
     */
    public GlowEffect(final XmlReader xmlReader)
    {
        radius = 0.0D;
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader)
    {
        // Kept to recognize this element's own closing node, which ends the child loop.
        final String qName = xmlReader.getLocalName();

        while (true)
        {
            if (!xmlReader.moveToNextAttribute())
                break;

            // Namespace declarations are not data attributes and must not reach the name lookup.
            if ("xmlns".equals(xmlReader.getAttributePrefix()))
                continue;

            boolean isProcessed = false;
            // Index 6 is rad; the local name is tried first, and isProcessed stops the prefixed
            // lookup below from handling the same attribute again.
            if (colorNames.indexOf(xmlReader.getAttributeLocalName()) == 6)
            {
                // The same 12700 factor is passed to storeProductEncoded in writeContent; keep the
                // two in step.
                radius = Calculations.divideEncodedField(xmlReader, 12700.0D);
                isProcessed = true;
            }
            // Fallback for an attribute whose local name does not match the list but whose
            // prefix-resolved form does.
            if (!isProcessed && colorNames.indexOf(resolvePrefixedName(xmlReader)) == 6)
            {
                radius = Calculations.divideEncodedField(xmlReader, 12700.0D);
            }
        }
        // Moves the reader from the attribute list back to the element itself, so the empty check
        // and the child walk start from it.
        xmlReader.moveToElementContent();

        // A self-closing element has no children and no closing node, so the loop below would
        // otherwise run past it.
        if (xmlReader.isEmptyElement())
            return;

        boolean elementSkipped = false;
        // after skipElement() the reader already stands on the following node
        while ((elementSkipped && !xmlReader.isEof()) || xmlReader.hasNextNode())
        {
            elementSkipped = false;
            // A node of type 15 named like this element ends its content; only nodes of type 1 are
            // dispatched, and the rest are passed over.
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), qName))
                break;

            if (xmlReader.getNodeType() != 1)
                continue;

            boolean isMatchingElement = false;
            // Each matching color child is parsed by its own constructor and replaces any earlier
            // color, so with two color children the last one wins; index 6 (rad) and unknown names
            // fall to default and are skipped.
            switch (colorNames.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                {
                    color = new StyleEntry("scrgbClr", new ColorElement2(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 1:
                {
                    color = new StyleEntry("srgbClr", new SRgbColorElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 2:
                {
                    color = new StyleEntry("hslClr", new ColorTransformsElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 3:
                {
                    color = new StyleEntry("sysClr", new SystemColorElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 4:
                {
                    color = new StyleEntry("schemeClr", new SchemeColorElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 5:
                {
                    color = new StyleEntry("prstClr", new ColorTransforms(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                default:
                    break;
            }
            // Unmatched children are skipped whole, with their descendants, and the flag stops the
            // loop condition from advancing a second time.
            if (!isMatchingElement)
            {
                xmlReader.skipElement();
                elementSkipped = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter relationshipWriter, String name) {
        relationshipWriter.startElement(prefix, name, null);
        // A radius of exactly 0 writes no rad at all; for example, radius 2.0 is handed to
        // storeProductEncoded together with the same 12700 factor used when reading.
        if (radius != 0.0D)
            RuntimeCalculations.storeProductEncoded(radius, 12700.0D, 14, relationshipWriter, "rad");

        if (color != null)
            switch (colorNames.indexOf(color.name))
            {
                case 5:
                {
                    ((ColorTransforms)color.value).writeContent("a", relationshipWriter, color.name);
                    break;
                }
                case 3:
                {
                    ((SystemColorElement)color.value).writeContent("a", relationshipWriter, color.name);
                    break;
                }
                case 2:
                {
                    ((ColorTransformsElement)color.value).writeContent("a", relationshipWriter, color.name);
                    break;
                }
                case 4:
                {
                    ((SchemeColorElement)color.value).writeContent("a", relationshipWriter, color.name);
                    break;
                }
                case 1:
                {
                    ((SRgbColorElement)color.value).writeContent("a", relationshipWriter, color.name);
                    break;
                }
                case 0:
                {
                    ((ColorElement2)color.value).writeContent("a", relationshipWriter, color.name);
                    break;
                }
                default:
                    break;
            }

        relationshipWriter.endElement(false);
    }

    public GlowEffect()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Only radius is reset; color is left as it is.
        radius = 0.0D;
    }

    @Override
    public void initDefaults()
    {}

    @Override
    public void initHandlers()
    {
        // Offers a second way to add a color: given a name from 0 to 5, it makes a new, empty
        // color object of the matching class.
        colorFactory =
                new StyleEntry.StyleFactory()
                {
                    @Override
                    public String getText()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GlowEffectElementData.AddColorInternal(System.String)";
                    }

                    @Override
                    public StyleEntry create(String s)
                    {
                        // Only one color may exist; a second call, or a call after readContent has
                        // set color, throws instead of replacing it, unlike the parser, which
                        // overwrites.
                        if (color != null)
                            throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");

                        StyleEntry styleEntry;
                        switch (colorNames.indexOf(s))
                        {
                            case 0:
                            {
                                styleEntry = new StyleEntry("scrgbClr", new ColorElement2());
                                break;
                            }
                            case 1:
                            {
                                styleEntry = new StyleEntry("srgbClr", new SRgbColorElement());
                                break;
                            }
                            case 2:
                            {
                                styleEntry = new StyleEntry("hslClr", new ColorTransformsElement());
                                break;
                            }
                            case 3:
                            {
                                styleEntry = new StyleEntry("sysClr", new SystemColorElement());
                                break;
                            }
                            case 4:
                            {
                                styleEntry = new StyleEntry("schemeClr", new SchemeColorElement());
                                break;
                            }
                            case 5:
                            {
                                styleEntry = new StyleEntry("prstClr", new ColorTransforms());
                                break;
                            }
                            default:
                                // Any other name, including rad at index 6, is rejected with the
                                // name in the message.
                                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                        }
                        // The entry is stored before it is returned, so the caller fills the same
                        // object that writeContent will emit.
                        color = styleEntry;
                        return color;
                    }
                };
    }
}
