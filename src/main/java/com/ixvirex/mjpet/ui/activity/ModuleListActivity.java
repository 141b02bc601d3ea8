/*
 * Shows a paged list of books for one module, or of short essays when the launch type is 4, with
 * pull-to-refresh and load-more at the end of the list. onCreate reads the launch extras, and
 * initViews starts the first load through refreshData. Each page is fetched by a BookListTask,
 * which posts its result as a Message to a Handler that uses this activity as its callback;
 * handleMessage then applies the result through showResult. The fields offset and page carry the
 * paging state between requests, and offset advances by pageSize only after a page with rows
 * arrives.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvirex.mjpet.base.BaseRecyclerAdapter;
import com.ixvirex.mjpet.callback.ItemClickListener;
import com.ixvirex.mjpet.model.bean.AllBookBean;
import com.ixvirex.mjpet.model.bean.DiLeAPKBean;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.JsonUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.adapter.AllBookAdapter;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

public class ModuleListActivity extends Activity implements View.OnClickListener,Handler.Callback{

   
    private RecyclerView recyclerView;
    private AllBookAdapter adapter = null;
    /**
     * Row index of the next page to request. A value of 0 marks the first page, which
     * handleMessage treats as a refresh that replaces the list.
     */
    private int offset= 0;
    private int pageSize = 5;
    /**
     * Launch type from the intent extras. The value 4 selects the short essay path, and any other
     * value selects the module path with moduleId.
     */
    private int type;
    private int moduleId;
    private String userSex;
    /**
     * When this is non-null, BookListTask inserts an entry built from it at the top of each
     * fetched page.
     */
    private DiLeAPKBean adBean = null;
    
    private Handler handler;
    
    
    /**
     * Counts pages shown since the last refresh. refreshData sets it to 1, and each showResult
     * call adds one.
     */
    private int page = 1;
    
    private SwipeRefreshLayout refreshLayout;
    
    
    private void setupRecyclerView() {
        adapter = new AllBookAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.LoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);

                switch (view.getId()) {


                }
            }
            @Override
            public void onItemChildLongClick(BaseRecyclerAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
                Object item = adapter.getItem(position);
                // Only book rows open a detail page, and only when their type is null or empty.
                // TextUtils.isEmpty covers null, so the equals calls below never see a null type.
                if (item instanceof AllBookBean.AllBookDataBean.AllBookListBean){
                    AllBookBean.AllBookDataBean.AllBookListBean bookInfo = (AllBookBean.AllBookDataBean.AllBookListBean) item;
                    if (TextUtils.isEmpty(bookInfo.getType())) {
                        Intent intent = new Intent(ModuleListActivity.this, BookInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("bookId",bookInfo.getId());
                        intent.putExtras(bundle);
                        ModuleListActivity.this.startActivity(intent);
                    }
                    else if (bookInfo.getType().equals("2")){
                       
                    }else if (bookInfo.getType().equals("3")){
                        
                    }
                }

             
            }
        });

     

    }
    
    private void setupRefresh(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }
    
    
  
    
    /**
     * Requests the page at the current offset without changing it. offset only moves forward in
     * handleMessage, once a page with rows has been received.
     */
    private void loadMore(){
        // type 4 lists short essays by user sex, any other type lists a module
        if (type == 4) {
            new BookListTask().execute(HttpClient.shortEssayPath + userSex + "/" + pageSize + "/" + offset);
        }else {
            new BookListTask().execute(HttpClient.modulePath + moduleId + "/" + pageSize + "/" + offset);
        }

    }
    
    /**
     * Resets paging to the first page and turns load-more off until that page arrives.
     * handleMessage turns load-more back on when the page has rows.
     */
    private void refreshData(){
        page = 1;
        adapter.setLoadMoreEnabled(false);
        offset = 0;
        if (type == 4) {
            new BookListTask().execute(HttpClient.shortEssayPath + userSex + "/" + pageSize + "/" + offset);
        }else {
            new BookListTask().execute(HttpClient.modulePath + moduleId + "/" + pageSize + "/" + offset);
        }
        
     
    }
    
    
    /**
     * Replaces the adapter rows when isRefresh is set and otherwise appends them, then decides
     * whether more pages can follow. With pageSize 5, a first page of 5 rows gives setNewData and
     * loadMoreComplete. A later page of 3 rows gives addData and loadMoreEnd, since 3 < 5.
     */
    private void showResult(boolean isRefresh, List<AllBookBean.AllBookDataBean.AllBookListBean> list) {
        page++;
        int countInPage = list == null ? 0 : list.size();

        if (isRefresh) {
            adapter.setNewData(list);
        } else if (countInPage > 0) {
            adapter.addData(list);
        }

        if (countInPage < pageSize) {
            adapter.loadMoreEnd(isRefresh);
        }else {
            adapter.loadMoreComplete();
        }

    }
    
   
    
    
    ImageView backButton;
    ImageView searchButton;
    TextView  titleView;
    void initViews(){
        // The Handler is built here, on the main thread, so messages posted from BookListTask are
        // handled on that thread's Looper.
        handler = new Handler(this);
        backButton   = findViewById(R.id.book_back);
        searchButton = findViewById(R.id.book_title_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.book_list_recyclerview);
        refreshLayout = findViewById(R.id.swipeLayout);
        setupRefresh();
        // Shows the spinner for the first load. onPostExecute stops it whether the request
        // succeeds or fails.
        refreshLayout.setRefreshing(true);
        setupRecyclerView();
        refreshData();
        
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // obj is only set for message 2. For message 3, list is null, and it is only read in case
        // 2.
        List<AllBookBean.AllBookDataBean.AllBookListBean> list = (List<AllBookBean.AllBookDataBean.AllBookListBean>) msg.obj;
        switch (msg.what){
            case 2:
                if (list.size() > 0){
                    // An offset of 0 means this is the first page after a refresh. Its rows
                    // replace the list, and load-more, which refreshData turned off, is switched
                    // back on.
                    if (offset == 0){
                        showResult(true,list);
                        adapter.setLoadMoreEnabled(true);
                        refreshLayout.setRefreshing(false);
                    } else{
                        showResult(page == 1,list);
                    }
                    // Advancing only after rows arrive means a retry after a failed page uses the
                    // same offset.
                    offset = offset + pageSize;
                }else{
                    adapter.loadMoreEnd();
                    // An empty first page after a refresh clears the old rows.
                    if (offset == 0) {
                        showResult(true, list);
                    }
                }

                break;
            case 3:
                adapter.loadMoreFail();
                break;
            default:break;
        }

        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // does nothing there.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.book_back:
                ModuleListActivity.this.finish();
                break;
            case  R.id.book_title_search:
                ModuleListActivity.this.startActivity(new Intent(ModuleListActivity.this, SearchBookActivity.class));
                break;
            default:break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.book_list_activity);
        Bundle extraBundle = getIntent().getExtras();
        // getExtras is used directly, so the launching intent must carry extras. getInt gives 0
        // when a key is absent.
        type = extraBundle.getInt("type");
        userSex = extraBundle.getString("userSex");
        titleView = findViewById(R.id.book_title);
        if (type == 4){
           titleView.setText(R.string.shortessay);
        }else{
            moduleId = extraBundle.getInt("moduleId");
            titleView.setText(R.string.title_more);
       }
           
        initViews();
    }

   

    /**
     * Fetches one page off the main thread. It hands the outcome to handler as message 2 with the
     * row list, or as message 3 on failure.
     */
    class BookListTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                if (isCancelled()) {
                    return null;
                }
                LogUtil.d("txhlog","BookList url=" + HttpClient.baseUrl + "8" + params[0]);
                // The request URL is baseUrl, then the literal "8", then the path built by
                // loadMore or refreshData. Any exception is logged and turned into a null result.
                return HttpClient.httpGet(HttpClient.baseUrl + "8" + params[0]);
            } catch (Exception e) {
                LogUtil.e("txhlog","GroupAsyncTask*************************** err=" + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result!= null){
                AllBookBean bookBean = JsonUtils.parseAllBook(result);
                // The extra entry goes in at index 0, so it appears before that page's rows. Ad
                // type 1 replaces the empty bean, and ad type 2 fills it from the first app in the
                // list and marks it type "3".
                if (adBean != null){
                    AllBookBean.AllBookDataBean.AllBookListBean  listBean = new AllBookBean.AllBookDataBean.AllBookListBean();
                    if ( adBean.getAdType() == 1){
                        listBean = adBean.getDroiADInfo();
                    }else if( adBean.getAdType() == 2 ){
                        DiLeAPKBean.BodyBean.AppListBean appListBean = adBean.getBody().getAppList().get(0);
                        listBean.setName(appListBean.getAppName());
                        listBean.setCover(appListBean.getIconUrl());
                        listBean.setType("3");
                        listBean.setAppListBean(appListBean);
                     }
                     bookBean.getData().getList().add(0,listBean);
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = bookBean.getData().getList();
                handler.sendMessage(msg);
            }else{
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
                Toast.makeText(ModuleListActivity.this,"网络异常！",Toast.LENGTH_SHORT).show();
            }
            // This runs on both paths, so the spinner is turned off after a response and after a
            // failure.
            refreshLayout.setRefreshing(false);
        }
    }

}
