/*
 * Writes XML text to a byte stream in a chosen encoding, UTF-8 by default. The constructor writes
 * the encoding's preamble and then builds the DocumentSink that all later writes go through.
 * setState(1) swaps in an IndentingWriter over that sink, made once and then kept; updateIndent
 * and the declaration bypass act only on it. zz1E errors surface as IllegalStateException through
 * rethrow.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.CharsetEncoder;

public final class XmlWriter2 {
	public int state = 0;
	public OutputStream output;
	public DocumentSink writer;
	public IndentingWriter tree;
	public TextCodec options;
	public char indentChar = ' ';
	public int indentSize = 2;

	public XmlWriter2(ByteStream2 stream, TextCodec encoding) throws Exception {
		this.output = new DelegatingOutputStream(stream);
		this.options = encoding != null ? encoding : TextCodec.getUtf8();
		byte[] bom = this.options.getPreamble();
		// The preamble goes out before any text, so it leads the output.
		if (bom.length > 0)
			try {
				output.write(bom);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}

		WriterBuilder b = new WriterBuilder();
		b.options.setFlag(2048, false);
		b.options.setFlag(512, false);
		b.options.setFlag(1024, false);
		b.options.setFlag(4, true);
		b.options.setFlag(64, true);
		b.options.setFlag(32, false);
		b.options.setFlag(256, false);
		b.options.setFlag(128, true);
		b.options.setHandler(1, new PrettyWriterFactory(false));
		b.options.setHandler(2, new PrettyWriterFactory(true));

		try {
			CharsetEncoder encoder = new EncoderHolder(this.options.createEncoder()).encoder;
			// Text reaches the output through an OutputStreamWriter bound to the codec's encoder.
			this.writer = b.build(null, new OutputStreamWriter(output, encoder), null);
		} catch (zz1E wrapped) {
			rethrow(wrapped);
		}
	}

	public static void rethrow(zz1E ex) {
		throw new IllegalStateException("XMLStreamException: " + ex.getMessage(), ex);
	}

	public final void flush() {
		try {
			// Code page 65000 gets a trailing CRLF before the sink is flushed.
			if (this.options.info.codePage == 65000)
				writeRaw("\r\n");
			writer.flush();
		} catch (zz1E wrapped) {
			rethrow(wrapped);
		}
	}

	public final void setState(int value) {
		if (value != this.state) {
			if (value == 1) {
				if (this.tree == null) {
					this.tree = new IndentingWriter();
					this.tree.writer = this.writer;
					this.tree.delegate = this.writer;
				}
				this.writer = this.tree;
				if (this.writer instanceof IndentingWriter)
					((IndentingWriter) this.writer).indenting = true;
			} else if (value == 0) {
				if (this.writer instanceof IndentingWriter)
					((IndentingWriter) this.writer).indenting = false;
			}
			this.state = value;
		}
	}

	public final void writeDeclaration(String standalone) {
		StringBuilder value = Calculations.newBuilderFrom("<?xml version=\"1.0\" encoding=\"").append(options.info.webName).append("\"");
		// The standalone value is appended as given, so any quotes must come with it.
		if (standalone != null)
			value.append(" standalone=").append(standalone);
		value.append("?>");

		try {
			if (this.state == 1) {
				// With indentation on, pending output is flushed and the declaration goes straight
				// to the delegate, so no indent comes before it.
				IndentingWriter indenting = (IndentingWriter) this.writer;
				String str2 = value.toString();
				indenting.flushPending();
				indenting.delegate.writeText(str2);
				indenting.markWritten();
			} else {
				this.writer.writeText(value.toString());
			}
		} catch (zz1E e) {
			rethrow(e);
		}
	}

	public final void writeRaw(String value) {
		try {
			writer.writeText(value);
		} catch (zz1E wrapped) {
			rethrow(wrapped);
		}
	}

	public final void updateIndent() {
		if (this.writer instanceof IndentingWriter) {
			IndentingWriter indenting = (IndentingWriter) this.writer;
			String str = StringUtils2.repeat(indentChar, indentSize);
			// Only a changed indent clears newlineChars; for example, ' ' with size 2 gives two
			// spaces.
			if (!str.equals(indenting.indent)) {
				indenting.indent = str;
				indenting.newlineChars = null;
			}
		}
	}
}
