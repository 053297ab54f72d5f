/*
 * Empty abstract class with no members; it serves only as a shared supertype.
 */
package app.codec2;

public abstract class BaseMarker
{
}
