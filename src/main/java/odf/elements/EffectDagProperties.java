/*
 * Parses an effect container element into its type and name attributes plus an ordered list of
 * named child entries, and writes the same structure back. Each child's tag picks a matching
 * parser object, and nested "cont" children recurse into a new instance, so the result is a tree.
 * The shared effectTags table drives both directions: readContent maps tag names to indexes to
 * choose a parser, and writeContent maps each stored entry name back to an index to choose the
 * cast and writer. The reading constructor must call setDefaults before readContent, because
 * parsing appends into the children list that setDefaults creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class  EffectDagProperties extends ElementBase{

    /**
     * Positions in this table are the case labels of both switches below: 0 to 29 are child
     * element tags and 30 and 31 are the type and name attributes. Inserting or reordering entries
     * shifts every later index, so both switches and the entry names given to StyleEntry must
     * change together.
     */
    public static final AttributeNames effectTags = new AttributeNames(
            "cont", "effect", "alphaBiLevel", "alphaCeiling", "alphaFloor", "alphaInv", "alphaMod",
            "alphaModFix", "alphaOutset", "alphaRepl", "biLevel", "blend", "blur", "clrChange", "clrRepl", "duotone",
            "fill", "fillOverlay", "glow", "grayscl", "hsl", "innerShdw", "lum", "outerShdw", "prstShdw", "reflection",
            "relOff", "softEdge", "tint", "xfrm", "type", "name");

    /**
     * Kind index of "sib", the value an element has when it carries no type attribute;
     * writeContent leaves the attribute out when type still equals it.
     */
    public static final int defaultType = SiblingTreeKinds.kindIndex("sib");
    /**
     * Index into SiblingTreeKinds.kindNames, offset by that table's base index as writeContent
     * shows.
     */
    public int type;
    public String name;
    /**
     * Children in document order; each entry's name is the tag it was read from, and writeContent
     * uses that name to pick the writer.
     */
    public ResizableArray<StyleEntry> children;

    /**
     * setDefaults runs first so that type falls back to the "sib" kind when the attribute is
     * absent and children exists before readContent appends to it.
     */
    public EffectDagProperties(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }

    public EffectDagProperties() {
        initialize();
    }

    @Override
    public void readContent(XmlReader reader) {
        // The element's own local name is saved before the attribute loop moves the reader,
        // because the content loop below stops only at an end tag with this same name.
        String name1 = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data of this element.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            boolean isParsed = true;

            // An attribute is tried by its plain local name first, then by the prefixed form from
            // resolvePrefixedName; only indexes 30 and 31 are attributes, so a child tag name
            // appearing as an attribute is ignored.
            switch (effectTags.indexOf(reader.getLocalName())) {
                case 30:
                    this.type = SiblingTreeKinds.kindIndex(reader.getValue());
                    break;

                case 31:
                    this.name = reader.getValue();
                    break;

                default:
                    isParsed = false;
                    break;
            }
            if (!isParsed) {
                // Attributes that match neither lookup are dropped without error; this switch must
                // list the same cases as the one above.
                switch (effectTags.indexOf(resolvePrefixedName(reader))) {
                    case 30:
                        this.type = SiblingTreeKinds.kindIndex(reader.getValue());
                        break;

                    case 31:
                        this.name = reader.getValue();
                        break;
                }
            }
        }

        // Called once all attributes have been consumed, before any child node is read.
        reader.finishStartTag();
        // An empty element leaves children as the empty list from setDefaults.
        if (!reader.isEmptyElement()) {
            // Set after skipElement so that, by short-circuiting, the next loop test checks only
            // atEnd and skips the hasMoreNodes call for the node the skip left the reader on.
            boolean name1Finished = false;
            // node type 15 closes an element, node type 1 opens one
            while ((name1Finished && !reader.atEnd() || reader.hasMoreNodes()) &&
                    (reader.getNodeType() != 15 ||
                            !StringUtils.equalsNullSafe(reader.getLocalName(), name1))) {
                name1Finished = false;
                // Only start-element nodes are dispatched; text, comments and other nodes are
                // passed over by the loop.
                if (reader.getNodeType() == 1)
                    switch (effectTags.indexOf(reader.getLocalName())) {
                        case 0:
                            // Recursion: the nested instance runs its own readContent, whose loop
                            // stops at its own "cont" end tag, so the outer loop then resumes with
                            // the following sibling.
                            this.children.appendItem(new StyleEntry("cont", new EffectDagProperties(reader)));
                            break;

                        // Each case stores the tag string as the entry name, matching effectTags,
                        // so writeContent can recover the type; a typo here would make that child
                        // vanish on write.
                        case 1:
                            this.children.appendItem(new StyleEntry("effect", new ReferenceElement3(reader)));
                            break;

                        case 2:
                            this.children.appendItem(new StyleEntry("alphaBiLevel", new ThresholdElement(reader)));
                            break;

                        case 3:
                            this.children.appendItem(new StyleEntry("alphaCeiling", new TextlessElement(reader)));
                            break;

                        case 4:
                            this.children.appendItem(new StyleEntry("alphaFloor", new IgnoredElement3(reader)));
                            break;

                        case 5:
                            this.children.appendItem(new StyleEntry("alphaInv", new ColorChoice3(reader)));
                            break;

                        case 6:
                            this.children.appendItem(new StyleEntry("alphaMod", new ContentElement(reader)));
                            break;

                        case 7:
                            this.children.appendItem(new StyleEntry("alphaModFix", new AmountElement(reader)));
                            break;

                        case 8:
                            this.children.appendItem(new StyleEntry("alphaOutset", new CornerRadius(reader)));
                            break;

                        case 9:
                            this.children.appendItem(new StyleEntry("alphaRepl", new PercentageStyle(reader)));
                            break;

                        case 10:
                            this.children.appendItem(new StyleEntry("biLevel", new Threshold(reader)));
                            break;

                        case 11:
                            this.children.appendItem(new StyleEntry("blend", new ContentBlendElement(reader)));
                            break;

                        case 12:
                            this.children.appendItem(new StyleEntry("blur", new RadiusValue(reader)));
                            break;

                        case 13:
                            this.children.appendItem(new StyleEntry("clrChange", new ColorChangeElement(reader)));
                            break;

                        case 14:
                            this.children.appendItem(new StyleEntry("clrRepl", new ColorElement(reader)));
                            break;

                        case 15:
                            this.children.appendItem(new StyleEntry("duotone", new ColorChoiceElement3(reader)));
                            break;

                        case 16:
                            this.children.appendItem(new StyleEntry("fill", new FillChoice(reader)));
                            break;

                        case 17:
                            this.children.appendItem(new StyleEntry("fillOverlay", new FillProperties(reader)));
                            break;

                        case 18:
                            this.children.appendItem(new StyleEntry("glow", new GlowEffect(reader)));
                            break;

                        case 19:
                            this.children.appendItem(new StyleEntry("grayscl", new IgnoredElement2(reader)));
                            break;

                        case 20:
                            this.children.appendItem(new StyleEntry("hsl", new HslModifier(reader)));
                            break;

                        case 21:
                            this.children.appendItem(
                                    new StyleEntry("innerShdw", new InnerShadowEffect(reader)));
                            break;

                        case 22:
                            this.children.appendItem(new StyleEntry("lum", new ImageAdjustElement(reader)));
                            break;

                        case 23:
                            this.children.appendItem(
                                    new StyleEntry("outerShdw", new OuterShadowEffect(reader)));
                            break;

                        case 24:
                            this.children.appendItem(new StyleEntry("prstShdw", new ShadowEffectElement(reader)));
                            break;

                        case 25:
                            this.children.appendItem(
                                    new StyleEntry("reflection", new ReflectionEffect(reader)));
                            break;

                        case 26:
                            this.children.appendItem(new StyleEntry("relOff", new Translation(reader)));
                            break;

                        case 27:
                            this.children.appendItem(new StyleEntry("softEdge", new Rotation(reader)));
                            break;

                        case 28:
                            this.children.appendItem(new StyleEntry("tint", new HueSaturation(reader)));
                            break;

                        case 29:
                            this.children.appendItem(new StyleEntry("xfrm", new TransformAttrs(reader)));
                            break;

                        // A child tag not in positions 0 to 29 is skipped whole and not kept, so
                        // it is lost on a read-then-write round trip.
                        default:
                            reader.skipElement();
                            name1Finished = true;
                            break;
                    }
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespacePrefix, name, null);
        // Omitting the default keeps output minimal, and reading it back restores the same value
        // through setDefaults.
        if (this.type != defaultType) {
            NameTable2 kindNames = SiblingTreeKinds.kindNames;
            // Undoes the base-index offset; for example, a type equal to kindNames.baseIndex
            // writes kindNames.names[0].
            writer.writeAttribute("type", kindNames.names[this.type - kindNames.baseIndex]);
        }
        // name has no default, so it is written only after a read or an assignment set it.
        if (this.name != null)
            writer.writeAttribute("name", this.name);
        ResizableArray.ListEnumerator<StyleEntry> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                StyleEntry styleEntry = iterator.next();
                // Entry names index the same table used in readContent; a name outside 0 to 29,
                // including "type" or "name", matches no case and is written as nothing.
                switch (effectTags.indexOf(styleEntry.name)) {
                    case 0:
                        ((EffectDagProperties)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 1: {
                        // The effect entry is written here directly rather than by its own writer:
                        // a childless element whose only content is the optional ref attribute.
                        ReferenceElement3 reference = (ReferenceElement3)styleEntry.value;
                        writer.startElement("a", styleEntry.name, null);
                        if (reference.reference != null)
                            writer.writeAttribute("ref", reference.reference);
                        writer.endElement(false);
                        break;
                    }

                    // All remaining cases delegate to the child's own writeContent with prefix "a"
                    // and the stored tag name; the cast must match the class created for the same
                    // index in readContent or a ClassCastException follows.
                    case 2:
                        ((ThresholdElement)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 3:
                        ((TextlessElement)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 4:
                        ((IgnoredElement3)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 5:
                        ((ColorChoice3)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 6:
                        ((ContentElement)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 7:
                        ((AmountElement)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 8:
                        ((CornerRadius)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 9:
                        ((PercentageStyle)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 10:
                        ((Threshold)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 11:
                        ((ContentBlendElement)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 12:
                        ((RadiusValue)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 13:
                        ((ColorChangeElement)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 14:
                        ((ColorElement)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 15:
                        ((ColorChoiceElement3)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 16:
                        ((FillChoice)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 17:
                        ((FillProperties)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 18:
                        ((GlowEffect)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 19:
                        ((IgnoredElement2)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 20:
                        ((HslModifier)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 21:
                        ((InnerShadowEffect)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 22:
                        ((ImageAdjustElement)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 23:
                        ((OuterShadowEffect)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 24:
                        ((ShadowEffectElement)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 25:
                        ((ReflectionEffect)styleEntry.value)
                                .writeContent("a", writer, styleEntry.name);
                        break;

                    case 26:
                        ((Translation)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 27:
                        ((Rotation)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 28:
                        ((HueSaturation)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;

                    case 29:
                        ((TransformAttrs)styleEntry.value).writeContent("a", writer, styleEntry.name);
                        break;
                }
            }
        } finally {
            Disposable.class.isInstance(iterator);
        }
        // Closes the element opened by startElement above, after all children.
        writer.endElement(false);
    }

    /**
     * Each call makes a new empty list, so calling it on a filled instance discards the children
     * read so far.
     */
    @Override
    public void setDefaults() {
        this.type = defaultType;
        this.children = new ResizableArray();
    }

    /**
     * No defaults beyond those in setDefaults are needed for this element.
     */
    @Override
    public void initDefaults() {}

    /**
     * No factories are installed here, unlike elements that let callers add a child later.
     */
    @Override
    public void initHandlers() {}
}
