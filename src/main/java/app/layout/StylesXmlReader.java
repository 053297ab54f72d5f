/*
 * Loads an ODF package's styles.xml into the importer: each top-level section goes to its parser,
 * then paragraph styles with an outline level are tied to the default list style, and a Standard
 * entry is added when none was loaded. Without styles.xml only isPresentation is reset.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

public final class StylesXmlReader {

  public static final NameTable styleSections =
      new NameTable("font-face-decls", "styles", "automatic-styles", "master-styles");

  public static void loadStyles(OdfDocumentImporter style) throws Exception {
    style.isPresentation = false;

    PackagePart stylesXml = style.zipContainer.getEntry("/styles.xml");

    if (stylesXml == null) {
      return;
    }

    StreamReader reader = new StreamReader(stylesXml.payload);
    style.xmlReader = reader;
    OdfDocumentImporter.warnVersionAttributes(style, "document-styles");

    while (reader.isAt("document-styles", 0)) {
      // Cases follow the order of names in styleSections; any other element is skipped so the
      // reader moves on.
      switch (styleSections.indexOf(reader.getName())) {
        case 0:
          {
            // <office:font-face-decls>
            FontFaceParser.parseFontFaces(style);
            break;
          }
        case 1:
          {
            // <office:styles>
            OdfStyleImporter.importStyles(style);
            break;
          }
        case 2:
          {
            // <office:automatic-styles>
            NodeUtil.importAutomaticStyles(style);
            break;
          }
        case 3:
          {
            // <office:master-styles>
            MasterPageMerger.load(style);
            break;
          }
        default:
          {
            reader.skip();
            break;
          }
      }
    }

    Object entry = style.styleRegistry.current;
    LineBuffer lineBuffer = entry instanceof LineBuffer ? (LineBuffer) entry : null;

    if (lineBuffer != null) {
      // Runs only when the current registry entry is a LineBuffer. A style's column count indexes
      // the default list style's fonts; in range and with a charset other than 0xFF, the style
      // gets that list's index and the font's base level.
      for (Style ps : style.styleRegistry.outlineLevelStyles) {
        int column = ps.paragraphProperties.getColumnCount();
        FormatSnapshot defaultListStyle = lineBuffer.context;

        if (column < defaultListStyle.getDefaultFont().getCount()) {
          Font dp = defaultListStyle.getDefaultFont().get(column);

          if (dp.getCharset() != 0xFF) {
            ps.paragraphProperties.setListLevel(defaultListStyle.index);
            ps.paragraphProperties.setBookmarkId(dp.getBaseLevel());
          }
        }
      }
    }

    // Adds a "Standard" entry when none was loaded.
    if (style.fontRegistry.findByName("Standard") == null) {
      SectionState ss = new SectionState();
      // The section state registered here is the one the Standard binding names through key pm0.
      ss.key = "pm0";
      ss.root = new LayoutSettings2();

      style.styleRegistry.add(ss, false, true);

      PropertyBinding info = new PropertyBinding();
      info.key = "Standard";
      info.bindingKey = ss.key;
      info.binding = new Section(style.importContext);

      ByteUtil.add(style.fontRegistry.items, info);
    }
  }
}
