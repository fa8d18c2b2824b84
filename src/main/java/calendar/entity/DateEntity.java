/*
 * Holds one calendar cell: the padded yyyy-MM-dd date and day number, its epoch millis, a today
 * flag, the week name, a weekNum using Calendar's 1 (Sunday) to 7 (Saturday) values, and a lunar
 * label. Padding cells leave every field at its default.
 */
package calendar.entity;

/**
 * 描述：日历实体类
 */
public class DateEntity {

    public String date;          //日期
    public String day;           //几号
    public boolean todayFlag;    //当天
    public long timeMillis;     //时间
    public String weekName;     //周几
    public int weekNum;          //1-7
    public String luna;          //农历


    @Override
    public String toString() {
        return "DateEntity{" +
                "million=" + timeMillis +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + todayFlag +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                '}';
    }
}
