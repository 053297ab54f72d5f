/*
 * Declares a formula token that parses from a char array with a FormulaParser3 and renders itself
 * into a StringBuilder. It also skips or writes its encoded form through a ByteBufferWriter and
 * accepts child tokens. Implementations supply the nine abstract methods declared here. Every
 * default method forwards its arguments unchanged to one of them, so overriding an abstract method
 * changes all its aliases at once, while overriding an alias affects only callers of that name.
 */
package app.chart;

public abstract interface Token
  extends Tagged
{
  /**
   * resolve, next, parse, parseValue, parseSuffix, parseSimple, consume and withContext, in their
   * two-argument forms, all return this result.
   */
  public abstract Token parseToken(char[] formula, FormulaParser3 parser);
  
  /**
   * appendFormula, appendText, describe, appendDebug and writeTo, in their builder-only forms, all
   * call this.
   */
  public abstract void appendTo(StringBuilder builder);
  
  /**
   * buildNode, toFormulaNode, parseNode, toValueNode and getResultType all return this operand.
   */
  public abstract Formattable parseOperand(char[] formula, FormulaParser3 parser);
  
  /**
   * Ten three-argument aliases forward here, including appendTo, writeTo, appendFormula and
   * appendText overloads that share names with the builder-only forms.
   */
  public abstract void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder);
  
  /**
   * Twelve aliases forward here, including measure, measureSize and a three-argument resolve.
   */
  public abstract Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer);
  
  /**
   * Ten aliases forward here, parseLast, matchLazy and resolveAll among them.
   */
  public abstract Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer);
  
  /**
   * Nine aliases return this result unchanged.
   */
  public abstract boolean addChild(Token child, FormulaParser3 parser);
  
  /** True once the token stands complete: an operand, or an operator with all its operands. */
  public abstract boolean isComplete();

  /** True for a token that takes operands (an operator or other composite). */
  public abstract boolean isOperator();

  // The token implementations and their callers name each step in other forms; every form below
  // answers through the step it names.

  default Token resolve(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  /**
   * Same forward as the two-argument resolve: both return parseToken's token.
   */
  default Token next(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Token parse(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Token parseValue(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Token parseSuffix(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Token parseSimple(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Token consume(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Token withContext(char[] formula, FormulaParser3 parser) { return parseToken(formula, parser); }

  default Formattable buildNode(char[] formula, FormulaParser3 parser) { return parseOperand(formula, parser); }

  default Formattable toFormulaNode(char[] formula, FormulaParser3 parser) { return parseOperand(formula, parser); }

  default Formattable parseNode(char[] formula, FormulaParser3 parser) { return parseOperand(formula, parser); }

  default Formattable toValueNode(char[] formula, FormulaParser3 parser) { return parseOperand(formula, parser); }

  default Formattable getResultType(char[] formula, FormulaParser3 parser) { return parseOperand(formula, parser); }

  default void writeTo(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void appendFormula(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void parseInto(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void appendBody(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void appendText(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void appendTo(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void appendResolved(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void appendWithInput(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void writeFormula(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default void renderTo(char[] formula, FormulaParser3 parser, StringBuilder builder) { appendParsed(formula, parser, builder); }

  default Token advance(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  /**
   * measure and measureSize forward to skipToken; there is no separate size computation here.
   */
  default Token measure(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token skip(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token skipBytes(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token skipEncoded(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token prepare(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token parseNext(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token measureSize(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token bind(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token matchAt(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token parseWithRef(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  /**
   * Taking a buffer, this resolve calls skipToken, unlike the two-argument resolve, which calls
   * parseToken.
   */
  default Token resolve(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return skipToken(formula, parser, buffer); }

  default Token encode(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token emit(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token write(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token writeBytes(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token writeEncoded(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  /**
   * parseLast forwards to writeToken, so it writes rather than skips.
   */
  default Token parseLast(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token rebind(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token matchLazy(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token parseWithSuffix(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default Token resolveAll(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) { return writeToken(formula, parser, buffer); }

  default boolean attachChild(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean acceptsChild(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean acceptChild(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  /**
   * Returns addChild's value as is, so rejectChild is true exactly when addChild is.
   */
  default boolean rejectChild(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean bindItem(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean tryAddChild(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean attach(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean matches(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default boolean setOperand(Token child, FormulaParser3 parser) { return addChild(child, parser); }

  default void appendFormula(StringBuilder builder) { appendTo(builder); }

  default void appendText(StringBuilder builder) { appendTo(builder); }

  default void describe(StringBuilder builder) { appendTo(builder); }

  /**
   * isLeaf, isTerminal, isOperand and isSimple all report isComplete.
   */
  default boolean isLeaf() { return isComplete(); }

  default boolean isTerminal() { return isComplete(); }

  /**
   * isContainer, isComposite and isFunction all report isOperator, so isFunction has no test of
   * its own.
   */
  default boolean isContainer() { return isOperator(); }

  default boolean isComposite() { return isOperator(); }

  default void appendDebug(StringBuilder builder) { appendTo(builder); }

  /**
   * This writeTo takes only a builder and reaches appendTo, while the three-argument writeTo
   * reaches appendParsed.
   */
  default void writeTo(StringBuilder builder) { appendTo(builder); }

  default boolean isOperand() { return isComplete(); }

  default boolean isSimple() { return isComplete(); }

  default boolean isFunction() { return isOperator(); }
}
