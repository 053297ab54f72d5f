package app.chart;

import java.io.ByteArrayOutputStream;

import app.io2.ByteStream;

/**
 * Reads the drawing frames of an ODS table in the content pass and the package entries they
 * point at (images, embedded objects).
 */
public class FrameReader {
    public SheetContext2 context;

    public FrameReader(SheetContext2 context) {
        this.context = context;
    }

    /**
     * Gives a shape the fill and line of its graphic style: no fill or line for "none", else a
     * solid fill in the style's fill color and a solid line of the style's width. Settings the
     * style leaves out keep the shape's own.
     */
    public static void applyStyle(DrawingObject shape, SheetContext2 context, GraphicStyle style) {
        FormatContainer format = shape.getFormat();
        if ("none".equals(style.fill)) {
            format.getFill().setFillType(1);
        } else if (style.fillColor != null && (style.fill == null || "solid".equals(style.fill))) {
            format.getFill().setColor(Values.parseColor(style.fillColor));
        }
        if ("none".equals(style.stroke)) {
            format.getLine().setType(1);
        } else if (style.stroke != null) {
            format.getLine().setType(2);
            if (style.strokeWidth >= 0) {
                format.getLine().setWidth(style.strokeWidth);
            }
        }
    }

    /**
     * The bytes of the package entry at href ("./" and a leading '/' removed); null for a null
     * href or a missing entry. With quiet set a failing read also gives null, else it throws.
     */
    public static byte[] readBytes(ZipReader zip, String href, boolean quiet) throws Exception {
        if (zip == null || href == null) {
            return null;
        }
        String path = href;
        if (path.startsWith("./")) {
            path = path.substring(2);
        }
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        EntryInfo entry = zip.getEntry(path);
        if (entry == null) {
            return null;
        }
        ByteStream stream = null;
        try {
            stream = zip.open(entry);
            if (stream == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception ex) {
            if (quiet) {
                return null;
            }
            throw ex;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
