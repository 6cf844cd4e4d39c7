package unnamed;

import java.util.Set;

import androidx.work.Logger;
import androidx.work.impl.WorkerWrapper;

/**
 * stopInForeground chooses the map the workId is removed from: the foreground workers when true,
 * the enqueued ones otherwise.
 */
public final class StopWorkRunnable implements Runnable {
   public final WorkManagerImpl workManagerImpl;
   public final StartStopToken token;
   public final boolean stopInForeground;

   static {
      Logger.tagWithPrefix("StopWorkRunnable");
   }

   public StopWorkRunnable(WorkManagerImpl workManagerImpl, StartStopToken token, boolean stopInForeground) {
      this.workManagerImpl = workManagerImpl;
      this.token = token;
      this.stopInForeground = stopInForeground;
   }

   @Override
   public final void run() {
      // break stop skips Processor.interrupt(wrapper) when there is nothing to stop.
      stop: {
         if (this.stopInForeground) {
            Processor processor = this.workManagerImpl.processor;
            String workId = this.token.id.workSpecId;
            WorkerWrapper wrapper;
            // Removal happens under processor.lock, and Processor.interrupt(wrapper) is called after
            // the lock is released. On this path wrapper may be null.
            synchronized(processor.lock) {
               wrapper = processor.foregroundWorkMap.remove(workId);
               if (wrapper != null) {
                  processor.workRuns.remove(workId);
               }
            }

            Processor.interrupt(wrapper);
         } else {
            Processor processor = this.workManagerImpl.processor;
            String workId = this.token.id.workSpecId;
            WorkerWrapper wrapper;
            // Only stops the work while this token still belongs to it
            synchronized(processor.lock) {
               wrapper = processor.enqueuedWorkMap.remove(workId);
               if (wrapper == null) {
                  break stop;
               }

               Set<StartStopToken> tokens = processor.workRuns.get(workId);
               if (tokens == null || !tokens.contains(this.token)) {
                  break stop;
               }

               processor.workRuns.remove(workId);
            }

            Processor.interrupt(wrapper);
         }
      }
   }
}
