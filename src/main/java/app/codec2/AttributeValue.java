package app.codec2;

import java.util.ArrayList;

/**
 * An editable sequence of pattern characters that builds an AttributeList. Implementers were
 * written under two sets of names; each pair below answers to both, so an implementer overrides
 * one name of each pair.
 */
public interface AttributeValue {
    AttributeValue insertChar(int offset, char c, FormatChar format);

    void setLength(int value);

    int getLength();

    default AttributeValue setCharAt(int index, char c, FormatChar reference) {
        return setChar(index, c, reference);
    }

    default AttributeValue setChar(int index, char c, FormatChar reference) {
        return setCharAt(index, c, reference);
    }

    default AttributeValue replaceAt(int index, char c, FormatChar reference) {
        return setCharAt(index, c, reference);
    }

    default AttributeValue deleteRange(int offset, int count) {
        return removeRange(offset, count);
    }

    default AttributeValue removeRange(int offset, int count) {
        return deleteRange(offset, count);
    }

    default AttributeValue appendToken(FormatChar item) {
        return appendItem(item);
    }

    default AttributeValue appendItem(FormatChar item) {
        return appendToken(item);
    }

    default AttributeValue appendString(String value, FormatChar reference) {
        return appendStringItem(value, reference);
    }

    default AttributeValue appendStringItem(String value, FormatChar reference) {
        return appendString(value, reference);
    }

    default AttributeValue applyPattern(String value, FormatChar reference) {
        return appendString(value, reference);
    }

    default AttributeValue appendChar(char c, FormatChar reference) {
        return appendCharItem(c, reference);
    }

    default AttributeValue appendCharItem(char c, FormatChar reference) {
        return appendChar(c, reference);
    }

    default AttributeValue pad(int count, FormatChar reference) {
        return appendZeros(count, reference);
    }

    default AttributeValue appendZeros(int count, FormatChar reference) {
        return pad(count, reference);
    }

    default AttributeValue appendPadded(String value, int count, ArrayList<FormatChar> formats) {
        return appendRepeatedItems(value, count, formats);
    }

    default AttributeValue appendRepeatedItems(String value, int count, ArrayList<FormatChar> formats) {
        return appendPadded(value, count, formats);
    }

    default AttributeList toSource() {
        return toAttributeList();
    }

    default AttributeList toAttributeList() {
        return toSource();
    }

    default AttributeList build() {
        return toSource();
    }

    default FormatChar getCharAt(int index) {
        return getItem(index);
    }

    default FormatChar getItem(int index) {
        return getCharAt(index);
    }

    default AttributeValue replace(String oldText, String newText) {
        return replaceText(oldText, newText);
    }

    default AttributeValue replaceText(String oldText, String newText) {
        return replace(oldText, newText);
    }
}
