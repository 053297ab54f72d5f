package font.opentype.layout;

/**
 * The state a font keeps beside its data (one per font and per graphics context). No state is kept in it
 * yet: it is created with its owner and handed on.
 */
public class FontState {
}
