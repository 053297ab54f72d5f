package app.chart;

import java.util.ArrayList;

/**
 * The persons of the workbook's threaded comments (the personList part): one LabelSet each, with
 * the display name in key, the id in value, the user id in prefix and the provider id in suffix.
 */
public class PersonList extends ArrayList<LabelSet> {
}
