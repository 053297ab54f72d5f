/*
 * Reads and writes a shape-properties element: an optional bwMode attribute plus children for
 * transform, geometry, fill, line, effects, 3D scene, 3D shape and extension list. Geometry, fill
 * and effects are each one choice among several element kinds, so they are stored as ChildEntry
 * pairs of element name and object, and writeContent looks the name up in ELEMENT_NAMES to pick
 * the cast. The reader constructor sets bwMode to -1, builds the handler objects and then parses.
 * initHandlers creates factories that build and attach an empty child and refuse a second one, and
 * setters that replace a child outright.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ShapeProperties2 extends ElementBase {

  /**
   * One list serves both child elements (0 to 14) and the bwMode attribute (15); the case labels
   * below are positions in it, so the order must not change.
   */
  public static final AttributeNames ELEMENT_NAMES =
    new AttributeNames("xfrm", "custGeom", "prstGeom", "noFill", "solidFill",
      "gradFill", "blipFill", "pattFill", "grpFill", "ln", "effectLst",
      "effectDag", "scene3d", "sp3d", "extLst", "bwMode");

  public TransformParser xfrm;

  /**
   * Holds either custGeom or prstGeom; the entry name decides which cast writeContent uses.
   */
  public ChildEntry geometry;

  /**
   * Holds one of noFill, solidFill, gradFill, blipFill, pattFill or grpFill; noFill and grpFill
   * both wrap a MainNamespaceElement and differ only by the entry name.
   */
  public ChildEntry fill;

  public LineProperties line;

  /**
   * Holds effectLst or effectDag as a ChildEntry.
   */
  public ChildEntry effects;

  public Scene3D scene3d;

  public Shape3DElement sp3d;

  public ExtensionList2 extLst;

  /**
   * Handler objects built by initHandlers; each factory stores what it creates on this object as
   * well as returning it.
   */
  public TransformParser.TransformFactory xfrmFactory;

  public ChildEntry.ElementFactory geometryFactory;

  public ChildEntry.ElementFactory fillFactory;

  public LineProperties.LinePropertiesSupplier lineFactory;

  public LineProperties.LinePropertiesVisitor lineSetter;

  public ChildEntry.ElementFactory effectFactory;

  public Scene3D.Scene3DCreator scene3dFactory;

  public Scene3D.Scene3DSetter scene3dSetter;

  public Shape3DElement.Shape3DFactory sp3dFactory;

  public Shape3DElement.Shape3DApplier sp3dSetter;

  public ChainedNode.ParentSetter extLstSetter;

  /**
   * PatternCodec code for the bwMode attribute; -1 means absent and suppresses the attribute on
   * write.
   */
  public byte bwMode;

  public static abstract class PropsVisitor extends MemberInfoBase {
    public abstract void apply(ShapeProperties2 sp);
  }

  public static abstract class PropsFactory extends MemberInfoBase {
    public abstract ShapeProperties2 create();
  }

  /**
   * Setting -1 before parsing means an element without the attribute writes none back.
   */
  public ShapeProperties2(XmlReader r) {
    this.bwMode = (byte) -1;

    initHandlers();
    readContent(r);
  }

  @Override
  public void readContent(XmlReader r) {
    // Stored to recognise this element's own end tag in the child loop.
    String elementName = r.getLocalName();

    while (r.moveToNextAttribute()) {
      String prefix = r.getPrefix();
      if ("xmlns".equals(prefix)) {
        continue;
      }

      // Index 15 is the bwMode attribute
      boolean skip = false;
      // Only index 15 is an attribute; a child name such as xfrm appearing as an attribute matches
      // no case and is ignored.
      switch (ELEMENT_NAMES.indexOf(r.getName())) {
        case 15:
          skip = true;
          bwMode = PatternCodec.parseCode(r.getValue());
          break;
      }

      if (!(skip)) {
        // Retried with the name from resolvePrefixedName when the reported name did not match
        // bwMode.
        switch (ELEMENT_NAMES.indexOf(resolvePrefixedName(r))) {
          case 15:
            bwMode = PatternCodec.parseCode(r.getValue());
            break;
        }
      }
    }

    r.moveToElement();

    // An empty element has no children and no end tag to wait for.
    if (r.isEmptyElement()) {
      return;
    }

    outer:
    while (true) {
      // After skip() the reader already sits on the next node
      boolean skipped = false;

      // Node type 1 starts an element, 15 ends one
      while ((skipped && !r.isEof() || r.read())
        && (r.getNodeType() != 15
          || !StringUtils.equalsNullSafe(r.getLocalName(), elementName))) {
        if (r.getNodeType() != 1) {
          continue outer;
        }

        // Each known child is handed to its own constructor with the reader, and continue outer
        // resets skipped so the next pass calls read. A repeated child overwrites the earlier one
        // here, unlike the factories in initHandlers, which throw.
        switch (ELEMENT_NAMES.indexOf(r.getLocalName())) {
          case 0:
            TransformParser tp =
              new TransformParser(r);
            this.xfrm = tp;
            continue outer;
          // Case labels are list positions, so 2 is prstGeom and 1 is custGeom regardless of the
          // order the cases appear in.
          case 2:
            PresetGeometry2 pg =
              new PresetGeometry2(r);
            ChildEntry presetEntry =
              new ChildEntry("prstGeom", pg);
            this.geometry = presetEntry;
            continue outer;
          case 1:
            CustomGeometryElement cg =
              new CustomGeometryElement(r);
            ChildEntry customEntry =
              new ChildEntry("custGeom", cg);
            this.geometry = customEntry;
            continue outer;
          case 3:
            MainNamespaceElement noFill =
              new MainNamespaceElement(r);
            ChildEntry noFillEntry =
              new ChildEntry("noFill", noFill);
            this.fill = noFillEntry;
            continue outer;
          case 4:
            SolidColorFillProperties solidFill =
              new SolidColorFillProperties(r);
            ChildEntry solidFillEntry =
              new ChildEntry("solidFill", solidFill);
            this.fill = solidFillEntry;
            continue outer;
          case 6:
            BlipFillProperties blipFill =
              new BlipFillProperties(r);
            ChildEntry blipFillEntry =
              new ChildEntry("blipFill", blipFill);
            this.fill = blipFillEntry;
            continue outer;
          case 5:
            GradientFillProperties gradFill =
              new GradientFillProperties(r);
            ChildEntry gradFillEntry =
              new ChildEntry("gradFill", gradFill);
            this.fill = gradFillEntry;
            continue outer;
          case 7:
            PatternFill2 pattFill =
              new PatternFill2(r);
            ChildEntry pattFillEntry =
              new ChildEntry("pattFill", pattFill);
            this.fill = pattFillEntry;
            continue outer;
          case 8:
            MainNamespaceElement grpFill =
              new MainNamespaceElement(r);
            ChildEntry grpFillEntry =
              new ChildEntry("grpFill", grpFill);
            this.fill = grpFillEntry;
            continue outer;
          case 9:
            LineProperties lp =
              new LineProperties(r);
            this.line = lp;
            continue outer;
          case 10:
            EffectListElement el =
              new EffectListElement(r);
            ChildEntry effectLstEntry =
              new ChildEntry("effectLst", el);
            this.effects = effectLstEntry;
            continue outer;
          case 11:
            EffectDagProperties ef =
              new EffectDagProperties(r);
            ChildEntry effectDagEntry =
              new ChildEntry("effectDag", ef);
            this.effects = effectDagEntry;
            continue outer;
          case 12:
            Scene3D s3 =
              new Scene3D(r);
            this.scene3d = s3;
            continue outer;
          case 13:
            Shape3DElement s3d =
              new Shape3DElement(r);
            this.sp3d = s3d;
            continue outer;
          case 14:
            ExtensionList2 el2 =
              new ExtensionList2(r);
            this.extLst = el2;
            continue outer;
          // Unknown children, including one named bwMode, are skipped whole; skip leaves the
          // reader on the following node, so skipped stops the next pass from calling read again.
          default:
            r.skip();
            skipped = true;
        }
      }
      // Returns at this element's end tag or when the reader runs out of nodes.
      return;
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter w,
    String localName) {

    // The attribute comes first, then the children in a fixed order (xfrm, geometry, fill, ln,
    // effects, scene3d, sp3d, extLst) whatever order they were read in, each with the prefix "a".
    w.writeStartElement(prefix, localName, null);

    if (this.bwMode != (byte) -1) {
      w.writeAttribute("bwMode", PatternCodec.toName(this.bwMode));
    }

    if (this.xfrm != null) {
      this.xfrm.writeContent("a", w, "xfrm");
    }

    if (this.geometry != null) {
      // The cast must match the entry name; readContent and geometryFactory always pair custGeom
      // with CustomGeometryElement and prstGeom with PresetGeometry2, and an entry with any other
      // name writes nothing.
      switch (ELEMENT_NAMES.indexOf(this.geometry.name)) {
        case 1:
          CustomGeometryElement el =
            (CustomGeometryElement) this.geometry.value;
          el.writeContent("a", w,
            this.geometry.name);
          break;
        case 2:
          PresetGeometry2 el2 =
            (PresetGeometry2) this.geometry.value;
          el2.writeContent("a", w,
            this.geometry.name);
          break;
      }
    }

    if (this.fill != null) {
      // Indexes 3 to 8 cover every fill kind that readContent and fillFactory create; an entry
      // name outside them is not written.
      switch (ELEMENT_NAMES.indexOf(this.fill.name)) {
        case 5:
          GradientFillProperties fp =
            (GradientFillProperties) this.fill.value;
          fp.writeContent("a", w,
            this.fill.name);
          break;
        case 8:
          MainNamespaceElement fp2 =
            (MainNamespaceElement) this.fill.value;
          fp2.writeContent("a", w,
            this.fill.name);
          break;
        case 7:
          PatternFill2 fp3 =
            (PatternFill2) this.fill.value;
          fp3.writeContent("a", w,
            this.fill.name);
          break;
        case 6:
          BlipFillProperties fp4 =
            (BlipFillProperties) this.fill.value;
          fp4.writeContent("a", w,
            this.fill.name);
          break;
        case 4:
          SolidColorFillProperties fp5 =
            (SolidColorFillProperties) this.fill.value;
          fp5.writeContent("a", w,
            this.fill.name);
          break;
        case 3:
          MainNamespaceElement p =
            (MainNamespaceElement) this.fill.value;
          p.writeContent("a", w,
            this.fill.name);
          break;
      }
    }

    if (this.line != null) {
      this.line.writeContent("a", w, "ln");
    }

    if (this.effects != null) {
      // Same name-driven cast as geometry: 10 is effectLst and 11 is effectDag.
      switch (ELEMENT_NAMES.indexOf(this.effects.name)) {
        case 10:
          EffectListElement ep =
            (EffectListElement) this.effects.value;
          ep.writeContent("a", w,
            this.effects.name);
          break;
        case 11:
          EffectDagProperties ep2 =
            (EffectDagProperties) this.effects.value;
          ep2.writeContent("a", w,
            this.effects.name);
          break;
      }
    }

    if (this.scene3d != null) {
      this.scene3d.writeContent("a", w, "scene3d");
    }

    if (this.sp3d != null) {
      this.sp3d.writeContent("a", w, "sp3d");
    }

    if (this.extLst != null) {
      this.extLst.writeContent("a", w, "extLst");
    }

    w.writeEndElement(false);
  }

  /**
   * Builds an instance without XML input through the inherited initialize.
   */
  public ShapeProperties2() {
    initialize();
  }

  /**
   * Resets only bwMode; child fields are left as they are.
   */
  @Override
  public void setDefaults() {
    this.bwMode = (byte) -1;
  }

  @Override
  public void initDefaults() {
  }

  /**
   * Each handler is an anonymous inner class bound to this instance through ShapeProperties2.this,
   * so the handlers of one object fill only that object's fields. getText returns a fixed
   * descriptive string for each handler.
   */
  @Override
  public void initHandlers() {
    // Creates an empty TransformParser, stores it as xfrm and returns it; a second call throws
    // because xfrm is already set.
    xfrmFactory = new TransformParser.TransformFactory() {
      @Override
      public TransformParser create() {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.xfrm != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "Only one <xfrm> element can be added.");
        }
        return owner.xfrm = new TransformParser();
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddXfrmInternal()";
      }
    };
    // Maps the element name to a geometry kind: create("custGeom") gives index 1 and a
    // CustomGeometryElement entry, create("prstGeom") gives 2 and a PresetGeometry2 entry; any
    // other name throws "Wrong element", and so does any call once geometry is set.
    geometryFactory = new ChildEntry.ElementFactory() {
      @Override
      public ChildEntry create(String name) {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.geometry != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "Geometry already is initialized.");
        }
        int index = ShapeProperties2.ELEMENT_NAMES.indexOf(name);
        ChildEntry entry;
        if (index != 1) {
          if (index != 2) {
            throw new com.aspose.slides.exceptions.Exception(
              StringUtils.concatStrings("Wrong element: ", name));
          }
          entry = new ChildEntry("prstGeom", new PresetGeometry2());
        } else {
          entry = new ChildEntry("custGeom", new CustomGeometryElement());
        }
        owner.geometry = entry;
        return entry;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddGeometryInternal(System.String)";
      }
    };
    // Accepts the six fill names at indexes 3 to 8 and throws for the rest, such as "ln" at 9; the
    // new entry is stored before it is returned, so a later call throws.
    fillFactory = new ChildEntry.ElementFactory() {
      @Override
      public ChildEntry create(String name) {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.fill != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "FillProperties already is initialized.");
        }
        ChildEntry entry;
        switch (ShapeProperties2.ELEMENT_NAMES.indexOf(name)) {
          case 3:
            entry = new ChildEntry("noFill", new MainNamespaceElement());
            break;
          case 4:
            entry = new ChildEntry("solidFill", new SolidColorFillProperties());
            break;
          case 5:
            entry = new ChildEntry("gradFill", new GradientFillProperties());
            break;
          case 6:
            entry = new ChildEntry("blipFill", new BlipFillProperties());
            break;
          case 7:
            entry = new ChildEntry("pattFill", new PatternFill2());
            break;
          case 8:
            entry = new ChildEntry("grpFill", new MainNamespaceElement());
            break;
          default:
            throw new com.aspose.slides.exceptions.Exception(
              StringUtils.concatStrings("Wrong element: ", name));
        }
        owner.fill = entry;
        return entry;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddFillPropertiesInternal(System.String)";
      }
    };
    // Same one-shot rule as the xfrm factory: an existing line makes the call throw.
    lineFactory = new LineProperties.LinePropertiesSupplier() {
      @Override
      public LineProperties create() {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.line != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "Only one <ln> element can be added.");
        }
        return owner.line = new LineProperties();
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddLnInternal()";
      }
    };
    // Unlike lineFactory, this setter replaces any existing line without a check, and a null value
    // clears it so writeContent omits ln.
    lineSetter = new LineProperties.LinePropertiesVisitor() {
      @Override
      public void visit(LineProperties value) {
        ShapeProperties2.this.line = value;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetLnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
      }
    };
    // Accepts effectLst (10) or effectDag (11); for example create("effectDag") stores an
    // EffectDagProperties entry, and any further call throws.
    effectFactory = new ChildEntry.ElementFactory() {
      @Override
      public ChildEntry create(String name) {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.effects != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "EffectProperties already is initialized.");
        }
        int index = ShapeProperties2.ELEMENT_NAMES.indexOf(name);
        ChildEntry entry;
        if (index != 10) {
          if (index != 11) {
            throw new com.aspose.slides.exceptions.Exception(
              StringUtils.concatStrings("Wrong element: ", name));
          }
          entry = new ChildEntry("effectDag", new EffectDagProperties());
        } else {
          entry = new ChildEntry("effectLst", new EffectListElement());
        }
        owner.effects = entry;
        return entry;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddEffectPropertiesInternal(System.String)";
      }
    };
    // Throws if scene3d is already set, otherwise stores and returns a new Scene3D.
    scene3dFactory = new Scene3D.Scene3DCreator() {
      @Override
      public Scene3D create() {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.scene3d != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "Only one <scene3d> element can be added.");
        }
        return owner.scene3d = new Scene3D();
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddScene3dInternal()";
      }
    };
    // Replaces scene3d without checking the current value.
    scene3dSetter = new Scene3D.Scene3DSetter() {
      @Override
      public void apply(Scene3D value) {
        ShapeProperties2.this.scene3d = value;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetScene3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData)";
      }
    };
    // One-shot like the other factories: throws once sp3d is set.
    sp3dFactory = new Shape3DElement.Shape3DFactory() {
      @Override
      public Shape3DElement create() {
        ShapeProperties2 owner = ShapeProperties2.this;
        if (owner.sp3d != null) {
          throw new com.aspose.slides.exceptions.Exception(
            "Only one <sp3d> element can be added.");
        }
        return owner.sp3d = new Shape3DElement();
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.AddSp3dInternal()";
      }
    };
    // Replaces sp3d without checking the current value.
    sp3dSetter = new Shape3DElement.Shape3DApplier() {
      @Override
      public void apply(Shape3DElement value) {
        ShapeProperties2.this.sp3d = value;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetSp3dInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Shape3DElementData)";
      }
    };
    // Casts the given node to ExtensionList2, so any other ChainedNode subtype throws
    // ClassCastException; the result replaces extLst.
    extLstSetter = new ChainedNode.ParentSetter() {
      @Override
      public void setParent(ChainedNode extension) {
        ShapeProperties2 owner = ShapeProperties2.this;
        owner.extLst = (ExtensionList2) extension;
      }

      @Override
      public String getText() {
        return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
      }
    };
  }
}
