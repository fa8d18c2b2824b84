package app.richtext.area.local.entity;

/**
 * address.db 表 areas 的一行（省、市、区县同表）
 */
public class AreaEntity {
    public int id;
    public String code;
    public String name;
}
