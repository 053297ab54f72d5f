package app.codec2;

/**
 * The options of one XPS package write: how metafiles are drawn, the outline limits, the image
 * type of embedded pictures and the XPS flavour (OpenXPS when openXps is set).
 */
public class DocumentSettings2 extends SlideRef {
    public Container renderSettings;
    public PendingState resourceOptions = new PendingState();
    public boolean pageOptions;
    public int mode;

    public int getMode() {
        return this.mode;
    }
}
