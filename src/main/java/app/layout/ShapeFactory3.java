/*
 * Factory whose single method creates a ShapeNode and may throw.
 */
package app.layout;

public interface ShapeFactory3 {
    ShapeNode create() throws Exception;
}
