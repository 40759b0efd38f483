/*
 * Calls loadData once, only after the view exists and the page is visible to the user, whichever
 * of the two happens last.
 */
package com.cn.weltero.jpsp.base;

/**
 * ViewPager 中的页面第一次显示时才调用一次 loadData()
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private boolean isViewCreated;
    private boolean isLoaded;

    @Override
    public void initData() {
        // BaseFragment calls this from onCreateView, so this marks the view as ready.
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The ViewPager may call this before the view is created; lazyLoad then waits until
        // initData sets isViewCreated.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            // Set before loadData runs, so a second trigger during loading cannot load again.
            isLoaded = true;
            loadData();
        }
    }

    protected abstract void loadData();
}
