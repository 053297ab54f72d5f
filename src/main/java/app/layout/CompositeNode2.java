/*
 * A token that holds an ordered list of child tokens and searches, hides and writes them
 * recursively. Searches run from the last child to the first and look inside breakable children
 * before testing the child itself, so a match deep in a later child wins. Hidden tokens are never
 * returned.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class CompositeNode2 extends TextToken3 implements Iterable<TextToken3> {
    public ArrayList<TextToken3> children;

    /**
     * Type 0 acts as a wildcard that matches any visible token. Breakable children are cast to
     * CompositeNode2 and searched first.
     */
    public final TextToken3 findLastByType(byte type) {
        for (int i = this.children.size() - 1; i >= 0; i--) {
            TextToken3 child = this.children.get(i);
            if (child.isBreakable()) {
                TextToken3 found = ((CompositeNode2) child).findLastByType(type);
                if (found != null)
                    return found;
            }
            if ((child.getType() == type || type == 0) && child.visible)
                return child;
        }
        return null;
    }

    public final TextToken3 getChild(int index) {
        return this.children.get(index);
    }

    public final TextToken3 findLastByPattern(byte... types) {
        for (int i = this.children.size() - 1; i >= 0; i--) {
            TextToken3 child = this.children.get(i);
            if (child.isBreakable()) {
                TextToken3 found = ((CompositeNode2) child).findLastByPattern(types);
                if (found != null)
                    return found;
            }
            if (child.isOneOf(types) && child.visible)
                return child;
        }
        return null;
    }

    /**
     * Hides every token at any depth whose type is not among types, and never makes a token
     * visible again. A composite is searched even when it is hidden itself.
     */
    public final void filterByPattern(byte... types) {
        for (TextToken3 child : this.children) {
            if (child.isBreakable())
                ((CompositeNode2) child).filterByPattern(types);
            if (!child.isOneOf(types))
                child.visible = false;
        }
    }

    @Override
    public final void writeTo(MarkdownStyler styler) throws Exception {
        styler.enterNode(this);
        Iterator<TextToken3> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            TextToken3 child = iterator.next();
            child.writeTo(styler);
        }
        styler.leaveNode(this);
    }

    public CompositeNode2() {
        this.children = new ArrayList<>();
    }

    @Override
    public final boolean isBreakable() {
        return true;
    }

    /**
     * Repeatedly takes the last visible descendant (wildcard type 0) and asks it. A child with tag
     * 1 is detached after it answers. For a token with tag 2, the first answer is returned as it
     * is. Otherwise an accepting child returns true. A refusing child is hidden, and detached if
     * its type is 7, so the next search reaches an earlier one.
     */
    @Override
    public boolean canContain(TextToken3 token) {
        for (TextToken3 child = findLastByType((byte) 0); child != null; child = findLastByType((byte) 0)) {
            boolean bool = child.canContain(token);
            if (child.tag == 1)
                child.detach();
            if (token.tag == 2)
                return bool;
            if (bool)
                return true;
            child.visible = false;
            if (child.getType() == 7)
                child.detach();
        }
        return false;
    }

    @Override
    public String getBodyText() {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<TextToken3> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            TextToken3 child = iterator.next();
            String str = child.getBodyText();
            if (str != null)
                stringBuilder.append(str);
        }
        return stringBuilder.toString();
    }

    public final boolean isEmpty() {
        return (this.children.size() == 0);
    }

    @Override
    public Iterator<TextToken3> iterator() {
        return this.children.iterator();
    }
}
