package app.image.model;

/**
 * One encoder parameter: the encoder it is for (owner) and a single long value (length). It
 * holds one value (bufferSize) of the long value type (version 4).
 */
public final class BinaryWriter {
	public ObjectId owner;
	public long length;
	public int bufferSize;
	public int version;

	public BinaryWriter(ObjectId owner, long value) {
		this.owner = owner;
		this.length = value;
		this.bufferSize = 1;
		this.version = 4;
	}
}
