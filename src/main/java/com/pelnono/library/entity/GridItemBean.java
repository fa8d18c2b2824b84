/*
 * Describes one selectable grid cell, whose selection flags are set at construction either from
 * marker words in its name or from the size of its group.
 */
package com.pelnono.library.entity;

public class GridItemBean {

    public String id;
    public String name;
    public int type ; // type =0 岗位，type>0 行业
    public boolean choice ; // 是否被选中
    public boolean multiChoice ; // 是否支持多选
    public boolean allChoice ; // 是否选择 全部

    /**
     * Requires a non-null name; "全选" or "全部" marks the item as select-all and "多选" as
     * multi-select, regardless of type.
     */
    public GridItemBean(int type, String id, String name) {
        this.type = type ;
        this.id = id ;
        this.name = name ;
        if(name.contains("全选") || name.contains("全部")) {
            allChoice = true ;
        }
        if(name.contains("多选")) {
            multiChoice = true ;
        }

    }

    /**
     * With groupCount 2 or more only multiChoice is set; with exactly 1 the name markers apply,
     * multi-select only for type above 0, and a type-0 item starts chosen, e.g. type 0 with name
     * "全部" gives allChoice and choice true; below 1 every flag stays false and name may be null.
     */
    public GridItemBean(int type, String id, String name, int groupCount) {
        this.type = type ;
        this.id = id ;
        this.name = name ;
        if(groupCount>1) {
            multiChoice = true ;
        } else if(groupCount==1) {
            if(name.contains("全选") || name.contains("全部")) {
                allChoice = true ;
            }
            if(type>0 &&  name.contains("多选")) {
                multiChoice = true ;
            }
            if(type==0 ) {
                choice = true ;
            }
        } else { // groupCount<1
            choice = false ;
            multiChoice = false ;
        }
    }

    public String getId() {return id;}
    public String getName() {return name;}
    public int getType() {return type;}
    public boolean isAllChoice() {return allChoice;}
    public boolean isChoice() {return choice;}
    public boolean isMultiChoice() {return multiChoice;}
    public void setAllChoice(boolean isAll) {allChoice = isAll;}
    public void setChoice(boolean chosen) {choice = chosen;}
    public void setId(String value) {id = value;}
    public void setMultiChoice(boolean multiChoice) {this.multiChoice = multiChoice;}
    public void setName(String value) {name = value;}
    public void setType(int value) {type = value;}

    @Override
    public String toString() {
        return "GridItemBean{" +
                "type=" + type +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", choice=" + choice +
                ", multiChoice=" + multiChoice +
                ", allChoice=" + allChoice +
                '}';
    }
}
