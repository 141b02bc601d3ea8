/*
 * Lets the user search for books by typing a word or tapping a hot-search item, and pages the
 * results into a list. Network work runs in Runnables posted to AsyncHandler. Each outcome becomes
 * a Message with a code (1, 2, 3, 100, 101 or 102) sent to handler, whose handleMessage runs on
 * the thread that ran onCreate and switches panels and feeds the adapters. A new search resets
 * resultOffset to 0 and stores keyword, and load-more reuses keyword with the grown offset.
 * searchBean is written by each search response and read when code 2 is handled.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.base.BaseViewHolder;
import com.ixvirex.mjpet.adapter.HotSearchAdapter;
import com.ixvirex.mjpet.adapter.SearchAdapter;
import com.ixvirex.mjpet.callback.ItemClickListener;
import com.ixvirex.mjpet.callback.SearchResultCallback;
import com.ixvirex.mjpet.model.bean.HotSearchBean;
import com.ixvirex.mjpet.model.bean.SearchBean;
import com.ixvirex.mjpet.ui.view.MyRecyclerView;
import com.ixvirex.mjpet.util.AsyncHandler;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.JsonUtils;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.util.StringCodec;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;
import java.util.regex.Pattern;

public class SearchBookActivity extends AppCompatActivity implements Handler.Callback{
    private ImageView searchBack;
    private RelativeLayout hotRelative;
    private EditText searchEditText;
    private TextView searchButton;
    private TextView searchNoMsg;
    private TextView hotSearchChangeText;
    private HotSearchAdapter hotSearchAdapter;
    private MyRecyclerView hotSearchRecycler;
    private SearchAdapter searchResultAdapter;
    private RecyclerView searchRecyclerView;
    private RelativeLayout searchNoDataRelative;
    /**
     * Row offset sent with the next search request. New searches reset it to 0, and codes 2 and 3
     * add the number of rows received, e.g. 0, then 6 after a full first page.
     */
    private int resultOffset = 0;
    /**
     * Part of the hot-search path; onCreate replaces it with the stored "user_sex" value before
     * the first request.
     */
    private String userSex = "1";
    /**
     * Word of the current search, reused by every load-more request.
     */
    private String keyword = null;
    /**
     * Last parsed search response; it is written on the request task and read by handleMessage for
     * code 2 to check getType().
     */
    private SearchBean searchBean = null;
    /**
     * Starts at 1 and grows by one on each showResults call; code 3 treats a page as a refresh
     * only while it is still 1.
     */
    private int pageIndex = 1;

    /**
     * Created in onCreate with this activity as the callback; every background task reports
     * through it, so it must exist before the first post.
     */
    private Handler handler;
    // loads the hot search list
    Runnable hotSearchTask = new Runnable() {
        @Override
        public void run() {
            // The path is a fixed prefix, the recommend path and userSex. A non-empty list sends
            // code 1 with the bean, and an empty or missing list sends 100, which hides the hot
            // panel. An empty response sends nothing and leaves the panel as it was.
            String path = "8" + HttpClient.searchRecommendPath + userSex;
            String response = JsonUtils.fetchUrlContent(HttpClient.baseUrl + path);
            if (!TextUtils.isEmpty(response)) {
                HotSearchBean hotSearchBean = JsonUtils.parseHotSearch(response);
                if (hotSearchBean.getData() != null && hotSearchBean.getData().size() > 0) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = hotSearchBean;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 100;
                    handler.sendMessage(msg);
                }
            }
        }
    };

    private void initResultList() {
        searchResultAdapter = new SearchAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        // Load-more asks for the next page with the stored keyword and current offset; the page
        // comes back as code 3, or as 101 on an empty response.
        this.searchResultAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                searchBooks(keyword);
            }
        });
        searchRecyclerView.setAdapter(searchResultAdapter);
        searchRecyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int position) {
                super.onItemClick(baseRecyclerAdapter, view, position);
            }
        });
    }

    /**
     * Requests the page at the current resultOffset. Success posts code 3 with the rows, and
     * failure posts 101, which marks the adapter's load-more as failed.
     */
    private void searchBooks(String kw) {
        requestSearchPage(resultOffset, kw,
                new SearchResultCallback<SearchBean.DataBean.ListBean>() {
                    @Override
                    public void onFailure() {
                        Message msg = Message.obtain();
                        msg.what = 101;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(List<SearchBean.DataBean.ListBean> result) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = result;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Posts the request to AsyncHandler and returns at once; synchronized covers only the posting.
     * The URL carries the offset and the encoded word. An empty response calls cb.onFailure. A
     * response whose data is null skips cb and sends 102 (the no-data view) directly.
     */
    private synchronized void requestSearchPage(final int offset, final String kw,
                                                final SearchResultCallback<SearchBean.DataBean.ListBean> cb) {
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                String path = "8" + HttpClient.searchPath + "6/" + offset + "/" + StringCodec.encode(kw);
                String response = JsonUtils.fetchUrlContent(HttpClient.baseUrl + path);
                if (!TextUtils.isEmpty(response)) {
                    searchBean = JsonUtils.parseSearch(response);
                    if(searchBean.getData() != null) {
                        cb.onSuccess(searchBean.getData().getList());
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 102;
                        handler.sendMessage(msg);
                    }
                } else {
                    cb.onFailure();
                }
            }
        });
    }

    /**
     * Counts the page, then either replaces the list (refresh) or appends rows when there are any.
     * Fewer than 6 rows ends load-more and passes refresh along; 6 or more lets the adapter ask
     * again. E.g. a refresh with 4 rows calls setNewData, then loadMoreEnd(true), and an appended
     * page of 0 rows adds nothing and calls loadMoreEnd(false).
     */
    private void showResults(boolean refresh, List<SearchBean.DataBean.ListBean> result) {
        pageIndex++;
        int resultSize = result == null ? 0 : result.size();
        if (refresh) {
            searchResultAdapter.setNewData(result);
        } else {
            if (resultSize > 0) {
                searchResultAdapter.addData(result);
            }
        }
        if (resultSize < 6) {
            searchResultAdapter.loadMoreEnd(refresh);
        } else {
            searchResultAdapter.loadMoreComplete();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // Hot list received: show its panel and replace the adapter data.
            case 1:
                HotSearchBean hotSearchBean = (HotSearchBean) msg.obj;
                hotSearchRecycler.setVisibility(View.VISIBLE);
                hotRelative.setVisibility(View.VISIBLE);
                hotSearchAdapter.setNewData(hotSearchBean.getData());
                break;
            // First page of a new search, from the search button or a hot item.
            case 2:
                List<SearchBean.DataBean.ListBean> resultTop = (List<SearchBean.DataBean.ListBean>)msg.obj;
                // A first page with no rows (or no list) shows the no-data panel and hides both lists.
                if ((resultTop == null || resultTop.size() == 0) && resultOffset == 0) {
                    hotSearchRecycler.setVisibility(View.GONE);
                    hotRelative.setVisibility(View.GONE);
                    searchNoDataRelative.setVisibility(View.VISIBLE);
                    searchRecyclerView.setVisibility(View.GONE);
                    searchNoMsg.setVisibility(View.GONE);
                } else {
                    // Otherwise the page replaces the list. A getType() of 2 on the latest
                    // response also shows the searchNoMsg text.
                    showResults(true, resultTop);
                    if(searchBean.getData().getType() == 2) {
                        searchNoMsg.setVisibility(View.VISIBLE);
                    } else {
                        searchNoMsg.setVisibility(View.GONE);
                    }
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    hotSearchRecycler.setVisibility(View.GONE);
                    hotRelative.setVisibility(View.GONE);
                    searchNoDataRelative.setVisibility(View.GONE);
                    // Advances the offset for load-more, e.g. a first page of 6 rows makes the
                    // next request use offset 6.
                    resultOffset += resultTop.size();
                }
                break;
            // A load-more page is appended unless no showResults call has happened yet. Its size
            // is added to the offset, with null counting as 0, e.g. 6 plus 6 gives 12.
            case 3:
                List<SearchBean.DataBean.ListBean> resultBottom = (List<SearchBean.DataBean.ListBean>)msg.obj;
                showResults((pageIndex == 1), resultBottom);
                resultOffset += resultBottom == null ? 0 : resultBottom.size();
                break;
            // Empty response on a typed search or a load-more.
            case 101:
                searchResultAdapter.loadMoreFail();
                break;
            // Hot-search response with no items.
            case 100:
                hotSearchRecycler.setVisibility(View.GONE);
                hotRelative.setVisibility(View.GONE);
                break;
            // Search data missing, or empty response on a hot-item search: show the no-data panel
            // and hide both lists.
            case 102:
                hotSearchRecycler.setVisibility(View.GONE);
                hotRelative.setVisibility(View.GONE);
                searchNoDataRelative.setVisibility(View.VISIBLE);
                searchRecyclerView.setVisibility(View.GONE);
                searchNoMsg.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the window feature to take effect.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_book_activity);
        // Read before the first hot-search post so the path uses the stored value.
        userSex = SpUtils.getInstance().getString("user_sex");
        handler = new Handler(this);
        hotSearchRecycler = findViewById(R.id.hot_search_recyc);
        hotRelative = findViewById(R.id.hot_relative);
        searchRecyclerView = findViewById(R.id.search_recyclerView);
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchNoMsg = findViewById(R.id.search_no_msg);
        searchNoMsg.setVisibility(View.GONE);
        searchEditText = findViewById(R.id.search_edittext);
        // Judges each inserted chunk (one typed key or a whole paste) as a unit. Returning ""
        // drops the chunk and null keeps it unchanged.
        InputFilter inputFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    // Any surrogate char (half of a character outside the Basic Multilingual
                    // Plane, as most emoji are) rejects the whole chunk.
                    if (Character.getType(source.charAt(i)) == Character.SURROGATE) {
                        return "";
                    }
                }
                // Any listed ASCII or full-width punctuation also rejects the chunk, e.g. pasting
                // "ab!" inserts nothing.
                if (Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]").matcher(source.toString()).find()) {
                    return "";
                }
                return null;
            }
        };
        searchEditText.setFilters(new InputFilter[]{inputFilter});
        searchButton = findViewById(R.id.search_btn);
        searchNoDataRelative = findViewById(R.id.search_no_data_relative);
        searchBack = findViewById(R.id.search_back);
        searchBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        hotSearchAdapter = new HotSearchAdapter(this);
        // Hot items are laid out two per row.
        hotSearchRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        // Replaces the layout manager set above and attaches the result adapter with its load-more
        // listener.
        initResultList();
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The offset reset comes first, so it happens even when the box is empty and only
                // the toast follows.
                resultOffset = 0;
                keyword = searchEditText.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(SearchBookActivity.this, SearchBookActivity.this.getString(R.string.search_box_not_null_text), Toast.LENGTH_SHORT).show();
                } else {
                    // Hides the keyboard only when some view holds focus, using the clicked
                    // button's window token.
                    if (SearchBookActivity.this.getCurrentFocus() != null) {
                        ((InputMethodManager) SearchBookActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Success posts code 2 to show the first page; an empty response posts 101.
                    requestSearchPage(resultOffset,
                            keyword,
                            new SearchResultCallback<SearchBean.DataBean.ListBean>() {
                                @Override
                                public void onFailure() {
                                    Message msg = Message.obtain();
                                    msg.what = 101;
                                    handler.sendMessage(msg);
                                }

                                @Override
                                public void onSuccess(List<SearchBean.DataBean.ListBean> listBeans) {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    msg.obj = listBeans;
                                    handler.sendMessage(msg);
                                }
                            });
                }
            }
        });
        hotSearchChangeText = this.findViewById(R.id.hot_search_change_textview);
        hotSearchChangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the hot list again with the same path.
                AsyncHandler.post(hotSearchTask);
            }
        });
        // First hot-list load; handler and userSex are already set at this point.
        AsyncHandler.post(hotSearchTask);
        hotSearchAdapter.setListener(new HotSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder baseViewHolder, HotSearchBean.HotDataBean hotDataBean, int position) {
                // A hot-item search also starts from row 0. Its failure posts 102 (the no-data
                // view) instead of 101. Its word is the keyword that load-more pages on.
                resultOffset = 0;
                keyword = hotDataBean.getName();
                requestSearchPage(resultOffset,
                        hotDataBean.getName(),
                        new SearchResultCallback<SearchBean.DataBean.ListBean>() {
                    @Override
                    public void onFailure() {
                        Message msg = Message.obtain();
                        msg.what = 102;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(List<SearchBean.DataBean.ListBean> listBeans) {
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = listBeans;
                        handler.sendMessage(msg);
                    }
                });
            }
        });
    }

}
