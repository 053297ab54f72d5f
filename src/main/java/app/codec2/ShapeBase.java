/*
 * Abstract type with no members, used only as a common supertype.
 */
package app.codec2;

public abstract class ShapeBase {
}
