/*
 * Declares a FrameStyle subtype that adds no members of its own.
 */
package app.layout;

public final class PlaceholderNode extends FrameStyle
{

}
