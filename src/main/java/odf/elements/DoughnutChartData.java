/*
 * Holds a doughnut chart element. Parsing fills one field per known child tag, with repeated ser
 * tags collected into series, and writing emits the non-null fields back under the c prefix in the
 * order of CHILD_NAMES. The handler objects built in initHandlers let other code create or attach
 * children one at a time, and each single-valued handler refuses a second instance. The reader
 * constructor must run setDefaults before readContent, because parsing appends to series.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DoughnutChartData extends AnimationNode3
{
	public static final AttributeNames CHILD_NAMES = new AttributeNames(
		"varyColors", "ser", "dLbls", "firstSliceAng", "holeSize", "extLst");
	
	public DoughnutChartData()
	{
		initialize();
	}
	
	public DoughnutChartData(XmlReader r)
	{
		setDefaults();
		initHandlers();
		readContent(r);
	}
	
	@Override
	public void readContent(XmlReader r)
	{
		// Only the local name is kept, so the end tag matches whatever its prefix. An empty
		// element has no children and leaves every field at its default.
		String rootName = r.getLocalName();
		if (r.isEmptyElement())
			return;
		
		// walks the child nodes up to the closing tag of this element
		// (node types: 1 = element start, 15 = element end)
		nextNode:
		for (;;)
		{
			boolean seenContent = false;
			
			// read() is skipped once after skip(), which already advanced the reader, while a
			// child constructor is followed by a fresh read(). The walk stops at the end tag with
			// this element's local name.
			while (((seenContent && !r.isAtEnd()) || r.read())
				&& (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), rootName)))
			{
				// Text, whitespace and other non-element nodes are ignored here.
				if (r.getNodeType() != 1)
					continue nextNode;
				
				String name = r.getLocalName();
				// Indexes follow CHILD_NAMES: a ser tag gives 1 and is appended, so three ser tags
				// give a series of size three, while a repeated single tag overwrites the earlier
				// field.
				switch (CHILD_NAMES.indexOf(name))
				{
					case 0:
						varyColors = new BoolValue2(r);
						continue nextNode;
					case 1:
						PieSeries el_1 = new PieSeries(r);
						series.appendItem(el_1);
						continue nextNode;
					case 2:
						dataLabels = new DataLabels(r);
						continue nextNode;
					case 3:
						firstSliceAng = new ValueElement3(r);
						continue nextNode;
					case 4:
						holeSize = new ByteValueElement2(r);
						continue nextNode;
					case 5:
						extLst = new ExtensionList(r);
						continue nextNode;
					default:
						// Unknown children are skipped together with their subtree.
						r.skip();
						seenContent = true;
						continue;
				}
			}
			
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
	{
		// Nothing is validated here, and an empty series list simply produces no ser tags.
		w.writeStartElement(prefix, name, null);
		
		if (varyColors != null)
			varyColors.writeContent("c", w, "varyColors");
		
		for (PieSeries el : series)
			el.writeContent("c", w, "ser");
		
		if (dataLabels != null)
			dataLabels.writeContent("c", w, "dLbls");
		
		if (firstSliceAng != null)
			firstSliceAng.writeContent("c", w, "firstSliceAng");
		
		if (holeSize != null)
			holeSize.writeContent("c", w, "holeSize");
		
		if (extLst != null)
			extLst.writeContent("c", w, "extLst");
		
		w.endElement(false);
	}
	
	/**
	 * getEffectTarget and the other overrides return the field or handler as-is, so each is null
	 * until parsing, a handler or initHandlers fills it.
	 */
	@Override
	public ByteValueElement2 getEffectTarget()
	{
		return holeSize;
	}
	
	@Override
	public ByteValueElement2.ValueBase getTextFormat()
	{
		return holeSizeAdder;
	}
	
	@Override
	public BoolValue2 getNodeSequence()
	{
		return varyColors;
	}
	
	@Override
	public ChainedNode getChainedNode()
	{
		return extLst;
	}
	
	@Override
	public SheetBase[] getChildren()
	{
		return series.toArray(new PieSeries[0]);
	}
	
	@Override
	public BoolValue2.ValueCreator getSetBuilder()
	{
		return varyColorsAdder;
	}
	
	@Override
	public void initDefaults()
	{
	}
	
	@Override
	public void setDefaults()
	{
		// series must exist before readContent or seriesAdder appends to it, and it is the only
		// state this method prepares.
		series = new ResizableArray<>();
	}
	
	@Override
	public void initHandlers()
	{
		// Each single-valued handler throws if its field is already set, so a second call on the
		// same instance fails instead of replacing the first child.
		varyColorsAdder = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				DoughnutChartData self = DoughnutChartData.this;
				
				if (self.varyColors != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
				
				self.varyColors = new BoolValue2();
				return self.varyColors;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_DoughnutChartElementData.AddVaryColorsInternal()";
			}
		};
		
		// Unlike the single-valued handlers, this one never throws: every call appends a new
		// PieSeries to the end of series and returns it.
		seriesAdder = new SheetBase.SheetBaseFactory()
		{
			@Override
			public SheetBase create()
			{
				PieSeries el = new PieSeries();
				DoughnutChartData self = DoughnutChartData.this;
				self.series.appendItem(el);
				return el;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_DoughnutChartElementData.AddSerInternal()";
			}
		};
		
		dataLabelsAdder = new DataLabels.DataLabelsBuilder()
		{
			@Override
			public DataLabels create()
			{
				DoughnutChartData self = DoughnutChartData.this;
				
				if (self.dataLabels != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
				
				self.dataLabels = new DataLabels();
				return self.dataLabels;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_DoughnutChartElementData.AddDLblsInternal()";
			}
		};
		
		firstSliceAngAdder = new ValueElement3.ValueElementFactory()
		{
			@Override
			public ValueElement3 create()
			{
				DoughnutChartData self = DoughnutChartData.this;
				
				if (self.firstSliceAng != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <firstSliceAng> element can be added.");
				
				self.firstSliceAng = new ValueElement3();
				return self.firstSliceAng;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_DoughnutChartElementData.AddFirstSliceAngInternal()";
			}
		};
		
		// Overrides only getText and assigns nothing to holeSize itself.
		holeSizeAdder = new ByteValueElement2.ValueBase()
		{
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_DoughnutChartElementData.AddHoleSizeInternal()";
			}
		};
		
		// Replaces extLst with no duplicate check; a ChainedNode that is not an ExtensionList
		// makes the cast throw ClassCastException.
		extLstSetter = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode parent)
			{
				DoughnutChartData self = DoughnutChartData.this;
				self.extLst = (ExtensionList) parent;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_DoughnutChartElementData.SetExtLstInternal("
					+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}
	
	@Override
	public ChainedNode.ParentSetter getFillBuilder()
	{
		return extLstSetter;
	}
	
	@Override
	public ValueElement3 getStyle()
	{
		return firstSliceAng;
	}
	
	@Override
	public SheetBase.SheetBaseFactory getChildBuilder()
	{
		return seriesAdder;
	}
	
	@Override
	public DataLabels getMotion()
	{
		return dataLabels;
	}
	
	@Override
	public ValueElement3.ValueElementFactory getStyleBuilderAlt()
	{
		return firstSliceAngAdder;
	}
	
	@Override
	public DataLabels.DataLabelsBuilder getMotionWindow()
	{
		return dataLabelsAdder;
	}
	
	public BoolValue2 varyColors;
	public ResizableArray<PieSeries> series;
	public DataLabels dataLabels;
	public ValueElement3 firstSliceAng;
	public ByteValueElement2 holeSize;
	public ExtensionList extLst;
	public BoolValue2.ValueCreator varyColorsAdder;
	public SheetBase.SheetBaseFactory seriesAdder;
	public DataLabels.DataLabelsBuilder dataLabelsAdder;
	public ValueElement3.ValueElementFactory firstSliceAngAdder;
	public ByteValueElement2.ValueBase holeSizeAdder;
	public ChainedNode.ParentSetter extLstSetter;
}
