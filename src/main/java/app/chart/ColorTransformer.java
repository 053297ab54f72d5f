package app.chart;

import java.util.ArrayList;

/**
 * The colours a chart draws with: the theme's scheme colours by name (dk1, lt1, accent1..6, bg1/tx1
 * as lt1/dk1), the chart-style palettes built from them, and the workbook's indexed colours
 * (colors, replaced by ChartContext4.applyColors, defaults from the built-in 64-colour table).
 */
public class ColorTransformer {
    public ChartContext4 owner;
    public ColorPalette3 palette;
    public int startAt;
    public int endAt;
    public ArrayList rgbList = new ArrayList();
    public Color2[] colors = new Color2[56];

    public ColorTransformer(ChartContext4 owner) {
        this.owner = owner;
        for (int i = 0; i < this.colors.length; i++) {
            this.colors[i] = resolveColor(i);
        }
    }

    /** The default indexed colour (entries from 8 on, as the BIFF palette numbers them). */
    public Color2 resolveColor(int index) {
        return new ColorPalette2().getColor(index + 8);
    }

    /** The chart's theme, else the workbook's, else the default office theme. */
    public ColorPalette3 getTheme() {
        if (this.palette == null) {
            ColorPalette3 theme = this.owner == null || this.owner.decorator == null ? null : this.owner.decorator.getFontSettings();
            this.palette = theme == null ? new ColorPalette3(true) : theme;
        }
        return this.palette;
    }

    /** Scheme colour by name; bg1/tx1/bg2/tx2 are lt1/dk1/lt2/dk2. Unknown names give black. */
    public Color2 lookup(String name) {
        String key = "bg1".equals(name) ? "lt1" : "tx1".equals(name) ? "dk1" : "bg2".equals(name) ? "lt2" : "tx2".equals(name) ? "dk2" : name;
        for (int i = 0; i < ColorPalette3.NAMES.length; i++) {
            if (ColorPalette3.NAMES[i].equals(key)) {
                return getTheme().colorAt(i);
            }
        }
        return Color2.black();
    }

    public Color2 schemeColor(String name) {
        return lookup(name);
    }

    /** As applyShade: callers take grays from tx1/dk1 with it (0.75 axis lines, 0.5 ...). */
    public Color2 shade(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    public Color2 tint(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    public Color2 getColor(String name) {
        return lookup(name);
    }

    public Color2 namedColor(String name) {
        return lookup(name);
    }

    public Color2 getNamedColor(String name) {
        return lookup(name);
    }

    /** Keeps amount of the colour and fills the rest with white (amount 1 keeps it, 0 gives white). */
    public Color2 applyShade(Color2 color, double amount) {
        return Color2.fromArgb(color.alpha() & 255, mix(color.redComponent() & 255, amount), mix(color.greenComponent() & 255, amount),
                mix(color.blueComponent() & 255, amount));
    }

    static int mix(int component, double amount) {
        return (int) Math.round(component * amount + 255 * (1 - amount));
    }

    public Color2 applyTint(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    public Color2 darken(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    public Color2 adjustBrightness(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    public Color2 lighten(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    public Color2 blendColor(Color2 color, double amount) {
        return applyShade(color, amount);
    }

    /**
     * The series colours of chart style 1..48 (eight styles a group): the first of a group is
     * shades of dk1, the second the six accents (later rounds darker, then lighter), the other six
     * shades of accent 1..6. Shades run from dark to light across count.
     */
    public Color2[] paletteFor(int style, int count) {
        Color2[] result = new Color2[Math.max(count, 0)];
        int kind = (Math.max(style, 1) - 1) % 8;
        for (int i = 0; i < result.length; i++) {
            if (kind == 1) {
                Color2 accent = lookup("accent" + (i % 6 + 1));
                int round = i / 6;
                result[i] = round == 0 ? accent : round % 2 == 1 ? scale(accent, 1 - 0.2 * ((round + 1) / 2)) : applyShade(accent, 1 - 0.2 * (round / 2));
            } else {
                Color2 base = kind == 0 ? lookup("tx1") : lookup("accent" + (kind - 1));
                double t = count == 1 ? 0 : -0.5 + (double) i / (count - 1);
                result[i] = t < 0 ? scale(base, 1 + t) : applyShade(base, 1 - t);
            }
        }
        return result;
    }

    public Color2[] colorsFor(int style, int count) {
        return paletteFor(style, count);
    }

    /** Each component times factor (toward black). */
    static Color2 scale(Color2 color, double factor) {
        return Color2.fromArgb(color.alpha() & 255, (int) Math.round((color.redComponent() & 255) * factor),
                (int) Math.round((color.greenComponent() & 255) * factor), (int) Math.round((color.blueComponent() & 255) * factor));
    }
}
