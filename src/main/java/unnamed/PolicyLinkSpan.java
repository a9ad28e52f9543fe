package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/** The privacy-policy words of the welcome screen's consent text: a tap opens the policy page. */
public final class PolicyLinkSpan extends ClickableSpan {
    public final Activity activity;

    public PolicyLinkSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
        // The same page the main screen's drawer opens for its privacy_policy item.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://prayertimes.example/%D8%B3%D9%8A%D8%A7%D8%B3%D8%A9-%D8%A7%D9%84%D8%AE%D8%B5%D9%88%D8%B5%D9%8A%D8%A9/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
