/*
 * Sends six requests through XutilsRequestUtil, downloads one image with the HttpUtils from
 * ImageDownloadUtils, and displays one with UniversalImageLoadTool. It then waits until all seven
 * answers and the image have arrived. Four different hosts must each return the yw01 detail,
 * showing that they are redirected to the configured server address. A missing detail must fail
 * with "HTTP 404" and an unreachable port must also fail, so exactly two answers start with "fail
 * ".
 */
package com.cn.weltero.jpsp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XutilsRequestUtilTest {

    @Test
    public void fixedHostsGoToTheServerAddressAndFailuresToGetFailContent() throws Exception {
        AppHost.server();
        List<String> answers = new ArrayList<>();
        // The 203.0.113 addresses are reserved for documentation and the .example names are
        // reserved, so these requests only succeed if the host is replaced; the path also carries
        // a double slash.
        for (String host : new String[] {"203.0.113.1", "203.0.113.10", "www.api-host.example", "channels.example"}) {
            XutilsRequestUtil.requestParamsData("http://" + host + "/goldapp//detail/yw01.json", record(answers));
        }
        XutilsRequestUtil.requestParamsData("http://www.api-host.example/goldapp/detail/none.json", record(answers));
        // Port 1 on the loopback address is expected to refuse, which gives the second failure.
        XutilsRequestUtil.requestParamsData("http://127.0.0.1:1/goldapp/yaowen/documents.json", record(answers));
        File file = File.createTempFile("download", ".png");
        ImageDownloadUtils.getHttpUtils().download("http://channels.example/img/yw01.png", file.getPath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                // On success the file's length is recorded, so it can be compared with the saved
                // file afterwards.
                answers.add("saved " + info.result.length());
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                answers.add("fail " + msg);
            }
        });
        var app = RuntimeEnvironment.getApplication();
        ImageView image = new ImageView(app);
        UniversalImageLoadTool.disPlay("http://203.0.113.10/img/yw01.png", image, app);
        // Right after disPlay the image holds the placeholder not_data_image_16_9; the wait below
        // needs it replaced by the loaded picture.
        assertEquals(R.mipmap.not_data_image_16_9, shadowOf(image.getDrawable()).getCreatedFromResId());
        AppHost.waitUntil("the answers and the image", () -> {
            // Idling inside the condition on each check lets the queued callbacks and the image
            // load run.
            AppHost.idleFor(100);
            return answers.size() == 7 && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.not_data_image_16_9;
        });
        assertEquals(4, answers.stream().filter(a -> a.contains("\"docid\":\"yw01\"")).count());
        // The recorded length must equal the file's size and be non-zero; deleting the temp file
        // is the last part of the same check.
        assertTrue(answers.contains("saved " + file.length()) && file.length() > 0 && file.delete());
        assertTrue(answers.contains("fail HTTP 404"));
        assertEquals(2, answers.stream().filter(a -> a.startsWith("fail ")).count());
    }

    /**
     * Collects both outcomes into one list, with failures prefixed by "fail " so they can be
     * counted apart from successes.
     */
    private static CallBackResponseContent record(List<String> answers) {
        return new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) {
                answers.add(result);
            }

            @Override
            public void getFailContent(String result) {
                answers.add("fail " + result);
            }
        };
    }
}
