/*
 * Computes a value on first request, at most once across threads, and caches it, including a null
 * result.
 */
package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Serializable {
   /**
    * volatile lets the unsynchronized first check see a value published by another thread.
    */
   public volatile Object value;
   public Function0<? extends T> initializer;
   public final Object lock;

   public SynchronizedLazy(Function0 initializer) {
      this.initializer = initializer;
      // The UninitializedValue.INSTANCE sentinel marks the uninitialized state, so null can still be
      // a cached result.
      this.value = UninitializedValue.INSTANCE;
      // The lock is the instance itself, so any other code synchronizing on this object also
      // blocks initialization.
      this.lock = this;
   }

   // Double-checked initialization: the initializer runs once and is released afterwards
   public final T getValue() {
      Object current = this.value;
      UninitializedValue uninitialized = UninitializedValue.INSTANCE;
      if (current != uninitialized) {
         return (T)current;
      } else {
         Object result;
         synchronized(this.lock) {
            result = this.value;
            if (result == uninitialized) {
               Function0<? extends T> init = this.initializer;
               Intrinsics.checkNotNull(init);
               // If invoke throws, value stays uninitialized and the initializer is kept, so the
               // next getValue call tries again.
               result = init.invoke();
               this.value = result;
               this.initializer = null;
            }

            return (T)result;
         }
      }
   }

   @Override
   public final String toString() {
      Object result;
      // toString never triggers initialization; it reads the value only once one is cached.
      if (this.value != UninitializedValue.INSTANCE) {
         result = this.getValue();
      } else {
         result = "Lazy value not initialized yet.";
      }

      return String.valueOf(result);
   }
}
