/*
 * Serializes ReportOptions into a record of type 0xAF. The layout is an 8-byte fixed header, the
 * subtitle, an optional comment and title, a row/column pair for each criterion, and then the
 * criterion names. The constructor sizes and fills data up front, caps it at 8224 bytes and spills
 * any overflow into DelayDefaults continuation blocks kept in extraBlocks. writeTo emits this
 * record's header and data, then each continuation block in order.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class RecordBlock extends RecordHeader4 {
   @Override
   public void writeTo(DataStreamWriter writer) throws Exception {
      // The header is 2 bytes of type followed by 2 bytes of length, both little-endian; the
      // count, row and column fields inside data are big-endian instead.
      byte[] header = new byte[4];
      byte[] type = ByteUtil.toBytesLE(recordType);
      System.arraycopy(type, 0, header, 0, 2);
      byte[] len = ByteUtil.toBytesLE(dataLength);
      System.arraycopy(len, 0, header, 2, 2);
      writer.stream.write(header, 0, 4);

      if (data != null && data.length != 0) {
         writer.writeBytes(data);
      }

      if (extraBlocks != null) {
         for (int i = 0; i < extraBlocks.size(); i++) {
            ((DelayDefaults) extraBlocks.get(i)).writeTo(writer);
         }
      }

   }

   /**
    * Holds continuation blocks and is created only when data overflows; otherwise it stays null.
    */
   public ArrayList extraBlocks;

   public RecordBlock(ReportOptions opts) {
      recordType = 0xAF;

      byte[] subtitleBytes = AreaRenderer.toSingleByteArray(opts.subtitle);
      // Eight fixed header bytes come before the subtitle, which starts at offset 8; the comment
      // and the title each add their byte count plus 3.
      int len = subtitleBytes.length + 1 + 7;
      boolean noComment = StringUtil.isNullOrEmpty(opts.comment);
      byte[] titleBytes = null;
      byte[] commentBytes;
      if (!noComment) {
         commentBytes = AreaRenderer.toSingleByteArray(opts.comment);
         len += commentBytes.length + 3;
      } else {
         commentBytes = null;
      }

      if (!StringUtil.isNullOrEmpty(opts.title)) {
         titleBytes = AreaRenderer.toSingleByteArray(opts.title);
         len += titleBytes.length + 3;
      }

      int count = opts.options.getCount();
      // Each criterion takes 6 bytes: 4 for its row and column pair and 2 in the trailing block of
      // count*2 bytes; the names are added below.
      int total = count * 6 + len;

      for (int i = 0; i < count; ++i) {
         Criteria criteria = opts.options.getItem(i);
         total = Calculations.lengthSumTwo(criteria.name, 3, total);
         // A name that is not Latin-only adds its length a second time.
         if (!AreaRenderer.isLatinOnly(criteria.name)) {
            total = criteria.name.length() + total;
         }
      }

      // Data is capped at 8224 bytes; a total of 9000 keeps 8224 bytes here, and the names that no
      // longer fit go into continuation blocks.
      if (total > 8224) {
         dataLength = 8224;
         this.data = new byte[8224];
      } else {
         this.data = new byte[dataLength = (short) total];
      }

      System.arraycopy(ByteUtil.toBytesBE(count), 0, this.data, 0, 2);
      this.data[2] = (byte) (opts.locked ? 1 : 0);
      this.data[3] = (byte) (opts.hidden ? 1 : 0);
      this.data[4] = (byte) opts.subtitle.length();
      String title = opts.title;
      this.data[5] = (byte) (title != null ? title.length() : 0);
      String comment = opts.comment;
      this.data[6] = (byte) (comment != null ? comment.length() : 0);
      // Byte 7 is 0 when the subtitle's byte count equals its character count, and 1 otherwise.
      this.data[7] = (byte) (subtitleBytes.length == opts.subtitle.length() ? 0 : 1);
      System.arraycopy(subtitleBytes, 0, this.data, 8, subtitleBytes.length);
      int pos = subtitleBytes.length + 1 + 7;
      if (commentBytes != null) {
         AreaRenderer.writeStringWithBytes(this.data, pos, commentBytes, opts.comment);
         pos += commentBytes.length + 3;
      }

      if (titleBytes != null) {
         AreaRenderer.writeStringWithBytes(this.data, pos, titleBytes, opts.title);
         pos += titleBytes.length + 3;
      }

      for (int index = 0; index < count; ++index) {
         Criteria criteria = opts.options.getItem(index);
         System.arraycopy(ByteUtil.toBytesBE(criteria.row), 0, this.data, pos, 2);
         pos = Calculations.copyBytesOffset(pos, 2, ByteUtil.toBytesBE(criteria.column), 0, this.data, 2, pos, 4);
      }

      // names that do not fit are written into continuation records
      byte[] buffer = this.data;
      for (int index = 0; index < count; ++index) {
         Criteria criteria = opts.options.getItem(index);
         byte[] nameBytes = AreaRenderer.toSingleByteArray(criteria.name);
         int size = (nameBytes == null ? 0 : nameBytes.length) + 3;
         // When a name would overrun the buffer, total drops by the bytes already placed. If the
         // buffer is data, dataLength is cut to pos and a new buffer holds the rest, at most 8224
         // bytes. If it is a continuation buffer, its first pos bytes are copied into a new block
         // and the same buffer is reused from offset 0.
         if (pos + size > buffer.length) {
            total -= pos;
            if (buffer == this.data) {
               dataLength = (short) pos;
               if (total > 8224) {
                  buffer = new byte[8224];
               } else {
                  buffer = new byte[total];
               }
            } else {
               RecordHeader4 block = new DelayDefaults();
               block.dataLength = (short) pos;
               System.arraycopy(buffer, 0, block.data = new byte[pos], 0, pos);
               if (this.extraBlocks == null) {
                  this.extraBlocks = new ArrayList<>();
               }

               ByteUtil.appendTo(this.extraBlocks, block);
            }

            pos = 0;
         }

         AreaRenderer.writeStringWithBytes(buffer, pos, nameBytes, criteria.name);
         pos += size;
      }

      int indexBytes = count * 2;
      int end = pos + indexBytes;
      // If the count*2 trailing bytes do not fit, the excess gets a fresh buffer of exactly that
      // many bytes.
      if (end > buffer.length) {
         int rest = indexBytes - (buffer.length - pos);
         if (buffer == this.data) {
            dataLength = 8224;
            buffer = new byte[rest];
            pos = rest;
         } else {
            RecordHeader4 block = new DelayDefaults();
            block.setData(buffer);
            if (this.extraBlocks == null) {
               this.extraBlocks = new ArrayList<>();
            }

            ByteUtil.appendTo(this.extraBlocks, block);
            buffer = new byte[rest];
            pos = rest;
         }

         end = pos;
      }

      // Any bytes left in a buffer other than data become the last continuation block, trimmed to
      // end.
      if (this.data != buffer) {
         RecordHeader4 record = new DelayDefaults();
         record.dataLength = (short) end;
         System.arraycopy(buffer, 0, record.data = new byte[end], 0, end);
         if (this.extraBlocks == null) {
            this.extraBlocks = new ArrayList<>();
         }

         ByteUtil.appendTo(this.extraBlocks, record);
      }
   }
}
