/*
 * Declares no methods, so implementing it serves only as a type marker.
 */
package app.codec2;

public interface Marker9 {
}
