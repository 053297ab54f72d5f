/*
 * Turns a rendered page tree into PDF output by acting as a ShapeVisitor. enterPage opens a
 * PdfPage on the shared PdfDocument. The visit and leave callbacks then write paths, text, images,
 * link annotations and tagged-structure marked content into that page. leavePage writes the page
 * out and clears it, so pages must be entered and left strictly in turn. The `enabled` flag is set
 * by leaveTextFrame and cleared back to true by visitTextFrame; while it is false, path output for
 * the current frame is suppressed. In PDF/A mode, transparent images and fills are first flattened
 * into opaque raster images. writeDocument runs once after the last page and writes the info
 * dictionary, the catalog, the cross-reference table and the trailer.
 */
package f.g.b.yf0.pdfwriter;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.office.engine.RenderUtil;
import app.text.StringUtils;
import app.graphics.BrushKind;
import app.graphics.ImageBrush;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.graphics.CachedBrush;
import app.hatch.ImageEncoder;
import app.hatch.Margins;
import app.pdf.content.PageContentBuilder;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.TextureBrush;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import font.tables2.EmptyFontTable;
import font.tables2.FontProvider2;
import font.tables2.FontManager;
import font.tables2.FontFace;
import pdf.ops.shape.ShapePathBuilder;
import app.drawing2.BrushConverter;
import app.office.engine.render.imaging.MetafileImage;
import app.drawing2.RasterImage;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.render.path.BoundsVisitor2;
import app.render.path.CurveShape;
import app.render.path.GeometryPath;
import app.render.path.Sheet;
import app.render.path.ShapeRef;
import app.render.path.Node;
import app.render.path.PageGroup;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.PolyNode;
import app.render.path.ShapeNode;
import app.render.path.ShapeVisitor;
import app.render.path.TextNode;
import pdf.cidfont.CompositeFont;
import pdf.cidfont.PdfFont;
import pdf.cidfont.SimpleFont;
import app.registry.ObjectConverter;
import f.g.b.yf0.crypto.StandardSecurityHandler;
import pdf.tags.StructElement;
import app.engine.core.internal.document.Tasks;
import app.encoding.TextBuilder;
import app.draw.text.FontMetrics;
import app.draw.text.WordIterator;
import app.util2.Strings;

/**
 * Every callback writes into pageContext.currentPage. It is non-null only between enterPage and
 * leavePage, so any visit outside that window has no page to write to.
 */
public class PdfPageVisitor extends ShapeVisitor {

	/**
	 * The document under construction. It owns the writer, the catalog with its page tree, the
	 * security handler and the current page.
	 */
	public final PdfDocument pageContext;
	/**
	 * Passed to ShapeNode.applyEffect in visitText. It is created once and reused for every image
	 * on every page.
	 */
	public final PageContentBuilder contentBuilder ;
	/**
	 * Gates polyline, curve and span output and the painting step of visitTextFrame.
	 * leaveTextFrame sets it false for frames that would draw nothing, and visitTextFrame sets it
	 * back to true at its end so the next frame starts enabled.
	 */
	public boolean enabled ;

	/**
	 * Only this constructor builds the PdfDocument around the output stream and options. Path
	 * output starts enabled.
	 */
	public PdfPageVisitor(ByteStream stream, PdfSaveOptions options)
	  {
	    this.contentBuilder = new PageContentBuilder();
	    this.enabled = true;
	    this.pageContext = new PdfDocument(stream, options);
	  }

	  @Override
	  public void visitPicture(PathNode node)
	  {
	    // Any open text object is ended first so the clip path that follows is written outside it,
	    // as PDF requires for path operators.
	    PdfPage pageContext = this.pageContext.currentPage;
	    pageContext.textWriter.endText();
	    pageContext.applyClip(node, false);
	  }

	  @Override
	  public void visitPolyline(PolyNode node)
	  {
	    // Polyline segments are forwarded to the page's path writer only while the enclosing frame
	    // is enabled; otherwise they are dropped.
	    if (this.enabled)
	      this.pageContext.currentPage.pathWriter.visitPolyline(node);
	  }

	  @Override
	  public void visitText(ShapeNode sn)
	  {
	    // Starts as the incoming node and is swapped for a flattened copy when PDF/A requires it;
	    // everything after the PDF/A block draws `node`.
	    ShapeNode node = sn;
	    if (this.pageContext.context.isPdfA())
	    {
	      // transparent images are flattened into an opaque JPEG of the page region they cover
	      RasterImage image = new RasterImage(sn.data);
	      // The flag is true only when the pixel format carries alpha and at least one pixel is
	      // actually transparent. The decoded image is disposed in the finally block whichever way
	      // the test goes.
	      boolean flag;
	      try
	      {
	        if (BaseImage.isAlphaPixelFormat(image.bitmap.getPixelFormat()))
	          flag = RasterImage.hasTransparency(image.bitmap);
	        else
	          flag = false;
	      }
	      finally
	      {
	        image.dispose(true);
	      }

	      if (flag)
	      {
	        ShapeRender2 render = new ShapeRender2(this.pageContext.context);
	        render.image = sn;

	        // Walks up to the tree root. The flattening step expects that root to be the
	        // PageGroup, whose size gives the area to render.
	        Node rootNode = sn;
	        while (rootNode.parent != null)
	          rootNode = rootNode.parent;
	        PageGroup page = ObjectConverter.castOrNull(rootNode, PageGroup.class);

	        // Uses the parent PathNode's transform when there is one, so the bounds are in page
	        // space. Otherwise the identity leaves the image's own bounds unchanged.
	        Matrix2 matrix = new Matrix2();
	        PathNode pn = ObjectConverter.castOrNull(sn.parent, PathNode.class);
	        if (pn != null && pn.transform != null)
	          matrix = pn.transform;

	        RectangleF bounds = (matrix.isIdentity() ? sn.getBounds() : matrix.transformRect(sn.getBounds().copy())).copy();
	        RectangleF pageBounds = new RectangleF(0f, 0f, page.size.width, page.size.height).copy();
	        // The bounds are clipped to the page rectangle, and flattening is skipped when fewer
	        // than half a unit remains in either direction. For example, an image hanging 0.3
	        // units onto the page stays as it is.
	        RectangleF.intersect(bounds.copy(), pageBounds.copy()).copyTo(bounds);
	        if (!(bounds.width < 0.5f) && !(bounds.height < 0.5f))
	        {
	          // The page is rendered at five times its size, so a 720 x 540 page gives a 3600 x
	          // 2700 bitmap. The scale is applied again when cropping below.
	          app.drawing3.RasterImage bmp = new app.drawing3.RasterImage(ObjectConverter.toInt32(Float.valueOf(page.size.width), 13) * 5, ObjectConverter.toInt32(Float.valueOf(page.size.height), 13) * 5, 2498570);
	          try
	          {
	            Graphics g = Graphics.create(bmp);
	            try
	            {
	              g.setSmoothingMode(3);
	              g.setPixelOffsetMode(2);
	              g.clear(Color2.getTransparent().copy());
	              // The transform maps page pixels onto the fivefold bitmap. For example, with
	              // width 720 and widthPixels 960, x is scaled by 0.75 * 5 = 3.75. scaleY already
	              // includes the factor of 5, which scaleX receives in the matrix.
	              float scaleX = page.size.width / page.widthPixels();
	              float scale = 5;
	              float scaleY = page.size.height / page.heightPixels() * scale;
	              g.setTransform(new AffineMatrix(scaleX * scale, 0.0f, 0.0f, scaleY, 0.0f, 0.0f));
	              // The whole page is rendered with this image set as the render target. The
	              // pixels under the image's bounds are then cut out of the enlarged bitmap at
	              // bounds times 5.
	              render.render(page, g);
	              app.drawing3.RasterImage bitmap = bmp.transform(new RectangleF(bounds.x * scale, bounds.y * scale, bounds.width * scale, bounds.height * scale).copy(), bmp.getPixelFormat());
	              MemoryStream memStm = new MemoryStream(0);
	              try
	              {
	                ImageEncoder.encode(bitmap, memStm, 100);
	                memStm.seek(0L, 0);

	                // The replacement node keeps the original origin, size and link but carries
	                // the encoded bytes. Its mask is cleared because the flattened pixels are
	                // opaque.
	                FloatPoint pt = sn.origin.duplicate();
	                FloatSize size = sn.matrix.copy();
	                byte[] data = memStm.toArray();

	                ShapeNode sn1 = new ShapeNode(pt.duplicate(), size.copy(), data, null);
	                sn1.mask = null;
	                sn1.ref = sn.ref;
	                node = sn1;
	              }
	              finally
	              {
	                // The stream and cropped bitmap are disposed before the Graphics, and the
	                // Graphics before the large bitmap, in reverse order of creation.
	                memStm.dispose(true);
	                bitmap.frames.dispose();
	              }
	            }
	            finally
	            {
	              g.dispose();
	            }
	          }
	          finally
	          {
	            bmp.frames.dispose();
	          }
	        }
	      }
	    }
	    // applyEffect can return null, in which case nothing is drawn and no tags or links are
	    // added.
	    ShapeNode n = node.applyEffect(this, this.contentBuilder, false, false);
	    if (n != null)
	    {
	      PdfPage pageContext = this.pageContext.currentPage;
	      pageContext.textWriter.endText();
	      RectangleF bounds = n.getBounds().copy();
	      // When the node has a non-empty effect, the bounds are mapped through it, so the figure
	      // tag and the link rectangle match where the image actually lands.
	      if (!Margins.isNullOrEmpty(n.effect))
	        n.effect.transformPoint(bounds.copy()).copyTo(bounds);
	      // Without a link, a Figure element is created now, and its parent-tree index becomes the
	      // marked-content id. With a link, the id is the current kid count of this page's
	      // parent-tree entry, and the figure is created below together with the link annotation.
	      if (pageContext.document.isTagged())
	      {
	        int num;
	        if (n.ref == null)
	        {
	          PdfObject pdfObject = pageContext.slideLink.addFigure(n.name, bounds.copy());
	          num = pageContext.document.getStructTree().addToParentTree(pageContext.structParent, pdfObject.getReference());
	        }
	        else
	          num = pageContext.document.getStructTree().parentTree.countKids(pageContext.structParent);
	        pageContext.markedContent.beginMarkedContent("/Figure", num, pageContext.contents);
	      }
	      // The image is drawn inside the marked-content sequence opened above, when the document
	      // is tagged.
	      pageContext.imageWriter.drawImage(n.data, n.effect, bounds.copy(), null, true);

	      ShapeRef link = n.ref;
	      // A linked image gets an annotation whose contents is the node name. The figure is then
	      // placed under the link's structure element and registered in the parent tree.
	      if (link != null)
	      {
	        LinkAnnotation annotation = pageContext.addLink(link);
	        annotation.contents = n.name;
	        PdfObject pdfObject = pageContext.slideLink.addLink(annotation.getReference()).addFigure(n.name, bounds.copy());
	        pageContext.document.getStructTree().addToParentTree(pageContext.structParent, pdfObject.getReference());
	      }
	      // Closes the Figure marked content opened above, so begin and end stay paired per image.
	      if (pageContext.document.isTagged())
	        pageContext.markedContent.endMarkedContent(pageContext.contents);
	    }
	  }

	  @Override
	  public void visitCurve(CurveShape curve)
	  {
	    // Curve segments follow the same enabled gate as polylines and spans.
	    if (this.enabled)
	      this.pageContext.currentPage.pathWriter.visitCurve(curve);
	  }

	  @Override
	  public void enterPage(PageGroup page)
	  {
	    // Only one page may be open at a time; leavePage must run before the next enterPage, or
	    // this throws.
	    PdfDocument document = this.pageContext;
	    FloatSize size = page.size.copy();
	    float width = size.width;
	    float height = size.height;
	    if (document.currentPage != null)
	      throw new InvalidOperationException("Cannot start a new page while another page is not finished.");
	    // The new page becomes the current page, and its reference is appended to the catalog's
	    // page tree so the pages keep visit order.
	    PdfPage newPage = document.currentPage = new PdfPage(document.context, width, height);
	    PageTree pages = document.catalog.pages;
	    String reference = newPage.getReference();
	    pages.kids.add(reference);
	    // The security handler is created and written only when the first page is registered (kids
	    // count is 1), so it is written once per document. The trailer's /Encrypt entry later
	    // refers to it.
	    if (document.context.options.isEncrypted() && document.catalog.pages.kids.count == 1)
	      (document.securityHandler = new StandardSecurityHandler(document.context, document.getDocumentId())).write(document.writer);
	  }

	  @Override
	  public void visitTextFrame(PathGroup group)
	  {
	    // The paint operator follows the PDF convention. With fill and stroke, a closed path gets
	    // b and an open one B. Stroke only gives s or S, and fill only gives f. A trailing *
	    // selects even-odd filling when fillMode is 0; for example, a closed filled and stroked
	    // group with fillMode 0 writes "b*". With neither fill nor stroke, an empty line is
	    // written.
	    if (this.enabled)
	    {
	      PdfPage pageContext = this.pageContext.currentPage;
	      PdfContentStream contents1 = pageContext.contents;
	      TextBuilder stringBuilder2 = new TextBuilder((String) null);
	      if (group.fill != null && group.stroke != null)
	      {
	        stringBuilder2.append(group.isClosed() ? "b" : "B");
	        if (group.fillMode == 0)
	          stringBuilder2.append("*");
	      }
	      else if (group.fill == null)
	      {
	        if (group.stroke != null)
	          stringBuilder2.append(group.isClosed() ? "s" : "S");
	      }
	      else
	      {
	        stringBuilder2.append("f");
	        if (group.fillMode == 0)
	          stringBuilder2.append("*");
	      }
	      contents1.output.writeLine(stringBuilder2.toString());
	      ShapeRef link = group.link;
	      // A link becomes an annotation. In a tagged document it is also added as a Link element
	      // under slideLink, registered in the parent tree and given a struct-parent key, and the
	      // link label becomes the annotation's contents.
	      if (link != null)
	      {
	        LinkAnnotation annotation = pageContext.addLink(link);
	        if (pageContext.document.isTagged())
	        {
	          PdfObject pdfObject = pageContext.slideLink.addLink(annotation.getReference());
	          pageContext.document.getStructTree().addToParentTree(pageContext.structParent, pdfObject.getReference());
	          annotation.structParent = pageContext.document.getStructTree().registerParentKey(pdfObject.getReference());
	          annotation.contents = group.link.label;
	        }
	      }
	      // The second argument tells the page whether the path was actually painted (stroke or
	      // fill present).
	      pageContext.endPath(group, group.stroke != null || group.fill != null);
	      if (pageContext.document.isTagged())
	        pageContext.markedContent.endMarkedContent(pageContext.contents);
	    }
	    // Runs whether or not the frame was enabled, so a frame disabled by leaveTextFrame does
	    // not suppress the next one.
	    enabled = true;
	  }

	  @Override
	  public void visitHandle(Sheet handle)
	  {
	    // Text is written as real PDF text only when the fill is absent or solid (styleId 0) and
	    // the outline is absent or has a solid brush. Any other brush sends the text through the
	    // path branch at the bottom.
	    if ((handle.fill == null || handle.fill.styleId == 0) && (handle.outline == null || handle.outline.brush == null || handle.outline.brush.styleId == 0))
	    {
	      PdfPage pageContext = this.pageContext.currentPage;
	      if (pageContext.document.isTagged())
	      {
	        // Linked text is wrapped in /Link marked content, keyed by the current kid count of
	        // the page's parent-tree entry.
	        if (handle.link != null)
	        {
	          int num = pageContext.document.getStructTree().parentTree.countKids(pageContext.structParent);
	          pageContext.markedContent.beginMarkedContent("/Link", num, pageContext.contents);
	        }
	        else
	        {
	          String s;
	          // headingLevel 1 maps to /H1 and 2 to /H2; every other level becomes a paragraph /P.
	          // The element carries the text as ActualText and the handle's language.
	          switch (handle.headingLevel)
	          {
	            case 1:
	              s = "/H1";
	              break;
	            case 2:
	              s = "/H2";
	              break;
	            default:
	              s = "/P";
	              break;
	          }
	          StructElement parent = pageContext.slideLink;
	          String text = handle.text;
	          PdfContext context = parent.document;
	          String defaultLanguage = parent.pageRef;
	          StructElement element = new StructElement(context, s, parent, defaultLanguage);
	          element.actualText = text;
	          parent.kids.add(element);
	          element.language = handle.language;
	          // Marked content is opened only when slideLink sits directly under the root. Inside
	          // a list, header or footer element pushed by accepts, the element is only added as a
	          // kid. The end check at the bottom of this method uses the same condition.
	          if (pageContext.slideLink.parent == pageContext.getRoot())
	          {
	            int num1 = pageContext.document.getStructTree().addToParentTree(pageContext.structParent, element.getReference());
	            pageContext.markedContent.beginMarkedContent(s, num1, pageContext.contents);
	          }
	        }
	      }
	      pageContext.applyClip(handle, false);
	      ShapeRef link = handle.link;
	      if (link != null)
	      {
	        LinkAnnotation linkAnnotation = pageContext.addLink(link);
	        if (pageContext.document.isTagged())
	        {
	          PdfObject pdfObject = pageContext.slideLink.addLink(linkAnnotation.getReference());
	          pageContext.document.getStructTree().addToParentTree(pageContext.structParent, pdfObject.getReference());
	          linkAnnotation.structParent = pageContext.document.getStructTree().registerParentKey(pdfObject.getReference());
	          linkAnnotation.contents = handle.text;
	        }
	      }

	      TextWriter tw = pageContext.textWriter;
	      String txt = handle.text;
	      // tabs are expanded to the configured number of spaces
	      if (StringUtils.indexOf(txt, '\t') != -1)
	      {
	        // The tab width is the options' bufferSize; the loop builds that many spaces once and
	        // reuses them for every tab.
	        TextBuilder spaces = new TextBuilder((String) null);
	        // The tab width is the options' bufferSize. With a width of 4, "a\tb" becomes "a    b",
	        // and a width of 0 removes tabs.
	        for (int i = 0; i < tw.contentState.options.bufferSize; i++)
	          spaces.appendChar(' ');
	        String tab = spaces.toString();
	        TextBuilder expanded = new TextBuilder((String) null);
	        for (int i = 0; i < txt.length(); i++)
	        {
	          char ch = txt.charAt(i);
	          if (ch == '\t')
	            expanded.append(tab);
	          else
	            expanded.appendChar(ch);
	        }
	        txt = expanded.toString();
	      }

	      int fontFlags;
	      // A per-font entry found by the font's full name supplies the flags. Otherwise the
	      // options' colorMode is the default.
	      if (tw.contentState.options.xmpOptions.find(handle.metrics.font.fullName) != null)
	        fontFlags = tw.contentState.options.xmpOptions.find(handle.metrics.font.fullName).index;
	      else
	        fontFlags = tw.contentState.options.colorMode;

	      FontMetrics fm = handle.metrics;
	      int embedFlags;
	      boolean isText;
	      // When bit 1 is set, isText becomes true only if some character is above 0x7F, and bit 2
	      // is then added unless bit 2 or 4 is already set. For example, flags 1 give 3 for "café"
	      // but stay 1 for "cafe". When bit 1 is clear, a fixed-width font with bit 4 set gets
	      // exactly 2, and isText is always true.
	      if (((fontFlags & 1) != 0))
	      {
	        boolean x = true;
	        for (int ix = 0; ix < txt.length(); ix++)
	        {
	          if (txt.charAt(ix) > '\u007f')
	          {
	            x = false;
	            break;
	          }
	        }
	        isText = !x;
	        embedFlags = isText && !((fontFlags & 4) != 0) && !((fontFlags & 2) != 0) ? fontFlags | 2 : fontFlags;
	      }
	      else
	      {
	        embedFlags = ((fontFlags & 4) != 0) && fm.font.isFixedWidth() ? 2 : fontFlags;
	        isText = true;
	      }

	      // When the current font cannot encode the text, a fallback is chosen. metricsNew is
	      // tried first, and only if that face is found in the embedded or system table.
	      // metricsMings and metricsTime are always built at the same size and style.
	      if (!TextWriter.isEncodable(fm, txt))
	      {
	        int fontStyle = fm.style;
	        FontProvider2 embedded = EmptyFontTable.empty;
	        // ensureLoaded must run before findFont, so the font table is populated before the
	        // lookup.
	        embedded.ensureLoaded();
	        FontFace ft = embedded.fonts.findFont("Arial Unicode MS", fontStyle, true);
	        if (ft == null)
	        {
	          FontProvider2 system = FontManager.instance;
	          system.ensureLoaded();
	          ft = system.fonts.findFont("Arial Unicode MS", fontStyle, true);
	        }

	        FontMetrics metricsNew = null;
	        if (ft != null)
	        {
	          float size = fm.size;
	          int style = fm.style;
	          FontProvider2 fonts = EmptyFontTable.empty;
	          fonts.ensureLoaded();
	          // The face is looked up again for the metrics. If the embedded table lacks it,
	          // FontManager.instance is asked directly.
	          FontFace f = fonts.fonts.findFont("Arial Unicode MS", style, true);
	          if (f == null)
	            f = FontManager.instance.findFont("Arial Unicode MS", style, null);
	          metricsNew = new FontMetrics(size, style, f, 1);
	        }

	        FontMetrics metricsMings;
	        {
	          float size = fm.size;
	          int style = fm.style;
	          FontProvider2 fonts = EmptyFontTable.empty;
	          fonts.ensureLoaded();
	          FontFace f = fonts.fonts.findFont("MS Gothic", style, true);
	          if (f == null)
	            f = FontManager.instance.findFont("MS Gothic", style, null);
	          metricsMings = new FontMetrics(size, style, f, 1);
	        }

	        FontMetrics metricsTime;
	        {
	          float size = fm.size;
	          int style = fm.style;
	          FontProvider2 fonts = EmptyFontTable.empty;
	          fonts.ensureLoaded();
	          FontFace f = fonts.fonts.findFont("Times New Roman", style, true);
	          if (f == null)
	            f = FontManager.instance.findFont("Times New Roman", style, null);
	          metricsTime = new FontMetrics(size, style, f, 1);
	        }

	        FontMetrics arm;
	        // For a source font with this particular full name, metricsNew is used if it encodes
	        // the text, else metricsMings. Any other font tries metricsTime first, then
	        // metricsNew, and falls back to metricsMings without checking it can encode the text.
	        if ("Arial".equals(fm.font.fullName))
	        {
	          if (metricsNew != null && TextWriter.isEncodable(metricsNew, txt))
	            arm = metricsNew;
	          else
	            arm = metricsMings;
	        }
	        else
	        {
	          if (!TextWriter.isEncodable(metricsTime, txt))
	          {
	            if (metricsNew != null && TextWriter.isEncodable(metricsNew, txt))
	              arm = metricsNew;
	            else
	              arm = metricsMings;
	          }
	          else
	            arm = metricsTime;
	        }
	        fm = arm;
	      }

	      ResourceManager rm = tw.contentState.getResources();
	      FontFace face = fm.font;
	      int fontType;
	      // OpenType symbol faces get type 0 and other OpenType faces type 1. Non-OpenType faces
	      // get type 2 when isText is true, otherwise 3.
	      if (face.isOpenType)
	        fontType = face.isSymbol ? 0 : 1;
	      else if (isText)
	        fontType = 2;
	      else
	        fontType = 3;

	      // Fonts are cached in the resource manager under "fullName-style-type", for example
	      // "Name-1-2", so each combination is created only once. Types 0 to 2 become a
	      // CompositeFont carrying embedFlags, and type 3 becomes a SimpleFont.
	      String name = StringUtils.format("{0}-{1}-{2}", fm.font.fullName, fm.style, fontType);
	      PdfFont[] found = { null };
	      boolean missing = !rm.fonts.tryGetValue(name, found);
	      PdfFont font2 = found[0];
	      if (missing)
	      {
	        PdfContext context = rm.context;
	        int style = fm.style;
	        FontFace font = fm.font;
	        if (fontType != 0 && fontType != 1 && fontType != 2)
	        {
	          if (fontType != 3)
	            throw new InvalidOperationException("Unexpected font type.");
	          font2 = new SimpleFont(context, style, font, fontType);
	        }
	        else
	          font2 = new CompositeFont(context, style, font, fontType, embedFlags);
	        rm.fonts.put(name, font2);
	      }

	      // In mode 1, text without per-character offsets is shown in one run at the origin.
	      // Otherwise each character is shown alone at its x from charOffsets and the origin's y,
	      // so charOffsets needs an entry per character.
	      if (handle.metrics.mode == 1)
	      {
	        if (handle.charOffsets == null)
	        {
	          tw.showText(txt, font2, handle.origin.duplicate(), 1f, font2 instanceof CompositeFont, handle);
	        }
	        else
	        {
	          for (int index = 0; index < txt.length(); index++)
	          {
	            String txt2obj = String.valueOf(txt.charAt(index));
	            float x = handle.charOffsets[index];
	            tw.showText(txt2obj, font2, new FloatPoint(x, handle.origin.getY()).duplicate(), 1f, font2 instanceof CompositeFont, handle);
	          }
	        }
	      }
	      else
	      {
	        // The text is shown word by word. Words flagged enabled are uppercased and drawn with
	        // the metrics' widthScale; others are drawn at scale 1. The pen advances by the
	        // measured width of the word as iterated; for example, a word measuring 12 at x = 10
	        // puts the next word at 22.
	        WordIterator wordIterator = new WordIterator(txt);
	        FloatPoint piv = handle.origin.duplicate();
	        while (wordIterator.hasNext())
	        {
	          if (!wordIterator.current.enabled)
	            tw.showText(wordIterator.current.describe(), font2, piv.duplicate(), 1f, font2 instanceof CompositeFont, handle);
	          else
	            tw.showText(StringUtils.toUpperInvariant(wordIterator.current.describe()), font2, piv.duplicate(), handle.metrics.widthScale, font2 instanceof CompositeFont, handle);
	          float x = piv.getX();
	          piv.setX(handle.metrics.measureWidth(wordIterator.current.describe()) + x);
	        }
	      }
	      pageContext.endPath(handle, false);
	      // Closes the marked content opened above, either the /Link or the heading/paragraph
	      // opened at root level.
	      if (pageContext.document.isTagged() && (handle.link != null || pageContext.slideLink.parent == pageContext.getRoot()))
	        pageContext.markedContent.endMarkedContent(pageContext.contents);
	    }
	    else
	    {
	      // Styled text is converted into a PathGroup placed by a translation to the origin, with
	      // the handle's matrix appended. It keeps the link and tag and is sent back through this
	      // visitor, so the path callbacks paint it.
	      this.pageContext.catalog.pages.resources.imageCache.entries.clear();

	      PathGroup pathGroup = PathGroup.fromText(handle);
	      pathGroup.source = null;
	      (pathGroup.transform = new Matrix2()).setTranslation(handle.origin.getX(), handle.origin.getY());
	      Matrix2 matrix = handle.matrix;
	      if (matrix != null)
	        pathGroup.transform.append(matrix, 1);
	      pathGroup.link = handle.link;
	      pathGroup.tag = handle.tag;
	      pathGroup.acceptWithContext(this, Tasks.NO_OP_TASK);
	    }
	  }

	  @Override
	  public void visitSpan(GeometryPath span)
	  {
	    if (this.enabled)
	      this.pageContext.currentPage.pathWriter.visitSpan(span);
	  }

	  @Override
	  public boolean accepts(TextNode text)
	  {
	    // In a tagged document, some marker names open structure elements and make them the new
	    // slideLink, for later content to nest under. Footer and Header also begin /Artifact
	    // marked content, and ListLabel and ListBody begin /Lbl and /LBody. List and ListItem only
	    // add the element. It always returns true, so children are still visited.
	    PdfPage pageContext1 = this.pageContext.currentPage;
	    if (pageContext1.document.isTagged())
	    {
	      StructElement structElement = null;
	      StructElement parent = pageContext1.slideLink;
	      if ("Footer".equals(text.text))
	      {
	        structElement = new StructElement(parent.document, "/Footer", parent, parent.pageRef);
	        parent.kids.add(structElement);
	        int num = pageContext1.document.getStructTree().addToParentTree(pageContext1.structParent, structElement.getReference());
	        pageContext1.markedContent.beginMarkedContent("/Artifact", num, pageContext1.contents);
	      }
	      else if ("Header".equals(text.text))
	      {
	        structElement = new StructElement(parent.document, "/Header", parent, parent.pageRef);
	        parent.kids.add(structElement);
	        int num = pageContext1.document.getStructTree().addToParentTree(pageContext1.structParent, structElement.getReference());
	        pageContext1.markedContent.beginMarkedContent("/Artifact", num, pageContext1.contents);
	      }
	      else if ("List".equals(text.text))
	      {
	        structElement = new StructElement(parent.document, "/L", parent, parent.pageRef);
	        parent.kids.add(structElement);
	      }
	      else if ("ListItem".equals(text.text))
	      {
	        structElement = new StructElement(parent.document, "/LI", parent, parent.pageRef);
	        parent.kids.add(structElement);
	      }
	      else if ("ListLabel".equals(text.text))
	      {
	        structElement = new StructElement(parent.document, "/Lbl", parent, parent.pageRef);
	        parent.kids.add(structElement);
	        int num = pageContext1.document.getStructTree().addToParentTree(pageContext1.structParent, structElement.getReference());
	        pageContext1.markedContent.beginMarkedContent("/Lbl", num, pageContext1.contents);
	      }
	      else if ("ListBody".equals(text.text))
	      {
	        structElement = new StructElement(parent.document, "/LBody", parent, parent.pageRef);
	        parent.kids.add(structElement);
	        int num = pageContext1.document.getStructTree().addToParentTree(pageContext1.structParent, structElement.getReference());
	        pageContext1.markedContent.beginMarkedContent("/LBody", num, pageContext1.contents);
	      }

	      if (structElement != null)
	        pageContext1.slideLink = structElement;
	    }
	    return true;
	  }

	  @Override
	  public void leavePicture(PathNode node)
	  {
	    PdfPage pageContext = this.pageContext.currentPage;
	    // The path opened for the picture's clip in visitPicture is ended here, then the node's
	    // stroke value is added as a link.
	    pageContext.endPath(node, false);
	    ShapeRef link = node.stroke;
	    if (link != null)
	      pageContext.addLink(link);
	  }

	  @Override
	  public void visitTerminal(TextNode node)
	  {
	    // Undoes accepts: when slideLink is one of the list, header or footer types and not
	    // directly under the root, it is popped to its parent. For example, after List then
	    // ListItem, leaving the item returns slideLink to the /L element. Marked content is ended
	    // only for the four markers that began it.
	    PdfPage pageContext1 = this.pageContext.currentPage;
	    if (pageContext1.document.isTagged())
	    {
	      if (pageContext1.slideLink.parent != pageContext1.getRoot() && ("/L".equals(pageContext1.slideLink.structType) || "/LI".equals(pageContext1.slideLink.structType) || "/LBody".equals(pageContext1.slideLink.structType)
	          || "/Lbl".equals(pageContext1.slideLink.structType) || "/Header".equals(pageContext1.slideLink.structType) || "/Footer".equals(pageContext1.slideLink.structType)))
	        pageContext1.slideLink = pageContext1.slideLink.parent;
	      if ("Footer".equals(node.text) || "Header".equals(node.text) || "ListLabel".equals(node.text) || "ListBody".equals(node.text))
	        pageContext1.markedContent.endMarkedContent(pageContext1.contents);
	    }
	  }

	  @Override
	  public void leavePage(PageGroup group)
	  {
	    // Throws when no page is open. Otherwise it ends any open text, writes the page and clears
	    // currentPage so the next enterPage is allowed.
	    PdfDocument document = this.pageContext;
	    PdfPage page = document.currentPage;
	    if (page == null)
	      throw new InvalidOperationException("No page to end.");
	    page.textWriter.endText();
	    document.currentPage.write(document.writer);
	    document.currentPage = null;
	  }

	  @Override
	  public void leaveTextFrame(PathGroup group)
	  {
	    // rootNode is walked up to the PageGroup only when a flattening branch below needs the
	    // whole page rendered.
	    Node rootNode = group;
	    if (!this.enabled)
	      return;
	    boolean flag;
	    // With PDF/A compliance level 1, a stroke-only frame is disabled when the stroke width is
	    // 0 or its solid brush has alpha 0. A non-solid stroke (styleId not 0) keeps the frame
	    // enabled, and every other frame stays enabled.
	    if (this.pageContext.context.isPdfA() && this.pageContext.context.options.compliance == 1)
	    {
	      Pen stroke = group.stroke;
	      if (stroke != null && group.fill == null)
	      {
	        if (stroke.width != 0.0f)
	        {
	          BrushKind brush = stroke.brush;
	          flag = brush.styleId != 0 || ((SolidBrush) brush).color.getAlpha() != 0;
	        }
	        else
	          flag = false;
	      }
	      else
	        flag = true;
	    }
	    else
	      flag = true;
	    // A false value also makes the child span, curve and polyline callbacks and the painting
	    // in visitTextFrame skip this frame.
	    this.enabled = flag;
	    if (!flag)
	      return;

	    if (this.pageContext.context.isPdfA())
	    {
	      // A fully transparent solid stroke is removed. A fully transparent solid fill is removed
	      // only when the frame had no stroke at all, because pen1 holds the original stroke even
	      // after it is cleared.
	      Pen pen1 = group.stroke;
	      if (pen1 != null)
	      {
	        BrushKind penBrush = pen1.brush;
	        if (penBrush.styleId == 0 && ((SolidBrush) penBrush).color.getAlpha() == 0)
	          group.stroke = null;
	      }
	      BrushKind brush = group.fill;
	      if (pen1 == null && brush != null && brush.styleId == 0 && ((SolidBrush) brush).color.getAlpha() == 0)
	        group.fill = null;

	      ShapeRender2 render = new ShapeRender2(this.pageContext.context);
	      BrushKind fill = group.fill;
	      // fitxt is true for a solid fill whose alpha is not 255. For an image fill (styleId 2)
	      // it is true only when the image has alpha pixels that are actually transparent. Other
	      // brush kinds are left as they are.
	      if (fill != null)
	      {
	        int styleId = fill.styleId;
	        boolean fitxt;
	        if (styleId != 0)
	        {
	          if (styleId == 2)
	          {
	            RasterImage image = new RasterImage(((ImageBrush) fill).imageData);
	            try
	            {
	              if (BaseImage.isAlphaPixelFormat(image.bitmap.getPixelFormat()))
	                fitxt = RasterImage.hasTransparency(image.bitmap);
	              else
	                fitxt = false;
	            }
	            finally
	            {
	              image.dispose(true);
	            }
	          }
	          else
	            fitxt = false;
	        }
	        else
	          fitxt = ((SolidBrush) fill).color.getAlpha() != 255;

	        // a transparent fill is replaced by an opaque image of what lies beneath it
	        if (fitxt)
	        {
	          BrushKind currentFill = group.fill;
	          int kind = currentFill.styleId;
	          if (kind == 0)
	          {
	            // A zero width or height in the measured bounds skips flattening, and the
	            // transparent fill is then drawn as it is.
	            RectangleF _bounds = new BoundsVisitor2().measureBounds(group).copy();
	            if (_bounds.getSize().width != 0.0f && _bounds.getSize().height != 0.0f)
	            {
	              while (rootNode.parent != null)
	                rootNode = rootNode.parent;
	              PageGroup page = ObjectConverter.castOrNull(rootNode, PageGroup.class);
	              BaseImage bmp = new app.drawing3.RasterImage(page.widthPixels(), page.heightPixels(), 2498570);
	              try
	              {
	                Graphics g1 = Graphics.create(bmp);
	                try
	                {
	                  g1.setInterpolationMode(7);
	                  g1.setPixelOffsetMode(2);
	                  g1.setSmoothingMode(3);
	                  // The bitmap is filled with the default brush first, so the pixels outside
	                  // what gets rendered are filled rather than left transparent.
	                  g1.fillRectangleSize(RenderUtil.defaultBrush(), new IntRectangle(IntPoint.empty.copy(), bmp.getSize().copy()));
	                  // First the page is rendered clipped to this group, background included.
	                  // Then renderBackground is turned off and the group alone is drawn over it,
	                  // which blends the transparent fill onto what lies beneath.
	                  render.clipPath = group;
	                  render.render(page, g1);
	                  render.renderBackground = false;
	                  render.clipPath = null;
	                  render.render(group, g1);

	                  ShapePathBuilder collector = new ShapePathBuilder();
	                  group.acceptWithContext(collector, Tasks.NO_OP_TASK);
	                  GraphicsPath path = collector.canvas;
	                  float minX;
	                  float maxY;
	                  float minY;
	                  float maxX;
	                  // The bounding box of the group's path points is computed; an empty path
	                  // leaves every value at 0.
	                  if (path.getPointCount() > 0)
	                  {
	                    minX = path.getPathPoints()[0].getX();
	                    maxY = path.getPathPoints()[0].getY();
	                    minY = maxY;
	                    maxX = minX;
	                    for (int i = 0; i < path.getPointCount(); i++)
	                    {
	                      FloatPoint point = path.getPathPoints()[i].duplicate();
	                      if (minX > point.getX())
	                        minX = point.getX();
	                      if (minY > point.getY())
	                        minY = point.getY();
	                      if (maxX < point.getX())
	                        maxX = point.getX();
	                      if (maxY < point.getY())
	                        maxY = point.getY();
	                    }
	                  }
	                  else
	                  {
	                    minX = 0.0f;
	                    maxX = 0.0f;
	                    maxY = 0.0f;
	                    minY = 0.0f;
	                  }
	                  // A zero-width or zero-height box is widened to 1 so the extent and the
	                  // shrink divisions below never use 0.
	                  float right = maxX - minX == 0.0f ? maxX + 1.0f : maxX;
	                  float bottom = maxY - minY == 0.0f ? maxY + 1.0f : maxY;
	                  // The extent is scaled by 4/3, and the tile is 95% of it, rounded. If that
	                  // loses more than 12 in either direction, both sides use the full extent
	                  // instead. For example, 100 x 60 gives a 95 x 57 tile, but a 300 extent
	                  // would lose 15 and stays 300.
	                  FloatPoint[] extent = { new FloatPoint(right - minX, bottom - minY) };
	                  AffineMatrix scaling = new AffineMatrix();
	                  scaling.scale(1.3333334f, 1.3333334f, 0);
	                  scaling.transformPoints(extent);
	                  double width = ValueConverter.toDouble(extent[0].getX());
	                  double height = ValueConverter.toDouble(extent[0].getY());
	                  int tileWidth = ObjectConverter.toInt32(ValueConverter.roundWithMode(width * 0.949999988079071, (short) 1), 14);
	                  int tileHeight = ObjectConverter.toInt32(ValueConverter.roundWithMode(0.949999988079071 * height, (short) 1), 14);
	                  if (width - tileWidth > 12.0 || height - tileHeight > 12.0)
	                  {
	                    tileWidth = ObjectConverter.toInt32(width, 14);
	                    tileHeight = ObjectConverter.toInt32(height, 14);
	                  }
	                  // The offsets centre the tile inside the extent using integer division, for
	                  // example (100 - 95) / 2 = 2. The shrink is the lost fraction, 5 / 100 =
	                  // 0.05.
	                  float offsetX = (ObjectConverter.toInt32(ValueConverter.toDouble(extent[0].getX()), 14) - tileWidth) / 2;
	                  float offsetY = (ObjectConverter.toInt32(ValueConverter.toDouble(extent[0].getY()), 14) - tileHeight) / 2;
	                  float shrinkX = (extent[0].getX() - tileWidth) / extent[0].getX();
	                  float shrinkY = (extent[0].getY() - tileHeight) / extent[0].getY();
	                  BaseImage tile = new app.drawing3.RasterImage(tileWidth, tileHeight, 2498570);
	                  try
	                  {
	                    Graphics g = Graphics.create(tile);
	                    try
	                    {
	                      MemoryStream memStm = new MemoryStream(0);
	                      try
	                      {
	                        g.setInterpolationMode(5);
	                        g.setPixelOffsetMode(3);
	                        AffineMatrix transform = g.getTransform();
	                        FloatPoint[] origin = { _bounds.getLocation() };
	                        scaling.transformPoints(origin);
	                        // The page bitmap is shifted so the bounds' top-left corner, scaled by
	                        // 4/3, plus the centring offset lands at the tile origin.
	                        transform.translate(-origin[0].getX() - offsetX, -origin[0].getY() - offsetY);
	                        g.setTransform(transform);
	                        g.drawImageAt(bmp, 0, 0);
	                        ImageEncoder.encode(tile, memStm, 100);
	                        // The tile becomes an image brush. Its matrix gets the inverse group
	                        // transform when that is not the identity, then a translation to the
	                        // bounds origin, then a scale of 0.75 * (1 + shrink), for example
	                        // 0.7875 for a shrink of 0.05.
	                        CachedBrush tileBrush = new ImageBrush(memStm.toArray(), 0);
	                        if (group.transform != null && !group.transform.isIdentity())
	                        {
	                          AffineMatrix inverse = group.transform.toAffine();
	                          inverse.invert();
	                          tileBrush.getCache().multiply(new Matrix2(inverse), 0);
	                        }
	                        tileBrush.getCache().translate(_bounds.x, _bounds.y, 0);
	                        AffineMatrix scale = new AffineMatrix();
	                        scale.scale(shrinkX * 0.75f + 0.75f, shrinkY * 0.75f + 0.75f, 0);
	                        tileBrush.getCache().multiply(new Matrix2(scale), 0);
	                        group.fill = tileBrush;
	                      }
	                      finally
	                      {
	                        memStm.dispose(true);
	                      }
	                    }
	                    finally
	                    {
	                      g.dispose();
	                    }
	                  }
	                  finally
	                  {
	                    tile.frames.dispose();
	                  }
	                }
	                finally
	                {
	                  g1.dispose();
	                }
	              }
	              finally
	              {
	                bmp.frames.dispose();
	              }
	            }
	          }
	          else if (kind == 2)
	          {
	            ImageBrush imageBrush = (ImageBrush) currentFill;
	            app.drawing3.RasterImage[] cached = { null };
	            // A cache hit in the renderer's metafile table makes the source a MetafileImage;
	            // otherwise it is decoded as a raster image. The source is closed in the finally
	            // block.
	            boolean isMetafile = render.metafiles.tryGet(imageBrush.imageData, cached);
	            RasterImage source;
	            if (isMetafile)
	              source = new MetafileImage(imageBrush);
	            else
	              source = new RasterImage(imageBrush);
	            try
	            {
	              if (BaseImage.isAlphaPixelFormat(source.bitmap.getPixelFormat()) && RasterImage.hasTransparency(source.bitmap))
	              {
	                // The page is rendered with the group as the clip path, then the transform is
	                // reset so the tile drawing below starts from the identity.
	                render.clipPath = group;
	                while (rootNode.parent != null)
	                  rootNode = rootNode.parent;
	                PageGroup page = ObjectConverter.castOrNull(rootNode, PageGroup.class);
	                BaseImage bmp = new app.drawing3.RasterImage(page.widthPixels(), page.heightPixels(), 2498570);
	                try
	                {
	                  Graphics g1 = Graphics.create(bmp);
	                  try
	                  {
	                    render.render(page, g1);
	                    g1.resetTransform();
	                    g1.setCompositingQuality(3);
	                    g1.setPageScale(1.0f);
	                    // The group and brush matrices are inverted. The path is mapped through
	                    // the brush inverse and scaled by 0.75, and the texture brush gets the
	                    // same brush inverse and 0.75 scale so both agree.
	                    Matrix2 brushTransform = imageBrush.getCache();
	                    AffineMatrix groupMatrix = group.transform != null ? group.transform.toAffine() : new AffineMatrix();
	                    AffineMatrix brushMatrix = brushTransform.toAffine();
	                    groupMatrix.invert();
	                    brushMatrix.invert();
	                    ShapePathBuilder collector = new ShapePathBuilder();
	                    group.acceptWithContext(collector, Tasks.NO_OP_TASK);
	                    GraphicsPath path = collector.canvas;
	                    path.transform(brushMatrix);
	                    path.transform(new AffineMatrix(0.75f, 0.0f, 0.0f, 0.75f, 0.0f, 0.0f));
	                    TextureBrush texture = (TextureBrush) BrushConverter.convert(group.fill);
	                    texture.resetTransform();
	                    texture.appendTransform(brushMatrix, 0);
	                    texture.scaleTransform(0.75f, 0.75f, 0);
	                    float maxY;
	                    float maxX;
	                    float minY;
	                    float minX;
	                    if (path.getPointCount() > 0)
	                    {
	                      maxX = path.getPathPoints()[0].getX();
	                      maxY = path.getPathPoints()[0].getY();
	                      minX = maxX;
	                      minY = maxY;
	                    }
	                    else
	                    {
	                      maxY = 0.0f;
	                      minY = 0.0f;
	                      maxX = 0.0f;
	                      minX = 0.0f;
	                    }
	                    for (int i = 0; i < path.getPointCount(); i++)
	                    {
	                      FloatPoint point = path.getPathPoints()[i].duplicate();
	                      if (minX > point.getX())
	                        minX = point.getX();
	                      if (minY > point.getY())
	                        minY = point.getY();
	                      if (maxX < point.getX())
	                        maxX = point.getX();
	                      if (maxY < point.getY())
	                        maxY = point.getY();
	                    }
	                    // The path's bounding box is scaled back by 4/3 to size the tile.
	                    float left = minX * 4.0f / 3.0f;
	                    float right = maxX * 4.0f / 3.0f;
	                    float top = minY * 4.0f / 3.0f;
	                    float bottom = maxY * 4.0f / 3.0f;
	                    // scale is the absolute product of the brush-inverse, group-inverse and
	                    // 0.75 diagonal entries. A scale strictly between 0 and 1 enlarges the
	                    // tile by its reciprocal, for example 0.5 gives a factor of 2; otherwise
	                    // the factor is 1.
	                    float scaleX = ValueConverter.abs(brushMatrix.getElements()[0] * groupMatrix.getElements()[0] * 0.75f);
	                    float scaleY = ValueConverter.abs(brushMatrix.getElements()[3] * groupMatrix.getElements()[3] * 0.75f);
	                    float factorX;
	                    float factorY;
	                    if (scaleX != 0.0f && scaleX < 1.0f)
	                      factorX = 1.0f / scaleX;
	                    else
	                      factorX = 1.0f;
	                    if (scaleY != 0.0f && scaleY < 1.0f)
	                      factorY = 1.0f / scaleY;
	                    else
	                      factorY = 1.0f;
	                    int tileWidth = ObjectConverter.toInt32((right - left) * factorX, 13);
	                    int tileHeight = ObjectConverter.toInt32((bottom - top) * factorY * 1.0f, 13);
	                    RasterImage tile = new RasterImage(tileWidth, tileHeight);
	                    try
	                    {
	                      Graphics g = Graphics.create(tile.bitmap);
	                      try
	                      {
	                        // The page bitmap is drawn under the inverse transforms, shifted one
	                        // unit left. The texture is then filled over it along the path, both
	                        // scaled by the same factors.
	                        g.setCompositingQuality(3);
	                        g.setPageScale(1.0f);
	                        g.translateTransform(-1.0f, 0.0f);
	                        g.multiplyTransform(brushMatrix);
	                        g.multiplyTransform(groupMatrix);
	                        g.scaleTransform(0.75f, 0.75f, 1);
	                        g.scaleTransform(factorX, factorY, 1);
	                        g.drawImageAt(bmp, 0, 0);
	                        g.resetTransform();
	                        path.transform(new AffineMatrix(factorX, 0.0f, 0.0f, factorY, 0.0f, 0.0f));
	                        texture.resetTransform();
	                        texture.matrix.scale(factorX, factorY, 1);
	                        g.fillWithPen(texture, path);
	                        ByteStream output = new MemoryStream(0);
	                        try
	                        {
	                          // The tile is saved in the source's colour type. The original
	                          // brush's matrix is scaled in place by 1/factor and shared with the
	                          // result, which also takes the flags and alignment, so the larger
	                          // tile maps back to the same area.
	                          tile.saveWithFormat(output, source.colorType);
	                          ImageBrush result = new ImageBrush(((MemoryStream) output).toArray(), 0);
	                          result.flags = imageBrush.flags;
	                          imageBrush.getCache().scale(1.0f / factorX, 1.0f / factorY, 0);
	                          result.cache = imageBrush.getCache();
	                          result.alignment = imageBrush.alignment;
	                          group.fill = result;
	                        }
	                        finally
	                        {
	                          output.dispose(true);
	                        }
	                      }
	                      finally
	                      {
	                        g.dispose();
	                      }
	                    }
	                    finally
	                    {
	                      tile.dispose(true);
	                    }
	                  }
	                  finally
	                  {
	                    g1.dispose();
	                  }
	                }
	                finally
	                {
	                  bmp.frames.dispose();
	                }
	              }
	            }
	            finally
	            {
	              source.close();
	            }
	          }
	        }
	      }

	      // When both fill and stroke were removed, only the link annotation is added. The frame
	      // is then disabled so its child callbacks and the painting in visitTextFrame write
	      // nothing.
	      if (group.fill == null && group.stroke == null)
	      {
	        ShapeRef link = group.link;
	        if (link != null)
	          this.pageContext.currentPage.addLink(link);
	        this.enabled = false;
	        return;
	      }
	    }
	    // Only reached when the frame is enabled and still has something to paint.
	    this.pageContext.currentPage.drawPath(group);
	  }

	  @Override
	  public void leaveSpan(GeometryPath span)
	  {
	    // Span ends follow the same enabled gate as the other path callbacks.
	    if (this.enabled)
	      this.pageContext.currentPage.pathWriter.leaveSpan(span);
	  }

	  public final void writeDocument()
	  {
	    PdfDocument documentContext = this.pageContext;
	    // The closed flag makes a second call do nothing, so the trailer is never written twice.
	    if (!documentContext.closed)
	    {
	      // The info dictionary and the catalog are written before the cross-reference table is
	      // built from writer.offsets.
	      documentContext.infoDictionary.write(documentContext.writer);
	      documentContext.catalog.write(documentContext.writer);
	      PdfObjectWriter writer = documentContext.writer;

	      // The byte position where the xref section starts is recorded before writing it; the
	      // startxref line at the end points to it.
	      int startXRef = (int) writer.stream.getPosition();

	      writer.writeRaw("xref");
	      writer.writeRaw("\r\n");
	      // The subsection runs from object 0 over offsets.count entries. Entry 0 is the fixed
	      // free entry, and each later object gets its offset padded to ten digits, for example
	      // 1234 becomes "0000001234 00000 n".
	      writer.writeFormattedLine("0 {0}", ValueConverter.formatIntInvariant(writer.offsets.count));
	      writer.writeRaw("0000000000 65535 f");
	      writer.writeRaw("\r\n");
	      for (int index = 1; index < writer.offsets.count; index++)
	      {
	        Object offset = writer.offsets.getAt(index);
	        ObjectConverter.checkNotNull(offset);
	        writer.writeFormattedLine("{0} 00000 n", String.format(java.util.Locale.ROOT, "%010d", offset));
	      }

	      PdfStreamWriter writer3 = documentContext.writer;
	      writer3.writeRaw("trailer");
	      writer3.writeRaw("\r\n");
	      documentContext.writer.writeRaw("<<");
	      PdfObjectWriter xref = documentContext.writer;
	      // /Size is the same count as the xref subsection, and /Info and /Root refer to the
	      // objects written just above.
	      xref.writeInt("/Size", xref.offsets.count);
	      documentContext.writer.writeRef("/Info", documentContext.infoDictionary.getReference());
	      documentContext.writer.writeRef("/Root", documentContext.catalog.getReference());
	      if (documentContext.context.options.isEncrypted())
	      {
	        documentContext.writer.writeRef("/Encrypt", documentContext.securityHandler.getReference());
	      }
	      // PDF/A and encrypted documents get an /ID array whose two halves are both the hex form
	      // of the same document id.
	      if (documentContext.context.isPdfA() || documentContext.context.options.isEncrypted())
	      {
	        documentContext.writer.writeRef("/ID", StringUtils.format("[<{0}><{0}>]", Strings.toHex(documentContext.getDocumentId())));
	      }
	      documentContext.writer.writeRaw(">>");
	      documentContext.writer.writeRaw("\r\n");
	      PdfStreamWriter s = documentContext.writer;
	      s.writeRaw("startxref");
	      s.writeRaw("\r\n");
	      documentContext.writer.writeLine(ValueConverter.formatIntInvariant(startXRef));
	      PdfStreamWriter o = documentContext.writer;
	      o.writeRaw("%%EOF");
	      o.writeRaw("\r\n");
	      // The stream is flushed only when the document asks for it, and the document is marked
	      // closed only after %%EOF is written.
	      if (documentContext.flushStream)
	        documentContext.writer.stream.flush();
	      documentContext.closed = true;
	    }
	  }

}
