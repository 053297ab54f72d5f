/*
 * Provides common framing for records: a 16-bit id followed by a body. read compares the id with
 * recordId and throws InvalidDataException on a mismatch before calling readBody; write emits
 * recordId and then writeBody. Subclasses supply only the id and body, unless they override read,
 * as ModuleTypeRecord does.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public abstract class VbaRecord extends RecordCodec
{
	public abstract int recordId();
	
	public abstract void readBody(BinaryReader reader);
	
	public abstract void writeBody(BinaryWriter writer);

	@Override
	public void read(BinaryReader reader)
	{
		int prid = reader.readUInt16();
		if ((prid & 65535) != (this.recordId() & 65535)) throw new  com.aspose.slides.exceptions.InvalidDataException();
		
		this.readBody(reader);
	}

	@Override
	public void write(BinaryWriter writer)
	{
		writer.writeInt16((short)(this.recordId() & 65535));
		this.writeBody(writer);
	}
}
