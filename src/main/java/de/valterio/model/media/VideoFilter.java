package de.valterio.model.media;

/**
 * Target of the (deprecated) video filter feed; nothing reads its content.
 */
public class VideoFilter {
}
