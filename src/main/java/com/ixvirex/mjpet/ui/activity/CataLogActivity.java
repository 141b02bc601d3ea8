/*
 * Shows a book's chapter catalog, fetched from a URL passed in the launching Intent, and opens the
 * reader at the chosen chapter. onCreate reads the extras, wires the views and starts loadCatalog,
 * whose callback parses the JSON and installs the adapter. Until that succeeds catalogAdapter
 * stays null, so the order toggle does nothing. Row taps are mapped back through the adapter's
 * current order to a chapter index before ReadActivity is launched.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvirex.mjpet.callback.HttpCallback;
import com.ixvirex.mjpet.model.bean.BookInfoBean;
import com.ixvirex.mjpet.model.bean.CataLogBean;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.util.GetDataTask;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.adapter.CatalogAdapter;
import com.vanzoo.app.wifishenqi.R;

import java.util.concurrent.Executors;

public class CataLogActivity extends Activity implements View.OnClickListener {
    private String catalogUrl;
    private BookInfoBean bookInfo;
    private ImageView backButton;
    private TextView titleView;
    private ListView catalogList;
    /**
     * Null until a catalog response with status 200 arrives; it also holds the display order the
     * click handlers read.
     */
    private CatalogAdapter catalogAdapter;
    private TextView orderView;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.book_back:
                finish();
                break;
            case R.id.category_order:
                if (catalogAdapter != null) {
                    catalogAdapter.reverseOrder();
                    // The label is picked after reverseOrder, so it follows the new ascending flag
                    // rather than the old one.
                    orderView.setText(getString(catalogAdapter.ascending ? R.string.nb_read_deorder : R.string.nb_read_order));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_activity);
        // Expects the Intent to carry extras with "catalogUrl", "catalog" and a serializable
        // "bookInfo"; a missing bundle throws here.
        Bundle extras = getIntent().getExtras();
        catalogUrl = extras.getString("catalogUrl");
        bookInfo = (BookInfoBean) getIntent().getSerializableExtra("bookInfo");
        backButton = findViewById(R.id.book_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.book_title);
        // The title is the "catalog" extra with a leading space.
        titleView.setText(" " + extras.getString("catalog"));
        orderView = findViewById(R.id.category_order);
        orderView.setOnClickListener(this);
        catalogList = findViewById(R.id.book_catalog_list);
        catalogList.setDividerHeight(0);
        // Zero-height dividers and a transparent selector remove the list's default separators and
        // press highlight.
        catalogList.setSelector(new ColorDrawable(0));
        catalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                // Copies the book's details from bookInfo into a fresh bean for the reader, so
                // bookInfo.getData() must be non-null here.
                CollBookBean collBookBean = new CollBookBean();
                collBookBean.setId(bookInfo.getData().getId());
                collBookBean.setName(bookInfo.getData().getName());
                collBookBean.setAuthor(bookInfo.getData().getAuthor());
                collBookBean.setWord_count(bookInfo.getData().getWord_count());
                collBookBean.setCover(bookInfo.getData().getCover());
                collBookBean.setBrief(bookInfo.getData().getBrief());
                collBookBean.setCategory_name(bookInfo.getData().getCategory_name());
                collBookBean.setComplete_status(bookInfo.getData().getComplete_status());
                collBookBean.setCreate_time(bookInfo.getData().getCreate_time());
                collBookBean.setChapter_count(bookInfo.getData().getChapter_count());
                // Map the clicked row back to the chapter index when the list is shown reversed
                int position = row;
                // catalogAdapter is non-null here because rows exist only after it is set; with 10
                // chapters shown reversed, row 0 becomes chapter 9.
                if (!catalogAdapter.ascending)
                    position = catalogAdapter.getCount() - 1 - position;
                collBookBean.setSpecialChapterPos(position);
                // The stored token is forwarded to ReadActivity together with the book bean.
                String token = SpUtils.getInstance().getString("KEY_TOKEN");
                Intent intent = new Intent();
                intent.setClass(CataLogActivity.this, ReadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_coll_book", collBookBean);
                intent.putExtra("extra_token", token);
                startActivity(intent);
            }
        });
        loadCatalog();
    }

    private void loadCatalog() {
        new GetDataTask(new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Only a non-null parse result with status 200 builds the adapter; any other
                // response leaves the list empty.
                CataLogBean catalog = new Gson().fromJson(result, CataLogBean.class);
                if (catalog != null && catalog.getStatus() == 200) {
                    catalogAdapter = new CatalogAdapter(CataLogActivity.this, catalog.getData());
                    catalogList.setAdapter(catalogAdapter);
                }
            }
        }).executeOnExecutor(Executors.newCachedThreadPool(), catalogUrl);
    }
}
