/*
 * Shows the onboarding welcome page, where the Next button only becomes enabled once the
 * privacy-policy checkbox is ticked. The checkbox label is built from the agreement sentence, and
 * only the policy phrase inside it is turned into a clickable PolicyLinkSpan. The footer shows a
 * formatted version line when the layout has that view.
 */
package com.talralix.salaty.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talralix.salaty.R;

import unnamed.BaseActivity;
import unnamed.ClickHandler;
import unnamed.PolicyLinkSpan;

public class WelcomeActivity extends BaseActivity {

public CheckBox agreeCheckBox;
public Button nextButton;
public static final int DEFAULT_VALUE = 0;

@Override
public final void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.onboarding_page_welcome);

agreeCheckBox = findViewById(R.id.checkbox_agree_policy);
nextButton = findViewById(R.id.button_next);



    TextView mVersionTextView = findViewById(R.id.footer_version_info);
        if (mVersionTextView != null) {
            String version = "3.4.39";
            String get_version = getString(R.string.salaty_tn_Ver, version);
            mVersionTextView.setText(get_version);
        }


String mText = getString(R.string.privacy_policy);
String mAgreedtext = getString(R.string.privacy_policy_agreement, mText);


    SpannableString spannable = new SpannableString(mAgreedtext);
    // Finds the policy phrase inside the formatted sentence. If a translation does not contain it
    // word for word, start is -1 and the label gets no link.
    int start = mAgreedtext.indexOf(mText);
    int end = start + mText.length();
    if (start >= 0) {
        spannable.setSpan(new PolicyLinkSpan(this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

agreeCheckBox.setText(spannable);
// Without LinkMovementMethod, the clickable span in the checkbox text would not receive taps.
agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());


// Enable/disable the Next button based on the checkbox state
agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
    // Only changes to the checkbox are handled here, so the button's initial enabled state comes
    // from the layout.
    nextButton.setEnabled(isChecked);
});


nextButton.setOnClickListener(new ClickHandler(this, 15));


}
}
