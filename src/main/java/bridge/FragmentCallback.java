package bridge;

import androidx.fragment.app.Fragment;

import app.gallery.adapter.PhotoSelectAdapter;

/** The photo select adapter's listener: the gallery fragment it updates. */
public final class FragmentCallback implements PhotoSelectAdapter.Listener {
    public final Fragment fragment;

    public FragmentCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
