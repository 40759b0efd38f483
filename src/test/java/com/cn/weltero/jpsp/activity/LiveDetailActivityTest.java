/*
 * Starts LiveDetailActivity as a video ("shipin") for the yw02 detail JSON. It then checks that
 * the player holds the media URL and title from that detail. It also checks that the comment
 * fragment placed in live_comment_layout got the document's id, URL and topic id, and that it
 * lists the document's comments.
 */
package com.cn.weltero.jpsp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.cn.weltero.jpsp.AppHost;
import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.fragment.LiveDetailCommentFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

    @Test
    public void videoIsSetUpAndItsCommentsListed() {
        AppHost.server();
        var app = RuntimeEnvironment.getApplication();
        String host = "http://" + app.getString(R.string.server_address);
        String url = host + "/goldapp/detail/yw02.json";
        LiveDetailActivity live = AppHost.start(new Intent(app, LiveDetailActivity.class)
                .putExtra("type", "shipin").putExtra("url", url).putExtra("picture", host + "/img/yw02.png").putExtra("listImgType", "datu"));
        // The fragment is added asynchronously, after the detail loads.
        AppHost.waitUntil("the comments fragment", () -> live.getSupportFragmentManager().findFragmentById(R.id.live_comment_layout) != null);
        JCVideoPlayerStandard player = live.findViewById(R.id.live_video_player);
        // The media path from the detail is resolved against the same server host.
        assertEquals(host + "/media/yw02.mp4", player.url);
        assertEquals("视频：女排联赛揭幕战精彩回放", player.titleTextView.getText().toString());
        var comments = (LiveDetailCommentFragment) live.getSupportFragmentManager().findFragmentById(R.id.live_comment_layout);
        Bundle arguments = comments.getArguments();
        // The three arguments are joined into one string so a single assert shows all of them. The
        // docId is yw02, the JSON file name, and the topic id starts at 0.
        assertEquals("yw02 " + url + " 0", arguments.getString("cy_docId") + " " + arguments.getString("cy_docUrl") + " " + arguments.getLong("cy_topic_id"));
        RecyclerView list = comments.getView().findViewById(R.id.recycle_view);
        // The comment list fills only after its own request returns, so the first row is read
        // after this wait and a short idle.
        AppHost.waitUntil("the comments", () -> list.getAdapter().getItemCount() > 0);
        AppHost.idleFor(100);
        assertTrue(AppHost.texts(list.getChildAt(0)).contains("比赛太精彩了，现场气氛一流！"));
    }
}
