package ppt.records;

/**
 * One entry of a PPT9 style atom (StyleTextProp9): the bullet exception (PF9), the character
 * exception (CF9) and the special-info exception (SI) of a text run, each starting empty.
 */
public class BulletState {
    public ParagraphFormat9 bulletProps = new ParagraphFormat9();
    public TextErrorRecord colorProps = new TextErrorRecord();
    public EscherPropertyBase fontProps = new EscherPropertyBase();
}
