/*
 * A mutable generic pair whose two public values are set by the constructor.
 */
package app.util;

public class Pair2<A, B>
{
    public A a;
    public B b;


    public Pair2(A a, B b)
    {
        this.a = a;
        this.b = b;
    }
}
