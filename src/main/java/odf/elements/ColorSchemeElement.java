/*
 * Reads and writes a color scheme element made of a "name" attribute, twelve color slots and an
 * optional extension list. One shared table, colorNames, serves both steps of parsing: the
 * attribute scan keeps only index 13 ("name"), and the child dispatch uses indices 0–12 to pick
 * the field to fill. The XmlReader constructor wires the extension-list handler and then parses,
 * while the no-arg constructor goes through initialize() instead. writeContent emits the slots in
 * a fixed order under the "a" prefix, so the output order does not depend on the input order.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorSchemeElement extends ElementBase {

	/**
	 * Filled only from the "name" attribute (table index 13), never from a child element.
	 */
	public String name;
	public ColorChoice4 dk1;
	public ColorChoice4 lt1;
	public ColorChoice4 dk2;
	public ColorChoice4 lt2;
	public ColorChoice4 accent1;
	public ColorChoice4 accent2;
	public ColorChoice4 accent3;
	public ColorChoice4 accent4;
	public ColorChoice4 accent5;
	public ColorChoice4 accent6;
	public ColorChoice4 hyperlink;
	public ColorChoice4 followedHyperlink;
	public ExtensionList2 extensionList;
	/**
	 * Its setParent stores the node it receives as extensionList; the cast throws
	 * ClassCastException for a node of any other type.
	 */
	public ChainedNode.ParentSetter extensionListHandler;

	/**
	 * initHandlers runs before readContent so the handler exists during parsing; initDefaults is
	 * not called, so any color child missing from the input leaves its field null.
	 */
	public ColorSchemeElement(XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	/**
	 * The indices are the switch cases below: 0–11 are the color children, 12 is the extension
	 * list and 13 is the "name" attribute. Because attributes and children share this table, a
	 * child element literally named "name" has no case and is skipped.
	 */
	public static final AttributeNames colorNames = new AttributeNames("dk1", //	0
			"lt1", //	1
			"dk2", //	2
			"lt2", //	3
			"accent1", //	4
			"accent2", //	5
			"accent3", //	6
			"accent4", //	7
			"accent5", //	8
			"accent6", //	9
			"hlink", //	10
			"folHlink", //	11
			"extLst", //	12
			"name");																													//		13

	@Override
	public void readContent(XmlReader reader) {
		String endName = reader.localName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			// The raw qualified name is tried first; on a miss, the name produced by
			// resolvePrefixedName gets a second chance, so a prefixed form of "name" can still
			// match.
			if (colorNames.indexOf(reader.getQualifiedName()) == 13) {
				name = reader.value();
				continue;
			}

			if (colorNames.indexOf(resolvePrefixedName(reader)) == 13) {
				name = reader.value();
				continue;
			}
		}
		// Returns to the element itself so that isEmptyElement describes the start tag and not the
		// last attribute visited.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skip the reader already stands on the next node
		boolean recurse = false;
		// Runs until read() fails or a type-15 node whose local name equals endName appears; only
		// type-1 nodes are dispatched by local name. A repeated child overwrites the earlier
		// value, so the last occurrence wins.
		while ((recurse && !reader.isEof() || reader.read())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.localName(), endName))) {
			recurse = false;
			if (reader.nodeType() != 1) {
				continue;
			}
			switch (colorNames.indexOf(reader.localName())) {
			case 0:
				dk1 = new ColorChoice4(reader);
				break;
			case 1:
				lt1 = new ColorChoice4(reader);
				break;
			case 2:
				dk2 = new ColorChoice4(reader);
				break;
			case 3:
				lt2 = new ColorChoice4(reader);
				break;
			case 4:
				accent1 = new ColorChoice4(reader);
				break;
			case 5:
				accent2 = new ColorChoice4(reader);
				break;
			case 6:
				accent3 = new ColorChoice4(reader);
				break;
			case 7:
				accent4 = new ColorChoice4(reader);
				break;
			case 8:
				accent5 = new ColorChoice4(reader);
				break;
			case 9:
				accent6 = new ColorChoice4(reader);
				break;
			case 10:
				hyperlink = new ColorChoice4(reader);
				break;
			case 11:
				followedHyperlink = new ColorChoice4(reader);
				break;
			case 12:
				extensionList = new ExtensionList2(reader);
				break;
			// An unknown child is skipped whole; recurse stops the next pass from calling read(),
			// which would otherwise pass over, unseen, the node that skip() left the reader on.
			default:
				recurse = true;
				reader.skip();
				break;
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {
		// ns applies only to this element; every child is written with the "a" prefix regardless.
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("name", this.name);
		// Children go out in the order dk1 … folHlink, whatever order they were read in.
		dk1.writeContent("a", writer, "dk1");
		lt1.writeContent("a", writer, "lt1");
		dk2.writeContent("a", writer, "dk2");
		lt2.writeContent("a", writer, "lt2");
		accent1.writeContent("a", writer, "accent1");
		accent2.writeContent("a", writer, "accent2");
		accent3.writeContent("a", writer, "accent3");
		accent4.writeContent("a", writer, "accent4");
		accent5.writeContent("a", writer, "accent5");
		accent6.writeContent("a", writer, "accent6");
		hyperlink.writeContent("a", writer, "hlink");
		followedHyperlink.writeContent("a", writer, "folHlink");
		// extLst is optional and is written only when one was read or set.
		if (extensionList != null) {
			extensionList.writeContent("a", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	/**
	 * Takes ElementBase.initialize() rather than the reader path; this class's initDefaults
	 * supplies an empty ColorChoice4 for each of the twelve color slots.
	 */
	public ColorSchemeElement() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
		dk1 = new ColorChoice4();
		lt1 = new ColorChoice4();
		dk2 = new ColorChoice4();
		lt2 = new ColorChoice4();
		accent1 = new ColorChoice4();
		accent2 = new ColorChoice4();
		accent3 = new ColorChoice4();
		accent4 = new ColorChoice4();
		accent5 = new ColorChoice4();
		accent6 = new ColorChoice4();
		hyperlink = new ColorChoice4();
		followedHyperlink = new ColorChoice4();
	}

	@Override
	public void initHandlers() {
		extensionListHandler = new ChainedNode.ParentSetter() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorSchemeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void setParent(ChainedNode node) {
				extensionList = (ExtensionList2) node;
			}
		};
	}

	/**
	 * Declares no members of its own beyond extending MemberInfoBase.
	 */
	public static abstract class ColorSchemeBase extends MemberInfoBase {
	}
}
