package app.text;

/**
 * An object that can make a copy of itself. An implementer overrides one of the copy methods;
 * the others answer through it.
 */
public interface ValueProvider {
	default Object deepClone() {
		return cloneObject();
	}

	default Object cloneObject() {
		return duplicate();
	}

	default Object duplicate() {
		return deepCopy();
	}

	default Object deepCopy() {
		return cloneValue();
	}

	default Object cloneValue() {
		return createCopy();
	}

	default Object createCopy() {
		return deepClone();
	}
}
