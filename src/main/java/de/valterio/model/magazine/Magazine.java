/*
 * A magazine issue with title, PDF URL, derived file name, cover image and publish date. It also
 * holds a download status. setStatus stores the status and pushes it at once to an optional
 * listener, so the listener must be set before the status changes it should see.
 */
package de.valterio.model.magazine;

import de.valterio.interfaces.MagazineDownloadListener;

import org.joda.time.DateTime;

public class Magazine {

    /**
     * READY and FINISHED are the only states; status stays null until setStatus is first called.
     */
    public enum DFBMagazineDownloadStatus {
        READY,
        FINISHED
    }

    private String title;
    private String pdf;
    private String fileName;
    private String image;
    private DateTime publishDate;
    private DFBMagazineDownloadStatus status;
    private MagazineDownloadListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Keeps only the last path segment of the given PDF URL, the name the file has in the
     * magazine folder.
     */
    public void setFileName(String url) {
        // For "a/b/mag.pdf", lastIndexOf gives 3 and the name is "mag.pdf". Without a slash,
        // lastIndexOf gives -1, so the whole string is kept. A null url throws.
        this.fileName = url.substring(url.lastIndexOf('/') + 1);
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public DateTime getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(DateTime publishDate) {
        this.publishDate = publishDate;
    }

    /**
     * The listener is called on the caller's thread, after the field changes. With no listener the
     * status is only stored.
     */
    public void setStatus(DFBMagazineDownloadStatus status) {
        this.status = status;
        if (listener != null) {
            listener.onStatusUpdate(status);
        }
    }

    /**
     * Setting a listener does not replay the current status; only later setStatus calls reach it.
     */
    public void setListener(MagazineDownloadListener listener) {
        this.listener = listener;
    }
}
