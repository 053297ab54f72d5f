package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public abstract class Operand implements Token {

  public int offset;

  public Operand(int offset) {
    this.offset = offset;
  }

  public static Operand create(int offset, int length) {
    return new RangeOperand(offset, length);
  }

  abstract public String getText(char[] formula);

  abstract public boolean isNamed();

  @Override
  public boolean isLeaf() {
    return false;
  }

  @Override
  public byte getTag() {
    return -1;
  }

  abstract public Token resolve(FormulaToken parent, char[] formula, FormulaParser3 p);

  public Formattable parseFrom(char[] formula, FormulaParser3 p) {
    Token tk = this.resolve(null, formula, p);
    return tk == null ? null : tk.parseOperand(formula, p);
  }

  @Override
  public Token parseWithRef(char[] formula, FormulaParser3 p, ByteBufferWriter w) {
    Token tk = this.resolve(null, formula, p);
    return tk == null ? null : tk.parseWithRef(formula, p, w);
  }

  @Override
  public Token parseWithSuffix(char[] formula, FormulaParser3 p, ByteBufferWriter w) {
    Token tk = this.resolve(null, formula, p);
    return tk == null ? null : tk.parseWithSuffix(formula, p, w);
  }

  @Override
  public int getSize() {
    return 32;
  }

  abstract public int getLength();

  @Override
  public boolean addChild(Token tk, FormulaParser3 p) {
    p.reportError("Simple operand should not have child.");
    return false;
  }

  abstract public long evaluate(char[] formula, FormulaParser3 p);

  abstract public LongConstant toNumber(char[] formula);

  abstract public String getSplitKey(char[] formula);

  abstract public String getSuffix(char[] formula, int offsetDelta);

  @Override
  public Token parseSimple(char[] formula, FormulaParser3 p) {
    return this.resolve(null, formula, p);
  }

  public LongConstant parseNumber(final char[] text, int i, final int j) {
    boolean minus = false;
    if (text[i] == '-') {
      ++i;
      minus = true;
    } else if (text[i] == '+') {
      ++i;
    }
    long intv = 0;
    for (; i < j; ++i) {
      if (text[i] < '0' || text[i] > '9') {
        return null;
      }
      intv = intv * 10 + (text[i] - '0');
    }
    if (minus) {
      intv = -intv;
    }
    if (intv < Integer.MIN_VALUE || intv > Integer.MAX_VALUE) {
      return null;
    }
    return new LongConstant.MissingArgToken((int) intv);
  }

  @Override
  abstract public void appendTo(char[] formula, FormulaParser3 p, StringBuilder b);

  abstract public char charAt(char[] formula, int offsetDelta);

  abstract public int encodeTo(final char[] formula, final TextCodec codec, final int offset, final int length, final byte[] out, final int outOffset);

  public boolean isSimpleOperand() {
    return true;
  }

  public boolean isQuoted(final char[] formula) {
    return this.offset > 0 && formula[this.offset - 1] == '\'';
  }

  public static class TextOperand extends Operand {

    public String text;

    public TextOperand(int offset, String text) {
      super(offset);
      this.text = text;
    }

    @Override
    public LongConstant toNumber(final char[] formula) {
      if (this.offset > 0 && formula[this.offset - 1] == '\'') {
        return null;
      }
      if (this.text.length() <= 10) {
        return this.parseNumber(this.text.toCharArray(), 0, this.text.length());
      }
      return null;
    }

    @Override
    public String getSplitKey(final char[] formula) {
      if (this.offset > 0 && formula[this.offset - 1] == '\'') {
        return null;
      }
      if (this.text.length() < 3) {
        return null;
      }
      final int pipeIndex = this.text.indexOf('|', 1);
      if (pipeIndex > 0) {
        final int quoteIndex = this.text.indexOf('\'', 1);
        if (quoteIndex < 0 || quoteIndex > pipeIndex) {
          return this.text.substring(0, 0 + pipeIndex) + "\u0003" + this.text.substring(pipeIndex + 1);
        }
      }
      return null;
    }

    @Override
    public String getSuffix(final char[] formula, final int offsetDelta) {
      return this.text.substring(offsetDelta);
    }

    @Override
    public long evaluate(final char[] formula, final FormulaParser3 p) {
      return (this.offset > 0 && formula[this.offset - 1] == '\'') ? 13510798882111488L : (p.fastParse
                                                                                           ? ByteUtil.parseLongFast(p, this.text.toCharArray(),
          p.relaxed && this.text.charAt(0) == '.' ? 1 : 0, this.text.length())
                                                                                           : ByteUtil.parseLongSlow(this.text.toCharArray(),
          p.relaxed && this.text.charAt(0) == '.' ? 1 : 0, this.text.length(),
          p.baseRow + 1, p.baseCol + 1));
    }

    @Override
    public boolean isNamed() {
      return false;
    }

    @Override
    public int getLength() {
      return this.text.length();
    }

    @Override
    public Token resolve(final FormulaToken parent, final char[] formula, final FormulaParser3 p) {
      if (parent != null) {
        final int tokenClass = parent.getTokenClass(p);
        if (tokenClass == 3 || tokenClass == 4) {
          return new ExternNameNode(parent, this.text);
        }
      }
      long node;
      if (p.fastParse) {
        node = ByteUtil.parseLongFast(p, this.text.toCharArray(),
            p.relaxed && this.text.charAt(0) == '.' ? 1 : 0, this.text.length());
        if (node != 13510798882111488L) {
          return (parent == null) ? new OperandNode(node) : new ExternSheetPtg(parent, node);
        }
      } else {
        node = ByteUtil.parseLongSlow(this.text.toCharArray(),
            p.relaxed && this.text.charAt(0) == '.' ? 1 : 0, this.text.length(),
            p.baseRow + 1, p.baseCol + 1);
        if ((0x30000000000000L & node) == 0x0L) {
          return (parent == null) ? new OperandNode(node) : new ExternSheetPtg(parent, node);
        }
      }
      String name = this.text;

      if (p.relaxed && name.charAt(0) == '$'){                 // remove unnecessary '$'
        int index = 1;
        while (index < name.length() && name.charAt(index) == '$'){
          index++;
        }
        if (index == name.length()){
          p.reportErrorMessage(Calculations.newStringBuilder("Invalid name(text is empty): ").append(this.text));
          return null;
        }
        name = name.substring(index);
      }

      return ((p.type == 9 || p.type == 8) ? ByteUtil.resolveSimpleName(name, p)
                                           : ByteUtil.resolveName(parent, name, p));
    }

    @Override
    public char charAt(char[] formula, int offsetDelta) {

      return this.text.charAt(offsetDelta);
    }

    @Override
    public void appendTo(final char[] formula, final FormulaParser3 p, final StringBuilder b) {
      b.append(this.text);
    }

    @Override
    public void writeTo(final StringBuilder b) {
      b.append(this.text);
    }

    @Override
    public String toString() {
      return this.text;
    }

    @Override
    public int encodeTo(final char[] formula, final TextCodec codec, final int delta, final int length, final byte[] out, final int outOffset) {
      final Charset charset = codec.charset();
      final ByteBuffer buf = charset.encode(CharBuffer.wrap(this.text, delta, length + delta));
      final int remain = buf.remaining();
      buf.get(out, outOffset, remain);
      return remain;
    }

    @Override
    public String getText(final char[] formula) {
      return this.text;
    }
  }

  public static class RangeOperand extends Operand {

    public int length;

    public RangeOperand(int offset, int length) {
      super(offset);
      this.length = length;
    }

    @Override
    public LongConstant toNumber(char[] formula) {
      if (this.offset > 0 && formula[this.offset - 1] == '\'') {
        return null;
      }
      return this.length <= 10 ? this.parseNumber(formula, this.offset, this.length + this.offset) : null;
    }

    @Override
    public String getText(char[] formula) {
      return new String(formula, offset, length);
    }

    @Override
    public boolean isNamed() {
      return true;
    }

    @Override
    public void writeTo(StringBuilder b) {
      b.append("L|");
      b.append(this.offset);
      b.append('-');
      b.append(this.offset + this.length);
      b.append('|');
    }

    @Override
    public String getSplitKey(final char[] formula) {
      if (this.offset > 0 && formula[this.offset - 1] == '\'') {
        return null;
      }
      if (this.length >= 3) {
        for (int index = this.offset, end = index + this.length - 1; ++index < end; ) {
          if (formula[index] == '|') {
            formula[index] = '\u0003';
            String key = new String(formula, this.offset, this.length);
            formula[index] = '|';
            return key;
          }
        }
        return null;
      } else {
        return null;
      }
    }

    @Override
    public String getSuffix(final char[] formula, final int offsetDelta) {
      return new String(formula, this.offset + offsetDelta, this.length - offsetDelta);
    }

    @Override
    public long evaluate(final char[] formula, final FormulaParser3 p) {
      if (this.offset > 0 && formula[this.offset - 1] == '\'') {
        return 13510798882111488L;
      }
      return p.fastParse ? ByteUtil.parseLongFast(p, formula, p.relaxed && formula[this.offset] == '.' ? (this.offset + 1) : this.offset, this.offset + this.length)
                         : ByteUtil.parseLongSlow(formula, p.relaxed && formula[this.offset] == '.' ? (this.offset + 1) : this.offset,
                             this.offset + this.length, p.baseRow + 1, p.baseCol + 1);
    }

    @Override
    public int getLength() {
      return this.length;
    }

    @Override
    public Token resolve(final FormulaToken parent, final char[] formula, final FormulaParser3 p) {
      if (parent != null) {
        final int tokenClass = parent.getTokenClass(p);
        if (tokenClass == 3 || tokenClass == 4) {
          return new ExternNameNode(parent, new String(formula, this.offset, this.length));
        }
      }
      long node;
      if (p.fastParse) {
        node = ByteUtil.parseLongFast(p, formula, p.relaxed && formula[this.offset] == '.' ? (this.offset + 1) : this.offset, this.offset + this.length);
        if (node != 13510798882111488L) {
          return (parent == null) ? new OperandNode(node) : new ExternSheetPtg(parent, node);
        }
      } else {
        node = ByteUtil.parseLongSlow(formula, p.relaxed && formula[this.offset] == '.' ? (this.offset + 1) : this.offset, this.offset + this.length,
            p.baseRow + 1, p.baseCol + 1);
        if ((node & 0x30000000000000L) == 0x0L) {
          return (parent == null) ? new OperandNode(node) : new ExternSheetPtg(parent, node);
        }
      }
      if (p.booleanLiterals) {
        final String keyword = new String(formula, this.offset, this.length);
        if (CellsUtils.compareIgnoreCase(keyword, p.boolText(true))) {
          return BooleanNode.TRUE;
        }
        if (CellsUtils.compareIgnoreCase(keyword, p.boolText(false))) {
          return BooleanNode.FALSE;
        }
        return ByteUtil.resolveName(parent, keyword, p);
      } else {
        if (this.length == 4) {
          if ((formula[this.offset] | 0x20) == 116 && (formula[this.offset + 1] | 0x20) == 114 && (formula[this.offset + 2] | 0x20) == 117 && (formula[this.offset + 3] | 0x20) == 101) {
            return BooleanNode.TRUE;
          }
        } else if (this.length == 5 && (formula[this.offset] | 0x20) == 102 && (formula[this.offset + 1] | 0x20) == 97 && (formula[this.offset + 2] | 0x20) == 108 && (formula[this.offset + 3] | 0x20) == 115 && (formula[this.offset + 4] | 0x20) == 101) {
          return BooleanNode.FALSE;
        }
        int prefixEnd = this.offset;                                // start index of name
        if (p.relaxed && formula[prefixEnd] == '$'){
          prefixEnd++;
          int lastIndex = this.offset + this.length;
          while (prefixEnd < lastIndex && formula[prefixEnd] == '$'){
            prefixEnd++;
          }
          if (prefixEnd == lastIndex){
            p.reportErrorMessage(Calculations.newStringBuilder("Invalid name(text is empty): ").append(formula, this.offset, this.length));
            return null;
          }
        }
        return ByteUtil.resolveName(parent, new String(formula, prefixEnd, this.offset + this.length - prefixEnd), p);
      }
    }

    @Override
    public void appendTo(final char[] formula, final FormulaParser3 p, final StringBuilder b) {
      b.append(formula, this.offset, this.length);
    }

    @Override
    public char charAt(final char[] formula, final int offsetDelta) {
      return formula[this.offset + offsetDelta];
    }

    @Override
    public String toString() {
      final StringBuilder b = new StringBuilder();
      this.writeTo(b);
      return ByteUtil.toStringValue(b);
    }

    @Override
    public int encodeTo(final char[] formula, final TextCodec codec, final int delta, final int length, final byte[] out, final int outOffset) {
      final CharBuffer wrap = CharBuffer.wrap(formula, this.offset + delta, length);
      final Charset charset = codec.charset();
      final ByteBuffer buf = charset.encode(wrap);
      final int remain = buf.remaining();
      buf.get(out, outOffset, remain);
      return remain;
    }

  }

    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return parseSimple(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return parseFrom(formula, parser);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return parseWithRef(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return parseWithSuffix(formula, parser, buffer);
    }

    /** A simple operand is complete: it takes no children (addChild reports an error). */
    public boolean isComplete() {
        return isSimpleOperand();
    }
    @Override
    public abstract void writeTo(StringBuilder builder);

    public void appendTo(StringBuilder builder) {
        writeTo(builder);
    }

    public boolean isOperator() {
        return false;
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendTo(formula, parser, builder);
    }
}
