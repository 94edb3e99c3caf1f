/*
 * Collects a name and an ID number and checks only that each is non-empty after trimming, with no
 * format check, before handing both to EditInfoPresenter.certify. initData finds the two fields
 * and wires the button, so it must run before any click reaches submit.
 */
package com.nk.lq.bike.views.user.authentication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fitsleep.sunshinelibrary.utils.ToastUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.mvp.BindPresenter;

/**
 * Real-name check: name and ID number go to the server; on success the cached user gets them and
 * the page closes with RESULT_OK.
 */
@BindPresenter(presenterClass = EditInfoPresenter.class)
public class EditInfoActivity extends RxBaseActivity<EditInfoPresenter> {
    EditText et_name;
    EditText et_id_number;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("实名认证", true);
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_number = (EditText) findViewById(R.id.et_id_number);
        findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        String name = et_name.getText().toString().trim();
        String idNumber = et_id_number.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused. The name is checked before the ID,
        // so only one message shows at a time.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtils.show("请输入身份证号码");
            return;
        }
        getPresenter().certify(name, idNumber);
    }
}
