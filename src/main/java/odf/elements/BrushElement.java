/*
 * Models a brush element with an xml:id, a brushRef and three ordered child lists: brush
 * properties, annotations and annotationXML blocks. Reading takes both string attributes by raw or
 * prefix-resolved name. It then builds each recognized child from the reader and appends it to its
 * list in document order, skipping unknown children. Writing emits the non-null attributes and
 * then the three lists in turn. Children of different kinds therefore come out grouped by kind
 * rather than in their original interleaving.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BrushElement extends ElementBase
{
  public String xmlId;
  public String brushRef;
  public ResizableArray<NamedValue> brushProperties;
  public ResizableArray<AnnotationElement> annotations;
  public ResizableArray<ExternalContentElement> annotationXmls;

  /**
   * One name table serves both children (indexes 0 to 2) and attributes (indexes 3 and 4).
   * readContent acts only on the range that fits the node kind, so an attribute named
   * brushProperty is ignored, and so is a child element named brushRef.
   */
  public static final AttributeNames attrNames = new AttributeNames("brushProperty", "annotation", "annotationXML", "xml:id", "brushRef");
  public NamedValue.NamedValueParser brushPropertyAdder;
  public AnnotationElement.AnnotationAppender annotationAdder;
  public ExternalContentElement.ChildListener annotationXmlAdder;

  public BrushElement() {
    initialize();
  }

  public BrushElement(XmlReader xpReader) {
    // The lists must exist before readContent appends into them, so setDefaults runs before it.
    setDefaults();
    initHandlers();
    readContent(xpReader);
  }

  @Override
  public void setDefaults() {
    // Each call creates fresh empty lists, so calling setDefaults again discards any children
    // already read.
    brushProperties = new ResizableArray<NamedValue>();
    annotations = new ResizableArray<AnnotationElement>();
    annotationXmls = new ResizableArray<ExternalContentElement>();
  }

  @Override
  public void initDefaults() {
  }

  @Override
  public void initHandlers() {
    // brushPropertyAdder appends into brushProperties and annotationXmlAdder into annotationXmls;
    // annotationAdder only reports a method name.
    brushPropertyAdder = new NamedValue.NamedValueParser() {
      @Override
      public void add(NamedValue value) {
        brushProperties.appendItem(value);
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_BrushElementData.AppendBrushPropertyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_BrushPropertyElementData)";
      }
    };

    annotationAdder = new AnnotationElement.AnnotationAppender() {
      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_BrushElementData.AppendAnnotationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_AnnotationElementData)";
      }
    };

    annotationXmlAdder = new ExternalContentElement.ChildListener() {
      @Override
      public void accept(ExternalContentElement element) {
        annotationXmls.appendItem(element);
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_BrushElementData.AppendAnnotationXMLInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.ink_CT_AnnotationXMLElementData)";
      }
    };
  }

  @Override
  public void readContent(XmlReader xpReader) {
    String finalTag = xpReader.getLocalName();
    while (xpReader.moveToNextAttribute()) {
      if ("xmlns".equals(xpReader.getPrefix()))
        continue;
      boolean handledAttribute = false;
      switch (attrNames.indexOf(xpReader.getName())) {
        case 3: xmlId = xpReader.getValue(); handledAttribute = true; break;
        case 4: brushRef = xpReader.getValue(); handledAttribute = true; break;
      }

      if (!handledAttribute) {
        switch (attrNames.indexOf(resolvePrefixedName(xpReader))) {
          case 3: xmlId = xpReader.getValue(); break;
          case 4: brushRef = xpReader.getValue(); break;
        }
      }
    }

    xpReader.moveToElement();
    if (xpReader.isEmptyElement())
      return;

    // hasMore is set after a skip, which already moved the reader on
    boolean hasMore = false;
    for (;;) {
      if ((!hasMore || xpReader.isEOF()) && !xpReader.read())
        break;

      hasMore = false;
      // node type 15 is an end element, 1 an element
      if (xpReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xpReader.getLocalName(), finalTag))
        break;

      if (xpReader.getNodeType() != 1)
        continue;

      // The raw list type lets one append call serve all three child kinds. Each case pairs a
      // child with its own list, which keeps every list holding only its declared element type.
      XmlElementBase xpBase = null;
      ResizableArray list = null;
      switch (attrNames.indexOf(xpReader.getLocalName())) {
        case 0: xpBase = new NamedValue(xpReader); list = brushProperties; break;
        case 1: xpBase = new AnnotationElement(xpReader); list = annotations; break;
        case 2: xpBase = new ExternalContentElement(xpReader); list = annotationXmls; break;
      }

      // An unknown child is skipped and the reader is left past it, so hasMore suppresses the next
      // read. A recognized child leaves hasMore false, so the loop reads the next node.
      if (xpBase == null) {
        xpReader.skip();
        hasMore = true;
      }
      else
        list.appendItem(xpBase);
    }
  }

  @Override
  public void writeContent(String pfx, OoxmlRelationshipWriter pW, String nsA) {
    pW.writeStartElement(pfx, nsA, null);
    if (xmlId != null)
      pW.writeAttribute("xml:id", xmlId);
    if (brushRef != null)
      pW.writeAttribute("brushRef", brushRef);
    // The lists are written in a fixed order: brush properties, then annotations, then
    // annotationXML. Every child uses the inkml prefix regardless of the pfx passed in for this
    // element.
    ResizableArray.ListEnumerator<NamedValue> nn = brushProperties.iterator();
    try {
      while (nn.hasNext()) {
        NamedValue n = nn.next();
        n.writeContent("inkml", pW, "brushProperty");
      }
    } finally {
      Disposable.class.isInstance(nn);
    }

    ResizableArray.ListEnumerator<AnnotationElement> a = annotations.iterator();
    try {
      while (a.hasNext()) {
        AnnotationElement a2 = a.next();
        a2.writeContent("inkml", pW, "annotation");
      }
    } finally {
      Disposable.class.isInstance(a);
    }

    ResizableArray.ListEnumerator<ExternalContentElement> x = annotationXmls.iterator();
    try {
      while (x.hasNext()) {
        ExternalContentElement x2 = x.next();
        x2.writeContent("inkml", pW, "annotationXML");
      }
    } finally {
      Disposable.class.isInstance(x);
    }

    pW.writeEndElement(false);
  }

  /**
   * The result is built from the list's current contents through toArray with a zero-length seed
   * array, and getAnnotations below simply delegates here.
   */
  public final AnnotationElement[] annotationsArray() {
    return annotations.toArray(new AnnotationElement[0]);
  }

  /**
   * This is built the same way from annotationXmls, and getAnnotationXmls delegates here.
   */
  public final ExternalContentElement[] annotationXmlsArray() {
    return annotationXmls.toArray(new ExternalContentElement[0]);
  }

  /** annotationsArray */
  public final AnnotationElement[] getAnnotations() {
    return annotationsArray();
  }

  /** annotationXmlsArray */
  public final ExternalContentElement[] getAnnotationXmls() {
    return annotationXmlsArray();
  }

  public abstract static class BrushChildBase extends MemberInfoBase
  {
  }
}
