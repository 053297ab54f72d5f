/*
 * Reads and writes group shape properties: an optional bwMode attribute plus child elements for a
 * transform, one fill choice, one effect choice, a 3D scene and an extension list. Parsing stores
 * each recognized child in its field, with a later duplicate replacing an earlier one, and skips
 * anything else. Writing emits bwMode if it is set, then xfrm, fill, effect, scene3d and extLst in
 * that fixed order, whatever order the input had. The factories built in initHandlers offer a
 * second way to add children, and unlike the parser they refuse to replace a fill, effect or scene
 * that is already present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GroupShapeProperties extends ElementBase
{
    /**
     * Index order is the key for every switch here: 0 is xfrm, 1 to 6 are the fill choices, 7 and
     * 8 the effect choices, 9 scene3d, 10 extLst and 11 the bwMode attribute. Moving a name
     * changes the meaning of the case numbers in readContent, writeContent and both factories.
     */
    public static final AttributeNames childNames = new AttributeNames("xfrm","noFill","solidFill","gradFill","blipFill","pattFill","grpFill","effectLst","effectDag","scene3d","extLst","bwMode");

    /**
     * Built in initHandlers, where only its getText is overridden.
     */
    public GroupTransform2D.ElementFactory xfrmFactory;

    public StyleEntry.StyleFactory fillFactory;

    public StyleEntry.StyleFactory effectFactory;

    public Scene3D.Scene3DCreator scene3dFactory;

    /**
     * -1 marks an absent attribute, which writeContent skips; any other value is turned back into
     * text by PatternCodec.toName.
     */
    public byte bwMode;

    public GroupTransform2D xfrm;

    /**
     * Holds the fill's element name with its object, and the name decides which cast writeContent
     * uses; noFill and grpFill both store a MainNamespaceElement, so only the name tells them
     * apart.
     */
    public StyleEntry fill;

    /**
     * Holds either an effectLst or an effectDag entry, told apart by name.
     */
    public StyleEntry effect;

    public Scene3D scene3d;

    public ExtensionList2 extLst;

    /**
     * bwMode is set to -1 before parsing so that a missing attribute means "not set"; initHandlers
     * runs first so the factories also exist on a parsed instance.
     */
    public GroupShapeProperties(final XmlReader xmlReader)
    {
        bwMode = -1;
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void readContent(final XmlReader xmlReader)
    {
        // Used to match this element's own closing node.
        final String qName = xmlReader.getLocalName();

        while (true)
        {
            if (!xmlReader.moveToNextAttribute())
                break;

            if ("xmlns".equals(xmlReader.getAttributePrefix()))
                continue;

            boolean isProcessed = false;
            // Index 11 is bwMode; the local name is tried first, and isProcessed keeps the
            // prefixed fallback from parsing it twice.
            if (childNames.indexOf(xmlReader.getAttributeLocalName()) == 11)
            {
                // PatternCodec.parseCode turns the attribute text into the byte stored here, and
                // toName in writeContent turns it back.
                bwMode = PatternCodec.parseCode(xmlReader.getAttributeValue());
                isProcessed = true;
            }
            if (!isProcessed && childNames.indexOf(resolvePrefixedName(xmlReader)) == 11)
            {
                bwMode = PatternCodec.parseCode(xmlReader.getAttributeValue());
            }
        }
        // Moves back from the last attribute to the element before the empty check.
        xmlReader.moveToElementContent();

        // A self-closing element has no content and no closing node to look for.
        if (xmlReader.isEmptyElement())
            return;

        boolean elementSkipped = false;
        // after skipElement() the reader already stands on the following node
        while ((elementSkipped && !xmlReader.isEof()) || xmlReader.hasNextNode())
        {
            elementSkipped = false;
            // A node of type 15 with this element's name stops the walk; nodes other than type 1
            // are ignored.
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), qName))
                break;

            if (xmlReader.getNodeType() != 1)
                continue;

            boolean isMatchingElement = false;
            // Cases are keyed to childNames positions, not listed in numeric order, so 9 (scene3d)
            // appears before 7 and 8. Each match is parsed by the child's constructor and
            // assigned, so a second fill, effect or xfrm silently replaces the first; bwMode at 11
            // and unknown names reach default.
            switch (childNames.indexOf(xmlReader.getLocalName()))
            {
                case 0:
                {
                    xfrm = new GroupTransform2D(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 1:
                {
                    fill = new StyleEntry("noFill", new MainNamespaceElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 2:
                {
                    fill = new StyleEntry("solidFill", new SolidColorFillProperties(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 3:
                {
                    fill = new StyleEntry("gradFill", new GradientFillProperties(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 4:
                {
                    fill = new StyleEntry("blipFill", new BlipFillProperties(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 5:
                {
                    fill = new StyleEntry("pattFill", new PatternFill2(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 6:
                {
                    fill = new StyleEntry("grpFill", new MainNamespaceElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 9:
                {
                    scene3d = new Scene3D(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                case 7:
                {
                    effect = new StyleEntry("effectLst", new EffectListElement(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 8:
                {
                    effect = new StyleEntry("effectDag", new EffectDagProperties(xmlReader));
                    isMatchingElement = true;
                    break;
                }
                case 10:
                {
                    extLst = new ExtensionList2(xmlReader);
                    isMatchingElement = true;
                    break;
                }
                default:
                    break;
            }
            // Skipping consumes the unknown child with its descendants, and the flag tells the
            // loop condition not to advance past the node the reader now stands on.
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
        // Only a parsed or set value is written; the -1 default leaves the attribute out.
        if (bwMode != -1)
            relationshipWriter.writeAttribute("bwMode", PatternCodec.toName(bwMode));

        // Children are written in a fixed order whatever the input order: xfrm, fill, effect,
        // scene3d, extLst. All use prefix a; xfrm, scene3d and extLst get fixed element names,
        // while fill and effect reuse their stored names.
        if (xfrm != null)
            xfrm.writeContent("a", relationshipWriter, "xfrm");

        if (fill != null)
            switch (childNames.indexOf(fill.name))
            {
                case 6:
                {
                    ((MainNamespaceElement)fill.value).writeContent("a", relationshipWriter, fill.name);
                    break;
                }
                case 2:
                {
                    ((SolidColorFillProperties)fill.value).writeContent("a", relationshipWriter, fill.name);
                    break;
                }
                case 3:
                {
                    ((GradientFillProperties)fill.value).writeContent("a", relationshipWriter, fill.name);
                    break;
                }
                case 4:
                {
                    ((BlipFillProperties)fill.value).writeContent("a", relationshipWriter, fill.name);
                    break;
                }
                case 5:
                {
                    ((PatternFill2)fill.value).writeContent("a", relationshipWriter, fill.name);
                    break;
                }
                case 1:
                {
                    ((MainNamespaceElement)fill.value).writeContent("a", relationshipWriter, fill.name);
                    break;
                }
                default:
                    break;
            }

        if (effect != null)
            switch (childNames.indexOf(effect.name))
            {
                case 8:
                {
                    ((EffectDagProperties)effect.value).writeContent("a", relationshipWriter, effect.name);
                    break;
                }
                case 7:
                {
                    ((EffectListElement)effect.value).writeContent("a", relationshipWriter, effect.name);
                    break;
                }
                default:
                    break;
            }

        if (scene3d != null)
            scene3d.writeContent("a", relationshipWriter, "scene3d");

        if (extLst != null)
            extLst.writeContent("a", relationshipWriter, "extLst");

        relationshipWriter.endElement(false);
    }

    public GroupShapeProperties()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        // Only bwMode is reset; the child fields are not cleared.
        bwMode = -1;
    }

    @Override
    public void initDefaults()
    {}

    @Override
    public void initHandlers()
    {
        xfrmFactory =
                new GroupTransform2D.ElementFactory()
                {
                    @Override
                    public String getText()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddXfrmInternal()";
                    }
                };


        // Adds an empty fill object by name for names 1 to 6, using the same name-to-class mapping
        // as the parser.
        fillFactory =
                new StyleEntry.StyleFactory()
                {
                    @Override
                    public String getText()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddFillPropertiesInternal(System.String)";
                    }

                    @Override
                    public StyleEntry create(String s)
                    {
                        // Guards the single fill slot: if a fill is already present, from parsing
                        // or an earlier call, this throws rather than replace it.
                        if (fill != null)
                            throw new com.aspose.slides.exceptions.Exception("FillProperties already is initialized.");

                        StyleEntry styleEntry;
                        switch (childNames.indexOf(s))
                        {
                            case 1:
                            {
                                styleEntry = new StyleEntry("noFill", new MainNamespaceElement());
                                break;
                            }
                            case 2:
                            {
                                styleEntry = new StyleEntry("solidFill", new SolidColorFillProperties());
                                break;
                            }
                            case 3:
                            {
                                styleEntry = new StyleEntry("gradFill", new GradientFillProperties());
                                break;
                            }
                            case 4:
                            {
                                styleEntry = new StyleEntry("blipFill", new BlipFillProperties());
                                break;
                            }
                            case 5:
                            {
                                styleEntry = new StyleEntry("pattFill", new PatternFill2());
                                break;
                            }
                            case 6:
                            {
                                styleEntry = new StyleEntry("grpFill", new MainNamespaceElement());
                                break;
                            }
                            default:
                                // Any name outside the fill range, such as xfrm or effectLst, is
                                // rejected with the name in the message.
                                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                        }
                        // Stored before it is returned, so the caller populates the object that
                        // writeContent will emit.
                        fill = styleEntry;
                        return fill;
                    }
                };


        // Same pattern for the effect slot, limited to effectDag and effectLst.
        effectFactory =
                new StyleEntry.StyleFactory()
                {
                    @Override
                    public String getText()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddEffectPropertiesInternal(System.String)";
                    }

                    @Override
                    public StyleEntry create(String s)
                    {
                        // The duplicate check runs before the name check, so a second call with an
                        // invalid name still reports the existing effect.
                        if (effect != null)
                            throw new com.aspose.slides.exceptions.Exception("EffectProperties already is initialized.");

                        StyleEntry styleEntry;
                        switch (childNames.indexOf(s))
                        {
                            case 8:
                            {
                                styleEntry = new StyleEntry("effectDag", new EffectDagProperties());
                                break;
                            }
                            case 7:
                            {
                                styleEntry = new StyleEntry("effectLst", new EffectListElement());
                                break;
                            }
                            default:
                                // Names other than effectDag and effectLst, including fill names,
                                // throw.
                                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", s));
                        }
                        effect = styleEntry;
                        return effect;
                    }
                };


        scene3dFactory =
                new Scene3D.Scene3DCreator()
                {
                    @Override
                    public String getText()
                    {
                        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupShapePropertiesElementData.AddScene3dInternal()";
                    }

                    @Override
                    public Scene3D create()
                    {
                        // Only one scene is allowed; on success a new, empty Scene3D is stored and
                        // returned.
                        if (scene3d != null)
                            throw new com.aspose.slides.exceptions.Exception("Only one <scene3d> element can be added.");
                        scene3d = new Scene3D();
                        return scene3d;
                    }
                };
    }
}
