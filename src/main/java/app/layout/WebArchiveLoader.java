/*
 * Loads a byte stream into a Document through an HtmlPackage. refresh reads every byte, parses the
 * text with ContentTypeParser into a node tree, registers qualifying resource nodes with the
 * package, and then has the package load the tree. isEnabled always returns false and getNodeRange
 * returns null.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public final class WebArchiveLoader implements SdtSession
{
  public FormatState2 input;
  public ByteStream2 stream;
  public Document options;

  public WebArchiveLoader(ByteStream2 stream, FormatState2 input, Document dst)
  {
    this.input = input;
    this.stream = stream;
    this.options = dst;
  }

  @Override
  public final void refresh() throws Exception
  {
    // An input that already is a FrameSettings is used as is; otherwise one is built around it.
    FrameSettings settings = input instanceof FrameSettings ?
        (FrameSettings)input : new FrameSettings(input);
    HtmlPackage pkg = new HtmlPackage(settings);
    ByteStream2 stream = this.stream;
    Document to = options;
    StringBuilder sb = new StringBuilder();
    byte[] buffer = new byte[4096];
    int len = stream.read(buffer, 0, buffer.length);
    while (len > 0)
    {
      for (int i = 0; i < len; i++)
      {
        // Each byte becomes the char with the same value, 0 to 255, so multi-byte text is not
        // decoded here.
        sb.append((char)(buffer[i] & 0xff));
      }

      len = stream.read(buffer, 0, buffer.length);
    }
    String input = sb.toString();
    pkg.fetcher = new ResourceFetcher(to.cursor2, to.settings);
    pkg.fetcher.mobiReader = pkg.settings.formatInfo;
    pkg.htmlBuilder = new HtmlDocumentBuilder(pkg.settings, 51, pkg.fetcher);

    LayoutNode node = ContentTypeParser.parseContentType(input);
    pkg.documentBuilder = new DocumentBuilder(to);
    // Image maps are kept per id and applied to the images with that id.
    HashMap<String, String> m = new HashMap<String, String>();
    ArrayList<LayoutNode> descs = new ArrayList<LayoutNode>();
    node.collectDescendants(descs);
    LayoutNode[] htmlNodes = descs.toArray(new LayoutNode[0]);
    // Only nodes with a link target, an external flag or a link anchor are considered, and the id
    // comes from the parent node's name.
    for (LayoutNode hnode : htmlNodes)
    {
      ResourceInfo info = hnode.layoutInfo;
      boolean isImg = StringUtil.hasText(info.linkTarget) || (info.isExternal) || StringUtil.hasText(info.linkAnchor);
      if (!isImg)
        continue;
      String id = hnode.parent.layoutInfo.name;
      // Maps are stored as the loop goes, so an image gets a map only if an earlier node stored
      // one for its id.
      if ("text/html".equals(info.contentType) && (!StringUtils2.isNullOrEmpty(info.linkAnchor)))
      {
        if (!m.containsKey(id))
        {
          // only the first image map of an id is kept
          ByteUtil.putValue(m, id, info.linkAnchor);
        }
      }
      else
      {
        if (info.isImage())
        {
          if (m.containsKey(id))
          {
            // the image uses the image map stored for its id
            hnode.text = m.get(id);
          }
          pkg.addResource(hnode, null);
          pkg.resources.add(hnode);
        }
        // An octet-stream node with a link target is kept only when ImageProbe recognizes its
        // bytes, and it is added with those bytes.
        if ("application/octet-stream".equals(info.contentType))
        {
          if (info.hasLinkTarget())
          {
            ByteBuffer2 buffer2 = hnode.toBytes();
            if (app.codec2.ImageProbe.detectStreamType(buffer2) != 0)
            {
              pkg.addResource(hnode, buffer2);
              pkg.resources.add(hnode);
            }
          }
        }
      }
    }

    pkg.load(node);
  }

  @Override
  public final boolean isEnabled()
  {
    return false;
  }

  @Override
  public final ByteStream2 getNodeRange()
  {
    return null;
  }
}
