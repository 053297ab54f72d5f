/*
 * Reads and writes a custom-markup container made of two attributes, an optional property element
 * and an ordered list of mixed child elements. readContent matches each child's local name against
 * CHILD_NAMES, builds the element type tied to that position and stores it with its tag in a
 * StyleEntry, which keeps document order. Children it does not know are skipped whole.
 * writeContent walks the same list, picks a cast from the stored tag and writes each child with
 * the "w" prefix, or "m" for the two math entries. Both switches depend on the same index table
 * and tag-to-type pairing, so a change to one must be mirrored in the other.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomXml extends ElementBase {
    // Child element names, followed by the prefixed attribute names at 33 and 34.
    public static final AttributeNames CHILD_NAMES =
            new AttributeNames(
                    "customXmlPr",
                    "customXml",
                    "smartTag",
                    "sdt",
                    "r",
                    "proofErr",
                    "permStart",
                    "permEnd",
                    "bookmarkStart",
                    "bookmarkEnd",
                    "moveFromRangeStart",
                    "moveFromRangeEnd",
                    "moveToRangeStart",
                    "moveToRangeEnd",
                    "commentRangeStart",
                    "commentRangeEnd",
                    "customXmlInsRangeStart",
                    "customXmlInsRangeEnd",
                    "customXmlDelRangeStart",
                    "customXmlDelRangeEnd",
                    "customXmlMoveFromRangeStart",
                    "customXmlMoveFromRangeEnd",
                    "customXmlMoveToRangeStart",
                    "customXmlMoveToRangeEnd",
                    "ins",
                    "del",
                    "moveFrom",
                    "moveTo",
                    "oMathPara",
                    "oMath",
                    "fldSimple",
                    "hyperlink",
                    "subDoc",
                    "w_Uri",
                    "w_Element");

	/**
	 * Optional; written as "w:uri" only when non-null.
	 */
	public String uri;

	/**
	 * Required on write; it is checked for null before "w:element" is emitted.
	 */
	public String element;

	/**
	 * Set from a customXmlPr child; if several appear, the last one read wins. It is written
	 * before all children, wherever it sat in the input.
	 */
	public Placeholder props;

	/**
	 * Each entry pairs a child's tag with its parsed object. setDefaults creates the list before
	 * reading appends to it.
	 */
	public ResizableArray<StyleEntry> children;

    /**
     * setDefaults must run first, so that children exists when readContent appends to it.
     */
    public CustomXml(XmlReader reader) {
        this.setDefaults();
        this.readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elemName = reader.getLocalName();
        String localName;

        while (reader.moveToNextAttribute()) {
            localName = reader.getPrefix();
            if ("xmlns".equals(localName)) continue;

            // Only positions 33 and 34 act as attributes here. An attribute whose name equals an
            // element name at positions 0 to 32 falls to the default branch and then to the
            // prefixed lookup.
            int ordinal = CHILD_NAMES.indexOf(reader.getName());

            boolean handled = switch (ordinal) {
                case 33 -> {
                    this.uri = reader.getValue();
                    yield true;
                }

                case 34 -> {
                    this.element = reader.getValue();
                    yield true;
                }

                default -> false;
            };

            // Fall back to the prefixed form of the attribute name.
            if (!handled) {
                // If the prefixed name also matches nothing, uri and element keep their earlier
                // values.
                ordinal = CHILD_NAMES.indexOf(this.resolvePrefixedName(reader));

                switch (ordinal) {
                    case 33 -> this.uri = reader.getValue();

                    case 34 -> this.element = reader.getValue();
                }
            }
        }

        reader.moveToElement();
        // An empty element ends with an empty children list and a null props.
        if (reader.isEmptyElement()) return;

        // After a skip the reader already stands on the next node.
        boolean skipped = false;

        // Node type 15 is an end element, 1 a start element.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elemName))) {
            skipped = false;
            if (reader.getNodeType() != 1) continue;

            // Positions 33 and 34 have no case here, so child elements with those names are
            // skipped like unknown ones.
            int eventType = CHILD_NAMES.indexOf(reader.getLocalName());
            ResizableArray<StyleEntry> listCast;
            StyleEntry childEntry;
            switch (eventType) {
                // Kept apart from children, so its position among the other children is not
                // preserved.
                case 0 -> this.props = new Placeholder(reader);

                case 1 -> {
                    // The nested container reads up to its own end tag before returning. Because
                    // of that, its end tag, which has the same name, is consumed there and does
                    // not stop this outer loop early.
                    CustomXml child = new CustomXml(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXml", child);
                    listCast.appendItem(childEntry);
                }

                case 2 -> {
                    SmartTagRun child = new SmartTagRun(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("smartTag", child);
                    listCast.appendItem(childEntry);
                }

                case 3 -> {
                    // Each constructor here takes the reader on the child's start tag and leaves
                    // it on that child's end, so skipped stays false and the loop reads on.
                    SdtBlock child = new SdtBlock(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("sdt", child);
                    listCast.appendItem(childEntry);
                }

                case 4 -> {
                    Run child = new Run(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("r", child);
                    listCast.appendItem(childEntry);
                }

                case 5 -> {
                    ProofErrorElement child = new ProofErrorElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("proofErr", child);
                    listCast.appendItem(childEntry);
                }

                case 6 -> {
                    RangePermission child = new RangePermission(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("permStart", child);
                    listCast.appendItem(childEntry);
                }

                case 7 -> {
                    // permEnd is read as BookmarkIdElement, and write case 7 casts back to that
                    // same type.
                    BookmarkIdElement child = new BookmarkIdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("permEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 8 -> {
                    // bookmarkStart uses WNameElement and bookmarkEnd uses CustomXmlIdElement.
                    // Pairings like these decide which cast writeContent performs for each tag.
                    WNameElement child = new WNameElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("bookmarkStart", child);
                    listCast.appendItem(childEntry);
                }

                case 9 -> {
                    CustomXmlIdElement child = new CustomXmlIdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("bookmarkEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 10 -> {
                    // moveFromRangeStart and moveToRangeStart both use CommentAuthor. The move
                    // range ends and both comment range markers use CustomXmlIdElement.
                    CommentAuthor child = new CommentAuthor(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("moveFromRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 11 -> {
                    CustomXmlIdElement child = new CustomXmlIdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("moveFromRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 12 -> {
                    CommentAuthor child = new CommentAuthor(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("moveToRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 13 -> {
                    CustomXmlIdElement child = new CustomXmlIdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("moveToRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 14 -> {
                    CustomXmlIdElement child = new CustomXmlIdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("commentRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 15 -> {
                    CustomXmlIdElement child = new CustomXmlIdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("commentRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 16 -> {
                    // The four customXml range-start tags share RevisionInfo and the four
                    // range-end tags share IdElement, matching the grouped cases in writeContent.
                    RevisionInfo child = new RevisionInfo(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlInsRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 17 -> {
                    IdElement child = new IdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlInsRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 18 -> {
                    RevisionInfo child = new RevisionInfo(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlDelRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 19 -> {
                    IdElement child = new IdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlDelRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 20 -> {
                    RevisionInfo child = new RevisionInfo(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlMoveFromRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 21 -> {
                    IdElement child = new IdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlMoveFromRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 22 -> {
                    RevisionInfo child = new RevisionInfo(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlMoveToRangeStart", child);
                    listCast.appendItem(childEntry);
                }

                case 23 -> {
                    IdElement child = new IdElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("customXmlMoveToRangeEnd", child);
                    listCast.appendItem(childEntry);
                }

                case 24 -> {
                    // ins, del, moveFrom and moveTo are all TrackedChange objects, and only the
                    // tag stored in the entry tells them apart on write.
                    TrackedChange child = new TrackedChange(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("ins", child);
                    listCast.appendItem(childEntry);
                }

                case 25 -> {
                    TrackedChange child = new TrackedChange(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("del", child);
                    listCast.appendItem(childEntry);
                }

                case 26 -> {
                    TrackedChange child = new TrackedChange(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("moveFrom", child);
                    listCast.appendItem(childEntry);
                }

                case 27 -> {
                    TrackedChange child = new TrackedChange(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("moveTo", child);
                    listCast.appendItem(childEntry);
                }

                case 28 -> {
                    // Math children are stored like all the others, but writeContent gives them
                    // the "m" prefix.
                    OMathParagraphElement child = new OMathParagraphElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("oMathPara", child);
                    listCast.appendItem(childEntry);
                }

                case 29 -> {
                    MathElement child = new MathElement(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("oMath", child);
                    listCast.appendItem(childEntry);
                }

                case 30 -> {
                    FieldContainer child = new FieldContainer(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("fldSimple", child);
                    listCast.appendItem(childEntry);
                }

                case 31 -> {
                    Hyperlink5 child = new Hyperlink5(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("hyperlink", child);
                    listCast.appendItem(childEntry);
                }

                case 32 -> {
                    // subDoc is parsed as RelationshipId3, and writeContent casts to that type at
                    // position 32.
                    RelationshipId3 child = new RelationshipId3(reader);
                    listCast = this.children;
                    childEntry = new StyleEntry("subDoc", child);
                    listCast.appendItem(childEntry);
                }

                default -> {
                    // Any start tag outside positions 0 to 32 lands here. Its whole subtree is
                    // discarded, so it is absent on write.
                    reader.skip();
                    skipped = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        StyleEntry entry;
        ResizableArray.ListEnumerator<StyleEntry> elementsEnum;
        // Attributes must be written before any child, because after the first child start tag no
        // more attributes can be added to this element.
        writer.writeStartElement(prefix, tag, null);
        String localName;
        if (this.uri != null) {
            localName = this.uri;
            // The prefix is part of the attribute name passed to the writer, independent of the
            // element's own prefix.
            writer.writeAttribute("w:uri", localName);
        }

        // Checks that element is set, with a message naming the property; an element read without
        // the attribute reaches this with null.
        DebugLog.checkWithMessage(this.element != null, "Required property \"W_Element\" is uninitialized.");
        localName = this.element;
        writer.writeAttribute("w:element", localName);

        if (this.props != null) {
            // Written before any child, so a customXmlPr that came after some children in the
            // input moves to the front on output.
            this.props.writeContent("w", writer, "customXmlPr");
        }

        elementsEnum = this.children.iterator();
        try {
            while (elementsEnum.hasNext()) {
                entry = elementsEnum.next();
                // The stored tag picks the case, not the value's class, so each cast must match
                // the type readContent created for that position. Entries at position 0, at the
                // attribute positions, or with a name not in the table hit no case and are not
                // written.
                int caseIdx = CHILD_NAMES.indexOf(entry.name);
                switch (caseIdx) {
                    // A nested container writes its own attributes and children through this same
                    // method.
                    case 1 -> {
                        CustomXml cVal = (CustomXml) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 2 -> {
                        SmartTagRun cVal = (SmartTagRun) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 3 -> {
                        SdtBlock cVal = (SdtBlock) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 4 -> {
                        Run cVal = (Run) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 5 -> {
                        ProofErrorElement cVal = (ProofErrorElement) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 6 -> {
                        RangePermission cVal = (RangePermission) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 7 -> {
                        BookmarkIdElement cVal = (BookmarkIdElement) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 8 -> {
                        WNameElement cVal = (WNameElement) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    // Five tags share CustomXmlIdElement. The entry's own name is passed as the
                    // tag, so each one is written back under the name it was read with.
                    case 9, 11, 13, 14, 15 -> {
                        CustomXmlIdElement cVal = (CustomXmlIdElement) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    // Both move range starts hold CommentAuthor, one per case.
                    case 10 -> {
                        CommentAuthor cVal = (CommentAuthor) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 12 -> {
                        CommentAuthor cVal = (CommentAuthor) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    // Example: a customXmlDelRangeStart entry has index 18 and is written as
                    // RevisionInfo under the tag "customXmlDelRangeStart".
                    case 16, 18, 20, 22 -> {
                        RevisionInfo cVal = (RevisionInfo) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 17, 19, 21, 23 -> {
                        IdElement cVal = (IdElement) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    // The same TrackedChange type is written under the four different tags kept in
                    // the entries.
                    case 24, 25, 26, 27 -> {
                        TrackedChange cVal = (TrackedChange) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    // The two math cases are the only ones here that use the "m" prefix.
                    case 28 -> {
                        OMathParagraphElement cVal = (OMathParagraphElement) entry.value;
                        cVal.writeContent("m", writer, entry.name);
                    }
                    case 29 -> {
                        MathElement cVal = (MathElement) entry.value;
                        cVal.writeContent("m", writer, entry.name);
                    }
                    case 30 -> {
                        FieldContainer cVal = (FieldContainer) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 31 -> {
                        Hyperlink5 cVal = (Hyperlink5) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                    case 32 -> {
                        RelationshipId3 cVal = (RelationshipId3) entry.value;
                        cVal.writeContent("w", writer, entry.name);
                    }
                }
            }
        } finally {
            Callback.class.isInstance(elementsEnum);
        }

        writer.writeEndElement(false);
    }

    public CustomXml() {
        initialize();
    }

    /**
     * Only the list is created; uri, element and props stay null until they are read or set.
     */
    @Override
    public void setDefaults() {
        this.children = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
