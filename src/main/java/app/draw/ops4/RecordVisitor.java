/*
 * Declares one callback for each kind of decoded drawing record, so that a subclass can turn
 * records into its own output. Every subclass must implement the abstract methods. The others,
 * such as onRestoreDc, the world-transform hooks, path bracketing, onFlush and the state-frame
 * hooks, have empty bodies and are ignored unless overridden. Geometry arrives already decoded as
 * rectangles, points, sizes and point groups.
 */
package app.draw.ops4;

import app.draw.text.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;

public abstract class RecordVisitor
{
   public abstract void onStartDocument();

   public abstract void onEndDocument();

   public abstract void onCreateObject(DocumentState state, Pen pen, BrushKind brush);

   public abstract void onSelectObject(int index);

   public abstract void onSaveState();

   public abstract void onRestoreState();

   public void onRestoreDc()
   {
   }

   public abstract void onSetMapMode(int value);

   public abstract void onSetWindowExt(FloatPoint sz);

   public abstract void onSetSize(RectangleF matrix, FloatSize sz);

   public abstract void onSetWindowOrg(RectangleF matrix);

   public abstract void onSetViewportExt(RectangleF matrix, FloatPoint origin, FloatPoint ext);

   public abstract void onSetViewportOrg(RectangleF matrix, FloatPoint origin, FloatPoint viewport);

   public void onSetWorldTransform(RectangleF matrix)
   {
   }

   public void onModifyWorldTransform(RectangleF matrix)
   {
   }

   public abstract void onDrawText(FloatPoint pt, String text);

   public abstract void onPolyText(FloatPoint pt, String text, short[] spacing);

   public abstract void onPolygon(FloatPoint[] pts);

   public abstract void onPolyPolygon(FloatPoint[][] pts);

   public abstract void onPolyline(FloatPoint[] pts);

   public abstract void onPolyPolylines(FloatPoint[][] pts);

   public abstract void onSetPixel(RectangleF matrix);

   public abstract void onArc(RectangleF matrix, FloatPoint pt1, FloatPoint pt2);

   public abstract void onSetTextColor(FloatPoint pt, Color2 color);

   public void onBeginPath()
   {
   }

   public void onEndPath()
   {
   }

   public abstract void onFillPath();

   public abstract void onStrokePath();

   /**
    * onDrawBitmap receives a transform, a color and a background mode along with the raw bytes,
    * while onStretchDib receives only the two rectangles and the bytes.
    */
   public abstract void onDrawBitmap(RectangleF rcDst, RectangleF rcSrc, Matrix2 transform, Color2 color, int bkMode, byte[] bytes);

   public abstract void onStretchDib(RectangleF rcDst, RectangleF rcSrc, byte[] bytes);

   public abstract void onLines(FloatPoint[] points);

   public abstract void onMoveTo(RectangleF matrix);

   public abstract void onSetMatrix(RectangleF matrix);

   public abstract void onSetClip(boolean mode);

   public void onFlush()
   {
   }

   public abstract void onClose();

   /**
    * This overload and the one without a clip are independent, so overriding one leaves the other
    * empty; the same holds for the onEndPath pair.
    */
   public void onBeginPath(RectangleF clip)
   {
   }

   public void onEndPath(RectangleF clip)
   {
   }

   public void onSaveStateFrame()
   {
   }

   public void onRestorePending()
   {
   }

   public void onStartPath()
   {
   }
}
