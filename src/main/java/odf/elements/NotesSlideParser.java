/*
 * Reads a notes slide root element: two boolean attributes, showMasterSp and showMasterPhAnim,
 * plus cSld, clrMapOvr and extLst children. It writes the element back with the fixed "p" prefix
 * and the presentation namespace, adding namespace declarations for related vocabularies. The
 * reader constructor sets both booleans to true, installs the factory and listener, then parses,
 * so attributes missing from the input keep the value true. writeContent needs cSld to be
 * non-null; the other two children are optional.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class NotesSlideParser extends ElementBase {
  /**
   * Written without a null check, so it must be set by parsing a cSld child or through
   * initDefaults before writeContent runs.
   */
  public CommonSlideData cSld;
  public boolean showMasterSp;
  public boolean showMasterPhAnim;
  public ColorMappingOverrideElement clrMapOvr;
  public ExtListModify extLst;
  /**
   * Factory for callers building the slide in code; it permits one clrMapOvr only.
   */
  public ColorMappingOverrideElement.Provider2 clrMapOvrFactory;
  /**
   * Listener that stores the node it is given as extLst.
   */
  public ChainedNode.ParentSetter extLstListener;
  /**
   * Indexes 0 to 2 are child tags and indexes 3 and 4 are attributes; one table serves both
   * switches.
   */
  public static final AttributeNames ATTRIBUTES = new AttributeNames(
      new String[] { "cSld", "clrMapOvr", "extLst", "showMasterSp",
          "showMasterPhAnim" });

  /**
   * setDefaults runs first so that both booleans are true unless the input says otherwise.
   */
  public NotesSlideParser(XmlReader reader) {
    setDefaults();
    initHandlers();
    readContent(reader);
  }

  public NotesSlideParser() {
    initialize();
  }

  @Override
  public void initDefaults() {
    // Gives cSld an empty value, so writeContent can run on an object built without parsing.
    cSld = new CommonSlideData();
  }

  @Override
  public void initHandlers() {
    clrMapOvrFactory = new ColorMappingOverrideElement.Provider2() {

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesSlideElementData.AddClrMapOvrInternal()";
      }

      @Override
      public ColorMappingOverrideElement create() {
        // A second call throws an exception instead of replacing the existing child.
        if (clrMapOvr != null) {
          throw new com.aspose.slides.exceptions.Exception(
              "Only one <clrMapOvr> element can be added.");
        }
        clrMapOvr = new ColorMappingOverrideElement();
        return clrMapOvr;
      }
    };
    extLstListener = new ChainedNode.ParentSetter() {

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.NotesSlideElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }

      @Override
      public void setParent(ChainedNode parent) {
        // The cast requires an ExtListModify; any other ChainedNode type fails here with a
        // ClassCastException.
        extLst = ((ExtListModify) parent);
      }
    };
  }

  @Override
  public void setDefaults() {
    // Both attributes default to true, and writeContent omits them while they stay true.
    showMasterSp = true;
    showMasterPhAnim = true;
  }

  @Override
  public void readContent(XmlReader reader) {
    String name = reader.getLocalName();
    // The attribute loop runs before moveToElement, which returns the reader to the element so
    // that its children can be walked.
    while (true) {
      if (!reader.hasNextAttribute())
        break;
      if ("xmlns".equals(reader.getAttributeName())) {
        continue;
      }
      boolean processed = false;
      // XmlValues.parseBoolean turns the raw text into the boolean; only these two attributes are
      // read.
      switch (ATTRIBUTES.indexOf(reader.getAttributeLocalName())) {
      case 3:
        showMasterSp = XmlValues.parseBoolean(reader
            .getAttributeValue());
        processed = true;
        break;
      case 4:
        showMasterPhAnim = XmlValues.parseBoolean(reader
            .getAttributeValue());
        processed = true;
      }

      // Falls back to the prefix-resolved name when the local name matched nothing.
      if (!processed)
        switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
        case 3:
          showMasterSp = XmlValues.parseBoolean(reader
              .getAttributeValue());
          break;
        case 4:
          showMasterPhAnim = XmlValues.parseBoolean(reader
              .getAttributeValue());
        }
    }
    reader.moveToElement();
    if (reader.isEmptyElement())
      return;
    boolean skipRead = false;
    while ((skipRead && !reader.isFinished() || reader.hasMoreNodes())
        && (reader.getNodeType() != 15
            || !StringUtils.equalsNullSafe(reader.getLocalName(), name))) {
      skipRead = false;
      if (reader.getNodeType() != 1)
        continue;
      // Repeated child tags replace the earlier value; unknown tags are skipped with their
      // subtree.
      switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
      case 0:
        cSld = new CommonSlideData(reader);
        break;
      case 1:
        clrMapOvr = new ColorMappingOverrideElement(reader);
        break;
      case 2:
        extLst = new ExtListModify(reader);
        break;
      default:
        reader.skipNode();
        skipRead = true;
        break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter begin,
      String tagName) {
    // The prefix argument is ignored: the root is always written as "p" in the presentation
    // namespace.
    begin.writeStartElement("p", tagName,
        "http://schemas.openxmlformats.org/presentationml/2006/main");
    // Each block writes an xmlns declaration only when strictToTransitional returns null for that
    // namespace URI; the same test repeats for every namespace that follows.
    if (begin.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
      begin.writeMappedAttribute("xmlns", "a", null,
          "http://schemas.openxmlformats.org/drawingml/2006/main");
    if (begin.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
      begin.writeMappedAttribute("xmlns", "r", null,
          "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
    if (begin.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/math") == null)
      begin.writeMappedAttribute("xmlns", "m", null,
          "http://schemas.openxmlformats.org/officeDocument/2006/math");
    if (begin.strictToTransitional("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null)
      begin.writeMappedAttribute("xmlns", "w", null,
          "http://schemas.openxmlformats.org/wordprocessingml/2006/main");
    if (begin.strictToTransitional("http://www.w3.org/XML/1998/namespace") == null)
      begin.writeMappedAttribute("xmlns", "xml", null,
          "http://www.w3.org/XML/1998/namespace");
    if (begin.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null)
      begin.writeMappedAttribute(
          "xmlns",
          "wp",
          null,
          "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");
    if (begin
        .strictToTransitional("http://schemas.microsoft.com/office/drawing/2010/main") == null)
      begin.writeMappedAttribute("xmlns", "a14", null,
          "http://schemas.microsoft.com/office/drawing/2010/main");
    if (begin
        .strictToTransitional("http://schemas.openxmlformats.org/markup-compatibility/2006") == null)
      begin.writeMappedAttribute("xmlns", "mc", null,
          "http://schemas.openxmlformats.org/markup-compatibility/2006");
    if (begin.strictToTransitional("http://schemas.microsoft.com/office/powerpoint/2010/main") == null)
      begin.writeMappedAttribute("xmlns", "p14", null,
          "http://schemas.microsoft.com/office/powerpoint/2010/main");
    // Emitted only when false, so the value written here is always "0"; a true value is left to
    // the default.
    if (!(showMasterSp))
      begin.writeAttribute("showMasterSp",
          (showMasterSp) ? "1" : "0");
    if (!(showMasterPhAnim))
      begin
          .writeAttribute("showMasterPhAnim", (showMasterPhAnim) ? ("1") : ("0"));
    // Children are written in the fixed order cSld, clrMapOvr, extLst.
    cSld.writeContent("p", begin, "cSld");
    if (clrMapOvr != null)
      clrMapOvr.writeContent("p", begin, "clrMapOvr");
    if (extLst != null)
      extLst.writeContent("p", begin, "extLst");
    begin.writeEndElement(false);
  }
}
