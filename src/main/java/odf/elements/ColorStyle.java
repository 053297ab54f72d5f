/*
 * Reads and writes a chart-style color element: its meth and id attributes, an ordered list of
 * color choices, any variation children and an optional extension list. The reader constructor
 * sets defaults before parsing, so both lists exist when readContent appends to them. One name
 * table serves both the attribute switch and the child switch. Each stored color keeps its element
 * name in a StyleEntry, so writeContent can cast it back to the right type and emit the choices in
 * the order they were read.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ColorStyle extends ElementBase {
	/**
	 * Indices 0 to 5 are the color child elements, 6 is variation, 7 is extLst, and 8 and 9 are
	 * the meth and id attributes; the switches in both methods depend on these positions.
	 */
	public static final AttributeNames colorChoiceNames = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "variation", "extLst", "meth", "id");

		public int method;
		/**
		 * Holds an unsigned 32-bit id in a long; 0xffffffff means no id was given and suppresses
		 * the attribute on write.
		 */
		public long id;

		public ResizableArray<StyleEntry> colorChoices;
		public ResizableArray<ColorTransformsElement2> variations;
		public ExtensionList2 extensionList;

		public ColorStyle(XmlReader reader) {
			setDefaults();
			initHandlers();

			this.readContent(reader);
		}

		@Override
		public void readContent(XmlReader reader) {
		{
			String name = reader.getLocalName();
			
			while (reader.hasNextAttribute())
			{
				// Only the bare default-namespace declaration is passed over; prefixed xmlns:
				// declarations fall through both switches and match nothing.
				if ("xmlns".equals(reader.getAttributeQualifiedName()))
					continue;
				boolean handled = false;
				switch (colorChoiceNames.indexOf(reader.getAttributeLocalName())) {
					case 8: { // Method
						String value = reader.getAttributeValue();
						method = GradientShadeTypeTable.shadeTypeValues.indexOf(value);
						handled = true;
						break;
					}
					case 9: { // Id
						// Masking widens the parsed int without sign extension: "4294967295"
						// parses to -1 and becomes 0xffffffff, the same value as the no-id
						// default, so it is not written back.
						id = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
						handled = true;
						break;
					}
				}

				if (!handled)
				{
					// This is the fallback for attributes whose local name matched nothing: the
					// prefix-resolved name is looked up in the same table.
					switch (colorChoiceNames.indexOf(resolvePrefixedName(reader))) {
						case 8: { // Method
							String value = reader.getAttributeValue();
							method = GradientShadeTypeTable.shadeTypeValues.indexOf(value);
							break;
						}
						case 9: { // Id
							id = XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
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
					if (!(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)))
					{
						if (reader.getNodeType() == 1)
						{
							// A repeated color element adds another entry, while a second extLst
							// replaces the first; names outside indices 0 to 7 are skipped whole.
							switch (colorChoiceNames.indexOf(reader.getLocalName())) {
								
								case 0: {
									colorChoices.appendItem(new StyleEntry("scrgbClr", new ColorElement2(reader)));
									break;
								} 
								case 1: {
									colorChoices.appendItem(new StyleEntry("srgbClr", new SRgbColorElement(reader)));
									break;
								} 
								case 2: {
									colorChoices.appendItem(new StyleEntry("hslClr", new ColorTransformsElement(reader)));
									break;
								} 
								case 3: {
									colorChoices.appendItem(new StyleEntry("sysClr", new SystemColorElement(reader)));
									break;
								} 
								case 4: {
									colorChoices.appendItem(new StyleEntry("schemeClr", new SchemeColorElement(reader)));
									break;
								} 
								case 5: {
									colorChoices.appendItem(new StyleEntry("prstClr", new ColorTransforms(reader)));
									break;
								} 
								case 6: { 
									variations.appendItem(new ColorTransformsElement2(reader));
									break;
								} 
								case 7: {
									extensionList = new ExtensionList2(reader);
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
			}

			@Override
			public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
			writer.writeStartElement("cs", name, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
			
			String text;
			// When the writer gives no mapping for the DrawingML main namespace, the a prefix is
			// declared on this element so that the color children written with prefix a resolve.
			if ((text = writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main")) == null)
			{
				prefix = "a";
				name = "xmlns";
				text = "http://schemas.openxmlformats.org/drawingml/2006/main";
				writer.writeMappedAttribute(name, prefix, null, text);
			}
		
				// meth is written on every call, from the index that readContent stored, shifted
				// by the table's base index.
				writer.writeAttribute("meth", GradientShadeTypeTable.shadeTypeValues.names[method - GradientShadeTypeTable.shadeTypeValues.baseIndex]);
			if ((id & 0xffffffffL) != 0xffffffffL)
			{
				name = "id";
				text = XmlValues.formatUnsignedInt(id);
				writer.writeAttribute(name, text);
			}
			
			ResizableArray.ListEnumerator<StyleEntry> enumerator = colorChoices.iterator();
			try
			{
				while (enumerator.hasNext())
				{
					StyleEntry entry = enumerator.next();
					// Dispatching on the stored element name recovers the concrete type; an entry
					// whose name is not one of the six color names is not written.
					switch (colorChoiceNames.indexOf(entry.name)) {
						
						case 0: {
							((ColorElement2) entry.value).writeContent("a", writer, entry.name);
							break;
						} 
						case 1: {
							((SRgbColorElement) entry.value).writeContent("a", writer, entry.name);
							break;
						} 
						case 2: {
							((ColorTransformsElement) entry.value).writeContent("a", writer, entry.name);
							break;
						} 
						case 3: {
							((SystemColorElement) entry.value).writeContent("a", writer, entry.name);
							break;
						} 
						case 4: {
							((SchemeColorElement) entry.value).writeContent("a", writer, entry.name);
							break;
						} 
						case 5: {
							((ColorTransforms) entry.value).writeContent("a", writer, entry.name);
							break;
						} 
					} 
				} 
			} 
			finally
			{
				Callback.class.isInstance(enumerator);
			} 

			ResizableArray.ListEnumerator<ColorTransformsElement2> enumerator2 = variations.iterator();
			try
			{
				while (enumerator2.hasNext())
				{
					ColorTransformsElement2 el = enumerator2.next();
					el.writeContent("cs", writer, "variation");
				} 
			} 
			finally
			{
				Callback.class.isInstance(enumerator2);
			} 

			if (extensionList != null)
			{
				prefix = "cs";
				name = "extLst";
				extensionList.writeContent(prefix, writer, name);
			} 
			writer.endElement(false);
		}

		@Override
		public void setDefaults() {
			method = 0;
			// Setting all ones marks id as absent; readContent overwrites it only when an id
			// attribute is present.
			id = 0xffffffffL;
			colorChoices = new ResizableArray<StyleEntry>();
			variations = new ResizableArray<ColorTransformsElement2>();
		}

		@Override
		public void initDefaults() {
			
		}

		@Override
		public void initHandlers() {
			
		}
}
