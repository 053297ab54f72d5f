/*
 * Base for XML writers that output names, attributes, text and markup through abstract methods,
 * while sharing construction and name checking. The constructor reads flag bits and optional
 * writer filters from an ArgList descriptor. checkName validates names through XmlNameChecker and
 * reports failures through fail, which flushes pending output before throwing zz1E. encodeChar
 * also flushes first, then converts a code with the descriptor's encoder or the default one.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;
import com.aspose.words.internal.zzZQW;

import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;

public abstract class XmlEmitter {
	public Writer primaryWriter;
	public Writer secondaryWriter;
	public final ArgList descriptor;
	public final boolean emitDeclaration;
	public final boolean isPublic;
	public final boolean isInterface;
	public final boolean isAbstract;
	public final boolean isSynthetic;
	public final boolean isSuper;
	public final boolean isEnum;
	public boolean strictNames;
	public int depth;
	public int indentLevel;
	public ThemeFonts fonts;
	public int lineNumber;

	public XmlEmitter(ArgList descriptor, String encoding, boolean emitDeclaration) throws IOException {
		this.strictNames = false;
		this.fonts = null;
		this.depth = 0;
		this.indentLevel = 1;
		lineNumber = 0;
		this.descriptor = descriptor;
		this.emitDeclaration = emitDeclaration;
		// Each boolean is one bit of descriptor.flags, read once here; because the fields are
		// final, later changes to the flags do not reach them.
		this.isPublic = ((descriptor.flags & 1) != 0);
		this.isInterface = ((descriptor.flags & 0x200) != 0);
		this.isAbstract = ((descriptor.flags & 0x400) != 0);
		this.isSynthetic = ((descriptor.flags & 0x1000) != 0);
		this.isSuper = ((descriptor.flags & 0x20) != 0);
		this.isEnum = ((descriptor.flags & 0x40) != 0);

		WriterFilter factory = (WriterFilter) descriptor.getProperty(1);
		if (factory == null) {
			primaryWriter = null;
		} else {
			// One ThemeFonts instance, built when first needed, is passed to both the primary and
			// the secondary filter.
			if (fonts == null) {
				fonts = ThemeFonts.create(this);
			}
			primaryWriter = factory.wrapWriter(fonts);
		}
		factory = (WriterFilter) this.descriptor.getProperty(2);
		if (factory == null) {
			secondaryWriter = null;
		} else {
			if (fonts == null) {
				fonts = ThemeFonts.create(this);
			}
			secondaryWriter = factory.wrapWriter(fonts);
		}
	}

	public abstract void writeBlock(String name, String value, char[] chars, int length) throws IOException, zz1E;

	public abstract void writePair(String name, String value) throws IOException, zz1E;

	public abstract void writeAttribute(String prefix, String name, String value) throws IOException, zz1E;

	public abstract void flush() throws IOException;

	public abstract void writeComment(String text) throws IOException, zz1E;

	public abstract int startElement(String name) throws IOException, zz1E;

	public abstract int endElement(String name) throws IOException, zz1E;

	public abstract void writeText(String text) throws IOException;

	public abstract void writeProcessingInstruction(String text) throws IOException, zz1E;

	public abstract void writeChars(String text, int offset, int length) throws IOException;

	public abstract void writeBoolean(boolean value) throws IOException;

	public abstract void writeCharArray(char[] chars, int offset, int length) throws IOException;

	public abstract void writeQualifiedAttribute(String prefix, String namespace, String name, String value) throws IOException, zz1E;

	public abstract void writeEntity(String name) throws IOException;

	public abstract void writeCdata(String text) throws IOException, zz1E;

	public abstract void writeNamedChars(String name, char[] chars, int length) throws IOException, zz1E;

	public abstract void writeRawChars(char[] chars, int offset, int length) throws IOException;

	public abstract void writeNamespace(String prefix, String namespace) throws IOException;

	public abstract void writeDeclaration(String name, String value) throws IOException, zz1E;

	public abstract int countNodes(String prefix, String name) throws IOException, zz1E;

	public abstract void writeEndDocument() throws IOException;

	public abstract int getLevel();

	public abstract void close() throws IOException;

	public final void fail(String pattern, Object obj) throws zz1E {
		// The pattern gets a single argument, so only {0} is filled; "Illegal name character {0}"
		// with "'$' (code 36)" becomes "Illegal name character '$' (code 36)".
		String str = MessageFormat.format(pattern, new Object[]{obj});
		try {
			flush();
		} catch (IOException e) {
			throw new zzZQW(e);
		}
		throw new zz1E(str);
	}

	public void writeString(String text) throws IOException {
		writeChars(text, 0, text.length());
	}

	public final void checkName(String name, boolean allowMixed) throws zz1E {
		// Null and empty names fail here, before the character scan, which would return -1 for an
		// empty name.
		if ((name == null) || (name.length() == 0)) {
			try {
				flush();
			} catch (IOException e) {
				throw new zzZQW(e);
			}
			throw new zz1E("Illegal to pass empty name");
		}
		// allowMixed is passed as the checker's allowQualified, where true makes a colon invalid,
		// and strictNames selects the XML 1.1 tables for characters above 'z'. Position 0 gets its
		// own message because the first character follows the stricter start rules.
		int pos = XmlNameChecker.indexOfInvalidName(name, allowMixed, strictNames);
		if (pos >= 0) {
			if (pos == 0) {
				fail("Illegal first name character {0}", XmlNameChecker.describeChar(name.charAt(0)));
			} else {
				fail("Illegal name character {0}", XmlNameChecker.describeChar(name.charAt(pos)));
			}
		}
	}

	public final char encodeChar(int code) throws IOException {
		// Pending output is flushed before the lookup, and a missing descriptor property 4 falls
		// back to the shared default encoder.
		flush();
		CharEncoder encoder = (CharEncoder) descriptor.getProperty(4);
		if (encoder == null) {
			encoder = CharEncoder.Default.INSTANCE;
		}
		return encoder.encode(code);
	}
}
