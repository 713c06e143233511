/*
 * Base activity whose onCreate sets a slide animation pair for the pending transition once the
 * superclass setup is done.
 */
package com.nornerio.learn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerio.learngerman.R;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
