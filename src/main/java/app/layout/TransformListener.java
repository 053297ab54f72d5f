/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package app.layout;

public interface TransformListener {
}
