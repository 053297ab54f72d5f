/*
 * Parses a field element that holds an instruction string, two flag attributes, an optional
 * fldData text and an ordered mix of run-level children, and writes it back out. A single name
 * table serves both directions: indexes 0 to 32 name child elements and 33 to 35 name attributes.
 * Reading stores each recognized child as a StyleEntry that pairs its element name with the object
 * built from it. writeContent looks that name up again and casts the value back to the type
 * created on read. Nested fldSimple children recurse into another FieldContainer.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
	
public class FieldContainer extends ElementBase {
	/**
	 * The read and write switches depend on positions in this table, so inserting a name shifts
	 * every case index after it and both switches must be renumbered.
	 */
	public static final AttributeNames ATTR_NAMES = new AttributeNames("fldData", "customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc", "w_Instr", "w_FldLock", "w_Dirty");
	
	/**
	 * Required on write: writeContent checks that it is non-null before emitting w:instr.
	 */
	public String instr;
	/**
	 * Held apart from children, so its place among siblings is lost. It is always written before
	 * every child, and a second fldData in the input replaces the first.
	 */
	public XmlSpaceText fldData;
	/**
	 * Keeps child elements in document order. Each entry's name must stay paired with the type
	 * readContent created for it, or the cast in writeContent fails.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * Flag values come from BooleanConverter. 0 is the default and leaves the attribute out on
	 * write.
	 */
	public int fldLock;
	public int dirty;

	public FieldContainer(XmlReader reader) {
		super();
		setDefaults();
		readContent(reader);
	}

	public FieldContainer() {
		super();
		initialize();
	}

	@Override
	public void setDefaults() {

		this.fldLock = 0;
		this.dirty = 0;
		this.children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader reader) {
		// Saved so the child loop stops only at this element's own end tag. A nested element with
		// the same name, such as fldSimple, is consumed by its own readContent, which returns at
		// its own end tag first.
		String elementName = reader.getLocalName();
		
		int attrType;
		boolean handled;
		while (reader.moveToNextAttribute()) {
			// Namespace declarations carry no field data and are passed over before any lookup.
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			handled = false;
			// Attributes are matched by their raw qualified name first. Only when that fails is
			// the name from resolvePrefixedName tried against the same three cases.
			attrType = ATTR_NAMES.lookup(reader.getName());
			switch (attrType) {
			case 33:
				this.instr = reader.getValue();
				handled = true;
				break;
			case 34:
				this.fldLock = BooleanConverter.parse(reader.getValue());
				handled = true;
				break;
			case 35:
				this.dirty = BooleanConverter.parse(reader.getValue());
				handled = true;
				break;

			default:
				break;
			}
			if (!handled) {
				attrType = ATTR_NAMES.lookup(resolvePrefixedName(reader));

				switch (attrType) {
				case 33:
					this.instr = reader.getValue();
					break;
				case 34:
					this.fldLock = BooleanConverter.parse(reader.getValue());
					break;
				case 35:
					this.dirty = BooleanConverter.parse(reader.getValue());
					break;

				    default:
					    break;
				}
			}
		}
		// moveToElement returns from the last attribute to the element node, which isEmptyElement
		// needs. A self-closing element has no children, so reading ends here.
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;
		// after skip() the reader already stands on the next node
		boolean skipped = false;
		// After skip(), the reader already stands on the next node, so that node is examined
		// without another read(). The loop also ends when read() reports no more input.
		while ((skipped && !reader.isEof()) || reader.read()) {
			skipped = false;
			int token = reader.getNodeType();
			// node types: 1 = element, 15 = end element
			if (token == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
				return;
			if (token == 1) {
				// Child names map into the shared table. A child whose local name equals an
				// attribute entry such as w_Instr yields 33 to 35, which no case handles, so it is
				// skipped like an unknown element.
				attrType = ATTR_NAMES.lookup(reader.getLocalName());
				switch (attrType) {
				case 0:
					// No StyleEntry is created here; fldData goes to its own field instead of
					// children.
					fldData = new XmlSpaceText(reader);
					break;
				case 1:
					CustomXml customXmlEl = new CustomXml(reader);
					// Each case stores the element name beside the object. That name is the only
					// record of which class to cast to when writing.
					this.children.appendItem(new StyleEntry("customXml", customXmlEl));
					break;
				case 2:
					SmartTagRun smartTagRunEl = new SmartTagRun(reader);
					this.children.appendItem(new StyleEntry("smartTag", smartTagRunEl));
					break;
				case 3:
					SdtBlock sdtPrEl = new SdtBlock(reader);
					this.children.appendItem(new StyleEntry("sdt", sdtPrEl));
					break;
				case 4:
					Run rEl = new Run(reader);
					this.children.appendItem(new StyleEntry("r", rEl));
					break;
				case 5:
					ProofErrorElement proofErrEl = new ProofErrorElement(reader);
					this.children.appendItem(new StyleEntry("proofErr", proofErrEl));
					break;
				case 6:
					RangePermission permStartEl = new RangePermission(reader);
					this.children.appendItem(new StyleEntry("permStart", permStartEl));
					break;
				case 7:
					BookmarkIdElement permEndEl = new BookmarkIdElement(reader);
					this.children.appendItem(new StyleEntry("permEnd", permEndEl));
					break;
				case 8:
					WNameElement bookmarkStartEl = new WNameElement(reader);
					this.children.appendItem(new StyleEntry("bookmarkStart", bookmarkStartEl));
					break;
				case 9:
					CustomXmlIdElement bookmarkEndEl = new CustomXmlIdElement(reader);
					this.children.appendItem(new StyleEntry("bookmarkEnd", bookmarkEndEl));
					break;
				case 10:
					CommentAuthor moveFromRangeStartEl = new CommentAuthor(reader);
					this.children.appendItem(new StyleEntry("moveFromRangeStart", moveFromRangeStartEl));
					break;
				case 11:
					CustomXmlIdElement moveFromRangeEndEl = new CustomXmlIdElement(reader);
					this.children.appendItem(new StyleEntry("moveFromRangeEnd", moveFromRangeEndEl));
					break;
				case 12:
					CommentAuthor moveToRangeStartEl = new CommentAuthor(reader);
					this.children.appendItem(new StyleEntry("moveToRangeStart", moveToRangeStartEl));
					break;
				case 13:
					CustomXmlIdElement moveToRangeEndEl = new CustomXmlIdElement(reader);
					this.children.appendItem(new StyleEntry("moveToRangeEnd", moveToRangeEndEl));
					break;
				case 14:
					CustomXmlIdElement commentRangeStartEl = new CustomXmlIdElement(reader);
					this.children.appendItem(new StyleEntry("commentRangeStart", commentRangeStartEl));
					break;
				case 15:
					CustomXmlIdElement commentRangeEndEl = new CustomXmlIdElement(reader);
					this.children.appendItem(new StyleEntry("commentRangeEnd", commentRangeEndEl));
					break;
				case 16:
					RevisionInfo customXmlInsRangeStartEl = new RevisionInfo(reader);
					this.children.appendItem(new StyleEntry("customXmlInsRangeStart", customXmlInsRangeStartEl));
					break;
				case 17:
					IdElement customXmlInsRangeEndEl = new IdElement(reader);
					this.children.appendItem(new StyleEntry("customXmlInsRangeEnd", customXmlInsRangeEndEl));
					break;
				case 18:
					RevisionInfo customXmlDelRangeStartEl = new RevisionInfo(reader);
					this.children.appendItem(new StyleEntry("customXmlDelRangeStart", customXmlDelRangeStartEl));
					break;
				case 19:
					IdElement customXmlDelRangeEndEl = new IdElement(reader);
					this.children.appendItem(new StyleEntry("customXmlDelRangeEnd", customXmlDelRangeEndEl));
					break;
				case 20:
					RevisionInfo customXmlMoveFromRangeStartEl = new RevisionInfo(reader);
					this.children.appendItem(new StyleEntry("customXmlMoveFromRangeStart", customXmlMoveFromRangeStartEl));
					break;
				case 21:
					IdElement customXmlMoveFromRangeEndEl = new IdElement(reader);
					this.children.appendItem(new StyleEntry("customXmlMoveFromRangeEnd", customXmlMoveFromRangeEndEl));
					break;
				case 22:
					RevisionInfo customXmlMoveToRangeStartEl = new RevisionInfo(reader);
					this.children.appendItem(new StyleEntry("customXmlMoveToRangeStart", customXmlMoveToRangeStartEl));
					break;
				case 23:
					IdElement customXmlMoveToRangeEndEl = new IdElement(reader);
					this.children.appendItem(new StyleEntry("customXmlMoveToRangeEnd", customXmlMoveToRangeEndEl));
					break;
				case 24:
					TrackedChange insEl = new TrackedChange(reader);
					this.children.appendItem(new StyleEntry("ins", insEl));
					break;
				case 25:
					TrackedChange delEl = new TrackedChange(reader);
					this.children.appendItem(new StyleEntry("del", delEl));
					break;
				case 26:
					TrackedChange moveFromEl = new TrackedChange(reader);
					this.children.appendItem(new StyleEntry("moveFrom", moveFromEl));
					break;
				case 27:
					TrackedChange moveToEl = new TrackedChange(reader);
					this.children.appendItem(new StyleEntry("moveTo", moveToEl));
					break;
				case 28:
					OMathParagraphElement oMathParaEl = new OMathParagraphElement(reader);
					this.children.appendItem(new StyleEntry("oMathPara", oMathParaEl));
					break;
				case 29:
					MathElement oMathEl = new MathElement(reader);
					this.children.appendItem(new StyleEntry("oMath", oMathEl));
					break;
				case 30:
					// A nested fldSimple is parsed as a complete FieldContainer with its own
					// instruction, flags and children.
					FieldContainer fldSimpleEl = new FieldContainer(reader);
					this.children.appendItem(new StyleEntry("fldSimple", fldSimpleEl));
					break;
				case 31:
					Hyperlink5 hyperlinkEl = new Hyperlink5(reader);
					this.children.appendItem(new StyleEntry("hyperlink", hyperlinkEl));
					break;
				case 32:
					RelationshipId3 subDocEl = new RelationshipId3(reader);
					this.children.appendItem(new StyleEntry("subDoc", subDocEl));
					break;
				default:
					// skip() moves past the whole unrecognized subtree and lands on the next node,
					// which the flag tells the loop not to read past.
					reader.skip();
					skipped = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String elementPrefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(elementPrefix, elementName, null);
		
		// The check runs before writing; w:instr is then written in either case.
		DebugLog.checkWithMessage(this.instr != null, "Required property \"W_Instr\" is uninitialized.");
		writer.writeAttribute("w:instr", this.instr);
		// All three attributes are written before fldData and the children, since attributes have
		// to come before any child element on the open tag.
		if (this.fldLock != 0)
			writer.writeAttribute("w:fldLock", BooleanConverter.format(this.fldLock));
		if (this.dirty != 0)
			writer.writeAttribute("w:dirty", BooleanConverter.format(this.dirty));
		// fldData is written only when one was read or assigned.
		if (this.fldData != null)
			this.fldData.writeContent("w", writer, "fldData");
		for (StyleEntry childEl : this.children) {
			// The stored name is looked up again to recover the type the value was built as. For
			// example, an entry named "ins" gives 24 and is cast back to TrackedChange. Any new
			// child kind needs matching cases here, in readContent and in ATTR_NAMES.
			switch (ATTR_NAMES.lookup(childEl.name)) {
			case 1:
				((CustomXml)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 2:
				((SmartTagRun)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 3:
				((SdtBlock)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 4:
				((Run)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 5:
				((ProofErrorElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 6:
				((RangePermission)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 7:
				((BookmarkIdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 8:
				((WNameElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 9:
				((CustomXmlIdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 10:
				((CommentAuthor)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 11:
				((CustomXmlIdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 12:
				((CommentAuthor)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 13:
				((CustomXmlIdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 14:
				((CustomXmlIdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 15:
				((CustomXmlIdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 16:
				((RevisionInfo)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 17:
				((IdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 18:
				((RevisionInfo)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 19:
				((IdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 20:
				((RevisionInfo)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 21:
				((IdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 22:
				((RevisionInfo)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 23:
				((IdElement)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 24:
				((TrackedChange)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 25:
				((TrackedChange)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 26:
				((TrackedChange)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 27:
				((TrackedChange)childEl.value).writeContent("w", writer, childEl.name);
				break;
			// Math children are written with the prefix "m"; every other child is written with
			// "w".
			case 28:
				((OMathParagraphElement)childEl.value).writeContent("m", writer, childEl.name);
				break;
			case 29:
				((MathElement)childEl.value).writeContent("m", writer, childEl.name);
				break;
			case 30:
				((FieldContainer)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 31:
				((Hyperlink5)childEl.value).writeContent("w", writer, childEl.name);
				break;
			case 32:
				((RelationshipId3)childEl.value).writeContent("w", writer, childEl.name);
				break;
			}
		}
		
		writer.writeEndElement(false);
	}
}
