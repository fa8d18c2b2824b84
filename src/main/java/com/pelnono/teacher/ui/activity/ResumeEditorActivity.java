/*
 * Shows a teacher's resume for editing and keeps it in step with separate editor screens.
 * initContent shows a loading dialog, reads the uid and nickname extras, wires every view in
 * initViews and then calls requestResumeData; on a zero code, fillResumeInfo fills basicInfo and
 * adds one row per entry to the intention, work, education, training and certificate layouts. Each
 * row or add button opens an editor activity with the entry as a JSON string, and this screen
 * observes a LiveEventBus key to add, rename or remove the row when the editor posts back.
 * intentionCount is shared by the add button, the row observers and the intention editor, and caps
 * intentions at three.
 */
package com.pelnono.teacher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.util.Logger;
import app.util.RequestOptionsCache;
import app.ui.dialog.InputDialog;
import app.ui.dialog.LoadingDialog;
import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.data.util.WebService;
import app.chat.im.DuojiDataUtils;
import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.BaseActivity;
import com.pelnono.teacher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeEditorActivity extends BaseActivity {
    /**
     * uid starts as "0" but initContent replaces it with the "uid" extra, and requestResumeData
     * sends it as both "resumeid" and "uid".
     */
    public String uid = "0", nickname = "";
    public TextView resume_editor_nickname_tex;
    public TextView resume_editor_personal_profile_tex;
    public LinearLayout resume_editor_intentionjobs_layout;
    public LinearLayout resume_editor_work_exp_layout;
    public LinearLayout resume_editor_edu_exp_layout;
    /**
     * Hint entries for the profile dialog, each a map with "title" and "content" keys, built once
     * in initContent before any tap can open the dialog.
     */
    public List<Map<String, Object>> advantageList;
    public LinearLayout trainLayout;

    public LinearLayout certLayout;

    /**
     * Stays null until the first load with code 0, so the nickname row ignores taps until then; it
     * holds the server's base fields under the keys the base info editor reads.
     */
    public JSONObject basicInfo;

    /**
     * Number of intention rows on screen: set from the server's "jobs" size, raised by each
     * RESUME_INTENTION_ADD post and lowered on each delete, then sent to the intention editor as
     * "size".
     */
    public int intentionCount = 0;

    /**
     * Looks up every section view and attaches the click listeners and bus observers; initContent
     * calls it before requestResumeData, so the layouts exist when fillResumeInfo adds rows to
     * them.
     */
    private void initViews() {
        resume_editor_nickname_tex = findViewById(R.id.resume_editor_nickname_tex);

        // Starts from the "nickname" extra; the base info observer below replaces it with the
        // saved "name".
        resume_editor_nickname_tex.setText(nickname);
        RelativeLayout profileLayout = findViewById(R.id.resume_editor_personal_profile_layout);
        ImageView photoView = findViewById(R.id.resume_editor_personal_logo_iv);
        // The avatar is loaded only when a stored head image URL is non-empty; otherwise the image
        // view keeps what the layout gives it.
        if (!TextUtils.isEmpty(TeacherPrefs.getTeacherHeadImgUrl())) {

            Glide.with(mContext).load(TeacherPrefs.getTeacherHeadImgUrl()).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(photoView);
        }
        LinearLayout nicknameLayout = findViewById(R.id.resume_editor_nickname_layout);
        // Each tap registers an observer on the fixed RESUME_BASE_INFO key before opening the
        // editor. Once a result arrives, the click listener is swapped so later taps open the
        // editor with that returned object instead of basicInfo.
        nicknameLayout.setOnClickListener(view2 -> {
            if (basicInfo == null) {
                return;
            }
            // refresh the header once the base info editor reports the saved data
            LiveEventBus.get(EventKeys.RESUME_BASE_INFO, JSONObject.class).observe((LifecycleOwner) mContext, object -> {
                resume_editor_nickname_tex.setText(object.getString("name"));
                if (!TextUtils.isEmpty(TeacherPrefs.getTeacherHeadImgUrl())) {

                    Glide.with(mContext).load(TeacherPrefs.getTeacherHeadImgUrl()).apply(RequestOptionsCache.getInstance().defaultCircleOptions()).into(photoView);
                }
                nicknameLayout.setOnClickListener(view4 -> openBaseInfoEditor(object));
                // Posts true on RESUME_UPDATED, so any observer of that key learns the resume
                // changed.
                LiveEventBus.get(EventKeys.RESUME_UPDATED, Boolean.class).post(true);

            });
            openBaseInfoEditor(basicInfo);
        });


        resume_editor_personal_profile_tex = findViewById(R.id.resume_editor_personal_profile_tex);
        profileLayout.setOnClickListener(view1 -> {
            // The dialog opens only when AppUtils.isRefreshDue(mContext) returns true; otherwise
            // the tap does nothing.
            if (AppUtils.isRefreshDue(mContext)) {
                InputDialog inputDialog = new InputDialog(mContext).builder();
                inputDialog.setTitle("个人优势");
                inputDialog.setHintButtonVisible(true);
                inputDialog.setSingleLineMode(false);
                inputDialog.setHintEnabled(true);
                inputDialog.setCancelable(false);
                inputDialog.setCanceledOnTouchOutside(false);
                // The dialog's hint button offers the three entries from buildAdvantageList.
                inputDialog.setHints(advantageList);
                // Input is limited to 50 characters.
                inputDialog.setMaxLength(50);
                // Prefills the dialog with the current profile text, trimmed.
                inputDialog.setContent(resume_editor_personal_profile_tex.getText().toString().trim());
                inputDialog.show();
                // On confirm, the text is updated on screen before the request is sent. A failed
                // save puts the saved text back and shows the server's message.
                inputDialog.setListener(s -> {
                    String saved = resume_editor_personal_profile_tex.getText().toString();
                    resume_editor_personal_profile_tex.setText(s);
                    commitDescription(s, saved);
                });
            }
        });

        TextView resume_editor_preview_btn =  findViewById(R.id.resume_editor_preview_btn);
        // The preview uses the stored teacher uid and nickname, not the "uid" and "nickname"
        // extras this screen was started with.
        resume_editor_preview_btn.setOnClickListener(view1 -> {
            Intent intent = new Intent(mContext, ResumePreviewActivity.class);
            intent.putExtra("uid", TeacherPrefs.getTeacherUid());
            intent.putExtra("name", TeacherPrefs.getTeacherNickname());
            startActivity(intent);
        });

        resume_editor_intentionjobs_layout = findViewById(R.id.resume_editor_intentionjobs_layout);

        resume_editor_work_exp_layout = findViewById(R.id.resume_editor_work_exp_layout);
        resume_editor_edu_exp_layout = findViewById(R.id.resume_editor_edu_exp_layout);

        trainLayout = findViewById(R.id.resume_editor_train_layout);
        certLayout = findViewById(R.id.resume_editor_edu_cert_layout);


        View resume_editor_intentionjobs_add = findViewById(R.id.resume_editor_intentionjobs_add);
        // The cap check reads intentionCount, so it counts rows loaded from the server as well as
        // rows added since.
        resume_editor_intentionjobs_add.setOnClickListener(view1 -> {
            // at most three job intentions
            if (intentionCount < 3) {
                openExpectEditor(false, null);
            } else {
                Toast.makeText(mContext, "求职意向已达到最大值！", Toast.LENGTH_SHORT).show();
            }

        });

        // Intentions are added on one fixed key observed once here, unlike the other sections,
        // which observe a new key on every tap. Each posted object raises intentionCount and
        // appends one row.
        LiveEventBus.get(EventKeys.RESUME_INTENTION_ADD, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
            intentionCount++;
            Logger.error("hahaha", "新增一条求职意向:intentionJobsSIze:" + intentionCount);
            resume_editor_intentionjobs_layout.addView(createIntentionItem(resume_editor_intentionjobs_layout, jsonObject));
            resume_editor_intentionjobs_layout.invalidate();
        });

        // each add action listens on its own timestamped channel
        findViewById(R.id.resume_editor_work_exp_add).setOnClickListener(view1 -> {
            // The key is the section key, an underscore and the current milliseconds; for a key K
            // at time 12345 this gives "K_12345", so each add tap gets its own channel.
            String tag = String.format("%s_%s", EventKeys.RESUME_WORK_ADD, System.currentTimeMillis());
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                resume_editor_work_exp_layout.addView(createProjectItem(resume_editor_work_exp_layout, jsonObject));
                resume_editor_work_exp_layout.invalidate();

            });
            // The editor gets the same tag and posts its result on it, which reaches only the
            // observer registered just above.
            openWorkEditor(false, null, tag);
        });

        findViewById(R.id.resume_editor_edu_exp_add).setOnClickListener(view1 -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_EDU_ADD, System.currentTimeMillis());
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                resume_editor_edu_exp_layout.addView(createEduItem(resume_editor_edu_exp_layout, jsonObject));
                resume_editor_edu_exp_layout.invalidate();

            });
            openEduEditor(false, null, tag);
        });

        findViewById(R.id.resume_editor_train_add).setOnClickListener(view1 -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_TRAIN_ADD, System.currentTimeMillis());
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                trainLayout.addView(createTrainItem(trainLayout, jsonObject));
                trainLayout.invalidate();

            });
            openTrainEditor(false, null, tag);
        });

        findViewById(R.id.resume_editor_edu_cert_add).setOnClickListener(view1 -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_CERT_ADD, System.currentTimeMillis());
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                certLayout.addView(createCertItem(certLayout, jsonObject));
                certLayout.invalidate();

            });
            openCertEditor(false, null, tag);
        });

    }

    /**
     * Copies the server's base fields into a new basicInfo, renaming some keys ("telphone" to
     * "tel", "provinceid" to "province", and so on), and sets the profile text. It then appends
     * one row per element of the five lists. A missing or empty list adds no rows, and rows are
     * added after whatever each layout already holds.
     */
    private void fillResumeInfo(JSONObject data) {
        basicInfo = new JSONObject();
        basicInfo.put("name", data.getString("name"));
        basicInfo.put("birthday", data.getString("birthday"));
        basicInfo.put("sex", data.getString("sex"));
        basicInfo.put("tel", data.getString("telphone"));
        basicInfo.put("email", data.getString("email"));
        basicInfo.put("province", data.getString("provinceid"));
        basicInfo.put("city", data.getString("cityid"));
        basicInfo.put("district", data.getString("districtid"));
        basicInfo.put("photo", data.getString("photo"));
        basicInfo.put("edu",data.getString("edu"));
        basicInfo.put("exp",data.getString("exp"));
        resume_editor_personal_profile_tex.setText(data.getString("description"));

        JSONArray jobs = data.getJSONArray("jobs");
        if (jobs != null && jobs.size() > 0) {
            // The count is set before the rows are built; if "jobs" is missing or empty it keeps
            // its earlier value, which is 0 on first load.
            this.intentionCount = jobs.size();
            for (int i = 0; i < jobs.size(); i++) {
                JSONObject jsonObject = jobs.getJSONObject(i);
                resume_editor_intentionjobs_layout.addView(createIntentionItem(resume_editor_intentionjobs_layout, jsonObject));
            }
            resume_editor_intentionjobs_layout.invalidate();
        }
        JSONArray projects = data.getJSONArray("projects");
        if (projects != null && projects.size() > 0) {
            for (int i = 0; i < projects.size(); i++) {
                // The cast requires each list element to be a JSON object; any other element type
                // throws ClassCastException.
                JSONObject jsonObject = (JSONObject) projects.get(i);
                resume_editor_work_exp_layout.addView(createProjectItem(resume_editor_work_exp_layout, jsonObject));
            }
            resume_editor_work_exp_layout.invalidate();
        }
        JSONArray edus = data.getJSONArray("edus");
        if (edus != null && edus.size() > 0) {
            for (int i = 0; i < edus.size(); i++) {
                JSONObject jsonObject = (JSONObject) edus.get(i);
                resume_editor_edu_exp_layout.addView(createEduItem(resume_editor_edu_exp_layout, jsonObject));
            }
            resume_editor_edu_exp_layout.invalidate();
        }

        JSONArray trains = data.getJSONArray("trains");
        if (trains != null && trains.size() > 0) {
            for (int i = 0; i < trains.size(); i++) {
                JSONObject jsonObject = (JSONObject) trains.get(i);
                trainLayout.addView(createTrainItem(trainLayout, jsonObject));
            }
            trainLayout.invalidate();
        }

        JSONArray certs = data.getJSONArray("certs");
        if (certs != null && certs.size() > 0) {
            for (int i = 0; i < certs.size(); i++) {
                JSONObject jsonObject = (JSONObject) certs.get(i);
                certLayout.addView(createCertItem(certLayout, jsonObject));
            }
            certLayout.invalidate();
        }
    }

    /**
     * Sends the data as a JSON string under "FLAG_Serializable" with no channel tag, because the
     * base info result comes back on the fixed RESUME_BASE_INFO key. data must not be null, since
     * toJSONString is called on it.
     */
    private void openBaseInfoEditor(JSONObject data) {
        Intent intent = new Intent(mContext, ResumeEditorBaseInfActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("FLAG_Serializable", data.toJSONString());
        intent.putExtras(bundle);
        startActivity(intent);
        Logger.error("resume", "resume:data:" + data.toJSONString());
    }

    /**
     * Builds three fixed hint entries. map is reassigned before each put, so every list element is
     * its own HashMap and not one shared map changed three times.
     */
    private List<Map<String, Object>> buildAdvantageList() {

        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("title", "小学教师");
        map.put("content", "参加工作20年，注重积累，创新，善于总结反思。在备课、上课方面，善于结合自己的特长，抓住学生的心理特点，探讨新的教学模式去组织教学。");
        list.add(map);

        map = new HashMap<>();
        map.put("title", "小学语文教师");
        map.put("content", "自信。对学生有爱心，喜欢教师职业，工作有激情，对自己能够胜任小学语文教育教学工作充满信息");
        list.add(map);

        map = new HashMap<>();
        map.put("title", "小学语文教师");
        map.put("content", "善思，有较为敏锐的洞察力，善与反思，勤于实践；能够寻找研究热点，进行课堂教学研究活动。");
        list.add(map);
        return list;
    }

    /**
     * Saves the profile description. On any code but 0 the profile shows the saved text again.
     */
    private void commitDescription(String content, String saved) {
        // The request names its action in "datatype" and carries the teacher uid and token from
        // TeacherPrefs with the new text.
        JSONObject data = new JSONObject();
        data.put("datatype", "resumeEditorDescriptionCommit");
        data.put("uid", TeacherPrefs.getTeacherUid());
        data.put("token", TeacherPrefs.getTeacherToken());
        data.put("description", content);
        WebService.postJson("ResumeController/main", data.toJSONString(), s -> {
            Logger.error("resume_desc", s);
            JSONObject object = JSON.parseObject(s);
            // fastjson's getIntValue returns 0 when "code" is absent, so a response with no code
            // counts as a success and the new text stays.
            if (object.getIntValue("code") != 0) {
                resume_editor_personal_profile_tex.setText(saved);
                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for the brief resume of uid. The response callback fills the screen on code 0, shows
     * the server message otherwise, and closes the loading dialog in both cases.
     */
    private void requestResumeData() {
        JSONObject data = new JSONObject();
        data.put("datatype", "GetResumeBriefInformation");
        data.put("token", TeacherPrefs.getTeacherToken());
        data.put("resumeid", uid);
        data.put("uid", uid);
        // keep the session token out of the log
        JSONObject logData = (JSONObject) data.clone();
        logData.remove("token");
        Logger.error("resume", logData.toJSONString());
        WebService.postJson("PersonalController/main", data.toJSONString(), s -> {
            Logger.error("resume", "hahahha\n" + s);
            JSONObject object = JSON.parseObject(s);
            if (object.getIntValue("code") == 0) {
                // fillResumeInfo is given the "data" object as is; a null there would throw on its
                // first getString.
                fillResumeInfo(object.getJSONObject("data"));
            } else {
                Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            // The dialog closes 500 ms after the response, whatever the code. Since it is shown
            // non-cancelable, it stays up only until this callback runs.
            new Handler().postDelayed(() -> loadingDialog.dismiss(), 500);
        });
    }

    public LoadingDialog loadingDialog;

    @Override
    public void initContent(Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(mContext).builder();
        loadingDialog.setMessage("正在加载……");
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // getStringExtra returns null when the extra is absent, and that null replaces the "0"
        // default.
        uid = getIntent().getStringExtra("uid");
        nickname = getIntent().getStringExtra("nickname");
        advantageList = buildAdvantageList();
        setTitle(nickname);
        initViews();
        requestResumeData();
    }

    /**
     * Inflates the shared row layout without attaching it (attachToRoot false), so the caller adds
     * it. The row is tagged with the entry's id and shows "project_post". A tap observes
     * RESUME_WORK_EDIT plus "_" plus the id; for id 7 that is the key ending in "_7".
     */
    private View createProjectItem(LinearLayout linearLayout, JSONObject item) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_resume_editor_item, linearLayout, false);
        TextView resume_editor_work_exp_item = itemView.findViewById(R.id.resume_editor_work_exp_item);
        itemView.setTag(item.get("id"));
        resume_editor_work_exp_item.setText(item.getString("project_post"));

        itemView.setOnClickListener(view -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_WORK_EDIT, item.get("id"));
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                // containsKey is checked first so getInteger is never unboxed from a missing
                // value; "del" of 0, a negative number or no "del" at all counts as an update.
                if (jsonObject.containsKey("del") && jsonObject.getInteger("del") > 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    linearLayout.removeView(itemView);
                    linearLayout.invalidate();
                } else {
                    Logger.error("editor", "修改的结果:\n" + jsonObject.toJSONString());
                    resume_editor_work_exp_item.setText(jsonObject.getString("project_post"));
                    // After an update, taps open the editor with the returned object on the same
                    // tag, so a later edit starts from the saved values.
                    itemView.setOnClickListener(view1 -> openWorkEditor(true, jsonObject, tag));
                }

            });
            openWorkEditor(true, item, tag);
        });
        return itemView;
    }

    /**
     * Works like createProjectItem for education entries, but shows "name" and uses the
     * RESUME_EDU_EDIT key.
     */
    private View createEduItem(LinearLayout linearLayout, JSONObject item) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_resume_editor_item, linearLayout, false);
        TextView resume_editor_work_exp_item = itemView.findViewById(R.id.resume_editor_work_exp_item);
        itemView.setTag(item.get("id"));
        resume_editor_work_exp_item.setText(item.getString("name"));
        itemView.setOnClickListener(view -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_EDU_EDIT, item.get("id"));
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                if (jsonObject.containsKey("del") && jsonObject.getInteger("del") > 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    linearLayout.removeView(itemView);
                    linearLayout.invalidate();
                } else {
                    Logger.error("editor", "修改的结果:\n" + jsonObject.toJSONString());
                    resume_editor_work_exp_item.setText(jsonObject.getString("name"));
                    itemView.setOnClickListener(view1 -> openEduEditor(true, jsonObject, tag));
                }

            });
            openEduEditor(true, item, tag);
        });
        return itemView;
    }

    /**
     * Builds an intention row. It first shows "name", then the next setText replaces it with the
     * label DuojiDataUtils.getSubName gives for the two category ids.
     */
    private View createIntentionItem(LinearLayout layout, JSONObject item) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_resume_editor_item, layout, false);
        TextView resume_editor_work_exp_item = itemView.findViewById(R.id.resume_editor_work_exp_item);
        itemView.setTag(item.get("id"));
        resume_editor_work_exp_item.setText(item.getString("name"));
        // getIntValue gives 0 for a missing key, so an entry without the id fields is looked up as
        // "0".
        int job_class_two_id = item.getIntValue("job_class_two_id");
        // Reads "job_cass_one_id", spelled as it is here.
        int job_class_one_id = item.getIntValue("job_cass_one_id");
        Logger.error("intention", "jobid:" + job_class_two_id);
        resume_editor_work_exp_item.setText(DuojiDataUtils.getSubName(String.valueOf(job_class_one_id),
                String.valueOf(job_class_two_id)));
        // A one-element array lets the click lambda change the flag, so the two observers below
        // are registered only on this row's first tap. The other sections register again on every
        // tap.
        final boolean[] observed = {false};
        itemView.setOnClickListener(view -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_INTENTION_EDIT, item.get("id"));
            // The same observer handles both the edit key and the change key for this id.
            Observer<JSONObject> observer = jsonObject -> {
                if (jsonObject.containsKey("del") && jsonObject.getInteger("del") > 0) {
                    // Lowering the count keeps the add button's limit of three in step with the
                    // rows that remain.
                    --intentionCount;
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    layout.removeView(itemView);
                    layout.invalidate();
                } else {
                    Logger.error("editor", "修改的结果:\n" + jsonObject.toJSONString());
                    resume_editor_work_exp_item.setText(jsonObject.getString("name"));
                    // The observed flag stays true after an update, so later taps only reopen the
                    // editor with the returned object and add no observers.
                    itemView.setOnClickListener(view1 -> openExpectEditor(true, jsonObject));
                }

            };
            if (!observed[0]) {
                observed[0] = true;
                LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, observer);
                // A delete is posted on its own channel for this id, with "del" set.
                LiveEventBus.get(String.format("%s_%s", EventKeys.RESUME_EXPECT_CHANGED, item.get("id")), JSONObject.class)
                        .observe((LifecycleOwner) mContext, observer);
            }
            // The intention editor gets no channel tag; it receives the entry and the current
            // count as "size".
            openExpectEditor(true, item);
        });
        return itemView;
    }

    /**
     * An update sends "upd" 1 and the entry under "FLAG_Serializable", so data must not be null
     * then; a new entry sends "upd" 0 and no data. Either way the tag goes under
     * "FLAG_Serializable_Act" to name the channel the editor should post to.
     */
    private void openEduEditor(boolean isUpdate, JSONObject data, String tag) {
        Intent intent = new Intent(mContext, ResumeEditorEduActivity.class);
        if (isUpdate) {
            intent.putExtra("upd", 1);
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_Serializable", data.toJSONString());
            intent.putExtras(bundle);
        } else {
            intent.putExtra("upd", 0);

        }
        intent.putExtra("FLAG_Serializable_Act", tag);
        Logger.error("actions", "LiveeventBus:" + tag);
        startActivity(intent);
    }

    /**
     * certLayout here is the parameter, which hides the field of the same name, and jsonObject is
     * the entry. The result lambda names its argument result so it does not clash with jsonObject.
     */
    private View createCertItem(LinearLayout certLayout, JSONObject jsonObject) {
        Logger.error("resume_cert", "json:" + jsonObject.toJSONString());
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_resume_editor_item, certLayout, false);
        TextView resume_editor_work_exp_item = itemView.findViewById(R.id.resume_editor_work_exp_item);
        itemView.setTag(jsonObject.get("id"));
        resume_editor_work_exp_item.setText(jsonObject.getString("name"));
        itemView.setOnClickListener(view -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_CERT_EDIT, jsonObject.get("id"));
            // The channel is RESUME_CERT_EDIT plus "_" plus the entry id, the same tag that
            // openCertEditor hands the editor.
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, result -> {
                if (result.containsKey("del") && result.getInteger("del") > 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    certLayout.removeView(itemView);
                    certLayout.invalidate();
                } else {
                    Logger.error("editor", "修改的结果:\n" + result.toJSONString());
                    resume_editor_work_exp_item.setText(result.getString("name"));
                    itemView.setOnClickListener(view1 -> openCertEditor(true, result, tag));
                }

            });

            openCertEditor(true, jsonObject, tag);
        });
        return itemView;
    }

    /**
     * Follows the same pattern for training entries, shows "name" and uses the RESUME_TRAIN_EDIT
     * key; trainLayout is the parameter, which hides the field.
     */
    private View createTrainItem(LinearLayout trainLayout, JSONObject item) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_resume_editor_item, trainLayout, false);
        TextView resume_editor_work_exp_item = itemView.findViewById(R.id.resume_editor_work_exp_item);
        itemView.setTag(item.get("id"));
        resume_editor_work_exp_item.setText(item.getString("name"));
        itemView.setOnClickListener(view -> {
            String tag = String.format("%s_%s", EventKeys.RESUME_TRAIN_EDIT, item.get("id"));
            LiveEventBus.get(tag, JSONObject.class).observe((LifecycleOwner) mContext, jsonObject -> {
                if (jsonObject.containsKey("del") && jsonObject.getInteger("del") > 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    trainLayout.removeView(itemView);
                    trainLayout.invalidate();
                } else {
                    Logger.error("editor", "修改的结果:\n" + jsonObject.toJSONString());
                    resume_editor_work_exp_item.setText(jsonObject.getString("name"));
                    itemView.setOnClickListener(view1 -> openTrainEditor(true, jsonObject, tag));
                }

            });

            openTrainEditor(true, item, tag);
        });
        return itemView;
    }

    /**
     * Sends the same extras as openEduEditor ("upd", optional "FLAG_Serializable",
     * "FLAG_Serializable_Act") to the training editor.
     */
    private void openTrainEditor(boolean isUpdate, JSONObject data, String tag) {
        Intent intent = new Intent(mContext, ResumeEditorTrainActivityActivity.class);
        if (isUpdate) {
            intent.putExtra("upd", 1);
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_Serializable", data.toJSONString());
            intent.putExtras(bundle);
        } else {
            intent.putExtra("upd", 0);

        }
        intent.putExtra("FLAG_Serializable_Act", tag);
        Logger.error("actions", "LiveeventBus:" + tag);
        startActivity(intent);
    }

    /**
     * Sends the same extras as openEduEditor to the work editor; data must not be null when
     * isUpdate is true.
     */
    private void openWorkEditor(boolean isUpdate, JSONObject data, String tag) {
        Intent intent = new Intent(mContext, ResumeEditorWorkActivity.class);
        if (isUpdate) {
            intent.putExtra("upd", 1);
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_Serializable", data.toJSONString());
            intent.putExtras(bundle);
        } else {
            intent.putExtra("upd", 0);

        }
        intent.putExtra("FLAG_Serializable_Act", tag);
        Logger.error("actions", "LiveeventBus:" + tag);
        startActivity(intent);
    }

    /**
     * Unlike the other editors it gets no channel tag: new intentions come back on
     * RESUME_INTENTION_ADD, and edits come back on the per-id keys that createIntentionItem
     * observes.
     */
    private void openExpectEditor(boolean isUpdate, JSONObject data) {
        Intent intent = new Intent(mContext, ResumeEditorExpectActivity.class);
        if (isUpdate) {
            intent.putExtra("upd", 1);
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_Serializable", data.toJSONString());
            intent.putExtras(bundle);
        } else {
            intent.putExtra("upd", 0);

        }
        // Sends the current count so the editor knows how many intentions exist.
        intent.putExtra("size", intentionCount);
        startActivity(intent);
    }


    /**
     * Sends the same extras as openEduEditor to the certificate editor.
     */
    private void openCertEditor(boolean isUpdate, JSONObject data, String tag) {
        Intent intent = new Intent(mContext, ResumeEditorCertActivity.class);
        if (isUpdate) {
            intent.putExtra("upd", 1);
            Bundle bundle = new Bundle();
            bundle.putString("FLAG_Serializable", data.toJSONString());
            intent.putExtras(bundle);
        } else {
            intent.putExtra("upd", 0);

        }
        intent.putExtra("FLAG_Serializable_Act", tag);
        Logger.error("actions", "LiveeventBus:" + tag);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_editor;
    }

    @Override
    public boolean shouldUseTranslucentStatusBar() {
        return false;
    }
}
