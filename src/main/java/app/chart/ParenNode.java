/*
 * Formula tokens for the prefix operators minus and plus, the postfix percent, and parenthesized
 * groups. Each token wraps one child token in next, set by attach, and each pass (consume,
 * matchAt, matchLazy, buildNode, appendTo) is forwarded to that child. Except during consume, the
 * result replaces next, and a null result aborts the pass. matchLazy writes the child's bytes
 * before the operator's tag byte, so output is postfix. The parser's mode2 is adjusted around the
 * child, and buildNode wraps the child's node in the matching OperatorNode.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

// 一元运算符与括号表达式节点
public abstract class ParenNode implements Token {
	public Token next;
    public static ParenNode newGroup() {
        return new GroupNode();
    }
    public static ParenNode newNegate() {
        return new NegateNode();
    }
    public static ParenNode newPlus() {
        return new PlusNode();
    }
    public static ParenNode newPercent() {
        return new PercentNode();
    }
    public boolean isNullable() {
        return false;
    }
    @Override
    public abstract void appendTo(final StringBuilder builder);

	@Override
	public boolean attach(final Token token, final FormulaParser3 parser) {
		this.next = token;
		return true;
	}

	/**
	 * Needs attach to have run first, because next is used without a null check.
	 */
	@Override
	public Token consume(final char[] formula, final FormulaParser3 parser) {
		this.next = this.next.consume(formula, parser);
		return this;
	}

	@Override
	public Token matchAt(final char[] formula, final FormulaParser3 parser, final ByteBufferWriter writer) {
		// Advances the writer by one before matching the child.
		++writer.pos;
		if ((this.next = this.next.matchAt(formula, parser, writer)) == null) {
			return null;
		}
		return this;
	}
	
	@Override
	public Token matchLazy(final char[] formula, final FormulaParser3 parser, final ByteBufferWriter writer) {
        // Unless the mode is 96, the child is written in mode 64, and the saved mode is restored
        // once the child has been written.
        final int savedMode = parser.mode2;
        if (savedMode != 96) {
            parser.mode2 = 64;
        }
        if ((this.next = this.next.matchLazy(formula, parser, writer)) == null) {
            return null;
        }
        parser.mode2 = savedMode;
        final byte[] buffer = writer.buffer;
        final int pos = writer.pos;
        writer.pos = pos + 1;
        // The tag goes after the child's bytes: 19 for minus, 18 for plus, 20 for percent and 21
        // for groups.
        buffer[pos] = getTag();
        return this;
    }

    @Override
    public abstract byte getTag();
	
	public boolean hasNext() {
		return this.next != null;
	}
	
	@Override
	public int getSize() {
		// Unary operators report a fixed size of 64; groups report their child's size instead.
		return 64;
	}
	
    @Override
    public String toString() {
        // Builds the text through appendTo, so a percent node shows as its child followed by "%",
        // and a group shows in parentheses.
        final StringBuilder builder = new StringBuilder();
        this.appendTo(builder);
        return ByteUtil.asString(builder);
    }

    public static class GroupNode extends ParenNode {
        public GroupNode() {
        }

        public GroupNode(ConstructorMarker marker) {
        }

        @Override
        public Formattable buildNode(final char[] formula, final FormulaParser3 parser) {
            final OperatorNode node = new OperatorNode.ParenOperator();
            node.operand = this.next.buildNode(formula, parser);
            return node;
        }
        
        @Override
        public byte getTag() {
            return 21;
        }
        
        @Override
        public void appendTo(final StringBuilder builder) {
            builder.append("(");
            if (this.next != null) {
                this.next.appendTo(builder);
            }
            builder.append(")");
        }
        
        @Override
        public void appendWithInput(final char[] formula, final FormulaParser3 parser, final StringBuilder builder) {
            builder.append("(");
            if (this.next != null) {
                this.next.appendWithInput(formula, parser, builder);
            }
            builder.append(")");
        }
        
        /**
         * Unlike the inherited version, this leaves parser.mode2 unchanged and always writes tag
         * 21.
         */
        @Override
        public Token matchLazy(final char[] formula, final FormulaParser3 parser, final ByteBufferWriter writer) {
            if ((this.next = this.next.matchLazy(formula, parser, writer)) == null) {
                return null;
            }
            final byte[] buffer = writer.buffer;
            final int pos = writer.pos;
            writer.pos = pos + 1;
            buffer[pos] = 21;
            return this;
        }
        
        @Override
        public int getSize() {
            return super.next.getSize();
        }
        
    }

    public static class NegateNode extends ParenNode {
        @Override
        public Formattable buildNode(final char[] formula, final FormulaParser3 parser) {
            final OperatorNode node = new OperatorNode.NegateOperator();
            node.operand = this.next.buildNode(formula, parser);
            return node;
        }
        
        @Override
        public byte getTag() {
            return 19;
        }
        
        @Override
        public void appendTo(final StringBuilder builder) {
            builder.append('-');
            if (this.next != null) {
                this.next.appendTo(builder);
            }
        }
        
        @Override
        public void appendWithInput(final char[] formula, final FormulaParser3 parser, final StringBuilder builder) {
            builder.append("-");
            if (this.next != null) {
                this.next.appendWithInput(formula, parser, builder);
            }
        }
        
    }
    
    public static class PlusNode extends ParenNode {
        @Override
        public Formattable buildNode(final char[] formula, final FormulaParser3 parser) {
            final OperatorNode node = new OperatorNode.PlusOperator();
            node.operand = this.next.buildNode(formula, parser);
            return node;
        }
        
        @Override
        public byte getTag() {
            return 18;
        }
        
        @Override
        public void appendTo(final StringBuilder builder) {
            builder.append('+');
            if (this.next != null) {
                this.next.appendTo(builder);
            }
        }
        
        @Override
        public void appendWithInput(final char[] formula, final FormulaParser3 parser, final StringBuilder builder) {
            builder.append("+");
            if (this.next != null) {
                this.next.appendWithInput(formula, parser, builder);
            }
        }
    }

    public static class PercentNode extends ParenNode {
        public PercentNode() {
        }

        public PercentNode(ConstructorMarker marker) {
        }

        @Override
        public Formattable buildNode(final char[] formula, final FormulaParser3 parser) {
            final OperatorNode node = new OperatorNode.PercentOperator();
            node.operand = this.next.buildNode(formula, parser);
            return node;
        }
        
        @Override
        public byte getTag() {
            return 20;
        }

        /**
         * Percent is postfix, so the child is appended before the sign.
         */
        @Override
        public void appendTo(final StringBuilder builder) {
            if (this.next != null) {
                this.next.appendTo(builder);
            }
            builder.append('%');
        }
        
        @Override
        public void appendWithInput(final char[] formula, final FormulaParser3 parser, final StringBuilder builder) {
            if (this.next != null) {
                this.next.appendWithInput(formula, parser, builder);
            }
            builder.append('%');
        }
    }

    /**
     * These wrappers only forward to the matching Token method.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return consume(formula, parser);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return matchAt(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return matchLazy(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return attach(child, parser);
    }

    public boolean isComplete() {
        return hasNext();
    }

    /**
     * Always false for these nodes, because isNullable returns false.
     */
    public boolean isOperator() {
        return isNullable();
    }

    @Override
    public abstract void appendWithInput(char[] formula, FormulaParser3 parser, StringBuilder builder);

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendWithInput(formula, parser, builder);
    }
    @Override
    public abstract Formattable buildNode(char[] formula, FormulaParser3 parser);

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return buildNode(formula, parser);
    }
}
