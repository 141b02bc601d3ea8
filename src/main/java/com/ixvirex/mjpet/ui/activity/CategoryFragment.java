/*
 * Loads the category data once per created view on a background thread and shows one of its three
 * groups in a two-column grid. loadTask fetches and parses the data through AsyncHandler, then
 * sends message 0 when the list has entries or 100 when it is empty. handleMessage picks the group
 * by comparing the "title" argument with two string resources. The Handler is made in onCreate so
 * that it exists before onCreateView posts loadTask.
 */
package com.ixvirex.mjpet.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.adapter.CategoryAdapter;
import com.ixvirex.mjpet.adapter.CategoryAdapter2;
import com.ixvirex.mjpet.model.bean.CategoryBean;
import com.ixvirex.mjpet.util.AsyncHandler;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.JsonUtils;
import com.vanzoo.app.wifishenqi.R;

/***
 * 分类列表
 *
 */
public class CategoryFragment extends Fragment  implements Handler.Callback {
    /**
     * From the "title" argument; it decides which group of the data is shown.
     */
    private String title = "";

    private RecyclerView recyclerView;

    private GridLayoutManager gridManager;

    private CategoryAdapter boyAdapter;

    /**
     * The girl group uses CategoryAdapter2, while the boy and other groups use CategoryAdapter.
     */
    private CategoryAdapter2 girlAdapter;

    private CategoryAdapter otherAdapter;

    private Handler handler;

    /**
     * Shown instead of the grid when message 100 arrives.
     */
    private TextView emptyView;//没有数据提示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Made with the main thread's looper, so messages sent from loadTask's background thread
        // are handled on the main thread.
        handler = new Handler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        title = bundle.getString("title");

        View view = inflater.inflate(R.layout.category_girl_fragment, container, false);
        recyclerView = view.findViewById(R.id.girl_recyclerview);
        emptyView = view.findViewById(R.id.no_data_textview);


        // 在子线程中执行加载
        AsyncHandler.post(loadTask);

        return view;
    }

    Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            String url = "8" + HttpClient.categoryPath;

            String strResult = JsonUtils.fetchUrlContent(HttpClient.baseUrl + url);
            // A null or empty response sends no message at all, so neither the grid nor the empty
            // view changes.
            if (!TextUtils.isEmpty(strResult)) {
                //进行数据解析
                CategoryBean category = JsonUtils.parseCategory(strResult);
                Message msg;
                // An empty data list becomes message 100, which shows emptyView.
                if (category.getData().size() > 0) {
                    msg = Message.obtain();
                    msg.what = 0;
                } else {
                    msg = Message.obtain();
                    msg.what = 100;//无数据
                }
                msg.obj = category;
                handler.sendMessage(msg);
            }
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // A fetch that ends after the fragment has been left finds no context and shows nothing.
        if (getContext() == null) {
            return false;
        }
        switch (msg.what) {
            //成功之后更新ui
            case 0:
                CategoryBean categoryBean = (CategoryBean) msg.obj;
                /*
                data 下标 0 对应男生
                data 下标 1 对应女生
                data 下标 2 对应其他
                 */
                RecyclerView.Adapter adapter;
                // A title matching neither string, including an empty one, falls to the last
                // branch and shows the third group.
                if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.book_classification_title_girl_text))) {
                    gridManager = new GridLayoutManager(getContext(), 2);
                    recyclerView.setLayoutManager(gridManager);
                    girlAdapter = new CategoryAdapter2(getContext(), categoryBean.getData().get(1).getList());
                    adapter = girlAdapter;
                } else if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.bool_classification_title_boy_text))) {
                    gridManager = new GridLayoutManager(getContext(), 2);
                    recyclerView.setLayoutManager(gridManager);
                    boyAdapter = new CategoryAdapter(getContext(), categoryBean.getData().get(0).getList());
                    adapter = boyAdapter;
                } else {
                    gridManager = new GridLayoutManager(getContext(), 2);
                    recyclerView.setLayoutManager(gridManager);
                    otherAdapter = new CategoryAdapter(getContext(), categoryBean.getData().get(2).getList());
                    adapter = otherAdapter;
                }

                // Showing the grid hides the empty view, so only one of the two is visible.
                recyclerView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 100:
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }


}
