/*
 * Turns one slide shape into binary presentation records. prepare reads the shape's placeholder
 * and anchor, builds a Painter text serializer through createTextSerializer, can update the
 * document's header/footer atom, and finds the shape's animation effect. serialize emits the text,
 * adds the record container to the parent group's children once, and trims empty child records.
 * When CellSpan.enabled is set and the shape has down-rev data, serialize also writes the shape as
 * XML into a small package. It adds a downRevStg part with checksums and can store the package
 * bytes as a property of the container. The container, embed data and text serializer are made
 * lazily and shared by the getters.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.text.ValueConverter;
import app.contenttype.ContentPart;
import app.contenttype.NamespacedPart;
import app.contenttype.DrsConnectorPartType;
import app.contenttype.DrsDownRevContentType;
import app.contenttype.DrsShapeType;
import app.contenttype.GraphicFrameDocContentType;
import app.contenttype.PackageRelationship;
import app.contenttype.PartRegistry;
import app.contenttype.PictureXmlContentType;
import app.contenttype.PresentationPackage;
import odf.elements.CellBorders2;
import odf.elements.GraphicFrameParser;
import odf.elements.HeaderFooterElement;
import odf.elements.Ratio;
import odf.elements.ShapeEffectData;
import odf.elements.ShapeElementData;
import odf.elements.StyleEntry;
import app.encoding.TextBuilder;
import app.logging.DebugLog;
import app.chart2.office.math.NumberUtils;
import ppt.records.TypedRecord4087;
import ppt.records.IntValueAtom;
import ppt.records.ExEmbedAtom;
import ppt.records.ColorSchemeContainer2;
import ppt.records.PropertyContainer;
import ppt.records.ClientTextBox;
import ppt.records.EscherClientRecords;
import ppt.records.RecordContainer;
import ppt.records.ShapeRecordInfo;
import ppt.records.SlideShowInfoContainer;
import ppt.records.ByteDataAtom;
import ppt.records.SlideIdList;
import ppt.records.TypedRecord4056;
import ppt.records.DocumentContainer2;
import ppt.records.TextMasterStyleLevel;
import ppt.records.TextMasterStyleAtom;
import ppt.records.ShapeBuilder;
import app.registry.ObjectConverter;
import app.media.chunks.ArrayHelper;
import app.text.Disposable;
import app.text.Nullable2;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NullReferenceException;

public class ShapeSerializer extends ChildNode {
  /**
   * Source shape. getShapeData and getParentShape view it as Shape and Shape2, and prepare
   * dereferences it as a Shape without a check.
   */
  public StyledShape shape;
  public RecordContainer container;
  /**
   * Created on first use by getEmbedData. Its data, signature and stream feed the down-rev
   * checksums in serialize.
   */
  public EmbedData embedData;
  /**
   * Set by prepare only for placeholder shapes. Its mode, type and index decide the text type and
   * the placeholder id.
   */
  public PlaceholderState placeholderState;
  /**
   * Text serializer made by createTextSerializer. serialize calls emitText on it when it is set,
   * and prepare reads its paragraph props to add field records.
   */
  public Painter rangeState;
  public RotatedBox anchor = null;
  public boolean exported = false;
  /**
   * Guards adding the container to the parent group's children, so repeated serialize calls add it
   * only once.
   */
  public boolean initialized = false;
  public Shape drawingShape = null;
  /**
   * Last whole-shape animation effect that prepare found for this shape, or null.
   */
  public ParagraphEffect effect = null;
  /**
   * Count of every ParagraphEffect in the main sequence, whether or not it targets this shape.
   */
  public int effectCount = 0;

  /**
   * Any Throwable raised here is rethrown unchanged through sneakyThrow, so checked exceptions
   * leave without being declared.
   */
  public void serialize() {
    try {
      Painter textSerializer = this.rangeState;
      if (textSerializer != null) {
        // Text is emitted before any empty records are trimmed or the container is attached.
        textSerializer.emitText();
      }
      // Outside the down-rev path, empty records are trimmed now. The down-rev path trims them at
      // the end instead.
      if (!CellSpan.enabled || getShapeData() == null || !getShapeData().hasDownRevData()) {
        clearEmptyPlaceholders();
      }
      if (!this.initialized) {
        this.parent.getGroup().children.add(getContainer2());
        this.initialized = true;
      }
      // Down-rev path. It runs only when CellSpan.enabled is set and the shape data reports
      // down-rev data.
      if (CellSpan.enabled && getShapeData() != null && getShapeData().hasDownRevData()) {
        DocumentState context = this.parent.getContext();
        Shape root = getShapeData();
        if (getEmbedData().data != null) {
          boolean needSlide;
          // needSlide starts true only for ChartSectionItem or Segment serializers. Writing a
          // shape part below also sets it.
          if (!ObjectConverter.isInstance(this, ChartSectionItem.class)
              && !ObjectConverter.isInstance(this, Segment.class)) {
            needSlide = false;
          } else {
            needSlide = true;
          }
          // Parts made by pack.createPart are in the new package at once; parts the writer's
          // resolver makes during this shape's write stay in its own package and are copied in
          // below when the shape part relates to them.
          PartRegistry pack = new PartRegistry();
          // The part is chosen by root type in this order. ShapeFrame gives shapexml.
          // OleObjectShape, Chart or SmartArtShapeLayout give e2oDoc. ConnectorShape gives
          // connector and PictureFrame gives picturexml. Any other type, or a null root, gives no
          // shape part.
          ContentPart slideXmlModel;
          if (root != null) {
            if (ObjectConverter.isInstance(root, ShapeFrame.class)) {
              slideXmlModel = pack.createPart("/drs/shapexml.xml", null, new DrsShapeType(), null);
            } else {
              NamespacedPart partType;
              String partName;
              if (!ObjectConverter.isInstance(root, OleObjectShape.class)
                  && !ObjectConverter.isInstance(root, Chart.class)
                  && !ObjectConverter.isInstance(root, SmartArtShapeLayout.class)) {
                if (ObjectConverter.isInstance(root, ConnectorShape.class)) {
                  partType = new DrsConnectorPartType();
                  partName = "/drs/connector.xml";
                  slideXmlModel = pack.createPart(partName, null, partType, null);
                } else if (!ObjectConverter.isInstance(root, PictureFrame.class)) {
                  slideXmlModel = null;
                } else {
                  partType = new PictureXmlContentType();
                  partName = "/drs/picturexml.xml";
                  slideXmlModel = pack.createPart(partName, null, partType, null);
                }
              } else {
                partType = new GraphicFrameDocContentType();
                partName = "/drs/e2oDoc.xml";
                slideXmlModel = pack.createPart(partName, null, partType, null);
              }
            }
          } else {
            slideXmlModel = null;
          }
          if (slideXmlModel != null) {
            ShapePartFactory factory = new ShapePartFactory(slideXmlModel, context.warningLog.resolver);
            // The ObjectRegistry is made once per DocumentState and reused by later shapes. Its
            // source is pointed at the current shape part before each write.
            if (context.owner == null) {
              context.owner =
                  new ObjectRegistry(context.sourceSlide, context.warningLog.resolver, null);
            }
            ObjectRegistry pictPool = context.owner;
            boolean needShape;
            if (ObjectConverter.isInstance(root, ShapeFrame.class)) {
              ShapeFrame parentShape = (ShapeFrame) root;
              // pptNames keeps each run's original text, pptEmbeds a copy of each run's format,
              // and textStyles a clone of each paragraph's properties, all in enumeration order.
              // The restore loops read them back by the running indexes pyp and pypPar, so the
              // paragraph and run counts must not change between masking and restoring.
              ResizableArray pptNames = new ResizableArray<>();
              ResizableArray pptEmbeds = new ResizableArray<>();
              ResizableArray textStyles = new ResizableArray<>();
              // The run text is masked and the formatting flattened while the shape part is written;
              // the saved values are put back afterwards.
              TextFrame textFrame = parentShape.textBody;
              if (textFrame != null) {
                // Pending text changes are applied before the runs are read.
                if (parentShape.textBody.changed) {
                  parentShape.textBody.update();
                }
                ObjectIterator<Paragraph> paragraphCursor = parentShape.textBody.paragraphs.enumerator();
                ResizableArray.ListEnumerator<Paragraph> paragraphs;
                // The outer loop walks the paragraphs. The inner loop masks each run, and once the
                // runs are used up it saves and flattens the paragraph's properties, then jumps to
                // the next paragraph.
                maskLoop:
                while (true) {
                  paragraphs = (ResizableArray.ListEnumerator) paragraphCursor;
                  Paragraph par;
                  ObjectIterator<TextBox2> portionCursor;
                  Throwable error;
                  try {
                    if (!paragraphs.hasNext()) {
                      break;
                    }
                    par = paragraphs.next();
                    portionCursor = par.runList.iterator_3();
                  } catch (Throwable inner) {
                    error = inner;
                    Disposable.class.isInstance(paragraphCursor);
                    throw error;
                  }
                  while (true) {
                    ResizableArray.ListEnumerator<TextBox2> portions =
                        (ResizableArray.ListEnumerator) portionCursor;
                    try {
                      if (portions.hasNext()) {
                        TextPortion runData = (TextPortion) portions.next();
                        pptNames.add(runData.getText());
                        TextBuilder sb = new TextBuilder(null);
                        String text = runData.getText();
                        // A character whose upper-case form equals itself becomes a space, and any
                        // other becomes an underscore, so the length is kept. For example "Ab1"
                        // becomes " _ ".
                        for (int idx = 0; idx < text.length(); idx++) {
                          if (StringUtils.areEqual(
                              StringUtils.toUpperCase(ShapeRenderUtil.charToString(text.charAt(idx))),
                              ShapeRenderUtil.charToString(text.charAt(idx)))) {
                            sb.append(' ');
                          } else {
                            sb.append('_');
                          }
                        }
                        runData.setText(sb.toString());
                        pptEmbeds.add(runData.getFormat().copy());
                        // The run's own format is replaced by its effective values. The copy saved
                        // in pptEmbeds is what the restore loops put back.
                        runData.getFormat().copyFrom(runData.getFormat().getFrameData());
                        continue;
                      }
                    } catch (Throwable inner) {
                      try {
                        Disposable.class.isInstance(portionCursor);
                        throw inner;
                      } catch (Throwable rethrown) {
                        error = rethrown;
                        break;
                      }
                    }
                    try {
                      Disposable.class.isInstance(portions);
                      // Once the runs are used up, the paragraph properties are cloned into
                      // textStyles. They are then replaced by the snapshot from their paint info,
                      // and bullets are switched off for the write.
                      LayoutNode3 defProps = par.textSync;
                      if (defProps == null) {
                        throw null;
                      }
                      LayoutNode3 defPropsClone = new LayoutNode3();
                      defPropsClone.copyFrom(defProps);
                      textStyles.add(defPropsClone);
                      par.textSync.restoreSnapshotFrom(par.textSync.getPaintInfo());
                      par.textSync.getBulletFormat().setEffect(BulletType.NONE);
                      continue maskLoop;
                    } catch (Throwable inner) {
                      error = inner;
                      break;
                    }
                  }
                  Disposable.class.isInstance(paragraphCursor);
                  throw error;
                }
                Disposable.class.isInstance(paragraphs);
                // Called once, after every paragraph has been masked.
                parentShape.refresh();
              }
              // Fill and line are saved as c and ln so that both the success path and the failure
              // path can put them back.
              FillFormat c = parentShape.fillFormat.cloneFormat();
              LineFormat2 styleLn = parentShape.getLineFormat();
              LineFormat2 ln = new LineFormat2(styleLn.parent);
              ln.assign(styleLn);
              Styled2 fillFormat = parentShape.fillFormat.getEffective();
              // The fill is replaced by its effective value when an overlay exists or the fill's
              // style index is -1 or above 2. For example, index 1 with no overlay is left alone,
              // while index 3 is replaced.
              if (parentShape.overlay != null
                  || parentShape.fillFormat.getStyleIndex() == -1
                  || parentShape.fillFormat.getStyleIndex() > 2) {
                FillFormat fo = new FillFormat(parentShape);
                fo.setFrom(fillFormat);
                parentShape.fillFormat.copyFrom(fo);
              }
              LineStyle2 fo2 = parentShape.resolveHandle(parentShape).getEffectiveFormat();
              // Same rule for the line, using its theme style index.
              if (parentShape.overlay != null
                  || parentShape.getLineFormat().getThemeStyleIndex() == -1
                  || parentShape.getLineFormat().getThemeStyleIndex() > 2) {
                LineFormat2 fo1 = new LineFormat2(parentShape);
                fo1.assign(fo2);
                parentShape.getLineFormat().assign(fo1);
              }
              // The overlay is copied into fill and removed from the shape during the write. The
              // restore rebuilds it with initOverlay and copies fill back in.
              EffectTransform multiFill = parentShape.overlay;
              EffectTransform fill;
              if (multiFill != null) {
                fill = new EffectTransform(multiFill.owner);
                fill.copyFrom(multiFill);
                parentShape.overlay = null;
              } else {
                fill = null;
              }
              try {
                factory.beginWrite();
                ShapeElementData shape = new ShapeElementData();
                if (parentShape.textBody != null
                    && parentShape.textBody.paragraphs.items.count > 0
                    && parentShape.textBody.paragraphs.get(0).textSync.getPortionFormat().getFontHeight()
                        == 11.0F) {
                  parentShape.textBody.paragraphs.get(0).textSync.getPortionFormat().setFontHeight(Float.NaN);
                }
                // Relationships made during this write are recorded against the current shape
                // part.
                pictPool.source = slideXmlModel;
                ShapeReader.writeGroupShape(parentShape, shape, pictPool, null);
                // Written as element sp with prefix p into the factory's stream. endWrite then
                // finishes the part.
                shape.writeContent("p", factory.xmlStream, "sp");
                factory.endWrite();
              } catch (Throwable writeError) {
                TextBody restoredFrame = parentShape.textBody;
                if (restoredFrame != null) {
                  ObjectIterator<Paragraph> paragraphCursor = restoredFrame.paragraphs.enumerator();
                  int pypPar = 0;
                  int pyp = 0;
                  restoreLoop:
                  while (true) {
                    ResizableArray.ListEnumerator<Paragraph> paragraphs =
                        (ResizableArray.ListEnumerator) paragraphCursor;
                    restoreParagraphs:
                    {
                      Paragraph xParagraph;
                      ObjectIterator<TextBox2> portionCursor;
                      Throwable error;
                      try {
                        if (!paragraphs.hasNext()) {
                          break restoreParagraphs;
                        }
                        xParagraph = paragraphs.next();
                        portionCursor = xParagraph.runList.iterator_3();
                      } catch (Throwable inner) {
                        error = inner;
                        Disposable.class.isInstance(paragraphCursor);
                        throw error;
                      }
                      while (true) {
                        ResizableArray.ListEnumerator<TextBox2> portions =
                            (ResizableArray.ListEnumerator) portionCursor;
                        try {
                          if (portions.hasNext()) {
                            TextPortion xRunData = (TextPortion) portions.next();
                            // pyp advances once per run and pypPar once per paragraph, matching
                            // the order in which the masking loop added entries.
                            xRunData.setText((String) pptNames.get(pyp));
                            ShapeNode2 o = xRunData.getFormat();
                            // Any current track is cleared before the saved format copy is
                            // attached.
                            if (o.getCurrentTrack() != null) {
                              o.setCurrentTrack(null);
                            }
                            xRunData.getFormat().attachChild((ShapeNode2) pptEmbeds.get(pyp));
                            pyp++;
                            continue;
                          }
                        } catch (Throwable inner) {
                          try {
                            Disposable.class.isInstance(portionCursor);
                            throw inner;
                          } catch (Throwable rethrown) {
                            error = rethrown;
                            break;
                          }
                        }
                        try {
                          Disposable.class.isInstance(portions);
                          // The lazy reference is reset before the saved paragraph properties are
                          // copied back.
                          xParagraph.textSync.lazyRef.reset(null);
                          xParagraph.textSync.copyFrom((LayoutNode3) textStyles.get(pypPar));
                          pypPar++;
                          continue restoreLoop;
                        } catch (Throwable inner) {
                          error = inner;
                          break;
                        }
                      }
                      Disposable.class.isInstance(paragraphCursor);
                      throw error;
                    }
                    Disposable.class.isInstance(paragraphs);
                    parentShape.refresh();
                    break;
                  }
                }
                parentShape.fillFormat.copyFrom(c);
                parentShape.getLineFormat().assign(ln);
                if (fill != null) {
                  parentShape.initOverlay();
                  parentShape.overlay.copyFrom(fill);
                }
                throw writeError;
              }
              // Success path. It repeats the failure handler's restore, walking the text in the
              // same order.
              TextBody restoredFrame = parentShape.textBody;
              if (restoredFrame != null) {
                ObjectIterator<Paragraph> paragraphCursor = restoredFrame.paragraphs.enumerator();
                int pyp = 0;
                int pypPar = 0;
                ResizableArray.ListEnumerator<Paragraph> paragraphs;
                restoreLoop:
                while (true) {
                  paragraphs = (ResizableArray.ListEnumerator) paragraphCursor;
                  Paragraph xParagraph;
                  ObjectIterator<TextBox2> portionCursor;
                  Throwable error;
                  try {
                    if (!paragraphs.hasNext()) {
                      break;
                    }
                    xParagraph = paragraphs.next();
                    portionCursor = xParagraph.runList.iterator_3();
                  } catch (Throwable inner) {
                    error = inner;
                    Disposable.class.isInstance(paragraphCursor);
                    throw error;
                  }
                  while (true) {
                    ResizableArray.ListEnumerator<TextBox2> portions =
                        (ResizableArray.ListEnumerator) portionCursor;
                    try {
                      if (portions.hasNext()) {
                        TextPortion xRunData = (TextPortion) portions.next();
                        xRunData.setText((String) pptNames.get(pyp));
                        ShapeNode2 o = xRunData.getFormat();
                        if (o.getCurrentTrack() != null) {
                          o.setCurrentTrack(null);
                        }
                        xRunData.getFormat().attachChild((ShapeNode2) pptEmbeds.get(pyp));
                        pyp++;
                        continue;
                      }
                    } catch (Throwable inner) {
                      try {
                        Disposable.class.isInstance(portionCursor);
                        throw inner;
                      } catch (Throwable rethrown) {
                        error = rethrown;
                        break;
                      }
                    }
                    try {
                      Disposable.class.isInstance(portions);
                      xParagraph.textSync.lazyRef.reset(null);
                      xParagraph.textSync.copyFrom((LayoutNode3) textStyles.get(pypPar));
                      pypPar++;
                      continue restoreLoop;
                    } catch (Throwable inner) {
                      error = inner;
                      break;
                    }
                  }
                  Disposable.class.isInstance(paragraphCursor);
                  throw error;
                }
                Disposable.class.isInstance(paragraphs);
                parentShape.refresh();
              }
              // Fill, line and overlay are restored after the text, in the same order as on
              // failure.
              parentShape.fillFormat.copyFrom(c);
              parentShape.getLineFormat().assign(ln);
              if (fill != null) {
                parentShape.initOverlay();
                parentShape.overlay.copyFrom(fill);
              }
              // needShape records that a shape part was written, so its relationships must be
              // followed.
              needShape = true;
            } else if (!ObjectConverter.isInstance(root, GraphicFrame.class)
                && !ObjectConverter.isInstance(root, SmartArtShapeLayout.class)) {
              // Any other root leaves the part it was given empty and follows no relationships.
              needShape = false;
            } else {
              // Tables and diagrams are written as an E2oFrame graphic frame. Each branch sets the
              // graphic data URI for its kind before writing.
              factory.beginWrite();
              GraphicFrameParser shape = new GraphicFrameParser();
              pictPool.source = slideXmlModel;
              if (ObjectConverter.isInstance(root, GraphicFrame.class)) {
                shape.graphic.graphic.uri = "http://schemas.openxmlformats.org/drawingml/2006/table";
                TableConverter.writeTable((GraphicFrame) root, shape, pictPool.owner);
              }
              if (ObjectConverter.isInstance(root, SmartArtShapeLayout.class)) {
                shape.graphic.graphic.uri = "http://schemas.openxmlformats.org/drawingml/2006/diagram";
                MathUtil.writeDiagramFrame((SmartArtShapeLayout) root, shape, pictPool);
                // The diagram frame takes the shape's own id.
                shape.nvGraphicFramePr.cNvPr.shapeId = root.getShapeId();
              }
              shape.writeContent("p", factory.xmlStream, "E2oFrame");
              factory.endWrite();
              needShape = true;
            }
            if (needShape) {
              // For each relationship of the shape part, every part in the resolver's package
              // whose name equals the target is copied into pack. It keeps the part name, content
              // type and data.
              ObjectIterator<PackageRelationship> relationCursor = slideXmlModel.relationships.getIterator();
              while (true) {
                SortedDictionary.ValueEnumerator relations =
                    (SortedDictionary.ValueEnumerator) relationCursor;
                try {
                  if (relations.hasNext()) {
                    PackageRelationship rel = (PackageRelationship) relations.current;
                    for (ContentPart partModel :
                        ((PresentationPackage) context.warningLog.resolver.owner).getParts()) {
                      if (StringUtils.areEqual(partModel.name, rel.target)) {
                        pack.createPart(partModel.partName, null, partModel.contentType, partModel.getData());
                      }
                    }
                    continue;
                  }
                } catch (Throwable inner) {
                  if (Disposable.class.isInstance(relationCursor)) {
                    relations.dispose();
                  }
                  throw inner;
                }
                if (Disposable.class.isInstance(relations)) {
                  relations.dispose();
                }
                // Reached once all relationships have been processed, even when there were none.
                needSlide = true;
                break;
              }
            }
          }
          // The downrev part is made for every shape with embed data, whether or not a shape part
          // was written.
          ContentPart downrev =
              pack.createPart("/drs/downrev.xml", null, new DrsDownRevContentType(), null);
          ShapePartFactory effectWriter = new ShapePartFactory(downrev, context.warningLog.resolver);
          effectWriter.beginWrite();
          ShapeEffectData e = new ShapeEffectData();
          if (getEmbedData().data != null) {
            String objectData;
            // Plain shapes store their data as ordinary base64. Graphic frames, diagrams, chart
            // sections and segments take the data with its third-last and second-last bytes
            // appended. They encode it, drop the last two characters and append "==" and a
            // newline. With 4 data bytes, the 6 bytes encode to 8 characters and 6 are kept. Data
            // shorter than 3 bytes makes the index lookups fail.
            if (!ObjectConverter.isInstance(root, GraphicFrame.class)
                && !ObjectConverter.isInstance(root, SmartArtShapeLayout.class)
                && !ObjectConverter.isInstance(this, ChartSectionItem.class)
                && !ObjectConverter.isInstance(this, Segment.class)) {
              objectData = ValueConverter.toBase64String(getEmbedData().data);
            } else {
              EmbedData _root = getEmbedData();
              ResizableArray mathData =
                  new ResizableArray<>(ArrayHelper.boxBytes(_root.data), _root.data.length);
              byte[] data = _root.data;
              mathData.add(data[data.length - 3]);
              byte[] data2 = _root.data;
              mathData.add(data2[data2.length - 2]);
              String mathDataB64 = ValueConverter.toBase64String(ArrayHelper.toByteArray(mathData));
              objectData =
                  StringUtils.concat(
                      StringUtils.removeFrom(mathDataB64, mathDataB64.length() - 2), "==\n");
            }
            e.shapeCheckSum = objectData;
          }
          EmbedData rd = getEmbedData();
          // Embed data is loaded from its stream on first use, before its signature is read.
          if (!rd.loaded) {
            rd.load(rd.stream, false);
          }
          String fastDisc;
          if (rd.signature != null) {
            EmbedData rd1 = getEmbedData();
            if (!rd1.loaded) {
              rd1.load(rd1.stream, false);
            }
            // The first four decoded signature bytes are kept. A fifth byte is appended: the
            // second byte with its low four bits cleared, so 0x5A gives 0x50. The 5 bytes encode
            // to 8 characters ending in one "=". Removing 2 characters at index 6 keeps the first
            // 6, then "==" and a newline are added. The decoded signature needs at least four
            // bytes.
            byte[] fastDiscFix = ValueConverter.fromBase64String(rd1.signatureText);
            byte fix = (byte) ((fastDiscFix[1] & 0xff) >> 4 << 4);
            fastDisc =
                StringUtils.concat(
                    StringUtils.removeRange(
                        ValueConverter.toBase64String(
                            new byte[] {fastDiscFix[0], fastDiscFix[1], fastDiscFix[2], fastDiscFix[3], fix}),
                        6,
                        2),
                    "==\n");
            e.textCheckSum = fastDisc;
          } else if (ObjectConverter.isInstance(root, SmartArtShapeLayout.class)) {
            fastDisc = "";
            e.textCheckSum = fastDisc;
          }
          if (ObjectConverter.isInstance(root, SmartArtShapeLayout.class)) {
            // Diagrams carry preciseEffectOffsets with all four sides set to 0/0.
            CellBorders2 frect = new CellBorders2();
            Ratio left = frect.left;
            left.numerator = 0L;
            left.denominator = 0L;
            Ratio top = frect.top;
            top.numerator = 0L;
            top.denominator = 0L;
            Ratio right = frect.right;
            right.numerator = 0L;
            right.denominator = 0L;
            Ratio bottom = frect.bottom;
            bottom.numerator = 0L;
            bottom.denominator = 0L;
            e.effect = new StyleEntry("preciseEffectOffsets", frect);
          }
          if (root != null) {
            // A null root leaves shapeId unset.
            e.shapeId = root.getShapeId();
          }
          // fHybridRaster is left unset for diagrams. version is always 1.
          if (!ObjectConverter.isInstance(root, SmartArtShapeLayout.class)) {
            e.hybridRaster = 0;
          }
          e.ver = 1L;
          // Written as element downRevStg with prefix a. The part is finished before pack.toBytes
          // reads the package.
          e.writeContent("a", effectWriter.xmlStream, "downRevStg");
          effectWriter.endWrite();
          // needSlide is true for chart sections and segments, or once a shape part has been
          // written. Only then are the packaged bytes put into the shape's tertiary options as
          // property 937, where the loader reads them.
          if (needSlide) {
            SlideIdList slideID = getContainer2().getClientData();
            ByteDataAtom cont = new ByteDataAtom(937, pack.toBytes());
            slideID.properties.put(cont);
          }
        }
        // In the down-rev path, clearing waits until after the blob is put. Clearing first would
        // mark the container clean, and the tertiary options could no longer be created for it.
        clearEmptyPlaceholders();
      }
    } catch (Throwable failure) {
      throw sneakyThrow(failure);
    }
  }

  /**
   * Runs before serialization. It settles placeholder handling and sets up the text serializer,
   * then looks for this shape's whole-shape animation effect. Because drawing is dereferenced
   * without a check, shape must be a Shape.
   */
  public final void prepare() {
    Shape drawing = ObjectConverter.as(shape, Shape.class);
    this.anchor = drawing.getFrameTransform();
    ShapeFrame frame = ObjectConverter.as(drawing, ShapeFrame.class);
    if (drawing.placeholder != null) {
      this.placeholderState = new PlaceholderState(this);
      // Raw header bytes from the writer, checked below before the master-owner lookup.
      byte[] header = getContext().warningLog.rawBytes;
      PlaceholderState state = this.placeholderState;
      // When the context is a notes context, placeholder shapes skip all of this. They never fall
      // back to the plain text-frame branch at the end.
      if (state != null && !getContext().notes) {
        // For slideKind 6 (a notes slide), a placeholder of type 4, 5, 6 or 7 is deactivated when
        // the notes master's matching date, slide-number, footer or header flag is off. active can
        // only be turned off here, never back on.
        if (getContext().slideKind == 6) {
          NotesMasterSlide slide = getContext().sourceSlide.getPresentation().getNotesMaster().slide;
          if (slide != null) {
            HeaderFooterElement flags = slide.getBackgroundFill().info;
            if (flags != null) {
              byte type = getShapeData().placeholder.type;
              boolean wasActive;
              boolean hidden;
              if (type != 4) {
                if (type != 5) {
                  if (type != 6) {
                    if (type == 7) {
                      wasActive = this.visible;
                      hidden = !flags.hdr;
                      this.visible = !hidden & wasActive;
                    }
                  } else {
                    wasActive = this.visible;
                    hidden = !flags.ftr;
                    this.visible = !hidden & wasActive;
                  }
                } else {
                  wasActive = this.visible;
                  hidden = !flags.sldNum;
                  this.visible = !hidden & wasActive;
                }
              } else {
                wasActive = this.visible;
                hidden = !flags.dt;
                this.visible = !hidden & wasActive;
              }
            }
          }
        }
        DocumentState context = getContext();
        LayoutSlide layout =
            ObjectConverter.as(context.sourceSlide, LayoutSlide.class);
        // useHeadersFooters is false off layout slides. Otherwise a visibility flag that already
        // has a value wins. Failing that, it is computed from the layout's footer (type 6) and
        // date (type 4) placeholders when neither warning-log mask is set, and forced true when
        // either mask is set. Both computed cases store the result in context.visibility.
        boolean useHeadersFooters;
        if (layout == null) {
          useHeadersFooters = false;
        } else if (context.getVisibilityFlag().hasValue) {
          useHeadersFooters = context.getVisibilityFlag().getValueOrThrow();
        } else if (!context.warningLog.hasMaskFour() && !context.warningLog.hasMaskSix()) {
          ShapeFrame footer = ObjectConverter.as(layout.findShapeByPlaceholderType((byte) 6), ShapeFrame.class);
          ShapeFrame date = ObjectConverter.as(layout.findShapeByPlaceholderType((byte) 4), ShapeFrame.class);
          // True only when the footer is blank and the date is blank or has empty text.
          if (ChartRenderer.isBlank(footer)
              && (ChartRenderer.isBlank(date) || date != null && date.isTextEmpty())) {
            useHeadersFooters = true;
          } else {
            useHeadersFooters = false;
          }
          Boolean value = useHeadersFooters;
          if (value == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
          }
          Nullable2 flag = new Nullable2<>();
          flag.hasValue = true;
          flag.value = value;
          context.visibility = flag;
        } else {
          Boolean value = Boolean.TRUE;
          if (value == null) {
            throw new InvalidOperationException("Nullable object must have a value.");
          }
          Nullable2 flag = new Nullable2<>();
          flag.hasValue = true;
          flag.value = value;
          context.visibility = flag;
          useHeadersFooters = true;
        }
        // When headers and footers are in use, date, slide-number and footer placeholders move
        // into the document's header/footer atom and the shape itself is hidden. Type 7 and all
        // other types stay visible.
        if (useHeadersFooters) {
          Shape shapeData = getShapeData();
          byte type = shapeData.placeholder.type;
          boolean handled;
          if (type != 4) {
            if (type != 5) {
              if (type != 6) {
                handled = false;
              } else {
                PropertyContainer headersFooters =
                    ((DocumentContainer2) context.getSlideDom()).getMasterList();
                headersFooters.getAtom().setHasFooter(true);
                // Footer text goes to text slot 2.
                headersFooters.setText((short) 2, ((ShapeFrame) shapeData).textBody.getText());
                handled = true;
              }
            } else {
              ((DocumentContainer2) context.getSlideDom()).getMasterList().getAtom().setHasSlideNumber(true);
              handled = true;
            }
          } else {
            PropertyContainer headersFooters =
                ((DocumentContainer2) context.getSlideDom()).getMasterList();
            headersFooters.getAtom().setHasDate(true);
            ShapeFrame dateShape = (ShapeFrame) shapeData;
            // A non-empty date text counts as a user date and is stored in text slot 0. An empty
            // one stores a format code instead.
            boolean userDate = !dateShape.isTextEmpty();
            headersFooters.getAtom().setHasUserDate(userDate);
            if (userDate) {
              headersFooters.setText((short) 0, dateShape.textBody.getText());
            } else {
              TextBox2 portion =
                  ((PortionCollection) dateShape.textBody.paragraphs.get(0).getPortions()).get(0);
              // The code is looked up from the first run's field name and the LCID of its
              // language. Only its low byte is kept, so a code of 0x1234 stores 0x34.
              headersFooters.getAtom().value =
                  (short)
                      (PptAdjustConversions.lookupCodeByName(
                              ((HeaderFooterType) portion.getParagraph().state).name,
                              StyleConverter.lookupLcid(portion.getFormat().getLanguage()).copy())
                          & 0xff);
            }
            handled = true;
          }
          if (handled) {
            this.visible = false;
          }
        }
        // header[10] is read only after the length check, so shorter headers skip this block.
        if (this.visible
            && header.length >= 21
            && ((header[10] & 0xff) == 100 || (header[10] & 0xff) == 3)) {
          // If the owner is a text shape on a SlideTemplate or MasterHandoutSlide and its
          // placeholder is numbered, mode becomes 1. Its id is then assigned from the slide type
          // and index 0, and the mode 0 block below is skipped.
          ShapeFrame ownerShape = ObjectConverter.as(state.owner.getShapeData(), ShapeFrame.class);
          if (ownerShape != null
              && (ObjectConverter.isInstance(ownerShape.getSlide(), SlideTemplate.class)
                  || ObjectConverter.isInstance(ownerShape.getSlide(), MasterHandoutSlide.class))
              && ownerShape.textBody != null) {
            BinaryRecord placeholder = ownerShape.placeholder;
            if (ChartRenderer.isNumberedPlaceholder(placeholder)) {
              state.mode = 1;
              state.type = PlaceholderTypes.toSlideType(placeholder.type);
              state.index = 0;
              state.apply();
              ChartRenderer.assignPlaceholderId(NumberUtils.combine(state.type, state.index), state.owner);
            }
          }
          if (state.mode == 0) {
            Shape shapeData = getShapeData();
            ShapeFrame textShape = ObjectConverter.as(shapeData, ShapeFrame.class);
            BinaryRecord placeholder = shapeData.placeholder;
            state.mode = 0;
            int kind = getContext().slideKind;
            // Slide kinds 0, 2, 3, 5, 6 and 7 map the placeholder type. Kinds 0, 2 and 3 use the
            // slide mapping, 5 and 7 the master table with 0 as default, and 6 the notes mapping.
            // Other kinds fall through to the template and master checks.
            if ((kind != 0 && kind != 2 && kind != 3 && kind != 5 && kind != 6 && kind != 7 ? 0 : 1) != 0) {
              int slideKind = getContext().slideKind;
              int placeholderType;
              if (slideKind != 0 && slideKind != 2 && slideKind != 3) {
                byte sourceType;
                if (slideKind != 5) {
                  if (slideKind == 6) {
                    placeholderType = PlaceholderTypes.toNotesType(placeholder.type);
                    state.type = placeholderType;
                  } else if (slideKind == 7) {
                    sourceType = placeholder.type;
                    placeholderType = PlaceholderTypes.masterTypes.getValueOrDefault(sourceType, 0).intValue();
                    state.type = placeholderType;
                  }
                } else {
                  sourceType = placeholder.type;
                  placeholderType = PlaceholderTypes.masterTypes.getValueOrDefault(sourceType, 0).intValue();
                  state.type = placeholderType;
                }
              } else {
                placeholderType = PlaceholderTypes.toSlideType(placeholder.type);
                state.type = placeholderType;
              }
              // Numbered placeholders are serialized from a copy of the text body. The copy, not
              // textShape.textBody, receives the "*" text and the field record.
              if (ChartRenderer.isNumberedPlaceholder(placeholder)) {
                TextBody copy = new TextBody(textShape);
                TextBody original = textShape.textBody;
                if (original != null) {
                  copy.copyFrom(original);
                }
                createTextSerializer(copy, NumberUtils.combine(state.type, state.index));
                ParagraphCollection paragraphs = copy.paragraphs;
                // A field is added only when the copy's first paragraph has a first run whose
                // paragraph is not null.
                if (paragraphs.items.count > 0
                    && ((PortionCollection) paragraphs.get(0).getPortions()).items.count > 0
                    && ((PortionCollection) copy.paragraphs.get(0).getPortions()).get(0).getParagraph() != null) {
                  ShapeBuilder records = this.rangeState.getParagraphProps().text;
                  byte fieldType = placeholder.type;
                  IntValueAtom field;
                  // The field record depends on the placeholder type: 4 gives TypedRecord4087, 5
                  // TypedRecord4056, 6 ExEmbedAtom and 7 ColorSchemeContainer2. Any other type
                  // logs a failure and adds nothing.
                  if (fieldType != 4) {
                    if (fieldType != 5) {
                      if (fieldType != 6) {
                        if (fieldType != 7) {
                          DebugLog.fail("");
                          field = null;
                        } else {
                          field = new ColorSchemeContainer2(records);
                        }
                      } else {
                        field = new ExEmbedAtom(records);
                      }
                    } else {
                      field = new TypedRecord4056(records);
                    }
                  } else {
                    field = new TypedRecord4087(records);
                  }
                  if (field != null) {
                    // Any text other than exactly "*", including empty text, is replaced by "*".
                    if (StringUtils.isNullOrEmpty(copy.getText())
                        || !StringUtils.equalsOrdinal(copy.getText(), "*")) {
                      copy.paragraphs.setText("*");
                    }
                    records.getChildren().add(field);
                  }
                }
              } else if (textShape != null) {
                createTextSerializer(textShape.textBody, NumberUtils.combine(state.type, state.index));
              }
            } else if (ObjectConverter.isInstance(shapeData.getSlide(), SlideTemplate.class)) {
              // On a SlideTemplate, flags of 0 select defaultTypes and any other value selects
              // alternateTypes, with 0 for unmapped types. The combined id is assigned to this
              // serializer.
              BinaryRecord notesPlaceholder = shapeData.placeholder;
              byte sourceType = notesPlaceholder.type;
              byte orientation = notesPlaceholder.flags;
              Integer defaultType = 0;
              ChartRenderer.assignPlaceholderId(
                  NumberUtils.combine(
                      state.type =
                          (orientation == 0 ? PlaceholderTypes.defaultTypes : PlaceholderTypes.alternateTypes)
                              .getValueOrDefault(sourceType, defaultType)
                              .intValue(),
                      state.index),
                  this);
            } else if (ObjectConverter.isInstance(shapeData.getSlide(), MasterHandoutSlide.class)
                || ObjectConverter.isInstance(shapeData.getSlide(), NotesMasterSlide.class)) {
              // On handout and notes masters, a type with no notes mapping (0) hides the shape.
              // Otherwise a serializer is made only when the shape has non-empty text.
              int notesType = PlaceholderTypes.toNotesType(shapeData.placeholder.type);
              if (notesType == 0) {
                this.visible = false;
              } else {
                state.type = notesType;
                if (textShape != null) {
                  TextFrame text = textShape.textBody;
                  if (text != null && !StringUtils.isNullOrEmpty(text.getText())) {
                    createTextSerializer(textShape.textBody, NumberUtils.combine(state.type, state.index));
                  }
                }
              }
            }
          }
        }
      }
    } else if (frame != null) {
      // Shapes that are not placeholders but have a text frame always use text type 4.
      createTextSerializer(frame.textBody, 4);
    }
    // The effect fields are reset so a repeated prepare does not keep an old match.
    effect = null;
    effectCount = 0;
    Shape current = ObjectConverter.as(shape, Shape.class);
    if (current != null) {
      // Scans the main animation sequence of the shape's own slide.
      ResizableArray.Iter<FormatProvider> items =
          current.getSlide().getTimeline().mainSequence.shapeList.effects.iterate();
      while (true) {
        try {
          if (items.hasNext()) {
            ParagraphEffect candidate = ObjectConverter.as(items.next(), ParagraphEffect.class);
            if (candidate == null) {
              continue;
            }
            effectCount++;
            Shape target = ObjectConverter.as(candidate.timeline.targetShape, Shape.class);
            // Shape ids are compared as unsigned 32-bit values. Only whole-shape effects (bound to
            // no paragraphs) match, and when several effects match, the last one wins.
            if (target == null
                || (target.getShapeId() & 0xffffffffL) != (0xffffffffL & current.getShapeId())
                || candidate.paragraphs != null) {
              continue;
            }
            effect = candidate;
            continue;
          }
        } catch (Throwable e) {
          Disposable.class.isInstance(items);
          throw e;
        }
        Disposable.class.isInstance(items);
        return;
      }
    }
  }

  /**
   * This also marks the container unmodified. When the empty textbox is removed, the container's
   * textbox reference is cleared so it does not point at a detached record.
   */
  public void clearEmptyPlaceholders() {
    // The dirty flag is cleared before any child record is removed.
    getContainer2().setDirty(false);
    // Client data with no children is removed from the container. Prog tags are checked only while
    // client data is still returned, and are removed when they have no children.
    if (getClientData() != null && getClientData().children.size == 0) {
      getContainer2().children.remove(getClientData());
    }
    if (getClientData() != null && getProgTags() != null && getProgTags().children.size == 0) {
      getClientData().children.remove(getProgTags());
    }
    if (getTextbox() != null && getTextbox().children.count < 1) {
      getContainer2().children.remove(getTextbox());
      EscherClientRecords container = getContainer2();
      container.dgContainerData = null;
    }
  }

  public final void createTextSerializer(TextHolder text, int type) {
    // The cast means holders of any other type fail with ClassCastException. A null holder passes
    // through and is ignored.
    createTextSerializer((TextBody) text, type);
  }

  /**
   * Builds the Painter for text and makes it rangeState. It then fixes the text type (also written
   * into the body property overrides), the base and alternate master styles, and fromLayout. A
   * null text returns at once and leaves rangeState unchanged.
   */
  public final void createTextSerializer(TextBody text, int type) {
    if (text == null) {
      return;
    }
    Painter serializer = new Painter(text, this);
    rangeState = serializer;
    TextBodyProperties bodyProperties = serializer.sourceNode.model.getBodyProperties();
    boolean z = false;
    boolean hasValue;
    Object value;
    if (bodyProperties != null) {
      Nullable2 textType = serializer.sourceNode.model.getBodyProperties().getTextType();
      hasValue = textType.hasValue;
      value = textType.value;
    } else {
      value = null;
      hasValue = false;
    }
    // The text type comes from the body properties, then from the model defaults. If neither has
    // one, the passed type is kept only when it is 4 or the placeholder state is in mode 0;
    // otherwise it becomes 4. For example, type 1 with no placeholder state becomes 4.
    if (!hasValue) {
      Nullable2 defaults = serializer.sourceNode.model.getDefaults().textType;
      hasValue = defaults.hasValue;
      value = defaults.value;
    }
    if (hasValue) {
      if (!hasValue) {
        throw new InvalidOperationException("Nullable object must have a value.");
      }
      type = (Integer) value;
    } else if (type != 4) {
      PlaceholderState state = serializer.context.placeholderState;
      if ((state != null && state.mode == 0 ? 1 : 0) == 0) {
        type = 4;
      }
    }
    if (serializer.sourceNode.model.getBodyProperties() != null) {
      TextBodyProperties properties = serializer.sourceNode.model.getBodyProperties();
      Integer integer = type;
      if (integer == null) {
        throw new InvalidOperationException("Nullable object must have a value.");
      }
      // Pending changes are committed before the override is written.
      properties.changes.commit();
      Nullable2 textType = properties.getOverrides().textType;
      textType.hasValue = true;
      textType.value = integer;
    }
    // Custom styles are merged using the alternate styles the Painter holds at this point, before
    // they are replaced below.
    if (bodyProperties != null && serializer.hasCustomStyles()) {
      WarningLog writer = serializer.context.getContext().warningLog;
      TextStyleUtils.mergeStyles(serializer.altStyles, bodyProperties, writer);
    }
    // level indexes both masterStyles and the shape slot table, so it must lie within both arrays.
    serializer.level = type;
    serializer.baseStyles =
        serializer.context.getContext().warningLog.masterStyles[(int) (serializer.level & 0xffffffffL)];
    serializer.altStyles = null;
    DocumentState context;
    // Slides of kind below 3 outside notes use their own context's slots. All others use the
    // context with id 0, and a null result leaves altStyles null.
    if (serializer.context.getContext().slideKind < 3 && !serializer.context.getContext().notes) {
      context = serializer.context.getContext();
    } else {
      context = serializer.context.getContext().getContextById(0);
    }
    if (context != null) {
      TextMasterStyleAtom master =
          context.getShapeSlots()[(int) (serializer.level & 0xffffffffL)].table;
      TextMasterStyleAtom levels = serializer.altStyles = new TextMasterStyleAtom();
      short levelCount = master.header.instance;
      levels.header.instance = levelCount;
      int count = master.levels.count;
      // Each new level merges the master's level of the same index, then the level built just
      // before it. Values therefore carry down from level 0 through each later level.
      for (int i1 = 0; i1 < count; i1++) {
        TextMasterStyleLevel level = new TextMasterStyleLevel();
        serializer.altStyles.levels.add(level);
        level.merge(master.levels.get(i1));
        if (i1 > 0) {
          level.merge(serializer.altStyles.levels.get(i1 - 1));
        }
      }
    }
    boolean z1;
    // fromLayout is true for any level except 4 on slide kinds up to 3, and also for level 2 on
    // kind 5. For example, level 4 on kind 1 gives false and level 2 on kind 5 gives true.
    if (serializer.level != 4 && serializer.context.getContext().slideKind <= 3) {
      z1 = true;
    } else {
      z1 = false;
    }
    serializer.fromLayout = z1;
    serializer.fromLayout =
        z1 | (serializer.level == 2 && serializer.context.getContext().slideKind == 5 ? true : z);
  }

  public final EscherClientRecords getContainer2() {
    // Creates the container on first use. If createContainer still leaves it null, a
    // NullReferenceException is thrown rather than null being returned.
    if (this.container == null) {
      createContainer();
    }
    RecordContainer container = this.container;
    if (container == null) {
      throw new NullReferenceException("TargetConteiner for shape serialization is not created!");
    }
    return (EscherClientRecords) container;
  }

  public ShapeSerializer(ShapeGroup3 parent) {
    super(parent);
  }

  /**
   * New containers start dirty; clearEmptyPlaceholders resets the flag.
   */
  public void createContainer() {
    (container = new EscherClientRecords()).setDirty(true);
  }

  /** Creates the shape's record container once; the group and segment serializers build their own. */
  @Override
  public void update() {
    if (this.container == null) {
      createContainer();
    }
  }

  public final ClientTextBox getTextbox() {
    return getContainer2().getDgData();
  }

  public Object getParentShape() {
    return ObjectConverter.as(shape, Shape2.class);
  }

  public Shape getShapeData() {
    return ObjectConverter.as(shape, Shape.class);
  }

  public final EmbedData getEmbedData() {
    // Created once and cached, with this serializer as its owner.
    if (embedData == null) {
      embedData = new EmbedData(this);
    }
    return embedData;
  }

  public final ShapeRecordInfo getOptions() {
    return getContainer2().getShapeRecordInfo();
  }

  public final ppt.records.SlideContainer getClientData() {
    return getContainer2().getSlideContainer();
  }

  public void complete() {}

  public final SlideShowInfoContainer getProgTags() {
    // Needs client data, which is dereferenced without a null check.
    return getClientData().getSlideShowInfo();
  }

  /**
   * The cast to T is erased, so the original Throwable is thrown unchanged. The RuntimeException
   * return type only lets callers write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
