/*
 * Writes the styles.xml part of an ODT export, namely the notes configuration, header and footer
 * styles, and master pages, all through the shared document writer's stylesXml. pageStyles keeps
 * the last header or footer with content for each type, so a later section without its own reuses
 * it. clearStyleCache empties that store. writeMasterPage emits one master page, or two when the
 * section has a different first page, and in that case the first names the second as its next
 * style.
 */
package app.layout;

import app.codec2.StringUtils2;
import java.util.Arrays;

public final class OdfStylesWriter {
  public OdtDocumentWriter document;
  public OdfRootWriter stylesXml;
  /**
   * Six slots, indexed by the header/footer type numbers 0 to 5 that writeHeaderFooters asks for.
   */
  public AlignedCell[] pageStyles;
  public FontFaceDeclWriter fontWriter;
  public TextPropertiesWriter paragraphWriter;
  public ParagraphStyleWriter tableWriter;
  public StyleWriter masterPageNames;

  public OdfStylesWriter(OdtDocumentWriter writer) throws Exception {
    this.document = writer;
    this.stylesXml = this.document.createXmlWriter("/styles.xml");
    this.pageStyles = new AlignedCell[6];
    this.fontWriter = new FontFaceDeclWriter(this.document);
    this.paragraphWriter = new TextPropertiesWriter(this.document);
    this.tableWriter = new ParagraphStyleWriter(this.document);
    this.masterPageNames = new StyleWriter(this.document);
  }

  /**
   * The first section gives "pm1" and the third "pm3"; a section not in the list gives indexOf -1,
   * which becomes "pm0".
   */
  public final String pageLayoutName(Section section) {
    Document doc = this.document.context.document;
    int index = doc.getSections().indexOf(section);
    return StringUtils2.format("pm{0}", index + 1);
  }

  public final void writeNotesConfiguration(boolean isEndnote) {
    Document cc = this.document.context.document;
    Layoutable opts = isEndnote ? cc.getTableManager() : cc.getSectionSettings();
    this.stylesXml.startElement("text:notes-configuration");
    this.stylesXml.writeNonEmpty("text:note-class", isEndnote ? "endnote" : "footnote");
    this.stylesXml.writeNonEmpty("style:num-format", NumberingFormats2.formatName(opts.getNumberStyle()));
    // Written only for a positive start number, as one less than it: a start number of 5 writes
    // "4".
    if (opts.getStartNumber() > 0) {
      this.stylesXml.writeNonEmpty("text:start-value", Integer.toString(opts.getStartNumber() - 1));
    }

    this.stylesXml.writeNonEmpty("text:footnotes-position", OdtMappings.anchorRelations.nameOf(opts.getLocation(), ""));
    // An X of 2 writes "page"; every other value writes "document".
    this.stylesXml.writeNonEmpty("text:start-numbering-at", opts.getX() == 2 ? "page" : "document");
    this.writeCitationStyle("text:citation-style-name", isEndnote ? 42 : 38);
    this.writeCitationStyle("text:citation-body-style-name", isEndnote ? 43 : 29);
    this.stylesXml.endElement(false);
  }

  /**
   * isFirst true asks for types 1 and 3, otherwise 4 and 5; types 0 and 2 are added only with even
   * and odd headers. Any of these may come from an earlier section through headerFooterFor.
   */
  public final void writeHeaderFooters(Section section, boolean isFirst) throws Exception {
    AlignedCell p = this.headerFooterFor(section, isFirst ? 1 : 4);
    if (p != null) {
      p.accept(this.document);
    }

    AlignedCell q = this.headerFooterFor(section, isFirst ? 3 : 5);
    if (q != null) {
      q.accept(this.document);
    }

    if (section.getPageSetup().styleContext.evenAndOddHeaders) {
      AlignedCell r = this.headerFooterFor(section, 0);
      if (r != null) {
        r.accept(this.document);
      }

      AlignedCell s = this.headerFooterFor(section, 2);
      if (s != null) {
        s.accept(this.document);
      }
    }

  }

  public final AlignedCell headerFooterFor(Section section, int i) {
    AlignedCell template = section.getHeadersFooters().getByType(i);
    // a section without its own header/footer reuses the last one seen for that kind
    if (template != null && template.hasContent()) {
      // The template is stored under its own type, not under i, and later sections read from that
      // slot.
      this.pageStyles[template.getHeaderFooterType()] = template;
    } else {
      // This stays null if no earlier section had content of this type; callers skip null.
      template = this.pageStyles[i];
    }

    return template;
  }

  public final void writeHeaderFooterStyle(Section section, boolean isHeader) {
    String name = isHeader ? "style:header-style" : "style:footer-style";
    LayoutSettings2 pi = section.store;
    this.stylesXml.startElement(name);
    this.stylesXml.startElement("style:header-footer-properties");
    if (isHeader) {
      // Example: a margin of 1440 and an attribute value of 720 give 720 twips before formatTwips. The
      // same rule applies to the footer with 2330.
      this.stylesXml.writeNonEmpty("fo:min-height", this.document.formatTwips(pi.getTopMargin() - (Integer)pi.getAttribute(2320)));
    } else {
      this.stylesXml.writeNonEmpty("fo:min-height", this.document.formatTwips(pi.getBottomMargin() - (Integer)pi.getAttribute(2330)));
    }

    this.stylesXml.writeNonEmpty("style:dynamic-spacing", "true");
    this.stylesXml.endElement(false);
    this.stylesXml.endElement(false);
  }

  public final void writeAttribute(String name, String value) {
    this.stylesXml.writeNonEmpty(name, value);
  }

  public final void clearStyleCache() {
    AlignedCell[] value = this.pageStyles;
    // Empties every slot, so later sections no longer inherit headers and footers from earlier
    // ones.
    Arrays.fill(value, 0, value.length + 0, null);
  }

  public final void writeMasterPage(Section section, String name) throws Exception {
    if (OdtDocumentWriter.isNewPageSection(section)) {
      this.document.exportPhase = 4;
      boolean hasNext = section.getPageSetup().isDifferentFirstPage();
      if (name == null) {
        name = StyleWriter.masterPageNameFor(this.document, section);
      }

      // Uses the zero-based index, so the second section gives "MasterPageNext1".
      String nextName = StringUtils2.format("MasterPageNext{0}", this.document.context.document.getSections().indexOf(section));
      // With a different first page, the first page is named name, points on to nextName and gets
      // types 4 and 5. The second page is named nextName and gets types 1 and 3. Without it, a
      // single page named name gets types 1 and 3.
      if (hasNext) {
        this.writeMasterPageBody(section, name, nextName, false);
      }

      this.writeMasterPageBody(section, hasNext ? nextName : name, (String)null, true);
    }
  }

  public final void writeMasterPageBody(Section section, String name, String nextStyleName, boolean isLast) throws Exception {
    this.stylesXml.startElement("style:master-page");
    this.stylesXml.writeStyleName(name);
    this.stylesXml.writeNonEmpty("style:page-layout-name", this.pageLayoutName(section));
    this.stylesXml.writeNonEmpty("style:next-style-name", nextStyleName);
    // A master page named "Endnote" gets no header or footer content.
    if (!"Endnote".equals(name)) {
      this.writeHeaderFooters(section, isLast);
    }

    this.stylesXml.endElement(false);
  }

  public final void writeCitationStyle(String attrName, int builtinStyleCode) {
    StyleCollection3 styles = this.document.context.document.eventDispatcher;
    // Nothing is written when the document has no style with this built-in code.
    if (styles.containsIdentifier(builtinStyleCode)) {
      Style citation = styles.getByIdentifier(builtinStyleCode, true);
      this.stylesXml.writeNonEmpty(attrName, OdtMappings.getStyleDisplayName(citation));
    }

  }
}
