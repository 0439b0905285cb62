package com.brisatro.mentastudio.app.activity;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;

import com.brisatro.mentastudio.app.R;
import com.brisatro.mentastudio.app.adapter.OnBoardingSlidePagerAdapter;
import com.brisatro.mentastudio.app.data.DataBasics;
import com.brisatro.mentastudio.app.databinding.ActivityOnboadingBinding;
import com.brisatro.mentastudio.app.interfaces.FragmentLifeCycle;
import com.brisatro.mentastudio.app.usescases.general.ActivityGlobalAbstract;

import static android.Manifest.permission.CAMERA;

/**
 * First-run intro: five pages (page 3 shows the camera) that only the button moves on, then
 * registration. The link below opens the log-in.
 */
public class OnBoardingActivity extends ActivityGlobalAbstract {

    ActivityOnboadingBinding binding;
    OnBoardingSlidePagerAdapter adapter;
    String[] texts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_onboading);
        binding.setPresenter(this);
        texts = getResources().getStringArray(R.array.onboarding_texts);

        adapter = new OnBoardingSlidePagerAdapter(getSupportFragmentManager(), DataBasics.getTutorialBgResources(), this);
        binding.guidePager.setAdapter(adapter);
        binding.guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            int current = 0;

            @Override
            public void onPageSelected(int position) {
                // The slide left behind pauses its video and the new one resumes it.
                lifeCycle(current, false);
                lifeCycle(position, true);
                current = position;
                setPage(position);
            }
        });
        binding.btnViewPager.setOnClickListener(v -> onClickNext());
        setPage(0);

        // The camera page shows the camera, which needs the permission.
        if (ActivityCompat.checkSelfPermission(this, CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{CAMERA}, 202);
        }
    }

    /**
     * Pauses or resumes the page's fragment as the pager holds it; the camera page has no such
     * callbacks.
     */
    private void lifeCycle(int position, boolean resume) {
        Object page = adapter.instantiateItem(binding.guidePager, position);
        if (page instanceof FragmentLifeCycle) {
            if (resume) ((FragmentLifeCycle) page).onResumeFragment();
            else ((FragmentLifeCycle) page).onPauseFragment();
        }
    }

    private void setPage(int position) {
        binding.onboardingText.setText(texts[position]);
        binding.btnViewPager.setText(position < adapter.getCount() - 1 ? R.string.onboarding_next : R.string.onboarding_register);
    }

    public void onClickNext() {
        int position = binding.guidePager.getCurrentItem();
        if (position < adapter.getCount() - 1) {
            binding.guidePager.setCurrentItem(position + 1);
        } else {
            startActivity(RegistrationActivity.class, null, false, false, null);
        }
    }

    public void onClickLogin() {
        startActivity(LoginActivity.class, null, false, false, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The pages are made again, so the camera page opens the camera it may now use.
        if (requestCode == 202 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adapter.notifyDataSetChanged();
        }
    }
}
