/*
 * Builds the node for a SmartArt drawing part. When the drawing's model has an owner, building
 * goes to ShapeBuilder. Otherwise a warning is reported through the part's stream and an empty
 * Brush stands in, so output continues. A null drawing throws.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.PathNode;

public final class SmartArtConverter implements ElementFactory
{
    public GatedTextElement drawing;

    public SmartArtConverter(GatedTextElement drawing)
    {
        this.drawing = drawing;
    }

    @Override
    public PathNode create(DocumentPart part) throws java.lang.Exception
    {
        GatedTextElement drawing = this.drawing;
        PathNode node;
        if (drawing == null)
        {
            throw new NullPointerException();
        }
        RenderContext3 graphic = drawing.documentModel;
        if ((graphic != null) && (graphic.owner != null))
        {
            ShapeBuilder generator = new ShapeBuilder(drawing);
            node = generator.create(part);
        }
        else
        {
            // The part's stream must be a SheetContext2 for the warning to be reported.
            SheetContext2 overlay = (SheetContext2) part.stream;
            overlay.getDefaultFormat().report(0, 2, "DrawingML SmartArt is not supported.");
            node = new Brush();
        }
        return node;
    }
}
