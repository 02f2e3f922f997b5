/*
 * Shows the assessment form by placing an AssessmentFragment in the activity's content view, once
 * per fresh start.
 */
package com.zalravel.bladdercancer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalravel.bladdercancer.fragments.AssessmentFragment;

/**
 * The launcher activity. It hosts the assessment form.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // here would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AssessmentFragment())
                    .commit();
        }
    }
}
