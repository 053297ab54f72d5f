/*
 * An empty class with no members, taken by the stream adapters as a constructor argument.
 */
package app.text;

public class EmptyMarker
{
}
