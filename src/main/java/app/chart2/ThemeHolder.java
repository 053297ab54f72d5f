package app.chart2;

import app.text.StyleGuid;

public final class ThemeHolder implements ParentProvider, StyleHostProvider {
    public TextStyleHolder2 context = new TextStyleHolder2();
    public TextPortion parent;
    public Marker6 state;

    /**
     * Copies the state and the style of holder into a new style owned by this instance, then
     * registers the context id.
     */
    public ThemeHolder(TextPortion parent, ThemeHolder holder) {
        this.parent = parent;
        LayoutNode3 style = new LayoutNode3(this);
        this.context.style = style;
        this.state = holder.state;
        style.copyFrom((LayoutNode3) holder.context.style);
        StyleGuid styleGuid = StyleGuid.getDefault().getCurrent();
        styleGuid.getCurrent().register(this.context.id);
    }

    public ThemeHolder(TextPortion parent, HeaderFooterType state) {
        this.parent = parent;
        this.state = state;
        StyleGuid styleGuid = StyleGuid.getDefault().getCurrent();
        styleGuid.getCurrent().register(this.context.id);
        this.context.style = new LayoutNode3(this);
    }

    @Override
    public StyleHost getStyleHost() {
        // Both lookups go through the parent portion and return null when there is no parent.
        StyleHostProvider provider = this.parent;
        return provider != null ? provider.getStyleHost() : null;
    }

    @Override
    public SlideHost getResourceContext() {
        SlideHostProvider provider = this.parent;
        return provider != null ? provider.getResourceContext() : null;
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }
}
