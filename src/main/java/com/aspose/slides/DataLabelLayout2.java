/*
 * Positions the data labels of one series against two axes, this__2().for__4 and this__2().if__4.
 * The overriding if__5 first places each if__4 entry from its values and the kinds of axis.
 * positionLabelsAlongEdge then places each for__4 label beside its point by a position code and
 * clamps it to the slide media. Finally applyCategoryValues sets a flag on each int__4 entry.
 * isOutOfAxisRange lets the edge pass decide which labels get if__3.
 */
package com.aspose.slides;

import com.aspose.slides.internal.e1.class_;
import com.aspose.slides.internal.e1.final_;
import com.aspose.slides.internal.lo.for_;

class DataLabelLayout2 extends w6 {

    DataLabelLayout2(ai2 axisGroup, fe series) {
        super(axisGroup, series);
    }

    /**
     * Checks each axis that is a ValueAxisBase: the point's this__2() against the for__4 bounds
     * and its long__2() against the if__4 bounds. Both bounds are first passed through
     * do__7().do__5 when the axis is also rt or arl. A value equal to a bound counts as inside, so
     * with bounds 0 and 100, 100 passes and 100.5 returns true.
     */
    private boolean isOutOfAxisRange(i0 point) {

        if (for_.if__7(this__2().for__4,
                ValueAxisBase.class)) {


            double upBound = ((ValueAxisBase) for_.do__14(
                    this__2().for__4,
                    ValueAxisBase.class)).strictfp__2();

            double lowBound = ((ValueAxisBase) for_.do__14(
                    this__2().for__4,
                    ValueAxisBase.class)).volatile__2();

            if (for_.if__7(this__2().for__4,
                    rt.class)) {
                upBound = this__2().for__4.do__7().do__5(upBound);
                lowBound = this__2().for__4.do__7().do__5(lowBound);
            }

            if (point.this__2() < lowBound ||
                    point.this__2() > upBound)
                return true;
        }

        if (for_.if__7(this__2().if__4,
                ValueAxisBase.class)) {

            double upBound = ((ValueAxisBase) for_.do__14(
                    this__2().if__4,
                    ValueAxisBase.class)).strictfp__2();

            double lowBound = ((ValueAxisBase) for_.do__14(
                    this__2().if__4,
                    ValueAxisBase.class)).volatile__2();

            if (for_.if__7(this__2().if__4,
                    arl.class)) {
                upBound = this__2().if__4.do__7().do__5(upBound);
                lowBound = this__2().if__4.do__7().do__5(lowBound);
            }

            if (point.long__2() < lowBound ||
                    point.long__2() > upBound)
                return true;

        }
        return false;
    }


    private void applyCategoryValues() {
        // One index serves both int__4 and for__4 and is bounded by int__4's size, so entry i of
        // each must belong to the same label; a null label also skips its int__4 entry.
        for (int i = 0; i < int__4.size(); i++) {
            if (for__4.get_Item(i) == null)
                continue;

            i0 dataPoint = ((ChartSeriesPointLabel) for__4.get_Item(i)).getDataLabel();

            iw l = for__4.get_Item(i);
            vi ld = int__4.get_Item(i);

            class_ ptBounds = dataPoint.do__7(l).int__3();

            // Uses class__2() when the point bounds' if__5 lies outside the label span from
            // static__2 to static__2 + public__2, and const__2() otherwise; with static__2 10 and
            // public__2 20, a value of 35 picks class__2.
            class_[] neighborLabels = l.static__2() > ptBounds.if__5() || (l.static__2() + l.public__2()) < ptBounds.if__5() ?
                    l.class__2() :
                    l.const__2();

            // The flag is true only when do__10 succeeds, the label's boolean__2 is not for__7 of
            // the point's, and case__2 or char__2 is nonzero; every other case sets it false
            // explicitly.
            if (ld.do__10(l.boolean__2().long__2(),
                    new class_[]{ptBounds},
                    neighborLabels) && !l.boolean__2().for__7(dataPoint.boolean__2().long__2()) &&
                    (l.case__2() != 0 || l.char__2() != 0))
                ld.do__9(true);
            else
                ld.do__9(false);

            ld.abstract__2();
        }
    }

    private void positionLabelsAlongEdge(t slideMedia) {
        for (int i = 0; i < for__4.size(); i++) {
            if (for__4.get_Item(i) == null)
                continue;

            i0 dataPoint = ((ChartSeriesPointLabel) for__4.get_Item(i))
                    .getDataLabel();

            iw label = for__4.get_Item(i);

            // A label whose point fails ad_() gets do__9(false) and skips placement, but it still
            // goes through the range check and abstract__2 below.
            if (!dataPoint.ad_()) {
                label.do__9(false);
            } else {

                // Each code puts the label 4 units off the point on one side and centres it on the
                // other axis by subtracting half its size. For code 0, with extends__2 50 and
                // return__2 20 on the point, try__5 gets 74. Code 2 centres the label on both
                // axes, and any unlisted code places it past default__2 + public__2.
                switch (dataPoint.void__2().break__2().case__2()) {
                    case 0:
                        label.try__5(dataPoint.extends__2()
                                + dataPoint.return__2() + 4.0F);
                        label.new__3(this__2().for__4.do__14(dataPoint.this__2())
                                - label.public__2() / 2.0F);
                        break;
                    case 5:
                        label.try__5(this__2().if__4.do__14(
                                dataPoint.long__2())
                                - label.return__2() / 2.0F);
                        label.new__3(dataPoint.default__2() - label.public__2()
                                - 4.0F);
                        break;
                    case 8:
                        label.try__5(dataPoint.extends__2()
                                - label.return__2() - 4.0F);
                        label.new__3(this__2().for__4.do__14(dataPoint.this__2())
                                - label.public__2() / 2.0F);
                        break;
                    case 2:
                        label.try__5((this__2().if__4.do__14(
                                dataPoint.long__2()))
                                - label.return__2() / 2.0F);
                        label.new__3(this__2().for__4.do__14(dataPoint.this__2())
                                - label.public__2() / 2.0F);
                        break;
                    default:
                        label.try__5(this__2().if__4.do__14(
                                dataPoint.long__2())
                                - label.return__2() / 2.0F);
                        label.new__3(dataPoint.default__2()
                                + dataPoint.public__2() + 4.0F);
                        break;
                }

                // slideMedia must be an ajr here; the bounds start at its negated offsets with
                // double__2's sizes, and the label position is replaced by what if__6 returns for
                // them.
                ajr media = (ajr) slideMedia;
                final final_ innerSlideMediaBounds = new final_(
                        -media.new__2(), -media.try__3(),
                        double__2().public__2(), double__2().return__2());
                class_ newLabelBounds = label.if__6(
                        new class_(label.default__2(), label.extends__2()),
                        innerSlideMediaBounds.long__2()).int__3();


                label.new__3(newLabelBounds.if__5());
                label.try__5(newLabelBounds.for__4());
            }

            if (!long__2().try__3().getChart().getShowDataLabelsOverMaximum()) {
                if (isOutOfAxisRange(((ChartSeriesPointLabel) label).getDataLabel()))
                    if__3(label);
            }

            label.abstract__2();

        }
    }

    @Override
    protected void if__5(t slideMedia) {


        for (int i = 0; i < if__4.size(); i++) {

            // On a dc axis the entry is placed at its this__2() as a fraction of do__5's size,
            // times the axis public__2 plus try__3() when do__7().return__2() is false. It is then
            // shifted back by half its width and half of try__3().
            if (for_.if__7(this__2().for__4, dc.class))
                if__4.get_Item(i).new__3(
                        (float) (if__4.get_Item(i).this__2()
                                / this__2().for__4.do__5.size()
                                * (this__2().for__4.public__2() + (this__2().for__4.do__7()
                                        .return__2() ? 0 : this.try__3())))
                                - if__4.get_Item(i).public__2() / 2.0F
                                - this.try__3() / 2.0F);

            else {
                if__4.get_Item(i).new__3(
                        this__2().for__4.do__14(if__4.get_Item(i).this__2())
                                - if__4.get_Item(i).public__2() / 2.0F);
                if (for_.if__7(this__2().for__4, jl.class))
                    if__4.get_Item(i).new__3(if__4.get_Item(i).default__2()
                            + (this.try__3() / 2.0F));
            }
            if (for_.if__7(this__2().if__4, dc.class)) {
                // On a dc vertical axis, with return__2() 200, continue__2 40 and i 1, the centre
                // is 140 when do__7().return__2() is true and 160 otherwise; half the entry height
                // is then taken off.
                if__4.get_Item(i).try__5(
                        (this__2().if__4.do__7().return__2()
                                ? (return__2() - (for_
                                .do__14(this__2().if__4, arj.class)).continue__2() * (i + 0.5f))
                                : return__2()
                                - ((for_
                                .do__14(this__2().if__4, arj.class)).continue__2() * i))
                                - if__4.get_Item(i).return__2() / 2.0F);
            } else
                if__4.get_Item(i).try__5(
                        this__2().if__4.do__14(if__4.get_Item(i).long__2())
                                - if__4.get_Item(i).return__2() / 2.0F);

            if (for_.if__7(this__2().for__4,
                    ValueAxisBase.class)) {
                double upBound = (for_.do__14(
                        this__2().for__4,
                        ValueAxisBase.class)).strictfp__2();

                double lowBound = (for_.do__14(
                        this__2().for__4,
                        ValueAxisBase.class)).volatile__2();

                if (for_.if__7(this__2().for__4,
                        rt.class)) {
                    upBound = this__2().for__4.do__7().do__5(upBound);
                    lowBound = this__2().for__4.do__7().do__5(lowBound);
                }

                // Entries beyond the for__4 value axis bounds get if__8(false); as in
                // isOutOfAxisRange, a value equal to a bound counts as inside.
                if (if__4.get_Item(i).this__2() < lowBound ||
                        if__4.get_Item(i).this__2() > upBound)
                    if__4.get_Item(i).if__8(false);
            }
            if__4.get_Item(i).abstract__2();
        }

        // The edge pass runs before applyCategoryValues, which reads the labels' static__2 and
        // public__2 when it chooses neighbours.
        positionLabelsAlongEdge(slideMedia);
        applyCategoryValues();
        goto__2();
        else__3();
    }
}
