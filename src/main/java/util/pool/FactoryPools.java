/*
 * Wraps an androidx pool so that a new object is created from a factory when the pool is empty,
 * and each object is reset before it goes back. Objects that implement Poolable have their
 * released flag kept in step with acquire and release. threadSafe() pairs a SynchronizedPool of
 * the given size with a reset that does nothing.
 */
package util.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {
    public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public final void reset(Object object) {
        }
    };

    public static <T> ManagedPool<T> threadSafe(int size, Creator<T> factory) {
        return new ManagedPool(new Pools.SynchronizedPool(size), factory,
                NOOP_RESETTER);
    }

    public static final class ManagedPool<T> implements Pools.Pool<T> {
        public final Creator<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        @Override
        public final boolean release(T object) {
            // The flag is set before the reset and the return to the pool. It is set even when the
            // pool is full and release returns false.
            if (object instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) object).getStateHolder().isReleased = true;
            }
            this.resetter.reset(object);
            return this.pool.release(object);
        }

        @Override
        public final T acquire() {
            // An empty pool yields null, so a new object comes from the factory. Level 2 is
            // Log.VERBOSE, so creation is logged only when verbose logging is enabled for the
            // FactoryPools tag.
            Object result = this.pool.acquire();
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    StringBuilder ELE = new StringBuilder();
                    ELE.append("Created new ");
                    Class resultClass = ((Object) result).getClass();
                    ELE.append(resultClass);
                    String toLog = ELE.toString();
                    Log.v("FactoryPools", toLog);
                }
            }
            // Cleared on every acquire, whether the object came from the pool or was just created.
            if (result instanceof FactoryPools.Poolable) {
                ((FactoryPools.Poolable) result).getStateHolder().isReleased = false;
            }
            return (T) result;
        }

        public ManagedPool(Pools.SynchronizedPool<T> pool, Creator<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }
    }

    public interface Creator<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier.DefaultStateVerifier getStateHolder();
    }

    public interface Resetter<T> {
        void reset(T object);
    }
}
