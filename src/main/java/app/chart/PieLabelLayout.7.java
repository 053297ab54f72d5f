package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import java.util.ArrayList;

/**
 * Places pie labels by changing the upperBound of each series item's LabelStyle in place.
 */
public final class PieLabelLayout {

    // Pushes the labels at the given indices apart so they do not overlap, then keeps them inside the bounds.
    public static void alignNodes(Series series, ArrayList indices) {
        PieLabelData data = series.getContext();
        // The bounds every label is kept inside come from the context's scaleFactor.
        Bounds bounds = data.scaleFactor;

        // Zero or one label has nothing to separate, so the method returns before touching any
        // label.
        if (indices.size() <= 1)
            return;

        ArrayList<Integer> contiguous = new ArrayList<Integer>();
        ByteUtil.addItem(contiguous, indices.get(0));

        int i = 1;

        // Collect the leading run of indices that only skips labels with an empty separator.
        while (i < indices.size()) {
            int prevIdx = (Integer) Calculations.getFromSizeMinus(contiguous, 1);
            int currIdx = (Integer) indices.get(i);
            // A non-adjacent index still extends the run when every label skipped between the two
            // has a separator bound of zero width or zero height. One skipped label with both
            // nonzero ends the run at i.
            if (currIdx != prevIdx + 1) {
                int gap = prevIdx + 1;
                while (gap < currIdx) {
                    LabelStyle sep = series.getLinks().getItemAt(gap).getSeparator();
                    if (sep.upperBound.width() != 0.0f && sep.upperBound.height() != 0.0f)
                        break;
                    gap += 1;
                }
                if (gap != currIdx)
                    break;
            }
            ByteUtil.addItem(contiguous, indices.get(i));
            i += 1;
        }
        ArrayList<Integer> visible = new ArrayList<Integer>();

        // When every index joined the run, the order stays as given. Otherwise the indices after
        // the break come first and the leading run is appended after them. For example, indices
        // [0, 1, 5, 6] where label 2 has a non-empty separator give the run [0, 1], stop at i = 2,
        // and produce visible = [5, 6, 0, 1].
        if (i == indices.size()) {
            ByteUtil.addAll(visible, indices);
        } else {
            int j = i;
            while (j < indices.size()) {
                ByteUtil.addItem(visible, indices.get(j));
                j += 1;
            }
            ByteUtil.addAll(visible, contiguous);
        }
        // The middle entry is the anchor the others are spread from: 5 labels give index 2, 4 give
        // 2 and 3 give 1. With two labels the anchor is the first, so only the second is moved.
        int centerIndex = visible.size() / 2;

        if (visible.size() == 2)
            centerIndex = 0;

        // Each direction sector spreads the labels away from the center label in its own way.
        switch (series.getLinks().getItemAt(visible.get(centerIndex)).getSeparator().getDirectionSector()) {
            case 1: {
                LabelStyle centerNode = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // The anchor goes up by half its height but never above bounds.getY(). It then
                // goes right by half its width, or its left is set to bounds right minus its width
                // when the scaleOffsetC result does not stay inside the right edge.
                if (centerNode.upperBound.top() > bounds.getY()) {
                    if (centerNode.upperBound.top() - centerNode.upperBound.height() / 2.0f > bounds.getY()) {

                        centerNode.upperBound.setTop(centerNode.upperBound.top() - centerNode.upperBound.height() / 2.0f);

                    } else {
                        centerNode.upperBound.setTop(bounds.getY());
                    }
                }
                if (centerNode.upperBound.right() < bounds.getRight()) {
                    if (CellsCalculations.scaleWidthOffset(centerNode.upperBound, 2.0f, centerNode.upperBound.right()) < bounds.getRight()) {
                        float shift3 = centerNode.upperBound.width() / 2.0f;
                        centerNode.upperBound.setLeft(centerNode.upperBound.left() + shift3);
                    } else
                        centerNode.upperBound.setLeft(bounds.getRight() - centerNode.upperBound.width());
                }
                int k = centerIndex - 1;
                LabelStyle node = centerNode;
                while (k >= 0) {
                    LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(k), series.getLinks());

                    // Each neighbour is measured against the label placed just before it, so moves
                    // accumulate outward from the anchor. When the two overlap, moving by the
                    // overlap plus 2 leaves a 2-unit gap: node left 100 and next right 110 give
                    // gap -10, a shift of 12 and a new right of 98.
                    float gap2 = node.upperBound.left() - next.upperBound.right();

                    float shift4 = Math.abs(gap2);

                    next.upperBound.setLeft(next.upperBound.left() - (shift4 + 2.0f));
                    // Labels before the anchor also rise by their full height, stopping at the top
                    // of the bounds.
                    if (next.upperBound.top() > bounds.getY()) {
                        if (next.upperBound.top() - next.upperBound.height() > bounds.getY())
                            next.upperBound.setTop(next.upperBound.top() - next.upperBound.height());
                        else
                            next.upperBound.setTop(bounds.getY());

                    }

                    node = next;
                    k -= 1;
                }
                node = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int j = centerIndex + 1;
                while (j < visible.size()) {
                    LabelStyle node1 = CellsCalculations.lookupFieldValue((Integer) visible.get(j), series.getLinks());

                    float gap3 = node.upperBound.bottom() - node1.upperBound.top();

                    float shift5 = Math.abs(gap3);

                    // Labels after the anchor are stacked downward below the previous one and
                    // nudged right like the anchor.
                    node1.upperBound.setTop(node1.upperBound.top() + (shift5 + 2.0f));
                    if (node1.upperBound.right() < bounds.getRight()) {
                        if (CellsCalculations.scaleWidthOffset(node1.upperBound, 2.0f, node1.upperBound.right()) < bounds.getRight()) {
                            float shift3 = node1.upperBound.width() / 2.0f;
                            node1.upperBound.setLeft(node1.upperBound.left() + shift3);
                        } else
                            node1.upperBound.setLeft(bounds.getRight() - node1.upperBound.width());
                    }

                    node = node1;
                    j += 1;
                }

                break;
            }
            case 2: {
                series.getLinks().getItemAt((Integer) visible.get(centerIndex)).getSeparator();
                // Every label is first nudged right by half its width or set against the right
                // edge. The stacking below only changes tops, so these horizontal positions stay
                // until the final clamp.
                for (int n = 0; n < visible.size(); n += 1) {
                    LabelStyle item = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    if (item.upperBound.right() < bounds.getRight()) {
                        if (CellsCalculations.scaleWidthOffset(item.upperBound, 2.0f, item.upperBound.right()) < bounds.getRight()) {
                            float shift2 = item.upperBound.width() / 2.0f;
                            item.upperBound.setLeft(item.upperBound.left() + shift2);
                        } else
                            item.upperBound.setLeft(bounds.getRight() - item.upperBound.width());
                    }
                }
                LabelStyle center = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int s = centerIndex - 1;
                while (s >= 0) {
                    LabelStyle node8 = CellsCalculations.lookupFieldValue((Integer) visible.get(s), series.getLinks());

                    // Labels before the anchor stack upward: a label whose bottom overlaps the top
                    // of the one above by 6 moves up 8.
                    float gap2 = center.upperBound.top() - node8.upperBound.bottom();

                    float shift6 = Math.abs(gap2);

                    node8.upperBound.setTop(node8.upperBound.top() - (shift6 + 2.0f));

                    center = node8;
                    s -= 1;
                }
                center = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int dy4 = centerIndex + 1;
                while (dy4 < visible.size()) {
                    LabelStyle node9 = CellsCalculations.lookupFieldValue((Integer) visible.get(dy4), series.getLinks());

                    float gap3 = center.upperBound.bottom() - node9.upperBound.top();

                    float shift5 = Math.abs(gap3);

                    node9.upperBound.setTop(node9.upperBound.top() + (shift5 + 2.0f));

                    center = node9;
                    dy4 += 1;
                }

                break;
            }
            case 3: {
                LabelStyle centerNode = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // The anchor moves down by half its height and right by half its width, each
                // limited by the bottom and right edges.
                if (centerNode.upperBound.bottom() < bounds.getBottom()) {
                    if (CellsCalculations.scaleHeightOffset(centerNode.upperBound, 2.0f, centerNode.upperBound.bottom()) < bounds.getBottom()) {
                        float shift4 = centerNode.upperBound.height() / 2.0f;
                        centerNode.upperBound.setTop(centerNode.upperBound.top() + shift4);
                    } else
                        centerNode.upperBound.setTop(bounds.getBottom() - centerNode.upperBound.height());
                }
                if (centerNode.upperBound.right() < bounds.getRight()) {
                    if (CellsCalculations.scaleWidthOffset(centerNode.upperBound, 2.0f, centerNode.upperBound.right()) < bounds.getRight()) {
                        float shift3 = centerNode.upperBound.width() / 2.0f;
                        centerNode.upperBound.setLeft(centerNode.upperBound.left() + shift3);
                    } else
                        centerNode.upperBound.setLeft(bounds.getRight() - centerNode.upperBound.width());
                }
                LabelStyle node2 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int k = centerIndex - 1;
                while (k >= 0) {
                    LabelStyle node3 = CellsCalculations.lookupFieldValue((Integer) visible.get(k), series.getLinks());

                    // Labels before the anchor stack upward and are nudged right; labels after it
                    // only stack downward.
                    float gap4 = node2.upperBound.top() - node3.upperBound.bottom();

                    float shift6 = Math.abs(gap4);

                    node3.upperBound.setTop(node3.upperBound.top() - (shift6 + 2.0f));
                    if (node3.upperBound.right() < bounds.getRight()) {
                        if (CellsCalculations.scaleWidthOffset(node3.upperBound, 2.0f, node3.upperBound.right()) < bounds.getRight()) {
                            float shift5 = node3.upperBound.width() / 2.0f;
                            node3.upperBound.setLeft(node3.upperBound.left() + shift5);
                        } else
                            node3.upperBound.setLeft(bounds.getRight() - node3.upperBound.width());
                    }

                    node2 = node3;
                    k -= 1;
                }
                node2 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int l = centerIndex + 1;
                while (l < visible.size()) {
                    LabelStyle node4 = CellsCalculations.lookupFieldValue((Integer) visible.get(l), series.getLinks());

                    float gap5 = node2.upperBound.bottom() - node4.upperBound.top();

                    float shift7 = Math.abs(gap5);

                    node4.upperBound.setTop(node4.upperBound.top() + (shift7 + 2.0f));


                    node2 = node4;
                    l += 1;
                }

                break;
            }
            case 4: {
                LabelStyle centerLabel = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // The anchor is pulled left by half its width only when its angle is above -π/2
                // and there are more than two labels.
                if (centerLabel.angle > -Math.PI / 2.0F && visible.size() > 2) {
                    float shift2 = centerLabel.upperBound.width() / 2.0f;
                    centerLabel.upperBound.setLeft(centerLabel.upperBound.left() - shift2);
                }
                if (centerLabel.upperBound.bottom() < bounds.getBottom()) {
                    if (centerLabel.upperBound.bottom() + centerLabel.upperBound.height() < bounds.getBottom())
                        centerLabel.upperBound.setTop(centerLabel.upperBound.top() + centerLabel.upperBound.height());
                    else
                        centerLabel.upperBound.setTop(bounds.getBottom() - centerLabel.upperBound.height());
                }
                LabelStyle current = centerLabel;
                // Labels before the anchor are pushed to the right of the one placed before them.
                for (int n = centerIndex - 1; n >= 0; n -= 1) {
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    float gap2 = current.upperBound.right() - previous.upperBound.left();
                    float shift2 = Math.abs(gap2);
                    previous.upperBound.setLeft(previous.upperBound.left() + (shift2 + 2.0f));
                    current = previous;
                }
                if (centerIndex >= 2) {
                    series.getLinks().getItemAt((Integer) Calculations.getFromSizeMinus(visible, 1)).getSeparator();
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex - 1), series.getLinks());
                    // The step spreads the labels before the anchor over the room between label
                    // centerIndex - 1 and the bottom edge. Bottom 400, that label's bottom 340 and
                    // centerIndex 3 give a step of 30. The centerIndex >= 2 check keeps the
                    // divisor at least 1.
                    float shift4 = (bounds.getBottom() - previous.upperBound.bottom()) / (float) (centerIndex - 1);

                    previous = CellsCalculations.lookupFieldValue((Integer) visible.get(0), series.getLinks());
                    for (int m = 1; m < centerIndex; m += 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(m), series.getLinks());
                        float gap3 = previous.upperBound.bottom() - next.upperBound.top();
                        float shift3 = Math.abs(gap3);
                        // A label moves by its distance to the previous label plus 2 when that
                        // distance is below the step, otherwise by the step. A step of zero or
                        // less leaves it where it is.
                        if (shift3 < shift4) {
                            next.upperBound.setTop(next.upperBound.top() + (shift3 + 2.0f));
                        } else if (shift4 > 0)
                            next.upperBound.setTop(next.upperBound.top() + shift4);
                        previous = next;
                    }
                }
                LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // Labels after the anchor are pushed to the left of the one placed before them.
                for (int n = centerIndex + 1; n < visible.size(); n += 1) {
                    LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    float gap2 = previous.upperBound.left() - next.upperBound.right();
                    float shift2 = Math.abs(gap2);
                    next.upperBound.setLeft(next.upperBound.left() - (shift2 + 2.0f));
                    previous = next;
                }
                // This runs only with at least two labels after the anchor, which needs at least
                // five labels. Then centerIndex is at least 2, so the divisor centerIndex - 1 is
                // at least 1.
                if (visible.size() - (centerIndex + 1) >= 2) {
                    LabelStyle last = CellsCalculations.lookupFieldValue((Integer) Calculations.getFromSizeMinus(visible, 1), series.getLinks());
                    LabelStyle first = CellsCalculations.lookupFieldValue((Integer) visible.get((centerIndex + 1)), series.getLinks());
                    float shift4 = (bounds.getBottom() - first.upperBound.bottom()) / (float) (centerIndex - 1);

                    previous = last;
                    // This walks from the last label back toward the anchor, moving each label
                    // down relative to the one after it.
                    for (int n = visible.size() - 2; n > centerIndex; n -= 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                        float gap2 = previous.upperBound.bottom() - next.upperBound.top();
                        float shift2 = Math.abs(gap2);
                        if (shift2 < shift4) {
                            next.upperBound.setTop(next.upperBound.top() + (shift2 + 2.0f));
                        } else if (shift4 > 0)
                            next.upperBound.setTop(next.upperBound.top() + shift4);
                        previous = next;
                    }
                }

                break;
            }
            case 5: {
                LabelStyle anchorLabel = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // The anchor moves down by half its height and left by half its width, limited by
                // the bottom and left edges.
                if (anchorLabel.upperBound.bottom() < bounds.getBottom()) {
                    if (CellsCalculations.scaleHeightOffset(anchorLabel.upperBound, 2.0f, anchorLabel.upperBound.bottom()) < bounds.getBottom()) {
                        float shift9 = anchorLabel.upperBound.height() / 2.0f;
                        anchorLabel.upperBound.setTop(anchorLabel.upperBound.top() + shift9);
                    } else
                        anchorLabel.upperBound.setTop(bounds.getBottom() - anchorLabel.upperBound.height());
                }
                if (anchorLabel.upperBound.left() > bounds.getX()) {
                    if (CellsCalculations.scaleWidthOffset(anchorLabel.upperBound, 2.0f, anchorLabel.upperBound.left()) > bounds.getX())
                        anchorLabel.upperBound.setLeft(anchorLabel.upperBound.left() - anchorLabel.upperBound.width() / 2.0f);
                    else
                        anchorLabel.upperBound.setLeft(bounds.getX() + anchorLabel.upperBound.width());
                }
                LabelStyle node12 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                for (int z = centerIndex - 1; z >= 0; z -= 1) {
                    LabelStyle node13 = CellsCalculations.lookupFieldValue((Integer) visible.get(z), series.getLinks());

                    float gap12 = node12.upperBound.right() - node13.upperBound.left();

                    float shift12 = Math.abs(gap12);

                    node13.upperBound.setLeft(node13.upperBound.left() + (shift12 + 2.0f));
                    // Labels before the anchor are pushed right of the previous one and moved down
                    // by their full height, stopping at the bottom.
                    if (node13.upperBound.bottom() < bounds.getBottom()) {
                        if (node13.upperBound.bottom() + node13.upperBound.height() < bounds.getBottom())
                            node13.upperBound.setTop(node13.upperBound.top() + node13.upperBound.height());
                        else
                            node13.upperBound.setTop(bounds.getBottom() - node13.upperBound.height());
                    }

                    node12 = node13;
                }
                node12 = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                for (int al = centerIndex + 1; al < visible.size(); al += 1) {
                    LabelStyle node14 = CellsCalculations.lookupFieldValue((Integer) visible.get(al), series.getLinks());

                    float gap13 = node12.upperBound.top() - node14.upperBound.bottom();

                    float shift13 = Math.abs(gap13);

                    node14.upperBound.setTop(node14.upperBound.top() - (shift13 + 2.0f));
                    // Labels after the anchor stack upward and move left by their full width.
                    if (node14.upperBound.left() > bounds.getX()) {
                        if (node14.upperBound.left() + node14.upperBound.width() > bounds.getX())
                            node14.upperBound.setLeft(node14.upperBound.left() - node14.upperBound.width());
                        else
                            node14.upperBound.setLeft(bounds.getX() + node14.upperBound.width());
                    }

                    node12 = node14;
                }

                break;
            }
            case 6: {
                series.getLinks().getItemAt((Integer) visible.get(centerIndex)).getSeparator();
                // Every label is first nudged left by half its width; the stacking below only
                // changes tops.
                for (int n = 0; n < visible.size(); n += 1) {
                    LabelStyle item = CellsCalculations.lookupFieldValue((Integer) visible.get(n), series.getLinks());
                    if (item.upperBound.left() > bounds.getX()) {
                        if (CellsCalculations.scaleWidthOffset(item.upperBound, 2f, item.upperBound.left()) > bounds.getX())
                            item.upperBound.setLeft(item.upperBound.left() - item.upperBound.width() / 2f);
                        else
                            item.upperBound.setLeft(bounds.getX() + item.upperBound.width());
                    }
                }
                LabelStyle bl = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int am = centerIndex + 1;
                while (am < visible.size()) {
                    LabelStyle node16 = CellsCalculations.lookupFieldValue((Integer) visible.get(am), series.getLinks());

                    // Labels after the anchor stack upward and labels before it stack downward,
                    // the reverse of case 2.
                    float gap15 = bl.upperBound.top() - node16.upperBound.bottom();

                    float shift15 = Math.abs(gap15);

                    node16.upperBound.setTop(node16.upperBound.top() - (shift15 + 2.0f));

                    bl = node16;
                    am += 1;
                }
                bl = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int bo = centerIndex - 1;
                while (bo >= 0) {
                    LabelStyle node17 = CellsCalculations.lookupFieldValue((Integer) visible.get(bo), series.getLinks());

                    float gap16 = bl.upperBound.bottom() - node17.upperBound.top();

                    float shift16 = Math.abs(gap16);

                    node17.upperBound.setTop(node17.upperBound.top() + (shift16 + 2.0f));

                    bl = node17;
                    bo -= 1;
                }

                break;
            }
            case 7: {
                LabelStyle ref = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // The anchor moves up by half its height and left by half its width, limited by
                // the top and left edges.
                if (ref.upperBound.top() > bounds.getY()) {
                    if (ref.upperBound.top() - ref.upperBound.height() / 2.0f > bounds.getY()) {

                        ref.upperBound.setTop(ref.upperBound.top() - ref.upperBound.height() / 2.0f);

                    } else {
                        ref.upperBound.setTop(bounds.getY());
                    }
                }
                if (ref.upperBound.left() > bounds.getX()) {
                    if (CellsCalculations.scaleWidthOffset(ref.upperBound, 2.0f, ref.upperBound.left()) > bounds.getX())
                        ref.upperBound.setLeft(ref.upperBound.left() - ref.upperBound.width() / 2.0f);
                    else
                        ref.upperBound.setLeft(bounds.getX() + ref.upperBound.width());
                }
                LabelStyle beta = ref;
                int v = centerIndex - 1;
                while (v >= 0) {
                    LabelStyle node19 = CellsCalculations.lookupFieldValue((Integer) visible.get(v), series.getLinks());

                    // Labels before the anchor stack downward and move left by their full width.
                    float gap18 = beta.upperBound.bottom() - node19.upperBound.top();

                    float shift18 = Math.abs(gap18);

                    node19.upperBound.setTop(node19.upperBound.top() + (shift18 + 2.0f));
                    if (node19.upperBound.left() > bounds.getX()) {
                        if (node19.upperBound.left() + node19.upperBound.width() > bounds.getX())
                            node19.upperBound.setLeft(node19.upperBound.left() - node19.upperBound.width());
                        else
                            node19.upperBound.setLeft(bounds.getX() + node19.upperBound.width());
                    }

                    beta = node19;
                    v -= 1;
                }
                beta = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                int ac = centerIndex + 1;
                while (ac < visible.size()) {
                    LabelStyle node20 = CellsCalculations.lookupFieldValue((Integer) visible.get(ac), series.getLinks());

                    // Labels after the anchor are pushed right and rise by their full height,
                    // stopping at the top.
                    float gap19 = beta.upperBound.right() - node20.upperBound.left();

                    float shift19 = Math.abs(gap19);

                    node20.upperBound.setLeft(node20.upperBound.left() + (shift19 + 2.0f));
                    if (node20.upperBound.top() > bounds.getY()) {
                        if (node20.upperBound.top() - node20.upperBound.height() > bounds.getY())
                            node20.upperBound.setTop(node20.upperBound.top() - node20.upperBound.height());
                        else
                            node20.upperBound.setTop(bounds.getY());
                    }

                    beta = node20;
                    ac += 1;
                }

                break;
            }
            case 8: {
                LabelStyle subject = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                double center30 = subject.angle;
                // The value 4.71238898038469 is 3π/2, so the anchor shifts right by half its width
                // only for angles strictly between -3π/2 and 0, and only with more than two
                // labels.
                if (center30 < 0 && center30 > -4.71238898038469 && visible.size() > 2) {
                    float shift2 = subject.upperBound.width() / 2.0f;
                    subject.upperBound.setLeft(subject.upperBound.left() + shift2);
                }
                // The anchor then rises by its full height, or its top is set to the top of the
                // bounds.
                if (subject.upperBound.top() > bounds.getY()) {
                    if (subject.upperBound.top() - subject.upperBound.height() > bounds.getY())
                        subject.upperBound.setTop(subject.upperBound.top() - subject.upperBound.height());
                    else
                        subject.upperBound.setTop(bounds.getY());

                }
                LabelStyle current2 = subject;
                // Labels before the anchor are pushed to the left of the one placed before them.
                for (int al = centerIndex - 1; al >= 0; al -= 1) {
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(al), series.getLinks());
                    float gap15 = current2.upperBound.left() - previous.upperBound.right();
                    float shift15 = Math.abs(gap15);
                    previous.upperBound.setLeft(previous.upperBound.left() - (shift15 + 2.0f));
                    current2 = previous;
                }
                if (centerIndex >= 2) {
                    series.getLinks().getItemAt((Integer) Calculations.getFromSizeMinus(visible, 1)).getSeparator();
                    LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex - 1), series.getLinks());
                    // This mirrors case 4 upward. The step is the room between label centerIndex -
                    // 1's top and the top edge, divided by centerIndex - 1, and labels move up by
                    // their distance plus 2 or by the step.
                    float shift31 = (previous.upperBound.top() - bounds.getY()) / (float) (centerIndex - 1);

                    previous = CellsCalculations.lookupFieldValue((Integer) visible.get(0), series.getLinks());
                    for (int aj = 1; aj < centerIndex; aj += 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(aj), series.getLinks());
                        float gap32 = previous.upperBound.top() - next.upperBound.bottom();
                        float shift32 = Math.abs(gap32);
                        if (shift32 < shift31) {
                            next.upperBound.setTop(next.upperBound.top() - (shift32 + 2.0f));
                        } else if (shift31 > 0)
                            next.upperBound.setTop(next.upperBound.top() - shift31);
                        previous = next;
                    }
                }
                LabelStyle previous = CellsCalculations.lookupFieldValue((Integer) visible.get(centerIndex), series.getLinks());
                // Labels after the anchor are pushed to the right of the one placed before them.
                for (int aj = centerIndex + 1; aj < visible.size(); aj += 1) {
                    LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(aj), series.getLinks());
                    float gap15 = previous.upperBound.right() - next.upperBound.left();
                    float shift15 = Math.abs(gap15);
                    next.upperBound.setLeft(next.upperBound.left() + (shift15 + 2.0f));
                    previous = next;
                }
                if (visible.size() - (centerIndex + 1) >= 2) {
                    LabelStyle last = CellsCalculations.lookupFieldValue((Integer) Calculations.getFromSizeMinus(visible, 1), series.getLinks());
                    LabelStyle first = CellsCalculations.lookupFieldValue((Integer) visible.get((centerIndex + 1)), series.getLinks());
                    // The same rule as case 4 holds here: at least five labels, so the divisor
                    // centerIndex - 1 is at least 1.
                    float shift33 = (first.upperBound.top() - bounds.getY()) / (float) (centerIndex - 1);

                    previous = last;
                    for (int al = visible.size() - 2; al > centerIndex; al -= 1) {
                        LabelStyle next = CellsCalculations.lookupFieldValue((Integer) visible.get(al), series.getLinks());
                        float gap15 = previous.upperBound.top() - next.upperBound.bottom();
                        float shift15 = Math.abs(gap15);
                        if (shift15 < shift33) {
                            next.upperBound.setTop(next.upperBound.top() - (shift15 + 2.0f));
                        } else if (shift33 > 0)
                            next.upperBound.setTop(next.upperBound.top() - shift33);
                        previous = next;
                    }
                }

                break;
            }
            default:
                break;
        }

        // This final pass keeps every visible label inside the bounds whatever the sector did.
        // Right and bottom are checked after left and top, so for a label larger than the bounds
        // the right and bottom settings win.
        for (int i1 = 0; i1 < visible.size(); i1 += 1) {
            LabelStyle n = CellsCalculations.lookupFieldValue((Integer) visible.get(i1), series.getLinks());
            if (n.upperBound.left() < bounds.getX())
                n.upperBound.setLeft(bounds.getX());
            if (n.upperBound.top() < bounds.getY())
                n.upperBound.setTop(bounds.getY());
            if (n.upperBound.right() > bounds.getRight())
                n.upperBound.setLeft(bounds.getRight() - n.upperBound.width());
            if (n.upperBound.bottom() > bounds.getBottom())
                n.upperBound.setTop(bounds.getBottom() - n.upperBound.height());
        }
    }

}
