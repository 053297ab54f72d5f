/*
 * Turns a palette object from the renderer's object table into a new ColorPalette and makes it the
 * renderer's palette, replacing the old one entirely. AnimatePaletteHandler and
 * SetTextColorHandler later work on the palette set here.
 */
package app.draw.ops;

import app.registry.ObjectConverter;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import f.g.b.yf0.dib.RgbQuad;
import f.g.b.yf0.dib.RowGroup;
import app.imaging.model.ColorPalette;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SelectPaletteRecord;
import app.wmf.lookup.TypeCache;
import f.g.b.yf0.drawing2.ElementOp;
import f.g.b.yf0.drawing2.WmfRenderer;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.IndexOutOfRangeException;

/**
 * Builds the renderer's palette from the palette object selected from the object table.
 */
public class SelectPaletteHandler extends ElementOp
{
    @Override
    public void apply(RecordBase entry, Graphics graphics, WmfRenderer renderer)
    {
        int index = ((SelectPaletteRecord)entry).value & 0xFFFF;
        Object[] objectTable = renderer.objectTable;
        // Unlike SelectObjectHandler, a bad index or a wrong object type throws here instead of
        // being ignored.
        if (index >= objectTable.length)
        {
            throw new IndexOutOfRangeException("Palette index greater then wmf object table size");
        }

        Object obj = objectTable[index];
        if (!ObjectConverter.isInstance(obj, RowGroup.class))
        {
            throw new ArgumentException("Selected object is not WmfPalette object");
        }

        RowGroup wmfPalette = ObjectConverter.castOrNull(obj, RowGroup.class);
        ColorPalette colorPalette;
        if (wmfPalette == null)
        {
            colorPalette = null;
        }
        else
        {
            Color2[] colors = new Color2[wmfPalette.count];
            byte[] flags = new byte[wmfPalette.count];
            // Each entry gives one colour, and its red byte becomes the flag for that slot; e.g. a
            // 16-entry palette yields 16 colours and 16 flags.
            for (int i = 0; i < (wmfPalette.count & 0xFFFF); i++)
            {
                RgbQuad rgb = wmfPalette.items[i];
                colors[i] = rgb.toColor().copy();
                flags[i] = rgb.red;
            }
            colorPalette = new ColorPalette(colors, flags);
        }
        renderer.palette = colorPalette;
    }
    
}
