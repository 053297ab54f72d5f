/*
 * Builds and holds an in-memory EMF metafile as an ordered list of records. The list starts with a
 * header record, and the frame size is derived from the requested pixel size. The constructor
 * appends four records and calls updateLayout after each one, so the header's record count, byte
 * total and per-record offsets always match the list. save reruns that layout before handing the
 * metafile to an EMF writer. The size and resolution getters read the header kept in state.
 */
package f.g.b.yf0.metafile;

import com.aspose.slides.exceptions.ArgumentException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import f.g.b.yf0.cache.ObjectCache;
import f.g.b.yf0.color.CloneableNode;
import f.g.b.yf0.color.MetafileImage;
import app.registry.ObjectConverter;
import f.g.b.yf0.drawing.Renderer;
import app.geometry.model.CommentRecord;
import app.geometry.model.EmfHeaderRecord;
import app.geometry.model.PatternObject;
import app.geometry.model.RecordHeader;
import emf.plus.records.EndOfFileRecord;
import emf.plus.records.HeaderRecord;
import emf.plus.records.MetafileRecord;
import app.image.header.LongSize;
import app.image.header.Rectangle;
import drawing.brush2.MetafileHeaderData;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.io2.ByteStream;
import app.geometry.data.HeaderInfo;
import app.wmf.math.ValueConverter;
import recording.DrawingRecorder;
import app.render4.MetafilePlayerRenderer;
import app.render4.RenderSettings;
import app.encoding.TextBuilder;
import app.emf.writers.EmfWriter;
import app.emf.writers.RecordWriter;
import app.text.Callback;

public class Metafile extends MetafileImage {
   /**
    * The value of count depends on this cache: 3 when it or its first item is absent, otherwise 4
    * or 5 depending on that item's flag 0.
    */
   public ObjectCache format;
   public EmfHeaderRecord state;

   @Override
   public int count() {
      return this.format != null && this.format.getFirstItem() != null ? (this.format.getFirstItem().isFlagSet(0) ? 5 : 4) : 3;
   }

   @Override
   public Renderer getRenderer() {
      // A freshly constructed metafile holds exactly four records, so it passes this check; only a
      // list that has grown past four records is refused a recorder.
      if (this.elements.items.size > 4) {
         throw new ArgumentException("Unable to create graphics from a not empty metafile");
      } else {
         return new DrawingRecorder(this);
      }
   }

   @Override
   public float getHorizontalResolution() {
      EmfHeaderRecord recordHeader = this.state;
      HeaderInfo header = recordHeader.header;
      // The device pixels per millimetre times 25.4 gives pixels per inch, with both sizes read as
      // unsigned 32-bit values. With the constructor's defaults of 1600 pixels over 564 mm, this
      // is 1600 * 25.4 / 564, about 72.06.
      return (header.deviceSize.cx & 0xffffffffL) * 25.4F / (header.millimeterSize.cx & 0xffffffffL);
   }

   @Override
   public int getFrameIndex() {
      // Reports the y coordinate of the header bounds, or Integer.MIN_VALUE when no header is
      // present; the sibling getters below use the same fallback.
      return this.state != null && this.state.header != null ? this.state.header.getBounds().y : Integer.MIN_VALUE;
   }

   @Override
   public int getFrameCount() {
      return this.state != null && this.state.header != null ? this.state.header.getBounds().x : Integer.MIN_VALUE;
   }

   @Override
   public int getWidth() {
      return this.state != null && this.state.header != null ? this.state.header.getBounds().width : Integer.MIN_VALUE;
   }

   public int getOriginY() {
      return this.getWidth();
   }

   @Override
   public float getVerticalResolution() {
      EmfHeaderRecord recordHeader = this.state;
      HeaderInfo header = recordHeader.header;
      return (header.deviceSize.cy & 0xffffffffL) * 25.4F / (header.millimeterSize.cy & 0xffffffffL);
   }

   @Override
   public int getHeight() {
      return this.state != null && this.state.header != null ? this.state.header.getBounds().height : Integer.MIN_VALUE;
   }

   @Override
   public void save(ByteStream stream) {
      // Offsets and the byte total are refreshed first so the writer sees sizes that match the
      // current record list. The stream is closed here only when the writer reports itself closed
      // and still holds a non-null stream.
      this.updateLayout();
      RecordWriter emfOutput = new EmfWriter(stream);
      emfOutput.write(this);
      if (emfOutput.closed) {
         ByteStream output = emfOutput.stream;
         if (output != null) {
            output.close();
         }
      }
   }

   @Override
   public RasterImage getRasterImage() {
      // Rasterising plays the records back with the default render settings.
      MetafilePlayerRenderer renderer = new MetafilePlayerRenderer(this, RenderSettings.getDefault());
      return renderer.renderDefault();
   }

   public Metafile(int width, int height) {
      super(width, height);
      // The header record itself is 88 bytes, and its type and size are set before the header body
      // is filled in.
      this.state = new EmfHeaderRecord(this);
      this.state.type = 1L;
      this.state.size = 88;
      this.state.header = new HeaderInfo();
      this.state.header.bounds = new Rectangle();
      // " EMF" signature
      this.state.header.signature = 1179469088;
      this.state.header.version = 65536L;
      this.state.header.bytes = 88L;
      this.state.header.records = 1L;
      this.state.header.handles = 1;
      this.state.header.reserved = 0;
      this.state.header.descriptionLength = 0L;
      this.state.header.descriptionOffset = 0L;
      this.state.header.paletteEntries = 0L;
      // The device size is fixed at 1600x900 whatever width and height are passed. The millimetre
      // size assumes 72 pixels per inch, so for example round(1600 / 72 * 25.4) = round(564.4) =
      // 564.
      this.state.header.deviceSize = new LongSize(1600L, 900L);
      this.state.header.millimeterSize = new LongSize(
         ObjectConverter.toInt64(Double.valueOf(ValueConverter.round((this.state.header.deviceSize.cx & 0xffffffffL) / 72.0F * 25.4F)), 14),
         ObjectConverter.toInt64(Double.valueOf(ValueConverter.round((this.state.header.deviceSize.cy & 0xffffffffL) / 72.0F * 25.4F)), 14)
      );
      // The frame is measured in hundredths of a millimetre and scaled from the requested pixel
      // size, minus 35. For example, a width of 800 gives 564 * 100 * 800 / 1600 - 35 = 28165. The
      // height follows the same scaling, but is rounded before the 35 is subtracted.
      this.state.header.frame = new Rectangle(
         0,
         0,
         ObjectConverter.castToInt(Double.valueOf((this.state.header.millimeterSize.cx & 0xffffffffL) * 100.0F * width / (this.state.header.deviceSize.cx & 0xffffffffL) - 35.0F), 14),
         ObjectConverter.castToInt(Double.valueOf(ValueConverter.round((this.state.header.millimeterSize.cy & 0xffffffffL) * 100.0F * height / (this.state.header.deviceSize.cy & 0xffffffffL))), 14)
            - 35
      );
      // The header must be the first record, since updateLayout gives it offset 0. After this call
      // the header counts 1 record and 88 bytes.
      this.elements.items.appendItem(this.state);
      this.updateLayout();
      // This 44-byte comment record carries the 28-byte EMF+ header record. After the layout it
      // sits at offset 88, bringing the byte total to 132.
      CommentRecord commentRecord = new CommentRecord();
      commentRecord.size = 44;
      commentRecord.dataSize = 32L;
      // "EMF+" comment identifier
      commentRecord.commentId = 726027589L;
      HeaderRecord headerRecord = new HeaderRecord();
      headerRecord.flags = 0;
      headerRecord.size = 28;
      headerRecord.dataSize = 16;
      headerRecord.setFlag(0, false);
      headerRecord.emfPlusFlags = headerRecord.emfPlusFlags & 4294967294L & 4294967295L;
      headerRecord.emfPlusFlags |= 1L;
      headerRecord.emfPlusFlags &= 4294967295L;
      // After these steps emfPlusFlags holds 1.
      headerRecord.emfPlusFlags = 1L;
      headerRecord.logicalDpiX = 96;
      headerRecord.logicalDpiY = 96;
      headerRecord.version = new MetafileHeaderData();
      commentRecord.records = new MetafileRecord[]{headerRecord};
      this.elements.items.appendItem(commentRecord);
      this.updateLayout();
      // A second 28-byte comment record wraps the 12-byte EMF+ end-of-file record. It lands at
      // offset 132, bringing the total to 160.
      CommentRecord commentRecord2 = new CommentRecord();
      commentRecord2.size = 28;
      commentRecord2.dataSize = 16L;
      commentRecord2.commentId = 726027589L;
      EndOfFileRecord endOfFileRecord = new EndOfFileRecord();
      endOfFileRecord.setFlags((short)0);
      endOfFileRecord.size = 12;
      commentRecord2.records = new MetafileRecord[]{endOfFileRecord};
      this.elements.items.appendItem(commentRecord2);
      this.updateLayout();
      // The fourth and last record is 20 bytes of type 14. It lands at offset 160, leaving the
      // header at 4 records and 180 bytes.
      PatternObject patternObject = new PatternObject(this);
      patternObject.type = 14L;
      patternObject.size = 20;
      patternObject.count = 0L;
      patternObject.flags = 0L;
      patternObject.stride = 20L;
      this.elements.items.appendItem(patternObject);
      this.updateLayout();
   }

   /**
    * This constructor leaves state and format null. The size and frame getters then return
    * Integer.MIN_VALUE, and count returns 3.
    */
   public Metafile() {
   }

   // Recomputes the record count, each record's offset and the total size in the header.
   public final void updateLayout() {
      // Each offset is the running sum of the sizes before it, so record sizes 88, 44, 28 and 20
      // give offsets 0, 88, 132 and 160 and a byte total of 180. Every record in the list must be
      // a RecordHeader, or the cast throws.
      this.state.header.records = this.elements.items.size & 4294967295L;
      int offset = 0;

      for (int index = 0; index < this.elements.items.size; index++) {
         RecordHeader recordHeader = (RecordHeader)this.elements.getItem(index);
         recordHeader.offset = offset;
         offset += recordHeader.size;
      }

      this.state.header.bytes = (long)offset & 4294967295L;
   }

   @Override
   public IntRectangle getBounds() {
      // The bounds come from the header's bounds rectangle, not from the frame rectangle computed
      // in the constructor.
      return this.state.header.bounds.toBounds();
   }

   @Override
   public String toString() {
      // The output has one line per record, in list order. The iterator is disposed in the finally
      // block only when it is a Callback, so disposal happens even if a record's toString throws.
      TextBuilder builder = new TextBuilder((String)null);
      ObjectIterator<CloneableNode> iterator = this.elements.typedIterator();
      ResizableArray.ArrayIterator<CloneableNode> records = (ResizableArray.ArrayIterator<CloneableNode>)iterator;

      try {
         while (records.hasNext()) {
            RecordHeader record = (RecordHeader)records.next();
            builder.appendLine(record.toString());
         }
      } finally {
         if (ObjectConverter.isInstanceOf(iterator, Callback.class)) {
            iterator.dispose();
         }
      }

      return builder.toString();
   }
}
