/*
 * Inflates a layout holding a button and a text view and checks both with ViewBindings before
 * storing the root and button in a FragmentSecondBinding. onViewCreated gives the bound button a
 * FragmentClickListener, so it depends on onCreateView having succeeded first.
 */
package com.talralix.salaty.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.talralix.salaty.R;

import unnamed.FragmentSecondBinding;
import unnamed.FragmentClickListener;

public class SecondFragment extends Fragment {
    public FragmentSecondBinding binding;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        // Bind the required views; report the first one that is missing.
        int missingId = R.id.button_second;
        // The button is checked before the text view, so missingId always names the first absent
        // view in that order.
        Button button = ViewBindings.findChildViewById(view, R.id.button_second);
        if (button != null) {
            missingId = R.id.textview_second;
            if (ViewBindings.findChildViewById(view, R.id.textview_second) != null) {
                ConstraintLayout layout = (ConstraintLayout) view;
                binding = new FragmentSecondBinding(layout, button);
                return layout;
            }
        }
        // For example, if the button exists but textview_second does not, the exception message
        // ends with the resource name of textview_second.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        binding.button.setOnClickListener(new FragmentClickListener(this, 6));
    }
    @Override
    public final void onDestroyView(){
        super.onDestroyView();
        // Clearing the binding after the superclass call means the fragment no longer references
        // views that have been torn down.
        binding = null;
    }
}
