/*
 * Parses a math container element into an ordered list of children, each stored as a StyleEntry
 * that holds the child's local name and the object that parsed it, then writes the same children
 * back out in that order. Reading and writing both turn the entry name into a position in
 * elementNames and switch on it, so the name alone decides which class is built on input and which
 * cast is applied on output. Each child is built by a constructor that takes the shared XmlReader,
 * and a nested oMath recurses into this class. Children not in the table are skipped.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathElement extends ElementBase {
	
	/**
	 * Positions in this table are the case numbers in both readContent and writeContent, so
	 * adding, removing or reordering a name shifts every matching case in both switches. The first
	 * twenty names and the last two are math constructs written with the m prefix; the names from
	 * proofErr to moveTo are written with the w prefix.
	 */
	public static final AttributeNames elementNames = new AttributeNames("acc", "bar", "box", "borderBox", "d", "eqArr", "f", "func", "groupChr", "limLow", "limUpp", 
		"m", "nary", "phant", "rad", "sPre", "sSub", "sSubSup", "sSup", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", 
		"moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", 
		"customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", 
		"ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath");
	/**
	 * Holds children in document order; readContent only appends, so a second read into the same
	 * object adds to the existing entries unless setDefaults runs first.
	 */
	public ResizableArray<StyleEntry> children;
	
	public MathElement(XmlReader reader) {
		// The list must exist before readContent appends to it, so setDefaults has to run first.
		this.setDefaults();
		readContent(reader);
	}
	
	
	@Override
	public void readContent(XmlReader reader) {
		StyleEntry entry;
		ResizableArray<StyleEntry> list;
		// Captured before any child is read; the loop ends at the first end-element node whose
		// local name equals it, compared null-safely.
		String endName = reader.getLocalName();
		// An empty element has no content to read, so children stays empty.
		if (reader.isEmptyElement())
			return; 
		// flag records that the previous step skipped an unknown child; while it is set, the loop
		// condition is met by not being at end of input, and short-circuit evaluation means
		// hasMore is not called for that check.
		boolean flag = false;
		// node type 1 is an element, 15 an end element
		while ((flag && !reader.isEof() || reader.hasMore()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endName))) {
			// Text and other non-element nodes are passed over; clearing flag makes the next check
			// go through hasMore.
			if (reader.getNodeType() != 1) {
				flag = false;
				continue;
			}
			// Each case builds the child from the reader at its start tag and files it under the
			// same name it has in elementNames, which writeContent later uses to pick the cast.
			switch(MathElement.elementNames.indexOf(reader.getLocalName())) {
				case 0:
					list = this.children;
					entry = new StyleEntry("acc", new MathAccent(reader));
				break;
				case 1:
					list = this.children;
					entry = new StyleEntry("bar", new MathBar(reader));
				break;
				case 2:
					list = this.children;
					entry = new StyleEntry("box", new MathElement2(reader));
				break;
				case 3:
					list = this.children;
					entry = new StyleEntry("borderBox", new BorderBoxParser(reader));
				break;
				case 4:
					list = this.children;
					entry = new StyleEntry("d", new MathDelimiterElement(reader));
				break;
				case 5:
					list = this.children;
					entry = new StyleEntry("eqArr", new EquationArray(reader));
				break;
				case 6:
					list = this.children;
					entry = new StyleEntry("f", new FractionParser(reader));
				break;
				case 7:
					list = this.children;
					entry = new StyleEntry("func", new MathFunction(reader));
				break;
				case 8:
					list = this.children;
					entry = new StyleEntry("groupChr", new GroupCharacterProps(reader));
				break;
				case 9:
					list = this.children;
					entry = new StyleEntry("limLow", new LimitRange(reader));
				break;
				case 10:
					list = this.children;
					entry = new StyleEntry("limUpp", new LimitUpper(reader));
				break;
				case 11:
					list = this.children;
					entry = new StyleEntry("m", new MathMatrixElement(reader));
				break;
				case 12:
					list = this.children;
					entry = new StyleEntry("nary", new MathNaryProps(reader));
				break;
				case 13:
					list = this.children;
					entry = new StyleEntry("phant", new MathPhantom(reader));
				break;
				case 14:
					list = this.children;
					entry = new StyleEntry("rad", new MathRadicalElement(reader));
				break;
				case 15:
					list = this.children;
					entry = new StyleEntry("sPre", new PreScript(reader));
				break;
				case 16:
					list = this.children;
					entry = new StyleEntry("sSub", new MathSubscript(reader));
				break;
				case 17:
					list = this.children;
					entry = new StyleEntry("sSubSup", new SubSupElement(reader));
				break;
				case 18:
					list = this.children;
					entry = new StyleEntry("sSup", new SuperscriptElement(reader));
				break;
				case 19:
					list = this.children;
					entry = new StyleEntry("r", new RunElementData(reader));
				break;
				case 20:
					list = this.children;
					entry = new StyleEntry("proofErr", new ProofErrorElement(reader));
				break;
				case 21:
					list = this.children;
					entry = new StyleEntry("permStart", new RangePermission(reader));
				break;
				case 22:
					list = this.children;
					entry = new StyleEntry("permEnd", new BookmarkIdElement(reader));
				break;
				case 23:
					list = this.children;
					entry = new StyleEntry("bookmarkStart", new WNameElement(reader));
				break;
				// Some classes serve several names, such as CustomXmlIdElement for bookmarkEnd,
				// both move range ends and both comment range markers; only the stored name tells
				// them apart when writing.
				case 24:
					list = this.children;
					entry = new StyleEntry("bookmarkEnd", new CustomXmlIdElement(reader));
				break;
				case 25:
					list = this.children;
					entry = new StyleEntry("moveFromRangeStart", new CommentAuthor(reader));
				break;
				case 26:
					list = this.children;
					entry = new StyleEntry("moveFromRangeEnd", new CustomXmlIdElement(reader));
				break;
				case 27:
					list = this.children;
					entry = new StyleEntry("moveToRangeStart", new CommentAuthor(reader));
				break;
				case 28:
					list = this.children;
					entry = new StyleEntry("moveToRangeEnd", new CustomXmlIdElement(reader));
				break;
				case 29:
					list = this.children;
					entry = new StyleEntry("commentRangeStart", new CustomXmlIdElement(reader));
				break;
				case 30:
					list = this.children;
					entry = new StyleEntry("commentRangeEnd", new CustomXmlIdElement(reader));
				break;
				case 31:
					list = this.children;
					entry = new StyleEntry("customXmlInsRangeStart", new RevisionInfo(reader));
				break;
				case 32:
					list = this.children;
					entry = new StyleEntry("customXmlInsRangeEnd", new IdElement(reader));
				break;
				case 33:
					list = this.children;
					entry = new StyleEntry("customXmlDelRangeStart", new RevisionInfo(reader));
				break;
				case 34:
					list = this.children;
					entry = new StyleEntry("customXmlDelRangeEnd", new IdElement(reader));
				break;
				case 35:
					list = this.children;
					entry = new StyleEntry("customXmlMoveFromRangeStart", new RevisionInfo(reader));
				break;
				case 36:
					list = this.children;
					entry = new StyleEntry("customXmlMoveFromRangeEnd", new IdElement(reader));
				break;
				case 37:
					list = this.children;
					entry = new StyleEntry("customXmlMoveToRangeStart", new RevisionInfo(reader));
				break;
				case 38:
					list = this.children;
					entry = new StyleEntry("customXmlMoveToRangeEnd", new IdElement(reader));
				break;
				// The four tracked-change names ins, del, moveFrom and moveTo share TrackedChange
				// in the same way.
				case 39:
					list = this.children;
					entry = new StyleEntry("ins", new TrackedChange(reader));
				break;
				case 40:
					list = this.children;
					entry = new StyleEntry("del", new TrackedChange(reader));
				break;
				case 41:
					list = this.children;
					entry = new StyleEntry("moveFrom", new TrackedChange(reader));
				break;
				case 42:
					list = this.children;
					entry = new StyleEntry("moveTo", new TrackedChange(reader));
				break;
				case 43:
					list = this.children;
					entry = new StyleEntry("oMathPara", new OMathParagraphElement(reader));
				break;
				case 44:
					list = this.children;
					// A nested oMath is parsed by a new MathElement, so reading recurses once per
					// nesting level.
					entry = new StyleEntry("oMath", new MathElement(reader));
				break;
				default:
					// Unknown children are handed to reader.skip() and nothing is appended;
					// setting flag and continuing bypasses the append and changes how the next
					// loop check is made.
					reader.skip();
					flag = true;
					continue;
			}
			// list holds this.children here, since every case assigns it and the default branch
			// never reaches this line.
			list.appendItem(entry);
			flag = false;
		} 
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		// The element's own prefix and name come from the caller, while each child below gets a
		// fixed prefix chosen by its case.
		writer.writeStartElement(prefix, name, null);
		// Children are written in the order they were appended, which for parsed content is
		// document order.
		ResizableArray.ListEnumerator<StyleEntry> listEnumerator = this.children.iterator();
		try {
			while (listEnumerator.hasNext()) {
				StyleEntry styleEntry = listEnumerator.next();
				// The stored name, not the runtime class of the value, selects the cast; for
				// example an entry named bookmarkEnd maps to index 24 and is written through
				// CustomXmlIdElement with prefix w and name bookmarkEnd. If a value is not of the
				// class its name maps to, the cast throws ClassCastException, and a name missing
				// from elementNames matches no case and writes nothing.
				switch (elementNames.indexOf(styleEntry.name)) {
					case 0:
						((MathAccent)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 1:
						((MathBar)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 2:
						((MathElement2)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 3:
						((BorderBoxParser)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 4:
						((MathDelimiterElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 5:
						((EquationArray)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 6:
						((FractionParser)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 7:
						((MathFunction)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 8:
						((GroupCharacterProps)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 9:
						((LimitRange)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 10:
						((LimitUpper)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 11:
						((MathMatrixElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 12:
						((MathNaryProps)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 13:
						((MathPhantom)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 14:
						((MathRadicalElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 15:
						((PreScript)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 16:
						((MathSubscript)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 17:
						((SubSupElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 18:
						((SuperscriptElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 19:
						((RunElementData)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					case 20:
						((ProofErrorElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 21:
						((RangePermission)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 22:
						((BookmarkIdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 23:
						((WNameElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					// Cases 24 to 42 appear out of numeric order here, but each still casts to the
					// same class readContent builds for that index.
					case 30:
						((CustomXmlIdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 29:
						((CustomXmlIdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 24:
						((CustomXmlIdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 28:
						((CustomXmlIdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 27:
						((CommentAuthor)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 26:
						((CustomXmlIdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 25:
						((CommentAuthor)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 38:
						((IdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 37:
						((RevisionInfo)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 36:
						((IdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 35:
						((RevisionInfo)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 34:
						((IdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 33:
						((RevisionInfo)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 32:
						((IdElement)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 31:
						((RevisionInfo)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 42:
						((TrackedChange)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 41:
						((TrackedChange)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 40:
						((TrackedChange)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 39:
						((TrackedChange)styleEntry.value).writeContent("w", writer, styleEntry.name);
					break;
					case 43:
						((OMathParagraphElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
					// A nested oMath writes itself through this same method, recursing over its
					// own children.
					case 44:
						((MathElement)styleEntry.value).writeContent("m", writer, styleEntry.name);
					break;
				} 
			} 
		} finally {
			Disposable.class.isInstance(listEnumerator);
		}
		// Closes the element opened at the start, after all children, and also when children is
		// empty.
		writer.writeEndElement(false);
	}
	
	
	/**
	 * Builds an instance without a reader; setup is left to initialize from the base class.
	 */
	public MathElement() {
		this.initialize();
	}
	
	public abstract static class MathElementBase extends MemberInfoBase {}
	
	@Override
	public void setDefaults() {
		// Replaces children with a new empty list, discarding any existing entries.
		this.children = new ResizableArray<>();
	}
	@Override
	public void initDefaults() {
		
	}
	@Override
	public void initHandlers() {
		
	}
}
