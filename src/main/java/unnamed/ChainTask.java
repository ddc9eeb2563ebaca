/*
 * Runs one step of a Bolts task chain. If the token already asks to cancel, it cancels the
 * completion source and stops. Otherwise it applies the continuation to the input task. A
 * continuation that throws cancels or fails the source. A task returned by the continuation is
 * followed through a ResultHandler built on this runnable.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.CancellationException;

final class ChainTask implements Runnable
{
    final CancellationToken cancelSignal;
    final TaskCompletionSource callback;
    final Continuation chain;
    final Task input;

    ChainTask(CancellationToken cancelSignal, TaskCompletionSource callback, Continuation chain, Task input)
    {
      this.cancelSignal = cancelSignal;
      this.callback = callback;
      this.chain = chain;
      this.input = input;
    }

  @Override
  public void run()
  {
    if (cancelSignal != null && cancelSignal.isCancellationRequested())
    {
      callback.setCancelled();
      return;
    }
    try
    {
      Task result = (Task) chain.then(input);
      // A continuation that returns no task completes the chain at once with a null result,
      // instead of waiting on anything.
      if (result == null)
      {
        callback.setResult(null);
        return;
      }
      result.continueWith(new ResultHandler(this));
    }
    catch (CancellationException eCancellation)
    {
      // A CancellationException from the continuation counts as cancellation, not as an error, so
      // it must be caught before the general Exception clause.
      callback.setCancelled();
    }
    catch (Exception error)
    {
      callback.setError(error);
    }
  }}
