/*
 * Writes a spreadsheet comments part as XML. The constructor scans the workbook's comment rows
 * once to build the author list and a label-to-id map. writeTo then emits the authors in that
 * order, followed by each comment's cell reference, author id, optional uid and text split into
 * formatted runs. writeTo relies on the map built in the constructor for every row's author id.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class CommentsPartWriter extends PartWriter {
	public HashMap authorIds;
	public ArrayList authors;
	public SessionItem workbook;

	@Override
	public void writeTo(XmlWriter writer) throws Exception {
		this.workbook.document.getClass();
		writer.startDocument(true);
		writer.startElement(null, "comments");
		writer.attribute("xmlns", this.workbook.settings.namespace.getUri());
		writer.attribute("xmlns:mc", "http://schemas.openxmlformats.org/markup-compatibility/2006");
		writer.attribute("mc:Ignorable", "xr");
		writer.attribute("xmlns:xr", "http://schemas.microsoft.com/office/spreadsheetml/2014/revision");
		writer.startElement(null, "authors");
		// Authors appear in first-seen order, so each author's position here matches the id stored
		// for its label.
		for (int i = 0; i < this.authors.size(); i++) {
			writer.startElement(null, "author");
			writer.text((String) this.authors.get(i));
			writer.endElement();
		}
		writer.endElement();
		writer.startElement(null, "commentList");
		for (int i = 0; i < this.workbook.sheetData.comments.getCount(); i++) {
			ChartContext stringCellValue = this.workbook.sheetData.comments.getRow(i);
			writer.startElement(null, "comment");
			writer.attribute("ref", CellAddressFormatter.formatRef(stringCellValue.size, stringCellValue.level));
			writer.attribute("authorId", (String) this.authorIds.get(stringCellValue.label));
			// shapeId and xr:uid are written only for comments whose name is non-blank.
			if (!StringUtil.isBlank(stringCellValue.name)) {
				writer.attribute("shapeId", "0");
				writer.attribute("xr:uid", stringCellValue.name);
			}
			writer.startElement(null, "text");
			// Each run's start and length slice the comment text. A run with a null style falls
			// back to the style of the node it resolves to; if that is also null, no rPr element
			// is written.
			ArrayList formattedRuns = stringCellValue.getCells().getRuns(false, false);
			int size = formattedRuns.size();
			for (int i2 = 0; i2 < size; i2++) {
				Node formattedRun = (Node) formattedRuns.get(i2);
				Style blankStyle = formattedRun.style;
				if (blankStyle == null) {
					blankStyle = formattedRun.resolve().style;
				}
				String text = stringCellValue.getCells().text.substring(formattedRun.start, formattedRun.start + formattedRun.length);
				writer.startElement(null, "r");
				if (blankStyle != null) {
					writer.startElement(null, "rPr");
					FontWriter.writeFont(blankStyle, writer, "rFont");
					writer.endElement();
				}
				writer.startElement(null, "t");
				// The xml:space=preserve attribute is added only when HashUtil.needsSpacePreserve
				// accepts the text.
				if (text != null && HashUtil.needsSpacePreserve(text)) {
					writer.attributeNs("xml:space", "preserve");
				}
				HashUtil.checkText(text);
				writer.text(text);
				writer.endElement();
				writer.endElement();
			}
			writer.endElement();
			writer.endElement();
		}
		writer.endElement();
		writer.endElement();
		writer.endDocument();
		// Flushes the underlying stream after the document ends, so all output reaches it.
		writer.out.flush();
	}

	public CommentsPartWriter(SessionItem sessionItem) {
		this.workbook = sessionItem;
		this.authorIds = new HashMap();
		this.authors = new ArrayList();
		// each distinct author gets the next index as id
		for (int i = 0; i < this.workbook.sheetData.comments.getCount(); i++) {
			ChartContext stringCellValue = this.workbook.sheetData.comments.getRow(i);
			if (this.authorIds.get(stringCellValue.label) == null) {
				// Each id is the author count at the moment of insertion: labels A, B, A give A
				// index 0 and B index 1, each formatted by HashUtil.formatId.
				this.authorIds.put(stringCellValue.label, HashUtil.formatId(this.authors.size()));
				ByteUtil.add(this.authors, stringCellValue.label);
			}
		}
	}
}
