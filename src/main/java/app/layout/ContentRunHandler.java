/*
 * Walks a document as a visitor and records, for each font file, the text that would be drawn with
 * it, so the fonts and characters a document uses are known before output. visitDocumentStart must
 * run first, because it creates the writer and the four maps that the other callbacks fill. List
 * numbering text and text spans go to the FillStyle writer through beginRun. Character callbacks
 * (plain text, soft hyphen, non-breaking hyphen) go through writeText2, which resolves a family
 * and a face through the FontResolver3 context and then asks getFontResource for a FontResource
 * shared by every run with the same style and font file.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.FieldOps2;
import app.codec2.FontFace;
import app.codec2.FontResource;
import app.codec2.PathUtils;
import app.codec2.StringKeyMap;
import app.codec2.StringUtils2;
import java.util.HashMap;

/// Collects the fonts and the characters used by the document's text.
public final class ContentRunHandler extends Visitor implements NodeVisitor {

  /**
   * Recreated for each document; receives list numbering text and the text of non-empty spans.
   */
  public FillStyle contentStream;
  /**
   * Maps a "style+file name" key to the unique upper-case area code that getFontResource assigned
   * to it.
   */
  public HashMap<String, String> cmapNames;
  public FontResolver3 context;
  /**
   * One FontResource per area code; writeText2 writes characters into it.
   */
  public StringKeyMap<FontResource> fontCache;
  /**
   * Per upper-case file name, how many style keys beyond the first have reused that file, starting
   * at 0.
   */
  public HashMap<String, Integer> fontUsage;
  /**
   * Keeps the face family first seen for each resolved family name; later faces never overwrite
   * it.
   */
  public HashMap<String, String> fontNames;

  public ContentRunHandler(FontResolver3 context) {
    this.context = context;
  }

  @Override
  public int visitDocumentStart(Document document) {
    // Every visitDocumentStart call replaces the writer and all four maps, so font names, area codes and usage
    // counts never carry over from an earlier document.
    contentStream = new FillStyle(this, document.environment.compatibility, 1);
    fontCache = new StringKeyMap<FontResource>(true);
    cmapNames = new HashMap<String, String>();
    fontUsage = new HashMap<String, Integer>();
    fontNames = new HashMap<String, String>();
    return 0;
  }

  @Override
  public int visitParagraphStart(Paragraph paragraph) throws Exception {
    if (paragraph.hasDirectListId()) {
      ListParagraphWrapper indentProps = paragraph.getIndentProps();
      if (ArrayUtils2.isNonEmptyStrings(indentProps.numberTexts)) {
        contentStream.beginRun(indentProps.getAltNumberText(), indentProps.getParagraphHelper());
      }
    }
    if (paragraph.hasStyleListId()) {
      ListParagraphWrapper indentProps2 = paragraph.getIndentProps();
      if (ArrayUtils2.isNonEmptyStrings(indentProps2.altNumberTexts)) {
        contentStream.beginRun(indentProps2.getNumberText(), indentProps2.getParagraphHelper());
      }
    }
    return 0;
  }

  @Override
  public void visitLeaf(CharacterProperties props) throws Exception {
    // A soft hyphen (U+00AD) is recorded with text type 3 so its glyph is counted for the run's
    // font.
    writeText2(props, "\u00ad", 3);
  }

  @Override
  public void endNode(CharacterProperties props, boolean isScoped) {}

  @Override
  public void skipNode(CharacterProperties props) {}

  @Override
  public void flush() {}

  @Override
  public void close() {}

  @Override
  public void reset() {}

  public void writeText2(CharacterProperties prop, String text, int index) throws Exception {
    String lowerText = text;
    // All-caps (120) or small-caps (110, isUnderline) text is recorded in upper case; all other
    // text is recorded as given.
    if (prop.isAllCaps() || prop.isUnderline()) {
      lowerText = StringUtils2.toUpperCase(lowerText);
    }
    String[] families = context.resolveFamilies(prop.getTextByType(index), FontResolver3.styleFlags(prop));
    String key = families[0];
    FontResource selectedFont = getFontResource(key, context.substitutions.findFont(prop.getTextByType(index), FontResolver3.styleFlags(prop)));
    selectedFont.write(lowerText, prop.isEmbossed());
  }

  @Override
  public void beginNode(CharacterProperties prop) throws Exception {
    // A non-breaking hyphen (U+2011) is recorded like any other character of text type 3.
    writeText2(prop, "\u2011", 3);
  }

  @Override
  public void handleNode(CharacterProperties prop) {}

  @Override
  public void finishNode(CharacterProperties prop) {}

  @Override
  public int visit(TextSpan2 run) throws Exception {
    // Empty spans are skipped, so they add nothing to the writer.
    if (run.text.length() != 0) {
      contentStream.beginRun(run.text, run.getFont());
    }
    return 0;
  }

  @Override
  public void writeText(CharacterProperties prop, String text, int index) throws Exception {
    writeText2(prop, text, index);
  }

  public FontResource getFontResource(String name, FontFace face) {
    if (!fontNames.containsKey(name)) {
      ByteUtil.put(fontNames, name, face.family);
    }
    // The key joins the face style and the file name, so one file used under two styles gets two
    // separate keys.
    String style = StringUtils2.format("{0}+{1}", face.style, face.buildFileName());
    String areaCode = FieldOps2.lookup(cmapNames, style);
    if (areaCode == null) {
      areaCode = StringUtils2.toUpperCase(PathUtils.getFileName(face.buildFileName()));
      // Example: the first style key for file F.TTF stores count 0 and keeps the name; a second,
      // different style key for the same file stores 1 and becomes F_1 followed by the extension
      // that getExtension returns.
      int usageCount = fontUsage.containsKey(areaCode) ? fontUsage.get(areaCode) + 1 : 0;
      fontUsage.put(areaCode, usageCount);
      if (usageCount != 0) {
        areaCode = StringUtils2.format("{0}_{1}{2}", PathUtils.getBaseName(areaCode), usageCount, PathUtils.getExtension(areaCode));
      }
      ByteUtil.put(cmapNames, style, areaCode);
    }
    // The cache is keyed by area code, so repeated runs with the same style key reuse one
    // FontResource.
    FontResource fontResource = fontCache.get(areaCode);
    if (fontResource == null) {
      FontResource newResource = new FontResource(face);
      fontCache.put(areaCode, newResource);
      fontResource = newResource;
    }
    return fontResource;
  }
}
