/*
 * Root chart node for a pie. The constructor builds the category tree for the series and lays its
 * children out over a full 360 degrees. On layout it passes its rect down to the tree, and on
 * resize it centers the tree by half the width and height left over.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class PieChartNode extends ChartNode {
    private CategoryTreeNode rootNode;

    public PieChartNode(SeriesContext chartSeries)
    {
        rootNode = new CategoryTreeNode(chartSeries);
        addChild(rootNode);
        rootNode.layoutChildren(0, 360);
    }

    @Override
    protected void onLayout(FloatSize layoutSize)
    {
        LayoutRect layoutRect = ((LayoutRect)layoutSize).getRect();
        rootNode.update(layoutRect);
    }

    @Override
    protected void onResize(FloatSize layoutSize)
    {
        float offsetX = layoutSize.getWidth() - rootNode.getWidth2();
        float offsetY = layoutSize.getHeight() - rootNode.getHeight2();
        rootNode.setOffsetX(offsetX / 2);
        rootNode.setOffsetY(offsetY / 2);
        rootNode.markValid();
    }
}
