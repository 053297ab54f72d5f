/*
 * Wraps another DocumentSink and forwards each call to it; when indenting is true, it writes
 * newline plus indent chars before markup so nested elements land on their own lines. depth counts
 * open elements. flags[depth] records whether markup (value 1) or text (value 2) has been written
 * at the current level. Start calls grow flags and raise depth, and end calls lower it.
 * flushPending and the end calls read those bits to decide where an indent may go.
 */
package app.codec2;

import app.helpers.Calculations;
import com.aspose.words.internal.zz1E;

public final class IndentingWriter extends TextWriterBase implements DocumentSink {
	public int depth;

	public DocumentSink delegate;

	public int[] flags;

	public String indent;

	public boolean indenting;

	public String newline;

	public boolean atLineStart;

	public char[] newlineChars;

	@Override
	public void writeText(final String text) throws zz1E {
		delegate.writeText(text);
		markContent(text);
	}

	@Override
	public void writeLine(final String line) throws zz1E {
		delegate.writeLine(line);
		markContent(line);
	}

	@Override
	public void startElement(final String namespaceUri, final String localName, final String qualifiedName) throws zz1E {
		openScope();
		delegate.startElement(namespaceUri, localName, qualifiedName);
		markWritten();
		++depth;
		atLineStart = true;
	}

	@Override
	public void writeCData(final String data) throws zz1E {
		delegate.writeCData(data);
		markContent(data);
	}

	@Override
	public void flush() throws zz1E {
		if (atLineStart) {
			writeIndent(depth - 1);
		} else if (depth > 0 && flags[depth] == 1) {
			try {
				writeIndent(depth - 1);
			} catch (Exception ex) {
			}
		}
		delegate.flush();
		if (depth > 0)
			--depth;
		atLineStart = false;
	}

	@Override
	public void writeEmptyTag(final String lineText) throws zz1E {
		flushPending();
		delegate.writeEmptyTag(lineText);
		markWritten();
	}

	public void markContent(final String s) {
		// The text bit is set even for an empty string, but only non-empty text clears
		// atLineStart.
		flags[depth] |= 2;
		if (!StringUtils2.isNullOrEmpty(s)) {
			atLineStart = false;
		}
	}

	public void openScope() {
		flushPending();
		// Doubling keeps room for the child level's slot, and the child's bits start at 0.
		if (flags.length <= depth + 1) {
			final int[] numArray = new int[flags.length * 2];
			System.arraycopy(flags, 0, numArray, 0, flags.length);
			flags = numArray;
		}
		flags[depth + 1] = 0;
	}

	public void markWritten() {
		flags[depth] |= 1;
	}

	@Override
	public void closeElement() throws zz1E {
		// The end tag gets its own line at the parent's indent only when this level holds child
		// markup and no text (flags exactly 1); a text bit keeps it inline so the content is
		// unchanged.
		if (depth > 0 && flags[depth] == 1) {
			try {
				writeIndent(depth - 1);
			} catch (Exception ex) {
			}
		}
		delegate.closeElement();
		if (depth > 0)
			--depth;
		atLineStart = false;
	}

	@Override
	public void writeRecord(final String recordType, final String name, final String attr, final String value) throws zz1E {
		flushPending();
		delegate.writeRecord(recordType, name, attr, value);
		markWritten();
	}

	@Override
	public void closeAll() throws zz1E {
		try {
			// Closes every open level. Any failure ends the loop and is passed to the caller;
			// otherwise the flags of the level reached are then cleared.
			while (depth > 0)
				closeElement();
		} catch (Exception ex) {
			throw ex;
		}
		flags[depth] = 0;
	}

	@Override
	public void writeAttribute(final String name, final String value) throws zz1E {
		// An attribute belongs to the open start tag: no indent may come before it.
		delegate.writeAttribute(name, value);
	}

	@Override
	public void startTag(final String lineText) throws zz1E {
		openScope();
		delegate.startTag(lineText);
		markWritten();
		++depth;
		atLineStart = true;
	}

	@Override
	public void writeEntity(final String entityName) throws zz1E {
		flushPending();
		delegate.writeEntity(entityName);
		markWritten();
	}

	@Override
	public void writeChars(final char[] buffer, final int offset, final int count) throws zz1E {
		delegate.writeChars(buffer, offset, count);
		// A one-char placeholder stands for any non-empty run, because markContent only tests
		// emptiness.
		markContent((count > 0) ? " " : "");
	}

	@Override
	public void writeString(final String value) throws zz1E {
		delegate.writeString(value);
		markContent(value);
	}

	@Override
	public void writeProcessing(final String lineText) throws zz1E {
		flushPending();
		delegate.writeProcessing(lineText);
		markWritten();
	}

	@Override
	public void writeComment(final String text) throws zz1E {
		flushPending();
		delegate.writeComment(text);
		markWritten();
	}

	@Override
	public void writeProcessingInstruction(final String target, final String data) throws zz1E {
		flushPending();
		delegate.writeProcessingInstruction(target, data);
		markWritten();
	}

	@Override
	public void writeAttributeNs(final String localName, final String value, final String prefix, final String namespaceUri) throws zz1E {
		delegate.writeAttributeNs(localName, value, prefix, namespaceUri);
	}

	/** Like closeElement, but the element always gets a separate end tag. */
	@Override
	public void writeFullEndElement() throws zz1E {
		if (depth > 0 && flags[depth] == 1) {
			try {
				writeIndent(depth - 1);
			} catch (Exception ex) {
			}
		}
		delegate.writeFullEndElement();
		if (depth > 0)
			--depth;
		atLineStart = false;
	}

	public IndentingWriter() {
		super(null);
		depth = 0;
		// Starts with four levels; indenting is false by default, so writeIndent writes nothing
		// until it is set.
		flags = new int[] { 0, 0, 0, 0 };
		indent = "\t";
		newline = "\r\n";
		newlineChars = null;
	}

	public void flushPending() {
		int flags = this.flags[depth];
		// Writes no indent inside text, and none at the root before anything has been written
		// there, so nothing comes before the first root item.
		if ((flags & 2) == 0 && (depth > 0 || flags != 0))

		{
			try {
				writeIndent(depth);
				// Marks this level as holding markup so that its end tag later gets a line of its
				// own.
				if (depth > 0 && indent.length() > 0) {
					markWritten();
				}
			} catch (Exception ex) {
			}
		}
	}

	public void writeIndent(final int depth) throws zz1E {
		if (!indenting) {
			return;
		}
		final int length = newline.length();
		// num is the char count to write, worked out by Calculations.lengthProductOffset from
		// indent, depth and the newline length; zero or less means nothing is written.
		int num = Calculations.lengthProductOffset(indent, depth, length);
		if (num <= 0)
			return;
		// newlineChars caches the newline followed by indent copies, and every later call reuses
		// it.
		if (newlineChars == null) {
			final String s = newline + indent;
			newlineChars = s.toCharArray();
		}
		// Each pass appends everything after the newline once more, doubling the indent copies, so
		// "\r\n\t" becomes "\r\n\t\t", until num chars fit.
		while (num > newlineChars.length) {
			final char[] destinationArray = new char[Calculations.diffProductOffset(newlineChars.length, length, 2, length)];
			System.arraycopy(newlineChars, 0, destinationArray, 0, newlineChars.length);
			System.arraycopy(newlineChars, length, destinationArray, newlineChars.length, newlineChars.length - length);
			newlineChars= destinationArray;
		}
		// Only the first num chars are sent, so a longer cached buffer also serves shallower
		// depths.
		delegate.writeChars(newlineChars, 0, num);
	}
}
