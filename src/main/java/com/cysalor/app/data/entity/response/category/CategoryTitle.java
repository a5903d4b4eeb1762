/*
 * Models a two-level category node as plain data: an id, a parent id, a view type, a name, two
 * picture strings, a child count and a list of ChildrenClassify entries. ChildrenClassify repeats
 * the same seven scalar fields but has no list of its own, so a tree built from these types stops
 * at the second level. Both classes implement Serializable and hold no logic; setters store values
 * as given and getters return them unchanged. Nothing links the parent and child ids or the count
 * to the list.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;
import java.util.List;

public class CategoryTitle implements Serializable{
    private long classifyId;

    /**
     * Nothing here checks that this matches another node's classifyId; the link holds only if the
     * data put in is consistent.
     */
    private long parentId;

    private int viewType;

    private String classifyName;

    private String classifyPic;

    private String classifySPic;

    /**
     * Set on its own and never compared with childrenClassify, so a count of 3 can sit beside a
     * list of 2 entries or a null list.
     */
    private int childNumber;

    /**
     * Stays null until the setter is called, and then getChildrenClassify returns null.
     */
    private List<ChildrenClassify> childrenClassify;


    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyPic() {
        return classifyPic;
    }

    public void setClassifyPic(String classifyPic) {
        this.classifyPic = classifyPic;
    }

    public String getClassifySPic() {
        return classifySPic;
    }

    public void setClassifySPic(String classifySPic) {
        this.classifySPic = classifySPic;
    }

    public int getChildNumber() {
        return childNumber;
    }

    public void setChildNumber(int childNumber) {
        this.childNumber = childNumber;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this object.
     */
    public List<ChildrenClassify> getChildrenClassify() {
        return childrenClassify;
    }

    /**
     * Keeps the caller's list reference as is, with no copy and no null check.
     */
    public void setChildrenClassify(List<ChildrenClassify> childrenClassify) {
        this.childrenClassify = childrenClassify;
    }

    /**
     * Static, so instances can be built without an enclosing CategoryTitle, and it has no child
     * list, which ends the nesting at this level.
     */
    public static class ChildrenClassify implements Serializable{
        private long classifyId;

        private long parentId;

        private int viewType;

        private String classifyName;

        private String classifyPic;

        private String classifySPic;

        /**
         * May hold a nonzero value even though this type has no list to carry those children.
         */
        private int childNumber;

        public long getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(long classifyId) {
            this.classifyId = classifyId;
        }

        public long getParentId() {
            return parentId;
        }

        public void setParentId(long parentId) {
            this.parentId = parentId;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public String getClassifyPic() {
            return classifyPic;
        }

        public void setClassifyPic(String classifyPic) {
            this.classifyPic = classifyPic;
        }

        public String getClassifySPic() {
            return classifySPic;
        }

        public void setClassifySPic(String classifySPic) {
            this.classifySPic = classifySPic;
        }

        public int getChildNumber() {
            return childNumber;
        }

        public void setChildNumber(int childNumber) {
            this.childNumber = childNumber;
        }

    }
}
