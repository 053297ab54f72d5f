/*
 * A name operand token that resolves only to the NAME error token, prints its stored value, and
 * writes itself as one opcode byte followed by a 4-byte name index.
 */
package app.chart;


public class StringPtg
  extends NameOperand
{
  public StringPtg(String str)
  {
    super(str);
  }
  
  public StringPtg(int id)
  {
    super(id);
  }
  
  @Override
  public Token resolve(char[] expression, FormulaParser3 state)
  {
    return ErrorToken.NAME;
  }
  
  @Override
  public void describe(StringBuilder buf)
  {
    buf.append(this.value);
  }
  
  @Override
  public Token write(char[] expression, FormulaParser3 state, ByteBufferWriter tokens)
  {
    if (state.inBracket) {
      return super.write(expression, state, tokens);
    }
    if (state.state != -1) {
      // The opcode is 3 combined with class bits: state.state & 0x60 when state is set, so 0x40
      // gives 0x43, otherwise mode2.
      tokens.buffer[(tokens.pos++)] = ((byte)(0x3 | state.state & 0x60 & 0xFF));
    } else {
      tokens.buffer[(tokens.pos++)] = ((byte)(0x3 | state.mode2));
    }
    if ((this.value instanceof String))
    {
      String s = (String)this.value;
      int index = state.sheets.rowCollection.findName(s, -1, true);
      if (index < 0)
      {
        // register the unknown name before referencing it
        DefinedName2 nameRef = new DefinedName2(state.sheets);
        nameRef.record.label = ((String)this.value);
        nameRef.record.count = 14;
        index = state.sheets.rowCollection.addName(nameRef, true);
      }
      // The index is made 1-based and kept in value, so a name found at 4 is written as 5 and
      // later writes take the Integer path without a lookup.
      this.value = Integer.valueOf(++index);
      CellsUtils.writeInt(tokens.buffer, tokens.pos, index);
      tokens.pos += 4;
    }
    else
    {
      CellsUtils.writeInt(tokens.buffer, tokens.pos, ((Integer)this.value).intValue());
      tokens.pos += 4;
    }
    return this;
  }
}
