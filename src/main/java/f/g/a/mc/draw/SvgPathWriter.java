/*
 * Builds an SVG path data string of M, L, C and Z commands by visiting a shape's subpaths,
 * optionally mapping every point through the shape's transform. write resets the buffer and
 * transform, then visits; visitLabel sets pendingMove so the first point of each subpath emits M
 * and later ones L, and lastPoint records the last emitted end point for duplicate skipping.
 */
package f.g.a.mc.draw;

import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;

public class SvgPathWriter extends ElementVisitor {
  public boolean pendingMove;
  public FloatPoint lastPoint;
  public StringBuilder buffer; 
  public Matrix2 transform; 
  public boolean useTransform; 

  public SvgPathWriter(FontCache fontCache, boolean done) { 
    super(null);
    // done is an inherited field; the one-argument constructor leaves it at its default.
    this.done = done;
    transform = null;
    useTransform = false;
  }
  
  @Override
  public void visitBlock(EllipticalArc block) {
    
    BezierPath[] paths = block.toBezierSegments();
    // An arc with no segments writes nothing, not even a connecting line.
    if (paths.length <= 0)
      return;
    BezierPath first = paths[0];
    if (pendingMove) {
      moveTo(first.start);
      pendingMove = false;
    }
    else {
      // Without a pending move the arc is joined to the current point by a line, even if its start
      // already equals it.
      lineTo(first.start);
    }
    FloatPoint[] buffer = new FloatPoint[3];
    // Each segment emits one C with control1, control2 and end; the buffer array is reused because
    // appendCurveCoords only reads it.
    for (int i = 0; i < paths.length; i++) {
      BezierPath next = paths[i];
      buffer[0] = next.control1;
      buffer[1] = next.control2;
      buffer[2] = next.end;
      appendCurveCoords(buffer);
      lastPoint = next.end;
    }
  }

  @Override
  public void visitGroup(ContentNode curve) {
    if (pendingMove) {
      moveTo(curve.content.start);
      pendingMove = false;
    }
    else 
      lineTo(curve.content.start);
    FloatPoint[] buffer = new FloatPoint[3];
    buffer[0] = curve.content.control1;
    buffer[1] = curve.content.control2;
    buffer[2] = curve.content.end;
    appendCurveCoords(buffer);
    lastPoint = curve.content.end;
  }

  @Override
  public void visitFrame(PointList shape) {
    int pos = 0;
    
    if (shape.points.size() <= 0)
      return;
    if (pendingMove) {
      moveTo((FloatPoint) shape.points.get(pos));
      lastPoint = (FloatPoint) shape.points.get(pos);
      pendingMove = false;
      pos++; 
    }
    
    // consecutive duplicate points are skipped
    while (pos < shape.points.size()) {
      FloatPoint part = (FloatPoint) shape.points.get(pos);
      // Only exact float equality with the previous emitted point counts as a duplicate.
      if ((part.x != lastPoint.x) || (part.y != lastPoint.y)) {
        lineTo(part);
        lastPoint = part;
      }
      pos++;
    }
  }

  @Override
  public void leaveLabel(PathBuilder label) {
		
    if (label.closed) {
      buffer.append("Z ");
    }
  }

  /**
   * Each call starts a new buffer, so one writer can serve several shapes in turn, with
   * allowTransform applied only when the shape has a transform.
   */
  public String write(ShapeNode op, boolean allowTransform) throws Exception {
    buffer = new StringBuilder();
    useTransform = allowTransform;
    transform = op.transform;
    
    op.visit(this);
    return ByteUtil.toText(buffer);
  }

  @Override
  public void visitLabel(PathBuilder block) {
    pendingMove = true;
  } 
  
  public final void moveTo(FloatPoint loc) {
    FloatPoint gen; 
    if ((transform != null) && useTransform) {
      // Works on a copy so transforming never moves the shape's own point.
      gen = new FloatPoint(loc.x, loc.y);
      FloatPoint[] points = new FloatPoint[1];
      points[0] = gen;
      transform.transformPoints(points);
      
      buffer.append('M');
      buffer.append(ByteUtil.formatPoint(points[0]));
    }
    else {
      buffer.append('M');
      buffer.append(ByteUtil.formatPoint(loc));
    }
    // Every command ends with a space so commands concatenate without further separators.
    buffer.append(' ');
  }
  
	public final void appendCurveCoords(FloatPoint[] coordinates) {
		int pos;
		
		buffer.append("C");
    
		if ((transform != null) && useTransform) {
      
			// Copies are transformed and emitted; the caller's coordinates stay unchanged.
			FloatPoint[] result = new FloatPoint[coordinates.length];
			for (pos = 0; pos < result.length; pos++)
        result[pos] = new FloatPoint(coordinates[pos].x, coordinates[pos].y);
      
			transform.transformPoints(result);
			for (pos = 0; pos < coordinates.length; pos++) {
				buffer.append(ByteUtil.formatPoint(result[pos]));
				buffer.append(" ");
			}
		}	else	{	
			for (pos = 0; pos < coordinates.length; pos++) {
				buffer.append(ByteUtil.formatPoint(coordinates[pos]));
				buffer.append(" ");
			}
		}
	}
  
  public final void lineTo(FloatPoint loc) {
    FloatPoint gen;
    if ((transform != null) && useTransform) {
      gen = new FloatPoint(loc.x, loc.y);
      FloatPoint[] points = new FloatPoint[1];
      points[0] = gen;
      transform.transformPoints(points);
      buffer.append('L');
      buffer.append(ByteUtil.formatPoint(points[0]));
    }
    else {
      buffer.append('L');
      buffer.append(ByteUtil.formatPoint(loc));
    }
    buffer.append(' ');
  }

  public SvgPathWriter(FontCache fontCache) {
    super(null);
    transform = null;
    useTransform = false;
  }
}
