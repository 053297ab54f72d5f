/*
 * Member-less marker interface, generic over another MarkerInterface type.
 */
package app.codec2;

public interface PclRenderable<T extends MarkerInterface> extends MarkerInterface {

}
