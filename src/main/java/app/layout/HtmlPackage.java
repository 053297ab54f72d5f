package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.UriUtil;
import java.util.ArrayList;

/**
 * A web archive being loaded (WebArchiveLoader): its resource parts are registered with the
 * fetcher under the names the HTML part refers to them by, then the HTML part is imported
 * through htmlBuilder.
 */
public final class HtmlPackage
{
    public FrameSettings settings;
    public ResourceFetcher fetcher;
    public HtmlDocumentBuilder htmlBuilder;
    public DocumentBuilder documentBuilder;
    /** The resource parts registered, in document order. */
    public ArrayList<LayoutNode> resources = new ArrayList<LayoutNode>();

    public HtmlPackage(FrameSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Registers a resource part with the fetcher: under its Content-Location (taken relative to
     * the location of its HTML part, node.text, when relative) and as "cid:" plus its Content-ID.
     * Without data the part's own decoded body is used; a part that can't be decoded is skipped.
     */
    public final void addResource(LayoutNode node, ByteBuffer2 data) throws Exception
    {
        ByteBuffer2 buffer = data != null ? data : node.toBytes();
        if (buffer == null)
            return;
        byte[] bytes = buffer.toByteArray();
        ResourceInfo info = node.layoutInfo;
        String location = info.linkAnchor;
        if (location != null && location.length() != 0)
        {
            this.fetcher.embeddedCache.put(location, bytes);
            String base = node.text == null ? "" : UriUtil.parentOf(node.text);
            this.fetcher.resourceCache.put(UriUtil.resolve(base, location), bytes);
        }
        String id = info.linkTarget;
        if (id != null && id.length() != 0)
        {
            if (id.startsWith("<") && id.endsWith(">") && id.length() > 1)
                id = id.substring(1, id.length() - 1);
            this.fetcher.resourceCache.put("cid:" + id, bytes);
        }
    }

    /**
     * Imports the HTML part of the archive whose top part is node: node itself when it is HTML,
     * else the part the multipart's start parameter names (by Content-ID), else the first HTML
     * part. Its charset decodes it (the load options' encoding, then UTF-8, when it names none or
     * an unknown one), and its location is the base of relative resource names.
     */
    public final void load(LayoutNode node) throws Exception
    {
        LayoutNode main = null;
        if (node.layoutInfo.isHtml())
            main = node;
        else
        {
            ArrayList<LayoutNode> parts = new ArrayList<LayoutNode>();
            node.collectDescendants(parts);
            String start = node.layoutInfo.path;
            if (start != null && start.length() != 0)
            {
                for (LayoutNode part : parts)
                {
                    String id = part.layoutInfo.linkTarget;
                    if (part.layoutInfo.isHtml() && id != null && (id.equalsIgnoreCase(start) || ("<" + id + ">").equalsIgnoreCase(start) || id.equalsIgnoreCase("<" + start + ">")))
                    {
                        main = part;
                        break;
                    }
                }
            }
            if (main == null)
            {
                for (LayoutNode part : parts)
                {
                    if (part.layoutInfo.isHtml())
                    {
                        main = part;
                        break;
                    }
                }
            }
        }
        if (main == null)
            throw new IllegalStateException("The web archive holds no HTML part.");
        ByteBuffer2 body = main.toBytes();
        if (body == null)
            throw new IllegalStateException("The HTML part of the web archive can't be decoded.");
        TextCodec encoding = null;
        String charset = main.layoutInfo.charset;
        if (charset != null && charset.length() != 0)
        {
            try
            {
                encoding = TextCodec.forName(charset);
            }
            catch (IllegalArgumentException e)
            {
                encoding = null;
            }
        }
        if (encoding == null)
            encoding = this.settings.encoding != null ? this.settings.encoding : TextCodec.getUtf8();
        String location = main.layoutInfo.linkAnchor;
        if (location != null && location.length() != 0)
            this.htmlBuilder.baseUri = UriUtil.parentOf(location);
        this.htmlBuilder.loadDocument(body, encoding, this.documentBuilder);
    }
}
