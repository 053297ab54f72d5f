/*
 * Packs a Color2 into an int with red in the low byte, green in the next, blue in the third and
 * the bitwise complement of alpha in the top byte, and argbToColor unpacks it again.
 * nearestPaletteIndex packs a color with toArgb and scores it against every WIN_PALETTE entry by
 * HSL distance, while paletteColor turns an index back into a Color2. The value -16777216 stands
 * for a transparent color in all three: toRgb returns it, nearestPaletteIndex maps it to index 0,
 * and paletteColor falls back to it.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.HslColor;

/**
 * Converts between {@link Color2} and packed integer colors, and maps colors
 * to entries of a fixed 17-entry palette.
 * <p>
 * In the packed ARGB form the alpha byte is stored inverted.
 */
public final class ColorPalette {

    /** Palette entries, looked up by index in {@link #paletteColor(int)}. */
    public static int[] WIN_PALETTE =
    {
		-16777216, 0, 16711680, 16776960, 65280, 16711935, 255, 65535, 16777215, 8388608,
		8421376, 32768, 8388736, 128, 32896, 8421504, 12632256
    };

	public static int toRgb(Color2 color2) {
		if (color2.isTransparent()) {
			return -16777216;
		}

		// Alpha is dropped here, so with components in 0–255 the top byte is 0 and only the
		// transparent case returns -16777216.
		return color2.red() | color2.green() << 8 | color2.blue() << 16;
    }

	public static int toArgb(Color2 color2) {
		int result = color2.red() | 0x0 | color2.green() << 8 | color2.blue() << 16
			| (~color2.alpha()) << 24;
		return result;
	}

	public static int nearestPaletteIndex(Color2 color) {
		int closestPaletteIndex = 0;
		double minDistance = Double.MAX_VALUE;
		int argb = toArgb(color);
		// For components in 0–255, only black with alpha 0 packs to -16777216, so only that color
		// skips the search and gets index 0.
		if (argb == -16777216) {
			closestPaletteIndex = 0;
		} else {
			closestPaletteIndex = 1;
			for (int currentPaletteIndex = 0; currentPaletteIndex < WIN_PALETTE.length; ++currentPaletteIndex) {
				int systemColor = WIN_PALETTE[currentPaletteIndex];
				int systemR = systemColor & 0xFF;
				int systemG = (systemColor & 0xFF00) >> 8;
				int systemB = (systemColor & 0xFF0000) >> 16;
				int currentR = argb & 0xFF;
				int currentG = (argb & 0xFF00) >> 8;
				int currentB = (argb & 0xFF0000) >> 16;
				HslColor systemHslColor = new HslColor(
					Color2.fromRgb(systemR, systemG, systemB));
				HslColor localHslColor = new HslColor(
					Color2.fromRgb(currentR, currentG, currentB));
				double currentDistance = Math
						.abs(systemHslColor.saturation - localHslColor.saturation)
						+ Math.abs(systemHslColor.lightness - localHslColor.lightness);
				boolean systemColorIsGray = systemR == systemG && systemG == systemB;
				boolean localColorIsGray = currentR == currentG && currentG == currentB;
				// Hue only counts when neither color is gray
				if (!systemColorIsGray && !localColorIsGray) {
					currentDistance += Math.abs(systemHslColor.hue - localHslColor.hue);
				}
				// The <= comparison lets a later entry win a tie, and the first finite distance
				// replaces the starting index 1.
				if (currentDistance <= minDistance) {
					minDistance = currentDistance;
					closestPaletteIndex = currentPaletteIndex;
				}
			}
		}
		return closestPaletteIndex;
	}

	public static Color2 argbToColor(int argb) {
		int a = argb >> 24 & 255;
		int r = argb & 255;
		int g = argb >> 8 & 255;
		int b = argb >> 16 & 255;
		// Reverses toArgb: for -16777216 the top byte is 255, which gives alpha 0 and red, green
		// and blue 0.
		return new Color2((~a) & 255, r, g, b);
	}

	public static Color2 paletteColor(int paletteIndex) {
		int color = 0;
		// An index at or past the end falls back to -16777216, which is a transparent Color2; a
		// negative index reaches the array access and throws.
		if (paletteIndex < WIN_PALETTE.length) {
			color = WIN_PALETTE[paletteIndex];
		} else {
			color = -16777216;
		}
		return argbToColor(color);
	}
}
