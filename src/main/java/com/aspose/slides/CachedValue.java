package com.aspose.slides;

// Stores a numeric value together with its text
class CachedValue {

    // Numeric value
    private final double value;

    // Text value
    private final String text;


    //Constructor for CachedValue class
     public CachedValue(double value, String text) {
        // Both values are stored as given and never change; text is not checked for null.
        this.value = value;
        this.text = text;
     }

    //Get numeric value
    public final double getValue() {
        return value;
    }

    //Get text
    public final String getText() {
        return text;
    }
}
