/*
 * Two-level option list read from JSON: each Range in range holds its Sub entries, and each Sub
 * carries a pid next to its own id and name. Parsed fields have only getters; parent_select is the
 * one field the UI writes, and it starts false.
 */
package com.pelnono.library.entity;

import java.util.List;

/**
 * 两级选项数据（Gson 解析 duoji.json）：range 为第一级，每项的 sub 为第二级。
 */
public class DuojiModel {
    private List<Range> range;

    public List<Range> getRange() {
        return range;
    }

    public static class Range {
        private String id;
        private String name;
        /**
         * No initializer is given, so this stays null when the source data has no sub entry.
         */
        private List<Sub> sub;
        // 选择框里该组是否展开（点组标题时切换）
        private boolean parent_select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Sub> getSub() {
            return sub;
        }

        public boolean isParent_select() {
            return parent_select;
        }

        public void setParent_select(boolean parent_select) {
            this.parent_select = parent_select;
        }

        public static class Sub {
            private String id;
            private String name;
            private String pid;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPid() {
                return pid;
            }
        }
    }
}
