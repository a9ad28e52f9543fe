/*
 * Routes taps from several screens through one listener whose kind picks the body and fixes what
 * target, view and arg must hold. Kind 0 reads an AthkarItem from view and a Context from arg,
 * picks a screen by the item's icon and starts it with the item's title and content as extras.
 * Kinds 1 and 4 mark the tapped Button selected on the donation sheet or screen and store arg as
 * the chosen key. Any other kind, such as 2, has no body here and does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.talralix.salaty.AllahNamesActivity;
import com.talralix.salaty.AthkarDetailActivity;
import com.talralix.salaty.R;
import com.talralix.salaty.ui.OccasionActivity;
import com.talralix.salaty.ui.donation;
import com.talralix.salaty.ui.main.PrayerTimesMonthlyActivity;

/**
 * kind 0: an athkar row of ContentAdapter opens its collection; 1: amount button of DonationBottomSheet;
 * 2: AthkarActivity's listener handed to its adapter; 4: amount button of the donation screen.
 */
public final class AthkarClickListener implements View.OnClickListener {
    /**
     * Not read by kind 0; for kinds 1 and 4 it is the sheet or screen whose button gets selected.
     */
    public final Object target;
    public final Object view;
    public final Object arg;
    public final int kind;

    /**
     * Leaves view and arg null, so it only suits kinds that read neither, such as 2.
     */
    public AthkarClickListener(Object target, int kind) {
        this(target, null, null, kind);
    }

    public AthkarClickListener(Object target, Object view, Object arg, int kind) {
        this.target = target;
        this.view = view;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AthkarItem item = (AthkarItem) view;
                Context context = (Context) arg;
                Intent intent;
                // The icon tells the collection: the 99 names, the occasions and the monthly
                // timetable have their own screens, the others show their texts.
                if (item.iconRes == R.drawable.icon_99_names_allah) {
                    intent = new Intent(context, AllahNamesActivity.class);
                } else if (item.iconRes == R.drawable.icon_celeb_events) {
                    intent = new Intent(context, OccasionActivity.class);
                } else if (item.iconRes == R.drawable.icon_monthly_prayers) {
                    intent = new Intent(context, PrayerTimesMonthlyActivity.class);
                } else {
                    intent = new Intent(context, AthkarDetailActivity.class);
                }
                // The same extras go to whichever screen was picked, the three dedicated ones
                // included.
                intent.putExtra("title", item.title);
                intent.putExtra("content", item.content);
                context.startActivity(intent);
                return;
            }
            case 1: {
                DonationBottomSheet sheet = (DonationBottomSheet) target;
                sheet.selectButton((Button) view);
                // Kind 1 sets a field of this one sheet, while kind 4 writes a static field shared
                // by every donation screen.
                sheet.selectedMedium = (String) arg;
                return;
            }
            case 4: {
                donation activity = (donation) target;
                activity.selectDonationButton((Button) view);
                donation.selectedDonationKey = (String) arg;
                return;
            }
        }
    }
}
