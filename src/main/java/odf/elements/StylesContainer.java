/*
 * Holds the ordered list of style-related child elements read from one XML element, each stored as
 * a StyleEntry pairing the child's local name with the object parsed for it. The twenty-four names
 * in STYLE_NAMES drive three parallel switches: readContent builds a typed element for each known
 * child and skips the rest, writeContent casts each stored value back by its name and writes it
 * under that name's namespace prefix, and styleFactory builds a new element for a name and appends
 * it. All three switches must keep the same index-to-class mapping.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StylesContainer extends ElementBase {
	/**
	 * Index order here is the case number in every switch of this class; adding a name means
	 * adding a case with the same index to readContent, writeContent and styleFactory.
	 */
	public static final AttributeNames STYLE_NAMES = new AttributeNames(
		"style",
		"list-style",
		"number-style",
		"currency-style",
		"percentage-style",
		"date-style",
		"time-style",
		"boolean-style",
		"text-style",
		"default-style",
		"outline-style",
		"notes-configuration",
		"bibliography-configuration",
		"linenumbering-configuration",
		"gradient",
		"linearGradient",
		"radialGradient",
		"hatch",
		"fill-image",
		"marker",
		"stroke-dash",
		"opacity",
		"presentation-page-layout",
		"table-template");

	/**
	 * Entries keep document order, and entries created through styleFactory are appended to this
	 * same list.
	 */
	public ResizableArray<StyleEntry> styles;
	/**
	 * Subclasses supply owner(), returning the StylesContainer they belong to.
	 */
	public abstract static class StylesOwner extends MemberInfoBase {
		public abstract StylesContainer owner();
	}
	public StylesContainer(XmlReader reader) {
		setDefaults();
		// initHandlers sets styleFactory before any content is read, so the factory is ready on an
		// instance built from XML.
		initHandlers();
		readContent(reader);
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStart(prefix, localName, null);

		ResizableArray.ListEnumerator<StyleEntry> iterator = styles.iterator();
		try {
			while (iterator.hasNext()) {
				// entry.name is both the case key and the local name written, so an entry is
				// written back under the name it was read with.
				StyleEntry entry = iterator.next();

				// Prefixes follow the name: style for style, default-style and
				// presentation-page-layout; text for list-style, outline-style and the three
				// configuration names; number for number-style through text-style; svg for
				// linearGradient and radialGradient; table for table-template; draw for the rest.
				// Each cast must match the class stored for that name, or a ClassCastException is
				// thrown.
				switch (STYLE_NAMES.indexOf(entry.name)) {
					case 0:
						{
							((StyleElement2) entry.value).writeContent("style", writer, entry.name);
						}
						break;
					case 1:
						{
							((ListLevelStyles) entry.value).writeContent("text", writer, entry.name);
						}
						break;
					case 2:
						{
							((NumberStyle6) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 3:
						{
							((NumberStyle2) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 4:
						{
							((NumberStyle7) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 5:
						{
							((NumberStyle3) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 6:
						{
							((NumberTextStyle2) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 7:
						{
							((NumberStyle) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 8:
						{
							((NumberTextStyle) entry.value).writeContent("number", writer, entry.name);
						}
						break;
					case 9:
						{
							((StyleFamilyProperties) entry.value).writeContent("style", writer, entry.name);
						}
						break;
					case 10:
						{
							((OutlineStyles) entry.value).writeContent("text", writer, entry.name);
						}
						break;
					case 11:
						{
							((FootnoteSettings) entry.value).writeContent("text", writer, entry.name);
						}
						break;
					case 12:
						{
							((IndexSortKeys) entry.value).writeContent("text", writer, entry.name);
						}
						break;
					case 13:
						{
							((LineNumbering) entry.value).writeContent("text", writer, entry.name);
						}
						break;
					case 14:
						{
							((DrawGradient) entry.value).writeContent("draw", writer, entry.name);
						}
						break;
					case 15:
						{
							((GradientFill) entry.value).writeContent("svg", writer, entry.name);
						}
						break;
					case 16:
						{
							((RadialGradient2) entry.value).writeContent("svg", writer, entry.name);
						}
						break;
					case 17:
						{
							((Hatch) entry.value).writeContent("draw", writer, entry.name);
						}
						break;
					case 18:
						{
							((DrawFrame2) entry.value).writeContent("draw", writer, entry.name);
						}
						break;
					case 19:
						{
							((ShapeDefinitionElement) entry.value).writeContent("draw", writer, entry.name);
						}
						break;
					case 20:
						{
							((StrokeDashElement) entry.value).writeContent("draw", writer, entry.name);
						}
						break;
					case 21:
						{
							((ArcElement) entry.value).writeContent("draw", writer, entry.name);
						}
						break;
					case 22:
						{
							((PlaceholderShape) entry.value).writeContent("style", writer, entry.name);
						}
						break;
					case 23:
						{
							((TableFormats) entry.value).writeContent("table", writer, entry.name);
						}
						break;
				}
			}
		} finally {
			Callback.class.isInstance(iterator);
		}

		// Written after the loop so every entry nests inside this element.
		writer.writeEnd(false);
	}
	/**
	 * Builds an empty container without reading XML; its setup comes from initialize() in the base
	 * class.
	 */
	public StylesContainer() {
		initialize();
	}
	@Override
	public void setDefaults() {
		styles = new ResizableArray<StyleEntry>();
	}
	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		// An empty element leaves styles as the new empty list from setDefaults.
		if (reader.isEmptyElement()) return;

		outer:
		for (;;) {
			// skipped tells the loop test that skip() already advanced the reader, so read() is
			// not called and the node after a skipped child is not lost.
			boolean skipped = false;
			// node type 15 closing this element ends the loop; only type 1 (child elements) is parsed
			while ((skipped && !reader.isAtEnd() || reader.read())
				&& (reader.getNodeType() != 15 ||
					!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
				// Continuing the outer loop clears skipped, so the next test calls read() again.
				if (reader.getNodeType() != 1) continue outer;

				StyleEntry item;

				// Each case parses one child into its class, wraps it with the name it matched and
				// appends it, then returns to the outer loop for the next node.
				switch (STYLE_NAMES.indexOf(reader.getLocalName())) {
					case 0:
						{
							StyleElement2 style = new StyleElement2(reader);
							item = new StyleEntry("style", style);
							styles.appendItem(item);
						}
						continue outer;
					case 1:
						{
							ListLevelStyles listStyle = new ListLevelStyles(reader);
							item = new StyleEntry("list-style", listStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 2:
						{
							NumberStyle6 numberStyle = new NumberStyle6(reader);
							item = new StyleEntry("number-style", numberStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 3:
						{
							NumberStyle2 currencyStyle = new NumberStyle2(reader);
							item = new StyleEntry("currency-style", currencyStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 4:
						{
							NumberStyle7 percentageStyle = new NumberStyle7(reader);
							item = new StyleEntry("percentage-style", percentageStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 5:
						{
							NumberStyle3 dateStyle = new NumberStyle3(reader);
							item = new StyleEntry("date-style", dateStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 6:
						{
							NumberTextStyle2 timeStyle = new NumberTextStyle2(reader);
							item = new StyleEntry("time-style", timeStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 7:
						{
							NumberStyle booleanStyle = new NumberStyle(reader);
							item = new StyleEntry("boolean-style", booleanStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 8:
						{
							NumberTextStyle textStyle = new NumberTextStyle(reader);
							item = new StyleEntry("text-style", textStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 9:
						{
							StyleFamilyProperties defaultStyle = new StyleFamilyProperties(reader);
							item = new StyleEntry("default-style", defaultStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 10:
						{
							OutlineStyles outlineStyle = new OutlineStyles(reader);
							item = new StyleEntry("outline-style", outlineStyle);
							styles.appendItem(item);
						}
						continue outer;
					case 11:
						{
							FootnoteSettings notesConfiguration = new FootnoteSettings(reader);
							item = new StyleEntry("notes-configuration", notesConfiguration);
							styles.appendItem(item);
						}
						continue outer;
					case 12:
						{
							IndexSortKeys bibliographyConfiguration = new IndexSortKeys(reader);
							item = new StyleEntry("bibliography-configuration", bibliographyConfiguration);
							styles.appendItem(item);
						}
						continue outer;
					case 13:
						{
							LineNumbering lineNumbering = new LineNumbering(reader);
							item = new StyleEntry("linenumbering-configuration", lineNumbering);
							styles.appendItem(item);
						}
						continue outer;
					case 14:
						{
							DrawGradient gradient = new DrawGradient(reader);
							item = new StyleEntry("gradient", gradient);
							styles.appendItem(item);
						}
						continue outer;
					case 15:
						{
							GradientFill linearGradient = new GradientFill(reader);
							item = new StyleEntry("linearGradient", linearGradient);
							styles.appendItem(item);
						}
						continue outer;
					case 16:
						{
							RadialGradient2 radialGradient = new RadialGradient2(reader);
							item = new StyleEntry("radialGradient", radialGradient);
							styles.appendItem(item);
						}
						continue outer;
					case 17:
						{
							Hatch hatch = new Hatch(reader);
							item = new StyleEntry("hatch", hatch);
							styles.appendItem(item);
						}
						continue outer;
					case 18:
						{
							DrawFrame2 fillImage = new DrawFrame2(reader);
							item = new StyleEntry("fill-image", fillImage);
							styles.appendItem(item);
						}
						continue outer;
					case 19:
						{
							ShapeDefinitionElement marker = new ShapeDefinitionElement(reader);
							item = new StyleEntry("marker", marker);
							styles.appendItem(item);
						}
						continue outer;
					case 20:
						{
							StrokeDashElement strokeDash = new StrokeDashElement(reader);
							item = new StyleEntry("stroke-dash", strokeDash);
							styles.appendItem(item);
						}
						continue outer;
					case 21:
						{
							// The opacity child is parsed as ArcElement, and writeContent and
							// styleFactory use the same class for this name, which keeps all three
							// switches in step.
							ArcElement opacity = new ArcElement(reader);
							item = new StyleEntry("opacity", opacity);
							styles.appendItem(item);
						}
						continue outer;
					case 22:
						{
							PlaceholderShape pageLayout = new PlaceholderShape(reader);
							item = new StyleEntry("presentation-page-layout", pageLayout);
							styles.appendItem(item);
						}
						continue outer;
					case 23:
						{
							TableFormats tableTemplate = new TableFormats(reader);
							item = new StyleEntry("table-template", tableTemplate);
							styles.appendItem(item);
						}
						continue outer;
					default:
						{
							// Children whose names are not in STYLE_NAMES are stepped over with
							// their content and not kept, so writeContent does not reproduce them.
							reader.skip();
							skipped = true;
						}
				}
			}
			// Reached when read() runs out of input or the loop meets this element's end tag.
			return;
		}
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
		// The factory maps a style name to an element built with its no-argument constructor,
		// wraps it in a StyleEntry and appends it to styles before returning it, so the caller
		// gets an entry already in the container.
		styleFactory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String name) {
				StyleEntry entry;

				// Example: create("hatch") gives index 17, builds a new Hatch and adds an entry
				// named hatch after any existing ones.
				switch (STYLE_NAMES.indexOf(name)) {
					case 0:
						{
							entry = new StyleEntry("style", new StyleElement2());
						}
						break;
					case 1:
						{
							entry = new StyleEntry("list-style", new ListLevelStyles());
						}
						break;
					case 2:
						{
							entry = new StyleEntry("number-style", new NumberStyle6());
						}
						break;
					case 3:
						{
							entry = new StyleEntry("currency-style", new NumberStyle2());
						}
						break;
					case 4:
						{
							entry = new StyleEntry("percentage-style", new NumberStyle7());
						}
						break;
					case 5:
						{
							entry = new StyleEntry("date-style", new NumberStyle3());
						}
						break;
					case 6:
						{
							entry = new StyleEntry("time-style", new NumberTextStyle2());
						}
						break;
					case 7:
						{
							entry = new StyleEntry("boolean-style", new NumberStyle());
						}
						break;
					case 8:
						{
							entry = new StyleEntry("text-style", new NumberTextStyle());
						}
						break;
					case 9:
						{
							entry = new StyleEntry("default-style", new StyleFamilyProperties());
						}
						break;
					case 10:
						{
							entry = new StyleEntry("outline-style", new OutlineStyles());
						}
						break;
					case 11:
						{
							entry = new StyleEntry("notes-configuration", new FootnoteSettings());
						}
						break;
					case 12:
						{
							entry = new StyleEntry("bibliography-configuration", new IndexSortKeys());
						}
						break;
					case 13:
						{
							entry = new StyleEntry("linenumbering-configuration", new LineNumbering());
						}
						break;
					case 14:
						{
							entry = new StyleEntry("gradient", new DrawGradient());
						}
						break;
					case 15:
						{
							entry = new StyleEntry("linearGradient", new GradientFill());
						}
						break;
					case 16:
						{
							entry = new StyleEntry("radialGradient", new RadialGradient2());
						}
						break;
					case 17:
						{
							entry = new StyleEntry("hatch", new Hatch());
						}
						break;
					case 18:
						{
							entry = new StyleEntry("fill-image", new DrawFrame2());
						}
						break;
					case 19:
						{
							entry = new StyleEntry("marker", new ShapeDefinitionElement());
						}
						break;
					case 20:
						{
							entry = new StyleEntry("stroke-dash", new StrokeDashElement());
						}
						break;
					case 21:
						{
							entry = new StyleEntry("opacity", new ArcElement());
						}
						break;
					case 22:
						{
							entry = new StyleEntry("presentation-page-layout", new PlaceholderShape());
						}
						break;
					case 23:
						{
							entry = new StyleEntry("table-template", new TableFormats());
						}
						break;
					default:
						{
							// Unlike readContent, which skips unknown names, the factory rejects
							// them with an exception whose message includes the name.
							throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
						}
				}
				// Appending happens only after a case matched, since the default case throws
				// before reaching here.
				styles.appendItem(entry);
				return entry;
			}
			@Override
			public String getText() {
				// Returns a fixed text that identifies this handler; create does not use it.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_StylesElementData.AddItemsInternal(System.String)";
			}
		};
	}

	/**
	 * Set by initHandlers; each instance gets its own factory bound to this container's styles
	 * list.
	 */
	public StyleEntry.StyleFactory styleFactory;

	/**
	 * Returns the entries in list order as a StyleEntry array; the zero-length argument supplies
	 * the element type.
	 */
	public final StyleEntry[] toArray() {
		return styles.toArray(new StyleEntry[0]);
	}


}
