/*
 * Decorates an inner formula token with a one-byte prefix, which it reports as its tag and whose
 * bits 4-6 choose a size. Text output, matching, evaluation and the completeness checks go
 * straight to the inner token. Resolve, bind and rebind return this wrapper and store the token
 * the inner call returns as the new inner one. The later parser-facing methods are aliases of
 * these calls.
 */
package app.chart;

/**
 * Wraps an inner token and reports a fixed prefix byte; while binding, the prefix is stored in the
 * evaluation context.
 */
public class PrefixedWriter implements Token
{
	public byte prefix;

	public Token inner;

	public PrefixedWriter(byte prefix, Token inner)
	{
		this.prefix = prefix;
		this.inner = inner;
	}

	/**
	 * @return Size derived from bits 4-6 of the prefix.
	 */
	@Override
	public int getSize()
	{
		// Masks bits 4-6. Prefix 0x25 masks to 32 and gives size 32. Masked values 0, 16, 64 and
		// 80 fall through to 64.
		int t = prefix & 255 & 112;
		if (t == 32 || t == 48)
		{
			return 32;
		}
		if (t == 96 || t == 112)
		{
			return 96;
		}
		return 64;
	}

	public byte getPrefix()
	{
		return prefix;
	}

	@Override
	public byte getTag()
	{
		return prefix;
	}

	public boolean isEmpty()
	{
		return inner.isOperator();
	}

	public boolean hasContent()
	{
		return inner.isComplete();
	}

	@Override
	public void appendTo(StringBuilder sb)
	{
		inner.appendTo(sb);
	}

	@Override
	public Token resolve(char[] formula, FormulaParser3 context)
	{
		// The wrapper stays in the tree while its inner token may be swapped for the resolved one.
		inner = inner.resolve(formula, context);
		return this;
	}

	@Override
	public Token bind(char[] evalStack, FormulaParser3 context, ByteBufferWriter scratch)
	{
		// The state holds the prefix only around the inner call and is reset to -1 afterwards, so
		// tokens bound later do not see it.
		context.state = prefix;
		inner = inner.bind(evalStack, context, scratch);
		context.state = -1;
		return this;
	}

	@Override
	public Token rebind(char[] evalStack, FormulaParser3 context, ByteBufferWriter scratch)
	{
		context.state = prefix;
		inner = inner.rebind(evalStack, context, scratch);
		context.state = -1;
		return this;
	}

	@Override
	public boolean matches(Token sibling, FormulaParser3 context)
	{
		return inner.matches(sibling, context);
	}

	public Formattable evaluate(char[] evalStack, FormulaParser3 context)
	{
		return inner.parseOperand(evalStack, context);
	}

	@Override
	public void appendText(char[] evalStack, FormulaParser3 context, StringBuilder sb)
	{
		inner.appendText(evalStack, context, sb);
	}

    /**
     * Aliases: parseToken resolves, skipToken binds, writeToken rebinds and addChild matches.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return resolve(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return evaluate(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendText(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return bind(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return rebind(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return matches(child, parser);
    }

    public boolean isComplete() {
        return inner.isComplete();
    }

    public boolean isOperator() {
        return inner.isOperator();
    }
}
