/*
 * One click handler shared by views on the subscription screen, with actionId choosing the
 * behaviour. Value 0 closes the activity, 1 and 2 select the monthly or yearly plan, 3 opens a
 * terms page in a viewer, and any other value starts the purchase. The purchase path depends on
 * selectedPlan, which an earlier click on 1 or 2 sets through selectPlan.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.talralix.salaty.R;
import com.talralix.salaty.SubscriptionActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int actionId;
    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        SubscriptionActivity activity = this.activity;
        switch (actionId) {
            case 0: {
                int initialZero = SubscriptionActivity.INITIAL_ZERO;
                activity.finish();
                return;
            }
            case 1: {
                int initialZero = SubscriptionActivity.INITIAL_ZERO;
                activity.selectPlan("monthly");
                return;
            }
            case 2: {
                int initialZero = SubscriptionActivity.INITIAL_ZERO;
                activity.selectPlan("yearly");
                return;
            }
            case 3: {
                int initialZero = SubscriptionActivity.INITIAL_ZERO;
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://terms.example/شروط-وأحكام-الاشتراك-المدفوع-في-تطبيق/")));
                return;
            }
            default: {
                int initialZero = SubscriptionActivity.INITIAL_ZERO;
                // The purchase first checks connectivity. It then requires a non-empty
                // selectedPlan, and only then launches billing for the remove_ads_subscription
                // product with that plan and type subs.
                if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    // Duration 1 is Toast.LENGTH_LONG, and gravity 17 is Gravity.CENTER, so the
                    // message shows mid-screen.
                    Toast toast = Toast.makeText(activity, activity.getString(R.string.no_internet_title), 1);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                    return;
                } else if (!activity.selectedPlan.isEmpty()) {
                    activity.billing.launchPurchaseFlow(activity, "remove_ads_subscription", activity.selectedPlan, "subs");
                    return;
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT; this runs when no plan was chosen before
                    // the purchase click.
                    Toast.makeText(activity, "Please select a subscription plan.", 0).show();
                    return;
                }
            }
        }
    }
}
