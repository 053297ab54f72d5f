package f.g.a.mc.draw;

import app.io2.MemoryStream;
import app.layout.model.Bitmap2;
import app.layout.model.FloatPoint;
import app.layout.model.RasterImage;
import app.layout.model.TextureBrush;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;
import drawing.brush.Transform;

/**
 * A tiling pattern that repeats one image: the brush rectangle of a texture, or the 8 by 8 tile
 * of a hatch. Pattern space is the drawing space in force when the pattern was made (after a
 * texture's own transform), so its matrix is that transformation.
 */
public class BrushPattern extends PatternPaint {
    public float tileWidth;
    public float tileHeight;
    public Matrix2 matrix;

    public BrushPattern(PdfDocument document, TextureBrush texture) throws Exception {
        super(document);
        this.tileWidth = texture.width;
        this.tileHeight = texture.height;
        this.matrix = this.foregroundImage.copy();
        if (texture.options != null) {
            this.matrix.multiply(texture.options, 0);
        }
        Bitmap2 image = (Bitmap2) texture.image;
        // The image is placed so the brush rectangle lands on the tile.
        this.patternPainter.drawEntity(image, new FloatPoint(-texture.x, -texture.y),
            new Vector2F(image.getWidth(), image.getHeight()), ++document.counts.imageCount);
    }

    public BrushPattern(PdfDocument document, Transform hatch) throws Exception {
        super(document);
        this.tileWidth = 8;
        this.tileHeight = 8;
        this.matrix = this.foregroundImage.copy();
        Bitmap2 tile = (Bitmap2) RasterImage.decode(new MemoryStream(PatternTile.getPattern(hatch)));
        this.patternPainter.drawEntity(tile, new FloatPoint(0, 0), new Vector2F(8, 8), ++document.counts.imageCount);
    }

    @Override
    public void writeDictionary(ContentStreamWriter writer) throws Exception {
        super.writeDictionary(writer);
        writer.writeInt("/PaintType", 1);
        writer.writeInt("/TilingType", 1);
        StringBuilder sb = new StringBuilder(48);
        ContentStreamWriter.appendArray(new float[] {0, 0, this.tileWidth, this.tileHeight}, sb);
        writer.writeName("/BBox", sb.toString());
        writer.writeFloat("/XStep", this.tileWidth);
        writer.writeFloat("/YStep", this.tileHeight);
        sb.setLength(0);
        ContentStreamWriter.appendArray(this.matrix.getElements(), sb);
        writer.writeName("/Matrix", sb.toString());
        writer.writeRaw("/Resources<<");
        this.paintSettings.writeAll(writer);
        writer.writeRaw(">>");
    }
}
