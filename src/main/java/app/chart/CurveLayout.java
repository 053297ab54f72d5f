/*
 * Draws a fixed outline into a cell's box. drawDecorations reads the cell's position and size,
 * builds a ShapeGeometry2 from the class's static point, flag, zone and alternate-point tables,
 * and passes it to a Layout along with the cell's frame color, frame width and fill buffer. The
 * canvas state is saved before drawing and restored afterwards. When the cell's resize handle is
 * empty, the cell's fill buffer is first set to white.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntPoint;

public class CurveLayout extends BaseShape2 {
 /**
  * Public and static, so every instance shares this one array; it is given to ShapeGeometry2 as
  * its first argument.
  */
 public static IntPoint pointTable[] = {
  new IntPoint( 10800, 21599 ),
  new IntPoint( 321, 6886 ),
  new IntPoint( 70, 6036 ),
  new IntPoint( -9, 5766 ),
  new IntPoint( -1, 5474 ),
  new IntPoint( 2, 5192 ),
  new IntPoint( 6, 4918 ),
  new IntPoint( 43, 4641 ),
  new IntPoint( 101, 4370 ),
  new IntPoint( 159, 4103 ),
  new IntPoint( 245, 3837 ),
  new IntPoint( 353, 3582 ),
  new IntPoint( 460, 3326 ),
  new IntPoint( 591, 3077 ),
  new IntPoint( 741, 2839 ),
  new IntPoint( 892, 2598 ),
  new IntPoint( 1066, 2369 ),
  new IntPoint( 1253, 2155 ),
  new IntPoint( 1443, 1938 ),
  new IntPoint( 1651, 1732 ),
  new IntPoint( 1874, 1543 ),
  new IntPoint( 2097, 1351 ),
  new IntPoint( 2337, 1174 ),
  new IntPoint( 2587, 1014 ),
  new IntPoint( 2839, 854 ),
  new IntPoint( 3106, 708 ),
  new IntPoint( 3380, 584 ),
  new IntPoint( 3656, 459 ),
  new IntPoint( 3945, 350 ),
  new IntPoint( 4237, 264 ),
  new IntPoint( 4533, 176 ),
  new IntPoint( 4838, 108 ),
  new IntPoint( 5144, 66 ),
  new IntPoint( 5454, 22 ),
  new IntPoint( 5771, 1 ),
  new IntPoint( 6086, 3 ),
  new IntPoint( 6407, 7 ),
  new IntPoint( 6731, 35 ),
  new IntPoint( 7048, 89 ),
  new IntPoint( 7374, 144 ),
  new IntPoint( 7700, 226 ),
  new IntPoint( 8015, 335 ),
  new IntPoint( 8344, 447 ),
  new IntPoint( 8667, 590 ),
  new IntPoint( 8972, 756 ),
  new IntPoint( 9297, 932 ),
  new IntPoint( 9613, 1135 ),
  new IntPoint( 9907, 1363 ),
  new IntPoint( 10224, 1609 ),
  new IntPoint( 10504, 1900 ),
  new IntPoint( 10802, 2169 ),
  new IntPoint( 11697, 1363 ),
  new IntPoint( 11971, 1116 ),
  new IntPoint( 12304, 934 ),
  new IntPoint( 12630, 756 ),
  new IntPoint( 12935, 590 ),
  new IntPoint( 13258, 450 ),
  new IntPoint( 13589, 335 ),
  new IntPoint( 13901, 226 ),
  new IntPoint( 14227, 144 ),
  new IntPoint( 14556, 89 ),
  new IntPoint( 14872, 35 ),
  new IntPoint( 15195, 7 ),
  new IntPoint( 15517, 3 ),
  new IntPoint( 15830, 0 ),
  new IntPoint( 16147, 22 ),
  new IntPoint( 16458, 66 ),
  new IntPoint( 16764, 109 ),
  new IntPoint( 17068, 177 ),
  new IntPoint( 17365, 264 ),
  new IntPoint( 17658, 349 ),
  new IntPoint( 17946, 458 ),
  new IntPoint( 18222, 584 ),
  new IntPoint( 18496, 708 ),
  new IntPoint( 18762, 854 ),
  new IntPoint( 19015, 1014 ),
  new IntPoint( 19264, 1172 ),
  new IntPoint( 19504, 1349 ),
  new IntPoint( 19730, 1543 ),
  new IntPoint( 19950, 1731 ),
  new IntPoint( 20158, 1937 ),
  new IntPoint( 20350, 2155 ),
  new IntPoint( 20536, 2369 ),
  new IntPoint( 20710, 2598 ),
  new IntPoint( 20861, 2839 ),
  new IntPoint( 21010, 3074 ),
  new IntPoint( 21143, 3323 ),
  new IntPoint( 21251, 3582 ),
  new IntPoint( 21357, 3835 ),
  new IntPoint( 21443, 4099 ),
  new IntPoint( 21502, 4370 ),
  new IntPoint( 21561, 4639 ),
  new IntPoint( 21595, 4916 ),
  new IntPoint( 21600, 5192 ),
  new IntPoint( 21606, 5474 ),
  new IntPoint( 21584, 5760 ),
  new IntPoint( 21532, 6036 ),
  new IntPoint( 21478, 6326 ),
  new IntPoint( 21366, 6603 ),
  new IntPoint( 21282, 6887 ),
  new IntPoint( 10802, 21602 )
 };

 /**
  * Passed as the second argument to ShapeGeometry2, alongside pointTable.
  */
 public static int flagTable[] = { 2, 8208, 1, 8208, 1, 24576, 32772 };

 /**
  * Four points, given as the last argument to ShapeGeometry2.
  */
 public static IntPoint altPointTable[] = {
  new IntPoint( 10800, 2180 ),
  new IntPoint( 3090, 10800 ),
  new IntPoint( 10800, 21600 ),
  new IntPoint( 18490, 10800 ) };

 /**
  * A single CurveSpec built from two points, given as the fifth argument to ShapeGeometry2.
  */
 public static CurveSpec zoneTable[] = {
  new CurveSpec( new IntPoint(  5080,  2540 ), new IntPoint( 16520, 13550 ) ) };

 /**
  * Only forwards to BaseShape2, which keeps the context, position and cell used later by
  * drawDecorations.
  */
 public CurveLayout(AbstractGraphicsContext gc, float x, float y, ViewElement cell) {
  super(gc,x,y,cell);
 }

 @Override
 public void drawDecorations() throws Exception {
  // The casts truncate the float bounds toward zero, so a left of 12.9 becomes 12 and -0.5 becomes
  // 0.
  int x = (int) cell.left;
  int y = (int) cell.top;
  int w = (int) cell.width;
  int h = (int) cell.height;
  Bounds geom = new Bounds( x, y, w, h );

  // Paired with restoreState at the end, so changes drawShape makes to the canvas state do not
  // carry over to later drawing.
  canvas.saveState();

  ShapeGeometry2 g = new ShapeGeometry2( pointTable, flagTable,
   		null, null, zoneTable,
   		21615, 21602, Integer.MIN_VALUE, Integer.MIN_VALUE, altPointTable );

  // This writes white into the cell itself, so the value stays on the cell after this call
  // returns.
  if (cell.resizeHandle.isEmpty())
   cell.resizeHandle.buffer = Color2.white();

  // The same x, y, w and h that form geom are passed here as well.
  Layout asd = new Layout( 74, x, y, w, h,
   cell.frameHandle.color, cell.frameHandle.width, 
   cell.resizeHandle.buffer, g );

  int rot = cell.rotation;

  asd.drawShape(canvas, cell, geom);
  
  canvas.restoreState();
 }

} // end CurveLayout class
