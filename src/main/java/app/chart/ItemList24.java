package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.Collection;

public class ItemList24 extends ItemList15 implements ItemList9 {
    public SettingNode owner;

    @Override
    public Object get(int index) {
        // The cast requires every item to be a ValueCell.
        return (ValueCell)this.items.get(index);
    }

    public ItemList24(SettingNode owner_) {
        this.owner = owner_;
    }

    @Override
    public void insertAll(int index, Collection collection_) {
        this.items.addAll(index, collection_);
    }

    @Override
    public ValueCell getItem(int index) {
        return (ValueCell) this.items.get(index);
    }

    @Override
    public void removeAt(int index) {
        this.items.remove(index);
    }

    @Override
    public ValueCell find(Object object_) {
        // Builds a new SettingNode bound to owner and hands it to addItem. The result is that new
        // cell, not a lookup of an existing item.
        SettingNode cellInfo_ = new SettingNode(this.owner, object_);
        ByteUtil.addItem(this.items, cellInfo_);
        return cellInfo_;
    }

    @Override
    public void setItem(int index, ValueCell valueCell_) {
        // Replaces the item at index.
        this.items.set(index, valueCell_);
    }

    @Override
    public void move(int from, int to) {
        ByteUtil.moveItem(this.items, from, to);
    }
}
