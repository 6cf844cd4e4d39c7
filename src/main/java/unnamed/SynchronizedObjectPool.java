package unnamed;

import androidx.core.util.Pools.SimplePool;

public final class SynchronizedObjectPool<T> extends SimplePool<T> {
   /**
    * Every acquire() and release() call synchronizes on this one object, serializing access to the pool.
    */
   public final Object lock = new Object();

   public SynchronizedObjectPool() {
      super(12);
   }

   @Override
   public final T acquire() {
      synchronized(this.lock) {
         return super.acquire();
      }
   }

   @Override
   public final boolean release(T instance) {
      synchronized(this.lock) {
         return super.release(instance);
      }
   }
}
