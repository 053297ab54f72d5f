package app.codec2;

import java.util.ArrayList;

/**
 * Wraps a StringBuilder behind the AttributeValue interface. Every mutator edits the builder in
 * place and returns this, so calls can be chained. The FormatChar arguments are ignored, except in
 * appendToken, which casts its argument to TextNode and appends its value.
 */
public final class TextBuffer implements AttributeValue {
   public StringBuilder buffer;

   @Override
   public final AttributeValue insertChar(int offset, char c, FormatChar format) {
      this.buffer.insert(offset, c);

      return this;
   }

   @Override
   public final AttributeValue setCharAt(int p_Index, char p_Value, FormatChar reference) {
      this.buffer.setCharAt(p_Index, p_Value);
      return this;
   }

   @Override
   public final AttributeValue deleteRange(final int offset, final int count) {
      // StringBuilder.delete clamps an end past the length, so an oversized count removes
      // everything to the end.
      this.buffer.delete(offset, offset + count);
      return this;
   }

   @Override
   public final AttributeValue appendToken(FormatChar reference) {
      this.buffer.append(((TextNode)reference).value);
      return this;
   }

   @Override
   public final AttributeValue appendString(String value, FormatChar reference) {
      if (value != null) {
         buffer.append(value);
      }

      return this;
   }

   @Override
   public final AttributeValue appendChar(char c, FormatChar reference) {
      this.buffer.append(c);
      return this;
   }

   @Override
   public final AttributeValue pad(
      int           count,
      FormatChar reference) {
      // Appends count zero characters; a count of zero or less appends nothing.
      for (int i = 0; i < count; i++) this.buffer.append('0');
      return this;
   }

   @Override
   public final AttributeValue appendPadded(
      String     value,
      int                width,
      ArrayList<FormatChar> chars) {
      // Inserts value at the front width times and ignores chars. For example, value "ab" with
      // width 3 on "x" gives "abababx"; a null value does nothing.
      for (int i = 0; value != null && i < width; i++) this.buffer.insert(0, value);
      return this;
   }

   @Override
   public final AttributeList toSource() {
      return new CharString(this.buffer.toString());
   }

   @Override
   public final FormatChar getCharAt(
      int offset) {
      return TextNode.of(buffer.charAt(offset));
   }

   @Override
   public final AttributeValue replace(
      String _old,
      String _new) {
      // A null replacement removes each match. The whole text is rebuilt and copied back into the
      // same builder.
      String replaced = this.buffer.toString().replace(_old, _new == null ? "" : _new);
      this.buffer.setLength(0);
      this.buffer.append(replaced);
      return this;
   }

   @Override
   public final void setLength(
      int value) {
      this.buffer.setLength(value);
   }

   @Override
   public final int getLength() {
      return buffer.length();
   }

   public TextBuffer() {
      buffer = new StringBuilder();
   }

   public TextBuffer(int length) {
      buffer = new StringBuilder(length);
   }

   /**
    * Uses the given builder itself, so the caller sees every edit.
    */
   public TextBuffer(StringBuilder buffer) {
      this.buffer = buffer;
   }
}
