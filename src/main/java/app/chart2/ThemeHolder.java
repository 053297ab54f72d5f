/*
 * Gives a text style a context with its own id and a LayoutNode3 style, either empty or copied
 * from another holder, and forwards text-body and table lookups to the parent portion.
 */
package app.chart2;

import app.text.StyleGuid;

public final class ThemeHolder implements ParentProvider, TextBodyHolder {
    public TextStyleHolder2 context = new TextStyleHolder2();
    public TextPortion parent;
    public Marker6 state;

    /**
     * Copies the state and the style of holder into a new style owned by this instance, then
     * gives the context a new id.
     */
    public ThemeHolder(TextPortion parent, ThemeHolder holder) {
        this.parent = parent;
        LayoutNode3 style = new LayoutNode3(this);
        this.context.style = style;
        this.state = holder.state;
        // The new style is attached to context before its values are copied from holder's style,
        // which has to be a LayoutNode3.
        style.copyFrom((LayoutNode3) holder.context.style);
        // Each instance gets a fresh id, so a copy does not share its id with its source.
        StyleGuid.newGuid().copyTo(this.context.properties);
    }

    public ThemeHolder(TextPortion parent, HeaderFooterType state) {
        this.parent = parent;
        this.state = state;
        StyleGuid.newGuid().copyTo(this.context.properties);
        this.context.style = new LayoutNode3(this);
    }

    @Override
    public StyleHost getTextBody4() {
        TextBodyHolder provider = this.parent;
        // Without a parent, both lookups return null.
        return provider != null ? provider.getTextBody4() : null;
    }

    @Override
    public SlideDocument getTable() {
        TableOwner provider = this.parent;
        return provider != null ? provider.getTable() : null;
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }
}
