/*
 * Reads and writes a 3D pie chart element: an optional varyColors flag, any number of ser series
 * held in a list, optional dLbls data labels and an optional extLst. The reader constructor
 * creates the empty series list, installs the handler objects, then reads children by local name.
 * writeContent emits them in the fixed order varyColors, every series in list order, dLbls,
 * extLst, all with prefix c. Methods named after AnimationNode3 members expose these same fields
 * and handlers; for example, getNodeSequence returns varyColors and getMotionWindow returns the
 * dLbls factory.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class Pie3DChartData extends AnimationNode3 {
	public BoolValue2 varyColors;
	public ResizableArray<PieSeries> series;
	public DataLabels dataLabels;
	public ExtensionList extLst;
	/**
	 * Case numbers in readContent follow this order: varyColors 0, ser 1, dLbls 2, extLst 3.
	 */
	public static final AttributeNames childElementNames;
	public BoolValue2.ValueCreator varyColorsFactory;
	public SheetBase.SheetBaseFactory seriesFactory;
	public DataLabels.DataLabelsBuilder dataLabelsFactory;
	public ChainedNode.ParentSetter extLstSetter;

	public Pie3DChartData(XmlReader baseReader0) {
		// setDefaults must come first, because readContent and seriesFactory append to series,
		// which is null until setDefaults creates it.
		setDefaults();
		initHandlers();
		readContent(baseReader0);
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriterBase, String elementName) {
		xmlWriterBase.writeStartElement(prefix, elementName, null);
		BoolValue2 boolVal = this.varyColors;
		if (boolVal != null) {
			boolVal.writeContent("c", xmlWriterBase, "varyColors");
		}
		// Series are written in the order they were appended, whether by readContent or by
		// seriesFactory.
		ResizableArray.ListEnumerator<PieSeries> listEnumerator = this.series.iterator();
		try {
			while (listEnumerator.hasNext()) {
				listEnumerator.next().writeContent("c", xmlWriterBase, "ser");
			}
		} finally {
			Callback.class.isInstance(listEnumerator);
		}
		DataLabels dLbls = this.dataLabels;
		if (dLbls != null) {
			dLbls.writeContent("c", xmlWriterBase, "dLbls");
		}
		ExtensionList extensionList = this.extLst;
		if (extensionList != null) {
			extensionList.writeContent("c", xmlWriterBase, "extLst");
		}
		xmlWriterBase.endElement(false);
	}

	public Pie3DChartData() {
		initialize();
	}

	public BoolValue2 getNodeSequence() {
		return this.varyColors;
	}

	public ChainedNode getChainedNode() {
		return this.extLst;
	}

	public SheetBase[] getChildren() {
		// Builds a PieSeries array from the current list and returns it as SheetBase[].
		return this.series.toArray(new PieSeries[0]);
	}

	public BoolValue2.ValueCreator getSetBuilder() {
		return this.varyColorsFactory;
	}

	public void setDefaults() {
		this.series = new ResizableArray<>();
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		if (!baseReader.isEmptyElement()) {
			boolean hasMore = false;
			while (true) {
				if ((!hasMore || baseReader.isAtEnd()) && !baseReader.hasMore()) {
					return;
				}
				if (baseReader.getEventType() != 15 || !StringUtils.equalsNullSafe(baseReader.getLocalName(), localName)) {
					if (baseReader.getEventType() == 1) {
						switch (childElementNames.indexOf(baseReader.getLocalName())) {
							case 0:
								this.varyColors = new BoolValue2(baseReader);
								hasMore = false;
								break;
							case 1:
								// Every ser child is kept and appended in reading order, whereas a
								// repeated varyColors, dLbls or extLst replaces the earlier one.
								this.series.appendItem(new PieSeries(baseReader));
								hasMore = false;
								break;
							case 2:
								this.dataLabels = new DataLabels(baseReader);
								hasMore = false;
								break;
							case 3:
								this.extLst = new ExtensionList(baseReader);
								hasMore = false;
								break;
							// Unknown children are skipped whole, and hasMore lets the next pass
							// examine the current node without first calling baseReader.hasMore()
							// unless isAtEnd() is true.
							default:
								baseReader.skipElement();
								hasMore = true;
								break;
						}
					} else {
						hasMore = false;
					}
				} else {
					return;
				}
			}
		}
	}

	public ChainedNode.ParentSetter getFillBuilder() {
		return this.extLstSetter;
	}

	public void initDefaults() {
	}

	public SheetBase.SheetBaseFactory getChildBuilder() {
		return this.seriesFactory;
	}

	public DataLabels getMotion() {
		return this.dataLabels;
	}

	public void initHandlers() {
		this.varyColorsFactory = new BoolValue2.ValueCreator() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddVaryColorsInternal()";
			}

			public BoolValue2 create() {
				// This is a single-use factory: it throws if varyColors is already set, otherwise
				// it stores and returns a new instance for the caller to fill.
				if (Pie3DChartData.this.varyColors != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <varyColors> element can be added.");
				}
				Pie3DChartData.this.varyColors = new BoolValue2();
				return Pie3DChartData.this.varyColors;
			}
		};
		this.seriesFactory = new SheetBase.SheetBaseFactory() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddSerInternal()";
			}

			// There is no limit here. Each call adds a new empty series to the end of the list and
			// returns it, unlike the varyColors and dLbls factories, which throw when their field
			// is already set.
			public SheetBase create() {
				Pie3DChartData pie3DChartData = Pie3DChartData.this;
				PieSeries arrayDataSeq = new PieSeries();
				pie3DChartData.series.appendItem(arrayDataSeq);
				return arrayDataSeq;
			}
		};
		this.dataLabelsFactory = new DataLabels.DataLabelsBuilder() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.AddDLblsInternal()";
			}

			public DataLabels create() {
				if (Pie3DChartData.this.dataLabels != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <dLbls> element can be added.");
				}
				Pie3DChartData.this.dataLabels = new DataLabels();
				return Pie3DChartData.this.dataLabels;
			}
		};
		this.extLstSetter = new ChainedNode.ParentSetter() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_Pie3DChartElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			public void setParent(ChainedNode node) {
				// The cast means only an ExtensionList may be passed; any other ChainedNode fails
				// with ClassCastException, and null clears extLst.
				Pie3DChartData.this.extLst = (ExtensionList) node;
			}
		};
	}

	public DataLabels.DataLabelsBuilder getMotionWindow() {
		return this.dataLabelsFactory;
	}

	static {
		childElementNames = new AttributeNames(new String[]{"varyColors", "ser", "dLbls", "extLst"});
	}
}
