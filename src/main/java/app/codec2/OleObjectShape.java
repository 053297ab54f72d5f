/*
 * A TypedList of TextPosition that adds no members.
 */
package app.codec2;

import app.layout.TypedList;

public final class OleObjectShape extends TypedList<TextPosition> {
    
}
