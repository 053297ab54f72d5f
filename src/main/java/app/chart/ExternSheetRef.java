/*
 * Formula operand that pairs a sheet reference token with the two encoded bounds from
 * SimpleOperand, writing them to a formula byte buffer and to text. Each write or resolve call
 * stores the converted externSheet token back in the field, so later calls see its shared, bound
 * or resolved form.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ExternSheetRef extends SimpleOperand {
   public FormulaToken externSheet;

   public ExternSheetRef(FormulaToken externSheet, long high, long low) {
      super(high, low);
      this.externSheet = externSheet;
   }

   @Override
   public Token parseNext(char[] chars, FormulaParser3 parser, ByteBufferWriter writer) {
      // In bracket mode the sheet token is converted to a shared token and written. In both modes,
      // 11 bytes are then reserved in legacy mode and 15 otherwise.
      if (parser.inBracket) {
         (this.externSheet = this.externSheet.toSharedToken(parser)).writeResolved(parser, writer);
      }

      writer.pos += parser.legacy ? 11 : 15;
      return this;
   }

   @Override
   public Token parseLast(char[] chars, FormulaParser3 parser, ByteBufferWriter writer) {
      // In bracket mode the byte 91 is written and one more byte skipped before the shared token.
      // Otherwise the sheet is bound from the characters and preceded by a lead byte: 27 ORed with
      // parser.state masked by 96, or with maxRowCount when state is -1. After the token is
      // written, pos steps back one.
      if (parser.inBracket) {
         byte[] buffer = writer.buffer;
         int start = writer.pos;
         int next = writer.pos = start + 1;
         buffer[start] = 91;
         writer.pos = next + 1;
         (this.externSheet = this.externSheet.toSharedToken(parser)).write(parser, writer);
      } else {
         this.externSheet = ByteUtil.bindSheet(this.externSheet, chars, parser);
         byte state = parser.state;
         if (state != -1) {
            writer.buffer[writer.pos++] = (byte)(state & 255 & 96 | 27);
         } else {
            writer.buffer[writer.pos++] = (byte)(parser.maxRowCount() | 27);
         }

         this.externSheet = this.externSheet.write(parser, writer);
         --writer.pos;
      }

      // The byte at the current position is saved and restored around writeBytes, so that slot
      // keeps its value.
      int pos = writer.pos;
      byte saved = writer.buffer[pos];
      this.writeBytes(parser, writer);
      writer.buffer[pos] = saved;
      return this;
   }

   @Override
   public FormulaToken getOptionalPart() {
      return this.externSheet;
   }

   @Override
   public void writeTo(char[] chars, FormulaParser3 parser, StringBuilder builder) {
      // The resolved sheet and '!' are placed before the appendTo text.
      this.externSheet.appendResolved(parser, builder);
      builder.append('!');
      this.appendTo(builder);
   }

   @Override
   public void appendTo(StringBuilder builder) {
      builder.append("ExternSheet[");
      builder.append(this.externSheet);
      builder.append("]!");
      OperandNode.appendEncoded(this.high, builder);
      builder.append(':');
      OperandNode.appendEncoded(this.low, builder);
   }

   @Override
   public CellReference buildChildNode(FormulaParser3 parser) {
      // Resolves the token before looking up its formula table entry by index value.
      CellReference reference = this.buildNode(parser);
      this.externSheet = this.externSheet.resolve(parser);
      return reference.toExternSheet(parser.owner.formulaTable.getEntry(this.externSheet.getIndexValue()));
   }
}
