/*
 * Handles a field instruction in three ways: createPart builds a value node from it, apply acts on
 * it, and resolve returns an object for it.
 */
package app.layout;

public interface ItemProcessor {
	public abstract AbstractValueNode createPart(
			FieldInstruction2 fieldCode) throws Exception;

	public abstract void apply(FieldInstruction2 fieldCode)
			throws Exception;

	public abstract Object resolve(
			FieldInstruction2 fieldCode);

}
