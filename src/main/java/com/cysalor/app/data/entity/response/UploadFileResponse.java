/*
 * Holds the reply to a file upload: the file URL in pic and a companion string picMD5, marked
 * Serializable so the object can go through Java serialization.
 */
package com.cysalor.app.data.entity.response;

import java.io.Serializable;

/**
 * 文件上传回执
 */
public class UploadFileResponse implements Serializable{

    private String pic; //文件Url
    private String picMD5;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicMD5() {
        return picMD5;
    }

    public void setPicMD5(String picMD5) {
        this.picMD5 = picMD5;
    }

}
