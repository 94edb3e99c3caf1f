/*
 * Lists the user's payment records in pages, with start and end date fields above the list.
 * initData builds the list and then calls find, which clears the adapter and asks PayListPresenter
 * for the first page. The presenter hands each page back through showPayList to PayListAdapter.
 * When the adapter wants more rows it calls onLoadMore, which requests the page after a given id.
 * The adapter field must be set before find or showPayList runs.
 */
package com.nk.lq.bike.views.user.wallet.detail;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.PayDetailBean;
import com.nk.lq.bike.mvp.BindPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

@BindPresenter(presenterClass = PayListPresenter.class)
public class PayListActivity extends RxBaseActivity<PayListPresenter> implements BaseLoadMoreAdapter.OnLoadMoreListener{

    @BindView(R.id.recycler_view_pay)
    RecyclerView recyclerViewPay;

    @BindView(R.id.tv_start_pay)
    TextView tvStartPay;
    @BindView(R.id.tv_end_pay)
    TextView tvEndPay;
    @BindView(R.id.bt_find_pay)
    Button btFindPay;

    private PayListAdapter adapter;
    /**
     * Shared by the picker callback and initView, so both date fields hold yyyy-MM-dd text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * The same value goes to enableLoadMore and to the first loadPays call, so the adapter's
     * short-page check matches the size requested.
     */
    int pageSize = 10;

    /**
     * The dialog always opens at today's date, not at the date already shown. On confirm, the same
     * calendar is moved to the chosen day and formatted, so month index 0 with day 5 gives text
     * ending in -01-05.
     */
    private void showDatePicker(TextView textView) {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(
                this,
                0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR,year);
                        calendar.set(Calendar.MONTH,month);
                        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
                        String dateString = dateFormat.format(calendar.getTime());
                        textView.setText(dateString);
                    }
                },
                year,
                month,
                day
        ).show();
    }

    @OnClick(R.id.tv_start_pay)
    void start(){
        showDatePicker(tvStartPay);
    }

    @OnClick(R.id.tv_end_pay)
    void end(){
        showDatePicker(tvEndPay);
    }

    @OnClick(R.id.bt_find_pay)
    void find(){
        // Empties the list and asks for the first page. "0" goes in the lastId slot, which
        // onLoadMore fills with the id of the last loaded item.
        adapter.payList.clear();
        adapter.notifyDataSetChanged();
        getPresenter().loadPays("0",pageSize);
    }

    private void initView() {
        setupToolbar(getString(R.string.pay_list), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewPay.setLayoutManager(linearLayoutManager);
        // The adapter has to exist before find runs at the end of this method, because find clears
        // adapter.payList.
        adapter = new PayListAdapter(this);
        adapter.enableLoadMore(pageSize, this);
        recyclerViewPay.setAdapter(adapter);

        final Calendar now = Calendar.getInstance();
        String endDay = dateFormat.format(now.getTime());
        tvEndPay.setText(endDay);
        // start date defaults to three months before today
        Calendar start = Calendar.getInstance();
        final int year = start.get(Calendar.YEAR);
        // Calendar is lenient by default, so a negative month rolls back a year: in January (index
        // 0) this gives -3, which is stored as October of the previous year. A day that the target
        // month lacks spills into the following month.
        final int month = start.get(Calendar.MONTH) - 3;
        final int day = start.get(Calendar.DAY_OF_MONTH);
        start.set(year,month,day);
        String startDay = dateFormat.format(start.getTime());
        tvStartPay.setText(startDay);
        find();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_list;
    }

    @Override
    public void onLoadMore(int pageSize, String lastItemId) {
        getPresenter().loadPays(lastItemId, pageSize);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Called by PayListPresenter with each fetched page, which may be empty.
     */
    public void showPayList(List<PayDetailBean> payList) {
        adapter.appendPays(payList);
    }
}
