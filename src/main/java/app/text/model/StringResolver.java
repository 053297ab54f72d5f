/*
 * Iterable source of strings that also resolves a string by key.
 */
package app.text.model;

import app.collections2.IEnumerable;

public interface StringResolver extends IEnumerable<String> {
   String resolveString(String key);
}
