package app.codec2;

// a value with its data type and element count
public final class TypedData {
	public int flags;
	public Object data;
	public int dataType;
	public int count;


	public TypedData(int flags, int dataType, int count, Object data) {
		if (!(dataType > 0 && dataType <= 13)) {
			throw new IllegalArgumentException("Unknown data type "+ dataType);
		}
		if (count < 0) {
			throw new IllegalArgumentException("count < 0!");
		}
		this.flags = flags;
		this.dataType = dataType;
		this.count = count;
		this.data = data;
	} // TypedData
} // TypedData
