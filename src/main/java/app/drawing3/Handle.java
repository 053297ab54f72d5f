/*
 * Wraps one Brush in a final field so it can be passed around as a handle.
 */
package app.drawing3;

public class Handle {
 public final Brush handle;

 public Handle(Brush handle) {
    this.handle = handle;
 }
}
