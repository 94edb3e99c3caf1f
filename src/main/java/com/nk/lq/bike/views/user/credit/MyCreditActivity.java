/*
 * Shows the logged-in user's credit score and a paged history of credit changes. initData takes
 * the score and its band label from the stored user. It then sets up the list with load-more at 10
 * per page and asks the presenter for the first page with cursor "0". Later pages are requested
 * through onLoadMore, and every page returns through showCredits into the adapter. A menu action
 * opens the credit rules page in BaseH5Activity.
 */
package com.nk.lq.bike.views.user.credit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.fitsleep.sunshinelibrary.utils.ActivityUtils;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseH5Activity;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.CreditBean;
import com.nk.lq.bike.bean.UserInfoBean;
import com.nk.lq.bike.mvp.BindPresenter;
import com.nk.lq.bike.util.PreferenceStore;
import com.nk.lq.bike.widget.MySeekBar;

import java.util.List;

@BindPresenter(presenterClass = MyCreditPresenter.class)
public class MyCreditActivity extends RxBaseActivity<MyCreditPresenter> implements BaseLoadMoreAdapter.OnLoadMoreListener {
    @BindView(R.id.txt_credit)
    TextView txt_credit;
    @BindView(R.id.skb_credit_level)
    MySeekBar skb_credit_level;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    CreditAdapter adapter;
    int pageSize = 10;

    @Override
    public void onLoadMore(int pageSize, String lastId) {
        getPresenter().loadCredits(lastId, pageSize);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setupToolbar("我的信用", true);
        // The user saved under "login_user" supplies both the number in the text view and the bar
        // position, through getCreditLine.
        UserInfoBean user = PreferenceStore.getObject("login_user", UserInfoBean.class);
        txt_credit.setText(user.getCreditLine() + "");
        // The bar is display-only; disabling it stops the user from dragging the score shown.
        skb_credit_level.setEnabled(false);
        skb_credit_level.setProgress(user.getCreditLine());

        // The bands use strict greater-than tests: 701 and up is the top band, then 601–700,
        // 501–600 and 301–500, and 300 or less is the lowest. A score of exactly 600 therefore
        // lands in the 501–600 band.
        if (user.getCreditLine() > 700) {
            skb_credit_level.setNumText("信用极好");
        } else if (user.getCreditLine() > 600) {
            skb_credit_level.setNumText("信用优秀");
        } else if (user.getCreditLine() > 500) {
            skb_credit_level.setNumText("信用良好");
        } else if (user.getCreditLine() > 300) {
            skb_credit_level.setNumText("信用一般");
        } else {
            skb_credit_level.setNumText("信用较差");
        }

        LinearLayoutManager lm = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(lm);
        adapter = new CreditAdapter(this);
        adapter.enableLoadMore(pageSize, this);
        recycler_view.setAdapter(adapter);
        getPresenter().loadCredits("0", pageSize);
    }

    public void showCredits(List<CreditBean> creditBeans) {
        adapter.addItems(creditBeans);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_credit;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add("规则");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("name", "信用规则");
        bundle.putString("url", "https://app.vendor.example/html/xinyong.html");
        ActivityUtils.startActivity(this, BaseH5Activity.class, bundle);
        return super.onOptionsItemSelected(item);
    }

}
