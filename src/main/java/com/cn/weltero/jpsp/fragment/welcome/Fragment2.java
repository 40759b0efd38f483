package com.cn.weltero.jpsp.fragment.welcome;

import android.support.v4.app.Fragment;

/**
 * 引导页第二页
 */
public class Fragment2 extends Fragment {
}
