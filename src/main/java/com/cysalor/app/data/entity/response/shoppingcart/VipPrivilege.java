/*
 * Models a supplier's VIP privilege for one grade: ids, the grade, privilege and calculation types
 * as integers, two text notes, and a list of item beans that hold per-item price and privilege
 * values. Two nested static classes follow. VipPrivilegeItemVoListBean repeats the parent's grade
 * and type fields for each item and points back through privilegeId, while VipPrivilegeItem holds
 * display strings and two bottom-line flags. All three are mutable beans whose accessors pass
 * values through unchanged.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; because the item list is part of the object graph, the nested item bean must also
 * be serializable, and it is.
 */
public class VipPrivilege implements Serializable {
    private long privilegeId;
    private long supplierId;
    private int vipGrade;
    private int privilegeType;
    /**
     * calculationType and privilegeType are plain ints with no constants or checks here, so any
     * integer is accepted.
     */
    private int calculationType;
    private String vipPrivilegeNote;
    private String comments;
    /**
     * Null until set; the setter stores the given list reference without copying.
     */
    private List<VipPrivilegeItemVoListBean> vipPrivilegeItemVoList;

    public long getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(long privilegeId) {
        this.privilegeId = privilegeId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public int getPrivilegeType() {
        return privilegeType;
    }

    public void setPrivilegeType(int privilegeType) {
        this.privilegeType = privilegeType;
    }

    public int getCalculationType() {
        return calculationType;
    }

    public void setCalculationType(int calculationType) {
        this.calculationType = calculationType;
    }

    public String getVipPrivilegeNote() {
        return vipPrivilegeNote;
    }

    public void setVipPrivilegeNote(String vipPrivilegeNote) {
        this.vipPrivilegeNote = vipPrivilegeNote;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<VipPrivilegeItemVoListBean> getVipPrivilegeItemVoList() {
        return vipPrivilegeItemVoList;
    }

    public void setVipPrivilegeItemVoList(List<VipPrivilegeItemVoListBean> vipPrivilegeItemVoList) {
        this.vipPrivilegeItemVoList = vipPrivilegeItemVoList;
    }

    /**
     * Static nested, so it can be created and deserialized without an enclosing VipPrivilege
     * instance; it implements Serializable because the parent's list holds it.
     */
    public static class VipPrivilegeItemVoListBean implements Serializable{
        private long privilegeIdItemId;
        /**
         * privilegeId repeats the parent's id, and vipGrade, privilegeType and calculationType
         * repeat parent fields; nothing here checks that they match the enclosing VipPrivilege.
         */
        private long privilegeId;
        private int vipGrade;

        private int privilegeType;
        private int calculationType;
        /**
         * price is a double while privilegeVal is an int, so privilegeVal cannot hold a fractional
         * privilege value.
         */
        private double price;
        private int privilegeVal;
        private String privilegeItemNote;
        private String comments;

        public long getPrivilegeIdItemId() {
            return privilegeIdItemId;
        }

        public void setPrivilegeIdItemId(long privilegeIdItemId) {
            this.privilegeIdItemId = privilegeIdItemId;
        }

        public long getPrivilegeId() {
            return privilegeId;
        }

        public void setPrivilegeId(long privilegeId) {
            this.privilegeId = privilegeId;
        }

        public int getVipGrade() {
            return vipGrade;
        }

        public void setVipGrade(int vipGrade) {
            this.vipGrade = vipGrade;
        }

        public int getPrivilegeType() {
            return privilegeType;
        }

        public void setPrivilegeType(int privilegeType) {
            this.privilegeType = privilegeType;
        }

        public int getCalculationType() {
            return calculationType;
        }

        public void setCalculationType(int calculationType) {
            this.calculationType = calculationType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPrivilegeVal() {
            return privilegeVal;
        }

        public void setPrivilegeVal(int privilegeVal) {
            this.privilegeVal = privilegeVal;
        }

        public String getPrivilegeItemNote() {
            return privilegeItemNote;
        }

        public void setPrivilegeItemNote(String privilegeItemNote) {
            this.privilegeItemNote = privilegeItemNote;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }
    }

    /**
     * Holds text for showing one VIP level, its privilege and a description, plus two flags about
     * a bottom line; no field links it to the id-based beans above.
     */
    public static class VipPrivilegeItem implements Serializable{
        private String vipLevel;
        private String vipPrivilege;
        private String vipDes;
        /**
         * Both booleans default to false until a setter is called.
         */
        private boolean shouldHideBottomLine;
        /**
         * Under JavaBeans naming the accessors for this field expose a property named
         * bottomLineMarginEnable, so getter-based mappers see that name rather than the field's.
         */
        private boolean shouldSetBottomLineMargin;

        public boolean isBottomLineMarginEnable() {
            return shouldSetBottomLineMargin;
        }

        public void setBottomLineMarginEnable(boolean shouldSetBottomLineMargin) {
            this.shouldSetBottomLineMargin = shouldSetBottomLineMargin;
        }

        public String getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getVipPrivilege() {
            return vipPrivilege;
        }

        public void setVipPrivilege(String vipPrivilege) {
            this.vipPrivilege = vipPrivilege;
        }

        public String getVipDes() {
            return vipDes;
        }

        public void setVipDes(String vipDes) {
            this.vipDes = vipDes;
        }

        public boolean isShouldHideBottomLine() {
            return shouldHideBottomLine;
        }

        public void setShouldHideBottomLine(boolean shouldHideBottomLine) {
            this.shouldHideBottomLine = shouldHideBottomLine;
        }
    }
}
