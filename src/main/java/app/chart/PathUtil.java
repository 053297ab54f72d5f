package app.chart;

/**
 * Reads parts of a loaded zip package by their part name.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /**
     * A copy of the bytes of the part named name (a leading '/' of an absolute part name is not
     * part of the entry name), or null when the package has no such part.
     */
    public static byte[] readStream(ZipReader zip, String name) {
        int index = zip.indexOf(name.startsWith("/") ? name.substring(1) : name);
        return index < 0 ? null : zip.contents.get(index).clone();
    }
}
