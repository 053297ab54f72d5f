/*
 * Writes one shape's properties into an RTF stream as shape-property groups, using the RtfWriter2
 * held in the shared FontContext. writeShape is the main entry point. It first emits the shape's
 * control words through writeShapeCommon. It then walks the shape's attribute store and maps each
 * numeric key to a named property. Last come the shape type, bounds, background and pseudo-inline
 * flags, picture name and hyperlink. Most properties are written whole as {\sp{\sn name}{\sv
 * value}} by writeStringProperty. Arrays, pictures, ink and hyperlinks instead open the group with
 * writePropertyName, write their payload into the open \sv group, and close it with endProperty.
 * The fields pseudoInline and filled carry state from one part of writeShape into later property
 * writes.
 */
package app.layout;


import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.UriUtil;
import app.codec2.StringUtil;

/**
 * Serializes shape properties into RTF shape property syntax.
 */
public final class ShapeWriter3 {
   /**
    * When true, writeShapeCommon writes the \shp position control words even for shapes that would
    * otherwise skip them, and writeShape adds fBackground=1 after the attribute walk.
    */
   public boolean background;
   /**
    * Copied from shape.isInline() in writeShape before the attribute loop. While true,
    * writeLockFlag writes every lock flag as "0", and writeShape appends fPseudoInline=1.
    */
   public boolean pseudoInline;
   /**
    * Reset to true at the start of each writeShape call. Key 385 clears it when the fill colour's
    * alpha is 0, and key 443 then writes nothing. That suppression only happens when key 385 is
    * visited before key 443 in the store's iteration order.
    */
   public boolean filled;
   /**
    * Supplies the RTF writer (charsetTable) used by every method here, and is passed on to
    * PictureWriter for embedded pictures.
    */
   public FontContext context;

   /**
    * Only stores the context; background stays false until a caller sets it.
    */
   public ShapeWriter3(FontContext context) {
      this.context = context;
   }

   /**
    * Types -2 and 201 are both written as shapeType 75, and type -1 writes nothing. Any other
    * value is written unchanged; for example, type 1 gives shapeType 1.
    */
   public final void writeShapeType(int type) throws Exception {
      switch(type) {
      case -2:
         this.writeIntProperty("shapeType", 75);
         break;
      case -1:
         return;
      default:
         if(type == 201) {
            this.writeIntProperty("shapeType", 75);
         } else {
            this.writeIntProperty("shapeType", type);
         }
      }

   }

   /**
    * The colour is reduced to a single int by ColorPalette.toArgb and written as its decimal text,
    * so the \sv value is a signed integer string.
    */
   public final void writeColorProperty(String name, Color2 attr) throws Exception {
      this.writeIntProperty(name, ColorPalette.toArgb(attr));
   }

   /**
    * The value is always "1" or "0", never empty, so writeStringProperty always emits this
    * property.
    */
   public final void writeBooleanProperty(String name, boolean attr) throws Exception {
      this.writeStringProperty(name, attr?"1":"0");
   }

   /**
    * While pseudoInline is true the flag is forced to "0" whatever attr holds. Otherwise true
    * gives "1" and false gives "0", so the property is always written.
    */
   public final void writeLockFlag(String name, boolean attr) throws Exception {
      this.writeStringProperty(name, this.pseudoInline || attr == false?"0":"1");
   }

   /**
    * Integer.toString keeps the sign, so -5 is written as "-5". The result is never empty, so the
    * property always appears.
    */
   public final void writeIntProperty(String name, int attr) throws Exception {
      this.writeStringProperty(name, Integer.toString(attr));
   }

   /**
    * Writes one "(x,y)" pair in plain text, calling flushPendingSpace before each raw punctuation
    * piece. A semicolon follows unless isLast is set. For example, (3, 4, false) produces
    * "(3,4);", and the last pair of an array has no trailing separator.
    */
   public final void writePoint(int x, int y, boolean isLast) throws Exception {
      RtfWriter2 writer = this.getWriter();
      writer.flushPendingSpace();
      writer.writeRaw("(");
      writer.writeInt(x);
      writer.flushPendingSpace();
      writer.writeRaw(",");
      writer.writeInt(y);
      writer.flushPendingSpace();
      writer.writeRaw(")");
      if(!isLast) {
         writer.writeSemicolon();
      }

   }

   /**
    * Opens the outer \sp group, writes the \sn name as a complete group, then opens the \sv group
    * and leaves both groups open. The caller writes the value directly and must then call
    * endProperty exactly once, or the RTF group nesting stays unbalanced.
    */
   public final void writePropertyName(String name) throws Exception {
      RtfWriter2 writer = this.getWriter();
      writer.openGroup();
      writer.writeIfNotEmpty("\\sp");
      writer.writeGroupedText("\\sn", name, 0);
      writer = this.getWriter();
      writer.openGroup();
      writer.writeIfNotEmpty("\\sv");
   }

   /**
    * Closes the \sv group and then the \sp group that writePropertyName opened. It must be called
    * once for each writePropertyName call.
    */
   public final void endProperty() throws Exception {
      this.getWriter().closeGroup();
      this.getWriter().closeGroup();
   }

   /**
    * When StringUtil.isNotEmpty rejects the value, nothing at all is written, not even the
    * property name. Otherwise the whole {\sp{\sn name}{\sv value}} group is produced in one call.
    */
   public final void writeStringProperty(String name, String value) throws Exception {
      if(StringUtil.isNotEmpty(value)) {
         RtfWriter2 writer = this.getWriter();
         writer.openGroup();
         writer.writeIfNotEmpty("\\sp");
         writer.writeGroupedText("\\sn", name, 0);
         writer.writeGroupedText("\\sv", value, 0);
         writer.closeGroup();
      }
   }

   /**
    * Same output as writeStringProperty; it adds no behaviour of its own.
    */
   public void writeProperty(String name, String value) throws Exception {
       writeStringProperty(name, value);
   }

   /**
    * The property's value is a nested {\*\hl ...} group. \hlsrc holds the address part of the
    * shape's source path, \hlloc the sub-address part, and \hlfr the full path as given. It runs
    * only when writeShape finds shape.hasDescriptor() true.
    */
   public final void writeHyperlink(ShapeNode shape) throws Exception {
      String url = shape.getSourcePath();
      this.writePropertyName("pihlShape");
      RtfWriter2 writer = this.getWriter();
      writer.openGroup();
      writer.writeIfNotEmpty("\\*\\hl");
      writer.writeGroupedText("\\hlsrc", UriUtil.getAddress(url), 0);
      writer.writeGroupedText("\\hlloc", UriUtil.getSubAddress(url), 0);
      writer.writeGroupedText("\\hlfr", url, 0);
      writer.closeGroup();
      this.endProperty();
   }

   /**
    * Only shapes whose hasType() is true take part, and they are cast to DrawingShape. A readable
    * cropping document supplies pibName and pibFlags: 14 when writable, otherwise 10. Any other
    * document takes its name from source attribute 4103, which is why writeShape's loop skips that
    * key. The picture bytes themselves are written later as pib.
    */
   public final void writePictureName(ShapeNode shape) throws Exception {
      if(!shape.hasType()) {
         return;
      }

      DrawingShape image = (DrawingShape)shape;
      SignedDocument attach = image.getCropping();
      if(attach.isReadable()) {
         this.writeStringProperty("pibName", attach.getName());
         this.writeIntProperty("pibFlags", attach.isWritable()?14:10);
      } else {
         this.writeStringProperty("pibName", (String)attach.source.getAttribute(4103));
      }

      // With no bytes there is nothing to embed, so only the name, and possibly the flags, are
      // written.
      if(!attach.hasBytes()) {
         return;
      }

      // Top-level shapes get the picture name but no embedded pib data.
      if(shape.isTopLevel()) {
         return;
      }

      // PictureWriter writes the image inside the open \sv group, using false, false and 255 as
      // arguments, and endProperty then closes the pib group.
      this.writePropertyName("pib");
      PictureWriter blob = new PictureWriter(this.context, image);
      blob.writePicture(false, false, 255);
      this.endProperty();
   }

   /**
    * Runs for every non-root shape, and for a root shape only when isNone() is true. getScaleLong
    * packs the x offset in its low 32 bits and y in its high 32. getLocalSize packs width low and
    * height high. For example, a scale of (20<<32)|10 with a size of (50<<32)|30 gives left 10,
    * right 40, top 20 and bottom 70.
    */
   public final void writeBounds(ShapeNode shape) throws Exception {
      if(!shape.isRoot() || shape.isNone()) {
         int left;
         int right;
         int top;
         int bottom;
         if(shape.isRoot()) {
            left = (int)shape.getScaleLong();
            right = left + (int)shape.getLocalSize();
            top = (int)(shape.getScaleLong() >> 32);
            bottom = top + (int)(shape.getLocalSize() >>> 32);
         } else {
            // Child shapes take their rectangle from Bounds.fromShape instead, with right and
            // bottom formed as origin plus extent.
            Bounds xo = Bounds.fromShape(shape);
            left = (int)xo.left;
            right = (int)(xo.left + xo.width);
            top = (int)xo.top;
            bottom = (int)(xo.top + xo.height);
         }

         // isNone shapes also write their group coordinate space from the packed values. With the
         // numbers above, that is groupLeft 10, groupRight 40, groupTop 20 and groupBottom 70.
         if(shape.isNone()) {
            this.writeIntProperty("groupLeft", (int)shape.getScaleLong());
            this.writeIntProperty("groupRight", (int)shape.getScaleLong() + (int)shape.getLocalSize());
            this.writeIntProperty("groupTop", (int)(shape.getScaleLong() >> 32));
            this.writeIntProperty("groupBottom", (int)(shape.getScaleLong() >> 32) + (int)(shape.getLocalSize() >>> 32));
         }

         // Only child shapes write the rel* rectangle. A root isNone shape gets only the group*
         // properties above.
         if(!shape.isRoot()) {
            this.writeIntProperty("relLeft", left);
            this.writeIntProperty("relRight", right);
            this.writeIntProperty("relTop", top);
            this.writeIntProperty("relBottom", bottom);
         }

      }
   }

   /**
    * Writes control words straight to the writer, outside any \sp group. writeShape calls it
    * before any property, so these words come first in the output. \shplid is written for every
    * shape. A shape counts as self when it is top-level but not standalone.
    */
   public final void writeShapeCommon(ShapeNode shape, boolean inTable) throws Exception {
      this.context.charsetTable.writeControlWord("\\shplid", shape.getSpanIndex());
      boolean self = false;
      if(shape.isTopLevel() && !shape.isStandalone()) {
         self = true;
      }

      // The position words are written when background is set, or for a root shape that is not
      // self. The layout rectangle is converted with FontUtils.toTwips, so right and bottom are
      // left+width and top+height in twips.
      if(this.background || shape.isRoot() && !self) {
         Bounds layout = Bounds.fromShape(shape);
         this.context.charsetTable.writeControlWord("\\shpleft", FontUtils.toTwips(layout.left));
         this.context.charsetTable.writeControlWord("\\shpright", FontUtils.toTwips(layout.left + layout.width));
         this.context.charsetTable.writeControlWord("\\shptop", FontUtils.toTwips(layout.top));
         this.context.charsetTable.writeControlWord("\\shpbottom", FontUtils.toTwips(layout.top + layout.height));
         // \shpfhdr is 1 only when the caller passes inTable; otherwise it is 0.
         this.context.charsetTable.writeControlPair("\\shpfhdr", inTable?"1":"0");
         this.context.charsetTable.writeControlWord("\\shpz", shape.getOrder()); // ShapeHandler3 reads \shpz back with setOrder
         this.context.charsetTable.writeControlPair("\\shpfblwtxt", shape.isFlip()?"1":"0");
         // The horizontal anchor word comes from shpHorizontal keyed by the rotation mode, falling
         // back to \shpbxcolumn when there is no entry. \shpbxignore is written after it either
         // way.
         this.context.charsetTable.writeIfNotEmpty(ShapePositionMaps.shpHorizontal.getOrDefault(shape.getRotationMode(), "\\shpbxcolumn"));
         this.context.charsetTable.writeIfNotEmpty("\\shpbxignore");
         // The vertical anchor word works the same way with shpVertical, defaulting to \shpbypara,
         // and is always followed by \shpbyignore.
         this.context.charsetTable.writeIfNotEmpty(ShapePositionMaps.shpVertical.getOrDefault(shape.getVerticalFlip(), "\\shpbypara"));
         this.context.charsetTable.writeIfNotEmpty("\\shpbyignore");
         // A visible mode of 0 is written as \shpwr3; any other value passes through unchanged, so
         // 2 gives \shpwr2.
         this.context.charsetTable.writeControlWord("\\shpwr", shape.getVisibleMode() == 0?3:shape.getVisibleMode());
         this.context.charsetTable.writeControlWord("\\shpwrk", shape.getStyleIndex());
         RtfWriter2 writer = this.context.charsetTable;
         // \shplockanchor is written only when the shape's visible flag is set.
         if(shape.isVisibleFlag()) {
            writer.writeIfNotEmpty("\\shplockanchor");
         }
      }

      // Every root shape gets fLayoutInCell, whether or not the position words were written. This
      // requires attribute 944 to hold a Boolean, which is also why writeShape's loop skips key
      // 944.
      if(shape.isRoot()) {
         this.writeStringProperty("fLayoutInCell", ((Boolean)shape.getAttribute(944)).booleanValue()?"1":"0");
      }

   }

   /**
    * Resets filled, writes the control words, and captures pseudoInline before the attribute walk
    * so that lock flags inside the loop see the current shape's value. Each case casts the stored
    * value to the type it expects. Keys with no case produce no output, as do the keys listed as
    * empty cases. After the loop come the type, bounds, trailing flags, picture name and
    * hyperlink, in that order.
    */
   public final void writeShape(ShapeNode shape, boolean inTable) throws Exception {
      this.filled = true;
      this.writeShapeCommon(shape, inTable);
      this.pseudoInline = shape.isInline();
      AttributeSet4 attrs = shape.getAttributesStore();

      // The variable named writer is only the attribute index; keyAt and valueAt at the same index
      // give one key/value pair.
      for(int writer = 0; writer < attrs.getCount(); ++writer) {
         int key = attrs.keyAt(writer);
         Object attr = attrs.valueAt(writer);
         switch(key) {
         case 4:
            this.writeIntProperty("rotation", ((Integer)attr).intValue());
            break;
         // Keys 119 through 127 are lock flags, and writeLockFlag forces them to "0" for
         // pseudo-inline shapes.
         case 119:
            this.writeLockFlag("fLockRotation", ((Boolean)attr).booleanValue());
            break;
         case 120:
            this.writeLockFlag("fLockAspectRatio", ((Boolean)attr).booleanValue());
            break;
         case 121:
            this.writeLockFlag("fLockPosition", ((Boolean)attr).booleanValue());
            break;
         case 122:
            this.writeLockFlag("fLockAgainstSelect", ((Boolean)attr).booleanValue());
            break;
         case 123:
            this.writeLockFlag("fLockCropping", ((Boolean)attr).booleanValue());
            break;
         case 124:
            this.writeLockFlag("fLockVerticies", ((Boolean)attr).booleanValue());
            break;
         case 125:
            this.writeLockFlag("fLockText", ((Boolean)attr).booleanValue());
            break;
         case 126:
            this.writeLockFlag("fLockAdjustHandles", ((Boolean)attr).booleanValue());
            break;
         case 127:
            this.writeLockFlag("fLockAgainstGrouping", ((Boolean)attr).booleanValue());
            break;
         case 128:
            this.writeIntProperty("lTxid", ((Integer)attr).intValue());
            break;
         case 129:
            this.writeIntProperty("dxTextLeft", ((Integer)attr).intValue());
            break;
         case 130:
            this.writeIntProperty("dyTextTop", ((Integer)attr).intValue());
            break;
         case 131:
            this.writeIntProperty("dxTextRight", ((Integer)attr).intValue());
            break;
         case 132:
            this.writeIntProperty("dyTextBottom", ((Integer)attr).intValue());
            break;
         case 133:
            // ByteUtil.toInt turns the stored value into an int for the enumerated properties.
            // Plainer numeric properties are cast directly to Integer.
            this.writeIntProperty("WrapText", ByteUtil.toInt(attr));
            break;
         case 134:
            this.writeIntProperty("scaleText", ((Integer)attr).intValue());
            break;
         case 135:
            this.writeIntProperty("anchorText", ByteUtil.toInt(attr));
            break;
         case 136:
            this.writeIntProperty("txflTextFlow", ByteUtil.toInt(attr));
            break;
         case 137:
            this.writeIntProperty("cdirFont", ByteUtil.toInt(attr));
            break;
         case 138:
            this.writeIntProperty("hspNext", ((Integer)attr).intValue());
            break;
         case 187:
            this.writeBooleanProperty("fSelectText", ((Boolean)attr).booleanValue());
            break;
         case 188:
            this.writeBooleanProperty("fAutoTextMargin", ((Boolean)attr).booleanValue());
            break;
         case 189:
            this.writeBooleanProperty("fRotateText", ((Boolean)attr).booleanValue());
            break;
         case 190:
            this.writeBooleanProperty("fFitShapeToText", ((Boolean)attr).booleanValue());
            break;
         case 191:
            this.writeBooleanProperty("fFitTextToShape", ((Boolean)attr).booleanValue());
            break;
         case 192:
            // Windows line breaks are reduced to "\n" before writing, so "A\r\nB" becomes "A\nB".
            // The property is skipped if the string is empty.
            this.writeStringProperty("gtextUNICODE", ((String)attr).replace("\r\n", "\n"));
            break;
         case 193:
            this.writeBooleanProperty("gtextRTF", ((Boolean)attr).booleanValue());
            break;
         case 195:
            this.writeIntProperty("gtextSize", ((Integer)attr).intValue());
            break;
         case 196:
            this.writeIntProperty("gtextSpacing", ((Integer)attr).intValue());
            break;
         case 197:
            this.writeStringProperty("gtextFont", (String)attr);
            break;
         case 240:
            this.writeBooleanProperty("gtextFReverseRows", ((Boolean)attr).booleanValue());
            break;
         case 241:
            this.writeBooleanProperty("fGtext", ((Boolean)attr).booleanValue());
            break;
         case 242:
            this.writeBooleanProperty("gtextFVertical", ((Boolean)attr).booleanValue());
            break;
         case 243:
            this.writeBooleanProperty("gtextFKern", ((Boolean)attr).booleanValue());
            break;
         case 244:
            this.writeBooleanProperty("gtextFTight", ((Boolean)attr).booleanValue());
            break;
         case 245:
            this.writeBooleanProperty("gtextFStretch", ((Boolean)attr).booleanValue());
            break;
         case 246:
            this.writeBooleanProperty("gtextFShrinkFit", ((Boolean)attr).booleanValue());
            break;
         case 247:
            this.writeBooleanProperty("gtextFBestFit", ((Boolean)attr).booleanValue());
            break;
         case 248:
            this.writeBooleanProperty("gtextFNormalize", ((Boolean)attr).booleanValue());
            break;
         case 249:
            this.writeBooleanProperty("gtextFDxMeasure", ((Boolean)attr).booleanValue());
            break;
         case 250:
            this.writeBooleanProperty("gtextFBold", ((Boolean)attr).booleanValue());
            break;
         case 251:
            this.writeBooleanProperty("gtextFItalic", ((Boolean)attr).booleanValue());
            break;
         case 252:
            this.writeBooleanProperty("gtextFUnderline", ((Boolean)attr).booleanValue());
            break;
         case 253:
            this.writeBooleanProperty("gtextFShadow", ((Boolean)attr).booleanValue());
            break;
         case 254:
            this.writeBooleanProperty("gtextFSmallcaps", ((Boolean)attr).booleanValue());
            break;
         case 255:
            this.writeBooleanProperty("gtextFStrikethrough", ((Boolean)attr).booleanValue());
            break;
         case 256:
            this.writeIntProperty("cropFromTop", ((Integer)attr).intValue());
            break;
         case 257:
            this.writeIntProperty("cropFromBottom", ((Integer)attr).intValue());
            break;
         case 258:
            this.writeIntProperty("cropFromLeft", ((Integer)attr).intValue());
            break;
         case 259:
            this.writeIntProperty("cropFromRight", ((Integer)attr).intValue());
            break;
         case 263:
            this.writeColorProperty("pictureTransparent", (Color2)attr);
            break;
         case 264:
            this.writeIntProperty("pictureContrast", ((Integer)attr).intValue());
            break;
         case 265:
            this.writeIntProperty("pictureBrightness", ((Integer)attr).intValue());
            break;
         case 266:
            this.writeIntProperty("pictureGamma", ((Integer)attr).intValue());
            break;
         case 267:
            this.writeIntProperty("pictureId", ((Integer)attr).intValue());
            break;
         case 268:
            this.writeColorProperty("pictureDblCrMod", (Color2)attr);
            break;
         case 269:
            this.writeColorProperty("pictureFillCrMod", (Color2)attr);
            break;
         case 270:
            this.writeColorProperty("pictureLineCrMod", (Color2)attr);
            break;
         case 317:
            this.writeBooleanProperty("pictureGray", ((Boolean)attr).booleanValue());
            break;
         case 318:
            this.writeBooleanProperty("pictureBiLevel", ((Boolean)attr).booleanValue());
            break;
         case 319:
            this.writeBooleanProperty("pictureActive", ((Boolean)attr).booleanValue());
            break;
         // A vertex list always writes shapePath 4 first, then the vertices in the same polygon
         // format as the connection sites and wrap polygon.
         case 325:
            this.writeIntProperty("shapePath", 4);
            this.writePolygonProperty("pVerticies", (FixedPoint[])attr);
            break;
         case 326:
            // The segment commands are packed into integers by writeSegmentInfo.
            this.writeSegmentInfo((PathCommand[])attr);
            break;
         case 327:
            this.writeIntProperty("adjustValue", ((Integer)attr).intValue());
            break;
         case 328:
            this.writeIntProperty("adjust2Value", ((Integer)attr).intValue());
            break;
         case 329:
            this.writeIntProperty("adjust3Value", ((Integer)attr).intValue());
            break;
         case 330:
            this.writeIntProperty("adjust4Value", ((Integer)attr).intValue());
            break;
         case 331:
            this.writeIntProperty("adjust5Value", ((Integer)attr).intValue());
            break;
         case 332:
            this.writeIntProperty("adjust6Value", ((Integer)attr).intValue());
            break;
         case 333:
            this.writeIntProperty("adjust7Value", ((Integer)attr).intValue());
            break;
         case 334:
            this.writeIntProperty("adjust8Value", ((Integer)attr).intValue());
            break;
         case 335:
            this.writeIntProperty("adjust9Value", ((Integer)attr).intValue());
            break;
         case 336:
            this.writeIntProperty("adjust10Value", ((Integer)attr).intValue());
            break;
         case 337:
            this.writePolygonProperty("pConnectionSites", (FixedPoint[])attr);
            break;
         case 339:
            this.writeIntProperty("xLimo", ((Integer)attr).intValue());
            break;
         case 340:
            this.writeIntProperty("yLimo", ((Integer)attr).intValue());
            break;
         case 341:
            this.writeAdjustHandles((FormatFlags[])attr);
            break;
         case 342:
            this.writeGuides((ColorSetting[])attr);
            break;
         case 343:
            this.writeInscribeProperty((CornerStyles[])attr);
            break;
         case 344:
            // Writes cxk and then reaches the shared break of the empty cases below.
            this.writeIntProperty("cxk", ByteUtil.toInt(attr));
         // These keys write nothing here. Key 944 is written by writeShapeCommon, 4103 by
         // writePictureName, and 4121 and 4122 are read as the file types for the blip cases 4111
         // and 4110.
         case 338:
         case 476:
         case 480:
         case 533:
         case 537:
         case 652:
         case 663:
         case 666:
         case 779:
         case 898:
         case 904:
         case 938:
         case 944:
         case 949:
         case 951:
         case 1087:
         case 1282:
         case 1283:
         case 1855:
         case 4097:
         case 4098:
         case 4099:
         case 4102:
         case 4103:
         case 4104:
         case 4106:
         case 4107:
         case 4108:
         case 4109:
         case 4112:
         case 4113:
         case 4121:
         case 4122:
            break;
         case 378:
            this.writeBooleanProperty("fShadowOK", ((Boolean)attr).booleanValue());
            break;
         case 379:
            this.writeBooleanProperty("f3DOK", ((Boolean)attr).booleanValue());
            break;
         case 380:
            this.writeBooleanProperty("fLineOK", ((Boolean)attr).booleanValue());
            break;
         case 381:
            this.writeBooleanProperty("fGtextOK", ((Boolean)attr).booleanValue());
            break;
         case 382:
            this.writeBooleanProperty("fFillShadeShapeOK", ((Boolean)attr).booleanValue());
            break;
         case 383:
            this.writeBooleanProperty("fFillOK", ((Boolean)attr).booleanValue());
            break;
         case 384:
            this.writeIntProperty("fillType", ByteUtil.toInt(attr));
            break;
         case 385:
            // A fully transparent fill colour is still written, but fFilled=0 follows it and
            // filled is cleared so that a later key 443 cannot turn the fill back on.
            Color2 fillColor = (Color2)attr;
            this.writeColorProperty("fillColor", fillColor);
            if(fillColor.alpha() == 0) {
               this.writeBooleanProperty("fFilled", false);
               this.filled = false;
            }
            break;
         case 386:
            this.writeIntProperty("fillOpacity", ((Integer)attr).intValue());
            break;
         case 387:
            this.writeColorProperty("fillBackColor", (Color2)attr);
            break;
         case 388:
            this.writeIntProperty("fillBackOpacity", ((Integer)attr).intValue());
            break;
         case 389:
            this.writeIntProperty("fillCrMod", ((Integer)attr).intValue());
            break;
         case 391:
            this.writeStringProperty("fillBlipName", (String)attr);
            break;
         case 395:
            this.writeIntProperty("fillAngle", ((Integer)attr).intValue());
            break;
         case 396:
            this.writeIntProperty("fillFocus", ((Integer)attr).intValue());
            break;
         case 397:
            this.writeIntProperty("fillToLeft", ((Integer)attr).intValue());
            break;
         case 398:
            this.writeIntProperty("fillToTop", ((Integer)attr).intValue());
            break;
         case 399:
            this.writeIntProperty("fillToRight", ((Integer)attr).intValue());
            break;
         case 400:
            this.writeIntProperty("fillToBottom", ((Integer)attr).intValue());
            break;
         case 405:
            this.writeIntProperty("fillDztype", ByteUtil.toInt(attr));
            break;
         case 407:
            this.writeShadeColors((StyleSlot[])attr);
            break;
         case 408:
            this.writeIntProperty("fillOriginX", ((Integer)attr).intValue());
            break;
         case 409:
            this.writeIntProperty("fillOriginY", ((Integer)attr).intValue());
            break;
         case 410:
            this.writeIntProperty("fillShapeOriginX", ((Integer)attr).intValue());
            break;
         case 411:
            this.writeIntProperty("fillShapeOriginY", ((Integer)attr).intValue());
            break;
         case 412:
            this.writeIntProperty("fillShadeType", ByteUtil.toInt(attr));
            break;
         // Keys 414 to 417 produce no output.
         case 414:
         case 415:
         case 416:
         case 417:
            break;
         case 441:
            this.writeBooleanProperty("fRecolorFillAsPicture", ((Boolean)attr).booleanValue());
            break;
         case 442:
            this.writeBooleanProperty("fUseShapeAnchor", ((Boolean)attr).booleanValue());
            break;
         case 443:
            // Written only while filled is still true, meaning no transparent fill colour has been
            // seen earlier for this shape.
            if(this.filled) {
               this.writeBooleanProperty("fFilled", ((Boolean)attr).booleanValue());
            }
            break;
         case 444:
            this.writeBooleanProperty("fHitTestFill", ((Boolean)attr).booleanValue());
            break;
         case 445:
            this.writeBooleanProperty("fillShape", ((Boolean)attr).booleanValue());
            break;
         case 446:
            this.writeBooleanProperty("fillUseRect", ((Boolean)attr).booleanValue());
            break;
         case 447:
            this.writeBooleanProperty("fNoFillHitTest", ((Boolean)attr).booleanValue());
            break;
         case 448:
            this.writeColorProperty("lineColor", (Color2)attr);
            break;
         case 449:
            this.writeIntProperty("lineOpacity", ((Integer)attr).intValue());
            break;
         case 450:
            this.writeColorProperty("lineBackColor", (Color2)attr);
            break;
         case 452:
            this.writeIntProperty("lineType", ByteUtil.toInt(attr));
            break;
         case 454:
            this.writeStringProperty("lineFillBlipName", (String)attr);
            break;
         case 456:
            this.writeIntProperty("lineFillWidth", ((Integer)attr).intValue());
            break;
         case 457:
            this.writeIntProperty("lineFillHeight", ((Integer)attr).intValue());
            break;
         case 458:
            this.writeIntProperty("lineFillDztype", ByteUtil.toInt(attr));
            break;
         case 459:
            this.writeIntProperty("lineWidth", ((Integer)attr).intValue());
            break;
         case 460:
            this.writeIntProperty("lineMiterLimit", ((Integer)attr).intValue());
            break;
         case 461:
            this.writeIntProperty("lineStyle", ByteUtil.toInt(attr));
            break;
         case 462:
            this.writeIntProperty("lineDashing", ByteUtil.toInt(attr));
            break;
         case 464:
            this.writeIntProperty("lineStartArrowhead", ByteUtil.toInt(attr));
            break;
         case 465:
            this.writeIntProperty("lineEndArrowhead", ByteUtil.toInt(attr));
            break;
         case 466:
            this.writeIntProperty("lineStartArrowWidth", ByteUtil.toInt(attr));
            break;
         case 467:
            this.writeIntProperty("lineStartArrowLength", ByteUtil.toInt(attr));
            break;
         case 468:
            this.writeIntProperty("lineEndArrowWidth", ByteUtil.toInt(attr));
            break;
         case 469:
            this.writeIntProperty("lineEndArrowLength", ByteUtil.toInt(attr));
            break;
         case 470:
            this.writeIntProperty("lineJoinStyle", ByteUtil.toInt(attr));
            break;
         case 471:
            this.writeIntProperty("lineEndCapStyle", ByteUtil.toInt(attr));
            break;
         case 507:
            this.writeBooleanProperty("fArrowheadsOK", ((Boolean)attr).booleanValue());
            break;
         case 508:
            this.writeBooleanProperty("fLine", ((Boolean)attr).booleanValue());
            break;
         case 509:
            this.writeBooleanProperty("fHitTestLine", ((Boolean)attr).booleanValue());
            break;
         case 511:
            this.writeBooleanProperty("fNoLineDrawDash", ((Boolean)attr).booleanValue());
            break;
         case 512:
            this.writeIntProperty("shadowType", ByteUtil.toInt(attr));
            break;
         case 513:
            this.writeColorProperty("shadowColor", (Color2)attr);
            break;
         case 514:
            this.writeColorProperty("shadowHighlight", (Color2)attr);
            break;
         case 515:
            this.writeIntProperty("shadowCrMod", ((Integer)attr).intValue());
            break;
         case 516:
            this.writeIntProperty("shadowOpacity", ((Integer)attr).intValue());
            break;
         case 517:
            this.writeIntProperty("shadowOffsetX", ((Integer)attr).intValue());
            break;
         case 518:
            this.writeIntProperty("shadowOffsetY", ((Integer)attr).intValue());
            break;
         case 519:
            this.writeIntProperty("shadowSecondOffsetX", ((Integer)attr).intValue());
            break;
         case 520:
            this.writeIntProperty("shadowSecondOffsetY", ((Integer)attr).intValue());
            break;
         case 521:
            this.writeIntProperty("shadowScaleXToX", ((Integer)attr).intValue());
            break;
         case 522:
            this.writeIntProperty("shadowScaleYToX", ((Integer)attr).intValue());
            break;
         case 523:
            this.writeIntProperty("shadowScaleXToY", ((Integer)attr).intValue());
            break;
         case 524:
            this.writeIntProperty("shadowScaleYToY", ((Integer)attr).intValue());
            break;
         case 525:
            this.writeIntProperty("shadowPerspectiveX", ((Integer)attr).intValue());
            break;
         case 526:
            this.writeIntProperty("shadowPerspectiveY", ((Integer)attr).intValue());
            break;
         case 527:
            this.writeIntProperty("shadowWeight", ((Integer)attr).intValue());
            break;
         case 528:
            this.writeIntProperty("shadowOriginX", ((Integer)attr).intValue());
            break;
         case 529:
            this.writeIntProperty("shadowOriginY", ((Integer)attr).intValue());
            break;
         case 574:
            this.writeBooleanProperty("fShadow", ((Boolean)attr).booleanValue());
            break;
         case 575:
            this.writeBooleanProperty("fShadowObscured", ((Boolean)attr).booleanValue());
            break;
         case 576:
            this.writeIntProperty("perspectiveType", ByteUtil.toInt(attr));
            break;
         case 577:
            this.writeIntProperty("perspectiveOffsetX", ((Integer)attr).intValue());
            break;
         case 578:
            this.writeIntProperty("perspectiveOffsetY", ((Integer)attr).intValue());
            break;
         case 579:
            this.writeIntProperty("perspectiveScaleXToX", ((Integer)attr).intValue());
            break;
         case 580:
            this.writeIntProperty("perspectiveScaleYToX", ((Integer)attr).intValue());
            break;
         case 581:
            this.writeIntProperty("perspectiveScaleXToY", ((Integer)attr).intValue());
            break;
         case 582:
            this.writeIntProperty("perspectiveScaleYToY", ((Integer)attr).intValue());
            break;
         case 583:
            this.writeIntProperty("perspectivePerspectiveX", ((Integer)attr).intValue());
            break;
         case 584:
            this.writeIntProperty("perspectivePerspectiveY", ((Integer)attr).intValue());
            break;
         case 585:
            this.writeIntProperty("perspectiveWeight", ((Integer)attr).intValue());
            break;
         case 586:
            this.writeIntProperty("perspectiveOriginX", ((Integer)attr).intValue());
            break;
         case 587:
            this.writeIntProperty("perspectiveOriginY", ((Integer)attr).intValue());
            break;
         case 639:
            this.writeBooleanProperty("fPerspective", ((Boolean)attr).booleanValue());
            break;
         case 640:
            this.writeIntProperty("c3DSpecularAmt", ((Integer)attr).intValue());
            break;
         case 641:
            this.writeIntProperty("c3DDiffuseAmt", ((Integer)attr).intValue());
            break;
         case 642:
            this.writeIntProperty("c3DShininess", ((Integer)attr).intValue());
            break;
         case 643:
            this.writeIntProperty("c3DEdgeThickness", ((Integer)attr).intValue());
            break;
         case 644:
            this.writeIntProperty("c3DExtrudeForward", ((Integer)attr).intValue());
            break;
         case 645:
            this.writeIntProperty("c3DExtrudeBackward", ((Integer)attr).intValue());
            break;
         case 646:
            this.writeIntProperty("c3DExtrudePlane", ByteUtil.toInt(attr));
            break;
         case 647:
            this.writeColorProperty("c3DExtrusionColor", (Color2)attr);
            break;
         case 648:
            this.writeIntProperty("c3DCrMod", ((Integer)attr).intValue());
            break;
         case 700:
            this.writeBooleanProperty("f3D", ((Boolean)attr).booleanValue());
            break;
         case 701:
            this.writeBooleanProperty("fc3DMetallic", ((Boolean)attr).booleanValue());
            break;
         case 702:
            this.writeBooleanProperty("fc3DUseExtrusionColor", ((Boolean)attr).booleanValue());
            break;
         case 703:
            this.writeBooleanProperty("fc3DLightFace", ((Boolean)attr).booleanValue());
            break;
         case 704:
            this.writeIntProperty("c3DYRotationAngle", ((Integer)attr).intValue());
            break;
         case 705:
            this.writeIntProperty("c3DXRotationAngle", ((Integer)attr).intValue());
            break;
         case 706:
            this.writeIntProperty("c3DRotationAxisX", ((Integer)attr).intValue());
            break;
         case 707:
            this.writeIntProperty("c3DRotationAxisY", ((Integer)attr).intValue());
            break;
         case 708:
            this.writeIntProperty("c3DRotationAxisZ", ((Integer)attr).intValue());
            break;
         case 709:
            this.writeIntProperty("c3DRotationAngle", ((Integer)attr).intValue());
            break;
         case 710:
            this.writeIntProperty("c3DRotationCenterX", ((Integer)attr).intValue());
            break;
         case 711:
            this.writeIntProperty("c3DRotationCenterY", ((Integer)attr).intValue());
            break;
         case 712:
            this.writeIntProperty("c3DRotationCenterZ", ((Integer)attr).intValue());
            break;
         case 713:
            this.writeIntProperty("c3DRenderMode", ByteUtil.toInt(attr));
            break;
         case 714:
            this.writeIntProperty("c3DTolerance", ((Integer)attr).intValue());
            break;
         case 715:
            this.writeIntProperty("c3DXViewpoint", ((Integer)attr).intValue());
            break;
         case 716:
            this.writeIntProperty("c3DYViewpoint", ((Integer)attr).intValue());
            break;
         case 717:
            this.writeIntProperty("c3DZViewpoint", ((Integer)attr).intValue());
            break;
         case 718:
            this.writeIntProperty("c3DOriginX", ((Integer)attr).intValue());
            break;
         case 719:
            this.writeIntProperty("c3DOriginY", ((Integer)attr).intValue());
            break;
         case 720:
            this.writeIntProperty("c3DSkewAngle", ((Integer)attr).intValue());
            break;
         case 721:
            this.writeIntProperty("c3DSkewAmount", ((Integer)attr).intValue());
            break;
         case 722:
            this.writeIntProperty("c3DAmbientIntensity", ((Integer)attr).intValue());
            break;
         case 723:
            this.writeIntProperty("c3DKeyX", ((Integer)attr).intValue());
            break;
         case 724:
            this.writeIntProperty("c3DKeyY", ((Integer)attr).intValue());
            break;
         case 725:
            this.writeIntProperty("c3DKeyZ", ((Integer)attr).intValue());
            break;
         case 726:
            this.writeIntProperty("c3DKeyIntensity", ((Integer)attr).intValue());
            break;
         case 727:
            this.writeIntProperty("c3DFillX", ((Integer)attr).intValue());
            break;
         case 728:
            this.writeIntProperty("c3DFillY", ((Integer)attr).intValue());
            break;
         case 729:
            this.writeIntProperty("c3DFillZ", ((Integer)attr).intValue());
            break;
         case 730:
            this.writeIntProperty("c3DFillIntensity", ((Integer)attr).intValue());
            break;
         case 763:
            this.writeBooleanProperty("fc3DConstrainRotation", ((Boolean)attr).booleanValue());
            break;
         case 764:
            this.writeBooleanProperty("fC3DRotationCenterAuto", ((Boolean)attr).booleanValue());
            break;
         case 765:
            this.writeBooleanProperty("fc3DParallel", ((Boolean)attr).booleanValue());
            break;
         case 766:
            this.writeBooleanProperty("fc3DKeyHarsh", ((Boolean)attr).booleanValue());
            break;
         case 767:
            this.writeBooleanProperty("fc3DFillHarsh", ((Boolean)attr).booleanValue());
            break;
         case 771:
            this.writeIntProperty("cxstyle", ByteUtil.toInt(attr));
            break;
         case 772:
            this.writeIntProperty("bWMode", ByteUtil.toInt(attr));
            break;
         case 773:
            this.writeIntProperty("bWModePureBW", ByteUtil.toInt(attr));
            break;
         case 774:
            this.writeIntProperty("bWModeBW", ByteUtil.toInt(attr));
            break;
         case 777:
            this.writeIntProperty("dgmLayout", ByteUtil.toInt(attr));
            break;
         case 778:
            this.writeIntProperty("dgmNodeKind", ByteUtil.toInt(attr));
            break;
         case 826:
            this.writeBooleanProperty("fOleIcon", ((Boolean)attr).booleanValue());
            break;
         case 827:
            this.writeBooleanProperty("fPreferRelativeResize", ((Boolean)attr).booleanValue());
            break;
         case 828:
            this.writeLockFlag("fLockShapeType", ((Boolean)attr).booleanValue());
            break;
         case 830:
            this.writeBooleanProperty("fDeleteAttachedObject", ((Boolean)attr).booleanValue());
            break;
         case 832:
            this.writeIntProperty("spcot", ByteUtil.toInt(attr));
            break;
         case 833:
            this.writeIntProperty("dxyCalloutGap", ((Integer)attr).intValue());
            break;
         case 834:
            this.writeIntProperty("spcoa", ByteUtil.toInt(attr));
            break;
         case 835:
            this.writeIntProperty("spcod", ByteUtil.toInt(attr));
            break;
         case 836:
            this.writeIntProperty("dxyCalloutDropSpecified", ((Integer)attr).intValue());
            break;
         case 837:
            this.writeIntProperty("dxyCalloutLengthSpecified", ((Integer)attr).intValue());
            break;
         case 889:
            this.writeBooleanProperty("fCallout", ((Boolean)attr).booleanValue());
            break;
         case 890:
            this.writeBooleanProperty("fCalloutAccentBar", ((Boolean)attr).booleanValue());
            break;
         case 891:
            this.writeBooleanProperty("fCalloutTextBorder", ((Boolean)attr).booleanValue());
            break;
         case 892:
            this.writeBooleanProperty("fCalloutMinusX", ((Boolean)attr).booleanValue());
            break;
         case 893:
            this.writeBooleanProperty("fCalloutMinusY", ((Boolean)attr).booleanValue());
            break;
         case 894:
            this.writeBooleanProperty("fCalloutDropAuto", ((Boolean)attr).booleanValue());
            break;
         case 895:
            this.writeBooleanProperty("fCalloutLengthSpecified", ((Boolean)attr).booleanValue());
            break;
         case 896:
            this.writeStringProperty("wzName", (String)attr);
            break;
         case 897:
            // The description combines the shape's title with the stored text through
            // ShapeNode.buildDescription. Key 4157 below writes wzDescription only when this key
            // is absent.
            this.writeStringProperty("wzDescription", ShapeNode.buildDescription(shape.getTitle(), (String)attr));
            break;
         case 899:
            this.writePolygonProperty("pWrapPolygonVertices", (FixedPoint[])attr);
            break;
         case 900:
            // Wrap distances, like the position keys 911 to 914 and keys 950 and 954, are written
            // only for root shapes; child shapes drop them.
            if(shape.isRoot()) {
               this.writeIntProperty("dxWrapDistLeft", ((Integer)attr).intValue());
            }
            break;
         case 901:
            if(shape.isRoot()) {
               this.writeIntProperty("dyWrapDistTop", ((Integer)attr).intValue());
            }
            break;
         case 902:
            if(shape.isRoot()) {
               this.writeIntProperty("dxWrapDistRight", ((Integer)attr).intValue());
            }
            break;
         case 903:
            if(shape.isRoot()) {
               this.writeIntProperty("dyWrapDistBottom", ((Integer)attr).intValue());
            }
            break;
         case 909:
            this.writeStringProperty("wzTooltip", (String)attr);
            break;
         case 910:
            this.writeStringProperty("wzScript", (String)attr);
            break;
         case 911:
            if(shape.isRoot()) {
               this.writeIntProperty("posh", ByteUtil.toInt(attr));
            }
            break;
         case 912:
            if(shape.isRoot()) {
               this.writeIntProperty("posrelh", ByteUtil.toInt(attr));
            }
            break;
         case 913:
            if(shape.isRoot()) {
               this.writeIntProperty("posv", ByteUtil.toInt(attr));
            }
            break;
         case 914:
            if(shape.isRoot()) {
               this.writeIntProperty("posrelv", ByteUtil.toInt(attr));
            }
            break;
         case 915:
            this.writeIntProperty("pctHR", ((Integer)attr).intValue());
            break;
         case 916:
            this.writeIntProperty("alignHR", ByteUtil.toInt(attr));
            break;
         case 919:
            this.writeStringProperty("wzScriptExtAttr", (String)attr);
            break;
         case 920:
            this.writeIntProperty("scriptLang", ((Integer)attr).intValue());
            break;
         case 922:
            this.writeStringProperty("wzScriptLangAttr", (String)attr);
            break;
         case 923:
            this.writeColorProperty("borderTopColor", (Color2)attr);
            break;
         case 924:
            this.writeColorProperty("borderLeftColor", (Color2)attr);
            break;
         case 925:
            this.writeColorProperty("borderBottomColor", (Color2)attr);
            break;
         case 926:
            this.writeColorProperty("borderRightColor", (Color2)attr);
            break;
         case 945:
            this.writeBooleanProperty("fIsBullet", ((Boolean)attr).booleanValue());
            break;
         case 946:
            this.writeBooleanProperty("fStandardHR", ((Boolean)attr).booleanValue());
            break;
         case 947:
            this.writeBooleanProperty("fNoshadeHR", ((Boolean)attr).booleanValue());
            break;
         case 948:
            // Turning on the horizontal-rule flag also writes the shape's height and width
            // converted to twips. When the flag is false, only fHorizRule=0 is written.
            boolean xform = ((Boolean)attr).booleanValue();
            this.writeBooleanProperty("fHorizRule", xform);
            if(xform) {
               this.writeIntProperty("dxHeightHR", FontUtils.toTwips(shape.getHeight()));
               this.writeIntProperty("dxWidthHR", FontUtils.toTwips(shape.getWidth()));
            }
            break;
         case 950:
            if(shape.isRoot()) {
               this.writeBooleanProperty("fAllowOverlap", ((Boolean)attr).booleanValue());
            }
            break;
         case 952:
            this.writeBooleanProperty("fScriptAnchor", ((Boolean)attr).booleanValue());
            break;
         case 953:
            this.writeBooleanProperty("fEditedWrap", ((Boolean)attr).booleanValue());
            break;
         case 954:
            if(shape.isRoot()) {
               this.writeBooleanProperty("fBehindDocument", ((Boolean)attr).booleanValue());
            }
            break;
         case 955:
            this.writeBooleanProperty("fOnDblClickNotify", ((Boolean)attr).booleanValue());
            break;
         case 956:
            this.writeBooleanProperty("fIsButton", ((Boolean)attr).booleanValue());
            break;
         case 957:
            this.writeBooleanProperty("fOneD", ((Boolean)attr).booleanValue());
            break;
         case 958:
            this.writeBooleanProperty("fHidden", ((Boolean)attr).booleanValue());
            break;
         case 959:
            this.writeBooleanProperty("fPrint", ((Boolean)attr).booleanValue());
            break;
         case 1280:
            // Negative values are skipped. A value of 0 or more is written through ByteUtil.toInt.
            if(((Integer)attr).intValue() >= 0) {
               this.writeIntProperty("dgmt", ByteUtil.toInt(attr));
            }
            break;
         case 1281:
            this.writeIntProperty("dgmtStyle", ((Integer)attr).intValue());
            break;
         case 1284:
            this.writeRelationTable((ColorRgb[])attr);
            break;
         case 1285:
            this.writeIntProperty("dgmScaleX", ((Integer)attr).intValue());
            break;
         case 1286:
            this.writeIntProperty("dgmScaleY", ((Integer)attr).intValue());
            break;
         case 1287:
            this.writeIntProperty("dgmDefaultFontSize", ((Integer)attr).intValue());
            break;
         case 1288:
            this.writeIntArrayProperty("dgmConstrainBounds", (int[])attr);
            break;
         case 1340:
            this.writeBooleanProperty("fDoFormat", ((Boolean)attr).booleanValue());
            break;
         case 1341:
            this.writeBooleanProperty("fReverse", ((Boolean)attr).booleanValue());
            break;
         case 1342:
            this.writeBooleanProperty("fDoLayout", ((Boolean)attr).booleanValue());
            break;
         case 1792:
            // The ink bytes go in as hex inside a \*\svb group nested in the open \sv group. After
            // the property closes, fInkAnnotation takes shape.isFilled(), and fRenderInk is always
            // written as 1.
            this.writePropertyName("pInkData");
            this.getWriter().writeGroupStart("\\*\\svb");
            this.getWriter().writeHexBytes((byte[])attr);
            this.getWriter().finishGroup();
            this.endProperty();
            this.writeBooleanProperty("fInkAnnotation", shape.isFilled());
            this.writeBooleanProperty("fRenderInk", true);
            break;
         case 1921:
            this.writeStringProperty("wzSigSetupId", (String)attr);
            break;
         case 1922:
            this.writeStringProperty("wzSigSetupProvId", (String)attr);
            break;
         case 1923:
            this.writeStringProperty("wzSigSetupSuggSigner", (String)attr);
            break;
         case 1924:
            this.writeStringProperty("wzSigSetupSuggSigner2", (String)attr);
            break;
         case 1925:
            this.writeStringProperty("wzSigSetupSuggSignerEmail", (String)attr);
            break;
         case 1926:
            this.writeStringProperty("wzSigSetupSignInst", (String)attr);
            break;
         case 1927:
            this.writeStringProperty("wzSigSetupAddlXml", (String)attr);
            break;
         case 1928:
            this.writeStringProperty("wzSigSetupProvUrl", (String)attr);
            break;
         case 1980:
            this.writeBooleanProperty("fSigSetupShowSignDate", ((Boolean)attr).booleanValue());
            break;
         case 1981:
            this.writeBooleanProperty("fSigSetupAllowComments", ((Boolean)attr).booleanValue());
            break;
         case 1982:
            this.writeBooleanProperty("fSigSetupSignInstSet", ((Boolean)attr).booleanValue());
            break;
         case 1983:
            this.writeBooleanProperty("fIsSignatureLine", ((Boolean)attr).booleanValue());
            break;
         case 1984:
            this.writeIntProperty("pctHoriz", ((Integer)attr).intValue());
            break;
         case 1985:
            this.writeIntProperty("pctVert", ((Integer)attr).intValue());
            break;
         case 1986:
            this.writeIntProperty("pctHorizPos", ((Integer)attr).intValue());
            break;
         case 1987:
            this.writeIntProperty("pctVertPos", ((Integer)attr).intValue());
            break;
         case 1988:
            this.writeIntProperty("sizerelh", ByteUtil.toInt(attr));
            break;
         case 1989:
            this.writeIntProperty("sizerelv", ByteUtil.toInt(attr));
            break;
         case 4096:
            // Root shapes write fFlipH and fFlipV, and child shapes write fRelFlipH and fRelFlipV,
            // from the same flip code.
            this.writeFlips(((Integer)attr).intValue(), shape.isRoot());
            break;
         case 4110:
            // The blip's file type is read from key 4122, and 4111 below uses key 4121.
            // getValueOrDefault must yield an Integer, since the result is cast before unboxing.
            this.writeBlipProperty("fillBlip", (byte[])attr, ((Integer)attrs.getValueOrDefault(4122)).intValue());
            break;
         case 4111:
            this.writeBlipProperty("lineFillBlip", (byte[])attr, ((Integer)attrs.getValueOrDefault(4121)).intValue());
            break;
         case 4125:
            // Geometry properties are skipped for isNone shapes. geoRight and geoBottom are stored
            // as extents and written as origin plus extent; for example, localX 100 with a value
            // of 500 gives geoRight 600.
            if(!shape.isNone()) {
               this.writeIntProperty("geoLeft", ((Integer)attr).intValue());
            }
            break;
         case 4126:
            if(!shape.isNone()) {
               this.writeIntProperty("geoTop", ((Integer)attr).intValue());
            }
            break;
         case 4127: {
            if(!shape.isNone()) {
               int xo = shape.getLocalX();
               this.writeIntProperty("geoRight", xo + ((Integer)attr).intValue());
            }
            break;
         }
         case 4128: {
            if(!shape.isNone()) {
               int xo = shape.getCropBottom();
               this.writeIntProperty("geoBottom", xo + ((Integer)attr).intValue());
            }
            break;
         }
         case 4157:
            // This check keeps wzDescription from being written twice when key 897 has already
            // produced it or will produce it.
            if(!attrs.containsKey(897)) {
               this.writeStringProperty("wzDescription", ShapeNode.buildDescription((String)attr, shape.getLabel()));
            }
         }
      }

      // Written after the loop, so these properties follow every attribute-derived property in the
      // output.
      this.writeShapeType(shape.getType());
      this.writeBounds(shape);
      if(this.background) {
         this.writeBooleanProperty("fBackground", true);
      }

      if(this.pseudoInline) {
         this.writeBooleanProperty("fPseudoInline", true);
      }

      // writePictureName can itself write an embedded pib group, so the hyperlink property comes
      // after any picture data.
      this.writePictureName(shape);
      if(shape.hasDescriptor()) {
         this.writeHyperlink(shape);
      }

   }

   /**
    * Writes a table header with element size 8 and the point count, then one "(x,y)" pair per
    * point. Each coordinate is decoded with ShapePathData.decodeCoord. For example, three points
    * give " 8;3;(x,y);(x,y);(x,y)". An empty array still writes the header " 8;0;".
    */
   public final void writePolygonProperty(String text, FixedPoint[] points) throws Exception {
      this.writePropertyName(text);
      this.writeTableHeader(points.length, 8);

      for(int global = 0; global < points.length; ++global) {
         FixedPoint point = points[global];
         int local = ShapePathData.decodeCoord(point.x);
         int y = ShapePathData.decodeCoord(point.y);
         this.writePoint(local, y, global == points.length - 1);
      }

      this.endProperty();
   }

   /**
    * Writes the text header, then six binary bytes: the count twice and the element size, each as
    * a little-endian short. The (short) casts keep only the low 16 bits, so counts above 32767 do
    * not fit.
    */
   public final void writeArrayHeader(int count, int elementType) throws Exception {
      this.writeTableHeader(count, elementType);
      this.context.charsetTable.writeLittleEndianShort((short)count);
      this.context.charsetTable.writeLittleEndianShort((short)count);
      this.context.charsetTable.writeLittleEndianShort((short)elementType);
   }

   /**
    * Writes a space, the element size, a semicolon, the count and another semicolon, so a count of
    * 2 with size 4 gives " 4;2;". The element size comes before the count.
    */
   public final void writeTableHeader(int count, int elementType) throws Exception {
      this.context.charsetTable.writeSpace();
      this.context.charsetTable.writeInt(elementType);
      this.context.charsetTable.writeSemicolon();
      this.context.charsetTable.writeInt(count);
      this.context.charsetTable.writeSemicolon();
   }

   /**
    * Each segment becomes one integer. Types 160 and up are shifted left 8 bits; smaller types are
    * shifted 13 bits. The count is ORed into the low bits. For example, type 1 with count 3 gives
    * 8195, and type 160 with count 2 gives 40962.
    */
   public final void writeSegmentInfo(PathCommand[] commands) throws Exception {
      this.writePropertyName("pSegmentInfo");
      this.writeTableHeader(commands.length, 2);

      for(int j = 0; j < commands.length; ++j) {
         PathCommand seg = commands[j];
         int header = seg.type >= 160?seg.type << 8 | seg.count:seg.type << 13 | seg.count;
         this.context.charsetTable.writeInt(header);
         // There is no separator after the last segment. Before a separator, a newline is written
         // when one more character would bring the writer's bytesWritten counter to 256, keeping
         // long lists within that limit.
         if(j != commands.length - 1) {
            RtfWriter2 writer = this.context.charsetTable;
            if(writer.bytesWritten + 1L >= 256L) {
               writer.writeNewline(true);
            }

            this.context.charsetTable.writeSemicolon();
         }
      }

      this.endProperty();
   }

   /**
    * Each entry is 12 bytes: the ColorRgb's red, green and blue fields as little-endian ints,
    * written after the binary array header.
    */
   public final void writeRelationTable(ColorRgb[] trace) throws Exception {
      this.writePropertyName("pRelationTbl");
      int current = trace.length;
      this.writeArrayHeader(current, 12);

      for(int j = 0; j < trace.length; ++j) {
         ColorRgb axes = trace[j];
         this.context.charsetTable.writeLittleEndianInt(axes.red);
         this.context.charsetTable.writeLittleEndianInt(axes.green);
         this.context.charsetTable.writeLittleEndianInt(axes.blue);
      }

      this.endProperty();
   }

   public final void writeAdjustHandles(FormatFlags[] handles) throws Exception {
      this.writePropertyName("pAdjustHandles");
      // Each handle is 36 bytes: a bitmask plus eight ints in the order x, y, xMin, yMax, xMax,
      // yMin, xRange, yRange. Readers depend on this exact order. FormatFlags holds the position in
      // leftBorder/rightBorder, the x range in leftMargin/rightMargin, the y range in
      // firstIndent/hangingIndent and the polar or map pair in topMargin/bottomMargin.
      this.writeArrayHeader(handles.length, 36);

      // With 36-byte elements, two handles give 72 bytes of payload after the header, matching the
      // size declared in writeArrayHeader.
      for(int j = 0; j < handles.length; ++j) {
         FormatFlags handle = handles[j];
         this.context.charsetTable.writeLittleEndianInt(handle.toBitmask());
         this.context.charsetTable.writeLittleEndianInt(handle.leftBorder.getValue());
         this.context.charsetTable.writeLittleEndianInt(handle.rightBorder.getValue());
         this.context.charsetTable.writeLittleEndianInt(handle.leftMargin.level);
         this.context.charsetTable.writeLittleEndianInt(handle.hangingIndent.level);
         this.context.charsetTable.writeLittleEndianInt(handle.rightMargin.level);
         this.context.charsetTable.writeLittleEndianInt(handle.firstIndent.level);
         this.context.charsetTable.writeLittleEndianInt(handle.topMargin.level);
         this.context.charsetTable.writeLittleEndianInt(handle.bottomMargin.level);
      }

      this.endProperty();
   }

   /**
    * Guides reuse the point syntax with element size 8, one packed pair per guide. For example,
    * operation 1, flags 2 and first 3 pack to x = 197121, while second 4 and third 5 give y =
    * 327684.
    */
   public final void writeGuides(ColorSetting[] guides) throws Exception {
      this.writePropertyName("pGuides");
      this.writeTableHeader(guides.length, 8);

      for(int n = 0; n < guides.length; ++n) {
         ColorSetting s = guides[n];
         // operation byte, flags and first parameter packed into one value, the other two parameters into the second
         int x = (byte)s.operation & 0xff | s.flags << 8 | s.first << 16;
         int y = s.second | s.third << 16;
         this.writePoint(x, y, n == guides.length - 1);
      }

      this.endProperty();
   }

   /**
    * The blip bytes are written by PictureWriter into the open \sv group, with true and false as
    * its first two arguments and the caller's file type as the third.
    */
   public final void writeBlipProperty(String name, byte[] blipData, int fileType) throws Exception {
      this.writePropertyName(name);
      PictureWriter blob = new PictureWriter(this.context, blipData);
      blob.writePicture(true, false, fileType);
      this.endProperty();
   }

   /**
    * Values are written bare, with no parentheses, and separated by semicolons after a header with
    * element size 4. For example, {1, 2, 3} gives " 4;3;1;2;3".
    */
   public final void writeIntArrayProperty(String name, int[] values) throws Exception {
      this.writePropertyName(name);
      this.writeTableHeader(values.length, 4);

      for(int i = 0; i < values.length; ++i) {
         int value = values[i];
         boolean last = i == values.length - 1;
         this.context.charsetTable.writeInt(value);
         if(!last) {
            this.context.charsetTable.writeSemicolon();
         }
      }

      this.endProperty();
   }

   /**
    * An empty array writes nothing. A single rectangle is compared with
    * CornerStyles.defaultInstance, either as a whole or stop by stop. Otherwise, each rectangle is
    * written as four decoded little-endian ints (element size 16) after the binary array header.
    */
   public final void writeInscribeProperty(CornerStyles[] inscribe) throws Exception {
      if(inscribe.length != 0) {
         if(inscribe.length == 1) {
            // a single rectangle equal to the default one is not written
            CornerStyles first = inscribe[0];
            CornerStyles defaults = CornerStyles.defaultInstance;
            if(!app.codec2.ChartXmlWriter.areEqual(null, defaults) && (app.codec2.ChartXmlWriter.areEqual(first, defaults) || first.firstStop.equalsState(defaults.firstStop) && first.secondStop.equalsState(defaults.secondStop) && first.thirdStop.equalsState(defaults.thirdStop) && first.fourthStop.equalsState(defaults.fourthStop))) {
               return;
            }
         }

         this.writePropertyName("pInscribe");
         this.writeArrayHeader(inscribe.length, 16);

         for(int i = 0; i < inscribe.length; ++i) {
            CornerStyles x = inscribe[i];
            this.context.charsetTable.writeLittleEndianInt(ShapePathData.decodeCoord(x.firstStop));
            this.context.charsetTable.writeLittleEndianInt(ShapePathData.decodeCoord(x.secondStop));
            this.context.charsetTable.writeLittleEndianInt(ShapePathData.decodeCoord(x.thirdStop));
            this.context.charsetTable.writeLittleEndianInt(ShapePathData.decodeCoord(x.fourthStop));
         }

         this.endProperty();
      }
   }

   /**
    * Each gradient stop is written as a point pair: the stop's colour converted by
    * ColorPalette.toArgb, then its index, with element size 8.
    */
   public final void writeShadeColors(StyleSlot[] gradient) throws Exception {
      this.writePropertyName("fillShadeColors");
      this.writeTableHeader(gradient.length, 8);

      for(int gc = 0; gc < gradient.length; ++gc) {
         StyleSlot c = gradient[gc];
         int color = ColorPalette.toArgb(c.styleRef);
         this.writePoint(color, c.index, gc == gradient.length - 1);
      }

      this.endProperty();
   }

   /**
    * Flip code 1 sets only the horizontal flag, 2 only the vertical, and 3 both. Any other value
    * writes both as "0". Both properties are always written, since "0" and "1" are never empty.
    */
   public final void writeFlips(int flips, boolean isRoot) throws Exception {
      this.writeStringProperty(isRoot?"fFlipH":"fRelFlipH", flips == 1 || flips == 3?"1":"0");
      this.writeStringProperty(isRoot?"fFlipV":"fRelFlipV", flips == 2 || flips == 3?"1":"0");
   }

   /**
    * Returns context.charsetTable as it is at the time of each call; every write in this class
    * goes through this same writer.
    */
   public final RtfWriter2 getWriter() {
      return this.context.charsetTable;
   }
}
