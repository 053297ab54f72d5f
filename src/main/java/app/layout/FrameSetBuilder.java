/*
 * Turns an HTML frameset element into a tree of Annotation2 proposals. Sizes from cols or rows are
 * paired in order with frame and frameset children, and each size becomes a child proposal. Code 1
 * recurses, while frame attributes, including fetched src bytes, are copied onto the proposal.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class FrameSetBuilder
{
  public Document owner;

  public ResourceFetcher resourceLoader;

  public String baseUrl;

  public FrameSetBuilder(Document doc, String baseUrl, ResourceFetcher resourceLoader)
  {
    this.owner = doc;
    this.baseUrl = baseUrl;
    this.resourceLoader = resourceLoader;
  }

  public final void layoutFrames(Element2 frame, Annotation2 proposal) throws Exception
  {
    String[] result = new String[0];

    // cols takes precedence; step becomes 1 for columns or 0 for rows, and is left unchanged when
    // neither attribute is present.
    String cols = frame.attributes.getValue("cols", "");
    if(StringUtils2.equalsNullSafe(cols, "") == false)
    {
      proposal.step = 1;
      result = StringUtils2.splitByChar(cols, ',');
    }
    else
    {
      String rows = frame.attributes.getValue("rows", "");
      if(StringUtils2.equalsNullSafe(rows, "") == false)
      {
        proposal.step = 0;
        result = StringUtils2.splitByChar(rows, ',');
      }
    }

    if(result.length == 0)
    {
      // With no sizes, a single star entry still pairs with the first frame child.
      result = new String[] { "*" };
    }

    int last = 0;
    for(String value : result)
    {
      Element2 element = null;

      // last persists across sizes, so each size claims the next frame or frameset child and skips
      // other nodes; once children run out, the remaining sizes are dropped.
      while(last < frame.childNodes.getCount() && element == null)
      {
        Object child = frame.childNodes.get(last);
        Element2 me = child instanceof Element2 ? (Element2) child : null;
        last++;

        if(me != null && ("frame".equals(me.tagName) || "frameset".equals(me.tagName)))
        {
          element = me;
        }
      }

      if(element == null)
      {
        break;
      }

      Annotation2 childProposal = new Annotation2();
      ByteUtil.addItem(proposal.counter.items, childProposal);

      // Kinds 3 and 4 give level 1 and kind 5 gives level 2, each storing the value truncated to
      // int, so 33.9 becomes 33; other kinds and unparsed text give level 3 with scale untouched.
      CssValue dimension = CssValueFactory.parseSingle(StringUtils2.trimWhitespace(value));
      if(dimension != null)
      {
        if(dimension.kind == 3)
        {
          childProposal.level = 1;
          childProposal.scale = (int) ((NumberValue2) dimension).value;
        }
        else if(dimension.kind == 4)
        {
          childProposal.level = 1;
          childProposal.scale = (int) ((CssLength) dimension).value;
        }
        else if(dimension.kind == 5)
        {
          childProposal.level = 2;
          childProposal.scale = (int) ((PercentLength) dimension).percent;
        }
        else
        {
          childProposal.level = 3;
        }
      }
      else
      {
        childProposal.level = 3;
      }

      switch(frameKeywords.get(element.tagName))
      {
      case 1:
      {
        this.layoutFrames(element, childProposal);
        break;
      }
      case 0:
      {
        childProposal.alias = element.attributes.getValue("title", "");
        childProposal.setLabel(element.attributes.getValue("name", ""));

        // Missing margin attributes default to 0.
        childProposal.width = element.attributes.getIntValue("marginwidth", 0);
        childProposal.height = element.attributes.getIntValue("marginheight", 0);

        if(element.attributes.getIntValue("frameborder", 0) == 1)
        {
          childProposal.priority = 1;
          childProposal.order = FontUtils.toTwentieths(4.5);
        }

        // locked is true only when the attribute value is exactly noresize.
        childProposal.locked = "noresize".equals(element.attributes.getValue("noresize", ""));

        // Codes 2, 3 and 4 set start to 1, 2 and 0; any other scrolling value leaves start as
        // constructed.
        switch(frameKeywords.get(element.attributes.getValue("scrolling", "")))
        {
        case 2:
        {
          childProposal.start = 1;
          break;
        }
        case 3:
        {
          childProposal.start = 2;
          break;
        }
        case 4:
        {
          childProposal.start = 0;
          break;
        }
        }

        String src = element.attributes.getValue("src", "");
        if(StringUtils2.equalsNullSafe(src, "") == false)
        {
          childProposal.markDirty();
          childProposal.link = src;
          // Any exception from the loader propagates out of layoutFrames, leaving the proposals
          // added so far in place.
          byte[] bytes = resourceLoader.resolve(baseUrl, src, 2).bytes;
          childProposal.markDirty();
          childProposal.payload = bytes;
        }
        break;
      }
      }
    }
  }

  public static final NameTable frameKeywords = new NameTable("frame", "frameset", "yes", "no", "auto");
}
