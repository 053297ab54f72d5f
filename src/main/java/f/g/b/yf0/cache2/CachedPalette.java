/*
 * Wraps an IntSource and memoizes get() results, choosing the cache store by palette size: up to
 * 256 entries a HashMap, up to 65536 short arrays, and above that int arrays. indexOf, count and
 * toArray pass straight to the wrapped palette uncached.
 */
package f.g.b.yf0.cache2;

import app.callback.IntSource;
import app.registry.ObjectConverter;
import java.util.HashMap;
import java.util.Map;

public final class CachedPalette implements IntSource {

    public static abstract class PaletteCacheBase {

        public final IntSource palette;

        public PaletteCacheBase(IntSource palette) {
            this.palette = palette;
        }

        public abstract int lookup(int rgb);

    }

    public static class LargeCache extends PaletteCacheBase {

        public final int[] values;
        public final byte[] filled;

        public LargeCache(IntSource palette) {
            super(palette);
            // Parallel tables of 0x1000000 (16,777,216) slots, one per 24-bit colour. The top byte
            // of the argument is masked off, so values differing only there share a slot.
            values = new int[0x1000000];
            filled = new byte[0x1000000];
        }

        @Override
        public int lookup(int rgb) {
            int index = rgb & 0xFFFFFF;
            // A slot counts as filled once its flag is set to 1 on the first miss. After that the
            // stored value is returned without calling the palette.
            if (ObjectConverter.toInt32(filled[index], 6) > 0) {
                return values[index];
            } else {
                int mapped = palette.get(rgb);
                filled[index] = 1;
                values[index] = mapped;
                return mapped;
            }
        }

    }

    public static class MediumCache extends PaletteCacheBase {

        public final short[] values;
        public final byte[] filled;

        public MediumCache(IntSource palette) {
            super(palette);
            values = new short[0x1000000];
            filled = new byte[0x1000000];
        }

        @Override
        public int lookup(int rgb) {
            int index = rgb & 0xFFFFFF;
            if (ObjectConverter.toInt32(filled[index], 6) > 0) {
                // Only the low 16 bits are stored. Hits are masked with 0xFFFF, so 40000 is
                // returned as 40000 and not as a negative short.
                return values[index] & 0xFFFF;
            } else {
                int mapped = palette.get(rgb);
                filled[index] = 1;
                values[index] = (short) mapped;
                return mapped;
            }
        }

    }

    public static class SmallCache extends PaletteCacheBase {

        public final Map<Integer, Integer> values;

        public SmallCache(IntSource palette) {
            super(palette);
            values = new HashMap<Integer, Integer>();
        }

        @Override
        public int lookup(int rgb) {
            // Keyed by the full int, top byte included, so no two arguments share an entry.
            Integer mapped = values.get(rgb);
            if (mapped == null) {
                mapped = palette.get(rgb);
                values.put(rgb, mapped);
            }
            return mapped;
        }

    }

    public final PaletteCacheBase cache;
    public final IntSource palette;

    public CachedPalette(IntSource palette) {
        // palette.count() chooses the store. Examples: 256 entries gives SmallCache, 300 gives
        // MediumCache, and 70000 gives LargeCache.
        cache = palette.count() <= 256 ? new SmallCache(palette) : (palette.count() <= 65536 ? new MediumCache(palette) : new LargeCache(palette));
        this.palette = palette;
    }

    @Override
    public int indexOf(int color) {
        return palette.indexOf(color);
    }

    @Override
    public int count() {
        return palette.count();
    }

    @Override
    public int get(int index) {
        return cache.lookup(index);
    }

    @Override
    public int[] toArray() {
        return palette.toArray();
    }
}
