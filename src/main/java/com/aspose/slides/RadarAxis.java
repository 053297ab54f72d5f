/*
 * Lays out a radar chart's category labels around a circle. onLayout rebuilds the label elements,
 * stores a margin measured against a quarter of the plot width, and sizes the axis. onResize then
 * puts each label on a ring just beyond half the width and shifts it by its own size so it sits
 * outside that ring. computeLayout, valueToPosition, setBounds2 and updateLabel throw
 * InvalidOperationException for this axis.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import app.drawing3.FloatSize;
import app.registry.ObjectConverter;
import com.aspose.slides.ms.System.MathHelper;

class RadarAxis extends AxisTickLayoutBase {
    /**
     * Filled in onLayout from getOffsetRect and passed on to layoutElements.
     */
    private FloatSize margin = new FloatSize();

    RadarAxis(AxisContext context) {
        super(context);
    }

    @Override
    protected FloatSize computeLayout(FloatSize constraints) {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    @Override
    float valueToPosition(double value) {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    @Override
    protected void onLayout(FloatSize constraints) {
        clearChildren();
        buildCategories(constraints);

        FloatSize labelSize = measureLabel(new FloatSize(1000, 1000)).getSize();
        FloatSize categoriesMargin = getOffsetRect(constraints);
        categoriesMargin.copyTo(margin);

        if (ObjectConverter.asType(getAxis().getChartContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            // When the plot position is automatic, the axis becomes a square fitted to the tighter
            // side. Example: constraints 400x300 with labels 50x20 leave 300 spare across against
            // 260 down, so the side is 300 minus twice the margin height.
            float margin2 = constraints.getWidth() - labelSize.getWidth() * 2 >
                            constraints.getHeight() - labelSize.getHeight() * 2 ? margin.getHeight() : margin.getWidth();
            float size = (constraints.getWidth() - labelSize.getWidth() * 2 >
                            constraints.getHeight() - labelSize.getHeight() * 2 ? constraints.getHeight() : constraints.getWidth()) - margin2 * 2;
            setWidth(size);
            setHeight(size);
        } else {
            setWidth(constraints.getWidth());
            setHeight(constraints.getHeight());
        }
        layoutElements(margin.getSize());
    }

    protected final FloatSize getOffsetRect(FloatSize constraints) {
        LayoutBounds bounds = ObjectConverter.asType(getParent().getParent(), PlotAreaLayout.class).getPlotBounds(new FloatSize(getAxis().getChartContext().getChartWidth(), getAxis().getChartContext().getChartHeight()));
        FloatSize labelSize = new FloatSize(bounds.getWidth() * 0.25f, bounds.getHeight());
        return measureLabel(labelSize);
    }

    @Override
    protected void onResize(FloatSize constraints) {
        // Labels go clockwise from the top. axisAngle starts one step past pi/2 and is reduced
        // before each use, so four labels sit at 90, 0, -90 and -180 degrees. The ring radius is
        // half the width plus a thirty-fifth of the height.
        double angle = 2 * Math.PI / elements.size();
        double CenterX = getWidth2() / 2.0;
        double CenterY = getHeight2() / 2.0;
        double axisAngle = Math.PI / 2 + angle;
        double radius = getWidth2() / 2.0f + getHeight2() / 35f;
        for (int i = 0; i < elements.size(); i++) {
            axisAngle -= angle;
            double Xi = CenterX + radius * MathHelper.cos(axisAngle);
            double Yi = CenterY - radius * MathHelper.sin(axisAngle);
            double degree = MathHelper.round(axisAngle / Math.PI * 180);

            // Horizontally, labels strictly between -270 and -90 degrees (the left side) shift
            // left by their full width, labels straight up or down are centred, and right-side
            // labels keep their left edge on the ring. Vertically, top labels shift up by their
            // full height, the bottom label keeps its top edge on the ring, and the rest are
            // centred.
            if (degree > -270 && degree < -90)
                Xi -= elements.get_Item(i).getWidth2();
            else if (degree == -270 || degree == 90 || degree == -90)
                Xi -= elements.get_Item(i).getWidth2() / 2;

            if (degree == -270 || degree == 90)
                Yi -= elements.get_Item(i).getHeight2();
            else if (degree != -90)
                Yi -= elements.get_Item(i).getHeight2() / 2;

            elements.get_Item(i).setOffsetX((float)Xi);
            elements.get_Item(i).setOffsetY((float)Yi);
        }

        for (LayoutElement child : getChildren())
            child.markValid();
    }

    @Override
    protected void setBounds2(FloatSize size) {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

    @Override
    public FloatSize getLabelAnchor(){
        if (!isVisible2())
            return new FloatSize(0, 0);

        // Needs at least one element while visible, since it reads the first element's size.
        return new FloatSize(elements.get_Item(0).getWidth2(), elements.get_Item(0).getHeight2());
    }

    @Override
    protected void updateLabel() {
        throw new InvalidOperationException("Opeartion is not supported by radar axis");
    }

}
