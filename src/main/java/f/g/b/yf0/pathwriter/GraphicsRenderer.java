/*
 * Turns pen and brush settings and image draws into PDF content-stream operators, all written
 * through one content stream. Each state-setting step first reads the current GraphicsState held
 * by the context's state stack, emits an operator only when the value differs, and then stores the
 * new value there, so that cached state has to match what the stream has already set. Brushes with
 * style id 0 become RGB colours; other brushes become pattern resources looked up or created
 * through the resource manager. Image draws are wrapped in a save/restore pair so the transform
 * they add ends with the draw.
 */
package f.g.b.yf0.pathwriter;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.SortedDictionary;
import app.draw.text.Color2;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.hatch.HatchConstants;
import app.hatch.Margins;
import pdf.image.EncodedImage;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfObject;
import f.g.b.yf0.pdfwriter.PdfStreamWriter;
import f.g.b.yf0.pdfwriter.ResourceManager;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class GraphicsRenderer {

  public static final float[] DASH_1_1 = {1, 1};
  public static final float[] DASH_3_1 = {3, 1};
  public static final float[] EMPTY_DASH = {};
  public static final float[] DASH_3_1_1_1_1_1 = {3, 1, 1, 1, 1, 1};
  public static final float[] DASH_3_1_1_1 = {3, 1, 1, 1};

  /**
   * Sets the stroke paint, then writes width, cap, join, an optional miter limit and a dash
   * pattern, each only when it changes, except the dash.
   */
  public final void applyStrokeStyle(Pen pen) {
    setPaint(pen.brush, true);

    GraphicsStateStack contentCache = context.contentCache;
    float width = pen.width;
    PdfContentStream stream = writer;
    GraphicsState state = contentCache.current;
    if (width != state.lineWidth) {
      state.lineWidth = width;

      stream.writePair("{0} w", PdfStreamWriter.formatNumber(width));
    }

    // A start cap of 1 gives PDF cap 2 and a start cap of 2 gives cap 1; the end cap is consulted
    // the same way only when the start cap is neither; otherwise the cap is butt (0).
    int lineCap;
    if (pen.startCap == 1) {
      lineCap = 2;
    } else if (pen.startCap == 2) {
      lineCap = 1;
    } else if (pen.endCap == 1) {
      lineCap = 2;
    } else if (pen.endCap == 2) {
      lineCap = 1;
    } else {
      lineCap = 0;
    }

    contentCache = context.contentCache;
    stream = writer;
    state = contentCache.current;
    if (lineCap != state.lineCap) {
      state.lineCap = lineCap;

      stream.writePair("{0} J", ValueConverter.formatIntInvariant(lineCap));
    }

    // Join style 1 maps to PDF join 2, style 2 to join 1, and anything else to miter (0).
    int lineJoin;
    if (pen.joinStyle == 1) {
      lineJoin = 2;
    } else if (pen.joinStyle == 2) {
      lineJoin = 1;
    } else {
      lineJoin = 0;
    }

    contentCache = context.contentCache;
    stream = writer;
    state = contentCache.current;
    if (lineJoin != state.lineJoin) {
      state.lineJoin = lineJoin;

      stream.writePair("{0} j", ValueConverter.formatIntInvariant(lineJoin));
    }

    // The miter limit is written only for join style 3, and then only if it differs from the
    // cached value.
    if (pen.joinStyle == 3) {
      contentCache = context.contentCache;
      width = pen.miterLimit;
      stream = writer;
      state = contentCache.current;
      if (width != state.miterLimit) {
        state.miterLimit = width;
        stream.writePair("{0} M", PdfStreamWriter.formatNumber(width));
      }
    }

    // Dash style 0 writes no dash operator at all, so the earlier case 0 in the switch below is
    // never reached from here.
    if (pen.dashStyle != 0) {
      int dashCap;
      // With a butt cap and a compound count of 2, the cap is switched to round (1) for the
      // dashes; in every other case dashCap stays 0 and no cap operator is written here.
      if (lineCap == 0) {
        if (pen.compoundCount == 2) {
          dashCap = 1;
        } else {
          dashCap = 0;
        }

        contentCache = context.contentCache;
        stream = writer;
        state = contentCache.current;
        if (dashCap != state.lineCap) {
          state.lineCap = dashCap;

          stream.writePair("{0} J", ValueConverter.formatIntInvariant(dashCap));
        }
      } else {
        dashCap = 0;
      }

      // With a non-butt cap, dashes grow and gaps shrink by one unit before scaling.
      boolean correctDash = !(lineCap == 0 && dashCap == 0);

      float[] dash;
      switch (pen.dashStyle) {
        case 0:
          dash = EMPTY_DASH;
          break;
        case 1:
          dash = DASH_3_1;
          break;
        case 2:
          dash = DASH_1_1;
          break;
        case 3:
          dash = DASH_3_1_1_1;
          break;
        case 4:
          dash = DASH_3_1_1_1_1_1;
          break;
        case 5:
          dash = pen.dashArray;
          break;
        default:
          throw new InvalidOperationException("Unknown dash style.");
      }

      // The shared constant arrays are cloned so the in-place adjustments below do not change them
      // for later pens.
      float[] dashArr = dash.clone();
      // Width is floored at 1. Example: DASH_3_1 with width 2 becomes [(3+1)*2, (1-1)*2] = [8, 0]
      // when corrected, or [6, 2] when not.
      float dw = ValueConverter.maxFloat(pen.width, 1);

      for (int i = 0; i < dashArr.length; i++) {
        if (i % 2 == 0) {
          dashArr[i] += (correctDash ? 1 : 0);
          dashArr[i] *= dw;
        } else {
          dashArr[i] -= (correctDash ? 1 : 0);
          dashArr[i] *= dw;
        }
      }

      // The phase is the pen's dash offset as given, not scaled by the width.
      float start = pen.dashOffset;

      // The dash is written straight to the output as "[a b ...] phase d", bypassing the state
      // cache, so it is emitted on every call.
      PdfStreamWriter wtr = writer.output;

      wtr.writeRaw("[");

      for (int i = 0; i < dashArr.length; i++) {
        wtr.writeFloat(dashArr[i]);

        if (i < dashArr.length - 1) {
          wtr.writeRaw(" ");
        }
      }

      wtr.writeRaw("]");

      writer.output.writeRaw(" ");
      String value = PdfStreamWriter.formatNumber(start);
      writer.output.writeRaw(value);
      writer.output.writeRaw(" d ");
    }
  }

  public final PdfContext context;
  public final ResourceManager resources;
  public final PdfContentStream writer;

  public GraphicsRenderer(PdfContext context, ResourceManager resources, PdfContentStream contentStream) {
    this.context = context;
    this.resources = resources;
    this.writer = contentStream;
  }

  /**
   * Style id 0 is treated as a solid brush and handed to the state stack, which also handles
   * alpha; any other brush becomes a pattern resource keyed by the brush and a copy of the current
   * transform.
   */
  public final void setPaint(BrushKind brush, boolean stroke) {
    if (0 == brush.styleId) {
      SolidBrush solidBrush = (SolidBrush) brush;
      Color2 color = new Color2((int) solidBrush.color.getArgb());

      if (context.isPdfA() && color.getAlpha() < 0xff) {
        // Under PDF/A a translucent color is blended against white.
        double alpha = color.getAlpha() / 255.0;
        double inverse = 1.0 - alpha;
        int red = ObjectConverter.toInt32(ValueConverter.round(255 * inverse + color.getRed() * alpha), 14);
        int green = ObjectConverter.toInt32(ValueConverter.round(255 * inverse + color.getGreen() * alpha), 14);
        int blue = ObjectConverter.toInt32(ValueConverter.round(255 * inverse + color.getBlue() * alpha), 14);
        color = new Color2(255, red, green, blue);
      }
      context.contentCache.setColor(color, stroke, writer);
    } else {
      // A copy of the transform is passed because later concatenations change the live matrix in
      // place.
      PdfObject resource = resources.getOrCreateResource(brush, context.contentCache.current.ctm.copy());

      ColorSpace space = ColorSpace.PATTERN;
      GraphicsStateStack contentCache = context.contentCache;
      PdfContentStream stream = writer;
      GraphicsState state = contentCache.current;

      // The Pattern colour space is selected (CS for stroke, cs for fill) only when the cached
      // state lacks it, but the pattern name with SCN or scn is written on every call.
      if (stroke) {
        if (space != state.strokeSpace) {
          state.strokeSpace = space;

          stream.writeTriple("/{0} {1}", space.name, stroke ? "CS" : "cs");
        }
      } else {
        if (space != state.fillSpace) {
          state.fillSpace = space;

          stream.writeTriple("/{0} {1}", space.name, stroke ? "CS" : "cs");
        }
      }

      writer.writeTriple("/{0} {1}", resource.getResourceName(), stroke ? "SCN" : "scn");
    }
  }

  /**
   * Saves the state, maps the unit square onto bounds, paints the image as an XObject and restores
   * the state.
   */
  public final void drawImage(byte[] bytes, Margins crop, RectangleF bounds, HatchConstants effect, boolean cacheable) {
    context.contentCache.save(writer);

    Matrix2 m;
    if (cacheable) {
      // The y axis is flipped: (0,0) lands on (x, y+height) and (0,1) on (x, y).
      m = new Matrix2(bounds.width, 0, 0, -bounds.height, bounds.x, bounds.y + bounds.height);
    } else {
      m = new Matrix2(bounds.width, 0, 0, bounds.height, bounds.x, bounds.y);
    }

    context.contentCache.concatenate(m, writer);

    // Images are shared through the document-wide resources and registered with this resource set.
    int key = Margins.computeCacheKey(bytes, crop);
    // The document-wide xObjects map is checked first and a new EncodedImage is created and stored
    // there only when the key is absent; the same object is then also put into this resource set
    // so its name resolves here.
    EncodedImage[] found = {null};
    boolean missing = !resources.context.getResources().xObjects.tryGetValue(key, found);
    PdfObject image = found[0];
    if (missing) {
      image = new EncodedImage(resources.context, bytes, crop);
      ((SortedDictionary) resources.context.getResources().xObjects).set(key, image);
    }
    ((SortedDictionary) resources.xObjects).set(key, image);
    writer.writePair("/{0} Do", image.getResourceName());

    context.contentCache.restore(writer);
  }
}
