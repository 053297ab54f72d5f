/*
 * Interface extending Rule without adding any members.
 */
package app.chart2;

public interface Viewable extends Rule {

}
