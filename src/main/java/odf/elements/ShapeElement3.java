/*
 * Models one XML shape element: its attributes as typed fields and its child elements as an
 * ordered list of named entries. Parsing and writing both go through the ATTRIBUTE_INDEX table.
 * readContent fills the fields and the list from an XmlReader, and writeContent emits them again
 * through an OoxmlRelationshipWriter. The reader constructor must call setDefaults, then
 * initHandlers, then readContent, because reading appends to the children list that setDefaults
 * creates. An int field of 0, a float field of NaN or a String field of null each mean the
 * attribute is absent, and the writer leaves such attributes out.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeElement3 extends StyleContainer {

	// Indices 0..23 are child elements, 24..76 are attributes.
	public static final AttributeNames ATTRIBUTE_INDEX = new AttributeNames("path", "formulas", "handles", "fill", "stroke",
			"shadow", "textbox", "textpath", "imagedata", "skew", "extrusion", "callout", "lock", "clippath",
			"signatureline", "wrap", "anchorlock", "bordertop", "borderbottom", "borderleft", "borderright",
			"ClientData", "textdata", "recolorinfo", "id", "style", "href", "target", "class", "title", "alt",
			"coordsize", "coordorigin", "wrapcoords", "print", "o:spid", "o:oned", "o:regroupid", "o:doubleclicknotify",
			"o:button", "o:userhidden", "o:bullet", "o:hr", "o:hrstd", "o:hrnoshade", "o:hrpct", "o:hralign",
			"o:allowincell", "o:allowoverlap", "o:userdrawn", "o:bordertopcolor", "o:borderleftcolor",
			"o:borderbottomcolor", "o:borderrightcolor", "o:dgmlayout", "o:dgmnodekind", "o:dgmlayoutmru",
			"o:insetmode", "chromakey", "filled", "fillcolor", "opacity", "stroked", "strokecolor", "strokeweight",
			"insetpen", "o:spt", "o:connectortype", "o:bwmode", "o:bwpure", "o:bwnormal", "o:forcedash", "o:oleicon",
			"o:ole", "o:preferrelative", "o:cliptowrap", "o:clip");

	/**
	 * Holds the parsed "filled" attribute. getIndex and setIndex also read and write it. A value
	 * of 0 means the attribute is not written.
	 */
	public int filled;
	/**
	 * Children in the order they were read or created. writeContent emits them in this order. An
	 * entry whose name is not among the first 24 table names produces no output, because the write
	 * switch has no default case.
	 */
	public ResizableArray<StyleEntry> children;
	/**
	 * String attribute fields default to null, and the writer leaves out every null one.
	 * setDefaults never touches them, so a reset keeps whatever text was stored before.
	 */
	public String shapeId;
	public String href;
	public String target;
	public String cssClass;
	public String title;
	public String alt;
	public String coordSize;
	public String coordOrigin;
	public String wrapCoords;
	/**
	 * Enum and flag attributes are stored as int codes, with 0 standing for "not present". As a
	 * result, any parsed value that maps to 0 is dropped when the element is written.
	 */
	public int print;
	public String spid;
	public int oneD;
	public int regroupId;
	public int doubleClickNotify;
	public int button;
	public int userHidden;
	public int bullet;
	public int hr;
	public int hrStd;
	public int hrNoShade;
	/**
	 * hrPct and spt use NaN rather than 0 as "absent". This lets an explicit value of 0.0 still be
	 * written out.
	 */
	public float hrPct;
	public int hrAlign;
	public int allowInCell;
	public int allowOverlap;
	public int userDrawn;
	public String borderTopColor;
	public String borderLeftColor;
	public String borderBottomColor;
	public String borderRightColor;
	public int dgmLayout;
	public int dgmNodeKind;
	public int dgmLayoutMru;
	public int insetMode;
	public String chromaKey;
	public int stroked;
	public String strokeColor;
	public String style;
	public String fillColor;
	public String strokeWeight;
	public String opacity;
	public int connectorType;
	public int insetPen;
	public float spt;
	public int bwMode;
	public int bwPure;
	public int bwNormal;
	public int forceDash;
	public int oleIcon;
	public int ole;
	public int preferRelative;
	public int clipToWrap;
	public int clip;

	/**
	 * The no-argument constructor does not call setDefaults itself. children and factory stay null
	 * unless initialize sets them, and both are needed before create, getShapes or writeContent
	 * can be used.
	 */
	public ShapeElement3() {
		initialize();
	}

	/**
	 * The overridden accessors map the base interface onto single attribute fields, and a setter
	 * and a getter do not always share a field. setRef stores style, which getLabel returns, while
	 * getRef returns fillColor, which setName stores.
	 */
	@Override
	public void setRef(String value) {
		this.style = value;
	}

	@Override
	public String getRef() {
		return fillColor;
	}

	/**
	 * Writes dgmNodeKind, the same field getCount returns. getKind, by contrast, returns stroked.
	 */
	@Override
	public void setKind(int value) {
		dgmNodeKind = value;
	}

	@Override
	public void setUnit(String value) {
		shapeId = value;
	}

	@Override
	public String getUnit() {
		return shapeId;
	}

	/**
	 * Stores the o:spid attribute. None of the getters in this class return spid.
	 */
	@Override
	public void setLabel(String value) {
		spid = value;
	}

	/**
	 * Returns the current child entries as an array, built from the children list. Calling it
	 * requires children to be non-null.
	 */
	@Override
	public StyleEntry[] getShapes() {
		return children.toArray(new StyleEntry[0]);
	}

	@Override
	public String getLabel() {
		return style;
	}

	/**
	 * Set by initHandlers. Until then getFactory returns null.
	 */
	public StyleEntry.StyleFactory factory;

	/**
	 * Writes stroked, the same field getKind returns. getLevel instead returns dgmLayout.
	 */
	@Override
	public void setLevel(int value) {
		stroked = value;
	}

	@Override
	public void setName(String name) {
		this.fillColor = name;
	}

	@Override
	public StyleEntry.StyleFactory getFactory() {
		return factory;
	}

	/**
	 * Returns coordSize. No setter in this class writes that field, so its only sources are
	 * readContent and direct field access.
	 */
	@Override
	public String getName() {
		return this.coordSize;
	}

	@Override
	public void setStrokeColor(String value) {
		this.strokeColor = value;
	}

	/**
	 * Builds the factory used to add an empty child by element name. Every entry it makes is
	 * appended straight to children, so setDefaults must have run first.
	 */
	@Override
	public void initHandlers() {
		factory = new StyleEntry.StyleFactory() {
				@Override
				public StyleEntry create(String name) {
					StyleEntry entry;
					// Only indices 0 to 23 are valid here. An attribute name such as "id" maps to
					// 24 and falls through to the default, so it throws just like an unknown name
					// does.
					switch (ATTRIBUTE_INDEX.indexOf(name)) {
						case 0:
							entry = new StyleEntry("path", new VmlShapeProperties2());
							children.appendItem(entry);
							return entry;
						case 1:
							entry = new StyleEntry("formulas", new FormulasElement());
							children.appendItem(entry);
							return entry;
						case 2:
							entry = new StyleEntry("handles", new HandlesParser());
							children.appendItem(entry);
							return entry;
						case 3:
							entry = new StyleEntry("fill", new VmlShapeElement2());
							children.appendItem(entry);
							return entry;
						case 4:
							entry = new StyleEntry("stroke", new VmlShape8());
							children.appendItem(entry);
							return entry;
						case 5:
							entry = new StyleEntry("shadow", new FillEffect());
							children.appendItem(entry);
							return entry;
						case 6:
							entry = new StyleEntry("textbox", new TextBoxElement());
							children.appendItem(entry);
							return entry;
						case 7:
							entry = new StyleEntry("textpath", new VmlImageData());
							children.appendItem(entry);
							return entry;
						case 8:
							entry = new StyleEntry("imagedata", new VmlImageData2());
							children.appendItem(entry);
							return entry;
						case 9:
							entry = new StyleEntry("skew", new VmlExtension());
							children.appendItem(entry);
							return entry;
						case 10:
							entry = new StyleEntry("extrusion", new Scene3dProperties());
							children.appendItem(entry);
							return entry;
						case 11:
							entry = new StyleEntry("callout", new ShapeExtensionProps());
							children.appendItem(entry);
							return entry;
						case 12:
							entry = new StyleEntry("lock", new VmlShapeProperties());
							children.appendItem(entry);
							return entry;
						case 13:
							entry = new StyleEntry("clippath", new VmlVersion());
							children.appendItem(entry);
							return entry;
						case 14:
							entry = new StyleEntry("signatureline", new SignatureLine());
							children.appendItem(entry);
							return entry;
						case 15:
							entry = new StyleEntry("wrap", new WrapPosition());
							children.appendItem(entry);
							return entry;
						case 16:
							entry = new StyleEntry("anchorlock", new IgnoredElement());
							children.appendItem(entry);
							return entry;
						case 17:
							entry = new StyleEntry("bordertop", new ShadowElement());
							children.appendItem(entry);
							return entry;
						case 18:
							entry = new StyleEntry("borderbottom", new ShadowElement());
							children.appendItem(entry);
							return entry;
						case 19:
							entry = new StyleEntry("borderleft", new ShadowElement());
							children.appendItem(entry);
							return entry;
						case 20:
							entry = new StyleEntry("borderright", new ShadowElement());
							children.appendItem(entry);
							return entry;
						case 21:
							entry = new StyleEntry("ClientData", new DefaultElement2());
							children.appendItem(entry);
							return entry;
						case 22:
							entry = new StyleEntry("textdata", new IdElement3());
							children.appendItem(entry);
							return entry;
						case 23:
							entry = new StyleEntry("recolorinfo", new RecolorInfo());
							children.appendItem(entry);
							return entry;
						default:
							// A name that is not a child element in the table, including an
							// attribute name or an unknown string, ends in an exception whose
							// message is "Wrong element: " followed by that name.
							throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
					}
				}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.v_CT_RectElementData.AddShapeElementsInternal(System.String)";
				}

			};
	}

	/**
	 * Returns stroked, the field setLevel writes. setKind writes dgmNodeKind instead.
	 */
	@Override
	public int getKind() {
		return stroked;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public String getText() {
		return this.coordOrigin;
	}

	/**
	 * Resets every int attribute to 0 and both float attributes to NaN, so that writeContent sees
	 * them all as absent. It also replaces children with a new empty list, dropping any entries
	 * already held.
	 */
	@Override
	public void setDefaults() {
		this.print = 0;
		this.oneD = 0;
		this.regroupId = 0;
		this.doubleClickNotify = 0;
		this.button = 0;
		this.userHidden = 0;
		this.bullet = 0;
		this.hr = 0;
		this.hrStd = 0;
		this.hrNoShade = 0;
		// NaN is the "absent" marker that writeContent checks with isFloatNaN. A default of 0 here
		// would make every element write o:hrpct.
		this.hrPct = Float.NaN;
		this.hrAlign = 0;
		this.allowInCell = 0;
		this.allowOverlap = 0;
		this.userDrawn = 0;
		this.dgmLayout = 0;
		this.dgmNodeKind = 0;
		this.dgmLayoutMru = 0;
		this.insetMode = 0;
		this.filled = 0;
		this.stroked = 0;
		this.insetPen = 0;
		this.spt = Float.NaN;
		this.connectorType = 0;
		this.bwMode = 0;
		this.bwPure = 0;
		this.bwNormal = 0;
		this.forceDash = 0;
		this.oleIcon = 0;
		this.ole = 0;
		this.preferRelative = 0;
		this.clipToWrap = 0;
		this.clip = 0;
		// The factory and readContent both append to this list, so it must exist before either
		// runs.
		this.children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void setText(String value) {
		this.strokeWeight = value;
	}

	@Override
	public int getLevel() {
		return dgmLayout;
	}

	/**
	 * The order of these calls matters. setDefaults first creates children and clears the fields.
	 * readContent then appends children and overwrites fields. Calling setDefaults after reading
	 * would throw away everything that was parsed.
	 */
	public ShapeElement3(XmlReader o) {
		setDefaults();
		initHandlers();
		readContent(o);
	}

	@Override
	public String getAlias() {
		return strokeColor;
	}

	/**
	 * Returns dgmNodeKind, the field setKind writes. setCount writes dgmLayout instead.
	 */
	@Override
	public int getCount() {
		return dgmNodeKind;
	}

	@Override
	public String getDesc() {
		return strokeWeight;
	}

	/**
	 * Writes dgmLayout, which getLevel returns. getCount returns dgmNodeKind instead.
	 */
	@Override
	public void setCount(int value) {
		dgmLayout = value;
	}

	/**
	 * Writes the start tag with the caller's prefix and local name, then each present attribute in
	 * table order, then every child in list order, then the end tag. Attribute output order is
	 * fixed and does not depend on the order the attributes were read in.
	 */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (shapeId != null) {
			writer.writeAttribute("id", shapeId);
		}

		if (style != null) {
			writer.writeAttribute("style", style);
		}

		if (href != null) {
			writer.writeAttribute("href", href);
		}

		if (target != null) {
			writer.writeAttribute("target", target);
		}

		if (cssClass != null) {
			writer.writeAttribute("class", cssClass);
		}

		if (title != null) {
			writer.writeAttribute("title", title);
		}

		if (alt != null) {
			writer.writeAttribute("alt", alt);
		}

		if (coordSize != null) {
			writer.writeAttribute("coordsize", coordSize);
		}

		if (coordOrigin != null) {
			writer.writeAttribute("coordorigin", coordOrigin);
		}

		if (wrapCoords != null) {
			writer.writeAttribute("wrapcoords", wrapCoords);
		}

		// print, filled, stroked and insetpen are encoded with BooleanParser. Most o: flag
		// attributes use BooleanValues, and o:ole uses BooleanFlagCodec. Each writer call mirrors
		// the codec that readContent used for the same field, so that a value which is read and
		// then written keeps the same code.
		if (print != 0) {
			writer.writeAttribute("print", BooleanParser.valueAt(print));
		}

		if (spid != null) {
			writer.writeAttribute("o:spid", spid);
		}

		if (oneD != 0) {
			writer.writeAttribute("o:oned", BooleanValues.valueName(oneD));
		}

		if (regroupId != 0) {
			writer.writeAttribute("o:regroupid", XmlValues.formatInt(regroupId));
		}

		if (doubleClickNotify != 0) {
			writer.writeAttribute("o:doubleclicknotify", BooleanValues.valueName(doubleClickNotify));
		}

		if (button != 0) {
			writer.writeAttribute("o:button", BooleanValues.valueName(button));
		}

		if (userHidden != 0) {
			writer.writeAttribute("o:userhidden", BooleanValues.valueName(userHidden));
		}

		if (bullet != 0) {
			writer.writeAttribute("o:bullet", BooleanValues.valueName(bullet));
		}

		if (hr != 0) {
			writer.writeAttribute("o:hr", BooleanValues.valueName(hr));
		}

		if (hrStd != 0) {
			writer.writeAttribute("o:hrstd", BooleanValues.valueName(hrStd));
		}

		if (hrNoShade != 0) {
			writer.writeAttribute("o:hrnoshade", BooleanValues.valueName(hrNoShade));
		}

		// hrPct is written only when it is not NaN, so an explicit 0.0 still produces o:hrpct.
		if (!ValueConverter.isFloatNaN(this.hrPct)) {
			writer.writeAttribute("o:hrpct", XmlValues.formatFloat(this.hrPct));
		}

		if (hrAlign != 0) {
			writer.writeAttribute("o:hralign", AlignmentValues.toName(hrAlign));
		}

		if (allowInCell != 0) {
			writer.writeAttribute("o:allowincell", BooleanValues.valueName(allowInCell));
		}

		if (allowOverlap != 0) {
			writer.writeAttribute("o:allowoverlap", BooleanValues.valueName(allowOverlap));
		}

		if (userDrawn != 0) {
			writer.writeAttribute("o:userdrawn", BooleanValues.valueName(userDrawn));
		}

		if (borderTopColor != null) {
			writer.writeAttribute("o:bordertopcolor", borderTopColor);
		}

		if (borderLeftColor != null) {
			writer.writeAttribute("o:borderleftcolor", borderLeftColor);
		}

		if (borderBottomColor != null) {
			writer.writeAttribute("o:borderbottomcolor", borderBottomColor);
		}

		if (borderRightColor != null) {
			writer.writeAttribute("o:borderrightcolor", borderRightColor);
		}

		if (dgmLayout != 0) {
			writer.writeAttribute("o:dgmlayout", XmlValues.formatInt(dgmLayout));
		}

		if (dgmNodeKind != 0) {
			writer.writeAttribute("o:dgmnodekind", XmlValues.formatInt(dgmNodeKind));
		}

		if (dgmLayoutMru != 0) {
			writer.writeAttribute("o:dgmlayoutmru", XmlValues.formatInt(dgmLayoutMru));
		}

		if (insetMode != 0) {
			writer.writeAttribute("o:insetmode", AutoCustomValues.nameOf(insetMode));
		}

		if (chromaKey != null) {
			writer.writeAttribute("chromakey", chromaKey);
		}

		if (filled != 0) {
			writer.writeAttribute("filled", BooleanParser.valueAt(filled));
		}

		if (fillColor != null) {
			writer.writeAttribute("fillcolor", fillColor);
		}

		if (opacity != null) {
			writer.writeAttribute("opacity", opacity);
		}

		if (stroked != 0) {
			writer.writeAttribute("stroked", BooleanParser.valueAt(stroked));
		}

		if (strokeColor != null) {
			writer.writeAttribute("strokecolor", strokeColor);
		}

		if (strokeWeight != null) {
			writer.writeAttribute("strokeweight", strokeWeight);
		}

		if (insetPen != 0) {
			writer.writeAttribute("insetpen", BooleanParser.valueAt(insetPen));
		}

		if (!ValueConverter.isFloatNaN(this.spt)) {
			writer.writeAttribute("o:spt", XmlValues.formatFloat(this.spt));
		}

		if (connectorType != 0) {
			writer.writeAttribute("o:connectortype", ConnectorTypes.nameOf(connectorType));
		}

		if (bwMode != 0) {
			writer.writeAttribute("o:bwmode", ColorModeNames.nameOf(bwMode));
		}

		if (bwPure != 0) {
			writer.writeAttribute("o:bwpure", ColorModeNames.nameOf(bwPure));
		}

		if (bwNormal != 0) {
			writer.writeAttribute("o:bwnormal", ColorModeNames.nameOf(bwNormal));
		}

		if (forceDash != 0) {
			writer.writeAttribute("o:forcedash", BooleanValues.valueName(forceDash));
		}

		if (oleIcon != 0) {
			writer.writeAttribute("o:oleicon", BooleanValues.valueName(oleIcon));
		}

		if (ole != 0) {
			writer.writeAttribute("o:ole", BooleanFlagCodec.toName(ole));
		}

		if (preferRelative != 0) {
			writer.writeAttribute("o:preferrelative", BooleanValues.valueName(preferRelative));
		}

		if (clipToWrap != 0) {
			writer.writeAttribute("o:cliptowrap", BooleanValues.valueName(clipToWrap));
		}

		if (clip != 0) {
			writer.writeAttribute("o:clip", BooleanValues.valueName(clip));
		}

		// Each child is cast to the type the factory and readContent create for its table index.
		// An entry added under a known name but holding another type would fail at the cast.
		ResizableArray.ListEnumerator<StyleEntry> enumerator = children.iterator();
		try {
			while (enumerator.hasNext()) {
				StyleEntry item = enumerator.next();
				// The child prefix is chosen by table index, not taken from the entry. Indices 0
				// to 8 are written with "v", 9 to 14 with "o", 15 to 20 with "wvml", 21 with "x",
				// and 22 and 23 with "ppt".
				switch (ATTRIBUTE_INDEX.indexOf(item.name)) {
					case 0:
						((VmlShapeProperties2) item.value).writeContent("v", writer, item.name);
						break;
					case 1:
						((FormulasElement) item.value).writeContent("v", writer, item.name);
						break;
					case 2:
						((HandlesParser) item.value).writeContent("v", writer, item.name);
						break;
					case 3:
						((VmlShapeElement2) item.value).writeContent("v", writer, item.name);
						break;
					case 4:
						((VmlShape8) item.value).writeContent("v", writer, item.name);
						break;
					case 5:
						((FillEffect) item.value).writeContent("v", writer, item.name);
						break;
					case 6:
						((TextBoxElement) item.value).writeContent("v", writer, item.name);
						break;
					case 7:
						((VmlImageData) item.value).writeContent("v", writer, item.name);
						break;
					case 8:
						((VmlImageData2) item.value).writeContent("v", writer, item.name);
						break;
					case 9:
						((VmlExtension) item.value).writeContent("o", writer, item.name);
						break;
					case 10:
						((Scene3dProperties) item.value).writeContent("o", writer, item.name);
						break;
					case 11:
						((ShapeExtensionProps) item.value).writeContent("o", writer, item.name);
						break;
					case 12:
						((VmlShapeProperties) item.value).writeContent("o", writer, item.name);
						break;
					case 13:
						((VmlVersion) item.value).writeContent("o", writer, item.name);
						break;
					case 14:
						((SignatureLine) item.value).writeContent("o", writer, item.name);
						break;
					case 15:
						((WrapPosition) item.value).writeContent("wvml", writer, item.name);
						break;
					case 16:
						((IgnoredElement) item.value).writeContent("wvml", writer, item.name);
						break;
					case 17:
						((ShadowElement) item.value).writeContent("wvml", writer, item.name);
						break;
					case 18:
						((ShadowElement) item.value).writeContent("wvml", writer, item.name);
						break;
					case 19:
						((ShadowElement) item.value).writeContent("wvml", writer, item.name);
						break;
					case 20:
						((ShadowElement) item.value).writeContent("wvml", writer, item.name);
						break;
					case 21:
						((DefaultElement2) item.value).writeContent("x", writer, item.name);
						break;
					case 22:
						((IdElement3) item.value).writeContent("ppt", writer, item.name);
						break;
					case 23:
						((RecolorInfo) item.value).writeContent("ppt", writer, item.name);
						break;
				}

			}

		}

		finally {
			Callback.class.isInstance(enumerator);
		}
		// Closes the element after every child has been written, so the children nest inside it.
		writer.writeEndElement(false);
	}

	@Override
	public void readContent(XmlReader reader) {
		// The element's own local name is captured before moving through its attributes. The child
		// loop uses it to recognise where this element ends.
		String localName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			// Namespace declarations carry the "xmlns" prefix and are not shape attributes, so
			// they are skipped before any lookup.
			if ("xmlns".equals(reader.getPrefix())) {
				continue;
			}

			boolean flag = false;
			// The first lookup uses the full qualified name, so "o:spid" matches index 35. Indices
			// 0 to 23 have no case, so an attribute that happens to share a child element's name
			// is not stored by this pass.
			switch (ATTRIBUTE_INDEX.indexOf(reader.getName())) {
				case 24:
					this.shapeId = reader.getValue();
					flag = true;
					break;
				case 25:
					this.style = reader.getValue();
					flag = true;
					break;
				case 26:
					this.href = reader.getValue();
					flag = true;
					break;
				case 27:
					this.target = reader.getValue();
					flag = true;
					break;
				case 28:
					this.cssClass = reader.getValue();
					flag = true;
					break;
				case 29:
					this.title = reader.getValue();
					flag = true;
					break;
				case 30:
					this.alt = reader.getValue();
					flag = true;
					break;
				case 31:
					this.coordSize = reader.getValue();
					flag = true;
					break;
				case 32:
					this.coordOrigin = reader.getValue();
					flag = true;
					break;
				case 33:
					this.wrapCoords = reader.getValue();
					flag = true;
					break;
				case 34:
					this.print = BooleanParser.indexOfValue(reader.getValue());
					flag = true;
					break;
				case 35:
					this.spid = reader.getValue();
					flag = true;
					break;
				case 36:
					this.oneD = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 37:
					this.regroupId = XmlValues.parseInt(reader.getValue());
					flag = true;
					break;
				case 38:
					this.doubleClickNotify = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 39:
					this.button = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 40:
					this.userHidden = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 41:
					this.bullet = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 42:
					this.hr = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 43:
					this.hrStd = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 44:
					this.hrNoShade = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 45:
					// The value goes through parseDouble and is narrowed to float. Extra precision
					// in the text is lost when the value is written back.
					this.hrPct = (float) parseDouble(reader.getValue());
					flag = true;
					break;
				case 46:
					this.hrAlign = AlignmentValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 47:
					this.allowInCell = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 48:
					this.allowOverlap = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 49:
					this.userDrawn = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 50:
					this.borderTopColor = reader.getValue();
					flag = true;
					break;
				case 51:
					this.borderLeftColor = reader.getValue();
					flag = true;
					break;
				case 52:
					this.borderBottomColor = reader.getValue();
					flag = true;
					break;
				case 53:
					this.borderRightColor = reader.getValue();
					flag = true;
					break;
				case 54:
					this.dgmLayout = XmlValues.parseInt(reader.getValue());
					flag = true;
					break;
				case 55:
					this.dgmNodeKind = XmlValues.parseInt(reader.getValue());
					flag = true;
					break;
				case 56:
					this.dgmLayoutMru = XmlValues.parseInt(reader.getValue());
					flag = true;
					break;
				case 57:
					this.insetMode = AutoCustomValues.indexOf(reader.getValue());
					flag = true;
					break;
				case 58:
					this.chromaKey = reader.getValue();
					flag = true;
					break;
				case 59:
					this.filled = BooleanParser.indexOfValue(reader.getValue());
					flag = true;
					break;
				case 60:
					this.fillColor = reader.getValue();
					flag = true;
					break;
				case 61:
					this.opacity = reader.getValue();
					flag = true;
					break;
				case 62:
					this.stroked = BooleanParser.indexOfValue(reader.getValue());
					flag = true;
					break;
				case 63:
					this.strokeColor = reader.getValue();
					flag = true;
					break;
				case 64:
					this.strokeWeight = reader.getValue();
					flag = true;
					break;
				case 65:
					this.insetPen = BooleanParser.indexOfValue(reader.getValue());
					flag = true;
					break;
				case 66:
					this.spt = (float) parseDouble(reader.getValue());
					flag = true;
					break;
				case 67:
					this.connectorType = ConnectorTypes.parse(reader.getValue());
					flag = true;
					break;
				case 68:
					this.bwMode = ColorModeNames.indexOf(reader.getValue());
					flag = true;
					break;
				case 69:
					this.bwPure = ColorModeNames.indexOf(reader.getValue());
					flag = true;
					break;
				case 70:
					this.bwNormal = ColorModeNames.indexOf(reader.getValue());
					flag = true;
					break;
				case 71:
					this.forceDash = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 72:
					this.oleIcon = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 73:
					this.ole = BooleanFlagCodec.fromName(reader.getValue());
					flag = true;
					break;
				case 74:
					this.preferRelative = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 75:
					this.clipToWrap = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
				case 76:
					this.clip = BooleanValues.parseValue(reader.getValue());
					flag = true;
					break;
			}

			// Not matched by its own name: retry with the normalized name.
			if (!flag) {
				// The second lookup uses the name returned by getNormalizedName. An attribute
				// whose qualified name did not match can therefore still reach a field here. A
				// name that misses both lookups changes nothing.
				switch (ATTRIBUTE_INDEX.indexOf(getNormalizedName(reader))) {
					case 24:
						this.shapeId = reader.getValue();
						break;
					case 25:
						this.style = reader.getValue();
						break;
					case 26:
						this.href = reader.getValue();
						break;
					case 27:
						this.target = reader.getValue();
						break;
					case 28:
						this.cssClass = reader.getValue();
						break;
					case 29:
						this.title = reader.getValue();
						break;
					case 30:
						this.alt = reader.getValue();
						break;
					case 31:
						this.coordSize = reader.getValue();
						break;
					case 32:
						this.coordOrigin = reader.getValue();
						break;
					case 33:
						this.wrapCoords = reader.getValue();
						break;
					case 34:
						this.print = BooleanParser.indexOfValue(reader.getValue());
						break;
					case 35:
						this.spid = reader.getValue();
						break;
					case 36:
						this.oneD = BooleanValues.parseValue(reader.getValue());
						break;
					case 37:
						this.regroupId = XmlValues.parseInt(reader.getValue());
						break;
					case 38:
						this.doubleClickNotify = BooleanValues.parseValue(reader.getValue());
						break;
					case 39:
						this.button = BooleanValues.parseValue(reader.getValue());
						break;
					case 40:
						this.userHidden = BooleanValues.parseValue(reader.getValue());
						break;
					case 41:
						this.bullet = BooleanValues.parseValue(reader.getValue());
						break;
					case 42:
						this.hr = BooleanValues.parseValue(reader.getValue());
						break;
					case 43:
						this.hrStd = BooleanValues.parseValue(reader.getValue());
						break;
					case 44:
						this.hrNoShade = BooleanValues.parseValue(reader.getValue());
						break;
					case 45:
						this.hrPct = (float) parseDouble(reader.getValue());
						break;
					case 46:
						this.hrAlign = AlignmentValues.parseValue(reader.getValue());
						break;
					case 47:
						this.allowInCell = BooleanValues.parseValue(reader.getValue());
						break;
					case 48:
						this.allowOverlap = BooleanValues.parseValue(reader.getValue());
						break;
					case 49:
						this.userDrawn = BooleanValues.parseValue(reader.getValue());
						break;
					case 50:
						this.borderTopColor = reader.getValue();
						break;
					case 51:
						this.borderLeftColor = reader.getValue();
						break;
					case 52:
						this.borderBottomColor = reader.getValue();
						break;
					case 53:
						this.borderRightColor = reader.getValue();
						break;
					case 54:
						this.dgmLayout = XmlValues.parseInt(reader.getValue());
						break;
					case 55:
						this.dgmNodeKind = XmlValues.parseInt(reader.getValue());
						break;
					case 56:
						this.dgmLayoutMru = XmlValues.parseInt(reader.getValue());
						break;
					case 57:
						this.insetMode = AutoCustomValues.indexOf(reader.getValue());
						break;
					case 58:
						this.chromaKey = reader.getValue();
						break;
					case 59:
						this.filled = BooleanParser.indexOfValue(reader.getValue());
						break;
					case 60:
						this.fillColor = reader.getValue();
						break;
					case 61:
						this.opacity = reader.getValue();
						break;
					case 62:
						this.stroked = BooleanParser.indexOfValue(reader.getValue());
						break;
					case 63:
						this.strokeColor = reader.getValue();
						break;
					case 64:
						this.strokeWeight = reader.getValue();
						break;
					case 65:
						this.insetPen = BooleanParser.indexOfValue(reader.getValue());
						break;
					case 66:
						this.spt = (float) parseDouble(reader.getValue());
						break;
					case 67:
						this.connectorType = ConnectorTypes.parse(reader.getValue());
						break;
					case 68:
						this.bwMode = ColorModeNames.indexOf(reader.getValue());
						break;
					case 69:
						this.bwPure = ColorModeNames.indexOf(reader.getValue());
						break;
					case 70:
						this.bwNormal = ColorModeNames.indexOf(reader.getValue());
						break;
					case 71:
						this.forceDash = BooleanValues.parseValue(reader.getValue());
						break;
					case 72:
						this.oleIcon = BooleanValues.parseValue(reader.getValue());
						break;
					case 73:
						this.ole = BooleanFlagCodec.fromName(reader.getValue());
						break;
					case 74:
						this.preferRelative = BooleanValues.parseValue(reader.getValue());
						break;
					case 75:
						this.clipToWrap = BooleanValues.parseValue(reader.getValue());
						break;
					case 76:
						this.clip = BooleanValues.parseValue(reader.getValue());
						break;
				}
			}

		}
		// Returns the reader from the last attribute to the element node. The empty-element test
		// and the child reads that follow both depend on the reader being positioned there.
		reader.moveToElement();
		// An element written as a single self-closing tag has no children and no close node, so
		// reading stops here with children left empty.
		if (reader.isEmptyElement()) {
			return;
		}

		// Each pass of this labelled loop starts with skip false. Every "continue outer" therefore
		// makes the next inner test call read() again.
		outer:
		while (true) {
			// Set after children that leave the reader on the next node; then no further read is done unless at end of input.
			boolean skip = false;
			// When skip is set and input remains, read() is not called, so the node the child
			// parser stopped on is examined directly. The loop ends when read() returns false, or
			// on a node of type 15 whose local name equals this element's name.
			while ((skip && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				// Any node that is not of type 1 is passed over by restarting the outer loop. That
				// resets skip, so the next test reads forward.
				if (reader.getNodeType() != 1) {
					continue outer;
				}

				// Children are matched by local name only. A child with any prefix is therefore
				// dispatched on the part after the colon.
				switch (ATTRIBUTE_INDEX.indexOf(reader.getLocalName())) {
					case 0:
						// Children that finish with "continue outer" lead to another read() call.
						// Their parsers must leave the reader on their own last node, or the next
						// sibling would be passed over.
						VmlShapeProperties2 res = new VmlShapeProperties2(reader);
						children.appendItem(new StyleEntry("path", res));
						continue outer;
					case 1:
						FormulasElement res2 = new FormulasElement(reader);
						children.appendItem(new StyleEntry("formulas", res2));
						continue outer;
					case 2:
						HandlesParser res3 = new HandlesParser(reader);
						children.appendItem(new StyleEntry("handles", res3));
						continue outer;
					case 3:
						VmlShapeElement2 res4 = new VmlShapeElement2(reader);
						children.appendItem(new StyleEntry("fill", res4));
						continue outer;
					case 4:
						VmlShape8 res5 = new VmlShape8(reader);
						children.appendItem(new StyleEntry("stroke", res5));
						continue outer;
					case 5:
						FillEffect res6 = new FillEffect(reader);
						children.appendItem(new StyleEntry("shadow", res6));
						continue outer;
					case 6:
						TextBoxElement res7 = new TextBoxElement(reader);
						children.appendItem(new StyleEntry("textbox", res7));
						// After a textbox, the reader is examined in place instead of read again.
						// TextBoxElement leaves the reader on the node after the textbox.
						skip = true;
						continue;
					case 7:
						VmlImageData res8 = new VmlImageData(reader);
						children.appendItem(new StyleEntry("textpath", res8));
						continue outer;
					case 8:
						VmlImageData2 res9 = new VmlImageData2(reader);
						children.appendItem(new StyleEntry("imagedata", res9));
						continue outer;
					case 9:
						VmlExtension res10 = new VmlExtension(reader);
						children.appendItem(new StyleEntry("skew", res10));
						continue outer;
					case 10:
						Scene3dProperties res11 = new Scene3dProperties(reader);
						children.appendItem(new StyleEntry("extrusion", res11));
						continue outer;
					case 11:
						ShapeExtensionProps res12 = new ShapeExtensionProps(reader);
						children.appendItem(new StyleEntry("callout", res12));
						continue outer;
					case 12:
						VmlShapeProperties res13 = new VmlShapeProperties(reader);
						children.appendItem(new StyleEntry("lock", res13));
						continue outer;
					case 13:
						VmlVersion res14 = new VmlVersion(reader);
						children.appendItem(new StyleEntry("clippath", res14));
						continue outer;
					case 14:
						SignatureLine res15 = new SignatureLine(reader);
						children.appendItem(new StyleEntry("signatureline", res15));
						continue outer;
					case 15:
						WrapPosition res16 = new WrapPosition(reader);
						children.appendItem(new StyleEntry("wrap", res16));
						continue outer;
					case 16:
						IgnoredElement res17 = new IgnoredElement(reader);
						children.appendItem(new StyleEntry("anchorlock", res17));
						continue outer;
					case 17:
						ShadowElement res18 = new ShadowElement(reader);
						children.appendItem(new StyleEntry("bordertop", res18));
						continue outer;
					case 18:
						ShadowElement res19 = new ShadowElement(reader);
						children.appendItem(new StyleEntry("borderbottom", res19));
						continue outer;
					case 19:
						ShadowElement res20 = new ShadowElement(reader);
						children.appendItem(new StyleEntry("borderleft", res20));
						continue outer;
					case 20:
						ShadowElement res21 = new ShadowElement(reader);
						children.appendItem(new StyleEntry("borderright", res21));
						continue outer;
					case 21:
						DefaultElement2 res22 = new DefaultElement2(reader);
						children.appendItem(new StyleEntry("ClientData", res22));
						// Handled the same way as textbox: DefaultElement2 leaves the reader
						// already on the following node.
						skip = true;
						continue;
					case 22:
						IdElement3 res23 = new IdElement3(reader);
						children.appendItem(new StyleEntry("textdata", res23));
						continue outer;
					case 23:
						RecolorInfo res24 = new RecolorInfo(reader);
						children.appendItem(new StyleEntry("recolorinfo", res24));
						continue outer;
					default:
						// An unrecognised child is consumed whole by skipElement and not stored.
						// skip then stops the next test from reading past the node that follows
						// it.
						reader.skipElement();
						skip = true;
						continue;
				}

			}
			// Reached at the matching close node or when the reader reports no more input. Either
			// way, all children found so far stay in the list.
			return;
		}
	}

	/**
	 * Returns filled, so getIndex reports the parsed "filled" attribute code, and setIndex writes
	 * the same field.
	 */
	@Override
	public int getIndex() {
		return filled;
	}

	@Override
	public void setIndex(int value) {
		filled = value;
	}
}
