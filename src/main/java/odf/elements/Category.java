/*
 * Models an XML element whose children are the nineteen names in AXIS_NAMES. It reads them from a
 * reader, writes them back in a fixed order and lets a builder add them one at a time. The reader
 * constructor fills fields from the child elements of the current tag. The handler objects built
 * in initHandlers each create one child on demand, store it in its field and refuse a second one.
 * AXIS_NAMES is shared by parsing, the crossing handler and writing, so its order fixes the case
 * numbers in all three switches. The many get... overrides expose the fields and handlers under
 * the base class's accessor names.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;

public class Category extends StyleElementBase {
	public IntValueElement3 axId;
	public ChartScaling scaling;
	public BoolValue2 delete;
	public EnumValueElement2 axPos;
	public ChartLinesElement majorGridlines;
	public ChartLinesElement minorGridlines;
	public ChartTitle title;
	public NumberFormat3 numFmt;
	public CrossValueElement majorTickMark;
	public CrossValueElement minorTickMark;
	public TickLabelPosition tickLblPos;
	public ShapeProperties2 spPr;
	public TextBody2 txPr;
	public IntValueElement3 crossAx;
	/**
	 * Holds either a "crosses" or a "crossesAt" child; the entry's name says which, and
	 * writeContent casts the value according to that name.
	 */
	public StyleEntry crossing;
	public ShapeRecord tickLblSkip;
	public ShapeRecord tickMarkSkip;
	public ExtensionList extLst;

	/**
	 * Set only by initHandlers; the reader constructor calls it before readContent, so the
	 * handlers exist while parsing.
	 */
	public BoolValue2.ValueCreator deleteAdder;
	public ChartLinesElement.ChartLinesFactory majorGridlinesAdder;
	public ChartLinesElement.ChartLinesFactory minorGridlinesAdder;
	public ChartTitle.TitleFactory titleAdder;
	public NumberFormat3.NumberFormatFactory numFmtAdder;
	public CrossValueElement.Builder majorTickMarkAdder;
	public CrossValueElement.Builder minorTickMarkAdder;
	public TickLabelPosition.ElementFactory tickLblPosAdder;
	public ShapeProperties2.PropsFactory shapePropsAdder;
	public TextBody2.TextBodyProvider txPropsAdder;
	public StyleEntry.StyleFactory crossingAdder;
	public ShapeRecord.Factory tickLblSkipAdder;
	public ShapeRecord.Factory tickMarkSkipAdder;
	public ChainedNode.ParentSetter extLstSetter;

	/**
	 * The positions in this list are the case labels used in readContent, crossingAdder and
	 * writeContent, e.g. "crosses" is 14 and "crossesAt" is 15; inserting a name earlier shifts
	 * all three switches.
	 */
	public static final AttributeNames AXIS_NAMES = new AttributeNames(
		"axId",
		"scaling",
		"delete",
		"axPos",
		"majorGridlines",
		"minorGridlines",
		"title",
		"numFmt",
		"majorTickMark",
		"minorTickMark",
		"tickLblPos",
		"spPr",
		"txPr",
		"crossAx",
		"crosses",
		"crossesAt",
		"tickLblSkip",
		"tickMarkSkip",
		"extLst"
	);

	/**
	 * initHandlers runs before readContent, but initDefaults is not called here, so axId, scaling,
	 * axPos and crossAx are set only if the input contains them. writeContent needs all four.
	 */
	public Category(XmlReader xmlReader) {
		initHandlers();
		readContent(xmlReader);
	}

	public Category() {
		initialize();
	}

	/**
	 * Creates the four parts that writeContent writes without a null check; every other part stays
	 * null until read or added.
	 */
	@Override
	public void initDefaults() {
		this.axId = new IntValueElement3();
		this.scaling = new ChartScaling();
		this.axPos = new EnumValueElement2();
		this.crossAx = new IntValueElement3();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initHandlers() {
		// Every handler below follows one pattern. getText returns a fixed descriptor string.
		// create throws if its field is already set; otherwise it stores a new empty child in the
		// field and returns it, so the caller fills the same object that writeContent later emits.
		this.deleteAdder = new BoolValue2.ValueCreator() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddDeleteInternal()";
			}

			@Override
			public BoolValue2 create() {
				if (delete != null) {
					throw new Exception("Only one <delete> element can be added.");
				}
				return delete = new BoolValue2();
			}
		};
		this.majorGridlinesAdder = new ChartLinesElement.ChartLinesFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddMajorGridlinesInternal()";
			}

			@Override
			public ChartLinesElement create() {
				if (majorGridlines != null) {
					throw new Exception("Only one <majorGridlines> element can be added.");
				}
				return majorGridlines = new ChartLinesElement();
			}
		};
		this.minorGridlinesAdder = new ChartLinesElement.ChartLinesFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddMinorGridlinesInternal()";
			}

			@Override
			public ChartLinesElement create() {
				if (minorGridlines != null) {
					throw new Exception("Only one <minorGridlines> element can be added.");
				}
				return minorGridlines = new ChartLinesElement();
			}
		};
		this.titleAdder = new ChartTitle.TitleFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddTitleInternal()";
			}

			@Override
			public ChartTitle create() {
				if (title != null) {
					throw new Exception("Only one <title> element can be added.");
				}
				return title = new ChartTitle();
			}
		};
		this.numFmtAdder = new NumberFormat3.NumberFormatFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddNumFmtInternal()";
			}

			@Override
			public NumberFormat3 create() {
				if (numFmt != null) {
					throw new Exception("Only one <numFmt> element can be added.");
				}
				return numFmt = new NumberFormat3();
			}
		};
		// majorTickMark and minorTickMark share the CrossValueElement type but have separate
		// fields and separate duplicate checks.
		this.majorTickMarkAdder = new CrossValueElement.Builder() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddMajorTickMarkInternal()";
			}

			@Override
			public CrossValueElement create() {
				if (majorTickMark != null) {
					throw new Exception("Only one <majorTickMark> element can be added.");
				}
				return majorTickMark = new CrossValueElement();
			}
		};
		this.minorTickMarkAdder = new CrossValueElement.Builder() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddMinorTickMarkInternal()";
			}

			@Override
			public CrossValueElement create() {
				if (minorTickMark != null) {
					throw new Exception("Only one <minorTickMark> element can be added.");
				}
				return minorTickMark = new CrossValueElement();
			}
		};
		this.tickLblPosAdder = new TickLabelPosition.ElementFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddTickLblPosInternal()";
			}

			@Override
			public TickLabelPosition create() {
				if (tickLblPos != null) {
					throw new Exception("Only one <tickLblPos> element can be added.");
				}
				return tickLblPos = new TickLabelPosition();
			}
		};
		this.shapePropsAdder = new ShapeProperties2.PropsFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddSpPrInternal()";
			}

			@Override
			public ShapeProperties2 create() {
				if (spPr != null) {
					throw new Exception("Only one <spPr> element can be added.");
				}
				return spPr = new ShapeProperties2();
			}
		};
		this.txPropsAdder = new TextBody2.TextBodyProvider() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddTxPrInternal()";
			}

			@Override
			public TextBody2 create() {
				if (txPr != null) {
					throw new Exception("Only one <txPr> element can be added.");
				}
				return txPr = new TextBody2();
			}
		};
		this.crossingAdder = new StyleEntry.StyleFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddCrossingInternal(System.String)";
			}

			// One slot serves both names, so a second call throws whatever the name is; e.g.
			// create("crosses") followed by create("crossesAt") fails on the second call.
			@Override
			public StyleEntry create(String localName) {
				if (crossing != null) {
					throw new Exception("Crossing already is initialized.");
				}

				StyleEntry childEntry = null;
				// Example: "crossesAt" has index 15 and gets a NumericValueElement2. Any other
				// name, even a valid child such as "axId" at index 0, falls to default and throws
				// "Wrong element: axId".
				switch (AXIS_NAMES.indexOf(localName)) {
					case 14:
						childEntry = new StyleEntry("crosses", new ValueElement14());
						break;
					case 15:
						childEntry = new StyleEntry("crossesAt", new NumericValueElement2());
						break;
					default:
						throw new Exception(StringUtils.concatStrings("Wrong element: ", localName));
				}
				return crossing = childEntry;
			}
		};
		this.tickLblSkipAdder = new ShapeRecord.Factory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddTickLblSkipInternal()";
			}

			@Override
			public ShapeRecord createShapeRecord() {
				if (tickLblSkip != null) {
					throw new Exception("Only one <tickLblSkip> element can be added.");
				}
				return tickLblSkip = new ShapeRecord();
			}
		};
		this.tickMarkSkipAdder = new ShapeRecord.Factory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.AddTickMarkSkipInternal()";
			}

			@Override
			public ShapeRecord createShapeRecord() {
				if (tickMarkSkip != null) {
					throw new Exception("Only one <tickMarkSkip> element can be added.");
				}
				return tickMarkSkip = new ShapeRecord();
			}
		};
		// Unlike the other handlers, there is no duplicate check: a later call replaces extLst. A
		// node that is not an ExtensionList fails at the cast.
		this.extLstSetter = new ChainedNode.ParentSetter() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SerAxElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}

			@Override
			public void setParent(ChainedNode newParent) {
				extLst = (ExtensionList) newParent;
			}
		};
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		// The loop stops at a node of type 15 whose local name equals this tag.
		String xmlTag = xmlReader.getLocalName();
		// An empty element has no children, so every field keeps the value it had before the call.
		if (xmlReader.isEmptyElement()) {
			return;
		}

		// Reads child elements up to the closing tag; after a skip the reader already stands on the next node.
		elements:
		while (true) {
			boolean skipCurrentTag = false;
			// The loop also ends when read() returns false, which ends parsing without reaching
			// the closing tag.
			while (((skipCurrentTag && !xmlReader.isEof()) || xmlReader.read())
					&& (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), xmlTag))) {
				// Any other node type restarts the outer loop. That clears skipCurrentTag, so the
				// next pass calls read() again.
				if (xmlReader.getNodeType() != 1) {
					continue elements;
				}

				// Each known child is parsed by its own reader constructor, which is relied on to
				// consume that child. A repeated child simply replaces the earlier one (the last
				// one wins), whereas the handlers throw on a second add.
				switch (AXIS_NAMES.indexOf(xmlReader.getLocalName())) {
					case 0 -> { // "axId"
						this.axId = new IntValueElement3(xmlReader);
						continue elements;
					}
					case 1 -> { // "scaling"
						this.scaling = new ChartScaling(xmlReader);
						continue elements;
					}
					case 2 -> { // "delete"
						this.delete = new BoolValue2(xmlReader);
						continue elements;
					}
					case 3 -> { // "axPos"
						this.axPos = new EnumValueElement2(xmlReader);
						continue elements;
					}
					case 4 -> { // "majorGridlines"
						this.majorGridlines = new ChartLinesElement(xmlReader);
						continue elements;
					}
					case 5 -> { // "minorGridlines"
						this.minorGridlines = new ChartLinesElement(xmlReader);
						continue elements;
					}
					case 6 -> { // "title"
						this.title = new ChartTitle(xmlReader);
						continue elements;
					}
					case 7 -> { // "numFmt"
						this.numFmt = new NumberFormat3(xmlReader);
						continue elements;
					}
					case 8 -> { // "majorTickMark"
						this.majorTickMark = new CrossValueElement(xmlReader);
						continue elements;
					}
					case 9 -> { // "minorTickMark"
						this.minorTickMark = new CrossValueElement(xmlReader);
						continue elements;
					}
					case 10 -> { // "tickLblPos"
						this.tickLblPos = new TickLabelPosition(xmlReader);
						continue elements;
					}
					case 11 -> { // "spPr"
						this.spPr = new ShapeProperties2(xmlReader);
						continue elements;
					}
					case 12 -> { // "txPr"
						this.txPr = new TextBody2(xmlReader);
						continue elements;
					}
					case 13 -> { // "crossAx"
						this.crossAx = new IntValueElement3(xmlReader);
						continue elements;
					}
					// crosses and crossesAt both land in crossing, so whichever appears later in
					// the input is kept.
					case 14 -> { // "crosses"
						this.crossing = new StyleEntry("crosses", new ValueElement14(xmlReader));
						continue elements;
					}
					case 15 -> { // "crossesAt"
						this.crossing = new StyleEntry("crossesAt", new NumericValueElement2(xmlReader));
						continue elements;
					}
					case 16 -> { // "tickLblSkip"
						this.tickLblSkip = new ShapeRecord(xmlReader);
						continue elements;
					}
					case 17 -> { // "tickMarkSkip"
						this.tickMarkSkip = new ShapeRecord(xmlReader);
						continue elements;
					}
					case 18 -> { // "extLst"
						this.extLst = new ExtensionList(xmlReader);
						continue elements;
					}
					// Unknown children are skipped together with their content rather than
					// rejected.
					default -> {
						xmlReader.skip();
						skipCurrentTag = true;
					}
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// Only the outer element uses the caller's prefix and name; every child is written with
		// the "c" prefix and its fixed tag.
		writer.writeStartElement(prefix, localName, null);
		// Children go out in AXIS_NAMES order whatever order they were read in. The four parts
		// without a null check must be non-null here.
		this.axId.writeContent("c", writer, "axId");
		this.scaling.writeContent("c", writer, "scaling");
		if (this.delete != null) {
			this.delete.writeContent("c", writer, "delete");
		}
		this.axPos.writeContent("c", writer, "axPos");
		if (this.majorGridlines != null) {
			this.majorGridlines.writeContent("c", writer, "majorGridlines");
		}
		if (this.minorGridlines != null) {
			this.minorGridlines.writeContent("c", writer, "minorGridlines");
		}
		if (this.title != null) {
			this.title.writeContent("c", writer, "title");
		}
		if (this.numFmt != null) {
			this.numFmt.writeContent("c", writer, "numFmt");
		}
		if (this.majorTickMark != null) {
			this.majorTickMark.writeContent("c", writer, "majorTickMark");
		}
		if (this.minorTickMark != null) {
			this.minorTickMark.writeContent("c", writer, "minorTickMark");
		}
		if (this.tickLblPos != null) {
			this.tickLblPos.writeContent("c", writer, "tickLblPos");
		}
		if (this.spPr != null) {
			this.spPr.writeContent("c", writer, "spPr");
		}
		if (this.txPr != null) {
			this.txPr.writeContent("c", writer, "txPr");
		}
		this.crossAx.writeContent("c", writer, "crossAx");
		if (this.crossing != null) {
			// The value is cast by the entry's name; a crossing whose name is neither "crosses"
			// nor "crossesAt" matches no case and writes nothing.
			switch (AXIS_NAMES.indexOf(this.crossing.name)) {
				case 14 -> ((ValueElement14)this.crossing.value).writeContent("c", writer, this.crossing.name);
				case 15 -> ((NumericValueElement2)this.crossing.value).writeContent("c", writer, this.crossing.name);
			}
		}
		if (this.tickLblSkip != null) {
			this.tickLblSkip.writeContent("c", writer, "tickLblSkip");
		}
		if (this.tickMarkSkip != null) {
			this.tickMarkSkip.writeContent("c", writer, "tickMarkSkip");
		}
		if (this.extLst != null) {
			this.extLst.writeContent("c", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	/**
	 * From here the accessors return parsed fields under base-class names; e.g. getGeometry
	 * returns tickLblPos and getTextRun returns spPr.
	 */
	@Override
	public TickLabelPosition getGeometry() {
		return this.tickLblPos;
	}

	@Override
	public ShapeProperties2 getTextRun() {
		return this.spPr;
	}

	@Override
	public TextBody2 getFillFormat() {
		return this.txPr;
	}

	/**
	 * getFill returns minorGridlines, while getColor below returns majorGridlines.
	 */
	@Override
	public ChartLinesElement getFill() {
		return this.minorGridlines;
	}

	@Override
	public BoolValue2 getEffectStyle() {
		return this.delete;
	}

	@Override
	public ChartTitle getTextBody() {
		return this.title;
	}

	/**
	 * Both getParagraphFormat and getParagraphProperties return an IntValueElement3: this one
	 * gives axId and the other gives crossAx.
	 */
	@Override
	public IntValueElement3 getParagraphFormat() {
		return this.axId;
	}

	@Override
	public ShapeRecord getHoverHyperlink() {
		return this.tickLblSkip;
	}

	@Override
	public ShapeRecord getClickHyperlink() {
		return this.tickMarkSkip;
	}

	@Override
	public IntValueElement3 getParagraphProperties() {
		return this.crossAx;
	}

	@Override
	public ChainedNode getExtensionList() {
		return this.extLst;
	}

	@Override
	public NumberFormat3 getParagraph() {
		return this.numFmt;
	}

	@Override
	public ChartScaling getBulletFormat() {
		return this.scaling;
	}

	@Override
	public CrossValueElement getTextFrame() {
		return this.minorTickMark;
	}

	/**
	 * Returns the shared crossing slot, which may hold either of the two crossing kinds.
	 */
	@Override
	public StyleEntry getAdjustHandle() {
		return this.crossing;
	}

	@Override
	public ChartLinesElement getColor() {
		return this.majorGridlines;
	}

	@Override
	public EnumValueElement2 getBodyProperties() {
		return this.axPos;
	}

	@Override
	public ScalePercent getPlaceholder() {
		// A series axis has no label offset.
		return null;
	}

	@Override
	public CrossValueElement getTextFrameSource() {
		return this.majorTickMark;
	}

	/**
	 * From here the accessors return the handlers from initHandlers rather than parsed parts; e.g.
	 * getShapeStyleWriter yields deleteAdder. They are null if initHandlers has not run.
	 */
	@Override
	public BoolValue2.ValueCreator getShapeStyleWriter() {
		return this.deleteAdder;
	}

	@Override
	public ChartLinesElement.ChartLinesFactory getFillColorBuilder() {
		return this.majorGridlinesAdder;
	}

	@Override
	public ChartLinesElement.ChartLinesFactory getFillBuilder() {
		return this.minorGridlinesAdder;
	}

	@Override
	public ChartTitle.TitleFactory getTextBodyBuilder() {
		return this.titleAdder;
	}

	@Override
	public NumberFormat3.NumberFormatFactory getParagraphBuilder() {
		return this.numFmtAdder;
	}

	@Override
	public CrossValueElement.Builder getTextFrameSourceBuilder() {
		return this.majorTickMarkAdder;
	}

	@Override
	public CrossValueElement.Builder getTextFrameBuilder() {
		return this.minorTickMarkAdder;
	}

	@Override
	public TickLabelPosition.ElementFactory getGeometryBuilder() {
		return this.tickLblPosAdder;
	}

	@Override
	public ShapeProperties2.PropsFactory getTextRunBuilder() {
		return this.shapePropsAdder;
	}

	@Override
	public TextBody2.TextBodyProvider getFillFormatWriter() {
		return this.txPropsAdder;
	}

	/**
	 * crossingAdder is the only factory whose create takes a name, and it accepts just "crosses"
	 * or "crossesAt".
	 */
	@Override
	public StyleEntry.StyleFactory getAdjustHandleBuilder() {
		return this.crossingAdder;
	}

	@Override
	public ShapeRecord.Factory getHyperlinkBuilder() {
		return this.tickLblSkipAdder;
	}

	@Override
	public ShapeRecord.Factory getHyperlinkWriter() {
		return this.tickMarkSkipAdder;
	}

	/**
	 * Returns the setter that replaces extLst without a duplicate check.
	 */
	@Override
	public ChainedNode.ParentSetter getExtensionBuilder() {
		return this.extLstSetter;
	}
}
