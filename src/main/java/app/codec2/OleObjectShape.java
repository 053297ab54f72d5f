package app.codec2;

/**
 * A typed collection of TextPosition items that declares no members of its own.
 */
public final class OleObjectShape extends TypedCollection<TextPosition> {
    
}
