package app.codec2;

/** Names of linked image sources that an exported page can point at as they are. */
public final class SourceNames {
    private SourceNames() {
    }

    /**
     * A source whose file extension names a JPEG, PNG, BMP or GIF image (format ids 5, 6, 7, 9).
     * A query or fragment after the path is ignored; a name without an extension is not supported.
     */
    public static boolean isSupported(String name) {
        if (name == null) {
            return false;
        }
        String path = name;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/') || dot < path.lastIndexOf('\\')) {
            return false;
        }
        int format = FileFormats.getFormatIdByExtension(path.substring(dot + 1));
        return format == 5 || format == 6 || format == 7 || format == 9;
    }
}
