/*
 * Holds an angle, kept in the width field as a CircularTime, and a scaled flag. applyStyle writes
 * them as a lin element with ang and scaled attributes. createShape builds a transparent
 * RectangleElement whose matrix rotates the given rect about its centre by that angle. next
 * returns a field-by-field copy, isDone is always false, and process does nothing. equals compares
 * width and scaled, while hashCode hashes width.millis and scaled.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.DoubleFormatter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.RectangleElement;
import app.codec2.TransformableShape;

public class LineProperties2 extends Object implements Extension {
  public CircularTime width = new CircularTime(0.0d);
  public boolean scaled;

  @Override
  public final TransformableShape createShape(FloatRect floatRect, ElementState elementState, boolean z) {
    Matrix2 matrix2;
    // A zero angle produces no matrix at all, so the rect keeps its given bounds.
    if (MathUtil2.isZero(this.width.toMinutes())) {
      matrix2 = null;
    } else {
      matrix2 = new Matrix2();
      // The rotation uses the angle's toMinutes value about the rect's centre; a rect at x 0, y 0
      // with right 10 and bottom 4 turns about (5, 2).
      matrix2.rotate((float) this.width.toMinutes(), FontUtils.packPoint((floatRect.x + floatRect.right()) / 2.0f, (floatRect.y + floatRect.bottom()) / 2.0f));
    }
    if (matrix2 != null) {
      // The rect is replaced by the bounding box of its rotated form; an invalid width or height
      // in that box falls back to 1.
      FloatRect boundsAfterTransform = FontUtils.boundsAfterTransform(floatRect, matrix2);
      float rectWidth = MathUtil2.isInvalid(boundsAfterTransform.width) ? 1.0f : boundsAfterTransform.width;
      float rectHeight = !MathUtil2.isInvalid(boundsAfterTransform.height) ? boundsAfterTransform.height : 1.0f;
      floatRect = new FloatRect(boundsAfterTransform.x, boundsAfterTransform.y, rectWidth, rectHeight);
    }
    // Fill and outline are both transparent, so the element carries only geometry and transform.
    RectangleElement rectangleElement = new RectangleElement(floatRect, Color2.Transparent, Color2.Transparent);
    rectangleElement.matrix = matrix2;
    // When z is set, the rotation from elementState is taken about the centre of the rect after
    // any enlargement above.
    if (z) {
      Matrix2 rotation = app.layout.codec2.ArrayUtil.createRotation(elementState, FontUtils.centerPoint(floatRect));
      // The rotation follows the shape's own matrix; without one it becomes the matrix.
      if (rectangleElement.matrix == null) {
        rectangleElement.matrix = rotation;
      } else {
        rectangleElement.matrix.append(rotation);
      }
    }
    return rectangleElement;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!ChartXmlWriter.isEquivalent(this, o)) {
      return false;
    }
    LineProperties2 other = (LineProperties2) o;
    return other.scaled == this.scaled && ChartXmlWriter.objectsEqual(other.width, this.width);
  }

  @Override
  public int hashCode() {
    return (0 ^ DoubleFormatter.hashValue(this.width.millis)) ^ DoubleFormatter.hashBoolean(this.scaled);
  }

  @Override
  public final boolean isDone() {
    return false;
  }

  @Override
  public final void process(ElementState state) {
  }

  @Override
  public final Extension next() {
    LineProperties2 w = new LineProperties2();
    // The copy shares this instance's CircularTime rather than getting a new one.
    w.width = this.width;
    w.scaled = this.scaled;
    return w;
  }

  @Override
  public final void applyStyle(DocxWriter writer, boolean inWord) {
    // In Word the element and both attributes take the w14 prefix; elsewhere the element is a:lin
    // and the attributes are unprefixed.
    writer.startElement(inWord ? "w14:lin" : "a:lin");
    writer.writeLongAttribute(inWord ? "w14:ang" : "ang", this.width.millis);
    // The flag is written as the text 1 or 0.
    writer.writeAttribute(inWord ? "w14:scaled" : "scaled", this.scaled ? "1" : "0");
    writer.endElement(false);
  }
}
