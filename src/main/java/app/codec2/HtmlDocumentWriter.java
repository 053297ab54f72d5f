/*
 * Writes an HTML document around pages rendered by HtmlRenderer instances from readNext, all
 * sharing one HtmlDocumentContext. finish (open) must run first to emit the doctype and the html
 * start tag. reset (close) then opens the body, flushes and releases each collected item writer,
 * and closes the open elements.
 */
package app.codec2;

import java.util.Iterator;

public final class HtmlDocumentWriter extends AbstractSegmentReader {
	public HtmlDocumentContext element;

	public HtmlDocumentWriter(HtmlDocumentContext context) {
		super(context);
		this.element = context;
	}

	@Override
	public final void reset() throws Exception {
		element.initialize();
		this.element.format.startElement("body");
		Iterator iterator = this.items.iterator();
		Exception failure = null;
		// Each writer is released even when its flush fails. Only the first exception is kept and
		// rethrown after all writers are released, so in that case the closing tags and the final
		// flush are skipped.
		while (iterator.hasNext()) {
			XpsElementWriter elementWriter = (XpsElementWriter) iterator.next();
			try {
				elementWriter.flushBuffer();
			} catch (Exception e) {
				if (failure == null) {
					failure = e;
				}
			} finally {
				elementWriter.release();
			}
		}
		if (failure != null) {
			throw failure;
		}
		this.element.format.endElement(false);
		this.element.format.endElement(false);
		this.element.format.writer.flush();
	}

	@Override
	public final void finish() {
		this.element.format.writeRaw("<!DOCTYPE html>", false);
		if (this.element.settings.prettyFormat) {
			this.element.format.writeRaw("\r\n", false);
		}
		this.element.format.startElement("html");
	}

	/** Starts the document: the doctype and the html element (finish). */
	public final void open() {
		finish();
	}

	/** Ends the document: the head, the pages in the body, and the closing tags (reset). */
	public final void close() throws Exception {
		reset();
	}

	@Override
	public final XpsElementWriter readNext() throws Exception {
		return new HtmlRenderer(element);
	}
}
