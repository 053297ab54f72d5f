/*
 * Declares no members, so implementing it adds nothing but the marker type itself.
 */
package app.chart2;

public interface ParserMarker
{
}
