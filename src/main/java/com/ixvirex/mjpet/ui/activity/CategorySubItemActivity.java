/*
 * Shows the book list for one category, with filter grids for tag, composite, state and words;
 * tapping a grid entry restarts the list from the first page. onCreate reads the category id, name
 * and starting tag from the intent extras, and it builds the list URL from the stored user sex
 * before initViews runs. initViews starts the first page request and a separate request for the
 * filter config. Book pages are POSTed as JSON carrying the four filter ids plus start and size.
 * Replies reach handleMessage through the Handler as message 2, or message 3 for a null body, and
 * handleMessage decides whether to replace or append. The filter grids are built in three places
 * (the list header, a full overlay panel and a compact tag-only strip), and scrolling past the
 * header changes which of them is shown.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvirex.mjpet.adapter.AllBookAdapter2;
import com.ixvirex.mjpet.adapter.ConfigAdapter;
import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.callback.HttpCallback;
import com.ixvirex.mjpet.callback.ItemClickListener;
import com.ixvirex.mjpet.util.DimenUtils;
import com.ixvirex.mjpet.util.GetDataTask;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.JsonUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.PostDataTask;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.model.bean.ConfigBean;
import com.ixvirex.mjpet.model.bean.DiLeAPKBean;
import com.ixvirex.mjpet.ui.view.MyGridView;
import com.vanzoo.app.wifishenqi.R;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CategorySubItemActivity extends Activity implements View.OnClickListener, Handler.Callback {
    TextView titleView;
    ImageView backButton;
    ImageView searchButton;
    private RecyclerView bookList;
    private SwipeRefreshLayout refreshLayout;//下拉刷新
    /**
     * Offset sent as "start" with each request. refreshList sets it to 0, and handleMessage adds
     * pageSize after each non-empty page, so with pageSize 5 the requests ask for 0, 5, 10 and so
     * on.
     */
    private int start = 0;
    /**
     * Sent as "size". onBooksLoaded treats a reply shorter than this as the last page.
     */
    private int pageSize = 5;
    /**
     * refreshList sets this to 1 and onBooksLoaded adds one on every call. handleMessage uses page
     * == 1 to replace rather than append when start is not 0.
     */
    private int page = 1;
    private AllBookAdapter2 listAdapter = null;
    /**
     * When non-null, an ad entry is put at the head of each non-empty page, and its ad type
     * decides how that entry is built.
     */
    private DiLeAPKBean adBean = null;
    private Handler handler;
    private RelativeLayout defaultView;
    private LinearLayout defaultLayout;
    private LinearLayout configLayout;
    private LinearLayout configAllLayout;
    private LinearLayout defaultConfig;
    private RelativeLayout emptyView;
    private View headerView;
    /**
     * Selected filter ids sent with every book request, where 0 means nothing chosen yet. tagId
     * may be preset from the intent's "tags_id" extra.
     */
    private int tagId = 0;
    private int compositeId = 0;
    private int stateId = 0;
    private int wordsId = 0;
    /**
     * Filter config from the server. The grids mark the selected entry by setting type 1 on it and
     * 0 on the rest, so every grid and adapter built from this object shares that selection state.
     */
    private ConfigBean config;
    private ConfigAdapter tagsAdapter, compositeAdapter, stateAdapter, wordsAdapter;
    private int categoryId;
    private String categoryName;
    private String userSex;
    private String requestUrl;

    /**
     * Binds the views and sets the first panel state: compact strip shown, sticky layout and full
     * panel hidden. It then starts the first page load with the spinner on and fetches the filter
     * config.
     */
    private void initViews() {
        // Created here on the main thread, so handleMessage runs on the UI thread, where the
        // adapter may be changed.
        handler = new Handler(this);
        titleView = findViewById(R.id.book_title);
        titleView.setText(categoryName);
        backButton = findViewById(R.id.book_back);
        searchButton = findViewById(R.id.book_title_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        defaultLayout = findViewById(R.id.default_layout);
        defaultView = findViewById(R.id.default_view);
        configAllLayout = findViewById(R.id.config_all_layout);
        configAllLayout.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        defaultView.setOnClickListener(this);
        defaultLayout.setVisibility(View.GONE);
        defaultConfig = findViewById(R.id.default_config);
        emptyView = findViewById(com.bytedance.sdk.dp.R.id.refresh_layout);
        emptyView.setVisibility(View.GONE);
        // Inflated with no parent because initList adds it to the list as a header. It must exist
        // before initList runs.
        headerView = LayoutInflater.from(CategorySubItemActivity.this).inflate(R.layout.category_item_header, null);
        configLayout = headerView.findViewById(R.id.config_layout);
        bookList = findViewById(R.id.book_list_recyclerview);
        refreshLayout = findViewById(R.id.swipeLayout);
        // initList must run before refreshList, because refreshList and fetchBooks use
        // listAdapter.
        initRefresh();
        refreshLayout.setRefreshing(true);
        initList();
        refreshList();
        GetDataTask task = new GetDataTask(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                config = new Gson().fromJson(result, ConfigBean.class);
                // The grids are built only on a status of 200. On any other reply, or on onError,
                // no filter views appear.
                if (config != null && config.getStatus() == 200) {
                    tagsAdapter = new ConfigAdapter(CategorySubItemActivity.this, config.getData().getTags());
                    compositeAdapter = new ConfigAdapter(CategorySubItemActivity.this, config.getData().getComposite());
                    stateAdapter = new ConfigAdapter(CategorySubItemActivity.this, config.getData().getState());
                    wordsAdapter = new ConfigAdapter(CategorySubItemActivity.this, config.getData().getWords());

                    // 修改过滤视图布局样式
                    buildFilterViews(configLayout, 1);
                    // All three places share the same four adapters and the same config lists, so
                    // a selection made in one place shows in the others after
                    // notifyDataSetChanged.
                    buildFilterViews(configAllLayout, 1);
                    buildFilterViews(defaultConfig, 2);

                }

            }

            @Override
            public void onError() {

            }
        });
        // Runs on its own cached thread pool rather than the task's default executor, with the
        // category id appended to the config path.
        task.executeOnExecutor(Executors.newCachedThreadPool(), HttpClient.baseUrl + "8" + HttpClient.CONFIG_PATH + categoryId);
    }

    /**
     * Pull-to-refresh restarts from offset 0 and keeps the current filter ids.
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    private void initList() {
        listAdapter = new AllBookAdapter2(this);
        bookList.setLayoutManager(new LinearLayoutManager(this));
        // Each load-more request fetches the page at the current start offset.
        listAdapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        // The header becomes the first row of the list, so it scrolls away with the books.
        listAdapter.addHeaderView(headerView);
        bookList.setAdapter(listAdapter);
        bookList.setLayoutManager(new LinearLayoutManager(this));

        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // listTop is 45 dp in pixels. With a 300 px header and a 120 px listTop,
                    // scrolled reaches 300 once the offset hits 180 px, and the sticky tag strip
                    // is then shown.
                    final int listTop = DimenUtils.dpToPxInContext(45, CategorySubItemActivity.this);
                    int scrolled = bookList.computeVerticalScrollOffset() + listTop;
                    // At offset 0, scrolled equals listTop, so nothing changes until the list has
                    // moved.
                    if (scrolled > listTop) {
                        // A header height of 0 means it is not laid out yet. The sticky strip
                        // stays hidden in that case, or any scroll would show it.
                        if (scrolled >= headerView.getHeight() && headerView.getHeight() != 0) {
                            defaultLayout.setVisibility(View.VISIBLE);
                            defaultView.setVisibility(View.VISIBLE);
                            configAllLayout.setVisibility(View.GONE);
                        } else {
                            defaultLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("txhlog", "cateItem err=" + e.getMessage());
                }
            }
        });
        bookList.addOnItemTouchListener(new ItemClickListener() {

            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                Object bookObj = adapter.getItem(position);
                // Only book beans react to a tap. A bean with an empty type opens the detail
                // screen, passing its id under "bookId".
                if (bookObj instanceof AllBookBean.AllBookDataBean.AllBookListBean) {
                    AllBookBean.AllBookDataBean.AllBookListBean bean = (AllBookBean.AllBookDataBean.AllBookListBean) bookObj;
                    if (!TextUtils.isEmpty(bean.getType())) {
                        if (bean.getType().equals("2")) {

                        } else if (bean.getType().equals("3")) {

                        }
                    } else {
                        Intent intent = new Intent(CategorySubItemActivity.this, BookInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bookId", bean.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadMore() {
        //加载更多
        fetchBooks();
    }

    /**
     * Resets paging before the request. Load-more stays disabled until handleMessage enables it
     * again after a non-empty first page.
     */
    private void refreshList() {
        page = 1;
        listAdapter.setLoadMoreEnabled(false);
        start = 0;
        fetchBooks();
    }

    private void fetchBooks() {
        // The request uses whatever filter ids and start offset are current when it is sent.
        requestBooks(tagId, compositeId, stateId, wordsId);
    }

    /**
     * A refresh replaces the whole list, and otherwise a non-empty page is appended. With pageSize
     * 5, a page of 3 items calls loadMoreEnd to stop paging, while a page of 5 calls
     * loadMoreComplete so another load can be asked for.
     */
    private void onBooksLoaded(boolean refresh, List<AllBookBean.AllBookDataBean.AllBookListBean> bookList) {

        // Incremented on every call, including an empty first page.
        page += 1;

        int size = 0;

        if (bookList != null) {

            size = bookList.size();
        }

        if (refresh) {

            listAdapter.setNewData(bookList);
        } else if (size > 0) {

            listAdapter.addData(bookList);
        }
        if (size < pageSize) {

            listAdapter.loadMoreEnd(refresh);
        } else {

            listAdapter.loadMoreComplete();
        }
    }

    /**
     * Builds the JSON body from the filter ids, start and pageSize and posts it to requestUrl.
     * Parsing, ad insertion and hand-off to the Handler happen in onSuccess.
     */
    public void requestBooks(int tag_id, int composite, int state, int words) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("tag_id", tag_id);
            obj.put("composite", composite);
            obj.put("state", state);
            obj.put("words", words);
            obj.put("start", start);
            obj.put("size", pageSize);
            PostDataTask task = new PostDataTask(new HttpCallback() {

                @Override
                public void onSuccess(String result) {
                    // A null result posts message 3, so handleMessage marks load-more as failed.
                    if (result != null) {
                        AllBookBean detail = JsonUtils.parseAllBook(result);
                        // The ad goes only into non-empty pages, so an empty reply still shows the
                        // empty view.
                        if (detail.getData().getList().size() > 0) {
                            //列表插入广告对象
                            if (adBean != null) {
                                AllBookBean.AllBookDataBean.AllBookListBean bookAd = new AllBookBean.AllBookDataBean.AllBookListBean();
                                // Type 1 uses the ad bean's own list item. Type 2 builds an entry
                                // from the first app in the app list and marks it type "3".
                                if (adBean.getAdType() == 1) {
                                    bookAd = adBean.getDroiADInfo();
                                } else if (adBean.getAdType() == 2) {
                                    DiLeAPKBean.BodyBean.AppListBean apk = adBean.getBody().getAppList().get(0);
                                    bookAd.setName(apk.getAppName());
                                    bookAd.setCover(apk.getIconUrl());
                                    bookAd.setType("3");
                                    bookAd.setAppListBean(apk);
                                }
                                detail.getData().getList().add(0, bookAd);
                            }
                        }

                        // Message 2 carries the page list, with any ad at index 0.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = detail.getData().getList();
                        handler.sendMessage(msg);

                    } else {
                        //提示错误
                        Message msg = Message.obtain();
                        msg.what = 3;
                        handler.sendMessage(msg);
                        Toast.makeText(CategorySubItemActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                    // The spinner stops for both outcomes. handleMessage also stops it on first
                    // pages.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onError() {
                    Toast.makeText(CategorySubItemActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    refreshLayout.setRefreshing(false);
                }
            });
            task.execute(requestUrl, obj.toString().trim());
        } catch (Exception e) {
            // A JSON build error is only logged, and no request is sent.
            LogUtil.e("txhlog", "json err=" + e.getMessage());
        }

    }

    /**
     * Clears parent and fills it with grids that use the shared config and adapters. Type 2 adds
     * only the tag grid, and touching it opens the full panel. Any other type adds the tag,
     * composite, state and words grids in that order; tapping one marks a single entry, stores its
     * id and restarts the list from the top.
     */
    private void buildFilterViews(final ViewGroup parent, final int type) {
        parent.removeAllViews();
        final GridView tagsView = new MyGridView(this);
        tagsView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tagsView.setNumColumns(GridView.AUTO_FIT);
        tagsView.setColumnWidth(DimenUtils.dpToPxInContext(70, this));
        tagsView.setVerticalSpacing(DimenUtils.dpToPxInContext(10, this));
        tagsView.setPadding(0, DimenUtils.dpToPxInContext(10, this), 0, 0);
        // Marks the preset tagId as selected, or the first tag when none is set. If tagId matches
        // no entry, no tag is marked.
        if (tagId != 0) {
            for (ConfigBean.DataBean.TagsBean tags : config.getData().getTags()) {
                if (tags.getId() == tagId) {
                    tags.setType(1);
                    break;
                }
            }
        } else {
            config.getData().getTags().get(0).setType(1);
        }
        tagsView.setAdapter(tagsAdapter);
        if (type == 2) {
            tagsView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    defaultView.setVisibility(View.GONE);
                    configAllLayout.setVisibility(View.VISIBLE);
                    // Returning false lets the grid still handle the touch itself.
                    return false;
                }
            });
            parent.addView(tagsView);
            return;
        }
        tagsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: the tapped entry gets type 1 and every other entry gets type
                // 0.
                for (int i = 0; i < config.getData().getTags().size(); i++) {
                    List<ConfigBean.DataBean.TagsBean> selectedTagsList = config.getData().getTags();
                    if (i == position) {
                        selectedTagsList.get(position).setType(1);
                    } else {
                        selectedTagsList.get(i).setType(0);
                    }
                }
                tagsAdapter.notifyDataSetChanged();
                // Stores the new filter id, then scrolls to the header and reloads from offset 0.
                tagId = config.getData().getTags().get(position).getId();

                refreshLayout.setRefreshing(true);
                bookList.scrollToPosition(0);
                refreshList();
            }
        });
        final GridView compositeView = new MyGridView(this);
        compositeView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        compositeView.setNumColumns(GridView.AUTO_FIT);
        compositeView.setColumnWidth(DimenUtils.dpToPxInContext(70, this));
        compositeView.setVerticalSpacing(DimenUtils.dpToPxInContext(10, this));
        compositeView.setPadding(0, DimenUtils.dpToPxInContext(18, this), 0, 0);
        // Composite, state and words get no preset id from the intent, so their first entry is
        // marked each time the grids are built.
        config.getData().getComposite().get(0).setType(1);
        compositeView.setAdapter(compositeAdapter);
        compositeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < config.getData().getComposite().size(); i++) {
                    List<ConfigBean.DataBean.CompositeBean> selectedCompositeList = config.getData().getComposite();
                    if (i == position) {
                        selectedCompositeList.get(position).setType(1);
                    } else {
                        selectedCompositeList.get(i).setType(0);
                    }
                }
                compositeAdapter.notifyDataSetChanged();
                compositeId = config.getData().getComposite().get(position).getId();
                refreshLayout.setRefreshing(true);
                bookList.scrollToPosition(0);
                refreshList();
            }
        });
        final GridView stateView = new MyGridView(this);
        stateView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        stateView.setNumColumns(GridView.AUTO_FIT);
        // The state grid uses 45 dp columns, where the other grids use 70 dp.
        stateView.setColumnWidth(DimenUtils.dpToPxInContext(45, this));
        stateView.setVerticalSpacing(DimenUtils.dpToPxInContext(10, this));
        stateView.setPadding(0, DimenUtils.dpToPxInContext(18, this), 0, 0);
        config.getData().getState().get(0).setType(1);
        stateView.setAdapter(stateAdapter);
        stateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < config.getData().getState().size(); i++) {
                    List<ConfigBean.DataBean.StateBean> selectedStateList = config.getData().getState();
                    if (i == position) {
                        selectedStateList.get(position).setType(1);
                    } else {
                        selectedStateList.get(i).setType(0);
                    }
                }
                stateAdapter.notifyDataSetChanged();
                stateId = config.getData().getState().get(position).getId();
                refreshLayout.setRefreshing(true);
                bookList.scrollToPosition(0);
                refreshList();
            }
        });
        final GridView wordsView = new MyGridView(this);
        wordsView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        wordsView.setNumColumns(GridView.AUTO_FIT);
        wordsView.setColumnWidth(DimenUtils.dpToPxInContext(70, this));
        wordsView.setVerticalSpacing(DimenUtils.dpToPxInContext(10, this));
        wordsView.setPadding(0, DimenUtils.dpToPxInContext(18, this), 0, 0);
        config.getData().getWords().get(0).setType(1);
        wordsView.setAdapter(wordsAdapter);
        wordsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < config.getData().getWords().size(); i++) {
                    List<ConfigBean.DataBean.WordsBean> selectedWordsList = config.getData().getWords();
                    if (i == position) {
                        selectedWordsList.get(position).setType(1);
                    } else {
                        selectedWordsList.get(i).setType(0);
                    }
                }
                wordsAdapter.notifyDataSetChanged();
                wordsId = config.getData().getWords().get(position).getId();
                refreshLayout.setRefreshing(true);
                bookList.scrollToPosition(0);
                refreshList();
            }
        });
        // Rows stack in this order inside parent: tags, composite, state, words.
        parent.addView(tagsView);
        parent.addView(compositeView);
        parent.addView(stateView);
        parent.addView(wordsView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_item_activity);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            categoryId = bundle.getInt("id");
            categoryName = bundle.getString("name");
            // Bundle.getInt returns 0 when the key is absent, which leaves no tag preselected.
            tagId = bundle.getInt("tags_id");
        }
        // The stored sex value becomes a path segment of requestUrl.
        userSex = SpUtils.getInstance().getString("user_sex");
        // Built before initViews, because initViews starts the first book request with this URL.
        // For example, userSex "1" and categoryId 12 give baseUrl + "8" + BOOK_LIST_PATH +
        // "1/12".
        requestUrl = HttpClient.baseUrl + "8" + HttpClient.BOOK_LIST_PATH + userSex + "/" + categoryId;
        initViews();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 3 carries no obj, so list is null there and is read only in case 2.
        List<AllBookBean.AllBookDataBean.AllBookListBean> list = (List<AllBookBean.AllBookDataBean.AllBookListBean>) msg.obj;
        switch (msg.what) {

            case 2:
                if (list.size() > 0) {

                    // Start 0 means the first page after a refresh. It replaces the list, enables
                    // load-more again and stops the spinner.
                    if (start == 0) {

                        onBooksLoaded(true, list);
                        listAdapter.setLoadMoreEnabled(true);
                        refreshLayout.setRefreshing(false);
                    } else {
                        boolean isRefresh = false;
                        if (page == 1) {
                            isRefresh = true;
                        }
                        onBooksLoaded(isRefresh, list);
                    }
                    // The offset advances only after a non-empty page: 0, then 5, then 10.
                    start += pageSize;
                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty page stops load-more. On the first page it also clears the list and
                    // shows the empty view.
                    listAdapter.loadMoreEnd();
                    if (start == 0) {
                        onBooksLoaded(true, list);
                        refreshLayout.setRefreshing(false);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                listAdapter.loadMoreFail();
                break;

        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_back:
                CategorySubItemActivity.this.finish();
                break;
            case R.id.book_title_search:
                Intent intent = new Intent(this, SearchBookActivity.class); //启动搜索界面
                startActivity(intent);
                break;
            case R.id.default_view:
                // Tapping the compact strip opens the full filter panel in its place.
                defaultView.setVisibility(View.GONE);
                configAllLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
