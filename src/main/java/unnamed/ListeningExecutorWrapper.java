/*
 * Turns a plain Executor or an ExecutorService into an ExecutorService whose submitted tasks are
 * ListenableFuture instances. AbstractExecutorService's submit methods call newTaskFor and then
 * execute. Each submit variant here therefore wraps the work in a ListenableTask and passes it to
 * the delegate, which is what makes the casts to ListenableFuture hold. The kind field, fixed by
 * the constructor used, decides whether lifecycle calls reach the delegate. For a plain Executor,
 * shutdown, shutdownNow and awaitTermination throw UnsupportedOperationException, and the status
 * queries report false.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class ListeningExecutorWrapper extends AbstractExecutorService implements AutoCloseable, ExecutorService {
   // 0 wraps a plain Executor, 1 wraps an ExecutorService
   public final int kind;
   public final Executor delegate;

   /**
    * Calling getClass on the argument makes a null service fail here with NullPointerException
    * instead of at first use.
    */
   public ListeningExecutorWrapper(ExecutorService delegate) {
      this.kind = 1;
      delegate.getClass();
      this.delegate = delegate;
   }

   public final ListenableFuture submitListenable(Runnable r) {
      return (ListenableFuture)super.submit(r);
   }

   public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            return ((ExecutorService)this.delegate).awaitTermination(timeout, unit);
      }
   }

   public void close() {
      ExecutorSupport.closeService(this);
   }

   public final void execute(Runnable command) {
      switch (this.kind) {
         case 0:
            this.delegate.execute(command);
            return;
         default:
            ((ExecutorService)this.delegate).execute(command);
            return;
      }
   }

   public final boolean isShutdown() {
      switch (this.kind) {
         case 0:
            return false;
         default:
            return ((ExecutorService)this.delegate).isShutdown();
      }
   }

   public final boolean isTerminated() {
      switch (this.kind) {
         case 0:
            return false;
         default:
            return ((ExecutorService)this.delegate).isTerminated();
      }
   }

   /**
    * The Runnable is adapted to a Callable that returns v, so both newTaskFor overloads produce
    * the same task type.
    */
   public final RunnableFuture newTaskFor(Runnable r, Object v) {
      return new ListenableTask(Executors.callable(r, v));
   }

   public final ListenableFuture submitListenableCallable(Callable c) {
      return (ListenableFuture)super.submit(c);
   }

   public final void shutdown() {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            ((ExecutorService)this.delegate).shutdown();
            return;
      }
   }

   public final List shutdownNow() {
      switch (this.kind) {
         case 0:
            throw new UnsupportedOperationException();
         default:
            return ((ExecutorService)this.delegate).shutdownNow();
      }
   }

   public final Future submit(Runnable r) {
      return (ListenableFuture)super.submit(r);
   }

   /**
    * Only a wrapped ExecutorService adds its delegate's text, placed between the bracket strings
    * after the default representation; a plain Executor gives only the default text.
    */
   public String toString() {
      switch (this.kind) {
         case 1: {
            ExecutorService service = (ExecutorService)this.delegate;
            String text = super.toString();
            String delegateText = String.valueOf(service);
            int length = String.valueOf(text).length();
            int delegateLength = delegateText.length();
            return CsvFileUtils.appendAll(new StringBuilder(LogUtils.sum(length, 1, delegateLength, 1)), text, "[", delegateText, "]");
         }
         default:
            return super.toString();
      }
   }

   public final Future submit(Runnable r, Object v) {
      return (ListenableFuture)super.submit(r, v);
   }

   public final Future submit(Callable c) {
      return (ListenableFuture)super.submit(c);
   }

   public final RunnableFuture newTaskFor(Callable c) {
      return new ListenableTask(c);
   }

   /**
    * Unlike the ExecutorService constructor, this one makes no null check, so a null delegate only
    * shows up as a NullPointerException on the first execute.
    */
   public ListeningExecutorWrapper(Executor delegate) {
      this.kind = 0;
      this.delegate = delegate;
   }
}
