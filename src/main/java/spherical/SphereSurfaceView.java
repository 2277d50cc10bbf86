package spherical;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** The spherical video view's surface state as its merged runnables swap and release it. */
public class SphereSurfaceView {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final CopyOnWriteArrayList<SurfaceListener> surfaceListeners = new CopyOnWriteArrayList<>();

    public interface SurfaceListener {
        void onSurfaceCreated(Surface surface);

        void onSurfaceDestroyed();
    }
}
