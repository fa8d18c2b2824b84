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
        // the user-info sync writes through PrefsStore/VipStore, the centre screens read TeacherPrefs/PrefsStore
        PrefsStore.setCenterSubTitle("实验小学");
        PrefsStore.setCenterSubTitleId(3);
        assertEquals("实验小学", TeacherPrefs.getCenterSubTitle());
        assertEquals(3, PrefsStore.getCenterSubTitleId());
        VipStore.setVipDueTime(1700000000000L);
        assertEquals(1700000000000L, PrefsStore.getVipDueTime());
    }

}
