package de.valterio.interfaces;

import de.valterio.model.magazine.Magazine;

/**
 * A listener interface that should be used by those who want to watch the state of the magazine
 * download.
 */
public interface MagazineDownloadListener {
    /**
     * Fires that there's been a change in the download progress.
     *
     * @param progress The new progress
     */
    void onProgressUpdate(int progress);

    /**
     * Fires that there was a Status Update.
     *
     * @param status {@link de.valterio.model.magazine.Magazine.DFBMagazineDownloadStatus}
     */
    void onStatusUpdate(Magazine.DFBMagazineDownloadStatus status);
}
