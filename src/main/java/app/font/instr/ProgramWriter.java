/*
 * Queues commands and writes them as one type-39 record. addCommand gives each command a running
 * id. writeCommands reserves a header, then writes mode and a constant 1, then each queued command
 * as its own record through CommandWriter in insertion order, then two empty records. Finally it
 * patches the outer header with the body size.
 */
package app.font.instr;

import app.collections2.ResizableArray;
import app.graphics.Matrix2;
import app.registry.ObjectConverter;
import app.text.Callback;

public class ProgramWriter extends WriterBase {

	/**
	 * Ids start at 1 and rise by one per addCommand; each becomes the command's index.
	 */
	public short nextId = (short) 1;
	public ResizableArray<PendingCommand> commands = new ResizableArray<PendingCommand>();
	
	public final void writeCommands() {
		DocumentWriter doc = context;
		long len = doc.stream.output.position().value();
		// reserve room for the record header, filled in at the end
		doc.stream.output.buffer.write(new byte[6], 0, 6);
		
		{
			context.stream.writeShort(mode);
			context.stream.writeShort((short) 1);
		}
		
		{
			final CommandWriter writer = new CommandWriter(context);
			final ResizableArray.ListEnumerator<PendingCommand> iterator = commands.iterator();
			try {
				while (iterator.hasNext()) {
					final PendingCommand t = (PendingCommand) iterator.next();
					writer.writeCommand(t);
				}
			} finally {
				ObjectConverter.isIteratorOf(iterator, Callback.class);
			}
		}
		
		{
			// Two zero-size records, types 1 then 0, written before the size is measured so they
			// count toward it.
			context.stream.writeSizedValue(1, 0);
			context.stream.writeSizedValue(0, 0);
		}
		
		{
			final int command = 39;
			final int size = (int) (doc.stream.output.position().value() - len - 6);
		
			doc.stream.output.seek((int) len, 0);
			doc.stream.writeSizedValue(command, size);
			doc.stream.output.seek(0, 2);
		}
	}

	public ProgramWriter(DocumentWriter doc, short t) {
		super(doc);
		this.mode = t;
	}

	public short mode;
	
	public final void addCommand(short op, Matrix2 attrs, String text, boolean flag) {
		PendingCommand cmd = new PendingCommand(op, attrs, nextId++, text, flag);
		
		commands.appendItem(cmd);
	}
}
