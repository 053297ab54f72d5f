/*
 * Represents a call to a named function with an ordered list of argument expressions. evaluate
 * turns each argument into a resolved value and passes the name and values to FunctionDispatcher.
 * toFormulaString and toString print the call as name(arg, arg).
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;

class FunctionCallExpression implements ExpressionNode {
	private final String name;
	/**
	 * Argument order is the order of addChild calls and is kept for evaluation and printing.
	 */
	private final List<ExpressionNode> children;

	public FunctionCallExpression(String name) {
		this.name = name;
		this.children = new List<ExpressionNode>();
	}

	@Override
	public final ExpressionValue evaluate(ExpressionEvaluator visitor) {
		IGenericList<ExpressionValue> functionArguments = new List<ExpressionValue>(children.size());
		for (ExpressionNode x : getChildren()) {
			functionArguments.addItem(x.evaluate(visitor).resolve());
		}

		return FunctionDispatcher.invoke(getName(), functionArguments, visitor);
	}

	public final String getName() {
		return name;
	}

	/**
	 * For example SUM with children printing A1 and 2 gives "SUM(A1, 2)", and with no children
	 * "SUM()".
	 */
	@Override
	public final String toFormulaString(FormatOptions options) {
		app.encoding.TextBuilder sb = new app.encoding.TextBuilder(getName());
		sb.append('(');
		for (ExpressionNode x : getChildren()) {
			sb.appendFormat("{0}, ", x.toFormulaString(options));
		}

		// drop the trailing ", "
		if (children.size() > 0) {
			sb.remove(sb.getLength() - 2, 2);
		}

		sb.append(')');

		return sb.toString();
	}

	/**
	 * No null check is made here; the node is appended as the last argument.
	 */
	public final void addChild(ExpressionNode e) {
		children.addItem(e);
	}

	/**
	 * Returns the backing list itself, typed only as an enumerable.
	 */
	public final IGenericEnumerable<ExpressionNode> getChildren(){ return children; }

	@Override
	public  String toString() {
		app.encoding.TextBuilder sb = new app.encoding.TextBuilder(getName());
		sb.append('(');
		for (ExpressionNode x : getChildren()) {
			sb.appendFormat("{0}, ", x);
		}

		if (children.size() > 0) {
			sb.remove(sb.getLength() - 2, 2);
		}

		sb.append(')');

		return sb.toString();
	}
}
