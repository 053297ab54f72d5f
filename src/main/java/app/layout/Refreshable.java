/*
 * Lets any object be told to refresh through one argument-free call.
 */
package app.layout;

public interface Refreshable {
   void refresh();
}
