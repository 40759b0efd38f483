package com.cn.weltero.jpsp.fragment.welcome;

import android.support.v4.app.Fragment;

/**
 * 引导页第一页
 */
public class Fragment1 extends Fragment {
}
