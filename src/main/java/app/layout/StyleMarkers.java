package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Color2;
import app.codec2.FloatRect;
import app.codec2.ValueExpression;

/**
 * Paints the shading of a run (its InheritableStyle) as a filled rectangle behind the run, into
 * the writer's current node (PageRenderer3.addDestination).
 */
public final class StyleMarkers {
    private StyleMarkers() {
    }

    /** Nothing is painted when the shading resolves to no colour. */
    public static void render(FloatRect bounds, InheritableStyle shading, NodeBuilder2 writer) {
        Color2 color = getColor(shading);
        if (color.isEmpty() || color.isTransparent()) {
            return;
        }
        Bitmap2 background = Bitmap2.fromRect(bounds);
        background.fill = new ValueExpression(color);
        writer.currentNode.addChild(background);
    }

    /**
     * The colour a shading paints, read as ColorResolver2 reads it: levels 0 and 65535 give the
     * background colour alone, a solid pattern the pattern colour (black when automatic), and any
     * other pattern the pattern colour laid over the background (white when automatic) at the
     * pattern's fraction, channel by channel.
     */
    public static Color2 getColor(InheritableStyle shading) {
        return getColor(shading.getLevel(), shading.getForeColor(), shading.getCharProps());
    }

    /** As getColor(InheritableStyle), from a pattern, its pattern colour and its background colour. */
    public static Color2 getColor(int mode, Color2 foreColor, Color2 back) {
        if (mode == 0 || mode == 65535) {
            return back;
        }
        Color2 fore = foreColor.isTransparent() ? Color2.Black : foreColor;
        if (Checks.isSolid(mode)) {
            return fore;
        }
        Color2 under = back.isTransparent() ? ColorResolver2.defaultColor : back;
        float percent = (float) OdtMappings.getShadingFraction(mode);
        return new Color2(255,
                Math.round(fore.getRed() * percent + under.getRed() * (1 - percent)),
                Math.round(fore.getGreen() * percent + under.getGreen() * (1 - percent)),
                Math.round(fore.getBlue() * percent + under.getBlue() * (1 - percent)));
    }
}
