/*
 * Parses and writes an element made of two boolean attributes, an optional placeholder, one media
 * reference chosen among five kinds, and optional customer-data and extension lists. The reading
 * constructor sets defaults, builds the callback objects and then parses. writeContent writes the
 * children back in a fixed order, whatever order they were read in. The callbacks built in
 * initHandlers offer a second way to fill the same fields: they create empty children on demand
 * and throw when a media entry, customer-data list or extension list is already present.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class MediaNvPropsElement extends ElementBase
{
	/**
	 * Indexes 0 to 7 are child elements, with 1 to 5 being the media kinds that share the
	 * mediaElement slot. Indexes 8 and 9 are the boolean attributes. The switch cases in this
	 * class hard-code these positions.
	 */
	public static final AttributeNames mediaElementNames =
		new AttributeNames(
			"ph",
			"audioCd",
			"wavAudioFile",
			"audioFile",
			"videoFile",
			"quickTimeFile",
			"custDataLst",
			"extLst",
			"isPhoto",
			"userDrawn");
	public PlaceholderElement phElement;
	/**
	 * Only one media kind is kept. The entry's name records which kind it is and selects the cast
	 * in writeContent.
	 */
	public StyleEntry mediaElement;
	public CustomerDataList custDataList;
	public ExtensionList4 extList;
	public boolean isPhoto;
	public boolean userDrawn;
	public PlaceholderElement.PlaceholderBase phCallback;
	public StyleEntry.StyleFactory mediaCallback;
	public CustomerDataList.Factory custDataCallback;
	public ChainedNode.ParentBuilder extListCallback;
	public ChainedNode.ParentSetter setExtListCallback;


	public MediaNvPropsElement(XmlReader reader)
	{
		setDefaults();
		initHandlers();
		readContent(reader);
	}


	@Override public void readContent(XmlReader reader)
	{
		// The end tag is matched by local name here, so the prefix on the closing tag does not
		// affect where reading stops.
		String startName = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			boolean processed = false;
			if (!"xmlns".equals(reader.getAttributeName()))
			{
				switch (mediaElementNames.find(reader.getAttributeLocalName()))
				{
					// parseBoolean converts the attribute text. The field keeps its false default
					// when the attribute is absent.
					case 8: isPhoto = XmlValues.parseBoolean(reader.getAttributeValue()); processed = true; break;
					case 9: userDrawn = XmlValues.parseBoolean(reader.getAttributeValue()); processed = true; break;

					default: break;
				}
				if (processed) continue;

				switch (mediaElementNames.find(resolvePrefixedName(reader)))
				{
					case 8: isPhoto = XmlValues.parseBoolean(reader.getAttributeValue()); break;
					case 9: userDrawn = XmlValues.parseBoolean(reader.getAttributeValue()); break;

					default: break;
				}
			}
		}
		reader.finishStartTag();
		if (reader.isEmptyElement()) return;

		// node type 15 is an end element, 1 a start element
		boolean processed = false;
		while (true)
		{
			if (processed && !reader.isEndOfElement() || reader.hasNext())
			{
				if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)))
				{
					processed = false;
					if (reader.getNodeType() != 1) continue;

					switch (mediaElementNames.find(reader.getLocalName()))
					{
						// A repeated ph, custDataLst or extLst child replaces the one read before.
						case 0: phElement = new PlaceholderElement(reader); continue;
						// Each media kind overwrites mediaElement, so if several appear, only the
						// last one read is kept. The creation callback, by contrast, throws in
						// that case.
						case 1: mediaElement = new StyleEntry("audioCd", new StartEndElement(reader)); continue;
						case 2: mediaElement = new StyleEntry("wavAudioFile", new EmbedRef(reader)); continue;
						case 3: mediaElement = new StyleEntry("audioFile", new HyperlinkElement(reader)); continue;
						case 4: mediaElement = new StyleEntry("videoFile", new HyperlinkRef(reader)); continue;
						case 5: mediaElement = new StyleEntry("quickTimeFile", new ExternalLinkExt(reader)); continue;
						case 6: custDataList = new CustomerDataList(reader);continue;
						case 7: extList = new ExtensionList4(reader);continue;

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
		// Booleans are written only when true, so the value here is always "1", and a false value
		// leaves the attribute out.
		if (isPhoto) stream.writeAttribute("isPhoto", isPhoto ? "1" : "0");
		if (userDrawn) stream.writeAttribute("userDrawn", userDrawn ? "1" : "0");
		// Children carry fixed prefixes: p for the placeholder and both lists, and a for the media
		// reference.
		if (phElement != null) phElement.writeContent("p", stream, "ph");

		if (mediaElement != null)
		{
			// Index 0 (ph) is not a media kind, so an entry with that name or an unknown name hits
			// default and is not written.
			switch (mediaElementNames.find(mediaElement.name))
			{
				case 1: ((StartEndElement)mediaElement.value).writeContent("a", stream, mediaElement.name); break;
				case 2: ((EmbedRef)mediaElement.value).writeContent("a", stream, mediaElement.name); break;
				case 3: ((HyperlinkElement)mediaElement.value).writeContent("a", stream, mediaElement.name); break;
				case 4: ((HyperlinkRef)mediaElement.value).writeContent("a", stream, mediaElement.name); break;
				case 5: ((ExternalLinkExt)mediaElement.value).writeContent("a", stream, mediaElement.name); break;

				default: break;
			}
		}

		if (custDataList != null) custDataList.writeContent("p", stream, "custDataLst");
		if (extList != null) extList.writeContent("p", stream, "extLst");
		stream.endElement(false);
	}


	public MediaNvPropsElement()
	{
		initialize();
	}


	@Override public void initDefaults()
	{
	}


	/**
	 * Each callback provides getText, which returns a fixed descriptive string, alongside its
	 * creation or assignment method.
	 */
	@Override public void initHandlers()
	{
		phCallback = new PlaceholderElement.PlaceholderBase()
		{
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddPhInternal()";
			}

		};

		mediaCallback = new StyleEntry.StyleFactory()
		{
			@Override public StyleEntry create(String name)
			{
				// This guards the single media slot: a second creation throws instead of replacing
				// the first.
				if (mediaElement != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Media already is initialized.");
				}

				StyleEntry entry;
				// For example, create("videoFile") finds index 4, builds an empty HyperlinkRef
				// entry and stores it. create("ph") finds 0 and throws, like any unknown name.
				switch (mediaElementNames.find(name))
				{
					case 1: // audioCd
						entry = new StyleEntry("audioCd", new StartEndElement());
						break;
					case 2: // wavAudioFile
						entry = new StyleEntry("wavAudioFile", new EmbedRef());
						break;
					case 3: // audioFile
						entry = new StyleEntry("audioFile", new HyperlinkElement());
						break;
					case 4: // videoFile
						entry = new StyleEntry("videoFile", new HyperlinkRef());
						break;
					case 5: // quickTimeFile
						entry = new StyleEntry("quickTimeFile", new ExternalLinkExt());
						break;

					default:
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}

				mediaElement = entry;
				return entry;
			}


			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddMediaInternal(System.String)";
			}

		};

		custDataCallback = new CustomerDataList.Factory()
		{
			@Override public CustomerDataList create()
			{
				if (custDataList != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <custDataLst> element can be added.");
				}

				// Assigns the field and returns the same new list in one expression.
				return custDataList = new CustomerDataList();
			}


			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddCustDataLstInternal()";
			}

		};

		extListCallback = new ChainedNode.ParentBuilder()
		{
			@Override public ChainedNode build()
			{
				if (extList != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
				}

				return extList = new ExtensionList4();
			}


			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.AddExtLstInternal()";
			}

		};

		setExtListCallback = new ChainedNode.ParentSetter()
		{
			// Replaces extList without a duplicate check and casts the argument, so a parent that
			// is not an ExtensionList4 raises a ClassCastException.
			@Override public void setParent(ChainedNode parent)
			{
				extList = (ExtensionList4)parent;
			}


			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ApplicationNonVisualDrawingPropsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

		};
	}


	@Override public void setDefaults()
	{
		// Only the booleans are reset. The child fields stay null until they are read or created.
		isPhoto = false;
		userDrawn = false;
	}
}
