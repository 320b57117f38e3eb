/*
 * IOException that carries only a message. Its fixed serialVersionUID keeps the serialized form
 * stable.
 */
package unnamed;

import java.io.IOException;

public final class MessageIOException extends java.io.IOException {
   private static final long serialVersionUID = -8164033650142593304L;

   public MessageIOException(String message) {
      super(message);
   }
}
