/*
 * Abstract base whose static initializer creates a Logger2 for this class when it first loads.
 */
package app.camera.flash;

import logging.Logger2;

public abstract class CameraLogHolder {
    static {
        Logger2.create(CameraLogHolder.class);
    }
}
