/*
 * Reads and writes a chart legend element: its pos, align and overlay attributes and its optional
 * spPr, txPr and extLst children. Position and align default to the values parsed from "r" and
 * "ctr", and overlay defaults to false. writeContent emits each attribute only when it differs
 * from that default. initHandlers builds three callbacks that bind created or supplied children to
 * this instance. The reader constructor runs setDefaults, then initHandlers, then readContent, and
 * readContent assigns the children directly.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class LegendElement extends ElementBase {
	
	public static final int defaultPosition = MarginSidesAttr.parseSide("r");
	public static final int defaultAlign = ChartAlignNames.parseAlign("ctr");
	/**
	 * Indices 0 to 2 are child elements and 3 to 5 are attributes; both switches in readContent
	 * depend on these positions.
	 */
	public static final AttributeNames childNames = new AttributeNames("spPr", "txPr", "extLst", "pos", "align", "overlay");
		public int position;
		public int align;
		public boolean overlay;

		public ShapeProperties2 shapeProperties;
		public TextBody2 textProperties;
		public ExtensionList3 extensionList;
		/**
		 * These three callbacks are set by initHandlers, and each one writes into this instance's
		 * fields.
		 */
		public ShapeProperties2.PropsFactory shapePropertiesFactory;
		public TextBody2.TextBodyProvider textPropertiesFactory;
		public ExtensionList3.ExtensionVisitor extensionListFactory;

		public LegendElement() {
			initialize();
		}

		public LegendElement(XmlReader reader) {
			setDefaults();
			initHandlers();

			this.readContent(reader);
		}


		public abstract static class LegendElementBase extends MemberInfoBase {
		}

		@Override
		public void readContent(XmlReader reader) {
		{
			String name = reader.getLocalName();
			
			while (reader.hasNextAttribute())
			{
				if ("xmlns".equals(reader.getAttributeQualifiedName()))
					continue;
				boolean handled = false;
				// Each attribute is looked up by local name first; one with no match is looked up
				// again by prefixed name below.
				switch (childNames.indexOf(reader.getAttributeLocalName())) {
					
					case 3: { // Position
						position = MarginSidesAttr.parseSide(reader.getAttributeValue());
						handled = true;
						break;
					}
					case 4: {
						align = ChartAlignNames.parseAlign(reader.getAttributeValue());
						handled = true;
						break;
					}
					case 5: {
						overlay = XmlValues.parseBoolean(reader.getAttributeValue());
						handled = true;
						break;
					}
				}

				if (!handled)
				{
					switch (childNames.indexOf(resolvePrefixedName(reader))) {
						case 3: { 
							position = MarginSidesAttr.parseSide(reader.getAttributeValue());
							break;
						}
						case 4: {
							align = ChartAlignNames.parseAlign(reader.getAttributeValue());
							break;
						}
						case 5: {
							overlay = XmlValues.parseBoolean(reader.getAttributeValue());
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
							// Reading assigns the field directly and bypasses the factory checks,
							// so a repeated spPr or txPr replaces the earlier one instead of
							// raising an error.
							switch (childNames.indexOf(reader.getLocalName())) {
								
								case 0:
									shapeProperties = new ShapeProperties2(reader);
									break;
								case 1:
									textProperties = new TextBody2(reader);
									break;
								case 2:
									extensionList = new ExtensionList3(reader);
									break;
								default:
									reader.skipElement();
									skipped = true;
									break;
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
			writer.writeStartElement(prefix, name, null);
			
			if (position != defaultPosition)
			{
					// The position index is turned back into its name by subtracting the table's
					// base index.
					String s = MarginSidesAttr.VALUES.names[position - MarginSidesAttr.VALUES.baseIndex];
					writer.writeAttribute("pos", s);
			}
		
			if (align != defaultAlign)
			{	
					String s = ChartAlignNames.CHART_ALIGNS.names[align - ChartAlignNames.CHART_ALIGNS.baseIndex];
					writer.writeAttribute("align", s);
			}
			
			// overlay is written only when true, and then always as "1"; false is the default and
			// is left out.
			if (overlay)
			{
					name = "overlay";
					String s = (overlay ? "1" : "0");
					writer.writeAttribute(name, s);
			}
			
			if (shapeProperties != null)
			{
				// Children are written under the cx prefix in the fixed order spPr, txPr, extLst.
				prefix = "cx";
				name = "spPr";
				shapeProperties.writeContent(prefix, writer, name);
			} 
			if (textProperties != null)
			{
				prefix = "cx";
				name = "txPr";
				textProperties.writeContent(prefix, writer, name);
			} 
			if (extensionList != null)
			{
				prefix = "cx";
				name = "extLst";
				extensionList.writeContent(prefix, writer, name);
			} 
			writer.endElement(false);
		}

		@Override
		public void setDefaults() {
			position = defaultPosition;
			align = defaultAlign;
			overlay = false;
		}

		@Override
		public void initDefaults() {
		
		}

		@Override
		public void initHandlers() {
			// create refuses a second spPr: once shapeProperties is set it throws; otherwise it
			// makes an empty one and stores it on this legend.
			shapePropertiesFactory = new ShapeProperties2.PropsFactory() {

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddSpPrInternal()";
				}

				@Override
				public ShapeProperties2 create() {
					if (shapeProperties != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
					shapeProperties = new ShapeProperties2();
					return shapeProperties;
				}				
			};

			// txPr follows the same single-instance rule: a second create call throws.
			textPropertiesFactory = new TextBody2.TextBodyProvider() {

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.AddTxPrInternal()";
				}

				@Override
				public TextBody2 create() {
					if (textProperties != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
					textProperties = new TextBody2();
					return textProperties;
				}				
			};

			// The extension visitor has no such check; each visit replaces extensionList with the
			// list it is given.
			extensionListFactory = new ExtensionList3.ExtensionVisitor() {

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_LegendElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
				}

				@Override
				public void visit(ExtensionList3 el) {
					extensionList = el;			
				}				
			};
		}

		
}
