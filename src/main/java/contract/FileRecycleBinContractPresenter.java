package contract;

import java.util.Set;

public interface FileRecycleBinContractPresenter {
    void deletePhotos(Set<?> items);

    void restoreItems(Set<?> items);
}
