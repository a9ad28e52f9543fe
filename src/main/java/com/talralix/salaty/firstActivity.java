package com.talralix.salaty;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talralix.salaty.ui.splash.splash_screen;

/** The first screen of the TV build (MainActivity.clearAndRestart goes there): it hands over to the splash. */
public class firstActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, splash_screen.class));
        finish();
    }
}
