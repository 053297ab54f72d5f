/*
 * Forwards a path to another PathSink after mapping each point through the owning
 * TransformRenderer's combineX and combineY with a fixed base point and factors. Every drawing
 * call keeps its kind, so a curveTo stays a curveTo. close emits nothing, and finish passes
 * through, leaving the downstream sink to end the path.
 */
package app.transform;

import app.render.stroke.PathSink;

public class TransformingSink implements PathSink {
  public final float baseX;
  /**
   * scaleX and shearX are the c and d of the combine mapping; TransformRenderer passes the cap
   * scale times the direction offsets.
   */
  public final float scaleX, shearX, baseY;
  public final PathSink sink;
  public final TransformRenderer transformer;

  public TransformingSink(TransformRenderer transformer, PathSink sink, float baseX, float scaleX, float shearX, float baseY) {
    this.transformer = transformer;
    this.sink = sink;
    this.baseX = baseX;
    this.scaleX = scaleX;
    this.shearX = shearX;
    this.baseY = baseY;    
  }
  
  @Override
  public void curveTo(float x1, float y1, float x2, float y2) {
    // Both points use the same mapping, so shapes are rotated and scaled uniformly about the base
    // point.
    sink.curveTo(transformer.combineX(baseX, scaleX, shearX, x1, y1),
        transformer.combineY(baseY, scaleX, shearX, x1, y1),
        transformer.combineX(baseX, scaleX, shearX, x2, y2),
        transformer.combineY(baseY, scaleX, shearX, x2, y2));
  }

  @Override
  public void moveTo(float x, float y) {
    sink.moveTo(transformer.combineX(baseX, scaleX, shearX, x, y), 
        transformer.combineY(baseY, scaleX, shearX, x, y));
  }

  @Override
  public void lineTo(float x, float y) {
    sink.lineTo(transformer.combineX(baseX, scaleX, shearX, x, y), 
        transformer.combineY(baseY, scaleX, shearX, x, y));
  }

  @Override
  public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
    sink.cubicTo(transformer.combineX(baseX, scaleX, shearX, x1, y1),
        transformer.combineY(baseY, scaleX, shearX, x1, y1),
        transformer.combineX(baseX, scaleX, shearX, x2, y2),
        transformer.combineY(baseY, scaleX, shearX, x2, y2),
        transformer.combineX(baseX, scaleX, shearX, x3, y3),
        transformer.combineY(baseY, scaleX, shearX, x3, y3));
  }

  @Override
  public void close() {
  }

  @Override
  public void finish() {
    sink.finish();
  }
}
