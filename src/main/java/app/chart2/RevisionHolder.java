/*
 * Holds an owning registry and a revision counter that starts at 1.
 */
package app.chart2;

public class RevisionHolder {
    public long revision = 1L;
    public ObjectRegistry owner;

    public RevisionHolder(ObjectRegistry owner) {
        this.owner = owner;
        new app.collections2.LookupMap<>();
    }
}
