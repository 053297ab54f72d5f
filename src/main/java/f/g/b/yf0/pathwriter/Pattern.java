package f.g.b.yf0.pathwriter;

import com.aspose.slides.exceptions.NotSupportedException;

import app.graphics.BrushKind;
import app.graphics.FillType;
import app.graphics.ImageBrush;
import app.graphics.LinearGradientBrush;
import app.graphics.Matrix2;
import app.text.EnumFormatter;
import app.text.StringUtils;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import f.g.b.yf0.pdfwriter.ResourceManager;

/**
 * A pattern resource: a content stream with resources of its own, drawn through renderer. Its
 * dictionary entries come from writeDictionary; transform is the page transform the pattern space
 * follows.
 */
public abstract class Pattern extends PdfContentStream {
    public final PdfContext context;
    public final ResourceManager resources;
    public final GraphicsRenderer renderer;
    public Matrix2 transform = new Matrix2();

    public Pattern(PdfContext context) {
        super(context);
        this.context = context;
        this.resources = new ResourceManager(context);
        this.renderer = new GraphicsRenderer(context, resources, this);
    }

    /** Patterns are resources of type 2 ("Pattern", names P1, P2 ...). */
    @Override
    public int getTypeIndex() {
        return 2;
    }

    public abstract void writeDictionary(PdfObjectWriter writer);

    @Override
    public void writeExtra(PdfObjectWriter writer) {
        writeDictionary(writer);
    }

    /**
     * A tiling pattern for hatch (style 1) and image (style 2) brushes; other brushes have no
     * pattern.
     */
    public static Pattern create(BrushKind brush, PdfContext context) {
        switch (brush.styleId) {
            case 1:
                return new TilingPattern(context, (LinearGradientBrush) brush);
            case 2:
                return new TilingPattern(context, (ImageBrush) brush);
            default:
                throw new NotSupportedException(StringUtils.format("{0} is not supported as a pattern.",
                        EnumFormatter.formatEnum(FillType.class, brush.styleId)));
        }
    }
}
