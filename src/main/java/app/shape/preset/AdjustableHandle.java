/*
 * An empty marker interface that declares no methods for implementers.
 */
package app.shape.preset;

public interface AdjustableHandle {
}
