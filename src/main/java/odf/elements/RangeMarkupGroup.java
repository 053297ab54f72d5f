/*
 * Holds an ordered mix of child elements, such as Run, TrackedChange and MathElement objects, each
 * stored as a ChildEntry of its local name and parsed object. readContent matches each child's
 * local name against markupNames, builds the matching class from the same reader and appends it,
 * so children keeps document order; unknown names are skipped. writeContent walks children in that
 * order and uses the stored name both to choose the cast and as the element name to write. The
 * element's own attributes are not read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RangeMarkupGroup extends ElementBase {

	/**
	 * The position of each name is the case number in both switches, and both must build and cast
	 * the same class for a given position; inserting a name anywhere but the end shifts every
	 * later case.
	 */
	public static final AttributeNames markupNames = new AttributeNames (
		"r", "proofErr", "permStart", "permEnd", "bookmarkStart", 
		"bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart",
		"moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart",
		"customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", 
		"customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart",
		"customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath");

	/**
	 * Created in setDefaults, which the reading constructor calls before readContent appends to
	 * it; entries are name and object pairs in document order.
	 */
	public ResizableArray<ChildEntry> children;

	public RangeMarkupGroup(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void writeContent(String namespace, OoxmlRelationshipWriter writer, String value) {

		// The start tag is written with no attributes because none are kept.
		writer.writeStartElement(namespace, value, null);
		// Entries are written in stored order, so output keeps the order in which children were
		// read or appended.
		ResizableArray.ListEnumerator<ChildEntry> items = this.children.iterator();
		while (items.hasNext()) {
			ChildEntry e = items.next();

			String name = e.name;
			Object child = e.value;

			// The cast must match the class readContent built for the same index; for example
			// index 5, bookmarkEnd, is read as a CustomXmlIdElement and cast back to
			// CustomXmlIdElement here. A name not in markupNames matches no case and writes
			// nothing.
			switch(markupNames.indexOf(name)) {

				case 0:
					((Run)child).writeContent("w", writer, name);
					break;

				case 1:
					((ProofErrorElement)child).writeContent("w", writer, name);
					break;

				case 2:
					((RangePermission)child).writeContent("w", writer, name);
					break;

				case 3:
					((BookmarkIdElement)child).writeContent("w", writer, name);
					break;

				case 4:
					((WNameElement)child).writeContent("w", writer, name);
					break;

				case 5:
					((CustomXmlIdElement)child).writeContent("w", writer, name);
					break;

				case 6:
					((CommentAuthor)child).writeContent("w", writer, name);
					break;

				case 7:
					((CustomXmlIdElement)child).writeContent("w", writer, name);
					break;

				case 8:
					((CommentAuthor)child).writeContent("w", writer, name);
					break;

				case 9:
					((CustomXmlIdElement)child).writeContent("w", writer, name);
					break;

				case 10:
					((CustomXmlIdElement)child).writeContent("w", writer, name);
					break;

				case 11:
					((CustomXmlIdElement)child).writeContent("w", writer, name);
					break;

				case 12:
					((RevisionInfo)child).writeContent("w", writer, name);
					break;

				case 13:
					((IdElement)child).writeContent("w", writer, name);
					break;

				case 14:
					((RevisionInfo)child).writeContent("w", writer, name);
					break;

				case 15:
					((IdElement)child).writeContent("w", writer, name);
					break;

				case 16:
					((RevisionInfo)child).writeContent("w", writer, name);
					break;

				case 17:
					((IdElement)child).writeContent("w", writer, name);
					break;

				case 18:
					((RevisionInfo)child).writeContent("w", writer, name);
					break;

				case 19:
					((IdElement)child).writeContent("w", writer, name);
					break;

				case 20:
					((TrackedChange)child).writeContent("w", writer, name);
					break;

				case 21:
					((TrackedChange)child).writeContent("w", writer, name);
					break;

				case 22:
					((TrackedChange)child).writeContent("w", writer, name);
					break;

				case 23:
					((TrackedChange)child).writeContent("w", writer, name);
					break;

				// Math children are written with the m prefix; every other child uses w.
				case 24:
					((OMathParagraphElement)child).writeContent("m", writer, name);
					break;

				case 25:
					((MathElement)child).writeContent("m", writer, name);
					break;

			}
		}
		writer.writeEndElement(false);
	}

	/**
	 * 
	 * Initializes a new instance of the RangeMarkupGroup class.
	 *
	 */
	public RangeMarkupGroup() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// Replaces the list with a new empty one, discarding any children already held.
		this.children = new ResizableArray<ChildEntry>();
	}

	@Override
	public void readContent(XmlReader reader) {

		String epilogueName = reader.getLocalName();

		// Unlike the attribute-reading elements, this one reads no attributes and goes straight to
		// its content; a self-closing group leaves children empty.
		if (reader.isEmptyElement()) return;
		boolean readAtLeastOnePacket = false;
		// After a recognised child's constructor returns, the flag stays false and read() moves
		// past that child; the shown element classes return from readContent while still on their
		// own final node.
		while ((readAtLeastOnePacket && 
		(reader.isEof() == false)) || reader.read()) {
			if (reader.getNodeType() == 15 
			&& StringUtils.equalsNullSafe(reader.getLocalName(), epilogueName))
				return;
			else {
				// only a skipped element leaves the reader on the next node already
				readAtLeastOnePacket = false;
				boolean handled = false;
				switch(reader.getNodeType()) {
					case 1: {
						// Each recognised child is built by passing this same reader to its
						// constructor, which reads the child's content before control returns
						// here.
						switch(markupNames.indexOf(reader.getLocalName())) {

							case 0:
							    // The stored name is the literal tag name, which writeContent
							    // later looks up in markupNames to pick the class again.
							    this.children.appendItem(
						    		 new ChildEntry("r", new Run(reader)));
								handled = true;
								break;

							case 1:
							    this.children.appendItem(
						    		 new ChildEntry("proofErr", new ProofErrorElement(reader)));
								handled = true;
								break;

							case 2:
							    this.children.appendItem(
						    		 new ChildEntry("permStart", new RangePermission(reader)));
								handled = true;
								break;

							case 3:
							    this.children.appendItem(
						    		 new ChildEntry("permEnd", new BookmarkIdElement(reader)));
								handled = true;
								break;

							case 4:
							    this.children.appendItem(
						    		 new ChildEntry("bookmarkStart", new WNameElement(reader)));
								handled = true;
								break;

							case 5:
							    this.children.appendItem(
						    		 new ChildEntry("bookmarkEnd", new CustomXmlIdElement(reader)));
								handled = true;
								break;

							case 6:
							    this.children.appendItem(
						    		 new ChildEntry("moveFromRangeStart", new CommentAuthor(reader)));
								handled = true;
								break;

							case 7:
							    this.children.appendItem(
						    		 new ChildEntry("moveFromRangeEnd", new CustomXmlIdElement(reader)));
								handled = true;
								break;

							case 8:
							    this.children.appendItem(
						    		 new ChildEntry("moveToRangeStart", new CommentAuthor(reader)));
								handled = true;
								break;

							case 9:
							    this.children.appendItem(
						    		 new ChildEntry("moveToRangeEnd", new CustomXmlIdElement(reader)));
								handled = true;
								break;

							case 10:
							    this.children.appendItem(
						    		 new ChildEntry("commentRangeStart", new CustomXmlIdElement(reader)));
								handled = true;
								break;

							case 11:
							    this.children.appendItem(
						    		 new ChildEntry("commentRangeEnd", new CustomXmlIdElement(reader)));
								handled = true;
								break;

							case 12:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlInsRangeStart", new RevisionInfo(reader)));
								handled = true;
								break;

							case 13:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlInsRangeEnd", new IdElement(reader)));
								handled = true;
								break;

							case 14:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlDelRangeStart", new RevisionInfo(reader)));
								handled = true;
								break;

							case 15:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlDelRangeEnd", new IdElement(reader)));
								handled = true;
								break;

							case 16:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlMoveFromRangeStart", new RevisionInfo(reader)));
								handled = true;
								break;

							case 17:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlMoveFromRangeEnd", new IdElement(reader)));
								handled = true;
								break;

							case 18:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlMoveToRangeStart", new RevisionInfo(reader)));
								handled = true;
								break;

							case 19:
							    this.children.appendItem(
						    		 new ChildEntry("customXmlMoveToRangeEnd", new IdElement(reader)));
								handled = true;
								break;

							case 20:
							    this.children.appendItem(
						    		 new ChildEntry("ins", new TrackedChange(reader)));
								handled = true;
								break;

							case 21:
							    this.children.appendItem(
						    		 new ChildEntry("del", new TrackedChange(reader)));
								handled = true;
								break;

							case 22:
							    this.children.appendItem(
						    		 new ChildEntry("moveFrom", new TrackedChange(reader)));
								handled = true;
								break;

							case 23:
							    this.children.appendItem(
						    		 new ChildEntry("moveTo", new TrackedChange(reader)));
								handled = true;
								break;

							// oMathPara and oMath are the last two names, indexes 24 and 25,
							// matching the m-prefixed cases in writeContent.
							case 24:
							    this.children.appendItem(
						    		 new ChildEntry("oMathPara", new OMathParagraphElement(reader)));
								handled = true;
								break;

							case 25:
							    this.children.appendItem(
						    		 new ChildEntry("oMath", new MathElement(reader)));
								handled = true;
								break;

							default:
								// Unrecognised child elements are passed over whole and not kept.
								reader.skip();
								readAtLeastOnePacket = true;
								handled = true;
								break;
						}
						// handled is true after every branch of the inner switch, so this break
						// always leaves the outer switch.
						if (handled)
							break;
					}
				}
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

}
