/*
 * Displays details for one book, identified by a bookId taken from the launch extras or from a
 * "bookId" query parameter on the launch Uri. After the views are bound, loadBookData sends two
 * independent asynchronous requests, one for the book and one for related books, and their JSON
 * replies fill the page and the related list. The parsed book stays in bookInfo, which the read,
 * add-to-shelf and catalog actions reuse later. Its state flag mirrors the local history table and
 * is refreshed on every resume. A single onClick dispatches every tap by view id.
 */
package com.ixvirex.mjpet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvirex.mjpet.callback.HttpCallback;
import com.ixvirex.mjpet.db.BookHistoryHelper;
import com.ixvirex.mjpet.model.bean.BookInfoBean;
import com.ixvirex.mjpet.model.bean.BottomAdInfo;
import com.ixvirex.mjpet.model.bean.CollBookBean;
import com.ixvirex.mjpet.model.bean.RecoBooksBean;
import com.ixvirex.mjpet.ui.view.MyListView;
import com.ixvirex.mjpet.util.BlurUtils;
import com.ixvirex.mjpet.util.GetDataTask;
import com.ixvirex.mjpet.util.HttpClient;
import com.ixvirex.mjpet.util.DimenUtils;
import com.ixvirex.mjpet.util.LogUtil;
import com.ixvirex.mjpet.util.NetworkUtil;
import com.ixvirex.mjpet.util.SpUtils;
import com.ixvirex.mjpet.adapter.RecoBooksAdapter;
import com.vanzoo.app.wifishenqi.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;

import java.util.concurrent.Executors;

public class BookInfoActivity extends Activity implements View.OnClickListener {
    private TextView bookAuthorText;
    /**
     * Set by the first successful related reply in loadBookData, which replaces it each time. The
     * "more" path reuses it through setData and creates it only when it is still null.
     */
    private RecoBooksAdapter recoAdapter;
    /**
     * Read only by the bottom-bar branch of onClick, which does nothing while this is null.
     */
    private BottomAdInfo bottomAdInfo = null;
    private TextView recoMoreText;
    private MyListView recoBookList;

    /**
     * Updated from NetworkUtil in both onResume and loadBookData, and decides whether the retry
     * layout is visible.
     */
    private boolean networkAvailable;
    private RelativeLayout refreshLayout;
    private TextView bookTitleText;
    private RelativeLayout catalogLayout;
    private ImageView backButton;
    private ImageView bookIcon;
    private ImageView searchButton;
    private ImageView moreInfoIcon;
    private TextView catalogSizeText;
    private TextView recoTitleText;
    private TextView catalogStateText;

    private TextView addBookshelfText;
    private TextView recommendedLanguageText;
    private LinearLayout descriptionLayout;
    private TextView bookDescriptionText;
    private TextView bookSizeText;

    private TextView bookNameText;
    private TextView bookStateText;
    private TextView bookTypeText;
    private RelativeLayout recommendedLanguageLayout;
    private TextView versionInfoText;

    private TextView popularityText;
    private TextView popularityUnitText;
    private TextView scoreText;
    private TextView onlineText;
    private LinearLayout keywordLayout;

    private ImageView backgroundImage;

    private String bookId;
    /**
     * Holds the last parsed book reply. It is null before the first reply and after a reply that
     * parses to null. Actions check getStatus() == 200 before touching getData().
     */
    private BookInfoBean bookInfo = null;

    @Override
    public void onClick(View view) {
        // Branches that assign intent fall through to the single startActivity call at the end.
        // Every other branch returns on its own.
        Intent intent;
        int viewId = view.getId();
        if (viewId == R.id.book_info_back) {
            finish();
            return;
        } else if (viewId == R.id.book_info_search) {
            intent = new Intent(BookInfoActivity.this, SearchBookActivity.class);
        } else if (viewId == R.id.reco_more) {
            // Fetches the related list again and swaps it into the adapter, which is made here if
            // the first request has not made it. Responses that cannot be parsed or whose status
            // is not 200 are ignored.
            GetDataTask getDataTask = new GetDataTask(new HttpCallback() {

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess(String str) {
                    RecoBooksBean recoBooksBean = new Gson().fromJson(str, RecoBooksBean.class);
                    if (recoBooksBean != null && recoBooksBean.getStatus() == 200) {
                        if (recoAdapter == null) {
                            recoAdapter = new RecoBooksAdapter(BookInfoActivity.this, recoBooksBean.getData());
                            recoBookList.setAdapter(recoAdapter);
                        } else {
                            recoAdapter.setData(recoBooksBean.getData());
                        }
                    }
                }
            });
            // Each request runs on a newly created cached thread pool. The URL joins baseUrl, the
            // "8/" segment, relatedPath and the id, so for bookId 42 it ends with relatedPath
            // followed by 42.
            getDataTask.executeOnExecutor(Executors.newCachedThreadPool(), HttpClient.baseUrl + "8/" + HttpClient.relatedPath + bookId);
            return;
        } else if (viewId == R.id.description_layout) {
            // Expanding is one-way: the description loses the three-line cap and end ellipsis set
            // in initViews, the expand icon is hidden, and nothing restores them.
            moreInfoIcon.setVisibility(View.GONE);
            bookDescriptionText.setMaxLines(Integer.MAX_VALUE);
            bookDescriptionText.setEllipsize(null);
            return;
        } else if (viewId == R.id.book_catalog_lay) {
            intent = new Intent(BookInfoActivity.this, CataLogActivity.class);
            Bundle bundle = new Bundle();
            // CataLogActivity receives the chapter-list URL, the chapter-count text already shown
            // on this page and the whole parsed bookInfo. bookInfo can still be null if no reply
            // has arrived yet.
            bundle.putString("catalogUrl", HttpClient.baseUrl + "8/" + HttpClient.chapterListPath + bookId);
            bundle.putString("catalog", catalogSizeText.getText().toString());
            bundle.putSerializable("bookInfo", bookInfo);
            intent.putExtras(bundle);
        } else if (viewId == R.id.add_bookself) {
            // Only a loaded book (status 200) can be added. The data's state flag marks the book as
            // already in history, so its row is written once.
            if (bookInfo != null && bookInfo.getStatus() == 200) {
                if (!bookInfo.getData().isState()) {
                    RecoBooksBean.DataBean dataBean = new RecoBooksBean.DataBean();
                    dataBean.setAuthor(bookInfo.getData().getAuthor());
                    dataBean.setBrief(bookInfo.getData().getBrief());
                    dataBean.setCover(bookInfo.getData().getCover());
                    dataBean.setName(bookInfo.getData().getName());
                    dataBean.setCreate_time(bookInfo.getData().getCreate_time());
                    dataBean.setId(bookInfo.getData().getId());
                    BookHistoryHelper.insertBookHistory(BookInfoActivity.this, dataBean);
                }
                // The flag is set even when the insert was skipped. Later taps then skip the
                // insert until onResume rereads the history table.
                bookInfo.getData().setState(true);
                addBookshelfText.setText(R.string.has_add_to_bookshelf);
                addBookshelfText.setTextColor(getResources().getColor(R.color.hot_search_color));
                return;
            }
            return;
        } else if (viewId == R.id.read_now) {
            // Reading needs a loaded book. Its fields are copied into a CollBookBean sent as
            // "extra_coll_book", together with the token stored in SpUtils under "KEY_TOKEN", sent
            // as "extra_token".
            if (bookInfo != null && bookInfo.getStatus() == 200) {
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
                String token = SpUtils.getInstance().getString("KEY_TOKEN");
                Intent intent2 = new Intent();
                intent2.setClass(this, ReadActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.putExtra("extra_coll_book", collBookBean);
                intent2.putExtra("extra_token", token);
                startActivity(intent2);
                return;
            }
            return;
        } else if (viewId == com.bytedance.sdk.dp.R.id.refresh_layout) {
            // Tapping the retry layout reruns both requests. If the network is still down,
            // loadBookData shows the layout again and stops.
            loadBookData();
            return;
        } else if (viewId == R.id.bot_layout) {
            // Type 1 opens the ad's src through an ACTION_VIEW Intent. Any other type shows the
            // download toast and hands the ad data to HttpClient.download.
            if (bottomAdInfo == null) {
                return;
            }
            if (bottomAdInfo.getData().getType() != 1) {
                Toast.makeText(this, getResources().getString(R.string.download_msg), Toast.LENGTH_SHORT).show();
                HttpClient.download(bottomAdInfo.getData(), this);
                return;
            }
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(bottomAdInfo.getData().getSrc()));
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.book_info_activity);
        Bundle extras = getIntent().getExtras();//getExtras()方法获得Bundle对象
        if (extras != null) {
            // A non-empty "bookId" extra takes priority, and the launch Uri is read only when the
            // extra is missing or empty.
            bookId = extras.getString("bookId");
        }
        if (TextUtils.isEmpty(bookId)) {
            parseIntentUri();
        }

        // initViews must run before loadBookData, which toggles refreshLayout at once and later
        // writes into the bound views.
        initViews();
        loadBookData();
    }

    private void parseIntentUri() {
        Intent intent = getIntent();
        final Uri data = intent.getData();
        try {
            // With no Uri on the Intent, data is null and getScheme throws. The catch prints the
            // trace and bookId stays empty. Scheme, host and path are only logged; only the bookId
            // query parameter is kept.
            String scheme = data.getScheme();
            String host = data.getHost();
            String pathPrefix = data.getPath();
            bookId = data.getQueryParameter("bookId");
            LogUtil.log("yy", "scheme=" + scheme + ",host=" + host + ",pathPrefix=" + pathPrefix + ",bookId=" + bookId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including right after onCreate. Without network,
        // the retry layout is shown. Otherwise the shelf label is recomputed from the history
        // table, so it matches what is stored there.
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (networkAvailable) {
            refreshLayout.setVisibility(View.GONE);
            if (bookInfo != null && bookInfo.getData() != null) {
                boolean isState = BookHistoryHelper.hasBookHistory(BookInfoActivity.this, "" + bookInfo.getData().getId());
                bookInfo.getData().setState(isState);
                if (isState) {
                    addBookshelfText.setText(R.string.has_add_to_bookshelf);
                    addBookshelfText.setTextColor(getResources().getColor(R.color.hot_search_color));
                } else {
                    addBookshelfText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
                }
            }
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    void loadBookData() {
        // Without network, the retry layout is shown and no request is sent; a tap on that layout
        // calls this method again.
        networkAvailable = NetworkUtil.isNetworkAvailable(this);
        if (networkAvailable) {
            refreshLayout.setVisibility(View.GONE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            return;
        }
        {
            GetDataTask getDataTask = new GetDataTask(new HttpCallback() {

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess(String str) {
                    Gson gson = new Gson();
                    // bookInfo is replaced even when parsing yields null or the status is not 200,
                    // so the actions that check status always see the latest reply.
                    bookInfo = gson.fromJson(str, BookInfoBean.class);
                    if (bookInfo != null && bookInfo.getStatus() == 200) {
                        // The cover images load only while the activity is alive, but the text
                        // fields below are filled either way.
                        if (!isActivityDestroyed(BookInfoActivity.this)) {
                            // Both Glide requests use the application context. The cover goes once
                            // straight into bookIcon with the shared ImageLoadLayout options, and
                            // once as a Bitmap. BlurUtils.blurBitmap blurs that Bitmap with
                            // argument 25, and the result becomes the background of
                            // backgroundImage.
                            RequestBuilder<Drawable> drawableRequest = Glide.with(getApplicationContext()).load(bookInfo.getData().getCover());
                            drawableRequest.apply(ImageLoadLayout.requestOptions);
                            drawableRequest.into(bookIcon);
                            //使用Bitmap，获取图片数据
                            RequestBuilder<Bitmap> bitmapRequest = Glide.with(getApplicationContext()).asBitmap();
                            bitmapRequest.load(bookInfo.getData().getCover());
                            bitmapRequest.into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    BitmapDrawable drawable = new BitmapDrawable(BlurUtils.blurBitmap(BookInfoActivity.this, bitmap, 25));
                                    backgroundImage.setBackground(drawable);
                                }
                            });
                        }
                        bookNameText.setText(bookInfo.getData().getName());
                        bookAuthorText.setText(bookInfo.getData().getAuthor());
                        // A complete_status of 1 shows the finished string and any other value the
                        // ongoing one. For the finished case, the header and catalog labels use
                        // different colours.
                        bookStateText.setText(bookInfo.getData().getComplete_status() == 1 ? R.string.book_state_done : R.string.book_state);
                        bookStateText.setTextColor(bookInfo.getData().getComplete_status() == 1 ?
                                getResources().getColor(R.color.book_info_state) : getResources().getColor(R.color.book_tab_blue));
                        catalogStateText.setText(bookInfo.getData().getComplete_status() == 1 ? R.string.book_state_done : R.string.book_state);
                        catalogStateText.setTextColor(bookInfo.getData().getComplete_status() == 1 ?
                                getResources().getColor(R.color.book_state) : getResources().getColor(R.color.book_tab_blue));
                        bookTypeText.setText(bookInfo.getData().getCategory_name());

                        // The word count, and the chapter count below, fill placeholders in format
                        // strings taken from resources.
                        bookSizeText.setText(String.format(getResources().getString(R.string.book_size), bookInfo.getData().getWord_count()));

                        bookDescriptionText.setText(bookInfo.getData().getBrief());
                        catalogSizeText.setText(String.format(getResources().getString(R.string.book_catalog_size), bookInfo.getData().getChapter_count()));
                        // The numeric id is turned into a string to query the history table. The
                        // result is written into bookInfo and the shelf label further down.
                        boolean isState = BookHistoryHelper.hasBookHistory(BookInfoActivity.this, "" + bookInfo.getData().getId());
                        // Below 10000 the raw count is shown and the unit label is hidden. From
                        // 10000 up, the count is divided as a double, so 25000 shows as "2.5"
                        // followed by the unit.
                        if (bookInfo.getData().getPopularity() < 10000) {
                            popularityText.setText(bookInfo.getData().getPopularity() + "");
                            popularityUnitText.setVisibility(View.GONE);
                        } else {
                            // shown in units of ten thousand
                            popularityText.setText((double) bookInfo.getData().getPopularity() / 10000 + "");
                            popularityUnitText.setText(getResources().getString(R.string.popularity_unit));
                        }
                        scoreText.setText(bookInfo.getData().getScore() + "");
                        onlineText.setText(bookInfo.getData().getOnline_count() + "");
                        String keywords = bookInfo.getData().getKeywords();
                        if (!TextUtils.isEmpty(keywords)) {
                            // Keywords arrive as one comma-separated string, so "a,b" yields two
                            // labels, each followed by a spacer view appended to keywordLayout. A
                            // null or empty string hides the layout instead.
                            String[] keywordArray = keywords.split(",");
                            for (int i = 0; i < keywordArray.length; i++) {
                                TextView textView = new TextView(BookInfoActivity.this);
                                textView.setTextColor(getResources().getColor(R.color.nb_read_menu_night_border));
                                textView.setTextSize(13);
                                textView.setText(keywordArray[i]);
                                textView.setBackgroundResource(R.drawable.textview_bg);
                                View line = new View(BookInfoActivity.this);
                                // The spacer's width comes from DimenUtils.dpToPxInContext(10,
                                // ...), while its height is a plain 10 pixels.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimenUtils.dpToPxInContext(10, BookInfoActivity.this), 10);
                                line.setLayoutParams(params);
                                keywordLayout.addView(textView);
                                keywordLayout.addView(line);
                            }
                        } else {
                            keywordLayout.setVisibility(View.GONE);
                        }
                        String recText = bookInfo.getData().getRecommend_text();
                        // The recommendation row is shown only when the reply carries a non-empty
                        // recommend_text.
                        if (TextUtils.isEmpty(recText)) {
                            recommendedLanguageLayout.setVisibility(View.GONE);
                        } else {
                            recommendedLanguageLayout.setVisibility(View.VISIBLE);
                            recommendedLanguageText.setText(recText);
                        }

                        versionInfoText.setText(bookInfo.getData().getCopyright_info());
                        bookInfo.getData().setState(isState);
                        // In-history switches the label to the added string. Otherwise the label
                        // keeps its layout text and only its colour is set.
                        if (isState) {
                            addBookshelfText.setText(R.string.has_add_to_bookshelf);
                            addBookshelfText.setTextColor(getResources().getColor(R.color.hot_search_color));
                        } else {
                            addBookshelfText.setTextColor(getResources().getColor(R.color.tab_select_text_color));
                        }
                    }
                }
            });
            // The book request and the related request below are independent, so their replies may
            // arrive in either order.
            getDataTask.executeOnExecutor(Executors.newCachedThreadPool(), HttpClient.baseUrl + "8/" + HttpClient.bookPath + bookId);
        }

        {
            GetDataTask getDataTask = new GetDataTask(new HttpCallback() {

                @Override
                public void onFailure() {

                }

                @Override
                public void onSuccess(String str) {
                    RecoBooksBean recoBooksBean = new Gson().fromJson(str, RecoBooksBean.class);
                    if (recoBooksBean != null && recoBooksBean.getStatus() == 200) {
                        // A new adapter is created only on success (or by "more"), and item clicks
                        // rely on it.
                        recoAdapter = new RecoBooksAdapter(BookInfoActivity.this, recoBooksBean.getData());
                        recoBookList.setAdapter(recoAdapter);
                    }
                }
            });
            // Same URL scheme as the "more" button, so both paths fetch the same related list for
            // this bookId.
            getDataTask.executeOnExecutor(Executors.newCachedThreadPool(), HttpClient.baseUrl + "8/" + HttpClient.relatedPath + bookId);
        }
    }

    void initViews() {
        bookTitleText = findViewById(R.id.book_title);
        // The title-bar text is hidden; the book name is shown in bookNameText instead.
        bookTitleText.setVisibility(View.GONE);
        // The retry layout's id comes from the com.bytedance.sdk.dp R class, the same id that
        // onClick compares against.
        refreshLayout = findViewById(com.bytedance.sdk.dp.R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);
        backgroundImage = findViewById(R.id.book_info_lay);
        backButton = findViewById(R.id.book_info_back);
        searchButton = findViewById(R.id.book_info_search);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        bookIcon = findViewById(R.id.book_icon);
        bookNameText = findViewById(R.id.book_name);
        bookAuthorText = findViewById(R.id.book_author);
        bookStateText = findViewById(R.id.book_state);
        bookSizeText = findViewById(R.id.book_size);
        bookTypeText = findViewById(R.id.book_type);
        bookDescriptionText = findViewById(R.id.book_description);
        // Collapsed description: three lines with an end ellipsis, until the description layout is
        // tapped.
        bookDescriptionText.setMaxLines(3);
        bookDescriptionText.setEllipsize(TextUtils.TruncateAt.END);
        descriptionLayout = findViewById(R.id.description_layout);
        moreInfoIcon = findViewById(R.id.more_info);
        descriptionLayout.setOnClickListener(this);
        catalogLayout = findViewById(R.id.book_catalog_lay);
        catalogLayout.setOnClickListener(this);
        catalogSizeText = findViewById(R.id.book_catalog_size);
        catalogStateText = findViewById(R.id.book_catalog_state);
        versionInfoText = findViewById(R.id.version_info);
        popularityText = findViewById(R.id.popularity);
        popularityUnitText = findViewById(R.id.popularity_unit);
        scoreText = findViewById(R.id.score);
        onlineText = findViewById(R.id.online);

        keywordLayout = findViewById(R.id.keyword_layout);

        recommendedLanguageLayout = findViewById(R.id.recommended_language_layout);

        recommendedLanguageText = findViewById(R.id.recommended_language);

        recoMoreText = findViewById(R.id.reco_more);
        recoMoreText.setOnClickListener(this);

        recoTitleText = findViewById(R.id.reco_title);
        recoBookList = findViewById(R.id.reco_book_list);

        recoBookList.setDividerHeight(0);
        recoBookList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        recoBookList.setFocusable(false);

        recoBookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A related item opens a new BookInfoActivity on top of this one, keyed by that
                // item's id. Clicks can only happen after recoAdapter is set, because the list has
                // no items before then.
                Intent intent = new Intent(BookInfoActivity.this, BookInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bookId", "" + recoAdapter.getItem(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        addBookshelfText = findViewById(R.id.add_bookself);
        addBookshelfText.setOnClickListener(this);
        findViewById(R.id.read_now).setOnClickListener(this);
    }

    public boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone. A null activity also counts as destroyed.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

}
