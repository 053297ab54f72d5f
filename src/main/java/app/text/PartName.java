package app.text;

/**
 * The parser Uri2.parse registers for each built-in scheme; it carries the scheme and port Uri2 holds.
 */
public class PartName extends Uri2 {
}
