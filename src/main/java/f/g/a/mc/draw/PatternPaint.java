/*
 * Base for PDF pattern objects drawn through their own content stream. The constructor shares the
 * document's resource registry and creates a new resource dictionary plus a ContentStreamWriter2
 * bound to the document's graphics. It also keeps copy() results of the current transform and,
 * when present, of the base transform. createShading picks the pattern class from the brush type,
 * and writeDictionary writes the pattern type keys.
 */
package f.g.a.mc.draw;

import app.layout.model.Brush;
import app.layout.model.TextureBrush;
import drawing.brush.Matrix2;
import drawing.brush.Transform;

public abstract class PatternPaint extends BaseStream
{
    public PatternPaint(PdfDocument document) throws Exception
    {
        super(document, false);
        this.fillStyle = document.getResources();
        this.paintSettings = new ResourceDict();
        this.patternPainter = new ContentStreamWriter2(this.document, this.fillStyle, this.paintSettings, this.document.graphics, this);
        this.foregroundImage = this.document.graphics.state.transform.copy();
        Matrix2 baseTransform = this.document.graphics.state.baseTransform;
        // backgroundImage stays null when the graphics state has no base transform.
        if (baseTransform != null)
        {
            this.backgroundImage = baseTransform.copy();
        }
    }

    public static PatternPaint createShading(Brush brush, PdfDocument document) throws Exception
    {
        TextureBrush texture = TextureBrush.class.isInstance(brush) ? (TextureBrush)brush : null;
        if (texture != null)
        {
            return new BrushPattern(document, texture);
        }

        Transform hatch = Transform.class.isInstance(brush) ? (Transform)brush : null;
        if (hatch != null)
        {
            return new BrushPattern(document, hatch);
        }

        // Brushes that are neither a TextureBrush nor a Transform yield null, which callers must
        // allow for.
        return null;
    }

    @Override
    public int getKind()
    {
        return 2;
    }

    @Override
    public void writeDictionary(ContentStreamWriter writer) throws Exception
    {
        writer.writeName("/Type", "/Pattern");
        // PatternType 1 is the PDF tiling pattern type.
        writer.writeInt("/PatternType", 1);
    }

    public ResourceRegistry fillStyle;
    public ResourceDict paintSettings;
    public ContentStreamWriter2 patternPainter;
    public Matrix2 foregroundImage;
    public Matrix2 backgroundImage;
}
