/*
 * Produces a PDF file for the caller in stages. configure turns LayoutOptions into ReaderOptions
 * and opens the PageRenderer on the output stream. createPageWriter picks the ChartVisitor that
 * collects structure content, and emitPage hands each page to the PageRenderer. finish then writes
 * the structure tree, deferred links, the remaining resource objects, the cross-reference section,
 * the trailer and the end marker. The two fields carry state between these calls: configure and
 * createPageWriter must run before emitPage and finish. After its first run, finish writes nothing
 * more and only returns the content type.
 */
package app.layout;

import app.codec2.AnnotationMark;
import app.codec2.AnnotationList;
import app.codec2.ByteStream2;
import app.codec2.CompositeNode;
import app.codec2.Destination;
import app.codec2.ExtGStateDict;
import app.codec2.ImageXObject2;
import app.codec2.PdfFont;
import app.codec2.PdfObject;
import app.codec2.Resolvable;
import app.codec2.ResourceRegistry2;
import app.codec2.StringDictionary;
import app.codec2.ColorSettings;
import app.codec2.GlyphList;
import app.codec2.FloatPoint;
import app.codec2.SettingsGroup;
import app.codec2.DocumentInfoWriter;
import app.codec2.MarkedItem;
import app.codec2.NumberFormats;
import app.codec2.ObjectParentEntry;
import app.codec2.PageMarkArray;
import app.codec2.PageMarks;
import app.codec2.PageRenderer;
import app.codec2.ParentTree;
import app.codec2.ParentTreeEntry;
import app.codec2.PdfCatalog;
import app.codec2.RenderContext3;
import app.codec2.IndirectObjectWriter;
import app.codec2.PdfWriter;
import app.codec2.PdfTrailer;
import app.codec2.PdfWriter2;
import app.codec2.ReaderOptions;
import app.codec2.StringUtil;
import app.codec2.StructureBuilder;
import app.codec2.StructureElement;
import app.codec2.StructureInfo;
import app.codec2.StructureNode;
import app.codec2.XRefStream;
import app.codec2.XrefEntry;
import app.codec2.RangeTable;
import java.util.Iterator;

/// Writes PDF output to a stream.
public final class PdfDocumentWriter extends PageRenderer2 {
  
  /**
   * Set by configure; its pageContext holds the writer state that finish completes.
   */
  public PageRenderer contentFile;
  /**
   * Set by createPageWriter; only a RenderSession yields a root for the structure tree.
   */
  public ChartVisitor contentSource;
  
  @Override
  public ContentType finish() throws Exception {
    PdfWriter2 pageContext = contentFile.pageContext;
    
    // resources collected by the ChartVisitor; only a RenderSession collects any
    CompositeNode resources = contentSource instanceof RenderSession ? ((RenderSession) contentSource).getRoot() : null;
    
    // The closed flag is set at the end of this block, so a repeated finish call skips all
    // writing.
    if (!pageContext.closed) {
      RenderContext3 model = pageContext.context;
      // Tagged output needs the RenderSession root; with any other visitor, resources is null.
      if (model.page.tagged) {
        // builds the structure tree and its parent tree
        StructureBuilder builder = new StructureBuilder(model);
        PdfCatalog catalog = pageContext.pageManager;
        CompositeNode scope = resources;
        RenderContext3 builderModel = builder.model;
        // The root element is made current and pushed before the visit, so top-level elements
        // attach beneath it.
        StructureElement root = builder.current = new StructureElement(builderModel);
        builder.stack.push(root);
        scope.visitChildren(builder);
        StructureElement current = builder.current;
        RenderContext3 treeModel = builder.model;
        ParentTree parentTree = new ParentTree(treeModel);
        StructureInfo structure = builder.model.structure;
        // The parent tree continues key numbering from where the structure info left off.
        parentTree.nextKey = structure.nextKey;
        // Each page's marked-content ids are mapped to their structure elements in one array,
        // stored under the page's key.
        for (PageMarks pageMarks : structure.pages) {
          int key = pageMarks.key;
          PageMarkArray markArray = new PageMarkArray(key);
          for (MarkedItem item : pageMarks.items) {
            int id = item.id;
            StructureNode element = item.element;
            markArray.items.put(id, element);
          }
          parentTree.entries.put(markArray.key, markArray);
        }
        // Annotation marks get their own parent-tree entry under their owner's structParent; a
        // negative structParent or a missing element is skipped.
        Iterator<AnnotationMark> valueIterator = builder.model.structure.marks.values().iterator();
        while (true) {
          if (!valueIterator.hasNext()) {
            break;
          }
          AnnotationMark mark = valueIterator.next();
          int structParent = mark.owner.structParent;
          if (structParent >= 0) {
            StructureNode element = mark.element;
            if (element == null) {
              continue;
            }
            ParentTreeEntry entry = new ObjectParentEntry(element, structParent);
            parentTree.entries.put(entry.key, entry);
          }
        }
        current.parentTree = parentTree;
        // The element current after the visit carries the parent tree and becomes the catalog's
        // structure root.
        catalog.structureRoot = builder.current;
      }
      AnnotationList deferred = pageContext.annotationIndex;
      IndirectObjectWriter deferredOutput = pageContext.output;
      // Links resolve against the named destinations the pages registered on the catalog.
      StringDictionary<Destination> destinations = pageContext.resourceCache.namedEntries;
      // Named destinations are merged before the deferred entries resolve, so links can find every
      // name the pages registered.
      for (java.util.Map.Entry<String, Destination> named : pageContext.pageManager.destinations) {
        destinations.put(named.getKey(), named.getValue(), false);
      }
      for (int index = 0; index < deferred.entries.size(); index++) {
        ((Resolvable) deferred.entries.get(index)).resolve(deferredOutput, destinations);
      }
      // Info, catalog, fonts, images, shadings, graphics states and color spaces are all written
      // before startXref is read, so the cross-reference section follows them in the stream.
      pageContext.fontRegistry.writeTo(pageContext.output);
      pageContext.pageManager.writeTo(pageContext.output);
      ResourceRegistry2 tables = pageContext.resources;
      IndirectObjectWriter tableOutput = pageContext.output;
      for (PdfFont font : tables.textStyles.values()) {
        font.writeTo(tableOutput);
      }
      for (ImageXObject2 image : tables.xObjects.values()) {
        image.save(tableOutput);
      }
      for (ImageXObject2 pattern : tables.shadings) {
        pattern.save(tableOutput);
      }
      for (ExtGStateDict state : tables.annotationList) {
        state.writeTo(tableOutput);
      }
      for (PdfObject shading : tables.colorSpaces.values()) {
        shading.writeTo(tableOutput);
      }
      DocumentInfoWriter info = pageContext.fontRegistry;
      PdfCatalog catalog = pageContext.pageManager;
      byte[] documentId = pageContext.getFileId();
      RangeTable xref = pageContext.context.glyphSet;
      PdfTrailer trailer = new PdfTrailer(info, catalog, null, documentId, xref);
      // The current stream position, where the cross-reference section is about to start, is what
      // the startxref line reports.
      int startXref = (int) pageContext.output.sink.getPosition();
      if (pageContext.context.usesXrefTable()) {
        // classic cross-reference table
        RangeTable table = pageContext.context.glyphSet;
        PdfWriter writer = pageContext.output;
        writer.write("xref");
        writer.write("\r\n");
        // The single subsection starts at object 0 and spans ranges.count entries; with a count of
        // 5 it reads "0 5", followed by the free entry and entries 1 to 4.
        pageContext.output.writeFormatted("0 {0}", NumberFormats.formatInteger(table.ranges.count));
        PdfWriter freeWriter = pageContext.output;
        // Object 0 is the head of the free list with generation 65535, as the PDF format requires.
        freeWriter.write("0000000000 65535 f");
        freeWriter.write("\r\n");
        int index = 1;
        while (true) {
          GlyphList<XrefEntry> entries = table.ranges;
          if (index >= entries.count) {
            break;
          }
          XrefEntry entry = entries.get(index);
          PdfWriter entryWriter = pageContext.output;
          int offset = entry.offset;
          // Each in-use entry writes its byte offset in the thread's offset format, with
          // generation 00000 and the in-use marker n.
          entryWriter.writeFormatted("{0} 00000 n", NumberFormats.threadFormats.get().offsetFormat.format(offset));
          index++;
        }
        PdfWriter trailerWriter = pageContext.output;
        trailerWriter.write("trailer");
        trailerWriter.write("\r\n");
        trailerWriter.write("<<");
        // The trailer dictionary holds the info, catalog, file id and table given to PdfTrailer
        // above.
        trailer.writeTo(trailerWriter);
        trailerWriter.write(">>");
        trailerWriter.write("\r\n");
        trailerWriter.write("startxref");
        trailerWriter.write("\r\n");
        trailerWriter.writeLine(NumberFormats.formatInteger(startXref));
      } else {
        // cross-reference stream
        RenderContext3 streamModel = pageContext.context;
        RangeTable table = streamModel.glyphSet;
        // A cross-reference stream carries the trailer data itself, so no trailer keyword is
        // written on this path.
        new XRefStream(streamModel, table, trailer).writeTo(pageContext.output);
        PdfWriter writer = pageContext.output;
        writer.write("startxref");
        writer.write("\r\n");
        writer.writeLine(NumberFormats.formatInteger(startXref));
      }
      PdfWriter endWriter = pageContext.output;
      endWriter.write("%%EOF");
      endWriter.write("\r\n");
      SignatureInfo signature = pageContext.signature;
      if (signature != null) {
        ByteStream2 stream = pageContext.output.sink;
        int length = signature.byteRange.length;
        if (pageContext.context.page != null) {
          throw null;
        }
        throw null;
      }
      // The sink is closed only when the finished flag is set; otherwise it is left open for the
      // caller.
      if (pageContext.finished) {
        pageContext.output.sink.close();
      }
      pageContext.closed = true;
    }
    // The same content type is returned whether or not anything was written.
    return new ContentType("application/pdf");
  }

  
  @Override
  public void emitPage(FloatPoint page) throws Exception {
    // The page accepts the PageRenderer that configure created, so configure must have run first.
    page.accept(contentFile);
  }

  
  @Override
  public PageRenderer4 createPageWriter(CommentStore store) {
    LayoutOptions options = (LayoutOptions) store.options;
    // Mode 2 is also the one for which configure sets interlaced and maps mode to 1.
    contentSource = options.modeV == 2 ? new RenderSession() : new NoOpVisitor2();
    return new PageRenderer4(contentSource, false);
  }

  
  @Override
  public boolean isRasterized(
      BaseSaveFormat saveFormat
  ) {
    LayoutOptions options = (LayoutOptions) saveFormat;
    // Any nonzero offsetX counts as rasterized; configure maps 1 and 2 to depth 1 and 2.
    return options.offsetX != 0;
  }


  @Override
  public void configure(CommentStore store, ColorSettings settings) throws Exception {
    LayoutOptions options = (LayoutOptions) store.options;
    Document document = store.document;
    ReaderOptions renderOptions = new ReaderOptions(document.getSettings());
    renderOptions.pool = options.spacing.toPropertyBag();
    
    // Each switch maps an option code to the renderer's code, and an unknown code throws
    // IllegalArgumentException; for example, unitA 1 gives minSize 3.
    switch (options.unitA) {
      case 0:
        renderOptions.minSize = 0;
        break;
      case 1:
        renderOptions.minSize = 3;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    
    // The codes are shifted: 0 maps to 3, 1 to 0, 2 to 1 and 3 to 2.
    switch (options.modeV) {
      case 0:
        renderOptions.mode = 3;
        break;
      case 1:
        renderOptions.mode = 0;
        break;
      case 2:
        renderOptions.mode = 1;
        break;
      case 3:
        renderOptions.mode = 2;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    
    int downSample = options.quality;
    // The accepted range is 0 to 100 inclusive; 101 throws.
    if (downSample < 0 || downSample > 100) {
      throw new IllegalArgumentException("value");
    }
    renderOptions.maxSize = downSample;
    
    RenderSettings2 interlacing =  options.margins;
    var srcOpts = new SettingsGroup();
    srcOpts.enabled = interlacing.enabled;
    int threshold = interlacing.threshold;
    // A zero or negative threshold throws; the offset always starts at 0.
    if (threshold <= 0) {
      throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    srcOpts.limit = threshold;
    srcOpts.offset = 0;
    renderOptions.buffer = srcOpts;
    
    renderOptions.autoRotate = false;
    
    switch (options.gapW) {
      case 0:
        renderOptions.level = 0;
        break;
      case 1:
        renderOptions.level = 1;    
        break;
      case 2:
        renderOptions.level = 2;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    
    renderOptions.dirty = false;

    switch (options.offsetX) {
      case 0:
        renderOptions.depth = 0;
        break;
      case 1:
        renderOptions.depth = 1;
        break;
      case 2:
        renderOptions.depth = 2;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    renderOptions.engine = options.buffer.createBorder(document, false);
    renderOptions.visible = false;

    switch (options.columns) {
      case 0:
        renderOptions.version = 0;
        break;
      case 1:
        renderOptions.version = 1;
        break;
      case 2:
        renderOptions.version = 2;
        break;
      case 3:
        renderOptions.version = 3;
        break;
      case 4:
        renderOptions.version = 4;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }

    renderOptions.interlaced = options.modeV == 2;
    
    switch (options.rows) {
      case 0:
        renderOptions.stride = 0;
        break;
      case 1:
        renderOptions.stride = 1;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    renderOptions.strict = false;
    renderOptions.sorted = false;
    renderOptions.checked = options.wrap;
    renderOptions.closed = false;
    renderOptions.ready = false;
    
    int fit = options.offsetY;
    // offsetY 0 leaves lossless, quality and scale untouched; codes 1 to 5 map to 0, 1, 2, 3 and
    // 5, so 4 is never produced.
    if (fit != 0) {
      renderOptions.lossless = true;
      int quality;
      switch (fit) {
        case 1:
          quality = 0;
          break;
        case 2:
          quality = 1;
          break;
        case 3:
          quality = 2;
          break;
        case 4:
          quality = 3;
          break;
        case 5:
          quality = 5;
          break;
        default:
          throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
      }
      renderOptions.quality = quality;
      // target is always 0, so the check below never throws and scale is always set to 0.
      float target = 0 / 100.0f;
      if (target < 0) {
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
      }
      renderOptions.scale = target;
    }
    
    // offsetZ 1 maps to offset 6.
    switch (options.offsetZ) {
      case 0:
        renderOptions.offset = 0;
        break;
      case 1:
        renderOptions.offset = 6;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    renderOptions.logger = new LogForwarder(document.settings);
    // The renderer is created only after every option is set; its pageContext is the writer that
    // finish completes.
    contentFile = new PageRenderer(store.stream, renderOptions);
    
    PdfWriter2 pdfWriter = contentFile.pageContext;
    pdfWriter.info = settings;
    String lang = FormatUtil2.formatLanguage(document.getStyles().sprmBuffer.getLanguage(), true);
    pdfWriter.pageManager.language = lang;
    // An empty or missing language from the styles falls back to "en-US".
    if (!StringUtil.hasText(contentFile.pageContext.pageManager.language)) {
      contentFile.pageContext.pageManager.language = "en-US";
    }
  }

  
}
