package app.layout;

public class GeometryPath extends LayoutExportElement {
    /**
     * Reports format 42; all other behaviour is inherited from LayoutExportElement.
     */
    @Override
    public int getFormatId() {
        return 42;
    }
}
