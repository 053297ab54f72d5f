package app.codec2;

/** Ties a page's content stream to the resources that its fills and strokes register. */
public final class ResourceDictionary {
    public final RenderContext3 document;
    public final PdfResourceWriter resources;
    public final ObjectWriter content;

    public ResourceDictionary(RenderContext3 document, PdfResourceWriter resources, ObjectWriter content) {
        this.document = document;
        this.resources = resources;
        this.content = content;
    }

    /**
     * Paints the image as an XObject of the page: the matrix maps the unit square onto the image
     * place. The padding crops the decoded image.
     */
    public final void writeImage(byte[] data, Matrix2 matrix, Padding2 padding) throws Exception {
        ResourceRegistry2 registry = this.document.document.resources;
        String name = ResourceRegistry2.formatName("Im", registry.xObjects.size + 1);
        ImageXObject2 image = new ImageXObject2(this.document, name, data, padding);
        registry.xObjects.put(name, image);
        this.resources.xObjects.put(name, image);
        GraphicsStateWriter state = this.document.stream;
        state.saveGraphicsState(this.content);
        state.concatMatrix(matrix, this.content);
        this.content.writeName(name);
        this.content.writeOperator("Do");
        state.restoreGraphicsState(this.content);
    }

    /**
     * Sets the fill (or, with stroke, the stroking) paint. Solid paints set the colour; paints
     * of other kinds are drawn with their first colour, and the loss is logged.
     */
    public final void fill(GraphicsObject paint, boolean stroke, FloatRect bounds, FloatRect deviceBounds) throws Exception {
        Color2 color;
        if (paint instanceof ValueExpression) {
            color = ((ValueExpression) paint).value;
        } else if (paint instanceof ColorPair) {
            color = ((ColorPair) paint).first;
            this.document.log("Only solid fills are supported; the first colour of the fill has been used.");
        } else {
            color = Color2.Black;
            this.document.log("Only solid fills are supported; black has been used instead.");
        }
        this.document.stream.setColor(color instanceof ColorRef ? (ColorRef) color : new ColorRef(color.getAlpha(), color.getRed(), color.getGreen(), color.getBlue()), stroke, this.content, this.resources);
    }
}
