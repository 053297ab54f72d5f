/*
 * Writes the decimal form of a named counter, looked up or created in the writer's output under
 * the stored name, into the writer's text buffer.
 */
package app.layout;

import app.codec2.NumberFormats;

public final class NamedReference extends AlternatingGroup {


	public NamedReference(String name) {
		super(name);
	}


	@Override
	public final void visit(TextWriterState writer) {
		String name = value;
		String textValue = NumberFormats.toDecimalString(writer.output.getOrCreate(name).getCounter().value);
		StringBuilder output = writer.buffer;
		// A null decimal string leaves the buffer unchanged.
		if (textValue != null) {
			output.append(textValue);
		}
	}

	
}
