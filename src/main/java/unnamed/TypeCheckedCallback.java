/*
 * RPC callback that hands the delegate a message of the expected class. A response already of that
 * class passes through unchanged. Any other response is copied into that type, using
 * defaultMessage as the template.
 */
package unnamed;

import com.google.protobuf.Message;
import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcUtil;

public final class TypeCheckedCallback implements RpcCallback {
   public TypeCheckedCallback(Class c1, Message message, RpcCallback callback) {
      type = c1;
      defaultMessage = message;
      this.callback = callback;
   }

   public final void run(Object o) {
      // The argument must be a Message. This cast is outside the try, so a non-Message argument is
      // never converted.
      Message message = (Message)o;
      Message message1;
      try {
         message1 = (Message)type.cast(message);
      } catch (ClassCastException e) {
         message1 = RpcUtil.copyAsType(defaultMessage, message);
      }
      callback.run(message1);
   }

   private Class type;
   private Message defaultMessage;
   private RpcCallback callback;
}
