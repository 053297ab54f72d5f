/*
 * Holds an ARGB color array behind IntSource, choosing a PaletteMapper when every entry is fully
 * opaque and a CachedPaletteMatcher otherwise.
 */
package f.g.b.yf0.cache2;

import app.callback.IntSource;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import gif.palette.CachedPaletteMatcher;

public final class ColorTable implements IntSource {
    public int[] colors;
    public PaletteMapper palette;

    public ColorTable(int[] pixels, boolean isOpaque) {

        // the table is opaque when every entry has full alpha
        boolean opaque = true;
        // Alpha is bits 24 to 31; 0x80FF0000 yields 0x80, so the loop stops and the matcher is
        // chosen, while an empty array stays opaque.
        for (int pixel : pixels) {

            opaque = (pixel >> 24 & 0xFF) == 0xFF;
            if (!opaque)
                break;
        }

        palette = opaque ? new PaletteMapper(pixels) : new CachedPaletteMatcher(pixels);
        colors = pixels;
    }

    @Override
    public int[] toArray() {

        // Returns a copy, so callers changing the result do not alter colors.
        final int[] stub = new int[colors.length];
        System.arraycopy(colors, 0, stub, 0, colors.length);

        return stub;
    }

    @Override
    public int get(int index) {

        return palette.nearestIndex(index);
    }

    @Override
    public int count() {

        return colors.length;
    }

    @Override
    public int indexOf(int index) {

        // Unlike get, this reads the stored color directly and rejects indices outside 0 to
        // count() - 1.
        if (index >= colors.length || index < 0)
            throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");

        return colors[index];
    }
}
