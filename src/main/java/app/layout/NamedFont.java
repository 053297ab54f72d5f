/*
 * RtfNode subtype whose constructor passes only the code 1 to the base.
 */
package app.layout;

public final class NamedFont extends RtfNode
{
    public NamedFont(final String text) {
        super(1);
    }
}
