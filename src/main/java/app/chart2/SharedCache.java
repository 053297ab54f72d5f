/*
 * Generic class holding a static lock object and a Stack2 pool, both shared by every type
 * argument.
 */
package app.chart2;

import app.collections2.Stack2;

public class SharedCache<T> {

 public static Object lock = new Object();
 public static Stack2 pool = new Stack2();
}
