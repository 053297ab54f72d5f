/*
 * Reads and writes an element with cx-prefixed children: a number format, shape and text
 * properties, visibility, a separator, repeated dataLabel and dataLabelHidden entries, an
 * extension list, and an optional pos attribute. The reader constructor resets defaults and builds
 * handlers before parsing, so both lists exist before readContent appends to them. The handlers
 * for single children refuse duplicates, while the two list handlers here override only getText.
 * writeContent emits the parts in ATTR_NAMES order, skips absent ones and writes pos only when it
 * is not 0.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import com.aspose.slides.exceptions.Exception;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataLabelsParser extends ElementBase {
	public NumberFormatCode numFormat;
	public ShapeProperties2 shapeProps;
	public TextBody2 txProps;
	public TagValue visibility;
	public String separator;
	/**
	 * 0 means no pos attribute. Other values come from AlignmentValues3.parse and are turned back
	 * into names through its table on write.
	 */
	public int position;
	/**
	 * Kept in document order; setDefaults creates both lists empty.
	 */
	public ResizableArray<DataLabelData> dataLabels;
	public ResizableArray<IndexRef> dataLabelsHidden;
	public ExtensionList3 extLst;

	/**
	 * Indexes 0 to 7 are child names and index 8 is the "pos" attribute; readContent checks index
	 * 8 only for attributes.
	 */
	public static final AttributeNames ATTR_NAMES = new AttributeNames(
		"numFmt", // 0
		"spPr", // 1
		"txPr", // 2
		"visibility", // 3
		"separator", // 4
		"dataLabel", // 5
		"dataLabelHidden", // 6
		"extLst", // 7
		"pos" // 8
	);

	/**
	 * setDefaults must come before readContent, because the list cases append to dataLabels and
	 * dataLabelsHidden, which would otherwise be null.
	 */
	public DataLabelsParser(XmlReader xmlReader) {
		setDefaults();
		initHandlers();
		readContent(xmlReader);
	}

	public DataLabelsParser() {
		initialize();
	}

	public NumberFormatCode.NumberFormatCodeFactory numFmtAdder;
	public ShapeProperties2.PropsFactory shapePropsAdder;
	public TextBody2.TextBodyProvider txPropsAdder;
	public TagValue.Factory visibilityAdder;
	public DataLabelData.DataLabelElementBase dataLabelAdder;
	public IndexRef.IndexRefBase dataLabelHiddenAdder;
	public ExtensionList3.ExtensionVisitor extLstSetter;

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
		this.position = 0;
		this.dataLabels = new ResizableArray<>();
		this.dataLabelsHidden = new ResizableArray<>();
	}

	@Override
	public void initHandlers() {
		this.numFmtAdder = new NumberFormatCode.NumberFormatCodeFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddNumFmtInternal()";
			}

			@Override
			public NumberFormatCode create() {
				if (numFormat != null) {
					throw new Exception("Only one <numFmt> element can be added.");
				}
				return numFormat = new NumberFormatCode();
			}
		};
		this.shapePropsAdder = new ShapeProperties2.PropsFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddSpPrInternal()";
			}

			@Override
			public ShapeProperties2 create() {
				if (shapeProps != null) {
					throw new Exception("Only one <spPr> element can be added.");
				}
				return shapeProps = new ShapeProperties2();
			}
		};
		this.txPropsAdder = new TextBody2.TextBodyProvider() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddTxPrInternal()";
			}

			@Override
			public TextBody2 create() {
				if (txProps != null) {
					throw new Exception("Only one <txPr> element can be added.");
				}
				return txProps = new TextBody2();
			}
		};
		this.visibilityAdder = new TagValue.Factory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddVisibilityInternal()";
			}

			@Override
			public TagValue create() {
				if (visibility != null) {
					throw new Exception("Only one <visibility> element can be added.");
				}
				return visibility = new TagValue();
			}
		};
		// No duplicate check here, matching the list field that can hold many labels.
		this.dataLabelAdder = new DataLabelData.DataLabelElementBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddDataLabelInternal()";
			}
		};
		this.dataLabelHiddenAdder = new IndexRef.IndexRefBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.AddDataLabelHiddenInternal()";
			}
		};
		this.extLstSetter = new ExtensionList3.ExtensionVisitor() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
			}

			@Override
			public void visit(ExtensionList3 newParent) {
				extLst = newParent;
			}
		};
	}

	@Override
	public void readContent(XmlReader xmlReader) {
		String xmlTag = xmlReader.getLocalName();

		// xmlns declarations are skipped. pos is matched first by the name as written, then
		// through resolvePrefixedName; other attributes are ignored.
		while (xmlReader.moveToNextAttribute()) {
			if ("xmlns".equals(xmlReader.getPrefix())) continue;

			boolean handled = false;
			if (ATTR_NAMES.indexOf(xmlReader.getName()) == 8) {
				this.position = AlignmentValues3.parse(xmlReader.getValue());
				handled = true;
			}
			if (handled) continue;

			if (ATTR_NAMES.indexOf(resolvePrefixedName(xmlReader)) == 8) {
				this.position = AlignmentValues3.parse(xmlReader.getValue());
			}
		}
		// Returns from the attributes to the element itself, so isEmptyElement and the child loop
		// see the element node.
		xmlReader.moveToElement();
		if (xmlReader.isEmptyElement()) {
			return;
		}

		// Reads child elements up to the closing tag; after a skip the reader already stands on the next node.
		elements:
		while (true) {
			boolean skipCurrentTag = false;
			while (((skipCurrentTag && !xmlReader.isEof()) || xmlReader.read())
					&& (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), xmlTag))) {
				if (xmlReader.getNodeType() != 1) {
					continue elements;
				}

				switch (ATTR_NAMES.indexOf(xmlReader.getLocalName())) {
					case 0 -> { // "numFmt"
						this.numFormat = new NumberFormatCode(xmlReader);
						continue elements;
					}
					case 1 -> { // "spPr"
						this.shapeProps = new ShapeProperties2(xmlReader);
						continue elements;
					}
					case 2 -> { // "txPr"
						this.txProps = new TextBody2(xmlReader);
						continue elements;
					}
					case 3 -> { // "visibility"
						this.visibility = new TagValue(xmlReader);
						continue elements;
					}
					case 4 -> { // "separator"
						// The separator starts with readString's result. For a non-empty element,
						// further readString results are joined with concatNonNull until the
						// reader stands on a node of type 15.
						this.separator = xmlReader.readString();
						if (xmlReader.isEmptyElement())
							continue elements;

						while (xmlReader.getNodeType() != 15) {
							xmlReader.read();
							this.separator = StringUtils.concatNonNull(this.separator, xmlReader.readString());
						}
						continue elements;
					}
					case 5 -> { // "dataLabel"
						// Each dataLabel is appended, so repeats accumulate in order, whereas a
						// repeated single child replaces the earlier one.
						this.dataLabels.appendItem(new DataLabelData(xmlReader));
						continue elements;
					}
					case 6 -> { // "dataLabelHidden"
						this.dataLabelsHidden.appendItem(new IndexRef(xmlReader));
						continue elements;
					}
					case 7 -> { // "extLst"
						this.extLst = new ExtensionList3(xmlReader);
						continue elements;
					}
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
		writer.writeStartElement(prefix, localName, null);
		// The stored value is offset by the table's baseIndex; e.g. with a baseIndex of 1,
		// position 2 writes names[1].
		if (this.position != 0) {
			NameTable2 positionNames = AlignmentValues3.VALUES;
			writer.writeAttribute("pos", positionNames.names[this.position - positionNames.baseIndex]);
		}
		if (this.numFormat != null) this.numFormat.writeContent("cx", writer, "numFmt");
		if (this.shapeProps != null) this.shapeProps.writeContent("cx", writer, "spPr");
		if (this.txProps != null) this.txProps.writeContent("cx", writer, "txPr");
		if (this.visibility != null) this.visibility.writeContent("cx", writer, "visibility");
		if (this.separator != null) writeStringElement("cx", writer, "separator", this.separator, false);
		// Labels are written in stored order, each as cx:dataLabel.
		ResizableArray.ListEnumerator<DataLabelData> labelIterator = this.dataLabels.iterator();
		try {
			while (labelIterator.hasNext()) {
				labelIterator.next().writeContent("cx", writer, "dataLabel");
			}
		} finally {
			Disposable.class.isInstance(labelIterator);
		}
		ResizableArray.ListEnumerator<IndexRef> hiddenIterator = this.dataLabelsHidden.iterator();
		try {
			while (hiddenIterator.hasNext()) {
				IndexRef idxRef = hiddenIterator.next();
				// Hidden entries are written inline with only the idx attribute, formatted by
				// XmlValues.toString, instead of through IndexRef itself.
				writer.writeStartElement("cx", "dataLabelHidden", null);
				writer.writeAttribute("idx", XmlValues.toString(idxRef.idx));
				writer.writeEndElement(false);
			}
		} finally {
			Disposable.class.isInstance(hiddenIterator);
		}
		if (this.extLst != null) this.extLst.writeContent("cx", writer, "extLst");
		writer.writeEndElement(false);
	}

	public abstract static class DataLabelsBase extends MemberInfoBase {
	}
}
