/*
 * Plain mutable node holding a parent link, offsets, depth, sizes and text.
 */
package com.aspose.slides;

class TextNode
{
	TextNode parent;
	int startOffset;
	int endOffset;
	int depth;

	int capacity;
	int size;
	String text;
}
