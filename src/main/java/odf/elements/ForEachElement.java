/*
 * Reads and writes a diagram forEach element. readContent pulls eight string attributes and an
 * ordered list of typed children from an XmlReader. writeContent emits them back, leaving out each
 * attribute whose value equals its default. Both directions share the childNames table, where
 * indexes 0 to 8 name child elements and 9 to 16 name attributes, so a child's stored name picks
 * both the class built on read and the cast used on write. setDefaults must run before reading,
 * because it creates the children list and sets the values that writing compares against.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ForEachElement extends ElementBase
{
	/**
	 * Positions matter here: the switch cases in readContent and writeContent hard-code these
	 * indexes, so inserting or reordering a name shifts every case that follows it.
	 */
	public static final AttributeNames childNames =
		new AttributeNames(
			"alg",
			"shape",
			"presOf",
			"constrLst",
			"ruleLst",
			"forEach",
			"layoutNode",
			"choose",
			"extLst",
			"name",
			"ref",
			"axis",
			"ptType",
			"hideLastTrans",
			"st",
			"cnt",
			"step");
	public String name;
	public String ref;
	public String axis;
	public String ptType;
	public String hideLastTrans;
	public String st;
	public String cnt;
	public String step;
	/**
	 * Holds children in document order. Each StyleEntry pairs the tag name with the parsed object,
	 * and writeContent relies on that name to cast the value back.
	 */
	public ResizableArray<StyleEntry> children;


	public ForEachElement(XmlReader reader)
	{
		// Defaults come first, so attributes missing from the input keep their default and
		// children is non-null before appendItem is called.
		setDefaults();
		readContent(reader);
	}


	@Override public void readContent(XmlReader reader)
	{
		// The loop below stops at the end tag with this name. A nested forEach child stops at its
		// own end tag inside its constructor, and the next hasNext call moves past it, so the
		// outer loop does not end there.
		String startName = reader.getName();
		while (reader.moveToNextAttribute())
		{
			boolean processed = false;
			if (!"xmlns".equals(reader.getAttributeName()))
			{
				// Attributes are matched first by local name. A hit on indexes 9 to 16 sets the
				// field and skips the second lookup. Indexes 0 to 8 are child names and fall to
				// default here.
				switch (childNames.find(reader.getAttributeLocalName()))
				{
					case 9: name = reader.getAttributeValue(); processed = true; break;
					case 10: ref = reader.getAttributeValue(); processed = true; break;
					case 11: axis = reader.getAttributeValue(); processed = true; break;
					case 12: ptType = reader.getAttributeValue(); processed = true; break;
					case 13: hideLastTrans = reader.getAttributeValue(); processed = true; break;
					case 14: st = reader.getAttributeValue(); processed = true; break;
					case 15: cnt = reader.getAttributeValue(); processed = true; break;
					case 16: step = reader.getAttributeValue(); processed = true; break;

					default: break;
				}
				if (processed) continue;

				// This fallback lookup uses the name returned by resolvePrefixedName, for
				// attributes the local-name lookup did not match.
				switch (childNames.find(resolvePrefixedName(reader)))
				{
					case 9: name = reader.getAttributeValue(); break;
					case 10: ref = reader.getAttributeValue(); break;
					case 11: axis = reader.getAttributeValue(); break;
					case 12: ptType = reader.getAttributeValue(); break;
					case 13: hideLastTrans = reader.getAttributeValue(); break;
					case 14: st = reader.getAttributeValue(); break;
					case 15: cnt = reader.getAttributeValue(); break;
					case 16: step = reader.getAttributeValue(); break;

					default: break;
				}
			}
		}
		reader.finishStartTag();
		// A self-closing element has no content, so the child loop is not entered.
		if (reader.isEmptyElement()) return;

		// node type 15 is an end element, 1 a start element
		boolean processed = false;
		while (true)
		{
			// After a skip, processed is true. Unless the reader sits on an end element, the
			// current node is then examined without calling hasNext, so the node the skip left
			// behind is not passed over. Otherwise hasNext advances, and a false result ends the
			// loop.
			if (processed && !reader.isEndOfElement() || reader.hasNext())
			{
				if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), startName)))
				{
					processed = false;
					// Text, comments and other non-start nodes are passed over.
					if (reader.getNodeType() != 1) continue;

					switch (childNames.find(reader.getLocalName()))
					{
						case 0: children.appendItem(new StyleEntry("alg", new DiagramLayout2(reader)));continue;
						case 1: children.appendItem(new StyleEntry("shape", new Blip(reader)));continue;
						case 2: children.appendItem(new StyleEntry("presOf", new DiagramPoint(reader)));continue;
						case 3: children.appendItem(new StyleEntry("constrLst", new ConstraintList(reader)));continue;
						case 4: children.appendItem(new StyleEntry("ruleLst", new RuleCollection(reader)));continue;
						case 5: children.appendItem(new StyleEntry("forEach", new ForEachElement(reader)));continue;
						case 6: children.appendItem(new StyleEntry("layoutNode", new LayoutNode2(reader)));continue;
						case 7: children.appendItem(new StyleEntry("choose", new DiagramIfElement(reader)));continue;
						case 8: children.appendItem(new StyleEntry("extLst", new ExtensionList2(reader)));continue;

						// Unknown child elements are skipped whole and not stored, so they are
						// absent on write.
						default: processed = true; reader.skipElement(); continue;
					}
				}
			}
			break;
		}
	}


	@Override public void writeContent(String prefix, OoxmlRelationshipWriter stream, String name)
	{
		stream.writeStartElement(prefix, name, null);
		// An attribute equal to its default is omitted. For example, hideLastTrans of "true" or
		// cnt of "0" writes nothing, while cnt of "3" writes cnt="3".
		if (!"".equals(this.name)) stream.writeAttribute("name", this.name);
		if (!"".equals(this.ref)) stream.writeAttribute("ref", this.ref);
		if (!"none".equals(this.axis)) stream.writeAttribute("axis", this.axis);
		if (!"all".equals(this.ptType)) stream.writeAttribute("ptType", this.ptType);
		if (!"true".equals(this.hideLastTrans)) stream.writeAttribute("hideLastTrans", this.hideLastTrans);
		if (!"1".equals(this.st)) stream.writeAttribute("st", this.st);
		if (!"0".equals(this.cnt)) stream.writeAttribute("cnt", this.cnt);
		if (!"1".equals(this.step)) stream.writeAttribute("step", this.step);
		ResizableArray.ListEnumerator<StyleEntry> enumerator = children.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				StyleEntry child = enumerator.next();
				// The stored name picks the cast. An entry named "forEach" finds index 5 and is
				// written recursively as a ForEachElement, and every child gets the dgm prefix.
				switch (childNames.find(child.name))
				{
					case 0: ((DiagramLayout2)child.value).writeContent("dgm", stream, child.name); break;
					case 1: ((Blip)child.value).writeContent("dgm", stream, child.name); break;
					case 2: ((DiagramPoint)child.value).writeContent("dgm", stream, child.name); break;
					case 3: ((ConstraintList)child.value).writeContent("dgm", stream, child.name); break;
					case 4: ((RuleCollection)child.value).writeContent("dgm", stream, child.name); break;
					case 5: ((ForEachElement)child.value).writeContent("dgm", stream, child.name); break;
					case 6: ((LayoutNode2)child.value).writeContent("dgm", stream, child.name); break;
					case 7: ((DiagramIfElement)child.value).writeContent("dgm", stream, child.name); break;
					case 8: ((ExtensionList2)child.value).writeContent("dgm", stream, child.name); break;

					default: break;
				}
			}
		}
		finally
		{
			Disposable.class.isInstance(enumerator);
		}

		stream.endElement(false);
	}


	public ForEachElement()
	{
		initialize();
	}


	@Override public void initDefaults()
	{
	}


	@Override public void initHandlers()
	{
	}


	@Override public void setDefaults()
	{
		name = "";
		ref = "";
		axis = "none";
		ptType = "all";
		hideLastTrans = "true";
		st = "1";
		cnt = "0";
		step = "1";
		// A fresh list is made on each call, so calling setDefaults again drops any children read
		// before.
		children = new ResizableArray<StyleEntry>();
	}
}
