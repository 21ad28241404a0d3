/*
 * Runs a place search screen that queries `PoiSearch` as the user types and lists the places it
 * returns. Results flow from the search listener into `PoiListAdapter`, and tapping a row calls
 * `select`. `select` posts the place as JSON on EventBus and closes the screen, so the screen that
 * opened it receives the choice as an event rather than an activity result. Cancel posts a
 * separate event with empty data and also closes. The search object is created and given its
 * listener in `initData`, before the first query runs.
 */
package com.talbetix.carbon.data.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.talbetix.carbon.R;
import com.talbetix.carbon.data.bean.EventJsonBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地点搜索。Opened by the material publish / reserve screens and the address editor; a pick posts
 * "baidu_select_location" with the PoiInfo as JSON (they read province, city, area, address and
 * location), cancel posts "baidu_select_cancel_location"; both close the screen.
 */
public class BaiduSearchActivity extends BaseInitActivity {
    public static final String TAG = "BaiduSearchActivity";
    private EditText edSearch;
    private TextView txtEmpty;
    private RecyclerView recyList;
    private PoiSearch mPoiSearch;
    private PoiListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baidu_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        edSearch = findViewById(R.id.ed_search);
        txtEmpty = findViewById(R.id.txt_empty);
        recyList = findViewById(R.id.recy_list);
        // Cancel still posts an event, so a waiting screen can tell the search was abandoned
        // rather than just seeing nothing arrive.
        findViewById(R.id.click_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventJsonBean("baidu_select_cancel_location", ""));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new PoiListAdapter();
        recyList.setLayoutManager(new LinearLayoutManager(mContext));
        recyList.setAdapter(mAdapter);
        // The listener is attached before any `searchKeyword` call, so the reply to the first
        // query already reaches the adapter.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new PoiSearch.OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(List<PoiInfo> result) {
                // A null or empty result clears the list and shows the empty text. A non-empty one
                // hides that text.
                mAdapter.setData(result);
                txtEmpty.setVisibility(result == null || result.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // 输入即搜索
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A query runs on every edit, with the trimmed text, so typing "  park " searches
                // "park".
                mPoiSearch.searchKeyword(s.toString().trim());
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions return false, so the
                // default handling still applies to them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    closeKeybord(mContext);
                    mPoiSearch.searchKeyword(edSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // An empty query is run once, so the list is filled before the user types anything.
        mPoiSearch.searchKeyword("");
    }

    /**
     * 选中地点
     */
    private void select(PoiInfo poiInfo) {
        // The whole `PoiInfo` is serialized with Gson into the event data.
        EventBus.getDefault().post(new EventJsonBean("baidu_select_location", new Gson().toJson(poiInfo)));
        finish();
    }

    /**
     * Holds its own list. `setData` replaces the contents rather than keeping the caller's list.
     */
    class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.ViewHolder> {
        private List<PoiInfo> mList = new ArrayList<>();

        void setData(List<PoiInfo> list) {
            mList.clear();
            // A null list clears the rows instead of throwing.
            if (list != null) {
                mList.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.baidu_search_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PoiInfo poiInfo = mList.get(position);
            holder.name.setText(poiInfo.getName());
            holder.address.setText(poiInfo.getAddress());
            // The click handler is set on every bind, so a recycled row always selects the place
            // it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(poiInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView name;
            private final TextView address;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.txt_name);
                address = itemView.findViewById(R.id.txt_address);
            }
        }
    }
}
