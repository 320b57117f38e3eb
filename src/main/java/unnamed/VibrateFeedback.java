package unnamed;

import android.os.Vibrator;

import com.ixnonix.AisleFragment;

public final class VibrateFeedback implements VibrationListener {
   public VibrateFeedback(AisleFragment itemFragment) {
      this.fragment = itemFragment;
   }

   /**
    * Gives a 50 ms pulse; skipped when no vibrator service is returned.
    */
   public final void vibrate() {
      Vibrator vibrator = (android.os.Vibrator)this.fragment.context.getSystemService("vibrator");
      if (vibrator != null) {
         vibrator.vibrate(50);
      }
   }

   private AisleFragment fragment;
}
