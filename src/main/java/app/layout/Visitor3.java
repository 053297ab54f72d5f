/*
 * A callback that receives a TabStopInfo through visit.
 */
package app.layout;

public interface Visitor3 {
  void visit(TabStopInfo info);
}
