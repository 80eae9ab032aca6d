/*
 * Callback to open a magazine found under a root directory.
 */
package de.valterio.listener;

import java.io.File;

public interface MagazineActionInterface {
    public abstract void openMagazine(File rootPath);

}
