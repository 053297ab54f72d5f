/*
 * Visitor that mirrors shapes onto an SVG canvas. Each added shape gets a new SvgShape, which the
 * controller formats when one is given, and the canvas stores it. Removing a shape drops its state
 * from the canvas.
 */
package com.aspose.slides;

class SvgShapeHandler implements ShapeVisitor
{
    private SvgCanvas canvas;
    private ISvgShapeFormattingController formattingController;

    public SvgShapeHandler(SvgCanvas canvas, ISvgShapeFormattingController formattingController) {
        this.canvas = canvas;
        this.formattingController = formattingController;
    }

    @Override
    public void onShape(Shape shape) {
        SvgShape svgShape = new SvgShape();

        // Without a controller, the SvgShape is added unformatted.
        if(formattingController != null) {
            formattingController.formatShape(svgShape, shape);
        }

        canvas.addShapeState(shape, svgShape);
    }

    @Override
    public void onShapeRemoved(Shape shape) {
        canvas.removeShapeState(shape);
    }
}
