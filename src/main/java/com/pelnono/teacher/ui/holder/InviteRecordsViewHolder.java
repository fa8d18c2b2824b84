/*
 * Fills one invitation-record row of a RecyclerView list. The constructor finds six TextViews, and
 * bind writes an ItemBeanEntity into them. The datetime is parsed once to millis for the expiry
 * check and reformatted twice, giving "MM月dd日" for the date view and "HH:mm" for the time view.
 * The status label comes from delstate and viewState, with only pending invites compared against
 * the current clock. Raw and parsed times are written to the error log on every bind, and the
 * salary view is always hidden.
 */
package com.pelnono.teacher.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.Logger;

import com.pelnono.teacher.R;
import com.pelnono.teacher.model.ListGroupEntity;

public class InviteRecordsViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public TextView invited_date_tex;
    public TextView invited_time_tex;
    public TextView invited_personal_tex;
    public TextView invited_state_tex;
    public TextView invited_jobname_tex;
    public TextView invited_salary_tex;
    public InviteRecordsViewHolder(@NonNull View itemView) {
        super(itemView);
        invited_date_tex=itemView.findViewById(R.id.invited_date_tex);
        invited_time_tex=itemView.findViewById(R.id.invited_time_tex);
        invited_personal_tex=itemView.findViewById(R.id.invited_personal_tex);
        invited_state_tex=itemView.findViewById(R.id.invited_state_tex);
        invited_jobname_tex=itemView.findViewById(R.id.invited_jobname_tex);
        invited_salary_tex=itemView.findViewById(R.id.invited_salary_tex);
    }

    public void bind(ListGroupEntity.ItemBeanEntity data){
        //面试时间

        Logger.error("datetime","datetime:"+data.getDatetime());
        // The string is parsed with a minutes-only pattern before the blank check below. The
        // result is read only by the expiry comparison for pending invites.
        long datetimeLong=
                DateUtil.toMillis(data.getDatetime(),"yyyy-MM-dd HH:mm");

        Logger.error("datetime","datetimeLong:datetime:"+datetimeLong);
        Logger.error("datetime","datetimeLong:current::"+System.currentTimeMillis());

        if(!CommonUtils.isBlank(data.getDatetime())){
            // Both parts are reformatted from the same "yyyy-MM-dd HH:mm" layout. The date view
            // gets only month and day, so the year is dropped.
            String date=
                    DateUtil.formatTimeString(data.getDatetime(),"yyyy-MM-dd HH:mm","MM月dd日");

            String time=
                    DateUtil.formatTimeString(data.getDatetime(),"yyyy-MM-dd HH:mm","HH:mm");


            invited_date_tex.setText(date);
            invited_time_tex.setText(time);
        }else{
            // Clearing both views keeps a recycled holder from showing the previous item's date
            // and time.
            invited_date_tex.setText("");
            invited_time_tex.setText("");
        }

        //机构名
        invited_personal_tex.setText(data.getTitle());
        //状态
        //委托状态  0=待接受 1=同意 2=婉拒 3=企业已经取消
        if(data.getDelstate()==0){
            if(data.getViewState()==0){
                // Only a pending invite (viewState 0) checks the clock: a time already behind now
                // reads "已过期", otherwise "待接受". readTime plays no part here, unlike the interview
                // row.
                if(datetimeLong<System.currentTimeMillis()){
                    invited_state_tex.setText("已过期");
                }else{
                    invited_state_tex.setText("待接受");
                }
            }else if(data.getViewState()==1){
                // viewState 1 to 3 map directly to fixed labels, whatever the time. Any other
                // viewState, or a delstate other than 0 or 1, leaves the state view with its
                // previous text. delstate 1 shows "个人已删除".
                invited_state_tex.setText("已同意");
            }else if(data.getViewState()==2){
                invited_state_tex.setText("已拒绝");
            }else if(data.getViewState()==3){
                invited_state_tex.setText("已取消");
            }
        }else if(data.getDelstate()==1){
            //委托人已经删除
            invited_state_tex.setText("个人已删除");
        }

        //职位信息
        invited_jobname_tex.setText(data.getJobname());
        // Salary is never shown on this row.
        invited_salary_tex.setVisibility(View.GONE);
    }

    /**
     * The context is only stored and returned. bind does not use it.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
