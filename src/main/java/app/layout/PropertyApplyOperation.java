/*
 * Builds a shape's text body as a Brush and appends a transform that undoes the parent's scale.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.Matrix2;
import app.codec2.PathNode;

public final class PropertyApplyOperation extends TextBodyBuilder {

    public PropertyApplyOperation(ShapeNode shapeNode) {
        super(shapeNode);
    }

    /**
     * The frame pushed here is popped in finally, so the transform stack stays balanced even if
     * building throws.
     */
    @Override
    public final PathNode create(DocumentPart part) throws Exception {
        CompositeElement element;
        TransformStack buffer = part.buffer;
        buffer.pushElement(textBody.getFrame());
        try {
            DocumentPart dc = new DocumentPart(part.stream);
            dc.offset = shape.getBoundsInParent().packSize();
            element = buildBody(dc);
            Brush brush = (Brush) element;
            // The long packs the inverse scale: its low 32 bits are read as float bits and the
            // high part comes from ByteUtil.highBits.
            long invScale = CodeTransform.inverseParentScale(shape);
            PointPair adjustedTransform = part.buffer.buildTransformPair(Float.intBitsToFloat((int) invScale), ByteUtil.highBits(invScale), true);
            Matrix2 affineTransform = adjustedTransform.first;
            affineTransform.concat(adjustedTransform.second, 1);
            // An existing brush transform is extended rather than replaced.
            if (brush.transform == null) {
                brush.transform = affineTransform;
            } else {
                brush.transform.concat(affineTransform);
            }
        } finally {
            part.buffer.pop();
        }
        return element;
    }
}
