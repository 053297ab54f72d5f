/*
 * Places a node's regular children around a circular arc and searches for a radius at which their
 * boxes stop overlapping. matches reads the sweep and start angle from the owning ConnectorStyle
 * and has ArcSpan derive a starting radius from the arc's bounding box. It spreads the children
 * evenly over the arc, then grows or shrinks the radius in 2% steps, testing the boxes with
 * hasOverlap. The static helpers decide whether two boxes come within a spacing of each other, as
 * circles, as sampled ellipses or as rectangles. Attributes 2 and 3 that matches writes for custom
 * radial scaling are read back by computeSize.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.helpers.Calculations;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;

public class ArcLabelPlacer extends ConnectorBase {
  /**
   * Angle between neighbouring children from the last matches call, in degrees; the radial scale
   * increment shift also uses it.
   */
  public double angleStep;

  static {
    // Registers parameterless factories so ObjectConverter can create Rect2 and PointValue
    // instances by type.
    ObjectConverter.registerCreator(Rect2.class, new Provider2() {
      @Override
      public Object get() {
        return new Rect2();
      }
    });
    ObjectConverter.registerCreator(PointValue.class, new Provider2() {
      @Override
      public Object get() {
        return new PointValue();
      }
    });
  }

  /**
   * Size used for a child's box: the preferred width and height, except that a zero layout
   * dimension under StepController rules takes the fixed fallback.
   */
  public static Size computeAnchorOffset(SkillNode skillNode) {
    double fallbackSize = MathUtil.convertValue(100.0d);
    // A zero width or height with StepController rules falls back to 100 millimetres (in points).
    return new Size(skillNode.layout.width == 0.0d && ObjectConverter.isInstanceOfType(skillNode.rules, StepController.class) ? fallbackSize : skillNode.layout.getPreferredWidth(), skillNode.layout.height == 0.0d && ObjectConverter.isInstanceOfType(skillNode.rules, StepController.class) ? fallbackSize : skillNode.layout.getPreferredHeight());
  }

  /**
   * Non-square boxes with a non-negative spacing go to the ellipse test. Otherwise each box counts
   * as a circle of diameter min(width, height), and the result is whether the gap between the
   * circles is below d. Example: centres 10 apart with sides 6 and 8 give radii 3 and 4 and a gap
   * of 3, so d = 5 returns true and d = 3 returns false.
   */
  public static boolean boxesWithinDistance(Rect2 first, Rect2 second, double d) {
    if ((first.getWidth() != first.getHeight() || second.getWidth() != second.getHeight()) && d >= 0.0d) {
      // Duplicates are passed because ellipsesOverlap overwrites its arguments with their halved
      // copies.
      return ellipsesOverlap(first.duplicate(), second.duplicate(), d);
    }
    PointValue firstCenter = first.getCenter().copy();
    return MathUtil.distance(firstCenter.copy(), second.getCenter().copy()) - ((ValueConverter.minDouble(first.getWidth(), first.getHeight()) / 2.0d) + (ValueConverter.minDouble(second.getWidth(), second.getHeight()) / 2.0d)) < d;
  }

  /**
   * Rectangle test chosen by the sign of d. When half the smallest side of either box is below d,
   * the ellipse test is used instead. For d >= 0 any overlap of positive area is a hit, and for d
   * > 0 the closest approach is also measured. For d < 0 the first box is shrunk on every side and
   * must still overlap the second.
   */
  public static boolean shapesWithinDistance(Rect2 first, Rect2 second, double d) {
    int i = 0;
    if ((ValueConverter.minDouble(ValueConverter.minDouble(first.getWidth(), first.getHeight()), ValueConverter.minDouble(second.getWidth(), second.getHeight())) / 2.0d) < d) {
      return ellipsesOverlap(first.duplicate(), second.duplicate(), d);
    }
    if (d >= 0.0d) {
      Rect2 overlap = Rect2.intersect(first, second).duplicate();
      // An intersection with zero width or height means the boxes only touch or are apart, which
      // is not counted here.
      if (!(overlap.getWidth() == 0.0d || overlap.getHeight() == 0.0d)) {
        return true;
      }
      if (d > 0.0d) {
        Rect2 firstBox = first.duplicate();
        Rect2 secondBox = second.duplicate();
        PointValue[] firstCorners = firstBox.getCorners();
        PointValue[] secondCorners = secondBox.getCorners();
        // Shortest corner-to-corner distance over every pair of corners, taking the diagonal of
        // the Rect2 spanned by the two corners as their distance.
        Rect2 closestSpan = new Rect2();
        double minDistance = Double.MAX_VALUE;
        int length = firstCorners.length;
        int i3 = 0;
        while (i3 < length) {
          PointValue copy = firstCorners[i3].copy();
          int length2 = secondCorners.length;
          while (i < length2) {
            PointValue copy2 = secondCorners[i].copy();
            Rect2 span = new Rect2(copy.x, copy.y, copy2.x, copy2.y);
            if (minDistance > span.getDiagonal()) {
              minDistance = span.getDiagonal();
              span.copyTo(closestSpan);
            }
            i++;
          }
          i3++;
          // i is the inner counter and must be reset before the next outer corner.
          i = 0;
        }
        int length3 = secondCorners.length;
        int i4 = 0;
        // Second pass: from each corner of the second box, rays through the points given by
        // getEdgeCrossings offsets are cast at the first box's edges, and the nearest hit replaces
        // minDistance when it is shorter.
        while (i4 < length3) {
          Rect2 duplicate4 = secondBox.duplicate();
          PointValue copy3 = secondCorners[i4].copy();
          ResizableArray<EdgeSegment> edgeCrossings = duplicate4.getEdgeCrossings(copy3.x, copy3.y);
          PointValue[] pointValueArr = (PointValue[]) SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(PointValue.class), edgeCrossings.size));
          for (int i5 = 0; i5 < edgeCrossings.size; i5++) {
            pointValueArr[i5] = new PointValue(copy3.x + edgeCrossings.getAt(i5).dx, copy3.y + edgeCrossings.getAt(i5).dy);
          }
          PointValue copy4 = firstCorners[0].copy();
          double crossingDistance = Double.MAX_VALUE;
          // Walks the first box's corners as a closed polygon: copy4 is the previous corner and
          // copy5 the current one, with the last step wrapping back to corner 0.
          for (int i6 = 1; i6 <= firstCorners.length; i6++) {
            PointValue copy5 = (i6 < firstCorners.length ? firstCorners[i6] : firstCorners[0]).copy();
            for (PointValue pointValue : pointValueArr) {
              PointValue pointValue2 = new PointValue();
              PointValue[] pointValueArr2 = {pointValue2};
              PointValue copy6 = pointValue.copy();
              PointValue copy7 = copy5.copy();
              PointValue copy8 = copy4.copy();
              PointValue copy9 = copy3.copy();
              // where the ray from copy9 through copy6 crosses the edge copy7-copy8
              double d4 = copy7.x;
              double d5 = copy8.x;
              // d6 is the cross product of the ray and edge directions; near zero the two are
              // parallel, reported as 0 and ignored.
              double d6 = ((copy6.y - copy9.y) * (d4 - d5)) - ((copy6.x - copy9.x) * (copy7.y - copy8.y));
              double d7 = copy7.y;
              double d8 = copy8.y;
              double d9 = ((copy6.y - copy9.y) * (d4 - copy9.x)) - ((copy6.x - copy9.x) * (d7 - copy9.y));
              double d10 = ((d7 - copy9.y) * (d4 - d5)) - ((d4 - copy9.x) * (d7 - d8));
              int i7;
              if (ValueConverter.absDouble(d6) < 1.0E-7d) {
                pointValueArr2[0] = new PointValue();
                i7 = 0;
              } else {
                // d11 is the position along the edge from copy7 (0) to copy8 (1) and d10/d6 the
                // position along the ray; a hit needs d11 in [0, 1] and the ray position
                // non-negative, each with a 1e-7 tolerance. Example: edge (0,0) to (2,0) and ray
                // from (1,-1) through (1,1) give d6 = -4, d11 = 0.5 and the point (1,0).
                double d11 = d9 / d6;
                if (-1.0E-7d <= d11 && d11 <= 1.0000001d && -1.0E-7d <= d10 / d6) {
                  double d12 = copy7.x;
                  double d13 = copy8.x;
                  pointValueArr2[0] = new PointValue(((d13 - d12) * d11) + d12, ((d8 - d7) * d11) + copy7.y);
                  i7 = 1;
                } else {
                  pointValueArr2[0] = new PointValue();
                  i7 = -1;
                }
              }
              boolean z3 = i7 == 1;
              PointValue pointValue3 = pointValueArr2[0];
              pointValue2.x = pointValue3.x;
              pointValue2.y = pointValue3.y;
              if (z3) {
                double distance = MathUtil.distance(copy3.copy(), pointValue2.copy());
                if (distance < crossingDistance) {
                  crossingDistance = distance;
                }
              }
            }
            // The current corner becomes the previous one for the next edge.
            copy4.x = copy5.x;
            copy4.y = copy5.y;
          }
          if (crossingDistance < minDistance) {
            minDistance = crossingDistance;
          }
          i4++;
          i = 0;
        }
        // A corner distance or ray hit no longer than d counts as within distance.
        if (minDistance <= d) {
          return true;
        }
      }
    } else {
      // Subtracting the negative d from the minimum and adding it to the maximum moves every side
      // inward by |d|. Example: a box spanning 0..10 with d = -2 becomes 2..8.
      double minX = first.getMinX() - d;
      double minY = first.getMinY() - d;
      double maxX = first.getMaxX() + d;
      double maxY = first.getMaxY() + d;
      Rect2 grownOverlap = Rect2.intersect(new Rect2(minX, minY, maxX, maxY), second).duplicate();
      if (!(grownOverlap.getWidth() == 0.0d || grownOverlap.getHeight() == 0.0d)) {
        return true;
      }
    }
    return false;
  }

  public static double toRadians(double d) {
    // The angle is wrapped into one turn first, so -90 is converted as 270.
    return normalizeDegrees(d, false) * 0.017453292519943295d;
  }

  /**
   * Treats each box as an ellipse after replacing both rects with their scale(0.5) copies, whose
   * width and height the formulas use as semi-axes. The second ellipse is sampled once per degree,
   * 360 points. A sample inside the first ellipse returns true at once; otherwise the sample's
   * distance to the first ellipse is found and the smallest over all samples is compared with d.
   * Both arguments are modified, so callers pass duplicates.
   */
  public static boolean ellipsesOverlap(Rect2 first, Rect2 second, double d) {
    double d2;
    first.scale(0.5d).copyTo(first);
    second.scale(0.5d).copyTo(second);
    double minDistance = Double.MAX_VALUE;
    for (int i4 = 0; i4 < 360; i4++) {
      double d4 = i4 * 0.017453292519943295d;
      double cos = Math.cos(d4) * second.getWidth();
      double sin = Math.sin(d4) * second.getHeight();
      double d5 = second.getCenter().x;
      double d6 = second.getCenter().y;
      double d7 = cos + d5;
      double d8 = sin + d6;
      Rect2 duplicate = first.duplicate();
      double d9 = d7 - duplicate.getCenter().x;
      double d10 = d8 - duplicate.getCenter().y;
      // (dx/a)^2 + (dy/b)^2 <= 1 means the sampled point lies inside or on the first ellipse.
      if (((((d9 * d9) / (duplicate.getWidth() * duplicate.getWidth())) + ((d10 * d10) / (duplicate.getHeight() * duplicate.getHeight()))) <= 1.0d ? (char) 1 : 0) != 0) {
        return true;
      }
      // closest point on the first ellipse to the sampled point, found by bisection
      PointValue pointValue = new PointValue();
      PointValue[] pointValueArr = {pointValue};
      double width = first.getWidth();
      double height = first.getHeight();
      double d11 = d7 - first.getCenter().x;
      double d12 = d8 - first.getCenter().y;
      double d13;
      double d14;
      // Orders the axes so d14 is the longer semi-axis and d13 the shorter, swapping the offset to
      // match; the result's coordinates are swapped back afterwards.
      if (height > width) {
        d13 = width;
        d14 = height;
        double swap = d12;
        d12 = d11;
        d11 = swap;
      } else {
        d14 = width;
        d13 = height;
      }
      // Works in the first quadrant with absolute offsets; the signs are restored after the
      // closest point is found.
      double absDouble = ValueConverter.absDouble(d11);
      double absDouble2 = ValueConverter.absDouble(d12);
      double[] dArr = {0.0d};
      double[] dArr2 = {0.0d};
      if (absDouble2 > 0.0d) {
        if (absDouble > 0.0d) {
          double d15 = absDouble / d14;
          double d16 = absDouble2 / d13;
          // d17 is the normalized ellipse equation minus one at the offset point; zero means the
          // point lies on the ellipse, at distance 0.
          double d17 = (d16 * d16) + (d15 * d15) + (-1.0d);
          if (d17 != 0.0d) {
            double d18 = d14 / d13;
            double d19 = d18 * d18;
            double d20 = d15 * d19;
            double d21 = d16 - 1.0d;
            // Brackets the root s of F(s) = (d20/(s+d19))^2 + (d16/(s+1))^2 - 1 between d21 = d16
            // - 1 and d2, which is 0 for a point inside and a value past the root for a point
            // outside.
            if (d17 < 0.0d) {
              d2 = 0.0d;
            } else {
              d2 = Math.sqrt((d20 * d20) + (d16 * d16)) - 1.0d;
            }
            double d22 = 0.0d;
            // At most 10 halvings; it stops early when the midpoint equals a bracket end or F is
            // exactly zero, so the root is approximate.
            for (int i5 = 0; i5 < 10; i5++) {
              d22 = (d21 + d2) / 2.0d;
              if (d22 == d21 || d22 == d2) {
                break;
              }
              double d23 = d20 / (d22 + d19);
              double d24 = d16 / (d22 + 1.0d);
              double d25 = ((d24 * d24) + (d23 * d23)) + (-1.0d);
              if (d25 > 0.0d) {
                d21 = d22;
              } else if (!(d25 < 0.0d)) {
                break;
              } else {
                d2 = d22;
              }
            }
            // Closest point from the root: x = r²·|x|/(s + r²) and y = |y|/(s + 1); d2 is then
            // formed by Calculations.sqrtScaleOffset from the coordinate differences to the offset
            // point.
            dArr[0] = (d19 * absDouble) / (d22 + d19);
            dArr2[0] = absDouble2 / (d22 + 1.0d);
            d2 = Calculations.sqrtScaleOffset(dArr2[0] - absDouble2, dArr2[0] - absDouble2, (dArr[0] - absDouble) * (dArr[0] - absDouble));
          } else {
            dArr[0] = absDouble;
            dArr2[0] = absDouble2;
            d2 = 0.0d;
          }
        } else {
          // On the minor axis the closest point is the co-vertex, so the distance is the absolute
          // difference of |y| and the minor semi-axis.
          dArr[0] = 0.0d;
          dArr2[0] = d13;
          d2 = ValueConverter.absDouble(absDouble2 - d13);
        }
      } else {
        // On the major axis the closest point leaves the vertex only when major·|x| < major² -
        // minor²; otherwise it is (major, 0). Example: semi-axes 5 and 3 give a threshold of 16,
        // so |x| = 2 (10 < 16) takes x = 5·10/16 = 3.125.
        double d26 = d14 * absDouble;
        double d27 = (d14 * d14) - (d13 * d13);
        if (!(d26 < d27)) {
          dArr[0] = d14;
          dArr2[0] = 0.0d;
          d2 = ValueConverter.absDouble(absDouble - d14);
        } else {
          double d28 = d26 / d27;
          dArr[0] = d14 * d28;
          dArr2[0] = d13 * Math.sqrt(1.0d - (d28 * d28));
          d2 = Calculations.sqrtScaleOffset(dArr2[0], dArr2[0], (dArr[0] - absDouble) * (dArr[0] - absDouble));
        }
      }
      double d29 = dArr[0];
      double d30 = dArr2[0];
      if (d11 < 0.0d) {
        d29 = -d29;
      }
      if (d12 < 0.0d) {
        d30 = -d30;
      }
      if (width < height) {
        double d31 = d29;
        d29 = d30;
        d30 = d31;
      }
      pointValueArr[0].x = d29;
      pointValueArr[0].y = d30;
      pointValue.x = pointValueArr[0].x;
      pointValue.y = pointValueArr[0].y;
      if (d2 < minDistance) {
        minDistance = d2;
      }
    }
    // The comparison is strict, unlike the <= used by the rectangle corner test.
    if (minDistance < d) {
      return true;
    }
    return false;
  }

  public static Vector2D unitVector(double d) {
    // A NaN angle gives a default Vector2D; matches uses NaN for the first child when useFNode is
    // set. Example: 90 gives about (0, 1), and 450 the same after wrapping.
    if (Double.isNaN(d)) {
      return new Vector2D();
    }
    double radians = normalizeDegrees(d, false) * 0.017453292519943295d;
    return new Vector2D(Math.cos(radians), Math.sin(radians));
  }

  /**
   * Largest factor by which the available size exceeds the box in either direction, never below 1.
   * Example: a 50×20 box with 100×30 available gives max(2, 1.5) = 2.
   */
  public static double overlapRatio(Rect2 box, double availableWidth, double availableHeight) {
    return ValueConverter.maxDouble(ValueConverter.maxDouble(1.0d, availableWidth / box.getWidth()), ValueConverter.maxDouble(1.0d, availableHeight / box.getHeight()));
  }

  /**
   * Wraps an angle into one turn unless z is true, in which case only a negative value is raised
   * by a single 360. Examples: (725, false) gives 5, (-400, false) gives 320, (400, true) stays
   * 400, (-30, true) gives 330.
   */
  public static double normalizeDegrees(double d, boolean z) {
    if (!z) {
      d %= 360.0d;
    }
    return d < 0.0d ? 360.0d + d : d;
  }

  /**
   * With useFNode the first box is checked against every other box using its own spacing spacings[0].
   * It is then left out of the pairwise pass. In that pass each ordered pair is tested, so both
   * spacings of a pair are tried.
   */
  public final boolean hasOverlap(Rect2[] boxes, double[] spacings, boolean ellipse) {
    // i serves as the flag and as the first index of the pairwise pass, so box 0 is skipped there
    // when useFNode is set; owner3 must be a ConnectorStyle.
    int i = ((ConnectorStyle) owner3).useFNode ? 1 : 0;
    if (i != 0) {
      double d = spacings[0];
      Rect2 duplicate = boxes[0].duplicate();
      for (int i2 = 1; i2 < boxes.length; i2++) {
        Rect2 duplicate2 = boxes[i2].duplicate();
        Rect2 duplicate3 = duplicate.duplicate();
        Rect2 duplicate4 = duplicate2.duplicate();
        if (ellipse ? boxesWithinDistance(duplicate3, duplicate4, d) : shapesWithinDistance(duplicate3, duplicate4, d)) {
          return true;
        }
      }
    }
    // Example: three boxes with useFNode test 0–1 and 0–2 with spacings[0], then (1,2) with
    // spacings[1] and (2,1) with spacings[2].
    for (int i3 = i; i3 < boxes.length; i3++) {
      Rect2 duplicate5 = boxes[i3].duplicate();
      for (int i4 = i; i4 < boxes.length; i4++) {
        Rect2 duplicate6 = boxes[i4].duplicate();
        if (i4 != i3) {
          Rect2 duplicate7 = duplicate5.duplicate();
          Rect2 duplicate8 = duplicate6.duplicate();
          if (ellipse ? boxesWithinDistance(duplicate7, duplicate8, spacings[i3]) : shapesWithinDistance(duplicate7, duplicate8, spacings[i3])) {
            return true;
          }
        }
      }
    }
    return false;
  }

  @Override
  public boolean canResize() {
    return true;
  }

  @Override
  public void adjust(SkillNode skillNode, double d) {
    // Same redistribution, keyed by values 29 and 30, that matches performs when its final scale
    // is below one.
    skillNode.distributeAll(d, 29, (byte) 30);
  }

  /**
   * Computes the extent of an arc on the unit circle and the ratio of the available size to it,
   * which matches uses as the starting radius.
   */
  public static class ArcSpan {
    public double ratio;
    public double startAngle;
    public double sweep;

    public ArcSpan(double availableWidth, double availableHeight, double start, double sweepAngle, boolean includeCentre) {
      // The start moves back a quarter turn, so a start of 0 becomes 270.
      this.startAngle = start - 90.0d;
      double d5 = this.startAngle;
      if (d5 < 0.0d) {
        this.startAngle = d5 + 360.0d;
      }
      this.sweep = sweepAngle;
      double d6 = this.startAngle;
      double[] angles;
      // A full circle keeps only the start angle, so the bounds stay the zero rect and the ratio
      // becomes max(width, height) through the divide-by-one fallback.
      if (sweepAngle == 360.0d) {
        angles = new double[]{d6};
      } else {
        ResizableArray resizableArray = new ResizableArray();
        double d8;
        if (sweepAngle > 0.0d) {
          d8 = sweepAngle + d6;
        } else {
          // A negative sweep is turned into the same arc traversed forwards from start + sweep.
          d6 = ArcLabelPlacer.normalizeDegrees(d6 + sweepAngle, false);
          d8 = d6 - sweepAngle;
        }
        resizableArray.appendItem(Double.valueOf(d6));
        // Collects the multiples of 90 inside the arc, since the arc's extreme x and y lie there
        // or at its ends. Example: start 270 with sweep 180 gives d8 = 450 and the list 270, 0,
        // 90.
        for (; d6 < d8; d6 += 90.0d) {
          double normalizeDegrees = ArcLabelPlacer.normalizeDegrees(d6, false);
          // snap to the next quarter-turn boundary
          if (normalizeDegrees != 0.0d) {
            if (normalizeDegrees > 0.0d && normalizeDegrees <= 90.0d) {
              normalizeDegrees = 90.0d;
            } else if (normalizeDegrees > 90.0d && normalizeDegrees <= 180.0d) {
              normalizeDegrees = 180.0d;
            } else if (normalizeDegrees > 180.0d && normalizeDegrees <= 270.0d) {
              normalizeDegrees = 270.0d;
            } else {
              normalizeDegrees = 360.0d;
            }
          }
          // Adding 360 for positions past one turn compares the snapped angle with the unwrapped
          // end angle.
          if ((d6 > 360.0d ? 360 : 0) + normalizeDegrees < ArcLabelPlacer.normalizeDegrees(d8, true) && !resizableArray.containsItem(Double.valueOf(normalizeDegrees))) {
            resizableArray.appendItem(Double.valueOf(normalizeDegrees));
          }
        }
        double normalizeDegrees2 = ArcLabelPlacer.normalizeDegrees(d8, false);
        if (!resizableArray.containsItem(Double.valueOf(normalizeDegrees2))) {
          resizableArray.appendItem(Double.valueOf(ArcLabelPlacer.normalizeDegrees(normalizeDegrees2, false)));
        }
        angles = ArrayHelper.toDoubleArray(resizableArray);
      }
      Rect2 bounds = new Rect2(0.0d, 0.0d, 0.0d, 0.0d);
      double cos = Math.cos(ArcLabelPlacer.toRadians(angles[0]));
      double sin = Math.sin(ArcLabelPlacer.toRadians(angles[0]));
      // Unions the boxes spanned by consecutive points on the unit circle; without includeCentre
      // the first chord replaces the zero rect at the origin. For 270, 0, 90 the bounds are x 0..1
      // and y -1..1, so ratio = max(W/1, H/2).
      for (int i = 1; i < angles.length; i++) {
        double cos2 = Math.cos(ArcLabelPlacer.toRadians(angles[i]));
        double sin2 = Math.sin(ArcLabelPlacer.toRadians(angles[i]));
        if (i != 1 || includeCentre) {
          Rect2 chordBox = new Rect2(cos, sin, cos2, sin2).duplicate();
          bounds = new Rect2(ValueConverter.minDouble(bounds.getMinX(), chordBox.getMinX()), ValueConverter.minDouble(bounds.getMinY(), chordBox.getMinY()), ValueConverter.maxDouble(bounds.getMinX() + bounds.getWidth(), chordBox.getMinX() + chordBox.getWidth()), ValueConverter.maxDouble(bounds.getMinY() + bounds.getHeight(), chordBox.getMinY() + chordBox.getHeight()));
        } else {
          bounds = new Rect2(cos, sin, cos2, sin2);
        }
        cos = cos2;
        sin = sin2;
      }
      Rect2 duplicate2 = bounds.duplicate();
      // A zero extent falls back to 1 to avoid dividing by zero.
      this.ratio = ValueConverter.maxDouble(availableWidth / (duplicate2.getWidth() != 0.0d ? duplicate2.getWidth() : 1.0d), availableHeight / (duplicate2.getHeight() != 0.0d ? duplicate2.getHeight() : 1.0d));
    }
  }

  @Override
  public boolean matches(SkillNode skillNode) {
    int i;
    ConnectorStyle connectorStyle = (ConnectorStyle) this.owner3;
    ResizableArray<SkillNode> regularChildren = skillNode.getRegularChildren();
    int childCount = regularChildren.size;
    if (childCount != 0) {
      double sweep = connectorStyle.rotation;
      // A rotation of 0 means a full circle.
      if (sweep == 0.0d) {
        sweep = 360.0d;
      }
      double d2 = connectorStyle.startAngle;
      double start = d2 < 0.0d ? d2 + 360.0d : d2;
      double availableWidth = skillNode.getValue(61);
      double availableHeight = skillNode.getValue(15);
      ArcSpan arcSpan = new ArcSpan(availableWidth, availableHeight, start, sweep, connectorStyle.useFNode);
      double initialRadius = arcSpan.ratio;
      double d5 = availableWidth;
      double defaultSpacing = skillNode.getValue(29);
      double[] dArr = {this.angleStep};
      boolean useFNode = connectorStyle.useFNode;
      double startAngle = arcSpan.startAngle;
      double endAngle = arcSpan.sweep + startAngle;
      if (!(arcSpan.sweep > 0.0d)) {
        startAngle = normalizeDegrees(endAngle, false);
        endAngle = startAngle - arcSpan.sweep;
      }
      // With useFNode the first child is kept off the arc: it gets a NaN angle and only the
      // remaining children share the sweep.
      if (useFNode) {
        i = childCount - 1;
      } else {
        i = childCount;
      }
      ResizableArray resizableArray = new ResizableArray();
      if (useFNode) {
        resizableArray.appendItem(Double.valueOf(Double.NaN));
      }
      double[] angles;
      if (i > 0) {
        // A partial arc with several children puts one at each end, so it divides by count - 1; a
        // full circle divides by count so the last child does not land on the first. Example:
        // sweep 180 with 3 children gives a step of 90, sweep 360 with 4 gives 90.
        dArr[0] = (endAngle - startAngle) / (ValueConverter.absDouble(arcSpan.sweep) != 360.0d && i != 1 ? (double) (i - 1) : i);
        for (int i3 = 0; i3 < i; i3++) {
          resizableArray.appendItem(Double.valueOf(normalizeDegrees(startAngle, false)));
          startAngle += dArr[0];
        }
        // Angles for a negative sweep were generated forwards from the far end, so they are
        // reversed to follow the sweep; a -360 sweep keeps its first angle. Example: [a, b, c]
        // becomes [c, b, a], or [a, c, b] for -360; a leading NaN stays first.
        if (arcSpan.sweep < 0.0d) {
          int size = resizableArray.size;
          angles = new double[size];
          int i4;
          if (useFNode) {
            angles[0] = ((Double) resizableArray.getAt(0)).doubleValue();
            i4 = 1;
          } else {
            i4 = 0;
          }
          if (arcSpan.sweep == -360.0d) {
            angles[i4] = ((Double) resizableArray.getAt(i4)).doubleValue();
            i4++;
          }
          int i5 = size - 1;
          while (i4 < size) {
            angles[i4] = ((Double) resizableArray.getAt(i5)).doubleValue();
            i4++;
            i5--;
          }
        } else {
          angles = ArrayHelper.toDoubleArray(resizableArray);
        }
      } else {
        // Reached only with useFNode and a single child, which keeps just the NaN angle.
        dArr[0] = 0.0d;
        angles = ArrayHelper.toDoubleArray(resizableArray);
      }
      this.angleStep = dArr[0];
      double[] spacings = new double[childCount];
      Rect2[] boxes = (Rect2[]) SystemArray.getUnderlying(SystemArray.createArray(TypeCache.forClass(Rect2.class), childCount));
      boolean ellipse = true;
      for (int i6 = 0; i6 < childCount; i6++) {
        SkillNode skillNode2 = regularChildren.getAt(i6);
        LinkedShape2 linkedShape2 = skillNode2.layout.view;
        // ellipse stays true only while every child has a view whose getCount() is 35; it selects
        // boxesWithinDistance over shapesWithinDistance in hasOverlap.
        ellipse &= linkedShape2 != null && linkedShape2.getCount() == 35;
        spacings[i6] = skillNode2.hasBaseValue(29) ? skillNode2.getValue(29) : defaultSpacing;
        Size duplicate = computeAnchorOffset(skillNode2).copy();
        boxes[i6] = new Rect2(unitVector(angles[i6]).copyVector(), initialRadius, duplicate.width, duplicate.height);
      }
      if (connectorStyle.useFNode) {
        SkillNode skillNode3 = regularChildren.getAt(0);
        // The off-arc first child uses value 30 as its spacing, the same key later passed to
        // distributeAll.
        spacings[0] = skillNode3.hasBaseValue(30) ? skillNode3.getValue(30) : skillNode.getValue(30);
      }
      double radius = initialRadius;
      // Example: radius 100 with overlap tries 102, 104.04 and so on. The boxes built at the
      // radius that first flips the overlap result are kept, so a shrinking search ends on the
      // first radius whose boxes overlap. It also stops once the radius reaches 1e-5.
      if (childCount > 1) {
        // grow the radius while labels overlap, shrink it while they don't, until that flips
        boolean hasOverlap = hasOverlap(boxes, spacings, ellipse);
        radius *= hasOverlap ? 1.02d : 0.98d;
        while (radius > 1.0E-5d && isBelowOne(overlapRatio(new Rect2(SystemArray.asGenericList(boxes)), d5, availableHeight))) {
          for (int i7 = 0; i7 < childCount; i7++) {
            Size duplicate2 = computeAnchorOffset(regularChildren.getAt(i7)).copy();
            boxes[i7] = new Rect2(unitVector(angles[i7]).copyVector(), radius, duplicate2.width, duplicate2.height);
          }
          boolean hasOverlap2 = hasOverlap(boxes, spacings, ellipse);
          if (hasOverlap2 != hasOverlap) {
            break;
          }
          radius *= hasOverlap2 ? 1.02d : 0.98d;
        }
      }
      Rect2 bounds = new Rect2(SystemArray.asGenericList(boxes));
      skillNode.layout.contentWidth = bounds.getWidth();
      skillNode.layout.contentHeight = bounds.getHeight();
      // Negating the union's minimum shifts all children so the union's top-left lands at the
      // origin.
      double minX = -bounds.getMinX();
      double minY = -bounds.getMinY();
      double scale = ValueConverter.maxDouble(1.0d, overlapRatio(bounds.duplicate(), d5, availableHeight));
      for (int i8 = 0; i8 < childCount; i8++) {
        SkillNode skillNode4 = regularChildren.getAt(i8);
        ElementLayout elementLayout = skillNode4.layout;
        double minX2 = boxes[i8].getMinX();
        Vector2D parentOffset = elementLayout.getParentOffset();
        double minY2 = boxes[i8].getMinY();
        double minX3 = minX + (minX2 - parentOffset.dx);
        Vector2D parentOffset2 = elementLayout.getParentOffset();
        double d10 = (minY2 - parentOffset2.dy) + minY;
        if (connectorStyle.alongPath) {
            // Along a path each child is turned a quarter turn past its angle, tangent to the
            // circle.
            elementLayout.applyRotation(normalizeDegrees(angles[i8] + 90.0d, false));
            elementLayout.updateLabel();
        }
        elementLayout.translate(minX3, d10);
        skillNode4.setLimit(61, elementLayout.getPreferredWidth() * scale, false);
        skillNode4.setLimit(15, elementLayout.getPreferredHeight() * scale, false);
        double angle = angles[i8];
        double step = this.angleStep;
        // d13 is the number of all children divided by the number of regular children.
        double d13 = (double) skillNode.children.size / childCount;
        ElementLayout elementLayout2 = skillNode4.layout;
        int radialScaleRadius = skillNode4.point.getSettings().customRadialScaleRadius;
        int radialScaleIncrement = skillNode4.point.getSettings().customRadialScaleIncrement;
        if (!(radialScaleRadius == 0 && radialScaleIncrement == 0)) {
          Size duplicate3 = computeAnchorOffset(skillNode4).copy();
          // The radial scale radius (custRadScaleRad) scales the radius in 100000ths, with 0 meaning unchanged. The increment (custRadScaleInc) shifts the
          // angle by a share of the step. Example: increment 50000, a 90° step and d13 = 1 add 45°.
          double radiusFactor = radialScaleRadius != 0 ? radialScaleRadius / 100000.0d : 1.0d;
          if (radialScaleIncrement != 0) {
            angle = angle + (((radialScaleIncrement / 100000.0d) / d13) * step);
          }
          // The shifted angle and scaled radius only set attributes 2 and 3, which computeSize
          // prefers over its default; boxes and the translation above are unchanged.
          Rect2 scaledBox = new Rect2(unitVector(angle).copyVector(), radius * radiusFactor, duplicate3.width, duplicate3.height);
          skillNode4.layout.putAttribute(2, scaledBox.getMinX() + minX - elementLayout2.getParentOffset().dx);
          skillNode4.layout.putAttribute(3, scaledBox.getMinY() + minY - elementLayout2.getParentOffset().dy);
        }
      }
      int i11 = 0;
      // Centres each child inside its box by adding half the size difference. Example: a box 40
      // wide around bounds 30 wide moves the child 5 to the right.
      while (i11 < childCount) {
        SkillNode skillNode5 = regularChildren.getAt(i11);
        Rect2 duplicate4 = boxes[i11].duplicate();
        Rect2 duplicate5 = skillNode5.layout.getBounds().duplicate();
        double width = duplicate4.getWidth() - duplicate5.getWidth();
        double height = duplicate4.getHeight() - duplicate5.getHeight();
        if (width != 0.0d || height != 0.0d) {
          skillNode5.layout.translate(width / 2.0d, height / 2.0d);
        }
        i11++;
      }
      skillNode.layout.recomputeBounds();
      // A scale below one rejects the layout: values are redistributed and flushed, and false is
      // returned without centring.
      if (isBelowOne(scale)) {
        skillNode.distributeAll(scale, 29, (byte) 30);
        skillNode.flushValues();
        return false;
      }
      centerShape(skillNode, connectorStyle.index, connectorStyle.kind);
      // Value 12 is limited to the final diameter.
      skillNode.setLimit(12, 2.0d * radius, false);
      PointValue copy = regularChildren.getAt(0).layout.getBounds().getCenter().copy();
      Vector2D copyVector = unitVector(angles[0]).copyVector();
      // Attributes 6 and 7 get the first child's centre minus its unit vector times the radius,
      // which is the point its box was placed around.
      skillNode.layout.putAttribute(6, copy.x - (copyVector.dx * radius));
      skillNode.layout.putAttribute(7, copy.y - (copyVector.dy * radius));
    }
    return true;
  }

  @Override
  public Vector2D computeSize(SkillNode skillNode) {
    ElementLayout elementLayout = skillNode.layout;
    Vector2D vector2D = new Vector2D(elementLayout.getAttribute(2), elementLayout.getAttribute(3));
    return vector2D.length() == 0.0d ? super.computeSize(skillNode) : vector2D;
  }
}
