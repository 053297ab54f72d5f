/*
 * Writes a document as HTML through a codec PageRenderer2 writer. configure must run first: it
 * copies the export options into a ViewerSettings, creates the writer on the output stream and
 * opens its body. emitPage then passes each page to that writer, and finish closes the body and
 * reports text/html.
 */
package app.layout;

import app.codec2.ColorSettings;
import app.codec2.FloatPoint;
import app.codec2.PageRenderer2;
import app.codec2.StringUtils2;
import app.codec2.ViewerSettings;

/**
 * Saves a document as HTML.
 */
public final class HtmlBlockHandler extends app.layout.PageRenderer2 {

  public PageRenderer2 writer;
  public GraphicsStateHandler settings;

  public HtmlBlockHandler() {
    this.settings = new GraphicsStateHandler();
  }

  @Override
  public final void emitPage(FloatPoint value) throws Exception {
    PageRenderer2 currentWriter = this.writer;
    GraphicsStateHandler currentSettings = this.settings;
    // The writer's source is set from the settings' builder before each page; if settings is null,
    // the source is null.
    currentWriter.source = currentSettings != null ? currentSettings.builder : null;
    this.writer.write(value);
  }

  @Override
  public final PageRenderer4 createPageWriter(CommentStore value) {
    return new PageRenderer4(this.settings, true);
  }

  @Override
  public final void configure(CommentStore i, ColorSettings f) throws Exception {
    DefaultSettings hs = (DefaultSettings) i.options;
    Document doc = i.document;
    ViewerSettings settings = new ViewerSettings(doc.getLayoutInfo());
    settings.dirty = false;
    settings.embedFonts = false;
    settings.embedImages = false;
    int pageMode = 0;
    // pageMode 0 and 1 map to the same value, and any other value throws.
    switch (hs.pageMode) {
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
      case 0:
        break;
      case 1:
        pageMode = 1;
    }
    settings.pageMode = pageMode;
    settings.enabled = false;
    settings.showBorder = hs.enabled5;
    settings.jpegQuality = hs.quality;
    settings.zoom = hs.level2;
    int snapType = 0;
    // indent 0, 1 and 2 map to snapType 0, 1 and 2; any other value throws.
    switch (hs.indent) {
      case 0:
        break;
      case 1:
        snapType = 1;
        break;
      case 2:
        snapType = 2;
        break;
      default:
        throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
    }
    settings.snapType = snapType;
    settings.miterLimit = hs.scale;
    settings.metafileOptions = hs.buffer.createBorder(doc, hs.keepNext);
    settings.foreground = null;
    settings.background = null;
    // The encoding is the font name with a trailing '.' trimmed.
    settings.encoding = StringUtils2.trimTrailingChar(hs.fontName, '.');
    settings.logger = new LogForwarder(doc.settings);
    settings.acceptor = new ResourceFileNameHandler(doc, null);
    settings.options = hs.value;
    settings.readOnly = hs.readOnly;
    settings.visible = false;
    settings.name = f.name;
    settings.title = f.hex;
    // The resource folder names come from the output file once every other field is set.
    applyFontInfo(settings, i.fileName);
    this.writer = new PageRenderer2(i.stream, settings);
    this.writer.body.open();
  }

  @Override
  public final ContentType finish() throws Exception {
    // Needs configure to have created the writer first.
    this.writer.body.close();
    return new ContentType("text/html");
  }
}
