/*
 * Type whose constructor takes two ints and a string and stores no fields.
 */
package app.layout;

public class TabStopInfo {

  public TabStopInfo(int first, int second, String text) {}
}
