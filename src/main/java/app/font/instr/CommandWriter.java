/*
 * Serializes one PendingCommand as a type-26 record. It reserves a six-byte header, then writes
 * eight flag bits saying which optional parts follow, then the index and op shorts. After those
 * come the optional matrix, text and follow-up index. Last, it seeks back and patches the header
 * with the body size.
 */
package app.font.instr;

import app.util2.Strings;

/**
 * Writes a pending command as a record.
 */
public class CommandWriter extends WriterBase {
	
	public final void writeCommand(PendingCommand t) {
		
		boolean has_attrs = !(t.attrs == null);

		// Text is written only when it is non-empty.
		boolean has_text = Strings.hasText(t.text);
		
		DocumentWriter doc = context;
		long len = doc.stream.output.position().value();
		// reserve room for the record header, filled in at the end
		doc.stream.output.buffer.write(new byte[6], 0, 6);
		
		{

			// Eight flag bits in fixed order; the second, third and sixth announce whether the
			// follow-up index, text and matrix appear below.
			context.stream.writeFlag(false, false);
			context.stream.writeFlag(t.flag, false);
			context.stream.writeFlag(has_text, false);
			context.stream.writeFlag(false, false);
			context.stream.writeFlag(false, false);
			context.stream.writeFlag(has_attrs, false);
			context.stream.writeFlag(true, false);
			context.stream.writeFlag(false, true);
			context.stream.writeShort(t.index);
			context.stream.writeShort(t.op);
			
			if (has_attrs) {
				context.stream.writeMatrix(t.attrs);
			}
			
			if (has_text) {
				context.stream.writeString(t.text);
			}
			
			// A set flag appends index + 1 after the text.
			if (t.flag) {
				context.stream.writeShort((short) (t.index + 1));
			}
		}
		
		{
			final int command = 26;
			final int size = (int) (doc.stream.output.position().value() - len - 6);

			doc.stream.output.seek((int) len, 0);
			doc.stream.writeSizedValue(command, size);
			doc.stream.output.seek(0, 2);
		}
	}
	
	public CommandWriter(DocumentWriter doc) {
		super(doc);
	}
}
