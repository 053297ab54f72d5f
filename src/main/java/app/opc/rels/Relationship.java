/*
 * Holds one immutable relationship, made of an id, a type, a target and whether the target is
 * external, and rejects null strings when it is built. Its package-private null check is also used
 * by Part.
 */
package app.opc.rels;

import com.aspose.slides.exceptions.ArgumentNullException;

public class Relationship {
	public final String id;
	public final String type;
	public final String target;
	public final boolean external;

	public Relationship(final String pId, final String pType, final String pTarget, final boolean pExternal) {
		requireNonNullArg(pId, "id");
		requireNonNullArg(pType, "type");
		requireNonNullArg(pTarget, "target");
		this.id = pId;
		this.target = pTarget;
		this.type = pType;
		this.external = pExternal;
	}

	/** Throws ArgumentNullException, naming the parameter, when value is null. */
	static void requireNonNullArg(Object value, String paramName) {
		if (value == null)
			throw new ArgumentNullException(paramName);
	}
}
