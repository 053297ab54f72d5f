/*
 * Parses and writes a body element that holds at most one content child, chosen from BODY_TAGS.
 * readContent wraps the recognized child in a StyleEntry whose name is the tag and whose value is
 * the parsed object. writeContent casts that value back according to the tag's index and writes it
 * under the office prefix. bodyFactory gives the same mapping for building a body without a
 * reader, and it refuses a second body. The reader constructor calls initHandlers before
 * readContent, so bodyFactory also exists after parsing.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.text.StringUtils;
import app.media.chunks.OoxmlRelationshipWriter;
import xml.namespace.writer.XmlReader;

public class BodyParser extends ElementBase
{
	/**
	 * Holds the single content child: name is one of BODY_TAGS and value is the object type that
	 * readContent and writeContent pair with that name. It stays null when no recognized child was
	 * found.
	 */
	public StyleEntry body;
	public StyleEntry.StyleFactory bodyFactory;

	/**
	 * Index order matters, because readContent, writeContent and bodyFactory all pick the object
	 * type by position. For example, index 1, drawing, is a SpreadsheetContent in all three.
	 */
	public static final AttributeNames BODY_TAGS = new AttributeNames("text", "drawing", "presentation", "spreadsheet", "chart", "image");

	public BodyParser(XmlReader reader)
	{
		initHandlers();
		readContent(reader);
	}



	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// With no body, only an empty wrapper element is written.
		if (body != null)
		{
			// Each cast below must match the type stored for this index in readContent or
			// bodyFactory, or a ClassCastException follows.
			int cmpResult = BODY_TAGS.indexOf(body.name);
			if (cmpResult == 0)
			{

				((TextSettings)body.value).writeContent("office", writer, body.name);
			} else 
			{

				if (cmpResult == 1)
				{
					((SpreadsheetContent)body.value).writeContent("office", writer, body.name);
				} else 
				{

					if (cmpResult == 2)
					{
						((DocumentElement)body.value).writeContent("office", writer, body.name);
					} else 
					{
						if (cmpResult == 3)
						{
							((TableContent)body.value).writeContent("office", writer, body.name);
						} else 
						{
							if (cmpResult == 4)
							{
								((DeclarationsElement)body.value).writeContent("office", writer, body.name);
							} else 
							{
								if (cmpResult == 5)
								{

									// The image case adds a wrapper: office:image is opened here,
									// and the frame held by DrawFrame4 is written inside it as
									// draw:frame.
									DrawFrame4 frame = (DrawFrame4)body.value;
									StyleEntry entry = body;

									writer.writeStartElement("office", entry.name, null);

									frame.frame.writeContent("draw", writer, "frame");
									writer.writeEndElement(false);
								}
							}
						}
					}
				}
			}
		}

		writer.writeEndElement(false);
	}


	public BodyParser()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String tagName = reader.getLocalName();

		if (reader.isEmptyElement())
		{
			return;
		}

		// walk the child nodes until the element's own end tag; a skipped element leaves the reader on the next node
		boolean consumed = false;
		while ((consumed && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), tagName)))
		{
			consumed = false;

			if (reader.getNodeType() != 1) continue;

			StyleEntry _body;
			int cmpResult = BODY_TAGS.indexOf(reader.getLocalName());
			// Each recognized child replaces body, so when several appear, the last one is kept.
			if (cmpResult == 0)
			{
				_body = new StyleEntry("text", new TextSettings(reader));
				body = _body;
			}
			else
			{
				if (cmpResult == 1)
				{
					_body = new StyleEntry("drawing", new SpreadsheetContent(reader));
					body = _body;
				}
				else
				{
					if (cmpResult == 2)
					{
						_body = new StyleEntry("presentation", new DocumentElement(reader));
						body = _body;
					}
					else
					{
						if (cmpResult == 3)
						{
							_body = new StyleEntry("spreadsheet", new TableContent(reader));
							body = _body;
						}
						else
						{
							if (cmpResult == 4)
							{
								_body = new StyleEntry("chart", new DeclarationsElement(reader));
								body = _body;
							}
							else
							{
								if (cmpResult == 5)
								{
									_body = new StyleEntry("image", new DrawFrame4(reader));
									body = _body;
								}
								else
								{
									// Unrecognized children are skipped and are therefore not
									// written back.
									reader.skip();
									consumed = true;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void initHandlers()
	{
		bodyFactory = new StyleEntry.StyleFactory()
		{
			@Override
			public StyleEntry create(String name)
			{

				// Unlike readContent, which overwrites, the factory allows only one body per
				// element.
				if (body != null)
					throw new com.aspose.slides.exceptions.Exception("Body already is initialized.");

				StyleEntry _body;
				int cmpResult = BODY_TAGS.indexOf(name);
				if (cmpResult == 0)
				{
					_body = new StyleEntry("text", new TextSettings());
					body = _body;
				}
				else
				{
					if (cmpResult == 1)
					{
						_body = new StyleEntry("drawing", new SpreadsheetContent());
						body = _body;
					}
					else
					{
						if (cmpResult == 2)
						{
							_body = new StyleEntry("presentation", new DocumentElement());
							body = _body;
						}
						else
						{
							if (cmpResult == 3)
							{
								_body = new StyleEntry("spreadsheet", new TableContent());
								body = _body;
							}
							else
							{
								if (cmpResult == 4)
								{
									_body = new StyleEntry("chart", new DeclarationsElement());
									body = _body;
								}
								else
								{
									if (cmpResult == 5)
									{
										_body = new StyleEntry("image", new DrawFrame4());
										body = _body;
									}
									else
									{
										// Names outside BODY_TAGS fail, with the offending name in
										// the message.
										throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
									}
								}
							}
						}
					}
				}
				return _body;
			}
			@Override
			public String getText()
			{
				// Returns a fixed descriptive string; this class does not use it for parsing or
				// writing.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OfficeBodyContentElementData.AddBodyInternal(System.String)";

			}
		};
	}

	@Override
	public void initDefaults()
	{
	}

}
