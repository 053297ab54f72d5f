/*
 * Writes its strings into a content stream inside square brackets, each followed by a space, so
 * items a and b produce [a b ].
 */
package f.g.a.mc.draw;

import java.util.ArrayList;

public class BracketedStringList extends ArrayList<String>
{
    public void writeTo(ContentStreamWriter writer) throws Exception
    {
        writer.writeRaw("[");
        for (int i = 0; i < this.size(); ++i)
        {
            writer.writeRaw(this.get(i));
            writer.writeRaw(" ");
        }

        writer.writeRaw("]");
    }
}
