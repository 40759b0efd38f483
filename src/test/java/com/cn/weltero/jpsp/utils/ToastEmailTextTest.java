/*
 * Checks the two calls of the ToastEmailText singleton. toastShowText puts the text in textToast
 * and hides iv_hint. toastShowTextWithImg shows iv_hint with the given mipmap. Both read the view
 * of the latest toast, so each call must come right before its checks.
 */
package com.cn.weltero.jpsp.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastEmailTextTest {

    @Test
    public void showsTextAloneOrWithAnImage() {
        ToastEmailText toast = ToastEmailText.getToastEmail();
        // A null second argument is accepted by both calls here.
        toast.toastShowText(RuntimeEnvironment.getApplication(), null, "邮件已发送");
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("邮件已发送", ((TextView) view.findViewById(R.id.textToast)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.iv_hint).getVisibility());

        toast.toastShowTextWithImg(RuntimeEnvironment.getApplication(), null, "发送失败", R.mipmap.pause_icon);
        view = ShadowToast.getLatestToast().getView();
        assertEquals("发送失败", ((TextView) view.findViewById(R.id.textToast)).getText().toString());
        ImageView hint = view.findViewById(R.id.iv_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // getCreatedFromResId reports the resource the drawable was loaded from, so the image is
        // checked by id rather than by pixels.
        assertEquals(R.mipmap.pause_icon, shadowOf(hint.getDrawable()).getCreatedFromResId());
    }
}
