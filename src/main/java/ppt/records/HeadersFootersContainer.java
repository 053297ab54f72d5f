/*
 * RawDataRecord whose header type is set to 4071 after the base constructor runs.
 */
package ppt.records;

public class HeadersFootersContainer extends RawDataRecord {

    public HeadersFootersContainer() {
        super();
        this.header.type = 4071;
    }

}
