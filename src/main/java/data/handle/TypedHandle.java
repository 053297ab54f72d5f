/*
 * A handle that rejects a null value and a negative key or offset, while zero is accepted for
 * both. The checks run after the superclass constructor has already stored the fields.
 */
package data.handle;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

public class TypedHandle<T> extends ObjectHandle {
	public TypedHandle(T data, int key, int offset) {
		super(data, key, offset);
		if (data == null) {
			throw new ArgumentNullException("data");
		}

		if (key < 0) {
			throw new ArgumentException("key should be positive");
		}

		if (offset < 0) {
			throw new ArgumentException("offset should be positive");
		}
	}
}
