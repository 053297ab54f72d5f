/*
 * Models a colour element that has one "val" attribute and an ordered list of transform child
 * elements. readContent stores val as an index into SchemeColorIndexes.table and turns each known
 * child into a typed object kept as a ChildEntry of name and value. writeContent writes val, then
 * replays the transforms in stored order, casting each value back to its class by the same key
 * index. initHandlers builds a factory that creates a blank entry for a given transform name and
 * appends it. One key list, colorTransformKeys, drives all four switches, so its order, the
 * element class picked for each index, and the casts must stay in step.
 */
package odf.elements;

import java.util.Iterator;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SchemeColorElement extends ElementBase {

	/**
	 * 29 keys: indices 0 to 27 are child element names, and index 28, "val", is the only one read
	 * as an attribute.
	 */
	public static final AttributeNames colorTransformKeys = new AttributeNames(
			"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff",
			"alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod",
			"lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green",
			"greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma",
			"invGamma", "val");

	@Override
	public void setDefaults() {
		// colorValue starts at 0, and transforms starts as a fresh empty list so appends during
		// reading never meet null.
		colorValue = 0;
		transforms = new ResizableArray<ChildEntry>();
	}

	/**
	 * initHandlers runs before readContent so the factory field is set as soon as a parsed element
	 * exists.
	 */
	public SchemeColorElement(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public SchemeColorElement() {
		initialize();
	}

	/**
	 * This is an index as returned by SchemeColorIndexes.table.indexOf, not the colour name;
	 * writeContent maps it back through the same table.
	 */
	public int colorValue;
	/**
	 * Entries keep document order and pair each name with the object built for it; writeContent
	 * relies on the name to choose the cast.
	 */
	public ResizableArray<ChildEntry> transforms;

	@Override
	public void readContent(XmlReader reader) {
		String innerNs = reader.getLocalName();
		while (reader.hasNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			{
				boolean processed = false;
				// Only case 28 is handled, so an attribute whose name matches a child key such as
				// "tint" is ignored and leaves nothing behind.
				switch (colorTransformKeys.indexOf(reader
						.getAttributeLocalName())) {
				case 28:
					colorValue = SchemeColorIndexes.table.indexOf(reader
							.getAttributeValue());
					processed = true;
				}
				// When the local name is not "val", the name from resolvePrefixedName gets a
				// second try.
				if (!processed) {
					switch (colorTransformKeys
							.indexOf(resolvePrefixedName(reader))) {
					case 28:
						colorValue = SchemeColorIndexes.table.indexOf(reader
								.getAttributeValue());
					}
				}
			}
		}
		reader.skipToContent();
		if (reader.isEmptyElement())
			return;
		// skipNode() already moves the reader on, so no further read is needed then
		boolean skipped = false;
		readNode: while (true) {
			if ((skipped && false == reader.isAtEnd()) || reader.hasNextNode()) {
				skipped = false;
				// node type 15 ends this element, 1 starts a child element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(), innerNs))
					break;
				if (reader.getNodeType() == 1) {
					// Most transforms are parsed as FloatValueElement2; comp, inv, gray, hue,
					// hueOff, gamma and invGamma use their own classes. A child named "val" (index
					// 28) has no case and is skipped like any unknown name.
					switch (colorTransformKeys.indexOf(reader.getLocalName())) {
					case 0:
						// Each case builds the element from the reader, which consumes the child,
						// then records it under its key name; for example, a tint child becomes
						// ChildEntry("tint", FloatValueElement2).
						FloatValueElement2 tint = new FloatValueElement2(reader);
						transforms.appendItem(new ChildEntry("tint", tint));
						continue readNode;
					case 1:
						FloatValueElement2 shade = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("shade", shade));
						continue readNode;
					case 2:
						PlainTextElement comp = new PlainTextElement(reader);
						transforms.appendItem(new ChildEntry("comp", comp));
						continue readNode;
					case 3:
						EmptyElement4 inv = new EmptyElement4(reader);
						transforms.appendItem(new ChildEntry("inv", inv));
						continue readNode;
					case 4:
						TextContentElement3 gray = new TextContentElement3(
								reader);
						transforms.appendItem(new ChildEntry("gray", gray));
						continue readNode;
					case 5:
						FloatValueElement2 alpha = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("alpha", alpha));
						continue readNode;
					case 6:
						FloatValueElement2 alphaOff = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("alphaOff",
								alphaOff));
						continue readNode;
					case 7:
						FloatValueElement2 alphaMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("alphaMod",
								alphaMod));
						continue readNode;
					case 8:
						// hue and hueOff are read as TimeOffset, while hueMod is read as
						// FloatValueElement2, so the three hue keys do not share one class.
						TimeOffset hue = new TimeOffset(reader);
						transforms.appendItem(new ChildEntry("hue", hue));
						continue readNode;
					case 9:
						TimeOffset hueOff = new TimeOffset(reader);
						transforms.appendItem(new ChildEntry("hueOff", hueOff));
						continue readNode;
					case 10:
						FloatValueElement2 hueMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("hueMod", hueMod));
						continue readNode;
					case 11:
						FloatValueElement2 sat = new FloatValueElement2(reader);
						transforms.appendItem(new ChildEntry("sat", sat));
						continue readNode;
					case 12:
						FloatValueElement2 satOff = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("satOff", satOff));
						continue readNode;
					case 13:
						FloatValueElement2 satMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("satMod", satMod));
						continue readNode;
					case 14:
						FloatValueElement2 lum = new FloatValueElement2(reader);
						transforms.appendItem(new ChildEntry("lum", lum));
						continue readNode;
					case 15:
						FloatValueElement2 lumOff = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("lumOff", lumOff));
						continue readNode;
					case 16:
						FloatValueElement2 lumMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("lumMod", lumMod));
						continue readNode;
					case 17:
						FloatValueElement2 red = new FloatValueElement2(reader);
						transforms.appendItem(new ChildEntry("red", red));
						continue readNode;
					case 18:
						FloatValueElement2 redOff = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("redOff", redOff));
						continue readNode;
					case 19:
						FloatValueElement2 redMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("redMod", redMod));
						continue readNode;
					case 20:
						FloatValueElement2 green = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("green", green));
						continue readNode;
					case 21:
						FloatValueElement2 greenOff = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("greenOff",
								greenOff));
						continue readNode;
					case 22:
						FloatValueElement2 greenMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("greenMod",
								greenMod));
						continue readNode;
					case 23:
						FloatValueElement2 blue = new FloatValueElement2(reader);
						transforms.appendItem(new ChildEntry("blue", blue));
						continue readNode;
					case 24:
						FloatValueElement2 blueOff = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("blueOff", blueOff));
						continue readNode;
					case 25:
						FloatValueElement2 blueMod = new FloatValueElement2(
								reader);
						transforms.appendItem(new ChildEntry("blueMod", blueMod));
						continue readNode;
					case 26:
						IgnoredContentElement gamma = new IgnoredContentElement(
								reader);
						transforms.appendItem(new ChildEntry("gamma", gamma));
						continue readNode;
					case 27:
						UnknownElement invGamma = new UnknownElement(reader);
						transforms.appendItem(new ChildEntry("invGamma",
								invGamma));
						continue readNode;
					// Skipping consumes the unknown child, and the flag stops the next pass from
					// calling hasNextNode and moving past the following node.
					default:
						reader.skipNode();
						skipped = true;
						continue readNode;
					}
				} else
					continue readNode;
			} else
				break;
		}
	}

	@Override
	public void writeContent(String elemname, OoxmlRelationshipWriter writer,
			String parentNs) {
		writer.writeStartElement(elemname, parentNs, null);
		NameTable2 colorNames = SchemeColorIndexes.table;
		// val is always written, even for the default 0; the name is names[colorValue -
		// baseIndex], so with a baseIndex of 0 and colorValue 5 it writes names[5].
		writer.writeAttribute("val",
				colorNames.names[colorValue - colorNames.baseIndex]);
		Iterator<ChildEntry> transformIterator = transforms.iterator();
		try {
			while (transformIterator.hasNext()) {
				ChildEntry member = transformIterator.next();
				// The name's key index picks the cast; it must match the class readContent or the
				// factory stored for that name, or the cast throws. A name with no case here, such
				// as "val", falls out of the switch and writes nothing.
				switch (colorTransformKeys.indexOf(member.name)) {
				case 0: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					// Each transform writes itself with "a" and its own name, for example "a" and
					// "tint", so the output element takes the name it was read under.
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 1: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 2: {
					PlainTextElement e = ((PlainTextElement) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 3: {
					EmptyElement4 e = ((EmptyElement4) member.value);
					e.writeContent("a", writer, member.name);
				}
					continue;
				case 4: {
					TextContentElement3 e = ((TextContentElement3) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 5: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 6: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 7: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 8: {
					TimeOffset e = ((TimeOffset) member.value);
					e.writeContent("a", writer, member.name);
				}
					continue;
				case 9: {
					TimeOffset e = ((TimeOffset) member.value);
					e.writeContent("a", writer, member.name);
				}
					continue;
				case 10: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 11: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 12: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 13: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 14: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 15: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 16: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 17: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 18: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 19: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 20: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 21: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 22: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 23: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 24: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 25: {
					FloatValueElement2 e = ((FloatValueElement2) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 26: {
					IgnoredContentElement e = ((IgnoredContentElement) member.value);
					e.writeContent("a", writer,
							member.name);
				}
					continue;
				case 27: {
					UnknownElement e = ((UnknownElement) member.value);
					e.writeContent("a", writer, member.name);
				}
					continue;
				}
			}
		} finally {
			Callback.class.isInstance(transformIterator);
		}
		writer.writeEndElement(false);
	}

	/**
	 * Set only by initHandlers; each create call adds to this element's transforms list.
	 */
	public ChildEntry.ElementFactory factory;

	@Override
	public void initHandlers() {
		factory = new ChildEntry.ElementFactory() {
			@Override
			public ChildEntry create(String memberName) {
				SchemeColorElement _this = SchemeColorElement.this;
				ChildEntry result = null;
				// Each known name creates a blank element of the same class that readContent would
				// build for it, so a later writeContent casts it without error.
				switch (colorTransformKeys.indexOf(memberName)) {
				case 0:
					result = new ChildEntry("tint", new FloatValueElement2());
					break;
				case 1:
					result = new ChildEntry("shade", new FloatValueElement2());
					break;
				case 2:
					result = new ChildEntry("comp", new PlainTextElement());
					break;
				case 3:
					result = new ChildEntry("inv", new EmptyElement4());
					break;
				case 4:
					result = new ChildEntry("gray",
							new TextContentElement3());
					break;
				case 5:
					result = new ChildEntry("alpha", new FloatValueElement2());
					break;
				case 6:
					result = new ChildEntry("alphaOff",
							new FloatValueElement2());
					break;
				case 7:
					result = new ChildEntry("alphaMod",
							new FloatValueElement2());
					break;
				case 8:
					result = new ChildEntry("hue", new TimeOffset());
					break;
				case 9:
					result = new ChildEntry("hueOff", new TimeOffset());
					break;
				case 10:
					result = new ChildEntry("hueMod", new FloatValueElement2());
					break;
				case 11:
					result = new ChildEntry("sat", new FloatValueElement2());
					break;
				case 12:
					result = new ChildEntry("satOff", new FloatValueElement2());
					break;
				case 13:
					result = new ChildEntry("satMod", new FloatValueElement2());
					break;
				case 14:
					result = new ChildEntry("lum", new FloatValueElement2());
					break;
				case 15:
					result = new ChildEntry("lumOff", new FloatValueElement2());
					break;
				case 16:
					result = new ChildEntry("lumMod", new FloatValueElement2());
					break;
				case 17:
					result = new ChildEntry("red", new FloatValueElement2());
					break;
				case 18:
					result = new ChildEntry("redOff", new FloatValueElement2());
					break;
				case 19:
					result = new ChildEntry("redMod", new FloatValueElement2());
					break;
				case 20:
					result = new ChildEntry("green", new FloatValueElement2());
					break;
				case 21:
					result = new ChildEntry("greenOff",
							new FloatValueElement2());
					break;
				case 22:
					result = new ChildEntry("greenMod",
							new FloatValueElement2());
					break;
				case 23:
					result = new ChildEntry("blue", new FloatValueElement2());
					break;
				case 24:
					result = new ChildEntry("blueOff", new FloatValueElement2());
					break;
				case 25:
					result = new ChildEntry("blueMod", new FloatValueElement2());
					break;
				case 26:
					result = new ChildEntry("gamma", new IgnoredContentElement());
					break;
				case 27:
					result = new ChildEntry("invGamma", new UnknownElement());
					break;
				// Any name outside indices 0 to 27, including "val", throws an exception that
				// carries "Wrong element: " followed by that name.
				default:
					throw new com.aspose.slides.exceptions.Exception(
							StringUtils.concatStrings("Wrong element: ",
									memberName));
				}
				// The new entry is appended before it is returned, so the caller fills in an
				// object that already sits in the list and is written in append order.
				_this.transforms.appendItem(result);
				return result;
			}

			@Override
			public String getText() {
				// getText returns a fixed identifying string and plays no part in reading or
				// writing.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SchemeColorElementData.AddColorTransformInternal(System.String)";
			}
		};
	}

	@Override
	public void initDefaults() {
	}

}
