/*
 * Comment record that carries a comment id and an array of embedded metafile records. The
 * no-argument constructor fixes type at 70; the other builds from an existing CommentRecord2.
 * equals compares the embedded array element by element through objectArraysEqual, and toString
 * prints each embedded record on its own line.
 */
package app.geometry.model;

import app.chart2.ArrayUtil;
import emf.plus.records.MetafileRecord;
import app.wmf.math.ValueConverter;
import app.encoding.TextBuilder;
import app.text.EnumFormatter;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.SystemArray;

public class CommentRecord extends CommentRecord2 {
   public long commentId;
   public MetafileRecord[] records;

   public CommentRecord() {
      this.type = 70L;
   }

   /**
    * This constructor does not set commentId or records, so they start as 0 and null until a
    * caller fills them in.
    */
   public CommentRecord(CommentRecord2 record) {
      super(record);
      this.dataSize = record.dataSize;
   }

   @Override
   public boolean equals(Object obj) {
      boolean result = ValueConverter.referenceEquals((Object)null, obj);
      boolean defaultResult = false;
      if (result) {
         return false;
      } else if (ValueConverter.referenceEquals(this, obj)) {
         return true;
      } else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
         return false;
      } else {
         CommentRecord other = (CommentRecord)obj;
         result = defaultResult;
         // Base fields go through matches, then the comment id and the embedded records by
         // content.
         if (super.matches(other)) {
            result = defaultResult;
            if (this.commentId == other.commentId) {
               result = defaultResult;
               if (ArrayUtil.objectArraysEqual(this.records, other.records)) {
                  result = true;
               }
            }
         }

         return result;
      }
   }

   @Override
   public String toString() {
      // The text starts with PlatformPaths.platformName and then gains one line per embedded
      // record, each prefixed by two tabs.
      TextBuilder builder = new TextBuilder(null);
      builder.appendString(PlatformPaths.platformName);
      MetafileRecord[] records = this.records;
      // A null or empty array lists no embedded records.
      int length = records != null ? records.length : 0;

      for(int index = 0; index < length; ++index) {
         builder.appendLine(StringUtils.concatStrings("\t\t", records[index].toString()));
      }

      // commentId is printed through CommentIdentifiers enum formatting rather than as a raw
      // number.
      return StringUtils.format("{0}, CommentIdentifier: {1}, EmfPlusRecords: {2}", super.toString(), EnumFormatter.formatEnum(CommentRecord2.CommentIdentifiers.class, this.commentId), builder.toString());
   }

   @Override
   public int hashCode() {
      // The comment id is truncated to int before mixing, and a null records array adds 0.
      int hash = (super.hashCode() * 397 ^ (int)this.commentId) * 397;
      MetafileRecord[] records = this.records;
      int recordsHash;
      if (records != null) {
         recordsHash = SystemArray.wrap(records).hashCode();
      } else {
         recordsHash = 0;
      }

      return hash ^ recordsHash;
   }
}
