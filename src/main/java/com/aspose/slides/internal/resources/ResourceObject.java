package com.aspose.slides.internal.resources;

/**
 * An embedded resource as the cache keeps it beside its name, data, type and charset.
 */
public class ResourceObject
{
}
