/*
 * Serializes a document as tagged binary records through a BitStreamWriter. When metafile is true,
 * it first writes the main font's glyph table, then a tag whose body is generated XML (locale,
 * panes, entries, outlines and per-page hyperlinks), then a descriptor block copied from a cached
 * resource. Each registered page is then written through its own writer: glyph tables, font bytes,
 * text runs, shapes and programs, followed by either a patched template block or a pending
 * command. Resource ids come from one counter, and the lookup maps reuse an id when a key repeats.
 * Variable-length tags reserve six bytes and fill in the size header once the body length is
 * known.
 */
package app.font.instr;

import app.chart2.ArrayUtil;
import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.engine.core.internal.document.XmlWriter;
import app.encoding.CodePageEncoding;
import app.encoding.Utf8Encoding;
import app.font.formatting.NumberFormatter;
import globalization.CultureInfo;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.font.render.Hyperlink;
import app.render.path.PathGroup;
import app.font.render.TextRun;
import app.drawing2.ResourceLoader;
import app.registry.ObjectConverter;
import font.tables2.FontFace;
import app.util2.Strings;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.StyleGuid;
import app.text.ValueConverter;
import app.arrays.FormatUtil;

/**
 * One instance acts as the document context, and each page's writer is also a DocumentWriter, so
 * ids, fonts and streams are scoped to whichever instance a helper writer is given.
 */
public class DocumentWriter  {
  /**
   * The options are kept as _owner, whose pane settings feed the XML. The outline root starts with
   * 0 expanded levels until a caller changes it.
   */
  public DocumentWriter(ByteStream stream, ViewerOptions options2) {
    this.stream = new BitStreamWriter(stream);
    _owner = options2;
    _packageRef = new OutlineRoot(0);
  }

  /**
   * When metafile is true, _font must already be set, because it feeds both the glyph table and
   * the locale's font attribute. Pages must be registered in pages before this call.
   */
  public final void write(boolean metafile) {
    if (metafile) {
      new GlyphTableWriter(this).writeGlyphTable(_font);
      ConfigXmlWriter config = new ConfigXmlWriter(this);
      // The config tag's id comes from the shared counter, so it cannot collide with font or text
      // ids. It is written again in the second descriptor block to link that block to this tag.
      short configId = config.context.nextId();
      DocumentWriter owner = config.context;
      // reserve the 6-byte tag header, its size is patched in once the body is written
      long start = owner.stream.output.getStream().getPosition();
      BitStreamWriter header = owner.stream;
      byte[] placeholder = new byte[6];
      header.output.baseStream.write(placeholder, 0, 6);
      config.context.stream.writeShort(configId);
      config.context.stream.output.writeMarker(0);
      BitStreamWriter target = config.context.stream;
      // The XML is built in a memory buffer first, so its byte length is known before it is copied
      // into the tag body.
      ByteStream buffer = new MemoryStream(0);
      byte[] xmlData;
      try {
        XmlWriter xml = new XmlWriter(buffer, new Utf8Encoding(false, false), false);
        xml.inner.writeStartDocument(true);
        xml.inner.writeStartElement(null, "document", null);
        xml.inner.writeStartElement(null, "locales", null);
        xml.inner.writeStartElement(null, "locale", null);
        xml.writeAttribute("name", "en_US");
        // The locale's font attribute is the main font name with "_AW" appended, for example
        // "Arial" becomes "Arial_AW".
        xml.writeAttribute("font", StringUtils.concat(config.context._font.name, "_AW"));
        ConfigXmlWriter.writePane(xml, "topPane", config.context._owner.topPane);
        ConfigXmlWriter.writePane(xml, "leftPane", config.context._owner.leftPane);
        ConfigXmlWriter.writePane(xml, "bottomPane", config.context._owner.bottomPane);
        ConfigXmlWriter.writePane(xml, "readModePane", config.context._owner.readModePane);
        ConfigXmlWriter.writePane(xml, "dialogs", config.context._owner.dialogs);
        // These two calls close locale and locales, leaving document open for the entries,
        // outlines and page elements.
        xml.writeEndElement();
        xml.writeEndElement();
        config.writeEntries(xml);
        OutlineRoot outlines = config.context._packageRef;
        xml.inner.writeStartElement(null, "outlines", null);
        xml.writeAttribute("expandedOutlineLevels", FormatUtil.formatInt(outlines.expandedLevels));
        outlines.items.write(xml);
        xml.writeEndElement();
        // Each registered page gets one page element carrying its width, height and qualifying
        // hyperlinks.
        for (int i = 0; i < config.context.pages.size; ++i) {
          ResourceRegistry page = config.context.pages.get(i);
          xml.inner.writeStartElement(null, "page", null);
          xml.writeAttribute("width", FormatUtil.formatInt(page.width));
          xml.writeAttribute("height", FormatUtil.formatInt(page.height));
          LookupMap.Enumerator links = page.hyperlinks.iterator();
          try {
            while (links.hasNext()) {
              links.moveNext();
              KeyValuePair entry = links.current;
              Hyperlink link = (Hyperlink)entry.value;
              String anchor;
              // A local link's anchor drops leading '#' characters, so "#intro" becomes "intro".
              // Non-local links, or local links with a null target, get an empty anchor.
              if (link.isLocal && link.target != null)
                anchor = StringUtils.trimStart(link.target, '#');
              else
                anchor = StringUtils.EMPTY;
              // local links are only written when their target is known
              if (!link.isLocal || config.context._targets.containsKey(anchor)) {
                xml.inner.writeStartElement(null, "hyperlink", null);
                short linkId = (Short)entry.key;
                CultureInfo culture = CultureInfo.INVARIANT;
                // The number formatter is taken from a cache and put back into CACHE after
                // formatting, so later ids reuse it.
                NumberFormatter formatter = NumberFormatter.acquire();
                formatter.appendNumber(null, linkId, 5);
                String linkText = formatter.format(null, culture);
                NumberFormatter.CACHE.set(formatter);
                xml.writeAttribute("id", linkText);
                xml.writeAttribute("islocal", FormatUtil.formatBool(link.isLocal));
                // For a local link, the element text is the value stored in _targets for the
                // anchor. Otherwise it is the raw target string.
                xml.inner.writeString(link.isLocal ? config.context._targets.get(anchor).toString() : link.target);
                xml.writeEndElement();
              }
            }
          }
          finally {
            // The enumerator's map is cleared only when the enumerator is Disposable, which
            // releases its reference to the page's hyperlinks.
            if (Disposable.class.isInstance(links))
              links.map = null;
          }
          xml.writeEndElement();
        }
        // The writer is closed before the buffer is read, so any pending XML output reaches the
        // buffer first.
        xml.close();
        xmlData = Strings.readAll(buffer);
      }
      finally {
        // The buffer is disposed even if XML writing throws. In that case xmlData is never
        // assigned and the method exits with the exception.
        buffer.dispose(true);
      }
      target.output.baseStream.write(xmlData, 0, xmlData.length);
      // The size counts only the body after the six reserved bytes. If start is 100 and the
      // position is now 1106, the size is 1000.
      int size = (int)(owner.stream.output.getStream().getPosition() - start - 6L);
      // This moves back to the reserved header, writes the size record there, and then returns to
      // the end so later writes append.
      owner.stream.output.writeAt((int)start, 0);
      owner.stream.writeSizedValue(87, size);
      owner.stream.output.writeAt(0, 2);
      BlockMarker marker = new BlockMarker(config.context);
      marker.begin();
      config.context.stream.output.writeMarker(1);
      config.context.stream.writeString("DocumentDescriptor");
      BitStreamWriter descriptor = config.context.stream;
      // The descriptor resource is read lazily, only once, under a lock, and the byte array is
      // then shared by every writer.
      if (CachedBuffers.documentDescriptorData == null) {
        synchronized (CachedBuffers.documentDescriptorLock) {
          if (CachedBuffers.documentDescriptorData == null) {
            ByteStream resource = ResourceLoader.openStream("/Aspose/Foundation/Resources/DocumentDescriptorAbcData.bin");
            try {
              CachedBuffers.documentDescriptorData = Strings.readAll(resource);
            }
            finally {
              resource.close();
            }
          }
        }
      }
      descriptor.writeBytes(CachedBuffers.documentDescriptorData);
      marker.end(82);
      // The second block pairs the config id with the name "DocumentDescriptor".
      marker.begin();
      config.context.stream.writeShort(1);
      config.context.stream.output.writeShort((short)configId);
      config.context.stream.writeString("DocumentDescriptor");
      marker.end(76);
      // This closing record ends the main stream's section, after both descriptor blocks.
      stream.writeSizedValue(1, 0);
    }
    // Each page writes through page.writer, not this.stream. The order within a page is glyph
    // tables, font bytes, text runs, shapes, programs, the page block or command, and then the
    // closing record.
    for (int i = 0; i < pages.size; ++i) {
      ResourceRegistry page = pages.get(i);
      GlyphTableWriter glyphs = new GlyphTableWriter(page.writer);
      ResizableArray.ListEnumerator<FontFace> fontIterator = page.fonts.iterator();
      try {
        while (fontIterator.hasNext())
          glyphs.writeGlyphTable(fontIterator.next());
      }
      finally {
        ObjectConverter.disposeIfInstance(fontIterator, Disposable.class);
      }
      DocumentWriter _writer = page.writer;
      // Each raw font entry becomes its own tag: a six-byte reserved header, the short id, the
      // bytes, and then the size patched in with code 21.
      LookupMap.Enumerator bytesIterator = page.fontBytes.iterator();
      try {
        while (bytesIterator.hasNext()) {
          bytesIterator.moveNext();
          KeyValuePair eKey = bytesIterator.current;
          byte[] data2 = ObjectConverter.cast(eKey.value, byte[].class);
          short sid = (Short)eKey.key;
          long offset = _writer.stream.output.getStream().getPosition();
          _writer.stream.output.baseStream.write(new byte[6], 0, 6);
          _writer.stream.output.writeShort(sid);
          _writer.stream.output.baseStream.write(data2, 0, data2.length);
          // The size again excludes the six-byte header, so a 500-byte font gives 2 + 500 = 502
          // bytes of body.
          int size3 = (int)(_writer.stream.output.getStream().getPosition() - offset - 6L);
          _writer.stream.output.writeAt((int)offset, 0);
          _writer.stream.writeSizedValue(21, size3);
          _writer.stream.output.writeAt(0, 2);
        }
      }
      finally {
        if (Disposable.class.isInstance(bytesIterator))
          bytesIterator.map = null;
      }
      // The map key of each text run is its resource id and is passed with the run.
      TextRunWriter wtext = new TextRunWriter(page.writer);
      LookupMap.Enumerator textIterator = page.textRuns.iterator();
      try {
        while (textIterator.hasNext()) {
          textIterator.moveNext();
          KeyValuePair textEntry = textIterator.current;
          wtext.writeText((TextRun)textEntry.value, (Short)textEntry.key);
        }
      }
      finally {
        if (Disposable.class.isInstance(textIterator))
          textIterator.map = null;
      }
      ShapeWriter wshp = new ShapeWriter(page.writer);
      LookupMap.Enumerator shapeIterator = page.shapes.iterator();
      try {
        while (shapeIterator.hasNext()) {
          shapeIterator.moveNext();
          KeyValuePair eShape = shapeIterator.current;
          wshp.writeShape((PathGroup)eShape.value, (Short)eShape.key);
        }
      }
      finally {
        if (Disposable.class.isInstance(shapeIterator))
          shapeIterator.map = null;
      }
      // Programs write their own commands. Only the map values are used here, not the keys.
      LookupMap.Enumerator programIterator = page.programs.iterator();
      try {
        while (programIterator.hasNext()) {
          programIterator.moveNext();
          ((ProgramWriter)programIterator.current.value).writeCommands();
        }
      }
      finally {
        if (Disposable.class.isInstance(programIterator))
          programIterator.map = null;
      }
      // The page index is zero-padded to nine digits, so page 7 is named "page000000007".
      String name = StringUtils.format("page{0:D9}", i);
      if (metafile) {
        // The page's current nextId value is read, not generated, and is recorded in the second
        // block below.
        short rid = page.nextId;
        BlockMarker b = new BlockMarker(page.writer);
        b.begin();
        page.writer.stream.output.writeMarker(1);
        page.writer.stream.writeString(name);
        if (CachedBuffers.pageData == null) {
          synchronized (CachedBuffers.pageDataLock) {
            if (CachedBuffers.pageData == null) {
              ByteStream resource = ResourceLoader.openStream("/Aspose/Foundation/Resources/PageAbcData.bin");
              try {
                CachedBuffers.pageData = Strings.readAll(resource);
              }
              finally {
                resource.close();
              }
            }
          }
        }
        // the page template refers to "TemplatePages"; swap in this page's name
        String s1 = ValueConverter.toBase64String(CachedBuffers.pageData);
        // Base64 text of "TemplatePages" (13 bytes) is 20 characters ending in "==". Dropping the
        // last two characters leaves 18 characters. Any name with a nine-digit index is also 13
        // bytes, so the replacement is the same length and the patched template keeps its size.
        String p1 = ValueConverter.toBase64String(CodePageEncoding.getUtf8().encodeString("TemplatePages"));
        String p2 = ValueConverter.toBase64String(CodePageEncoding.getUtf8().encodeString(name));
        String s2 = StringUtils.replace(s1, StringUtils.substring(p1, 0, p1.length() - 2), StringUtils.substring(p2, 0, p2.length() - 2));
        BitStreamWriter pageStream = page.writer.stream;
        // The edited Base64 text is decoded back to bytes, and only those bytes are written into
        // the page block.
        byte[] patched = ValueConverter.fromBase64String(s2);
        pageStream.output.baseStream.write(patched, 0, patched.length);
        b.end(82);
        // As with the descriptor, a second block ties the page's id to its name.
        b.begin();
        page.writer.stream.writeShort(1);
        page.writer.stream.output.writeShort((short)rid);
        page.writer.stream.writeString(name);
        b.end(76);
      }
      else {
        // Without metafile output, the page is described by a command holding the page's id, its
        // one-based number (i + 1) and its name.
        PendingCommand command = new PendingCommand(page.nextId, null, (short)(i + 1), name);
        new CommandWriter(page.writer).writeCommand(command);
      }
      page.writer.stream.writeSizedValue(1, 0);
    }
  }

  /**
   * This returns the Sheet cached under the font's resource id. On first use it creates one seeded
   * with a single space. A side effect is that the font also gets a resource id if it had none.
   */
  public final Sheet getTextRun(FontFace font2) {
    short code = getResourceId(font2);
    Sheet[] found = { null };
    boolean missing = !_texts.tryGetValue(code, found);
    Sheet text2 = found[0];
    if (missing) {
      text2 = new Sheet(font2);
      text2.write(" ");
      _texts.put(code, text2);
    }
    return text2;
  }

  /**
   * The counter is incremented before it is returned, so the first id is 301. Short arithmetic
   * wraps to -32768 after 32767.
   */
  public final short nextId() {
    this.idCounter += 1;
    return this.idCounter;
  }

  /**
   * A font already in _fonts returns its stored id. A new font takes the next id and keeps it for
   * later calls.
   */
  public final short getResourceId(FontFace font) {
    Short[] found = { (short)0 };
    boolean missing = !_fonts.tryGetValue(font, found);
    short id = found[0];
    if (missing) {
      id = nextId();
      _fonts.put(font, id);
    }
    return id;
  }

  /**
   * The bytes are turned into a guid key, so identical data always maps to the same id and new
   * data takes the next counter value.
   */
  public final short getFontId(byte[] data) {
    StyleGuid key2 = ArrayUtil.fromBytes(data).toGuid();
    Short[] found = { (short)0 };
    boolean missing = !_effPrograms.tryGetValue(key2.getKey(), found);
    short id = found[0];
    if (missing) {
      id = nextId();
      _effPrograms.put(key2.getKey(), id);
    }
    return id;
  }

  /**
   * Each map value is written to the Sheet in enumeration order, and keys are ignored. The
   * enumerator is disposed only when it is Disposable.
   */
  public static void writeValues(LookupMap<String, String> source, Sheet writer) {
    LookupMap.Enumerator<String, String> values = source.iterator();
    try {
      while (values.hasNext()) {
        values.moveNext();
        writer.write(values.current.value);
      }
    }
    finally {
      if (Disposable.class.isInstance(values))
        values.dispose();
    }
  }

  public BitStreamWriter stream;
  public LookupMap<FontFace,Short> _fonts = new LookupMap();
  /**
   * Text sheets are keyed by the font resource id that getTextRun obtains.
   */
  public LookupMap<Short,Sheet> _texts = new LookupMap();
  public LookupMap<StyleGuid,Short> _effPrograms = new LookupMap();
  /**
   * This maps a local hyperlink anchor, without '#', to the text written for that link. Links
   * whose anchor is absent here are omitted from the XML.
   */
  public LookupMap<String,String> _targets = new LookupMap();
  public ResizableArray<ResourceRegistry> pages = new ResizableArray();
  public int state;
  public FontFace _font;
  public ViewerOptions _owner;
  public OutlineRoot _packageRef;
  public ResourceRegistry _metadata;
  /**
   * This is the seed for nextId. Ids handed out start at 301.
   */
  public short idCounter = 300;
}
