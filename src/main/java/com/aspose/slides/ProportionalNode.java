package com.aspose.slides;

/**
 * The value holds the share set by distribution. The weight is the raw input, fixed at
 * construction.
 */
abstract class ProportionalNode extends ChartNode {
    private double value;
    private final double weight;

    protected ProportionalNode(double value, double weight) {
        this.value = value;
        this.weight = weight;
    }

    public final double getValue() {
        return this.value;
    }

    public final double getWeight() {
        return this.weight;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
