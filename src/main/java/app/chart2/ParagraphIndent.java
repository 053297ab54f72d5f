/*
 * Interface that gives read and write access to a level and an indent.
 */
package app.chart2;

public interface ParagraphIndent extends Tag5 {
    void setLevel(int level);
    int getLevel();

    int getIndent();

    void setIndent(int indent);
}
