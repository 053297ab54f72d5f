/*
 * Reads and writes the presentation root element. The reader-based constructor first resets the
 * attribute fields to their defaults and creates the handler objects, then parses attributes and
 * child elements from the reader into public fields. Attribute and child names are both looked up
 * by position in one shared name table: indexes 0 to 14 are child elements and 15 to 26 are
 * attributes. writeContent writes the same fields back in a fixed order, emitting an attribute
 * only when it differs from the value setDefaults assigns and a child only when it is present.
 * Some handlers created by initHandlers bind or create children on this instance, and two of them
 * reject a second custDataLst or defaultTextStyle.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;

/// <summary>
/// Parser for <c>&lt;p:presentation&gt;</c> element.
/// </summary>
public class PresentationElementData extends ElementBase
{
	/**
	 * A name's position here is the case label readContent uses. Entries 0 to 14 must match the
	 * child switch and 15 to 26 must match both attribute switches, so inserting a name shifts
	 * every later index.
	 */
	public static final AttributeNames CHILD_NAMES = new AttributeNames(
		// 0 - p
		"sldMasterIdLst",
		// 1 - p
		"notesMasterIdLst",
		// 2 - p
		"handoutMasterIdLst",
		// 3 - p
		"sldIdLst",
		// 4 - p
		"sldSz",
		// 5 - p
		"notesSz",
		// 6 - p
		"smartTags",
		// 7 - p
		"embeddedFontLst",
		// 8 - p
		"custShowLst",
		// 9 - p
		"photoAlbum",
		// 10 - p
		"custDataLst",
		// 11 - p
		"kinsoku",
		// 12 - p
		"defaultTextStyle",
		// 13 - p
		"modifyVerifier",
		// 14 - p
		"extLst",
		// 15 - p
		"serverZoom",
		// 16 - p
		"firstSlideNum",
		// 17 - p
		"showSpecialPlsOnTitleSld",
		// 18 - p
		"rtl",
		// 19 - p
		"removePersonalInfoOnSave",
		// 20 - p
		"compatMode",
		// 21 - p
		"strictFirstAndLastChars",
		// 22 - p
		"embedTrueTypeFonts",
		// 23 - p
		"saveSubsetFonts",
		// 24 - p
		"autoCompressPictures",
		// 25 - p
		"bookmarkIdSeed",
		// 26 - p
		"conformance");

	/**
	 * Filled from child indexes 13 and 14 and written last, just before the closing tag.
	 */
	public PasswordKeyEncryptor modifyVerifier;
	public ExtensionList4 extLst;
	/**
	 * Handler objects assigned in initHandlers; several only supply getText, while others bind a
	 * parsed child to this instance or create one on it.
	 */
	public SlideMasterIdListElement.MasterIdListBase sldMasterIdLstAdder;
	public NotesMasterIdListElement.NotesMasterIdFactory notesMasterIdLstAdder;
	public HandoutMasterIdListElement.IdListHandler handoutMasterIdLstAdder;
	public SlideIdList2.Adder sldIdLstAdder;
	public ShapeExtent.ShapeContext sldSzAdder;
	public NamespacedElement.Handler2 smartTagsSetter;
	public EmbeddedFontListElement.EmbeddedFontListBase embeddedFontLstAdder;
	public CustomShowListElement.CustomShowNodeBase custShowLstAdder;
	public NamespacedElement.Handler2 photoAlbumSetter;
	public CustomerDataList.Factory custDataLstAdder;
	public NamespacedElement.Handler2 kinsokuSetter;
	public TextListStyle.TextListStyleFactory defaultTextStyleAdder;
	public PasswordKeyEncryptor.PasswordKeyParser modifyVerifierSetter;
	public ChainedNode.ParentSetter extLstSetter;
	/**
	 * Zoom kept in percent units, 50 by default; a plain attribute value of 50000 reads back as
	 * 50000 / 1000 = 50.
	 */
	public float serverZoom;
	public int firstSlideNum;
	public boolean showSpecialPlsOnTitleSld;
	public boolean rtl;
	public boolean removePersonalInfoOnSave;
	public boolean compatMode;
	public boolean strictFirstAndLastChars;
	public boolean embedTrueTypeFonts;
	public boolean saveSubsetFonts;
	public boolean autoCompressPictures;
	/**
	 * Kept in a long so the full unsigned 32-bit range fits; reading masks the parsed value with
	 * 0xFFFFFFFF, so a parsed int of -1 becomes 4294967295.
	 */
	public long bookmarkIdSeed;
	/**
	 * Stays null unless the attribute is read, and is written only when non-null.
	 */
	public String conformance;
	public SlideMasterIdListElement sldMasterIdLst;
	public NotesMasterIdListElement notesMasterIdLst;
	public HandoutMasterIdListElement handoutMasterIdLst;
	public SlideIdList2 sldIdLst;
	public ShapeExtent sldSz;
	/**
	 * writeContent uses this without a null check, so it must be set before writing; initDefaults
	 * creates an empty one.
	 */
	public Extent notesSz;
	public DefaultElement3 smartTags;
	public EmbeddedFontListElement embeddedFontLst;
	public CustomShowListElement custShowLst;
	public NamespacedElement photoAlbum;
	public CustomerDataList custDataLst;
	public PlainElement2 kinsoku;
	public TextListStyle defaultTextStyle;

	/**
	 * Expects the reader on this element's start tag. Defaults are set before parsing so that
	 * attributes absent from the XML keep them.
	 */
	public PresentationElementData(XmlReader r)
	{
		super();
		setDefaults();
		initHandlers();
		// On return the reader is on this element's matching closing tag, or still on the start
		// tag when the element is empty.
		readContent(r);
	}

	@Override
	public void readContent(XmlReader r)
	{
		String nodeName;
		// Captured before the attributes are visited, because the closing tag is recognised later
		// by comparing against this name.
		nodeName = r.getLocalName();
		// Read attrs
		while (r.moveToNextAttribute())
		{
			// Attributes with the xmlns prefix are namespace declarations and are never looked up
			// in the table.
			if ("xmlns".equals(r.getPrefix()))
				continue;

			boolean handled = true;
			// First pass matches the name as getName reports it; only indexes 15 to 26 are
			// handled, so a child name or an unknown attribute leaves handled false.
			switch (CHILD_NAMES.indexOf(r.getName()))
			{
				case 15:
					// When charFromFieldEnd returns '%', decodeSubstringField supplies the
					// percentage. Otherwise the value is an unsigned integer divided in float, so
					// "12345" gives 12.345.
					serverZoom = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float) Calculations.decodeSubstringField(r, 1, r.getValue(), 0) : (float)XmlValues.parseUnsignedInt(r.getValue()) / 1000;
					break;
				case 16:
					firstSlideNum = XmlValues.parseInt(r.getValue());
					break;
				case 17:
					showSpecialPlsOnTitleSld = XmlValues.parseBoolean(r.getValue());
					break;
				case 18:
					rtl = XmlValues.parseBoolean(r.getValue());
					break;
				case 19:
					removePersonalInfoOnSave = XmlValues.parseBoolean(r.getValue());
					break;
				case 20:
					compatMode = XmlValues.parseBoolean(r.getValue());
					break;
				case 21:
					strictFirstAndLastChars = XmlValues.parseBoolean(r.getValue());
					break;
				case 22:
					embedTrueTypeFonts = XmlValues.parseBoolean(r.getValue());
					break;
				case 23:
					saveSubsetFonts = XmlValues.parseBoolean(r.getValue());
					break;
				case 24:
					autoCompressPictures = XmlValues.parseBoolean(r.getValue());
					break;
				case 25:
					bookmarkIdSeed = XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL;
					break;
				case 26:
					// Stored as read, with no check on its content.
					conformance = r.getValue();
					break;
				default:
					handled = false;
					break;
			}
			// Only names the first pass did not match go on to the second lookup.
			if (handled)
				continue;

			String localName2;
			// Second pass retries with the name from resolvePrefixedName and assigns the same
			// fields. Names still unmatched are ignored because this switch has no default.
			localName2 = resolvePrefixedName(r);

			switch (CHILD_NAMES.indexOf(localName2))
			{
				case 15:
					serverZoom = Calculations.charFromFieldEnd(r, 1, r.getValue()) == '%' ? (float) Calculations.decodeSubstringField(r, 1, r.getValue(), 0) : (float)XmlValues.parseUnsignedInt(r.getValue()) / 1000;
					break;
				case 16:
					firstSlideNum = XmlValues.parseInt(r.getValue());
					break;
				case 17:
					showSpecialPlsOnTitleSld = XmlValues.parseBoolean(r.getValue());
					break;
				case 18:
					rtl = XmlValues.parseBoolean(r.getValue());
					break;
				case 19:
					removePersonalInfoOnSave = XmlValues.parseBoolean(r.getValue());
					break;
				case 20:
					compatMode = XmlValues.parseBoolean(r.getValue());
					break;
				case 21:
					strictFirstAndLastChars = XmlValues.parseBoolean(r.getValue());
					break;
				case 22:
					embedTrueTypeFonts = XmlValues.parseBoolean(r.getValue());
					break;
				case 23:
					saveSubsetFonts = XmlValues.parseBoolean(r.getValue());
					break;
				case 24:
					autoCompressPictures = XmlValues.parseBoolean(r.getValue());
					break;
				case 25:
					bookmarkIdSeed = XmlValues.parseUnsignedInt(r.getValue()) & 0xFFFFFFFFL;
					break;
				case 26:
					conformance = r.getValue();
					break;
			}
		}
		// Moves from the last attribute back to the element node, so isEmptyElement and the reads
		// that follow refer to the element itself.
		r.moveToElement();
		if (!r.isEmptyElement())
		{
			// positioned: the previous child parser or skip already left the reader on the next node
			for (boolean positioned = false; (positioned && !r.isEof()) || r.read(); )
			{
				// Cleared on each pass; only the cases below that leave the reader on an
				// unexamined node set it again.
				positioned = false;
				// A type 15 node with this element's own local name ends parsing. One with any
				// other name is passed over.
				if (r.getNodeType() == 15)
				{
					if (StringUtils.equalsNullSafe(r.getLocalName(), nodeName))
						break;
				}
				else
				{
					// Nodes of any type other than 1 and 15 are ignored.
					if (r.getNodeType() != 1)
						continue;
					String localName;
					localName = r.getLocalName();

					// Children are matched by local name only, so their prefix is not checked. A
					// repeated child replaces the earlier field value.
					switch (CHILD_NAMES.indexOf(localName))
					{
						case 0:
							sldMasterIdLst = new SlideMasterIdListElement(r);
							break;
						case 1:
							notesMasterIdLst = new NotesMasterIdListElement(r);
							break;
						case 2:
							handoutMasterIdLst = new HandoutMasterIdListElement(r);
							break;
						case 3:
							sldIdLst = new SlideIdList2(r);
							break;
						case 4:
							sldSz = new ShapeExtent(r);
							break;
						case 5:
							notesSz = new Extent(r);
							break;
						case 6:
							smartTags = new DefaultElement3(r);
							// Like the default case, smartTags, photoAlbum and kinsoku set
							// positioned; every other child case relies on read to advance.
							positioned = true;
							break;
						case 7:
							embeddedFontLst = new EmbeddedFontListElement(r);
							break;
						case 8:
							custShowLst = new CustomShowListElement(r);
							break;
						case 9:
							photoAlbum = new NamespacedElement(r);
							positioned = true;
							break;
						case 10:
							custDataLst = new CustomerDataList(r);
							break;
						case 11:
							kinsoku = new PlainElement2(r);
							positioned = true;
							break;
						case 12:
							defaultTextStyle = new TextListStyle(r);
							break;
						case 13:
							modifyVerifier = new PasswordKeyEncryptor(r);
							break;
						case 14:
							extLst = new ExtensionList4(r);
							break;
						default:
							// An unrecognised child is skipped whole.
							r.skip();
							positioned = true;
							break;
					}
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String elementName)
	{
		// The prefix argument is not used: the element is always written with prefix p in the
		// PresentationML namespace, under the given name.
		w.writeStartElement(
			"p",
			elementName,
			"http://schemas.openxmlformats.org/presentationml/2006/main");
		// The r and a prefixes are declared on this element only when the writer has none in scope
		// for those namespaces.
		if (w.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			w.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		if (w.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			w.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		// A zoom of 50 is omitted. For 75, strict mode writes "75%"; otherwise formatEncodedValue
		// receives 75 * 1000 = 75000.
		if (serverZoom != 50F)
			w.writeAttribute(
				"serverZoom",
				w.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(serverZoom), "%") : Calculations.formatEncodedValue(serverZoom * 1000, 14));
		if (firstSlideNum != 1)
			w.writeAttribute("firstSlideNum", XmlValues.formatInt(firstSlideNum));
		// Booleans that default to true are written only as "0" and those that default to false
		// only as "1", so each conditional expression always takes the same branch.
		if (!showSpecialPlsOnTitleSld)
			w.writeAttribute("showSpecialPlsOnTitleSld", showSpecialPlsOnTitleSld ? "1" : "0");
		if (rtl)
			w.writeAttribute("rtl", rtl ? "1" : "0");
		if (removePersonalInfoOnSave)
			w.writeAttribute("removePersonalInfoOnSave", removePersonalInfoOnSave ? "1" : "0");
		if (compatMode)
			w.writeAttribute("compatMode", compatMode ? "1" : "0");
		if (!strictFirstAndLastChars)
			w.writeAttribute("strictFirstAndLastChars", strictFirstAndLastChars ? "1" : "0");
		if (embedTrueTypeFonts)
			w.writeAttribute("embedTrueTypeFonts", embedTrueTypeFonts ? "1" : "0");
		if (saveSubsetFonts)
			w.writeAttribute("saveSubsetFonts", saveSubsetFonts ? "1" : "0");
		if (!autoCompressPictures)
			w.writeAttribute("autoCompressPictures", !autoCompressPictures ? "0" : "1");
		// The mask compares only the low 32 bits, so a seed equal to the default 1 is omitted.
		if ((bookmarkIdSeed & 0xFFFFFFFFL) != 1L)
			w.writeAttribute(
				"bookmarkIdSeed",
				XmlValues.formatLong(bookmarkIdSeed));
		if (conformance != null)
			w.writeAttribute("conformance", conformance);
		// Children follow the attributes in table order 0 to 14.
		if (sldMasterIdLst != null)
			sldMasterIdLst.writeContent(
				"p",
				w,
				"sldMasterIdLst");
		if (notesMasterIdLst != null)
		{
			// The wrapper is opened here and holds at most its single notesMaster entry, written
			// as notesMasterId; the wrapper is still written when that entry is null.
			w.writeStartElement("p", "notesMasterIdLst", null);
			ExtListReference notesMaster = notesMasterIdLst.notesMaster;
			if (notesMaster != null)
				notesMaster.writeContent(
					"p",
					w,
					"notesMasterId");
			w.writeEndElement(false);
		}
		if (handoutMasterIdLst != null)
		{
			// Same pattern as notesMasterIdLst: the single handoutMasterId entry, if present,
			// inside a wrapper that is always written.
			w.writeStartElement("p", "handoutMasterIdLst", null);
			HandoutMasterIdListElement2 handoutMaster = handoutMasterIdLst.handoutMasterId;
			if (handoutMaster != null)
				handoutMaster.writeContent(
					"p",
					w,
					"handoutMasterId");
			w.writeEndElement(false);
		}
		if (sldIdLst != null)
			sldIdLst.writeContent(
				"p",
				w,
				"sldIdLst");
		if (sldSz != null)
			sldSz.writeContent(
				"p",
				w,
				"sldSz");
		notesSz.writeContent(
			"p",
			w,
			"notesSz");
		if (smartTags != null)
			smartTags.writeContent(
				"p",
				w,
				"smartTags");
		if (embeddedFontLst != null)
			embeddedFontLst.writeContent(
				"p",
				w,
				"embeddedFontLst");
		if (custShowLst != null)
			custShowLst.writeContent(
				"p",
				w,
				"custShowLst");
		if (photoAlbum != null)
			photoAlbum.writeContent(
				"p",
				w,
				"photoAlbum");
		if (custDataLst != null)
			custDataLst.writeContent(
				"p",
				w,
				"custDataLst");
		if (kinsoku != null)
			kinsoku.writeContent(
				"p",
				w,
				"kinsoku");
		if (defaultTextStyle != null)
			defaultTextStyle.writeContent(
				"p",
				w,
				"defaultTextStyle");
		if (modifyVerifier != null)
			modifyVerifier.writeContent(
				"p",
				w,
				"modifyVerifier");
		if (extLst != null)
			extLst.writeContent(
				"p",
				w,
				"extLst");
		// Closes the element opened at the top, after every child has been written.
		w.writeEndElement(false);
	}

	/**
	 * Builds an instance for writing, without a reader; initialize is not defined in this class.
	 */
	public PresentationElementData()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		// writeContent compares against these exact values, so changing one here changes which
		// attributes are omitted on output.
		serverZoom = 50F;
		firstSlideNum = 1;
		showSpecialPlsOnTitleSld = true;
		rtl = false;
		removePersonalInfoOnSave = false;
		compatMode = false;
		strictFirstAndLastChars = true;
		embedTrueTypeFonts = false;
		saveSubsetFonts = false;
		autoCompressPictures = true;
		bookmarkIdSeed = 1L;
	}

	@Override
	public void initDefaults()
	{
		// Gives writeContent a notesSz to write. The reader constructor does not call this, so a
		// parsed instance without a notesSz child leaves it null.
		notesSz = new Extent();
	}

	@Override
	public void initHandlers()
	{
		// Each handler returns a fixed name string from getText. The smartTags, photoAlbum,
		// kinsoku and extLst handlers also store an element on this instance, and the custDataLst
		// and defaultTextStyle handlers create one.
		sldMasterIdLstAdder = 
			new SlideMasterIdListElement.MasterIdListBase()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddSldMasterIdLstInternal()";
					}
			};
		notesMasterIdLstAdder = 
			new NotesMasterIdListElement.NotesMasterIdFactory()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddNotesMasterIdLstInternal()";
					}
			};
		handoutMasterIdLstAdder = 
			new HandoutMasterIdListElement.IdListHandler()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddHandoutMasterIdLstInternal()";
					}
			};
		sldIdLstAdder = 
			new SlideIdList2.Adder()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddSldIdLstInternal()";
					}
			};
		sldSzAdder = 
			new ShapeExtent.ShapeContext()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddSldSzInternal()";
					}
			};
		smartTagsSetter = 
			new NamespacedElement.Handler2()
			{
					@Override
					public void bind(NamespacedElement x)
					{
						// The cast throws ClassCastException if the bound element is not a
						// DefaultElement3.
						PresentationElementData.this.smartTags = (DefaultElement3)x;
					}
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.SetSmartTagsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
					}
			};
		embeddedFontLstAdder = 
			new EmbeddedFontListElement.EmbeddedFontListBase()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddEmbeddedFontLstInternal()";
					}
			};
		custShowLstAdder = 
			new CustomShowListElement.CustomShowNodeBase()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddCustShowLstInternal()";
					}
			};
		photoAlbumSetter = 
			new NamespacedElement.Handler2()
			{
					@Override
					public void bind(NamespacedElement x)
					{
						PresentationElementData.this.photoAlbum = x;
					}
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.SetPhotoAlbumInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
					}
			};
		custDataLstAdder = 
			new CustomerDataList.Factory()
			{
					@Override
					public CustomerDataList create()
					{
						// Allows only one list. The first call stores the new list on this
						// instance and returns it; any later call throws. It also throws when
						// readContent has already set the field.
						if (custDataLst != null)
							throw new com.aspose.slides.exceptions.Exception("Only one <custDataLst> element can be added.");

						return PresentationElementData.this.custDataLst = new CustomerDataList();
					}
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddCustDataLstInternal()";
					}
			};
		kinsokuSetter = 
			new NamespacedElement.Handler2()
			{
					@Override
					public void bind(NamespacedElement x)
					{
						// The cast requires the bound element to be a PlainElement2.
						PresentationElementData.this.kinsoku = (PlainElement2)x;
					}
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.SetKinsokuInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
					}
			};
		defaultTextStyleAdder = 
			new TextListStyle.TextListStyleFactory()
			{
					@Override
					public TextListStyle create()
					{
						// Same single-instance rule as custDataLst: the call throws once
						// defaultTextStyle is set, whether by parsing or by an earlier create.
						if (defaultTextStyle != null)
							throw new com.aspose.slides.exceptions.Exception("Only one <defaultTextStyle> element can be added.");

						return PresentationElementData.this.defaultTextStyle = new TextListStyle();
					}
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.AddDefaultTextStyleInternal()";
					}
			};
		modifyVerifierSetter = 
			new PasswordKeyEncryptor.PasswordKeyParser()
			{
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.SetModifyVerifierInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ModifyVerifierElementData)";
					}
			};
		extLstSetter = 
			new ChainedNode.ParentSetter()
			{
					@Override
					public void setParent(ChainedNode node)
					{
						// The node must be an ExtensionList4, or the cast throws.
						PresentationElementData.this.extLst = (ExtensionList4)node;
					}
					@Override
					public String getText()
					{
						return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.PresentationElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
					}
			};
	}

}
