/*
 * Marker-typed interface for any object that can supply its content as a byte array.
 */
package app.codec2;

public interface ByteSource3<T extends MarkerInterface> extends MarkerInterface {

    byte[] bytes();
}
