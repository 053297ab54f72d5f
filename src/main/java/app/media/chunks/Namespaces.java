/*
 * Holds static namespace data for XML output: an attribute fragment that declares the xml prefix
 * with space preservation, the character form of one namespace URI, and a NameTable built once at
 * class load from twelve namespace URIs.
 */
package app.media.chunks;

import app.collections2.ResizableArray;
import app.text.StringUtils;

public class Namespaces
{
    /**
     * Built by putting the namespace URI into the {0} placeholder. The result begins with a space,
     * so it can be appended as characters inside an element's start tag.
     */
    public static final char[] xmlNamespaceAttr = StringUtils.toCharArray(
        StringUtils.format(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", "http://www.w3.org/XML/1998/namespace"));
    /**
     * The same URI as the registry entry that carries extra local names; unlike the first field it
     * is not final and can be reassigned.
     */
    public static char[] ppt2010Namespace = StringUtils.toCharArray("http://schemas.microsoft.com/office/powerpoint/2010/main");
    public static NameTable registry;

    /**
     * Runs once when the class loads, so registry is set before any code can read it through
     * Namespaces.
     */
    static
    {
        ResizableArray<NameValueEntry> entries = new ResizableArray<>();
        entries.appendItem(new NameValueEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
        entries.appendItem(new NameValueEntry("http://schemas.openxmlformats.org/presentationml/2006/main"));
        entries.appendItem(new NameValueEntry("http://schemas.openxmlformats.org/drawingml/2006/main"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/drawing/2007/8/2/chart"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/2006/activeX"));
        // The only entry given local names, "transition" and "contentPart", alongside its URI.
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/powerpoint/2010/main",
            new String[] { "transition", "contentPart" }));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/powerpoint/2012/main"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/powerpoint/2015/09/main"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/drawing/2015/9/8/chartex"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/drawing/2015/10/21/chartex"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/drawing/2016/5/10/chartex"));
        entries.appendItem(new NameValueEntry("http://schemas.microsoft.com/office/drawing/2010/main"));
        registry = new NameTable(entries);
    }
}
