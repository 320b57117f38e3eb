/*
 * Wraps an RPC callback so that it can be run only once; a second run throws
 * AlreadyCalledException.
 */
package unnamed;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcUtil;

public final class OnceCallback implements RpcCallback {
   public OnceCallback(RpcCallback callback) {
      delegate = callback;
      called = false;
   }

   public final void run(Object o) {
      // The flag is set under the lock, but the delegate runs outside it. A concurrent second call
      // therefore fails even while the first is still running.
      synchronized (this) {
         if (called) {
            throw new RpcUtil.AlreadyCalledException();
         }
         called = true;
      }     
      delegate.run(o);
   }

   private RpcCallback delegate;
   private boolean called;
}
