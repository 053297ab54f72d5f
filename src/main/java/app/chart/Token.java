package app.chart;

/**
 * Formula token used by FormulaParser3. Parsing, skipping and writing each read the char array
 * with the parser that is passed in.
 */
public abstract interface Token
  extends Tagged
{
  public abstract Token parseToken(char[] paramArrayOfChar, FormulaParser3 paramFormulaParser3);
  
  public abstract void appendTo(StringBuilder paramStringBuilder);
  
  public abstract Formattable parseOperand(char[] paramArrayOfChar, FormulaParser3 paramFormulaParser3);
  
  public abstract void appendParsed(char[] paramArrayOfChar, FormulaParser3 paramFormulaParser3, StringBuilder paramStringBuilder);
  
  public abstract Token skipToken(char[] paramArrayOfChar, FormulaParser3 paramFormulaParser3, ByteBufferWriter paramByteBufferWriter);
  
  public abstract Token writeToken(char[] paramArrayOfChar, FormulaParser3 paramFormulaParser3, ByteBufferWriter paramByteBufferWriter);
  
  public abstract boolean addChild(Token paramToken, FormulaParser3 paramFormulaParser3);
  
  public abstract boolean isError();
  
  public abstract boolean isVolatile();
}
