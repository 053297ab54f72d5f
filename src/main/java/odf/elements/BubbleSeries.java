/*
 * Models one chart series with x values, y values and bubble sizes, read from and written back to
 * chart XML. readContent walks the child elements, storing single-valued ones in fields and
 * repeatable ones (dPt, trendline, errBars) in lists, and writeContent emits them again with the
 * "c" prefix in a fixed order. Building a series in code goes through factory objects installed by
 * initHandlers, which create a child, store it in the matching field or list, and refuse a second
 * copy of any single-valued child. The overridden getters hand those fields and factories to
 * SheetBase callers under its inherited names.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BubbleSeries extends SheetBase {
	/**
	 * A name's position here is its case number in readContent's switch, so inserting or
	 * reordering entries changes which field a child lands in; writeContent also follows this
	 * order when it emits children.
	 */
	public static final AttributeNames CHILD_TAGS = new AttributeNames(
	    "idx",
	    "order",
	    "tx",
	    "spPr",
	    "invertIfNegative",
	    "dPt",
	    "dLbls",
	    "trendline",
	    "errBars",
	    "xVal",
	    "yVal",
	    "bubbleSize",
	    "bubble3D",
	    "extLst"
	);

	/**
	 * Single-valued children stay null until read or created; only index and order are written
	 * without a null check, so they must be set before writeContent runs.
	 */
	public LongValueAttr index;
	public LongValueAttr order;
	public TextDataElement text;
	public ShapeProperties2 shapeProperties;
	public BoolValue2 invertIfNegative;
	/**
	 * Repeatable children keep the order they were read or created in, and writeContent reproduces
	 * that order; the lists are created by setDefaults and must exist before reading or using the
	 * list factories.
	 */
	public ResizableArray<DataPointElement2> dataPoints;
	public DataLabels dataLabels;
	public ResizableArray<TrendlineElement> trendlines;
	public ResizableArray<ErrBars> errorBars;
	public AxisDataSource xValues;
	public DataSourceElement yValues;
	public DataSourceElement bubbleSizes;
	public BoolValue2 bubble3D;
	public ExtensionList extensionList;

	/**
	 * Factories installed by initHandlers; each create call makes one child and stores it in the
	 * field or list above, so the caller edits a child already attached to this series.
	 */
	public TextDataElement.TextBase textFactory;
	public ShapeProperties2.PropsFactory shapePropertiesFactory;
	public BoolValue2.ValueCreator invertIfNegativeFactory;
	public DataPointElement2.DataPointFactory dataPointFactory;
	public DataLabels.DataLabelsBuilder dataLabelsFactory;
	public TrendlineElement.TrendlineFactory trendlineFactory;
	public ErrBars.ErrBarsFactory errorBarsFactory;
	public AxisDataSource.Factory xValFactory;
	public DataSourceElement.DataSourceFactory yValFactory;
	public DataSourceElement.DataSourceFactory bubbleSizeFactory;
	public BoolValue2.ValueCreator bubble3DFactory;
	public ChainedNode.ParentBuilder extensionListFactory;
	public ChainedNode.ParentSetter extensionListSetter;

	/**
	 * The order matters: setDefaults creates the lists readContent appends to, so reading first
	 * would throw NullPointerException on the first dPt, trendline or errBars child, and
	 * initHandlers makes the factories usable after loading.
	 */
	public BubbleSeries(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	public BubbleSeries() {
		initialize();
	}

@Override
	public void readContent(XmlReader reader) {
		String nodeName = reader.getLocalName();

		// An empty element has no children and no end tag to wait for, so every field keeps its
		// current value.
		if (reader.isEmptyElement()) return;

		TrendlineElement trendline;
		ErrBars chartErrorBars;
		DataPointElement2 dataPoint;

		// A skipped child leaves the reader on the next node already; stop at this element's end tag.
		boolean skipped = false;
		while ((skipped && !reader.isAtEnd() || reader.hasNext())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), nodeName))) {
			skipped = false;

			// Only element nodes are dispatched; any other node is passed over and the loop moves
			// on.
			if (reader.getNodeType() != 1) {
				continue;
			}

			// A name not in CHILD_TAGS matches no case and goes to default, which skips that child
			// with all its content.
			int tagIndex = CHILD_TAGS.indexOf(reader.getLocalName());

			switch (tagIndex) {

				default:
					reader.skipElement();
					skipped = true;
					break;

				// Repeated single-valued children are not rejected while reading: a later idx, tx
				// or any other single child simply replaces the earlier one, whereas the factories
				// throw on a second copy.
				case 0:
					index = new LongValueAttr(reader);
					break;

				case 1:
					order = new LongValueAttr(reader);
					break;

				case 2:
					text = new TextDataElement(reader);
					break;

				case 3:
					shapeProperties = new ShapeProperties2(reader);
					break;

				case 4:
					invertIfNegative = new BoolValue2(reader);
					break;

				// dPt, trendline and errBars may repeat; each occurrence is appended, e.g. three
				// dPt children leave dataPoints with three items in document order.
				case 5:
					dataPoint = new DataPointElement2(reader);
					dataPoints.appendItem(dataPoint);
					break;

				case 6:
					dataLabels = new DataLabels(reader);
					break;

				case 7:
					trendline = new TrendlineElement(reader);
					trendlines.appendItem(trendline);
					break;

				case 8:
					chartErrorBars = new ErrBars(reader);
					errorBars.appendItem(chartErrorBars);
					break;

				case 9:
					xValues = new AxisDataSource(reader);
					break;

				case 10:
					yValues = new DataSourceElement(reader);
					break;

				case 11:
					bubbleSizes = new DataSourceElement(reader);
					break;

				case 12:
					bubble3D = new BoolValue2(reader);
					break;

				case 13:
					extensionList = new ExtensionList(reader);
					break;
			}
		}
	}

@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
		writer.writeStartElement(prefix, elementName, null);

		index.writeContent("c", writer, "idx");
		order.writeContent("c", writer, "order");

		// Optional children are written only when present; an absent one produces no element at
		// all rather than an empty one.
		if (text != null) {
			text.writeContent("c", writer, "tx");
		}

		if (shapeProperties != null) {
			shapeProperties.writeContent("c", writer, "spPr");
		}

		if (!(invertIfNegative == null)) {
			invertIfNegative.writeContent("c", writer, "invertIfNegative");
		}

		// Each list item becomes its own element; an empty list writes nothing.
		for (DataPointElement2 dataPoint : dataPoints) {
			dataPoint.writeContent("c", writer, "dPt");
		}

		if (dataLabels != null) {
			dataLabels.writeContent("c", writer, "dLbls");
		}

		for (TrendlineElement trendline : trendlines) {
			trendline.writeContent("c", writer, "trendline");
		}

		for (ErrBars sdErrorBars : errorBars) {
			sdErrorBars.writeContent("c", writer, "errBars");
		}

		if (xValues != null) {
			xValues.writeContent("c", writer, "xVal");
		}

		if (yValues != null) {
			yValues.writeContent("c", writer, "yVal");
		}

		if (bubbleSizes != null) {
			bubbleSizes.writeContent("c", writer, "bubbleSize");
		}

		if (!(bubble3D == null)) {
			bubble3D.writeContent("c", writer, "bubble3D");
		}

		if (extensionList != null) {
			extensionList.writeContent("c", writer, "extLst");
		}

		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
		index = new LongValueAttr();
		order = new LongValueAttr();
	}

	@Override
	public void initHandlers() {
		textFactory = new TextDataElement.TextBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddTxInternal()";
			}

			@Override
            public TextDataElement create() {
				// The check sees children from reading as well as from an earlier create call,
				// since both fill the same field, so create after loading a series that has tx
				// throws.
				if (text != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
				}

				text = new TextDataElement();
				return text;
			}

		};

		shapePropertiesFactory = new ShapeProperties2.PropsFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddSpPrInternal()";
			}

			@Override
            public ShapeProperties2 create() {
				if (shapeProperties != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
				}

				shapeProperties = new ShapeProperties2();
				return shapeProperties;
			}

		};

		invertIfNegativeFactory = new BoolValue2.ValueCreator() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddInvertIfNegativeInternal()";
			}

			@Override
            public BoolValue2 create() {
				if (invertIfNegative != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <invertIfNegative> element can be added.");
				}

				invertIfNegative = new BoolValue2();
				return invertIfNegative;
			}

		};

		dataPointFactory = new DataPointElement2.DataPointFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddDPtInternal()";
			}

			@Override
            public DataPointElement2 create() {
				// The point is appended before it is returned, so the caller configures an item
				// that is already part of the series.
				DataPointElement2 dataPoint = new DataPointElement2();
				dataPoints.appendItem(dataPoint);
				return dataPoint;
			}

		};

		dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddDLblsInternal()";
			}

			@Override
            public DataLabels create() {
				if (dataLabels != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
				}

				dataLabels = new DataLabels();
				return dataLabels;
			}

		};

		trendlineFactory = new TrendlineElement.TrendlineFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddTrendlineInternal()";
			}

			@Override
            public TrendlineElement newTrendline() {
				TrendlineElement chartTrendline = new TrendlineElement();
				trendlines.appendItem(chartTrendline);
				return chartTrendline;
			}

		};

		errorBarsFactory = new ErrBars.ErrBarsFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddErrBarsInternal()";
			}

			@Override
            public ErrBars create() {
				ErrBars sdErrorBars = new ErrBars();
				errorBars.appendItem(sdErrorBars);
				return sdErrorBars;
			}

		};

		xValFactory = new AxisDataSource.Factory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddXValInternal()";
			}

			@Override
            public AxisDataSource create() {
				if (xValues != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <xVal> element can be added.");
				}

				xValues = new AxisDataSource();
				return xValues;
			}

		};

		yValFactory = new DataSourceElement.DataSourceFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddYValInternal()";
			}

			@Override
            public DataSourceElement create() {
				if (yValues != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <yVal> element can be added.");
				}

				yValues = new DataSourceElement();
				return yValues;
			}
		};

		bubbleSizeFactory = new DataSourceElement.DataSourceFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddBubbleSizeInternal()";
			}

			@Override
            public DataSourceElement create() {
				if (bubbleSizes != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <bubbleSize> element can be added.");
				}

				bubbleSizes = new DataSourceElement();
				return bubbleSizes;
			}
		};

		bubble3DFactory = new BoolValue2.ValueCreator() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddBubble3DInternal()";
			}

			@Override
            public BoolValue2 create() {
				if (bubble3D != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <bubble3D> element can be added.");
				}

				bubble3D = new BoolValue2();
				return bubble3D;
			}

		};

		extensionListFactory = new ChainedNode.ParentBuilder() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.AddExtLstInternal()";
			}

			@Override
            public ChainedNode build() {
				if (extensionList != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
				}

				extensionList = new ExtensionList();
				return extensionList;
			}

		};

		// Unlike the builder, this replaces extLst without a duplicate check. The cast requires an
		// ExtensionList, so any other ChainedNode throws ClassCastException.
		extensionListSetter = new ChainedNode.ParentSetter() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BubbleSerElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
            public void setParent(ChainedNode parent) {
				extensionList = (ExtensionList) parent;
			}

		};
	}

	@Override
	public void setDefaults() {
		dataPoints = new ResizableArray<DataPointElement2>();
		trendlines = new ResizableArray<TrendlineElement>();
		errorBars = new ResizableArray<ErrBars>();
	}

/**
 * The overrides below map SheetBase's accessor names onto this series' children and factories, and
 * the names do not follow the child: getFillOptions returns xValues, getFontSpec the bubbleSize
 * factory and getBorderStyle bubble3D, so read each body before relying on one.
 */
@Override
	public AxisDataSource.Factory getFillOptionsBuilder() {
		return xValFactory;
	}

@Override
	public AxisDataSource getFillOptions() {
		return xValues;
	}

@Override
	public ChainedNode.ParentBuilder getFillBuilderRef() {
		return extensionListFactory;
	}

@Override
	public BoolValue2.ValueCreator getBorderRef() {
		return invertIfNegativeFactory;
	}

@Override
	public DataLabels.DataLabelsBuilder getProtectionBuilder() {
		return dataLabelsFactory;
	}

/**
 * Array getters read the current list contents; to add an item use the matching factory, e.g.
 * getFillsBuilder for trendlines or getRowBuilder for error bars.
 */
@Override
	public TrendlineElement[] getFillsArray() {
		return trendlines.toArray(new TrendlineElement[0]);
	}

@Override
	public ErrBars[] getSpans() {
		return errorBars.toArray(new ErrBars[0]);
	}

@Override
	public ErrBars.ErrBarsFactory getRowBuilder() {
		return errorBarsFactory;
	}

@Override
	public DataSourceElement.DataSourceFactory getFontBuilder() {
		return yValFactory;
	}

@Override
	public TrendlineElement.TrendlineFactory getFillsBuilder() {
		return trendlineFactory;
	}

@Override
	public DataPointElement2.DataPointFactory getDataPointBuilder() {
		return dataPointFactory;
	}

@Override
	public ShapeProperties2 getTable() {
		return shapeProperties;
	}

@Override
	public LongValueAttr getAlignment() {
		return index;
	}

@Override
	public LongValueAttr getAlignmentSpec() {
		return order;
	}

@Override
	public ChainedNode getFill() {
		return extensionList;
	}

@Override
	public DataSourceElement getFont() {
		return yValues;
	}

@Override
	public DataLabels getProtection() {
		return dataLabels;
	}

@Override
	public DataPointElement2[] getStyleArray() {
		return dataPoints.toArray(new DataPointElement2[0]);
	}

@Override
	public DataSourceElement.DataSourceFactory getFontSpec() {
		return bubbleSizeFactory;
	}

@Override
	public TextDataElement.TextBase getNumberFormatBuilder() {
		return textFactory;
	}

@Override
	public ChainedNode.ParentSetter getFillSpec() {
		return extensionListSetter;
	}

@Override
	public BoolValue2 getBorder() {
		return invertIfNegative;
	}

@Override
	public TextDataElement getNumberFormat() {
		return text;
	}

@Override
	public ShapeProperties2.PropsFactory getTableBuilder() {
		return shapePropertiesFactory;
	}

@Override
	public BoolValue2 getBorderStyle() {
		return bubble3D;
	}

@Override
	public DataSourceElement getFontRef() {
		return bubbleSizes;
	}

}
