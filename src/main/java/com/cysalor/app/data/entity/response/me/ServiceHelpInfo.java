/*
 * Models help content as a three-level tree: a group with a name, id and picture holds a list of
 * child groups, and each child group holds a list of help entries with title, text, pictures and
 * comments. All three levels are Serializable beans whose getters and setters only store and
 * return fields, so a caller walks the tree by calling getChildrenClassifyList and then
 * getSupplierHelpContentList on each child.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;
import java.util.List;

public class ServiceHelpInfo implements Serializable {

    /**
     * 分组名称
     */
    private String classifyName;

    private long classifyId;
    /**
     * 类型图片
     */
    private String classifyPic;

    private List<ChildrenClassifyListBean> childrenClassifyList;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyPic() {
        return classifyPic;
    }

    public void setClassifyPic(String classifyPic) {
        this.classifyPic = classifyPic;
    }

    /**
     * The list is returned as the same reference the setter stored, so changes a caller makes to
     * it are seen by every other holder of this object; it is null until set.
     */
    public List<ChildrenClassifyListBean> getChildrenClassifyList() {
        return childrenClassifyList;
    }

    /**
     * The field is typed as List, which is not itself Serializable, so serializing this object
     * succeeds only when the list passed in is a serializable implementation.
     */
    public void setChildrenClassifyList(List<ChildrenClassifyListBean> childrenClassifyList) {
        this.childrenClassifyList = childrenClassifyList;
    }

    public static class ChildrenClassifyListBean implements Serializable{

        private String childrenClassifyName;

        private long childrenClassifyId;

        private List<SupplierHelpContentListBean> supplierHelpContentList;

        public String getChildrenClassifyName() {
            return childrenClassifyName;
        }

        public void setChildrenClassifyName(String childrenClassifyName) {
            this.childrenClassifyName = childrenClassifyName;
        }

        public long getChildrenClassifyId() {
            return childrenClassifyId;
        }

        public void setChildrenClassifyId(long childrenClassifyId) {
            this.childrenClassifyId = childrenClassifyId;
        }

        /**
         * As with the outer list, null means never set, and an empty list and null are kept
         * distinct.
         */
        public List<SupplierHelpContentListBean> getSupplierHelpContentList() {
            return supplierHelpContentList;
        }

        public void setSupplierHelpContentList(List<SupplierHelpContentListBean> supplierHelpContentList) {
            this.supplierHelpContentList = supplierHelpContentList;
        }

        public static class SupplierHelpContentListBean implements Serializable{

            private long contentId;

            private long classifyId;
            /**
             * 标题
             */
            private String helpTitle;
            /**
             * 内容
             */
            private String helpContent;
            /**
             * 图片内容
             */
            private String helpPics;

            private String comments;

            public long getContentId() {
                return contentId;
            }

            public void setContentId(long contentId) {
                this.contentId = contentId;
            }

            /**
             * This classifyId is stored separately from the ids of the enclosing group and child
             * group; nothing here checks that it matches either of them.
             */
            public long getClassifyId() {
                return classifyId;
            }

            public void setClassifyId(long classifyId) {
                this.classifyId = classifyId;
            }

            public String getHelpTitle() {
                return helpTitle;
            }

            public void setHelpTitle(String helpTitle) {
                this.helpTitle = helpTitle;
            }

            public String getHelpContent() {
                return helpContent;
            }

            public void setHelpContent(String helpContent) {
                this.helpContent = helpContent;
            }

            /**
             * helpPics is a single String; no code here splits it into several pictures.
             */
            public String getHelpPics() {
                return helpPics;
            }

            public void setHelpPics(String helpPics) {
                this.helpPics = helpPics;
            }

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }
        }
    }
}
