package app.chart2;

/**
 * The presentation document as the PPTX writer sees it: a Presentation, with the writer's
 * licence check and hidden-string member.
 */
public class PresentationDocument extends Presentation {

    /** Licence check: no licence is ever set in this build, so it always refuses (0) and hands out no data. */
    public static int checkLicense(Object licenseData, byte[][] data) {
        data[0] = null;
        return 0;
    }

    /** Hidden strings are not decoded in this build: declared for its callers, decodes nothing. */
    public static String decodeText(byte[] data) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
