/*
 * Builds lookup tables over the registered property parsers and parses stylesheet or declaration
 * text with CssParser. The constructor walks RuleRegistry.rules once and gives each parser a
 * position. It records that position by name, by kind and in reverse, plus whether the parser is a
 * compound handler. DeclarationBlock relies on these tables to turn names and kinds into
 * positions, and positions back into names. Parse failures are reported to the parser and replaced
 * by an empty result instead of being rethrown.
 */
package app.css;

import f.g.b.yf0.api.Layer;
import app.cache.codec.IntKeyCache;
import app.cache.codec.MapCache;
import app.cache.codec.StringCache;
import app.collections2.IndexedItemList;
import app.css.token.CharStreamAdapter;
import app.css.token.TokenTypes;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.text.model.Marker;
import app.text.model.StringResolver;
import app.text.model.StyleResolver;
import css.color.AbstractCompoundPropertyHandler;
import css.color.ValueParser;
import css.parser.CssParser;
import css.parser.ThrowHelper;
import globalization.CultureInfo;
import pdf.core.StringStream;
import pdf.core.TokenStream;

public class StyleSheetContext {
    public static final CultureInfo DEFAULT_CULTURE;
    public ThrowHelper stylesheetParser;
    public final ContextHolder environment;
    public StringCache<Integer> classIndex;
    public IntKeyCache<ValueParser> ruleList;
    public MapCache<Integer, ValueParser> valueParsers;
    public MapCache<Integer, Integer> valueIndices;
    public MapCache<Integer, Integer> valueKeys;
    public IntKeyCache<Boolean> compoundFlags;
    public SystemFontDefaults styleSheet;

    public StyleSheetContext(Marker styleContext, ContextHolder environment) {
        this.stylesheetParser = new ThrowHelper();
        this.environment = environment;
        IndexedItemList ruleList = SystemArray.asGenericList(RuleRegistry.rules);
        this.classIndex = new StringCache<Integer>(Integer.class, -1);
        this.ruleList = new IntKeyCache<ValueParser>();
        this.valueParsers = new MapCache<Integer, ValueParser>(Integer.class, ValueParser.class);
        this.valueIndices = new MapCache<Integer, Integer>(Integer.class, Integer.class, -1);
        this.valueKeys = new MapCache<Integer, Integer>(Integer.class, Integer.class);
        this.compoundFlags = new IntKeyCache<Boolean>();

        // For the parser at position i the loop records: i to parser, name to i, kind to parser,
        // kind to i, i to kind, and i to whether it is an AbstractCompoundPropertyHandler.
        for (int i = 0; i < ((SystemArray.WrapperList) ruleList).size(); ++i) {
            this.ruleList.put(i, ((ValueParser) ((SystemArray.WrapperList) ruleList).getAt(i)));
            this.classIndex.put(((ValueParser) ((SystemArray.WrapperList) ruleList).getAt(i)).getName(), i);
            this.valueParsers.put(((ValueParser) ((SystemArray.WrapperList) ruleList).getAt(i)).getKind(), ((ValueParser) ((SystemArray.WrapperList) ruleList).getAt(i)));
            this.valueIndices.put(((ValueParser) ((SystemArray.WrapperList) ruleList).getAt(i)).getKind(), i);
            this.valueKeys.put(i, ((ValueParser) ((SystemArray.WrapperList) ruleList).getAt(i)).getKind());
            this.compoundFlags.put(i, ObjectConverter.isInstanceOfType(((SystemArray.WrapperList) ruleList).getAt(i), AbstractCompoundPropertyHandler.class));
        }

        this.styleSheet = new SystemFontDefaults();
        this.valueIndices.get(111).intValue();
    }

    /**
     * Content flows through a string stream, a character adapter, a token stream and TokenTypes,
     * and the resulting tokens are built into a sheet.
     */
    public final StyleSheet parseStyleSheet(String content) {
        CssParser parser = new CssParser(this, null);
        StyleSheet sheet = null;

        try {
            sheet = parser.buildStyleSheet(new TokenTypes(new TokenStream(new CharStreamAdapter(new StringStream(content)))).tokenize());
        } catch (Throwable e) {
            parser.reportException(e);
            // fall back to an empty sheet for all media
            sheet = new StyleSheet();
            sheet.context = parser.context;
        }

        return sheet;
    }

    /**
     * Null or empty content skips parsing and returns a SheetScope over fresh StyleData for the
     * given layer. Other content is tokenised as a value and parsed as nested rules.
     */
    public final StringResolver resolveValue(String content, Layer component) {
        if (StringUtils.isNullOrEmpty(content)) {
            return new SheetScope(new StyleData(this), component, this);
        } else {
            CssParser parser = new CssParser(this, component);
            StringResolver result = null;

            try {
                result = parser.parseNestedRules(new TokenTypes(new TokenStream(new CharStreamAdapter(new StringStream(content)))).tokenizeValue());
            } catch (Throwable e) {
                // On failure the parser reports the error, and an EmptyRule bound to the parser's
                // context stands in for the result.
                parser.reportException(e);
                result = new EmptyRule(parser.context);
            }

            return result;
        }
    }

    public final int getRuleCount() {
        // One entry per parser position filled in by the constructor; DeclarationBlock uses it as
        // its initial capacity.
        return this.ruleList.entries.count;
    }

    public final ValueParser getRule(int index) {
        // The argument is used as a parser kind key into valueParsers, not as a position.
        return this.valueParsers.get(index);
    }

    public final int indexOfClass(String className) {
        return this.classIndex.get(className).intValue();
    }

    /**
     * Maps a position back to its parser's name; DeclarationBlock writes this as the property name
     * in CSS output.
     */
    public final String getSelectorText(int ruleIndex) {
        return this.ruleList.get(ruleIndex).getName();
    }

    static {
        // The culture is created once, when the class loads.
        DEFAULT_CULTURE = new CultureInfo("en-US");
    }
}
