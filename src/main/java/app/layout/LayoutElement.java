/*
 * Exposes a drawing shape's attribute store as a ViewportState, mapping each getter and setter to
 * a fixed integer attribute key. Getters fetch the raw object through getValue and cast it, and
 * setters write through setValue, so all state lives in the shared DrawingShape and not in this
 * object.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.FontUtils;

public final class LayoutElement implements ViewportState
{
    /**
     * Shape whose attributes back every property; changes made through this view are seen by
     * anything else holding the same shape.
     */
    public DrawingShape store;
    
    public LayoutElement(final DrawingShape store) {
        this.store = store;
    }
    
    @Override
    public final int getWidth() {
        // Getters unbox with a cast, so an absent (null) attribute throws NullPointerException and
        // a value of another type throws ClassCastException.
        return (int)this.getValue(467);
    }
    
    @Override
    public final int getHeight() {
        return (int)this.getValue(462);
    }
    
    @Override
    public final byte[] readBytes() {
        return (byte[])this.getValue(4111);
    }
    
    @Override
    public final Color2 getBox() {
        return (Color2)this.getValue(448);
    }
    
    @Override
    public final void setBox(final Color2 box) {
        this.setValue(448, box);
    }
    
    @Override
    public final double getScaleX() {
        // The stored integer is divided by 12700, the EMU count per point, so a stored 25400 reads
        // back as 2.0.
        return ((int)this.getValue(459)) / 12700.0;
    }
    
    @Override
    public final double getScaleY() {
        // Divides by 65536, so a stored 98304 reads as 1.5.
        return ((int)this.getValue(449)) / 65536.0;
    }
    
    @Override
    public final boolean isVisible() {
        // Visible only when keys 508 and 380 both hold true; setVisible writes the same value to
        // both so they stay in step.
        return (boolean)this.getValue(508) && (boolean)this.getValue(380);
    }
    
    public final void setValue(final int n, final Object o) {
        this.store.attributes.set(n, o);
    }
    
    @Override
    public final Color2 getOrigin() {
        return (Color2)this.getValue(450);
    }
    
    @Override
    public final void setVisible(final boolean b) {
        this.setValue(508, b);
        this.setValue(380, b);
    }
    
    @Override
    public final void setZoom(final double n) {
        // Zero is accepted; only negative values are rejected, and nothing is written before the
        // check.
        if (n < 0.0) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        this.setValue(459, FontUtils.toEmu(n));
    }
    
    @Override
    public final int getLeft() {
        return (int)this.getValue(464);
    }
    
    @Override
    public final int getTop() {
        return (int)this.getValue(461);
    }
    
    @Override
    public final int getRight() {
        return (int)this.getValue(452);
    }
    
    public final Object getValue(final int n) {
        return this.store.getAttribute(n);
    }
    
    @Override
    public final void setLeft(final int n) {
        this.setValue(470, n);
    }
    
    @Override
    public final void setTop(final int n) {
        this.setValue(461, n);
    }
    
    @Override
    public final int getBottom() {
        return (int)this.getValue(465);
    }
    
    @Override
    public final void setBottom(final int n) {
        this.setValue(462, n);
    }
    
    @Override
    public final int getRow() {
        return (int)this.getValue(470);
    }
    
    @Override
    public final int getColumn() {
        return (int)this.getValue(468);
    }
    
    @Override
    public final int getDepth() {
        return (int)this.getValue(469);
    }
    
    @Override
    public final int getIndex() {
        return (int)this.getValue(466);
    }
    
    @Override
    public final int getCount() {
        return (int)this.getValue(471);
    }
}
