/*
 * Holds the character formatting of a text run, parsed from an XML element and written back to
 * one. Scalar attributes go into primitive fields and child elements into typed objects. The
 * XmlReader constructor first resets the scalars to their "unset" markers, then builds the factory
 * objects, then parses attributes and children. writeContent emits only values that differ from
 * those markers. The factory fields let callers add each child later, and each throws if its field
 * is already filled. Fill, effect and underline children are kept as named StyleEntry pairs so the
 * writer can recover the concrete type from the name.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Unset scalars use markers: -1 for the byte flags and table indexes, NaN for the floats, and null
 * for strings and children. writeContent tests exactly these markers to decide what to omit.
 */
public class TextCharacterProperties extends ElementBase {
	/** Line properties */
	public LineProperties lineProps;
	/** Fill properties */
	public StyleEntry fillProps;
	/** Effect properties */
	public StyleEntry effectProps;
	/** Highlight */
	public ColorChoice4 highlight;
	/** Underline stroke */
	public StyleEntry underlineLine;
	/** Underline fill */
	public StyleEntry underlineFill;
	/** Latin */
	public FontElement latinFont;
	/** East Asian */
	public FontElement eaFont;
	/** Complex Script */
	public FontElement csFont;
	/** Symbol */
	public FontElement symFont;
	/** "Hyperlink" */
	public Hyperlink hlinkClick;
	/** Hyperlink on mouse over */
	public Hyperlink hlinkMouseOver;
	/** Extension list */
	public ExtensionList2 extList;
	/** Kumimoji */
	public byte kumimoji;
	/** Language */
	public String lang;
	/** Alternative language */
	public String altLang;
	/** Font size */
	public float fontSize;
	/** Bold */
	public byte bold;
	/** Italic */
	public byte italic;
	/** Underline */
	public byte underline;
	/** Strike */
	public byte strike;
	/** Kerning */
	public float kern;
	/** Cap */
	public byte cap;
	/** Spacing */
	public float spacing;
	/** Normalize height */
	public byte normalizeH;
	/** Baseline */
	public float baseline;
	/** No proof */
	public byte noProof;
	/** Dirty */
	public boolean dirty;
	/** Error */
	public boolean err;
	/** smtClean attribute */
	public boolean smtClean;
	/** smtId attribute */
	public long smtId;
	/** Bookmark */
	public String bookmark;
	
	public abstract static class Creator extends MemberInfoBase
	{
		public abstract TextCharacterProperties create();
	}
	
	public abstract static class Populator extends MemberInfoBase
	{
		/**
		 * Implementations fill an existing instance in place; set only forwards here, so
		 * overriding populate covers both entry points.
		 */
		public abstract void populate(TextCharacterProperties value);

		/** The form of {@link #populate} that some callers use. */
		public final void set(TextCharacterProperties value) { populate(value); }
	}

	/** Element and attribute names of &lt;CT_TextCharacterProperties&gt; */
	public static final AttributeNames elementNames = new AttributeNames("ln", "noFill", "solidFill", "gradFill", "blipFill", "pattFill", "grpFill", "effectLst", "effectDag", "highlight", "uLnTx", "uLn", "uFillTx", "uFill", "latin", "ea", "cs", "sym", "hlinkClick", "hlinkMouseOver", "extLst", "kumimoji", "lang", "altLang", "sz", "b", "i", "u", "strike", "kern", "cap", "spc", "normalizeH", "baseline", "noProof", "dirty", "err", "smtClean", "smtId", "bmk");

	public TextCharacterProperties(XmlReader reader)
	{
		// Markers must be in place before parsing, because readContent assigns only the attributes
		// actually present. For example, an element without sz keeps fontSize at NaN and is
		// written back without sz.
		setDefaults();
		// The factories are built here, so they exist once parsing has finished.
		initHandlers();
		readContent(reader);
	}

	/**
	 * Builds an empty instance through the inherited initialize(); this constructor does not call
	 * setDefaults or initHandlers itself.
	 */
	public TextCharacterProperties()
	{
		initialize();
	};
	
	/**
	 * This and the following factory fields are assigned only in initHandlers and stay null until
	 * it runs.
	 */
	public LineProperties.LinePropertiesSupplier lnFactory;
	
	public StyleEntry.StyleFactory fillFactory;
	
	public StyleEntry.StyleFactory effectFactory;
	
	public ColorChoice4.Base highlightFactory;
	
	public StyleEntry.StyleFactory underlineLineFactory;
	
	public StyleEntry.StyleFactory underlineFillFactory;
	
	public FontElement.FontElementBuilder latinFactory;
	
	public FontElement.FontElementBuilder eaFactory;
	
	public FontElement.FontElementBuilder csFactory;
	
	public FontElement.FontElementBuilder symFactory;
	
	public Hyperlink.HyperlinkFactory hlinkClickFactory;
	
	public Hyperlink.HyperlinkFactory hlinkMouseOverFactory;

	/** Reads content */
 	@Override
	public void readContent(XmlReader reader) {
		// Captured before the attribute traversal moves the reader, so the child loop can
		// recognise this element's own end tag.
		String startElementName = reader.getLocalName();
		
		while (reader.moveToNextAttribute()) {
			// Namespace declarations are skipped so they are never matched against the name table.
			if ("xmlns".equals(reader.getPrefix())) continue;

			// In elementNames, indexes 21 to 39 are attributes and 0 to 20 are child elements, so
			// only cases 21 to 39 apply here.
			int at = elementNames.indexOf(reader.getAttributeLocalName());
			switch (at) {
				case 21: kumimoji = parseBoolean(reader.getValue()); break;
				case 22: lang = reader.getValue(); break;
				case 23: altLang = reader.getValue(); break;
				// sz is stored in hundredths, so "1800" becomes 18.0F; kern and spc below use the
				// same scale.
				case 24: fontSize = ((float)XmlValues.parseInt(reader.getValue()) / 100.0F); break;
				case 25: bold = parseBoolean(reader.getValue()); break;
				case 26: italic = parseBoolean(reader.getValue()); break;
				// Enumerated attributes keep the table index as a byte. writeContent maps it back
				// through names[index - baseIndex], so reading and writing must use the same
				// table.
				case 27: underline = (byte)Series.nameTable.indexOf(reader.getValue()); break;
				case 28: strike = (byte)StrikeStyles.strikeStyles.indexOf(reader.getValue()); break;
				case 29: kern = ((float)XmlValues.parseInt(reader.getValue()) / 100.0F); break;
				case 30: cap = (byte)LevelOptions.LEVEL_OPTIONS.indexOf(reader.getValue()); break;
				case 31: spacing = ((float)XmlValues.parseInt(reader.getValue()) / 100.0F); break;
				case 32: normalizeH = parseBoolean(reader.getValue()); break;
				// If the helper reports a '%' for the value, decodeSubstringField decodes it.
				// Otherwise the value is read as a long in thousandths, so "30000" gives 30.0F and
				// "-25000" gives -25.0F.
				case 33: baseline = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) : (XmlValues.parseLong(reader.getValue()) / 1000.0F); break;
				case 34: noProof = parseBoolean(reader.getValue()); break;
				// dirty, err and smtClean are plain booleans with no unset state; when the
				// attribute is absent, the value from setDefaults stays.
				case 35: dirty = XmlValues.toBoolean(reader.getValue()); break;
				case 36: err = XmlValues.toBoolean(reader.getValue()); break;
				case 37: smtClean = XmlValues.toBoolean(reader.getValue()); break;
				// The mask keeps only the low 32 bits, so smtId holds an unsigned 32-bit value;
				// "-1" is stored as 4294967295.
				case 38: smtId = XmlValues.parseLong(reader.getValue()) & 0x00000000ffffffffL; break;
				case 39: bookmark = reader.getValue(); break;
				// A local name that did not match is retried with the inherited getAttributeName
				// form, using the same handlers. A name that still does not match is ignored.
				default: at = elementNames.indexOf(getAttributeName(reader));
						switch (at) {
						case 21: kumimoji = parseBoolean(reader.getValue()); break;
						case 22: lang = reader.getValue(); break;
						case 23: altLang = reader.getValue(); break;
						case 24: fontSize = ((float)XmlValues.parseInt(reader.getValue()) / 100.0F); break;
						case 25: bold = parseBoolean(reader.getValue()); break;
						case 26: italic = parseBoolean(reader.getValue()); break;
						case 27: underline = (byte)Series.nameTable.indexOf(reader.getValue()); break;
						case 28: strike = (byte)StrikeStyles.strikeStyles.indexOf(reader.getValue()); break;
						case 29: kern = ((float)XmlValues.parseInt(reader.getValue()) / 100.0F); break;
						case 30: cap = (byte)LevelOptions.LEVEL_OPTIONS.indexOf(reader.getValue()); break;
						case 31: spacing = ((float)XmlValues.parseInt(reader.getValue()) / 100.0F); break;
						case 32: normalizeH = parseBoolean(reader.getValue()); break;
						case 33: baseline = Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%' ? (float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0) : (XmlValues.parseLong(reader.getValue()) / 1000.0F); break;
						case 34: noProof = parseBoolean(reader.getValue()); break;
						case 35: dirty = XmlValues.toBoolean(reader.getValue()); break;
						case 36: err = XmlValues.toBoolean(reader.getValue()); break;
						case 37: smtClean = XmlValues.toBoolean(reader.getValue()); break;
						case 38: smtId = XmlValues.parseLong(reader.getValue()) & 0x00000000ffffffffL; break;
						case 39: bookmark = reader.getValue(); break;
						default:break;
						}
			}
		}
		
		// This returns the reader from the last attribute to the element node, so the
		// isEmptyElement test and the read calls below act on the element itself.
		reader.moveToElement();
		
		// A self-closing element has no children. Reading here would consume the following
		// sibling.
		if (!reader.isEmptyElement())
		{
			// after skip() the reader already stands on the following node
			boolean next = false;
			 // While next is true the loop stays on the node that skip() left, without calling
			 // read(), so that node is not lost. The isEof check stops the loop at the end of
			 // input.
			 while ((next && !reader.isEof()) || reader.read()) {
				// 15 = end element node
				if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), startElementName))) break;
				next = false;
				// 1 = element node
				if (reader.getNodeType() != 1) continue;

				switch (elementNames.indexOf(reader.getLocalName())) {
					case 0: lineProps = new LineProperties(reader); break;
					// All six fill choices share fillProps, so if several appear, the last one
					// read wins. The StyleEntry name records which kind it is for writeContent.
					case 1: this.fillProps = new StyleEntry("noFill", new MainNamespaceElement(reader)); break;
					case 2: this.fillProps = new StyleEntry("solidFill", new SolidColorFillProperties(reader)); break;
					case 3: this.fillProps = new StyleEntry("gradFill", new GradientFillProperties(reader)); break;
					case 4: this.fillProps = new StyleEntry("blipFill", new BlipFillProperties(reader)); break;
					case 5: this.fillProps = new StyleEntry("pattFill", new PatternFill2(reader)); break;
					case 6: this.fillProps = new StyleEntry("grpFill", new MainNamespaceElement(reader)); break;
					// Effect choices share effectProps in the same way, with the name telling a
					// list from a DAG.
					case 7: this.effectProps = new StyleEntry("effectLst", new EffectListElement(reader)); break;
					case 8: this.effectProps = new StyleEntry("effectDag", new EffectDagProperties(reader)); break;
					case 9: highlight = new ColorChoice4(reader); break;
					// uLnTx is consumed through SkipElement; writeContent emits it again as an
					// empty element.
					case 10: this.underlineLine = new StyleEntry("uLnTx", new SkipElement(reader)); break;
					case 11: this.underlineLine = new StyleEntry("uLn", new LineProperties(reader)); break;
					// uFillTx is read through EmptyElement5 and, like uLnTx, is written back
					// empty.
					case 12: this.underlineFill = new StyleEntry("uFillTx", new EmptyElement5(reader)); break;
					case 13: this.underlineFill = new StyleEntry("uFill", new FillProperties3(reader)); break;
					case 14: latinFont = new FontElement(reader); break;
					case 15: eaFont = new FontElement(reader); break;
					case 16: csFont = new FontElement(reader); break;
					case 17: symFont = new FontElement(reader); break;
					case 18: hlinkClick = new Hyperlink(reader); break;
					case 19: hlinkMouseOver = new Hyperlink(reader); break;
					case 20: extList = new ExtensionList2(reader); break;
					// An unknown child goes to skip(), and next is set so the loop does not read
					// again before examining the node skip() left.
					default: reader.skip(); next = true;
				}
			}
		}
	}
	

	/** Sets defaults */
	@Override
	public void setDefaults() {
		// Tri-state bytes use -1 for absent; writeContent writes 1 as "1" and any other value as
		// "0".
		kumimoji = -1;
		fontSize = Float.NaN;
		bold = -1;
		italic = -1;
		underline = -1;
		strike = -1;
		kern = Float.NaN;
		cap = -1;
		spacing = Float.NaN;
		normalizeH = -1;
		baseline = Float.NaN;
		noProof = -1;
		// These three values are the ones writeContent omits, so an element parsed without dirty,
		// err or smtClean is written back without them.
		dirty = true;
		err = false;
		smtClean = true;
		smtId = 0;
	}

	/**
	 * Intentionally empty; every default comes from setDefaults.
	 */
	@Override
	public void initDefaults() {
	}

	/** init handlers */
	@Override
	public void initHandlers() {
		// Each factory below follows one pattern: it creates the child on demand, stores it in its
		// field, returns it, and throws if the field is already set. This keeps each child to at
		// most one. getText returns a fixed descriptive string.
		lnFactory = new LineProperties.LinePropertiesSupplier() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLnInternal()"; } 

			@Override
			public LineProperties create () {
				if (lineProps != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <ln> element can be added.");
				}

				lineProps = new LineProperties();
				return lineProps;
			}
		};
		
		fillFactory = new StyleEntry.StyleFactory() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddFillPropertiesInternal(System.String)"; } 

			@Override
			public StyleEntry create (String name) {
				// Since all six fill kinds share fillProps, a second call throws even when it asks
				// for a different fill name.
				if (fillProps != null)
				{
					throw new com.aspose.slides.exceptions.Exception("FillProperties already is initialized.");
				}

				StyleEntry res;
				// The name must map to indexes 1 to 6 (noFill to grpFill). For example,
				// "effectLst" maps to 7 and throws "Wrong element".
				switch (elementNames.indexOf(name))
				{
					case 1: res = new StyleEntry("noFill", new MainNamespaceElement()); break;
					case 2: res = new StyleEntry("solidFill", new SolidColorFillProperties()); break;
					case 3: res = new StyleEntry("gradFill", new GradientFillProperties()); break;
					case 4: res = new StyleEntry("blipFill", new BlipFillProperties()); break;
					case 5: res = new StyleEntry("pattFill", new PatternFill2()); break;
					case 6: res = new StyleEntry("grpFill", new MainNamespaceElement()); break;
					default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}

				fillProps = res;
				return res;
			}
		};
		
		effectFactory = new StyleEntry.StyleFactory() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEffectPropertiesInternal(System.String)"; } 

			@Override
			public StyleEntry create (String name) {
				if (effectProps != null)
				{
					throw new com.aspose.slides.exceptions.Exception("EffectProperties already is initialized.");
				}

				StyleEntry res;
				// Only effectLst (7) and effectDag (8) are accepted; any other name throws.
				switch (elementNames.indexOf(name))
				{
					case 7: res = new StyleEntry("effectLst", new EffectListElement()); break;
					case 8: res = new StyleEntry("effectDag", new EffectDagProperties()); break;
					default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}

				effectProps = res;
				return res;
			}
		};
		
		highlightFactory = new ColorChoice4.Base() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHighlightInternal()"; } 

			@Override
			public ColorChoice4 createColor () {
				if (highlight != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <highlight> element can be added.");
				}

				highlight = new ColorChoice4();
				return highlight;
			}
		};
		
		underlineLineFactory = new StyleEntry.StyleFactory() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddTextUnderlineLineInternal(System.String)"; } 

			@Override
			public StyleEntry create (String name) {
				if (underlineLine != null)
				{
					throw new com.aspose.slides.exceptions.Exception("TextUnderlineLine already is initialized.");
				}

				StyleEntry res;
				// uLnTx gets a SkipElement placeholder, while uLn gets full LineProperties that
				// can be edited.
				switch (elementNames.indexOf(name))
				{
					case 10: res = new StyleEntry("uLnTx", new SkipElement()); break;
					case 11: res = new StyleEntry("uLn", new LineProperties()); break;
					default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}

				underlineLine = res;
				return res;
			}
		};
		
		underlineFillFactory = new StyleEntry.StyleFactory() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddTextUnderlineFillInternal(System.String)"; } 

			@Override
			public StyleEntry create (String name) {
				if (underlineFill != null)
				{
					throw new com.aspose.slides.exceptions.Exception("TextUnderlineFill already is initialized.");
				}

				StyleEntry res;
				// Only uFillTx (12) and uFill (13) are accepted; after success, underlineFill
				// blocks any further call.
				switch (elementNames.indexOf(name))
				{
					case 12: res = new StyleEntry("uFillTx", new EmptyElement5()); break;
					case 13: res = new StyleEntry("uFill", new FillProperties3()); break;
					default: throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}

				underlineFill = res;
				return res;
			}
		};
		
		latinFactory = new FontElement.FontElementBuilder() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddLatinInternal()"; } 

			@Override
			public FontElement build () {
				// The four font factories share one rule: each slot (latin, ea, cs, sym) can be
				// created only once, from here or by parsing.
				if (latinFont != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <latin> element can be added.");
				}

				latinFont = new FontElement();
				return latinFont;
			}
		};
		
		eaFactory = new FontElement.FontElementBuilder() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddEaInternal()"; } 

			@Override
			public FontElement build () {
				if (eaFont != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <ea> element can be added.");
				}

				eaFont = new FontElement();
				return eaFont;
			}
		};
		
		csFactory = new FontElement.FontElementBuilder() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddCsInternal()"; } 

			@Override
			public FontElement build () {
				if (csFont != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <cs> element can be added.");
				}

				csFont = new FontElement();
				return csFont;
			}
		};
		
		symFactory = new FontElement.FontElementBuilder() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddSymInternal()"; } 

			@Override
			public FontElement build () {
				if (symFont != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <sym> element can be added.");
				}

				symFont = new FontElement();
				return symFont;
			}
		};
		
		hlinkClickFactory = new Hyperlink.HyperlinkFactory() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkClickInternal()"; } 

			@Override
			public Hyperlink createElement () {
				// Both hyperlink slots follow the same one-time rule, independently of each other.
				if (hlinkClick != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <hlinkClick> element can be added.");
				}

				hlinkClick = new Hyperlink();
				return hlinkClick;
			}
		};
		
		hlinkMouseOverFactory = new Hyperlink.HyperlinkFactory() {
			
			@Override
			public String getText() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData.AddHlinkMouseOverInternal()"; } 

			@Override
			public Hyperlink createElement () {
				if (hlinkMouseOver != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <hlinkMouseOver> element can be added.");
				}

				hlinkMouseOver = new Hyperlink();
				return hlinkMouseOver;
			}
		};
	}
	

	/** Writes content */
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		// Attributes are written first and children after, in a fixed order, before the matching
		// writeEndElement at the end.
		writer.writeStartElement(prefix, elementName, null);
		
		if (kumimoji != -1)
		{
			// A stored 1 writes "1"; any other value except -1 writes "0".
			writer.writeAttribute("kumimoji", (kumimoji == 1) ? "1" : "0");
		}

		if (lang != null)
		{
			writer.writeAttribute("lang", lang);
		}

		if (altLang != null)
		{
			writer.writeAttribute("altLang", altLang);
		}

		if (!ValueConverter.isFloatNaN(fontSize))
		{
			// Scales back to hundredths for output, so 18.0F is written from 1800. kern and spc do
			// the same.
			RuntimeCalculations.storeEncodedValue(fontSize * 100.0F, 14, writer, "sz");
		}

		if (bold != -1)
		{
			writer.writeAttribute("b", (bold == 1) ? "1" : "0");
		}

		if (italic != -1)
		{
			writer.writeAttribute("i", (italic == 1) ? "1" : "0");
		}

		if (underline != -1)
		{
			NameTable2 table = Series.nameTable;
			// The stored index minus the table's baseIndex selects the name; an index outside the
			// table throws ArrayIndexOutOfBoundsException.
			writer.writeAttribute("u", table.names[underline - table.baseIndex]);
		}

		if (strike != -1)
		{
			NameTable2 table = StrikeStyles.strikeStyles;
			writer.writeAttribute("strike", table.names[strike - table.baseIndex]);
		}

		if (!ValueConverter.isFloatNaN(kern))
		{
			RuntimeCalculations.storeEncodedValue(kern * 100.0F, 14, writer, "kern");
		}

		if (cap != -1)
		{
			NameTable2 table = LevelOptions.LEVEL_OPTIONS;
			writer.writeAttribute("cap", table.names[cap - table.baseIndex]);
		}

		if (!ValueConverter.isFloatNaN(spacing))
		{
			RuntimeCalculations.storeEncodedValue(spacing * 100.0F, 14, writer, "spc");
		}

		if (normalizeH != -1)
		{
			writer.writeAttribute("normalizeH", (normalizeH == 1) ? "1" : "0");
		}

		if (!ValueConverter.isFloatNaN(baseline))
		{
			// In strictMode the value is formatted and followed by '%'. Otherwise it is written in
			// thousandths, so 30.0F becomes 30000, matching the non-'%' form readContent accepts.
			writer.writeAttribute("baseline", writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(baseline), "%") : Calculations.formatEncodedValue(baseline * 1000.0F, 14));
		}

		if (noProof != -1)
		{
			writer.writeAttribute("noProof", (noProof == 1) ? "1" : "0");
		}

		if (!dirty)
		{
			// dirty is written only when it is false, and then always as "0".
			writer.writeAttribute("dirty", (dirty) ? "1" : "0");
		}

		if (err)
		{
			// err is written only when it is true, and then always as "1".
			writer.writeAttribute("err", (err) ? "1" : "0");
		}

		if (!smtClean)
		{
			// smtClean is written only when it is false, so this always writes "0".
			writer.writeAttribute("smtClean", (!smtClean) ? "0" : "1");
		}

		// A zero id is treated as absent and not written.
		if ((smtId & 0xFFFFFFFFL) != 0)
		{
			writer.writeAttribute("smtId", XmlValues.formatLong(smtId));
		}

		if (bookmark != null)
		{
			writer.writeAttribute("bmk", bookmark);
		}

		// Children are written in this fixed order (ln, fill, effect, highlight, underline line,
		// underline fill, fonts, links, extLst), whatever order they were read in.
		if (lineProps != null) lineProps.writeContent("a", writer, "ln");
		if (fillProps != null)
		{
			// The stored name selects the cast for the value. A name outside 1 to 6 writes
			// nothing, so a mismatched name and value pair is dropped silently.
			switch (elementNames.indexOf(fillProps.name))
			{
				case 1:  ((MainNamespaceElement)fillProps.value).writeContent("a", writer, fillProps.name); break;
				case 2:  ((SolidColorFillProperties)fillProps.value).writeContent("a", writer, fillProps.name); break;
				case 3:  ((GradientFillProperties)fillProps.value).writeContent("a", writer, fillProps.name); break;
				case 4:  ((BlipFillProperties)fillProps.value).writeContent("a", writer, fillProps.name); break;
				case 5:  ((PatternFill2)fillProps.value).writeContent("a", writer, fillProps.name); break;
				case 6:  ((MainNamespaceElement)fillProps.value).writeContent("a", writer, fillProps.name); break;
				default:break;
			}
		}
			if (effectProps != null)
			{
				// Same dispatch for effects: only effectLst and effectDag are written.
				switch (elementNames.indexOf(effectProps.name))
				{
					case 7:  ((EffectListElement)effectProps.value).writeContent("a", writer, effectProps.name); break;
					case 8:  ((EffectDagProperties)effectProps.value).writeContent("a", writer, effectProps.name); break;
					default:break;
				}
			}
		if (highlight != null) highlight.writeContent("a", writer, "highlight");
		if (underlineLine != null)
		{
			switch (elementNames.indexOf(underlineLine.name))
			{
				// uLnTx is written as an empty element
				case 10:
					writer.writeStartElement("a", underlineLine.name, null);
					writer.writeEndElement(false);
					break;
				// uLn delegates to LineProperties under the uLn name.
				case 11:  ((LineProperties)underlineLine.value).writeContent("a", writer, underlineLine.name); break;
				default:break;
			}
		}
			if (underlineFill != null)
			{
				switch (elementNames.indexOf(underlineFill.name))
				{
					// uFillTx is written as an empty element
					case 12:
						writer.writeStartElement("a", underlineFill.name, null);
						writer.writeEndElement(false);
						break;
					// uFill delegates to FillProperties3; any other name writes nothing.
					case 13:  ((FillProperties3)underlineFill.value).writeContent("a", writer, underlineFill.name); break;
					default:break;
				}
			}
		// Each font slot is written under its own element name, taken from the field rather than
		// from the object.
		if (latinFont != null) latinFont.writeContent("a", writer, "latin");
		if (eaFont != null) eaFont.writeContent("a", writer, "ea");
		if (csFont != null) csFont.writeContent("a", writer, "cs");
		if (symFont != null) symFont.writeContent("a", writer, "sym");
		if (hlinkClick != null) hlinkClick.writeContent("a", writer, "hlinkClick");
		if (hlinkMouseOver != null) hlinkMouseOver.writeContent("a", writer, "hlinkMouseOver");
		// The extension list is written last among the children.
		if (extList != null) extList.writeContent("a", writer, "extLst");
        // This closes the element opened at the start of the method, after all children are
        // written.
        writer.writeEndElement(false);
	}
}
