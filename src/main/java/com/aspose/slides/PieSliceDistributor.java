/*
 * Turns the absolute weights of a node's slices into shares of a total and corrects rounding so
 * the rounded shares do not exceed 1. Subclasses supply the slices. setTotal runs the
 * distribution, and getSum then reports the raw weight sum.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import app.text.IDisposable;

import java.util.Iterator;

abstract class PieSliceDistributor extends ChartNode {
    private double total;
    private double sum;
    private byte digits = 2;

    /**
     * Sums absolute Y values, so negative points add to the total. The iterator is disposed when
     * it supports that, even if iteration fails.
     */
    public static double sumValues(IGenericEnumerable<ChartPointFormatter> chartPoints) {
        Iterator iterator = chartPoints.iterator();
        double total = 0.0D;

        try {
            while (iterator.hasNext()) {
                ChartPointFormatter point = (ChartPointFormatter)iterator.next();
                total += com.aspose.slides.ms.System.MathHelper.abs(point.getYValueNumber());
            }
        } finally {
            if (app.registry.ObjectConverter.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }

        }

        return total;
    }

    private void distribute(double total, ProportionalNode[] slices) {
        this.total = total;
        this.sum = 0.0D;
        ProportionalNode target = null;
        float diff = 0.0F;
        double sum = 0.0D;

        for(int i = 0; i < slices.length; ++i) {
            ProportionalNode slice = slices[i];
            // Each share is set to |weight| / total and left unrounded. The rounded copy only
            // feeds the running sum and picks the slice with the largest rounding error, with the
            // first one winning ties.
            double sliceValue = com.aspose.slides.ms.System.MathHelper.abs(slice.getWeight());
            this.sum += sliceValue;
            slice.setValue(sliceValue / total);
            double sliceEffectiveValue = com.aspose.slides.ms.System.MathHelper.round(slice.getValue(), this.digits & 255, (short) 1);
            sum += sliceEffectiveValue;
            float sliceDiff = (float)com.aspose.slides.ms.System.MathHelper.abs(sliceEffectiveValue - slice.getValue());
            if (sliceDiff > diff) {
                diff = sliceDiff;
                target = slice;
            }
        }

        // rounded shares exceed 100%: take the excess from the slice with the largest rounding error
        if (sum > 1.0D && target != null) {
            // Only the chosen slice is rounded and then reduced by the excess. For example,
            // rounded shares summing to 1.01 take 0.01 off it.
            target.setValue(com.aspose.slides.ms.System.MathHelper.round(target.getValue(), this.digits & 255, (short) 1));
            target.setValue(com.aspose.slides.ms.System.MathHelper.round(target.getValue() - (sum - 1.0D), this.digits & 255));
            // If that drives the slice to zero, one more decimal is used and the whole pass
            // repeats, up to 4 digits. The raised digit count stays for later calls.
            if (target.getValue() == 0.0D && (this.digits & 255) < 4) {
                ++this.digits;
                this.distribute(total, slices);
            }
        }

    }

    public final double getSum() {
        return this.sum;
    }

    public final boolean isEmpty() {
        return this.getSlices().length == 0;
    }

    public final void setTotal(double total) {
        this.distribute(total, this.getSlices());
    }

    protected abstract ProportionalNode[] getSlices();
}
