/*
 * Reads a chart's data-label settings from an XML element whose children are the sixteen names in
 * ELEMENTS, and writes them back. The reader constructor first makes an empty label list.
 * readContent then walks the child elements, stores each one in its matching field and appends
 * every dLbl to labelList. writeContent emits the fields in the same order as ELEMENTS and leaves
 * out those still null. initHandlers builds factory objects that create a missing child, assign it
 * to its field and refuse a second one, plus setter objects for the boolean children.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

//// Holds the data label settings of a chart element (<c:dLbls>).
public class DataLabels extends ElementBase
{
    /**
     * Order matters here: setDefaults must run before readContent so that labelList exists when
     * dLbl children are appended to it.
     */
    public DataLabels(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

	/**
	 * readContent's switch and the delete checks rely on these positions, so reordering or
	 * inserting a name shifts every case number. writeContent also emits children in this same
	 * order.
	 */
	public static final AttributeNames ELEMENTS = new AttributeNames("dLbl", //0
			"delete", //1
			"numFmt", //2
			"spPr", //3
			"txPr", //4
			"dLblPos", //5
			"showLegendKey", //6
			"showVal", //7
			"showCatName", //8
			"showSerName", //9
			"showPercent", //10
			"showBubbleSize", //11
			"separator", //12
			"showLeaderLines", //13
			"leaderLines", //14
			"extLst"); //15

	/**
	 * Holds every dLbl child in document order; setDefaults sets it to an empty list, so an
	 * element with no labels leaves it empty rather than null.
	 */
	public ResizableArray<DataLabel> labelList;
	public NumberFormat3 numberFormat;
	public ShapeProperties2 shapeProperties;
	public TextBody2 textProperties;
	public FormatValueAttr position;
	public BoolValue2 showLegendKey;
	public BoolValue2 showVal;
	public BoolValue2 showCategoryName;
	public BoolValue2 showSeriesName;
	public BoolValue2 showPercent;
	public BoolValue2 showBubbleSize;
	/**
	 * Raw text of the separator child, built up by readContent from its text pieces; while it is
	 * null, no separator element is written.
	 */
	public String separator;
	public BoolValue2 showLeaderLines;
	public ChartLinesElement leaderLines;
	/**
	 * Keeps the delete child together with the element name it was stored under; writeContent
	 * looks that name up in ELEMENTS before writing it.
	 */
	public ChildEntry delete;
	public ExtensionList extLst;


	@Override
	public void writeContent(String elementName, OoxmlRelationshipWriter writer, String defaultNs) {
		// Children follow a fixed order: all labels first, then each single child only when its
		// field is non-null. Example: two labels, showVal and a separator produce two dLbl
		// elements, then showVal, then separator, then the end tag.
		writer.writeStartElement(elementName, defaultNs, null);
		// Walks labelList in insertion order, so labels are written back in the order readContent
		// appended them.
		ResizableArray.ListEnumerator<DataLabel> labelIterator = labelList.iterator();
		try {
			while (labelIterator.hasNext())
				labelIterator.next().writeContent("c", writer, "dLbl");
		} finally {
			// left over from disposing the enumerator; has no effect
			Disposable.class.isInstance(labelIterator);
		}
		// delete is written only when its entry name maps to index 1. Its value is cast to
		// BoolValue2, which both the read path and deleteFactory store.
		if (delete != null && ELEMENTS.indexOf(delete.name) == 1){
			// The entry's value is written under the entry's own name, which the check above has
			// already matched to delete.
			ChildEntry entry1 = delete;
			((BoolValue2) entry1.value).writeContent("c", writer, entry1.name);
		}
		if (numberFormat != null)
			numberFormat.writeContent("c", writer, "numFmt");
		if (shapeProperties != null)
			shapeProperties.writeContent("c", writer, "spPr");
		if (textProperties != null)
			textProperties.writeContent("c", writer, "txPr");
		if (position != null)
			position.writeContent("c", writer, "dLblPos");
		if (showLegendKey != null)
			showLegendKey.writeContent("c", writer, "showLegendKey");
		if (showVal != null)
			showVal.writeContent("c", writer, "showVal");
		if (showCategoryName != null)
			showCategoryName.writeContent("c", writer, "showCatName");
		if (showSeriesName != null)
			showSeriesName.writeContent("c", writer, "showSerName");
		if (showPercent != null)
			showPercent.writeContent("c", writer, "showPercent");
		if (showBubbleSize != null)
			showBubbleSize.writeContent("c", writer, "showBubbleSize");
		// separator holds plain text rather than an element object, so it goes through
		// writeStringElement instead of a writeContent call.
		if (separator != null)
			writeStringElement("c", writer, "separator", separator, false);
		if (showLeaderLines != null)
			showLeaderLines.writeContent("c", writer, "showLeaderLines");
		if (leaderLines != null)
			leaderLines.writeContent("c", writer, "leaderLines");
		if (extLst != null)
			extLst.writeContent("c", writer, "extLst");
		// With no labels and every field null, the element is written with no children at all.
		writer.writeEndElement(false);
	}


	@Override
	public void readContent(XmlReader reader) {
		// Remembers this element's own local name, so the loop stops at its matching end tag and
		// not at the end tag of a nested child.
		String n = reader.getLocalName();

		// An empty element has no children and no end tag to wait for, so every field keeps its
		// default.
		if (reader.isEmptyElement())
			return;

		// after a skip the reader already stands on the next node
		boolean isFaulted = false;
		// The first operand lets the loop examine the node that skip() landed on without calling
		// read() and passing over it; isFaulted is cleared at once so the following pass advances
		// normally.
		while ((isFaulted && !reader.isEof()) || reader.read()) {
			isFaulted = false;
			if (reader.getNodeType() == 15 /* end element */ && StringUtils.equalsNullSafe(reader.getLocalName(), n)) {
				break;
			}
			// Only start elements are dispatched; text, whitespace and other nodes between
			// children are passed over.
			if (reader.getNodeType() != 1 /* element */)
				continue;
			// A name not in ELEMENTS gets an index that no case matches, so control falls out of
			// the switch to the skip code at the end of the block.
			int index = ELEMENTS.indexOf(reader.getLocalName());
			// Labeled block: each known child ends with continue, which starts the next loop pass;
			// separator instead breaks out of the block, which also jumps past the skip code.
			addition:{

				switch (index) {
				case 0: //'<c:dLbl>'
					DataLabel dataLabel = new DataLabel(reader);
					// Every dLbl is appended, so repeated labels are all kept; for the
					// single-valued children below, a later duplicate replaces the earlier one.
					labelList.appendItem(dataLabel);
					continue;
				case 1: //'<c:delete>',
					// The entry is named "delete" so that the index-1 check in writeContent passes
					// and the value is written back.
					delete = new ChildEntry("delete", new BoolValue2(reader));
					continue;
				case 2: //'<c:numFmt>',
					numberFormat = new NumberFormat3(reader);
					continue;
				case 3: //'<c:spPr>',
					shapeProperties = new ShapeProperties2(reader);
					continue;
				case 4: //'<c:txPr>',
					textProperties = new TextBody2(reader);
					continue;
				case 5: //'<c:dLblPos>'
					position = new FormatValueAttr(reader);
					continue;
				case 6: //'<c:showLegendKey>',
					showLegendKey = new BoolValue2(reader);
					continue;
				case 7: //'<c:showVal>',
					showVal = new BoolValue2(reader);
					continue;
				case 8: //'<c:showCatName>',
					showCategoryName = new BoolValue2(reader);
					continue;
				case 9: //'<c:showSerName>',
					showSeriesName = new BoolValue2(reader);
					continue;
				case 10: //'<c:showPercent>',
					showPercent = new BoolValue2(reader);
					continue;
				case 11: //'<c:showBubbleSize>',
					showBubbleSize = new BoolValue2(reader);
					continue;
				case 12: //'<c:separator>'
					// Takes the first run of text content; an empty separator element has nothing
					// more to join.
					separator = reader.readString();
					if (reader.isEmptyElement())
						break addition;

					// Keeps reading and appending text until an end element is reached, so content
					// split into several pieces becomes one string. Example: pieces ", " and "x"
					// give ", x".
					while (reader.getNodeType() != 15 /* end element */) {
						reader.read();
						separator = StringUtils.concatNonNull(separator, reader.readString());
					}
					break addition;
				case 13: //'<c:showLeaderLines>',
					showLeaderLines = new BoolValue2(reader);
					continue;
				case 14: //'<c:leaderLines>'
					leaderLines = new ChartLinesElement(reader);
					continue;
				case 15: //'<c:extLst>'
					extLst = new ExtensionList(reader);
					continue;
				}

				// Reached only for names not in ELEMENTS: skip() passes the whole unknown element,
				// and isFaulted tells the loop header not to read again.
				isFaulted = true;
				reader.skip();
			}
		}
	}


	/**
	 * Creates an instance without reading any XML; its setup is left to the inherited
	 * initialize().
	 */
	public DataLabels() {

		initialize();
	}


	@Override
	public void setDefaults() {
		// Only the label list gets a default; every other child field stays null, meaning absent,
		// until it is read or created through a factory.
		labelList = new ResizableArray<>();
	}

	@Override
	public void initDefaults() {
	}


	/**
	 * Factory and setter objects for the child elements, built by initHandlers; each one's getText
	 * returns a fixed descriptive string.
	 */
	public BoolValue2.ValueApplier showLegendKeySetter;
	public BoolValue2.ValueApplier showValSetter;
	public ChartLinesElement.ChartLinesFactory leaderLinesFactory;
	public BoolValue2.ValueCreator showPercentFactory;
	public BoolValue2.ValueApplier showBubbleSizeSetter;
	public BoolValue2.ValueApplier showLeaderLinesSetter;
	public BoolValue2.ValueCreator showLeaderLinesFactory;
	public ChainedNode.ParentBuilder extLstFactory;
	public BoolValue2.ValueCreator showSerNameFactory;
	public BoolValue2.ValueCreator showBubbleSizeFactory;
	public NumberFormat3.NumberFormatFactory numFmtFactory;
	public BoolValue2.ValueCreator showValFactory;
	public BoolValue2.ValueApplier showCatNameSetter;
	public BoolValue2.ValueApplier showPercentSetter;
	public BoolValue2.ValueApplier showSerNameSetter;
	public ChildEntry.ElementFactory deleteFactory;
	public BoolValue2.ValueCreator showCatNameFactory;
	public BoolValue2.ValueCreator showLegendKeyFactory;
	public ShapeProperties2.PropsFactory spPrFactory;
	public DataLabel.AnimationNode3 dLblFactory;
	public TextBody2.TextBodyProvider txPrFactory;
	public FormatValueAttr.FormatValueAttrFactory positionFactory;
	/**
	 * Each factory creates an empty child, stores it in its field and returns it, and throws if
	 * the field is already set. Example: calling numFmtFactory.create() twice keeps the
	 * numberFormat made by the first call and throws on the second.
	 */
	@Override
	public void initHandlers() {
		
		// This handler only supplies getText; it creates no label and leaves labelList alone.
		dLblFactory = new DataLabel.AnimationNode3(){

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDLblInternal()";
				}
		};
		numFmtFactory = new NumberFormat3.NumberFormatFactory() {
			@Override
			public NumberFormat3 create() {
					if(DataLabels.this.numberFormat != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <numFmt> element can be added.");

					return DataLabels.this.numberFormat = new NumberFormat3();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddNumFmtInternal()";
				}
		};
		spPrFactory = new ShapeProperties2.PropsFactory() {
			@Override
			public ShapeProperties2 create() {
					if(DataLabels.this.shapeProperties != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");

					return DataLabels.this.shapeProperties = new ShapeProperties2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddSpPrInternal()";
				}
		};
		txPrFactory = new TextBody2.TextBodyProvider() {
			@Override
			public TextBody2 create() {
					if(DataLabels.this.textProperties != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");

					return DataLabels.this.textProperties = new TextBody2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddTxPrInternal()";
				}
		};
		positionFactory = new FormatValueAttr.FormatValueAttrFactory() {
			@Override
			public FormatValueAttr build() {
					if(DataLabels.this.position != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <dLblPos> element can be added.");

					return DataLabels.this.position = new FormatValueAttr();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDLblPosInternal()";
				}
		};
		showLegendKeyFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {
					if(DataLabels.this.showLegendKey != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showLegendKey> element can be added.");

					return DataLabels.this.showLegendKey = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowLegendKeyInternal()";
				}
		};
		// Unlike the factories, this setter replaces showLegendKey with whatever value it is
		// given, null included, and does no duplicate check.
		showLegendKeySetter = new BoolValue2.ValueApplier() {
			@Override
			public void apply(BoolValue2 value) {
				DataLabels.this.showLegendKey = value;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowLegendKeyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		showValFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {
					if(DataLabels.this.showVal != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showVal> element can be added.");

					return DataLabels.this.showVal = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowValInternal()";
				}
		};
		showValSetter = new BoolValue2.ValueApplier() {
			@Override
			public void apply(BoolValue2 value) {
					DataLabels.this.showVal = null;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		showCatNameFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {

					if(DataLabels.this.showCategoryName != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showCatName> element can be added.");

					return DataLabels.this.showCategoryName = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowCatNameInternal()";
				}
		};
		showCatNameSetter = new BoolValue2.ValueApplier() {
			@Override
			public void apply(BoolValue2 value) {
					DataLabels.this.showCategoryName = null;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowCatNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		showSerNameFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {
					if(DataLabels.this.showSeriesName != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showSerName> element can be added.");

					return DataLabels.this.showSeriesName = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowSerNameInternal()";
				}
		};
		showSerNameSetter = new BoolValue2.ValueApplier() {
			@Override
			public void apply(BoolValue2 value) {
					DataLabels.this.showSeriesName = null;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowSerNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		showPercentFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {
					if(DataLabels.this.showPercent != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showPercent> element can be added.");

					return DataLabels.this.showPercent = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowPercentInternal()";
				}
		};
		showPercentSetter = new BoolValue2.ValueApplier() {
			@Override
			public void apply(BoolValue2 value) {
					DataLabels.this.showPercent = null;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowPercentInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		showBubbleSizeFactory = new BoolValue2.ValueCreator() {
				@Override
				public BoolValue2 create() {
					if(DataLabels.this.showBubbleSize != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showBubbleSize> element can be added.");

					return DataLabels.this.showBubbleSize = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowBubbleSizeInternal()";
				}
		};
		showBubbleSizeSetter = new BoolValue2.ValueApplier() {
					@Override
					public void apply(BoolValue2 value) {
					DataLabels.this.showBubbleSize = null;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowBubbleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		showLeaderLinesFactory = new BoolValue2.ValueCreator() {
			@Override
			public BoolValue2 create() {
					if(DataLabels.this.showLeaderLines != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <showLeaderLines> element can be added.");

					return DataLabels.this.showLeaderLines = new BoolValue2();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddShowLeaderLinesInternal()";
				}
		};
		showLeaderLinesSetter = new BoolValue2.ValueApplier() {
				@Override
				public void apply(BoolValue2 value) {
					DataLabels.this.showLeaderLines = null;
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.SetShowLeaderLinesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
				}
		};
		leaderLinesFactory = new ChartLinesElement.ChartLinesFactory() {
			@Override
			public ChartLinesElement create() {
					if(DataLabels.this.leaderLines != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <leaderLines> element can be added.");

					return DataLabels.this.leaderLines = new ChartLinesElement();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddLeaderLinesInternal()";
				}
		};
		// Unlike the other factories, this one also takes an element name and accepts only a name
		// at index 1 in ELEMENTS. Example: create("delete") stores a new entry and returns it;
		// create("numFmt") finds index 2 and throws with that name in the message; a second
		// create("delete") throws because delete is already set.
		deleteFactory = new ChildEntry.ElementFactory() {
			@Override
			public ChildEntry create(String name) {
					if(DataLabels.this.delete != null)
						throw new com.aspose.slides.exceptions.Exception("Delete already is initialized.");

					if(DataLabels.ELEMENTS.indexOf(name) != /*delete*/1)
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: " , name));

					return DataLabels.this.delete = new ChildEntry("delete", new BoolValue2());
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddDeleteInternal(System.String)";
				}
		};
		// The new list is kept in extLst as an ExtensionList but returned through the ChainedNode
		// type the builder interface declares.
		extLstFactory = new ChainedNode.ParentBuilder() {
			@Override
			public ChainedNode build() {
					if(DataLabels.this.extLst != null)
						throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");

					return DataLabels.this.extLst = new ExtensionList();
			}

				@Override
				public String getText() {
					return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblsElementData.AddExtLstInternal()";
				}
		};
	}

	
	/**
	 * Abstract base for objects that produce a DataLabels through create().
	 */
	public static abstract class DataLabelsBuilder extends MemberInfoBase
	{
		public abstract  DataLabels create();
	}
}
