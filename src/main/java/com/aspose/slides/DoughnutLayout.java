/*
 * Lays out a doughnut chart as concentric rings, one per series, each built from that series'
 * point formatters. The first series sets the start angle and hole size for every ring, and only
 * the last series supplies an explosion. During update, onLayout gives each ring a square
 * DoughnutRingRect whose inner radius grows ring by ring, and onResize then centers each ring in
 * the given size and marks it valid.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class DoughnutLayout extends ChartNode {
    private final DoughnutRing[] rings;
    private int explosion;
    private int holeSize;

    public DoughnutLayout(ChartSeriesFormatter[] series) {
        if (series.length > 0) {
            ChartSeries first = series[0].getChartSeries();
            // Masking keeps only the low 16 bits of the angle and the low 8 bits of the hole size,
            // so neither value can be negative.
            int firstSlice = first.getFirstSliceAngle() & 0xffff;
            holeSize = first.getDoughnutHoleSize() & 0xff;
            rings = new DoughnutRing[series.length];
            for (int i = 0; i < series.length; i++) {
                ChartSeriesFormatter thisSeries = series[i];
                DoughnutRing ring;
                if (i == series.length - 1) {
                    explosion = thisSeries.getChartSeries().getExplosion();
                    ring = (DoughnutRing) new DoughnutRing(firstSlice, explosion, (series[i].getPointFormatters()).toArray(new ChartPointFormatter[0]));
                } else {
                    // -1 makes the ring skip explosion offsets, so only the last and outermost
                    // ring can explode.
                    ring = (DoughnutRing) new DoughnutRing(firstSlice, -1, (series[i].getPointFormatters()).toArray(new ChartPointFormatter[0]));
                }
                rings[i] = ring;
                addChild(ring);
            }
        } else {
            rings = new DoughnutRing[0];
        }
    }

    private static DoughnutRingRect computeRingBounds(float innerRadius, LayoutRect rect, float ringWidth) {
        float outerDiameter = 2 * (ringWidth + innerRadius);
        LayoutRect resizedRect = rect.withSize(outerDiameter, outerDiameter);
        return new DoughnutRingRect(innerRadius, resizedRect.getWidth(), resizedRect.getHeight(), resizedRect.getX(), resizedRect.getY());
    }

    @Override
    protected void onLayout(FloatSize size) {
        LayoutRect rect = ((LayoutRect) size).asRect();
        float maxRadius = rect.getWidth() / 2.0f;
        float holeFraction = holeSize / 100.0f;
        // Shrinks the rings so their outer edge plus the explosion fits: width 200, hole 50 and
        // explosion 25 give maxRadius 100, scale 0.8, inner radius 40 and, for two rings, ring
        // width 20, so the outer diameter is 160.
        float hxScale = 1.0f / ((explosion / 100.0f) + 1.0f);
        float innerRadius = holeFraction * hxScale * maxRadius;
        float availableRadius = (1.0f - holeFraction) * hxScale * maxRadius;
        float ringWidth = availableRadius / rings.length;

        for (DoughnutRing ring : rings) {
            ring.update(computeRingBounds(innerRadius, rect, ringWidth));
            innerRadius += ringWidth;
        }
    }

    public final int getHoleSize() {
        return holeSize;
    }

    @Override
    protected void onResize(FloatSize size) {
        for (DoughnutRing ring : rings) {
            // The ring's size is set by its own update in onLayout, which runs first, so a
            // 160-wide ring in a 200-wide size gets an offset of 20.
            float dx = size.getWidth() - ring.getWidth();
            float dy = size.getHeight() - ring.getHeight();
            ring.setOffsetX(dx / 2f);
            ring.setOffsetY(dy / 2f);
            ring.markValid();
        }
    }
}
