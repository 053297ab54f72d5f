/*
 * computeLayout returns the delegate's result unchanged and only the text forms differ, so a key
 * that the delegate describes as x comes back as (x).
 */
package com.aspose.slides;

import app.text.StringUtils;

/**
 * Delegates to another layout engine and wraps its text in parentheses.
 */
class DelegatingLayoutEngine implements ILayoutEngine
{
	private final ILayoutEngine delegate;

    public DelegatingLayoutEngine(ILayoutEngine delegate)
	{
		this.delegate = delegate;
	}

    public final ILayoutEngine getDelegate() {
        return this.delegate;
    }

	@Override
	public final LayoutResult computeLayout(LayoutContext context)
	{
		return getDelegate().computeLayout(context);
	}

	@Override
	public final String describeKey(CellReference key)
	{
        return StringUtils.format("({0})", getDelegate().describeKey(key));
	}

	@Override
	public String toString()
	{
        // Formats the delegate object itself, so the text inside the parentheses is whatever the
        // delegate's toString gives.
        return StringUtils.format("({0})", getDelegate());
	}
}
