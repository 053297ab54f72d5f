package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import app.layout.ChildList;
import app.layout.CodePointRun;

public final class XpsPageWriter2
{
  public RenderContext document;
  /**
   * Set by beginPage and quoted in the warnings logged by writeTextLine and warnIfLocalLink.
   */
  public int pageNumber;
  public DictionaryWriter xml;
  /**
   * Set by writeBitmap: false when the path built no data and nothing was written, true once a
   * Path element has been written.
   */
  public boolean hasData;

  public XpsPageWriter2(RenderContext document, DictionaryWriter xml)
  {
    this.document = document;
    this.xml = xml;
  }
  public final void writeBitmap(Bitmap2 path) throws Exception
  {
    RenderContext renderCtx = this.document;
    DictionaryWriter xml = this.xml;
    PathDataWriter pathWriter = new PathDataWriter();
    String pathData = pathWriter.buildPath(path, true);
    // Empty path data writes no element at all and only clears hasData.
    if (!StringUtil.isNotEmpty(pathData)) {
      hasData = false;
      return;
    }
    xml.startElement("Path");
    ByteSource brush = path.stroke;
    if (brush != null)
    {
      xml.putFloat("StrokeThickness", brush.width);
      String dot = ByteUtil.capName(brush.startCap);
      String skew = ByteUtil.capName(brush.endCap);
      String dashCap;
      // Joins 0 and 3 map to Miter, 2 to Round, and 1 and any other value to Bevel.
      // StrokeMiterLimit is written only for the two Miter codes.
      switch (brush.lineJoin)
      {
      case 0:
        dashCap = "Miter";
        break;
      case 1:
        dashCap = "Bevel";
        break;
      case 2:
        dashCap = "Round";
        break;
      case 3:
        dashCap = "Miter";
        break;
      default:
        dashCap = "Bevel";
        break;
      }
      xml.putString("StrokeLineJoin", dashCap);
      if ((brush.lineJoin == 0) || (brush.lineJoin == 3)) {
        xml.putFloat("StrokeMiterLimit", brush.miterLimit);
      }
      xml.putString("StrokeStartLineCap", dot);
      xml.putString("StrokeEndLineCap", skew);
      // Dash attributes appear only for a nonzero dashStyle. Caps 0, 2 and 3 map to Flat, Round
      // and Triangle, and 1 or any other value maps to Square.
      if (brush.dashStyle != 0)
      {
        xml.putFloat("StrokeDashOffset", brush.dashOffset);
        float[] array = brush.dashPattern;
        switch (brush.dashCap)
        {
        case 0:
          dashCap = "Flat";
          break;
        case 2:
          dashCap = "Round";
          break;
        case 3:
          dashCap = "Triangle";
          break;
        case 1:
        default:
          dashCap = "Square";
        }
        xml.putString("StrokeDashCap", dashCap);
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (int length = array.length; index < length; index++)
        {
          String formatFloat9 = NumberFormats.formatFloat9(array[index]);
          // A null formatted value is skipped, but its separating space is still added, so
          // positions stay aligned.
          if (formatFloat9 != null) {
            builder.append(formatFloat9);
          }
          if (index < array.length - 1) {
            builder.append(" ");
          }
        }
        // An odd dash pattern is padded with a zero-length gap
        if (array.length % 2 == 1) {
          builder.append(" 0");
        }
        xml.putString("StrokeDashArray", builder.toString());
      }
    }
    Matrix2 transform = path.transform;
    if (transform != null) {
      xml.putMatrix("RenderTransform", transform);
    }
    // Data and Clip are still attributes of Path, so they have to be written before the Path.Fill
    // and Path.Stroke child elements open.
    xml.putString("Data", pathData);
    Bitmap2 clip = path.clip;
    if (clip != null) {
      xml.putString("Clip", pathWriter.buildPath(clip, true));
    }
    GraphicsObject objectModel = path.fill;
    if (objectModel != null)
    {
      xml.startElement("Path.Fill");
      ByteUtil.writeBrush(xml, renderCtx, objectModel);
      xml.endElement(false);
    }
    ByteSource stroke = path.stroke;
    if (stroke != null)
    {
      xml.startElement("Path.Stroke");
      // The stroke brush is written from stroke.graphics, whereas the attributes above come from
      // the same ByteSource.
      ByteUtil.writeBrush(xml, renderCtx, stroke.graphics);
      xml.endElement(false);
    }
    hasData = true;
  }

  public final void endPage()
  {
    xml.endElement(false);
    if (document.usesObfuscatedFonts()) {
      xml.endDocument();
      return;
    }
    xml.endElement(false);
  }

  public final void writeTextLine(TextRun2 textRun) throws Exception
  {
    String text = xml.stripInvalidChars(textRun.text);
    // Text that is empty after stripInvalidChars produces no Glyphs element.
    if (!StringUtil.isNotEmpty(text)) {
      return;
    }
    CodePointRun[] glyphRuns = textRun.glyphs;
    if (glyphRuns == null) {
      glyphRuns = textRun.font.layoutGlyphs(text, textRun.spacing);
    }
    ResolverBase resolver = this.document.getFont(textRun.font.font);
    int index = 0;
    for (int len = glyphRuns.length; index < len; index++)
    {
      CodePointRun glyphRun = glyphRuns[index];
      // This first pass calls resolveCached for every glyph id that the Indices loop below looks
      // up in indexCache. Runs that map exactly one code point to one glyph also cache that code
      // point.
      for (int childIndex = 0, childCount = (glyphRun.runs).length; childIndex < childCount; childIndex++)
      {
        ChildList child = (glyphRun.runs)[childIndex];
        int cachedId = resolver.resolveCached(child.glyphId);
        if ((glyphRun.codePoints.length == 1) && ((glyphRun.runs).length == 1)) {
          resolver.cacheValue(glyphRun.codePoints[0], cachedId);
        }
      }
    }
    IntStack2 stack;
    int[] codePoints;
    if (!StringUtils2.isNullOrEmpty(text))
    {
      stack = IntStack2.create();
      CharSource reader = new CharSource(text);
      while (reader.hasNext()) {
        stack.push(reader.nextChar());
      }
      codePoints = stack.toArray();
    }
    else {
      codePoints = new int[0];
    }
    // The text is known to be non-empty here, so codePoints has at least one entry; only this
    // first code point decides the direction.
    int codePoint = codePoints[0];
    // Text starting in an Arabic-script block gets its horizontal glyph offsets mirrored
    boolean rightToLeft = ((1536 <= codePoint) && (codePoint <= 1791)) || ((1872 <= codePoint) && (codePoint <= 1919)) || ((2208 <= codePoint) && (codePoint <= 2303)) || ((64336 <= codePoint) && (codePoint <= 65023)) || ((65136 <= codePoint) && (codePoint <= 65279));
    // The document font is fetched a second time here, although the first pass used the same call.
    FontFace font = textRun.font.font;
    ResolverBase glyphResolver = document.getFont(font);
    StringBuilder builder = new StringBuilder();
    int runIndex = 0;
    for (int runCount = glyphRuns.length; runIndex < runCount; runIndex++)
    {
      CodePointRun run = glyphRuns[runIndex];
      int charCount = 0;
      int[] points = run.codePoints;
      int i = 0;
      for (int len3 = points.length; i < len3; i++)
      {
        int val = points[i];
        charCount++;
        // Code points for which isSurrogate holds count as two chars, so the cluster prefix counts
        // in UTF-16 units. For example, one such code point on one glyph gives "(2:1)".
        if (StreamUtil.isSurrogate(val)) {
          charCount++;
        }
      }
      String channelText = "";
      if ((charCount != 1) || ((run.runs).length != 1)) {
        channelText = StringUtils2.format("({0}:{1})", charCount, (run.runs).length);
      }
      if (channelText != null) {
        builder.append(channelText);
      }
      int childIndex = 0;
      for (int childCount = (run.runs).length; childIndex < childCount; childIndex++)
      {
        ChildList run2 = (run.runs)[childIndex];
        int glyphIndex = glyphResolver.indexCache.get(run2.glyphId).intValue();
        Object[] fmtArgs = new Object[3];
        fmtArgs[0] = glyphIndex;
        fmtArgs[1] = RenderContext.formatPercent(run2.xOffset, font);
        String offsetValue = "";
        // The second and third fields are written only when yOffset or advance is nonzero; the
        // right-to-left case negates yOffset.
        if ((run2.yOffset != 0) || (run2.advance != 0)) {
          offsetValue = StringUtils2.format(",{0},{1}", new Object[] {RenderContext.formatPercent(rightToLeft ? -run2.yOffset : run2.yOffset, font), RenderContext.formatPercent(run2.advance, font)});
        }
        fmtArgs[2] = offsetValue;
        StringFormatter.appendFormatted(builder, "{0},{1}{2};", fmtArgs);
      }
    }
    if (builder.length() > 0) {
      // Every entry ends in ";", so the last one is trimmed to leave the separator only between
      // entries.
      builder.setLength(builder.length() - 1);
    }
    String indices = builder.toString();
    xml.startElement("Glyphs");
    // The low 32 bits of positionBits are the float bits of OriginX.
    xml.putFloat("OriginX", Float.intBitsToFloat((int)textRun.positionBits));
    xml.putFloat("OriginY", ChartElement.getY(textRun.positionBits));
    if (text.startsWith("{")) {
      // A leading "{" would be read as markup-extension syntax, so "{}" is put in front to escape
      // it.
      text = Calculations.concatPair("{}", text);
    }
    xml.putString("UnicodeString", text);
    if (StringUtil.isNotEmpty(indices)) {
      xml.putString("Indices", indices);
    }
    if (!Color2.sameColor(textRun.outlineColor, Color2.Transparent)) {
      document.logWarning(2, StringUtils2.format("Rendering of Outlined and Embossed text is not supported upon exporting to XPS. Text will be rendered as normal text. Page {0}.", new Object[] { Integer.valueOf(pageNumber) }));
    }
    // Transparent fill text with a visible outline falls back to the outline color, so it does not
    // vanish.
    Color2 fillColor = ((textRun.fillColor.isTransparent()) && (!textRun.outlineColor.isTransparent())) ? textRun.outlineColor : textRun.fillColor;
    xml.putReference("Fill", fillColor);
    xml.putFloat("FontRenderingEmSize", textRun.font.fontSize);
    String fontUri = document.resolveFontName(textRun.font.font);
    xml.putString("FontUri", fontUri);
    TextMeasurer metrics = textRun.font;
    String styleSimulations = "";
    // Bold and italic together give BoldItalicSimulation; with neither, no StyleSimulations
    // attribute is written.
    if ((metrics.isSyntheticItalic()) && (metrics.isSyntheticBold())) {
      styleSimulations = "BoldItalicSimulation";
    } else if (metrics.isSyntheticBold()) {
      styleSimulations = "BoldSimulation";
    } else if (metrics.isSyntheticItalic()) {
      styleSimulations = "ItalicSimulation";
    }
    if (StringUtil.isNotEmpty(styleSimulations)) {
      xml.putString("StyleSimulations", styleSimulations);
    }
    Matrix2 transform = textRun.transform;
    if (transform != null) {
      xml.putMatrix("RenderTransform", transform);
    }
    if (textRun.paint != null)
    {
      PathDataWriter clipWriter = new PathDataWriter();
      xml.putString("Clip", clipWriter.buildPath(textRun.paint, true));
    }
    ReferenceSpec linkTarget = textRun.pathEffect;
    if (linkTarget != null)
    {
      warnIfLocalLink(linkTarget);
      xml.putString("FixedPage.NavigateUri", getNavigateUri(textRun.pathEffect));
    }
    xml.endElement(false);
  }

  public final void writeBrush(Brush brush) throws Exception
  {
    // The Canvas is left open here, so later elements nest inside it until something closes it.
    xml.startElement("Canvas");
    ReferenceSpec link = brush.link;
    if (link != null)
    {
      warnIfLocalLink(link);
      xml.putString("FixedPage.NavigateUri", getNavigateUri(brush.link));
    }
    Matrix2 transform = brush.transform;
    if (transform != null) {
      xml.putMatrix("RenderTransform", transform);
    }
    // The clip test uses getClip(), but the path is built from the clip field.
    if (app.codec2.ArrayUtil.hasValue(brush.getClip()))
    {
      PathDataWriter pathWriter = new PathDataWriter();
      xml.putString("Clip", pathWriter.buildPath(brush.clip, true));
    }
  }

  public final void warnIfLocalLink(ReferenceSpec link)
  {
    if (UriUtil.isLocalPath(link.name)) {
      document.logWarning(4, StringUtils2.format("Hyperlinks to local resources can crash XPS viewer. This is a bug in XPS viewer. Page {0}.", new Object[] {Integer.valueOf(pageNumber)}));
    }
  }

  public final String getNavigateUri(ReferenceSpec link)
  {
    String name = link.name;
    if (link.isReference)
    {
      return StringUtils2.format(document.usesObfuscatedFonts() ? "../FixedDocument.fdoc#{0}" : "#{0}", new Object[] { document.getBookmarkName(link.name) });
    }
    return name;
  }

  public final void writeTile(GeometryTile patternData) throws Exception
  {
    xml.startElement("Path");
    // The tile's Path is a rectangle built from tileX and tileY, filled with the pattern brush.
    Bitmap2 bitmap = Bitmap2.fromRect(new FloatRect(patternData.tileX, patternData.tileY));
    PathDataWriter pathWriter = new PathDataWriter();
    xml.putString("Data", pathWriter.buildPath(bitmap, true));
    xml.startElement("Path.Fill");
    ByteUtil.writeBrushSpec(xml, document, patternData.data, patternData.transform, patternData.getPosition(), 4, null);
    xml.endElement(false);
    xml.endElement(false);
  }

  /**
   * Writes a named Path with a single move command and a transparent fill, so it carries its Name
   * without drawing anything visible.
   */
  public final void writePoint(String name, long position) throws Exception
  {
    xml.startElement("Path");
    xml.putString("Name", name);
    float pointX = Float.intBitsToFloat((int)position);
    float pointY = ChartElement.getY(position);
    String data = StringUtils2.format("M {0},{1}", NumberFormats.formatFloat9(pointX), NumberFormats.formatFloat9(pointY));
    xml.putString("Data", data);
    xml.putReference("Fill", Color2.Transparent);
    xml.endElement(false);
  }

  public final void beginPage(int pageNumber, float width, float height) throws Exception
  {
    this.pageNumber = pageNumber;
    if (document.usesObfuscatedFonts()) {
      // The declaration and namespaces are written only for the standalone-page form that endPage
      // finishes with endDocument.
      xml.writer.writeDeclaration("\"yes\"");
    }
    xml.startElement("FixedPage");
    if (document.usesObfuscatedFonts()) {
      xml.putString("xmlns", document.pathBuilder.getCoreNamespace());
      xml.putString("xmlns:x", document.pathBuilder.getKeyNamespace());
    }
    xml.putString("xml:lang", "en-us");
    double dWidth = FontUtils.pointsToPixels(width);
    // Each converted size is at least 48.0; for example, a converted width of 30.0 is written as
    // 48.0.
    xml.putDouble("Width", dWidth > 48.0 ? dWidth : 48.0);
    double dHeight = FontUtils.pointsToPixels(height);
    xml.putDouble("Height", dHeight > 48.0 ? dHeight : 48.0);
    xml.putString("Name", StringUtils2.format("Page{0}", new Object[] { Integer.valueOf(pageNumber) }));
    if ((StringUtil.isNotEmpty(document.statistics.name)) && (document.usesObfuscatedFonts())) {
      xml.writeComment(StringUtils2.format("Generated by {0}", new Object[] { document.statistics.name }));
    }
    // This Canvas stays open until the first endElement in endPage.
    xml.startElement("Canvas");
    Matrix2 matrix = new Matrix2();
    matrix.setScale(1.3333334F, 1.3333334F, 0);
    xml.putMatrix("RenderTransform", matrix);
  }
}
