/*
 * Base for colour effects that carry one scale value: subclasses define how a colour changes,
 * which index they report and how they create an empty instance, while this class copies, compares
 * and hashes by scale and index, and writes a value as a prefixed element with a val attribute.
 */
package app.layout;

import app.codec2.DoubleFormatter;
import app.codec2.MathUtil2;
import app.codec2.StringUtils2;

public abstract class ColorEffect extends OrderedKey
{
    public double scale;

    public abstract ColorEffect createEmpty();

    public static void writeNamedValue(String name, String prefix, double value, DocxWriter writer)
    {
        boolean percent;
        // formatPercent gets true only when the writer's mode is 2.
        if(writer.mode == 2)
        {
            percent = true;
        }
        else
        {
            percent = false;
        }

        writer.startElement(StringUtils2.format("{0}:{1}", prefix, name));
        writer.writeAttribute(DrawingNamespaces.qualifyName(prefix, "val"), PercentUtils.formatPercent(value, percent));
        writer.endElement(false);
    }

    @Override
    public final LayoutNode8 getParent()
    {
        // Returns a fresh instance of the subclass's own type from createEmpty, with only scale
        // carried over.
        ColorEffect copy = this.createEmpty();
        copy.scale = this.scale;
        return copy;
    }

    @Override
    public boolean equals(Object other)
    {
        boolean equal;
        if(!super.equals(other))
        {
            equal = false;
        }
        else
        {
            // Scales are compared through MathUtil2.areEqual rather than with ==.
            equal = MathUtil2.areEqual(((ColorEffect)other).scale, this.scale);
        }

        return equal;
    }

    @Override
    public int hashCode()
    {
        // Index XOR the hash of scale, so two effects of one kind with equal scales hash alike.
        return this.getIndex() ^ DoubleFormatter.hash(this.scale);
    }
}
