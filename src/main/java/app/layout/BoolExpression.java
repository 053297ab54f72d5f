/*
 * Represents a boolean that is either fixed (kind 0 false, kind 1 true) or deferred to an
 * expression stored under an id in a PropertyStore (kind 128 as is, kind 129 negated). resolve and
 * dereference turn a deferred kind into a value, and booleanValue and negate then work only on the
 * fixed kinds.
 */
package app.layout;

public final class BoolExpression extends BaseRecord {
	public int kind;

	public BoolExpression(int kind) {
		this.kind = kind;
	}

	/**
	 * Returns a Boolean for kinds 0 and 1 and null for 128; for 129 it returns the stored
	 * expression negated, or null when fs is null. The stored expression must be kind 0 or 1, or
	 * negate throws.
	 */
	public final Object resolve(PropertyStore fs, int id) {
		switch (kind) {
			case 0:
				return false;
			case 1:
				return true;
			case 128:
				return null;
			case 129:
				return fs == null ? null : ((BoolExpression) fs.lookup(id))
						.negate().booleanValue();
			default:
				throw new IllegalStateException("Unknown BoolEx value.");
		}
	}

	/**
	 * Unlike resolve, kind 128 yields the stored expression instead of null; fs must be non-null
	 * for kinds 128 and 129.
	 */
	public final BoolExpression dereference(PropertyStore fs, int id) {
		switch (kind) {
			case 0:
			case 1:
				return this;
			case 128:
				return (BoolExpression) fs.lookup(id);
			case 129:
				return ((BoolExpression) fs.lookup(id)).negate();
			default:
				throw new IllegalStateException("Unknown BoolEx value.");
		}
	}

	public static BoolExpression of(boolean value) {
		return value ? TRUE_VALUE : FALSE_VALUE;
	}

	/**
	 * Kinds 128 and 129 must be dereferenced first, or this throws.
	 */
	public final boolean booleanValue() {
		switch (kind) {
			case 0:
				return false;
			case 1:
				return true;
			default:
				throw new IllegalStateException(
						"Not expected other boolex values here.");
		}
	}

	/**
	 * Returns the shared constant of the opposite value, never a new instance.
	 */
	public final BoolExpression negate() {
		switch (kind) {
			case 0:
				return TRUE_VALUE;
			case 1:
				return FALSE_VALUE;
			default:
				throw new IllegalStateException(
						"Not expected other boolex values here.");
		}
	}

	public static BoolExpression FALSE_VALUE = new BoolExpression(0);
	public static BoolExpression TRUE_VALUE = new BoolExpression(1);
	public static BoolExpression NULL_VALUE = new BoolExpression(128);
	public static BoolExpression REF_VALUE = new BoolExpression(129);
}
