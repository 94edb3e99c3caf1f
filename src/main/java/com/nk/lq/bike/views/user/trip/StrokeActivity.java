/*
 * Lists the user's trips a page at a time. initView builds the list around a TripAdapter, fills
 * the two date labels and runs find(), which empties the adapter and asks StrokePresenter for the
 * first page. The presenter hands each page back through showTrips, which appends it. Later pages
 * are requested through onLoadMore with the last trip id as cursor. The date labels are changed
 * through a DatePickerDialog that writes yyyy-MM-dd text.
 */
package com.nk.lq.bike.views.user.trip;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fitsleep.sunshinelibrary.listener.OnItemClickListener;
import com.nk.lq.bike.R;
import com.nk.lq.bike.base.BaseLoadMoreAdapter;
import com.nk.lq.bike.base.RxBaseActivity;
import com.nk.lq.bike.bean.TripBean;
import com.nk.lq.bike.mvp.BindPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 行程页
 */
@BindPresenter(presenterClass = StrokePresenter.class)
public class StrokeActivity extends RxBaseActivity<StrokePresenter> implements OnItemClickListener, BaseLoadMoreAdapter.OnLoadMoreListener {
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.bt_find)
    Button btFind;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared by initView and the picker callback, so every date label gets the same yyyy-MM-dd
     * form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created in initView; showTrips and find() both use it, so they need initView to have run
     * first.
     */
    private TripAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_stroke;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Called by the presenter with each loaded page; an empty list is passed on too, so the
     * adapter can switch its footer to the end state.
     */
    public void showTrips(List<TripBean> trips) {
        adapter.addTrips(trips);
    }

    private void showDatePicker(final TextView textView) {
        // The dialog always opens on today's date, whatever the label shows; the picked month
        // arrives 0-based like Calendar.MONTH, so it is set without adjustment.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String date = dateFormat.format(calendar.getTime());
                textView.setText(date);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Sets up the toolbar, the list, the default date range and the first load.
     */
    private void initView() {
        setupToolbar(getResourceString(R.string.my_trip), true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TripAdapter(this);
        // pageSize already holds 10 here, because field initialisers run when the activity is
        // constructed, before initData.
        adapter.enableLoadMore(pageSize, this);
        recyclerView.setAdapter(adapter);
        // 设置默认日期
        /*
         * 当前日期
		 */
        Calendar calendarNow = Calendar.getInstance();
        tvEnd.setText(dateFormat.format(calendarNow.getTime()));
        /*
         * 当前日期3个月前日期
		 */
        Calendar calendarThreeMonth = Calendar.getInstance();
        calendarThreeMonth.set(Calendar.YEAR, calendarThreeMonth.get(Calendar.YEAR));
        // Calendar is lenient: month index 1 minus 3 gives -2, which rolls to month index 10 of
        // the previous year, and a day 31 in a 30-day month rolls into the next month. Setting
        // YEAR and DATE to their own values leaves them unchanged.
        calendarThreeMonth.set(Calendar.MONTH, calendarThreeMonth.get(Calendar.MONTH) - 3);
        calendarThreeMonth.set(Calendar.DATE, calendarThreeMonth.get(Calendar.DATE));
        tvStart.setText(dateFormat.format(calendarThreeMonth.getTime()));
        tvEnd.setText(dateFormat.format(calendarNow.getTime()));
        find();
    }

    @OnClick(R.id.tv_start)
    void start() {
        showDatePicker(tvStart);
    }

    @OnClick(R.id.tv_end)
    void end() {
        showDatePicker(tvEnd);
    }

    @OnClick(R.id.bt_find)
    void find() {
        // Every search empties the list and starts from id "0", asking for pageSize trips.
        adapter.trips.clear();
        // Notified at once, so the emptied list shows while the first page loads.
        adapter.notifyDataSetChanged();
        getPresenter().loadTrips("0", pageSize);
    }

    /**
     * One value serves both the adapter's load-more setting and every request's page size.
     */
    int pageSize = 10;

    @Override
    public void onLoadMore(int pageSize, String lastId) {
        getPresenter().loadTrips(lastId, pageSize);
    }

    @Override
    public void onItemClick(Object item, int position) {

    }
}
