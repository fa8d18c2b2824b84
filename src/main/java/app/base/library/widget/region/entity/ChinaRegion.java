/*
 * Plain holder whose public fields are set directly; it has no behaviour of its own.
 */
package app.base.library.widget.region.entity;

/**
 * 一个行政区（地区库 areas 表的一行）：id、行政区划代码、名称
 */
public class ChinaRegion {
    public int id;
    public String code;
    public String name;
}
