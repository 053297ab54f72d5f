/*
 * Growable byte array in which data holds the storage and count the number of bytes in use, with
 * slots beyond count ignored by equality, hashing and text output.
 */
package app.codec2;

public class ByteList {
	
	public static byte[] EMPTY =
		new byte[0];
	
	public byte[] data = EMPTY;
	public int count;
	
	public final void ensureCapacity(int minCapacity) {
		if (data.length >= minCapacity) {
			return;
		}
		int val;
		int value;
		// Capacity starts at 4 and then doubles, unless the request is larger: length 4 needing 5
		// grows to 8, while length 0 needing 10 grows to 10.
		if (data.length == 0) {
			val = 4;
		} else {
			val = data.length * 2;
		}
		if (val >= minCapacity) {
			value = val;
		} else {
			value = minCapacity;
		}
		if (value != data.length) {
			RuntimeHelpers.checkNonNegative(value,
				"value");
			if (value < count) {
				throw new IllegalArgumentException
					("The specified capacity" +
						" is less than the "
						+
						"current size."
						+
						"\r\nParameter name"
						+
						": value");
			} else if (value > 0) {
				byte[] newProgram =
					new byte[value];
				if (count > 0) {
					// Only the first count bytes are copied, since slots beyond them are not part
					// of the list.
					RuntimeHelpers.copyArray(
						data,
						0,
						newProgram,
						0,
						count);
				}
				data = newProgram;
			} else {
				data = EMPTY;
			}
		}
	}
	
	public final byte byteAt(int idx) {
		RuntimeHelpers.checkRange(idx, 0, this.count
			- 1, "index");
		return data[idx];
	}
	
	public final void add(byte val) {
		ensureCapacity(count + 1);
		data[count++] = val;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (RuntimeHelpers.isSameRef(null, obj)) {
			return false;
		}
		if (RuntimeHelpers.isSameRef(this, obj)) {
			return true;
		}
		// Requires exactly ByteList, so a subclass instance is never equal to a ByteList.
		if (obj
			.getClass() !=
			ByteList.class) {
			return false;
		}
		ByteList other = (ByteList)obj;
		if (RuntimeHelpers.isSameRef(null, other)) {
			return false;
		}
		if (RuntimeHelpers.isSameRef(this, other)) {
			return true;
		}
		if (count !=
			other.count) {
			return false;
		}
		for (int i = 0;
			 i
				 <
				 count;
			 i++) {
			if (byteAt(i)
				!=
				other
					.byteAt(i)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int h = 1;
		for (int i = 0; i < count; i++) {
			// Signed bytes feed the 31-based hash over the same count bytes that equals compares.
			h = 31 * h + data[i];
		}
		return h;
	}
	
	@Override
	public String toString() {
		StringBuilder obj =
			new StringBuilder();
		for (int i = 0; i < count;
			 i++) {
			// Bytes are printed as signed decimals separated by single spaces, so 0xFF appears as
			// -1.
			if (i != 0) {
				obj
					.append(" ");
			}
			obj
				.append(data[i]);
		}
		return obj.toString();
	}
}
