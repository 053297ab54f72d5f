/*
 * Holds one ByteStream, set at construction, in a public final field.
 */
package f.g.b.yf0.wrapper;

import app.io2.ByteStream;

public class Holder
{
    public final ByteStream target;

    public Holder(ByteStream stream)
    {
        this.target = stream;
    }
}
