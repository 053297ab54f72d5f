/*
 * Builds a PathNode from a DocumentPart; creation may throw any exception.
 */
package app.layout;

import app.codec2.PathNode;

public interface ElementFactory {
	PathNode create(DocumentPart part) throws Exception;
}
