/*
 * Pairs a name with a PropBean of display settings: background colour or image, title alignment
 * and layout direction.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;

public class BaseHomeData implements Serializable {

    /**
     * name : goo
     */

    private String name;
    /**
     * Null until setProp is called. The getter returns it as stored, so callers must handle a
     * missing PropBean.
     */
    private PropBean prop;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PropBean getProp() {
        return prop;
    }

    public void setProp(PropBean prop) {
        this.prop = prop;
    }

    public static class PropBean implements Serializable {

        /**
         * Colour, alignment and image are plain Strings, stored without parsing.
         */
        private String bgColor;   //背景色
        private String titleAlign;//标题对齐方式
        /**
         * Any int is stored; the class defines no constants for the two orientations in the note.
         */
        private int direction; //方向(横向/纵向)
        private String bgImg;   //背景图片

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getTitleAlign() {
            return titleAlign;
        }

        public void setTitleAlign(String titleAlign) {
            this.titleAlign = titleAlign;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }
    }
}
