package app.data.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Region names for the ids in list rows, from assets china.json and address.db (opened by MApplication). */
@RunWith(RobolectricTestRunner.class)
public class ChatRegionDbTest {

    @Test
    public void regionNamesComeFromTheShippedData() {
        assertEquals("广东", ChatRegionDb.getRegionNameByCode("1900"));
        assertEquals("广州市", ChatRegionDb.getCityNameByCode("1901"));
        assertEquals("广州市", ChatRegionDb.getRegionNameByCode("1901")); // a city code, as the search screens pass
        assertEquals("广东-深圳市", ChatRegionDb.buildRegionName(1900, 1904, 2));
        assertEquals("上海", ChatRegionDb.getRegionName(827, 828));
        assertEquals("厦门市", ChatRegionDb.getCityNameFromDb("1703"));
        assertEquals("天河区", ChatRegionDb.getAreaNameFromDb("1903"));
        assertEquals("", ChatRegionDb.getCountyNameFromDb("99999"));
    }
}
