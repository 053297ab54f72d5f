/*
 * Wraps one immutable string value, which may be null.
 */
package app.codec2;

public final class TextLabel
{

    public final String value;

    public TextLabel(final String value)
    {
        this.value = value;
    }

}
