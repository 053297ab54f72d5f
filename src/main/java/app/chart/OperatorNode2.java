/*
 * Builds, resolves and serializes the binary operator nodes of a spreadsheet formula parse tree:
 * arithmetic, comparison, concatenation, list, intersection, range ':' and reference '!'
 * operators, each keeping its two operands in leftOperand and rightOperand. The parser fills a
 * node through setLeft, setRight and setOperand, where the reference, range and pair operators
 * refuse unsuitable tags and report them to the FormulaParser3. resolve rewrites the tree in place
 * into reference tokens: '!' finds its sheet or book prefix through resolveReference and the
 * parser's namedRanges cache, ':' folds cell, row and column values into SimpleOperand,
 * OperandNode or RangeReferenceNode, and lists are regrouped by precedence. measure advances a
 * ByteBufferWriter by the sizes that encode writes, operands first and the node's tag byte last,
 * with parser flags such as mode2 and inQuote2 carried through nested calls; toFormulaNode instead
 * builds BinaryNode objects.
 */
package app.chart;

import app.helpers.Calculations;
import f.g.a.mc.draw.ByteUtil;

/**
 * Base of all operator nodes here; subclasses give the tag, precedence and symbol, and the base
 * supplies unchecked setters, a recursive resolve, a one-byte postfix encoding and the text forms
 * built from getSymbol.
 */
public abstract class OperatorNode2 implements Token
{
  /**
   * Null until the parser sets them. Many methods here store back into these fields the token that
   * the operand's own resolve, measure or encode returned, so the objects held can change after
   * those calls.
   */
  public Token leftOperand, rightOperand;

  // Flag bits of an encoded reference value
  private static final long ROW_FLAG = 0x10000000000000L;
  /**
   * ROW_FLAG and COLUMN_FLAG are separate bits, tested with & in resolveRange to tell row values
   * from column values.
   */
  private static final long COLUMN_FLAG = 0x20000000000000L;
  /**
   * KIND_MASK is ROW_FLAG | COLUMN_FLAG (0x10… plus 0x20… gives 0x30…), so value & KIND_MASK is
   * zero for a plain value, one flag for a row or column value, and both bits for NO_REF, which
   * equals the mask; two values are of the same kind when their masked bits match.
   */
  private static final long KIND_MASK = 0x30000000000000L;
  // Encoded value of a text that is no reference
  private static final long NO_REF = 0x30000000000000L;

  /**
   * Finds or creates the reference named by the operand in front of a reference sign '!'.
   */
  public static FormulaToken resolveReference( Token operand, char[] source, FormulaParser3 parser )
  {
    FormulaToken ref;
    String name;
    int signIndex;

    // Each case sets name, the text looked up below, and signIndex, the index of the ':' that
    // splits it into two parts, or -1 for none; some cases return at once instead.
    switch( operand.getTag() )
    {
      // A StructuredRef is written out as head, '[', item, ']' and then its tail, skipping head,
      // item or tail when null.
      case -3:
      {
        StructuredRef ptg = (StructuredRef) operand;
        StringBuilder sb = new StringBuilder();
        if( ptg.head != null )
          ptg.head.appendResolved( source, parser, sb );
        sb.append( '[' );
        if( ptg.item != null )
          ptg.item.appendResolved( source, parser, sb );
        sb.append( ']' );
        Token tail = ptg.tail;
        if( tail != null )
        {
          // When the tail is a range, the sign index is taken where the ':' is written, between
          // the texts of its two operands.
          if( tail.getTag() == 17 )
          {
            OperatorNode2 no = (OperatorNode2) tail;
            no.leftOperand.appendResolved( source, parser, sb );
            signIndex = sb.length();
            sb.append( ':' );
            no.rightOperand.appendResolved( source, parser, sb );
          }
          else
          {
            // Records where the tail text begins so that only a ':' inside the tail can be the
            // sign.
            int lastStartIndex = sb.length();
            tail.appendResolved( source, parser, sb );
            String res = ByteUtil.builderToString( sb );
            signIndex = res.lastIndexOf( ':' );
            // A ':' at or before the tail's start index is ignored, and so is one followed by '/'
            // or '\'; either way signIndex becomes -1.
            if( signIndex <= lastStartIndex )
              signIndex = -1;
            else if( signIndex < res.length()-1 )
            {
              char ch = res.charAt( signIndex+1 );
              if( ch == '/' || ch == '\\' )
                signIndex = -1;
            }
          }
          name = ByteUtil.builderToString( sb );
        }
        else
        {
          name = ByteUtil.builderToString( sb );
          signIndex = -1;
        }
        break;
      }
      case -1:
      {
        Operand op = (Operand) operand;
        // With dollarRefs, a leading run of '$' is dropped from the operand: "$Sheet1" and
        // "$$Sheet1" both continue as "Sheet1" through a TextOperand at the same offset.
        if( parser.dollarRefs && op.charAt( source, 0 ) == '$' )
        {
          int count = op.getLength();
          int index;
          if( count > 1 && op.charAt( source, 1 ) == '$' )
          {
            index = 2;
            while( index < count && op.charAt( source, index ) == '$' )
              index++;
          }
          else
            index = 1;
          // An operand made only of '$' characters, such as "$" or "$$$", names nothing and yields
          // null.
          if( index == count )
            return null;
          op = new Operand.TextOperand( op.offset, op.getSuffix( source, index ) );
        }
        // A split key, when present, is looked up or added as a name, and none of the later
        // lookups run.
        name = op.getSplitKey( source );
        if( name != null )
          return parser.findOrAddName( name, false );
        name = op.getText( source );
        // A reference the parser already knows under the full text is returned before any sign
        // search or cache lookup.
        ref = parser.getRef( name );
        if( ref != null )
          return ref;
        // After a ']' with at least two characters behind it, the sign is the first ':' from two
        // places past the bracket; for "[1]Sheet1:Sheet3" the ']' is at 2, the search starts at 4
        // and finds index 9.
        signIndex = name.lastIndexOf( ']' );
        if( signIndex > 0 && signIndex < name.length()-2 )
          signIndex = name.indexOf( ':', signIndex+2 );
        else
        {
          // Without such a bracket the last ':' is the sign, unless a '/' or '\' follows it.
          signIndex = name.lastIndexOf( ':' );
          if( signIndex > 0 && signIndex < name.length()-1 )
          {
            char ch = name.charAt( signIndex+1 );
            if( ch == '/' || ch == '\\' )
              signIndex = -1;
          }
        }
        // With dollarRefs, a '$' right after the sign is removed and the lookup repeated, so
        // "S1:$S2" is tried again as "S1:S2"; if that also fails, the shortened text goes on to
        // the cache below.
        if( parser.dollarRefs && signIndex > 0 && name.charAt( signIndex+1 ) == '$' )
        {
          // the '$' after the colon is dropped from the name
          name = name.substring( 0, signIndex+1 ) + name.substring( signIndex+2 );
          ref = parser.getRef( name );
          if( ref != null )
            return ref;
        }
        break;
      }
      // A range operand is rebuilt as the text "left:right", with the '$' handling done on the
      // builder rather than on an Operand.
      case 17:
      {
        StringBuilder sb = new StringBuilder();
        OperatorNode2 no = (OperatorNode2) operand;
        no.leftOperand.appendResolved( source, parser, sb );
        // Leading '$' characters of the left part are deleted; if the left part is only '$' the
        // builder is cleared and no ':' is written, so the right part alone forms the name.
        if( parser.dollarRefs && sb.charAt( 0 ) == '$' )
        {
          int index;
          if( sb.length() > 1 && sb.charAt( 1 ) == '$' )
          {
            index = 2;
            while( index < sb.length() && sb.charAt( index ) == '$' )
              index++;
          }
          else
            index = 1;
          if( index == sb.length() )
          {
            sb.setLength( 0 );
            signIndex = -1;
          }
          else
          {
            sb.delete( 0, index );
            signIndex = sb.length();
            sb.append( ':' );
          }
        }
        else
        {
          signIndex = sb.length();
          sb.append( ':' );
        }
        no.rightOperand.appendResolved( source, parser, sb );
        // A '$' run right after the ':' is removed; since index2-signIndex-1+index reduces to
        // index2, the call deletes from signIndex+1 up to index2. For "$S1:$$S2" the left becomes
        // "S1", the sign sits at 2, and deleting indexes 3 and 4 leaves "S1:S2".
        if( parser.dollarRefs )
        {
          int index = signIndex + 1;
          if( sb.charAt( index ) == '$' )
          {
            int index2 = signIndex + 2;
            if( sb.length() > index2 && sb.charAt( index2 ) == '$' )
              do
                index2++;
              while( index2 < sb.length() && sb.charAt( index2 ) == '$' );
            // If the '$' run reaches the end, the builder is cut back to the sign position,
            // dropping the ':' and the run, and no sign remains.
            if( index2 == sb.length() )
            {
              sb.setLength( signIndex );
              signIndex = -1;
            }
            else
              sb.delete( index, index2-signIndex-1+index );
          }
        }
        name = ByteUtil.builderToString( sb );
        break;
      }
      // Tag 22 bypasses the cache and returns the parser's area reference directly.
      case 22:
        return parser.findOrAddArea( false );
      // A tag 28 operand is looked up under the fixed text "#REF!" with no sign.
      case 28:
        name = "#REF!";
        signIndex = -1;
        break;
      // Any other operand is looked up by its resolved text as one whole name.
      default:
      {
        StringBuilder b = new StringBuilder();
        operand.appendResolved( source, parser, b );
        name = ByteUtil.builderToString( b );
        signIndex = -1;
      }
    }

    // With lazyRefs the names are loaded on first use; namedRanges must be non-null by the get
    // below, which has no null check of its own.
    if( parser.lazyRefs && parser.namedRanges == null )
      parser.loadNames();

    // namedRanges keeps every token created below under its full name text, so a name seen again
    // returns the same FormulaToken.
    Object cached = parser.namedRanges.get( name );
    if( cached != null )
      return (FormulaToken) cached;

    // Only in lazy mode is an uncached "#REF!", compared ignoring case, turned into the parser's
    // reference error instead of being created.
    if( parser.lazyRefs && CellsUtils.compareIgnoreCase( "#REF!", name ) )
      return parser.refError();

    FormulaToken created;
    // Every path in this block sets created; break create skips the generic bracket and sheet
    // handling once a numbered item has been resolved.
    create:
    {
      // With structuredRefs, a name starting with '[' may hold a decimal item index, checked
      // against the count of groupList.
      if( parser.structuredRefs && name.charAt( 0 ) == '[' && parser.document.groupList != null )
      {
        int count = parser.document.groupList.getCount();
        if( count > 0 )
        {
          int endIndex = name.indexOf( ']' );
          if( endIndex > 1 && signIndex < 0 || endIndex < signIndex )
          {
            // digits between the brackets give the index of the item
            int num = 0;
            // Digits are accumulated one by one and any non-digit cancels the index with -1; a
            // value above count, or equal to count unless indexBase is 16, also cancels it. With
            // count 3, "[3]" is kept only under indexBase 16, while "[4]" and "[10]" never are.
            for( int index = 1; index < endIndex; index++ )
            {
              int code = name.charAt( index );
              if( code < '0' || code > '9' )
              {
                num = -1;
                break;
              }
              num = num*10 + code - '0';
              if( num > count || num == count && parser.indexBase != 16 )
              {
                num = -1;
                break;
              }
            }
            if( num > -1 )
            {
              // Under indexBase 16 the index is 1-based, so "[3]" becomes item 2; an index of 0
              // stays 0.
              if( num > 0 && parser.indexBase == 16 )
                num--;
              String sheet, range;
              // Without a sign, everything after ']' is the sheet and there is no range; with one,
              // range is the text after the ':' and the sheet is cut by a helper from the bracket
              // and sign positions.
              if( signIndex < 0 )
              {
                sheet = name.substring( endIndex+1 );
                range = null;
              }
              else
              {
                int start = endIndex + 1;
                sheet = Calculations.substringDiffRange( signIndex, endIndex, 1, start, name, start );
                range = name.substring( signIndex+1 );
              }
              created = ByteUtil.resolveExternalName( parser, name, num, sheet, range, false );
              break create;
            }
          }
        }
      }

      // Generic case: the name is split at a '[' … ']' pair and at the sign.
      String sheet, refText1, refText2;
      if( signIndex > -1 )
      {
        // The ']' must come before the sign and the '[' at least two characters before that ']',
        // so the brackets enclose at least one character.
        int index2 = name.lastIndexOf( ']', signIndex-1 );
        int index3;
        if( index2 > 1 && ( index3 = name.lastIndexOf( '[', index2-2 ) ) > -1 )
        {
          // With text in front of '[', the sheet value joins that text with the text between the
          // brackets: for "ab[cd]S1:S2" the sign is at 8, ']' at 5 and '[' at 2, so the sheet
          // value is "abcd" and refText2 is "S2".
          if( index3 != 0 )
          {
            int start = index3 + 1;
            sheet = name.substring( 0, index3 ) + name.substring( start, index2-index3-1+start );
          }
          else
            sheet = Calculations.substringSumRange( index2, -1, 1, name, 1 );
          int start2 = index2 + 1;
          refText1 = Calculations.substringDiffRange( signIndex, index2, 1, start2, name, start2 );
          refText2 = name.substring( signIndex+1 );
          created = ByteUtil.resolveNamedRange( parser, name, sheet, refText1, refText2, false );
        }
        else
        {
          // Without brackets, the two parts around the sign are resolved against the parser's own
          // book index.
          refText1 = name.substring( 0, signIndex );
          refText2 = name.substring( signIndex+1 );
          created = ByteUtil.resolveExternalName( parser, name, parser.document.selfBookIndex, refText1, refText2, false );
        }
      }
      else
      {
        // Without a sign, a bracketed prefix is split off the same way and the text after ']'
        // becomes the only reference text.
        int index2 = name.lastIndexOf( ']' );
        int index4;
        if( index2 > 1 && ( index4 = name.lastIndexOf( '[', index2-2 ) ) > -1 )
        {
          if( index4 != 0 )
          {
            int start = index4 + 1;
            sheet = name.substring( 0, index4 ) + name.substring( start, index2-index4-1+start );
          }
          else
            sheet = Calculations.substringSumRange( index2, -1, 1, name, 1 );
          refText1 = name.substring( index2+1 );
          refText2 = null;
        }
        else
        {
          // A plain name with neither sign nor brackets is passed on whole as the sheet.
          refText1 = refText2 = null;
          sheet = name;
        }
        created = ByteUtil.resolveNamedRange( parser, name, sheet, refText1, refText2, false );
      }
    }
    // Only non-null results are cached, so a failed lookup is attempted again on its next use.
    if( created != null )
      parser.namedRanges.put( name, created );
    return created;
  }

  /**
   * Factory methods, one per operator node class; each call returns a fresh node with both
   * operands null.
   */
  public static OperatorNode2 newAdd()
  {
    return new AddNode();
  }

  public static OperatorNode2 newConcat()
  {
    return new ConcatNode();
  }

  public static OperatorNode2 newDivide()
  {
    return new DivideNode();
  }

  public static OperatorNode2 newEqual()
  {
    return new EqualNode();
  }

  public static OperatorNode2 newGreaterEqual()
  {
    return new GreaterEqualNode();
  }

  public static OperatorNode2 newGreaterThan()
  {
    return new GreaterThanNode();
  }

  public static OperatorNode2 newIntersection()
  {
    return new IntersectionNode();
  }

  public static OperatorNode2 newLessEqual()
  {
    return new LessEqualNode();
  }

  public static OperatorNode2 newLessThan()
  {
    return new LessThanNode();
  }

  public static OperatorNode2 newMultiply()
  {
    return new MultiplyNode();
  }

  public static OperatorNode2 newNotEqual()
  {
    return new NotEqualNode();
  }

  public static OperatorNode2 newPower()
  {
    return new PowerNode();
  }

  public static OperatorNode2 newRangeIntersection()
  {
    return new RangeIntersectionNode();
  }

  public static OperatorNode2 newRangeSign()
  {
    return new RangeSignNode();
  }

  public static OperatorNode2 newReferenceSign()
  {
    return new ReferenceSignNode();
  }

  public static OperatorNode2 newSubtract()
  {
    return new SubtractNode();
  }

  public static OperatorNode2 newUnion()
  {
    return new UnionNode();
  }

  /**
   * Lets callers such as UnionNode.resolve and computeTypeCode cast a token to OperatorNode2
   * before reading its operands or precedence.
   */
  @Override
  public boolean isOperator()
  {
    return true;
  }

  /**
   * Binary '+': tag 3 and precedence 5, with no operand checks, the base resolve and the one-byte
   * postfix encoding.
   */
  public static class AddNode extends OperatorNode2
  {
    public AddNode()
    {
    }

    /**
     * The marker constructor keeps no extra state and builds the same node as the no-argument one.
     */
    public AddNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 3;
    }

    /**
     * Precedence numbers here run from 0 for '!' to 9 for the space operator; UnionNode.resolve
     * lifts any operator numbered above 2 out of a list.
     */
    @Override
    public int getPrecedence()
    {
      return 5;
    }

    @Override
    public String getSymbol()
    {
      return "+";
    }

    /**
     * Both operands are converted as they stand, without resolving this node first, and whatever
     * each conversion returns is stored in the BinaryNode.
     */
    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.AddOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * Binary '&': tag 8 and precedence 6, built as a BinaryNode.ConcatOp.
   */
  public static class ConcatNode extends OperatorNode2
  {
    public ConcatNode()
    {
    }

    public ConcatNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 8;
    }

    @Override
    public int getPrecedence()
    {
      return 6;
    }

    @Override
    public String getSymbol()
    {
      return "&";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.ConcatOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * Binary '/': tag 6 and precedence 4, the same precedence as '*'.
   */
  public static class DivideNode extends OperatorNode2
  {
    public DivideNode()
    {
    }

    public DivideNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 6;
    }

    @Override
    public int getPrecedence()
    {
      return 4;
    }

    @Override
    public String getSymbol()
    {
      return "/";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.DivideOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * Space between operands, turned into a list when resolved.
   */
  public static class IntersectionNode extends OperatorNode2
  {
    /**
     * Tag 15 is shared with RangeIntersectionNode; the two differ in precedence (9 here, 2 there)
     * and in how they resolve.
     */
    @Override
    public byte getTag()
    {
      return 15;
    }

    @Override
    public int getPrecedence()
    {
      return 9;
    }

    @Override
    public String getSymbol()
    {
      return " ";
    }

    /**
     * resolve swaps this node for whatever its new UnionNode resolves to, and that token is
     * converted instead, or null after an error.
     */
    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      Token node = resolve( source, parser );
      if( node != this )
        return node != null ? node.toFormulaNode( source, parser ) : null;
      BinaryNode binaryNode = BinaryNode.newList();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }

    /**
     * Both setters accept any token unchecked; the size checks happen in the UnionNode that
     * resolve builds.
     */
    @Override
    public boolean setLeft( Token token, FormulaParser3 parser )
    {
      leftOperand = token;
      return true;
    }

    @Override
    public boolean setRight( Token token, FormulaParser3 parser )
    {
      rightOperand = token;
      return true;
    }

    /**
     * Both operands are resolved first, left before right, stopping at the first null; the pair
     * then moves into a new UnionNode whose own resolve regroups and checks it, so the space
     * operator ends up measured and encoded through the list node.
     */
    @Override
    public Token resolve( char[] source, FormulaParser3 parser )
    {
      leftOperand = leftOperand.resolve( source, parser );
      if( leftOperand == null )
        return null;
      rightOperand = rightOperand.resolve( source, parser );
      if( rightOperand == null )
        return null;
      OperatorNode2 no = new UnionNode();
      no.leftOperand = leftOperand;
      no.rightOperand = rightOperand;
      return no.resolve( source, parser );
    }

    /**
     * The resolved replacement, not this node, is measured and returned, so the caller stores it
     * in place of this node; encode below does the same.
     */
    @Override
    public Token measure( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolve( source, parser );
      if( token == null )
        return null;
      return token.measure( source, parser, buf );
    }

    @Override
    public Token encode( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolve( source, parser );
      if( token == null )
        return null;
      return token.encode( source, parser, buf );
    }
  }

  /**
   * '=' and the other comparison nodes share precedence 7 and take their BinaryNode from the
   * ComparisonOperator factories.
   */
  public static class EqualNode extends OperatorNode2
  {
    public EqualNode()
    {
    }

    public EqualNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 11;
    }

    @Override
    public int getPrecedence()
    {
      return 7;
    }

    @Override
    public String getSymbol()
    {
      return "=";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = ComparisonOperator.newEqual();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * '>=' carries tag 12.
   */
  public static class GreaterEqualNode extends OperatorNode2
  {
    public GreaterEqualNode()
    {
    }

    public GreaterEqualNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 12;
    }

    @Override
    public int getPrecedence()
    {
      return 7;
    }

    @Override
    public String getSymbol()
    {
      return ">=";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = ComparisonOperator.newGreaterOrEqual();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * '>' carries tag 13.
   */
  public static class GreaterThanNode extends OperatorNode2
  {
    public GreaterThanNode()
    {
    }

    public GreaterThanNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 13;
    }

    @Override
    public int getPrecedence()
    {
      return 7;
    }

    @Override
    public String getSymbol()
    {
      return ">";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = ComparisonOperator.newGreaterThan();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * '<=' carries tag 10.
   */
  public static class LessEqualNode extends OperatorNode2
  {
    public LessEqualNode()
    {
    }

    public LessEqualNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 10;
    }

    @Override
    public int getPrecedence()
    {
      return 7;
    }

    @Override
    public String getSymbol()
    {
      return "<=";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = ComparisonOperator.newLessOrEqual();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * '<' carries tag 9.
   */
  public static class LessThanNode extends OperatorNode2
  {
    public LessThanNode()
    {
    }

    public LessThanNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 9;
    }

    @Override
    public int getPrecedence()
    {
      return 7;
    }

    @Override
    public String getSymbol()
    {
      return "<";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = ComparisonOperator.newLessThan();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * Binary '*': tag 5 and precedence 4.
   */
  public static class MultiplyNode extends OperatorNode2
  {
    public MultiplyNode()
    {
    }

    public MultiplyNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 5;
    }

    @Override
    public int getPrecedence()
    {
      return 4;
    }

    @Override
    public String getSymbol()
    {
      return "*";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.MultiplyOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * '<>' carries tag 14.
   */
  public static class NotEqualNode extends OperatorNode2
  {
    public NotEqualNode()
    {
    }

    public NotEqualNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 14;
    }

    @Override
    public int getPrecedence()
    {
      return 7;
    }

    @Override
    public String getSymbol()
    {
      return "<>";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = ComparisonOperator.newNotEqual();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * '^' has precedence 3, the lowest number among the arithmetic operators here.
   */
  public static class PowerNode extends OperatorNode2
  {
    public PowerNode()
    {
    }

    public PowerNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 7;
    }

    @Override
    public int getPrecedence()
    {
      return 3;
    }

    @Override
    public String getSymbol()
    {
      return "^";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.PowerOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * Space between two references: tag 15 with precedence 2, so UnionNode.resolve leaves it inside
   * a list, and as a PairOperatorNode it needs both operands to have size 32.
   */
  public static class RangeIntersectionNode extends PairOperatorNode
  {
    @Override
    public byte getTag()
    {
      return 15;
    }

    @Override
    public int getPrecedence()
    {
      return 2;
    }

    @Override
    public String getSymbol()
    {
      return " ";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.IntersectOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * The '!' node: the left side holds the book or sheet prefix and the right side the reference
   * after it, and resolve turns the pair into an external reference token.
   */
  public static class ReferenceSignNode extends OperatorNode2
  {
    @Override
    public byte getTag()
    {
      return -4;
    }

    @Override
    public int getPrecedence()
    {
      return 0;
    }

    @Override
    public String getSymbol()
    {
      return "!";
    }

    /**
     * A single operand given by the parser goes to the right side, after the '!'.
     */
    @Override
    public boolean setOperand( Token token, FormulaParser3 parser )
    {
      return setRight( token, parser );
    }

    @Override
    public boolean setLeft( Token token, FormulaParser3 parser )
    {
      // Only these tags, ErrorToken.REF among the tag 28 tokens, and positive LongConstant values
      // may stand before '!'. Everything else is reported and refused.
      switch( token.getTag() )
      {
        case -3:
        case -1:
        case 22:
        case 31:
        {
          leftOperand = token;
          return true;
        }
        case 28:
        {
          if( token == ErrorToken.REF )
          {
            leftOperand = token;
            return true;
          }
          break;
        }
        case 30:
        {
          if( ( (LongConstant) token ).getValue() > 0 )
          {
            leftOperand = token;
            return true;
          }
          break;
        }
      }
      StringBuilder sb = new StringBuilder();
      sb.append( "Invalid data before reference sign '!': " );
      token.appendFormula( sb );
      parser.reportBuilderError( sb );
      return false;
    }

    /**
     * Accepts tags -3, -1 and 30 and, among tag 28 tokens, only ErrorToken.REF; a null token and
     * every other token are reported and refused.
     */
    @Override
    public boolean setRight( Token token, FormulaParser3 parser )
    {
      if( token == null )
      {
        parser.reportError( "Absent reference after reference sign" );
        return false;
      }
      switch( token.getTag() )
      {
        case -3:
        case -1:
        case 30:
        {
          rightOperand = token;
          return true;
        }
        case 28:
        {
          if( token == ErrorToken.REF )
          {
            rightOperand = token;
            return true;
          }
          break;
        }
      }
      StringBuilder sb = new StringBuilder();
      sb.append( "Invalid data before reference sign: " );
      token.appendFormula( sb );
      parser.reportBuilderError( sb );
      return false;
    }

    /**
     * 32 marks a reference-sized result, the size PairOperatorNode and UnionNode demand from their
     * operands; the base default is 64.
     */
    @Override
    public int getSize()
    {
      return 32;
    }

    /**
     * No '!' is written after a tag 28 left operand, but a missing left operand still yields a
     * leading '!'.
     */
    @Override
    public void appendFormula( StringBuilder sb )
    {
      if( leftOperand != null )
      {
        leftOperand.appendFormula( sb );
        if( leftOperand.getTag() != 28 )
          sb.append( '!' );
      }
      else
        sb.append( '!' );
      if( rightOperand != null )
        rightOperand.appendFormula( sb );
    }

    /**
     * Same layout as appendFormula, using each operand's resolved text.
     */
    @Override
    public void appendResolved( char[] source, FormulaParser3 parser, StringBuilder sb )
    {
      if( leftOperand != null )
      {
        leftOperand.appendResolved( source, parser, sb );
        if( leftOperand.getTag() != 28 )
          sb.append( '!' );
      }
      else
        sb.append( '!' );
      if( rightOperand != null )
        rightOperand.appendResolved( source, parser, sb );
    }

    /**
     * The node is resolved to its external reference and that token's formula node is returned, or
     * null when resolving failed.
     */
    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      Token node = resolve( source, parser );
      return node != null ? node.toFormulaNode( source, parser ) : null;
    }

    /**
     * Reports the operands as "left!right" through parser.reportBuilderError; null operands are
     * left out but the '!' is always written.
     */
    public final void reportInvalidReference( char[] source, FormulaParser3 parser )
    {
      StringBuilder sb = Calculations.newStringBuilder( "Invalid reference: " );
      if( leftOperand != null )
        leftOperand.appendResolved( source, parser, sb );
      sb.append( '!' );
      if( rightOperand != null )
        rightOperand.appendResolved( source, parser, sb );
      parser.reportBuilderError( sb );
    }

    @Override
    public Token resolve( char[] source, FormulaParser3 parser )
    {
      FormulaToken canonical = resolveReference( leftOperand, source, parser );
      // A null prefix is an error unless the left operand is a range: when the range A:S names
      // nothing, the '!' retries with S alone and the result becomes a RangeReferenceNode of A and
      // the resolved S!B, with A left unresolved.
      if( canonical == null )
      {
        if( leftOperand.getTag() != 17 )
        {
          reportInvalidReference( source, parser );
          return null;
        }
        // a range in front of the sign: only its last part belongs to the sign
        OperatorNode2 n = (OperatorNode2) leftOperand;
        leftOperand = n.rightOperand;
        return new RangeReferenceNode( n.leftOperand, resolve( source, parser ) );
      }
      // Operand and StructuredRef right sides resolve themselves against the found prefix, and an
      // error right side becomes an ExternalErrorRef.
      switch( rightOperand.getTag() )
      {
        case -1:
        {
          return ( (Operand) rightOperand ).resolve( canonical, source, parser );
        }
        case -3:
        {
          return ( (StructuredRef) rightOperand ).parseRef( canonical, source, parser );
        }
        case 28:
        {
          return new ExternalErrorRef( canonical );
        }
        default:
        {
          Token result;
          // Other right sides are resolved on their own first; a SimpleOperand then passes its
          // high and low values, and an OperandNode its encoded value, to the external token.
          Token rightObj = rightOperand.resolve( source, parser );
          if( rightObj == null )
            return null;
          // Only a SimpleOperand, OperandNode or NameOperand result can follow '!'. Any other result
          // is reported as an invalid reference.
          switch( rightObj.getTag() )
          {
            case -5:
            {
              SimpleOperand area = (SimpleOperand) rightObj;
              result = new ExternSheetRef( canonical, area.high, area.low );
              break;
            }
            case -6:
            {
              result = new ExternSheetPtg( canonical, ( (OperandNode) rightObj ).encoded );
              break;
            }
            case -8:
            {
              NameOperand name = (NameOperand) rightObj;
              result = new ExternNameNode( canonical, name );
              break;
            }
            default:
              result = null;
          }
          if( result != null )
            return result;
          reportInvalidReference( source, parser );
          return null;
        }
      }
    }

    /**
     * Measuring and encoding both resolve afresh and hand over to the resulting external token,
     * which is returned as this node's replacement.
     */
    @Override
    public Token measure( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolve( source, parser );
      if( token == null )
        return null;
      return token.measure( source, parser, buf );
    }

    @Override
    public Token encode( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolve( source, parser );
      if( token == null )
        return null;
      return token.encode( source, parser, buf );
    }
  }

  public static class SubtractNode extends OperatorNode2
  {
    public SubtractNode()
    {
    }

    public SubtractNode(ConstructorMarker marker)
    {
    }

    @Override
    public byte getTag()
    {
      return 4;
    }

    @Override
    public int getPrecedence()
    {
      return 5;
    }

    @Override
    public String getSymbol()
    {
      return "-";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode binaryNode = new BinaryNode.SubtractOp();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }
  }

  /**
   * The ',' list of references: tag 16 and precedence 8, with its members checked in resolve
   * rather than in the setters.
   */
  public static class UnionNode extends PairOperatorNode
  {
    @Override
    public byte getTag()
    {
      return 16;
    }

    @Override
    public int getPrecedence()
    {
      return 8;
    }

    @Override
    public String getSymbol()
    {
      return ",";
    }

    /**
     * As with IntersectionNode, a resolved result that differs from this node is converted
     * instead; a list that stays itself becomes a BinaryNode list.
     */
    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      Token node = resolve( source, parser );
      if( node != this )
        return node != null ? node.toFormulaNode( source, parser ) : null;
      BinaryNode binaryNode = BinaryNode.newList();
      binaryNode.left = leftOperand.toFormulaNode( source, parser );
      binaryNode.right = rightOperand.toFormulaNode( source, parser );
      return binaryNode;
    }

    @Override
    public boolean setLeft( Token token, FormulaParser3 parser )
    {
      leftOperand = token;
      return true;
    }

    @Override
    public boolean setRight( Token token, FormulaParser3 parser )
    {
      rightOperand = token;
      return true;
    }

    /**
     * Returns this list only after every member has resolved to size 32; a lifted wrapper or
     * operator may be returned in its place.
     */
    @Override
    public Token resolve( char[] source, FormulaParser3 parser )
    {
      // A wrapping ParenNode (tag 18 or 19) on the left is lifted above the list. The list takes
      // the wrapper's content as its left operand, and the wrapper then holds the resolved list.
      if( leftOperand.getTag() == 18 || leftOperand.getTag() == 19 )
      {
        ParenNode sub = ( (ParenNode) leftOperand );
        leftOperand = sub.next;
        sub.next = this;
        sub.next = resolve( source, parser );
        return sub;
      }
      // The left member must resolve to a reference of size 32.
      leftOperand = leftOperand.resolve( source, parser );
      if( leftOperand == null || leftOperand.getSize() != 32 )
      {
        parser.reportError( "Invalid reference for list" );
        return null;
      }
      if( rightOperand.getTag() == 16 )
      {
        // a list on the right is folded into this one from the left
        do
        {
          Token rightLeftOp;
          OperatorNode2 n = (OperatorNode2) rightOperand;
          // An operator numbered above 2 at the front of the inner list is lifted above
          // everything: U1(L, U2(r(x,y), b)) becomes r(U1(L,x), U2(y,b)), and r is resolved
          // instead.
          if( n.leftOperand.isOperator() && n.leftOperand.getTag() != 16 && ( (OperatorNode2) n.leftOperand ).getPrecedence() > 2 )
          {
            OperatorNode2 r = (OperatorNode2) n.leftOperand;
            rightOperand = r.leftOperand;
            r.leftOperand = this;
            n.leftOperand = r.rightOperand;
            r.rightOperand = n;
            return r.resolve( source, parser );
          }
          // Fold step: "L,a,b" parsed as L,(a,b) becomes (L,a),b, since the inner list n takes L
          // and the resolved a and becomes this list's left, while b becomes the right; the loop
          // repeats while b is again a list.
          rightOperand = n.rightOperand;
          rightLeftOp = n.leftOperand.resolve( source, parser );
          n.rightOperand = rightLeftOp;
          if( rightLeftOp == null )
            return null;
          if( rightLeftOp.getSize() != 32 )
          {
            parser.reportError( "Invalid reference for list" );
            return null;
          }
          n.leftOperand = leftOperand;
          leftOperand = n;
        }
        while( rightOperand.getTag() == 16 );
      }
      // The same lift for an operator on the right: U(L, r(x,y)) becomes r(U(L,x), y).
      if( rightOperand.isOperator() && ( (OperatorNode2) rightOperand ).getPrecedence() > 2 )
      {
        OperatorNode2 r = (OperatorNode2) rightOperand;
        rightOperand = r.leftOperand;
        r.leftOperand = this;
        return r.resolve( source, parser );
      }
      rightOperand = rightOperand.resolve( source, parser );
      if( rightOperand == null )
        return null;
      if( rightOperand.getSize() != 32 )
      {
        parser.reportError( "Invalid reference for list" );
        return null;
      }
      return this;
    }
  }

  /**
   * Result of resolving a range or a '!' whose parts stay separate references; tag 17 and symbol
   * ':' match RangeSignNode, and as a PairOperatorNode it encodes both parts behind a header.
   */
  public class RangeReferenceNode extends PairOperatorNode
  {
    public RangeReferenceNode( Token first, Token second )
    {
      leftOperand = first;
      rightOperand = second;
    }

    @Override
    public byte getTag()
    {
      return 17;
    }

    @Override
    public int getPrecedence()
    {
      return 1;
    }

    @Override
    public String getSymbol()
    {
      return ":";
    }

    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      BinaryNode n = new BinaryNode.RangeOp();
      n.left = leftOperand.toFormulaNode( source, parser );
      n.right = rightOperand.toFormulaNode( source, parser );
      return n;
    }

    /**
     * The node is filled only by its constructor; each later attempt to set an operand is reported
     * and refused.
     */
    @Override
    public boolean setOperand( Token token, FormulaParser3 parser )
    {
      parser.reportError( "Data of parsed range operand should not be changed." );
      return false;
    }

    @Override
    public boolean setLeft( Token token, FormulaParser3 parser )
    {
      parser.reportError( "Data of parsed range operand should not be changed." );
      return false;
    }

    @Override
    public boolean setRight( Token token, FormulaParser3 parser )
    {
      parser.reportError( "Data of parsed range operand should not be changed." );
      return false;
    }

    public final void reportInvalidRef( char[] source, FormulaParser3 parser )
    {
      StringBuilder sb = Calculations.newStringBuilder( "Invalid reference: " );
      leftOperand.appendResolved( source, parser, sb );
      sb.append( ':' );
      rightOperand.appendResolved( source, parser, sb );
      parser.reportBuilderError( sb );
    }

    /**
     * A bare row number (tag 30) on either side cannot be encoded here, so it is reported as
     * "left:right" and null is returned; encode below checks the same.
     */
    @Override
    public Token measure( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      if( leftOperand.getTag() == 30 || rightOperand.getTag() == 30 )
      {
        reportInvalidRef( source, parser );
        return null;
      }
      return super.measure( source, parser, buf );
    }

    @Override
    public Token encode( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      if( leftOperand.getTag() == 30 || rightOperand.getTag() == 30 )
      {
        reportInvalidRef( source, parser );
        return null;
      }
      return super.encode( source, parser, buf );
    }
  }

  /**
   * The ':' node as parsed: the setters filter its operands and resolveRange turns it into a
   * SimpleOperand, OperandNode, RangeReferenceNode or '!' node.
   */
  public static class RangeSignNode extends OperatorNode2
  {
    @Override
    public byte getTag()
    {
      return 17;
    }

    @Override
    public int getPrecedence()
    {
      return 1;
    }

    @Override
    public String getSymbol()
    {
      return ":";
    }

    /**
     * Size 32 even before resolving, so an unresolved range passes the size checks of lists and
     * pair operators as a reference.
     */
    @Override
    public int getSize()
    {
      return 32;
    }

    /**
     * Converted only through resolveRange, so the BinaryNode is built from the resolved tokens.
     */
    @Override
    public Formattable toFormulaNode( char[] source, FormulaParser3 parser )
    {
      Token node = resolveRange( source, parser, false );
      return node != null ? node.toFormulaNode( source, parser ) : null;
    }

    @Override
    public boolean setOperand( Token token, FormulaParser3 parser )
    {
      return setRight( token, parser );
    }

    /**
     * The listed tags break out of the switch into the error report; ErrorToken.REF is the only
     * tag 28 token allowed, and any tag not listed is taken as it is.
     */
    @Override
    public boolean setLeft( Token token, FormulaParser3 parser )
    {
      switch( token.getTag() )
      {
        case -9:
        case 64:
        case 96:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 18:
        case 19:
        case 20:
        case 22:
        case 23:
        case 24:
        case 25:
        case 29:
        case 31:
        case 32:
          break;
        case 28:
          if( token == ErrorToken.REF )
          {
            leftOperand = token;
            return true;
          }
          break;
        // A number on the left must be a row from 1 to rowLimit+1; with rowLimit 99, 100 is kept
        // and 101 refused.
        case 30:
        {
          int row = (int) ( (LongConstant) token ).getValue();
          if( row > 0 && row <= parser.rowLimit+1 )
          {
            leftOperand = token;
            return true;
          }
          break;
        }
        default:
          leftOperand = token;
          return true;
      }
      StringBuilder sb = new StringBuilder();
      sb.append( "Invalid data before range sign ':': " );
      token.appendFormula( sb );
      parser.reportBuilderError( sb );
      return false;
    }

    /**
     * Same filter as setLeft, but a null token is reported first.
     */
    @Override
    public boolean setRight( Token token, FormulaParser3 parser )
    {
      if( token == null )
      {
        parser.reportError( "Absent reference after '!'" );
        return false;
      }
      switch( token.getTag() )
      {
        case -9:
        case 64:
        case 96:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 18:
        case 19:
        case 20:
        case 22:
        case 23:
        case 24:
        case 25:
        case 29:
        case 31:
        case 32:
          break;
        case 28:
          if( token == ErrorToken.REF )
          {
            rightOperand = token;
            return true;
          }
          break;
        case 30:
        {
          int row = (int) ( (LongConstant) token ).getValue();
          // A number on the right counts as a row only when the left side can begin a row range:
          // another number, an Operand, or a '!' node whose right side is a number, as in 3:5 or
          // Sheet!3:5.
          if( row > 0 && row <= parser.rowLimit+1 && ( leftOperand.getTag() == 30 || leftOperand.getTag() == -1 || leftOperand.getTag() == -4 && ( (OperatorNode2) leftOperand ).rightOperand.getTag() == 30 ) )
          {
            rightOperand = token;
            return true;
          }
          break;
        }
        default:
          rightOperand = token;
          return true;
      }
      StringBuilder sb = new StringBuilder();
      sb.append( "Invalid data after range sign ':': " );
      token.appendFormula( sb );
      parser.reportBuilderError( sb );
      return false;
    }

    /**
     * Reports "left:right" with the operands' resolved texts; null operands are skipped but the
     * ':' is kept.
     */
    public final void reportInvalidReference( char[] source, FormulaParser3 parser )
    {
      StringBuilder sb = Calculations.newStringBuilder( "Invalid reference: " );
      if( leftOperand != null )
        leftOperand.appendResolved( source, parser, sb );
      sb.append( ':' );
      if( rightOperand != null )
        rightOperand.appendResolved( source, parser, sb );
      parser.reportBuilderError( sb );
    }

    /**
     * The right operand is resolved inside resolveRange, since this call passes rightResolved as
     * false.
     */
    @Override
    public Token resolve( char[] source, FormulaParser3 parser )
    {
      return resolveRange( source, parser, false );
    }

    /**
     * Resolves the range; with rightResolved set the right operand is not resolved again.
     */
    public final Token resolveRange( char[] source, FormulaParser3 parser, boolean rightResolved )
    {
      // Each case works on the left operand's tag; cases that break fall through to a plain
      // RangeReferenceNode at the end, others return their own result.
      switch( leftOperand.getTag() )
      {
        case -4:
        {
          // Sheet!A1:B2 is resolved as Sheet!(A1:B2)
          ReferenceSignNode no = (ReferenceSignNode) leftOperand;
          leftOperand = no.rightOperand;
          // With dollarRefs in parse stage 3, a range written as S!A1:S!B2 whose two '!' prefixes
          // have equal text drops the second prefix, so B2 joins A1 under one sheet.
          if( parser.dollarRefs && rightOperand.getTag() == -4 && parser.parseStage == 3 && no.leftOperand.getTag() == -1 )
          {
            ReferenceSignNode rtPtg = (ReferenceSignNode) rightOperand;
            if( rtPtg.leftOperand.getTag() == -1 )
            {
              Operand n1 = (Operand) no.leftOperand;
              Operand n2 = (Operand) rtPtg.leftOperand;
              if( ( n1.getLength() == n2.getLength() ) && n1.getText( source ).equals( n2.getText( source ) ) )
                rightOperand = rtPtg.rightOperand;
            }
          }
          // This range is resolved again with the '!' node's right side as its left, and the
          // result is stored back into the '!' node.
          Token nextToken = resolve( source, parser );
          no.rightOperand = nextToken;
          if( nextToken == null )
            return null;
          // Unless the inner result is a SimpleOperand or OperandNode, the '!' keeps only the left
          // cell. The range is then rebuilt as a RangeReferenceNode from that reference to the
          // right side.
          if( nextToken.getTag() != -5 && no.rightOperand.getTag() != -6 )
          {
            no.rightOperand = leftOperand;
            if( !rightResolved )
            {
              rightOperand = rightOperand.resolve( source, parser );
              if( rightOperand == null )
                return null;
            }
            return new RangeReferenceNode( no.resolve( source, parser ), rightOperand );
          }
          return no.resolve( source, parser );
        }

        // A StructuredRef on the left is first tried as a reference value in strictRanges mode.
        case -3:
        {
          if( parser.strictRanges )
          {
            long value = ( (StructuredRef) leftOperand ).computeRefValue( source, parser );
            if( value != NO_REF )
            {
              long value2;
              if( rightOperand.getTag() == -1 )
                value2 = ( (Operand) rightOperand ).evaluate( source, parser );
              else if( rightOperand.getTag() == -3 )
                value2 = ( (StructuredRef) rightOperand ).computeRefValue( source, parser );
              else
                value2 = NO_REF;
              // Values of the same kind form one SimpleOperand; otherwise the left value becomes
              // an OperandNode joined to the resolved right side in a RangeReferenceNode.
              if( ( value & KIND_MASK ) == ( value2 & KIND_MASK ) )
                return new SimpleOperand( value, value2 );
              if( !rightResolved )
              {
                rightOperand = rightOperand.resolve( source, parser );
                if( rightOperand == null )
                  return null;
              }
              return new RangeReferenceNode( new OperandNode( value ), rightOperand );
            }
          }
          // In refMode 1, X:Y!Z with a tailed StructuredRef X and an Operand Y is regrouped as
          // (X:Y)!Z and resolved through the '!' node.
          if( parser.refMode == 1 && rightOperand.getTag() == -4 && ( (StructuredRef) leftOperand ).tail != null )
          {
            OperatorNode2 no = (OperatorNode2) rightOperand;
            if( no.leftOperand.getTag() == -1 )
            {
              rightOperand = no.leftOperand;
              no.leftOperand = this;
              return no.resolve( source, parser );
            }
          }
          break;
        }

        case -1:
        {
          // The left Operand's evaluated value decides the path; NO_REF, a text that is no
          // reference, leads to the sheet-range check further down.
          long value1 = ( (Operand) leftOperand ).evaluate( source, parser );
          if( value1 != NO_REF )
          {
            long value2;
            switch( rightOperand.getTag() )
            {
              case -3:
                if( parser.strictRanges )
                  value2 = ( (StructuredRef) rightOperand ).computeRefValue( source, parser );
                else
                  value2 = NO_REF;
                break;
              case -1:
                value2 = ( (Operand) rightOperand ).evaluate( source, parser );
                break;
              case 30:
                if( parser.strictRanges )
                {
                  reportInvalidReference( source, parser );
                  return null;
                }
                // A row number after a row-flagged value is turned into a row value. Rows are
                // 1-based in text and encodeRow gets value-1, so "…:7" encodes row 6. If this
                // equals the left value, a single OperandNode results.
                if( ( value1 & ROW_FLAG ) != 0L )
                {
                  long last = ByteUtil.encodeRowRef( (int) ( (LongConstant) rightOperand ).getValue() - 1, true );
                  if( value1 == last )
                    return new OperandNode( value1 );
                  return new SimpleOperand( value1, last );
                }
                value2 = NO_REF;
                break;
              default:
                value2 = NO_REF;
            }
            // Only equal values with a row or column flag collapse to one OperandNode. Equal plain
            // values still form a SimpleOperand pair.
            if( value1 == value2 && ( value1 & KIND_MASK ) != 0L )
              return new OperandNode( value1 );
            if( ( value1 & KIND_MASK ) == ( value2 & KIND_MASK ) )
              return new SimpleOperand( value1, value2 );
            // Left and right values of different kinds: a row-flagged left is an error; a
            // column-flagged left is resolved again by its text as a name; any other left is
            // wrapped in an OperandNode, and either of the last two joins the resolved right in a
            // RangeReferenceNode.
            if( ( value1 & ROW_FLAG ) != 0L )
            {
              reportInvalidReference( source, parser );
              return null;
            }
            if( !rightResolved )
            {
              rightOperand = rightOperand.resolve( source, parser );
              if( rightOperand == null )
                return null;
            }
            if( ( value1 & COLUMN_FLAG ) != 0L )
            {
              Token token = ByteUtil.resolveName( null, ( (Operand) leftOperand ).getText( source ), parser );
              if( token == null )
                return null;
              return new RangeReferenceNode( token, rightOperand );
            }
            return new RangeReferenceNode( new OperandNode( value1 ), rightOperand );
          }
          // Sheet1:Sheet2!A1 is resolved as (Sheet1:Sheet2)!A1
          if( rightOperand.getTag() == -4 )
          {
            OperatorNode2 no = (OperatorNode2) rightOperand;
            if( no.leftOperand.getTag() == -1 && parser.isSheetName( ( (Operand) leftOperand ).getText( source ) ) && parser.isSheetName( ( (Operand) no.leftOperand ).getText( source ) ) )
            {
              rightOperand = no.leftOperand;
              no.leftOperand = this;
              return no.resolve( source, parser );
            }
          }
          break;
        }

        // A range on the left, as in A:B:C, is split so that its right part is joined to this
        // range first.
        case 17:
        {
          OperatorNode2 no = (OperatorNode2) leftOperand;
          // When the left range ends in a '!' node whose prefix is an Operand, the sheet range is
          // moved in front of the '!': a:S!c:d becomes ((a:S)!c):d and is resolved again from the
          // top.
          if( no.rightOperand.getTag() == -4 )
          {
            OperatorNode2 rtPtg = (OperatorNode2) no.rightOperand;
            if( rtPtg.leftOperand.getTag() == -1 )
            {
              no.rightOperand = rtPtg.leftOperand;
              rtPtg.leftOperand = no;
              leftOperand = rtPtg;
              return resolve( source, parser );
            }
          }
          // The inner range is resolved with rightResolved set, so its right operand is not
          // resolved there.
          leftOperand = ( (RangeSignNode) leftOperand ).resolveRange( source, parser, true );
          if( leftOperand == null )
            return null;
          // If the inner result is still a range, this range is resolved with that range's right
          // part as its left and the result replaces that part; a SimpleOperand result makes the
          // inner range the whole answer, any other result makes it the left of a
          // RangeReferenceNode below.
          if( leftOperand.getTag() == 17 )
          {
            OperatorNode2 range = (OperatorNode2) leftOperand;
            leftOperand = range.rightOperand;
            Token nextToken = resolve( source, parser );
            range.rightOperand = nextToken;
            if( nextToken == null )
              return null;
            if( nextToken.getTag() == -5 )
              return range;
            leftOperand = range;
          }
          break;
        }

        // A row number on the left is allowed only outside strictRanges, and only with a row
        // number or a row-flagged Operand on the right.
        case 30:
        {
          if( parser.strictRanges )
          {
            StringBuilder sb = Calculations.newStringBuilder( "Invalid data for range sign ':': " );
            leftOperand.appendResolved( source, parser, sb );
            parser.reportBuilderError( sb );
            return null;
          }
          if( rightOperand.getTag() == 30 )
          {
            // Two row numbers give a SimpleOperand of two row-flagged values; for 3:5,
            // encodeRowRef receives 2 and 4.
            long first = ByteUtil.encodeRowRef( (int) ( (LongConstant) leftOperand ).getValue() - 1, true );
            long last = ByteUtil.encodeRowRef( (int) ( (LongConstant) rightOperand ).getValue() - 1, true );
            return new SimpleOperand( first, last );
          }
          if( rightOperand.getTag() == -1 )
          {
            long value2 = ( (Operand) rightOperand ).evaluate( source, parser );
            if( value2 != NO_REF && ( value2 & ROW_FLAG ) != 0L )
            {
              long first = ByteUtil.encodeRowRef( (int) ( (LongConstant) leftOperand ).getValue() - 1, true );
              return new SimpleOperand( first, value2 );
            }
          }
          reportInvalidReference( source, parser );
          return null;
        }
      }
      // Fallback for the other left tags and for cases that broke out: both parts become a
      // RangeReferenceNode, with the right side resolved here unless the caller already did it.
      if( !rightResolved )
      {
        rightOperand = rightOperand.resolve( source, parser );
        if( rightOperand == null )
          return null;
      }
      return new RangeReferenceNode( leftOperand, rightOperand );
    }

    /**
     * Measuring and encoding resolve afresh and delegate to the result, which the caller keeps as
     * this node's replacement.
     */
    @Override
    public Token measure( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolveRange( source, parser, false );
      if( token == null )
        return null;
      return token.measure( source, parser, buf );
    }

    @Override
    public Token encode( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolveRange( source, parser, false );
      if( token == null )
        return null;
      return token.encode( source, parser, buf );
    }
  }

  /**
   * Operator whose operands must both be references.
   */
  public abstract static class PairOperatorNode extends OperatorNode2
  {
    /**
     * Type code for the header written by encode: 0 until first computed, then 9, 7 or 6, and
     * reused by measure and by later encodes.
     */
    public byte cachedTypeCode = 0;

    /**
     * Classifies the operand tree: the listed reference tags give 9, tag 28 errors give 7, and
     * anything else gives 6; an operator takes the first code other than 6 from its left, then its
     * right operand.
     */
    public final byte computeTypeCode( Token token )
    {
      switch( token.getTag() )
      {
        case -8:
        case -7:
        case -4:
        case -1:
        case 33:
        case 34:
        case 35:
        case 57:
        case 58:
        case 59:
        case 65:
        case 66:
        case 67:
        case 89:
        case 90:
        case 91:
        case 97:
        case 98:
        case 99:
        case 121:
        case 122:
        case 123:
          return 9;
        case -6:
        case -5:
          // A SimpleOperand or OperandNode counts as 9 only when a reference target is found for it.
          // Otherwise it is 6.
          if( ByteUtil.findReference( token ) != null )
            return 9;
          return 6;
        case 21:
          // Tag 21 is looked through to the wrapped ParenNode content.
          return computeTypeCode( ( (ParenNode) token ).next );
        case 28:
          return 7;
        default:
          if( token.isOperator() )
          {
            OperatorNode2 node = (OperatorNode2) token;
            byte code = computeTypeCode( node.leftOperand );
            if( code != 6 )
              return code;
            return computeTypeCode( node.rightOperand );
          }
          return 6;
      }
    }

    /**
     * Only tokens of size 32 are accepted on either side; any other is reported as "Invalid
     * reference for sign" with this node's symbol.
     */
    @Override
    public boolean setLeft( Token token, FormulaParser3 parser )
    {
      if( token.getSize() == 32 )
      {
        leftOperand = token;
        return true;
      }
      reportInvalidOperand( parser );
      return false;
    }

    @Override
    public boolean setRight( Token token, FormulaParser3 parser )
    {
      if( token.getSize() == 32 )
      {
        rightOperand = token;
        return true;
      }
      reportInvalidOperand( parser );
      return false;
    }

    public final void reportInvalidOperand( FormulaParser3 parser )
    {
      parser.reportBuilderError( Calculations.newStringBuilder( "Invalid reference for sign '" ).append( getSymbol() ).append( "'" ) );
    }

    /**
     * Both operands are resolved in order and each must come back non-null with size 32; the node
     * itself stays in place and is returned.
     */
    @Override
    public Token resolve( char[] source, FormulaParser3 parser )
    {
      Token token = leftOperand.resolve( source, parser );
      leftOperand = token;
      if( token == null )
        return null;
      if( token.getSize() != 32 )
      {
        reportInvalidOperand( parser );
        return null;
      }
      token = rightOperand.resolve( source, parser );
      rightOperand = token;
      if( token == null )
        return null;
      if( token.getSize() != 32 )
      {
        reportInvalidOperand( parser );
        return null;
      }
      return this;
    }

    /**
     * The byte count is kept in step with encode: each error operand takes 5 bytes, or 7 outside
     * legacy mode, and the trailing tag byte takes 1.
     */
    @Override
    public Token measure( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolve( source, parser );
      if( token == null )
        return null;
      if( token != this )
        return token.measure( source, parser, buf );
      int pos;
      // Two error operands take 10 or 14 bytes plus the tag byte, matching the two five- or
      // seven-byte runs that encode writes.
      if( leftOperand.getTag() == 28 )
      {
        if( rightOperand.getTag() == 28 )
          buf.pos += parser.legacy ? 10 : 14;
        else
        {
          buf.pos += parser.legacy ? 5 : 7;
          rightOperand = rightOperand.measure( source, parser, buf );
        }
        // pos is computed here and assigned at the end, so the tag byte is counted once on every
        // error path.
        pos = buf.pos + 1;
      }
      else if( rightOperand.getTag() == 28 )
      {
        leftOperand = leftOperand.measure( source, parser, buf );
        pos = buf.pos + ( parser.legacy ? 6 : 8 );
      }
      else
      {
        // A pair operator reached with inQuote2 clear counts a header and sets the flag for its
        // operands; one reached with the flag set counts only its operands and its tag byte.
        if( !parser.inQuote2 )
        {
          if( cachedTypeCode == 0 )
            cachedTypeCode = computeTypeCode( this );
          // These header sizes include the trailing tag byte: code 9 writes a 3-byte header,
          // giving 4, and the other codes a 7-byte header, giving 8; code 6 also reserves 20 bytes
          // at buf.offset, which encode advances by the same amount.
          switch( cachedTypeCode )
          {
            case 9:
              buf.pos += 4;
              break;
            case 6:
              buf.pos += 8;
              buf.offset += 20;
              break;
            default:
              buf.pos += 8;
              break;
          }
          parser.inQuote2 = true;
          leftOperand = leftOperand.measure( source, parser, buf );
          if( leftOperand == null )
            return null;
          rightOperand = rightOperand.measure( source, parser, buf );
          if( rightOperand == null )
            return null;
          parser.inQuote2 = false;
          return this;
        }
        leftOperand = leftOperand.measure( source, parser, buf );
        if( leftOperand == null )
          return null;
        rightOperand = rightOperand.measure( source, parser, buf );
        if( rightOperand == null )
          return null;
        pos = buf.pos + 1;
      }
      buf.pos = pos;
      return this;
    }

    /**
     * Writes the operands and then this node's tag byte; a pair operator reached with inQuote2
     * clear first writes a header whose layout depends on cachedTypeCode.
     */
    @Override
    public Token encode( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
    {
      Token token = resolve( source, parser );
      if( token == null )
        return null;
      if( token != this )
        return token.encode( source, parser, buf );
      // mode2 is switched to 32 for the operands and restored before the tag byte; the saved value
      // is ORed into the header's first byte.
      int saveTier2 = parser.mode2;
      parser.mode2 = 32;

      // An error operand is written as one marker byte followed by 4 or 6 skipped bytes, legacy or
      // not, the same 5 or 7 that measure counts.
      if( leftOperand.getTag() == 28 )
      {
        buf.buffer[buf.pos++] = 42;
        buf.pos += parser.legacy ? 4 : 6;
        if( rightOperand.getTag() != 28 )
          rightOperand = rightOperand.encode( source, parser, buf );
        else
        {
          buf.buffer[buf.pos++] = 42;
          buf.pos += parser.legacy ? 4 : 6;
        }
      }
      else if( rightOperand.getTag() != 28 )
      {
        if( parser.inQuote2 )
        {
          leftOperand = leftOperand.encode( source, parser, buf );
          if( leftOperand == null )
            return null;
          rightOperand = rightOperand.encode( source, parser, buf );
          if( rightOperand == null )
            return null;
        }
        else
        {
          if( cachedTypeCode == 0 )
            cachedTypeCode = computeTypeCode( this );
          byte code = cachedTypeCode;
          int start = buf.pos;
          // Code 9 header: one type byte and a short length at start+1; pos-start-2 equals the
          // operand bytes plus one, so 9 operand bytes store 10, which also counts the tag byte
          // written last.
          if( code == 9 )
          {
            buf.buffer[start] = (byte) ( saveTier2 | 9 );
            buf.pos = start + 3;
            parser.inQuote2 = true;
            leftOperand = leftOperand.encode( source, parser, buf );
            if( leftOperand == null )
              return null;
            rightOperand = rightOperand.encode( source, parser, buf );
            if( rightOperand == null )
              return null;
            parser.inQuote2 = false;
            // size of the operands behind the header
            CellsUtils.writeShort( buf.buffer, start+1, (short) ( buf.pos-start-2 ) );
          }
          else
          {
            // Other codes: a type byte, a second fixed byte for code 7, 7 header bytes in all and
            // the length short at start+5, again operand bytes plus one; code 6 also marks its
            // 20-byte slot at buf.offset and moves the offset past it.
            byte[] buffer = buf.buffer;
            buffer[start] = (byte) ( code & 0xff | saveTier2 );
            if( code == 7 )
              buffer[start+1] = 23;
            else if( code == 6 )
            {
              int offset = buf.offset;
              buffer[offset] = 1;
              buf.offset = offset + 20;
            }
            buf.pos += 7;
            parser.inQuote2 = true;
            leftOperand = leftOperand.encode( source, parser, buf );
            if( leftOperand == null )
              return null;
            rightOperand = rightOperand.encode( source, parser, buf );
            if( rightOperand == null )
              return null;
            parser.inQuote2 = false;
            CellsUtils.writeShort( buf.buffer, start+5, (short) ( buf.pos-start-6 ) );
          }
        }
      }
      else
      {
        leftOperand = leftOperand.encode( source, parser, buf );
        buf.buffer[buf.pos++] = 42;
        buf.pos += parser.legacy ? 4 : 6;
      }
      parser.mode2 = saveTier2;
      buf.buffer[buf.pos++] = getTag();
      return this;
    }

    @Override
    public int getSize()
    {
      return 32;
    }
  }

  public abstract int getPrecedence();

  public abstract String getSymbol();

  @Override
  public abstract byte getTag();

  /**
   * The base setters store any token, including null, without a check.
   */
  public boolean setLeft( Token token, FormulaParser3 parser )
  {
    leftOperand = token;
    return true;
  }

  /**
   * The parser's single-operand call fills the right side; a null is reported as an absent operand
   * for this node's symbol.
   */
  @Override
  public boolean setOperand( Token token, FormulaParser3 parser )
  {
    if( token == null )
    {
      parser.reportError( Calculations.newStringBuilder( "Absent operand for '" ).append( getSymbol() ).append( "'" ).toString() );
      return false;
    }
    else
    {
      rightOperand = token;
      return true;
    }
  }

  public boolean setRight( Token token, FormulaParser3 parser )
  {
    rightOperand = token;
    return true;
  }

  /**
   * Resolves left before right and stops at the first null, keeping the node itself as the result.
   */
  @Override
  public Token resolve( char[] source, FormulaParser3 parser )
  {
    leftOperand = leftOperand.resolve( source, parser );
    if( leftOperand == null )
      return null;
    rightOperand = rightOperand.resolve( source, parser );
    if( rightOperand == null )
      return null;
    return this;
  }

  /**
   * 64 marks a non-reference result, so plain operators fail the size-32 checks of lists and pair
   * operators.
   */
  @Override
  public int getSize()
  {
    return 64;
  }

  /**
   * Infix text with no spaces or brackets added; null operands are skipped, so a half-built node
   * still prints.
   */
  @Override
  public void appendFormula( StringBuilder sb )
  {
    if( leftOperand != null )
      leftOperand.appendFormula( sb );
    sb.append( getSymbol() );
    if( rightOperand != null )
      rightOperand.appendFormula( sb );
  }

  @Override
  public void appendResolved( char[] source, FormulaParser3 parser, StringBuilder sb )
  {
    if( leftOperand != null )
      leftOperand.appendResolved( source, parser, sb );
    sb.append( getSymbol() );
    if( rightOperand != null )
      rightOperand.appendResolved( source, parser, sb );
  }

  /**
   * One byte for the trailing tag, counted before the operands.
   */
  @Override
  public Token measure( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
  {
    buf.pos++;
    leftOperand = leftOperand.measure( source, parser, buf );
    if( leftOperand == null )
      return null;
    rightOperand = rightOperand.measure( source, parser, buf );
    if( rightOperand == null )
      return null;
    return this;
  }

  /**
   * Postfix layout: the operands first, then this node's tag byte.
   */
  @Override
  public Token encode( char[] source, FormulaParser3 parser, ByteBufferWriter buf )
  {
    // When mode2 is 32, as PairOperatorNode.encode sets it for its operands, the operands here are
    // written with mode2 64, or 96 in relativeMode, and 32 is set back afterwards.
    if( parser.mode2 == 32 )
    {
      if( !parser.inArray || parser.relativeMode )
      {
        parser.mode2 = parser.relativeMode ? 96 : 64;
        leftOperand = leftOperand.encode( source, parser, buf );
        if( leftOperand == null )
          return null;
        rightOperand = rightOperand.encode( source, parser, buf );
        if( rightOperand == null )
          return null;
      }
      else
      {
        // In array mode outside relative mode, each operand is resolved first. An operand that
        // resolves to a SimpleOperand or OperandNode (tag -5 or -6) is encoded with inArray cleared.
        // inArray is set again afterwards.
        parser.mode2 = 64;
        leftOperand = leftOperand.resolve( source, parser );
        if( leftOperand.getTag() == -5 || leftOperand.getTag() == -6 )
          parser.inArray = false;
        leftOperand = leftOperand.encode( source, parser, buf );
        if( leftOperand == null )
          return null;
        rightOperand = rightOperand.resolve( source, parser );
        parser.inArray = rightOperand.getTag() != -5 && rightOperand.getTag() != -6;
        rightOperand = rightOperand.encode( source, parser, buf );
        if( rightOperand == null )
          return null;
        parser.inArray = true;
      }
      parser.mode2 = 32;
    }
    else
    {
      leftOperand = leftOperand.encode( source, parser, buf );
      if( leftOperand == null )
        return null;
      rightOperand = rightOperand.encode( source, parser, buf );
      if( rightOperand == null )
        return null;
    }
    buf.buffer[buf.pos++] = getTag();
    return this;
  }

  /**
   * Prints the unresolved formula text through appendFormula.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    appendFormula( sb );
    return ByteUtil.builderToString( sb );
  }

  @Override
  public boolean isComplete()
  {
    return leftOperand != null && rightOperand != null;
  }

    /**
     * Forwarding aliases: each of these methods only calls its counterpart above with the same
     * arguments.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return toFormulaNode(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendResolved(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return measure(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return encode(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return setOperand(child, parser);
    }

    public void appendTo(StringBuilder builder) {
        appendFormula(builder);
    }
}
