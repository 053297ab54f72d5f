/*
 * Turns a char into formatted text, given an int argument, or into an int code.
 */
package font.opentype.layout;

public interface GlyphNameMapper {

    String formatChar(char gv, int nameMap);

    int codeOf(char gv);

}
