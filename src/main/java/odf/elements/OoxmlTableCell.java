/*
 * Models a DrawingML table cell: span and merge attributes plus optional txBody, tcPr and extLst
 * children. readContent parses these from an XmlReader after setDefaults and initHandlers have
 * run. writeContent emits them in a fixed order, and writes attributes only when they differ from
 * the defaults. The factory and setter objects from initHandlers let outside code attach a text
 * body or extension list to this cell.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class OoxmlTableCell extends ElementBase {

	/**
	 * Indexes 0 to 2 are child element names and 3 to 6 are attribute names; each switch below
	 * matches only its own range.
	 */
	public static final AttributeNames attributeLookup = new AttributeNames( //
			"txBody", // 0
			"tcPr", // 1
			"extLst", // 2
			"rowSpan", // 3
			"gridSpan", // 4
			"hMerge", // 5
			"vMerge"); // 6

	public ChartOptions.TableCellPropertiesBase tcPrInternal;

	public ChainedNode.ParentSetter extLstSetterInternal;

	public int rowSpan;

	public int gridSpan;

	public boolean hMerge;

	public boolean vMerge;

	public TextBody2.TextBodyProvider txBodyFactoryInternal;

	public TextBody2 txBody;

	public ChartOptions tcPr;

	public ExtensionList2 extLst;

	public OoxmlTableCell() {
		this.initialize();
	}

	public OoxmlTableCell(XmlReader reader) {
		this.setDefaults();
		this.initHandlers();

		this.readContent(reader);
	}

	@Override
	public void setDefaults() {
		// A span of 1 and false merges are the defaults, and writeContent leaves out any attribute
		// still at its default. For example, gridSpan="3" reads as 3 and is written back, while an
		// absent gridSpan stays 1 and is omitted.
		rowSpan = 1;
		gridSpan = 1;
		hMerge = false;
		vMerge = false;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		txBodyFactoryInternal = new TextBody2.TextBodyProvider() {

			@Override
			public TextBody2 create() {
				OoxmlTableCell cell = OoxmlTableCell.this;
				// A second txBody through this factory throws rather than replacing the first.
				if (cell.txBody != null)
					throw new com.aspose.slides.exceptions.Exception("Only one <txBody> element can be added.");

				return cell.txBody = new TextBody2();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellElementData.AddTxBodyInternal()";
			}
		};

		tcPrInternal = new ChartOptions.TableCellPropertiesBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellElementData.AddTcPrInternal()";
			}
		};

		extLstSetterInternal = new ChainedNode.ParentSetter() {

			@Override
			public void setParent(ChainedNode e) {
				OoxmlTableCell cell = OoxmlTableCell.this;
				// The setter casts its argument, so any ChainedNode that is not an ExtensionList2
				// fails with a ClassCastException.
				cell.extLst = (ExtensionList2) e;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// A match on the local name ends this iteration with continue, so only unmatched names
			// reach the second lookup through resolvePrefixedName.
			switch (attributeLookup.indexOf(reader.getAttributeLocalName())) {
			case 3:
				rowSpan = XmlValues.parseInt(reader.getAttributeValue());
				continue;
			case 4:
				gridSpan = XmlValues.parseInt(reader.getAttributeValue());
				continue;
			case 5:
				hMerge = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;
			case 6:
				vMerge = XmlValues.parseBoolean(reader.getAttributeValue());
				continue;
			default:
				break;
			}

			switch (attributeLookup.indexOf(resolvePrefixedName(reader))) {
			case 3:
				rowSpan = XmlValues.parseInt(reader.getAttributeValue());
				break;
			case 4:
				gridSpan = XmlValues.parseInt(reader.getAttributeValue());
				break;
			case 5:
				hMerge = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
			case 6:
				vMerge = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
			default:
				break;
			}
		}

		// The reader is moved back from the last attribute to the element itself before asking
		// whether it is empty.
		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		boolean skipRead = false;

		// node type 15 is an end element, 1 an element; after a skip the reader already stands on the next node
		while ((skipRead && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipRead = false;

			if (reader.getNodeType() != 1)
				continue;

			// A repeated txBody, tcPr or extLst child replaces the earlier one, since each case
			// assigns the field directly; unknown children are skipped whole.
			switch (attributeLookup.indexOf(reader.getLocalName())) {
			case 0:
				txBody = new TextBody2(reader);
				break;
			case 1:
				tcPr = new ChartOptions(reader);
				break;
			case 2:
				extLst = new ExtensionList2(reader);
				break;
			default:
				reader.skip();
				skipRead = true;
				break;
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		if (rowSpan != 1)
			writer.writeAttribute("rowSpan", XmlValues.formatInt(rowSpan));
		if (gridSpan != 1)
			writer.writeAttribute("gridSpan", XmlValues.formatInt(gridSpan));
		// hMerge and vMerge are written, as 1, only when true; false is the default and is left
		// out.
		if (hMerge)
			writer.writeAttribute("hMerge", hMerge ? "1" : "0");
		if (vMerge)
			writer.writeAttribute("vMerge", vMerge ? "1" : "0");

		// Children are written in the order txBody, tcPr, extLst with prefix a, whatever order
		// they were read in.
		if (txBody != null)
			txBody.writeContent("a", writer, "txBody");

		if (tcPr != null)
			tcPr.writeContent("a", writer, "tcPr");

		if (extLst != null)
			extLst.writeContent("a", writer, "extLst");

		writer.writeEnd(false);
	}

	public abstract static class TableCellBase extends MemberInfoBase {
	}
}
