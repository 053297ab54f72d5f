/*
 * Turns the color entry of a u0 style into an app Color. The entry's x2.a value is compared
 * against a fixed chain of x2 constants, and the first match picks either a Color library constant
 * or one of the RGB constants declared at the bottom. resolveProperties is the StyleNameResolver
 * hook and only forwards to toColor, so both paths give the same result.
 */
package app.render.styles;

import app.Color;
import style.resolve.DocumentStyles;
import o.d.a.d.a.a.u0;
import o.d.a.d.a.a.x2;
import o.d.a.d.a.a.y;

/**
 * This is a {@link StyleNameResolver} implementation that resolves a color.
 */
public class ColorResolver extends StyleNameResolver {

    public static final ColorResolver INSTANCE = new ColorResolver();

    @Override
    public Object resolveProperties(u0 style, DocumentStyles docStyles) {
        return toColor(style);
    }

    public Color toColor(u0 style) {
        if (style == null) {
            return null;
        }

        // A style without a color entry gives null rather than a default color.
        y color = style.X3();
        if (color != null) {
            Object predefinedColor = null;

            // Each comparison calls equals on the constant, so a null cn matches nothing and falls
            // through to null.
            final x2.a cn = color.a();
            if (x2.P2.equals(cn)) {
                predefinedColor = Color.BLACK;
            } else if (x2.Q2.equals(cn)) {
                predefinedColor = Color.BLUE;
            } else if (x2.R2.equals(cn)) {
                predefinedColor = Color.CYAN;
            } else if (x2.X2.equals(cn)) {
                predefinedColor = NAVY;
            } else if (x2.Y2.equals(cn)) {
                predefinedColor = DARK_CYAN;
            } else if (x2.d3.equals(cn)) {
                predefinedColor = Color.DARK_GRAY;
            } else if (x2.Z2.equals(cn)) {
                predefinedColor = DARK_GREEN;
            } else if (x2.a3.equals(cn)) {
                predefinedColor = DARK_MAGENTA;
            } else if (x2.b3.equals(cn)) {
                predefinedColor = DARK_RED;
            } else if (x2.c3.equals(cn)) {
                predefinedColor = OLIVE;
            } else if (x2.S2.equals(cn)) {
                predefinedColor = Color.GREEN;
            } else if (x2.e3.equals(cn)) {
                predefinedColor = Color.LIGHT_GRAY;
            } else if (x2.T2.equals(cn)) {
                predefinedColor = Color.MAGENTA;
            } else if (x2.f3.equals(cn)) {
                // This constant maps to null, the same result as an unmatched value, so callers
                // cannot tell the two apart.
                predefinedColor = null;
            } else if (x2.U2.equals(cn)) {
                predefinedColor = Color.RED;
            } else if (x2.W2.equals(cn)) {
                predefinedColor = Color.WHITE;
            } else if (x2.V2.equals(cn)) {
                predefinedColor = Color.YELLOW;
            }

            return (Color) predefinedColor;
        }

        return null;
    }

    /**
     * RGB components on a 0 to 255 scale; for example NAVY is blue at 128 of 255, about half
     * intensity.
     */
    public static final Color NAVY          = new Color(0, 0, 128);
    public static final Color OLIVE         = new Color(128, 128, 0);
    public static final Color DARK_GREEN    = new Color(0, 100, 0);
    public static final Color DARK_CYAN     = new Color(0, 139, 139);
    public static final Color DARK_MAGENTA  = new Color(139, 0, 139);
    public static final Color DARK_RED      = new Color(139, 0, 0);

}
