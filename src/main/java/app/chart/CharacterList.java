/*
 * Keeps FitResult entries belonging to one Series and PlotContext. getIndex builds a new entry for
 * an index, stores it in the inherited items list and returns its position there, and the getters
 * read entries back by that position and cast them.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class CharacterList extends ItemList15 implements IndexMapper {
    public PlotContext context;
    public Series owner;

    @Override
    public int getIndex(int index) {
        FitResult f = new FitResult(this.context, this);
        f.index = index;
        ByteUtil.add(items, f);
        return items.size() - 1;
    }

    public CharacterList(PlotContext context, Series owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public ItemSink getColumn(int index) {
        return (FitResult) items.get(index);
    }

    /**
     * The position must be in range, and an item that is not a FitResult makes the cast throw
     * ClassCastException.
     */
    public FitResult getCharacter(int index) {
        return (FitResult) items.get(index);
    }

    public FitResult getItemAt(int index) {
        return getCharacter(index);
    }

    public FitResult elementAt(int index) {
        return getCharacter(index);
    }

    @Override
    public Object get(int index) {
        return (ItemSink) items.get(index);
    }
}
