/*
 * Holds a colour table keyed by index, where each value packs red in the low byte, green in the
 * next and blue in the third, as getColor unpacks it. The constructor fills the table, partly
 * through keys returned by CellsCalculations.storeFlaggedInt. The lookups pack a Color2 the same
 * way and scan the table, and the nearest-match methods pick the index with the smallest squared
 * RGB distance. Both the exact and the nearest searches read every key from 0 to 63, scanning 8–63
 * before 0–7.
 */
package app.chart;

import app.util.sortedmap.SortedArrayMap;
import app.helpers.Calculations;

public class ColorPalette2
{
    /**
     * Keys are Integer indices and values are packed colours as Integer; every reader casts the
     * value to Integer.
     */
    public SortedArrayMap colors;

    public ColorPalette2()
    {
        // Keys 0–7 and 8–15 get the same eight values, so an exact search that finds a value in
        // both ranges returns the index from 8 upward.
        SortedArrayMap palette = new SortedArrayMap<>();
        palette.put(Integer.valueOf(0), Integer.valueOf(0));
        palette.put(Integer.valueOf(1), Integer.valueOf(16777215));
        palette.put(Integer.valueOf(2), Integer.valueOf(255));
        palette.put(Integer.valueOf(3), Integer.valueOf(65280));
        palette.put(Integer.valueOf(4), Integer.valueOf(16711680));
        palette.put(Integer.valueOf(5), Integer.valueOf(65535));
        palette.put(Integer.valueOf(6), Integer.valueOf(16711935));
        palette.put(Integer.valueOf(7), Integer.valueOf(16776960));
        palette.put(Integer.valueOf(8), Integer.valueOf(0));
        palette.put(Integer.valueOf(9), Integer.valueOf(16777215));
        palette.put(Integer.valueOf(10), Integer.valueOf(255));
        palette.put(Integer.valueOf(11), Integer.valueOf(65280));
        palette.put(Integer.valueOf(12), Integer.valueOf(16711680));
        palette.put(Integer.valueOf(13), Integer.valueOf(65535));
        palette.put(Integer.valueOf(14), Integer.valueOf(16711935));
        palette.put(Integer.valueOf(15), Integer.valueOf(16776960));
        palette.put(Integer.valueOf(16), Integer.valueOf(128));
        // Keys for these entries are whatever CellsCalculations.storeFlaggedInt returns, and it is also
        // handed the palette, so these puts depend on it.
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(32768, palette, 17, 18)), Integer.valueOf(8388608));
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(32896, palette, 19, 20)), Integer.valueOf(8388736));
        palette.put(Integer.valueOf(21), Integer.valueOf(8421376));
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(16751001, palette,
                CellsCalculations.storeFlaggedInt(8421504, palette, CellsCalculations.storeFlaggedInt(12632256, palette, 22, 23), 24), 25)), Integer.valueOf(6697881));
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(13434879, palette, 26, 27)), Integer.valueOf(16777164));
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(13395456, palette, CellsCalculations.storeFlaggedInt(8421631, palette, CellsCalculations.storeFlaggedInt(6684774, palette, 28, 29), 30), 31)), Integer.valueOf(16764108));
        palette.put(Integer.valueOf(32), Integer.valueOf(8388608));
        palette.put(Integer.valueOf(33), Integer.valueOf(16711935));
        palette.put(Integer.valueOf(34), Integer.valueOf(65535));
        palette.put(Integer.valueOf(35), Integer.valueOf(16776960));
        palette.put(Integer.valueOf(36), Integer.valueOf(8388736));
        palette.put(Integer.valueOf(37), Integer.valueOf(128));
        palette.put(Integer.valueOf(38), Integer.valueOf(8421376));
        palette.put(Integer.valueOf(39), Integer.valueOf(16711680));
        palette.put(Integer.valueOf(40), Integer.valueOf(16763904));
        palette.put(Integer.valueOf(41), Integer.valueOf(16777164));
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(13107, palette,
                CellsCalculations.storeFlaggedInt(13056, palette,
                CellsCalculations.storeFlaggedInt(6723891, palette,
                CellsCalculations.storeFlaggedInt(6697728, palette,
                CellsCalculations.storeFlaggedInt(9868950, palette,
                CellsCalculations.storeFlaggedInt(10053222, palette,
                CellsCalculations.storeFlaggedInt(26367, palette,
                CellsCalculations.storeFlaggedInt(39423, palette,
                CellsCalculations.storeFlaggedInt(52479, palette,
                CellsCalculations.storeFlaggedInt(52377, palette,
                CellsCalculations.storeFlaggedInt(13421619, palette,
                CellsCalculations.storeFlaggedInt(16737843, palette,
                CellsCalculations.storeFlaggedInt(10079487, palette,
                CellsCalculations.storeFlaggedInt(16751052, palette,
                CellsCalculations.storeFlaggedInt(13408767, palette,
                CellsCalculations.storeFlaggedInt(16764057, palette, CellsCalculations.storeFlaggedInt(10092543, palette, CellsCalculations.storeFlaggedInt(13434828, palette, 42, 43), 44), 45), 46),
                47), 48), 49), 50), 51), 52), 53), 54), 55), 56), 57), 58), 59), 60)), Integer.valueOf(13209));
        palette.put(Integer.valueOf(61), Integer.valueOf(6697881));
        palette.put(Integer.valueOf(CellsCalculations.storeFlaggedInt(10040115, palette, 62, 63)), Integer.valueOf(3355443));
        
        this.colors = palette;
    }

    public int indexOfColor(Color2 color)
    {
        // Packs the colour like the table does: red 255, green 128, blue 0 gives 255 + 32768 =
        // 33023.
        int v = (color.redComponent() & 255) + ((color.greenComponent() & 255) << 8) + ((color.blueComponent() & 255) << 16);
        // Indices are searched from 63 down to 8 first, so the highest matching index from 8 up
        // wins. Indices 0–7 are tried, lowest first, only when none of those matches. Value 0,
        // stored at keys 0 and 8, returns 8, and -1 means no entry is equal.
        for(int j = 63; j >= 8; j--)
            if (v == ((Integer) this.colors.get(Integer.valueOf(j))).intValue()) return j;

        for(int j = 0; j < 8; j++)
            if (v == ((Integer) this.colors.get(Integer.valueOf(j))).intValue()) return j;

        return -1;
    }

    /** Sets the colour at index, stored as getColor reads it (red in the low byte). */
    public void setColor(int index, int color)
    {
        this.colors.put(Integer.valueOf(index), Integer.valueOf(color));
    }

    public Color2 getColor(int j)
    {
        // Indices at or past colors.size return a default Color2 without reading the map.
        if (j >= this.colors.size)
        {
            return new Color2();
        }
        else
        {
            int value = ((Integer) this.colors.get(Integer.valueOf(j))).intValue();
            // Unpacks the low byte first, so 65280 gives red 0, green 255, blue 0.
            return Color2.fromRgb(value & 255, (value & 65280) >> 8, (value & 16711680) >> 16);
        }
    }

    public boolean containsColor(Color2 color)
    {
        // Scans keys 0 to size-1 in order and stops at the first equal value; it reports presence
        // only, not the index.
        int w = (color.redComponent() & 255) + ((color.greenComponent() & 255) << 8) + ((color.blueComponent() & 255) << 16);
        for(int r = 0; r < this.colors.size; r++)
            if (((Integer) this.colors.get(Integer.valueOf(r))).intValue() == w) return true;

        return false;
    }

    public Color2 getSpecialColor(int c)
    {
        // These codes return a default Color2, and 80 returns a fixed colour, without touching the
        // table; any other code reads the table the way getColor does.
        switch (c) {
            case 64:
            case 65:
            case 67:
            case 77:
            case 78:
            case 79:
            case 81:
            case 32767:
                return new Color2();
            case 80:
                return Color2.fromRgb(255, 255, 225);
            default:
                if (c > this.colors.size)
                {
                    return new Color2();
                }
                else
                {
                    int value = ((Integer) this.colors.get(Integer.valueOf(c))).intValue();
                    return Color2.fromRgb(value & 255, (value & 65280) >> 8, (value & 16711680) >> 16);
                }
        }
    }

    public int findNearestIndex(int red, int green, int blue)
    {
        // dc holds the best squared distance so far. With components in 0–255 the first entry
        // always beats Integer.MAX_VALUE, so a filled table never yields -1.
        int dc = Integer.MAX_VALUE;
        int result = -1;
        // Only a strictly smaller distance replaces the best, so on a tie the lowest index from 8
        // up is kept. For example, red 250, green 0, blue 0 against value 255 gives dr = -5, dg =
        // 0, db = 0, d = 25.
        for (int i1 = 8; i1 <= 63; i1++)
        {
            int color = ((Integer) this.colors.get(Integer.valueOf(i1))).intValue();
            int dr = red - (color & 255);
            int dg = green - ((color & 65280) >> 8);
            int db = blue - ((color & 16711680) >> 16);
            int d = dg * dg + (db * db + dr * dr);
            if (dc > d)
            {
                result = i1;
                dc = d;
            }
        }
        int n1 = 0;
        // With the constructor's table, keys 0–7 repeat 8–15 and so are never strictly closer than
        // their copies; they win only after setColor changes the table.
        for (; n1 < 8; n1++)
        {
            int color = ((Integer) this.colors.get(Integer.valueOf(n1))).intValue();
            int dr = red - (color & 255);
            int dg = green - ((color & 65280) >> 8);
            int db = blue - ((color & 16711680) >> 16);
            int d = dg * dg + (db * db + dr * dr);
            if (dc > d)
            {
                result = n1;
                dc = d;
            }
        }
        return result;
    }

    public int getSwappedColor(int index)
    {
        int value = ((Integer) this.colors.get(Integer.valueOf(index))).intValue();
        // Keeps the bytes under mask 0xFF00FF00 and swaps the low and third bytes, moving red to
        // the third byte and blue to the low one. Value 255 becomes 16711680, and 16711680 becomes
        // 255.
        return (int)(value & 4278255360L) | (value & 255) << 16 | (value & 16711680) >> 16;
    }

    public int findNearestPackedIndex(int color)
    {
        // Unpacks the argument with the table's layout (red in the low byte), then searches
        // exactly as findNearestIndex does, ties included.
        int red = color & 255;
        int green = (color & 65280) >> 8;
        int blue = (color & 16711680) >> 16;
        int dc = Integer.MAX_VALUE;
        int result = -1;
        for (int i1 = 8; i1 <= 63; i1++)
        {
            int current = ((Integer) this.colors.get(Integer.valueOf(i1))).intValue();
            int dr = red - (current & 255);
            int dg = green - ((current & 65280) >> 8);
            int db = blue - ((current & 16711680) >> 16);
            int d = dg * dg + (db * db + dr * dr);
            if (dc > d)
            {
                result = i1;
                dc = d;
            }
        }
        int n1 = 0;
        for (; n1 < 8; n1++)
        {
            int current = ((Integer) this.colors.get(Integer.valueOf(n1))).intValue();
            int dr = red - (current & 255);
            int dg = green - ((current & 65280) >> 8);
            int db = blue - ((current & 16711680) >> 16);
            int d = dg * dg + (db * db + dr * dr);
            if (dc > d)
            {
                result = n1;
                dc = d;
            }
        }
        return result;
    }
}
