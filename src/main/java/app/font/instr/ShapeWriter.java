/*
 * Writes one PathGroup as a shape tag. It measures the bounds with BoundsTracker, skips shapes
 * outside the signed 16-bit range, reserves a header, and writes the id, the bounds twice, a fill
 * style, a line style and then the path edges via ContourTracer. Finally it patches in the size
 * with code 83. A fill is kept only when ChangeTracker reports the shape unchanged or the shape is
 * closed; otherwise a transparent white solid fill is used.
 */
package app.font.instr;

import app.draw.text.Color2;
import app.engine.core.internal.document.Tasks;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.ImageBrush;
import app.graphics.LinearGradientBrush;
import app.graphics.PathGradientBrush;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.hatch.HatchMasks;
import app.render.path.PathGroup;
import app.util2.Strings;

public class ShapeWriter extends WriterBase {
  public ShapeWriter(DocumentWriter document) {
    super(document);
  }

  public final void writeShape(PathGroup shape, short id) {
    BoundsTracker task = new BoundsTracker();
    shape.acceptWithContext(task, Tasks.NO_OP_TASK);
    // Width and height are the extents between the tracked minimum and maximum coordinates.
    RectangleF bounds = new RectangleF(task.minX, task.minY, task.maxX - task.minX, task.maxY - task.minY).copy();
    // shapes whose bounds leave the signed 16-bit range are skipped
    if (bounds.x < -32768.0F || bounds.x > 32767.0F || bounds.getRight() < -32768.0F || bounds.getRight() > 32767.0F ||
      bounds.y < -32768.0F || bounds.y > 32767.0F || bounds.getBottom() < -32768.0F || bounds.getBottom() > 32767.0F)
      return;
    long offset = context.stream.output.getStream().getPosition();
    context.stream.output.baseStream.write(new byte[6], 0, 6);
    context.stream.output.writeShort(id);
    // The same fixed-point rectangle is written twice in a row.
    context.stream.writeQuad(Strings.toFixed(bounds.x), Strings.toFixed(bounds.getRight()), Strings.toFixed(bounds.y), Strings.toFixed(bounds.getBottom()));
    context.stream.writeQuad(Strings.toFixed(bounds.x), Strings.toFixed(bounds.getRight()), Strings.toFixed(bounds.y), Strings.toFixed(bounds.getBottom()));
    context.stream.writeUnsigned(0, 5, false);
    context.stream.writeUnsigned(0, 1, false);
    context.stream.writeUnsigned(0, 1, false);
    context.stream.writeUnsigned(0, 1, false);
    BrushKind brush = null;
    if (shape.fill != null) {
      ChangeTracker change = new ChangeTracker();
      shape.acceptWithContext(change, Tasks.NO_OP_TASK);
      // An open path keeps its fill only when ChangeTracker reports it unchanged. Otherwise the
      // brush stays null and is replaced below.
      if (change.unchanged || shape.isClosed())
        brush = shape.fill;
    }
    if (brush == null)
      brush = new SolidBrush(Color2.TransparentWhite.toFill());
    PaintWriter wPaint = new PaintWriter(context);
    wPaint.context.stream.writeByte(1);
    // styleId 0 to 3 selects solid, pattern, image or gradient output. Any other id writes a solid
    // Color2.Empty.
    switch (brush.styleId) {
      case 0: {
        wPaint.writeSolidFill((SolidBrush)brush);
        break;
      }
      case 1: {
        wPaint.writeText(HatchMasks.getPattern((LinearGradientBrush)brush), null, 0);
        break;
      }
      case 2: {
        ImageBrush tb = (ImageBrush)brush;
        wPaint.writeText(tb.imageData, tb.getBounds(), tb.mode);
        break;
      }
      case 3: {
        wPaint.writeGradient((PathGradientBrush)brush);
        break;
      }
      default: {
        Color2 color2 = Color2.Empty;
        wPaint.context.stream.writeByte(0);
        BitStreamWriter out = wPaint.context.stream;
        out.writeColor(color2);
        out.output.writeByte((byte)color2.getAlpha());
        break;
      }
    }
    Pen pen = shape.stroke;
    // A shape without a stroke gets a width-1 pen with the empty color, so a line style is always
    // written.
    if (pen == null)
      pen = new Pen(Color2.Empty.toFill(), 1.0F);
    context.stream.writeByte(1);
    // The pen width is written as a fixed-point value truncated to a short.
    context.stream.writeShort((short)Strings.toFixed(pen.width));
    context.stream.writeUnsigned(CapStyles.toCode(pen.startCap), 2, false);
    int joinCode;
    // Join mapping: lineJoin 0 and 3 give 2, lineJoin 2 gives 0, and any other value, such as 1,
    // gives 1.
    if (pen.lineJoin == 0)
      joinCode = 2;
    else if (pen.lineJoin == 2)
      joinCode = 0;
    else if (pen.lineJoin == 3)
      joinCode = 2;
    else
      joinCode = 1;
    context.stream.writeUnsigned(joinCode, 2, false);
    context.stream.writeFlag(true, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(0, 5, false);
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(CapStyles.toCode(pen.endCap), 2, false);
    // A miter limit is written only for joinCode 2, that is, lineJoin 0 or 3.
    if (joinCode == 2)
      context.stream.writeShort((short)Strings.toFixed(pen.miterLimit));
    PaintWriter penPaint = new PaintWriter(context);
    BrushKind penBrush = pen.brush;
    // The pen's brush uses the same dispatch as the fill, so pen.brush must not be null.
    switch (penBrush.styleId) {
      case 0: {
        penPaint.writeSolidFill((SolidBrush)penBrush);
        break;
      }
      case 1: {
        penPaint.writeText(HatchMasks.getPattern((LinearGradientBrush)penBrush), null, 0);
        break;
      }
      case 2: {
        ImageBrush tb = (ImageBrush)penBrush;
        penPaint.writeText(tb.imageData, tb.getBounds(), tb.mode);
        break;
      }
      case 3: {
        penPaint.writeGradient((PathGradientBrush)penBrush);
        break;
      }
      default: {
        Color2 color2 = Color2.Empty;
        penPaint.context.stream.writeByte(0);
        BitStreamWriter out = penPaint.context.stream;
        out.writeColor(color2);
        out.output.writeByte((byte)color2.getAlpha());
        break;
      }
    }
    context.stream.writeUnsigned(1, 4, false);
    context.stream.writeUnsigned(1, 4, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(true, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(1, 1, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(false, false);
    context.stream.writeFlag(true, false);
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(1, 1, false);
    // ContourTracer writes the edge records into the same stream, between the style records and
    // the end flag.
    shape.acceptWithContext(new ContourTracer(context), Tasks.NO_OP_TASK);
    context.stream.writeFlag(false, false);
    context.stream.writeUnsigned(0, 5, true);
    // The size excludes the six header bytes. The header is then written in place, and writing
    // resumes at the end.
    int size = (int)(context.stream.output.getStream().getPosition() - offset - 6L);
    context.stream.output.writeAt((int)offset, 0);
    context.stream.writeSizedValue(83, size);
    context.stream.output.writeAt(0, 2);
  }
}
