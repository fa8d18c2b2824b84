package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import app.data.model.AppConstants;
import app.data.util.AppUtils;
import app.util.CommonUtils;
import app.util.DateUtil;
import app.util.RequestOptionsCache;

import com.pelnono.library.view.CircleImageView;
import com.pelnono.library.widget.dot.DotView;
import com.pelnono.teacher.R;
import com.pelnono.teacher.db.entity.ConversationListEntity;

import java.util.List;

/**
 * Conversation list whose title, subtitle and avatar source depend on whether the account is the
 * mechanism type or the personal type.
 */
public class ConversationListAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater inflater;
    public List<ConversationListEntity> conversationList;

    /**
     * Leaves context, inflater and list null, so getView cannot run until an instance comes from
     * one of the other constructors.
     */
    public ConversationListAdapter() {
    }

    public ConversationListAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field is still null at this point, so the list stays empty until setConversationList
        // is called.
        conversationList = this.getConversationList();
    }

    public ConversationListAdapter(Context context, List<ConversationListEntity> conversationList) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conversationList = conversationList;
    }

    public List<ConversationListEntity> getConversationList() {
        return this.conversationList;
    }

    /**
     * Stores the reference given, with no change notification.
     */
    public void setConversationList(List<ConversationListEntity> conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and getItemViewType are not asked for rows.
        return conversationList == null ? 0 : conversationList.size();
    }

    @Override
    public Object getItem(int position) {
        return conversationList == null ? null : conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return conversationList == null ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay 2 to cover the types getItemViewType returns: 1 for pinned rows (inTop == 1),
        // 0 otherwise.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if ((conversationList.get(position)).getInTop() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Both view types inflate the same layout, so either kind of recycled view can be rebound.
        if (view == null)
            view = inflater.inflate(R.layout.item_conversation_list, parent, false);
        ConversationListEntity conversationListEntity = conversationList.get(position);

        TextView title = view.findViewById(R.id.conversation_list_title_tex);
        TextView subTitle = view.findViewById(R.id.conversation_list_subtitle_tex);
        TextView datetime = view.findViewById(R.id.conversation_list_datetime_tex);
        DotView dotView = view.findViewById(R.id.message_chat_list_dontview);
        CircleImageView logoImage = view.findViewById(R.id.message_chat_list_logo_iv);

        // A dot with the count appears only when there are unread messages; otherwise it is
        // hidden.
        if (conversationListEntity.getUnReadMsgCounts() > 0) {
            dotView.setCount(conversationListEntity.getUnReadMsgCounts());
        } else {
            dotView.hide();
        }

        // For mechanism accounts, "delivery" and "invitation" are worded from the receiving side.
        // Personal accounts get the opposite wording. Any other type shows the stored subtitle.
        if (AppUtils.isMechanismType()) {
            title.setText(conversationListEntity.getResume_Name());

            if ("delivery".equals(conversationListEntity.getLatestType())) {
                subTitle.setText("收到一份简历");
            } else if ("invitation".equals(conversationListEntity.getLatestType())) {
                subTitle.setText("您发出一份面试邀请");

            } else {
                subTitle.setText(conversationListEntity.getSub_title());
            }
        } else if (AppUtils.isPersonalType()) {
            title.setText(conversationListEntity.getEducational_name());

            if ("delivery".equals(conversationListEntity.getLatestType())) {
                subTitle.setText("您发出一份简历");

            } else if ("invitation".equals(conversationListEntity.getLatestType())) {
                subTitle.setText("您收到一份面试邀请");

            } else {
                subTitle.setText(conversationListEntity.getSub_title());
            }
        } else {
            title.setText(conversationListEntity.getTitle());
        }

        // A row without a photo or logo shows none, not the one its recycled view held.
        Glide.with(mContext).clear(logoImage);
        if (AppUtils.isMechanismType()) {
            if (!CommonUtils.isBlank(conversationListEntity.getResume_photo())) {
                // Photo paths starting with "http" load as they are. Others are appended to
                // IMAGE_BASE_URL, so "/a.jpg" becomes IMAGE_BASE_URL + "/a.jpg".
                if (conversationListEntity.getResume_photo().startsWith("http")) {
                    Glide.with(mContext)
                            .load(conversationListEntity.getResume_photo())
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.drawable.ic_sex_default))
                            .into(logoImage);
                } else {
                    Glide.with(mContext)
                            .load(String.format("%s%s", AppConstants.IMAGE_BASE_URL, conversationListEntity.getResume_photo()))
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.drawable.ic_sex_default))
                            .into(logoImage);
                }
            }
        }

        if (AppUtils.isPersonalType()) {
            if (!CommonUtils.isBlank(conversationListEntity.getEducational_logo())) {
                if (conversationListEntity.getEducational_logo().startsWith("http")) {
                    Glide.with(mContext)
                            .load(conversationListEntity.getEducational_logo())
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                            .into(logoImage);
                } else {
                    Glide.with(mContext)
                            .load(String.format("%s%s", AppConstants.IMAGE_BASE_URL, conversationListEntity.getEducational_logo()))
                            .apply(RequestOptionsCache.getInstance().circleErrorOptions(R.mipmap.r2n))
                            .into(logoImage);
                }
            }
        }

        // The create time is shown as relative-day text.
        datetime.setText(DateUtil.formatRelativeDay(conversationListEntity.getCreate_time()));

        if (conversationListEntity.getInTop() == 1) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_not_is_top_background));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.item_is_top_background));
        }

        return view;
    }

}
