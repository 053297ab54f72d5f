/*
 * Holds one scatter-chart series. Parsing maps each known child tag to a field, with dPt,
 * trendline and errBars collected into lists, and writing emits them back under the c prefix in
 * the order of CHILD_NAMES. initHandlers builds one handler per child kind so children can be
 * created one at a time: list handlers append, while single-valued ones throw on a second
 * instance. The reader constructor runs setDefaults and initHandlers before readContent so the
 * three lists exist when parsing appends to them.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ScatterSeriesData extends SheetBase
{
	public static final AttributeNames CHILD_NAMES = new AttributeNames(
		"idx", "order", "tx", "spPr", "marker", "dPt", "dLbls",
		"trendline", "errBars", "xVal", "yVal", "smooth", "extLst");
	
	public ScatterSeriesData()
	{
		initialize();
	}
	
	public ScatterSeriesData(XmlReader r)
	{
		setDefaults();
		initHandlers();
		readContent(r);
	}
	
	@Override
	public void readContent(XmlReader r)
	{
		// The end tag is matched on local name only. On this path an empty element returns at
		// once, leaving the lists empty and every single-valued child null.
		String rootName = r.getLocalName();
		if (r.isEmptyElement())
			return;
		
		// walks the child nodes up to the closing tag of this element
		// (node types: 1 = element start, 15 = element end)
		nextNode:
		for (;;)
		{
			boolean seenContent = false;
			
			// Once skip() has moved the reader past an unknown child, seenContent makes the next
			// test reuse the current node instead of calling read(); otherwise each pass reads one
			// node.
			while (((seenContent && !r.isAtEnd()) || r.read())
				&& (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), rootName)))
			{
				// Non-element nodes such as text are ignored and the next node is read.
				if (r.getNodeType() != 1)
					continue nextNode;
				
				String name = r.getLocalName();
				// Indexes follow CHILD_NAMES: dPt gives 5 and is appended to dataPoints, so two
				// dPt tags give two entries, while a repeated single-valued tag such as tx
				// overwrites the earlier one.
				switch (CHILD_NAMES.indexOf(name))
				{
					case 0:
						idx = new LongValueAttr(r);
						continue nextNode;
					case 1:
						order = new LongValueAttr(r);
						continue nextNode;
					case 2:
						tx = new TextDataElement(r);
						continue nextNode;
					case 3:
						spPr = new ShapeProperties2(r);
						continue nextNode;
					case 4:
						marker = new MarkerElement(r);
						continue nextNode;
					case 5:
						DataPointElement2 el_5 = new DataPointElement2(r);
						dataPoints.appendItem(el_5);
						continue nextNode;
					case 6:
						dataLabels = new DataLabels(r);
						continue nextNode;
					case 7:
						TrendlineElement el_7 = new TrendlineElement(r);
						trendlines.appendItem(el_7);
						continue nextNode;
					case 8:
						ErrBars el_8 = new ErrBars(r);
						errBars.appendItem(el_8);
						continue nextNode;
					case 9:
						xVal = new AxisDataSource(r);
						continue nextNode;
					case 10:
						yVal = new DataSourceElement(r);
						continue nextNode;
					case 11:
						smooth = new BoolValue2(r);
						continue nextNode;
					case 12:
						extLst = new ExtensionList(r);
						continue nextNode;
					default:
						// Unrecognised children are skipped with their whole subtree, and the loop
						// then resumes without reading.
						r.skip();
						seenContent = true;
						continue;
				}
			}
			
			// Reached when read() reports no more input or the matching end tag is hit.
			return;
		}
	}
	
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter w, String name)
	{
		// The element name comes from the caller, while every child uses the fixed c prefix and
		// its own tag name.
		w.writeStartElement(prefix, name, null);
		
		// idx and order are written with no null check, so both must be set before writing;
		// initDefaults creates empty ones.
		idx.writeContent("c", w, "idx");
		order.writeContent("c", w, "order");
		
		if (tx != null)
			tx.writeContent("c", w, "tx");
		
		if (spPr != null)
			spPr.writeContent("c", w, "spPr");
		
		if (marker != null)
			marker.writeContent("c", w, "marker");
		
		// List children are written in insertion order, whether they came from parsing or from the
		// handlers.
		for (DataPointElement2 el : dataPoints)
			el.writeContent("c", w, "dPt");
		
		if (dataLabels != null)
			dataLabels.writeContent("c", w, "dLbls");
		
		for (TrendlineElement el : trendlines)
			el.writeContent("c", w, "trendline");
		
		for (ErrBars el : errBars)
			el.writeContent("c", w, "errBars");
		
		if (xVal != null)
			xVal.writeContent("c", w, "xVal");
		
		if (yVal != null)
			yVal.writeContent("c", w, "yVal");
		
		if (smooth != null)
			smooth.writeContent("c", w, "smooth");
		
		if (extLst != null)
			extLst.writeContent("c", w, "extLst");
		
		w.endElement(false);
	}
	
	/**
	 * These overrides return fields and handlers under the base type's accessor names, such as
	 * getFont giving yVal and getAlignment giving idx; each is null until parsing or initHandlers
	 * fills it.
	 */
	@Override
	public ChainedNode.ParentSetter getFillSpec()
	{
		return extLstSetter;
	}
	
	@Override
	public ErrBars[] getSpans()
	{
		// Each list-backed accessor returns an array built from the matching list, in list order.
		return errBars.toArray(new ErrBars[0]);
	}
	
	@Override
	public DataSourceElement getFont()
	{
		return yVal;
	}
	
	@Override
	public DataSourceElement.DataSourceFactory getFontBuilder()
	{
		return yValAdder;
	}
	
	@Override
	public TextDataElement getNumberFormat()
	{
		return tx;
	}
	
	@Override
	public BoolValue2.ValueCreator getBorderBuilder()
	{
		return smoothAdder;
	}
	
	@Override
	public LongValueAttr getAlignment()
	{
		return idx;
	}
	
	@Override
	public TextDataElement.TextBase getNumberFormatBuilder()
	{
		return txAdder;
	}
	
	@Override
	public DataLabels getProtection()
	{
		return dataLabels;
	}
	
	@Override
	public LongValueAttr getAlignmentSpec()
	{
		return order;
	}
	
	@Override
	public ErrBars.ErrBarsFactory getRowBuilder()
	{
		return errBarsAdder;
	}
	
	@Override
	public DataLabels.DataLabelsBuilder getProtectionBuilder()
	{
		return dataLabelsAdder;
	}
	
	@Override
	public DataPointElement2[] getStyleArray()
	{
		return dataPoints.toArray(new DataPointElement2[0]);
	}
	
	/**
	 * Hands out the appending dPt handler, so callers add points instead of replacing them.
	 */
	@Override
	public DataPointElement2.DataPointFactory getDataPointBuilder()
	{
		return dataPointAdder;
	}
	
	@Override
	public TrendlineElement[] getFillsArray()
	{
		return trendlines.toArray(new TrendlineElement[0]);
	}
	
	@Override
	public MarkerElement getColorSpec()
	{
		return marker;
	}
	
	@Override
	public TrendlineElement.TrendlineFactory getFillsBuilder()
	{
		return trendlineAdder;
	}
	
	@Override
	public ShapeProperties2 getTable()
	{
		return spPr;
	}
	
	@Override
	public MarkerElement.MarkerElementFactory getColorBuilder()
	{
		return markerAdder;
	}
	
	@Override
	public void initDefaults()
	{
		// Creates empty idx and order, the two children writeContent writes unconditionally; the
		// reader constructor does not call this.
		idx = new LongValueAttr();
		order = new LongValueAttr();
	}
	
	@Override
	public void setDefaults()
	{
		// Only the three repeatable children need containers; the single-valued fields start null.
		dataPoints = new ResizableArray<>();
		trendlines = new ResizableArray<>();
		errBars = new ResizableArray<>();
	}
	
	@Override
	public void initHandlers()
	{
		// Each single-valued handler checks its field first and throws if it is set, so it can be
		// used once per series; getText returns a fixed string identifying the operation.
		txAdder = new TextDataElement.TextBase()
		{
			@Override
			public TextDataElement create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.tx != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
				
				self.tx = new TextDataElement();
				return self.tx;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddTxInternal()";
			}
		};
		
		spPrAdder = new ShapeProperties2.PropsFactory()
		{
			@Override
			public ShapeProperties2 create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.spPr != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
				
				self.spPr = new ShapeProperties2();
				return self.spPr;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddSpPrInternal()";
			}
		};
		
		markerAdder = new MarkerElement.MarkerElementFactory()
		{
			@Override
			public MarkerElement create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.marker != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <marker> element can be added.");
				
				self.marker = new MarkerElement();
				return self.marker;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddMarkerInternal()";
			}
		};
		
		// List handlers never throw: each call appends a fresh element to the end of its list and
		// returns it, so n calls add n entries.
		dataPointAdder = new DataPointElement2.DataPointFactory()
		{
			@Override
			public DataPointElement2 create()
			{
				DataPointElement2 el = new DataPointElement2();
				ScatterSeriesData self = ScatterSeriesData.this;
				self.dataPoints.appendItem(el);
				return el;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddDPtInternal()";
			}
		};
		
		dataLabelsAdder = new DataLabels.DataLabelsBuilder()
		{
			@Override
			public DataLabels create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.dataLabels != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
				
				self.dataLabels = new DataLabels();
				return self.dataLabels;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddDLblsInternal()";
			}
		};
		
		// This factory's method is newTrendline rather than create, but it appends to trendlines
		// the same way.
		trendlineAdder = new TrendlineElement.TrendlineFactory()
		{
			@Override
			public TrendlineElement newTrendline()
			{
				TrendlineElement el = new TrendlineElement();
				ScatterSeriesData self = ScatterSeriesData.this;
				self.trendlines.appendItem(el);
				return el;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddTrendlineInternal()";
			}
		};
		
		// Error bars accumulate like data points and trendlines, with no limit on their count.
		errBarsAdder = new ErrBars.ErrBarsFactory()
		{
			@Override
			public ErrBars create()
			{
				ErrBars el = new ErrBars();
				ScatterSeriesData self = ScatterSeriesData.this;
				self.errBars.appendItem(el);
				return el;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddErrBarsInternal()";
			}
		};
		
		// xVal and yVal have separate handlers of different types, each allowing one instance.
		xValAdder = new AxisDataSource.Factory()
		{
			@Override
			public AxisDataSource create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.xVal != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <xVal> element can be added.");
				
				self.xVal = new AxisDataSource();
				return self.xVal;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddXValInternal()";
			}
		};
		
		yValAdder = new DataSourceElement.DataSourceFactory()
		{
			@Override
			public DataSourceElement create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.yVal != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <yVal> element can be added.");
				
				self.yVal = new DataSourceElement();
				return self.yVal;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddYValInternal()";
			}
		};
		
		// smooth follows the same once-only rule, and the handler is exposed through
		// getBorderBuilder.
		smoothAdder = new BoolValue2.ValueCreator()
		{
			@Override
			public BoolValue2 create()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.smooth != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <smooth> element can be added.");
				
				self.smooth = new BoolValue2();
				return self.smooth;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddSmoothInternal()";
			}
		};
		
		// extLst has two handlers: this one creates a new list and refuses if one exists, while
		// extLstSetter below replaces it unconditionally.
		extLstAdder = new ChainedNode.ParentBuilder()
		{
			@Override
			public ChainedNode build()
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				
				if (self.extLst != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
				
				self.extLst = new ExtensionList();
				return self.extLst;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.AddExtLstInternal()";
			}
		};
		
		// No duplicate check here; the argument is cast to ExtensionList, so any other ChainedNode
		// makes the cast throw ClassCastException.
		extLstSetter = new ChainedNode.ParentSetter()
		{
			@Override
			public void setParent(ChainedNode parent)
			{
				ScatterSeriesData self = ScatterSeriesData.this;
				self.extLst = (ExtensionList) parent;
			}
			
			@Override
			public String getText()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser."
					+ "cht_CT_ScatterSerElementData.SetExtLstInternal("
					+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}
	
	@Override
	public ShapeProperties2.PropsFactory getTableBuilder()
	{
		return spPrAdder;
	}
	
	/**
	 * getFill and getFillBuilderRef give extLst and its creating handler, while getFillSpec gives
	 * the replacing setter.
	 */
	@Override
	public ChainedNode getFill()
	{
		return extLst;
	}
	
	@Override
	public ChainedNode.ParentBuilder getFillBuilderRef()
	{
		return extLstAdder;
	}
	
	/**
	 * getFillOptions and getFillOptionsBuilder pair xVal with its handler, and getBorderOptionsRef
	 * returns smooth.
	 */
	@Override
	public AxisDataSource getFillOptions()
	{
		return xVal;
	}
	
	@Override
	public AxisDataSource.Factory getFillOptionsBuilder()
	{
		return xValAdder;
	}
	
	@Override
	public BoolValue2 getBorderOptionsRef()
	{
		return smooth;
	}
	
	public LongValueAttr idx;
	public LongValueAttr order;
	public TextDataElement tx;
	public ShapeProperties2 spPr;
	public MarkerElement marker;
	/**
	 * Lists are created by setDefaults, and both readContent and the handlers append to them.
	 */
	public ResizableArray<DataPointElement2> dataPoints;
	public DataLabels dataLabels;
	public ResizableArray<TrendlineElement> trendlines;
	public ResizableArray<ErrBars> errBars;
	public AxisDataSource xVal;
	public DataSourceElement yVal;
	public BoolValue2 smooth;
	public ExtensionList extLst;
	/**
	 * Handlers are null until initHandlers runs, and the accessors above return them as-is.
	 */
	public TextDataElement.TextBase txAdder;
	public ShapeProperties2.PropsFactory spPrAdder;
	public MarkerElement.MarkerElementFactory markerAdder;
	public DataPointElement2.DataPointFactory dataPointAdder;
	public DataLabels.DataLabelsBuilder dataLabelsAdder;
	public TrendlineElement.TrendlineFactory trendlineAdder;
	public ErrBars.ErrBarsFactory errBarsAdder;
	public AxisDataSource.Factory xValAdder;
	public DataSourceElement.DataSourceFactory yValAdder;
	public BoolValue2.ValueCreator smoothAdder;
	public ChainedNode.ParentBuilder extLstAdder;
	public ChainedNode.ParentSetter extLstSetter;
}
