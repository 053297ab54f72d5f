/*
 * Reads and writes a background properties element that holds at most one fill choice, at most one
 * effect choice, an optional extension list and the shadeToTitle flag. The reading constructor
 * creates the handlers and then parses attributes and children from an XmlReader. Each recognised
 * child becomes a StyleEntry that pairs its tag name with a typed element. writeContent later uses
 * that tag name to choose both the cast and the output tag. The factories built in initHandlers
 * are a second way to fill the same fields by element name, and they refuse a second fill or
 * effect. Fills and effects are written with prefix a, the extension list with prefix p.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BackgroundProperties extends ElementBase {
    /**
     * One table serves both children and the attribute: indices 0–5 are fills, 6–7 are effects, 8
     * is the extension list and 9 is shadeToTitle. Reading and writing both switch on these
     * positions, so changing the order breaks both.
     */
    public static final AttributeNames fillChildNames = new AttributeNames("noFill", "solidFill", "gradFill", "blipFill",
            "pattFill", "grpFill", "effectLst", "effectDag", "extLst", "shadeToTitle");
    /**
     * Set in initHandlers; it creates an empty fill from an element name and stores it in
     * fillProperties.
     */
    public StyleEntry.StyleFactory fillFactory;
    public StyleEntry.StyleFactory effectFactory;
    public ExtensionList4 extList;
    /**
     * Set in initHandlers; it stores the node it is given as extList after a cast to
     * ExtensionList4.
     */
    public ChainedNode.ParentSetter extListListener;
    /**
     * Holds the chosen fill. Its name is one of the first six table entries, and that name decides
     * the class its value is cast to on write.
     */
    public StyleEntry fillProperties;
    public StyleEntry effectProperties;
    /**
     * Written only when true, so false and a missing attribute give the same output.
     */
    public boolean shadeToTitle;

    public BackgroundProperties(final XmlReader reader) {
        // Cleared before reading so that a missing attribute leaves the flag false.
        this.shadeToTitle = false;
        // The handlers are created before reading, so a parsed instance also has its factories.
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        // Kept so the child loop can find this element's closing node.
        final String tag = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            // Only index 9, shadeToTitle, is accepted as an attribute. An attribute that happens
            // to be named after a child, such as noFill (index 0), is ignored.
            if (BackgroundProperties.fillChildNames.indexOf(reader.getAttributeName()) == 9) {
                this.shadeToTitle = XmlValues.parseBoolean(reader.getValue());
                handled = true;
            }
            if (handled) {
                continue;
            }
            // Second attempt using the resolved prefixed name; any attribute other than
            // shadeToTitle is dropped.
            if (BackgroundProperties.fillChildNames.indexOf(resolvePrefixedName(reader)) != 9) {
                continue;
            }
            this.shadeToTitle = XmlValues.parseBoolean(reader.getValue());
        }
        reader.moveToContent();
        // An empty element has no children, so fill, effect and extList stay null.
        if (!reader.isEmptyElement()) {
            boolean skipped = false;
            // after skipElement() the reader already stands on the next node
            while (((skipped && !reader.isDone()) || reader.readNext())
                    && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag))) {
                skipped = false;
                if (reader.getNodeType() != 1) {
                    continue;
                }
                // A later fill child replaces an earlier one in fillProperties, and the same holds
                // for effects. The factories behave differently and throw on a second one.
                switch (BackgroundProperties.fillChildNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // noFill and grpFill are both stored as a plain MainNamespaceElement; on
                        // write, only the stored name tells them apart.
                        this.fillProperties = new StyleEntry("noFill", new MainNamespaceElement(reader));
                        continue;
                    }
                    case 1: {
                        this.fillProperties = new StyleEntry("solidFill", new SolidColorFillProperties(reader));
                        continue;
                    }
                    case 2: {
                        this.fillProperties = new StyleEntry("gradFill", new GradientFillProperties(reader));
                        continue;
                    }
                    case 3: {
                        this.fillProperties = new StyleEntry("blipFill", new BlipFillProperties(reader));
                        continue;
                    }
                    case 4: {
                        this.fillProperties = new StyleEntry("pattFill", new PatternFill2(reader));
                        continue;
                    }
                    case 5: {
                        this.fillProperties = new StyleEntry("grpFill", new MainNamespaceElement(reader));
                        continue;
                    }
                    case 6: {
                        this.effectProperties = new StyleEntry("effectLst", new EffectListElement(reader));
                        continue;
                    }
                    case 7: {
                        this.effectProperties = new StyleEntry("effectDag", new EffectDagProperties(reader));
                        continue;
                    }
                    case 8: {
                        this.extList = new ExtensionList4(reader);
                        continue;
                    }
                    // Unknown children are skipped whole. This includes a child named
                    // shadeToTitle, whose index 9 has no case here.
                    default: {
                        reader.skipElement();
                        skipped = true;
                        continue;
                    }
                }
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        if (this.shadeToTitle) {
            // This line only runs when the flag is true, so the ternary always yields "1".
            writer.writeAttribute("shadeToTitle", this.shadeToTitle ? "1" : "0");
        }
        if (this.fillProperties != null) {
            // The stored name selects the cast. A name outside indices 0–5 writes nothing for the
            // fill.
            switch (BackgroundProperties.fillChildNames.indexOf(this.fillProperties.name)) {
                case 0: {
                    ((MainNamespaceElement) this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
                    break;
                }
                case 1: {
                    ((SolidColorFillProperties) this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
                    break;
                }
                case 2: {
                    ((GradientFillProperties) this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
                    break;
                }
                case 3: {
                    ((BlipFillProperties) this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
                    break;
                }
                case 4: {
                    ((PatternFill2) this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
                    break;
                }
                case 5: {
                    ((MainNamespaceElement) this.fillProperties.value).writeContent("a", writer, this.fillProperties.name);
                    break;
                }
            }
        }
        if (this.effectProperties != null) {
            // Only names at indices 6 and 7 produce output for the effect slot.
            switch (BackgroundProperties.fillChildNames.indexOf(this.effectProperties.name)) {
                case 6: {
                    ((EffectListElement) this.effectProperties.value).writeContent("a", writer, this.effectProperties.name);
                    break;
                }
                case 7: {
                    ((EffectDagProperties) this.effectProperties.value).writeContent("a", writer, this.effectProperties.name);
                    break;
                }
            }
        }
        if (this.extList != null) {
            // The extension list uses prefix p, while fills and effects use prefix a.
            this.extList.writeContent("p", writer, "extLst");
        }
        writer.writeEnd(false);
    }

    /**
     * Builds an instance through initialize, without the reading path.
     */
    public BackgroundProperties() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // Resets only the flag; the fill, effect and extension list keep their values.
        this.shadeToTitle = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.fillFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String elementName) {
                // If a fill is already set, whether by reading or by an earlier call, this throws
                // instead of replacing it.
                if (BackgroundProperties.this.fillProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("FillProperties already is initialized.");
                }
                // For example, create("gradFill") gives index 2 and stores a new empty
                // GradientFillProperties. create("effectLst") gives index 6, reaches the default
                // case and throws "Wrong element".
                switch (BackgroundProperties.fillChildNames.indexOf(elementName)) {
                    case 0: {
                        BackgroundProperties.this.fillProperties = new StyleEntry("noFill", new MainNamespaceElement());
                        break;
                    }
                    case 1: {
                        BackgroundProperties.this.fillProperties = new StyleEntry("solidFill", new SolidColorFillProperties());
                        break;
                    }
                    case 2: {
                        BackgroundProperties.this.fillProperties = new StyleEntry("gradFill", new GradientFillProperties());
                        break;
                    }
                    case 3: {
                        BackgroundProperties.this.fillProperties = new StyleEntry("blipFill", new BlipFillProperties());
                        break;
                    }
                    case 4: {
                        BackgroundProperties.this.fillProperties = new StyleEntry("pattFill", new PatternFill2());
                        break;
                    }
                    case 5: {
                        BackgroundProperties.this.fillProperties = new StyleEntry("grpFill", new MainNamespaceElement());
                        break;
                    }
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(
                                StringUtils.concatStrings("Wrong element: ", elementName));
                    }
                }
                // Returns the entry that was just stored, so the caller can fill in the new
                // element where it sits.
                return BackgroundProperties.this.fillProperties;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddFillPropertiesInternal(System.String)";
            }
        };
        this.effectFactory = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(final String elementName) {
                // Same single-slot rule as for fills: a second effect throws.
                if (BackgroundProperties.this.effectProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("EffectProperties already is initialized.");
                }
                // Only indices 6 and 7 are accepted here; any fill name throws.
                switch (BackgroundProperties.fillChildNames.indexOf(elementName)) {
                    case 6: {
                        BackgroundProperties.this.effectProperties = new StyleEntry("effectLst", new EffectListElement());
                        break;
                    }
                    case 7: {
                        BackgroundProperties.this.effectProperties = new StyleEntry("effectDag", new EffectDagProperties());
                        break;
                    }
                    default: {
                        throw new com.aspose.slides.exceptions.Exception(
                                StringUtils.concatStrings("Wrong element: ", elementName));
                    }
                }
                return BackgroundProperties.this.effectProperties;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.AddEffectPropertiesInternal(System.String)";
            }
        };
        this.extListListener = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(final ChainedNode node) {
                // Replaces any existing extension list without a check.
                BackgroundProperties.this.extList = (ExtensionList4) node;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_BackgroundPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }
}
