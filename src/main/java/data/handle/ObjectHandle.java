/*
 * Pairs an object with a registry key and an offset. of registers a value, and unpack rebuilds a
 * handle from a packed key and offset through the registry's weak references.
 */
package data.handle;

import app.office.util.CodecUtils;

import java.lang.ref.WeakReference;

public abstract class ObjectHandle {
	/**
	 * This reverses the packing of key and offset into a long. The high 32 bits are the key and the low 32 bits
	 * the offset, e.g. 0x0000000500000010 gives key 5 and offset 16.
	 */
	public static ObjectHandle unpack(long data) {
		int offset = (int) data;
		int key = (int) (data >> 32);
		// value stays null when the key is unknown or its object was collected, and an entry whose
		// object was collected is removed from the map here.
		Object value = null;
		synchronized (HandleRegistry.lock) {
			WeakReference<Object> ref = HandleRegistry.refs.get(key);
			if (ref != null) {
				value = ref.get();
				if (value == null) {
					HandleRegistry.refs.remove(key);
				}
			}
		}

		return CodecUtils.wrapArray(value, key, offset);
	}

	public static ObjectHandle of(Object data) {
		// A null value is never registered and keeps key 0.
		int key = 0;
		if (data != null) {
			key = HandleRegistry.register(data);
		}

		return CodecUtils.wrapArray(data, key, 0);
	}

	public static final ObjectHandle EMPTY = ObjectHandle.of(null);

	public Object value;
	public final int key;
	public final int offset;

    public ObjectHandle(Object data, int key, int offset) {
		this.value = data;
		this.key = key;
		this.offset = offset;
	}

	public int hashCode() {
		// Hashing and equality use the value's identity and the offset, not the key, so two
		// handles on the same array at the same offset match.
		return 31 * System.identityHashCode(value) + offset;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}

		ObjectHandle other = (ObjectHandle) obj;
		if (offset != other.offset) {
			return false;
		}

		if (value == null) {
			if (other.value != null) {
				return false;
			}
		} else if (value != other.value) {
			return false;
		}

		return true;
	}
}
