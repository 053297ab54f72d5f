/*
 * Builds and caches encoded images of 8x8 hatch tiles. getPattern keys a static cache, shared by
 * all callers, on the hatch style and the hex ARGB of both colors, and builds a tile with
 * buildPattern only on a miss. buildPattern paints one pixel per mask bit and encodes the bitmap
 * in the chart image format.
 */
package f.g.a.mc.draw;

import app.chart.CellsUtils;
import app.chart.ChartOptions;
import app.chart.Color2;
import app.chart.ImageTypes;
import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.RasterImage;
import drawing.brush.Transform;
import app.chart.diagnostics.log.ErrorLog;
import app.crypto.ColumnNameUtil;
import app.crypto.ResourceUtil;

import java.util.HashMap;

public class PatternTile
{
    public static byte[] getPattern(Transform brush) throws Exception
    {
        String key = ByteUtil.asString(brush.hatchStyle) + ColumnNameUtil.toHex(brush.backgroundColor.argb) + ColumnNameUtil.toHex(brush.foregroundColor.argb);

        byte[] buf;

        // The shared HashMap is only read or written under cacheLock.
        synchronized (PatternTile.cacheLock)
        {
            buf = (byte[]) PatternTile.cache.get(key);
        }

        // Checked again under the lock so each pattern is built only once
        if (buf == null)
        {
            synchronized (PatternTile.cacheLock)
            {
                buf = (byte[]) PatternTile.cache.get(key);
                if (buf == null)
                {
                    buf = PatternTile.buildPattern(brush);
                    PatternTile.cache.put(key, buf);
                }
            }
        }

        return buf;
    }

    public static byte[] buildPattern(Transform brush) throws Exception
    {
        byte[] buf = new byte[8];
        // Style n uses bytes 8n to 8n + 7 of patternMasks, e.g. style 2 copies bytes 16 to 23.
        System.arraycopy(PatternTile.patternMasks, brush.hatchStyle * 8, buf, 0, 8);
        RasterImage image = new Bitmap2(8, 8, 2498570);
        ImageTypes.toCode(image.options);

        try
        {
            // Each mask byte is one row of the 8x8 tile, set bits take the foreground color
            for (int y = 0; y < 8; ++y)
            {
                for (int x = 0; x < 8; ++x)
                {
                    // 0x80 >> x selects bit 7 - x, so a row byte 0x81 paints columns 0 and 7 in
                    // the foreground color.
                    Color2 color = (buf[y] & 0xff & 0x80 >> x) > 0 ? brush.foregroundColor : brush.backgroundColor;
                    // Mask row 0 goes to bitmap row 7 and so on, so the tile is flipped
                    // vertically.
                    int row = 7 - y;
                    image.bitmap.nativeBitmap.setPixel(x, row, color.argb);
                }
            }

            MemoryStream ms = new MemoryStream();

            try
            {
                image.write(ms, ChartOptions.imageFormat);
            }
            catch (Exception ex)
            {
                // An encoding failure is only reported, and the bytes already in ms are still
                // returned.
                ErrorLog.report();
            }

            return CellsUtils.readStreamBytes(ms, false);
        }
        finally
        {
            // The bitmap is released whether painting and encoding succeed or throw.
            image.releaseBitmap();
        }
    }

    public static HashMap cache = new HashMap();
    public static Object cacheLock = new Object();
    public static byte[] patternMasks = ResourceUtil.readResourceBytes("Aspose.Cells.PatternMasks.dat");
}
