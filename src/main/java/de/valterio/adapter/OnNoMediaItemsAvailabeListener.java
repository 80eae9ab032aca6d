/*
 * Callbacks that MediaAdapter fires after each filter run, one for an empty result and one for a
 * non-empty result.
 */
package de.valterio.adapter;

public interface OnNoMediaItemsAvailabeListener {
    void onNoMediaFound();
    void mediaFound();
}
