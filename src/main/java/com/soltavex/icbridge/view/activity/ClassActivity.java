/*
 * Lists the classes (trainings) by hosting ClassListFragment under a back-navigation toolbar. The
 * fragment sends its own requests; this screen sends none.
 */
package com.soltavex.icbridge.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.soltavex.icbridge.view.fragment.ClassListFragment;

public class ClassActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);

        setNavigationBack(ClassActivity.this, getString(R.string.title_class));

        // After a re-creation the fragment manager restores the list fragment itself, so it is
        // added only on the first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new ClassListFragment())
                    .commit();
        }
    }
}
