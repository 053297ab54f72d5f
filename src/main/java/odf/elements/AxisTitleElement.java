/*
 * Reads and writes an axis title element whose four optional children, tx, spPr, txPr and extLst,
 * are each held in their own field. The reader constructor installs the handler objects first and
 * then consumes the element. readContent ignores attributes and fills fields by looking up each
 * child's local name in childElementNames. writeContent emits only the non-null fields, in the
 * fixed order tx, spPr, txPr, extLst, and always with prefix "cx" whatever prefix the title itself
 * gets. The handlers offer a second way to fill the same fields.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AxisTitleElement extends ElementBase {
	public TextElement4 tx;
	public ShapeProperties2 spPr;
	public TextBody2 txPr;
	public ExtensionList3 extLst;
	/**
	 * Position in this table is the case number readContent switches on: tx 0, spPr 1, txPr 2,
	 * extLst 3. Reordering the array would send children to the wrong fields.
	 */
	public static final AttributeNames childElementNames;
	public TextElement4.ContentVisitor txSetter;
	public ShapeProperties2.PropsFactory spPrFactory;
	public TextBody2.TextBodyProvider txPrFactory;
	public ExtensionList3.ExtensionVisitor extLstSetter;

	public static abstract class AxisTitleBuilder extends MemberInfoBase {
	}

	public AxisTitleElement(XmlReader baseReader) {
		// initHandlers runs before readContent, although reading assigns the fields directly and
		// never goes through the handlers.
		initHandlers();
		readContent(baseReader);
	}

	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriterBase, String elementName) {
		xmlWriterBase.writeStartElement(prefix, elementName, null);
		// Children go out in schema order regardless of the order they were read in, and an absent
		// child is simply left out.
		TextElement4 tx = this.tx;
		if (tx != null) {
			tx.writeContent("cx", xmlWriterBase, "tx");
		}
		ShapeProperties2 spPr = this.spPr;
		if (spPr != null) {
			spPr.writeContent("cx", xmlWriterBase, "spPr");
		}
		TextBody2 txPr = this.txPr;
		if (txPr != null) {
			txPr.writeContent("cx", xmlWriterBase, "txPr");
		}
		ExtensionList3 extensionList3 = this.extLst;
		if (extensionList3 != null) {
			extensionList3.writeContent("cx", xmlWriterBase, "extLst");
		}
		xmlWriterBase.endElement(false);
	}

	public AxisTitleElement() {
		initialize();
	}

	public void setDefaults() {
	}

	public void readContent(XmlReader baseReader) {
		String localName = baseReader.getLocalName();
		// An empty element has no children, so nothing is read and the fields keep their prior
		// values, which are null on the reader constructor path.
		if (!baseReader.isEmptyElement()) {
			boolean hasMore = false;
			while (true) {
				// hasMore is set only after skipElement(). On the next pass baseReader.hasMore()
				// is called only if isAtEnd() reports true; otherwise the current node is examined
				// as it stands. Reading ends when baseReader.hasMore() returns false.
				if ((!hasMore || baseReader.isAtEnd()) && !baseReader.hasMore()) {
					return;
				}
				// The loop also stops at event type 15 when that event carries the same local name
				// as the element reading began on.
				if (baseReader.getEventType() != 15 || !StringUtils.equalsNullSafe(baseReader.getLocalName(), localName)) {
					if (baseReader.getEventType() == 1) {
						switch (childElementNames.indexOf(baseReader.getLocalName())) {
							case 0:
								// A second tx child replaces the first, so only the last one read
								// is kept; the same holds for the other three cases.
								this.tx = new TextElement4(baseReader);
								hasMore = false;
								break;
							case 1:
								this.spPr = new ShapeProperties2(baseReader);
								hasMore = false;
								break;
							case 2:
								this.txPr = new TextBody2(baseReader);
								hasMore = false;
								break;
							case 3:
								this.extLst = new ExtensionList3(baseReader);
								hasMore = false;
								break;
							default:
								// Unknown children are skipped whole rather than failing the read.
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

	public void initDefaults() {
	}

	public void initHandlers() {
		this.txSetter = new TextElement4.ContentVisitor() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData)";
			}

			// This is plain assignment: a later call replaces the earlier tx, with no single-use
			// check like the factories have.
			public void visit(TextElement4 txVal) {
				AxisTitleElement.this.tx = txVal;
			}
		};
		this.spPrFactory = new ShapeProperties2.PropsFactory() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddSpPrInternal()";
			}

			public ShapeProperties2 create() {
				// Unlike reading, which silently overwrites, this factory refuses a second spPr by
				// throwing. On success it stores the new instance and returns it, so the caller
				// fills the object the title already holds.
				if (AxisTitleElement.this.spPr != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
				}
				AxisTitleElement.this.spPr = new ShapeProperties2();
				return AxisTitleElement.this.spPr;
			}
		};
		this.txPrFactory = new TextBody2.TextBodyProvider() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.AddTxPrInternal()";
			}

			public TextBody2 create() {
				// Same single-use rule as spPrFactory: the call throws if txPr is already set,
				// whether that happened by reading or by an earlier call.
				if (AxisTitleElement.this.txPr != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
				}
				AxisTitleElement.this.txPr = new TextBody2();
				return AxisTitleElement.this.txPr;
			}
		};
		this.extLstSetter = new ExtensionList3.ExtensionVisitor() {
			public String getName() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisTitleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
			}

			public void visit(ExtensionList3 extLstVal) {
				AxisTitleElement.this.extLst = extLstVal;
			}
		};
	}

	static {
		childElementNames = new AttributeNames(new String[]{"tx", "spPr", "txPr", "extLst"});
	}
}
