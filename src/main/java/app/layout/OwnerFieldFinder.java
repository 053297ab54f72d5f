/*
 * Visits only the node kind passed to the base constructor. It keeps in match the last
 * SequenceFieldNode whose first argument equals name and whose enclosing field, found in the
 * document's child nodes by the field's key, has owner as its block. Later hits overwrite earlier
 * ones.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class OwnerFieldFinder extends ElementVisitor6 {
	public String name;
	public BlockBox owner;
	public SequenceFieldNode match;

	@Override
	public final void onMatch() {
		SequenceFieldNode field = ((SequenceFieldNode) getCurrentNode());
		if (!StringUtils2.equalsNullSafe(field.getFirstArgument(), name))
			return;
		EnclosingField enclosing = (StructuredField) owner
				.getDocument().getChildNodes().get(field.node.key);
		if (enclosing == null)
			return;
		if (enclosing.getOwnerBlock() != owner)
			return;
		match = field;
	}

	public OwnerFieldFinder(String name, BlockBox owner) {
		super(new int[] { 12 });
		this.name = name;
		this.owner = owner;
	}
}
