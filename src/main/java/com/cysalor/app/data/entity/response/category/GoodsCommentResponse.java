/*
 * Models a goods comment response as plain data: a praise rate string, a list of vouchers and a
 * list of voucher type summaries. Each VoucherListEntity carries its order, user, shop, goods and
 * goods SKU ids, its text, picture and flag fields, a follow-up group of fields and a list of
 * VoucherReplyListEntity replies, which gives a three-level tree. Every type implements
 * Serializable and holds no logic; setters store the given values and references, and getters hand
 * them back unchanged. No method checks that counts, flags and lists agree with one another.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentResponse implements Serializable {
    /**
     * Kept as text, so any number format comes from whoever sets it, and a caller has to parse it
     * before doing arithmetic.
     */
    private String praiseRate;
    /**
     * Null until setVoucherList is called; nothing here replaces a missing list with an empty one.
     */
    private List<VoucherListEntity> voucherList;
    /**
     * Filled separately from voucherList, so the counts in these entries need not match how many
     * vouchers are actually held.
     */
    private List<VoucherTypeListEntity> voucherTypeList;

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    /**
     * Returns the stored list reference, so changes a caller makes to it show up in this response.
     */
    public List<VoucherListEntity> getVoucherList() {
        return voucherList;
    }

    public void setVoucherList(List<VoucherListEntity> voucherList) {
        this.voucherList = voucherList;
    }

    public List<VoucherTypeListEntity> getVoucherTypeList() {
        return voucherTypeList;
    }

    public void setVoucherTypeList(List<VoucherTypeListEntity> voucherTypeList) {
        this.voucherTypeList = voucherTypeList;
    }

    /**
     * One summary row made of a display name, an int type and a count; the type values are not
     * checked against anything in this file.
     */
    public static class VoucherTypeListEntity implements Serializable {
        private String name;
        private int type;
        /**
         * An int with no lower bound enforced, so a negative or zero count is stored as given.
         */
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * One voucher entry; its ids point to records outside this object, and none of them are
     * checked for zero or for a match with another field.
     */
    public static class VoucherListEntity implements Serializable {
        private long voucherId;
        private long orderId;
        private String orderNo;
        private long userId;
        private String userAlias;
        private String userMobile;
        private long shopId;
        private long goodsId;
        private long goodsSkuId;
        private String voucherSign;
        private String voucherOtherSign;
        private String voucherNote;
        /**
         * Stored as a String with no parsing, so ordering or comparing two entries by this value
         * needs a conversion by the caller.
         */
        private String voucherDtm;
        /**
         * An int flag kept apart from pics; setting one does not change the other, so a value of 1
         * can sit beside a null pics string.
         */
        private int isPic;
        /**
         * A single String rather than a list, so any split into several pictures happens outside
         * this class.
         */
        private String pics;
        /**
         * No range check, so any int, including zero or a negative number, is kept as passed.
         */
        private int grade;
        /**
         * Governs the three secondVoucher fields below only by convention; those fields can be set
         * whatever this value is.
         */
        private int isSecondVoucher;
        private String secondVoucherNote;
        private String secondVoucherPics;
        private String secondVoucherDtm;
        /**
         * Not tied to voucherReplyList, so this flag and the list's size can disagree.
         */
        private int isReply;
        /**
         * Each element is a VoucherReplyListEntity, and the getter returns this same list, not a
         * copy.
         */
        private List<VoucherReplyListEntity> voucherReplyList;

        /**
         * Extra display fields set alongside the voucher data; nothing here reads them to alter
         * any other field.
         */
        private String title;
        private int isTop;
        private int viewType;

        /**
         * Has two read accessors, getStrVal1 and strVal1, and both return this same field.
         */
        private String strVal1;
        /**
         * A separate text field from voucherNote and secondVoucherNote; setting one leaves the
         * others unchanged.
         */
        private String comments;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getStrVal1() {
            return strVal1;
        }

        /**
         * Reads the same field as getStrVal1 without changing it, so either call gives the same
         * result.
         */
        public String strVal1() {
            return strVal1;
        }

        public void setStrVal1(String strVal1) {
            this.strVal1 = strVal1;
        }

        public long getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(long voucherId) {
            this.voucherId = voucherId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getUserAlias() {
            return userAlias;
        }

        public void setUserAlias(String userAlias) {
            this.userAlias = userAlias;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(long goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public String getVoucherSign() {
            return voucherSign;
        }

        public void setVoucherSign(String voucherSign) {
            this.voucherSign = voucherSign;
        }

        public String getVoucherOtherSign() {
            return voucherOtherSign;
        }

        public void setVoucherOtherSign(String voucherOtherSign) {
            this.voucherOtherSign = voucherOtherSign;
        }

        public String getVoucherNote() {
            return voucherNote;
        }

        public void setVoucherNote(String voucherNote) {
            this.voucherNote = voucherNote;
        }

        public String getVoucherDtm() {
            return voucherDtm;
        }

        public void setVoucherDtm(String voucherDtm) {
            this.voucherDtm = voucherDtm;
        }

        public int getIsPic() {
            return isPic;
        }

        public void setIsPic(int isPic) {
            this.isPic = isPic;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getIsSecondVoucher() {
            return isSecondVoucher;
        }

        public void setIsSecondVoucher(int isSecondVoucher) {
            this.isSecondVoucher = isSecondVoucher;
        }

        public String getSecondVoucherNote() {
            return secondVoucherNote;
        }

        public void setSecondVoucherNote(String secondVoucherNote) {
            this.secondVoucherNote = secondVoucherNote;
        }

        public String getSecondVoucherPics() {
            return secondVoucherPics;
        }

        public void setSecondVoucherPics(String secondVoucherPics) {
            this.secondVoucherPics = secondVoucherPics;
        }

        public String getSecondVoucherDtm() {
            return secondVoucherDtm;
        }

        public void setSecondVoucherDtm(String secondVoucherDtm) {
            this.secondVoucherDtm = secondVoucherDtm;
        }

        public int getIsReply() {
            return isReply;
        }

        public void setIsReply(int isReply) {
            this.isReply = isReply;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        /**
         * Returns the stored reply list, or null if setVoucherReplyList was never called.
         */
        public List<VoucherReplyListEntity> getVoucherReplyList() {
            return voucherReplyList;
        }

        /**
         * Stores the given list reference as is, with no copy and no null check.
         */
        public void setVoucherReplyList(List<VoucherReplyListEntity> voucherReplyList) {
            this.voucherReplyList = voucherReplyList;
        }


        /**
         * Static, so replies can be created without an enclosing voucher instance; the voucherId
         * field, not nesting, records which voucher a reply belongs to.
         */
        public static class VoucherReplyListEntity implements Serializable {
            private long replyId;
            /**
             * Points to another reply's replyId; nothing here checks that such a reply exists in
             * the same list.
             */
            private long parentReplyId;
            /**
             * Not compared with the enclosing VoucherListEntity's voucherId, so a mismatched reply
             * is stored without complaint.
             */
            private long voucherId;
            /**
             * An int whose allowed values are not checked in this file.
             */
            private int replyType;
            private long replyUserid;
            private String userAlias;
            private String userMobile;
            private String replyNote;
            /**
             * Kept as text like voucherDtm, so sorting replies by it needs a conversion by the
             * caller.
             */
            private String replyDtm;

            public long getReplyId() {
                return replyId;
            }

            public void setReplyId(long replyId) {
                this.replyId = replyId;
            }

            public long getParentReplyId() {
                return parentReplyId;
            }

            public void setParentReplyId(long parentReplyId) {
                this.parentReplyId = parentReplyId;
            }

            public long getVoucherId() {
                return voucherId;
            }

            public void setVoucherId(long voucherId) {
                this.voucherId = voucherId;
            }

            public int getReplyType() {
                return replyType;
            }

            public void setReplyType(int replyType) {
                this.replyType = replyType;
            }

            public long getReplyUserid() {
                return replyUserid;
            }

            public void setReplyUserid(long replyUserid) {
                this.replyUserid = replyUserid;
            }

            public String getUserAlias() {
                return userAlias;
            }

            public void setUserAlias(String userAlias) {
                this.userAlias = userAlias;
            }

            public String getUserMobile() {
                return userMobile;
            }

            public void setUserMobile(String userMobile) {
                this.userMobile = userMobile;
            }

            public String getReplyNote() {
                return replyNote;
            }

            public void setReplyNote(String replyNote) {
                this.replyNote = replyNote;
            }

            public String getReplyDtm() {
                return replyDtm;
            }

            public void setReplyDtm(String replyDtm) {
                this.replyDtm = replyDtm;
            }
        }
    }
}
