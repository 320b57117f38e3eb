/*
 * Caches one row's child widgets so RewardCardAdapter.getView can rebind a recycled row without
 * looking them up again. The adapter fills the fields right after construction and stores the
 * holder as the row view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.RewardsFragment;

public final class RewardCardViewHolder {

    /**
     * Fields without public are package-private and reached by the adapter in the same package.
     * All start as null until the adapter assigns them.
     */
    TextView rewardNameView = null;
    TextView rewardBarcodeView = null;
    TextView rewardNoteView = null;
    ImageView rewardBarcodeImage = null;
    public ImageView photoIconReward = null;
    ImageView menuButton = null;
    ImageView editIcon = null;
    public ImageView photoIconGift = null;
    public ImageView photoIconCoupon = null;
    public ImageView alertIconCoupon = null;
    public ImageView alertIconGift = null;
    public LinearLayout rewardSection = null;
    public LinearLayout couponSection = null;
    public RelativeLayout giftCardSection = null;

    //coupon specific variables
    public TextView couponValueView = null;
    public TextView couponNameView = null;
    public TextView couponNoteView = null;
    public TextView couponExpiryView = null;
    public TextView couponBarcodeView = null;
    public ImageView couponBarcodeImage = null;
    public LinearLayout couponBarcodeLayout = null;
    public LinearLayout couponOfferCodeLayout = null;
    public TextView couponOfferCodeView = null;
    public ImageView couponMenuImage = null;
    public ImageView spareImage = null;

    //giftCard specific variables
    public TextView giftNameView = null;
    public ImageView giftBarcodeImage = null;
    public TextView giftBarcodeView = null;
    public TextView giftPinView = null;
    public LinearLayout giftPinLayout = null;
    public TextView giftTitleView = null;
    public TextView giftBalanceView = null;
    public LinearLayout giftExpiryLayout = null;
    public TextView giftExpiryLabelView = null;
    public TextView giftExpiryView = null;
    public ImageView giftMenuImage = null;

    /**
     * The constructor keeps neither argument; a new holder stays empty until the adapter assigns
     * its fields.
     */
    public RewardCardViewHolder(RewardsFragment rewardsFragment, View v) {
    }
}
