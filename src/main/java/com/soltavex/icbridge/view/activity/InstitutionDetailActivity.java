/*
 * Shows one institution's image, name, address and phone, with tabbed sub-pages below, and
 * coordinates a shared-element enter transition on the image. onCreate postpones the transition
 * and reads the InstitutionModel passed under the "data" extra and the transition name under
 * "transition_image". It then fills the text views and loads the image with Glide, and either
 * Glide outcome resumes the transition. getItem exposes the same model to other code.
 */
package com.soltavex.icbridge.view.activity;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.viewpager.InstitutionPagerAdapter;
import com.soltavex.icbridge.model.InstitutionModel;
import com.soltavex.icbridge.view.base.BaseActivity;

public class InstitutionDetailActivity extends BaseActivity {

    @BindView(R.id.img_institution)
    ImageView img_institution;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_phone)
    TextView txt_phone;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private InstitutionModel item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_institution);

        setNavigationBack(getString(R.string.institution_detail));
        // Postponing holds the enter animation until the image request finishes, so the shared
        // element does not animate into an empty view; both listener callbacks below must resume
        // it, or the transition would never start.
        supportPostponeEnterTransition();

        setupViewPager(view_pager);

        Bundle bundle = getIntent().getExtras();
        // The caller must supply both extras, since item and bundle are dereferenced below without
        // null checks.
        item = (InstitutionModel) getIntent().getSerializableExtra("data");

        // setTransitionName exists only from API 21 (LOLLIPOP), so older devices skip naming the
        // shared element.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_institution.setTransitionName(bundle.getString("transition_image"));
        }

        txt_name.setText(item.getName());
        txt_address.setText(item.getAddress());
        txt_phone.setText(item.getPhone());

        Glide.with(this)
                .load(item.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.img_landscape)
                        .error(R.drawable.img_landscape))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        // Returning false lets Glide still apply the error drawable to the image;
                        // the listener only resumes the transition and never consumes the result.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                })
                .into(img_institution);
    }

    public InstitutionModel getItem() {
        return item;
    }

    /**
     * Title-only variant of the toolbar setup: it initialises the toolbar lazily when toolbarTitle
     * is still null, then sets the title and a back icon whose click calls onBackPressed.
     */
    public void setNavigationBack(String title) {
        if (toolbarTitle == null) initToolbar();

        toolbarTitle.setText(title);
        toolbarIcon.setImageResource(R.drawable.ic_back);
        toolbarIcon.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void setupViewPager(ViewPager viewpager) {
        InstitutionPagerAdapter adapter = new InstitutionPagerAdapter(getSupportFragmentManager());

        viewpager.setAdapter(adapter);
        tabs.setupWithViewPager(viewpager);

        // Keeps two pages on each side of the current one alive, so switching between nearby tabs
        // does not recreate their fragments.
        viewpager.setOffscreenPageLimit(2);
    }
}
