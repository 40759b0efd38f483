/*
 * Plays a video with its comments beneath. The "url" extra is fetched as JSON and parsed into
 * XinWenDetailBean, whose video address and title are set up on the player.
 * LiveDetailCommentFragment is attached only after that response arrives, with the document id and
 * url as its arguments. Back presses go to the player first, and all videos are released whenever
 * the activity pauses.
 */
package com.cn.weltero.jpsp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.base.BaseActivity;
import com.cn.weltero.jpsp.bean.XinWenDetailBean;
import com.cn.weltero.jpsp.fragment.LiveDetailCommentFragment;
import com.cn.weltero.jpsp.utils.CallBackResponseContent;
import com.cn.weltero.jpsp.utils.XutilsRequestUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频详情：上方播放视频，下方是评论
 */
public class LiveDetailActivity extends BaseActivity {
    private JCVideoPlayerStandard videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.live_video_player);
        final String url = getIntent().getStringExtra("url");
        final String picture = getIntent().getStringExtra("picture");
        XutilsRequestUtil.requestParamsData(url, new CallBackResponseContent() {
            @Override
            public void getResponseContent(String result) throws Exception {
                XinWenDetailBean detail = new Gson().fromJson(result, XinWenDetailBean.class);
                // The thumbnail is requested only when setUp reports success and a non-empty
                // "picture" extra was passed; otherwise no image is loaded into it.
                if (videoPlayer.setUp(detail.videourl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, detail.getTitle())
                        && !TextUtils.isEmpty(picture)) {
                    Picasso.with(activity).load(picture).into(videoPlayer.thumbImageView);
                }
                LiveDetailCommentFragment fragment = new LiveDetailCommentFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cy_docId", detail.docid);
                bundle.putString("cy_docUrl", url);
                // The fragment gets docid and the same url that was fetched, with topic id fixed
                // at 0, so it identifies the topic by document id and url.
                bundle.putLong("cy_topic_id", 0);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.live_comment_layout, fragment).commit();
            }

            @Override
            public void getFailContent(String result) {
                Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the press itself, for example by leaving
        // full screen; only otherwise does the activity go back.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen is left or covered, so the video
        // does not keep playing in the background.
        JCVideoPlayer.releaseAllVideos();
    }
}
