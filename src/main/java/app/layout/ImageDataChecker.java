package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.ImageProbe;

/**
 * The picture check of the load repair (SlideDocument.visitShapeStart, when the load options ask
 * for validateImages): data that no image reader recognises is reported and replaced by the
 * default "no image" picture, as the shape converters do when a picture cannot be converted.
 */
public final class ImageDataChecker {
    private ImageDataChecker() {
    }

    public static void verify(DrawingShape shape, Visitor3 logger) throws Exception {
        byte[] bytes = shape.getCropping().getImageBytes();
        if (bytes == null || bytes.length == 0 || ImageProbe.detectType(bytes) != 0) {
            return;
        }
        ChartXmlWriter.reportMessage(logger, 16777216, 0, "Invalid image data found, replaced with the default image.");
        shape.getCropping().setBytes(ImageProbe.getNoImageBytes());
    }
}
