/*
 * HostProvider that is also Keyed and carries an enabled flag, true by default.
 */
package app.chart2;

public class SheetHolder extends HostProvider implements Keyed {
    public boolean enabled = true;

}
