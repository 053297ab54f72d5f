/*
 * Holds a mutable X, Y, Z triple; clone and copyValue each return a new instance with the three
 * fields copied. sameValues and equals compare with exact float ==, so NaN never matches and 0.0
 * equals -0.0. toString prints each component with four decimals, giving a result like [X=0.9642;
 * Y=1.0000; Z=0.8249].
 */
package color.icc;

public class XyzValue
    extends app.registry.BaseValue {
    // Instance fields
    public float x;
    public float y;
    public float z;

    public XyzValue() {
    }

    @Override
    public Object clone() {
        XyzValue $clone = new XyzValue();

        // Clone all fields
        $clone.x = x;
        $clone.y = y;
        $clone.z = z;

        return $clone;
    }

    @Override
    public String toString() {
        app.encoding.TextBuilder $builder = new app.encoding.TextBuilder(null);

        app.text.StringUtils.formatInto($builder, null,
            "[X={0:F4};", app.registry.ObjectConverter.boxFloat(x));
        app.text.StringUtils.formatInto($builder, null,
            " Y={0:F4};", y);
        app.text.StringUtils.formatInto($builder, null,
            " Z={0:F4}]", z);

        return $builder.toString();
    }

    @Override
    public Object copyValue() {
        XyzValue v = new XyzValue();

        v.x = x;
        v.y = y;
        v.z = z;

        return v;
    }

    public static boolean sameValues(XyzValue p1, XyzValue p2) {
        return (p1.x == p2.x && p1.y == p2.y && p1.z == p2.z);
    }

    @Override
    public boolean equals(Object other) {
        if (!app.registry.ObjectConverter.isInstanceOfType(other, XyzValue.class)) {
            return false;
        }

        app.registry.ObjectConverter.unwrapValue(other);

        return XyzValue.sameValues((XyzValue)other, this);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
