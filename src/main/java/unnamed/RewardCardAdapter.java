/*
 * Binds each position of the fragment's rewardCards list to one row that holds three sections, and
 * shows only one of them: coupon, reward, or gift card for any other type. getView inflates a row
 * only when no recycled view is given. It caches the row's widgets in a RewardCardViewHolder kept
 * as the view's tag and reads them back on reuse. Each menu button gets a map of rewardId,
 * position and cardType plus a listener that passes that map to the fragment. Barcodes come from
 * the fragment's memory cache keyed by card id, or the fragment draws them on a miss.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnonix.R;
import com.ixnonix.RewardsFragment;
import com.ixnonix.model.RewardCardVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class RewardCardAdapter extends ArrayAdapter {

    /**
     * Supplies the layout inflater for new rows and the context for Utility.dpToPx.
     */
    private Activity activity;
    /**
     * Package-private so the three menu click listeners can reach the fragment's menu methods
     * through adapter.fragment.
     */
    RewardsFragment fragment;
    /**
     * A fresh map is built on every getView call, so each row's buttons keep their own card data.
     * A single shared map would make every row report the card bound last.
     */
    private HashMap itemTags;

    /**
     * These widget fields and currentCard are overwritten on each getView call, so they only ever
     * describe the row bound most recently, not any particular row.
     */
    private ImageView rewardMenuButton = null;
    private ImageView photoIconReward = null;
    private ImageView photoIconGift = null;
    private ImageView photoIconCoupon = null;
    private ImageView editIcon = null;
    private ImageView alertIconCoupon = null;
    private ImageView alertIconGift = null;
    private RewardCardVO currentCard = null;

    public RewardCardAdapter(RewardsFragment rewardsFragment, Activity activity) {

        // ArrayAdapter takes its count from rewardCardNames, while getView reads rewardCards at
        // the same position. The two lists must stay the same length and order, or a position can
        // point past the end of rewardCards. The same layout id is inflated in getView.
        super(activity, 2130903164, rewardsFragment.rewardCardNames);
        this.activity = activity;
        this.fragment = rewardsFragment;
    }

    /**
     * @see android.widget.ListAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int pos, View inView, ViewGroup parent) {

        RewardCardViewHolder holder;
        View theView = inView;

        // pos comes from the list view and runs from 0 to getCount() - 1.
        currentCard = fragment.rewardCards.get(pos);

        // Every local below is assigned in both branches of the if/else, so the binding code after
        // it treats new and recycled rows the same way.
        TextView rewardNameView;
        TextView rewardBarcodeView;
        ImageView rewardBarcodeImage;
        TextView rewardNoteView;
        LinearLayout rewardSection, couponSection;

        //coupon specific widgets
        TextView couponValueView;
        TextView couponNameView;
        TextView couponNoteView;
        TextView couponExpiryView;
        LinearLayout couponBarcodeLayout;
        ImageView couponBarcodeImage;
        TextView couponBarcodeView;
        LinearLayout couponOfferCodeLayout;
        TextView couponOfferCodeView;
        ImageView couponMenuImage;

        //giftCard specific widgets
        RelativeLayout giftCardSection;
        TextView giftNameView;
        ImageView giftBarcodeImage;
        TextView giftBarcodeView;
        TextView giftPinView;
        TextView giftBalanceView;
        TextView giftExpiryView;
        ImageView giftMenuImage;

        // The list passes null when it has no row to recycle; only then is a row inflated and its
        // widgets looked up.
        if (theView == null) {
            theView = activity.getLayoutInflater().inflate(2130903164, null);

            // The holder's constructor stores nothing, and its fields are filled one by one below.
            holder = new RewardCardViewHolder(fragment, theView);

            // Each findViewById runs once per inflated row; recycled rows get these widgets from
            // the holder instead.
            rewardNameView = (TextView) theView.findViewById(R.id.txtRewardName);
            rewardBarcodeView = (TextView) theView.findViewById(R.id.txtRewardBarcode);
            rewardBarcodeImage = (ImageView) theView.findViewById(R.id.imageRewardBarcode);
            rewardMenuButton = (ImageView) theView.findViewById(R.id.rewardMenuButton);
            photoIconReward = (ImageView) theView.findViewById(R.id.rewardPhotoImage);
            photoIconGift = (ImageView) theView.findViewById(R.id.giftCardPhotoImage);
            photoIconCoupon = (ImageView) theView.findViewById(R.id.couponPhotoImage);
            editIcon = (ImageView) theView.findViewById(R.id.editRewardCardButton);
            rewardNoteView = (TextView) theView.findViewById(R.id.txtRewardNote);
            rewardSection = (LinearLayout) theView.findViewById(R.id.rewardSection);
            couponSection = (LinearLayout) theView.findViewById(R.id.couponSection);

            //coupon specific widgets
            couponValueView = (TextView) theView.findViewById(R.id.txtCouponValue);
            couponNameView = (TextView) theView.findViewById(R.id.txtCouponName);
            couponNoteView = (TextView) theView.findViewById(R.id.txtCouponNote);
            couponExpiryView = (TextView) theView.findViewById(R.id.txtCouponExpiry);

            couponBarcodeLayout = (LinearLayout) theView.findViewById(R.id.couponBarcode);
            couponBarcodeImage = (ImageView) theView.findViewById(R.id.imageCouponBarcode);
            couponBarcodeView = (TextView) theView.findViewById(R.id.txtCouponBarcode);

            couponOfferCodeLayout = (LinearLayout) theView.findViewById(R.id.offerCodeLayout);
            couponOfferCodeView = (TextView) theView.findViewById(R.id.txtCouponOfferCode);
            couponMenuImage = (ImageView) theView.findViewById(R.id.couponMenuButton);

            //giftCard specific widgets
            giftCardSection = (RelativeLayout) theView.findViewById(R.id.giftCardSection);
            giftNameView = (TextView) theView.findViewById(R.id.txtGiftCardName);
            giftBarcodeImage = (ImageView) theView.findViewById(R.id.imageGiftCardBarcode);
            giftBarcodeView = (TextView) theView.findViewById(R.id.txtGiftCardCode);
            giftPinView = (TextView) theView.findViewById(R.id.txtGiftCardPin);

            LinearLayout giftPinLayout = (LinearLayout) theView.findViewById(R.id.pinLayout);
            TextView giftTitleView = (TextView) theView.findViewById(R.id.giftCardTitle);
            giftBalanceView = (TextView) theView.findViewById(R.id.txtGiftCardBalance);

            LinearLayout giftExpiryLayout = (LinearLayout) theView.findViewById(R.id.expiryLayout);
            TextView giftExpiryLabelView = (TextView) theView.findViewById(R.id.lblGiftCardExpiry);
            giftExpiryView = (TextView) theView.findViewById(R.id.txtGiftCardExpiry);
            giftMenuImage = (ImageView) theView.findViewById(R.id.giftMenuButton);

            alertIconCoupon = (ImageView) theView.findViewById(R.id.couponAlertIcon);
            alertIconGift = (ImageView) theView.findViewById(R.id.giftcardAlertIcon);

            holder.rewardNameView = rewardNameView;
            holder.rewardBarcodeView = rewardBarcodeView;
            holder.rewardBarcodeImage = rewardBarcodeImage;
            holder.editIcon = editIcon;
            holder.menuButton = rewardMenuButton;
            holder.rewardNoteView = rewardNoteView;

            holder.couponNameView = couponNameView;
            holder.couponValueView = couponValueView;
            holder.couponNoteView = couponNoteView;
            holder.couponBarcodeLayout = couponBarcodeLayout;
            holder.couponBarcodeImage = couponBarcodeImage;
            holder.couponBarcodeView = couponBarcodeView;

            holder.couponOfferCodeLayout = couponOfferCodeLayout;
            holder.couponOfferCodeView = couponOfferCodeView;
            holder.couponMenuImage = couponMenuImage;
            holder.spareImage = null;

            holder.rewardSection = rewardSection;
            holder.couponSection = couponSection;

            holder.couponExpiryView = couponExpiryView;

            holder.giftCardSection = giftCardSection;
            holder.giftNameView = giftNameView;
            holder.giftBarcodeImage = giftBarcodeImage;
            holder.giftBarcodeView = giftBarcodeView;
            holder.giftPinView = giftPinView;
            holder.giftPinLayout = giftPinLayout;
            holder.giftTitleView = giftTitleView;
            holder.giftBalanceView = giftBalanceView;
            holder.giftExpiryLayout = giftExpiryLayout;
            holder.giftExpiryLabelView = giftExpiryLabelView;
            holder.giftExpiryView = giftExpiryView;
            holder.giftMenuImage = giftMenuImage;

            holder.photoIconReward = photoIconReward;
            holder.photoIconGift = photoIconGift;
            holder.photoIconCoupon = photoIconCoupon;

            holder.alertIconCoupon = alertIconCoupon;
            holder.alertIconGift = alertIconGift;

            // The reuse branch casts this tag back to RewardCardViewHolder, so no other code may
            // replace the row's tag.
            theView.setTag(holder);
        }
        else {
            // Recycled rows skip the view lookups and copy the cached widgets into the locals and
            // fields.
            holder = (RewardCardViewHolder) theView.getTag();

            rewardNameView = holder.rewardNameView;
            rewardBarcodeImage = holder.rewardBarcodeImage;
            rewardBarcodeView = holder.rewardBarcodeView;
            rewardMenuButton = holder.menuButton;
            editIcon = holder.editIcon;
            rewardNoteView = holder.rewardNoteView;

            rewardSection = holder.rewardSection;
            couponSection = holder.couponSection;

            //coupon specific widgets
            couponNoteView = holder.couponNoteView;
            couponBarcodeLayout = holder.couponBarcodeLayout;
            couponBarcodeImage = holder.couponBarcodeImage;
            couponBarcodeView = holder.couponBarcodeView;
            couponOfferCodeLayout = holder.couponOfferCodeLayout;
            couponOfferCodeView = holder.couponOfferCodeView;
            couponMenuImage = holder.couponMenuImage;

            //giftCard specific widgets
            giftCardSection = holder.giftCardSection;
            giftNameView = holder.giftNameView;
            giftBarcodeImage = holder.giftBarcodeImage;
            giftBarcodeView = holder.giftBarcodeView;
            giftPinView = holder.giftPinView;
            LinearLayout giftPinLayout = holder.giftPinLayout;
            TextView giftTitleView = holder.giftTitleView;
            giftBalanceView = holder.giftBalanceView;
            LinearLayout giftExpiryLayout = holder.giftExpiryLayout;
            TextView giftExpiryLabelView = holder.giftExpiryLabelView;
            giftExpiryView = holder.giftExpiryView;
            giftMenuImage = holder.giftMenuImage;

            couponExpiryView = holder.couponExpiryView;

            couponValueView = holder.couponValueView;
            couponNameView = holder.couponNameView;

            photoIconReward = holder.photoIconReward;
            photoIconGift = holder.photoIconGift;
            photoIconCoupon = holder.photoIconCoupon;
            alertIconCoupon = holder.alertIconCoupon;
            alertIconGift = holder.alertIconGift;
        }

        // In a ListView, focusable child views stop the row from receiving item clicks, so the
        // clickable images are made non-focusable on every bind.
        rewardMenuButton.setFocusable(false);
        editIcon.setFocusable(false);
        photoIconReward.setFocusable(false);
        photoIconGift.setFocusable(false);
        photoIconCoupon.setFocusable(false);
        giftMenuImage.setFocusable(false);

        // utilize TAG to store the item's data for later to update it with a popup menu.
        itemTags = new HashMap();
        itemTags.put("rewardId", currentCard.getId());
        itemTags.put("position", pos);
        itemTags.put("cardType", currentCard.getCardType());
        rewardMenuButton.setTag(itemTags);
        giftMenuImage.setTag(itemTags);
        couponMenuImage.setTag(itemTags);

        // The card type match is exact and case-sensitive: "Coupon" or any value other than
        // "coupon" and "reward" falls through to the gift card branch.
        if( currentCard.getCardType().equals("coupon") ) {
            // Only the exact value "N" hides the alert icon; "Y", an empty string or any other
            // value shows it.
            if( currentCard.getAlertSet().equals("N") ) {
                alertIconCoupon.setVisibility(View.GONE);
            }
            else {
                alertIconCoupon.setVisibility(View.VISIBLE);
            }
            giftCardSection.setVisibility(View.GONE);
            couponSection.setVisibility(View.VISIBLE);
            rewardSection.setVisibility(View.GONE);

            // The photo icon appears when either the front or back photo flag is exactly "Y".
            if( currentCard.getHasBackPhoto().equals("Y") || currentCard.getHasPhoto().equals("Y")) {
                photoIconCoupon.setVisibility(View.VISIBLE);
            }
            else {
                photoIconCoupon.setVisibility(View.GONE);
            }

            //barcode
            String barcodeValue = currentCard.getBarcode();
            String barcodeFormat = currentCard.getBarcodeType();

            // A null, empty or whitespace-only barcode type means no barcode can be drawn, so the
            // offer code layout is shown in its place.
            if (barcodeFormat==null || barcodeFormat.trim().equalsIgnoreCase("")) {
                couponBarcodeLayout.setVisibility(View.GONE);
                couponBarcodeImage.setVisibility(View.GONE);
                couponOfferCodeLayout.setVisibility(View.VISIBLE);
                couponOfferCodeView.setText(currentCard.getCouponOfferCode());
            }
            else {
                couponOfferCodeLayout.setVisibility(View.GONE);
                couponBarcodeLayout.setVisibility(View.VISIBLE);
                couponBarcodeImage.setVisibility(View.VISIBLE);

                // The cache key is just the card id as text, so id 42 looks up "42" with no size
                // in the key. Each of the three branches uses the same key.
                Bitmap bitmap = fragment.getBitmapFromMemCache(String.valueOf(currentCard.getId()));
                if (bitmap == null) {
                    // On a cache miss the fragment is asked to render the coupon barcode at 150 by
                    // 70.
                    fragment.setBarcodeOnImageView(currentCard.getId(), couponBarcodeImage, barcodeValue, barcodeFormat, 150, 70);
                }
                else {
                    // A cached bitmap is set directly, which also replaces whatever image a
                    // recycled row was showing.
                    couponBarcodeImage.setImageBitmap(bitmap);
                }
            }

            couponBarcodeView.setText(currentCard.getBarcode());
            couponNameView.setText(currentCard.getName());
            couponValueView.setText(currentCard.getCouponValue());
            couponNoteView.setText(currentCard.getNote());

            // A new listener is attached on each bind, replacing any listener left on a recycled
            // row's button.
            couponMenuImage.setOnClickListener(new CouponMenuClickListener2(this));

            //process expiry date
            if( currentCard.getExpirySet().equals("N") ) {
                couponExpiryView.setText("DOES NOT EXPIRE");
                couponExpiryView.setTextColor(Color.parseColor("#DEE3E6"));
            }
            else {
                int year = currentCard.getExpiryYear();
                int month = currentCard.getExpiryMonth();
                int day = currentCard.getExpiryDay();
                Calendar cal = Calendar.getInstance();
                // Calendar.set takes a zero-based month, so the stored month is used as such, with
                // 0 meaning January. The time 23:59:59 puts the expiry moment at the end of that
                // day. Fields not set here, such as milliseconds, keep the current time's values.
                cal.set(year, month, day, 23, 59, 59);
                Date date = cal.getTime();

                // The pattern gives a two-digit day, the default locale's short month name and a
                // four-digit year.
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                String dateFormatted = formatter.format(date);
                couponExpiryView.setText("EXPIRES " + dateFormatted);

                Calendar todayCal = Calendar.getInstance();
                // When Utility.daysBetween from now to the expiry moment returns 0 or less, the
                // first colour is used; otherwise the other one is.
                int daysApart = Utility.daysBetween(todayCal, cal);
                if( daysApart <= 0 ) {
                    couponExpiryView.setTextColor(Color.parseColor("#D15648"));
                }
                else {
                    couponExpiryView.setTextColor(Color.parseColor("#DEE3E6"));
                }
            }


            // Edit mode swaps the menu button for the edit icon. Both visibilities are set in
            // either case, so a recycled row never shows both.
            if( fragment.editMode ) {
                couponMenuImage.setVisibility(View.GONE);
                editIcon.setVisibility(View.VISIBLE);
            }
            else {
                couponMenuImage.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.GONE);
            }

            // Typefaces are applied on every bind from the fragment's shared Typeface fields.
            couponNameView.setTypeface(fragment.tfRegular);
            couponValueView.setTypeface(fragment.tfBold);
            couponNoteView.setTypeface(fragment.tfRegular);
            couponOfferCodeView.setTypeface(fragment.tfRegular);
            couponExpiryView.setTypeface(fragment.tfBold);
        }
        else if( currentCard.getCardType().equals("reward") ) {
            giftCardSection.setVisibility(View.GONE);
            couponSection.setVisibility(View.GONE);
            rewardSection.setVisibility(View.VISIBLE);

            if( currentCard.getHasBackPhoto().equals("Y") || currentCard.getHasPhoto().equals("Y")) {
                photoIconReward.setVisibility(View.VISIBLE);
            }
            else {
                photoIconReward.setVisibility(View.GONE);
            }

            // A null or whitespace-only note hides the note view. Its old text stays but is not
            // visible.
            if(currentCard.getNote() != null && currentCard.getNote().trim().length() > 0) {
                rewardNoteView.setText(currentCard.getNote());
                rewardNoteView.setVisibility(View.VISIBLE);
            }
            else {
                rewardNoteView.setVisibility(View.GONE);
            }

            //barcode
            String barcodeValue = currentCard.getBarcode();
            String barcodeFormat = currentCard.getBarcodeType();

            // With no barcode type only the image is hidden; the barcode text below is still set.
            if (barcodeFormat==null || barcodeFormat.trim().equalsIgnoreCase("")) {
                rewardBarcodeImage.setVisibility(View.GONE);
            }
            else {
                rewardBarcodeImage.setVisibility(View.VISIBLE);

                Bitmap bitmap = fragment.getBitmapFromMemCache(String.valueOf(currentCard.getId()));
                if (bitmap == null) {
                    // Reward and gift barcodes are requested at 245 by 80, larger than the coupon
                    // size.
                    fragment.setBarcodeOnImageView(currentCard.getId(), rewardBarcodeImage, barcodeValue, barcodeFormat, 245, 80);
                }
                else {
                    rewardBarcodeImage.setImageBitmap(bitmap);
                }
            }


            rewardNameView.setText(currentCard.getName());
            rewardBarcodeView.setText(currentCard.getBarcode());

            if( fragment.editMode ) {
                rewardMenuButton.setVisibility(View.GONE);
                editIcon.setVisibility(View.VISIBLE);
            }
            else {
                rewardMenuButton.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.GONE);
            }

            rewardNameView.setTypeface(fragment.tfRegular);
            rewardBarcodeView.setTypeface(fragment.tfRegular);

            rewardMenuButton.setOnClickListener(new RewardMenuClickListener(this));

        }
        else {
            // any other card type is shown as a gift card
            if( currentCard.getAlertSet().equals("N") ) {
                alertIconGift.setVisibility(View.GONE);
            }
            else {
                alertIconGift.setVisibility(View.VISIBLE);
            }
            couponSection.setVisibility(View.GONE);
            rewardSection.setVisibility(View.GONE);
            giftCardSection.setVisibility(View.VISIBLE);

            if( currentCard.getHasBackPhoto().equals("Y") || currentCard.getHasPhoto().equals("Y")) {
                photoIconGift.setVisibility(View.VISIBLE);
            }
            else {
                photoIconGift.setVisibility(View.GONE);
            }

            //barcode
            String barcodeValue = currentCard.getBarcode();
            String barcodeFormat = currentCard.getBarcodeType();

            if (barcodeFormat==null || barcodeFormat.trim().equalsIgnoreCase("")) {
                giftBarcodeImage.setVisibility(View.GONE);
                giftBarcodeView.setTextSize( Utility.dpToPx(9.0F, activity) );
            }
            else {
                giftBarcodeImage.setVisibility(View.VISIBLE);

                Bitmap bitmap = fragment.getBitmapFromMemCache(String.valueOf(currentCard.getId()));
                if (bitmap == null) {
                    fragment.setBarcodeOnImageView(currentCard.getId(), giftBarcodeImage, barcodeValue, barcodeFormat, 245, 80);
                }
                else {
                    giftBarcodeImage.setImageBitmap(bitmap);
                }
            }

            giftNameView.setText(currentCard.getName());
            giftBarcodeView.setText(currentCard.getBarcode());

            if( fragment.editMode ) {
                giftMenuImage.setVisibility(View.GONE);
                editIcon.setVisibility(View.VISIBLE);
            }
            else {
                giftMenuImage.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.GONE);
            }

            giftNameView.setTypeface(fragment.tfRegular);
            giftBarcodeView.setTypeface(fragment.tfRegular);
            giftMenuImage.setOnClickListener(new GiftCardMenuClickListener(this));

            // A null or blank PIN hides the PIN view; otherwise it shows with a "PIN# " prefix.
            String cardPin = currentCard.getGiftCardPin();

            if( cardPin == null || cardPin.trim().length() <= 0 ) {
                giftPinView.setVisibility(View.GONE);
            }
            else {
                giftPinView.setText("PIN# " + cardPin);
                giftPinView.setVisibility(View.VISIBLE);
            }

            // Float.toString decides the digits shown: a balance of 25.5 shows "$25.5" and 20
            // shows "$20.0".
            giftBalanceView.setText("$" + Float.toString(currentCard.getGiftCardBalance()));

            if( currentCard.getExpirySet().equals("N") ) {

                giftExpiryView.setText("DOES NOT EXPIRE");
                giftExpiryView.setTextColor(Color.parseColor("#DEE3E6"));
            }
            else {
                int year = currentCard.getExpiryYear();
                int month = currentCard.getExpiryMonth();
                int day = currentCard.getExpiryDay();
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day, 23, 59, 59);
                Date date = cal.getTime();

                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                String dateFormatted = formatter.format(date);
                // The gift card text carries no "EXPIRES " prefix, unlike the coupon branch.
                giftExpiryView.setText(dateFormatted);

                Calendar todayCal = Calendar.getInstance();
                int daysApart = Utility.daysBetween(todayCal, cal);
                if( daysApart <= 0 ) {
                    giftExpiryView.setTextColor(Color.parseColor("#D15648"));
                }
                else {
                    giftExpiryView.setTextColor(Color.parseColor("#DEE3E6"));
                }
            }
        }

        return theView;
    }
}
