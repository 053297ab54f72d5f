/*
 * Turns an image brush, or the 8x8 hatch derived from a gradient brush, into a PDF tiling pattern
 * whose cell holds one image. The constructors prepare the image bytes, cell size and tile steps.
 * write draws the image through the inherited renderer and then lets the base class write the
 * object, with writeDictionary supplying the pattern entries. compress re-encodes only when strict
 * mode is on and an output colour mode is set.
 */
package f.g.b.yf0.pathwriter;

import app.drawing2.GlyphRenderer;
import app.drawing2.RasterImage;
import app.drawing3.RectangleF;
import app.graphics.ImageBrush;
import app.graphics.LinearGradientBrush;
import app.graphics.Matrix2;
import app.hatch.HatchMasks;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;
import f.g.b.yf0.pdfwriter.PdfSaveOptions;
import app.registry.ObjectConverter;
import app.util2.Units;

public class TilingPattern extends Pattern {

  public byte[] content;
  public int width;
  public int height;

  public int xStep;
  public int yStep;
  public boolean cacheable;
  public Matrix2 matrix;

  public TilingPattern(PdfContext context, ImageBrush brush) {
    super(context);
    app.drawing3.RasterImage[] cached = {null};
    // The signature check picks which reader decodes the brush bytes.
    boolean verified = context.verifySignature(brush.imageData, cached);
    RasterImage img;
    if (verified) {
      img = new GlyphRenderer(brush);
    } else {
      img = new RasterImage(brush);
    }

    try {
      // Formats 4 and 5 are embedded as they are; everything else is re-encoded as format 5.
      if (img.colorType != 4 && img.colorType != 5) {
        MemoryStream ms = new MemoryStream(0);
        img.saveWithFormat(ms, 5);

        content = ms.toByteArray();
      } else {
        content = brush.imageData;
      }

      // Only images with transparency go through compress here.
      if (RasterImage.hasTransparency(img.bitmap)) {
        content = compress(content);
      }

      width = img.getWidth();
      height = img.getHeight();

      cacheable = true;

      matrix = brush.getCache();

      // Flag 4 sets each step to twice the larger of page size and image size, e.g. page width 612
      // and image width 100 give 1224; other flags tile edge to edge at the image size.
      if (brush.flags == 4) {
        xStep = ObjectConverter.toInt32(ValueConverter.maxFloat(context.document.currentPage.width, width) * 2.0F, 13);
        yStep = ObjectConverter.toInt32(ValueConverter.maxFloat(context.document.currentPage.height, height) * 2.0F, 13);
      } else {
        xStep = width;
        yStep = height;
      }
    } finally {
      // The decoded image is disposed even if encoding throws.
      img.dispose();
    }
  }

  @Override
  public void writeDictionary(PdfObjectWriter writer) {
    writer.writeNameValue("/Type", "/Pattern");
    writer.writeIntEntry("/PatternType", 1);
    writer.writeIntEntry("/PaintType", 1);
    // PaintType 1 marks a coloured pattern; TilingType 3 is the constant-spacing, faster tiling
    // mode.
    writer.writeIntEntry("/TilingType", 3);
    // The BBox is one cell at the image's pixel size, starting at the origin, the same box
    // drawImage fills.
    writer.writeRectangle("/BBox", new RectangleF(0, 0, width, height));
    writer.writeIntEntry("/XStep", xStep);
    writer.writeIntEntry("/YStep", yStep);

    writer.writeRaw("/Resources");
    writer.writeRaw("<<");
    resources.writeResourceDictionary(1, writer);
    resources.writeResourceDictionary(2, writer);
    resources.writeResourceDictionary(3, writer);
    resources.writeResourceDictionary(4, writer);
    writer.writeRaw(">>");

    Matrix2 m = matrix;
    // With no brush matrix the cell is scaled by 0.75, one 96-dpi pixel in points; otherwise a
    // copy of the brush matrix is combined with the inherited transform, so the brush's own matrix
    // stays unchanged.
    if (m == null) {
      float coef = (float) Units.pixelsToPoints(1.0, 96.0);
      m = new Matrix2(coef, 0, 0, coef, 0, 0);
    } else {
      m = m.copy();
      m.apply(transform, 1);
    }
    writer.writeRaw("/Matrix");
    writer.writeRaw(" ");
    writer.writeRaw("[");
    writer.writeMatrix(m);
    writer.writeRaw("]");
  }

  public final byte[] compress(byte[] bytes) {
    PdfSaveOptions options = context.options;
    // Unless strict mode is on and an output colour mode is set, the bytes are returned untouched.
    if (!options.strictMode || options.outputColorMode == null) {
      return bytes;
    }

    RasterImage img = new RasterImage(bytes);
    try {
      img.applyColorKey(context.options.outputColorMode);

      MemoryStream ms = new MemoryStream(0);
      try {
        // Color type 4 is saved as format 4; every other type as format 5.
        if (img.colorType == 4) {
          img.saveWithFormat(ms, 4);
        } else {
          img.saveWithFormat(ms, 5);
        }
        return ms.toByteArray();
      } finally {
        ms.dispose(true);
      }
    } finally {
      img.dispose(true);
    }
  }

  /**
   * The hatch cell is 8 by 8 with steps equal to its size. Here compress runs whatever the
   * transparency, and cacheable stays false, so drawImage uses the unflipped matrix.
   */
  public TilingPattern(PdfContext context, LinearGradientBrush brush) {
    super(context);
    content = compress(HatchMasks.getPattern(brush));
    width = 8;
    xStep = 8;
    height = 8;
    yStep = 8;
  }

  @Override
  public void write(PdfObjectWriter writer) {
    // The cell content is drawn before the base class writes the object.
    renderer.drawImage(content, null, new RectangleF(0, 0, width, height), null, cacheable);

    super.write(writer);
  }
}
