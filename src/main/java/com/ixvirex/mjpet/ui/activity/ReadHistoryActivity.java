/*
 * Lists the stored reading records and lets the user reopen, delete or clear them. initViews loads
 * the records from BookRecordHelper into a list handed to ReadHistoryAdapter. A tap rebuilds a
 * CollBookBean from the record and opens ReadActivity, a long press asks for confirmation before
 * deleting one record, and the clear button deletes all of them. Each deletion updates both the
 * stored records and the rows on screen.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.mjpet.data.local.BookRecordHelper;
import com.ixvirex.mjpet.model.bean.BookRecordBean;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.adapter.ReadHistoryAdapter;
import com.vanzoo.app.wifishenqi.R;

import java.util.List;

//书籍历史浏览界面
public class ReadHistoryActivity extends Activity implements View.OnClickListener {
    private ImageView backButton;
    private TextView clearButton;
    private RecyclerView recyclerView;
    private ReadHistoryAdapter adapter;

    /**
     * The list loaded in initViews and passed to the adapter. The clear button empties it.
     */
    private List<BookRecordBean> records;

    private void initViews(){
        backButton = findViewById(R.id.book_back);
        clearButton = findViewById(R.id.clear);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        // Records are read once, when the screen is created.
        records = BookRecordHelper.getInstance(this).getRecords();
        adapter = new ReadHistoryAdapter(this, records, new ReadHistoryAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only id, name, author and cover are copied from the record into the CollBookBean
                // sent to ReadActivity. The token stored under KEY_TOKEN goes along as
                // extra_token.
                BookRecordBean bookRecordBean = adapter.getItems().get(position);
                CollBookBean collBookBean = new CollBookBean();
                collBookBean.setId(bookRecordBean.getBookId());
                collBookBean.setName(bookRecordBean.getName());
                collBookBean.setAuthor(bookRecordBean.getAuthor());
                collBookBean.setCover(bookRecordBean.getCover());
                String token = SpUtils.getInstance().getString("KEY_TOKEN");
                Intent intent = new Intent();
                intent.setClass(ReadHistoryActivity.this, ReadActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_coll_book",collBookBean);
                intent.putExtra("extra_token",token);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, final int position) {
                // The record and position are captured when the long press happens, and the
                // dialog's confirm button uses them later.
                final BookRecordBean recordBean = adapter.getItems().get(position);
                String msg = "是否删除《" + recordBean.getName() + "》这条阅读记录?";
                new  android.app.AlertDialog.Builder(ReadHistoryActivity.this)
                        .setTitle("提示")
                        .setMessage(msg)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The record is deleted from storage by book id first, then its
                                // row is removed from the adapter at the captured position.
                                BookRecordHelper.getInstance(ReadHistoryActivity.this).deleteRecord(recordBean.getBookId());
                                adapter.removeItem(position);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();

            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        recyclerView.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_back:
                this.finish();
                break;
            case R.id.clear:
                // Deletes all stored records, empties the shared list and redraws every row, so
                // the screen shows an empty history.
                BookRecordHelper.getInstance(this).deleteAllRecords();
                records.clear();
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        initViews();
    }
}
