/*
 * Builds a formula tree from tokens, keeping a list of TagNode entries as an operand and operator
 * stack. Literal text gathered in a StringBuilder is flushed into a level 1 token by
 * pushBufferToken before any operator or function is pushed. Level 6 nodes with length 3 are
 * prefix operators still waiting for an operand. When the next operand arrives, they adopt it and
 * collapse into one finished node with length 0. Level 2 nodes are binary operators or functions
 * that expect a following operand. Misplaced operators throw CellsException with code 5.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

public class FormulaParser extends ItemList15 {
    public BinaryReader stream;
    public boolean relative;
    /**
     * The sign becomes binary (level 2, opcode3 or opcode4) after an operand and prefix (level 6,
     * opcode18 or opcode19) at the start, after a binary node or after a pending prefix. For
     * example, "1--2" flushes "1", pushes a binary minus, then a prefix minus.
     */
    public void pushOperand(StringBuilder builder, String operator, boolean primary) {
        TagNode node = new TagNode();
        node.level = 2;
        node.tag = operator;
        node.length = 3;
        if (builder.length() != 0) {
            this.pushBufferToken(builder);
            node.data = primary ? Opcodes.opcode3 : Opcodes.opcode4;
        } else if (this.getCount() == 0) {
            node.level = 6;
            if (primary) {
                node.data = Opcodes.opcode18;
            } else {
                node.data = Opcodes.opcode19;
            }
        } else {
            TagNode last = (TagNode)this.items.get(this.getCount() - 1);
            switch(last.level) {
                case 2:
                    node.level = 6;
                    if (primary) {
                        node.data = Opcodes.opcode18;
                    } else {
                        node.data = Opcodes.opcode19;
                    }
                    break;
                case 6:
                    // A finished level 6 node, such as a percent or a completed prefix, counts as
                    // an operand, so the sign that follows it is binary.
                    if (last.length == 3) {
                        node.level = 6;
                        if (primary) {
                            node.data = Opcodes.opcode18;
                        } else {
                            node.data = Opcodes.opcode19;
                        }
                    } else if (primary) {
                        node.data = Opcodes.opcode3;
                    } else {
                        node.data = Opcodes.opcode4;
                    }
                    break;
                default:
                    if (primary) {
                        node.data = Opcodes.opcode3;
                    } else {
                        node.data = Opcodes.opcode4;
                    }
            }
        }

        ByteUtil.addItem(this.items, node);
    }

    /**
     * Replaces the last operand with a percent node that holds it as its only child. The operand
     * cannot be a level 2 node, and it cannot be missing when no text is buffered.
     */
    public boolean applyPercent(StringBuilder builder) {
        TagNode percent;
        if (builder.length() != 0) {
            this.pushBufferToken(builder);
        } else if (this.getCount() == 0) {
            throw new CellsException(5, "Invalid formula.");
        }

        TagNode operand = (TagNode)this.items.get(this.getCount() - 1);
        if (operand.level == 2) {
            throw new CellsException(5, "Invalid formula.");
        } else {
            this.items.remove(this.getCount() - 1);
            percent = new TagNode();
            percent.level = 6;
            percent.tag = "%";
            percent.data = Opcodes.opcode20;
            percent.addChild(operand);
            ByteUtil.addItem(this.items, percent);
            return true;
        }
    }

    /**
     * A function or operator node is accepted only after a complete operand. It throws when the
     * list is empty, when the last node is level 2, or when the last node is a pending prefix.
     * Both accepted paths append the same level 2 node.
     */
    public boolean pushFunction(StringBuilder builder, String name, int length, byte[] data) {
        TagNode node;
        if (builder.length() != 0) {
            this.pushBufferToken(builder);
        } else if (this.getCount() == 0) {
            throw new CellsException(5, "Invalid formula.");
        }

        TagNode last = (TagNode)this.items.get(this.getCount() - 1);
        switch(last.level) {
            case 2:
                throw new CellsException(5, "Invalid formula.");
            case 6:
                if (last.length == 3) {
                    throw new CellsException(5, "Invalid formula.");
                }
                break;
            default:
                node = new TagNode();
                node.tag = name;
                node.data = data;
                node.level = 2;
                node.length = length;
                ByteUtil.addItem(this.items, node);
                return true;
        }

        node = new TagNode();
        node.tag = name;
        node.data = data;
        node.level = 2;
        node.length = length;
        ByteUtil.addItem(this.items, node);
        return true;
    }

    public void pushBufferToken(StringBuilder builder) {
        TagNode token = new TagNode();
        token.tag = ByteUtil.asString(builder);
        Calculations.deleteFromEnd(builder, 0, 0);
        token.level = 1;
        // For example, with pending prefixes "-" and "-" followed by text "5", the innermost
        // becomes the literal "-5" with null data if NumberFormatter.isFormattedNumber accepts
        // "5". The outer one then takes "-5" as its child, leaving one node.
        if (this.getCount() != 0) {
            boolean first = true;

            // Pending prefix operators at the end of the list take the new token as operand.
            for(int i = this.getCount() - 1; i >= 0; --i) {
                TagNode node = (TagNode)this.items.get(i);
                if (node.level != 6 || node.length != 3) {
                    break;
                }

                // Only the innermost pending prefix may fold into a negative number literal. Outer
                // prefixes always keep the inner result as a child.
                if (first) {
                    if ("-".equals(node.tag) && NumberFormatter.isFormattedNumber(token.tag)) {
                        node.level = 1;
                        node.tag = Calculations.newBuilderFrom("-").append(token.tag).toString();
                        node.data = null;
                    } else {
                        node.addChild(token);
                    }

                    first = false;
                } else {
                    node.addChild(token);
                }

                node.length = 0;
                this.items.remove(i);
                token = node;
            }
        }

        ByteUtil.addItem(this.items, token);
    }

    @Override
    public Object get(int index) {
        return (TagNode)this.items.get(index);
    }

    /**
     * Does the same collapse as pushBufferToken but for a ready-made token, without folding minus
     * signs into numbers.
     */
    public void mergeTopOperators(TagNode token) {
        if (this.getCount() != 0) {
            for(int i = this.getCount() - 1; i >= 0; --i) {
                TagNode node = (TagNode)this.items.get(i);
                if (node.level != 6 || node.length != 3) {
                    break;
                }

                node.addChild(token);
                node.length = 0;
                this.items.remove(i);
                token = node;
            }
        }

        ByteUtil.addItem(this.items, token);
    }

    public TagNode getToken(int index) {
        return (TagNode)this.items.get(index);
    }
}
