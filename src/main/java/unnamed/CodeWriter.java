/*
 * Writes text to an Appendable and puts an indent prefix, built from two-space steps, at the start
 * of each line. indent and outdent adjust that prefix. write splits its input at newlines, so the
 * prefix lands before the first character of each new line.
 */
package unnamed;

import java.io.IOException;

public final class CodeWriter {
   public CodeWriter(Appendable appendable, byte b) {
      this(appendable);
   }

   private CodeWriter(Appendable appendable) {
      atLineStart = true;
      indentBuffer = new StringBuilder();
      output = appendable;
   }

   public final void indent() {
      indentBuffer.append("  ");
   }

   /**
    * The prefix only ever grows by two characters at a time. Its length is therefore always even,
    * and removing the last two is in range once the zero check passes.
    */
   public final void outdent() {
      int indentLength = indentBuffer.length();
      if (indentLength == 0) {
         throw new IllegalArgumentException(" Outdent() without matching Indent().");
      }
      indentBuffer.delete(indentLength - 2, indentLength);
   }

   /**
    * With one indent, write("a\nb") emits "  a\n" and then "  b". A trailing newline leaves the
    * next call starting a fresh, indented line.
    */
   public final void write(CharSequence chars) throws IOException {
      int last = 0;
      int lastLength = 0;
      int length = chars.length();
      for (int idx = 0; idx < length; idx++) {
         if (chars.charAt(idx) == '\n') {
            lastLength = idx + 1;
            writeSegment(chars.subSequence(last, lastLength), lastLength - last);
            last = lastLength;
            atLineStart = true;
         }
      }
      writeSegment(chars.subSequence(last, length), length - last);
   }

   private void writeSegment(CharSequence chars, int count) throws IOException {
      // Empty segments are skipped, so they never use up the pending indent. A lone "\n" still
      // gets the prefix written before it.
      if (count != 0) {
         if (atLineStart) {
            atLineStart = false;
            // The prefix is read at this moment, so calling indent() in the middle of a line only
            // affects the next line.
            output.append(indentBuffer);
         }
         output.append(chars);
      }
   }

   private boolean atLineStart;
   private final StringBuilder indentBuffer;
   private Appendable output;
}
