/*
 * Adapts an indexed property store to the Layoutable interface by reading and writing fixed
 * integer keys. By key, setX writes what getType reads, setY writes what getX reads, setWidth
 * writes what getHeight reads, and setHeight writes what getLocation and getPropertyD read.
 */
package app.layout;

public final class PropertyAccessor2 implements Layoutable
{
    public IndexedAccessor propertyStore;

    public PropertyAccessor2(IndexedAccessor store) {
        this.propertyStore = store;
    }

    @Override
    public final int getType() {
        return (Integer)this.readProperty(2630);
    }

    @Override
    public final void setX(int value) {
        Integer ref = value;
        this.propertyStore.setValueAt(2630, ref);
    }

    @Override
    public final void setY(int value) {
        Integer ref = value;
        this.propertyStore.setValueAt(2610, ref);
    }

    @Override
    public final int getX() {
        return (Integer)this.readProperty(2610);
    }

    @Override
    public final void setWidth(int width) {
        Integer ref = width;
        this.propertyStore.setValueAt(2620, ref);
    }

    @Override
    @Deprecated
    public final void setHeight(int height) {
        Integer ref = height;
        this.propertyStore.setValueAt(2600, ref);
    }

    @Override
    public final int getHeight() {
        return (Integer)this.readProperty(2620);
    }

    @Override
    @Deprecated
    public final int getLocation() {
        return this.getPropertyD();
    }

    public final int getPropertyD() {
        return (Integer)this.readProperty(2600);
    }

    /**
     * Callers cast the result to Integer and unbox it, so a null value throws NullPointerException
     * and a value of another type throws ClassCastException.
     */
    public final Object readProperty(int key) {
        return this.propertyStore.getNameAt(key);
    }
}
