/*
 * Declares an empty subclass; all of its behavior is inherited from ExtendedMarkerBase.
 */
package f.g.b.yf0.jpegext;

public class ExtendedJpegMarker extends ExtendedMarkerBase
{
}
