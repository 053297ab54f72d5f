/*
 * Reads and writes a geographic location element: latitude, longitude, entity name and entity type
 * as attributes, plus an optional postal address child. NaN in latitude or longitude, and 0 in
 * entityType, mark values that were not read, and writeContent leaves those attributes out.
 * Defaults are set before parsing, so an element without coordinates writes neither coordinate.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class GeoLocation2 extends ElementBase {
	/**
	 * Index 0 names the address child element and indices 1 to 4 name the attributes; an address
	 * attribute, or a child named latitude, lands on a slot no branch handles and is ignored.
	 */
	public static final AttributeNames childNames = new AttributeNames("address", "latitude", "longitude", "entityName", "entityType");
	
		public double latitude;
		public double longitude;
		public String entityName;
		public int entityType;
		public PostalAddressElement address;

		public GeoLocation2(XmlReader reader) {
			setDefaults();
			this.readContent(reader);
		}

		@Override
		public void readContent(XmlReader reader) {
			String lname = reader.getLocalName();
			while (reader.hasNextAttribute())
			{
				if ("xmlns".equals(reader.getAttributeQualifiedName()))
					continue;
				boolean handled = false;
				switch (childNames.indexOf(reader.getAttributeLocalName())) {
					
					case 1: {
						latitude = parseDouble(reader.getAttributeValue());
						handled = true;
						break;
					}
					case 2: {
						longitude = parseDouble(reader.getAttributeValue());
						handled = true;
						break;
					}
					case 3: {
						entityName = reader.getAttributeValue();
						handled = true;
						break;
					}
					case 4: {
						entityType = LocationTypeNames.indexOf(reader.getAttributeValue());
						handled = true;
						break;
					}
				}
				if (!handled) 
				{
					// This is the second lookup, by prefix-resolved name, for attributes whose
					// local name matched nothing.
					switch (childNames.indexOf(resolvePrefixedName(reader))) {
						case 1: { 
							latitude = parseDouble(reader.getAttributeValue());
							break;
						}
						case 2: {
							longitude = parseDouble(reader.getAttributeValue());
							break;
						}
						case 3: {
							entityName = reader.getAttributeValue();
							break;
						}
						case 4: {
							entityType = LocationTypeNames.indexOf(reader.getAttributeValue());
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
				if (skipped && !reader.isDone() || reader.hasNextNode())
				{
					skipped = false;
					if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), lname)))
					{
						if (reader.getNodeType() == 1)
						{
							// Only address is read; any other child, including one named like an
							// attribute, is skipped whole.
							switch (childNames.indexOf(reader.getLocalName())) {
								
								case 0: {
									address = new PostalAddressElement(reader);
									break;
								} 
								default: {
									reader.skipElement();
									skipped = true;
									break;
								} 
							}
						}
					}
					else
					{
						break;
					}
				}
				else
				{
					break;
				}
			}
		}
		
		@Override
		public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
			writer.writeStartElement(prefix, name, null);
			
			// NaN is the unset marker from setDefaults, so an absent latitude produces no
			// attribute; 0.0 is a real value and is written.
			if (!Double.isNaN(latitude))
			{
					String s = XmlValues.formatDouble(latitude);
					writer.writeAttribute("latitude", s);
			}
			
			if (!Double.isNaN(longitude))
			{
					String s = XmlValues.formatDouble(longitude);
					writer.writeAttribute("longitude", s);
			}
			
			// entityName is written every time, whether or not it was read. entityType is written
			// only when it holds a type; it stays 0 when absent or naming no known type.
			writer.writeAttribute("entityName", entityName);
			
			if (entityType != 0)
				writer.writeAttribute("entityType", LocationTypeNames.nameOf(entityType));
			if (address != null)
			{
				// The address child is always written under the cx prefix, regardless of the
				// prefix passed in.
				prefix = "cx";
				name = "address";
				address.writeContent(prefix, writer, name);
			}
			writer.endElement(false);
		}

		@Override
		public void setDefaults() {
			// NaN rather than 0 marks the coordinates as unset, since 0 is a valid latitude and
			// longitude.
			latitude = Double.NaN;
			longitude = Double.NaN;
			entityType = 0;
		}

		@Override
		public void initDefaults() {
			
		}

		@Override
		public void initHandlers() {
			
		}
}
