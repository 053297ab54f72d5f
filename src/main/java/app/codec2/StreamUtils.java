package app.codec2;

/**
 * Stream copying and the names of the PDF page modes.
 */
public final class StreamUtils {
    /** Copies what is left of source, from its position on, into target. */
    public static void copy(ByteStream2 source, ByteStream2 target) throws Exception {
        byte[] buffer = new byte[81920];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, count);
        }
    }

    /** The /PageMode name of a page mode: 0 none, 1 outlines, 2 thumbnails, 3 full screen, 4 optional content, 5 attachments. */
    public static String pageModeName(int pageMode) {
        switch (pageMode) {
            case 0:
                return "/UseNone";
            case 1:
                return "/UseOutlines";
            case 2:
                return "/UseThumbs";
            case 3:
                return "/FullScreen";
            case 4:
                return "/UseOC";
            case 5:
                return "/UseAttachments";
            default:
                throw new IllegalArgumentException("Unknown page mode.");
        }
    }
}
