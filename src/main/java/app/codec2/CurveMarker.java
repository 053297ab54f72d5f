/*
 * Empty marker interface that declares no methods of its own.
 */
package app.codec2;

public interface CurveMarker {
}
