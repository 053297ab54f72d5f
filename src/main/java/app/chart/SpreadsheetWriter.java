/*
 * Writes a workbook as one flat OpenDocument spreadsheet XML stream. The stream holds the
 * office:document root with its mime type, then settings, meta, font faces and fonts, an
 * automatic-styles element with automatic and page styles, and the body. The shared XmlWriter is
 * stored on the context before prepare and finishBody run. finish and dispose both just close the
 * context.
 */
package app.chart;

import app.io2.ByteStream;

public class SpreadsheetWriter implements PackageSink {
	public WorkbookContext context;
	public XmlWriter writer;

	public SpreadsheetWriter(Workbook workbook, ConfigState config) {
		this.context = new WorkbookContext(workbook, config);
	}

	@Override
	public void finish() {
		this.context.close();
	}

	@Override
	public void write(ByteStream stream) throws Exception {
		XmlWriter xmlWriter = new XmlWriter(stream, TextCodec.defaultCodec());
		this.writer = xmlWriter;
		this.context.xmlWriter = xmlWriter;
		xmlWriter.startDocument();
		this.writer.startElement((String) null, "office:document");
		this.context.prepare();
		this.writer.addAttribute("office:mimetype", "application/vnd.oasis.opendocument.spreadsheet");
		(new SettingsWriter(this.context.workbook)).write(this.writer);
		(new MetaWriter(this.context.workbook)).write(this.writer);
		FontWriter fontWriter = new FontWriter(this.context.workbook);
		fontWriter.writeFaces(this.writer);
		fontWriter.writeFonts(this.writer);
		AutoStylesWriter autoStylesWriter = new AutoStylesWriter(this.context.workbook);
		PageStyleWriter pageStyleWriter = new PageStyleWriter(this.context.workbook);
		this.writer.startElement((String) null, "office:automatic-styles");
		autoStylesWriter.write(this.writer);
		pageStyleWriter.write(this.writer);
		this.writer.endElement();
		(new BodyWriter(this.context.workbook)).write(this.writer);
		this.context.finishBody();
		this.writer.endElement();
		this.writer.endDocument();
		// Flushes the writer's output after the document is ended.
		this.writer.output.flush();
	}

	@Override
	public void dispose() {
		this.context.close();
	}
}
