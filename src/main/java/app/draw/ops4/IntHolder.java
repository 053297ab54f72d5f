/*
 * Holds one public int that serves as the object id through getId and setId, and always reports
 * type 11.
 */
package app.draw.ops4;

public class IntHolder implements WmfObject
{
    public int value;

    @Override
    public final int getId() {
        return this.value;
    }

    @Override
    public final void setId(int value) {
        this.value = (value);
    }

    @Override
    public final int getType() {
        return 11;
    }
}
