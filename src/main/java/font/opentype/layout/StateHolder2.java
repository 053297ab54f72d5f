/*
 * Holds one TypedObjectList in state, created empty with each instance.
 */
package font.opentype.layout;

public class StateHolder2 {
	public TypedObjectList state = new TypedObjectList();
}
