/*
 * Writes a drawing part as XML through an XmlWriter: a c:userShapes root when the drawing carries
 * user shape data, otherwise an xdr:anchor or xdr:wsDr root. On a sheet of type 2, one shape built
 * from the first row's object goes to writeShape. Elsewhere each shape is dispatched on its anchor
 * type: type 5 goes to writeShape, types 29 and 30 that have a text body go to an inline text-warp
 * writer, and the rest go to BaseShapeWriter. writeShape writes a shape only when a chart of the
 * drawing is bound to its node. The root is closed, the document ended and the output flushed
 * last.
 */
package app.chart;

import app.chart.StringUtil;
import app.chart.model.util.PropertyConstants;
import app.helpers.Calculations;
import java.util.ArrayList;

public class ShapeDrawingWriter extends PartWriter {
   /**
    * Session of the drawing, set only when there is no user shape data; both reads of it sit
    * behind a !userShapes test.
    */
   public SessionItem context = null;
   /**
    * Set from the presence of user shape data; picks the c:userShapes root, a non-standalone
    * declaration and the c prefix instead of xdr.
    */
   public boolean userShapes = false;
   public DrawingInfo drawing = null;

   /**
    * The drawing must not be null, since its userShapeData is read at once.
    */
   public ShapeDrawingWriter(DrawingInfo drawing) {
      this.drawing = drawing;
      if (drawing.userShapeData != null) {
         this.userShapes = true;
      } else {
         this.context = drawing.session;
      }
   }

   @Override
   public void writeTo(XmlWriter writer) throws Exception {
      DrawingInfo info = this.drawing;
      // A chart with no relationship id ends the write with a NullPointerException before this
      // method writes anything.
      if (info.chart.relId == null) {
         throw new NullPointerException();
      }
      // The session header supplies every namespace URI declared on the root.
      ChunkHeader header = info.session.header;
      String namespaceUri;
      String prefix;
      if (this.userShapes) {
         // User shapes are written with standalone off; the xdr roots are written with it on.
         writer.setStandalone(false);
         writer.startElement(null, "c:userShapes");
         namespaceUri = header.namespaces.chartUri();
         prefix = "c";
      } else {
         writer.setStandalone(true);
         // Frame kind 5 selects a single xdr:anchor root; any other kind writes the xdr:wsDr root.
         writer.startElement(null, this.drawing.chart.frame.kind == 5 ? "xdr:anchor" : "xdr:wsDr");
         namespaceUri = header.namespaces.drawingUri();
         prefix = "xdr";
      }

      // The root's own prefix is bound to the chart or drawing namespace chosen above; the a, r
      // and a14 prefixes follow on every root.
      writer.writeNsAttribute("xmlns", prefix, namespaceUri);
      writer.writeNsAttribute("xmlns", "a", header.namespaces.mainUri());
      writer.writeNsAttribute("xmlns", "r", header.namespaces.relUri());
      if (header.namespaces == null) {
         throw new NullPointerException();
      }
      writer.writeNsAttribute("xmlns", "a14", "http://schemas.microsoft.com/office/drawing/2010/main");
      Worksheet worksheet;
      // The assignment in this condition runs only when userShapes is false. For a sheet of type 2
      // the shape list is not read at all: row 0's object is wrapped in new relations and passed
      // to writeShape.
      if (!this.userShapes && (worksheet = this.context.worksheet).sheetType == 2) {
         this.writeShape(new DrawingRelationships(this.drawing, worksheet.rows.getRowAt(0).object, false), writer);
      } else {
         DrawingRelationships[] shapes = this.drawing.shapes;
         // A null or empty shape list leaves the root empty.
         if (shapes != null && shapes.length != 0) {
            for (DrawingRelationships shape : shapes) {
               DrawingObject anchor = shape.anchor;
               // Shapes whose anchor is null are skipped without output.
               if (anchor != null) {
                  switch (anchor.getType()) {
                  case 5:
                     this.writeShape(shape, writer);
                     break;
                  // Types 29 and 30 are written inline only when they hold a text body; without
                  // one they take the same BaseShapeWriter path as other types.
                  case 29:
                  case 30:
                     if (TextUtil.hasTextBody(anchor)) {
                        // Relations are rebuilt from this drawing and the anchor rather than
                        // reusing shape. Their hidden flag decides whether the anchor wrapper is
                        // written, and the same flag is checked again after the text, so the tail
                        // and closing tag match the opening here.
                        BaseShapeWriter shapeWriter = new BaseShapeWriter(new DrawingRelationships(this.drawing, anchor, false));
                        DrawingRelationships relations = shapeWriter.relations;
                        if (!relations.hidden) {
                           String anchorElement;
                           // Shape type 1 gives an absolute anchor, 2 a relative-size anchor in
                           // the cdr prefix and 3 a one-cell anchor; 0 and every other value fall
                           // to a two-cell anchor.
                           switch (relations.shapeType) {
                           case 1:
                              anchorElement = "xdr:absoluteAnchor";
                              break;
                           case 2:
                              anchorElement = "cdr:relSizeAnchor";
                              break;
                           case 3:
                              anchorElement = "xdr:oneCellAnchor";
                              break;
                           default:
                              anchorElement = "xdr:twoCellAnchor";
                           }

                           writer.startElement(null, anchorElement);
                           // Only the relative-size anchor declares xmlns:cdr, with the shape
                           // writer's relId as its value.
                           if (relations.shapeType == 2) {
                              writer.writeAttribute("xmlns:cdr", shapeWriter.relId);
                           }

                           // When shapeType is 0 the first clause holds on its own, so editAs is
                           // written for shapeType 0 with a placement type other than 2. For
                           // example, placement 1 writes editAs from editAsName(1), while a
                           // two-cell anchor reached through another shape type never gets editAs.
                           if ((shapeWriter.drawing.getType() != 5 || shapeWriter.relations.shapeType != 1) && shapeWriter.relations.shapeType == 0 && shapeWriter.drawing.getPlacementType() != 2) {
                              writer.writeAttribute("editAs", TextUtil.editAsName(shapeWriter.drawing.getPlacementType()));
                           }

                           shapeWriter.writeAnchorHeader(writer);
                        }

                        // The sp element named from namePrefix starts here and stays open through
                        // the properties and text body below, closing just before the anchor tail.
                        CellsCalculations.sendBuilderText(new StringBuilder(), shapeWriter.namePrefix, ":sp", writer, null);
                        shapeWriter.writeNvProps(writer);
                        shapeWriter.writeShapeProps(writer, false, false, false);
                        StringBuilder builder;
                        String propsSuffix;
                        // Group shapes get grpSpPr and others get spPr, both under the same
                        // prefix.
                        if (shapeWriter.drawing.isGroup()) {
                           builder = new StringBuilder();
                           builder.append(shapeWriter.namePrefix);
                           propsSuffix = ":grpSpPr";
                        } else {
                           builder = new StringBuilder();
                           builder.append(shapeWriter.namePrefix);
                           propsSuffix = ":spPr";
                        }

                        writer.startElement(null, builder.append(propsSuffix).toString());
                        shapeWriter.writeSpPrChildren(writer, null);
                        // The geometry here is always a rect preset with no fill; the style index
                        // is read only for the warp below.
                        CellsCalculations.writeMixedPairs(writer, null, "a:prstGeom", "prst", "rect");
                        writer.writeElement(null, "a:noFill", null, true);
                        writer.endElement();
                        CellsCalculations.sendBuilderText(new StringBuilder(), shapeWriter.namePrefix, ":txBody", writer, null);
                        // bodyPr always carries fromWordArt 1 and wrap none; the scene3d and sp3d
                        // elements below are written inside it before it closes.
                        writer.startElement(null, "a:bodyPr");
                        writer.writeAttribute("fromWordArt", "1");
                        writer.writeAttribute("wrap", "none");
                        DrawingObject shapeObject = shapeWriter.drawing;
                        // A missing drawing on the shape writer throws NullPointerException before
                        // any inset is read.
                        if (shapeObject == null) {
                           throw new NullPointerException();
                        }

                        TextContent textContent = shapeObject.textContent;
                        // All four insets are written together, and only when text content exists
                        // and its committed attributes are not the default insets.
                        if (textContent != null && !textContent.commitAttributes().isDefaultInsets()) {
                           TextContent leftContent = shapeObject.textContent;
                           int leftInset;
                           if (leftContent == null) {
                              double unit = Units.emuPerPoint;
                              leftInset = 91440;
                           } else {
                              leftInset = leftContent.commitAttributes().left;
                           }
                           writer.writeAttribute("lIns", PropertyConstants.stripFontFlag(leftInset));

                           TextContent topContent = shapeObject.textContent;
                           int topInset;
                           if (topContent == null) {
                              double unit = Units.emuPerPoint;
                              topInset = 3886200;
                           } else {
                              topInset = topContent.commitAttributes().top;
                           }
                           writer.writeAttribute("tIns", Integer.toString(topInset));

                           TextContent rightContent = shapeObject.textContent;
                           int rightInset;
                           if (rightContent == null) {
                              double unit = Units.emuPerPoint;
                              rightInset = 91440;
                           } else {
                              rightInset = rightContent.commitAttributes().right;
                           }
                           writer.writeAttribute("rIns", Integer.toString(rightInset));

                           TextContent bottomContent = shapeObject.textContent;
                           int bottomInset;
                           if (bottomContent == null) {
                              double unit = Units.emuPerPoint;
                              bottomInset = 3886200;
                           } else {
                              bottomInset = bottomContent.commitAttributes().bottom;
                           }
                           writer.writeAttribute("bIns", Integer.toString(bottomInset));
                        }

                        TextContent fitContent = shapeObject.textContent;
                        // spAutoFit is a child of bodyPr, written only when the committed
                        // attributes ask for auto fit.
                        if (fitContent != null && fitContent.commitAttributes().hasAutoFit()) {
                           writer.writeElement(null, "a:spAutoFit", null, true);
                        }

                        writer.startElement(null, "a:prstTxWarp");
                        SvgPathElement attachment = shapeWriter.drawing.attachment;
                        // An inverted attachment takes its warp from the text path's source text.
                        // Otherwise the warp comes from the style index and the stored adjust
                        // values. If the attachment is not an SvgPath, a:prstTxWarp is
                        // written with no attributes or children.
                        if (attachment != null && attachment.inverted) {
                           SvgPathElement pathAttachment = shapeWriter.drawing.attachment;
                           SvgPath textPath = pathAttachment instanceof SvgPath ? (SvgPath) pathAttachment : null;
                           if (textPath != null) {
                              int shapeType = ShapeTypeNames.table.typeOf(textPath.sourceText);
                              // Map the text path's shape type to its preset warp id.
                              int preset;
                              // Type 83 gives 2108, and types 114 to 138 map one by one through
                              // the table below, for example 120 to 173 and 132 to 2110; any other
                              // type gives 2084.
                              if (shapeType != 83) {
                                 switch (shapeType) {
                                 case 114:
                                    preset = 136;
                                    break;
                                 case 115:
                                    preset = 156;
                                    break;
                                 case 116:
                                    preset = 160;
                                    break;
                                 case 117:
                                    preset = 152;
                                    break;
                                 case 118:
                                    preset = 153;
                                    break;
                                 case 119:
                                    preset = 172;
                                    break;
                                 case 120:
                                    preset = 173;
                                    break;
                                 case 121:
                                    preset = 170;
                                    break;
                                 case 122:
                                    preset = 171;
                                    break;
                                 case 123:
                                    preset = 168;
                                    break;
                                 case 124:
                                    preset = 140;
                                    break;
                                 case 125:
                                    preset = 141;
                                    break;
                                 case 126:
                                    preset = 139;
                                    break;
                                 case 127:
                                    preset = 138;
                                    break;
                                 case 128:
                                    preset = 148;
                                    break;
                                 case 129:
                                    preset = 149;
                                    break;
                                 case 130:
                                    preset = 144;
                                    break;
                                 case 131:
                                    preset = 145;
                                    break;
                                 case 132:
                                    preset = 2110;
                                    break;
                                 case 133:
                                    preset = 2109;
                                    break;
                                 case 134:
                                    preset = 2112;
                                    break;
                                 case 135:
                                    preset = 2111;
                                    break;
                                 case 136:
                                    preset = 154;
                                    break;
                                 case 137:
                                    preset = 150;
                                    break;
                                 case 138:
                                    preset = 137;
                                    break;
                                 default:
                                    preset = 2084;
                                 }
                              } else {
                                 preset = 2108;
                              }

                              writer.writeAttribute("prst", TextUtil.presetName(preset));
                              // Adjust guides come from the effects item list and are written by
                              // writeGuide; a null holder, a null list or a zero count leaves out
                              // avLst.
                              AbstractItemHolder effects = shapeWriter.drawing.effects;
                              if (effects != null) {
                                 ItemList<Attribute2> items = effects.items;
                                 if (items != null && items.getCount() > 0) {
                                    writer.startElement(null, "a:avLst");
                                    for (Attribute2 guide : items) {
                                       shapeWriter.writeGuide(writer, guide);
                                    }

                                    writer.endElement();
                                 }
                              }
                           }
                        } else {
                           // Without an inverted attachment, the preset comes from the style
                           // index, and adjust values are looked up under the ten ids from 327 to
                           // 336.
                           writer.writeAttribute("prst", TextUtil.presetName(shapeWriter.drawing.getStyleIndex()));
                           CellAccessor2 adjustments = shapeWriter.drawing.createTextHolder();
                           int propertyId = 327;
                           int adjustCount = 0;

                           // This first pass only counts present ids, so the naming below knows
                           // whether a single guide stands alone.
                           for (int id = 327; id <= 336; ++id) {
                              if (adjustments.table.getEntry(id) != null) {
                                 ++adjustCount;
                              }
                           }

                           if (adjustCount > 0) {
                              writer.startElement(null, "a:avLst");
                              int guideIndex = 1;

                              for (; propertyId <= 336; ++propertyId) {
                                 if (adjustments.table.items.get(propertyId) != null) {
                                    int value = adjustments.table.valueAt(propertyId, 0);
                                    writer.startElement(null, "a:gd");
                                    String guideName = "adj";
                                    // A single present value is named adj; with two or more, each
                                    // is adj joined with its running index, so present ids 327 and
                                    // 330 become adj1 and adj2.
                                    if (adjustCount > 1) {
                                       guideName = Calculations.concatStringNumber("adj", guideIndex);
                                    }

                                    writer.writeAttribute("name", guideName);
                                    // Values are rescaled from a 21600 base to a 100000 base and
                                    // truncated: 10800 gives val 50000, and 7200 gives val 33333.
                                    writer.writeAttribute("fmla", "val " + Integer.toString((int) (value / 21600.0 * 100000.0)));
                                    writer.endElement();
                                    ++guideIndex;
                                 }
                              }

                              writer.endElement();
                           }
                        }

                        // Closes prstTxWarp in every branch, including the one that wrote no
                        // attributes.
                        writer.endElement();
                        DrawingObject sceneShape = shapeWriter.drawing;
                        // The 3-D scene and extrusion are written only when getFlag(703, 3, false)
                        // on the chart style is true.
                        boolean has3d = sceneShape.drawContext.getChartStyle().getFlag(703, 3, false);
                        // Held for the run's spc attribute further down; it stays 0 when character
                        // spacing is exactly 1.
                        String spacing = "0";
                        if (has3d) {
                           writer.startElement(null, "a:scene3d");
                           writer.startElement(null, "a:camera");
                           int offsetX = sceneShape.drawContext.getChartStyle().getInt(715, 1250000);
                           double unitX = Units.emuPerPoint;
                           double offsetY = sceneShape.drawContext.getChartStyle().getInt(716, -1250000);
                           double unitY = Units.emuPerPoint;
                           double depth = sceneShape.drawContext.getChartStyle().getInt(717, 9000000);
                           double unitZ = Units.emuPerPoint;
                           // Camera offsets are divided by 12700; with the defaults, x is about
                           // 98.4 and y about -98.4, which selects legacyObliqueRight.
                           double viewZ = depth / 12700.0;
                           double viewX = offsetX / 12700.0;
                           double viewY = offsetY / 12700.0;
                           String cameraPreset;
                           // Perspective presets need a positive z with x and y both positive
                           // (bottom right) or both negative (top left). x and y both zero give
                           // legacyPerspectiveFront, and negative x and y with a z that is not
                           // positive give legacyObliqueTopLeft. Every other mix gives
                           // legacyObliqueRight.
                           if (viewX > 0.0D) {
                              if (viewY > 0.0D && viewZ > 0.0D) {
                                 cameraPreset = "legacyPerspectiveBottomRight";
                              } else {
                                 cameraPreset = "legacyObliqueRight";
                              }
                           } else if (viewX == 0.0D) {
                              if (viewY > 0.0D) {
                                 cameraPreset = "legacyObliqueRight";
                              } else if (viewY == 0.0D) {
                                 cameraPreset = "legacyPerspectiveFront";
                              } else {
                                 cameraPreset = "legacyObliqueRight";
                              }
                           } else if (viewY > 0.0D) {
                              cameraPreset = "legacyObliqueRight";
                           } else if (viewY == 0.0D) {
                              cameraPreset = "legacyObliqueRight";
                           } else if (viewZ > 0.0D) {
                              cameraPreset = "legacyPerspectiveTopLeft";
                           } else {
                              cameraPreset = "legacyObliqueTopLeft";
                           }

                           writer.writeAttribute("prst", cameraPreset);
                           // A rot element is written only when at least one of the two angles is
                           // non-zero.
                           if (sceneShape.drawContext.getChartStyle().getFloat(705, 0.0F) != 0.0D || sceneShape.drawContext.getChartStyle().getFloat(704, 0.0F) != 0.0D) {
                              writer.startElement(null, "a:rot");
                              double latitude = sceneShape.drawContext.getChartStyle().getFloat(705, 0.0F);
                              // A positive latitude is replaced by 360 minus itself, so 30 becomes
                              // 330 and is written as 19800000 at 60000 units per degree.
                              if (latitude > 0.0D) {
                                 latitude = 360.0D - latitude;
                              }

                              int latUnits = Units.angleUnitsPerDegree;
                              double angleScale = 60000;
                              writer.writeAttribute("lat", PropertyConstants.stripFontFlag((int) (latitude * angleScale)));
                              double longitude = sceneShape.drawContext.getChartStyle().getFloat(704, 0.0F);
                              // A negative longitude is moved into the 0 to 360 range: -45 becomes
                              // 315 and is written as 18900000.
                              if (longitude < 0.0D) {
                                 longitude += 360.0D;
                              }

                              int lonUnits = Units.angleUnitsPerDegree;
                              writer.writeAttribute("lon", Integer.toString((int) (longitude * angleScale)));
                              writer.writeAttribute("rev", "0");
                              writer.endElement();
                           }

                           writer.endElement();
                           writer.startElement(null, "a:lightRig");
                           writer.writeAttribute("rig", sceneShape.drawContext.getChartStyle().getFlag(767, 0, false) ? "legacyHarsh3" : "legacyNormal3");
                           int lightX = sceneShape.drawContext.getChartStyle().getInt(723, 50000);
                           int lightY = sceneShape.drawContext.getChartStyle().getInt(724, 0);
                           String lightDirection;
                           // Positive x gives b when y is positive and t otherwise; zero x gives
                           // l, t or r as y is positive, zero or negative; negative x always gives
                           // t. The defaults 50000 and 0 give t.
                           if (lightX > 0) {
                              if (lightY > 0) {
                                 lightDirection = "b";
                              } else {
                                 lightDirection = "t";
                              }
                           } else if (lightX == 0) {
                              if (lightY > 0) {
                                 lightDirection = "l";
                              } else if (lightY == 0) {
                                 lightDirection = "t";
                              } else {
                                 lightDirection = "r";
                              }
                           } else {
                              lightDirection = "t";
                           }

                           writer.writeAttribute("dir", lightDirection);
                           writer.endElement();
                           writer.endElement();
                           writer.startElement(null, "a:sp3d");
                           double extrusion = sceneShape.drawContext.getChartStyle().getInt(645, 457200);
                           double unitDepth = Units.emuPerPoint;
                           // Dividing by 12700 and multiplying back leaves the value as read, then
                           // 27000 is subtracted: the default 457200 gives 430200 before
                           // stripFontFlag.
                           writer.writeAttribute("extrusionH", PropertyConstants.stripFontFlag((int) (extrusion / 12700.0 * 12700.0) - 27000));
                           writer.writeAttribute("prstMaterial", sceneShape.drawContext.getChartStyle().getFlag(703, 2, false) ? "legacyMetal" : "legacyMatte");
                           // An extrusion color is written only when the setting is not automatic,
                           // and the first two characters of its hex text are dropped for srgbClr.
                           ColorSetting extrusionColor = sceneShape.drawContext.getChartStyle().getColorOr(647, new ColorSetting());
                           if (!extrusionColor.automatic) {
                              writer.startElement(null, "a:extrusionClr");
                              writer.startElement(null, "a:srgbClr");
                              writer.writeAttribute("val", PropertyConstants.toHex(extrusionColor.argb).substring(2));
                              writer.endElement();
                              writer.endElement();
                           }

                           writer.endElement();
                        }

                        writer.endElement();
                        DrawingObject textShape = shapeWriter.drawing;
                        if (textShape == null) {
                           throw new NullPointerException();
                        }

                        // DeviceStatus supplies the run: getLevel picks the paragraph alignment,
                        // getValue times 100 is the size, isActive and isReady add italic and
                        // bold, getLabel gives the typeface and getDescription gives the text.
                        DeviceStatus textFormat = new DeviceStatus(textShape);
                        writer.startElement(null, "a:p");
                        String alignment;
                        // Levels 0 to 5 map to dist, ctr, l, r, just and justLow; any other level
                        // writes no pPr.
                        switch (textFormat.getLevel()) {
                        case 0:
                           alignment = "dist";
                           break;
                        case 1:
                           alignment = "ctr";
                           break;
                        case 2:
                           alignment = "l";
                           break;
                        case 3:
                           alignment = "r";
                           break;
                        case 4:
                           alignment = "just";
                           break;
                        case 5:
                           alignment = "justLow";
                           break;
                        default:
                           alignment = null;
                        }

                        if (alignment != null) {
                           CellsCalculations.writeMixedPairs(writer, null, "a:pPr", "algn", alignment);
                        }

                        writer.startElement(null, "a:r");
                        writer.startElement(null, "a:rPr");
                        // sz is the value times 100, so 36 is written as 3600.
                        writer.writeAttribute("sz", PropertyConstants.stripFontFlag(textFormat.getValue() * 100));
                        if (textFormat.isActive()) {
                           writer.writeAttribute("i", "1");
                        }

                        if (textFormat.isReady()) {
                           writer.writeAttribute("b", "1");
                        }

                        if (textFormat.getState().getFlag(255, 12, false)) {
                           writer.writeAttribute("kern", "10");
                        }

                        // Spacing below 1 goes through diffProductQuotient with the size times
                        // 100. Spacing above 1 is the size times 100 times the excess, so size 36
                        // at 1.5 gives 1800. Spacing of exactly 1 keeps 0.
                        double charSpacing = textFormat.getState().getFloat(196, 1.0F);
                        if (charSpacing < 1.0D) {
                           double spacingValue = Calculations.diffProductQuotient(charSpacing, 1.0D, textFormat.getValue() * 100, 2.0D);
                           spacing = Integer.toString((int) spacingValue);
                        } else if (charSpacing != 1.0D) {
                           double spacingValue = textFormat.getValue() * 100 * (charSpacing - 1.0D);
                           spacing = Integer.toString((int) spacingValue);
                        }

                        writer.writeAttribute("spc", spacing);
                        DrawingObject formatShape = shapeWriter.drawing;
                        FormatContainer frameData = formatShape.frameData;
                        FormatWriter formatWriter;
                        // Frame data takes precedence; only without it is a snapshot of the text
                        // body's style written, and only if peekStyle finds one.
                        if (frameData != null) {
                           formatWriter = new FormatWriter(writer, frameData, shapeWriter.renderContext);
                           formatWriter.write();
                        } else if (formatShape.getTextBody().peekStyle() != null) {
                           formatWriter = new FormatWriter(writer, shapeWriter.drawing.getTextBody().getStyleAt().snapshot(), shapeWriter.renderContext);
                           formatWriter.write();
                        }

                        DrawingObject shadowShape = shapeWriter.drawing;
                        if (shadowShape == null) {
                           throw new NullPointerException();
                        }

                        PenState shadow = new PenState(shadowShape);
                        // The shadow effect list is written only when the PenState reports the
                        // shadow as shown.
                        if (shadow.isShown()) {
                           writer.startElement(null, "a:effectLst");
                           writer.startElement(null, "a:outerShdw");
                           double shadowX = shadow.getLeftMargin();
                           double shadowY = shadow.getRightMargin();
                           // The distance computed from the two offsets is written at 12700 per
                           // unit and truncated.
                           double distance = Calculations.sqrtScaleOffset(shadowY, shadowY, shadowX * shadowX);
                           double distUnit = Units.emuPerPoint;
                           String shadowAlign = "ctr";
                           writer.writeAttribute("dist", Integer.toString((int) (distance * 12700.0D)));
                           double direction;
                           // The direction is atan(y/x) in degrees, moved into range by quadrant:
                           // x 1 and y -1 give 315, while x -1 and y 1 give 135. When x is 0 it is
                           // 90 for positive y and -90 otherwise. It is written at 60000 per
                           // degree.
                           if (shadowX != 0.0D) {
                              direction = Math.atan(shadowY / shadowX) / 3.141592653589793D * 180.0D;
                              if (shadowX > 0.0D) {
                                 if (!(shadowY >= 0.0D)) {
                                    direction += 360.0D;
                                 }
                              } else {
                                 direction += 180.0D;
                              }
                           } else if (shadowY > 0.0D) {
                              direction = 90.0D;
                           } else {
                              direction = -90.0D;
                           }

                           int dirUnits = Units.angleUnitsPerDegree;
                           double angleScale = 60000;
                           writer.writeAttribute("dir", Integer.toString((int) (direction * angleScale)));
                           double scaleX = shadow.getScaleX();
                           // Scales of exactly 1 are left out; 0.5 is written as 50000.
                           if (scaleX != 1.0D) {
                              int sxScale = Units.percentScale;
                              writer.writeAttribute("sx", Integer.toString((int) (scaleX * 100000)));
                           }

                           double scaleY = shadow.getScaleY();
                           if (scaleY != 1.0D) {
                              int syScale = Units.percentScale;
                              writer.writeAttribute("sy", Integer.toString((int) (scaleY * 100000)));
                           }

                           double skew = shadow.getSkewX();
                           // Skew is turned into an angle with atan, so a skew of 1 gives 45
                           // degrees, written as 2700000.
                           if (skew != 0.0D) {
                              double skewAngle = Math.atan(skew) / 3.141592653589793D * 180.0D;
                              int kxUnits = Units.angleUnitsPerDegree;
                              writer.writeAttribute("kx", Integer.toString((int) (skewAngle * angleScale)));
                           }

                           double alignX = shadow.getAlignX();
                           double alignY = shadow.getAlignY();
                           // Alignment follows the signs of alignX and alignY; when both are zero
                           // it keeps the initial ctr.
                           if (alignX > 0.0D) {
                              if (alignY > 0.0D) {
                                 shadowAlign = "br";
                              } else if (alignY == 0.0D) {
                                 shadowAlign = "r";
                              } else {
                                 shadowAlign = "tr";
                              }
                           } else if (alignX == 0.0D) {
                              if (alignY > 0.0D) {
                                 shadowAlign = "b";
                              } else if (alignY != 0.0D) {
                                 shadowAlign = "t";
                              }
                           } else if (alignY > 0.0D) {
                              shadowAlign = "bl";
                           } else if (alignY == 0.0D) {
                              shadowAlign = "l";
                           } else {
                              shadowAlign = "tl";
                           }

                           if (!"".equals(shadowAlign)) {
                              writer.writeAttribute("algn", shadowAlign);
                           }

                           writer.startElement(null, "a:srgbClr");
                           // The alpha is scaled by 100000, so 0.5 becomes 50000.
                           writer.writeAttribute("val", TextUtil.colorHex(shadow.getColor()));
                           writer.startElement(null, "a:alpha");
                           double alpha = shadow.getAlpha();
                           int alphaScale = Units.percentScale;
                           writer.writeAttribute("val", Integer.toString((int) (alpha * 100000)));
                           writer.endElement();
                           writer.endElement();
                           writer.endElement();
                           writer.endElement();
                        }

                        // The same typeface goes to both latin and cs.
                        if (textFormat.getLabel() != null) {
                           writer.startElement(null, "a:latin");
                           writer.writeAttribute("typeface", textFormat.getLabel());
                           writer.endElement();
                           writer.startElement(null, "a:cs");
                           writer.writeAttribute("typeface", textFormat.getLabel());
                           writer.endElement();
                        }

                        writer.endElement();
                        // Carriage returns are removed from the text before it is written.
                        writer.writeElement(null, "a:t", StringUtil.replace(textFormat.getDescription(), "\r", ""), true);
                        writer.endElement();
                        writer.endElement();
                        writer.endElement();
                        writer.endElement();
                        // Matches the hidden test made when the anchor was opened: the tail and
                        // the anchor's closing tag are written only if the anchor was.
                        if (!shapeWriter.relations.hidden) {
                           shapeWriter.writeTail(writer);
                           writer.endElement();
                        }
                     } else {
                        new BaseShapeWriter(shape).write(writer);
                     }
                     break;
                  default:
                     new BaseShapeWriter(shape).write(writer);
                  }
               }
            }
         }
      }

      // Closes the root opened at the top, then ends the document and flushes the writer's output.
      writer.endElement();
      writer.endDocument();
      writer.output.flush();
   }

   /**
    * The anchor must be a ShapeNode or the cast throws ClassCastException. The shape is written
    * only when some chart in the drawing has this node, by identity, as the chartHelper of its
    * part. On a sheet of type 2 only the first chart is checked, so with three charts just index 0
    * is tried.
    */
   public final void writeShape(DrawingRelationships shape, XmlWriter writer) throws Exception {
      ShapeNode node = (ShapeNode) shape.anchor;
      ArrayList charts = this.drawing.charts;
      int size = charts.size();
      if (!this.userShapes && this.context.worksheet.sheetType == 2) {
         size = Math.min(1, size);
      }

      int index = 0;
      DrawingPartLoader loader;
      while (true) {
         if (index >= size) {
            loader = null;
            break;
         }

         // Every entry is cast to DrawingPartLoader, and an entry whose drawingPart is null is
         // passed over.
         loader = (DrawingPartLoader) charts.get(index);
         Chart chart = loader.drawingPart;
         if (chart != null && chart.chartHelper == node) {
            break;
         }

         ++index;
      }

      // Only whether a match was found matters; without one, nothing is written for this shape.
      if (loader == null) {
         return;
      }

      new BaseShapeWriter(shape).write(writer);
   }
}
