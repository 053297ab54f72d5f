/*
 * Holds a theme's major and minor font settings and tells registered listeners when they change.
 * Changes to either font set arrive through schemeChangeHandler, and markChanged covers changes to
 * the scheme itself. Both clear the cached hash and, when listeners are registered, run
 * changeNotifier, which calls every registered CommitAction in turn. getHash derives its value
 * lazily from the scheme version and the revisions of both font sets.
 */
package app.chart2;

import app.registry.ItemRegistry;

import java.util.Iterator;

public class FontScheme implements Marker16, ParentProvider
{
    public ParentProvider owner;
    public long version;
    public long cachedHash;
    public TableOwner theme;
    public String fontName;
    public FontSettings2 majorFonts;
    public FontSettings2 minorFonts;
    public ChartFormatHolder fonts;
    public static final LanguageTag DEFAULT_FONT = new LanguageTag("Arial");
    public final long getHash()
    {
        // Zero in the low 32 bits means not yet computed. For example, version 1 with minor
        // revision 2 and major revision 3 gives 6. A sum that truncates to 0 is computed again on
        // every call.
        if ((this.cachedHash & 4294967295L) == 0)
        {
            this.cachedHash = ((this.version & 4294967295L)+ (this.minorFonts.revision & 4294967295L)  & 4294967295L) + (this.majorFonts.revision & 4294967295L)  & 4294967295L;
        }

        return this.cachedHash;
    }
    public FontScheme(ParentProvider owner)
    {
        // changeNotifier is created inside the registry's instance initializer, so it iterates the
        // items of that same registry.
        this.listeners = new ItemRegistry<CommitAction>()
        {
            {
                FontScheme.this.changeNotifier = new CommitAction()
                {
                    public void execute()
                    {
                        for (Iterator iterator = items.iterator(); iterator.hasNext();)
                        {
                            CommitAction listener = (CommitAction)iterator.next();
                            listener.execute();
                        }
                    }
                };
            }
        };
        this.schemeChangeHandler = new ChangeCallback()
        {
            public final String getName()
            {
                return "Aspose.Slides.Theme.FontScheme.OnFontSchemeChanged()";
            }
            public final void onChange()
            {
                FontScheme u = FontScheme.this;
                // Only the hash is cleared here; version stays the same, unlike in markChanged.
                u.cachedHash = 0L;
                CommitAction changeNotifier = u.changeNotifier;
                if (changeNotifier != null && !u.listeners.isEmpty())
                {
                    changeNotifier.execute();
                }
            }
        };
        this.fonts = new ChartFormatHolder();
        this.version = 1L;
        this.cachedHash = 0L;

        this.owner = owner;
        // getTheme reads owner, so owner must be assigned first. Encoders.defaultStyles is used when the
        // theme has no table.
        FontCache fontCache = getTheme().getTable() != null ? ((Presentation)(this.getTheme().getTable())).slideLoader.fontCache : Encoders.defaultStyles;
        this.majorFonts = new FontSettings2(fontCache);
        this.minorFonts = new FontSettings2(fontCache);
        // Both font sets report their changes to the same handler.
        this.majorFonts.listeners.add(this.schemeChangeHandler);
        this.minorFonts.listeners.add(this.schemeChangeHandler);

    }
    public final void markChanged()
    {
        // The version is part of the hash input, so bumping it and clearing the cache gives a new
        // hash on the next getHash call.
        this.version +=1;
        this.cachedHash = 0L;
        CommitAction changeNotifier = this.changeNotifier;
        if (changeNotifier != null && !this.listeners.isEmpty())
        {
            changeNotifier.execute();
        }

    }
    public final TableOwner getTheme()
    {
        // Look up the owning theme once and cache it
        TableOwner found = this.theme;
        if (found == null)
        {
            TableOwner[] result = {found};
            MathUtil.findAncestor(TableOwner.class, this.owner, result);
            this.theme = result[0];
        }
        return this.theme;
    }
    public CommitAction changeNotifier;
    public final ItemRegistry<CommitAction> listeners;
    public final ChangeCallback schemeChangeHandler;

    public final ParentProvider getParent()
    {
        return this.owner;
    }
}
