/*
 * Inflates a layout holding a button and a text view, checks that both exist, and keeps the root
 * and button in a FragmentFirstBinding. onViewCreated then attaches a ClickHandler to the bound
 * button, so it relies on onCreateView having set binding. onDestroyView clears the binding again.
 */
package com.talralix.salaty.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talralix.salaty.R;

import unnamed.AnimatableValuesParser;
import unnamed.BaseFragment;
import unnamed.BindingErrors;
import unnamed.ClickHandler;
import unnamed.FragmentFirstBinding;

public class FirstFragment extends BaseFragment {
    public FragmentFirstBinding binding;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        // Bind the required views; report the first one that is missing.
        int missingId = R.id.button_first;
        // The button is looked up first, so if both views are absent the error names button_first.
        // missingId moves to textview_first only once the button is found.
        Button button = (Button) AnimatableValuesParser.findChildViewById(view, R.id.button_first);
        if (button != null) {
            missingId = R.id.textview_first;
            if (AnimatableValuesParser.findChildViewById(view, R.id.textview_first) != null) {
                // The cast requires the inflated root of fragment_first to be a ConstraintLayout.
                ConstraintLayout layout = (ConstraintLayout) view;
                binding = new FragmentFirstBinding(layout, 4, button);
                return layout;
            }
        }
        // When a view is missing, its resource name is passed to BindingErrors.error, and null is
        // returned in place of a view.
        BindingErrors.error("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.button).setOnClickListener(new ClickHandler(this, 8));
    }
    @Override
    public final void onDestroyView(){
        called = true;
        // Dropping the binding here keeps the fragment from holding the old view tree after that
        // view is destroyed.
        binding = null;
    }
}
