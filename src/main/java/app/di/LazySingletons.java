/*
 * Passes four providers to ServiceInitializer.initialize when the class is first loaded, in a
 * fixed order: account, config, storage, then cache after ServiceRegistry is touched. The last
 * three results are kept in final fields, each assigned once in this block. Each provider's call
 * reads a static field of its own holder class. The JVM therefore constructs that service only
 * when its holder is first read, and runs that construction once even under concurrent calls.
 */
package app.di;

import java.util.concurrent.Callable;

import jk.AccountService;
import jk.CacheService;
import jk.ConfigService;
import jk.ServiceRegistry;
import jk.StorageService;

public final class LazySingletons {

    public static final xj.Service settingsProvider;

    public static final xj.Service storageProvider;

    public static final xj.Service cacheProvider;

    static {
        // Its result is dropped; only the other three providers' results are stored.
        ok.ServiceInitializer.initialize(new AccountProvider());
        settingsProvider = ok.ServiceInitializer.initialize(new ConfigProvider());
        storageProvider = ok.ServiceInitializer.initialize(new StorageProvider());
        // Reading the field makes sure ServiceRegistry is initialized at this point.
        int state = ServiceRegistry.state;
        cacheProvider = ok.ServiceInitializer.initialize(new CacheProvider());
    }

    public static final class AccountProvider implements Callable {

        @Override
        public final Object call() throws Exception {
            return AccountHolder.instance;
        }
    }

    public static final class AccountHolder {

        public static final AccountService instance = new AccountService();
    }

    public static final class ConfigProvider implements Callable {

        @Override
        public final Object call() throws Exception {
            return ConfigHolder.instance;
        }

    }

    public static final class ConfigHolder {

        public static final ConfigService instance = new ConfigService();
    }

    public static final class StorageProvider implements Callable {

        @Override
        public final Object call() throws Exception {
            return StorageHolder.instance;
        }

    }

    public static final class StorageHolder {

        public static final StorageService instance = new StorageService();
    }

    public static final class CacheProvider implements Callable {

        @Override
        public final Object call() throws Exception {
            return CacheHolder.instance;
        }


    }

    public static final class CacheHolder {

        public static final CacheService instance = new CacheService();
    }

}
