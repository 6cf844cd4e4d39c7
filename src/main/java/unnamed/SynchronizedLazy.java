package unnamed;

import java.io.Serializable;

public final class SynchronizedLazy<T> implements Serializable {
   /**
    * volatile, so the unlocked read in getValue sees a fully published value.
    */
   public volatile Object value;
   public se<? extends T> initializer;
   public final Object lock;

   public SynchronizedLazy(se initializer) {
      this.initializer = initializer;
      // The di.M sentinel marks the uninitialized state, so null can still be a cached result.
      this.value = di.M;
      this.lock = this;
   }

   // Double-checked initialization: the initializer runs once and is released afterwards
   public final T getValue() {
      Object current = this.value;
      di uninitialized = di.M;
      if (current != uninitialized) {
         return (T)current;
      } else {
         Object result;
         synchronized(this.lock) {
            result = this.value;
            if (result == uninitialized) {
               se<? extends T> init = this.initializer;
               Intrinsics.checkNotNull(init);
               // If the initializer throws, value keeps the sentinel and the next call retries.
               result = init.b();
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
      // toString never triggers initialization.
      if (this.value != di.M) {
         result = this.getValue();
      } else {
         result = "Lazy value not initialized yet.";
      }

      return String.valueOf(result);
   }
}
