/*
 * Writes comment markup through an HtmlExporter: comment labels styled as spans, anchor references
 * and numbered comment ids. The constructor fills numbering with the version of each Comment in a
 * type-19 NodeList4 over the document, in list order. getNoteNumber turns a version into its
 * 1-based position in that list, which feeds both id builders and formatNoteLabel. Every writer
 * method casts host to HtmlExporter, so the Taggable passed in must be one.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.IntStack2;
import app.codec2.StringUtils2;
import java.util.ArrayList;

public final class CommentNotes {

  /**
   * Opens the link writer on label, then writes name inside a span. The span's class attribute is
   * removed and set again to the style's name, unless the style sheet has no context or the style
   * index is 10. Its style is the character properties merged with the link colour. The span is
   * closed and the link writer unloaded afterwards.
   */
  public final void writeComment(String name, String label, CharacterProperties sprm) throws Exception {
    LinkHandler linkWriter = this.writer;
    String actualLabel = label;
    linkWriter.open(actualLabel, true, false);
    ((HtmlExporter) host).htmlWriter.openNode("span", 0);
    NamedItemCollection attrs = new NamedItemCollection();
    Color2 color2 = LinkStyler.linkColor;
    Color2 link = color2;
    attrs.add(new StyleDeclaration("color", new ColorValue(link), (byte) 0));
    ElementStyler spanWriter = ((HtmlExporter) host).elementWriter;
    ((HtmlExporter) spanWriter.renderer).htmlWriter.currentNode.attributes
        .removeByName("class");
    if (spanWriter.styleSheet.hasContext()) {
      int ist = sprm.getStyleIndex();
      if (ist != 10)
        spanWriter.addClassAttribute(spanWriter.styleSheet.lookupString(ist));
    }
    StyleBlock propContainer = new StyleBlock();
    // The colour declaration is added after the character properties are applied, so both end up
    // in the one block given to applyStyle.
    CharacterStyles.applyStyle(propContainer, sprm, 3, 0, spanWriter.marginCalculator, spanWriter.boundary);
    propContainer.declarations.addAll(attrs);
    spanWriter.applyStyle(propContainer);
    DocumentBuilder2 htmlWriter = ((HtmlExporter) host).htmlWriter;
    htmlWriter.addText(name);
    DocumentBuilder2 closing = ((HtmlExporter) host).htmlWriter;
    // Compares the open node's tag with span before closing it, so the close matches the span
    // opened above.
    StringUtils2.checkEquals(closing.currentNode.tagName, "span");
    closing.closeNode();
    this.writer.unload();
  }

  /**
   * A comment reference: an anchor named name that links to href and shows text (the note label,
   * as formatNoteLabel builds it).
   */
  public final void writeReference(String name, String href, String text) {
    DocumentBuilder2 htmlWriter = ((HtmlExporter) host).htmlWriter;
    htmlWriter.openNode("a", 0);
    htmlWriter.addAttribute("name", name);
    htmlWriter.addAttribute("href", href);
    htmlWriter.addText(text);
    htmlWriter.closeNode();
  }

  public int getNoteNumber(int version) {
    // This is the position of version in numbering plus one, so the first recorded comment gives
    // 1.
    return numbering.indexOf(version) + 1;
  }

  public String getCommentId(int version) {
    // For note number 3 this yields "_cmnt3", and getCommentRefId gives "_cmntref3", so a note and
    // its reference pair up by the same number.
    return StringUtils2.concatAll("_cmnt", Integer.toString(getNoteNumber(version)));
  }

  public String getCommentRefId(int version) {
    return StringUtils2.concatAll("_cmntref", Integer.toString(getNoteNumber(version)));
  }

  /**
   * Takes the initials of an annotation and formats it according to the
   * parameters.
   */
  public String formatNoteLabel(Comment a) {
    int version = getNoteNumber(a.version);
    int format = 0;
    // The note number is formatted by OrdinalFormatter with format 0, then wrapped with the
    // initials in square brackets.
    String verStr = OrdinalFormatter.formatNumber(version, format, true);
    String label = StringUtils2.format("[{0}{1}]", a.initial, verStr);
    return label;
  }

  public CommentNotes(Document doc, Taggable target, LinkHandler linkWriter,
      BookmarkWriter2 fldWriter, CommentStore styleWriter, boolean useEmpty) {
    this.host = target;
    this.writer = linkWriter;
    this.context = fldWriter;
    this.styles = styleWriter;
    this.inline = useEmpty;

    notes = new ArrayList<Comment>();
    // doc is checked only after the other fields are assigned, and a null doc throws before
    // numbering is built.
    if (doc == null)
      throw new NullPointerException();
    // prepare an array of ordinals for notes. The number for the
    // comment at index N is numbering[N] + 1
    {
      NodeList4<Comment> noteList = new NodeList4<Comment>(doc, 19, true);
      int count = noteList.getCount();
      // When the document has no such comments, numbering stays null, and the numbering methods
      // rely on at least one comment existing.
      if (count > 0) {
        numbering = new IntStack2(count);
        ElementIterator<Comment> et = (new ElementIterator<Comment>(
            noteList));
        while (et.hasNext()) {
          Comment te = et.next();
          numbering.add(te.version);
        }
      }
    }
  }

  public BookmarkWriter2 context;
  public CommentStore styles;
  public Taggable host;
  public boolean inline;
  public LinkHandler writer;
  public boolean dirty;
  public Comment current;
  public ArrayList<Comment> notes;
  public IntStack2 numbering;

}
