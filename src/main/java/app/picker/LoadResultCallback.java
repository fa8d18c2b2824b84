/*
 * Applies lists loaded for each level of an area picker to an AreaDataPresenter, chosen by the
 * message's what value: 0 provinces, 1 cities, 2 districts, 3 streets. Each branch stores the list
 * through the presenter's static accessors and puts that level's adapter on the shared list view.
 * The city and district branches, and the street branch for its adapter and level, act only when
 * the list is not empty, and an empty one ends the selection through finishSelection. Every
 * message returns true, so it counts as handled.
 */
package app.picker;

import android.os.Handler;
import android.os.Message;

import app.common.util.CollectionUtils;

import java.util.List;

public class LoadResultCallback implements Handler.Callback {
    public final AreaDataPresenter presenter;

    public LoadResultCallback(AreaDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // msg.obj must be a List; the cast is unchecked and holds whatever element type
                // the sender put in.
                List provinceList = (List) msg.obj;
                // Provinces are applied at once with no emptiness check, and the current level is
                // left unchanged.
                AreaDataPresenter.setProvinceList(presenter, provinceList);
                AreaDataPresenter.getListView(presenter).setAdapter(AreaDataPresenter.getProvinceAdapter(presenter));
                AreaDataPresenter.getProvinceAdapter(presenter).notifyDataSetChanged();
                AreaDataPresenter.updateTabs(presenter);
                AreaDataPresenter.updateIndicator(presenter);
                AreaDataPresenter.updateProgressVisibility(presenter);
                break;
            case 1:
                List cityList = (List) msg.obj;
                AreaDataPresenter.setCityList(presenter, cityList);
                if (CollectionUtils.isNotEmpty(AreaDataPresenter.getCityList(presenter))) {
                    // A new Handler with no looper argument posts to the looper of the thread
                    // handling this message, and the switch to the city level happens 500 ms
                    // later.
                    new Handler().postDelayed(() -> {
                        AreaDataPresenter.getListView(presenter).setAdapter(AreaDataPresenter.getCityAdapter(presenter));
                        AreaDataPresenter.setCurrentLevel(presenter, 1);
                        AreaDataPresenter.updateTabs(presenter);
                        AreaDataPresenter.updateIndicator(presenter);
                        AreaDataPresenter.updateProgressVisibility(presenter);
                        AreaDataPresenter.getCityAdapter(presenter).notifyDataSetChanged();
                    }, 500);

                } else {
                    // An empty city list means the chosen province has no deeper level, so the
                    // selection is completed at the province.
                    AreaDataPresenter.finishSelection(presenter);
                }
                break;
            case 2:
                List districtList = (List) msg.obj;
                AreaDataPresenter.setDistrictList(presenter, districtList);
                if (CollectionUtils.isNotEmpty(AreaDataPresenter.getDistrictList(presenter))) {
                    // The district switch waits 1000 ms, twice the city delay.
                    new Handler().postDelayed(() -> {
                        AreaDataPresenter.getListView(presenter).setAdapter(AreaDataPresenter.getDistrictAdapter(presenter));
                        AreaDataPresenter.setCurrentLevel(presenter, 2);
                        AreaDataPresenter.updateTabs(presenter);
                        AreaDataPresenter.updateIndicator(presenter);
                        AreaDataPresenter.updateProgressVisibility(presenter);
                        AreaDataPresenter.getDistrictAdapter(presenter).notifyDataSetChanged();
                    }, 1000);

                } else {
                    AreaDataPresenter.finishSelection(presenter);
                }
                break;
            case 3:
                List streetList = (List) msg.obj;
                AreaDataPresenter.setStreetList(presenter, streetList);
                // The street adapter is notified before the emptiness check, even when the list is
                // empty.
                AreaDataPresenter.getStreetAdapter(presenter).notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(AreaDataPresenter.getStreetList(presenter))) {
                    AreaDataPresenter.getListView(presenter).setAdapter(AreaDataPresenter.getStreetAdapter(presenter));
                    // Unlike the other levels, the street branch swaps the adapter right away and
                    // does not refresh tabs, indicator or progress.
                    AreaDataPresenter.setCurrentLevel(presenter, 3);

                } else {
                    AreaDataPresenter.finishSelection(presenter);
                }
                break;
            default:break;
        }
        // Unknown what values also return true and are therefore treated as handled.
        return true;
    }
}
