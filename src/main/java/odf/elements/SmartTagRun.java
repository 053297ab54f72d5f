/*
 * Maps one smart-tag run element of a word-processing XML document to an object and back. A
 * reading constructor fills the uri and element attributes, an optional properties child and an
 * ordered list of recognised children, and skips any child it does not know. writeContent replays
 * that state as XML: the attributes first, then the properties, then the stored children in the
 * order they were read. Reading and writing both find each name's index in one shared name table
 * and branch on it, so the table order and the switch cases must stay in step.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * The position of each name in elementNames is the case number used by both readContent and
 * writeContent: indices 0 to 32 are child element names and 33 and 34 are attribute names, so
 * inserting or reordering an entry shifts every case in both switches.
 */
public class SmartTagRun extends ElementBase
{

// ------------------------------------------------------------------------------------------------
// declarations
// ------------------------------------------------------------------------------------------------

	public static final AttributeNames elementNames = new AttributeNames(
			"smartTagPr",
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

	public String
		// attributes: uri is optional, element is required when writing
		uri,
		element;
		
	/**
	 * Kept apart from content, so it is always written before every child, wherever it stood in
	 * the input.
	 */
	public AttributeList smartTagPr; // optional
	// child elements in document order, keyed by element name
	public ResizableArray<StyleEntry> content;

// ------------------------------------------------------------------------------------------------
// constructor
// ------------------------------------------------------------------------------------------------

	public SmartTagRun(XmlReader reader)
	{
		// setDefaults must run first because readContent appends to content; with content still
		// null the first recognised child would throw a NullPointerException.
		this.setDefaults();
		this.readContent(reader);
	}

	public SmartTagRun()
	{
		this.initialize();
	}


// ------------------------------------------------------------------------------------------------
// access
// ------------------------------------------------------------------------------------------------

	@Override
	public void readContent(XmlReader reader)
	{
		int eventType;
		ResizableArray<StyleEntry> content;
		boolean processed;
		int attributeID;
		// Captured before the attributes are consumed, so the child loop can recognise this
		// element's own end tag by name.
		String elementName = reader.getLocalName();
		String attributeName;
		while (reader.hasNextAttribute())
		{
			processed = false;
			// skip namespace declarations
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
				
			// The first lookup uses the bare local name against the shared table. An attribute
			// whose local name is a child name such as "r" gets index 4, which no case here
			// handles, so it is left unprocessed and retried like any name not in the table.
			attributeID = elementNames.indexOf(reader.getAttributeLocalName());
			switch (attributeID)
			{
				case 33: // w_Uri
					this.uri = reader.getAttributeValue();
					processed = true;
					break;
				case 34: // w_Element
					this.element = reader.getAttributeValue();
					processed = true;
					break;
				default:
					// retried below with the prefix-resolved name
					break;
			}
			if (!processed)
			{
				// retry with the prefix-resolved name
				attributeName = this.resolvePrefixedName(reader);
				// Only indices 33 and 34 are taken on the retry; an attribute that matches neither
				// lookup is ignored and not kept for writing.
				attributeID = elementNames.indexOf(attributeName);
				switch (attributeID)
				{
					case 33: // w_Uri
						this.uri = reader.getAttributeValue();
						break;
					case 34: // w_Element
						this.element = reader.getAttributeValue();
						break;
					default:
						break;
				}
			}
		}
		reader.moveToContent();
		// A self-closing element returns here with content left empty, which is what the
		// setDefaults call leaves it as.
		if (reader.isEmptyElement())
			return; // element has no children

		// runs until the end tag (15) of this element; a skipped child only advances when needed
		boolean skipped = false;
		// After skipElement the reader already sits past the skipped child, so while skipped is
		// true and not at end of file the short-circuit keeps hasNext() from being called and that
		// position is examined first.
		while ((skipped && !reader.isEof() || reader.hasNext())
				&& (reader.getEventType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
		{
			// Reset so the following pass goes back to calling hasNext().
			skipped = false;
			eventType = reader.getEventType();
			// only start tags (1) are read
			if (eventType != 1)
				continue;
				
			// Matching uses the local name only, so the prefix is ignored: a start tag m:oMath,
			// for example, gets index 29 like an unprefixed oMath.
			attributeID = elementNames.indexOf(reader.getLocalName());
			switch (attributeID)
			{
				case 0:// smartTagPr
					// A second smartTagPr replaces the first instead of being added to content.
					this.smartTagPr = new AttributeList(reader);
					break;
				case 1:// customXml
					content = this.content;
					content.appendItem(new StyleEntry("customXml", new CustomXml(reader)));
					break;
				case 2: // smartTag
					content = this.content;
					// A nested smart tag is parsed by a new SmartTagRun, so nesting is read
					// recursively through this same method.
					content.appendItem(new StyleEntry("smartTag", new SmartTagRun(reader)));
					break;
				case 3: // sdt
					content = this.content;
					content.appendItem(new StyleEntry("sdt", new SdtBlock(reader)));
					break;
				case 4: // r
					content = this.content;
					content.appendItem(new StyleEntry("r", new Run(reader)));
					break;
				case 5: // proofErr
					content = this.content;
					content.appendItem(new StyleEntry("proofErr", new ProofErrorElement(reader)));
					break;
				case 6: // permStart
					content = this.content;
					content.appendItem(new StyleEntry("permStart", new RangePermission(reader)));
					break;
				case 7: // permEnd
					content = this.content;
					content.appendItem(new StyleEntry("permEnd", new BookmarkIdElement(reader)));
					break;
				case 8: // bookmarkStart
					content = this.content;
					content.appendItem(new StyleEntry("bookmarkStart", new WNameElement(reader)));
					break;
				case 9: // bookmarkEnd
					content = this.content;
					content.appendItem(new StyleEntry("bookmarkEnd", new CustomXmlIdElement(reader)));
					break;
				case 10: // moveFromRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("moveFromRangeStart", new CommentAuthor(reader)));
					break;
				case 11: // moveFromRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("moveFromRangeEnd", new CustomXmlIdElement(reader)));
					break;
				case 12: // moveToRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("moveToRangeStart", new CommentAuthor(reader)));
					break;
				case 13: // moveToRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("moveToRangeEnd", new CustomXmlIdElement(reader)));
					break;
				case 14: // commentRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("commentRangeStart", new CustomXmlIdElement(reader)));
					break;
				case 15: // commentRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("commentRangeEnd", new CustomXmlIdElement(reader)));
					break;
				case 16: // customXmlInsRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("customXmlInsRangeStart", new RevisionInfo(reader)));
					break;
				case 17: // customXmlInsRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("customXmlInsRangeEnd", new IdElement(reader)));
					break;
				case 18: // customXmlDelRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("customXmlDelRangeStart", new RevisionInfo(reader)));
					break;
				case 19: // customXmlDelRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("customXmlDelRangeEnd", new IdElement(reader)));
					break;
				case 20: // customXmlMoveFromRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("customXmlMoveFromRangeStart", new RevisionInfo(reader)));
					break;
				case 21: // customXmlMoveFromRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("customXmlMoveFromRangeEnd", new IdElement(reader)));
					break;
				case 22: // customXmlMoveToRangeStart
					content = this.content;
					content.appendItem(new StyleEntry("customXmlMoveToRangeStart", new RevisionInfo(reader)));
					break;
				case 23: // customXmlMoveToRangeEnd
					content = this.content;
					content.appendItem(new StyleEntry("customXmlMoveToRangeEnd", new IdElement(reader)));
					break;
				case 24: // ins
					content = this.content;
					content.appendItem(new StyleEntry("ins", new TrackedChange(reader)));
					break;
				case 25: // del
					content = this.content;
					content.appendItem(new StyleEntry("del", new TrackedChange(reader)));
					break;
				case 26: // moveFrom
					content = this.content;
					content.appendItem(new StyleEntry("moveFrom", new TrackedChange(reader)));
					break;
				case 27: // moveTo
					content = this.content;
					content.appendItem(new StyleEntry("moveTo", new TrackedChange(reader)));
					break;
				case 28: // oMathPara
					content = this.content;
					content.appendItem(new StyleEntry("oMathPara", new OMathParagraphElement(reader)));
					break;
				case 29: // oMath
					content = this.content;
					content.appendItem(new StyleEntry("oMath", new MathElement(reader)));
					break;
				case 30: // fldSimple
					content = this.content;
					content.appendItem(new StyleEntry("fldSimple", new FieldContainer(reader)));
					break;
				case 31: // hyperlink
					content = this.content;
					content.appendItem(new StyleEntry("hyperlink", new Hyperlink5(reader)));
					break;
				case 32: // subDoc
					content = this.content;
					content.appendItem(new StyleEntry("subDoc", new RelationshipId3(reader)));
					break;
				default:
					// Any name the switch does not handle is skipped with its whole subtree and is
					// not written back, including an element named w_Uri or w_Element, whose
					// indices 33 and 34 have no case here.
					reader.skipElement();
					skipped = true;
					break;
			}
		}
	}


	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
	{
		// The caller's prefix applies only to this element; the children below are written with
		// fixed "w" or "m" prefixes.
		writer.writeStartElement(prefix, elementName, null);
		if (this.uri != null)
			writer.writeAttribute("w:uri", this.uri);
		// w:element is required, so it is checked before being written; w:uri above is written
		// only when it is set.
		DebugLog.checkWithMessage(this.element != null, "Required property \"W_Element\" is uninitialized.");
		writer.writeAttribute("w:element", this.element);

		// Written ahead of the loop, so in the output the properties always come before the
		// children.
		if (this.smartTagPr != null)
			this.smartTagPr.writeContent("w", writer, "smartTagPr");
			
		StyleEntry entry;
		// Entries come out in the order they were appended, which for read data is the document
		// order of the recognised children.
		ResizableArray.ListEnumerator<StyleEntry> enumerator = this.content.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				entry =  enumerator.next();
				// Each cast matches the type the same index creates in readContent; an entry added
				// by other code with a different value type under one of these names would throw
				// ClassCastException here.
				switch (elementNames.indexOf(entry.name))
				{
					case 1: // customXml
						((CustomXml)entry.value).writeContent("w", writer, entry.name);
						break;
					case 2: // smartTag
						((SmartTagRun)entry.value).writeContent("w", writer, entry.name);
						break;
					case 3: // sdt
						((SdtBlock)entry.value).writeContent("w", writer, entry.name);
						break;
					case 4: // r
						((Run)entry.value).writeContent("w", writer, entry.name);
						break;
					case 5: // proofErr
						((ProofErrorElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 6: // permStart
						((RangePermission)entry.value).writeContent("w", writer, entry.name);
						break;
					case 7: // permEnd
						((BookmarkIdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 8: // bookmarkStart
						((WNameElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 9: // bookmarkEnd
						((CustomXmlIdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 10: // moveFromRangeStart
						((CommentAuthor)entry.value).writeContent("w", writer, entry.name);
						break;
					case 11: // moveFromRangeEnd
						((CustomXmlIdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 12: // moveToRangeStart
						((CommentAuthor)entry.value).writeContent("w", writer, entry.name);
						break;
					case 13: // moveToRangeEnd
						((CustomXmlIdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 14: // commentRangeStart
						((CustomXmlIdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 15: // commentRangeEnd
						((CustomXmlIdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 16: // customXmlInsRangeStart
						((RevisionInfo)entry.value).writeContent("w", writer, entry.name);
						break;
					case 17: // customXmlInsRangeEnd
						((IdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 18: // customXmlDelRangeStart
						((RevisionInfo)entry.value).writeContent("w", writer, entry.name);
						break;
					case 19: // customXmlDelRangeEnd
						((IdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 20: // customXmlMoveFromRangeStart
						((RevisionInfo)entry.value).writeContent("w", writer, entry.name);
						break;
					case 21: // customXmlMoveFromRangeEnd
						((IdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 22: // customXmlMoveToRangeStart
						((RevisionInfo)entry.value).writeContent("w", writer, entry.name);
						break;
					case 23: // customXmlMoveToRangeEnd
						((IdElement)entry.value).writeContent("w", writer, entry.name);
						break;
					case 24: // ins
						((TrackedChange)entry.value).writeContent("w", writer, entry.name);
						break;
					case 25: // del
						((TrackedChange)entry.value).writeContent("w", writer, entry.name);
						break;
					case 26: // moveFrom
						((TrackedChange)entry.value).writeContent("w", writer, entry.name);
						break;
					case 27: // moveTo
						((TrackedChange)entry.value).writeContent("w", writer, entry.name);
						break;
					case 28: // oMathPara
						((OMathParagraphElement)entry.value).writeContent("m", writer, entry.name);
						break;
					case 29: // oMath
						((MathElement)entry.value).writeContent("m", writer, entry.name);
						break;
					case 30: // fldSimple
						((FieldContainer)entry.value).writeContent("w", writer, entry.name);
						break;
					case 31: // hyperlink
						((Hyperlink5)entry.value).writeContent("w", writer, entry.name);
						break;
					case 32: // subDoc
						((RelationshipId3)entry.value).writeContent("w", writer, entry.name);
						break;
					// An entry whose name has no case, such as "smartTagPr" at index 0 or a name
					// not in the table, is passed over silently.
					default:
						// nothing to write for other names
						break;
				}
			}
		}
		finally
		{
			// type check only; the result is not used
			Callback.class.isInstance(enumerator);
		}

		writer.writeEndElement(false);
	}


// ------------------------------------------------------------------------------------------------
// ElementBase
// ------------------------------------------------------------------------------------------------

	@Override
	public void setDefaults()
	{
		// Only content is reset; uri, element and smartTagPr keep whatever values they already
		// hold.
		this.content = new ResizableArray<StyleEntry>();
	}


	@Override
	public void initHandlers()
	{
	}


	@Override
	public void initDefaults()
	{

	}
}
