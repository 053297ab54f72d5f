package com.aspose.slides;

/**
 * Base of the plain settings holders of the document model; they add their own properties.
 */
abstract class SettingsBase {
}
