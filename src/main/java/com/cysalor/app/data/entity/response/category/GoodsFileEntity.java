/*
 * Describes one file attached to a goods record: ids linking it to a shop file, a goods item and a
 * SKU, a type code, a name, two hash strings and a note. It implements Serializable so that
 * GoodsDetails can carry it in the goodsFile list it parcels; Parcel then writes each element
 * through Java serialization.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's structure, and adding,
 * removing or retyping a field changes it.
 */
public class GoodsFileEntity implements Serializable{
    private int goodsFileId;
    private int shopFileId;
    private int goodsId;
    private int goodsSkuId;
    private int fileType;
    /**
     * The file name and both hash fields are stored as given. Nothing here checks their format or
     * that they match each other.
     */
    private String fileName;
    private String fileSMd5;
    private String fileMd5;
    private int goodsFileType;
    private String comments;

    public int getGoodsFileId() {
        return goodsFileId;
    }

    public void setGoodsFileId(int goodsFileId) {
        this.goodsFileId = goodsFileId;
    }

    public int getShopFileId() {
        return shopFileId;
    }

    public void setShopFileId(int shopFileId) {
        this.shopFileId = shopFileId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSMd5() {
        return fileSMd5;
    }

    public void setFileSMd5(String fileSMd5) {
        this.fileSMd5 = fileSMd5;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public int getGoodsFileType() {
        return goodsFileType;
    }

    public void setGoodsFileType(int goodsFileType) {
        this.goodsFileType = goodsFileType;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
