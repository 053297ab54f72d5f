/*
 * Turns CSS source into a StyleSheet. parseStyleSheet reads the byte stream as UTF-8 text,
 * tokenizes it into a ParseNode tree, and buildStyleSheet hands each top-level node to parseNode,
 * which dispatches on the node type. Selectors are built by parseSelectorGroup and parseSelector
 * as chains of selector objects. Declaration blocks go through parseDeclarations and parseValue,
 * and each finished declaration is handed to currentHandler. Every rule is created by styleFactory
 * against ruleBuilder.pageContext and ruleBuilder.currentRule(), pushed on ruleBuilder.stack,
 * filled, then popped, so nested rules see their enclosing rule as current. Handlers that a rule
 * swaps into currentHandler are restored in finally blocks.
 */
package css.parser;

import com.aspose.slides.internal.throw_.float_;
import com.aspose.slides.internal.throw_.int_;
import com.aspose.slides.internal.throw_.super_;

import app.collections2.ResizableArray;
import f.g.b.yf0.api.Layer;
import app.css.CounterStyleRule;
import app.css.DeclarationBlock;
import app.css.FontFaceRule;
import app.css.ImportRule;
import app.css.RuleFactory;
import app.css.SelectorList;
import app.css.StyleRule;
import app.css.StyleSheet;
import app.css.StyleSheetContext;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.MemoryStream;
import app.wmf.math.ValueConverter;
import pdf.core.CharReader;
import pdf.core.ScanState;
import pdf.core.TokenStream;
import f.g.b.yf0.mediaquery.MediaCondition;
import app.css.CharsetRule;
import app.text.model.NamedNode;
import app.text.model.EncodedData;
import app.text.model.StringResolver;
import app.text.model.StyleResolver;
import app.text.model.StyledNode;
import app.text.model.TextContent;
import app.css.CommentRule;
import css.nth.NthExpression;
import f.g.b.yf0.selector.AdjacentCombinator;
import f.g.b.yf0.selector.CheckedState;
import f.g.b.yf0.selector.ChildCombinator;
import f.g.b.yf0.selector.ClassSelector;
import f.g.b.yf0.selector.CompoundSelector;
import f.g.b.yf0.selector.DashAttribute;
import f.g.b.yf0.selector.DescendantCombinator;
import f.g.b.yf0.selector.DirState;
import f.g.b.yf0.selector.DisabledState;
import f.g.b.yf0.selector.ElementSelector;
import f.g.b.yf0.selector.EmptyState;
import f.g.b.yf0.selector.EnabledState;
import f.g.b.yf0.selector.EqualsAttribute;
import f.g.b.yf0.selector.FirstChild;
import f.g.b.yf0.selector.FirstOfType;
import f.g.b.yf0.selector.IdSelector;
import f.g.b.yf0.selector.InRangeState;
import f.g.b.yf0.selector.IndeterminateState;
import f.g.b.yf0.selector.InvalidState;
import f.g.b.yf0.selector.LangSelector;
import f.g.b.yf0.selector.LastChild;
import f.g.b.yf0.selector.LastOfType;
import f.g.b.yf0.selector.LinkState;
import f.g.b.yf0.selector.NamedSelector;
import f.g.b.yf0.selector.NotSelector;
import f.g.b.yf0.selector.NthChild;
import f.g.b.yf0.selector.NthLastChild;
import f.g.b.yf0.selector.NthLastOfType;
import f.g.b.yf0.selector.NthOfType;
import f.g.b.yf0.selector.OnlyChild;
import f.g.b.yf0.selector.OnlyOfType;
import f.g.b.yf0.selector.OptionalState;
import f.g.b.yf0.selector.OutOfRangeState;
import f.g.b.yf0.selector.PrefixAttribute;
import f.g.b.yf0.selector.PresenceAttribute;
import f.g.b.yf0.selector.PseudoSelector;
import f.g.b.yf0.selector.QualifiedSelector;
import f.g.b.yf0.selector.ReadOnlyState;
import f.g.b.yf0.selector.ReadWriteState;
import f.g.b.yf0.selector.RequiredState;
import f.g.b.yf0.selector.ReservedSelector;
import f.g.b.yf0.selector.ReservedSelectorTwo;
import f.g.b.yf0.selector.RootState;
import f.g.b.yf0.selector.Selectable;
import f.g.b.yf0.selector.SelectorPart;
import f.g.b.yf0.selector.SiblingCombinator;
import f.g.b.yf0.selector.SimpleSelector;
import f.g.b.yf0.selector.SubstringAttribute;
import f.g.b.yf0.selector.SuffixAttribute;
import f.g.b.yf0.selector.UniversalAnySelector;
import f.g.b.yf0.selector.UniversalSelector;
import f.g.b.yf0.selector.ValidState;
import f.g.b.yf0.selector.WordAttribute;
import app.css.token.CharStreamAdapter;
import app.css.token.CssIdentifier;
import app.css.token.TokenTypes;
import css.tree.ParseNode;
import css.tree.ValueNode;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.collections2.ObjectIterator;
import app.text.Callback;
import app.text.StringUtils;

import java.io.ByteArrayInputStream;

public class CssParser implements ValueMarker {
    /**
     * Shared with every rule created and with parsers spawned for imported sheets.
     */
    public StyleSheetContext context;
    /**
     * Taken from context.stylesheetParser in the constructor.
     */
    public ThrowHelper errorReporter;
    public Layer environment;
    /**
     * Owns the rule stack, the sheet being filled (pageContext) and the declaration sink
     * (sinkRegistry). Rules are created through its parent, which is this parser.
     */
    public RuleStackBuilder ruleBuilder;
    /**
     * Receives every parsed declaration as (name, value, important). It defaults to ruleBuilder
     * and is swapped only for the length of a counter-style body or a parseNestedRules call.
     */
    public PropertyConsumer currentHandler;
    public ReservedSelector elementFactory = new ReservedSelector();
    public ReservedSelectorTwo pseudoFactory = new ReservedSelectorTwo();
    /**
     * Creates every rule kind from a short code. The codes used here are 0 comment, 1 style, 2
     * charset, 3 import, 5 font-face, 6 styled node and 11 counter-style.
     */
    public RuleFactory styleFactory = new RuleFactory();
    /**
     * Position in this table selects the branch in parseSelector, so entries must not be
     * reordered. For example, indexOf("nth-child(") is 7, which builds an NthChild. Functional
     * names keep their "(", so they only match a prefix whose text includes the parenthesis.
     */
    public static final AttributeNames pseudoClassNames = new AttributeNames(
            "first-child", "last-child", "only-child",
            "first-of-type", "last-of-type", "only-of-type",
            "root", "nth-child(", "nth-last-child(",
            "nth-of-type(", "nth-last-of-type(", "lang(", "not(",
            "enabled", "disabled", "checked", "indeterminate",
            "valid", "invalid", "required", "optional",
            "in-range", "out-of-range", "read-only", "read-write", "dir(",
            "empty", "link", "target", "selection", "hover", "focus",
            "first-line", "first-letter", "before", "after"
    );
    /**
     * Builds the argument of an nth-* pseudo-class from the children after the name. With exactly
     * two children, child 1's text is parsed directly. Otherwise children 1..n are concatenated
     * through appendObject and the joined text is parsed.
     */
    public static NthExpression buildExpression(ParseNode node) {
        TextBuilder builder = null;
        if (node.getChildCount() == 2) {
            return NthExpression.parse(node.getChild(1).getText());
        } else {
            builder = new TextBuilder(null);
            for (int i = 1; i < node.getChildCount(); i++) {
                builder.appendObject(node.getChild(i));
            }
            return NthExpression.parse(builder.toString());
        }
    }
    /**
     * ruleBuilder receives this parser as its parent, so it must be created before currentHandler
     * is pointed at it.
     */
    public CssParser(StyleSheetContext context, Layer environment) {
        errorReporter = context.stylesheetParser;
        this.context = context;
        this.environment = environment;
        this.ruleBuilder = new RuleStackBuilder(this, context, environment);
        currentHandler = ruleBuilder;
    }
    /**
     * Failures while reading, tokenizing or building don't propagate from here. They are passed to
     * reportException and an empty sheet carrying this context is returned instead.
     */
    public final StyleSheet parseStyleSheet(ByteStream stream) {
        try {
            // The whole stream is decoded as UTF-8 first and then re-encoded to UTF-8 bytes for
            // CharReader, so the tokenizer always receives UTF-8 input.
            CharsetReader textReader = new CharsetReader(stream , CodePageEncoding.getUtf8());
            String text = textReader.readToEnd();
            CharReader r = new CharReader(new ByteArrayInputStream(text.getBytes("UTF-8")));
            TokenStream tokenStream = new TokenStream(new CharStreamAdapter(r));
            return buildStyleSheet(new TokenTypes(tokenStream).parse());
        } catch (Throwable e) {
            reportException(e);
            // With an environment, the empty fallback sheet is obtained from the environment's
            // resolver for media "all". Without one, a bare StyleSheet is used.
            StyleSheet sheet = environment != null ? ((StyleResolver) environment.getParent().getChild()).resolve(StringUtils.EMPTY, "all") : new StyleSheet();
            sheet.context = context;
            return sheet;
        }
    }
    /**
     * Walks the top-level children of the root in order, so rules land in the sheet in source
     * order.
     */
    public final StyleSheet buildStyleSheet(ParseNode node) {
        // The local name context is the new sheet and shadows the field. It is created the same
        // way as the fallback sheet in parseStyleSheet, using ruleBuilder.resolvers.
        StyleSheet context = ruleBuilder.resolvers != null ? ((StyleResolver) ruleBuilder.resolvers.getParent().getChild()).resolve(StringUtils.EMPTY, "all") : new StyleSheet();
        // currentSheet must be set before the children are parsed, because each rule is created
        // against builder.pageContext.
        ruleBuilder.pageContext = context;
        context.context = ruleBuilder.context;
        // When the root itself is of type 90, an int_ is built from its text, no children are
        // parsed, and the empty sheet is returned.
        if (node.getType() == 90) {
            new int_(StringUtils.format("The character '{0}' is not valid in the current state.", node.getText()));
        } else {
            for (int i = 0, childCount = node.getChildCount(); i < childCount; i++) {
                // super_ and float_ from one top-level rule are caught per child, so a bad rule is
                // skipped and the following rules are still parsed.
                try {
                    parseNode(node.getChild(i));
                } catch (super_ ex) {
                    reportError(ex);
                } catch (float_ ex) {
                    reportError(ex);
                }
            }
        }
        // Returns the sheet through ruleBuilder rather than the local, which gives the same object
        // unless parsing replaced pageContext.
        return ruleBuilder.pageContext;
    }

    /**
     * Adds the simple selector described by node onto context and returns the new chain. Type
     * selectors, universal selectors, :link and pseudo-elements become a NamedSelector and are
     * joined with CompoundSelector. Conditions such as classes, ids, attributes and most
     * pseudo-classes are wrapped as QualifiedSelector(context, condition). For example, ".a" with
     * a null context becomes QualifiedSelector(UniversalAnySelector, ClassSelector "a"). An
     * unhandled node type returns context unchanged.
     */
    public final SimpleSelector parseSelector(ParseNode node, SimpleSelector context) {
        Selectable selector = null;
        NamedSelector simple = null;
        switch (node.getType()) {
            case 12: {
                String namespaceUriStr = null;
                ParseNode part = node.getChild(0);
                // A type-31 child carries the namespace prefix. Without children it yields an
                // empty namespace string, which is kept distinct from null (no namespace given).
                if (part.getType() == 31) {
                    namespaceUriStr = part.getChildCount() == 0 ? StringUtils.EMPTY : CssIdentifier.getRawText(part.getChild(0));
                    part = node.getChild(1);
                }
                if (part.getType() == 80) {
                    simple = new UniversalSelector(namespaceUriStr);
                } else {
                    simple = new ElementSelector(namespaceUriStr, CssIdentifier.getRawText(part));
                }
                break;
            }
            case 13: {
                int index = 0;
                // a pseudo node without children takes over its following siblings
                if (node.getChildCount() == 0) {
                    // Each pass removes the child at the same index i, so the parent shrinks and
                    // the loop ends once no siblings follow the pseudo node.
                    int i = node.getIndex() + 1;
                    ParseNode temp = node.getParent();
                    while (i < temp.getChildCount()) {
                        ParseNode child = temp.getChild(i);
                        temp.removeChild(i);
                        node.addChild(child);
                    }
                }
                // A leading type-59 child is skipped, so the pseudo name is read from child 1
                // instead of child 0.
                if (node.getChild(0).getType() == 59) {
                    index = 1;
                }
                String prefix = node.getChild(index).getText();
                index++;
                // length of the leading colons: 1 for pseudo-classes, 2 for pseudo-elements
                int value = node.getEndOffset() - node.getStartOffset();
                // Spans outside 1..2 are forced to 1 and then handled as a pseudo-class.
                if (value > 2 || value <= 0) {
                    value = 1;
                }
                if (value == 1) {
                    switch (CssParser.pseudoClassNames.indexOf(StringUtils.toLowerInvariant(prefix))) {
                        case 0: {
                            selector = new FirstChild();
                            break;
                        }
                        case 1: {
                            selector = new LastChild();
                            break;
                        }
                        case 2: {
                            selector = new OnlyChild();
                            break;
                        }
                        case 3: {
                            selector = new FirstOfType();
                            break;
                        }
                        case 4: {
                            selector = new LastOfType();
                            break;
                        }
                        case 5: {
                            selector = new OnlyOfType();
                            break;
                        }
                        case 6: {
                            selector = new RootState();
                            break;
                        }
                        case 7: {
                            selector = new NthChild(buildExpression(node));
                            break;
                        }
                        case 8: {
                            selector = new NthLastChild(buildExpression(node));
                            break;
                        }
                        case 9: {
                            selector = new NthOfType(buildExpression(node));
                            break;
                        }
                        case 10: {
                            selector = new NthLastOfType(buildExpression(node));
                            break;
                        }
                        case 12: {
                            // The :not() argument is the remaining children folded into one
                            // compound selector, starting from a null context.
                            SimpleSelector simpleSelector = parseSelector(node.getChild(index), null);
                            for (int i = index + 1; i < node.getChildCount(); i++) {
                                simpleSelector = parseSelector(node.getChild(i), simpleSelector);
                            }
                            NotSelector notSelector = new NotSelector(simpleSelector);
                            // The negation is rejected with float_ when the inner selector's
                            // specificity() returns 9, or returns 0 while its qualifier is itself
                            // a NotSelector.
                            if (simpleSelector.specificity() == 9) {
                                throw new float_(notSelector.toCss());
                            } else if (simpleSelector.specificity() == 0
                                    && ObjectConverter.isInstanceOfType(((QualifiedSelector) simpleSelector).qualifier, NotSelector.class)) {
                                throw new float_(notSelector.toCss());
                            }
                            selector = notSelector;
                            break;
                        }
                        // Collects every argument text after the name, skipping type-51 children
                        // (the type parseValue turns into a "," separator), so :lang(en, fr)
                        // yields ["en", "fr"].
                        case 11: {
                            ResizableArray<String> langNames = new ResizableArray<String>();
                            int langIndex = 1;
                            while (langIndex < node.getChildCount()) {
                                ParseNode part = node.getChild(langIndex++);
                                if (part.getType() != 51) {
                                    langNames.appendItem(part.getText());
                                }
                            }
                            selector = new LangSelector(langNames);
                            break;
                        }
                        case 13: {
                            selector = new EnabledState();
                            break;
                        }
                        case 14: {
                            selector = new DisabledState();
                            break;
                        }
                        case 15: {
                            selector = new CheckedState();
                            break;
                        }
                        case 16: {
                            selector = new IndeterminateState();
                            break;
                        }
                        case 17: {
                            selector = new ValidState();
                            break;
                        }
                        case 18: {
                            selector = new InvalidState();
                            break;
                        }
                        case 19: {
                            selector = new RequiredState();
                            break;
                        }
                        case 20: {
                            selector = new OptionalState();
                            break;
                        }
                        case 21: {
                            selector = new InRangeState();
                            break;
                        }
                        case 22: {
                            selector = new OutOfRangeState();
                            break;
                        }
                        case 23: {
                            selector = new ReadOnlyState();
                            break;
                        }
                        case 24: {
                            selector = new ReadWriteState();
                            break;
                        }
                        case 25: {
                            // The direction text is the child right after the name.
                            selector = new DirState(node.getChild(index).getText());
                            break;
                        }
                        case 26: {
                            selector = new EmptyState();
                            break;
                        }
                        // :link becomes a NamedSelector, so it is joined with CompoundSelector
                        // rather than qualified.
                        case 27: {
                            simple = new LinkState();
                            break;
                        }
                        case 28:
                        case 29:
                        case 30:
                        case 31: {
                            simple = new PseudoSelector(null, prefix);
                            break;
                        }
                        // Unknown single-colon names aren't rejected. They become a generic
                        // PseudoSelector holding the prefix text as written.
                        default: {
                            simple = new PseudoSelector(null, prefix);
                            break;
                        }
                    }
                } else {
                    if (value == 2) {
                        int temp = CssParser.pseudoClassNames.indexOf(StringUtils.toLowerInvariant(prefix));
                        // lang( written with two colons is rejected with float_. Every other
                        // double-colon name, known or not, becomes a PseudoSelector.
                        if (temp == 11) {
                            throw new float_(prefix);
                        }
                        switch (temp) {
                            case 28:
                            case 29:
                            case 30:
                            case 31:
                            case 32:
                            case 33:
                            case 34:
                            case 35: {
                                simple = new PseudoSelector(null, prefix);
                                break;
                            }
                            default: {
                                simple = new PseudoSelector(null, prefix);
                            }
                        }
                    }
                }
                break;
            }
            // Attribute selectors have the shape [ns? name] or [ns? name op value]. Any other
            // child count throws super_.
            case 18: {
                String namespaceUriStr = null;
                int index = 0;
                if (node.getChild(0).getType() == 31) {
                    namespaceUriStr = node.getChild(0).getChildCount() == 0 ? StringUtils.EMPTY : node.getChild(0).getChild(0).getText();
                    index = 1;
                }
                String prefix = node.getChild(index).getText();
                // Only the attribute name remains, e.g. [href], so the selector just tests
                // presence.
                if (index == node.getChildCount() - 1) {
                    selector = new PresenceAttribute(namespaceUriStr, prefix);
                } else {
                    if (index == node.getChildCount() - 3) {
                        // The value passes through createStringValue, and its text field is used
                        // as the match text, whether the source was quoted or not.
                        String className = ((NamedStringValue) AbstractValue.createStringValue(null, node.getChild(index + 2).getText())).text;
                        ParseNode i = node.getChild(index + 1);
                        // The operator token's type picks the match kind. For example,
                        // [lang|="en"] has children name, operator, value, so index == count - 3
                        // and the operator type selects DashAttribute.
                        switch (i.getType()) {
                            case 72: {
                                selector = new WordAttribute(namespaceUriStr, prefix, className);
                                break;
                            }
                            case 78: {
                                selector = new EqualsAttribute(namespaceUriStr, prefix, className);
                                break;
                            }
                            case 81: {
                                selector = new DashAttribute(namespaceUriStr, prefix, className);
                                break;
                            }
                            case 85: {
                                selector = new PrefixAttribute(namespaceUriStr, prefix, className);
                                break;
                            }
                            case 86: {
                                selector = new SuffixAttribute(namespaceUriStr, prefix, className);
                                break;
                            }
                            case 87: {
                                selector = new SubstringAttribute(namespaceUriStr, prefix, className);
                                break;
                            }
                            default:
                                i = node.getChild(index + 1);
                                throw ErrorFactory.invalidToken(i.getType(), i.getText());
                        }
                    } else {
                        throw new super_(node.getRawText());
                    }
                }
                break;
            }
            case 66: {
                // Classes use the unescaped name, ids the unescaped text, and a bare type-44
                // element name uses the raw text with no namespace.
                selector = new ClassSelector(null, CssIdentifier.getUnescapedName(node));
                break;
            }
            case 70: {
                selector = new IdSelector(null, CssIdentifier.getUnescapedText(node));
                break;
            }
            case 44: {
                simple = new ElementSelector(null, CssIdentifier.getRawText(node));
                break;
            }
        }
        // A NamedSelector extends the chain directly. A condition with nothing to its left is
        // anchored on UniversalAnySelector, so "#x" alone means any element with that id.
        if (simple != null) {
            if (context != null) {
                context = new CompoundSelector(context, simple);
            } else {
                context = simple;
            }
        } else if (selector != null) {
            if (context == null) {
                context = new UniversalAnySelector();
            }
            context = new QualifiedSelector(context, selector);
        }
        return context;
    }

    /**
     * Converts one value node into a Term chained after top and returns the new term. Callers fold
     * a value list by passing each result back in as top.
     */
    public final Term parseValue(ParseNode node, Term top) {
        String text;
        short type;
        ScanState scan = ((ValueNode) node)
                .scanState;
        // The text comes from the node's scan state. Identifiers are unescaped, and other tokens
        // use the scan state's name. A node without a scan state is rejected.
        if (scan != null) {
            CssIdentifier identifier = ObjectConverter.asType(scan, CssIdentifier.class);
            text = identifier != null ? identifier
                    .unescape() : scan.getName();
        } else {
            throw ErrorFactory.invalidToken(node.getType(),
                    node.getText());
        }
        switch (node.getType()) {
            case 44: {
                // Both checks must hold. The raw token must be 7 characters and the unescaped text
                // must equal "inherit". An escaped spelling such as "inh\65rit" unescapes to
                // "inherit" but has a longer raw text, so it stays an ordinary identifier.
                if (node.getText().length() == 7
                        && "inherit".equals(text)) {
                    type = 12;
                    return AbstractValue.createFunctionValue(top, type,
                            "inherit");
                }
                return AbstractValue.createIdentifierValue(top, text);
            }
            case 53: {
                return AbstractValue.createStringValue(top, text);
            }
            case 76: {
                return AbstractValue.createSpaceList(top, node);
            }
            case 61: {
                type = 4;
                return AbstractValue.createFunctionValue(top, type,
                        text);
            }
            case 69:
            case 68:
            case 67: {
                return AbstractValue.parseNumber(top, node);
            }
            case 79: {
                type = 1;
                return AbstractValue.createFunctionValue(top, type,
                        text);
            }
            // A comma always yields a separator value with text ",", whatever the token text.
            case 51: {
                type = 0;
                return AbstractValue.createFunctionValue(top, type,
                        ",");
            }
            case 64: {
                type = 2;
                return AbstractValue.createFunctionValue(top, type,
                        text);
            }
            case 54: {
                return AbstractValue.parseFunction(top, node);
            }
            // Function call: its arguments, held in a type-21 child, are folded into one Term
            // chain with recursive parseValue calls. Any other child type is rejected.
            case 65: {
                String functionName = node.getText();
                Term parameters = null;
                if (node.getChildCount() != 0) {
                    ParseNode child = node.getChild(0);
                    if (child.getType() == 21) {
                        for (int i = 0; i < child.getChildCount(); i++) {
                            parameters = parseValue(
                                    child.getChild(i), parameters);
                        }
                        // Only the result of getParent() on the last argument term is kept as the
                        // parameters, the same step parseDeclarations applies before handing a
                        // value on.
                        if (parameters != null) {
                            parameters = parameters.getParent();
                        }
                    } else {
                        throw ErrorFactory.invalidToken(
                                child.getType(), child.getText());
                    }
                }
                // Names starting with r/R are dispatched on their second character and then
                // compared to "rect(" or "rgb(" using comparison mode 3. A match gives a typed
                // value (38 or 27) built from the parameters.
                switch (functionName.charAt(0)) {
                    case 'r':
                    case 'R': {
                        switch (functionName.charAt(1)) {
                            case 'e':
                            case 'E': {
                                if (StringUtils.equalsWithComparison(functionName, "rect(",
                                        (short) 3)) {
                                    type = 38;
                                    return AbstractValue.createTypedValue(top, type,
                                            parameters);
                                }
                                break;
                            }
                            case 'g':
                            case 'G': {
                                if (StringUtils.equalsWithComparison(functionName, "rgb(",
                                        (short) 3)) {
                                    type = 27;
                                    return AbstractValue.createTypedValue(top, type,
                                            parameters);
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                // Every other function, including r-names that failed the comparison, becomes a
                // generic pair of function name and parameters.
                return AbstractValue.createPairValue(top,
                        functionName, parameters);
            }
            case 70: {
                return AbstractValue.parseHexColor(top, node);
            }
            // Type-0 nodes raise super_, which parseDeclarations rethrows. Other unexpected types
            // raise invalidToken.
            default: {
                if (node.getType() == 0) {
                    throw new super_(node.getText());
                } else {
                    throw ErrorFactory.invalidToken(node.getType(),
                            node.getText());
                }
            }
        }
    }

    public final void reportError(com.aspose.slides.exceptions.Exception ex) {
        new int_(ex.getMessage());
    }

    public final void reportException(Throwable e) { new int_(e.getMessage(), e); }

    /**
     * Handles one top-level or nested rule node. Each branch creates its rule with the current
     * rule as parent, pushes it, fills it and pops it, so anything parsed inside sees it as
     * currentRule().
     */
    public final void parseNode(ParseNode node) {
        ResizableArray<SimpleSelector> filter;
        switch (node.getType()) {
            case 24:
            case 25: {
                reportMessage(node.getText());
                break;
            }
            // Style rule. Child 0 is the first selector group, and the following children are
            // combinators, comma groups and finally the block.
            case 10: {
                filter = new ResizableArray<SimpleSelector>();
                SimpleSelector context = parseSelectorGroup(node.getChild(0));
                int i = 1;
                ParseNode block = null;
                ParseNode t3 = null;
                boolean isBlock = false;
                // A combinator consumes the next child as its right-hand group. A type-11 child
                // closes the current selector into filter and starts a new one. For "a > b, c {}"
                // the children are [a, 17, b, 11(c), 19], so filter ends as [ChildCombinator(a,
                // b), c].
                do {
                    t3 = node.getChild(i);
                    switch (t3.getType()) {
                        case 17: {
                            context = new ChildCombinator(context, parseSelectorGroup(node.getChild(++i)));
                            break;
                        }

                        case 19: {
                            block = t3;
                            isBlock = true;
                            break;
                        }
                        case 14: {
                            context = new AdjacentCombinator(context, parseSelectorGroup(node.getChild(++i)));
                            break;
                        }
                        case 15: {
                            context = new SiblingCombinator(context, parseSelectorGroup(node.getChild(++i)));
                            break;
                        }
                        case 16: {
                            context = new DescendantCombinator(context, parseSelectorGroup(node.getChild(++i)));
                            break;
                        }
                        case 11: {
                            filter.appendItem(context);
                            context = parseSelectorGroup(t3);
                            break;
                        }
                        // A type-0 or type-25 child among the selectors aborts the rule with
                        // super_, which buildStyleSheet catches.
                        case 0:
                        case 25: {
                            throw new super_(t3.getText());
                        }
                        default: {
                            break;
                        }
                    }
                    i++;
                } while (i < node.getChildCount() && !isBlock);
                RuleStackBuilder builder = ruleBuilder;
                // The rule is pushed before sinkRegistry is read through currentRule(), so that
                // call returns this new rule's block, where its declarations land.
                NamedNode rule = ((CssParser) builder.parent).styleFactory.create((short) 1, builder.pageContext, builder.currentRule());
                builder.stack.push(rule);
                builder.sinkRegistry = ((StyleRule) builder.currentRule()).block;
                // The last selector is still held in context and only joins the list here, after
                // the loop.
                filter.appendItem(context);
                ruleBuilder.applyRuleBindings(filter.toArray(new SelectorPart[0]));
                if (block != null) {
                    parseDeclarations(block);
                }
                ruleBuilder.popRule();
                break;
            }
            // @font-face: declarations go to the rule's own block. A first child that isn't a
            // block is reported but still parsed as one.
            case 43: {
                RuleStackBuilder builder = ruleBuilder;
                NamedNode rule = ((CssParser) builder.parent).styleFactory.create((short) 5, builder.pageContext, builder.currentRule());
                builder.sinkRegistry = ((FontFaceRule) rule).block;
                builder.stack.push(rule);
                if (node.getChildCount() != 0) {
                    ParseNode block = node.getChild(0);
                    if (block.getType() != 19) {
                        reportMessage(StringUtils.format("Unexpected token type '{0}'.", TokenTypes.NAMES[node
                                .getType()]));
                    }
                    parseDeclarations(block);
                }
                ruleBuilder.popRule();
                break;
            }
            // @media: conditions are read from type-27 children up to the first type-10 child, and
            // conditions that parse to null are dropped. The group is pushed before the nested
            // style rules are parsed, so they become its children.
            case 45: {
                try {
                    ResizableArray<MediaCondition> conditions = new ResizableArray<MediaCondition>();
                    ParseNode media = null;
                    int i, j;
                    for (i = 0; i < node.getChildCount(); i++) {
                        media = node.getChild(i);
                        if (media.getType() == 27) {
                            MediaCondition condition = new ExpressionParser().parseValue(media);
                            if (condition != null) {
                                conditions.appendItem(condition);
                            }
                        } else {
                            if (media.getType() == 10) {
                                break;
                            }
                        }
                    }
                    ruleBuilder.pushGroup(conditions);
                    // Parsing resumes at the first type-10 child, and other children after it are
                    // ignored.
                    for (j = i; j < node.getChildCount(); j++) {
                        media = node.getChild(j);
                        if (media.getType() == 10) {
                            parseNode(media);
                        }
                    }
                    ruleBuilder.popRule();
                } catch (int_ ex) {
                    reportError(ex);
                }
                break;
            }
            // @namespace: a single child declares the default namespace with an empty prefix. With
            // two children, the first is the prefix and the second the URI, given as a string or
            // as url().
            case 32: {
                String namespace, link;
                ParseNode valueTerm = null;
                if (node.getChildCount() == 1) {
                    namespace = StringUtils.EMPTY;
                    valueTerm = node.getChild(0);
                    if (valueTerm.getType() != 54) {
                        link = ((NamedStringValue) AbstractValue.createStringValue(null, valueTerm.getText())).text;
                    } else {
                        link = ((UriValue) AbstractValue.parseFunction(null, valueTerm)).uri;
                    }
                } else {
                    namespace = node.getChild(0).getText();
                    valueTerm = node.getChild(1);
                    if (valueTerm.getType() != 54) {
                        link = ((NamedStringValue) AbstractValue.createStringValue(null, valueTerm.getText())).text;
                    } else {
                        link = ((UriValue) AbstractValue.parseFunction(null, valueTerm)).uri;
                    }
                }
                ruleBuilder.pageContext.nsManager.addNamespace(namespace, link);
                break;
            }
            // @import: the URL comes from a string or url() child, and type-27 children add media
            // conditions. A type-0 child reports an error and drops the whole import.
            case 52: {
                String link = null;
                ResizableArray<MediaCondition> conditions = new ResizableArray<MediaCondition>();
                // The children are walked through a FilteredTokenIterator built with ExcludedTypes
                // for token types 51, 36 and 48.
                ExcludedTypes included = new ExcludedTypes(51, 36, 48);
                FilteredTokenIterator enumerator = new FilteredTokenIterator(node, included);
                while (enumerator.hasNext()) {
                    switch (enumerator.current.getType()) {
                        case 53: {
                            link = ((NamedStringValue) AbstractValue.createStringValue(null, enumerator.current.getText())).text;
                            break;
                        }
                        case 54: {
                            link = ((UriValue) AbstractValue.parseFunction(null, enumerator.current))
                                    .uri;
                            break;
                        }
                        case 27: {
                            conditions.appendItem(new ExpressionParser().parseValue(enumerator.current));
                            break;
                        }
                        case 0: {
                            reportError(new int_(node.getText()));
                            return;
                        }
                    }
                }
                StyleSheet sheet = ruleBuilder.pageContext;
                // Every rule already in the sheet must report depth 2 or 3. Otherwise the import
                // is reported as misplaced with its line and no ImportRule is created.
                if (sheet.rules.size() != 0) {
                    ObjectIterator<NamedNode> rr = sheet.rules.getEnumerator();
                    try {
                        while (rr.hasNext()) {
                            NamedNode r = rr.next();
                            if (!(3 == r.getDepth() || 2 == r.getDepth())) {
                                reportError(new int_(StringUtils.format("Invalid @import position at line {0}.", node.getLine())));
                                Callback.class.isInstance(rr);
                                return;
                            }
                        }
                    } catch (Throwable e) {
                        // The rule iterator is disposed on both the normal and the throwing path,
                        // and the same pattern is used for the conditions below.
                        rr.dispose();
                        throw e;
                    }
                    rr.dispose();
                }
                RuleStackBuilder builder = ruleBuilder;
                ImportRule rule = (ImportRule) ((CssParser) builder.parent).styleFactory.create((short) 3, builder.pageContext, builder.currentRule());
                rule.url = link;
                SelectorList list = rule.mediaList;
                ResizableArray.ListEnumerator<MediaCondition> rr = conditions.getEnumerator();
                try {
                    while (rr.hasNext()) {
                        MediaCondition condition = rr.next();
                        // Conditions and their query strings are appended in the same order, so
                        // index k of selectorRules and selectorStrings describe the same media
                        // query.
                        list.selectorRules.appendItem(condition);
                        list.selectorStrings.appendItem(condition.toQueryString());
                    }
                } catch (Throwable e) {
                    rr.dispose();
                    throw e;
                }
                rr.dispose();
                // The import is pushed before the referenced sheet is loaded, so it is
                // currentRule() while checkEmbeddedRule handles the imported sheet.
                builder.stack.push(rule);
                // The referenced bytes are obtained from the environment for the link. An absent
                // or empty result leaves the ImportRule with no loaded sheet.
                EncodedData data = context.environment.context.create(context, new TextContent(link));
                byte[] bytes = data.data;
                if (bytes != null && bytes.length != 0) {
                    ByteStream stream = new MemoryStream(data.data);
                    try {
                        // The imported sheet gets its own parser with the shared context and no
                        // environment, so a failure inside it yields an empty StyleSheet rather
                        // than an exception here.
                        CssParser p = new CssParser(context, null);
                        StyleSheet importedSheet = p.parseStyleSheet(stream);
                        ruleBuilder.checkEmbeddedRule(importedSheet);
                    } finally {
                        stream.close();
                    }
                }
                ruleBuilder.popRule();
                break;
            }
            // The raw text of the node, or of all its children in order, becomes the name of a
            // body-less rule that is pushed and popped at once.
            case 46: {
                TextBuilder buffer = new TextBuilder(null);
                if (node.getChildCount() == 0) {
                    buffer.appendString(node.getRawText());
                } else {
                    for (int i = 0; i < node.getChildCount(); i++) {
                        buffer.appendString(node.getChild(i).getRawText());
                    }
                }
                RuleStackBuilder builder = ruleBuilder;
                String text = buffer.toString();
                CommentRule rule = (CommentRule) ((CssParser) builder.parent).styleFactory.create((short) 0, builder.pageContext, builder.currentRule());
                rule.setName(text);
                builder.stack.push(rule);
                ruleBuilder.popRule();
                break;
            }
            case 39: {
                // Drops the first 10 and the last 12 characters of the node text, and the
                // remainder becomes the charset rule's text.
                String text = StringUtils.substring(node.getText(), 10, node.getText().length() - 12);
                RuleStackBuilder builder = ruleBuilder;
                CharsetRule rule = (CharsetRule) ((CssParser) builder.parent).styleFactory.create((short) 2, builder.pageContext, builder.currentRule());
                rule.setText(text);
                builder.stack.push(rule);
                ruleBuilder.popRule();
                break;
            }
            // @counter-style: child 0 is the name and child 1 the block. Type mismatches are only
            // reported, and parsing still goes ahead.
            case 30: {
                if (node.getChildCount() != 0) {
                    ParseNode child = node.getChild(0);
                    if (child.getType() != 44) {
                        reportMessage(StringUtils.format("Unexpected token type '{0}'.", TokenTypes.NAMES[node
                                .getType()]));
                    }
                    String key = child.getRawText();
                    child = node.getChild(1);
                    if (child.getType() != 19) {
                        reportMessage(StringUtils.format("Unexpected token type '{0}'.", TokenTypes.NAMES[node
                                .getType()]));
                    }
                    try {
                        RuleStackBuilder builder = ruleBuilder;
                        CounterStyleRule rule = (CounterStyleRule) ((CssParser) builder.parent).styleFactory.create((short) 11, builder.pageContext, builder.currentRule());
                        rule.name = key;
                        builder.stack.push(rule);
                        CounterStyleRule current = (CounterStyleRule) ruleBuilder.currentRule();
                        // While the block is parsed, declarations are sent to a
                        // CounterStyleDescriptorApplier for this rule instead of to ruleBuilder.
                        // The finally block restores ruleBuilder even if parsing throws.
                        currentHandler = new CounterStyleDescriptorApplier(current);
                        parseDeclarations(child);
                        ruleBuilder.popRule();
                    } finally {
                        if (!ValueConverter.referenceEquals(currentHandler, ruleBuilder)) {
                            currentHandler = ruleBuilder;
                        }
                    }
                }
                break;
            }
            // Styled rule (code 6): declarations go to the node's style block. Selector parts
            // written before the block are folded into one chain.
            case 49: {
                RuleStackBuilder builder = ruleBuilder;
                StyledNode node1 = (StyledNode) ((CssParser) builder.parent).styleFactory.create((short) 6, builder.pageContext, builder.currentRule());
                builder.sinkRegistry = (DeclarationBlock) node1.getStyle();
                builder.stack.push(node1);
                ParseNode block = null;
                SimpleSelector context = null;
                for (int i = 0; i < node.getChildCount(); i++) {
                    block = node.getChild(i);
                    switch (block.getType()) {
                        case 44:
                        case 13: {
                            context = parseSelector(block, context);

                            break;
                        }
                        case 19: {
                            parseDeclarations(block);
                            break;
                        }
                        default: {
                            reportMessage(StringUtils.format("Unexpected token type '{0}'.",
                                    TokenTypes.NAMES[node.getType()]));
                            break;
                        }
                    }
                }
                // Unlike a style rule, selectors are bound after the declarations are parsed, and
                // only when at least one selector part was seen.
                if (context != null) {
                    ruleBuilder.applyRuleBindings(new SelectorPart[]{context});
                }
                ruleBuilder.popRule();
                break;
            }
            case 0: {
                reportMessage(node.getText());
                break;
            }
        }
    }

    public final void reportMessage(String text) { new int_(text); }

    /**
     * Parses every declaration block under node into a fresh PropertyValueApplier and returns its
     * resolver, without touching the current rule. The previous handler is put back in finally, so
     * a failure here doesn't leave the applier installed.
     */
    public final StringResolver parseNestedRules(ParseNode node) {
        PropertyConsumer handler = currentHandler;
        try {
            PropertyValueApplier applier = new PropertyValueApplier(context, environment);
            currentHandler = applier;
            for (int i = 0; i < node.getChildCount(); i++) {
                ParseNode child = node.getChild(i);
                if (19 == child.getType()) {
                    parseDeclarations(child);
                }
            }
            return applier.styleResolver;
        } finally {
            if (!ValueConverter.referenceEquals(currentHandler, handler)) {
                currentHandler = handler;
            }
        }
    }

    /**
     * Each child should be a type-20 declaration whose children are laid out as an optional
     * type-59 node, an optional type-22 priority, the type-44 name and the type-21 value list. For
     * example, [22 "important", 44 "color", 21 (red)] leads to accept("color", red, true).
     */
    public final void parseDeclarations(ParseNode node) {
        for (int i = 0, len = node.getChildCount(); i < len; i++) {
            Term value = null;
            ParseNode block = node.getChild(i);
            // A type-0 child ends the whole block, while any other non-declaration child is
            // reported and skipped.
            if (block.getType() == 0) {
                reportMessage(StringUtils.format("Unexpected token type '{0}'.", block.getText()));
                break;
            }
            if (block.getType() != 20) {
                reportMessage(StringUtils.format("Unexpected token type '{0}'.", TokenTypes.NAMES[block
                        .getType()]));
                continue;
            }
            int tempCount = block.getChildCount();
            // A declaration needs at least a name and a value list, so one with fewer than two
            // children is skipped.
            if (tempCount <= 1) {
                new int_("Invalid property declaration.");
                continue;
            }
            int counter = 0;
            ParseNode temp = block.getChild(counter);
            if (temp.getType() == 59) {
                temp = block.getChild(++counter);
            }
            String message = null;
            boolean important = false;
            if (temp.getType() == 22) {
                // Only the exact word "important" sets the flag. Any other word reports "Undefined
                // rule" and the declaration is dropped.
                if (!"important".equals(temp.getChild(0).getText())) {
                    message = StringUtils.format("Undefined rule !'{0}'", temp.getChild(0).getText());
                } else {
                    temp = block.getChild(++counter);
                    important = true;
                }
            }
            if (message == null) {
                if (temp.getType() == 44) {
                    String name = ((CssIdentifier) ((ValueNode) temp).scanState).unescape();
                    temp = block.getChild(++counter);
                    if (temp.getType() == 21) {
                        try {
                            for (int ii = 0; ii < temp.getChildCount(); ii++) {
                                value = parseValue(temp.getChild(ii), value);
                            }
                            // The fold leaves value at the last term, and getParent() is applied
                            // only when that term has a first child.
                            if (value != null && value.getFirstChild() != null) {
                                value = value.getParent();
                            }
                            currentHandler.accept(name, value, important);
                        } catch (super_ ex) {
                            throw ex;
                        } catch (int_ ex) {
                            reportError(ex);
                        }
                    } else {
                        message = StringUtils.format("Unexpected token type '{0}'.", TokenTypes.NAMES[block
                                .getType()]);
                    }
                } else {
                    message = StringUtils.format("Unexpected token type '{0}'.", TokenTypes.NAMES[temp.getType()]);
                }
            }
            if (message != null) {
                reportMessage(message);
            }
        }
    }

    /**
     * Folds a group's children left to right into one selector chain. For example,
     * "a.b:first-child" gives ElementSelector a, then QualifiedSelector(a, ClassSelector b), then
     * a qualification with FirstChild. A type-0 group is rejected with float_.
     */
    public final SimpleSelector parseSelectorGroup(ParseNode part) {
        SimpleSelector selector = null;
        if (part.getType() == 0) {
            throw new float_(part.getText());
        }
        selector = parseSelector(part.getChild(0), null);
        if (part.getChildCount() == 1) {
            return selector;
        }
        for (int i = 1; i < part.getChildCount(); i++) {
            selector = parseSelector(part.getChild(i), selector);
        }
        return selector;
    }
}
