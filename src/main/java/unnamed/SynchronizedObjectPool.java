package unnamed;

public final class SynchronizedObjectPool<T> extends ir<T> {
   /**
    * Every a() and b() call synchronizes on this one object, serializing access to the pool.
    */
   public final Object lock = new Object();

   public SynchronizedObjectPool() {
      super(12);
   }

   @Override
   public final T a() {
      synchronized(this.lock) {
         return super.a();
      }
   }

   @Override
   public final boolean b(T instance) {
      synchronized(this.lock) {
         return super.b(instance);
      }
   }
}
