/*
 * Keeps one fill choice and one optional effect choice of an element, each as a ChildEntry that
 * pairs the child element name with its object. readContent fills both slots from an XmlReader.
 * The two ElementFactory fields built by initHandlers create empty child objects by name instead,
 * for code that builds the element without a reader. Reading, the factories and writeContent all
 * switch on the position of the child name in fillElementNames, so an entry's name decides which
 * class its value is cast to on write. Output always puts the fill before the effect, whatever
 * order the input had.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FillProperties2 extends ElementBase {

    /**
     * Fill slot: its name is one of the first six table entries and its value is the matching
     * element object; null when no fill child was read or created.
     */
    public ChildEntry fillProperties;
    /**
     * Effect slot: named effectLst or effectDag; when null, nothing is written for it.
     */
    public ChildEntry effectProperties;
    public ChildEntry.ElementFactory fillFactory;
    public ChildEntry.ElementFactory effectFactory;


    /**
     * One table serves both slots: positions 0 to 5 are fill choices and 6 to 7 are effect
     * choices, and every switch in this class depends on that split.
     */
    public static final AttributeNames fillElementNames = new AttributeNames(
        "noFill",
        "solidFill",
        "gradFill",
        "blipFill",
        "pattFill",
        "grpFill",
        "effectLst",
        "effectDag"
    );
    public FillProperties2() {
        initialize();
    }
    /**
     * Sets up the factories and then parses; it does not go through initialize as the no-argument
     * constructor does.
     */
    public FillProperties2(final XmlReader xmlReader) {
        initHandlers();
        readContent(xmlReader);
    }
    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        fillFactory = new ChildEntry.ElementFactory() {

            @Override
            public ChildEntry create(String elementName) {
                // A second fill request throws instead of replacing the first, so this factory
                // leaves at most one fill in place.
                if (fillProperties != null)
                    throw new com.aspose.slides.exceptions.Exception("FillProperties already is initialized.");

                ChildEntry entry;
                // Only positions 0 to 5 are accepted here; an effect name such as effectLst
                // reaches default and throws, because effects belong to effectFactory.
                switch (fillElementNames.indexOf(elementName))
                {
                    case 0:
                        // noFill and grpFill both use MainNamespaceElement, so only the entry name
                        // tells them apart when written.
                        entry = new ChildEntry("noFill", new MainNamespaceElement());
                        break;
                    case 1:
                        entry = new ChildEntry("solidFill", new SolidColorFillProperties());
                        break;
                    case 2:
                        entry = new ChildEntry("gradFill", new GradientFillProperties());
                        break;
                    case 3:
                        entry = new ChildEntry("blipFill", new BlipFillProperties());
                        break;
                    case 4:
                        entry = new ChildEntry("pattFill", new PatternFill2());
                        break;
                    case 5:
                        entry = new ChildEntry("grpFill", new MainNamespaceElement());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }

                fillProperties = entry;
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFormattingElementData.AddFillPropertiesInternal(System.String)";
            }
        };
        effectFactory = new ChildEntry.ElementFactory() {

            @Override
            public ChildEntry create(String elementName) {
                // As with the fill slot, a second effect request throws rather than overwriting.
                if (effectProperties != null)
                    throw new com.aspose.slides.exceptions.Exception("EffectProperties already is initialized.");

                ChildEntry entry;
                // Only positions 6 and 7 are accepted; any fill name throws here.
                switch (fillElementNames.indexOf(elementName))
                {
                    case 6:
                        entry = new ChildEntry("effectLst", new EffectListElement());
                        break;
                    case 7:
                        entry = new ChildEntry("effectDag", new EffectDagProperties());
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }

                effectProperties = entry;
                return entry;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackgroundFormattingElementData.AddEffectPropertiesInternal(System.String)";
            }
        };
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        String localName = xmlReader.getElementName();
        // An empty element leaves both slots as they were.
        if (xmlReader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node, so no further read is needed
        for (boolean isEmptyRead = false; (isEmptyRead && !xmlReader.isEndOfElement()) || xmlReader.hasMoreNodes();) {
            // Reading ends at a type 15 node carrying the name captured on entry.
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), localName))
                break;

            // Nodes that are not type 1 clear the flag, so the next pass advances through
            // hasMoreNodes.
            if (xmlReader.getNodeType() != 1) {
                isEmptyRead = false;
                continue;
            }
            isEmptyRead = false;
            ChildEntry entry;
            // Unlike the factories, parsing does not check for an existing entry: a later child
            // replaces an earlier one in the same slot. Example: noFill followed by solidFill
            // leaves fillProperties holding the solidFill entry.
            int elementIndex = fillElementNames.indexOf(xmlReader.getElementName());
            switch (elementIndex) {
                case 0:
                    // Each known child goes to its class's reader constructor at the current
                    // position, and the loop then moves on through hasMoreNodes.
                    entry = new ChildEntry("noFill", new MainNamespaceElement(xmlReader));
                    fillProperties = entry;
                    break;
                case 1:
                    entry = new ChildEntry("solidFill", new SolidColorFillProperties(xmlReader));
                    fillProperties = entry;
                    break;
                case 2:
                    entry = new ChildEntry("gradFill", new GradientFillProperties(xmlReader));
                    fillProperties = entry;
                    break;
                case 3:
                    entry = new ChildEntry("blipFill", new BlipFillProperties(xmlReader));
                    fillProperties = entry;
                    break;
                case 4:
                    entry = new ChildEntry("pattFill", new PatternFill2(xmlReader));
                    fillProperties = entry;
                    break;
                case 5:
                    entry = new ChildEntry("grpFill", new MainNamespaceElement(xmlReader));
                    fillProperties = entry;
                    break;
                case 6:
                    entry = new ChildEntry("effectLst", new EffectListElement(xmlReader));
                    effectProperties = entry;
                    break;
                case 7:
                    entry = new ChildEntry("effectDag", new EffectDagProperties(xmlReader));
                    effectProperties = entry;
                    break;

                default:
                    // Unknown children are skipped whole and nothing of them is kept.
                    xmlReader.skip();
                    isEmptyRead = true;
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter oWriter, String localName) {
        // No namespace argument is given for the outer element; children always get prefix a,
        // whatever prefix the parent was written with.
        oWriter.writeStartElement(prefix, localName, null);
        if (fillProperties != null)
        {
            // The cast is chosen from the entry's name, so a value whose class does not match its
            // name fails here; a name outside positions 0 to 5 writes nothing.
            switch (fillElementNames.indexOf(fillProperties.name))
            {
                case 0:
                    ((MainNamespaceElement)fillProperties.value).writeContent("a", oWriter, fillProperties.name);
                    break;
                case 1:
                    ((SolidColorFillProperties)fillProperties.value).writeContent("a", oWriter, fillProperties.name);
                    break;
                case 2:
                    ((GradientFillProperties)fillProperties.value).writeContent("a", oWriter, fillProperties.name);
                    break;
                case 3:
                    ((BlipFillProperties)fillProperties.value).writeContent("a", oWriter, fillProperties.name);
                    break;
                case 4:
                    ((PatternFill2)fillProperties.value).writeContent("a", oWriter, fillProperties.name);
                    break;
                case 5:
                    ((MainNamespaceElement)fillProperties.value).writeContent("a", oWriter, fillProperties.name);
                    break;
            }
        }

        //es el otro campo, el effect props esta opcional
        if (effectProperties != null)
        {
            // Only the names effectLst and effectDag produce output; any other name in this slot
            // is written as nothing.
            switch (fillElementNames.indexOf(effectProperties.name))
            {
                case 6:
                    ((EffectListElement)effectProperties.value).writeContent("a", oWriter, effectProperties.name);
                    break;
                case 7:
                    ((EffectDagProperties)effectProperties.value).writeContent("a", oWriter, effectProperties.name);
                    break;
            }
        }

        oWriter.writeEndElement(false);
    }
    @Override
    public void setDefaults() {

    }

    /**
     * Abstract source of new FillProperties2 instances, built on MemberInfoBase.
     */
    public static abstract class FillPropertiesProvider extends MemberInfoBase {

        public abstract FillProperties2 create();
    }
}
