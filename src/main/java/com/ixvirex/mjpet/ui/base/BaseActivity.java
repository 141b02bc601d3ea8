/*
 * Base screen that inflates the subclass layout, binds views with ButterKnife, sets up an optional
 * toolbar as an up-navigating action bar, and then runs the readState, initViews, initData and
 * initPresenter hooks in that order during onCreate. Rx subscriptions added through addDisposable
 * are collected in one CompositeDisposable, which is disposed together with the view bindings in
 * onDestroy.
 */
package com.ixvirex.mjpet.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vanzoo.app.wifishenqi.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 如果不需要使用Mvp，那么直接继承BaseActivity就可以了
 */
public abstract class BaseActivity extends AppCompatActivity {

  /**
   * Set by ButterKnife.bind in onCreate; setupToolbar skips all toolbar work while it is null.
   */
  @BindView(R.id.toolbar)
  public Toolbar mToolbar;

  private Unbinder unbinder;

  protected CompositeDisposable disposables;

  private void setupToolbar() {
    if (mToolbar != null) {
      initToolbar(mToolbar);
      onToolbarCreated(mToolbar);
    }
  }

  protected void onToolbarCreated(Toolbar toolbar) {
  }

  /**
   * The container is created on first use, so disposables stays null on screens that never
   * subscribe, and onDestroy checks for that.
   */
  protected void addDisposable(Disposable disposable) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(disposable);
  }

  protected ActionBar initToolbar(@NonNull Toolbar toolbar) {
    setSupportActionBar(toolbar);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
    }
    // Tapping the navigation icon closes this screen.
    mToolbar.setNavigationOnClickListener(view -> finish());
    return actionBar;
  }

  @LayoutRes
  protected abstract int getLayoutId();

  protected void readState(Bundle bundle) {
  }

  protected void initViews() {
  }

  protected void initData() {
  }

  protected void initPresenter() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks views up in it; readState runs
    // before binding, so it must not touch bound views.
    setContentView(getLayoutId());
    readState(savedInstanceState);
    unbinder = ButterKnife.bind(this);
    setupToolbar();
    initViews();
    initData();
    initPresenter();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The unbinder is set only in onCreate, so this assumes onCreate finished.
    unbinder.unbind();
    if (disposables != null) {
      disposables.dispose();
    }
  }

  protected void startActivity(Class<? extends AppCompatActivity> clazz) {
    Intent intent = new Intent(this, clazz);
    startActivity(intent);
  }
}
