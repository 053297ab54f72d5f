package app.layout;

/**
 * An integer property value paired with a kind; a zero value is always stored with kind 2.
 */
public final class ToggleProperty extends ResourceHolder implements Copyable3, Cloneable {
	public int kind;

	public int value;

	/**
	 * Creates a new instance with the given kind and value.
	 */
	public ToggleProperty(int k, int v) {
		this.release();
		this.kind = k;
		// The value is zeroed for kind 2, but setValue below overwrites it. A non-zero v then
		// moves the kind to 0, so new ToggleProperty(2, 5) ends with kind 0 and value 5.
		if (k == 2) {
			this.value = 0;
		}
		setValue(v);
	}

	@Override
	public final Copyable3 copy() {
		try {
			// The class implements Cloneable, so the catch below is not expected to run. The copy
			// is a field-by-field copy.
			return (ToggleProperty) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}


	@Override
	public final boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			Class tp = obj.getClass();
			if (this.getClass() == tp) {
				ToggleProperty other = (ToggleProperty) obj;
				// Raw fields are compared, matching hashCode below.
				result = this.value == other.value && this.kind == other.kind;
			}
		}
		return result;
	}

	public final int getValue() {
		// Kind 2 always reads as zero.
		return this.kind == 2 ? 0 : this.value;
	}
	
	
	public final void setValue(int v) {
		this.release();
		
		// A zero value switches the kind to 2; a non-zero value leaves kind 2 for kind 0.
		if (v == 0) {
			this.kind = 2;
		} else if (this.kind == 2) {
			this.kind = 0;
		}

		this.value = v;
	}

	@Override
	public final int hashCode() {
		return this.value * 397 ^ this.kind;
	}
	
	@Override
	public final boolean isNull() {
		return false;
	}
}
