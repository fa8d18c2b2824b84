/*
 * Opens the article search screen from the news fragment. Every click shows a toast, but
 * SearchActivity starts only when AppUtils.isRefreshDue holds for the host context. It receives
 * SearchEnum.ARTICLE as "flag", plus the fragment's province and city area ids as "province" and
 * "city".
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.data.util.AppUtils;

import com.pelnono.teacher.common.enums.SearchEnum;
import com.pelnono.teacher.ui.activity.SearchActivity;
import com.pelnono.teacher.ui.fragment.NewsFragment;

public class SearchClickListener implements View.OnClickListener {

    private final NewsFragment newsFragment;

    public SearchClickListener(NewsFragment fragment) {
        this.newsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(NewsFragment.getHostContext(newsFragment), "点击搜索", Toast.LENGTH_SHORT).show();
        if (AppUtils.isRefreshDue(NewsFragment.getHostContext(newsFragment))) {
            Intent intent = new Intent(NewsFragment.getHostContext(newsFragment), SearchActivity.class);
            intent.putExtra("flag", SearchEnum.ARTICLE);
            intent.putExtra("province", NewsFragment.getProvinceAreaId(newsFragment));
            intent.putExtra("city", NewsFragment.getCityAreaId(newsFragment));
            newsFragment.startActivity(intent);
        }
    }
}
