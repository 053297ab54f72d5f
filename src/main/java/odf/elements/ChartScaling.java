/*
 * Models a scaling element with an optional log base, orientation, max, min and extension list
 * child. readContent fills each field from the child whose local name matches, and writeContent
 * emits the fields that are set under the "c" prefix. initHandlers wires builder objects that
 * create or attach these children from outside the reader path, writing straight into the same
 * fields.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ChartScaling extends ElementBase {

	public static final AttributeNames ELEMENT_NAMES = 
			new AttributeNames("logBase", "orientation", "max", "min", "extLst");	
	
	public DoubleValueElement logBase;
	public MinMaxValueElement orientation;
	public NumericValueElement2 max;
	public NumericValueElement2 min;
	public ExtensionList extensionList;
	
	/**
	 * Builders created by initHandlers; each writes into the fields above, so it only affects the
	 * instance that created it.
	 */
	public DoubleValueElement.ValueBase logBaseBuilder;
	public MinMaxValueElement.ValueRangeBase orientationBuilder;	
	public NumericValueElement2.Factory maxBuilder;
	public NumericValueElement2.Factory minBuilder;
	public ChainedNode.ParentSetter extensionListSetter;
	
	public ChartScaling(XmlReader reader) {
		// Handlers are wired before parsing, so the builder fields are never null on an instance
		// built from a reader.
		initHandlers();
		readContent(reader);
	}

	public ChartScaling() {
		initialize();
	}

	public void setDefaults() {

	}

	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		if (!reader.isEmptyElement()) {
			// after a skipped element the reader already stands on the next node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				skipped = false;
				if (reader.getNodeType() == 1) {
					// A repeated child simply replaces the earlier one here, unlike maxBuilder and
					// minBuilder, which refuse a second instance.
					switch(ELEMENT_NAMES.indexOf(reader.getLocalName())) {
						case 0:
						{
							this.logBase = new DoubleValueElement(reader);
							break;
						}
						case 1:
						{
							this.orientation = new MinMaxValueElement(reader);
							break;
						}
						case 2:
						{
							this.max = new NumericValueElement2(reader);
							break;
						}
						case 3:
						{
							this.min = new NumericValueElement2(reader);
							break;
						}
						case 4:
						{
							this.extensionList = new ExtensionList(reader);
							break;
						}
						default:
							// Unknown children are skipped whole, and their content is discarded.
							reader.skip();
							skipped = true;
					}
				}
			}
		}
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Children go out in this fixed order whatever order they were read in, and each absent
		// one is left out.
		if (this.logBase != null) {
			// logBase is written inline as a val attribute formatted from its value, rather than
			// through the child's own writeContent.
			writer.writeStartElement("c", "logBase", null);
			writer.writeAttributeString("val", XmlValues.formatDouble(this.logBase.value));
			writer.writeEndElement(false);
		}
		if (this.orientation != null) {
			this.orientation.writeContent("c", writer, "orientation");
		}
		if (this.max != null) {
			max.writeContent("c", writer, "max");
		}
		if (this.min != null) {
			min.writeContent("c", writer, "min");
		}
		if (extensionList != null) {
			extensionList.writeContent("c", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	public void initDefaults() {

	}

	public void initHandlers() {
		// The log base and orientation handlers only supply identifying text; unlike the max and
		// min builders, they create nothing.
		this.logBaseBuilder = new DoubleValueElement.ValueBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScalingElementData.AddLogBaseInternal()";
			}	
		};

		this.orientationBuilder = new MinMaxValueElement.ValueRangeBase(){
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScalingElementData.AddOrientationInternal()";
			}
		};
		
		this.maxBuilder = new NumericValueElement2.Factory() {
			@Override
			public NumericValueElement2 create() {
				// Only one max per element: the first call stores a new empty element in max and
				// returns it for the caller to fill, and any later call throws.
				if (max != null) throw new com.aspose.slides.exceptions.Exception("Only one <max> element can be added.");
				return max = new NumericValueElement2();
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScalingElementData.AddMaxInternal()";
			}
		};
		
		this.minBuilder = new NumericValueElement2.Factory() {
			@Override
			public NumericValueElement2 create() {
				// Same guard as for max, applied to min.
				if (min != null) throw new com.aspose.slides.exceptions.Exception("Only one <min> element can be added.");
				return min = new NumericValueElement2();
			}			
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScalingElementData.AddMinInternal()";
			}			
		};
		
		this.extensionListSetter = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode element) {
				// The cast fails at run time for any node that is not an ExtensionList.
				extensionList = (ExtensionList) element;
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ScalingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}
}
