/*
 * Reads and writes a colour element that carries an optional val attribute, kept as a
 * preset-colour code, and an ordered list of transform children such as tint, shade, alpha or
 * lumMod. readContent maps each child's local name through transformNames to a value class, wraps
 * the parsed value in a StyleEntry under that name and appends it to transforms_. writeContent
 * walks the same list in order and maps each entry's name back to the same class before writing it
 * under prefix a. The factory built by initHandlers gives a third way in: it creates an empty
 * value for a name and appends it to the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorTransforms extends ElementBase {

	/**
	 * Positions in this table are the case numbers used throughout the class: 0 is tint, 8 and 9
	 * are hue and hueOff, 26 and 27 are gamma and invGamma, and 28 is val, the only name read as
	 * an attribute rather than a child.
	 */
	public static final AttributeNames transformNames = new AttributeNames(
			"tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff",
			"alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff", "satMod",
			"lum", "lumOff", "lumMod", "red", "redOff", "redMod", "green",
			"greenOff", "greenMod", "blue", "blueOff", "blueMod", "gamma",
			"invGamma", "val");

	/**
	 * Index of the val attribute in PresetColorValues.presetColors; 0, set by setDefaults, means
	 * no val attribute is written back.
	 */
	public int valueCode;
	/**
	 * Transforms in document order; the same name may appear more than once, and each occurrence
	 * becomes its own entry.
	 */
	public ResizableArray<StyleEntry> transforms_;

	/**
	 * setDefaults must come first so that transforms_ exists before readContent appends to it;
	 * initHandlers builds transformFactory_.
	 */
	public ColorTransforms(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {

		String localName = reader.getLocalName();

		// Walks every attribute and passes over namespace declarations with the xmlns prefix; only
		// an attribute resolving to index 28 (val) is stored.
		for (; reader.moveToNextAttribute(); ) {

			if (!"xmlns".equals(reader.getPrefix())) {
				boolean parsed = false;
				// The raw name is tried first, and the name from resolvePrefixedName is tried only
				// when it misses, so a matching val is looked up and stored once.
				int attr = transformNames.indexOf(reader.getName());
				if (attr == 28) {
					parsed = true;
					String tmp = reader.getValue();
					valueCode = PresetColorValues.presetColors.indexOf(tmp);
				}
				if (!parsed && transformNames.indexOf(resolvePrefixedName(reader)) == 28) {
					String tmp = reader.getValue();
					valueCode = PresetColorValues.presetColors.indexOf(tmp);
				}
			}
		}

		// Moves the reader from the attributes back to the element node so that isEmptyElement
		// reports on the element itself; an empty element has no children to read.
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		// The outer loop restarts with skipped false after each handled child or non-element node,
		// so the next node is fetched with read(). The inner loop ends, and the method returns,
		// when reading fails or a node of type 15 carries this element's own local name.
		nodes: while (true) {
			// after a skip the reader already stands on the following node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
							|| !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				// Nodes whose type is not 1, such as text between children, are passed over by
				// going back to the outer loop, which reads on.
				if (reader.getNodeType() != 1)
					continue nodes;

				// The child's local name picks its value class; a name outside the cases,
				// including val at 28, falls to default and is skipped together with its subtree.
				int node = transformNames.indexOf(reader.getLocalName());
				switch (node) {

				case 0:
					transforms_.appendItem(new StyleEntry("tint",
							new FloatValueElement2(reader)));
					break;

				case 1:
					transforms_.appendItem(new StyleEntry("shade",
							new FloatValueElement2(reader)));
					break;

				// comp takes a PlainTextElement, inv an EmptyElement4 and gray a
				// TextContentElement3; these classes must match the casts in writeContent and the
				// classes the factory creates.
				case 2:
					transforms_.appendItem(new StyleEntry("comp",
							new PlainTextElement(reader)));
					break;
				case 3:
					transforms_.appendItem(new StyleEntry("inv",
							new EmptyElement4(reader)));
					break;
				case 4:
					transforms_.appendItem(new StyleEntry("gray",
							new TextContentElement3(reader)));
					break;

				case 5:
					transforms_
							.appendItem(new StyleEntry("alpha", new FloatValueElement2(reader)));
					break;

				case 6:
					transforms_.appendItem(new StyleEntry("alphaOff",
							new FloatValueElement2(reader)));
					break;
				case 7:
					transforms_.appendItem(new StyleEntry("alphaMod",
							new FloatValueElement2(reader)));
					break;
				case 10:
					transforms_.appendItem(new StyleEntry("hueMod",
							new FloatValueElement2(reader)));
					break;
				case 11:
					transforms_
							.appendItem(new StyleEntry("sat", new FloatValueElement2(reader)));
					break;
				case 12:
					transforms_.appendItem(new StyleEntry("satOff",
							new FloatValueElement2(reader)));
					break;
				case 13:
					transforms_.appendItem(new StyleEntry("satMod",
							new FloatValueElement2(reader)));
					break;
				case 14:
					transforms_
							.appendItem(new StyleEntry("lum", new FloatValueElement2(reader)));
					break;
				case 15:
					transforms_.appendItem(new StyleEntry("lumOff",
							new FloatValueElement2(reader)));
					break;
				case 16:
					transforms_.appendItem(new StyleEntry("lumMod",
							new FloatValueElement2(reader)));
					break;
				case 17:
					transforms_
							.appendItem(new StyleEntry("red", new FloatValueElement2(reader)));
					break;
				case 18:
					transforms_.appendItem(new StyleEntry("redOff",
							new FloatValueElement2(reader)));
					break;
				case 19:
					transforms_.appendItem(new StyleEntry("redMod",
							new FloatValueElement2(reader)));
					break;
				case 20:
					transforms_.appendItem(new StyleEntry("green",
							new FloatValueElement2(reader)));
					break;
				case 21:
					transforms_.appendItem(new StyleEntry("greenOff",
							new FloatValueElement2(reader)));
					break;

				case 22:
					transforms_.appendItem(new StyleEntry("greenMod",
							new FloatValueElement2(reader)));
					break;
				case 23:
					transforms_
							.appendItem(new StyleEntry("blue", new FloatValueElement2(reader)));
					break;
				case 24:
					transforms_.appendItem(new StyleEntry("blueOff",
							new FloatValueElement2(reader)));
					break;
				case 25:
					transforms_.appendItem(new StyleEntry("blueMod",
							new FloatValueElement2(reader)));
					break;
				// hue and hueOff are parsed as TimeOffset rather than FloatValueElement2, unlike
				// hueMod and the sat and lum entries.
				case 8:
					transforms_
							.appendItem(new StyleEntry("hue", new TimeOffset(reader)));
					break;
				case 9:
					transforms_.appendItem(new StyleEntry("hueOff",
							new TimeOffset(reader)));
					break;

				// gamma and invGamma carry IgnoredContentElement values.
				case 26:
					transforms_.appendItem(new StyleEntry("gamma",
							new IgnoredContentElement(reader)));
					break;

				case 27:
					transforms_.appendItem(new StyleEntry("invGamma",
							new IgnoredContentElement(reader)));
					break;

				default:
					// skip() already leaves the reader on the next node, so skipped is set and the
					// unlabelled continue re-tests the inner loop without another read().
					reader.skip();

					skipped = true;
					continue;
				}

				// After a handled child the outer loop resets skipped, so the next node is fetched
				// with read().
				continue nodes;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String localName) {
		writer.writeStartElement(prefix, localName, null);

		// A stored code becomes a name again by subtracting the table's baseIndex, so the code is
		// an offset from that base rather than a plain array index.
		if (valueCode != 0) {
			NameTable2 colors = PresetColorValues.presetColors;
			writer.writeAttribute("val", colors.names[valueCode - colors.baseIndex]);
		}

		// Entries are written in list order, so the output keeps the order in which children were
		// read or added through the factory.
		ResizableArray.ListEnumerator<StyleEntry> it = transforms_.iterator();
		try {
			for (; it.hasNext();) {
				StyleEntry entry = it.next();
				// Each case casts the value to the class that readContent and the factory create
				// for that name. An entry stored under one of these names with a different value
				// class would throw ClassCastException, and a name matching no case writes
				// nothing.
				switch (transformNames.indexOf(entry.name)) {
				case 0:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 1:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 2:
					((PlainTextElement) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 3:
					((EmptyElement4) entry.value).writeContent("a", writer,
							entry.name);
					break;

				case 4:
					((TextContentElement3) entry.value).writeContent("a",
							writer, entry.name);
					break;

				case 5:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 6:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 7:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 8:
					((TimeOffset) entry.value).writeContent("a", writer,
							entry.name);
					break;
				case 9:
					((TimeOffset) entry.value).writeContent("a", writer,
							entry.name);
					break;
				case 10:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 11:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 12:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 13:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 14:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;

				case 15:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 16:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 17:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 18:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 19:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 20:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 21:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 22:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 23:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 24:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 25:
					((FloatValueElement2) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 26:
					((IgnoredContentElement) entry.value).writeContent("a",
							writer, entry.name);
					break;
				case 27:
					((IgnoredContentElement) entry.value).writeContent("a", writer,
							entry.name);
					break;
				}
			}
		} finally {
			Callback.class.isInstance(it);
		}

		writer.writeEndElement(false);

	}

	/**
	 * Builds an instance through initialize() without reading any XML.
	 */
	public ColorTransforms() {
		initialize();
	}

	/**
	 * Clears the val code and starts an empty transform list; readContent and the factory both
	 * append to this list.
	 */
	@Override
	public void setDefaults() {
		valueCode = 0;
		transforms_ = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initDefaults() {

	}

	/**
	 * Set by initHandlers; its create() adds a blank transform of the named kind to transforms_.
	 */
	public StyleEntry.StyleFactory transformFactory_;

	@Override
	public void initHandlers() {

		transformFactory_ = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String localName) {
				StyleEntry entry;

				// Uses the same name-to-class mapping as readContent, but a name outside the
				// cases, val included, throws here instead of being skipped.
				switch (transformNames.indexOf(localName)) {

				case 0:
					entry = new StyleEntry("tint", new FloatValueElement2());
					break;

				case 1:
					entry = new StyleEntry("shade", new FloatValueElement2());
					break;

				case 2:
					entry = new StyleEntry("comp", new PlainTextElement());
					break;

				case 3:
					entry = new StyleEntry("inv", new EmptyElement4());
					break;

				case 4:
					entry = new StyleEntry("gray", new TextContentElement3());
					break;

				case 5:
					entry = new StyleEntry("alpha", new FloatValueElement2());
					break;
				case 6:
					entry = new StyleEntry("alphaOff", new FloatValueElement2());
					break;
				case 7:
					entry = new StyleEntry("alphaMod", new FloatValueElement2());
					break;
				case 10:
					entry = new StyleEntry("hueMod", new FloatValueElement2());
					break;
				case 11:
					entry = new StyleEntry("sat", new FloatValueElement2());
					break;
				case 12:
					entry = new StyleEntry("satOff", new FloatValueElement2());
					break;
				case 13:
					entry = new StyleEntry("satMod", new FloatValueElement2());
					break;
				case 14:
					entry = new StyleEntry("lum", new FloatValueElement2());
					break;
				case 15:
					entry = new StyleEntry("lumOff", new FloatValueElement2());
					break;
				case 16:
					entry = new StyleEntry("lumMod", new FloatValueElement2());
					break;
				case 17:
					entry = new StyleEntry("red", new FloatValueElement2());
					break;
				case 18:
					entry = new StyleEntry("redOff", new FloatValueElement2());
					break;
				case 19:
					entry = new StyleEntry("redMod", new FloatValueElement2());
					break;
				case 20:
					entry = new StyleEntry("green", new FloatValueElement2());
					break;
				case 21:
					entry = new StyleEntry("greenOff", new FloatValueElement2());
					break;

				case 22:
					entry = new StyleEntry("greenMod", new FloatValueElement2());
					break;
				case 23:
					entry = new StyleEntry("blue", new FloatValueElement2());
					break;
				case 24:
					entry = new StyleEntry("blueOff", new FloatValueElement2());
					break;
				case 25:
					entry = new StyleEntry("blueMod", new FloatValueElement2());
					break;
				case 8:
					entry = new StyleEntry("hue", new TimeOffset());
					break;
				case 9:
					entry = new StyleEntry("hueOff", new TimeOffset());
					break;

				case 26:
					entry = new StyleEntry("gamma", new IgnoredContentElement());
					break;

				case 27:
					entry = new StyleEntry("invGamma", new IgnoredContentElement());
					break;

				default:
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(
							"Wrong element: ", localName));
				}

				// The entry is appended before it is returned, so the caller fills in a value that
				// is already part of transforms_.
				transforms_.appendItem(entry);
				return entry;
			}

			@Override
			public String getText() {
				return
				"Northwind.Decks.PptxSerialization.PartParser.XmlParser.a_CT_PresetColorElementData.AddColorTransformInternal(System.String)";
			}
		};
	}

}
