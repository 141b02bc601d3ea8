/*
 * Shows one paged list of books with pull-to-refresh and loading of the next page when the list is
 * scrolled to the bottom. onCreateView marks a load as pending, and loadIfReady starts it only
 * once the view exists and setUserVisibleHint has reported the fragment visible, whichever comes
 * second. initLoader then builds the Handler, adapter and listeners and calls refresh. Each
 * request runs in a BookListTask whose result is posted to handleMessage on the main thread, which
 * replaces or extends the adapter's rows. The shared startIndex and loading fields tie paging, the
 * task and the message handler together.
 */
package com.ixvirex.mjpet.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvirex.mjpet.adapter.AllBookRecyclerAdapter;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.JsonUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.vanzoo.app.wifishenqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书列表
 */
public class BookListFragment extends Fragment implements Handler.Callback {

    /**
     * Receives the adapter and scroll listener in initLoader, not in onCreateView.
     */
    private RecyclerView recyclerView;

    private AllBookRecyclerAdapter adapter;

    private SwipeRefreshLayout swipeLayout;//刷新

    /**
     * Offset of the most recently requested page; 0 means the next result replaces the list
     * instead of extending it.
     */
    private int startIndex = 0;//起始位置

    /**
     * Number of items per request and the step by which startIndex moves, so pages start at 0, 10,
     * 20 and so on.
     */
    private int pageSize = 10;//每页数据

    /**
     * Read from the "type" argument; 1, 2 and 3 pick the ranking, complete and uncomplete request
     * paths.
     */
    private int type;

    private String title;//标题名称

    private String userSex = "";

    /**
     * Starts true so no scroll can page before the first result arrives; onPostExecute sets it
     * false after each response.
     */
    private boolean loading = true;

    private List<AllBookBean.AllBookDataBean.AllBookListBean> books;

    private Handler handler;

    /**
     * The books list is created here and handed to the adapter in initLoader, so the adapter works
     * on this same list.
     */
    public BookListFragment() {
        adapter = null;
        books = new ArrayList<>();//数据
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set in each onCreateView and cleared once initLoader has run.
     */
    private boolean pendingLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        type = bundle.getInt("type");
        userSex = bundle.getString("userSex");
        title = bundle.getString("title");

        View view = inflater.inflate(R.layout.book_list_fragment, container, false);
        recyclerView = view.findViewById(R.id.book_list_recyclerview);

        swipeLayout = view.findViewById(R.id.swipeLayout);
        swipeLayout.setRefreshing(true);

        //设置为待加载
        pendingLoad = true;
        // initLoader sets up the adapter and listeners and sends the first request.
        loadIfReady();

        return view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast happens before the switch; for a failure message (what 3) obj is null, and that
        // message falls to the default branch untouched.
        @SuppressWarnings("unchecked")
        List<AllBookBean.AllBookDataBean.AllBookListBean> list = (List<AllBookBean.AllBookDataBean.AllBookListBean>) msg.obj;
        switch (msg.what) {
            // 普通数据
            case 2:
                // A refresh sets startIndex to 0 before its request, so its result clears old rows
                // first; a later page only appends.
                if (startIndex == 0) {
                    adapter.clearData();
                }
                adapter.addNormalData(list);

                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Because both flags are reset after initLoader, a later visibility hint does not rebuild the
     * adapter or listeners; only a new onCreateView sets pendingLoad again.
     */
    private void loadIfReady() {
        // 等待加载并显示可见的，加载
        if (pendingLoad && visibleToUser) {
            initLoader();
            //执行完记得重置状态
            pendingLoad = false;
            visibleToUser = false;
        }
    }

    /**
     * 当前可见的状态标志
     */
    private boolean visibleToUser = false;

    /**
     * The hint may arrive before or after onCreateView; storing it in visibleToUser lets
     * onCreateView's own loadIfReady call start the load when the hint came first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {//可见加载
            visibleToUser = true;
            loadIfReady();
        } else {
            visibleToUser = false;
        }
    }

    /**
     * Fetches one page of text off the main thread; a null result, from cancellation or from any
     * exception, is treated as a failure by onPostExecute.
     */
    class BookListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            try {
                if (isCancelled()) {
                    return null;
                }

                LogUtil.d("txhlog", "BookList url=" + HttpClient.baseUrl + "8" + params[0]);

                // The URL is baseUrl, the literal "8" and the path passed to execute, joined in
                // that order.
                return HttpClient.httpGet(HttpClient.baseUrl + "8" + params[0]);
            } catch (Exception e) {
                LogUtil.e("txhlog", "GroupAsyncTask*************************** err=" + e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // JSON is parsed here on the main thread, and the parsed list travels to handleMessage
            // as msg.obj with what 2.
            if (result != null) {
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = JsonUtils.parseAllBook(result).getData().getList();
                handler.sendMessage(msg);

                // The load-more footer holder may not exist yet, for example while only the first
                // page is shown, hence the null check in both branches.
                if (adapter.loadMoreViewHolder != null) {
                    adapter.loadMoreViewHolder.showState(1);
                }
            } else {
                //错误了

                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
                if (adapter.loadMoreViewHolder != null) {
                    adapter.loadMoreViewHolder.showState(1);
                }
                // A failed next page gives its offset back, so the next scroll asks for it again.
                if (startIndex > 0) {
                    startIndex -= pageSize;
                }
                // A fragment that has been left has no context to show the toast in.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
            //刷新结束
            swipeLayout.setRefreshing(false);

            // Cleared on success and failure alike, so the scroll listener can request a page
            // again.
            loading = false;
        }
    }

    /**
     * Handler(this) is made here on the main thread, so handleMessage runs on it.
     */
    private void initLoader() {

        handler = new Handler(this);

        adapter = new AllBookRecyclerAdapter(getContext(), books);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        //为SwipeRefreshLayout设置监听事件
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // loadMore starts only when scrolling has stopped and the list cannot move further
                // down; setting loading first keeps a second idle event from asking for the same
                // page.
                if (!loading) {
                    //判断是否滚动到底部
                    boolean canScrollDown = recyclerView.canScrollVertically(1);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScrollDown) {
                        loading = true;
                        loadMore();
                    }
                }
            }
        });

        //recyclerView的点击事件
        adapter.setOnItemClickListener(new AllBookRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.log("yy", "onItemClick position=" + position);
                // The adapter can hold rows of other kinds; the instanceof check lets only book
                // rows open details.
                Object item = adapter.getItemAt(position);
                if (item instanceof AllBookBean.AllBookDataBean.AllBookListBean) {
                    AllBookBean.AllBookDataBean.AllBookListBean book = (AllBookBean.AllBookDataBean.AllBookListBean) item;
                    // 只有未设置类型的条目才打开书籍信息
                    if (TextUtils.isEmpty(book.getType())) {
                        // 展示书籍信息
                        Intent intent = new Intent(getContext(), BookInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bookId", book.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // The first request asks for offset 0.
        refresh();
    }

    private void loadMore() {
        adapter.loadMoreViewHolder.showState(2);
        // The offset moves before the request, for example from 0 to 10 for the second page, and
        // back if the request fails; a type outside 1 to 3 sends no request.
        startIndex += pageSize;
        LogUtil.log("yy", "loadMore()-->mStartNum=" + startIndex);
        // With pageSize 10 and startIndex 10 the path ends in userSex + "/10/10".
        if (type == 1) {
            new BookListTask().execute(HttpClient.rankingPath + userSex + "/" + pageSize + "/" + startIndex);
        } else if (type == 2) {
            new BookListTask().execute(HttpClient.completePath + userSex + "/" + pageSize + "/" + startIndex);
        } else if (type == 3) {
            new BookListTask().execute(HttpClient.uncompletePath + userSex + "/" + pageSize + "/" + startIndex);
        }
    }

    /**
     * startIndex goes back to 0 before the request so the result clears the list in handleMessage.
     */
    private void refresh() {
        LogUtil.log("yy", "refresh");
        startIndex = 0;
        if (type == 1) {
            new BookListTask().execute(HttpClient.rankingPath + userSex + "/" + pageSize + "/" + startIndex);
        } else if (type == 2) {
            new BookListTask().execute(HttpClient.completePath + userSex + "/" + pageSize + "/" + startIndex);
        } else if (type == 3) {
            new BookListTask().execute(HttpClient.uncompletePath + userSex + "/" + pageSize + "/" + startIndex);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log("yy", "onDestroyView");
    }

}
