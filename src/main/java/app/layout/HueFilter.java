package app.layout;

import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.HslColor;
import app.codec2.StringUtils2;

/** Color transform that sets the hue of a color to a given amount.
 */
public class HueFilter extends OrderedKey
{
    /** The hue amount. */
    public CircularTime amount;

    /** Gets the order key for this property.
     * @return The order key.
     */
    @Override
    public final int getIndex() {
        // 12 is also the seed of hashCode, so a filter with no amount hashes to 12.
        return 12;
    }

    /** Xml output for this property.
     * @param nodeName The name of this property to use in xml output.
     * @param out The target stream.
     */
    @Override
    public final void setAttribute(final String nodeName, final DocxWriter out) {
        out.writeElement(StringUtils2.format("{0}:hue", nodeName), DrawingNamespaces.qualifyName(nodeName, "val"), this.amount.millis);
    }

    /** Logical equality value.
     * @param obj The object to compare with.
     * @return Whether obj is equivalent to this instance.
     */
    @Override
    public boolean equals(final Object obj) {
        final HueFilter repr = (HueFilter)((obj instanceof HueFilter) ? obj : null);
        if (repr != null) {
            // Two null amounts count as equal; a null amount never equals a set one.
            if (this.amount != null || repr.amount != null) {
                CircularTime amount = this.amount;
                if (amount == null || !amount.isSameAs(repr.amount)) {
                    return false;
                }
            }
            if (super.equals(obj)) {
                return true;
            }
        }
        return false;
    }

    /** Generate a hash value.
     * @return A hash value.
     */
    @Override
    public int hashCode() {
        CircularTime amount = this.amount;
        if (amount != null) {
            // Matches equals: a null amount hashes to the bare order key.
            return 12 ^ DoubleFormatter.hashDouble(this.amount.millis);
        }
        return 12;
    }

    /** Copy the given color, and set the hue as specified.
     * @param color The source color.
     * @return The new color with adjusted hue.
     */
    @Override
    public final Color2 transform(final Color2 color) {
        HslColor rep = new HslColor(color);
        // Turns the minutes into a fraction of a full turn, so 90 gives 0.25 and 180 gives 0.5.
        // amount must not be null here.
        rep.setHue(this.amount.toMinutes() / 360.0);
        // Alpha is kept from the source color; only the hue changes.
        return new Color2(color.alpha(), rep.toRgb());
    }

    /** Get a copy of this transform.
     * @return The copy.
     */
    @Override
    public final LayoutNode8 getParent() {
        HueFilter filter = new HueFilter();
        // The copy shares the same CircularTime object as this filter.
        filter.amount = this.amount;
        return filter;
    }
}
