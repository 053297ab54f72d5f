/*
 * Declares a disposable sink whose style and body are read as objects but set as ints, with
 * setters for visibility, enabled state, title, width, scale, lock, margin and offset.
 */
package app.chart;

import app.text.Disposable;

public interface ItemSink extends Disposable
{
    public RecordCursor getStyle();
    public void setStyle(int style);
    public ByteSwap getBody();
    public void setBody(int body);
    public void setVisible(boolean visible);
    public void setEnabled(boolean enabled);
    public void setTitle(String Title);
    public void setWidth(int Width);
    public void setScale(double scale);
    public void setLocked(boolean Locked);
    public void setMargin(double margin);
    public void setOffset(double offset);
}
