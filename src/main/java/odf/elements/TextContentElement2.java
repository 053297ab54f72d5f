/*
 * Models a text-body element with several parts: an optional display attribute, up to six single
 * declaration children, an ordered list of body children such as headings, paragraphs, lists,
 * tables, sections, indexes and change marks, and three region paragraph lists. readContent maps
 * each child name through CHILD_TAGS to a field or to a tagged entry in children. writeContent
 * replays them as declarations first, then the body list in its stored order, then the regions.
 * Both rely on the same positions in CHILD_TAGS, so the table, the read switch and the write
 * switch must change together.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextContentElement2 extends ElementBase
{
	/**
	 * Positions 0-5 are single declaration children, 6-21 are body children kept in order, 22-24
	 * are region children, and 25 is the style:display attribute rather than an element.
	 */
	public static final AttributeNames CHILD_TAGS;

	public TrackedChanges trackedChanges;

	public VariableDeclList variableDecls;

	public SequenceDecls sequenceDecls;

	public TextFieldList userFieldDecls;

	public DdeConnectionDeclarations ddeConnectionDecls;

	public Hyperlink4 autoMarkFile;

	/**
	 * Body children in document order, each tagged with its element name so writeContent can cast
	 * it back; setDefaults creates the list, so it must run before reading.
	 */
	public ResizableArray<ChildEntry> children;

	public ParagraphList regionLeft;

	public ParagraphList regionCenter;

	public ParagraphList regionRight;

	/**
	 * Defaults to true in setDefaults; only the false value is ever written.
	 */
	public boolean display;

	public TextContentElement2(XmlReader reader)
    {
        // The reader constructor runs setDefaults, not initialize, so children and display exist
        // before readContent appends to them.
        setDefaults();
        readContent(reader);
    }

	static {
		CHILD_TAGS = new AttributeNames(
            "tracked-changes",
			"variable-decls",
			"sequence-decls",
			"user-field-decls",
			"dde-connection-decls",
			"alphabetical-index-auto-mark-file",
			"h",
			"p",
			"list",
			"table",
			"section",
			"table-of-content",
			"illustration-index",
			"table-index",
			"object-index",
			"user-index",
			"alphabetical-index",
			"bibliography",
			"index-title",
			"change",
			"change-start",
			"change-end",
			"region-left",
			"region-center",
			"region-right",
			"style:display"
		);
	}

	public TextContentElement2()
	{
		initialize();
	}

	public void setDefaults() {
		this.display = true;
	    this.children = new ResizableArray<>();
	}

    public void initDefaults() {}

    public void initHandlers() {}

	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String transitionName) {
		writer.writeStartElement(namespace, transitionName, null);

        // Emits style:display only when it differs from the default true, so the written value is
        // always "false".
        if (!display) {
			writer.writeAttribute("style:display", display ? "true" : "false");
		}

        if (trackedChanges != null) {
            trackedChanges.writeContent("text", writer, "tracked-changes");
        }

        if (variableDecls != null) {
            variableDecls.writeContent("text", writer, "variable-decls");
        }

        if (sequenceDecls != null) {
            sequenceDecls.writeContent("text", writer, "sequence-decls");
        }

        if (userFieldDecls != null) {
            userFieldDecls.writeContent("text", writer, "user-field-decls");
        }

        if (ddeConnectionDecls != null) {
            ddeConnectionDecls.writeContent("text", writer, "dde-connection-decls");
        }

        if (autoMarkFile != null) {
            autoMarkFile.writeContent("text", writer, "alphabetical-index-auto-mark-file");
        }

        // Declaration children go out first in a fixed order, then body entries in list order; an
        // entry whose name falls outside positions 6-21 is passed over.
        ResizableArray.ListEnumerator<ChildEntry> currentEnumerator =
            this.children.iterator();

        try
        {
            while (currentEnumerator.hasNext())
            {
                ChildEntry current = currentEnumerator.next();

                switch (CHILD_TAGS.indexOf(current.name))
                {
                    case 6:
                        ((ListItem)current.value).writeContent("text", writer, current.name);
                        break;
                    case 7:
                        ((MixedContentElement2)current.value).writeContent("text", writer, current.name);
                        break;
                    case 8:
                        ((ListElement)current.value).writeContent("text", writer, current.name);
                        break;
                    // Tables are written with prefix "table", while the other body children use
                    // "text".
                    case 9:
                        ((Table)current.value).writeContent("table", writer, current.name);
                        break;
                    case 10:
                        ((TextSectionElement)current.value).writeContent("text", writer, current.name);
                        break;
                    case 11:
                        ((TableOfContentElement)current.value).writeContent("text", writer, current.name);
                        break;
                    case 12:
                        ((IllustrationIndex)current.value).writeContent("text", writer, current.name);
                        break;
                    case 13:
                        ((TableIndex)current.value).writeContent("text", writer, current.name);
                        break;
                    case 14:
                        ((ObjectIndex)current.value).writeContent("text", writer, current.name);
                        break;
                    case 15:
                        ((TextIndexElement)current.value).writeContent("text", writer, current.name);
                        break;
                    case 16:
                        ((AlphabeticalIndex)current.value).writeContent("text", writer, current.name);
                        break;
                    case 17:
                        ((IndexSourceElement)current.value).writeContent("text", writer, current.name);
                        break;
                    case 18:
                        ((IndexTitle)current.value).writeContent("text", writer, current.name);
                        break;
                    // The three change marks share ChangeIdAttr and differ only by the tag name
                    // stored with them.
                    case 19:
                        ((ChangeIdAttr)current.value).writeContent("text", writer, current.name);
                        break;
                    case 20:
                        ((ChangeIdAttr)current.value).writeContent("text", writer, current.name);
                        break;
                    case 21:
                        ((ChangeIdAttr)current.value).writeContent("text", writer, current.name);
                        break;
                    default:
                        continue;
                }
            }
        }
        finally
        {
            Disposable.class.isInstance(currentEnumerator);
        }

        // Regions are written last, with prefix "style", after all body children.
        if (regionLeft != null)
			regionLeft.writeContent("style", writer, "region-left");

        
        if (regionCenter != null)
			regionCenter.writeContent("style", writer, "region-center");


        if (regionRight != null)
			regionRight.writeContent("style", writer, "region-right");

	
		writer.writeEndElement(false);
	}

	public void readContent(XmlReader reader) {
		String endElementName = reader.getLocalName();

		while (true) {
			// Only style:display is read from the attributes; namespace declarations and any other
			// attribute are ignored.
			if (!reader.moveToNextAttribute())
				break;

			// namespace declarations are not attributes of the element
			if ("xmlns".equals(reader.getPrefix())) continue;

			// The raw qualified name is tried first and, only if it does not match, the name from
			// resolvePrefixedName.
			boolean isDisplay = CHILD_TAGS.indexOf(reader.getName()) == 25;
			if (isDisplay)
				display = XmlValues.toBoolean(reader.getValue());

			if (isDisplay)
				continue;

			if (CHILD_TAGS.indexOf(resolvePrefixedName(reader)) == 25)
				display = XmlValues.toBoolean(reader.getValue());
		}

		// Returns from the attributes to the element node before checking for an empty element.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}

		// when set, the reader already stands on the next node and is not advanced
		boolean isStarted = false;
		// node type 15 is an end element, 1 a start element
		while ((isStarted && !reader.isEof()) || reader.read()) {
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), endElementName)) {
				break;
			}

			isStarted = false;
			if (reader.getNodeType() != 1)
				continue;

			// Single children overwrite their field, so a repeated declaration keeps only the last
			// one; body children are appended, so repeats and their order are kept.
			switch (CHILD_TAGS.indexOf(reader.getLocalName())) {
				case 0:
					trackedChanges = new TrackedChanges(reader);
					break;

				case 1:
					variableDecls = new VariableDeclList(reader);
					break;

				case 2:
					sequenceDecls = new SequenceDecls(reader);
					break;

				case 3:
					userFieldDecls = new TextFieldList(reader);
					break;

				case 4:
					ddeConnectionDecls = new DdeConnectionDeclarations(reader);
					break;

				case 5:
					autoMarkFile = new Hyperlink4(reader);
					break;

				case 6:
					// An h element is stored with the ListItem parser under the name "h", and the
					// same name selects the cast on writing.
					this.children.appendItem(new ChildEntry("h", new ListItem(reader)));
					break;

				case 7:
					this.children.appendItem(new ChildEntry("p", new MixedContentElement2(reader)));
					break;

				case 8:
					this.children.appendItem(new ChildEntry("list", new ListElement(reader)));
					break;

				case 9:
					this.children.appendItem(new ChildEntry("table", new Table(reader)));
					break;

				case 10:
					this.children.appendItem(new ChildEntry("section", new TextSectionElement(reader)));
					break;

				case 11:
					this.children.appendItem(new ChildEntry("table-of-content", new TableOfContentElement(reader)));
					break;

				case 12:
					this.children.appendItem(new ChildEntry("illustration-index", new IllustrationIndex(reader)));
					break;

				case 13:
					this.children.appendItem(new ChildEntry("table-index", new TableIndex(reader)));
					break;

				case 14:
					this.children.appendItem(new ChildEntry("object-index", new ObjectIndex(reader)));
					break;

				case 15:
					this.children.appendItem(new ChildEntry("user-index", new TextIndexElement(reader)));
					break;

				case 16:
					this.children.appendItem(new ChildEntry("alphabetical-index", new AlphabeticalIndex(reader)));
					break;

				case 17:
					this.children.appendItem(new ChildEntry("bibliography", new IndexSourceElement(reader)));
					break;

				case 18:
					this.children.appendItem(new ChildEntry("index-title", new IndexTitle(reader)));
					break;

				case 19:
					this.children.appendItem(new ChildEntry("change", new ChangeIdAttr(reader)));
					break;

				case 20:
					this.children.appendItem(new ChildEntry("change-start", new ChangeIdAttr(reader)));
					break;

				case 21:
					this.children.appendItem(new ChildEntry("change-end", new ChangeIdAttr(reader)));
					break;

				case 22:
					// Regions are read into fields wherever they appear among the children, but
					// they are always written after the body.
					regionLeft = new ParagraphList(reader);
					break;

				case 23:
					this.regionCenter = new ParagraphList(reader);
					break;

				case 24:
					regionRight = new ParagraphList(reader);
					break;

				default:
					// Unknown child elements are skipped, and the flag stops the next pass from
					// reading past the node that skip leaves current.
					reader.skip();
					isStarted = true;
					break;
			}
		}
	}
}
