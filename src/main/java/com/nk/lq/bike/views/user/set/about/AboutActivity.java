/*
 * Shows the about screen. It supplies the layout, sets the toolbar title on initData and writes
 * the app's version name into the version label with a "v " prefix, so version 1.2 shows as "v
 * 1.2".
 */
package com.nk.lq.bike.views.user.set.about;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.AppUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;

public class AboutActivity extends RxBaseActivity {
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setupToolbar("关于我们", true);
        tvVersion.setText("v " + AppUtils.getVersionName(getApplicationContext()));
    }

}
