/*
 * Holds what a diagram layout reader works with: the DocxContext, the AttributeReader taken from
 * its currentReader once at construction, the owning ParseState, and a table of child element
 * names.
 */
package app.layout;

import app.codec2.NameTable;

public final class DiagramLayoutParser extends XmlReaderBase {
  public static final NameTable childNames = new NameTable("title", "desc", "catLst", "styleLbl", "scene3d",
      "extLst", "style", "txPr", "sp3d", "flatTx");
  public ParseState owner;
  public DocxContext sheet;
  public AttributeReader reader;

  public DiagramLayoutParser(DocxContext documentReader, ParseState owner) {
    this.sheet = documentReader;
    this.reader = documentReader.currentReader;
    this.owner = owner;
  }
}
