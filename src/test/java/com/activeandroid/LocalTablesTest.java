package com.activeandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.pelnono.teacher.db.entity.ConversationListEntity;
import com.pelnono.teacher.db.entity.HomeFuncEntity;
import com.pelnono.teacher.db.entity.SearchRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The app's entities saved through the ActiveAndroid stand-in and read back with the app's own queries. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    private static SearchRecordEntity record(String uid, String text, String datetime, String type) {
        SearchRecordEntity e = new SearchRecordEntity();
        e.setUid(uid);
        e.setRecord(text);
        e.setDatetime(datetime);
        e.setSearchType(type);
        e.save();
        return e;
    }

    @Test
    public void searchRecordsAreSelectedOrderedAndDeletedPerUserAndType() {
        record("7", "语文", "2026-01-01 10:00:00", "职位");
        record("7", "数学", "2026-01-02 10:00:00", "职位");
        record("7", "一中", "2026-01-03 10:00:00", "机构");
        record("8", "英语", "2026-01-04 10:00:00", "职位");

        List<SearchRecordEntity> list = new Select().from(SearchRecordEntity.class)
                .where("uid=? and searchType=? ", "7", "职位").orderBy(" datetime desc ").execute();
        assertEquals(2, list.size());
        assertEquals("数学", list.get(0).getRecord());
        assertEquals("语文", list.get(1).getRecord());

        new Delete().from(SearchRecordEntity.class).where("uid=? and searchType=? ", "7", "职位").execute();
        assertTrue(new Select().from(SearchRecordEntity.class).where("uid=? and searchType=? ", "7", "职位")
                .execute().isEmpty());
        assertEquals(1, new Select().from(SearchRecordEntity.class).where("uid=?", 8).execute().size());
    }

    @Test
    public void savingASelectedRowUpdatesItInsteadOfAddingOne() {
        record("7", "语文", "2026-01-01 10:00:00", "职位");
        SearchRecordEntity read = new Select().from(SearchRecordEntity.class).where("uid=?", "7")
                .<SearchRecordEntity>execute().get(0);
        read.setDatetime("2026-02-01 10:00:00");
        read.save();

        List<SearchRecordEntity> all = new Select().from(SearchRecordEntity.class).execute();
        assertEquals(1, all.size());
        assertEquals("2026-02-01 10:00:00", all.get(0).getDatetime());
    }

    @Test
    public void updateSetsSeveralColumnsOfTheMatchingRowsOnly() {
        ConversationListEntity a = new ConversationListEntity();
        a.resume_id = "1";
        a.educational_id = "2";
        a.save();
        ConversationListEntity b = new ConversationListEntity();
        b.resume_id = "1";
        b.educational_id = "3";
        b.save();

        new Update(ConversationListEntity.class).set("unReadMsgCounts=?,latestText=?,lastMsgDate=?", 4, "你好", 1700000000000L)
                .where("resume_id=? and educational_id=?", "1", "2").execute();

        ConversationListEntity updated = new Select().from(ConversationListEntity.class)
                .where("educational_id=?", "2").<ConversationListEntity>execute().get(0);
        assertEquals(4, updated.unReadMsgCounts);
        assertEquals("你好", updated.latestText);
        assertEquals(1700000000000L, updated.lastMsgDate);
        ConversationListEntity other = new Select().from(ConversationListEntity.class)
                .where("educational_id=?", "3").<ConversationListEntity>execute().get(0);
        assertEquals(0, other.unReadMsgCounts);
    }

    @Test
    public void numericWhereAndGroupByAsTheHomeScreenQueriesThem() {
        for (int i = 0; i < 3; i++) {
            HomeFuncEntity f = new HomeFuncEntity();
            f.function_identifier = i < 2 ? "jobs" : "news";
            f.online = i == 1 ? 0 : 1;
            f.save();
        }
        List<HomeFuncEntity> online = new Select().from(HomeFuncEntity.class).where("online > ?", 0)
                .groupBy("function_identifier").execute();
        assertEquals(2, online.size());

        new Delete().from(HomeFuncEntity.class).execute();
        assertTrue(new Select().from(HomeFuncEntity.class).execute().isEmpty());
    }
}
