/*
 * Last welcome page: inflates welcome_fragment3 and makes its goto_app text clickable, so a tap
 * starts MainActivity and then passes the host activity to AnimationUtil.finishActivityAnimation.
 */
package com.cn.weltero.jpsp.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.weltero.jpsp.R;
import com.cn.weltero.jpsp.activity.MainActivity;
import com.cn.weltero.jpsp.utils.AnimationUtil;

public class Fragment3 extends Fragment {

    private TextView goto_app;

    /**
     * Fragments keep a public no-argument constructor so the system can recreate them.
     */
    public Fragment3(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.welcome_fragment3, container, false);
        goto_app = (TextView) view.findViewById(R.id.goto_app);
        goto_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before the host is handed to the animation helper.
                startActivity(new Intent(getActivity(), MainActivity.class));
                AnimationUtil.finishActivityAnimation(getActivity());
            }
        });
        return view;
    }
}
