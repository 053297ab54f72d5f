/*
 * Adds no members to SourceLocator2; it only names the type.
 */
package app.codec2;

public interface TextSource extends SourceLocator2 {
}
