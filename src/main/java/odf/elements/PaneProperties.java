/*
 * Holds pane split settings, the horizontal and vertical split amounts, the top-left cell
 * reference, the active pane and the pane state, read from attributes and written back. Active
 * pane and state are stored as indexes looked up by name in CornerPosition and PaneStateParser,
 * with defaults fixed from topLeft and split when the class loads. Child elements are skipped, and
 * writeContent leaves out every attribute still at its default.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PaneProperties extends ElementBase
{
	/**
	 * writeContent compares activePane with this constant, so a pane index equal to the topLeft
	 * lookup is never written.
	 */
	public static final int DEFAULT_ACTIVE_PANE = CornerPosition.positionIndex("topLeft");
	public static final int DEFAULT_STATE       = PaneStateParser.parsePaneState("split"); 
	
	public static final AttributeNames PANE_ATTRIBUTES = new AttributeNames ("xSplit","ySplit","topLeftCell","activePane","state");

	public double xSplit;
	public double ySplit;
	public String topLeftCell;
	
	public int    activePane;
	public int    state;
	
	@Override
	public void setDefaults()
	{
		xSplit = 0;
		ySplit = 0;
		activePane = DEFAULT_ACTIVE_PANE;
		state = DEFAULT_STATE;
	}
	
	@Override
	public void initHandlers ()
	{
		
	}

	@Override
	public void initDefaults ()
	{
		
	}
	
	/**
	 * setDefaults runs before reading so attributes missing from the element leave the default
	 * indexes in place.
	 */
	public PaneProperties (XmlReader reader)
	{
		setDefaults();
		
		readContent (reader);
	}
	
	@Override
	public void readContent (XmlReader reader)
	{
		String currentElement = reader.getName();

		while (reader.nextAttribute())
		{
			// Set for each attribute; a name not found by the plain lookup is retried with the
			// name from resolvePrefixedName.
			boolean parsed = true;
			
			String attributeNamespace = reader.getAttributePrefix();
			if (!"xmlns".equals(attributeNamespace))
			{
				switch (PANE_ATTRIBUTES.indexOf((reader.getAttributeName())))
				{
					case 0:
						xSplit = parseDouble(reader.getAttributeValue()); break;
					case 1:
						ySplit = parseDouble(reader.getAttributeValue()); break;
					case 2:
						topLeftCell = reader.getAttributeValue(); break;
					case 3:
						activePane = CornerPosition.positionIndex(reader.getAttributeValue()); break;
					case 4:
						state = PaneStateParser.parsePaneState(reader.getAttributeValue()); break;
					default:
						parsed = false; break;
				}
				
				if (!parsed)
				{
					switch (PANE_ATTRIBUTES.indexOf(resolvePrefixedName(reader)))
					{
						case 0:
							xSplit = parseDouble(reader.getAttributeValue()); break;
						case 1:
							ySplit = parseDouble(reader.getAttributeValue()); break;
						case 2:
							topLeftCell = reader.getAttributeValue(); break;
						case 3:
							activePane = CornerPosition.positionIndex(reader.getAttributeValue()); break;
						case 4:
							state = PaneStateParser.parsePaneState(reader.getAttributeValue()); break;
					}
				}

			}

		}
		
		reader.endAttributes();
		
		if (reader.isElementEnd()) return;
		
		// Event 15 closes this element, event 1 opens a child; children are skipped
		boolean skipped = false; 
		while ((skipped && !reader.isConsumed()) || reader.next())
		{
			if ((reader.getEventType() == 15) && StringUtils.equalsNullSafe(reader.getName(), currentElement)) break;
			
			skipped = false;
			
			if (reader.getEventType() == 1)
			{
				String elementName = reader.getName();
				
				// No case matches, so every child element is skipped.
				switch (PANE_ATTRIBUTES.indexOf(elementName))
				{
					default:
						reader.skipElement();
						skipped = true;
						break;
				}
			}
		}
	}
	
	@Override
	public void writeContent (String outputPrefix, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(outputPrefix, name, null);
		
		// A split of zero counts as unset and is not written.
		if (xSplit != 0)
			writer.writeAttribute("xSplit", XmlValues.formatDouble(xSplit));

		if (ySplit != 0)
			writer.writeAttribute("ySplit", XmlValues.formatDouble(ySplit));

		if (topLeftCell != null)
			writer.writeAttribute("topLeftCell", topLeftCell);

		if (activePane != PaneProperties.DEFAULT_ACTIVE_PANE)
			writer.writeAttribute("activePane", CornerPosition.positionName(activePane));

		if (state != PaneProperties.DEFAULT_STATE)
			writer.writeAttribute("state", PaneStateParser.paneStateTable.names[state - PaneStateParser.paneStateTable.baseIndex]);
		
		writer.endElement(false);
	}
	
}
