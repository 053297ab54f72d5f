package app.layout;

import app.chart2.ByteUtil;
import app.codec2.TextCodec;
import app.codec2.FontHelper;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class SymbolStyler {
   public SheetCell sheet;
   public FormatSnapshot sequence;
   public boolean dirty;
   public Document2 context;

   public SymbolStyler(Document2 context) {
      this.context = context;
   }

   public static String formatSymbol(EncodedHeader header, int listType) {
      RecordHeader keyData = header.keyData;
      if(listType == 11) {
         char symbol = FontHelper.toPrivateUse((char)(header.digest[0] & 255));
         return StringUtils2.format((keyData.kind & 255) == 255 ? "{0}" : "{0}\u0000", new Object[]{Character.valueOf(symbol)});
      }

      int index = toIndex(listType);
      String prefix = TextCodec.getAscii().decodeString(header.digest, 0, keyData.subKind & 255);
      String suffix = TextCodec.getAscii().decodeString(header.digest, keyData.subKind & 255, keyData.level & 255);
      return StringUtils2.format("{0}{1}{2}", new Object[]{prefix, Character.valueOf((char)index), suffix});
   }

   public final void apply(ParaProps properties, boolean keepNumbering) {
      Object listTypeValue = properties.getProperty(1642);
      if(listTypeValue != null) {
         int listType = ((Integer)listTypeValue).intValue();
         if(listType == 12) {
            if(!keepNumbering && properties.hasProperty(1000) && !properties.hasProperty(1160)) {
               Style style = this.context.eventDispatcher.findStyle((Integer)properties.getProperty(1000), false);
               if(style != null && style.paragraphProperties.getNumberFormat() != 0) {
                  properties.setNumberFormat(style.paragraphProperties.getNumberFormat());
               }
            }

            properties.setAttribute(1120, 0);
            properties.setAttribute(1110, 12);
            return;
         }

         EncodedHeader header = (EncodedHeader)properties.getProperty(1641);
         if(header != null) {
            FormatSnapshot snapshot = this.sequence;
            boolean wasDirty = this.dirty;
            int symbolCharset = 23;
            boolean changed;
            if(!wasDirty && snapshot != null && snapshot.getFontInfo().index == (listType != 10 && listType != 11 ? 1 : 0)) {
               if((listType != 10 && listType != 11 ? 1 : 0) == 0) {
                  int index = toIndex(listType);
                  int charset = listType == 11 ? 23 : header.keyData.kind & 255;
                  Font font;
                  if(listType == 11) {
                     font = this.sequence.entries.getItem(0).font;
                  } else {
                     font = this.sequence.getDefaultFont().get(index);
                  }

                  if(font.getCharset() != charset || !StringUtils2.equalsNullSafe(font.getName(), formatSymbol(header, listType)) || header.enabled) {
                     changed = true;
                  } else {
                     changed = false;
                  }
               } else {
                  changed = false;
               }
            } else {
               changed = true;
            }

            if(changed) {
               this.dirty = false;
               if(listType == 11) {
                  if(this.sheet == null) {
                     SheetCell sheet = new SheetCell(this.context, this.context.renderer.getDefaultBounds(), 0, 0);
                     ByteUtil.addItem(this.context.renderer.frames, sheet);
                     Font font = sheet.cells.get(0);
                     font.setCharset(23);
                     font.setNameChecked("*");
                     font.setDirectionChecked(0);
                     this.sheet = sheet;
                  }

                  snapshot = new FormatSnapshot(this.sheet, this.context.renderer.getStyleSet());
                  this.context.renderer.register(snapshot);
                  ContextState state = new ContextState(this.context, 0);
                  ByteUtil.addItem(snapshot.entries.items, state);
                  state.italic = true;
               } else {
                  snapshot = this.context.renderer.createSnapshot(listType < 10 ? 1 : 0);
               }

               this.sequence = snapshot;
            }

            RecordHeader keyData = header.keyData;
            int index = toIndex(listType);
            FormatSnapshot current = this.sequence;
            Font font;
            if(listType == 11) {
               font = current.entries.getItem(0).font;
            } else {
               font = current.getDefaultFont().get(index);
            }

            font.setCharset(listType != 11 ? keyData.kind & 255 : symbolCharset);
            String fontName = this.context.attributes.getNameAt(header.keyData.widthValue);
            font.getFormatRuns().setAttribute(230, new FontReference(fontName));
            font.getFormatRuns().setAttribute(240, new FontReference(fontName));
            if(header.keyData.hasFlagA && index > 0) {
               LevelList levels = this.sequence.getFontInfo().cells;
               int previousLevel = index - 1;
               Font previousFont = levels.getLevel(previousLevel);
               if(!StringUtil.isEmpty(previousFont.getName())) {
                  previousFont.setNameChecked(StringUtils2.format("{0}", new Object[]{Character.valueOf((char)previousLevel)}));
                  previousFont.setDirectionChecked(header.keyData.heightValue);
               }

               font.setNameChecked(StringUtils2.format("{0}{1}", new Object[]{previousFont.getName(), formatSymbol(header, listType)}));
            } else {
               font.setNameChecked(formatSymbol(header, listType));
            }

            font.setDirectionChecked(keyData.heightValue);
            font.setUnderline(true);
            font.setWidth(keyData.offsetB);
            font.setHeight(keyData.offsetA);
            if(listType == 11) {
               font.getGlyphData().setAttribute(1160, properties.getAttribute(1160));
               properties.removeAttribute(1160);
               properties.removeAttribute(1170);
            } else {
               font.getGlyphData().setAttribute(1160, (index + 1) * keyData.offsetA);
            }

            if(keyData.hasFlagB) {
               font.getGlyphData().setAttribute(1170, -keyData.offsetA);
            }

            properties.setListLevel(snapshot.index);
            properties.setBookmarkId(toIndex(listType));
         }

         return;
      }

      this.dirty = true;
   }

   public static int toIndex(int listType) {
      if(listType != 11 && listType != 10) {
         return listType - 1;
      }

      return 0;
   }
}
