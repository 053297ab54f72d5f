/*
 * Base for font resources in a PDF document. The constructor finds font info in the default
 * painter's font cache by name and style flags, and throws CellsException when none is found.
 * Subclasses resolve the name, which getResolvedName triggers only while resolvedName is still
 * null, and tell whether the font is an outline font. The two emulation checks report a style bit,
 * 2 or 1, that styleFlags asks for but the found font's style lacks.
 */
package f.g.a.mc.draw;

import com.aspose.cells.CellsException;
import app.chart.RenderContextHolder;
import app.io2.ByteStream;
import app.helpers.Calculations;

public abstract class FontResource extends Vector2D
{
    public int toUnits(int value)
    {
        // Rescales design units to 1000 per em with rounding, e.g. 1024 with unitsPerEm 2048 gives
        // 500.
        return (int)(value * 1000.0f / this.font.unitsPerEm + 0.5f);
    }

    public abstract void resolveName() throws Exception;

    public String getResolvedName() throws Exception
    {
        if (this.resolvedName == null)
        {
            this.resolveName();
        }

        return this.resolvedName;
    }

    public abstract boolean isOutlineFont();

    public boolean needsBoldEmulation()
    {
        return (this.styleFlags & 2) != 0 && (this.font.style & 2) == 0;
    }

    public boolean needsItalicEmulation()
    {
        return (this.styleFlags & 1) != 0 && (this.font.style & 1) == 0;
    }

    @Override
    public int getKind()
    {
        return 1;
    }

    public void writeResources(ByteStream stream) throws Exception
    {
    }

    public FontResource(PdfDocument document, String fontName, int styleFlags) throws Exception
    {
        super(document);
        this.resolvedName = null;
        this.styleFlags = styleFlags;
        FontManager manager = (FontManager)RenderContextHolder.defaultPainter();
        this.font = manager.getFontCache().findFont(fontName, styleFlags, false);
        if (this.font == null)
        {
            String message = Calculations.newBuilderFrom(fontName).append(ByteUtil.toText(Integer.valueOf(styleFlags))).toString();
            throw new CellsException(6, message);
        }
    }

    public FontInfo font;
    public int styleFlags;
    public String resolvedName;
}
