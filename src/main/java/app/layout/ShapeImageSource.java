/*
 * Exposes a shape's image bytes and path through the TextStorage interface, locating the
 * ImageShape through the shape's container. resolveImage is the common lookup for all four
 * accessors. The reads and writeText do nothing when no image is found, while writeBytes creates
 * one first.
 */
package app.layout;

import app.codec2.ImageProbe;

public final class ShapeImageSource implements TextStorage {
    public ShapeNode shape;

    public ShapeImageSource(ShapeNode shape) {
        this.shape = shape;
    }

    @Override
    public final byte[] readBytes() throws Exception {
        ImageShape shape;
        if ((shape = this.resolveImage()) == null) {
            return null;
        }
        return shape.ensureListData().data;
    }

    @Override
    public final String readText() throws Exception {
        ImageShape shape;
        if ((shape = this.resolveImage()) == null) {
            return null;
        }
        return shape.ensureListData().path;
    }

    public final ImageShape resolveImage() throws Exception {
        ImageShape shape;
        StrokeShape group;
        // The lookup needs a StrokeShape container; any other container yields null, even if it is
        // a CachedBooleanBlock.
        if ((group = this.shape.container instanceof StrokeShape ? (StrokeShape)this.shape.container : null) != null) {
            ShapeElement shapeTarget;
            CachedBooleanBlock data;
            // A container that is both types uses its cached imageData; otherwise the group's
            // paraProps is used when it is an ImageShape.
            if ((data = (shapeTarget = this.shape.container) instanceof CachedBooleanBlock ? (CachedBooleanBlock)shapeTarget : null) != null) {
                shape = data.imageData;
            } else {
                FillStyleBase elementData = group.getParaProps();
                shape = elementData instanceof ImageShape ? (ImageShape)elementData : null;
            }
        } else {
            shape = null;
        }
        if (shape != null) {
            byte[] buffer;
            // Data that passes the ImageProbe signature check is replaced by its decompressed
            // form, so every lookup, including a read, can rewrite the stored bytes.
            if ((buffer = shape.ensureListData().data) != null && ImageProbe.hasSignature(buffer)) {
                shape.ensureListData().data = ImageLoader.decompress(buffer);
            }
        }
        return shape;
    }

    @Override
    public final void writeBytes(byte[] bytes) throws Exception {
        ImageShape shape1;
        ImageShape shape = this.resolveImage();
        if (shape == null) {
            ShapeElement shapeTarget;
            CachedBooleanBlock data;
            if ((data = (shapeTarget = this.shape.container) instanceof CachedBooleanBlock ? (CachedBooleanBlock)shapeTarget : null) != null) {
                data.imageData = new ImageShape();
            }
            StrokeShape strokeShape;
            if ((strokeShape = (shapeTarget = this.shape.container) instanceof StrokeShape ? (StrokeShape)shapeTarget : null) != null) {
                strokeShape.fillPaint = new ImageShape();
            }
            // The image is resolved again after it is created, so the new bytes land only where
            // resolveImage finds them.
            shape1 = this.resolveImage();
        } else {
            shape1 = shape;
        }
        if (shape1 != null) {
            shape1.ensureListData().data = bytes;
        }
        // A typed owner group also keeps a decompressed copy of the bytes under attribute 4102.
        if (this.shape.getOwnerGroup() != null && this.shape.getOwnerGroup().hasType()) {
            this.shape.getOwnerGroup().attributes.setAttribute(4102, ImageLoader.decompress(bytes));
        }
    }

    @Override
    public final void writeText(String value) throws Exception {
        ImageShape shape;
        if ((shape = this.resolveImage()) == null) {
            return;
        }
        shape.ensureListData().path = value;
    }
}
