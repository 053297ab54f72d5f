/*
 * Reads and writes an element carrying only a direction attribute and a pattern attribute, each
 * stored as an int index. Both fields start at the values parsed from "l" and "diamond".
 * readContent overwrites them from the attributes, and writeContent emits an attribute only when
 * its field differs from that default. All child elements are skipped, so they are lost on a read
 * and write round trip.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DirectionalPattern extends ElementBase {
	/**
	 * The defaults are computed once through the same parsers readContent uses, so the comparisons
	 * in writeContent line up with parsed values.
	 */
	public static final int defaultDir = DirectionValues3.parse("l");
	public static final int defaultPattern = PolygonShapes.parseShape("diamond");
	public static final AttributeNames attributeNames = new AttributeNames("dir", "pattern");

	public int dir;
	public int pattern;

	public DirectionalPattern(XmlReader reader) {
		setDefaults();
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		{
			String lname = reader.getLocalName();
			while (reader.hasNextAttribute())
			{
				if ("xmlns".equals(reader.getAttributeQualifiedName()))
					continue;
				boolean handled = false;
				// Each attribute is tried by local name first; an unmatched attribute gets a
				// second lookup by prefixed name below.
				switch (attributeNames.indexOf(reader.getAttributeLocalName())) {
					
					case 0: {
						dir = DirectionValues3.parse(reader.getAttributeValue());
						handled = true;
						break;
					}
					case 1: {
						pattern = PolygonShapes.parseShape(reader.getAttributeValue());
						handled = true;
						break;
					}
				}
				if (!handled)
				{
					switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
					
					case 0: {
						dir = DirectionValues3.parse(reader.getAttributeValue());
						break;
					}
					case 1: {
						pattern = PolygonShapes.parseShape(reader.getAttributeValue());
						break;
					}
				}
				}
			}
			reader.endAttributes();
			if (reader.isEmptyElement())
					return;
			// after a skipped child the reader already stands on the next node
			boolean skipped = false;
			while (Boolean.TRUE) 
			{
				if (skipped && !reader.isDone() || reader.hasNextNode()) {
					skipped = false;
					if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), lname))) {
						if (reader.getNodeType() == 1) {
							switch (attributeNames.indexOf(reader.getLocalName())) {
								default: {
									reader.skipElement();
									skipped = true;
									break;
								}
							}
						}
					} else {
						break;
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		{
			writer.writeStartElement(prefix, name, null);
			// An explicit dir="l" in the input parses to the default and is therefore dropped on
			// output.
			if (dir != defaultDir)
			{
				String s = DirectionValues3.nameOf(dir);
				writer.writeAttribute("dir", s);
			} 
			if (pattern != defaultPattern)
			{				
				// The stored index is shifted by the table's base index to reach the array slot.
				String s = PolygonShapes.polygonShapes.names[pattern - PolygonShapes.polygonShapes.baseIndex];
				
				writer.writeAttribute("pattern", s);
			} 
			writer.endElement(false);
		}	
		
	}

	/**
	 * Unlike the reader constructor, this one calls initialize instead of setDefaults.
	 */
	public DirectionalPattern() {
		initialize();
	}

	@Override
	public void setDefaults() {
		dir = defaultDir;
		pattern = defaultPattern;
	}

	@Override
	public void initDefaults() {
		
	}

	@Override
	public void initHandlers() {
		
	}
}
