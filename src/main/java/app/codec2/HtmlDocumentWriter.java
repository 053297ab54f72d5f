package app.codec2;

import java.util.Iterator;

public final class HtmlDocumentWriter extends AbstractSegmentReader {
	public HtmlDocumentContext element;

	public HtmlDocumentWriter(HtmlDocumentContext context) {
		super(context);
		this.element = context;
	}

	/**
	 * Opens body, flushes every item writer, then closes body and the html element that finish()
	 * opened.
	 */
	@Override
	public final void reset() throws Exception {
		element.prepare();
		this.state.writer.startElement("body");
		Iterator iterator = this.items.iterator();
		while (iterator.hasNext()) {
			XpsElementWriter elementWriter = (XpsElementWriter) iterator.next();
			try {
				elementWriter.flushBuffer();
			} finally {
				// Release runs even when flushing throws, so no item writer is left unreleased.
				elementWriter.release();
			}
		}
		this.state.writer.endElement(false);
		this.state.writer.endElement(false);
		this.state.writer.descriptor.flush();
	}

	@Override
	public final void finish() {
		this.state.writer.writeRaw("<!DOCTYPE html>", false);
		if (this.state.options.prettyFormat) {
			this.state.writer.writeRaw("\r\n", false);
		}
		this.state.writer.startElement("html");
	}

	@Override
	public final XpsElementWriter readNext() throws Exception {
		return new HtmlRenderer(element);
	}
}
