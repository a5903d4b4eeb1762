/*
 * Models help content as a three-level tree: a top-level category holds a list of ChildClassify
 * entries, and each of those holds a list of HelpContent items carrying helpTitle, helpContent,
 * helpPics and comments strings. Each level is a plain Serializable bean whose only behaviour is
 * getting and setting fields, and every list stays null until it is set. Nothing here links the
 * levels beyond that nesting, so ids are not checked against each other.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;
import java.util.List;

public class HelpResponse implements Serializable {

    private String classifyName;
    /**
     * The top-level id is a String, while HelpContent keeps its classifyId as an int, so code
     * comparing the two classifyId values must convert one of them; Integer.parseInt, for example,
     * throws NumberFormatException on non-numeric text.
     */
    private String classifyId;
    private List<ChildClassify> childrenClassifyList;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public List<ChildClassify> getChildrenClassifyList() {
        return childrenClassifyList;
    }

    public void setChildrenClassifyList(List<ChildClassify> childrenClassifyList) {
        this.childrenClassifyList = childrenClassifyList;
    }

    /**
     * Declared static, so it can be built without an enclosing HelpResponse, and serializing it
     * does not pull in an outer instance.
     */
    public static class ChildClassify implements Serializable {

        private String childrenClassifyName;
        private String childrenClassifyId;
        private List<HelpContent> supplierHelpContentList;

        public String getChildrenClassifyName() {
            return childrenClassifyName;
        }

        public void setChildrenClassifyName(String childrenClassifyName) {
            this.childrenClassifyName = childrenClassifyName;
        }

        public String getChildrenClassifyId() {
            return childrenClassifyId;
        }

        public void setChildrenClassifyId(String childrenClassifyId) {
            this.childrenClassifyId = childrenClassifyId;
        }

        /**
         * Returns the stored list without copying it, so changes made through it alter this entry;
         * it is null until setSupplierHelpContentList runs.
         */
        public List<HelpContent> getSupplierHelpContentList() {
            return supplierHelpContentList;
        }

        public void setSupplierHelpContentList(List<HelpContent> supplierHelpContentList) {
            this.supplierHelpContentList = supplierHelpContentList;
        }

        /**
         * Nested two levels deep, so outside code names it HelpResponse.ChildClassify.HelpContent;
         * like its parent it is static and needs no enclosing instance.
         */
        public static class HelpContent implements Serializable {

            private int contentId;
            private int classifyId;
            private String helpTitle;
            private String helpContent;
            private String helpPics;
            private String comments;

            public int getContentId() {
                return contentId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public int getClassifyId() {
                return classifyId;
            }

            public void setClassifyId(int classifyId) {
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
