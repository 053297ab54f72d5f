/*
 * Named colour constants and a colour value packed into one ARGB int. Each component constructor
 * clamps every component to 0..255 and packs the result through Color2, and red, green, blue and
 * alpha shift and mask that int back apart. sameColor is the single comparison rule: equals
 * delegates to it, and hashCode returns the same int it compares, so two instances built from the
 * same value behave as the same map key. parse and fromPalette hand the work to ColorUtil.
 */
package app.codec2;

/**
 * Colour held as one packed int: alpha in bits 24–31, then red, green and blue. Equality and
 * hashing use only that int. A Color2 with the named colours of the codecs.
 */
public final class ColorRef extends Color2 {

    /**
     * Each constant is built from the whole packed int written in decimal; an alpha of 128 or more
     * sets the sign bit, which is why most values are negative. Constants holding the same int are
     * distinct objects that still compare equal through equals and sameColor.
     */
    public static ColorRef AliceBlue = new ColorRef(-984833);
    public static ColorRef AntiqueWhite = new ColorRef(-332841);
    public static ColorRef Aqua = new ColorRef(-16711681);
    public static ColorRef Aquamarine = new ColorRef(-8388652);
    public static ColorRef Azure = new ColorRef(-983041);
    public static ColorRef Beige = new ColorRef(-657956);
    public static ColorRef Bisque = new ColorRef(-6972);
    public static ColorRef Black = new ColorRef(-16777216);
    public static ColorRef BlanchedAlmond = new ColorRef(-5171);
    public static ColorRef Blue = new ColorRef(-16776961);
    public static ColorRef BlueViolet = new ColorRef(-7722014);
    public static ColorRef Brown = new ColorRef(-5952982);
    public static ColorRef BurlyWood = new ColorRef(-2180985);
    public static ColorRef CadetBlue = new ColorRef(-10510688);
    public static ColorRef Chartreuse = new ColorRef(-8388864);
    public static ColorRef Chocolate = new ColorRef(-2987746);
    public static ColorRef Coral = new ColorRef(-32944);
    public static ColorRef CornflowerBlue = new ColorRef(-10185235);
    public static ColorRef Cornsilk = new ColorRef(-1828);
    public static ColorRef Crimson = new ColorRef(-2354116);
    /**
     * Built from the same int as Aqua, so Cyan.equals(Aqua) holds and both hash alike; Magenta and
     * Fuchsia pair up the same way.
     */
    public static ColorRef Cyan = new ColorRef(-16711681);
    public static ColorRef DarkBlue = new ColorRef(-16777077);
    public static ColorRef DarkCyan = new ColorRef(-16741493);
    public static ColorRef DarkGoldenrod = new ColorRef(-4684277);
    public static ColorRef DarkGray = new ColorRef(-5658199);
    public static ColorRef DarkGreen = new ColorRef(-16751616);
    public static ColorRef DarkKhaki = new ColorRef(-4343957);
    public static ColorRef DarkMagenta = new ColorRef(-7667573);
    public static ColorRef DarkOliveGreen = new ColorRef(-11179217);
    public static ColorRef DarkOrange = new ColorRef(-29696);
    public static ColorRef DarkOrchid = new ColorRef(-6737204);
    public static ColorRef DarkRed = new ColorRef(-7667712);
    public static ColorRef DarkSalmon = new ColorRef(-1468806);
    public static ColorRef DarkSeaGreen = new ColorRef(-7357297);
    public static ColorRef DarkSlateBlue = new ColorRef(-12042869);
    public static ColorRef DarkSlateGray = new ColorRef(-13676721);
    public static ColorRef DarkTurquoise = new ColorRef(-16724271);
    public static ColorRef DarkViolet = new ColorRef(-7077677);
    public static ColorRef DeepPink = new ColorRef(-60269);
    public static ColorRef DeepSkyBlue = new ColorRef(-16728065);
    public static ColorRef DimGray = new ColorRef(-9868951);
    public static ColorRef DodgerBlue = new ColorRef(-14774017);
    public static ColorRef FireBrick = new ColorRef(-5103070);
    public static ColorRef FloralWhite = new ColorRef(-1296);
    public static ColorRef ForestGreen = new ColorRef(-14513374);
    public static ColorRef Fuchsia = new ColorRef(-65281);
    public static ColorRef Gainsboro = new ColorRef(-2302756);
    public static ColorRef GhostWhite = new ColorRef(-460545);
    public static ColorRef Gold = new ColorRef(-10496);
    public static ColorRef Gray = new ColorRef(-8355712);
    public static ColorRef Green = new ColorRef(-16744448);
    public static ColorRef GreenYellow = new ColorRef(-5374161);
    public static ColorRef Goldenrod = new ColorRef(-2448096);
    public static ColorRef Honeydew = new ColorRef(-983056);
    public static ColorRef HotPink = new ColorRef(-38476);
    public static ColorRef IndianRed = new ColorRef(-3318692);
    public static ColorRef Indigo = new ColorRef(-11861886);
    public static ColorRef Ivory = new ColorRef(-16);
    public static ColorRef Khaki = new ColorRef(-989556);
    public static ColorRef Lavender = new ColorRef(-1644806);
    public static ColorRef LavenderBlush = new ColorRef(-3851);
    public static ColorRef LawnGreen = new ColorRef(-8586240);
    public static ColorRef LemonChiffon = new ColorRef(-1331);
    public static ColorRef LightBlue = new ColorRef(-5383962);
    public static ColorRef LightCoral = new ColorRef(-1015680);
    public static ColorRef LightCyan = new ColorRef(-2031617);
    public static ColorRef LightGoldenrodYellow = new ColorRef(-329006);
    public static ColorRef LightGray = new ColorRef(-2894893);
    public static ColorRef LightGreen = new ColorRef(-7278960);
    public static ColorRef LightPink = new ColorRef(-18751);
    public static ColorRef LightSalmon = new ColorRef(-24454);
    public static ColorRef LightSeaGreen = new ColorRef(-14634326);
    public static ColorRef LightSkyBlue = new ColorRef(-7876870);
    public static ColorRef LightSlateGray = new ColorRef(-8943463);
    public static ColorRef LightSteelBlue = new ColorRef(-5192482);
    public static ColorRef LightYellow = new ColorRef(-32);
    public static ColorRef Lime = new ColorRef(-16711936);
    public static ColorRef LimeGreen = new ColorRef(-13447886);
    public static ColorRef Linen = new ColorRef(-331546);
    public static ColorRef Magenta = new ColorRef(-65281);
    public static ColorRef Maroon = new ColorRef(-8388608);
    public static ColorRef MediumAquamarine = new ColorRef(-10039894);
    public static ColorRef MediumBlue = new ColorRef(-16777011);
    public static ColorRef MediumOrchid = new ColorRef(-4565549);
    public static ColorRef MediumPurple = new ColorRef(-7114533);
    public static ColorRef MediumSeaGreen = new ColorRef(-12799119);
    public static ColorRef MediumSlateBlue = new ColorRef(-8689426);
    public static ColorRef MediumSpringGreen = new ColorRef(-16713062);
    public static ColorRef MediumTurquoise = new ColorRef(-12004916);
    public static ColorRef MediumVioletRed = new ColorRef(-3730043);
    public static ColorRef MidnightBlue = new ColorRef(-15132304);
    public static ColorRef MintCream = new ColorRef(-655366);
    public static ColorRef MistyRose = new ColorRef(-6943);
    public static ColorRef Moccasin = new ColorRef(-6987);
    public static ColorRef NavajoWhite = new ColorRef(-8531);
    public static ColorRef Navy = new ColorRef(-16777088);
    public static ColorRef OldLace = new ColorRef(-133658);
    public static ColorRef Olive = new ColorRef(-8355840);
    public static ColorRef OliveDrab = new ColorRef(-9728477);
    public static ColorRef Orange = new ColorRef(-23296);
    public static ColorRef OrangeRed = new ColorRef(-47872);
    public static ColorRef Orchid = new ColorRef(-2461482);
    public static ColorRef PaleGoldenrod = new ColorRef(-1120086);
    public static ColorRef PaleGreen = new ColorRef(-6751336);
    public static ColorRef PaleTurquoise = new ColorRef(-5247250);
    public static ColorRef PaleVioletRed = new ColorRef(-2396013);
    public static ColorRef PapayaWhip = new ColorRef(-4139);
    public static ColorRef PeachPuff = new ColorRef(-9543);
    public static ColorRef Peru = new ColorRef(-3308225);
    public static ColorRef Pink = new ColorRef(-16181);
    public static ColorRef Plum = new ColorRef(-2252579);
    public static ColorRef PowderBlue = new ColorRef(-5185306);
    public static ColorRef Purple = new ColorRef(-8388480);
    public static ColorRef Red = new ColorRef(-65536);
    public static ColorRef RosyBrown = new ColorRef(-4419697);
    public static ColorRef RoyalBlue = new ColorRef(-12490271);
    public static ColorRef SaddleBrown = new ColorRef(-7650029);
    public static ColorRef Salmon = new ColorRef(-360334);
    public static ColorRef SandyBrown = new ColorRef(-744352);
    public static ColorRef SeaGreen = new ColorRef(-13726889);
    public static ColorRef SeaShell = new ColorRef(-2578);
    public static ColorRef Sienna = new ColorRef(-6270419);
    public static ColorRef Silver = new ColorRef(-4144960);
    public static ColorRef SkyBlue = new ColorRef(-7876885);
    public static ColorRef SlateBlue = new ColorRef(-9807155);
    public static ColorRef SlateGray = new ColorRef(-9404272);
    public static ColorRef Snow = new ColorRef(-1286);
    public static ColorRef SpringGreen = new ColorRef(-16711809);
    public static ColorRef SteelBlue = new ColorRef(-12156236);
    public static ColorRef Tan = new ColorRef(-2968436);
    public static ColorRef Teal = new ColorRef(-16744320);
    public static ColorRef Thistle = new ColorRef(-2572328);
    public static ColorRef Tomato = new ColorRef(-40121);
    /**
     * The all-zero int is the only value isTransparent accepts, and opaque returns an instance
     * holding it unchanged.
     */
    public static ColorRef Transparent = new ColorRef(0);
    /** The grey of the third stock brush. */
    public static ColorRef SysColor3D = new ColorRef(255, 128, 128, 128);
    public static ColorRef Turquoise = new ColorRef(-12525360);
    public static ColorRef Violet = new ColorRef(-1146130);
    public static ColorRef Wheat = new ColorRef(-663885);
    public static ColorRef White = new ColorRef(-1);
    public static ColorRef WhiteSmoke = new ColorRef(-657931);
    public static ColorRef Yellow = new ColorRef(-256);
    public static ColorRef YellowGreen = new ColorRef(-6632142);
    /**
     * Goes through the four-argument constructor, so the arguments are alpha 239, red 17, green 0
     * and blue 0, clamped and packed like any other.
     */
    public static ColorRef DefaultHighlight = new ColorRef(239, 17, 0, 0);
    public static ColorRef TransparentWhite = new ColorRef(16777215);

    /**
     * Stores the int unchanged; nothing is clamped here, because any int is a complete packing.
     */
    public ColorRef(int argb) {
        super(argb);
    }

    /** @return the result of {@link ColorUtil#parseColor(String)} */
    public static ColorRef parse(String name) {
        return ColorUtil.parseColor(name);
    }

    /**
     * Each component is clamped before masking, so out-of-range input saturates instead of
     * spilling into a neighbouring channel: (300, -5, 128, 64) packs alpha 255, red 0, green 128
     * and blue 64.
     */
    public ColorRef(int alpha, int red, int green, int blue) {
        super((clamp(alpha) & 0xFF) << 24 | (clamp(red) & 0xFF) << 16 | (clamp(green) & 0xFF) << 8 | (clamp(blue) & 0xFF) << 0);
    }

    /**
     * Alpha is fixed at 255; the three-argument constructor below does the same.
     */
    public static ColorRef fromRgb(int red, int green, int blue) {
        return new ColorRef(255, red, green, blue);
    }

    public static ColorRef fromPalette(int index) {
        return ColorUtil.fromArgb(index);
    }

    /**
     * Keeps the colour channels of color and replaces only its alpha, clamped like the others;
     * color must not be null, since its accessors are called.
     */
    public ColorRef(int alpha, ColorRef color) {
        this(alpha, color.red(), color.green(), color.blue());
    }

    public ColorRef(int red, int green, int blue) {
        this(255, red, green, blue);
    }

    /**
     * RuntimeHelpers.isSameRef(c1, c2) is tested first, then each side against null, and only two
     * non-null instances reach the int comparison. Alpha is part of that int, so colours packed
     * from (255, 0, 0, 0) and (254, 0, 0, 0) are not the same.
     */
    public static boolean sameColor(ColorRef c1, ColorRef c2) {
        if ((RuntimeHelpers.isSameRef(c1, c2))) {
            return true;
        }
        if ((RuntimeHelpers.isSameRef(null, c1))) {
            return false;
        }
        if ((RuntimeHelpers.isSameRef(null, c2))) {
            return false;
        }
        return c1.argb == c2.argb;
    }

    /**
     * Only the all-zero int counts, so a colour with alpha 0 but any colour bit set is not
     * transparent here.
     */
    public final boolean isTransparent() {
        return argb == 0;
    }

    /**
     * The all-zero colour is returned as this instance; every other colour, including one with
     * alpha 0 and colour bits set, comes back as a new instance with alpha 255.
     */
    public final ColorRef opaque() {
        if (isTransparent()) {
            return this;
        }
        return new ColorRef(255, red(), green(), blue());
    }

    /**
     * Alpha is ignored; only the three colour channels must match.
     */
    public final boolean isGray() {
        return red() == green() && green() == blue();
    }

    public final int blue() {
        return argb >> 0 & 0xFF;
    }

    /**
     * A null or a non-ColorRef argument fails instanceof, so sameColor only ever sees two non-null
     * instances here.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ColorRef && sameColor(this, (ColorRef) obj);
    }

    public final int green() {
        return argb >> 8 & 0xFF;
    }

    public final int red() {
        return argb >> 16 & 0xFF;
    }

    /**
     * For a negative packing, >> 24 copies the sign bit in, e.g. -1 >> 24 is -1; the 0xFF mask
     * turns that into 255, so every accessor returns 0..255.
     */
    public final int alpha() {
        return argb >> 24 & 0xFF;
    }

    /**
     * Returning the packed int keeps hashCode consistent with equals, which compares exactly that
     * int.
     */
    @Override
    public final int hashCode() {
        return argb;
    }

    /**
     * The weights 0.30, 0.59 and 0.11 sum to 1, so the result runs from 0 for all channels at 0 to
     * about 1 for all at 255; alpha plays no part.
     */
    public final float luminance() {
        return (float) red() * .3f / 255f + (float) green() * .59f / 255f + (float) blue() * .11f / 255f;
    }

    /**
     * String.format prints the int's bits as eight uppercase hex digits, so a packing of -1
     * appears as FFFFFFFF, and that text fills the {0} slot of the pattern given to
     * StringFormatter.format.
     */
    @Override
    public final String toString() {
        return StringFormatter.format("DrColor [{0}]", String.format("%08X", argb));
    }

    /**
     * Saturates to 0..255: 300 gives 255, -5 gives 0, and values inside the range pass through.
     */
    public static int clamp(int val) {
        if (val > 255) {
            val = 255;
        } else if (val < 0) {
            val = 0;
        }
        return val;
    }
}
