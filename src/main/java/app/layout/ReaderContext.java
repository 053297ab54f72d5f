package app.layout;

import app.codec2.BufferState;
import app.codec2.ChartXmlWriter;
import java.util.HashMap;

/**
 * Holds what a paragraph-reading pass shares: the document, the paragraph source, the transform
 * listener, the buffer options, the error visitor and an id map that starts empty. logError sends
 * a message to that visitor through ChartXmlWriter.reportMessage.
 */
public final class ReaderContext {
	public Document2 context;
	public ParagraphSource reader;
	public TransformListener writer;
	public BufferState options;
	public Visitor3 errors;
	public HashMap<Integer, Integer> idMap;
	
	/**
	 * This constructor leaves options null, so code that reads options must allow for that.
	 */
	public ReaderContext(Document2 context, ParagraphSource reader, TransformListener writer, Visitor3 errors) {
		this.idMap = new HashMap<Integer, Integer>();
		this.context = context;
		this.reader = reader;
		this.writer = writer;
		this.errors = errors;
	}
	
	public final void logError(String message) {
		ChartXmlWriter.reportMessage(
			errors, 0x1000000, 10, message);
	}

	/**
	 * This constructor is the same as the first but also sets the buffer options.
	 */
	public ReaderContext(Document2 context, ParagraphSource reader, TransformListener writer, BufferState options, Visitor3 errors) {
		this.idMap = new HashMap<Integer, Integer>();
		this.context = context;
		this.reader = reader;
		this.writer = writer;
		this.options = options;
		this.errors = errors;
	}
	
}
