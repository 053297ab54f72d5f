/*
 * Builds a flat size-and-position record from a metafile model. A DrawingShape fills the primary
 * layout, with sizes taken from its WMF DIB header. Any other model is cast to EmfMetafile and
 * fills the fallback layout. Exactly one of the two is set by the constructor, and getBounds and
 * isPrimary read whichever is set.
 */
package app.image.model;

import com.aspose.slides.exceptions.ArgumentException;

import app.drawing.DrawingShape;
import app.drawing3.IntRectangle;
import app.graphics.core.metafile.records.RecordHeader;
import wmf.model.WmfDibHeader;
import rendering.emf.EmfMetafile;

public final class MetafileLayout {

    public FallbackLayout fallback;
    public PrimaryLayout primary;

    public MetafileLayout(app.imaging.model.MetafileImage pImage) {
        if (pImage instanceof DrawingShape) {
            DrawingShape shape = (DrawingShape) pImage;
            primary = new PrimaryLayout();
            primary.height = shape.getHeight();
            primary.width = shape.getWidth();
            primary.x = shape.getX();
            primary.y = shape.getY();
            primary.type = pImage.getType();
            // The cast applies to style.size before the doubling. extent below doubles the sum of
            // size and headerSize: size 10 and headerSize 5 give 30.
            primary.size = (int) shape.style.size * 2;
            primary.scale = shape.getHorizontalResolution();
            primary.offset = shape.getVerticalResolution();
            primary.reserved1 = 0;
            primary.reserved2 = 0;

            final WmfDibHeader info = shape.style;
            primary.mode = info.version;
            primary.extent = (int) (info.size + info.headerSize) * 2;
            primary.imageSize = new ImageSize(info);
        } else {
            fallback = new FallbackLayout();
            // A model that is neither a DrawingShape nor an EmfMetafile makes this cast throw
            // ClassCastException.
            EmfMetafile metafile = (EmfMetafile) pImage;
            RecordHeader header = metafile.stream;
            // Adding 0.5 before truncation rounds non-negative coordinates to the nearest integer:
            // 3.4 becomes 3 and 3.6 becomes 4.
            fallback.x = (int) (metafile.getX() + 0.5);
            fallback.y = (int) (metafile.getY() + 0.5);
            fallback.width = (int) (metafile.getWidth() + 0.5);
            fallback.height = (int) (metafile.getHeight() + 0.5);
            fallback.scale = metafile.getHorizontalResolution();
            fallback.offset = metafile.getVerticalResolution();
            fallback.type = pImage.getType();
            int size = fallback.size = header.size;
            fallback.mode = 1;
            // The data offset is the header's size plus a fixed 80.
            fallback.dataOffset = size + 80;
            fallback.reserved1 = 0;
            fallback.extent = 0;
        }
    }

    /** The layout itself carries the size information. */
    public MetafileLayout getSizeInfo() {
        return this;
    }

    public IntRectangle getBounds() {
        if (primary != null) {
            return new IntRectangle(primary.x, primary.y, primary.width, primary.height);
        }

        return new IntRectangle(fallback.x, fallback.y, fallback.width, fallback.height);
    }

    public boolean isPrimary() {
        // Both fields are public, so the state can be cleared after construction; a layout with
        // neither set throws here.
        if (primary == null && fallback == null) {
            throw new ArgumentException("Invalid state");
        }

        // Only a primary layout whose type is 1 or 2 counts. A fallback layout is always false.
        return primary != null && (primary.type == 1 || primary.type == 2);
    }

    public static final class PrimaryLayout {
        public int x, y, width, height, type, size, mode, extent, reserved1, reserved2;
        public float scale, offset;
        public ImageSize imageSize;
    }

    public static final class FallbackLayout {
        public int x, y, width, height, type, size, mode, dataOffset, extent, reserved1;
        public float scale, offset;
    }
}
