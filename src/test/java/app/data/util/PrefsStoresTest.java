package app.data.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The prefs stores that MApplication opens read each other's values, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class PrefsStoresTest {

    @Test
    public void loginWritesAreReadThroughTheOtherStores() {
        // login and registration write TeacherPrefs; ApplyResumesActivity reads PrefsStore
        TeacherPrefs.setTeacherUid("1024");
        assertEquals("1024", PrefsStore.getTeacherUid());
        assertEquals("1024", ProfilePrefs.getTeacherUid());
        // the user-info sync writes through PrefsStore, the centre screens read TeacherPrefs/PrefsStore
        PrefsStore.setCenterSubTitle("实验小学");
        PrefsStore.setCenterSubTitleId(3);
        assertEquals("实验小学", TeacherPrefs.getCenterSubTitle());
        assertEquals(3, PrefsStore.getCenterSubTitleId());
    }

    @Test
    public void packageViewsAndViewedContactsAreCountedApart() {
        // the sync stores the contacts viewed (PrefsStore) and the package's views (VipStore); unlocking a resume adds one to each
        PrefsStore.setViewUserCount(5);
        VipStore.setViewUserCount(2);
        VipStore.addViewUserCount(1);
        PrefsStore.addViewUserCount(1);
        assertEquals(6, PrefsStore.getViewUserCount());
        assertEquals(3, VipStore.getViewUserCount());
    }

}
