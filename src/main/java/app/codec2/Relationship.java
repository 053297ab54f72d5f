/*
 * Holds one relationship entry: an id, a type, a target URI and an external flag. The constructor
 * passes the three strings through a non-empty check before storing them.
 */
package app.codec2;

public final class Relationship implements Cloneable {
	public String targetUri;
	public boolean external;
	public String relationId;
	public String relationType;

	public Relationship(String id, String type, String theTarget, boolean isExternal) {
		ArrayUtil.checkNotEmpty(id, "id");
		ArrayUtil.checkNotEmpty(type, "type");
		ArrayUtil.checkNotEmpty(theTarget, "target");
		relationId = id;
		targetUri = theTarget;
		relationType = type;
		external = isExternal;
	}

	/**
	 * Object.clone gives a shallow copy that shares the strings. Because the class implements
	 * Cloneable the checked exception is not expected, so it is wrapped unchecked.
	 */
	public final Relationship copy() {
		try {
			Relationship clone = (Relationship) clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
