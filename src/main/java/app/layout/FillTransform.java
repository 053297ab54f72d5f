/*
 * Base class for colours that can carry an ordered list of colour transforms. A subclass resolves
 * the base colour, and applyTransforms passes it through each transform in list order. The factory
 * methods build a hex colour from RGB parts and add an alpha modifier only when the colour is not
 * opaque. Equality and hashing combine the subclass kind with the transform list.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import java.util.ArrayList;

public abstract class FillTransform
{
    public ArrayList<LayoutNode8> transforms;

    /**
     * A shared default built from a transparent colour; it is a public mutable static.
     */
    public static FillTransform EMPTY = HexColorValue.fromColor2(Color2.Transparent);

    public abstract int getKind();

    public abstract FillTransform copy();

    public boolean isPlaceholder()
    {
        return false;
    }

    /**
     * Builds a six-digit hex colour from r, g and b; the 0 passed as alpha keeps transparency out
     * of the hex string.
     */
    public static FillTransform createSolidTransform(double alpha, int r, int g, int b)
    {
        HexColorValue tm1 = new HexColorValue();
        Color2 hexValue = new Color2(0, r, g, b);
        tm1.hexValue = NumberFormats.threadFormatters.get().formatHex(hexValue.argb, 6, true);
        // Opacity is kept as a separate alpha modifier only when alpha is not nearly 1.0;
        // fromColor with alpha 128 gives 128/255 ≈ 0.502 and adds a modifier, while alpha 255
        // gives 1.0 and adds none.
        if (!MathUtil2.nearlyEquals(alpha, 1.0))
        {
            ColorEffect effect = new AlphaModifier2();
            effect.scale = alpha;
            ByteUtil.appendItem(tm1.getTransforms(), effect);
        }
        return tm1;
    }

    public static FillTransform fromColor(Color2 color)
    {
        return createSolidTransform((double) color.alpha() / 255.0, color.red(), color.green(), color.blue());
    }

    /**
     * Replaces the target's transform list with a new list holding getParent() of each of this
     * object's transforms.
     */
    public final void copyTo(FillTransform target)
    {
        ArrayList<LayoutNode8> list = new ArrayList(getTransforms().size());
        for (LayoutNode8 t : getTransforms())
        {
            list.add(t.getParent());
        }
        target.transforms = list;
    }

    public void onAttach(FillTransform parentColor)
    {
    }

    public abstract Color2 resolveColor(Marker8 context);

    public final Color2 resolveColor(Marker8 context, LayoutNode8 baseColor)
    {
        return applyTransforms(context, baseColor);
    }

    /**
     * Resolves the subclass colour, applies every transform in list order, and finally applies
     * baseColor's transform when baseColor is not null.
     */
    public final Color2 applyTransforms(Marker8 context, LayoutNode8 baseColor)
    {
        Color2 color = resolveColor(context);
        for (LayoutNode8 t : getTransforms())
        {
            color = t.transform(color);
        }
        return baseColor != null ? baseColor.transform(color) : color;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!ChartXmlWriter.isEquivalent(this, o))
        {
            return false;
        }
        FillTransform that = (FillTransform) o;
        return (getKind() == that.getKind()) && FontUtils.listsEqual(that.getTransforms(), getTransforms());
    }

    @Override
    public int hashCode()
    {
        // XOR makes the hash independent of transform order.
        int kind = getKind();
        int hash = 0;
        for (LayoutNode8 tm : getTransforms())
        {
            hash ^= tm.hashCode();
        }
        return kind ^ hash;
    }

    /**
     * Creates the list on first use, so callers never see null.
     */
    public final ArrayList<LayoutNode8> getTransforms()
    {
        if (transforms == null)
        {
            transforms = new ArrayList();
        }
        return transforms;
    }
}
