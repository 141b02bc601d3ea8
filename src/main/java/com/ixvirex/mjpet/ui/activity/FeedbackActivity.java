/*
 * Collects feedback text and a contact, checks them in order, and on success shows a progress bar
 * for two seconds and then a success toast.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.util.MiscUtils;
import com.ixvirex.mjpet.util.NetworkUtil;
import com.vanzoo.app.wifishenqi.R;

public class FeedbackActivity extends Activity {
    private EditText contentEdit;
    private EditText contactEdit;
    private TextView submitButton;
    private ProgressBar progressBar;
    private ImageView backButton;

    /**
     * Created on the main thread when the activity is constructed, so the delayed runnable touches
     * views on the UI thread.
     */
    private Handler handler = new Handler();

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        submitButton = findViewById(R.id.submit);
        contentEdit = findViewById(R.id.et_content);
        contactEdit = findViewById(R.id.et_contact);
        progressBar = findViewById(R.id.progress);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    /**
     * The checks run in order: content not empty, contact not empty, contact valid, network
     * available. The first check that fails shows its toast and returns.
     */
    private void submitFeedback() {
        String content = contentEdit.getText().toString();
        String contact = contactEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(FeedbackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(FeedbackActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!MiscUtils.isQqNumber(contact) && !MiscUtils.isPhoneNumber(contact)) {
            Toast.makeText(this, "联系方式填写错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(FeedbackActivity.this)) {
            Toast.makeText(FeedbackActivity.this, "无网络，请检查网络", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Hides the progress bar after 2000 ms. Each tap on submit posts another runnable.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }
}
