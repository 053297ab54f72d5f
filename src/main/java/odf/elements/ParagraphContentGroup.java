/*
 * Reads a paragraph's mixed child elements into one ordered list and writes them back in that same
 * order. readContent maps each child's local name to an index in childNames, builds the matching
 * element object from the reader and stores it with its tag name as a ChildEntry. writeContent
 * looks the stored name up again and casts the value back to the class chosen for that index. Both
 * switches therefore depend on the childNames order and on each name being paired with one class.
 * The reading constructor calls setDefaults first so that content exists before readContent
 * appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ParagraphContentGroup extends ElementBase {
	
	/**
	 * The position of each name is its case number in both readContent and writeContent, so
	 * inserting or removing a name shifts every later case, and both switches must be changed
	 * together.
	 */
	public static final AttributeNames childNames = new AttributeNames
	("customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart",
	"bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd",
	 "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd",
	 "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart",
	 "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",
	 "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc");
	
	/**
	 * Holds the children in document order, keeping runs, range markers and tracked changes
	 * interleaved as they appeared; each entry's name picks the class used on write.
	 */
	public ResizableArray<ChildEntry> content;
	
	public ParagraphContentGroup(XmlReader xr) {
		setDefaults();
		readContent(xr);
	}
	
	@Override
	public void readContent(XmlReader xr) {
		
		String elName = xr.getLocalName();
		
		// after skip() the reader already stands on the next node, so it is not read again
		boolean skipTag = false;;
		
		// No attributes are read first, so the reader is still on the element; a self-closing
		// element returns with content left empty.
		if(xr.isEmptyElement()) return;
		
		do {
			// Stops at a node of type 15 named like this element, or when read returns false; with
			// skipTag set at end of file, the check falls through to read.
			while(
				(skipTag && !xr.isEof() || xr.read()) &&
				!(xr.getNodeType() == 15 && StringUtils.equalsNullSafe(xr.getLocalName(), elName))
			) {
				// Nodes whose type isn't 1 are passed over, and clearing skipTag makes the next
				// pass read a fresh node.
				if(xr.getNodeType() != 1) {
					skipTag = false;
					continue;
				}
				int id = childNames.indexOf(xr.getLocalName());
				// Each case builds its element from the reader and stores it under a literal tag
				// name, which must equal the childNames entry at the same index for writeContent
				// to pick the right cast.
				ChildEntry childEntry;
				switch(id) {
					case 0: {
						CustomXml value = new CustomXml(xr);
						childEntry = new ChildEntry("customXml", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 1: {
						SmartTagRun value = new SmartTagRun(xr);
						childEntry = new ChildEntry("smartTag", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 2: {
						SdtBlock value = new SdtBlock(xr);
						childEntry = new ChildEntry("sdt", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 3: {
						// Each r child becomes a Run and keeps its position among the markers and
						// other content.
						Run value = new Run(xr);
						childEntry = new ChildEntry("r", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 4: {
						ProofErrorElement value = new ProofErrorElement(xr);
						childEntry = new ChildEntry("proofErr", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 5: {
						RangePermission value = new RangePermission(xr);
						childEntry = new ChildEntry("permStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 6: {
						// One class may serve several names: BookmarkIdElement is used here for
						// permEnd, and the stored name is what tells writeContent which element to
						// emit.
						BookmarkIdElement value = new BookmarkIdElement(xr);
						childEntry = new ChildEntry("permEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 7: {
						WNameElement value = new WNameElement(xr);
						childEntry = new ChildEntry("bookmarkStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 8: {
						// CustomXmlIdElement is shared by bookmarkEnd, moveFromRangeEnd,
						// moveToRangeEnd, commentRangeStart and commentRangeEnd; only the entry
						// name keeps them apart.
						CustomXmlIdElement value = new CustomXmlIdElement(xr);
						childEntry = new ChildEntry("bookmarkEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 9: {
						// CommentAuthor is used for both moveFromRangeStart and moveToRangeStart.
						CommentAuthor value = new CommentAuthor(xr);
						childEntry = new ChildEntry("moveFromRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 10: {
						CustomXmlIdElement value = new CustomXmlIdElement(xr);
						childEntry = new ChildEntry("moveFromRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 11: {
						CommentAuthor value = new CommentAuthor(xr);
						childEntry = new ChildEntry("moveToRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 12: {
						CustomXmlIdElement value = new CustomXmlIdElement(xr);
						childEntry = new ChildEntry("moveToRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 13: {
						CustomXmlIdElement value = new CustomXmlIdElement(xr);
						childEntry = new ChildEntry("commentRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 14: {
						CustomXmlIdElement value = new CustomXmlIdElement(xr);
						childEntry = new ChildEntry("commentRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 15: {
						// The four customXml range-start names all use RevisionInfo, and their
						// matching range ends all use IdElement.
						RevisionInfo value = new RevisionInfo(xr);
						childEntry = new ChildEntry("customXmlInsRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 16: {
						IdElement value = new IdElement(xr);
						childEntry = new ChildEntry("customXmlInsRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 17: {
						RevisionInfo value = new RevisionInfo(xr);
						childEntry = new ChildEntry("customXmlDelRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 18: {
						IdElement value = new IdElement(xr);
						childEntry = new ChildEntry("customXmlDelRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 19: {
						RevisionInfo value = new RevisionInfo(xr);
						childEntry = new ChildEntry("customXmlMoveFromRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 20: {
						IdElement value = new IdElement(xr);
						childEntry = new ChildEntry("customXmlMoveFromRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 21: {
						RevisionInfo value = new RevisionInfo(xr);
						childEntry = new ChildEntry("customXmlMoveToRangeStart", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 22: {
						IdElement value = new IdElement(xr);
						childEntry = new ChildEntry("customXmlMoveToRangeEnd", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 23: {
						// ins, del, moveFrom and moveTo all become TrackedChange values,
						// distinguished only by the stored name.
						TrackedChange value = new TrackedChange(xr);
						childEntry = new ChildEntry("ins", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 24: {
						TrackedChange value = new TrackedChange(xr);
						childEntry = new ChildEntry("del", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 25: {
						TrackedChange value = new TrackedChange(xr);
						childEntry = new ChildEntry("moveFrom", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 26: {
						TrackedChange value = new TrackedChange(xr);
						childEntry = new ChildEntry("moveTo", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 27: {
						OMathParagraphElement value = new OMathParagraphElement(xr);
						childEntry = new ChildEntry("oMathPara", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 28: {
						MathElement value = new MathElement(xr);
						childEntry = new ChildEntry("oMath", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 29: {
						FieldContainer value = new FieldContainer(xr);
						childEntry = new ChildEntry("fldSimple", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 30: {
						// hyperlink children become Hyperlink5 and subDoc children become
						// RelationshipId3, each kept in the same list as runs.
						Hyperlink5 value = new Hyperlink5(xr);
						childEntry = new ChildEntry("hyperlink", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					case 31: {
						RelationshipId3 value = new RelationshipId3(xr);
						childEntry = new ChildEntry("subDoc", value);
						content.appendItem(childEntry);
						skipTag = false;
					} break;
					default:
						// Unlisted child elements are skipped whole and not stored, so they are
						// dropped when the group is written again; skipTag keeps the next pass
						// from reading past the node that skip stopped on.
						xr.skip();
						skipTag = true;
					break;
				}
			}
			// The do-while body runs once, and this break exits after the child loop ends.
			break;
		}
		while(true);
	}
	
	@Override
	public void writeContent(String w, OoxmlRelationshipWriter xw, String elName) {
		
		// Only the outer element takes the prefix passed in w; every child below is written with a
		// fixed prefix.
		xw.writeStartElement(w, elName, null);
		
		for(ChildEntry entry : content) {
			// The index is looked up from the stored name, so an entry whose value is not the
			// class read for that name throws ClassCastException on the cast.
			switch(childNames.indexOf(entry.name)) {
				case 0:
					((CustomXml) entry.value).writeContent("w", xw, entry.name);
				break;
				case 1:
					((SmartTagRun) entry.value).writeContent("w", xw, entry.name);
				break;
				case 2:
					((SdtBlock) entry.value).writeContent("w", xw, entry.name);
				break;
				case 3:
					((Run) entry.value).writeContent("w", xw, entry.name);
				break;
				case 4:
					((ProofErrorElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 5:
					((RangePermission) entry.value).writeContent("w", xw, entry.name);
				break;
				case 6:
					((BookmarkIdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 7:
					((WNameElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 8:
					((CustomXmlIdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 9:
					((CommentAuthor) entry.value).writeContent("w", xw, entry.name);
				break;
				case 10:
					((CustomXmlIdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 11:
					((CommentAuthor) entry.value).writeContent("w", xw, entry.name);
				break;
				case 12:
					((CustomXmlIdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 13:
					((CustomXmlIdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 14:
					((CustomXmlIdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 15:
					((RevisionInfo) entry.value).writeContent("w", xw, entry.name);
				break;
				case 16:
					((IdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 17:
					((RevisionInfo) entry.value).writeContent("w", xw, entry.name);
				break;
				case 18:
					((IdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 19:
					((RevisionInfo) entry.value).writeContent("w", xw, entry.name);
				break;
				case 20:
					((IdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 21:
					((RevisionInfo) entry.value).writeContent("w", xw, entry.name);
				break;
				case 22:
					((IdElement) entry.value).writeContent("w", xw, entry.name);
				break;
				case 23:
					((TrackedChange) entry.value).writeContent("w", xw, entry.name);
				break;
				case 24:
					((TrackedChange) entry.value).writeContent("w", xw, entry.name);
				break;
				case 25:
					((TrackedChange) entry.value).writeContent("w", xw, entry.name);
				break;
				case 26:
					((TrackedChange) entry.value).writeContent("w", xw, entry.name);
				break;
				// oMathPara and oMath are written with the m prefix; all other children use w.
				case 27:
					((OMathParagraphElement) entry.value).writeContent("m", xw, entry.name);
				break;
				case 28:
					((MathElement) entry.value).writeContent("m", xw, entry.name);
				break;
				case 29:
					((FieldContainer) entry.value).writeContent("w", xw, entry.name);
				break;
				case 30:
					((Hyperlink5) entry.value).writeContent("w", xw, entry.name);
				break;
				case 31:
					((RelationshipId3) entry.value).writeContent("w", xw, entry.name);
				break;
				// An entry whose name isn't in childNames matches no case and is written as
				// nothing.
				default: break;
			}
		}
		xw.writeEndElement(false);
	}
	
	@Override
	public void setDefaults() {
		// Creates the empty list that readContent appends to; calling it again discards any
		// children already held.
		content = new ResizableArray<>();
	}
	
	@Override
	public void initDefaults() {
		
	}
	
	@Override
	public void initHandlers() {
		
	}
}
