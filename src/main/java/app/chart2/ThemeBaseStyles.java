/*
 * Groups the three style parts of a master theme, each built with this object as its owner. A
 * change in any part resets version to 0 and, when listeners are registered, runs styleListener,
 * which calls every registered RenderAction. getTable and getParent defer to the owning theme.
 */
package app.chart2;

import app.registry.ItemRegistry;
import java.util.Iterator;

public class ThemeBaseStyles implements TableOwner, ParentProvider
{
    public MasterTheme parent;
	public long version;
    public RenderAction styleListener;
    // Sets up the action that forwards a change to every registered listener.
    public final ItemRegistry<RenderAction> listeners = new ItemRegistry<RenderAction>() {{
            ThemeBaseStyles.this.styleListener = new RenderAction() {
                @Override
                public void run() {
                    // Listeners run one after another over the registry's items, and an exception
                    // thrown by one stops the rest.
                    Iterator iterator = items.iterator(); while (iterator.hasNext()) { RenderAction listener = (RenderAction) iterator.next(); listener.run(); }
                }
            };
        }};

    public ThemeBaseStyles(MasterTheme parent) {
        this.parent = parent;
        fontStyles = new ThemeColorScheme(this);
        colorStyles = new FontScheme(this);
        effectStyles = new AnimationBuilder(this);
        // The listener fields are instance initializers, which Java runs before the constructor
        // body, so none of them is null here.
        fontStyles.changeEvent.add(fontStylesListener);
        colorStyles.listeners.add(colorStylesListener);
        effectStyles.handlerHolder.add(effectStylesListener);
    }

    /**
     * The three listeners differ only in their interface, and each one calls resetAndNotify on
     * this object.
     */
    public final AbstractRefreshable fontStylesListener = new AbstractRefreshable() {
        @Override
        public String getText() {
            return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
        }

        @Override
        public void refresh() {
            resetAndNotify(ThemeBaseStyles.this);
        }
    };

    public final CommitAction colorStylesListener = new CommitAction() {
        @Override
        public String getText() {
            return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
        }

        @Override
        public void execute() {
            resetAndNotify(ThemeBaseStyles.this);
        }
    };

    public final CommitAction effectStylesListener = new CommitAction() {
        @Override
        public String getText() {
            return "Aspose.Slides.Theme.BaseStyles.OnBaseStylesChanged()";
        }

        @Override
        public void execute() {
            resetAndNotify(ThemeBaseStyles.this);
        }
    };

    public static void resetAndNotify(ThemeBaseStyles obj) {
        // version is cleared before the listeners run, so they see 0.
        obj.version = 0L;
        RenderAction styleList = obj.styleListener;
        // When no listener is registered, nothing is called.
        if (styleList != null && !obj.listeners.isEmpty()) {
            styleList.run();
        }
    }

    public ThemeColorScheme fontStyles;
    public FontScheme colorStyles;
    public AnimationBuilder effectStyles;

    @Override
    public final SlideDocument getTable() {
        return parent.getTable();
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }
}
