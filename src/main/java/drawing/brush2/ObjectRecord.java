/*
 * Serves as an abstract base, adding no members, for sized record types.
 */
package drawing.brush2;

public abstract class ObjectRecord extends SizedObject {
}
