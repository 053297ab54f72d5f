package app.layout;

import app.codec2.Color2;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtils2;

public final class ViewWriter extends BinaryEncoder {
   public ViewOptions options;
   public static int[] VIRTUAL_KEYS=new int[]{16,202,402};
   public boolean forceFlag;
   public StyleCollection2 writer;
   public DocumentState codec;

   public ViewWriter(WorkbookParts codec) throws Exception {
      super(codec);
      this.writer=codec.styles;
      this.codec = codec.sharedStrings;
   }

   public final ByteBlob createChunk(ChartDefaults2 style,ViewOptions options,boolean force) throws Exception {
      this.options=options;
      this.forceFlag=force;
      return new ByteBlob(this.encode(style));
   }

   @Override
   public final void writeItem(int key) throws Exception {
      switch(key) {
         case 16:
            if (this.options!=null) {
               if (this.options.fillChar!='\u0000') {
                  int colorIndex=this.writer.getOrAdd(this.options.fillColorName);
                  char fillChar=this.options.fillChar;
                  this.output.writePair(27145,fillChar<<16|colorIndex);
               }
               if (this.options.fontSize!=-1) {
                  this.output.writePair(27139,this.options.fontSize);
               }
               if (this.options.strike) {
                  this.output.writeShortValue(2058, 1);
               }

               if (this.options.italic) {
                  this.output.writeShortValue(2054, 1);
               }
            }
            break;
         case 202:
            if (this.options!=null) {
               if (this.options.bold) {
                  this.output.writeShortValue(2133,1);
               }
               if (this.options.underline) {
                  this.output.writeShortValue(2134,1);
               }
            }
            break;
         case 402:
            Color2 color1=(Color2)this.source.get(160);
            if (color1!=null) {
               int argb=ColorPalette.toArgb(color1);
               this.output.writeShort((short)26736);
               this.output.writeInt(argb);
            }

            this.writeBlockFromRef(51825, 370);
            this.writeStructFromRef(51826, 360);
            this.writeShortValue(18547,this.source.get(380));
            this.writeShortValue(18548,this.source.get(390));
            break;
         default:
            throw new IllegalStateException(StringUtils2.format("Invalid virtual key {0}.",key));
      }
   }

   public final void writeStringField(int recordId,Object value) throws Exception {
      if (value!=null) {
         String fontName=FontReference.resolveFontName(value,this.codec);
         int index=this.collecting?FontTable2.fonts.lookupIndex(fontName,0):this.writer.getOrAdd(fontName);
         this.output.writeShort((short)recordId);
         this.output.writeShort((short)index);
      }
   }

   @Override
   public final void writeBody() throws Exception {
      this.resetPending(VIRTUAL_KEYS);
      if (this.forceFlag) {
         this.writeBooleanProperty(2050,Boolean.TRUE);
      }

      for(int i=0;i<this.source.getCount();++i) {
         int key = this.source.keyAt(i);
         Object value=this.source.valueAt(i);
         this.flushPendingUpTo(key);
         switch(key) {
            case 10:
               this.writeByteProperty(2072,value);
               break;
            case 12:
               this.writeBottomBorder(false);
               break;
            case 13:
               this.writeTopBorder(false);
               break;
            case 14:
               this.writeBottomBorder(true);
               break;
            case 15:
               this.writeTopBorder(true);
               break;
            case 20:
               Color2 color =(Color2) value;
               if (color!=null) {
                  int paletteIndex=ColorPalette.nearestPaletteIndex(color);
                  this.output.writeShort((short)10764);
                  this.output.writeByte((byte)paletteIndex);
               }

               break;
            case 30:
               this.writeIntValue(26645,value);
               break;
            case 40:
               this.writeIntValue(26646,value);
               break;

            case 45:
               this.writeByteProperty(10361,value);
               break;
            case 50:
               this.writeShortValue(18992,value);
               break;

            case 60:
               this.writeByteProperty(2101,value);
               break;

            case 70:
               this.writeByteProperty(2102,value);
               break;

            case 80:
               this.writeByteProperty(2103,value);
               break;

            case 90:
               this.writeByteProperty(2104,value);
               break;

            case 100:
               this.writeByteProperty(2105,value);
               break;

            case 110:
               this.writeByteProperty(2106,value);
               break;

            case 120:
               this.writeByteProperty(2107,value);
               break;

            case 130:
               this.writeByteProperty(2108,value);
               break;

            case 132:
               this.writeByteProperty(2065,value);
               break;

            case 140:
               this.writeByteProperty(10814,value);
               break;
            case 150:{
               this.writeShortValue(34880,value);
               break;
            }
            case 160:
               Color2 color1 =(Color2) value;
               if (color1!=null) {
                  int paletteIndex=ColorPalette.nearestPaletteIndex(color1);
                  this.output.writeShort((short)10818);
                  this.output.writeByte((byte)paletteIndex);
               }
               break;

            case 170:
               this.writeByteProperty(2136,value);
               break;

            case 180:
               this.writeByteProperty(2132,value);
               break;

            case 190:
               this.writeShortValue(19011,value);
               break;

            case 200:
               this.writeShortValue(18501,value);
               break;

            case 210:
               this.writeByteProperty(10824,value);
               break;

            case 220:
               this.writeShortValue(18507,value);
               break;

            case 230:
               this.writeStringField(19023,value);
               break;

            case 235:
               this.writeStringField(19024,value);
               break;

            case 240:
               this.writeStringField(19025,value);
               break;

            case 250:
               this.writeByteProperty(2140,value);
               break;

            case 260:
               this.writeByteProperty(2141,value);
               break;

            case 265:
               this.writeByteProperty(2138,value);
               break;

            case 268:
               this.writeByteProperty(2178,value);
               break;

            case 270:
               this.writeStringField(19038,value);
               break;

            case 290:
               this.writeShortValue(18514,value);
               break;

            case 300:
               this.writeByteProperty(10835,value);
               break;

            case 310:
               this.writeByteProperty(10329,value);
               break;

            case 330:
               this.writeByteProperty(2152,value);
               break;

            case 340:
               this.writeShortValue(18527,value);
               break;

            case 350:
               this.writeShortValue(19041,value);
               break;

            case 360:
               this.writeStructRefProperty(26725,value);
               break;

            case 370:
               this.writeRefProperty(18534,value);
               break;

            case 380:
               if (((BoolExpression)this.source.getValueOrDefault(440)).dereference((ChartDefaults2)this.source,440).booleanValue()) {
                  this.writeShortValue(18541,1024);
                  this.writeShortValue(18542,1024);
                  break;
               }

               this.writeShortValue(18541,(Integer) value);
               if (((ChartDefaults2)this.source).getTickLength()!=((ChartDefaults2)this.source).getBoxSize()) {
                  this.writeShortValue(18542,this.source.get(390));
               }
               break;

            case 400:
               this.writeByteProperty(10351,value);
               break;

            case 440:
               this.writeByteProperty(2165,value);
               break;

            case 450:
               Color2 color2 =(Color2) value;
               if (color2!=null) {
                  int argb=ColorPalette.toArgb(color2);
                  this.output.writeShort((short)26743);
                  this.output.writeInt(argb);
               }
               break;

            case 460:
               if (this.source.containsKey(460)) {
                  this.output.writeShort((short)18510);
                  int first=(Integer) this.source.getValueOrDefault(460);
                  this.output.writeByte((byte)first);
                  int second=(Integer) this.source.getValueOrDefault(470);
                  this.output.writeByte((byte)second);
               }

               break;
            case 480:
               this.writeIntValue(26759,value);
               break;
            case 490:
               this.writeShortValue(18568,value);
               break;
            case 770:
               int byteValue =(Integer) value;
               if (byteValue!=0) {
                  this.writeByteProperty(10804,(byte)byteValue);
               }
               break;
            case 880:
               IntPair2 coords=(IntPair2) value;
               this.output.writeShort((short)-13706);
               this.output.writeByte((byte)8);
               this.output.writeInt(coords.first);
               this.output.writeInt(coords.second);
               break;
            case 780:
               RenderFlags2 rf=(RenderFlags2)value;
               this.output.writeShort((short)-13704);
               this.output.writeByte((byte)6);
               int bits = 0;
               bits |= (rf.visible? 1: 0);
               bits |= (rf.locked? 2: 0);
               bits |= rf.count << 8;
               bits |= (rf.compatible? 4096: 0);
               this.output.writeShort((short)bits);
               this.output.writeInt(rf.mode);
               break;
            default:
               break;
         }
      }

      this.flushPendingUpTo(Integer.MAX_VALUE);
      this.writeSubBlock(51849, 10883);
   }

   public final void writeTopBorder(boolean blank) throws Exception {
      PropertyValue border=blank?((ChartDefaults2)this.source).getMoveTo():((ChartDefaults2)this.source).getMoveFrom();
      this.writeBorder(blank,border);
   }

   public final void writeBottomBorder(boolean blank) throws Exception {
      PropertyValue border=blank? ((ChartDefaults2)this.source).getInsertion():((ChartDefaults2)this.source).getDeletion();
      this.writeBorder(blank,border);
   }

   public final void writeBorder(boolean on, PropertyValue value) throws Exception {
      if (value==null) {
         return;
      }

      this.output.writeShortValue(on?2049:2048,129);
      int nameIndex=this.context.internName(value.author);
      this.output.writeIntValue(on?18436:18531,nameIndex);
      this.output.writeShort((short)(on?26629:26724));
      app.codec2.UnplacedHelpers.writeValue(value.date,this.output);
   }
}
