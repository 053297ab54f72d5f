/*
 * Reads and writes a list style element: its name, display name and consecutive-numbering flag,
 * plus an ordered list of level-style children of three kinds. readContent walks the attributes,
 * then builds a ListLevelStyleElement, ListLevelBulletElement or ListLevelImage for each matching
 * child and appends it to levelStyles in document order. writeContent emits the attributes, then
 * replays levelStyles in that same order, choosing the type from each entry's stored name.
 * levelStyleFactory offers a second way in: it creates empty children by name and appends them to
 * the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

// List style: name, display name, consecutive numbering and its list-level-style-* children
public class ListLevelStyles extends ElementBase
{
	/**
	 * Indices 0 to 2 are child element names and 3 to 5 are attribute names. Every switch below
	 * relies on these positions, so reordering the list changes what each case means.
	 */
	public static final AttributeNames LEVEL_KEYS = new AttributeNames("list-level-style-number", "list-level-style-bullet"
			, "list-level-style-image", "style:name", "style:display-name", "text:consecutive-numbering");


	public String displayName;
	public ResizableArray<ChildEntry> levelStyles;
	public boolean consecutiveNumbering;
	public String styleName;

	public ListLevelStyles(XmlReader xlsReader)
	{
		// levelStyles must exist before readContent, since every recognised child is appended to
		// it; initHandlers builds levelStyleFactory.
		setDefaults(); initHandlers();
		readContent(xlsReader);
	}

	@Override
	public void readContent(XmlReader reader)
	{
		String localName;
		String elName = reader.getName();
		while (reader.nextAttribute())
		{
			localName = reader.getAttributeName();
			if ("xmlns".equals(localName)) continue;
			boolean mainNameHandled = false;
			
			localName = reader.getAttributeLocalName();
			// Indices 0 to 2 fall to the default here, so a child element name used as an
			// attribute name is ignored.
			switch (LEVEL_KEYS.indexOf(localName))
			{
			case 3:
				mainNameHandled = true;
				styleName = reader.getAttributeValue();
				break;
			case 4:
				mainNameHandled = true;
				displayName = reader.getAttributeValue();
				break;
			
			case 5:
				mainNameHandled = true;
				consecutiveNumbering = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
				
			default:
				break;
			}
			
			if (!mainNameHandled)
			{
				localName = this.resolvePrefixedName(reader);
				switch (LEVEL_KEYS.indexOf(localName))
				{
				case 3:
					styleName = reader.getAttributeValue();
					break;
					
				case 4:
					displayName = reader.getAttributeValue();
					break;
					
				case 5:
					consecutiveNumbering = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				default:
					break;
				}
			}
		}

		reader.finishAttributes();
		if (reader.isEmptyElement()) return;

		// node types: 1 = element, 15 = end element
		boolean contentProcessed = false;
		// After a recognised child is built from the reader, contentProcessed stays false and the
		// loop goes on only through hasChildren. After an unrecognised element is stepped over
		// with read, the flag is true, so the loop also continues while isAtEnd is false.
		while ((contentProcessed && !reader.isAtEnd()) || reader.hasChildren())
		{
			if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), elName)) break;
			contentProcessed = false;
			
			if (reader.getNodeType() != 1) continue;
			localName = reader.getName();
			switch (LEVEL_KEYS.indexOf(localName))
			{
			case 0:
			{
				ListLevelStyleElement listLevelStyle = new ListLevelStyleElement(reader);
				levelStyles.appendItem(new ChildEntry("list-level-style-number", listLevelStyle));
				break;
			}
			case 1:
			{
				ListLevelBulletElement listLevelBullet = new ListLevelBulletElement(reader);
				levelStyles.appendItem(new ChildEntry("list-level-style-bullet", listLevelBullet));
				break;
			}
			case 2:
			{
				ListLevelImage listLevelImage = new ListLevelImage(reader);
				levelStyles.appendItem(new ChildEntry("list-level-style-image", listLevelImage));
				break;
			}
			default:
				reader.read();
				contentProcessed = true;
				break;
			}
		}		
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xlsWriter, String elName)
	{
		xlsWriter.startElement(prefix, elName, null);		

		xlsWriter.writeAttribute("style:name", styleName);

		if (displayName != null)
		{
			xlsWriter.writeAttribute("style:display-name", displayName);
		}

		// false is never written. Because setDefaults also starts the flag at false, an absent
		// attribute reads back the same way.
		if (consecutiveNumbering)
		{
			xlsWriter.writeAttribute("text:consecutive-numbering", consecutiveNumbering ? "true" : "false");
		}				

		ResizableArray.ListEnumerator<ChildEntry> items = levelStyles.iterator();
		while (items.hasNext())
		{
			ChildEntry item = items.next();
			// Each entry carries the element name it was read or created with, so this lookup
			// gives the same index 0 to 2 that reading used; every child is written with the text
			// prefix.
			switch (LEVEL_KEYS.indexOf(item.name))
			{
			case 0:
			{
				ListLevelStyleElement listLevelStyle = (ListLevelStyleElement) item.element;
				listLevelStyle.writeContent("text", xlsWriter, item.name);
				break;
			}
			case 1:
			{
				ListLevelBulletElement listLevelBullet = (ListLevelBulletElement) item.element;
				listLevelBullet.writeContent("text", xlsWriter, item.name);	
				break;
			}
			case 2:
			{
				ListLevelImage listLevelImage = (ListLevelImage) item.element;
				listLevelImage.writeContent("text", xlsWriter, item.name);	
				break;
			}
			default:
				break;
			}
		}
		
		xlsWriter.endElement(false);
	}

	public ListLevelStyles()
	{
		initialize();
	}

	@Override
	public void setDefaults() {
		consecutiveNumbering = false;
		levelStyles = new ResizableArray<ChildEntry>();
	}
	@Override
	public void initDefaults() { }
	public ChildEntry.ElementFactory levelStyleFactory;
	@Override
	public void initHandlers()
	{
		levelStyleFactory = new ChildEntry.ElementFactory()
		{
			@Override
			public ChildEntry create(String elNamespace)
			{
				ChildEntry entry;
				// Only the three level-style names are accepted. Any other name throws with the
				// name in the message, and nothing is appended.
				switch (LEVEL_KEYS.indexOf(elNamespace))
				{
				case 0:
				{
					ListLevelStyleElement listLevelStyle = new ListLevelStyleElement();
					entry = new ChildEntry("list-level-style-number", listLevelStyle);
					break;
				}
				case 1:
				{
					ListLevelBulletElement listLevelBullet = new ListLevelBulletElement();
					entry = new ChildEntry("list-level-style-bullet", listLevelBullet);	
					break;
				}
				case 2:
				{
					ListLevelImage listLevelImage = new ListLevelImage();
					entry = new ChildEntry("list-level-style-image", listLevelImage);
					break;
				}
				default:
					throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elNamespace));
				}
				// The new entry is appended to levelStyles as well as returned, so the caller
				// fills in an element that is already part of the list.
				levelStyles.appendItem(entry);
				return entry;
			}

			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListStyleElementData.AddLevelStylesInternal(System.String)";
			}
		};
	}
}
