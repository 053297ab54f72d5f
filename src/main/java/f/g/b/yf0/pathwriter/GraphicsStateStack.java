/*
 * Tracks the current graphics state alongside PDF q/Q nesting and writes transform and RGB colour
 * operators while keeping that state up to date. save pushes a copy of the current state and
 * restore pops one back, so the two calls must be paired. The constructor leaves current null, so
 * it must be assigned before any other method runs. A colour change may also register a new
 * ExtGState resource to carry opacity.
 */
package f.g.b.yf0.pathwriter;

import app.collections2.Stack2;
import app.draw.text.Color2;
import app.graphics.Matrix2;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.pdfwriter.PdfContentStream;
import f.g.b.yf0.pdfwriter.PdfContext;
import f.g.b.yf0.pdfwriter.PdfStreamWriter;
import f.g.b.yf0.pdfwriter.ResourceManager;
import app.registry.ObjectConverter;
import app.text.StringUtils;

public class GraphicsStateStack {

  public final PdfContext context;
  public GraphicsState current;
  public final Stack2<GraphicsState> stack = new Stack2<GraphicsState>();

  public GraphicsStateStack(PdfContext context) {
    this.context = context;
  }

  public final void concatenate(Matrix2 matrix, PdfContentStream output) {
    // Large translations are split into several steps of at most 32767 units each.
    int parts;
    if (matrix != null) {
      float partLength = 32767;
      // parts is the larger absolute offset divided by 32767, truncated, plus one. Example: dx
      // 70000 gives 2.14, so 3 parts, each a translation of about 23333.3.
      parts = ObjectConverter.toInt32(ValueConverter.maxFloat(ValueConverter.absFloat(matrix.dx), ValueConverter.absFloat(matrix.dy)) / partLength, 13) + 1;
    } else {
      parts = 0;
    }

    if (parts > 1) {
      // Each translation part is emitted first and the linear part with a zero offset last;
      // because each cm applies before the ones already set, together they compose to the original
      // matrix.
      Matrix2 translation = new Matrix2();

      translation.setTranslation(matrix.dx / parts, matrix.dy / parts);

      for (int i = 0; i < parts; i++) {
        emitMatrix(translation, output);
      }

      emitMatrix(
          new Matrix2(matrix.m11, matrix.m12, matrix.m21, matrix.m22, 0, 0),
          output);
    } else {
      emitMatrix(matrix, output);
    }
  }

  public final void emitMatrix(Matrix2 m, PdfContentStream output) {
    output.output.writeMatrix(m);

    output.output.writeRaw(" ");
    output.output.writeRaw("cm");
    output.output.writeRaw(" ");

    // The cached transform is updated together with each cm written, so it follows what the stream
    // has set.
    current.ctm.apply(m, 0);
  }

  public final void save(PdfContentStream output) {
    PdfStreamWriter stream = output.output;

    stream.writeRaw("q");
    stream.writeRaw(" ");

    // A copy is pushed so changes made after q do not alter the saved state; restore brings it
    // back without writing any state operators.
    stack.push(current.copy());
  }

  public final void restore(PdfContentStream output) {
    PdfStreamWriter stream = output.output;

    stream.writeRaw("Q");
    stream.writeRaw(" ");

    current = stack.pop();
  }

  /**
   * Returns early when that side is already DeviceRGB with an equal colour. Otherwise a
   * translucent colour, or an opaque one while either alpha is still below 1, gets a new ExtGState
   * holding both current alphas, with gs written before RG or rg.
   */
  public final void setColor(Color2 value, boolean stroke, PdfContentStream output) {
    GraphicsState state = current;

    if (stroke) {
      if (state.strokeSpace == ColorSpace.DEVICE_RGB && Color2.equalsColor(value, state.strokeColor)) {
        return;
      }

      current.strokeSpace = ColorSpace.DEVICE_RGB;
      current.strokeColor = value;
    } else {
      if (state.fillSpace == ColorSpace.DEVICE_RGB && Color2.equalsColor(value, state.fillColor)) {
        return;
      }

      current.fillSpace = ColorSpace.DEVICE_RGB;
      current.fillColor = value;
    }

    ExtGStateResource gstate = null;
    if (value.getAlpha() < 255) {
      ResourceManager resources = context.getResources();
      gstate = new ExtGStateResource(resources.context);
      // A fresh ExtGState is created and registered on each such change; none is reused.
      resources.graphicStates.set(gstate.getResourceName(), gstate);

      // Example: alpha 128 gives 128 / 255, about 0.502.
      float alpha = value.getAlpha() / 255f;
      if (stroke) {
        current.strokeAlpha = alpha;
      } else {
        current.fillAlpha = alpha;
      }
    } else if (current.strokeAlpha < 1 || current.fillAlpha < 1) {
      ResourceManager resources = context.getResources();
      gstate = new ExtGStateResource(resources.context);
      resources.graphicStates.set(gstate.getResourceName(), gstate);

      if (stroke) {
        current.strokeAlpha = 1;
      } else {
        current.fillAlpha = 1;
      }
    }

    if (gstate != null) {
      gstate.fillAlpha = current.fillAlpha;
      gstate.strokeAlpha = current.strokeAlpha;

      output.writePair("/{0} gs", gstate.getResourceName());
    }

    // Components are written as fractions of 255; for example, 255, 128, 0 gives 1, about 0.502,
    // and 0.
    output.writeTriple(
        "{0} {1}",
        StringUtils.format(
            "{0} {1} {2}",
            PdfStreamWriter.formatNumber(value.getRed() / 255f),
            PdfStreamWriter.formatNumber(value.getGreen() / 255f),
            PdfStreamWriter.formatNumber(value.getBlue() / 255f)),
        stroke ? "RG" : "rg");
  }
}
