// Stand-in for Firebase Remote Config's ConfigStorageClient (Firebase is not in the build).
package configstore;

import android.content.Context;

public class ConfigStorage {
    public Context context;
    public String fileName;
}
