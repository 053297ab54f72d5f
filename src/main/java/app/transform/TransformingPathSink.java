/*
 * Maps a path into a PathRecorder, passing each point through the owner's combineX and combineY
 * with this sink's base point and factors before appending it. Quadratic and straight segments are
 * written to the recorder's path directly, while cubic ones go through the recorder's own cubicTo.
 * close emits nothing, and finish is forwarded.
 */
package app.transform;

import app.render.stroke.PathRecorder;
import app.render.stroke.PathSink;

public class TransformingPathSink implements PathSink {
    public final FilterRenderer owner;
    public final float baseX;
    /**
     * scaleX and shearX are the c and d factors of the owner's combine mapping, not independent
     * axis scales.
     */
    public final float scaleX, shearX, baseY;
    public final PathRecorder sink;

    public TransformingPathSink(FilterRenderer owner, PathRecorder sink, float baseX, float scaleX, float shearX, float baseY) {
      this.owner = owner;
      this.sink = sink;
      this.baseX = baseX;
      this.scaleX = scaleX;
      this.shearX = shearX;
      this.baseY = baseY;
    }
    
    @Override
    public void curveTo(float x1, float y1, float x2, float y2) {
      // curveTo carries one control point and an end point, so it becomes a quadratic segment on
      // the recorded path.
      sink.path.quadTo(owner.combineX(baseX, scaleX, shearX, x1, y1),
          owner.combineY(baseY, scaleX, shearX, x1, y1),
          owner.combineX(baseX, scaleX, shearX, x2, y2),
          owner.combineY(baseY, scaleX, shearX, x2, y2));
    }

    @Override
    public void moveTo(float x, float y) {
      sink.path.moveTo(owner.combineX(baseX, scaleX, shearX, x, y), 
          owner.combineY(baseY, scaleX, shearX, x, y));
    }

    @Override
    public void lineTo(float x, float y) {
      sink.path.lineTo(owner.combineX(baseX, scaleX, shearX, x, y), 
          owner.combineY(baseY, scaleX, shearX, x, y));
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
      sink.cubicTo(owner.combineX(baseX, scaleX, shearX, x1, y1),
          owner.combineY(baseY, scaleX, shearX, x1, y1),
          owner.combineX(baseX, scaleX, shearX, x2, y2),
          owner.combineY(baseY, scaleX, shearX, x2, y2),
          owner.combineX(baseX, scaleX, shearX, x3, y3),
          owner.combineY(baseY, scaleX, shearX, x3, y3));
    }

    @Override
    public void close() {
    }

    @Override
    public void finish() {
      sink.finish();
    }
  }
