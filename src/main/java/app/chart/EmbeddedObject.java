package app.chart;

/**
 * The object of a frame: an object stored in the package at href, or inline XML whose root element
 * is rootElement.
 */
public class EmbeddedObject {
    public String href;
    public String xml;
    public String rootElement;
    public String displayName;

    /**
     * Whether href names a sub-document of the package: the manifest lists it as a directory, or
     * the package holds its content.xml.
     */
    public boolean isStoredIn(SheetContext2 context) {
        if (this.href == null || this.href.length() == 0) {
            return false;
        }
        String path = this.href.startsWith("./") ? this.href.substring(2) : this.href;
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        if (context.hints != null && context.hints.get(path) != null) {
            return true;
        }
        return context.keyHelper != null && context.keyHelper.getEntry(path + "content.xml") != null;
    }
}
