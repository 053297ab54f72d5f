/*
 * Holds the shared state for rendering one SVG document: element lookup by id, caches of clip
 * paths and markers keyed by resolved url, a stack of shape groups, style rules and the layout
 * styler. The constructor pushes a root group, so currentGroup has a target from the start.
 * References such as url(#id) are reduced by resolveUrl and then looked up by findElement.
 * buildTree, indexIds and prepareNode walk the element tree. They push a styler frame for each
 * non-text element, compute its specified and computed styles and viewBox, and pop the frame after
 * its subtree.
 */
package app.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.Brush;
import app.codec2.GraphicsObject;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.NumberFormats;
import app.codec2.RegexMatcher;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Document-level context for SVG rendering. Holds the options, the elements by id,
 * caches, CSS rules, and the layout builder.
 */
public final class DocumentContext3
{
  public Visitor3 context;
  public FontResolver2 options;
  public SvgNode document;
  public String baseUri;
  public Map<String, SvgNode> idMap;
  public SvgTextLayout useResolver;
  /**
   * Keys are urls after resolveUrl; only non-null clip results are stored, so a lookup that found
   * nothing is tried again next time.
   */
  public Map<String, Bitmap2> clipCache = new HashMap<String, Bitmap2>();
  public Map<String, StrokeRenderer> markerCache = new HashMap<String, StrokeRenderer>();
  public Map<String, GraphicsObject> gradientCache = new HashMap<String, GraphicsObject>();
  /**
   * The top entry is the group that receives new shapes; every pushGroup must be matched by a
   * popGroup.
   */
  public ReverseStack<Brush> groupStack = new ReverseStack<Brush>();
  public ReverseStack<SvgNode> symbolCache = new ReverseStack<SvgNode>();
  public boolean dirty;
  public ResourceFetcher cssSettings;
  public ArrayList<StyleDeclarations> styleRules;
  public LayoutStyler builder;

  public DocumentContext3(String baseURI, ResourceFetcher css, Map<String, SvgNode> idMap, ArrayList<StyleDeclarations> rules, LayoutStyler builder, Visitor3 ctx, FontResolver2 opts)
  {
    super();
    this.context = ctx;
    this.options = opts;
    this.baseUri = baseURI;
    // A null css argument is replaced, so cssSettings is never null after construction.
    this.cssSettings = css == null ? new ResourceFetcher() : css;
    this.idMap = idMap;
    useResolver = new SvgTextLayout(this);
    // The root group is not joined to anything because the stack is still empty here.
    pushGroup(false);
    styleRules = rules;
    this.builder = builder;
  }

  public final Brush pushGroup(boolean join)
  {
    Brush shape = new Brush();
    // With join set, the new group becomes a child of the current top group; without it the group
    // is detached from the tree.
    if (join)
      currentGroup().add(shape);
    groupStack.push(shape);
    dirty = true;
    return shape;
  }

  public final void popGroup()
  {
    groupStack.pop();
    dirty = true;
  }

  public final Brush currentGroup()
  {
    // After the root group is popped the stack is empty and callers get null.
    if (groupStack.size() > 0)
      return groupStack.peek();
    return null;
  }

  public static String resolveUrl(String s)
  {
    // Strings that do not start with "url" come back unchanged, so a plain "#a" passes straight
    // through.
    if (s.startsWith("url"))
    {
      // The pattern captures the text between the parentheses when that text holds no parentheses
      // itself; "url(#clip1)" yields "#clip1".
      String regex = "url\\(([^\\(\\)]+)\\)";
      // reserve extra room for each escape sequence
      int capacity = regex.length();
      for (int idx = 0; idx < regex.length(); idx++)
        if (regex.charAt(idx) == '\\')
          capacity += 100;
      StringBuffer buffer = new StringBuffer(capacity);
      boolean escaped = false;
      // The loop rewrites the pattern escape by escape: an escaped backslash stays doubled, \w
      // becomes a Unicode word class, and other escapes go to Calculations.appendCodePoint
      // together with a backslash.
      for (int idx = 0; idx < regex.length(); idx++)
      {
        int codePoint = regex.codePointAt(idx);
        // A code point above 65535 spans two chars, so the index also skips its low surrogate.
        if (codePoint > 65535)
          idx++;
        if (!escaped)
        {
          if (codePoint == '\\')
            escaped = true;
          else
            buffer.append(Character.toChars(codePoint));
        }
        else
        {
          if (codePoint == '\\')
            buffer.append("\\\\");
          else if (codePoint != 'w')
            Calculations.appendCodePoint(buffer, '\\', codePoint);
          else // \w also covers Unicode word characters
            buffer.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
          escaped = false;
        }
      }
      // A backslash left pending at the end is kept rather than dropped.
      if (escaped)
        buffer.append('\\');
      Pattern pattern = NameMatcher.compile(buffer.toString(), 0x20 | 0x21);
      s = new RegexMatcher(pattern, s).getToken().group(1).text;
    }
    return s;
  }

  public final void indexIds(LayoutStyler d, SvgNode element)
  {
    // The walk is depth-first, and the first element seen with a given id keeps the key because
    // existing keys are not replaced. The element passed in is neither indexed nor prepared, only
    // its descendants.
    for (SvgNode child : element.children)
    {
      if (StringUtil.hasText(child.getId()) && !idMap.containsKey(child.getId()))
        ByteUtil.putValue(idMap, child.getId(), child);
      prepareNode(d, child);
      indexIds(d, child);
      if (!child.isTextNode())
        d.popFrame();
    }
  }

  public final SvgNode findElement(String uri)
  {
    StringUtil.hasText(uri);
    // The converted url is tried as a key first, then again with leading '#' removed, so a key
    // stored without '#' is still found.
    uri = MathUtil2.toFilePath(resolveUrl(uri));
    if (idMap.containsKey(uri))
      return idMap.get(uri);
    uri = StringUtils2.stripLeading(uri, new char[] {'#'});
    if (idMap.containsKey(uri))
      return idMap.get(uri);
    return null;
  }

  public final Bitmap2 getClipPath(String url) throws Exception
  {
    String uri = resolveUrl(url);
    if (clipCache.containsKey(uri))
      return clipCache.get(uri);

    Bitmap2 path = null;
    SvgNode n = findElement(uri);
    if (n != null)
    {
      // Null results are not cached, so a missing or unparsable clip is looked up again on the
      // next call.
      path = ShapeParser2.parseLastShape(this, n);
      if (path != null)
        ByteUtil.putValue(clipCache, uri, path);
    }
    return path;
  }

  /**
   * Builds a StrokeRenderer from the marker element's units, reference point, size and
   * orientation, renders its children as the marker shape and measures that shape into scale.
   * Every built marker is cached by resolved url, and a url whose element is missing returns null
   * without caching.
   */
  public final StrokeRenderer getMarker(String url) throws Exception
  {
    String uri = resolveUrl(url);
    if (markerCache.containsKey(uri))
      return markerCache.get(uri);

    SvgNode n = findElement(uri);
    StrokeRenderer m = null;
    if (n != null)
    {
      m = new StrokeRenderer(this);
      String units = n.getAttribute("markerUnits", null);
      if (StringUtil.hasText(units))
      {
        m.attributeName = units;
      }
      m.centerX = SvgStyles.resolveLengthInPoints(this, n, "refX", (float)m.centerX);
      m.centerY = SvgStyles.resolveLengthInPoints(this, n, "refY", (float)m.centerY);
      m.maxWidth = SvgStyles.resolveLengthInPoints(this, n, "markerWidth", (float)m.maxWidth);
      m.maxHeight = SvgStyles.resolveLengthInPoints(this, n, "markerHeight", (float)m.maxHeight);
      String orient = n.getAttribute("orient", null);
      if (StringUtil.hasText(orient))
      {
        // An orientation of "auto" is recorded as NaN; any other text is parsed as a number.
        m.angle = "auto".equals(orient) ? Double.NaN : NumberFormats.parseDouble(orient);
      }
      // The children are rendered between a push and a pop of a detached group, so the previous
      // top group is back on the stack afterwards.
      pushGroup(false);
      m.shape = Grouping.renderChildren(this, n);
      popGroup();
      m.scale = new BoundsCalculator().measure(m.shape);
      ByteUtil.putValue(markerCache, uri, m);
    }
    return m;
  }

  /**
   * Unlike indexIds, this prepares the element passed in as well, in pre-order, and pops that
   * element's own frame after its children.
   */
  public static void buildTree(LayoutStyler d, SvgNode element)
  {
    prepareNode(d, element);
    for (SvgNode child : element.children)
      buildTree(d, child); // recursive call
    if (!element.isTextNode())
      d.popFrame();
  }

  /**
   * Text nodes reuse their parent's computed style and push no frame. Other elements push a frame,
   * which the caller must pop. Their specified style is merged from each rule in the source of
   * frame 1, paired with each selector's specificity. The computed style is the root style when
   * none exists; otherwise the root style is added first and the element's existing computed style
   * after it.
   */
  public static void prepareNode(LayoutStyler d, SvgNode element)
  {
    if (element.isTextNode())
    {
      element.computedStyle = element.getParentElement().computedStyle;
    }
    else
    {
      d.pushElement(element, null);
      RuleSet o = d.frameAt(1);
      if (o == null)
        throw null;
      NamedItemCollection specified = new NamedItemCollection();
      StyleMap cascade = new StyleMap();
      for (StyleDeclarations rule : o.ruleSource.getEntries(0))
        for (AbstractTableFilter selector : rule.declarations)
          cascade.merge(rule.values, 0, selector.getSpecificity());
      cascade.writeTo(specified);
      element.specifiedStyle = specified.snapshot();
      if (element.computedStyle == null)
      {
        element.computedStyle = d.rootStyle();
      }
      else
      {
        NamedItemCollection style = new NamedItemCollection();
        StyleProperties inheritedStyles = d.rootStyle();
        style.makeWritable();
        style.addAll(inheritedStyles);
        style.addAll(element.computedStyle);
        element.computedStyle = style.snapshot();
      }

      SvgStyles.applyWidthAndHeight(null, element);

      String viewBox = element.getAttribute("viewBox", null);
      if (viewBox != null)
      {
        float[] floats = SvgStyles.parseFloatsScaled(viewBox);

        // A viewBox with fewer than four numbers is ignored and leaves viewBoxRect as it was;
        // numbers after the fourth are not used.
        if (floats.length >= 4)
        {
          element.viewBoxRect = new FloatBox(
                  floats[0], floats[1], floats[2], floats[3]);
        }
      }
    }
  }

  public final void reportError(int code, String errorLine)
  {
    // Without a context, errors are dropped silently.
    if (this.context != null)
      Calculations.dispatchTabStopEntry(code, 0, errorLine,
          this.context);
  }
}
