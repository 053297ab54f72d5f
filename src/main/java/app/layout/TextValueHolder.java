/*
 * Mutable pair of a text string and a DateTime, both null until assigned.
 */
package app.layout;

import app.codec2.DateTime;

public final class TextValueHolder
{
    public String text;
    public DateTime value;

    public TextValueHolder()
    {
    }
}
