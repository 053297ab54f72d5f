/*
 * Holds a style state made of integer levels, a run list, a style map and three lazily created
 * style objects, and produces copies of it. copy starts from a field-by-field clone, then swaps
 * each reference field for its own copy, so later edits to the copy's members don't reach the
 * original.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.StringDictionary;
import java.util.Iterator;

public class StyleSnapshot implements Cloneable
{
    public int levelC;
    public DisposableList<Shape2> runList;
    public int levelH;
    public int levelI;
    public StringDictionary<StyleSet2> styleMap;
    public ValueFormat frameStyle;
    public boolean flagD;
    public ElementProperties paragraphStyle;
    public DocumentMeta extraStyle;

    public StyleSnapshot()
    {
        // Defaults are levelC 3, levelH 2, levelI 1 and an empty run list; the three style objects
        // stay null until requested.
        this.levelC = 3;
        this.runList = new DisposableList<Shape2>(0);
        this.levelH = 2;
        this.levelI = 1;
    }

    public final Shape2 getRun(int index)
    {
        return this.runList.get(index);
    }

    public final StyleSnapshot copy()
    {
        Object cloned;
        StyleSnapshot copy;
        try
        {
            cloned = this.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }

        copy = (StyleSnapshot)cloned;
        // A null style object stays null in the copy, since the clone already carries that null.
        if(this.frameStyle != null)
        {
            copy.frameStyle = this.frameStyle.copy();
        }

        if(this.paragraphStyle != null)
        {
            copy.paragraphStyle = this.paragraphStyle.deepCopy();
        }

        if(this.extraStyle != null)
        {
            copy.extraStyle = this.extraStyle.copy();
        }

        // The clone's runList is the original's list, so a new list is built and each copied run
        // is stored under its own value as the key.
        copy.runList = new DisposableList<Shape2>(0);
        if(this.runList.getCount() > 0)
        {
            Iterator iterator = ((DisposableList.ValueCollection)this.runList.getValues()).iterator();
            while(iterator.hasNext())
            {
                Shape2 run = ((Shape2)iterator.next()).copy();
                copy.runList.set(run.value, run, false);
            }
        }

        if(this.styleMap != null)
        {
            copy.styleMap = ItemHolder.copy(this.styleMap);
        }

        return copy;
    }

    /**
     * Creates the DocumentMeta on first access so it never returns null, and getParagraphStyle
     * follows the same pattern.
     */
    public final DocumentMeta getExtraStyle()
    {
        if(this.extraStyle == null)
        {
            this.extraStyle = new DocumentMeta();
        }

        return this.extraStyle;
    }

    public final ElementProperties getParagraphStyle()
    {
        if(this.paragraphStyle == null)
        {
            this.paragraphStyle = new ElementProperties();
        }

        return this.paragraphStyle;
    }
}
