package app.opc.rels;

import app.util2.Strings;

public class Relationship {
	public final String id;
	public final String type;
	public final String target;
	public final boolean external;

	/**
	 * Id, type and target go through requireNonNullArg; external is taken as given.
	 */
	public Relationship(final String pId, final String pType, final String pTarget, final boolean pExternal) {
		Strings.requireNonNullArg(pId, "id");
		Strings.requireNonNullArg(pType, "type");
		Strings.requireNonNullArg(pTarget, "target");
		this.id = pId;
		this.target = pTarget;
		this.type = pType;
		this.external = pExternal;
	}
}
