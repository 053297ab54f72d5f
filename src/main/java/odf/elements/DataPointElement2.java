/*
 * Models a chart data point read from child elements only: idx, invertIfNegative, marker,
 * bubble3D, explosion, spPr, pictureOptions and extLst, each into its own field. Reading assigns
 * each recognised child directly and skips unknown ones. Writing emits the children under the c
 * prefix in a fixed order, with index always and the rest only when non-null. initHandlers builds
 * a set of creator and setter objects that fill the same fields by another route, where the
 * creators refuse a second instance of a child.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataPointElement2 extends ElementBase
{
	/**
	 * Only child element names are listed; no attributes of the data point are read.
	 */
	public static final AttributeNames attributes = new AttributeNames(
		"idx", /*0*/
		"invertIfNegative", /*1*/
		"marker", /*2*/
		"bubble3D", /*3*/
		"explosion", /*4*/
		"spPr", /*5*/
		"pictureOptions", /*6*/
		"extLst" /*7*/
	);

	public DataPointElement2(final XmlReader reader)
	{
		// The reading constructor builds the creator and setter objects before reading the
		// children.
		initHandlers();
		readContent(reader);
	}

	public DataPointElement2()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
	}

	@Override
	public void initDefaults()
	{
		// Gives index an empty value; index is the one child that writeContent writes without a
		// null check.
		index = new LongValueAttr();
	}
	public LongValueAttr index;
	public BoolValue2 invertIfNegative;
	public MarkerElement marker;
	public BoolValue2 bubble3D;
	public LongValueAttr explosion;
	public ShapeProperties2 shapeProperties;
	public FormulaElement pictureOptions;
	public ExtensionList extLst;

	@Override
	public void writeContent(String space, OoxmlRelationshipWriter writer, String name)
	{
		writer.startElement(space, name, null);

		// Children go out in this fixed order whatever order they were read in, so a child placed
		// out of order in the input is moved on output.
		index.writeContent("c", writer, "idx");
		BoolValue2 invertIfNegative1 = invertIfNegative;
		if (invertIfNegative1 != null) { invertIfNegative1.writeContent("c", writer, "invertIfNegative"); }
		MarkerElement marker1 = marker;
		if (marker1 != null) { marker1.writeContent("c", writer, "marker"); }
		BoolValue2 bubble3D1 = bubble3D;
		if (bubble3D1 != null) { bubble3D1.writeContent("c", writer, "bubble3D"); }
		LongValueAttr explosion1 = explosion;
		if (explosion1 != null) { explosion1.writeContent("c", writer, "explosion"); }
		ShapeProperties2 shapeProperties1 = shapeProperties;
		if (shapeProperties1 != null) { shapeProperties1.writeContent("c", writer, "spPr"); }
		// FormulaElement is used here through its NamespacedElement type for the write call.
		NamespacedElement pictureOptions1 = pictureOptions;
		if (pictureOptions1 != null) { pictureOptions1.writeContent("c", writer, "pictureOptions"); }
		ExtensionList extLst1 = extLst;
		if (extLst1 != null) { extLst1.writeContent("c", writer, "extLst"); }
		writer.endElement(false);
	}

	@Override
	public void readContent(final XmlReader reader)
	{
		String thisName = reader.getElementName();
		if (reader.isEmptyElement())
			return;

		// true when the reader already stands on the next node
		boolean hasNodeToProcess = false;
		// node types: 1 = element, 15 = end element
		while (((hasNodeToProcess && !reader.isFinished()) || reader.hasNextNode())
			&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), thisName)))
		{
			hasNodeToProcess = false;
			if (reader.getNodeType() != 1)
				continue;
			String qn = reader.getElementName();
			int tgt = attributes.indexOf(qn);
			switch (tgt)
			{
				// Each case assigns its field directly, so a repeated child replaces the earlier
				// one without the one-only check that the creators in initHandlers apply.
				case 0:
					this.index = new LongValueAttr(reader);
					break;
				case 1:
					this.invertIfNegative = new BoolValue2(reader);
					break;
				case 2:
					this.marker = new MarkerElement(reader);
					break;
				case 3:
					this.bubble3D = new BoolValue2(reader);
					break;
				case 4:
					this.explosion = new LongValueAttr(reader);
					break;
				case 5:
					this.shapeProperties = new ShapeProperties2(reader);
					break;
				case 6:
					// unsupported document element; the next node is not read afterwards
					this.pictureOptions = new FormulaElement(reader);
					hasNodeToProcess = true;
					break;
				case 7:
					this.extLst = new ExtensionList(reader);
					break;
				default:
					reader.skip();
					hasNodeToProcess = true;
					break;
			}
		}
	}

	/**
	 * Abstract creator for data points; a subclass supplies create.
	 */
	public abstract static class DataPointFactory extends MemberInfoBase
	{
		public abstract DataPointElement2 create();
	}

	@Override
	public void initHandlers()
	{
		// Each creator throws if its field is already set, so a second instance of the same child
		// is refused; otherwise it makes an empty value, stores it in the field and returns it.
		invertIfNegativeFactory = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				if (invertIfNegative != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <invertIfNegative> element can be added.");
				return invertIfNegative = new BoolValue2();
			}
			@Override public String getText()
			{
				// Each getText returns a fixed identifier string for its handler.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddInvertIfNegativeInternal()";
			}
		};
		markerFactory = new MarkerElement.MarkerElementFactory()
		{
			@Override
			public MarkerElement create()
			{
				if (marker != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <marker> element can be added.");
				return marker = new MarkerElement();
			}
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddMarkerInternal()";
			}
		};
		bubble3DFactory = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				if (bubble3D != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <bubble3D> element can be added.");
				return bubble3D = new BoolValue2();
			}
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddBubble3DInternal()";
			}
		};
		explosionFactory = new LongValueAttr.LongValueVisitor()
		{
			@Override
			public LongValueAttr visit()
			{
				if (explosion != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <explosion> element can be added.");
				return explosion = new LongValueAttr();
			}
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddExplosionInternal()";
			}
		};
		shapePropertiesFactory = new ShapeProperties2.PropsFactory()
		{
			@Override
			public ShapeProperties2 create()
			{
				if (shapeProperties != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
				return shapeProperties = new ShapeProperties2();
			}
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddSpPrInternal()";
			}
		};
		// The two setters differ from the creators: they store whatever object they are given,
		// never throw and replace any earlier value.
		pictureOptionsSetter = new FormulaElement.FormulaApplier()
		{
			@Override
			public void applyTo(FormulaElement cd)
			{
				pictureOptions = cd;
			}
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetPictureOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedXmlDocumentElementDataParser)";
			}
		};
		extLstSetter = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode element)
			{
				// The cast throws ClassCastException if the node passed in is not an
				// ExtensionList.
				extLst = (ExtensionList) element;
			}
			@Override public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}
	/**
	 * These fields stay null until initHandlers runs; among the shown constructors only the
	 * reading one calls it directly.
	 */
	public BoolValue2.ValueCreator invertIfNegativeFactory;
	public MarkerElement.MarkerElementFactory markerFactory;
	public BoolValue2.ValueCreator bubble3DFactory;
	public LongValueAttr.LongValueVisitor explosionFactory;
	public ShapeProperties2.PropsFactory shapePropertiesFactory;
	public FormulaElement.FormulaApplier pictureOptionsSetter;
	public ChainedNode.ParentSetter extLstSetter;
}
