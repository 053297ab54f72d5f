/*
 * Base for the parser's value terms, which form a doubly linked chain. Each constructor links the
 * new term after the term it is given; getNext follows forward links, getFirstChild follows
 * backward ones, and getParent walks back to the chain's head. The static factories turn
 * parse-tree text into concrete terms such as unquoted strings, hex color chains, functions with
 * escaped arguments and signed numbers. collectSequence and linkSequence convert between a chain
 * and a list. Value accessors throw by default, so each subclass exposes only the ones that suit
 * its kind.
 */
package css.parser;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.IEnumerable;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.css.StyleSheetContext;
import app.text.SystemArray;
import app.text.StringUtils;
import app.text.ShapeRenderUtil;
import app.wmf.math.ValueConverter;
import css.tree.ParseNode;
import f.g.b.yf0.lexer.NumberTokenizer;
import graphics.core.regex.Match;
import graphics.core.regex.MatchFormatter;
import graphics.core.regex.RegexUtil;
import app.encoding.TextBuilder;

public abstract class AbstractValue implements Term {
   /**
    * Backward link. getFirstChild returns it, so getParent follows it to the head of the chain.
    */
   public Term previousValue;
   /**
    * Forward link returned by getNext. It is set by the next term's constructor or by
    * linkSequence, and cleared by collectSequence.
    */
   public Term nextValue;
   /**
    * Kind code reported by getType; the readers and appliers switch on it to decide how to read
    * the term.
    */
   public short kind;
   /**
    * Matches a backslash followed by a parenthesis, tab, newline, form feed, carriage return,
    * space or quote. parseFunction replaces each match with the character after the backslash, so
    * a\ b becomes a b.
    */
   public static RegexUtil escapePattern = new RegexUtil("\\\\[\\(\\)\\t\\n\\f\\r '\\\"]");

   public AbstractValue(short type, Term previousValue) {
      this.previousValue = previousValue;
      this.kind = type;
      // Creating terms in order therefore builds the chain with no further linking; the previous
      // term must be an AbstractValue because it is cast.
      if (previousValue != null) {
         ((AbstractValue)previousValue).nextValue = this;
      }

   }

   // Detaches every value of the chain from its neighbours and collects them in order.
   public static IndexedItemList<Term> collectSequence(Term current) {
      ResizableArray terms = new ResizableArray();

      while(true) {
         AbstractValue parent = (AbstractValue)current;
         // The successor is read before unlinking, because clearing nextValue below would
         // otherwise end the walk after the first term.
         Term next = current.getNext();
         // Only the starting term's predecessor is cut off; terms before the starting term are not
         // collected.
         if (parent.previousValue != null) {
            ((AbstractValue)parent.previousValue).nextValue = null;
            parent.previousValue = null;
         }

         if (parent.nextValue != null) {
            ((AbstractValue)parent.nextValue).previousValue = null;
            parent.nextValue = null;
         }

         terms.appendItem(current);
         if (next == null) {
            return terms;
         }

         current = next;
      }
   }

   // Links the values into a chain and returns the last one.
   public static Term linkSequence(IEnumerable<Term> iterable) {
      ObjectIterator iterator = iterable.objectIterator();
      // The result of this hasNext call is not used. next then needs at least one element, which
      // appendValues ensures by checking the size first.
      iterator.hasNext();
      AbstractValue current = (AbstractValue)((Term)iterator.next());

      // Only links between consecutive elements are written; the first element's previousValue and
      // the last element's nextValue keep whatever they held.
      while(iterator.hasNext()) {
         AbstractValue term = (AbstractValue)((Term)iterator.next());
         current.nextValue = term;
         term.previousValue = current;
         current = term;
      }

      return current;
   }

   public static Term createSpaceList(Term prevValue, ParseNode node) {
      // Splits the node text on spaces, drops the first word and rejoins the rest with single
      // spaces, so foo bar baz gives a kind-47 StringValue holding bar baz.
      ResizableArray items = new ResizableArray(SystemArray.asGenericList(StringUtils.split(node.getText(), new char[]{' '}, (short)1)));
      items.removeAt(0);
      return new StringValue((short)47, StringUtils.join(" ", (String[])items.toArray(new String[0])), prevValue);
   }

   // Strips a leading and a trailing quote character, if present.
   public static Term createStringValue(Term prevValue, String value) {
      // The value must be non-empty, because its first character is read unconditionally. Example:
      // 'abc' has length 5; the leading quote sets start 1 and length 4, and the trailing quote at
      // index 4 sets length 4 - 1 = 3, giving abc.
      int length = value.length();
      int startOffset = 0;
      boolean removeQuotes = false;
      int endOffset = length - 1;
      if (value.charAt(0) == '\'' || value.charAt(0) == '"') {
         removeQuotes = true;
         startOffset = 1;
         length -= startOffset;
      }

      // Requiring endOffset >= startOffset stops a lone quote from counting twice: for ' alone,
      // start is 1 and end is 0, so the result is empty.
      if (endOffset >= startOffset && (value.charAt(endOffset) == '\'' || value.charAt(endOffset) == '"')) {
         removeQuotes = true;
         length = endOffset - startOffset;
      }

      return (Term)(removeQuotes ? new NamedStringValue(prevValue, StringUtils.substring(value, startOffset, length)) : new NamedStringValue(prevValue, value));
   }

   public static Term createPairValue(Term prevValue, String name, Term value) {
      return new FunctionPairValue(prevValue, name, value);
   }

   public static Term createTypedValue(Term prevValue, short type, Term value) {
      return new FunctionValue(prevValue, type, value);
   }

   /**
    * Builds a StringValue that carries the given kind and text.
    */
   public static Term createFunctionValue(Term prevValue, short type, String value) {
      return new StringValue(type, value, prevValue);
   }

   public static Term createIdentifierValue(Term prevValue, String value) {
      return new IdentifierValue(prevValue, value);
   }

   // Expands a three or six digit hex color into a chain of three channel values.
   public static Term parseHexColor(Term prevValue, ParseNode node) {
      // The first character of the node text is skipped. The rest must be exactly 3 or 6
      // characters, and any other length throws invalidColor.
      String value = node.getText();
      IntegerValue root = null;
      switch(value.length() - 1) {
         case 3:
            // Characters are upper-cased before the hex check, so lowercase digits are accepted.
            char char1 = ShapeRenderUtil.toUpperInvariant(value.charAt(1));
            char char2 = ShapeRenderUtil.toUpperInvariant(value.charAt(2));
            char char3 = ShapeRenderUtil.toUpperInvariant(value.charAt(3));
            if (!ErrorFactory.isHexDigit(char1) || !ErrorFactory.isHexDigit(char2) || !ErrorFactory.isHexDigit(char3)) {
               throw ErrorFactory.invalidColor(node);
            }

            int firstColor = ErrorFactory.hexDigitValue(char1);
            int secondColor = ErrorFactory.hexDigitValue(char2);
            int thirdColor = ErrorFactory.hexDigitValue(char3);
            // Each short-form digit is doubled into a byte, so F becomes 0xFF = 255 and A becomes
            // 0xAA = 170; digits F0A give 255, 0 and 170.
            firstColor |= firstColor << 4;
            secondColor |= secondColor << 4;
            thirdColor |= thirdColor << 4;
            root = new IntegerValue(null, firstColor);
            IntegerValue second = new IntegerValue(root, secondColor);
            // The third term is reachable only through the link its constructor sets on second;
            // root heads the three-term chain.
            IntegerValue third = new IntegerValue(second, thirdColor);
            break;
         case 6:
            char uchar1 = ShapeRenderUtil.toUpperInvariant(value.charAt(1));
            char uchar2 = ShapeRenderUtil.toUpperInvariant(value.charAt(2));
            char uchar3 = ShapeRenderUtil.toUpperInvariant(value.charAt(3));
            char uchar4 = ShapeRenderUtil.toUpperInvariant(value.charAt(4));
            char uchar5 = ShapeRenderUtil.toUpperInvariant(value.charAt(5));
            char uchar6 = ShapeRenderUtil.toUpperInvariant(value.charAt(6));
            if (!ErrorFactory.isHexDigit(uchar1) || !ErrorFactory.isHexDigit(uchar2) || !ErrorFactory.isHexDigit(uchar3) || !ErrorFactory.isHexDigit(uchar4) || !ErrorFactory.isHexDigit(uchar5) || !ErrorFactory.isHexDigit(uchar6)) {
               throw ErrorFactory.invalidColor(node);
            }

            // Each pair of digits forms one byte, high digit first, so 1A2B3C gives 26, 43 and 60.
            int fullFirst = ErrorFactory.hexDigitValue(uchar1) << 4 | ErrorFactory.hexDigitValue(uchar2);
            int fullSecond = ErrorFactory.hexDigitValue(uchar3) << 4 | ErrorFactory.hexDigitValue(uchar4);
            int fullThird = ErrorFactory.hexDigitValue(uchar5) << 4 | ErrorFactory.hexDigitValue(uchar6);
            root = new IntegerValue(null, fullFirst);
            IntegerValue fullSecondValue = new IntegerValue(root, fullSecond);
            IntegerValue fullThirdValue = new IntegerValue(fullSecondValue, fullThird);
            break;
         default:
            throw ErrorFactory.invalidColor(node);
      }

      // The chain head becomes the operand of a kind-27 FunctionValue linked after prevValue; the
      // channel terms are not linked to prevValue themselves.
      return new FunctionValue(prevValue, (short)27, root);
   }

   // Decodes %XX escapes and backslash escapes in the function argument.
   public static Term parseFunction(Term prevValue, ParseNode node) {
      String value = node.getText();
      // Takes the text between the first opening parenthesis and the last character. For f(a%zzb)
      // the parenthesis is at index 1, so offset is 2 and length is 8 - 1 - 2 = 5, giving a%zzb.
      int offset = StringUtils.indexOfChar(value, '(') + 1;
      int length = value.length() - 1 - offset;
      value = StringUtils.substring(value, offset, length);
      // Surrounding quotes and whitespace are trimmed before splitting on %, so segments[0] is the
      // text before the first escape.
      String[] segments = StringUtils.splitByChar(StringUtils.trimChars(value, new char[]{'\'', '"', '\t', '\n', '\f', '\r', ' '}), '%');
      TextBuilder builder = new TextBuilder(segments[0]);

      int value1;
      for(int i = 1; i < segments.length; ++i) {
         // A segment shorter than two characters cannot hold an escape, so it is put back with its
         // percent sign.
         if (segments[i].length() < 2) {
            StringUtils.formatInto(builder, null, "%{0}", segments[i]);
         } else {
            String numeric = StringUtils.substring(segments[i], 0, 2);
            int[] tempValue = new int[]{0};
            // The first two characters are parsed with style flags 515 under the default culture.
            // On success their code becomes one character followed by the rest of the segment;
            // otherwise the segment is put back whole, so a%zzb is rebuilt unchanged.
            boolean valid = ValueConverter.tryParseIntWithStyle(numeric, 515, StyleSheetContext.DEFAULT_CULTURE, tempValue);
            value1 = tempValue[0];
            if (valid) {
               StringUtils.formatInto(builder, null, "{0}{1}", new Object[]{(char)value1, StringUtils.substringFrom(segments[i], 2)});
            } else {
               StringUtils.formatInto(builder, null, "%{0}", segments[i]);
            }
         }
      }

      value = builder.toString();
      // The regex pass runs only when a backslash is present.
      if (StringUtils.indexOfChar(value, '\\') != -1) {
         value = escapePattern.replace(value, new MatchFormatter() {
            public String getName() {
               return "Aspose.Css.Parser.AbstractCSSLexicalUnit.ReplaceEscapedIdentifiers(System.Text.RegularExpressions.Match)";
            }

            @Override
            public String formatMatch(Match match) {
               return StringUtils.substringFrom(match.getText(), 1);
            }
         });
      }

      return new UriValue(prevValue, value);
   }

   public static Term parseNumber(Term prevValue, ParseNode node) {
      AbstractScanner tokenizer = new NumberTokenizer(node);
      int tokenType = tokenizer.nextToken();
      // A leading sign token is consumed before the number itself.
      byte sign = 1;
      if (tokenType == 1) {
         tokenType = tokenizer.nextToken();
         sign = 1;
      } else if (tokenType == 2) {
         tokenType = tokenizer.nextToken();
         sign = -1;
      }

      // Token type 13 matches IntegerValue's kind and 42 matches HexColorValue's. Every other
      // token becomes a FloatValue whose kind is the token type itself.
      switch(tokenType) {
         case 13:
            long[] valueLong = new long[]{0L};
            boolean success = ValueConverter.tryParseLongInvariant(tokenizer.getText(), valueLong);
            long longValue = valueLong[0];
            if (success) {
               // The sign is applied in long arithmetic and the result is clamped to the int
               // range, so -3000000000 becomes Integer.MIN_VALUE instead of wrapping.
               longValue *= (long)sign;
               if (longValue < -2147483648L) {
                  return new IntegerValue(prevValue, Integer.MIN_VALUE);
               }

               if (longValue > 2147483647L) {
                  return new IntegerValue(prevValue, Integer.MAX_VALUE);
               }
            }

            return new IntegerValue(prevValue, (int)longValue);
         case 42:
            return new HexColorValue(prevValue, 0.0F, tokenizer.getText());
         default:
            // The float is parsed under the default culture and negated when a minus sign was
            // read.
            float value = ValueConverter.parseFloatWithCulture(tokenizer.getText(), StyleSheetContext.DEFAULT_CULTURE) * (float)sign;
            return new FloatValue((short)tokenType, value, prevValue);
      }
   }

   /**
    * The default accessors throw InvalidOperationException; subclasses override just the ones
    * their kind supports, such as IntegerValue with getIntValue and getFloatValue.
    */
   @Override
   public String getStringValue() {
      throw new InvalidOperationException();
   }

   @Override
   public float getFloatValue() {
      throw new InvalidOperationException();
   }

   @Override
   public int getIntValue() {
      throw new InvalidOperationException();
   }

   @Override
   public String getTypeName() {
      throw new InvalidOperationException();
   }

   @Override
   public Term getOperand() {
      throw new InvalidOperationException();
   }

   @Override
   public final Term getParent() {
      Term current;
      for(current = this; current.getFirstChild() != null; current = current.getFirstChild()) {
      }

      return current;
   }

   @Override
   public final short getType() {
      return this.kind;
   }

   @Override
   public final Term getNext() {
      return this.nextValue;
   }

   /**
    * Returns the backward link rather than a child term; getParent relies on this.
    */
   @Override
   public final Term getFirstChild() {
      return this.previousValue;
   }
}
