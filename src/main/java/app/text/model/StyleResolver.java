/*
 * Resolves a StyleSheet from a pair of string arguments.
 */
package app.text.model;

import app.css.StyleSheet;

public interface StyleResolver {
   StyleSheet resolve(String first, String second);
}
