/*
 * Fills one interview-record row of a RecyclerView list. The constructor looks up six TextViews
 * once, and bind writes an ItemBeanEntity into them each time the holder is reused. bind splits
 * the datetime into date and time, then works out a status label from delstate, viewState, the
 * parsed time against the current clock and readTime, and writes it through setState. The salary
 * view is always hidden. The context field is only stored by setContext and is never read by bind.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;

public class InterviewRecordsViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public TextView interview_date_tex;
    public TextView interview_time_tex;
    public TextView interview_educational_tex;
    public TextView interview_state_tex;
    public TextView interview_jobname_tex;
    public TextView interview_salary_tex;
    public InterviewRecordsViewHolder(@NonNull View itemView) {
        super(itemView);
        interview_date_tex=itemView.findViewById(R.id.interview_date_tex);
        interview_time_tex=itemView.findViewById(R.id.interview_time_tex);
        interview_educational_tex=itemView.findViewById(R.id.interview_educational_tex);
        interview_state_tex=itemView.findViewById(R.id.interview_state_tex);
        interview_jobname_tex=itemView.findViewById(R.id.interview_jobname_tex);
        interview_salary_tex=itemView.findViewById(R.id.interview_salary_tex);
    }

    /**
     * Date and time are split from one "yyyy-MM-dd HH:mm:ss" string. When it is blank or has no
     * space, both views are cleared.
     */
    public void bind(ListGroupEntity.ItemBeanEntity data){
        //面试时间
        if(!CommonUtils.isBlank(data.getDatetime())&&data.getDatetime().contains(" ")){
            // Splitting on a single space puts the day part at index 0 and the clock part at index
            // 1. Any further space-separated text is dropped.
            String date=data.getDatetime().split(" ")[0];
            String time=data.getDatetime().split(" ")[1];
            interview_date_tex.setText(date);
            interview_time_tex.setText(time);
        }else{
            // Clearing both views is needed because holders are recycled. Without it, a row with
            // no datetime would keep the previous item's date and time.
            interview_date_tex.setText("");
            interview_time_tex.setText("");
        }

        //机构名
        interview_educational_tex.setText(data.getTitle());
        //状态

        //委托状态  0=待接受 1=同意 2=婉拒
        if(data.getDelstate()==0){//企业端未删除
            // Only a pending record (delstate 0, viewState 0) depends on time. If the parsed
            // interview time is still ahead of now, readTime decides: a blank value gives "未查看",
            // otherwise "待接受". Once the time has passed, the label is "已过期" whether the record was
            // read or not.
            if(data.getViewState()==0){//未处理
                // The whole string is parsed with the seconds pattern, the same layout the split
                // above expects.
                long datetime=DateUtil.toMillis(data.getDatetime(), "yyyy-MM-dd HH:mm:ss");
                if(datetime>System.currentTimeMillis()){//面试时间未过期
                    if(CommonUtils.isBlank(data.getReadTime())){//未查看
                        setState("未查看");
                    }else{//已查看
                        setState("待接受");
                    }
                }else{//已过期
                    setState("已过期");
                }
            }else if(data.getViewState()==1){//已经同意
                // viewState 1 and 2 map straight to fixed labels and ignore the clock and
                // readTime.
                setState("已同意");
            }else if(data.getViewState()==2){//已经婉拒
                setState("已婉拒");
            }
        }else if(data.getDelstate()==2){//企业已经删除该委托
            // delstate 2 gives "企业已删除". For a delstate other than 0 or 2, or a viewState outside 0
            // to 2 under delstate 0, setState is not called and the state view keeps the text it
            // already had.
            setState("企业已删除");
        }
        //职位信息
        interview_jobname_tex.setText(data.getJobname());

        // Salary is never shown on this row, whatever the item holds.
        interview_salary_tex.setVisibility(View.GONE);
    }

    /**
     * bind writes the status label only through this method.
     */
    public void setState(String state){
        interview_state_tex.setText(state);
    }
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

}
