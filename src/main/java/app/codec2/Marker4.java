/*
 * Empty interface with no members, usable only as a marker type.
 */
package app.codec2;

public interface Marker4
{
}
