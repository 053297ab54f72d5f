/*
 * Tokenises Type 1 PostScript dictionary entries that begin at a "/" name and end at def, end or
 * the ND and |- forms. Child rules recognise key names, binary charstring blocks, braces,
 * brackets, strings, arrays, literal names, numbers and, optionally, nested dictionaries. Each
 * recognised item is passed to visit, which records the key and a typed value in va and pushes
 * numbers onto an operand stack that getValues exposes. A lenIV number is also written to the
 * source's chunkSize, which controls how many leading decrypted bytes BinaryDataLexer drops.
 */
package font.opentype.layout;

import app.collections2.Stack2;
import app.registry.ObjectConverter;

/**
 * A PostScript lexer for Type 1 font fragments.
 * <p>
 * This lexer extends {@link ParserBase} and processes PostScript tokens,
 * identifying key/value pairs, binary data blocks, and structural delimiters.
 * It maintains an operand stack for numeric values and a token register to map
 * parsed tokens into typed entries for later analysis.
 */
public class Type1Lexer extends ParserBase implements OperandStackSource {

    /**
     * Records parsed key/value tokens with type metadata.
     */
    public TypedValue va;

    /**
     * Stack storing numeric operands separately from the structural lexer.
     */
    public Stack2<Double> stack;


    /**
     * Constructs a new Type 1 lexer and registers its PostScript child rules.
     */
    public Type1Lexer(ParserConfig state, ParserBase host, boolean usePostScriptDict,
                      boolean useMap) {
        // Any value type parsed in visit that is not handled leaves va unchanged.
        super(state, host);

        this.startMarkers =
                new byte[][] { app.encoding.CodePageEncoding.getAscii().encodeString("/") };

        this.endMarkers = new byte[][] {
                app.encoding.CodePageEncoding.getAscii().encodeString("end"),
                app.encoding.CodePageEncoding.getAscii().encodeString("def"),
                app.encoding.CodePageEncoding.getAscii().encodeString("readonly def"),
                app.encoding.CodePageEncoding.getAscii().encodeString("executeonly def"),
                app.encoding.CodePageEncoding.getAscii().encodeString("noaccess def"),
                app.encoding.CodePageEncoding.getAscii().encodeString("ND\r"),
                app.encoding.CodePageEncoding.getAscii().encodeString("ND\n"),
                app.encoding.CodePageEncoding.getAscii().encodeString("|-\r"),
                app.encoding.CodePageEncoding.getAscii().encodeString("|-\n"), };

        // TokenRule must stay first, because reset casts children[0] to TokenRule to re-enable it.
        app.collections2.ResizableArray<Rule> rules = new app.collections2.ResizableArray<>();

        rules.appendItem(new TokenRule(this, state.data));
        rules.appendItem(new BinaryDataLexer(state, this));
        rules.appendItem(new BraceBlockRule(this, state.data));
        rules.appendItem(new BracketTokenizer(this, state.data));
        rules.appendItem(new ParenToken(this, state.data));
        rules.appendItem(new PostScriptArrayParser(state, this));
        rules.appendItem(new SlashRule(this, state.data));
        rules.appendItem(new NumberToken(this, state.data));
        // The dictionary handler is only registered when usePostScriptDict is set. Without it,
        // dictionary values are not reported as type 3.
        if (usePostScriptDict)
            rules.appendItem(new PostScriptDictHandler(state, this, useMap));
        rules.appendItem(new LiteralToken(this, state.data));

        super.setChildren(rules.toArray(new Rule[] {}));
    }

    /**
     * Clears token/operand buffers and re-activates the key token rule.
     */
    @Override
    public void reset() {
        // A fresh TypedValue and stack are created rather than cleared in place, so references
        // taken earlier through getValues keep their old contents.
        va = new TypedValue();
        stack = new Stack2<Double>();
        ((TokenRule) children[0]).enabled = true;
        super.reset();
    }

    /**
     * Converts matched tokens into {@link TypedValue} entries and tracks stack
     * operands.
     */
    @Override
    public void visit(Object item) {
        // The tryCast chain tests the item against each rule type in turn. A TokenRule only sets
        // the key, and that key stays in va until the next TokenRule, so later values are paired
        // with it.
        TokenRule l = ObjectConverter.tryCast(item, TokenRule.class);
        if (l != null) {
            {
                va.key = l.text;
            }

        } else {

            SlashRule slashRule = ObjectConverter.tryCast(item, SlashRule.class);
            if (slashRule != null) {
                {
                    va.value = slashRule.text;
                    // Value type tags set here: 0 for slash names, strings and literals, 5 for
                    // brace and bracket blocks, 2 for numbers, 4 for arrays, 3 for dictionaries
                    // and 8 for binary blocks.
                    va.valueType = 0;
                }

            } else {

                ParenToken parenToken = ObjectConverter.tryCast(item, ParenToken.class);
                if (parenToken != null) {
                    {
                        va.value = parenToken.text;
                        va.valueType = 0;
                    }

                } else {

                    LiteralToken literalToken = ObjectConverter.tryCast(item, LiteralToken.class);
                    if (literalToken != null) {
                        {
                            va.value = literalToken.text;
                            va.valueType = 0;
                        }

                    } else {

                        BraceBlockRule braceRule = ObjectConverter.tryCast(item, BraceBlockRule.class);
                        if (braceRule != null) {
                            {
                                va.value = braceRule.text;
                                va.valueType = 5;
                            }

                        } else {

                            BracketTokenizer bracketToken = ObjectConverter.tryCast(item, BracketTokenizer.class);
                            if (bracketToken != null) {
                                {
                                    va.value = bracketToken.bracketText;
                                    va.valueType = 5;
                                }

                            } else {

                                NumberToken numberToken = ObjectConverter.tryCast(item, NumberToken.class);
                                if (numberToken != null) {
                                    {
                                        va.value = numberToken.number;
                                        va.valueType = 2;
                                        // Numbers are both stored in va and pushed on the stack,
                                        // so the stack accumulates every number seen since the
                                        // last reset.
                                        stack.push(numberToken.number);

                                        // When the current key is lenIV, its value becomes
                                        // source.chunkSize, which BinaryDataLexer.emit uses as the
                                        // count of leading bytes to skip. For example, lenIV 4
                                        // with a 10-byte decrypted block gives 6 bytes of
                                        // decodedData. The double is truncated to int.
                                        if ("lenIV".equals(va.key)) {

                                            source.chunkSize =
                                                    ObjectConverter.toInt32(numberToken.number, 14);
                                        }

                                    }

                                } else {

                                    PostScriptArrayParser arrayParser =
                                            ObjectConverter.tryCast(item, PostScriptArrayParser.class);
                                    if (arrayParser != null) {
                                        {
                                            va.value = arrayParser.arrayData;
                                            va.valueType = 4;
                                        }

                                    } else {

                                        PostScriptDictHandler dictHandler =
                                                ObjectConverter.tryCast(item, PostScriptDictHandler.class);
                                        if (dictHandler != null) {
                                            {
                                                va.value = dictHandler.glyphState;
                                                va.valueType = 3;
                                            }

                                        } else {

                                            BinaryDataLexer binaryLexer = ObjectConverter.tryCast(item, BinaryDataLexer.class);
                                            if (binaryLexer != null) {
                                                {
                                                    // decodedData is only filled once
                                                    // BinaryDataLexer.emit has run. Before that, this
                                                    // stores null.
                                                    va.value = binaryLexer.decodedData;
                                                    va.valueType = 8;
                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * Exposes the current operand stack values for downstream transformations.
     */
    @Override
    public final Stack2<Double> getValues() {
        // Returns the live stack, not a copy, so callers that pop from it change the lexer's
        // state.
        return stack;
    }

    /**
     * Handles incoming bytes by pushing them through the lexer pipeline.
     */
    @Override
    public void onByte(int b) {
        super.onByte(b);
    }
}
