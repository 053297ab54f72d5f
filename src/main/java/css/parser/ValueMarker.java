/*
 * An empty marker interface; it declares no members, so implementing it adds no behavior.
 */
package css.parser;

public interface ValueMarker
{
}
