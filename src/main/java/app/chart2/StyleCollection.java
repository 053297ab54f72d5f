/*
 * Keeps three style values, filled from a font source's ASCII, East Asian and complex-script
 * fonts, with a map from script codes to typeface names. As a SyncedValue it is refilled from a
 * FontSettings2 when the local value changes, copied from another collection through assignFrom
 * and compared through isEquivalent. Its dispose and render overrides throw
 * NotImplementedException.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.media.chunks.ArrayHelper;
import app.text.Disposable;
import app.text.StringUtils;
import com.aspose.slides.exceptions.NotImplementedException;

public class StyleCollection extends SyncedValue
{
    public ValueHolder6<LanguageTag> primaryStyles = new ValueHolder6<>();
    public ValueHolder6<LanguageTag> secondaryStyles = new ValueHolder6<>();
    public ValueHolder6<LanguageTag> tertiaryStyles = new ValueHolder6<>();
    /**
     * Script-to-typeface map; findByName and lookupFont read it, while assign and assignFromStyle
     * overwrite it through NameLookup.assign.
     */
    public NameLookup lookup;
    
    /**
     * Resolves a locale name to its script through FontSettings2.localeMap, then to a typeface.
     * Returns null for a null or empty name, an unknown locale, or a script without an entry.
     */
    public final String findByName(String name)
    {
        if (StringUtils.isNullOrEmpty(name))
        {
            return null;
        }
        // The one-element array acts as the out parameter of tryGetValue.
        FontSettings2.LocaleInfo[] found = {null};
        boolean flag = !FontSettings2.localeMap.tryGetValue(name, found);
        FontSettings2.LocaleInfo lcid = found[0];
        if (flag)
        {
            return null;
        }
        if (lookup.map.containsKey(lcid.script))
        {
            return lookup.map.get(lcid.script);
        }
        return null;
    }
    
    /**
     * A null source leaves the collection unchanged; otherwise the three fonts are cast to
     * LanguageTag and stored, and the name map takes the source's scheme.
     */
    public void assignFromStyle(FontSettings2 slide)
    {
        if (slide == null)
        {
            return;
        }
        primaryStyles.setValue((LanguageTag)slide.getAsciiFont());
        secondaryStyles.setValue((LanguageTag)slide.getEastAsiaFont());
        tertiaryStyles.setValue((LanguageTag)slide.getComplexFont());
        lookup.assign(slide.scheme);
    }
    
    public void assign(StyleCollection style)
    {
        if (style == null)
        {
            return;
        }
        // Only each holder's value is taken, read from its copy(); this collection keeps its own
        // holder objects.
        primaryStyles.value = style.primaryStyles.copy().value;
        secondaryStyles.value = style.secondaryStyles.copy().value;
        tertiaryStyles.value = style.tertiaryStyles.copy().value;
        lookup.assign(style.lookup);
    }
    
    /** The typeface the collection names for a script code, or null. */
    public final String lookupFont(String script)
    {
        return lookup.map.get(script);
    }
    
    public final Labeled getTertiaryStyle()
    {
        return tertiaryStyles.value;
    }
    
    public final Labeled getSecondaryStyle()
    {
        return secondaryStyles.value;
    }
    
    public final Labeled getPrimaryStyle()
    {
        return primaryStyles.value;
    }
    
    /**
     * Equal only when the maps have the same size, every key here is present there with a
     * null-safe equal typeface, and the three style holders compare equal. Equal size plus
     * containment means the key sets match.
     */
    public boolean isEquivalentTo(StyleCollection style)
    {
        if (style == null)
        {
            return false;
        }
        if (lookup.map.size() != style.lookup.map.size())
        {
            return false;
        }
        LookupMap temp = lookup.map;
        if (temp == null)
        {
            throw null;
        }
        LookupMap.KeyCollection.MapKeyIterator enumerator = new LookupMap.KeyCollection.MapKeyIterator<>(temp);
        try
        {
            while (enumerator.hasNext())
            {
                String key = (String)enumerator.next();
                if (!style.lookup.map.containsKey(key))
                {
                    return false;
                }
                if (!StringUtils.equalsNullSafe(lookup.map.get(key), style.lookup.map.get(key)))
                {
                    return false;
                }
            }
        }
        finally
        {
            // Disposing in finally releases the enumerator even when the loop returns false early.
            if (Disposable.class.isInstance(enumerator))
            {
                enumerator.dispose();
            }
        }
        
        return ArrayHelper.equalsNullable(primaryStyles.copy(), style.primaryStyles.copy())
                && ArrayHelper.equalsNullable(secondaryStyles.copy(), style.secondaryStyles.copy())
                && ArrayHelper.equalsNullable(tertiaryStyles.copy(), style.tertiaryStyles.copy());
    }
    
    /**
     * Replaces the declared holders with holders of null and creates an empty name map, so all
     * three styles start as null.
     */
    public StyleCollection()
    {
        primaryStyles = new ValueHolder6<>(null);
        secondaryStyles = new ValueHolder6<>(null);
        tertiaryStyles = new ValueHolder6<>(null);
        lookup = new NameLookup();
    }
    
    @Override
    public void onLocalChanged(Object localValue)
    {
        assignFromStyle((FontSettings2)localValue);
    }
    
    @Override
    public void dispose(StyleHost owner)
    {
        throw new NotImplementedException();
    }
    
    @Override
    public void render(StyleHost owner, StylePair thisPair)
    {
        throw new NotImplementedException();
    }
    
    @Override
    public boolean isEquivalent(SyncedValue other)
    {
        return isEquivalentTo((StyleCollection)other);
    }
    
    @Override
    public void assignFrom(SyncedValue other)
    {
        assign((StyleCollection)other);
    }
    
}
