/*
 * Declares an abstract base class whose only member is an empty public constructor.
 */
package app.chart2;

public abstract class Shape3 {

    public Shape3() {
    }

}
