package unnamed;

import java.util.Set;

import androidx.work.Logger;

/**
 * interruptOnStop chooses the map the workId is removed from: g when true, h otherwise.
 */
public final class StopWorkRunnable implements Runnable {
   public final n30 workerWrapper;
   public final dw workSpecId;
   public final boolean interruptOnStop;

   static {
      Logger.tagWithPrefix("StopWorkRunnable");
   }

   public StopWorkRunnable(n30 workerWrapper, dw workSpecId, boolean interruptOnStop) {
      this.workerWrapper = workerWrapper;
      this.workSpecId = workSpecId;
      this.interruptOnStop = interruptOnStop;
   }

   @Override
   public final void run() {
      // break stop skips cs.b(wrapper) when there is nothing to stop. Both paths then continue
      // after the block.
      stop: {
         if (this.interruptOnStop) {
            cs processor = this.workerWrapper.f;
            dw token = this.workSpecId;
            processor.getClass();
            String workId = token.a.a;
            n40 wrapper;
            // Removal happens under processor.m, and cs.b(wrapper) is called after the lock is
            // released. On this path wrapper may be null.
            synchronized(processor.m) {
               Logger.get().getClass();
               wrapper = (n40)processor.g.remove(workId);
               if (wrapper != null) {
                  processor.i.remove(workId);
               }
            }

            cs.b(wrapper);
         } else {
            cs processor = this.workerWrapper.f;
            dw token = this.workSpecId;
            processor.getClass();
            String workId = token.a.a;
            n40 wrapper;
            // Only stops the work while this token still belongs to it
            synchronized(processor.m) {
               wrapper = (n40)processor.h.remove(workId);
               if (wrapper == null) {
                  Logger.get().getClass();
                  break stop;
               }

               Set tokens = (Set)processor.i.get(workId);
               if (tokens == null || !tokens.contains(token)) {
                  break stop;
               }

               Logger.get().getClass();
               processor.i.remove(workId);
            }

            cs.b(wrapper);
         }
      }

      Logger logger = Logger.get();
      String workId = this.workSpecId.a.a;
      logger.getClass();
   }
}
