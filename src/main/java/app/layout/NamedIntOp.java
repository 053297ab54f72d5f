/*
 * Stores a name and an int; visiting a StyleCache gets or creates the entry for that name and
 * applies the int to it.
 */
package app.layout;

import app.codec2.StringUtil;

public final class NamedIntOp extends ElementVisitor5 {

    public String name;
    public int value;

    public NamedIntOp(String name, int value) {
        StringUtil.hasText(name);
        this.name = name;
        this.value = value;
    }

    @Override
    public final void visit(StyleCache cache) {
        cache.getOrCreate(name).apply(value);
    }
}
