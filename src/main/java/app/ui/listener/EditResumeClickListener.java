/*
 * Opens the resume editor for the current teacher and listens for a RESUME_UPDATED event. When
 * that event carries true, the personal page redraws its avatar, nickname and subtitle from
 * TeacherPrefs. Only one observer is kept at a time: each click removes the previous one before
 * registering a new one bound to the host's lifecycle.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.data.model.EventKeys;
import app.data.util.AppUtils;
import app.data.util.TeacherPrefs;
import app.util.CommonUtils;
import app.util.RequestOptionsCache;
import com.bumptech.glide.Glide;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelnono.teacher.ui.activity.ResumeEditorActivity;
import com.pelnono.teacher.ui.fragment.PersonalFragment;

public class EditResumeClickListener implements View.OnClickListener {
    private final PersonalFragment fragment;
    /**
     * Holds the observer registered by the last click so the next click can unregister it.
     */
    private Observer<Boolean> resumeObserver;
    public EditResumeClickListener(PersonalFragment f) { fragment = f; }
    @Override
    public void onClick(View v) {
        // The click is ignored entirely, with no navigation and no observer change, unless
        // AppUtils.isRefreshDue returns true for the host context.
        if (!AppUtils.isRefreshDue(PersonalFragment.getHostContext(fragment))) return;

        // 跳转至纯编辑简历页面
        Intent intent = new Intent(
                PersonalFragment.getHostContext(fragment),
                ResumeEditorActivity.class
        );
        intent.putExtra("uid", TeacherPrefs.getTeacherUid());
        intent.putExtra("nickname", TeacherPrefs.getTeacherNickname());
        fragment.startActivity(intent);

        // Without this removal, each click would add another observer, and a single update would
        // then redraw the views once for every earlier click.
        if (resumeObserver != null) {
            LiveEventBus.get(EventKeys.RESUME_UPDATED, Boolean.class).removeObserver(resumeObserver);
        }
        resumeObserver = updated -> {
                    if (updated) {
                        // The avatar is reloaded only when the stored head image URL is not blank.
                        // Otherwise the current image stays in place, while the nickname and
                        // subtitle are still refreshed.
                        if (!CommonUtils.isBlank(TeacherPrefs.getTeacherHeadImgUrl())) {
                            Glide.with(PersonalFragment.getHostContext(fragment)).load(TeacherPrefs.getTeacherHeadImgUrl())
                                    .apply(RequestOptionsCache.getInstance().defaultCircleOptions())
                                    .into(PersonalFragment.getAvatarView(fragment));
                        }
                        PersonalFragment.getNicknameView(fragment).setText(TeacherPrefs.getCenterTitle());
                        PersonalFragment.getSubTitleView(fragment).setText(TeacherPrefs.getCenterSubTitle());
                    }
                };
        // The host context is cast to LifecycleOwner, so the cast throws if the host is not one.
        // The observer then follows that owner's lifecycle.
        LiveEventBus.get(EventKeys.RESUME_UPDATED, Boolean.class)
                .observe((LifecycleOwner) PersonalFragment.getHostContext(fragment), resumeObserver);
    }
}
