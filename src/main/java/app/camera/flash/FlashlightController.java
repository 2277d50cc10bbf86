/*
 * Drives the device torch through the platform CameraManager. `hasFlash` searches for a
 * back-facing camera with a flash and stores its id in `cameraId`. `toggleTorch` switches the
 * torch on that id, so it does nothing until `hasFlash` has found one. `torchOn` records only
 * switches made through `toggleTorch`, not torch changes made elsewhere.
 */
package app.camera.flash;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import logging.Logger2;

public final class FlashlightController extends CameraLogHolder {
    public static final Logger2 LOG = Logger2.create(FlashlightController.class);

    public final CameraManager cameraManager;
    public String cameraId;
    /**
     * Flipped only after `setTorchMode` returns without throwing.
     */
    public boolean torchOn;

    public FlashlightController(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        cameraId = null;
        torchOn = false;
    }

    /** Returns the id of a back-facing camera that has a flash unit, or null. */
    public static String findFlashCameraId(CameraManager cameraManager) {
        try {
            // The first matching id in the platform's list order wins.
            for (String camId : cameraManager.getCameraIdList()) {
                Boolean hasFlash = cameraManager.getCameraCharacteristics(camId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lFacing = cameraManager.getCameraCharacteristics(camId)
                        .get(CameraCharacteristics.LENS_FACING);
                // Either key can be absent from a camera's characteristics, so both are
                // null-checked before unboxing.
                if (hasFlash != null && hasFlash && lFacing != null && lFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    return camId;
                }
            }
        } catch (CameraAccessException | AssertionError e) {
            LOG.error(null, e);
        }
        return null;
    }

    public final boolean hasFlash() {
        CameraManager manager = cameraManager;
        Boolean available = false;
        // Cleared before the search so that a failed lookup leaves null, which makes `toggleTorch`
        // a no-op.
        cameraId = null;

        try {
            cameraId = findFlashCameraId(manager);
            if (cameraId != null) {
                // The found id already reported a flash, so this second read gives true unless the
                // characteristics call throws.
                available = manager.getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        } catch (CameraAccessException e) {
            LOG.error(null, e);
        }
        return available != null ? available : false;
    }

    public final void toggleTorch() {
        // When no camera id is known, neither branch does anything.
        if (!torchOn) {
            if (cameraManager != null && cameraId != null) {
                try {
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                } catch (CameraAccessException | IllegalArgumentException e) {
                    LOG.error(null, e);
                }
            }
        } else if (cameraManager != null && cameraId != null) {
            try {
                cameraManager.setTorchMode(cameraId, false);
                torchOn = false;
            } catch (CameraAccessException | IllegalArgumentException e) {
                LOG.error(null, e);
            }
        }
    }
}
