/*
 * Wraps a formula range together with its text and first argument. The text and the first argument
 * are each computed lazily by running a ContentParser over this object, and the results are
 * cached. flush drops both caches so that the next getter parses again. flush may also move the
 * formula range when the range ends on a reversed symbol node (type 24). Text returned by getText,
 * computeText and getDefinition goes through TextEscapeFilter together with the formula range.
 */
package app.layout;

import app.codec2.TextUtils2;

import app.codec2.CharString;
import app.codec2.StringUtil;
import app.codec2.TextFactory;

public class DeferredFormulaValue implements Provider2, Flushable {
    public ElementRange formula;
    public boolean startsWithLetter;
    public FieldInstruction2 ownerField;
    public String text;
    public ValueList2 firstArgument;
    public ElementRange owner;

    public DeferredFormulaValue(FieldInstruction2 ownerField, String text, ValueList2 firstArgument, ElementRange formula, ElementRange owner) {
        this.ownerField = ownerField;
        this.text = text;
        this.firstArgument = firstArgument;
        this.formula = formula;
        this.owner = owner;
        // Set once from the text given to the constructor; text computed later does not update it.
        // Empty text gives false.
        this.startsWithLetter = StringUtil.isNotEmpty(text) && StringUtil.isLetter(text.charAt(0));
    }

    @Override
    public final ElementRange getHandler() {
        return this.formula;
    }

    public final ElementRange getFormula() {
        return this.formula;
    }

    public final boolean isArrayFormula() {
        return TextUtils2.isBlank(this.formula);
    }

    /**
     * When nothing is cached, parses: no item gives ValueList2.EMPTY, one item gives its node
     * root, and a second item throws IllegalStateException. The parser is released in finally,
     * even on throw, and only a successful result is cached.
     */
    public final ValueList2 getFirstArgumentValue() {
        if (this.firstArgument == null) {
            ContentParser parser = new ContentParser(this);
            ValueList2 values;
            try {
                if (!parser.scanNext(false, false)) {
                    values = ValueList2.EMPTY;
                } else {
                    values = parser.activeBuffer().getNodeRoot();
                    if (parser.scanNext(false, false)) {
                        throw new IllegalStateException();
                    }
                }
            } finally {
                parser.release();
            }
            this.firstArgument = values;
        }
        return this.firstArgument;
    }

    public final String getText() {
        return computeText(true);
    }

    /**
     * Same pattern as getFirstArgumentValue, with "" when the parser finds nothing.
     */
    public final void ensureTextComputed() {
        if (this.text == null) {
            ContentParser parser = new ContentParser(this);
            String value;
            try {
                if (!parser.scanNext(false, false)) {
                    value = "";
                } else {
                    value = parser.activeBuffer().getText();
                    if (parser.scanNext(false, false)) {
                        throw new IllegalStateException();
                    }
                }
            } finally {
                parser.release();
            }
            this.text = value;
        }
    }

    /**
     * The escape flag is passed through to the filter; getText and getDefinition both pass true.
     */
    public final String computeText(boolean escape) {
        ensureTextComputed();
        String v = this.text;
        ElementRange r = this.formula;
        return ((CharString) TextEscapeFilter.filter(new CharString(v), TextFactory.INSTANCE, r, escape)).text;
    }

    @Override
    public final AbstractValueNode getDefinition() {
        // Builds a new StyleNameReference on each call from the escaped text.
        return new StyleNameReference(computeText(true));
    }

    @Override
    public final void flush() {
        // Clearing both caches forces the next getter to re-parse against the possibly updated
        // range.
        this.text = null;
        this.firstArgument = null;
        ElementRange range = this.formula;
        // isEmpty is checked first so that the end node is read only for a non-empty range. When
        // that node is a reversed symbol, the formula becomes range 1 of the symbol's field.
        if (!range.isEmpty() && this.formula.end.node.getNodeType() == 24) {
            ReversedSymbol symbol = (ReversedSymbol) this.formula.end.node;
            if (symbol.reversed) {
                this.formula = symbol.getField().getRange(1);
            }
        }
    }

    public ElementRange getOwner() {
        return owner;
    }
}
