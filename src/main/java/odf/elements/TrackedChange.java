/*
 * Reads and writes a container element whose content is an ordered mix of child elements under the
 * w and m prefixes, including nested ins, del, moveFrom and moveTo containers of this same class.
 * readContent walks the children, builds a typed object for each prefix:name listed in CHILD_NAMES
 * and stores it with that qualified name in children; unlisted children are skipped. writeContent
 * replays the list in order, using each stored name's index in CHILD_NAMES to choose the cast and
 * the tag to write. Both methods depend on the same index order, and neither reads nor writes
 * attributes of the container itself.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TrackedChange extends ElementBase
{

	/**
	 * Parsed children in document order; each StyleEntry pairs the qualified tag, such as "w:r",
	 * with the parsed object, and writeContent uses that tag rather than the object's type to pick
	 * the output.
	 */
	public ResizableArray<StyleEntry> children;

	public TrackedChange(XmlReader src)
	{
		// setDefaults runs first so children exists before the first appendItem; this constructor
		// does not call initialize, and without this line the list would still be null.
		setDefaults();
		readContent(src);
	}

	public TrackedChange()
	{
		initialize();
	}

	@Override public void setDefaults()
	{
		// A new empty list on every call, so calling setDefaults again discards any children
		// already read.
		children = new ResizableArray<>();
	}

	@Override public void readContent(XmlReader src)
	{
		// Captured before the reader moves on; the end test compares local names only, so the
		// prefix of the closing tag is not checked.
		String end = src.getLocalName();
		// A self-closing element has no children, so children stays empty.
		if (src.isEmpty())
			return;
		// after a skipped child the reader may already stand on the next event
		boolean skipped = false;
		// After a skip the condition rests on isDone alone and hasChildren is not called for that
		// pass; on every other pass hasChildren decides whether another event is examined.
		while ((skipped && !src.isDone()) || src.hasChildren())
		{
			// event 15 closing the element named end stops reading
			if (src.getEventType() == 15 && StringUtils.equalsNullSafe(src.getLocalName(), end))
				return;
			// Cleared each pass so the isDone shortcut applies only to the pass right after a
			// skip.
			skipped = false;
			// only event 1 starts a child element
			if (src.getEventType() != 1)
				continue;
			// The key joins the reader's prefix, a colon and the local name literally, so "m" and
			// "f" give "m:f", index 35, which builds a FractionParser. The prefix is compared as
			// written, so a child whose namespace is bound to a different prefix does not match
			// and ends in the default branch.
			switch (CHILD_NAMES.indexOf(StringUtils.concatStrings(src.getPrefix(), ":", src.getLocalName())))
			{
				case 0:
					// Each child's constructor is handed the reader and parses that child before
					// appendItem stores it; the stored name is rebuilt from literals that equal
					// the CHILD_NAMES entry for the same index, which is what lets writeContent
					// find the case again.
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXml"),new CustomXml(src)));
					break;
				case 1:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "smartTag"),new SmartTagRun(src)));
					break;
				case 2:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "sdt"),new SdtBlock(src)));
					break;
				case 3:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "r"),new Run(src)));
					break;
				case 4:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "proofErr"),new ProofErrorElement(src)));
					break;
				case 5:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "permStart"),new RangePermission(src)));
					break;
				case 6:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "permEnd"),new BookmarkIdElement(src)));
					break;
				case 7:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "bookmarkStart"),new WNameElement(src)));
					break;
				case 8:
					// Several tags share one class: CustomXmlIdElement serves indexes 8, 10, 12,
					// 13 and 14, CommentAuthor 9 and 11, RevisionInfo 15, 17, 19 and 21, IdElement
					// 16, 18, 20 and 22, so only the stored name keeps them apart on output.
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "bookmarkEnd"),new CustomXmlIdElement(src)));
					break;
				case 9:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "moveFromRangeStart"),new CommentAuthor(src)));
					break;
				case 10:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "moveFromRangeEnd"),new CustomXmlIdElement(src)));
					break;
				case 11:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "moveToRangeStart"),new CommentAuthor(src)));
					break;
				case 12:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "moveToRangeEnd"),new CustomXmlIdElement(src)));
					break;
				case 13:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "commentRangeStart"),new CustomXmlIdElement(src)));
					break;
				case 14:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "commentRangeEnd"),new CustomXmlIdElement(src)));
					break;
				case 15:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlInsRangeStart"),new RevisionInfo(src)));
					break;
				case 16:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlInsRangeEnd"),new IdElement(src)));
					break;
				case 17:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlDelRangeStart"),new RevisionInfo(src)));
					break;
				case 18:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlDelRangeEnd"),new IdElement(src)));
					break;
				case 19:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlMoveFromRangeStart"),new RevisionInfo(src)));
					break;
				case 20:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlMoveFromRangeEnd"),new IdElement(src)));
					break;
				case 21:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlMoveToRangeStart"),new RevisionInfo(src)));
					break;
				case 22:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "customXmlMoveToRangeEnd"),new IdElement(src)));
					break;
				case 23:
					// Nested tracked changes recurse into this class; the depth follows the
					// document's nesting, with no limit set in this code.
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "ins"),new TrackedChange(src)));
					break;
				case 24:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "del"),new TrackedChange(src)));
					break;
				case 25:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "moveFrom"),new TrackedChange(src)));
					break;
				case 26:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("w:", "moveTo"),new TrackedChange(src)));
					break;
				case 27:
					// Indexes 27 to 48 carry the m prefix, so the key built above must start with
					// "m:" for any of them to match.
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "oMathPara"),new OMathParagraphElement(src)));
					break;
				case 28:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "oMath"),new MathElement(src)));
					break;
				case 29:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "acc"),new MathAccent(src)));
					break;
				case 30:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "bar"),new MathBar(src)));
					break;
				case 31:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "box"),new MathElement2(src)));
					break;
				case 32:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "borderBox"),new BorderBoxParser(src)));
					break;
				case 33:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "d"),new MathDelimiterElement(src)));
					break;
				case 34:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "eqArr"),new EquationArray(src)));
					break;
				case 35:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "f"),new FractionParser(src)));
					break;
				case 36:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "func"),new MathFunction(src)));
					break;
				case 37:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "groupChr"),new GroupCharacterProps(src)));
					break;
				case 38:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "limLow"),new LimitRange(src)));
					break;
				case 39:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "limUpp"),new LimitUpper(src)));
					break;
				case 40:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "m"),new MathMatrixElement(src)));
					break;
				case 41:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "nary"),new MathNaryProps(src)));
					break;
				case 42:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "phant"),new MathPhantom(src)));
					break;
				case 43:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "rad"),new MathRadicalElement(src)));
					break;
				case 44:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "sPre"),new PreScript(src)));
					break;
				case 45:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "sSub"),new MathSubscript(src)));
					break;
				case 46:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "sSubSup"),new SubSupElement(src)));
					break;
				case 47:
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "sSup"),new SuperscriptElement(src)));
					break;
				case 48:
					// w:r at index 3 and m:r here share a local name and are told apart only by
					// the prefix in the key, giving Run or RunElementData.
					children.appendItem(new StyleEntry(StringUtils.concatStrings("m:", "r"),new RunElementData(src)));
					break;
				default:
					// A skipped child is not stored, so writeContent never emits it.
					src.skip();
					skipped = true;
					// Same effect as break, since no statement follows the switch; skipped keeps
					// its value for the next loop test.
					continue;
			}
		}
	}

	@Override public void writeContent(String pfx, OoxmlRelationshipWriter dst, String local)
	{
		// The tag name and prefix come from the caller, which is how one class writes ins, del,
		// moveFrom and moveTo; nothing is written for the container's own attributes.
		dst.writeStartElement(pfx, local, null);
		var it = children.iterator();
		try
		{
			while (it.hasNext())
			{

				StyleEntry item = it.next();
				// The stored name is looked up again; each case casts the value to the class
				// readContent created for that index and passes back the same prefix and local
				// name. An entry added from outside whose value is not of that class makes the
				// cast throw ClassCastException.
				switch (CHILD_NAMES.indexOf(item.name))
				{
					case 0:
						((CustomXml)item.value).writeContent("w", dst, "customXml"); continue;
					case 1:
						((SmartTagRun)item.value).writeContent("w", dst, "smartTag"); continue;
					case 2:
						((SdtBlock)item.value).writeContent("w", dst, "sdt"); continue;
					case 3:
						((Run)item.value).writeContent("w", dst, "r"); continue;
					case 4:
						((ProofErrorElement)item.value).writeContent("w", dst, "proofErr"); continue;
					case 5:
						((RangePermission)item.value).writeContent("w", dst, "permStart"); continue;
					case 6:
						((BookmarkIdElement)item.value).writeContent("w", dst, "permEnd"); continue;
					case 7:
						((WNameElement)item.value).writeContent("w", dst, "bookmarkStart"); continue;
					case 8:
						((CustomXmlIdElement)item.value).writeContent("w", dst, "bookmarkEnd"); continue;
					case 9:
						((CommentAuthor)item.value).writeContent("w", dst, "moveFromRangeStart"); continue;
					case 10:
						((CustomXmlIdElement)item.value).writeContent("w", dst, "moveFromRangeEnd"); continue;
					case 11:
						((CommentAuthor)item.value).writeContent("w", dst, "moveToRangeStart"); continue;
					case 12:
						((CustomXmlIdElement)item.value).writeContent("w", dst, "moveToRangeEnd"); continue;
					case 13:
						((CustomXmlIdElement)item.value).writeContent("w", dst, "commentRangeStart"); continue;
					case 14:
						((CustomXmlIdElement)item.value).writeContent("w", dst, "commentRangeEnd"); continue;
					case 15:
						((RevisionInfo)item.value).writeContent("w", dst, "customXmlInsRangeStart"); continue;
					case 16:
						((IdElement)item.value).writeContent("w", dst, "customXmlInsRangeEnd"); continue;
					case 17:
						((RevisionInfo)item.value).writeContent("w", dst, "customXmlDelRangeStart"); continue;
					case 18:
						((IdElement)item.value).writeContent("w", dst, "customXmlDelRangeEnd"); continue;
					case 19:
						((RevisionInfo)item.value).writeContent("w", dst, "customXmlMoveFromRangeStart"); continue;
					case 20:
						((IdElement)item.value).writeContent("w", dst, "customXmlMoveFromRangeEnd"); continue;
					case 21:
						((RevisionInfo)item.value).writeContent("w", dst, "customXmlMoveToRangeStart"); continue;
					case 22:
						((IdElement)item.value).writeContent("w", dst, "customXmlMoveToRangeEnd"); continue;
					// Nested tracked changes write recursively, each emitting its own start tag,
					// children and end tag.
					case 23:
						((TrackedChange)item.value).writeContent("w", dst, "ins"); continue;
					case 24:
						((TrackedChange)item.value).writeContent("w", dst, "del"); continue;
					case 25:
						((TrackedChange)item.value).writeContent("w", dst, "moveFrom"); continue;
					case 26:
						((TrackedChange)item.value).writeContent("w", dst, "moveTo"); continue;
					case 27:
						((OMathParagraphElement)item.value).writeContent("m", dst, "oMathPara"); continue;
					case 28:
						((MathElement)item.value).writeContent("m", dst, "oMath"); continue;
					case 29:
						((MathAccent)item.value).writeContent("m", dst, "acc"); continue;
					case 30:
						((MathBar)item.value).writeContent("m", dst, "bar"); continue;
					case 31:
						((MathElement2)item.value).writeContent("m", dst, "box"); continue;
					case 32:
						((BorderBoxParser)item.value).writeContent("m", dst, "borderBox"); continue;
					case 33:
						((MathDelimiterElement)item.value).writeContent("m", dst, "d"); continue;
					case 34:
						((EquationArray)item.value).writeContent("m", dst, "eqArr"); continue;
					case 35:
						((FractionParser)item.value).writeContent("m", dst, "f"); continue;
					case 36:
						((MathFunction)item.value).writeContent("m", dst, "func"); continue;
					case 37:
						((GroupCharacterProps)item.value).writeContent("m", dst, "groupChr"); continue;
					case 38:
						((LimitRange)item.value).writeContent("m", dst, "limLow"); continue;
					case 39:
						((LimitUpper)item.value).writeContent("m", dst, "limUpp"); continue;
					case 40:
						((MathMatrixElement)item.value).writeContent("m", dst, "m"); continue;
					case 41:
						((MathNaryProps)item.value).writeContent("m", dst, "nary"); continue;
					case 42:
						((MathPhantom)item.value).writeContent("m", dst, "phant"); continue;
					case 43:
						((MathRadicalElement)item.value).writeContent("m", dst, "rad"); continue;
					case 44:
						((PreScript)item.value).writeContent("m", dst, "sPre"); continue;
					case 45:
						((MathSubscript)item.value).writeContent("m", dst, "sSub"); continue;
					case 46:
						((SubSupElement)item.value).writeContent("m", dst, "sSubSup"); continue;
					case 47:
						((SuperscriptElement)item.value).writeContent("m", dst, "sSup"); continue;
					// Index 48 writes the m:r form even though w:r shares the local name, because
					// the prefix comes from the case, not from item.name.
					case 48:
						((RunElementData)item.value).writeContent("m", dst, "r"); continue;
					default:
						// An entry whose name is not in CHILD_NAMES is passed over with no output.
						continue;
				}
			}
		}
		finally
		{
			Callback.class.isInstance(it);
		}
		// Reached only after every child is written; an exception from a child skips this line and
		// leaves the start tag unclosed.
		dst.writeEndElement(false);
	}

	/**
	 * Order fixes the indexes used by both switch statements; inserting or reordering an entry
	 * shifts every later case and breaks reading and writing alike.
	 */
	public static final AttributeNames CHILD_NAMES = new AttributeNames("w:customXml", "w:smartTag", "w:sdt", "w:r", "w:proofErr", "w:permStart", "w:permEnd", "w:bookmarkStart", "w:bookmarkEnd", "w:moveFromRangeStart", "w:moveFromRangeEnd", "w:moveToRangeStart", "w:moveToRangeEnd", "w:commentRangeStart", "w:commentRangeEnd", "w:customXmlInsRangeStart", "w:customXmlInsRangeEnd", "w:customXmlDelRangeStart", "w:customXmlDelRangeEnd", "w:customXmlMoveFromRangeStart", "w:customXmlMoveFromRangeEnd", "w:customXmlMoveToRangeStart", "w:customXmlMoveToRangeEnd", "w:ins", "w:del", "w:moveFrom", "w:moveTo", "m:oMathPara", "m:oMath", "m:acc", "m:bar", "m:box", "m:borderBox", "m:d", "m:eqArr", "m:f", "m:func", "m:groupChr", "m:limLow", "m:limUpp", "m:m", "m:nary", "m:phant", "m:rad", "m:sPre", "m:sSub", "m:sSubSup", "m:sSup", "m:r");

	@Override public void initHandlers()
	{
	}

	@Override public void initDefaults()
	{
	}

}
