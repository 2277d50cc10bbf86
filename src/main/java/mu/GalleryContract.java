package mu;

import java.util.ArrayList;

import entity.ItemHolder;

/** What the photo compress gallery asks of its presenter. */
public interface GalleryContract {
    void loadPhotoGroups();

    ArrayList<ItemHolder> getGroupHolders();
}
