/*
 * An empty marker interface; implementing it requires no members.
 */
package font.opentype.layout;

public interface ContourMarker
{
}
