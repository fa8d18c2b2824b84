/*
 * Displays an institution introduction in one TextView, built from one of two factories.
 * newInstance(int) stores an institution id, and onCreateView then posts a GetTitutionalIntroduce
 * request to EducationalController/main. newInstance(String) stores an HTML string that
 * onCreateView renders with Html.fromHtml. In the id path the response is only logged, and the
 * TextView is left as the layout defines it.
 */
package com.pelnono.teacher.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.Logger;
import app.data.util.WebService;
import app.data.util.TeacherPrefs;

import com.alibaba.fastjson.JSONObject;
import com.pelnono.teacher.R;

public class MechanismContentFragment extends Fragment {
    public static final String PARAM1_KEY = "param1";
    public static final String PARAM2_KEY = "param2";
    /**
     * A value above 0 selects the network path in onCreateView; 0 selects rendering content.
     */
    public int educationalId;
    public String content;

    public MechanismContentFragment() {
    }


    /**
     * Stores an empty HTML string beside the id, so content is never null for this factory.
     */
    public static MechanismContentFragment newInstance(int educationalId) {
        MechanismContentFragment fragment = new MechanismContentFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1_KEY, educationalId);
        args.putString(PARAM2_KEY, "");
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            educationalId = getArguments().getInt(PARAM1_KEY, 0);
            // getString without a default returns null if the key is absent.
            content = getArguments().getString(PARAM2_KEY);
        }

    }
    private void loadIntroduction() {
        final JSONObject job = new JSONObject();
        job.put("datatype", "GetTitutionalIntroduce");
        // The uid field carries the institution id, not the teacher uid from TeacherPrefs.
        job.put("uid", educationalId);
        job.put("token", TeacherPrefs.getTeacherToken());
        WebService.postJson("EducationalController/main", job.toJSONString(), response -> {
            Logger.error("educationalInf", "DATA:" + response);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_mechanism_content, container, false);
        TextView tv = view.findViewById(R.id.tv);
        // The choice depends only on the id: any positive id ignores content, even when HTML was
        // supplied.
        if(educationalId>0){
            loadIntroduction();
        }else{
            tv.setText(Html.fromHtml(content));
        }

        return view;
    }

    /**
     * Stores id 0 so onCreateView takes the HTML path.
     */
    public static MechanismContentFragment newInstance(String html) {
        MechanismContentFragment fragment = new MechanismContentFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM1_KEY, 0);
        args.putString(PARAM2_KEY, html);
        fragment.setArguments(args);
        return fragment;
    }
}
