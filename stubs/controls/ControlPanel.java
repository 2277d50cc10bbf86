// Stand-in for a media player UI library's control panel internals (TaskDispatcher case 9 hides its views); no player UI runs here.
package controls;

import android.view.View;

public class ControlPanel {
    public boolean destroyed;
    public View primaryView;
    public View secondaryView;
    public Object visibilityManager;
}
