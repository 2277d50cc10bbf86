/*
 * Holds a set of Disposable items and disposes them all at once. Add, remove and dispose each take
 * the object's lock. The volatile disposed flag is checked both before and after locking, so calls
 * after disposal return without waiting. Once disposed, the container stays disposed: a later add
 * disposes its item at once and returns false.
 */
package disposables;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import containers.DisposableContainer;
import errorhandling.ErrorChecks;
import exceptions.MultipleErrorsException;
import util.ExceptionHelper;
import util.OpenAddressSet;

public final class CompositeDisposable implements Disposable, DisposableContainer {

    /**
     * The set is created on the first add and set to null on dispose.
     */
    public OpenAddressSet<Disposable> disposables;

    public volatile boolean disposed;

    public CompositeDisposable() {
    }

    /**
     * Every item is disposed even if earlier ones throw. Fatal errors are rethrown at once, a
     * single failure is rethrown through wrapOrThrow, and several failures are combined in
     * MultipleErrorsException.
     */
    public static void disposeAll(final OpenAddressSet<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        // keys is the open-address table. Empty slots are null and are skipped by the instanceof
        // check.
        for (Object o : set.keys) {
            if (o instanceof Disposable) {
                try {
                    ((Disposable) o).dispose();
                } catch (final Throwable ex) {
                    ErrorChecks.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<>();
                    }
                    errors.add(ex);
                }
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new MultipleErrorsException(errors);
        }
    }

    @Override
    public boolean remove(Disposable item) {
        Objects.requireNonNull(item, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            final OpenAddressSet<Disposable> set = disposables;
            if (set == null) {
                return false;
            }
            // Find the item by linear probing from its mixed hash code.
            Object[] keys = set.keys;
            int mask = set.mask;
            // The start slot is the hash mixed with its upper half and masked; with mask 15 it is
            // the low four bits of the mixed value.
            int hash = item.hashCode() * -1640531527;
            int index = (hash ^ hash >>> 16) & mask;
            Object current = keys[index];
            if (current == null) {
                return false;
            }
            while (!current.equals(item)) {
                // The index wraps from the last slot back to 0. Reaching a null slot ends the
                // search because the item is not in the set.
                index = index + 1 & mask;
                current = keys[index];
                if (current == null) {
                    return false;
                }
            }
            set.removeEntry(index, mask, keys);
            return true;
        }
    }

    @Override
    public boolean removeAndDispose(Disposable item) {
        // The item is disposed only if it was actually removed here, so an item that was missing
        // or already removed is left untouched.
        if (remove(item)) {
            item.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean add(Disposable item) {

        if (!disposed) {
            synchronized (this) {
                if (!disposed) {

                    OpenAddressSet<Disposable> set = this.disposables;
                    if (set == null) {
                        set = new OpenAddressSet<>();
                        this.disposables = set;
                    }
                    set.add(item);
                    return true;
                }
            }
        }
        // This is reached only after disposal, so a late item is disposed at once instead of being
        // kept.
        item.dispose();
        return false;
    }

    @Override
    public void dispose() {

        if (disposed) {
            return;
        }
        OpenAddressSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            // The set is detached under the lock and disposed outside it. This way the item
            // dispose calls run without holding the lock, and a second dispose finds nothing left.
            disposed = true;
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }

}
