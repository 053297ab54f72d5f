/*
 * Read and write access to a label and a description string.
 */
package app.codec2;

public interface LabeledItem {

    void setLabel(String value);

    String getLabel();
    
    String getDescription();
    
    void setDescription(String value);
}
