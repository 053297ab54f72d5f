/*
 * Declares a single accessor, getShape, returning a Node.
 */
package app.render.path;

public interface HasShape {

    Node getShape();
}
